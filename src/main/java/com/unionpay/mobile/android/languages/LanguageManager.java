/*
 * Holds a reference to the shared texts; initialize() re-picks them from the device locale.
 */
package com.unionpay.mobile.android.languages;

/**
 * The current texts (LanguageStrings), chosen by initialize().
 */
public final class LanguageManager {
    /**
     * The first use of this class fills it through get(); LanguageStrings.init overwrites it on
     * every switch.
     */
    public static LanguageStrings current = LanguageStrings.get();

    public static void initialize() {
        LanguageStrings.init();
    }
}
