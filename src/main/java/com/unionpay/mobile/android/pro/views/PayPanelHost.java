/*
 * Holds a pay page's input panel and protocol, with static helpers that clear, read and send the
 * panel's value; the panel is made in the constructor, so the helpers always find one.
 */
package com.unionpay.mobile.android.pro.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.nocard.views.NoCardPanelView;
import com.unionpay.mobile.android.nocard.views.ProtocolInfo;

/**
 * Host of a pay page with an input panel and a user protocol: the panel's value is sent again on
 * retry and cleared on reset.
 */
public abstract class PayPanelHost extends NoCardPanelView {
    Panel panel;
    ProtocolInfo protocol;

    public PayPanelHost(Context context, PayInfo info) {
        super(context, info);
        panel = new Panel(context);
    }

    /** The page's input panel. */
    static final class Panel extends LinearLayout {
        String value = "";

        Panel(Context context) {
            super(context);
        }

        void dismiss() {
            setVisibility(GONE);
        }

        void hideInput() {
            clearFocus();
        }
    }

    static void resetPanel(PayPanelHost host) {
        // Only the stored string is cleared; the panel's views keep whatever they show.
        host.panel.value = "";
    }

    static String getPanelValue(PayPanelHost host) {
        return host.panel.value;
    }

    static void sendPanel(PayPanelHost host, String value) {
        // Always sent as action "pay", with the value unchanged.
        host.requestSender.send("pay", value, 19);
    }

    void dismissDialog() {
        hideProgress();
    }
}
