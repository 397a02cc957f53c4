package com.unionpay.liveness.ui;

import com.unionpay.liveness.utils.Bulider;

/**
 * Starts one action.
 */
public class MouthOpenActionStarter implements Runnable {
    public LivenessActivity activity;
    public int livessType;

    public MouthOpenActionStarter(LivenessActivity activity, int livessType) {
        this.activity = activity;
        this.livessType = livessType;
    }

    @Override
    public void run() {
        // The countdown starts before the SDK, so it covers the whole action window.
        activity.startTimerRunnable(Bulider.timerCount);
        activity.cloudwalkSDK.cwStartLivess(livessType);
    }
}
