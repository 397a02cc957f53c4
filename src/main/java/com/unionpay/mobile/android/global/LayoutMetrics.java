/*
 * GlobalConfig.initialize replaces all five; dividerSize takes LayoutSizes.hairline, progressSize
 * takes iconLarge, and screenWidth stays 0 until then.
 */
package com.unionpay.mobile.android.global;

/**
 * Sizes of the dialogs, in pixels once GlobalConfig.initialize ran (dp before).
 */
public final class LayoutMetrics {
    public static int buttonHeight = 45;
    public static int dividerSize = 1;
    public static int progressSize = 32;
    public static int screenWidth = 0;
    public static int spacing = 8;
}
