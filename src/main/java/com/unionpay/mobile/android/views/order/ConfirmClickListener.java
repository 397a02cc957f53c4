/*
 * Sends a confirm tap to its AbstractMethod: getReturnObject is read when the tap happens, and
 * that value goes straight to onResult.
 */
package com.unionpay.mobile.android.views.order;

import android.view.View;

/**
 * The confirm button of a pay method: the method's input goes to its result.
 */
final class ConfirmClickListener implements View.OnClickListener {
    final AbstractMethod owner;

    ConfirmClickListener(AbstractMethod method) {
        owner = method;
    }

    @Override
    public final void onClick(View v) {
        owner.onResult(owner.getReturnObject());
    }
}
