/*
 * initialize calls LayoutSizes.init, then copies its values and ThemeSizes's into GlobalSizes,
 * LayoutMetrics, UiSizes, Dimensions, ScreenMetrics and its own fields. Every holder keeps its
 * default until this runs. refresh later updates only screenHeight.
 */
package com.unionpay.mobile.android.global;

/**
 * Screen facts for the pages: initialize converts every size holder to pixels for this device.
 */
public final class GlobalConfig {
    public static int screenHeight = 0;
    public static int topMargin = 16;
    public static int clickAreaSize = 48;

    public static void initialize(android.content.Context context) {
        // Must come first, because every following line reads the fields it computes.
        LayoutSizes.init(context);
        screenHeight = LayoutSizes.screenHeight;
        topMargin = LayoutSizes.paddingLarge;
        clickAreaSize = LayoutSizes.rowHeight;
        GlobalSizes.buttonHeight = LayoutSizes.buttonHeight;
        GlobalSizes.itemMargin = LayoutSizes.marginSmall;
        // The float theme sizes are truncated, so 15.9 becomes 15.
        GlobalSizes.smallTextSize = (int) ThemeSizes.textSizeSmall;
        GlobalSizes.textSize = (int) ThemeSizes.textSizeNormal;
        LayoutMetrics.buttonHeight = LayoutSizes.buttonHeight;
        LayoutMetrics.dividerSize = LayoutSizes.hairline;
        LayoutMetrics.progressSize = LayoutSizes.iconLarge;
        LayoutMetrics.screenWidth = LayoutSizes.screenWidth;
        LayoutMetrics.spacing = LayoutSizes.spacingSmall;
        UiSizes.inputLeftMargin = LayoutSizes.paddingMedium;
        UiSizes.maxWidth = ThemeSizes.maxWidth;
        Dimensions.rowHeight = LayoutSizes.rowHeight;
        Dimensions.screenWidth = LayoutSizes.screenWidth;
        Dimensions.textSizeLarge = LayoutSizes.textSizeLarge;
        ScreenMetrics.screenHeightTmp = LayoutSizes.screenHeightTmp;
        ScreenMetrics.screenHalfHeight = LayoutSizes.screenHalfHeight;
        ScreenMetrics.statusBarHeight = LayoutSizes.statusBarHeight;
        ScreenMetrics.spacingSmall = LayoutSizes.spacingSmall;
    }

    /** The screen height after a configuration change. */
    public static void refresh(android.content.Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The longer side counts as the height, so a 1080 x 2340 screen gives 2340 in both
        // portrait and landscape; the other holders keep their earlier values.
        screenHeight = Math.max(dm.widthPixels, dm.heightPixels);
    }
}
