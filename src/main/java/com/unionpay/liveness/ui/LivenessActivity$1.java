package com.unionpay.liveness.ui;

import android.view.View;

import com.unionpay.liveness.R;

/**
 * Sound toggle button.
 */
public class LivenessActivity$1 implements View.OnClickListener {
    public LivenessActivity this$0;

    public LivenessActivity$1(LivenessActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        // Turning sound off needs a sound pool. With none, a click always takes the enable branch.
        if (this$0.sndPool != null && this$0.mSoundNoticeOrNot) {
            this$0.soundPlayBtn.setBackgroundResource(R.drawable.up_liveness_icon_novoice);
            this$0.mSoundNoticeOrNot = false;
            this$0.soundStop(this$0.mCurrentStreamId);
        } else {
            this$0.soundPlayBtn.setBackgroundResource(R.drawable.up_liveness_icon_voice);
            this$0.mSoundNoticeOrNot = true;
            // Re-enabling replays the current prompt and tracks its new stream id.
            this$0.mCurrentStreamId = this$0.soundPlay(this$0.currentSoundId);
        }
    }
}
