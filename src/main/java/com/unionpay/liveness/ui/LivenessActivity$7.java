package com.unionpay.liveness.ui;

import android.os.Handler;
import android.os.Message;

import com.bangcle.andJni.JniLib1630890572;

/**
 * Callback for mAnimationtHandler, receiving the MSG_* animation messages.
 */
public class LivenessActivity$7 implements Handler.Callback {
    public LivenessActivity this$0;

    public LivenessActivity$7(LivenessActivity activity) {
        JniLib1630890572.cV(this, activity, 78);
    }

    @Override
    public boolean handleMessage(Message message) {
        return JniLib1630890572.cZ(this, message, 77);
    }
}
