/*
 * Shows the TimeViewContoller countdown in mNoteTimerView, rounding up so that 2.3 s left shows
 * "3", and clears the text when the time ends.
 */
package com.unionpay.liveness.ui;

import com.unionpay.liveness.ui.view.TimeViewContoller;

public class TimerTextCallBack implements TimeViewContoller.CallBack {
    public LivenessActivity activity;

    public TimerTextCallBack(LivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrentTime(float currentTime) {
        activity.mNoteTimerView.setText(String.valueOf((int) Math.ceil(currentTime)));
    }

    @Override
    public void onTimeEnd() {
        activity.mNoteTimerView.setText("");
    }
}
