/*
 * Picks an orientation constant: a stored numeric preference, replaced by ORIENTATION_ALL when the
 * config allows every orientation, or by ORIENTATION_DEFAULT when it carries a uri or items.
 */
package com.unionpay.mobile.android.nocard.utils;

import android.content.Context;
import android.text.TextUtils;

import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.utils.PreferenceUtils;
import com.unionpay.mobile.android.views.order.OrderConstants;

public final class OrientationResolver {

	public static int resolveOrientation(Context context, MobileConfig answer) {
		String ori = PreferenceUtils.readOrientation(context);
		int orientation = OrderConstants.ORIENTATION_DEFAULT;
		// Empty or non-digit values keep the default, and a digit string beyond int range throws
		// NumberFormatException.
		if (!TextUtils.isEmpty(ori) && TextUtils.isDigitsOnly(ori)) {
			orientation = Integer.valueOf(ori);
		}

		boolean supportAll = "0".equalsIgnoreCase(answer.codeB);

		// Example: flagA true and intA 0x10 give 0x10 & 0x11101 = 0, which forces all orientations
		// even when codeB is not "0".
		if (answer.flagA && (answer.intA & 0x11101) == 0) {
			supportAll = true;
		}

		if (supportAll) {
			orientation = OrderConstants.ORIENTATION_ALL;
		} else {
			if (!TextUtils.isEmpty(answer.uri)) {
				orientation = OrderConstants.ORIENTATION_DEFAULT;
			}

			if (CardDataUtil.hasItems(answer.jsonArrayB)) {
				orientation = OrderConstants.ORIENTATION_DEFAULT;
			}
		}
		return orientation;
	}
}
