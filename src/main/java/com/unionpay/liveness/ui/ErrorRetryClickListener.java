package com.unionpay.liveness.ui;

import android.view.View;

/**
 * Error dialog OK button, registered in initDailog.
 */
public class ErrorRetryClickListener implements View.OnClickListener {
    public LivenessActivity activity;

    public ErrorRetryClickListener(LivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Retry: counts the failed attempt and starts a new one.
        activity.mErrorDialog.dismiss();
        ++activity.livenessFalureTimes;
        LivenessActivity.restartScanAnimation(activity);
        LivenessActivity.restartLive(activity);
    }
}
