/*
 * Keeps one OkHttpClient with 30-second timeouts, a custom hostname verifier and three
 * interceptors, and sends JSON bodies as asynchronous POSTs tagged with a RequestTag. The tag lets
 * cancelRequest find calls by type and lets callers recover the request id. Key exchange is itself
 * a POST to the KEY_EXCHANGE URL; on success the SessionInfo is saved in DataEngine before the
 * caller's callback runs. The instance's Random supplies the ids for key-exchange tags.
 */
package com.unionpay.bioidentifylib.network;

import com.unionpay.bioidentifylib.base.Constants;
import com.unionpay.bioidentifylib.network.base.BaseCallback;
import com.unionpay.bioidentifylib.network.base.DataEngine;
import com.unionpay.bioidentifylib.network.base.JsonRequestBody;
import com.unionpay.bioidentifylib.network.base.RequestTag;
import com.unionpay.bioidentifylib.network.bean.request.KeyExchangeRequest;
import com.unionpay.bioidentifylib.network.bean.response.SessionInfo;
import com.unionpay.bioidentifylib.network.interceptors.AESInterceptor;
import com.unionpay.bioidentifylib.network.interceptors.TokenInterceptor;
import com.unionpay.bioidentifylib.network.interceptors.TransTokenInterceptor;
import com.unionpay.facepay.utils.GsonUtils;
import com.unionpay.facepay.utils.UPLogUtil;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtils {
    public static OkHttpUtils sInstance;
    public OkHttpClient mClient;
    public Random mRandom;

    public OkHttpUtils() {
        // Seeded with the current time and used only to pick key-exchange tag ids.
        mRandom = new Random(System.currentTimeMillis());
        mClient = buildClient();
    }

    private OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.hostnameVerifier(new UPHostnameVerify());
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        // OkHttp runs application interceptors in the order they are added, so an outgoing request
        // passes TokenInterceptor first and AESInterceptor last, just before the network.
        builder.addInterceptor(new TokenInterceptor());
        builder.addInterceptor(new TransTokenInterceptor());
        builder.addInterceptor(new AESInterceptor());
        return builder.build();
    }

    /**
     * Serializes with Gson and posts on the given client rather than always on mClient, so a key
     * exchange can run on a client supplied by an interceptor.
     */
    private <RequestParam, Response> void postObject(OkHttpClient client, String url,
                                                     RequestParam request, BaseCallback<Response> callback, RequestTag tag) {
        UPLogUtil.d(Constants.LOG_TAG, "url: " + url);
        String requestJson = GsonUtils.toJson(request);
        UPLogUtil.d(Constants.LOG_TAG, "post request body:" + requestJson);

        Request httpRequest = new Request.Builder().url(url)
                .method("POST", JsonRequestBody.create(requestJson.getBytes())).tag(tag).build();
        // Asynchronous: the callback runs later on an OkHttp dispatcher thread, not on the
        // caller's thread.
        client.newCall(httpRequest).enqueue(callback);
    }

    /**
     * Cancels every queued or running call on mClient whose tag has this type, whatever its id;
     * calls sent on another client handed to exchangeToken are not scanned.
     */
    public void cancelRequest(RequestTag.Type type) {
        if (mClient == null) {
            return;
        }

        for (Call call : getClient().dispatcher().queuedCalls()) {
            Object tag = call.request().tag();
            if (tag instanceof RequestTag && ((RequestTag) tag).getType() == type && !call.isCanceled()) {
                call.cancel();
            }
        }

        // Running calls are listed apart from queued ones, so both lists must be walked; a call
        // already cancelled is skipped.
        for (Call call : getClient().dispatcher().runningCalls()) {
            Object tag = call.request().tag();
            if (tag instanceof RequestTag && ((RequestTag) tag).getType() == type && !call.isCanceled()) {
                call.cancel();
            }
        }
    }

    /**
     * Sends the bytes unchanged and always on mClient.
     */
    public void post(String url, byte[] requestBytes, BaseCallback callback, RequestTag tag) {
        UPLogUtil.d(Constants.LOG_TAG, "url: " + url);

        Request httpRequest = new Request.Builder().url(url)
                .method("POST", JsonRequestBody.create(requestBytes)).tag(tag).build();
        mClient.newCall(httpRequest).enqueue(callback);
    }

    /**
     * The lock covers only building and enqueuing the call; it is released before the response
     * arrives. time is the attempt number, and both public entries pass 1.
     */
    private synchronized void exchangeToken(final OkHttpClient client, final int time, final BaseCallback<SessionInfo> callBack, Call call, final boolean
            fromInterceptor) {
        // 超过最大交换次数则直接失败
        if (time > Constants.MAX_EXCHANGE_TIMES) {
            if (callBack != null) {
                callBack.onFail(call, Constants.ResPair.EXCEED_EXCHANGE_TIMES.code, Constants.ResPair.EXCEED_EXCHANGE_TIMES.msg);
            }
            return;
        }

        // A null client falls back to mClient.
        postObject(client == null ? mClient : client, Constants.URL.KEY_EXCHANGE,
                new KeyExchangeRequest(), new BaseCallback<SessionInfo>(SessionInfo.class) {
                    @Override
                    public void onSuccess(Call call, SessionInfo response) {
                        UPLogUtil.d(Constants.LOG_TAG, "key exchange success");
                        // When the parsed response is null neither the session store nor callBack
                        // is reached, so the caller gets neither success nor failure.
                        if (response != null) {
                            DataEngine.getInstance().setSessionInfo(response);

                            if (callBack != null) {
                                callBack.onSuccess(call, response);
                            }
                        }
                    }

                    @Override
                    public void onFail(Call call, String code, String msg) {
                        UPLogUtil.d(Constants.LOG_TAG, "key exchange retry:" + (time + 1));
                        // Failures reach callBack from both entries, the interceptor's and the
                        // public exchangeToken(callback).
                        if (callBack != null) {
                            callBack.onFail(call, code, msg);
                        }
                    }
                }, RequestTag.KEY_EXCHANGE(mRandom.nextInt()));
    }

    /**
     * Double-checked creation: the second null test inside the class lock stops two threads from
     * each building an instance.
     */
    public static OkHttpUtils getInstance() {
        if (null == sInstance) {
            synchronized (OkHttpUtils.class) {
                if (null == sInstance) {
                    sInstance = new OkHttpUtils();
                }
            }
        }
        return sInstance;
    }

    public void exchangeToken(BaseCallback<SessionInfo> callback) {
        // Starts at attempt 1 on mClient with no earlier call.
        exchangeToken(null, 1, callback, null, false);
    }

    public void exchangeToken(OkHttpClient client, BaseCallback<SessionInfo> callBack, boolean fromInterceptor) {
        // Used from interceptors: the exchange runs on the client they pass in.
        exchangeToken(client, 1, callBack, null, true);
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    /**
     * Serializes the object with Gson and goes through post, so it always uses mClient.
     */
    public <Request, Response> void postObject(String url, Request requestObj, BaseCallback<Response> callback, RequestTag tag) {
        post(url, GsonUtils.toJson(requestObj).getBytes(), callback, tag);
    }
}
