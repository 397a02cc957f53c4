package com.unionpay.liveness.ui;

import com.bangcle.andJni.JniLib1630890572;
import com.unionpay.liveness.ui.view.TimeViewContoller;

/**
 * Time view callbacks. They are detached by setCallBack(null) in handleLivenessFiles and
 * onDestroy.
 */
public class LivenessActivity$6 implements TimeViewContoller.CallBack {
    public LivenessActivity this$0;

    public LivenessActivity$6(LivenessActivity activity) {
        JniLib1630890572.cV(this, activity, 76);
    }

    @Override
    public void onCurrentTime(float currentTime) {
        JniLib1630890572.cV(this, currentTime, 74);
    }

    @Override
    public void onTimeEnd() {
        JniLib1630890572.cV(this, 75);
    }
}
