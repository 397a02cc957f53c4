/*
 * Holds only the callback type of a value picker. The private constructor prevents instances.
 */
package com.unionpay.mobile.android.widgets;

/**
 * A picker of one value; its callback gets the value picked ("" for none).
 */
public final class ValueSelector {
    private ValueSelector() {
    }

    public interface Callback {
        void onResult(String value);
    }
}
