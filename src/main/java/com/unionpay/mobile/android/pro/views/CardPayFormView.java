/*
 * Holds the wallet card pay form's state and the static actions that run on a view. The prepare
 * helpers set pendingAction to "pay" or "nfc". The submit and send helpers pass that action, or
 * one they are given, to requestSender. startAction instead runs BackgroundPayTask on a new
 * thread, and requestBundle posts a command as JSON and waits for the reply. pendingAction and
 * selectedTag are the state these helpers share: the tag also names the page and goes into the
 * input value.
 */
package com.unionpay.mobile.android.pro.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.nocard.views.BaseCardPayView;
import com.unionpay.mobile.android.nocard.views.ProtocolInfo;
import com.unionpay.mobile.android.upviews.CardInputPanel;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Host of the wallet card pay form: its input panel and protocol, the wallet's tags, and the
 * actions the form runs. A pay action goes to the server from a background thread
 * (requestBundle), its reply comes back on micropayHandler.
 */
public abstract class CardPayFormView extends BaseCardPayView {
    CardInputPanel inputPanel;
    ProtocolInfo validator;
    ProtocolInfo protocolInfo;
    /**
     * Starts as "pay" and only prepareNfc changes it, to "nfc"; confirmPay, submitInput,
     * submitPayment and sendPayment send whatever it holds at the moment they are called.
     */
    String pendingAction = "pay";
    String selectedTag = "";
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread even when it is
     * sent from the pay thread.
     */
    Handler micropayHandler = new Handler(Looper.getMainLooper());

    public CardPayFormView(Context context, PayInfo info) {
        super(context, info);
    }

    static void prepareConfirm(CardPayFormView view) {
        view.pendingAction = "pay";
    }

    static void prepareCard(CardPayFormView view) {
        view.pendingAction = "pay";
    }

    static void prepareNfc(CardPayFormView view) {
        view.pendingAction = "nfc";
    }

    static void refreshOrder(CardPayFormView view) {
        view.buildContent();
    }

    static void updateTags(CardPayFormView view) {
        // The page name follows the tag: selectedTag "x" gives "cardpay_x", and an empty tag gives
        // just "cardpay_".
        view.pageName = "cardpay_" + view.selectedTag;
    }

    static void submitInput(CardPayFormView view, String text) {
        view.requestSender.send(view.pendingAction, text, 19);
    }

    static void submitPayment(CardPayFormView view, String card, String input) {
        // The card and the input are joined with a comma, or the card goes alone when the input is
        // empty: card "6222" with input "123" sends "6222,123".
        view.requestSender.send(view.pendingAction, input.length() == 0 ? card : card + "," + input, 19);
    }

    static void sendAction(CardPayFormView view, String action, String value) {
        // The dialog is shown before the request is sent, so it is already up while the reply is
        // awaited.
        view.dialog.show();
        view.requestSender.send(action, value, 19);
    }

    static void sendPayment(CardPayFormView view, HashMap<String, String> params) {
        view.startAction(view.pendingAction, params);
    }

    void startAction(String action) {
        // The one-argument form sends the config's extraMap as the fields, not the panel's values.
        startAction(action, config.extraMap);
    }

    /**
     * Each call runs BackgroundPayTask on a thread of its own, handing it this view, the action
     * and the fields, so the UI thread is not held.
     */
    private void startAction(String action, HashMap<String, String> params) {
        new Thread(new BackgroundPayTask(this, action, params)).start();
    }

    /** Sends the action with these fields and waits for the reply: {success, result}. */
    Bundle requestBundle(String action, HashMap<String, String> params) {
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject();
            json.put("cmd", action);
            // A null map sends only the cmd field; a parameter named "cmd" would replace the
            // command, because put overwrites keys.
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    json.put(e.getKey(), e.getValue());
                }
            }
            // The reply decides success: null counts as failure. Any exception, including a
            // context that is not a PayActivity, gives success false with no result stored.
            String result = ((PayActivity) context).networkHandler.postMessage(json.toString());
            bundle.putBoolean("success", result != null);
            bundle.putString("result", result);
        } catch (Exception e) {
            bundle.putBoolean("success", false);
        }
        return bundle;
    }

    /** The wallet's cards under the chosen tag. */
    @Override
    protected void loadSamsungCards(String tag, String value) {
        super.loadSamsungCards(tag, value);
    }

    boolean isProcessing() {
        return pending;
    }

    void confirmPay() {
        startAction(pendingAction);
    }

    void clearInput() {
        dismissKeyboard();
    }

    void clearErrors() {
        hideProgress();
    }

    String getInputValue() {
        // Gives a JSON fragment without braces: tag "gold" gives "tag":"gold", and an empty tag
        // gives "".
        return selectedTag.length() == 0 ? "" : "\"tag\":\"" + selectedTag + "\"";
    }

    String getDefaultText() {
        return "";
    }
}
