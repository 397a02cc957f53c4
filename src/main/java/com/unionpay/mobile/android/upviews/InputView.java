/*
 * Holds only the listener contract and the result type of a pay method's input. The private
 * constructor keeps the class from being instantiated, so it serves as a namespace.
 */
package com.unionpay.mobile.android.upviews;

/**
 * The input of a pay method (views.order.AbstractMethod): it tells its listener while it works, its
 * messages, each changed value and its result.
 */
public final class InputView {
    private InputView() {
    }

    public interface ViewListener {
        void onProcessing(boolean processing);

        void onMessage(String message);

        void onValueChanged(String key, String value);

        void onResult(ResultObject result);
    }

    /** The values of the input as a request fragment. */
    public static class ResultObject {
        public final String value;

        public ResultObject(String value) {
            this.value = value;
        }
    }
}
