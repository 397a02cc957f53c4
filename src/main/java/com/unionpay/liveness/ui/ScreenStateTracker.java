package com.unionpay.liveness.ui;

import com.unionpay.liveness.util.ScreenListener;

/**
 * Screen state listener.
 */
public class ScreenStateTracker implements ScreenListener.ScreenStateListener {
    public LivenessActivity activity;

    public ScreenStateTracker(LivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenOff() {
        // Read back in onUserPresent to know the screen was locked.
        activity.lockScreen = true;
    }

    @Override
    public void onScreenOn() {
        activity.screenOn = true;
    }

    @Override
    public void onUserPresent() {
        activity.userPresent = true;
        // Unlocked again; the attempt itself ends in onResume.
        if (activity.lockScreen) {
            activity.lockScreen = false;
        }
    }
}
