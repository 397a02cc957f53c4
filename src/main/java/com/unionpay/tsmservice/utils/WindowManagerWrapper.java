/*
 * Decorates another WindowManager so that each window added or updated through it with window
 * LayoutParams carries FLAG_SECURE, which keeps its content out of screenshots and off non-secure
 * displays. The flag is ORed into the caller's own LayoutParams object before the call is
 * forwarded, so the caller sees it set afterwards and a later updateViewLayout cannot clear it.
 * The two window-metrics queries are gated on Build.VERSION_CODES.R and throw on older devices.
 */
package com.unionpay.tsmservice.utils;

import android.graphics.Region;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;

/**
 * A wrapped WindowManager which forces
 * {@link android.view.WindowManager.LayoutParams#FLAG_SECURE} on the windows it adds.
 */
public class WindowManagerWrapper implements WindowManager {
    /**
     * Every call delegates to this instance; only addView and updateViewLayout alter their arguments.
     */
    public final WindowManager windowManager;
    public WindowManagerWrapper(WindowManager windowManager) {
        this.windowManager = windowManager;
    }
    @Override
    public Display getDefaultDisplay() {
        return windowManager.getDefaultDisplay();
    }
    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        // Plain ViewGroup.LayoutParams carry no window flags, so they are forwarded unchanged and
        // such a window gets no FLAG_SECURE.
        if (layoutParams instanceof WindowManager.LayoutParams) {
            // Force these windows to always set SECURE_FLAG so they can not be secretly (screen
            // shot) captured.
            ((WindowManager.LayoutParams)layoutParams).flags |= WindowManager.LayoutParams.FLAG_SECURE;
        }
        windowManager.addView(view, layoutParams);
    }
    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams layoutParams) {
        // FLAG_SECURE is kept on updated params, as in addView.
        if (layoutParams instanceof WindowManager.LayoutParams) {
            ((WindowManager.LayoutParams)layoutParams).flags |= WindowManager.LayoutParams.FLAG_SECURE;
        }
        windowManager.updateViewLayout(view, layoutParams);
    }
    @Override
    public void removeView(View view) {
        windowManager.removeView(view);
    }
    @Override
    public void removeViewImmediate(View view) {
        windowManager.removeViewImmediate(view);
    }
    @NonNull
    @Override
    public WindowMetrics getCurrentWindowMetrics() {
        // Below Build.VERSION_CODES.R the call throws UnsupportedOperationException and never
        // reaches the wrapped manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return windowManager.getCurrentWindowMetrics();
        }
        throw new UnsupportedOperationException();
    }
    @NonNull
    @Override
    public WindowMetrics getMaximumWindowMetrics() {
        // Same API-level gate as getCurrentWindowMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return windowManager.getMaximumWindowMetrics();
        }
        throw new UnsupportedOperationException();
    }
    @Override
    public void requestAppKeyboardShortcuts(WindowManager.KeyboardShortcutsReceiver receiver, int deviceId) {
        windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
    }
    @Override
    public Region getCurrentImeTouchRegion() {
        return windowManager.getCurrentImeTouchRegion();
    }
}
