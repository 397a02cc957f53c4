package com.unionpay.liveness.ui;

import android.view.View;

import com.unionpay.bioidentifylib.base.Constants;

/**
 * Error dialog cancel button.
 */
public class LivenessActivity$5 implements View.OnClickListener {
    public LivenessActivity this$0;

    public LivenessActivity$5(LivenessActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        // Counted as a failed attempt before cancelling with DO_IT_LATER.
        ++this$0.livenessFalureTimes;
        this$0.onLivenessCancel(Constants.ResPair.DO_IT_LATER.code, Constants.ResPair.DO_IT_LATER.msg);
    }
}
