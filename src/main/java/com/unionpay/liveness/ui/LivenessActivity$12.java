package com.unionpay.liveness.ui;

import com.unionpay.liveness.utils.Bulider;

/**
 * Starts one action.
 */
public class LivenessActivity$12 implements Runnable {
    public LivenessActivity this$0;
    public int val$livessType;

    public LivenessActivity$12(LivenessActivity activity, int livessType) {
        this.this$0 = activity;
        this.val$livessType = livessType;
    }

    @Override
    public void run() {
        // The countdown starts before the SDK, so it covers the whole action window.
        this$0.startTimerRunnable(Bulider.timerCount);
        this$0.cloudwalkSDK.cwStartLivess(val$livessType);
    }
}
