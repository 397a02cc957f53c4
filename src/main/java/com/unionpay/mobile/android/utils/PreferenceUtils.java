/*
 * Names the preference keys for the user's saved choices and reads or writes them through
 * PrefUtil. Each getter returns "" when nothing was saved, and each save overwrites the earlier
 * value of its key.
 */
package com.unionpay.mobile.android.utils;

import android.content.Context;

/**
 * The user's saved choices in the plug-in settings (the same file as PrefUtil): user name, card list, default
 * tokens and pay infos, pay mode and orientation.
 */
public final class PreferenceUtils {

    public static String getUserName(Context context) {
        // "" when no user name was saved.
        return PrefUtil.getString(context, "user_name");
    }

    public static void saveUserName(Context context, String name) {
        PrefUtil.putString(context, "user_name", name);
    }

    /** The card list saved by saveCardList (a JSON array text), sent back as the default card. */
    public static String getDefaultCards(Context context) {
        // "" when no card list was saved.
        return PrefUtil.getString(context, "def_cards");
    }

    public static void saveCardList(Context context, String cardJson) {
        // Overwrites the whole saved list; nothing is merged.
        PrefUtil.putString(context, "def_cards", cardJson);
    }

    public static String getDefaultTokens(Context context) {
        // "" when no tokens are stored under "def_tokens".
        return PrefUtil.getString(context, "def_tokens");
    }

    public static String getDefaultPayInfos(Context context) {
        // "" when no pay infos are stored under "def_payinfos".
        return PrefUtil.getString(context, "def_payinfos");
    }

    /** Saves the chosen pay mode. */
    public static void saveString(Context context, String mode) {
        // Despite its name, this always writes the "pay_mode" key that loadSettings reads.
        PrefUtil.putString(context, "pay_mode", mode);
    }

    /** The saved pay mode. */
    public static String loadSettings(Context context) {
        // "" until saveString has stored a mode.
        return PrefUtil.getString(context, "pay_mode");
    }

    public static String readOrientation(Context context) {
        // "" when no orientation was stored.
        return PrefUtil.getString(context, "orientation");
    }
}
