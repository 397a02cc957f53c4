package com.unionpay.tsm.ese.oma;

import android.content.Context;

import com.unionpay.tsm.se.SeChannel;

/**
 * Process-wide holder of the shared SeChannel. It is created on first request and reused until
 * destroy.
 */
public enum ESEMediaEngineManager {
    INSTANCE;

    private ESEMediaEngineManager() {
    }

    public SeChannel mediaEngine;

    public synchronized SeChannel getMediaEngine(Context context) {
        if (null == mediaEngine) {
            mediaEngine = com.android.tools.r8.b.a(context);
        }
        return mediaEngine;
    }

    /**
     * Only drops the reference. The engine itself is neither closed nor released here.
     */
    public synchronized void destroy() {
        if (null != mediaEngine) {
            mediaEngine = null;
        }
    }

}
