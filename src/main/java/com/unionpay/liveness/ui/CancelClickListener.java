package com.unionpay.liveness.ui;

import android.view.View;

import com.unionpay.bioidentifylib.base.Constants;

/**
 * Cancel button.
 */
public class CancelClickListener implements View.OnClickListener {
    public LivenessActivity activity;

    public CancelClickListener(LivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ends the screen with the USER_CANCEL result.
        activity.onLivenessCancel(Constants.ResPair.USER_CANCEL.code, Constants.ResPair.USER_CANCEL.msg);
    }
}
