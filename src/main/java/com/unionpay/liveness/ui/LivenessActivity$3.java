package com.unionpay.liveness.ui;

import com.unionpay.liveness.util.ScreenListener;

/**
 * Screen state listener.
 */
public class LivenessActivity$3 implements ScreenListener.ScreenStateListener {
    public LivenessActivity this$0;

    public LivenessActivity$3(LivenessActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onScreenOff() {
        // Read back in onUserPresent to know the screen was locked.
        this$0.lockScreen = true;
    }

    @Override
    public void onScreenOn() {
        this$0.screenOn = true;
    }

    @Override
    public void onUserPresent() {
        this$0.userPresent = true;
        // Unlocked again; the attempt itself ends in onResume.
        if (this$0.lockScreen) {
            this$0.lockScreen = false;
        }
    }
}
