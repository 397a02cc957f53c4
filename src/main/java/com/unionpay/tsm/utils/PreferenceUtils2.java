/*
 * Static helpers that read and write string and boolean values in one private SharedPreferences
 * file, which each call fetches again through getPrefs.
 */
package com.unionpay.tsm.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils2 {
	private static SharedPreferences getPrefs(Context ctx) {
		SharedPreferences preference = ctx.getSharedPreferences("uppreference_tsm",
				Context.MODE_PRIVATE);
		return preference;
	}

	public static final void putString(Context ctx, String key, String value) {
		SharedPreferences.Editor editor = getPrefs(ctx).edit();
		editor.putString(key, value);
		// Saving goes through PreferenceEditorUtils.save, which decides how the write is
		// committed.
		PreferenceEditorUtils.save(editor);
	}

    public static final void putBoolean(Context ctx, String key, boolean val) {
        SharedPreferences.Editor editor = getPrefs(ctx).edit();
        editor.putBoolean(key, val);
        PreferenceEditorUtils.save(editor);
    }

	public static final String getString2(Context ctx, String key,
                                          String defValue) {
		return getPrefs(ctx).getString(key, defValue);
	}

    public final static boolean commitBoolean(Context ctx, String key, boolean val) {
		SharedPreferences.Editor editor = getPrefs(ctx).edit();
		editor.putBoolean(key, val);
		// Unlike putBoolean, this writes synchronously and returns the success flag from commit,
		// so a caller can react to a failed write.
		return editor.commit();
	}

	public final static boolean getBoolean2(Context ctx, String key,
                                            boolean defValue) {
		return getPrefs(ctx).getBoolean(key, defValue);
	}
}
