package com.unionpay.liveness.ui;

import android.media.SoundPool;

/**
 * Called once for each sample loaded in initSoundPool.
 */
public class LivenessActivity$8 implements SoundPool.OnLoadCompleteListener {
    public LivenessActivity this$0;

    public LivenessActivity$8(LivenessActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        Integer main = this$0.poolMap.get("main");
        if (status == 0 && main != null && sampleId == main) {
            this$0.isLoadmain = true;
            // The opening prompt was asked for before it had loaded.
            if (this$0.isPlayMain && !this$0.isSetResult && !this$0.isFinishing()) {
                LivenessActivity.playMainPrompt(this$0);
            }
        }
    }
}
