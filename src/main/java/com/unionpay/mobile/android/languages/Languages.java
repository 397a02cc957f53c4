/*
 * Three aliases for the shared texts, each filled by LanguageStrings.get() on first use and
 * replaced by init.
 */
package com.unionpay.mobile.android.languages;

/**
 * The current texts (LanguageStrings) under the names the pages read.
 */
public final class Languages {
    public static LanguageStrings current = LanguageStrings.get();
    public static LanguageStrings strings = LanguageStrings.get();
    public static LanguageStrings StringTable = LanguageStrings.get();
}
