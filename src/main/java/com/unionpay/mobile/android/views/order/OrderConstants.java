/*
 * Maps the order pages' orientation settings to ActivityInfo's screen-orientation constants.
 * DEFAULT_MODE boxes the portrait value for code that needs an object rather than an int.
 */
package com.unionpay.mobile.android.views.order;

import android.content.pm.ActivityInfo;

/**
 * Screen orientations of the order pages: portrait by default, any orientation when the order
 * allows it. The configuration's two width modes start in the default mode.
 */
public final class OrderConstants {
    public static final int ORIENTATION_DEFAULT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static final int ORIENTATION_ALL = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    public static final Integer DEFAULT_MODE = Integer.valueOf(ORIENTATION_DEFAULT);
    /**
     * Both width modes hold the same portrait value, so comparing their values cannot tell them
     * apart.
     */
    public static final int WIDTH_A = ORIENTATION_DEFAULT;
    public static final int WIDTH_B = ORIENTATION_DEFAULT;

    private OrderConstants() {
    }
}
