/*
 * Holds theme sizes and colors as mutable statics. init converts the dp-valued padding, margins,
 * heights and icon size to pixels in place, once. Later calls return at once because a second
 * conversion would scale them again. The colors, the float text sizes and maxWidth are not scaled
 * by init.
 */
package com.unionpay.mobile.android.global;

import android.content.Context;

import com.unionpay.mobile.android.utils.DensityUtils;

public final class ThemeSizes {
	private static boolean initialized = false;
	public static int smallPadding = 12;
	public static int colorWhite = 0xffffffff;
	public static int colorBlack = 0xff000000;
	/**
	 * ARGB white with alpha 0xa5, that is 165 of 255, so about 65% opaque.
	 */
	public static int colorShadow = 0xa5ffffff;
	public static int marginTiny = 4;
	public static int marginSmall = 8;
	public static int marginMedium = 10;
	public static int marginLarge = 12;
	public static int marginXLarge = 16;
	public static float textSizeXXL = 40.0F;
	public static float textSizeXL = 25.0F;
	public static float textSizeLarge = 18.0F;
	public static float textSizeMedium = 17.0F;
	public static float textSizeNormal = 16.0F;
	public static float textSizeSmall = 15.0F;
	public static float textSizeTiny = 14.0F;
	public static float textSizeMini = 12.0F;
	public static int buttonHeight = 48;
	public static int titleHeight = 64;
	public static int rowHeight = 48;
	public static int iconSize = 20;
	public static int maxWidth = 60;

	public static final void init(Context context) {
		if (initialized) {
			return;
		}
		smallPadding = DensityUtils.dip2px(context, smallPadding);
		buttonHeight = DensityUtils.dip2px(context, buttonHeight);
		rowHeight = DensityUtils.dip2px(context, rowHeight);
		iconSize = DensityUtils.dip2px(context, iconSize);
		titleHeight = DensityUtils.dip2px(context, titleHeight);
		marginTiny = DensityUtils.dip2px(context, marginTiny);
		marginSmall = DensityUtils.dip2px(context, marginSmall);
		marginMedium = DensityUtils.dip2px(context, marginMedium);
		marginLarge = DensityUtils.dip2px(context, marginLarge);
		marginXLarge = DensityUtils.dip2px(context, marginXLarge);

		// Set only after every conversion, so later calls return before touching the converted
		// values.
		initialized = true;
	}
}
