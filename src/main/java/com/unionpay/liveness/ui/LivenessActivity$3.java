package com.unionpay.liveness.ui;

import com.bangcle.andJni.JniLib1630890572;
import com.unionpay.liveness.util.ScreenListener;

/**
 * Screen state listener.
 */
public class LivenessActivity$3 implements ScreenListener.ScreenStateListener {
    public LivenessActivity this$0;

    public LivenessActivity$3(LivenessActivity activity) {
        JniLib1630890572.cV(this, activity, 70);
    }

    @Override
    public void onScreenOff() {
        // Read back through access$300 to know the screen was locked.
        this$0.lockScreen = true;
    }

    @Override
    public void onScreenOn() {
        JniLib1630890572.cV(this, 68);
    }

    @Override
    public void onUserPresent() {
        JniLib1630890572.cV(this, 69);
    }
}
