/*
 * Adapts the card input panel to the login and card pages. The constructor wraps the page's
 * Listener in a CardInputListener that passes each panel event to the matching page method, and
 * turns each panel result into this class's Result. getResult does the same for a result read on
 * demand, so the page always gets a Result whether the panel pushes it or the page asks for it.
 */
package com.unionpay.mobile.android.upviews;

import android.content.Context;

import org.json.JSONArray;

import java.util.HashMap;

/**
 * A form of the login and card pages built from the server's field list (CardInputPanel's rows). Its listener hears
 * each change, whether the form is complete, the message of a row that cannot be sent and the form's result, and
 * hands the page's parameters to whoever takes the page's result.
 */
public class InputFormView extends CardInputPanel {

    /** The page of the form. */
    public interface Listener {
        /** Whether the form still misses a value (true) or can be confirmed. */
        void setConfirmEnabled(boolean incomplete);

        /** Whether the page has its result (getParams) for the page below. */
        boolean isResultReady();

        void onError(String message);

        void onInputChanged(String key, String value);

        void onInputResult(Result result);

        HashMap<String, Object> getParams();
    }

    /** The form's values as a request fragment in text, or the message of the first row that is not valid. */
    public static class Result extends CardInputPanel.CardInputResult {
        public final String text;

        public Result(boolean valid, String text) {
            super(valid, text);
            this.text = text;
        }
    }

    public InputFormView(Context context, JSONArray fields, final Listener listener, String pageName) {
        // A null listener gives the panel no listener at all, so the wrapper never calls through a
        // null reference. Otherwise each callback is passed on as it arrives, with nothing
        // buffered.
        super(context, fields, listener == null ? null : new CardInputListener() {
            @Override
            public void onInputChanged(String key, String value) {
                listener.onInputChanged(key, value);
            }

            @Override
            public void onInputResult(CardInputResult result) {
                // The panel's value becomes the Result's text, and the validity flag is carried
                // over unchanged.
                listener.onInputResult(new Result(result.isValid(), result.value));
            }

            @Override
            public void onValidChanged(boolean incomplete) {
                listener.setConfirmEnabled(incomplete);
            }

            @Override
            public void onInputError(String message) {
                listener.onError(message);
            }
        }, pageName);
    }

    @Override
    public Result getResult() {
        // Wraps the panel's own result so callers of this view get the page's Result type rather
        // than the panel's base type.
        CardInputPanel.CardInputResult r = super.getResult();
        return new Result(r.isValid(), r.value);
    }
}
