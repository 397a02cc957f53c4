/*
 * Static tables that DrawableCache.getDrawable reads by offset within an id range. buttonLayouts
 * serves 2000 ids, four tables serve 3000 ids and three serve 4000 ids. Rows at the same offset
 * belong together, so tables in one group must keep the same length: ten rows for the 3000 group
 * and sixteen for the 4000 group.
 */
package com.unionpay.mobile.android.resource;

import com.unionpay.mobile.android.global.LayoutSizes;

public final class DrawableConfig {
    /**
     * Each row lists drawable ids passed to createStateDrawable, with -1 for none. Rows 7 and 8
     * hold five ids, and only the first four are read.
     */
    public static final int[][] buttonLayouts = {{1124, 1125, -1, -1}, {4000, 4001, -1, -1}, {4002, 4003, -1, -1},
	    {1158, 1159, -1, -1}, {1010, -1, -1, 1011}, {4005, 4006, -1, -1}, {4007, 4008, -1, -1},
	    {1007, 1006, 1005, -1, -1}, {1007, 1006, 1005, -1, -1}, {1130, 1130, -1, -1}, {1131, 1131, -1, -1},
	    {4012, 4013, -1, -1}, {4014, 4015, -1, -1}, {1014, 1014, -1, -1}, {1014, 1015, 1015, -1},
	    {1016, 1015, 1015, -1}};
    public static final float[][] gradientStops = {{0.0F, 0.95F, 1.0F}, {0.0F, 0.95F, 1.0F}, {0.0F, 0.5F, 1.0F},
	    {0.0F, 0.5F, 1.0F}, {0.0F, 0.5F, 1.0F}, {0.0F, 0.5F, 1.0F}, {0.0F, 0.5F, 1.0F}, {0.0F, 0.5F, 1.0F},
	    {0.0F, 0.25F, 0.5F, 1.0F}, {0.0F, 0.5F, 1.0F}};
    /**
     * Each row's four values become the last four arguments of createGradientDrawable. The
     * LayoutSizes values are copied when this class is initialised, so later changes to them are
     * not seen.
     */
    public static final float[][] gradientColors = {
	    {0.0F, 0.0F, 0.0F, LayoutSizes.rowHeight},
	    {0.0F, 0.0F, 0.0F, LayoutSizes.rowHeight},
	    {0.0F, 0.0F, 0.0F, LayoutSizes.rowHeight},
	    {0.0F, 0.0F, 0.0F, LayoutSizes.rowHeight},
	    {0.0F, 0.0F, 0.0F, LayoutSizes.bottomBarHeight},
	    {0.0F, 0.0F, 0.0F, LayoutSizes.bottomBarHeight},
	    {0.0F, 0.0F, 0.0F, LayoutSizes.bottomBarHeight},
	    {0.0F, 0.0F, 0.0F, LayoutSizes.bottomBarHeight},
	    {0.0F, 0.0F, 0.0F, LayoutSizes.screenHeightTmp},
	    {0.0F, 0.0F, 0.0F, LayoutSizes.buttonHeight}};
    /**
     * Each row has as many colours as the matching gradientStops row: four in row 8 and three
     * elsewhere.
     */
    public static final int[][] textColors = {{-10303937, -13655552, -9584818}, {-11881683, -14513662, -14513662},
	    {-12805904, -14186789, -15568442}, {-13991189, -15045681, -16033611}, {-11818241, -13067277, -14053914},
	    {-14582560, -13726992, -12804866}, {-854539, -1643540, -2367263}, {-2892837, -1972505, -855309},
	    {-10705958, -10705958, -10705958, -10705958}, {-16746013, -16751172, -16758134}};
    public static final int[] borderFlags = {-1, -1, -1, -1, 0, 0, 0, 0, 0, 0};
    /**
     * These entries are indexed by id - 4000, together with iconSizes and iconWidths, which also
     * hold sixteen entries each.
     */
    public static final int[] iconColors = {-16749391, -16761484, -16749391, -16766120, -1, -16749391, -16761484,
	    -194295, -6873052, -15568442, -16033611, -6965796, -657931, -3355444, -1, -3355444};
    public static final int[] iconSizes = {8, 8, 4, 4, -1, 12, 12, -1, -1, -1, -1, -1, 0, 0, 0, 0};
    public static final float[] iconWidths = {3.0F, 3.0F, 3.0F, 3.0F, 5.0F, 3.0F, 3.0F, 18.0F, 18.0F, 5.0F,
	    5.0F, 5.0F, 0.0F, 0.0F, 0.0F, 0.0F};
}
