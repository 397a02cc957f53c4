/*
 * Each tap calls submitVerify on the verify page the listener was built with; it holds no other
 * state.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

/**
 * The confirm button of the verify page: sends the verification input.
 */
final class VerifyClickListener implements View.OnClickListener {
    final NoCardVerifyView owner;

    VerifyClickListener(NoCardVerifyView view) {
        owner = view;
    }

    @Override
    public final void onClick(View view) {
        owner.submitVerify();
    }
}
