package com.unionpay.liveness.ui;

import android.view.View;

import com.unionpay.liveness.R;

/**
 * Sound toggle button.
 */
public class SoundToggleClickListener implements View.OnClickListener {
    public LivenessActivity activity;

    public SoundToggleClickListener(LivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Turning sound off needs a sound pool. With none, a click always takes the enable branch.
        if (activity.sndPool != null && activity.mSoundNoticeOrNot) {
            activity.soundPlayBtn.setBackgroundResource(R.drawable.up_liveness_icon_novoice);
            activity.mSoundNoticeOrNot = false;
            activity.soundStop(activity.mCurrentStreamId);
        } else {
            activity.soundPlayBtn.setBackgroundResource(R.drawable.up_liveness_icon_voice);
            activity.mSoundNoticeOrNot = true;
            // Re-enabling replays the current prompt and tracks its new stream id.
            activity.mCurrentStreamId = activity.soundPlay(activity.currentSoundId);
        }
    }
}
