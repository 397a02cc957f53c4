/*
 * Hides the host's progress, then passes the card that findSelectedCard returns to onCardSelected.
 * The lookup runs at click time, not when the listener is created.
 */
package com.unionpay.mobile.android.nocard.views;

import android.view.View;

final class SubmitClickListener2 implements View.OnClickListener {
    final NoCardPayView2 host;

    SubmitClickListener2(NoCardPayView2 paramNoCardPayView2) {
        this.host = paramNoCardPayView2;
    }

    @Override
    public final void onClick(final View view) {
        this.host.hideProgress();
        this.host.onCardSelected(this.host.findSelectedCard());
        return;
    }
}
