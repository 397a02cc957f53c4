package com.unionpay.liveness.ui;

import android.view.View;

import com.bangcle.andJni.JniLib1630890572;

/**
 * Error dialog OK button, registered in initDailog.
 */
public class LivenessActivity$4 implements View.OnClickListener {
    public LivenessActivity this$0;

    public LivenessActivity$4(LivenessActivity activity) {
        JniLib1630890572.cV(this, activity, 72);
    }

    @Override
    public void onClick(View view) {
        JniLib1630890572.cV(this, view, 71);
    }
}
