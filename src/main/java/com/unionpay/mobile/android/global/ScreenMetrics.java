/*
 * GlobalConfig.initialize copies all four from LayoutSizes; the three heights read 0 until it has
 * run.
 */
package com.unionpay.mobile.android.global;

/**
 * Screen heights the result and SMS pages lay out with (see LayoutSizes).
 */
public final class ScreenMetrics {
    public static int screenHeightTmp = 0;
    public static int screenHalfHeight = 0;
    public static int statusBarHeight = 0;
    public static int spacingSmall = 8;
}
