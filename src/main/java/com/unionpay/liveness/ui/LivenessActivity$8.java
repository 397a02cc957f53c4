package com.unionpay.liveness.ui;

import android.media.SoundPool;

import com.bangcle.andJni.JniLib1630890572;

/**
 * Called once for each sample loaded in initSoundPool.
 */
public class LivenessActivity$8 implements SoundPool.OnLoadCompleteListener {
    public LivenessActivity this$0;

    public LivenessActivity$8(LivenessActivity activity) {
        JniLib1630890572.cV(this, activity, 80);
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        JniLib1630890572.cV(this, soundPool, sampleId, status, 79);
    }
}
