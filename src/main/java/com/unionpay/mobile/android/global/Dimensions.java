/*
 * GlobalConfig.initialize overwrites all three from LayoutSizes; until then screenWidth reads 0.
 */
package com.unionpay.mobile.android.global;

/**
 * Sizes of the card pages, in pixels once GlobalConfig.initialize ran (dp before).
 */
public final class Dimensions {
    public static int rowHeight = 48;
    public static int screenWidth = 0;
    public static int textSizeLarge = 16;
}
