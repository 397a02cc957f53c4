/*
 * Converts dp through DensityUtils and works out whether a navigation bar takes part of the
 * screen. It does so by comparing the window's visible frame with the display's real size.
 */
package com.unionpay.mobile.android.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Window;

/**
 * Display sizes: dp conversion and whether the navigation bar takes part of the screen.
 */
public final class DisplayUtils {

    public static int dpToPx(android.content.Context context, float dp) {
        // Same conversion and rounding as DensityUtils.dip2px.
        return DensityUtils.dip2px(context, dp);
    }

    /** True when the window's visible frame is shorter than the real screen, i.e. a navigation bar shows. */
    public static boolean isBarShowing(Activity activity, Window window) {
        if (activity == null || window == null) {
            return false;
        }
        Point real = new Point();
        // getRealSize includes the area taken by system decorations, so it is the full physical
        // height.
        activity.getWindowManager().getDefaultDisplay().getRealSize(real);
        Rect frame = new Rect();
        // The visible frame excludes the areas taken by system bars such as the navigation bar.
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        // A bottom of 0 means the frame is not laid out yet, so it gives false; example: a real
        // height of 2340 and a frame bottom of 2214 give true.
        return frame.bottom > 0 && frame.bottom < real.y;
    }
}
