/*
 * One alias for the shared texts; LanguageStrings.init replaces it on every switch.
 */
package com.unionpay.mobile.android.languages;

/**
 * The current texts (LanguageStrings).
 */
public final class StringTable {
    public static LanguageStrings instance = LanguageStrings.get();
}
