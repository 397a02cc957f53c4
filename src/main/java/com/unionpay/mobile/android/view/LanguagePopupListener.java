/*
 * Connects the language list's taps to the init screen that opened it; showLanguages creates one
 * for each list and hands it that screen.
 */
package com.unionpay.mobile.android.view;

import com.unionpay.mobile.android.adapter.LanguageAdapter;

/**
 * The language list of the first screen: a tap picks the language and restarts the payment from the init screen
 * (LanguageClickListener).
 */
public class LanguagePopupListener implements LanguageAdapter.LanguageListener {
    public final UPInitView baseView;

    public LanguagePopupListener(UPInitView baseView) {
        this.baseView = baseView;
    }
}
