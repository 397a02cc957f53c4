/*
 * Sends the anti-hack result upload, the video check and the key exchange through the shared
 * OkHttpUtils instance, and relays each outcome to one BioIdentifyCallback together with a
 * RequestTag.Type and a request id. The caller's id travels on the OkHttp request as its tag and
 * is read back from the Call in getRequestId, so the listener can match a response to the request
 * that caused it. Handlers read mCallback only when a response arrives, so setCallback must run
 * before responses come back, and replacing it redirects replies that are still pending.
 */
package com.unionpay.bioidentifylib;

import com.unionpay.bioidentifylib.base.Constants;
import com.unionpay.bioidentifylib.network.OkHttpUtils;
import com.unionpay.bioidentifylib.network.base.BaseCallback;
import com.unionpay.bioidentifylib.network.base.BaseRequest;
import com.unionpay.bioidentifylib.network.base.BioIdentifyCallback;
import com.unionpay.bioidentifylib.network.base.RequestTag;
import com.unionpay.bioidentifylib.network.bean.request.AntiHackRequest;
import com.unionpay.bioidentifylib.network.bean.request.CheckVideoRequest;
import com.unionpay.bioidentifylib.network.bean.response.AntiHackResponse;
import com.unionpay.bioidentifylib.network.bean.response.CheckVideoResponse;
import com.unionpay.bioidentifylib.network.bean.response.SessionInfo;
import com.unionpay.facepay.utils.UPLogUtil;

import okhttp3.Call;

public class BioIdentifyNetwork {
    /**
     * Read at response time by every handler; while it is null, results and failures are dropped
     * without notice.
     */
    public BioIdentifyCallback mCallback;

    /**
     * 反作弊上传检测结果
     */
    public void antiHack(AntiHackRequest request, int requestId) {
        UPLogUtil.d(Constants.LOG_TAG, "send anti hack request: " + request.toString());
        // The payload is wrapped in a BaseRequest before serialization, and the tag built from
        // requestId is what getRequestId later returns to the listener.
        OkHttpUtils.getInstance().postObject(Constants.URL.ANTI_HACK,
                new BaseRequest<>(request),
                new BaseCallback<AntiHackResponse>(AntiHackResponse.class) {
                    @Override
                    public void onSuccess(Call call, AntiHackResponse response) {
                        if (mCallback != null) {
                            mCallback.onResponse(RequestTag.Type.ANTI_HACK, response, getRequestId(call));
                        }
                    }

                    @Override
                    public void onFail(Call call, String code, String msg) {
                        if (mCallback != null) {
                            mCallback.onFail(RequestTag.Type.ANTI_HACK, code, msg, getRequestId(call));
                        }
                    }
                },
                RequestTag.ANTI_HACK(requestId)
        );
    }

    /**
     * 检查视频内容
     */
    public void checkVideo(CheckVideoRequest request, int requestId) {
        // Only a fixed message is logged here, not the request body as in antiHack.
        UPLogUtil.d(Constants.LOG_TAG, "send checkVideo request");
        OkHttpUtils.getInstance().postObject(Constants.URL.BIO_VIDEO_CHECK,
                new BaseRequest<>(request),
                new BaseCallback<CheckVideoResponse>(CheckVideoResponse.class) {
                    @Override
                    public void onSuccess(Call call, CheckVideoResponse response) {
                        if (mCallback != null) {
                            mCallback.onResponse(RequestTag.Type.CHECK_VIDEO, response, getRequestId(call));
                        }
                    }

                    @Override
                    public void onFail(Call call, String code, String msg) {
                        if (mCallback != null) {
                            mCallback.onFail(RequestTag.Type.CHECK_VIDEO, code, msg, getRequestId(call));
                        }
                    }
                },
                RequestTag.CHECK_VIDEO(requestId)
        );
    }

    /**
     * 密钥交换
     */
    public void keyExchange() {
        // Delegates to OkHttpUtils.exchangeToken(callback), which stores the SessionInfo in
        // DataEngine before these handlers run; the id reported is the random one OkHttpUtils put
        // on the key-exchange tag, not one chosen by the caller.
        OkHttpUtils.getInstance().exchangeToken(new BaseCallback<SessionInfo>(SessionInfo.class) {
            @Override
            public void onSuccess(Call call, SessionInfo response) {
                // Reached only for a non-null response, because OkHttpUtils forwards success only
                // when the parsed SessionInfo is not null.
                if (mCallback != null) {
                    mCallback.onResponse(RequestTag.Type.KEY_EXCHANGE, response, getRequestId(call));
                }
            }

            @Override
            public void onFail(Call call, String code, String msg) {
                if (mCallback != null) {
                    mCallback.onFail(RequestTag.Type.KEY_EXCHANGE, code, msg, getRequestId(call));
                }
            }
        });
    }

    /**
     * Recovers the id from the OkHttp request tag; returns -1 when the tag is missing or is not a
     * RequestTag.
     */
    private int getRequestId(Call call) {
        Object tagObj = call.request().tag();
        if (tagObj instanceof RequestTag) {
            return ((RequestTag) tagObj).getId();
        }
        return -1;
    }

    public void setCallback(BioIdentifyCallback callback) {
        this.mCallback = callback;
    }
}
