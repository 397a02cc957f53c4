/*
 * Mutable pair of a language code, in the form init(String) accepts, and the label shown for it.
 */
package com.unionpay.mobile.android.model;

/**
 * A language the user can choose: its code ("zh", "en", "ru") and the label shown.
 */
public class LanguageItem {
    public String code;
    public String label;

    public LanguageItem(String code, String label) {
        this.code = code;
        this.label = label;
    }
}
