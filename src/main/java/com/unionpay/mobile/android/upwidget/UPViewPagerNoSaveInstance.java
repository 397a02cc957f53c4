/*
 * ViewPager that saves no instance state, so its current page is not restored after the view is
 * recreated.
 */
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 不保存实例状态的ViewPager
 */
public class UPViewPagerNoSaveInstance extends ViewPager {
    public UPViewPagerNoSaveInstance(Context context) {
        super(context);
    }

    public UPViewPagerNoSaveInstance(Context context, AttributeSet atts) {
        super(context, atts);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The super call still runs, because View checks that overrides of this method call it.
        super.onSaveInstanceState();
        return null;
    }
}
