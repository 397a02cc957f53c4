/*
 * Builds a SpannableString whose whole text carries one foreground color. It starts gray; given a
 * semicolon-separated list of hex codes without '#', each valid code in turn replaces the color.
 * The scan stops at the first entry that is a named color, and entries that fail to parse are
 * skipped.
 */
package com.unionpay.mobile.android.data;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.unionpay.mobile.android.utils.StringUtil;

import java.util.HashMap;

public final class TextColorSpans {
	public static final HashMap<String, Integer> colorNames = new HashMap<String, Integer>();

	public static final SpannableString colorize(String text,
			String colorStrings) {
		SpannableString spannable = new SpannableString(text);
		int textColor = 0xFF666666;
		// Set first, so a null colorStrings still leaves the text gray.
		spannable.setSpan(new ForegroundColorSpan(textColor), 0, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (colorStrings != null) {
			String[] colors = colorStrings.split(";");
			for (String cs : colors) {
				// Example: "aa0000;zz;00ff00;red;0000ff" gives 00ff00. The code zz fails to parse,
				// and red ends the scan before 0000ff.
				if (!isNamedColor(cs)) {
					try {
						int color = Color.parseColor('#' + cs);
						textColor = color;
					} catch (Exception e) {
					}
				} else {
					break;
				}
			}
			// Covers the same range as the gray span set first, using the last valid color found,
			// or gray if none parsed.
			spannable.setSpan(new ForegroundColorSpan(textColor), 0,
					text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannable;
	}

	/**
	 * An empty or null string is not a named color; the match ignores case.
	 */
	private static final boolean isNamedColor(String colorString) {
		boolean isNamedColor = false;
		if (!StringUtil.isEmpty(colorString)) {
			String[] namedColors = new String[] { "black", "darkgray", "gray",
					"lightgray", "white", "red", "green", "blue", "yellow",
					"cyan", "magenta" };
			int len = namedColors.length;
			for (int i = 0; i < len; i++) {
				if (namedColors[i].equalsIgnoreCase(colorString)) {
					isNamedColor = true;
					break;
				}
			}
		}
		return isNamedColor;
	}
}
