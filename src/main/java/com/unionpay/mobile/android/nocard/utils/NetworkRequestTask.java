/*
 * Runnable that, when run, sends the stored string's bytes to the stored URL as a NetRequest
 * executed by the context's shared RequestQueue.
 */
package com.unionpay.mobile.android.nocard.utils;

import android.content.Context;

import com.unionpay.mobile.android.net.NetRequest;
import com.unionpay.mobile.android.net.RequestQueue;

final class NetworkRequestTask implements Runnable {
    final String url;
    final String data;
    final Context context;

    NetworkRequestTask(String url, String data, Context context) {
        this.url = url;
        this.data = data;
        this.context = context;
    }

    @Override
    public final void run() {
        // getBytes uses the platform default charset, and a null data field throws
        // NullPointerException here.
        NetRequest request = new NetRequest(1, url, data.getBytes());
        RequestQueue.getInstance(context).execute(request);
    }
}
