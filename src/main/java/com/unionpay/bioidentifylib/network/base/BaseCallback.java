/*
 * Adapts OkHttp's Callback into two abstract outcomes: onSuccess with the decoded payload, or
 * onFail with a code and message. A transport IOException goes through onException, which a
 * subclass may override, and is reported as the NETWORK_MAIN_ERROR pair. A received body is parsed
 * into a BaseResponse wrapping mResClazz, and its code picks the branch. Both OkHttp entry points
 * are final, so every subclass keeps this routing.
 */
package com.unionpay.bioidentifylib.network.base;

import com.unionpay.bioidentifylib.base.Constants;
import com.unionpay.facepay.utils.GsonUtils;
import com.unionpay.facepay.utils.UPLogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseCallback<T> implements Callback {

    public static final String TAG = "BaseCallback";
    /**
     * The concrete class of the data payload, passed to the parser because the generic T is erased
     * at runtime.
     */
    public final Class<T> mResClazz;

    public BaseCallback(Class<T> resClazz) {
        mResClazz = resClazz;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        onException(call, e);
    }

    public void onException(Call call, IOException e) {
        UPLogUtil.d("BioIdentify", "Request " + call.request().url() + " exception:" + e);
        Constants.ResPair pair = Constants.ResPair.NETWORK_MAIN_ERROR;
        onFail(call, pair.code, pair.msg);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // With no response or no body, the method returns without calling either onSuccess or
        // onFail.
        if (response == null || response.body() == null) {
            return;
        }

        String resultStr = response.body().string();
        BaseResponse<T> res;
        try {
            // Any parse exception, such as malformed JSON, is reported as the INTERNAL_ERROR pair
            // rather than thrown back to OkHttp.
            res = GsonUtils.getGenericFromJson(resultStr, BaseResponse.class, mResClazz);
        } catch (Exception e) {
            UPLogUtil.e("BioIdentify", e.toString());
            Constants.ResPair pair = Constants.ResPair.INTERNAL_ERROR;
            onFail(call, pair.code, pair.msg);
            return;
        }

        if (res != null) {
            switch (res.getCode()) {
                // Only the code "0000" counts as success. For example, a body with code "1001"
                // reaches onFail with that code and its msg; a missing code becomes "" through
                // getCode and also goes to onFail.
                case "0000":
                    onSuccess(call, res.getData());
                    break;
                default:
                    onFail(call, res.getCode(), res.getMsg());
                    break;
            }
        } else {
            // If parsing yields null, the HTTP status number and reason phrase are passed as the
            // code and message.
            onFail(call, String.valueOf(response.code()), response.message());
        }
    }

    public abstract void onFail(Call call, String code, String msg);

    public abstract void onSuccess(Call call, T response);
}
