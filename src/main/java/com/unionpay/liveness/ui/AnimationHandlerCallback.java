/*
 * Runs the screen's animation messages on the thread of the handler that owns this callback. Each
 * message id starts one animation on a view held by the activity. MSG_LEFT_OUT queues MSG_RIGHT_IN
 * after the left-out duration, so the title slides out and then back in. MSG_ACT_FINISH_AFTER_ANIM
 * ends the flow. Unknown ids return false so Handler falls back to its own handleMessage.
 */
package com.unionpay.liveness.ui;

import android.os.Handler;
import android.os.Message;

public class AnimationHandlerCallback implements Handler.Callback {
    public LivenessActivity activity;

    public AnimationHandlerCallback(LivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case LivenessActivity.MSG_SCAN_LOADING:
                activity.mScanView.startAnimation(activity.scanAnim);
                break;
            case LivenessActivity.MSG_HACK_LOADING:
                activity.mLoadingCircleView.startAnimation(activity.loadingAnim);
                break;
            case LivenessActivity.MSG_LEFT_OUT:
                activity.mLlytTitle.startAnimation(activity.leftOutAnim);
                // The right-in waits for the whole left-out duration; sending it at once would cut
                // the slide-out short.
                activity.mAnimationtHandler.sendEmptyMessageDelayed(LivenessActivity.MSG_RIGHT_IN,
                        activity.leftOutAnim.getDuration());
                break;
            case LivenessActivity.MSG_RIGHT_IN:
                activity.mLlytTitle.startAnimation(activity.rightInAnim);
                break;
            case LivenessActivity.MSG_ACT_FINISH_AFTER_ANIM:
                // With a photo token the check has passed; without one the screen just closes.
                if (message.obj instanceof String) {
                    LivenessActivity.reportSuccess(activity, (String) message.obj);
                } else {
                    LivenessActivity.closeScreen(activity);
                }
                break;
            default:
                return false;
        }
        return true;
    }
}
