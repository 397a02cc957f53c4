/*
 * Opens the user protocol from the pay page. It finishes card panel input, hides the soft keyboard
 * using the page's window token, then opens the protocol by its title and URL.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ProtocolClickListener2 implements View.OnClickListener {
    final NoCardPayView owner;

    ProtocolClickListener2(NoCardPayView payView) {
        owner = payView;
    }

    @Override
    public final void onClick(View view) {
        owner.cardPanel.finishInput();
        InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(owner.getWindowToken(), 0);
        String stat_id = owner.pageName + "_open_user_protocol";
        // protocolInfo must be non-null here; ApplyClickListener2 checks it for null, this
        // listener does not.
        owner.openProtocol(owner.protocolInfo.getTitle(), owner.protocolInfo.getUrl());
    }
}
