/*
 * Counts down three seconds, ticking each second. When it ends it reports a failed request only if
 * router.timeoutTimer is still set, meaning no network callback has answered first, and then
 * clears the field.
 */
package com.unicom.xiaowo.login.network;

import android.os.CountDownTimer;

/**
 * 超时处理：开始申请网络3秒后仍未获得结果则认为超时
 */
final class TimeoutTimer extends CountDownTimer {
    private NetworkRouter router;
    private ConnectResultListener listener;
    public TimeoutTimer(NetworkRouter router, ConnectResultListener listener) {
        super(3 * 1000, 1000);
        this.router = router;
        this.listener = listener;
    }

    @Override
    public final void onFinish() {//申请APN网络timer结束
        if(listener != null && router.timeoutTimer != null){//网络请求任务仍旧有引用对象在等待结果返回
            listener.onResult(false, null);//通知连接网络超时
        }
        router.timeoutTimer = null;//释放引用对象
    }
    @Override
    public final void onTick(long millisUntilFinished) {//无需处理每秒回调

    }
}
