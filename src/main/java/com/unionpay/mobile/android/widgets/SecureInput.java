/*
 * Holds only the callback type for a protected text input. The private constructor prevents
 * instances.
 */
package com.unionpay.mobile.android.widgets;

/**
 * A text input kept out of the page's own fields; its listener gets the text entered ("" for none).
 */
public final class SecureInput {
    private SecureInput() {
    }

    public interface InputResultListener {
        void onInputValue(String value);
    }
}
