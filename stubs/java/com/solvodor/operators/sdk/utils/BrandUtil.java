/*
 * Stand-in for the China Mobile SDK's BrandUtil (com.solvodor.operators.sdk.utils.BrandUtil): tells which dual-SIM API
 * family the device has. 0: MediaTek "Gemini" phones, whose per-SIM calls take the slot index; 1: the others, which take
 * the subscription id.
 */
package com.solvodor.operators.sdk.utils;

import android.os.Build;

public class BrandUtil {
    public static int classifyBrand() {
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase();
        return hardware.startsWith("mt") ? 0 : 1;
    }
}
