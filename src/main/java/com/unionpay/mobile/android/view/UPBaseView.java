/*
 * Defines the hooks every payment screen shares, and the base version of each one ignores the
 * call, so a subclass overrides only the events it handles. onBackPressed and handleActivityResult
 * return false here, so an unhandled back key or activity result is left to the caller. A screen
 * keeps an opaque white status bar unless it overrides getStatusBarColor.
 */
package com.unionpay.mobile.android.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.unionpay.mobile.android.model.PayInfo;

/**
 * A screen of PayActivity's stack. PayActivity calls the life-cycle methods and routes the network, engine and dialog
 * results here by PayInfo; each does nothing until a screen overrides it.
 */
public class UPBaseView extends RelativeLayout {

    public UPBaseView(Context context) {
        super(context);
    }

    /** The screen is added to the stack. */
    public void onShow() {
    }

    public void onResume() {
    }

    /** The screen leaves the stack. */
    public void onDestroy() {
    }

    /** True when the screen consumed the back key. */
    public boolean onBackPressed() {
        return false;
    }

    /** The colour of the status bar while the screen shows. */
    public int getStatusBarColor() {
        // In ARGB form 0xffffffff is full alpha with full red, green and blue, which is opaque
        // white.
        return 0xffffffff;
    }

    /** True when the screen took this activity result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** A server reply with resp "00": its params. */
    public void onMessage(PayInfo payInfo, String message) {
    }

    /** A failed request: the error id, the server's message and its params. */
    public void onError(PayInfo payInfo, int errorCode, String message, String params) {
    }

    public void onEngineError(PayInfo payInfo, Bundle bundle) {
    }

    public void onEngineResult(PayInfo payInfo, Bundle bundle) {
    }

    /** The dialog's positive button. */
    public void onSuccess(PayInfo payInfo) {
    }

    /** The dialog's negative button. */
    public void onFailure(PayInfo payInfo) {
    }

    /** The NFC card read was left with back (PayActivity.payView). */
    public void onNfcBack() {
    }

    /** The NFC card read's result bundle (PayActivity.payView). */
    public void onNfcResult(Bundle result) {
    }
}
