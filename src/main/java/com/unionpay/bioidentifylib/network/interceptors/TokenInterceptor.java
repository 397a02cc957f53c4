/*
 * Keeps a valid session in front of every request except key exchange itself. intercept exchanges
 * keys first when the stored SessionInfo is missing or near expiry, and again once after an HTTP
 * 403 before retrying. tryExchangeToken runs the exchange on a trimmed client, blocks on a latch
 * until the callback or a timeout, and returns a one-slot array that stays null on success or
 * holds a ready-made error response. Because the method is synchronized, concurrent requests that
 * need a new key wait for each other instead of running parallel exchanges.
 */
package com.unionpay.bioidentifylib.network.interceptors;

import com.unionpay.bioidentifylib.base.Constants;
import com.unionpay.bioidentifylib.network.OkHttpUtils;
import com.unionpay.bioidentifylib.network.base.BaseCallback;
import com.unionpay.bioidentifylib.network.base.BaseResponse;
import com.unionpay.bioidentifylib.network.base.DataEngine;
import com.unionpay.bioidentifylib.network.base.RequestTag;
import com.unionpay.bioidentifylib.network.bean.response.SessionInfo;
import com.unionpay.facepay.utils.GsonUtils;
import com.unionpay.facepay.utils.UPLogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

/**
 *
 * 统一处理Token errorCode
 */
public class TokenInterceptor implements Interceptor {

    /**
     * Built lazily by getExchangeClient and reused afterwards; it is only written inside the
     * synchronized tryExchangeToken.
     */
    public OkHttpClient mExchangeClient;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read before the exchange below; this local value is not refreshed afterwards.
        SessionInfo session = DataEngine.getInstance().getSessionInfo();

        // 如果是密钥交换请求本身的话，不用处理直接放过
        if (isKeyExchangeRequest(((RealInterceptorChain) chain).request())) {
            // The exchange client keeps this interceptor, so this early return is what stops a key
            // exchange from triggering another exchange.
            return ((RealInterceptorChain) chain).proceed(((RealInterceptorChain) chain).request());
        }

        // 先判断是否过期
        if (session == null || !session.isTokeValid()) {

            UPLogUtil.w("BioIdentify", "秘钥为空或本地过期触发：" + session);

            // 重新交换秘钥
            Response[] responses = tryExchangeToken(((RealInterceptorChain) chain).request().url().toString());
            // A null slot means the exchange succeeded, or the wait was interrupted, and the
            // original request goes ahead.
            Response response = responses[0];

            // 如果拿到了错误则直接返回（告诉上层失败）
            if (response != null) {
                return response;
            }
        }

        // 执行请求
        Response response = ((RealInterceptorChain) chain).proceed(((RealInterceptorChain) chain).request());

        // A 403 leads to exactly one new exchange and one retry; the retried response is returned
        // whatever its code.
        if (response.code() == 403) {
            UPLogUtil.w("BioIdentify", "http 403");

            // 重来一遍，可能中间出了什么错误
            Response[] responses = tryExchangeToken(((RealInterceptorChain) chain).request().url().toString());
            Response tempResponse = responses[0];
            if (tempResponse != null) {
                return tempResponse;
            } else {
                // The exchange succeeded, so the same request is sent again.
                return ((RealInterceptorChain) chain).proceed(((RealInterceptorChain) chain).request());
            }
        }

