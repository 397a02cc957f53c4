/*
 * Keeps the HCE pay page's state: the card choice panel, the bank-app session, the selected tag
 * and the last result, along with the static actions run on a host. Some actions send through
 * requestSender at once. requestAction instead starts BackgroundRequestRunnable on a new thread
 * with a one-entry map, and sendRequest posts such a command as JSON and waits for the reply.
 * applyResult stores a JSON result that getPayValue reads later.
 */
package com.unionpay.mobile.android.pro.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.nocard.views.NoCardPanelView;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Host of the bank-app (HCE) card pay page: the bank app's card info, read with its session key,
 * is chosen in cardInfoPanel and paid; requests of the page run on a background thread and
 * answer on uiHandler, and timeoutHandler gives up on the bank app (message 2006).
 */
public abstract class CardPayHost extends NoCardPanelView {
    CardInfoPanel cardInfoPanel;
    HceClient hceClient = new HceClient();
    String selectedTag = "";
    Handler uiHandler = new Handler(Looper.getMainLooper());
    Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so every host shares one result: the last applyResult call wins, whichever host it
     * came from.
     */
    private static JSONObject lastResult;

    public CardPayHost(Context context, PayInfo info) {
        super(context, info);
        // The panel is made in the constructor, so it exists before any helper runs, and its
        // selection starts as "".
        cardInfoPanel = new CardInfoPanel(context);
    }

    /** The card choice of the page. */
    static final class CardInfoPanel extends LinearLayout {
        final Selection selection = new Selection();

        CardInfoPanel(Context context) {
            super(context);
        }

        Selection getSelection() {
            return selection;
        }

        void hide() {
            setVisibility(GONE);
        }
    }

    static final class Selection {
        String value = "";
    }

    /** The bank app's session. */
    static final class HceClient {
        /**
         * Starts as an empty string, which getSessionKey returns until it is set.
         */
        String sessionKey = "";

        String getSessionKey() {
            return sessionKey;
        }
    }

    static void sendAction(CardPayHost host, String action, String value) {
        host.dialog.show();
        host.requestSender.send(action, value, 19);
    }

    static void refreshOrder(CardPayHost host) {
        host.buildContent();
    }

    static void reloadCards(CardPayHost host) {
        // The selected tag goes as the action, with an empty value; with no tag chosen, the action
        // is "".
        host.requestAction(host.selectedTag, "");
    }

    static void applyResult(JSONObject json) {
        lastResult = json;
    }

    static void submitCard(CardPayHost host, String card, String value) {
        // Always action "pay": card "6222" with value "01" sends "6222,01", and an empty value
        // sends the card alone.
        host.requestSender.send("pay", value.length() == 0 ? card : card + "," + value, 19);
    }

    static String getPayValue(CardPayHost host) {
        // Before any applyResult, or when the result has no pay_data, this gives "", the default
        // of optString.
        return lastResult == null ? "" : lastResult.optString("pay_data");
    }

    static void updateTags(CardPayHost host) {
        // Tag "x" names the page "hcepay_x".
        host.pageName = "hcepay_" + host.selectedTag;
    }

    void requestAction(String action, String value) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The map always holds just "value", so the request carries cmd and value.
        params.put("value", value);
        new Thread(new BackgroundRequestRunnable(this, action, params)).start();
    }

    /** Sends the action with these fields and waits for the reply: {success, result}. */
    Bundle sendRequest(String action, HashMap<String, String> params) {
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject();
            json.put("cmd", action);
            // From requestAction the map is never null; a null map would throw inside the try and
            // come back as success false.
            for (Map.Entry<String, String> e : params.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
            String result = ((PayActivity) context).networkHandler.postMessage(json.toString());
            // A null reply gives success false and a null result, the same as a thrown exception.
            bundle.putBoolean("success", result != null);
            bundle.putString("result", result);
        } catch (Exception e) {
            bundle.putBoolean("success", false);
        }
        return bundle;
    }

    void dismissPopup() {
        dismissKeyboard();
    }

    void dismissDialog() {
        hideProgress();
    }
}
