/*
 * Base of every page on the host's page stack. A subclass must give its id. It may override the
 * life-cycle hooks (hide, resume, back key, release) and the result hand-off: hasResult, getParams
 * and getHashMapParam give the result to the page below, and receiveResult takes it in. Every
 * default does nothing, returns false or returns null.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.content.Intent;

import com.unionpay.mobile.android.view.UPBaseView;

import java.util.HashMap;

/**
 * A page of the plug-in host activity's stack (plugin.BaseActivity): its id, the result it hands to the page below
 * when it leaves, and its life cycle.
 */
public abstract class PageView extends UPBaseView {

    public PageView(Context context) {
        super(context);
    }

    public abstract int getViewId();

    public void onHide() {
    }

    public void onPageResume() {
    }

    /** The back key on this page. */
    public void onBackKey() {
    }

    public void release() {
    }

    /** True when the page leaves a result for the page below. */
    public boolean hasResult() {
        // With the default false, the null results of getParams and getHashMapParam are not meant
        // to be read.
        return false;
    }

    public String getParams() {
        return null;
    }

    public HashMap<String, Object> getHashMapParam() {
        return null;
    }

    public void receiveResult(String params, HashMap<String, Object> map) {
    }
}
