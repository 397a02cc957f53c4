/*
 * GlobalConfig.initialize sets only inputLeftMargin and maxWidth; it never overwrites the five
 * float text sizes, so they keep these values.
 */
package com.unionpay.mobile.android.global;

/**
 * Text sizes (sp) and widths of the form pages.
 */
public final class UiSizes {
    public static float titleTextSize = 18.0F;
    public static float linkTextSize = 14.0F;
    public static float altLinkTextSize = 14.0F;
    public static float textSizeNormal = 16.0F;
    public static float textSizeTiny = 14.0F;
    public static int inputLeftMargin = 12;
    public static int maxWidth = 60;
}
