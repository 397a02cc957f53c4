/*
 * Adds one entry point, loadImage, to SmartImageView. A null URL sets the placeholder resource at
 * once. Any other URL goes through display, with the same resource passed for both of its drawable
 * arguments.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.unionpay.mobile.android.upwidget.image.ImageRequest;
import com.unionpay.mobile.android.upwidget.image.ImageSpec;
import com.unionpay.mobile.android.upwidget.image.SmartImageView;

/**
 * The logo of a card row: shows the placeholder drawable until the logo at the URL is loaded (and keeps it when the
 * URL gives nothing).
 */
public class UPSmartImageView extends SmartImageView {

    public UPSmartImageView(Context context) {
        super(context);
    }

    public UPSmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url, int placeholderRes) {
        // A null URL never reaches display, so no request is built for it.
        if (url == null) {
            setImageResource(placeholderRes);
            return;
        }
        display(new ImageRequest(new ImageSpec(url)), placeholderRes, placeholderRes, null);
    }
}