        return response;
    }

    /**
     * tag is the URL of the waiting request; it is only used to build the timeout error response.
     */
    private synchronized Response[] tryExchangeToken(String tag) {

        // Cancels any in-flight exchange tagged KEY_EXCHANGE before this one starts.
        OkHttpUtils.getInstance().cancelRequest(RequestTag.Type.KEY_EXCHANGE);

        final Response[] responses = new Response[1];
        final CountDownLatch latch = new CountDownLatch(1);
        // Set by either callback after it counts down, so that the check below can tell whether
        // the callback has already run.
        final AtomicBoolean instanceLock = new AtomicBoolean(false);

        OkHttpUtils.getInstance().exchangeToken(getExchangeClient(), new BaseCallback<SessionInfo>(SessionInfo.class) {
            @Override
            public void onSuccess(Call call, SessionInfo response) {
                // The SessionInfo passed to onSuccess is not used here; leaving responses[0] null
                // is the success signal.
                synchronized (instanceLock) {
                    UPLogUtil.d("BioIdentify", "intercept token exchange success");

                    latch.countDown();

                    instanceLock.set(true);
                }
            }

            @Override
            public void onFail(Call call, String code, String msg) {
                synchronized (instanceLock) {
                    UPLogUtil.d("BioIdentify", "intercept token exchange fail:" + msg);


                    // The failure is wrapped as an HTTP 200 whose JSON body carries the exchange's
                    // code and msg, so the caller sees a normal response with an error code.
                    final Response response = new Response.Builder()
                            .request(call.request())
                            .protocol(Protocol.HTTP_1_1)
                            .code(200)
                            .message("")
                            .body(ResponseBody.create(MediaType.parse("application/json"), GsonUtils.toJson(new BaseResponse<>(code, msg))))
                            .build();

                    responses[0] = response;

                    latch.countDown();

                    instanceLock.set(true);
                }
            }
        }, true);

        // When the callback has already fired, for example synchronously inside exchangeToken, the
        // latch is already down and the wait is skipped.
        if (!instanceLock.get()) {

            UPLogUtil.d("BioIdentify", "wait to key exchange finished");

            try {
                // 最长等待 MAX_EXCHANGE_WAIT，超时按交换密钥失败处理
                if (!latch.await(Constants.MAX_EXCHANGE_WAIT, TimeUnit.MILLISECONDS)) {
                    // On timeout, the call fails with KEY_EXCHANGE_ERROR in the same 200-with-JSON
                    // form, tied to a request rebuilt from the original URL.
                    responses[0] = new Response.Builder()
                            .request(new Request.Builder().url(tag).build())
                            .protocol(Protocol.HTTP_1_1)
                            .code(200)
                            .message("")
                            .body(ResponseBody.create(MediaType.parse("application/json"),
                                    GsonUtils.toJson(new BaseResponse<>(Constants.ResPair.KEY_EXCHANGE_ERROR.code,
                                            Constants.ResPair.KEY_EXCHANGE_ERROR.msg))))
                            .build();
                }
            } catch (InterruptedException e) {
                // After an interrupt the slot may still be null, which intercept treats like a
                // success.
                e.printStackTrace();
            }
        }

        return responses;
    }

    /**
     * 只保留已注册的interceptor中排在自己之后的那些（去掉自己及之前的）
     *
     * @return 用以交换秘钥的client
     */
    private OkHttpClient getExchangeClient() {
        // The copy is made from the shared client's interceptor list, so the copy's interceptors
        // are fixed when it is first built.
        if (mExchangeClient == null) {

            List<Interceptor> originList = new ArrayList<>(OkHttpUtils.getInstance().getClient().interceptors());

            Iterator<Interceptor> iterator = originList.iterator();

            // The loop stops when next() returns this interceptor, without removing it, so the
            // list keeps this interceptor and every one after it; if this interceptor is absent,
            // the list ends up empty.
            while (iterator.hasNext() && iterator.next() != this) {
                iterator.remove();
            }

            OkHttpClient.Builder builder = OkHttpUtils.getInstance().getClient().newBuilder();

            // The builder starts with the shared client's interceptors, so they are cleared before
            // the trimmed list is added back in order.
            builder.interceptors().clear();

            for (Interceptor interceptor : originList) {
                builder.addInterceptor(interceptor);
            }

            mExchangeClient = builder.build();
        }

        return mExchangeClient;
    }


    private boolean isKeyExchangeRequest(Request request) {
        // The match is an exact string comparison of the full URL, so a different query string or
        // a trailing slash will not match.
        return Constants.URL.KEY_EXCHANGE.equals(request.url().toString());
    }
}
