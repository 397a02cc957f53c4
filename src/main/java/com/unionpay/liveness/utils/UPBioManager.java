/*
 * commonFaceCollect registers the listener with UPDataEngine and turns the comma-separated action
 * group into Bulider's action list. It then starts LivenessActivity with the serial, environment,
 * sound and retry extras. The launch goes through runOnUiThread, so the caller may be on any
 * thread, and it runs at once when the caller is already on the UI thread.
 */
package com.unionpay.liveness.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.unionpay.liveness.data.bean.CommonFaceCollectParam;
import com.unionpay.liveness.data.bean.UPDataEngine;
import com.unionpay.liveness.listener.IFaceCollectListener;
import com.unionpay.liveness.ui.LivenessActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the face collection: keeps the listener and the action settings, and starts
 * LivenessActivity, which reports to the listener.
 */
public class UPBioManager {
    private final Activity activity;
    /**
     * Server environment handed to the native bridge.
     */
    private int configure;

    private UPBioManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a new manager, so setConfigure must be called on the same instance that then
     * starts the collection; otherwise configure is 0.
     */
    public static UPBioManager with(Activity activity) {
        return new UPBioManager(activity);
    }

    public void setConfigure(int configure) {
        this.configure = configure;
    }

    public void commonFaceCollect(Activity activity, CommonFaceCollectParam param, IFaceCollectListener listener) {
        UPDataEngine.getInstance().setListener(listener);
        List<Integer> actions = new ArrayList<>();
        if (!TextUtils.isEmpty(param.getActionGroup())) {
            // Blank entries are skipped, so "1000, 1004,,1005" gives [1000, 1004, 1005]; a
            // non-numeric entry throws NumberFormatException after the listener is set and before
            // anything starts.
            for (String code : param.getActionGroup().split(",")) {
                if (!TextUtils.isEmpty(code.trim())) {
                    actions.add(Integer.valueOf(code.trim()));
                }
            }
        }
        // With an empty group, the Bulider values from an earlier call, or the defaults, stay;
        // otherwise every given action is used in one attempt.
        if (!actions.isEmpty()) {
            Bulider.totalLiveList = actions;
            Bulider.execLiveCount = actions.size();
        }
        // A null activity argument falls back to the one given to with().
        final Intent intent = new Intent(activity == null ? this.activity : activity, LivenessActivity.class);
        intent.putExtra(LivenessActivity.TRANS_INDEX, param.getBioSn());
        intent.putExtra(LivenessActivity.CONFIG_ENV, configure);
        intent.putExtra(LivenessActivity.SOUND_NOTICE, param.isSoundOn());
        intent.putExtra(LivenessActivity.MAX_LIVENESS_RETRYIES, param.getMaxRetryTimes());
        final Activity starter = activity == null ? this.activity : activity;
        // Called from a worker thread by the real-name screen.
        starter.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                starter.startActivity(intent);
            }
        });
    }
}
