/*
 * Builds its layout in the constructor, then installs a Handler and, when the enabling hook says
 * so, starts loading cards. onCardLoaded stores the card and turns confirm on, and clearFields
 * undoes both. Subclasses fill in the empty hooks for the wallet service, and both exits,
 * refreshPage and onDestroy, release that service through unbindCardServices.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unionpay.mobile.android.model.CardItem;
import com.unionpay.mobile.android.model.PayInfo;

/**
 * Base of the pages that pay with a card of a wallet on the device: the wallet's cards load when
 * the page is built, confirm runs the configured action, cancel ends the session as cancelled.
 */
public abstract class BaseCardPayView extends NoCardPanelView {
    protected CardItem loadedCard;

    /**
     * The hooks run during construction, before a subclass's own field initializers, so overrides
     * must not rely on those fields.
     */
    public BaseCardPayView(Context context, PayInfo info) {
        super(context, info);
        initViews();
        // new Handler() binds to the Looper of the constructing thread, so the page must be built
        // on a thread that has one, normally the UI thread.
        setCallbackHandler(new Handler());
        if (isSamsungPayEnabled()) {
            // Uses config and payInfo, which the superclass constructor has already set.
            loadSamsungCards(config.sessionId, payInfo.orderId);
        }
    }

    protected void setCallbackHandler(Handler handler) {
    }

    protected void loadSamsungCards(String sessionId, String orderId) {
    }

    protected boolean isSamsungPayEnabled() {
        return false;
    }

    protected void unbindCardServices() {
    }

    @Override
    protected void buildContent() {
        // Clearing first lets buildContent run again without doubling the buttons.
        contentLayout.removeAllViews();
        LinearLayout buttons = new LinearLayout(context);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new ConfirmClickListener2(this));
        buttons.addView(confirm);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new CancelClickListener2(this));
        buttons.addView(cancel);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the button row spans the full width and
        // is only as tall as the buttons.
        contentLayout.addView(buttons, new RelativeLayout.LayoutParams(-1, -2));
    }

    public void onCardLoaded(CardItem card) {
        loadedCard = card;
        // Confirm becomes enabled only once a card has arrived; clearFields turns it off again.
        config.confirmEnabled = true;
    }

    public void showSpayError(String message, boolean finish) {
        showMessage(message, finish);
    }

    /** Ends the payment as it stands. */
    public void notifyResult() {
        finishWithResult();
    }

    public void notifyFailure(String message, String status) {
        // The given status replaces the session's status before the result goes back, so it is
        // what the caller receives.
        config.pluginDescriptor.status = status;
        finishWithResult();
    }

    /** Runs a page action: a request of the action's command with its value. */
    void dispatchAction(String action, String value) {
        // The progress dialog stays up until a reply or an error hides it; request id 0 is used.
        dialog.show();
        requestSender.send(action, value, 0);
    }

    void clearFields() {
        loadedCard = null;
        config.confirmEnabled = false;
    }

    void refreshPage() {
        // The card service is released before the result ends the page.
        unbindCardServices();
        finishWithResult();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class has hidden the progress dialog.
        unbindCardServices();
    }
}
