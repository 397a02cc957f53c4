package com.unionpay.liveness.ui;

import android.view.View;

/**
 * Error dialog OK button, registered in initDailog.
 */
public class LivenessActivity$4 implements View.OnClickListener {
    public LivenessActivity this$0;

    public LivenessActivity$4(LivenessActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        // Retry: counts the failed attempt and starts a new one.
        this$0.mErrorDialog.dismiss();
        ++this$0.livenessFalureTimes;
        LivenessActivity.restartScanAnimation(this$0);
        LivenessActivity.restartLive(this$0);
    }
}
