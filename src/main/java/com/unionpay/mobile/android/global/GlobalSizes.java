/*
 * GlobalConfig.initialize replaces every field except topOffset, which it never sets; the two text
 * sizes come from truncated ThemeSizes floats.
 */
package com.unionpay.mobile.android.global;

/**
 * Sizes of the order page widgets, in pixels once GlobalConfig.initialize ran (dp before).
 */
public final class GlobalSizes {
    public static int buttonHeight = 45;
    public static int itemMargin = 8;
    public static int smallTextSize = 15;
    public static int textSize = 16;
    public static int topOffset = 0;
}
