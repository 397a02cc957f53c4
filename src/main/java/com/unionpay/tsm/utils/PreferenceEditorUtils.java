/*
 * Applies the editor's changes to memory at once and writes them to disk asynchronously, without
 * reporting whether the write failed.
 */
package com.unionpay.tsm.utils;

import android.content.SharedPreferences;

/**
 * Writes a preferences edit in the background.
 */
public class PreferenceEditorUtils {
    public static void save(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
