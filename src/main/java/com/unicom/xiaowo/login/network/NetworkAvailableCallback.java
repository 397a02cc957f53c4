/*
 * Passes on the cellular network that NetworkRouter.requestNetwork asked for, but only while the
 * router's timeoutTimer is still set. Clearing that field here marks the request as answered, so a
 * callback arriving after the timeout has fired or after release reports nothing.
 */
package com.unicom.xiaowo.login.network;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * 网络请求结果回调
 */
final class NetworkAvailableCallback extends ConnectivityManager.NetworkCallback {
    private NetworkRouter router;//网络请求管理器对象
    private ConnectResultListener listener;//网络请求结果监听对象
    NetworkAvailableCallback(NetworkRouter router, ConnectResultListener listener) {
        super();
        this.router = router;
        this.listener = listener;
    }

    @Override
    public final void onAvailable(Network network) {//网络回调结果成功
        super.onAvailable(network);
        try {
            if(router.timeoutTimer != null){//取消超时计时器
                router.timeoutTimer.cancel();
                router.timeoutTimer = null;
                if (listener != null) {//通知网络请求成功回调结果
                    listener.onResult(true, network);
                }
            }
        } catch (Exception e) {
            // Any exception while cancelling the timer or notifying the listener is reported as a
            // failed request with no network.
            if (listener != null) {
                listener.onResult(false, null);//返回错误结果
            }
        }
    }
}
