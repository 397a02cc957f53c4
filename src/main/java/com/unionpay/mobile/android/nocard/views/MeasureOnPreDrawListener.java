/*
 * One-shot pre-draw hook. On the first pre-draw it unregisters itself, then stores the content
 * layout's measured height and top offset in the owner. It returns true so that drawing proceeds.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.ViewTreeObserver;

final class MeasureOnPreDrawListener
    implements ViewTreeObserver.OnPreDrawListener
{

    final NoCardBaseView owner;

    MeasureOnPreDrawListener(NoCardBaseView nocardbaseview)
    {
        owner = nocardbaseview;
    }

    @Override
    public final boolean onPreDraw()
    {
        owner.contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        owner.contentHeight = owner.contentLayout.getMeasuredHeight();
        owner.contentTop = owner.contentLayout.getTop();
        return true;
    }
}
