package com.unionpay.liveness.ui;

import android.view.View;

import com.unionpay.bioidentifylib.base.Constants;

/**
 * Cancel button.
 */
public class LivenessActivity$2 implements View.OnClickListener {
    public LivenessActivity this$0;

    public LivenessActivity$2(LivenessActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        // Ends the screen with the USER_CANCEL result.
        this$0.onLivenessCancel(Constants.ResPair.USER_CANCEL.code, Constants.ResPair.USER_CANCEL.msg);
    }
}
