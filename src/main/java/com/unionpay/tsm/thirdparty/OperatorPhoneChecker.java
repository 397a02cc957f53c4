/*
 * Asks an operator SDK to verify a phone number and turns its asynchronous answer into a Bundle
 * returned synchronously. checkPhoneNumber builds a request string from a device IP form, the
 * number and the host package name. It passes that string and a callback to localPhoneNumberAuth,
 * then blocks on a one-count latch until a callback fires or the timeout passes. The success and
 * failure callbacks parse the JSON reply into the shared Bundle. A thrown call, an interrupted
 * wait and a timeout each write their own error code instead.
 */
package com.unionpay.tsm.thirdparty;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.solvodor.operators.sdk.OperatorsCallback;
import com.solvodor.operators.sdk.UnionPayManageHelper;
import com.unionpay.tsm.data.io.thirdparty.verifyphone.BaseVerifyPhoneResult;
import com.unionpay.tsm.data.io.thirdparty.verifyphone.VerifyPhoneResultData;
import com.unionpay.tsm.data.param.UPAddonCheckUserPhoneNumber;
import com.unionpay.tsm.utils.ResultConstants;
import com.unionpay.tsm.utils.TsmLogger;
import com.unionpay.tsm.utils.UPTsmMessageFactory;
import com.unionpay.tsm.utils.UPTsmUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class OperatorPhoneChecker implements PhoneNumberChecker {
    /**
     * When the IP cannot be read, or its converted form is not exactly cardNumberLength characters
     * long, the default value is sent in its place.
     */
    private String buildPhoneCheckMessage(Context misc, String phoneNumber, String partner_id) {
        String iPv4Address = UPTsmUtils.getIPv4Address(misc);
        String requestIP = UPTsmUtils.replaceIPv4To12Number(iPv4Address);
        if (TextUtils.isEmpty(requestIP) || requestIP.length() != ResultConstants.VerifyConstants.cardNumberLength) {
            requestIP = ResultConstants.VerifyConstants.defaultCardNumber;
        }
        TsmLogger.debug("ipv4 address is " + iPv4Address);
        return UPTsmMessageFactory.requestCheckPhoneNumber(requestIP, phoneNumber, partner_id);
    }

    private void setDefaultResult(Bundle bundle) {
        bundle.putString(ResultConstants.errCodeKey, ResultConstants.thirdPartySdkCode1);
    }

    /**
     * Handles the success callback. The reply counts as a success only when it parses and its data
     * holds non-empty isVerify and verifyMsg. Any gap writes the default code 1 and no verify
     * fields. A null bundle leaves nothing written.
     */
    private void parseVerifyResult(Bundle bundle, String checkPhoneResult) {
        if (bundle != null) {
            if (TextUtils.isEmpty(checkPhoneResult)) {
                setDefaultResult(bundle);
                return;
            }
            BaseVerifyPhoneResult<VerifyPhoneResultData> dataResult = (BaseVerifyPhoneResult) UPTsmUtils.fromJson(checkPhoneResult, new TypeToken<BaseVerifyPhoneResult<VerifyPhoneResultData>>() {
            }.getType());
            if (dataResult == null) {
                setDefaultResult(bundle);
                return;
            }
            VerifyPhoneResultData data = (VerifyPhoneResultData) dataResult.getData();
            if (data == null || TextUtils.isEmpty(data.getIsVerify()) || TextUtils.isEmpty(data.getVerifyMsg())) {
                setDefaultResult(bundle);
                return;
            }
            bundle.putString(ResultConstants.errCodeKey, ResultConstants.successCode);
            bundle.putString(ResultConstants.errDescKey, dataResult.getRespMsg());
            bundle.putString(ResultConstants.VerifyConstants.isVerifyKey, data.getIsVerify());
            bundle.putString(ResultConstants.VerifyConstants.verifyMsgKey, data.getVerifyMsg());
        }
    }

    private void setErrorResult(Bundle bundle) {
        bundle.putString(ResultConstants.errCodeKey, ResultConstants.thirdPartySdkCode2);
    }

    /**
     * Handles the failure callback by copying the reply's own respCode and respMsg into the
     * bundle, so the caller sees the remote error. An empty or unparseable reply falls back to
     * code 1.
     */
    private void parseResultCode(Bundle bundle, String checkPhoneResult) {
        if (bundle != null) {
            if (TextUtils.isEmpty(checkPhoneResult)) {
                setDefaultResult(bundle);
                return;
            }
            BaseVerifyPhoneResult<VerifyPhoneResultData> dataResult = (BaseVerifyPhoneResult) UPTsmUtils.fromJson(checkPhoneResult, new TypeToken<BaseVerifyPhoneResult<VerifyPhoneResultData>>() {
            }.getType());
            if (dataResult == null) {
                TsmLogger.debug("verifyPhone error Result is null");
                setDefaultResult(bundle);
                return;
            }
            bundle.putString(ResultConstants.errCodeKey, dataResult.getRespCode());
            bundle.putString(ResultConstants.errDescKey, dataResult.getRespMsg());
        }
    }

    private void setTimeoutResult(Bundle bundle) {
        bundle.putString(ResultConstants.errCodeKey, ResultConstants.thirdPartySdkCode3);
    }

    @Override
    public Bundle checkPhoneNumber(Context misc, UPAddonCheckUserPhoneNumber param) {
        TsmLogger.debug("checkPhoneNumber", "ThirdPartyServiceProvider");
        Bundle bundle = new Bundle();
        bundle.putString(ResultConstants.VerifyConstants.phoneNumberKey, param.getPhoneNumber());
        // Whichever callback runs counts this down once, which releases the wait below.
        final CountDownLatch latch = new CountDownLatch(1);
        final Bundle bundle2 = bundle;
        OperatorsCallback operatorsCallback = new OperatorsCallback() {
            @Override
            public void onSuccess(String s) {
                TsmLogger.debug("checkUserPhoneSuccess " + s);
                OperatorPhoneChecker.this.parseVerifyResult(bundle2, s);
                latch.countDown();
            }

            @Override
            public void onFailed(String s) {
                TsmLogger.debug("checkUserPhoneError " + s);
                OperatorPhoneChecker.this.parseResultCode(bundle2, s);
                latch.countDown();
            }
        };
        // The host package name is sent as the partner id.
        String checkPhoneResult = buildPhoneCheckMessage(misc, param.getPhoneNumber(), param.getHostPackageName());
        TsmLogger.debug("get check phone number param: " + checkPhoneResult);
        try {
            UnionPayManageHelper.getInstance(misc).localPhoneNumberAuth(checkPhoneResult, operatorsCallback);
        } catch (Throwable th) {
            setErrorResult(bundle);
            return bundle;
        }
        try {
            // await returns false when timeoutSeconds pass with no callback. The bundle then gets
            // code 3 and keeps the phone number written above.
            if (!latch.await(ResultConstants.VerifyConstants.timeoutSeconds, TimeUnit.SECONDS)) {
                TsmLogger.debug("checkPhoneNumber timeout " + param.getPhoneNumber());
                setTimeoutResult(bundle);
            }
        } catch (InterruptedException e) {
            setErrorResult(bundle);
            e.printStackTrace();
        }
        return bundle;
    }
}
