/*
 * Fixes the page id at 1 and maps destroy onto release. By default it never asks the host to
 * finish and does nothing on return, leaving both to subclasses.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;

/**
 * The root page of the plug-in host activity (id 1): it stays under the stack, and after a sub-activity (request
 * 100) it either ends the plug-in or carries on.
 */
public abstract class MainPageView extends PageView {

    public MainPageView(Context context) {
        super(context);
    }

    @Override
    public int getViewId() {
        return 1;
    }

    public void destroy() {
        release();
    }

    /** True when the plug-in should end after the sub-activity returned. */
    public boolean shouldFinish() {
        return false;
    }

    public void handleReturn() {
    }
}
