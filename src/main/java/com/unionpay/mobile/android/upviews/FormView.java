/*
 * Extends the card form for the SMS step. It reports to its own Listener instead of the base one,
 * because it passes null up, and it becomes the listener of the "sms" row. When the code row's
 * send button is pressed, onSendClick collects the other rows as a fragment for the page. Each
 * change runs a check that needs a six-character code and every row filled. It posts 3000 to the
 * handler when the code row's own change completes the form. refresh and setMaxWidth act only on
 * the code row.
 */
package com.unionpay.mobile.android.upviews;

import android.content.Context;
import android.os.Handler;

import com.unionpay.mobile.android.widgets.BaseItem;
import com.unionpay.mobile.android.widgets.MessageInputWidget;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The form of a verification step (the SMS page): the rules' rows, of which the "sms" row asks the server for a
 * code. Its listener hears the fields to send the code to when that row's button is pressed, each change, and
 * whether the form is complete.
 */
public class FormView extends CardInputPanel implements MessageInputWidget.Listener {

    /** The page of the form. */
    public interface Listener {
        /** The fields to send an SMS code to, or the message of the row that is missing. */
        void onInputResult(CardInputResult result);

        void onInputChanged(String key, String value);

        /** Whether the form still misses a value (true) or can be submitted. */
        void setSubmitEnabled(boolean incomplete);
    }

    /** The form's values as a request fragment in message, or the message of the first row that is not valid. */
    public static class CardInputResult extends CardInputPanel.CardInputResult {
        public CardInputResult(boolean valid, String message) {
            super(valid, message);
        }
    }

    private Listener listener;
    private Handler handler;

    public FormView(Context context, JSONArray fields, long cryptoKey, Listener listener, JSONObject smsConfig,
            boolean showLabels, boolean walletMode, Object icon, JSONObject promotion, boolean focusFirst,
            String pageName) {
        // The base gets no listener, so its notifyChanged returns at once and its getResult tells
        // no one; this class's own listener hears everything.
        super(context, fields, null, pageName);
        this.listener = listener;
        BaseItem sms = findItem("sms");
        // Only a row named "sms" that is a MessageInputWidget gets this form as its listener;
        // without one, no row is wired to onSendClick here.
        if (sms instanceof MessageInputWidget) {
            ((MessageInputWidget) sms).setListener(this);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The page's handler; the form posts 3000 to it when the code row is complete, to submit. */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public BaseItem getItem(String name) {
        return findItem(name);
    }

    public void focus(BaseItem item) {
        if (item != null) {
            item.requestFocus();
        }
    }

    /** Errors are shown by the page, so there is nothing to clear in the rows. */
    public void clearErrors() {
    }

    /** After a refused step: the typed code can't be used again. */
    public void refresh() {
        BaseItem sms = findItem("sms");
        if (sms instanceof MessageInputWidget) {
            ((MessageInputWidget) sms).editText.setText("");
        }
    }

    /** The code was sent: its row counts down these seconds before it may be asked for again. */
    public void setMaxWidth(int seconds) {
        BaseItem sms = findItem("sms");
        if (sms instanceof MessageInputWidget) {
            ((MessageInputWidget) sms).startCountdown(seconds);
        }
    }

    @Override
    public CardInputResult getResult() {
        CardInputPanel.CardInputResult r = super.getResult();
        // Rebuilds the base result as this class's type; value carries the fragment or the prompt.
        return new CardInputResult(r.isValid(), r.value);
    }

    /** The code row's button: the other rows (the mobile number) say where the code goes. */
    @Override
    public void onSendClick(BaseItem item) {
        StringBuilder sb = new StringBuilder();
        // Walks the laid-out children rather than the items list: the notice line is skipped by
        // the instanceof check, and the code row by identity.
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof BaseItem) || getChildAt(i) == item) {
                continue;
            }
            BaseItem row = (BaseItem) getChildAt(i);
            // Unlike getResult, an empty or null value also stops the scan, so every other row
            // must be filled and valid; the first that is not gives the hint text and its title,
            // for example "Mobile number".
            if (!row.isValid() || row.getValue() == null || row.getValue().length() == 0) {
                listener.onInputResult(new CardInputResult(false,
                        com.unionpay.mobile.android.languages.LanguageStrings.get().hintText + " " + row.getTitle()));
                return;
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(JSONObject.quote(row.getItemName())).append(':').append(JSONObject.quote(row.getValue()));
        }
        // With no other rows, the fragment is empty but still valid.
        listener.onInputResult(new CardInputResult(true, sb.toString()));
    }

    @Override
    void notifyChanged(android.view.View host, String text) {
        super.notifyChanged(host, text);
        BaseItem sms = findItem("sms");
        // The length must be exactly 6, so five or seven characters leave the form incomplete;
        // without an sms row it is never complete.
        boolean complete = sms != null && sms.getValue() != null && sms.getValue().length() == 6;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BaseItem) {
                String v = ((BaseItem) getChildAt(i)).getValue();
                // This loop includes the code row and, unlike the base check, treats optional rows
                // as required.
                complete &= ((BaseItem) getChildAt(i)).isValid() && v != null && v.length() > 0;
            }
        }
        if (listener != null) {
            listener.setSubmitEnabled(!complete);
        }
        // The automatic submit fires only when the change came from the code row's own text, so
        // filling another row last does not submit.
        if (complete && handler != null && sms instanceof MessageInputWidget
                && ((MessageInputWidget) sms).editText == host) {
            handler.sendEmptyMessage(3000);
        }
    }
}
