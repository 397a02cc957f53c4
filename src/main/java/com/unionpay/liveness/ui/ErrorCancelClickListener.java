package com.unionpay.liveness.ui;

import android.view.View;

import com.unionpay.bioidentifylib.base.Constants;

/**
 * Error dialog cancel button.
 */
public class ErrorCancelClickListener implements View.OnClickListener {
    public LivenessActivity activity;

    public ErrorCancelClickListener(LivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Counted as a failed attempt before cancelling with DO_IT_LATER.
        ++activity.livenessFalureTimes;
        activity.onLivenessCancel(Constants.ResPair.DO_IT_LATER.code, Constants.ResPair.DO_IT_LATER.msg);
    }
}
