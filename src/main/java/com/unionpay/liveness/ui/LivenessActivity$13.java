/*
 * Turns a face-position code from the SDK's detectInfo callback into an on-screen hint; the
 * activity posts it to the UI thread. Hints are rate-limited through mLastPrepareInfoTime, which
 * is shared with the activity. They appear only while currentStep is 0, before the ready stage has
 * passed. Code 20007 instead ends the check with the authorization-expired error.
 */
package com.unionpay.liveness.ui;

import android.view.View;

import com.unionpay.bioidentifylib.base.Constants;
import com.unionpay.liveness.R;

public class LivenessActivity$13 implements Runnable {
    public LivenessActivity this$0;
    public int val$info;

    public LivenessActivity$13(LivenessActivity activity, int info) {
        this.this$0 = activity;
        this.val$info = info;
    }

    @Override
    public void run() {
        // A code of 0 is ignored until some hint has been shown, so the first hint always comes
        // from a non-zero code.
        if (val$info == 0 && this$0.mLastPrepareInfoTime == 0L) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        LivenessActivity activity = this$0;
        // 提示之间至少间隔 1 秒
        if (currentTime - activity.mLastPrepareInfoTime > 1000L) {
            // Example: after a hint at time T, codes arriving at T+600 ms and T+1000 ms are
            // dropped, and the one at T+1200 ms is shown.
            activity.mLastPrepareInfoTime = currentTime;
            if (activity.currentStep == 0) {
                // The main line goes back to the centring text, and mNoteTip below carries the
                // specific reason.
                activity.mNoteTextView.setText(R.string.up_liveness_tip_not_center);
                if (activity.layoutArcHint.getVisibility() == View.INVISIBLE) {
                    activity.layoutArcHint.setVisibility(View.VISIBLE);
                }
                if (activity.mNoteTextView != null) {
                    int tipRes;
                    switch (val$info) {
                        case 0:
                            tipRes = R.string.up_liveness_tip_not_center;
                            break;
                        case 10:
                        case 15:
                        case 20002:
                            tipRes = R.string.up_liveness_tip_not_frontal;
                            break;
                        case 20007:
                            // 授权过期
                            activity.onLivenessError(Constants.ResPair.AUTHORIZATION_CODE_EXPIRE.code,
                                    Constants.ResPair.AUTHORIZATION_CODE_EXPIRE.msg);
                            return;
                        case 2:
                            tipRes = R.string.up_liveness_tip_too_far;
                            break;
                        case 3:
                            tipRes = R.string.up_liveness_tip_too_close;
                            break;
                        case 5:
                            tipRes = R.string.up_liveness_tip_not_stable;
                            break;
                        case 6:
                        case 7:
                            tipRes = R.string.up_liveness_tip_too_dark2;
                            break;
                        // Codes not listed get the frontal hint, the same as 10, 15 and 20002.
                        default:
                            tipRes = R.string.up_liveness_tip_not_frontal;
                            break;
                    }
                    activity.mNoteTip.setText(tipRes);
                }
            }
        }
    }
}
