/*
 * Holds process-wide layout sizes as mutable statics. They start as dp values, and init converts
 * them to pixels in place, also recording the display density, screen size and status bar height.
 * init calls ThemeSizes.init every time, but converts its own values only on the first call,
 * guarded by initialized, because a second pass would scale them again. getActionButtonMinHeight
 * reads a platform-internal dimension by reflection and returns 0 when that fails.
 */
package com.unionpay.mobile.android.global;

import android.content.Context;

import com.unionpay.mobile.android.utils.DensityUtils;

public final class LayoutSizes {
    public static int paddingLarge = 16;
    public static int paddingMedium = 12;
    public static int marginSmall = 8;
    public static int marginTiny = 4;
    public static int codeBoxHeight = 33;
    public static int buttonHeight = 45;
    public static int itemHeight = 40;
    public static int rowHeight = 48;
    public static int rowHeightLarge = 45;
    public static int inputHeight = 41;
    public static int borderWidth = 2;
    public static int titleHeight = 48;
    public static int dialogWidth = 400;
    /**
     * Stays 0 until init runs, and also when the platform has no status_bar_height resource.
     */
    public static int statusBarHeight = 0;
    /**
     * Copies the dp value 48 at class load, not the converted pixels, so init converts it
     * separately.
     */
    public static int actionButtonHeight = rowHeight;
    public static int bottomBarHeight = 54;
    public static int iconSmall = 8;
    public static int iconLarge = 32;
    public static int textSizeTiny = 22;
    public static int textSizeSmall = 19;
    public static int textSizeLarge = 16;
    public static int tabHeight = 28;
    public static int tabWidth = 30;
    public static int keyHeight = 46;
    public static int spacingTiny = 4;
    public static int spacingSmall = 8;
    public static int shadowSize = 10;
    public static int hintSize = 20;
    public static int keyRowHeight = 45;
    public static int lineHeight = 40;
    public static int keyTextSize = 32;    
    public static int checkboxSize = 25;    
    public static int radioSize = 25;
    public static int keyGap = 6;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int dividerHeight = 5;
    public static int cornerRadius = 35;
    public static int hairline = 1;
    /**
     * An ARGB color, not a size; init leaves it unscaled.
     */
    public static int backgroundColor = 0xfffaf9f7;
    public static boolean showTitle = true;   
    public static int offsetX = 0;
    public static int offsetY = 0;
    public static int screenHeightTwoThirds = 0;
    /** The screen height less the status bar: the height the pages can use. */
    public static int screenHeightTmp = 0;
    /** Half the usable height; the pages change it as the navigation bar shows or hides. */
    public static int screenHalfHeight = 0;

    /**
     * The display density rounded to a whole number; 1 until init runs.
     */
    public static int density = 1;

    private static boolean initialized = false;

    public static void init(Context context) {
    	// ThemeSizes keeps its own once-only guard, so calling it on every init does not rescale
    	// it.
    	ThemeSizes.init(context);
        if (!initialized) {
            titleHeight = DensityUtils.dip2px(context, titleHeight);
            marginSmall = DensityUtils.dip2px(context, marginSmall);
            marginTiny = DensityUtils.dip2px(context, marginTiny);
            paddingMedium = DensityUtils.dip2px(context, paddingMedium);
            paddingLarge = DensityUtils.dip2px(context, paddingLarge);
            spacingSmall = DensityUtils.dip2px(context, spacingSmall);
            spacingTiny = DensityUtils.dip2px(context, spacingTiny);
            iconSmall = DensityUtils.dip2px(context, iconSmall);
            borderWidth = DensityUtils.dip2px(context, borderWidth);
            textSizeLarge = DensityUtils.dip2px(context, textSizeLarge);
            buttonHeight = DensityUtils.dip2px(context, buttonHeight);
            inputHeight = DensityUtils.dip2px(context, inputHeight);
            textSizeSmall = DensityUtils.dip2px(context, textSizeSmall);
            iconLarge = DensityUtils.dip2px(context, iconLarge);
            rowHeight = DensityUtils.dip2px(context, rowHeight);
            rowHeightLarge = DensityUtils.dip2px(context, rowHeightLarge);
            cornerRadius = DensityUtils.dip2px(context, cornerRadius);
            itemHeight = DensityUtils.dip2px(context, itemHeight);
            bottomBarHeight = DensityUtils.dip2px(context, bottomBarHeight);
            shadowSize = DensityUtils.dip2px(context, shadowSize);
            tabHeight = DensityUtils.dip2px(context, tabHeight);
            tabWidth = DensityUtils.dip2px(context, tabWidth);
            textSizeTiny = DensityUtils.dip2px(context, textSizeTiny);
            keyHeight = DensityUtils.dip2px(context, keyHeight);
            lineHeight = DensityUtils.dip2px(context, lineHeight);
            keyRowHeight = DensityUtils.dip2px(context, keyRowHeight);
            keyTextSize = DensityUtils.dip2px(context, keyTextSize);
            keyGap = DensityUtils.dip2px(context, keyGap);
            actionButtonHeight = DensityUtils.dip2px(context, actionButtonHeight);
            hintSize = DensityUtils.dip2px(context, hintSize);
            codeBoxHeight = DensityUtils.dip2px(context, codeBoxHeight);
            checkboxSize = DensityUtils.dip2px(context, checkboxSize);
            radioSize = DensityUtils.dip2px(context, radioSize);
            hairline = DensityUtils.dip2px(context, hairline);
            // Adding 0.5 before truncating rounds to the nearest integer: 2.75 becomes 3, 1.5
            // becomes 2.
            density = ((int) (context.getResources().getDisplayMetrics().density + 0.5));

            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            // Taken from the raw heightPixels before the swap below, so in landscape it is two
            // thirds of the shorter side. The division comes first: 2000 / 3 * 2 = 1332, not 1333.
            screenHeightTwoThirds = screenHeight / 3 * 2;
            //状态栏高度
            int iStatusBarHeight = 0;
            // getIdentifier returns 0 when the resource is absent, which keeps the height at 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
            	iStatusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            statusBarHeight = iStatusBarHeight;
            // 保证screenWidth为较短的一边
            if(screenWidth > screenHeight) {
            	int tmp = screenWidth;
            	screenWidth = screenHeight;
            	screenHeight = tmp;
            }

            dividerHeight = DensityUtils.dip2px(context, dividerHeight);
            // Uses the longer side after the swap; for example, 1920 - 72 = 1848, so
            // screenHalfHeight is 924.
            screenHeightTmp = screenHeight - statusBarHeight;
            screenHalfHeight = screenHeightTmp / 2;

            // Set only after all conversions, so a later call skips this block and leaves the
            // pixel values as they are.
            initialized = true;
        }
    }

    /**
     * Returns 0 if the class or field is missing, or if any reflective step or resource lookup
     * throws.
     */
    public static int getActionButtonMinHeight(Context context) {
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object instance = clazz.newInstance();
            // The field holds a resource id, read as an object and parsed back to an int.
            int id = Integer.parseInt(clazz.getField("mz_action_button_min_height")
                    .get(instance).toString());
            return context.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            return 0;
        }
    }
}
