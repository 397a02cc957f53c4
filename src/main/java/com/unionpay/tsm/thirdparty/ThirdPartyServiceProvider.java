/*
 * Runs a blocking local phone-number check through an external operators SDK and returns the
 * outcome in a Bundle. checkPhoneNumber builds a request from the device IPv4, the phone number
 * and the host package, then starts the asynchronous SDK call. It waits up to 5 seconds on a latch
 * that either callback releases. The callbacks parse the SDK's JSON into BaseVerifyPhoneResult and
 * write errCode, errDesc, isVerify and verifyMsg into a separate bundle. That bundle is merged
 * into the result only when the wait succeeds. errCode THIRD_PARTY_SDK_0001 marks empty or
 * unparseable SDK data, 0002 an SDK call that throws or an interrupted wait, and 0003 a timeout.
 */
package com.unionpay.tsm.thirdparty;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvodor.operators.sdk.OperatorsCallback;
import com.solvodor.operators.sdk.UnionPayManageHelper;
import com.google.gson.reflect.TypeToken;
import com.unionpay.tsm.data.io.thirdparty.verifyphone.BaseVerifyPhoneResult;
import com.unionpay.tsm.data.io.thirdparty.verifyphone.VerifyPhoneResultData;
import com.unionpay.tsm.data.param.UPAddonCheckUserPhoneNumber;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.UPTsmMessageFactory;
import com.unionpay.tsm.utils.UPTsmUtils;

import java.lang.reflect.Type;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 第三方服务实现
 */
public class ThirdPartyServiceProvider implements ThirdPartyProvider {

    /**
     * Blocks the calling thread for up to 5 seconds; the returned bundle always contains
     * phoneNumber.
     */
    public Bundle checkPhoneNumber(Context context, final UPAddonCheckUserPhoneNumber param) {
        Logger.debugWithTag("checkPhoneNumber", "ThirdPartyServiceProvider");

        final Bundle results = new Bundle();
        results.putString("phoneNumber", param.getPhoneNumber());

        // Count 1, so whichever callback arrives first releases the wait.
        final CountDownLatch latch = new CountDownLatch(1);
        // Kept apart from results so a callback that arrives after the timeout writes only here
        // and never changes the returned bundle.
        final Bundle sdkResults = new Bundle();
        OperatorsCallback callback = new OperatorsCallback() {

            @Override
            public void onFailed(String s) {
                Logger.debug("checkUserPhoneError " + s);
                putFailureResult(sdkResults, s);
                latch.countDown();
            }

            @Override
            public void onSuccess(String s) {
                Logger.debug("checkUserPhoneSuccess " + s);
                putSuccessResult(sdkResults, s);
                latch.countDown();
            }
        };

        // 获取参数
        String phoneNumber = param.getPhoneNumber();
        String packageNmae = param.getHostPackageName();
        // 获取IP
        String ipv4 = UPTsmUtils.getIPv4Address(context);
        String ipv4r = UPTsmUtils.replaceIPv4To12Number(ipv4);
        // A missing address or any result that is not exactly 12 characters falls back to twelve
        // zeros, so the request always carries a 12-character value.
        if (TextUtils.isEmpty(ipv4r) || ipv4r.length() != 12) {
            ipv4r = "000000000000";
        }
        Logger.debug("ipv4 address is " + ipv4);

        String checkPhoneParam = UPTsmMessageFactory.requestCheckPhoneNumber(ipv4r, phoneNumber, packageNmae);

        Logger.debug("get check phone number param: " + checkPhoneParam);

        // Catches Throwable, including errors, and returns at once without waiting on the latch.
        try {
            UnionPayManageHelper.getInstance(context).localPhoneNumberAuth(checkPhoneParam, callback);
        } catch (Throwable e) {
            results.putString("errCode", "THIRD_PARTY_SDK_0002");
            return results;
        }

        // 等待响应
        try {
            // await returns false when 5 seconds pass without either callback counting down.
            if (!latch.await(5L, TimeUnit.SECONDS)) {
                Logger.debug("checkPhoneNumber timeout " + param.getPhoneNumber());
                results.putString("errCode", "THIRD_PARTY_SDK_0003");
            } else {
                // Copies the callback's keys: errCode is "0000" or the SDK's own respCode, or
                // THIRD_PARTY_SDK_0001 when parsing failed.
                results.putAll(sdkResults);
            }
        } catch (InterruptedException e) {
            results.putString("errCode", "THIRD_PARTY_SDK_0002");
            e.printStackTrace();
        }

        return results;
    }

    /**
     * Marks SDK data that is empty or could not be parsed.
     */
    public final void putSdkError(Bundle results) {
        results.putString("errCode", "THIRD_PARTY_SDK_0001");
    }

    /**
     * A failure callback still carries JSON; its respCode and respMsg become errCode and errDesc.
     * A null bundle is ignored.
     */
    public final void putFailureResult(Bundle results, String data) {
        if (results == null) {
            return;
        }

        if (TextUtils.isEmpty(data)) {
            // SDK返回的数据为空
            putSdkError(results);
            return;
        }

        // 解析json
        Type type = new TypeToken<BaseVerifyPhoneResult<VerifyPhoneResultData>>() {}.getType();
        BaseVerifyPhoneResult result = (BaseVerifyPhoneResult) UPTsmUtils.fromJson(data, type);
        if (result == null) {
            Logger.debug("verifyPhone error Result is null");
            // SDK返回的数据解析失败
            putSdkError(results);
            return;
        }

        results.putString("errCode", result.getRespCode());
        results.putString("errDesc", result.getRespMsg());
    }

    /**
     * Reports success only when the JSON parses and its data has non-empty isVerify and verifyMsg;
     * otherwise it writes THIRD_PARTY_SDK_0001.
     */
    public final void putSuccessResult(Bundle results, String data) {
        if (results == null) {
            return;
        }

        if (TextUtils.isEmpty(data)) {
            // SDK返回的数据为空
            putSdkError(results);
            return;
        }

        // 解析json
        Type type = new TypeToken<BaseVerifyPhoneResult<VerifyPhoneResultData>>() {}.getType();
        BaseVerifyPhoneResult result = (BaseVerifyPhoneResult) UPTsmUtils.fromJson(data, type);
        if (result == null) {
            // SDK返回的数据解析失败
            putSdkError(results);
            return;
        }

        VerifyPhoneResultData data2 = (VerifyPhoneResultData) result.getData();
        if (data2 == null || TextUtils.isEmpty(data2.getIsVerify())
                                || TextUtils.isEmpty(data2.getVerifyMsg())) {
            // SDK返回的数据解析失败，data 映射为空 或 isVerify关键字取不到 或 verifyMsg关键字取不到
            putSdkError(results);
            return;
        }

        // "0000" is set here, whatever respCode the SDK sent; only errDesc comes from the
        // response.
        results.putString("errCode", "0000");
        results.putString("errDesc", result.getRespMsg());
        results.putString("isVerify", data2.getIsVerify());
        results.putString("verifyMsg", data2.getVerifyMsg());
    }
}
