package com.unionpay.liveness.ui;

import android.media.SoundPool;

/**
 * Called once for each sample loaded in initSoundPool.
 */
public class MainSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public LivenessActivity activity;

    public MainSoundLoadListener(LivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        Integer main = activity.poolMap.get("main");
        if (status == 0 && main != null && sampleId == main) {
            activity.isLoadmain = true;
            // The opening prompt was asked for before it had loaded.
            if (activity.isPlayMain && !activity.isSetResult && !activity.isFinishing()) {
                LivenessActivity.playMainPrompt(activity);
            }
        }
    }
}
