package com.unionpay.liveness.ui;

import com.unionpay.liveness.ui.view.TimeViewContoller;

/**
 * Time view callbacks. They are detached by setCallBack(null) in handleLivenessFiles and
 * onDestroy.
 */
public class LivenessActivity$6 implements TimeViewContoller.CallBack {
    public LivenessActivity this$0;

    public LivenessActivity$6(LivenessActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onCurrentTime(float currentTime) {
        this$0.mNoteTimerView.setText(String.valueOf((int) Math.ceil(currentTime)));
    }

    @Override
    public void onTimeEnd() {
        this$0.mNoteTimerView.setText("");
    }
}
