package com.unionpay.liveness.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Callback for mAnimationtHandler, receiving the MSG_* animation messages.
 */
public class LivenessActivity$7 implements Handler.Callback {
    public LivenessActivity this$0;

    public LivenessActivity$7(LivenessActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case LivenessActivity.MSG_SCAN_LOADING:
                this$0.mScanView.startAnimation(this$0.scanAnim);
                break;
            case LivenessActivity.MSG_HACK_LOADING:
                this$0.mLoadingCircleView.startAnimation(this$0.loadingAnim);
                break;
            case LivenessActivity.MSG_LEFT_OUT:
                this$0.mLlytTitle.startAnimation(this$0.leftOutAnim);
                this$0.mAnimationtHandler.sendEmptyMessageDelayed(LivenessActivity.MSG_RIGHT_IN,
                        this$0.leftOutAnim.getDuration());
                break;
            case LivenessActivity.MSG_RIGHT_IN:
                this$0.mLlytTitle.startAnimation(this$0.rightInAnim);
                break;
            case LivenessActivity.MSG_ACT_FINISH_AFTER_ANIM:
                // With a photo token the check has passed; without one the screen just closes.
                if (message.obj instanceof String) {
                    LivenessActivity.reportSuccess(this$0, (String) message.obj);
                } else {
                    LivenessActivity.closeScreen(this$0);
                }
                break;
            default:
                return false;
        }
        return true;
    }
}
