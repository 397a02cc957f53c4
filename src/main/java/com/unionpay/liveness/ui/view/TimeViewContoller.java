package com.unionpay.liveness.ui.view;

import android.os.Handler;
import android.os.Looper;

/**
 * Drives the visible countdown of one action: reports the seconds left once a second, then the end.
 */
public class TimeViewContoller {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CallBack mCallBack;
    private int mLeft;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mCallBack == null) {
                return;
            }
            if (mLeft > 0) {
                mCallBack.onCurrentTime(mLeft);
                mLeft--;
                mHandler.postDelayed(this, 1000L);
            } else {
                mCallBack.onTimeEnd();
            }
        }
    };

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
        if (callBack == null) {
            mHandler.removeCallbacks(mTick);
        }
    }

    public void start(int seconds) {
        mHandler.removeCallbacks(mTick);
        mLeft = seconds;
        mTick.run();
    }

    public void hide() {
        mHandler.removeCallbacks(mTick);
    }

    public interface CallBack {
        void onCurrentTime(float currentTime);

        void onTimeEnd();
    }
}
