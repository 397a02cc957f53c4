package com.unionpay.tsmservice.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import com.unionpay.tsm.TsmProvider;
import com.unionpay.tsm.data.UPAddonSeAppDetail;
import com.unionpay.tsm.data.param.UPAddonDecryptPushMessageParam;
import com.unionpay.tsm.data.param.UPAddonGetMessageDetailsParam;
import com.unionpay.tsm.data.param.UPAddonGetSeAppListParam;
import com.unionpay.tsm.data.param.UPAddonOnlinePaymentVerifyParam;
import com.unionpay.tsm.data.param.UPAddonPreDownloadParam;
import com.unionpay.tsm.data.param.UPAddonPushInitParam;
import com.unionpay.tsm.data.param.UPAddonSendCustomDataParam;
import com.unionpay.tsm.data.param.UPEncryptDataParam;
import com.unionpay.tsm.data.param.UPLocalCardInfoParam;
import com.unionpay.tsm.sensors.UPSensorsDataRepo;
import com.unionpay.tsm.sensors.data.InterfaceStandardData;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.PrefsHelper;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsm.utils.VendorConfig;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.ITsmProgressCallback;
import com.unionpay.tsmservice.data.ResultCode;
import com.unionpay.tsmservice.data.SeAppDetail;
import com.unionpay.tsmservice.keyboard.KeyboardManager;
import com.unionpay.tsmservice.result.AcquireSeAppListResult;
import com.unionpay.tsmservice.result.GetEncryptDataResult;
import com.unionpay.tsmservice.sensors.SensorCallbackWrapper;
import com.unionpay.tsmservice.utils.IJniInterface;
import com.unionpay.tsmservice.utils.TokenSlots;
import com.unionpay.tsmservice.utils.UPDataEngine;
import com.unionpay.tsmservice.utils.UPLog;
import com.unionpay.tsmservice.utils.UPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Entry point for host requests. Each synchronized call records sensor data under a fresh invoke
 * number and wraps the callback. It then files the wrapper in a per-operation table keyed by the
 * wrapper's hashCode. Finally it either dispatches a request carrying that same key or answers at
 * once through sendResultMessage.
 */
public class TsmManager {

    public final Context context;

    /**
     * Every host entry in these outer maps points at the one shared inner table of its operation,
     * so looking up any host yields the callbacks registered by all hosts.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> closeChannelHostCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    public final HashMap<String, HashMap<String, ITsmCallback>> encryptDataHostCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    public final HashMap<String, HashMap<String, ITsmCallback>> getEncryptDataHostCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackRegistry = new HashMap<String, HashMap<String, ITsmCallback>>();
    public final HashMap<String, HashMap<String, ITsmCallback>> onlinePaymentHostCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    public final HashMap<String, HashMap<String, ITsmCallback>> preDownloadHostCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    public final HashMap<String, HashMap<String, ITsmCallback>> messageDetailsHostCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    public final HashMap<String, HashMap<String, ITsmCallback>> customDataHostCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    public final HashMap<String, HashMap<String, ITsmCallback>> pushMessageHostCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    public final HashMap<String, ITsmCallback> closeChannelCallbacks = new HashMap<String, ITsmCallback>();
    public final HashMap<String, ITsmCallback> encryptDataCallbacks = new HashMap<String, ITsmCallback>();

    public final HashMap<String, ITsmCallback> getEncryptDataCallbacks = new HashMap<String, ITsmCallback>();
    public final HashMap<String, ITsmCallback> onlinePaymentCallbacks = new HashMap<String, ITsmCallback>();
    public final HashMap<String, ITsmCallback> preDownloadCallbacks = new HashMap<String, ITsmCallback>();
    public final HashMap<String, ITsmCallback> messageDetailsCallbacks = new HashMap<String, ITsmCallback>();

    public final HashMap<String, ITsmCallback> customDataCallbacks = new HashMap<String, ITsmCallback>();

    public final HashMap<String, ITsmCallback> pushMessageCallbacks = new HashMap<String, ITsmCallback>();

    public TsmDataFetcher dispatcher;
    // preDownload progress callback
    public ITsmProgressCallback preDownloadProgressCallback;
    /**
     * The Handler constructor that takes only a callback binds to the current thread's Looper, so
     * this object must be built on a thread that has one.
     */
    public Handler handler = new Handler(sMainCallback);

    public final KeyboardManager keyboardManager;

    // host package names keyed by their open channel; at most 3 channels
    public final TokenSlots channelRegistry;

    public final UPDataEngine dataEngine;

    /**
     * Closes a channel only if channelRegistry holds it for hostPk. Otherwise it replies with
     * error 1002900013 as message 5 and dispatches nothing.
     */
    public synchronized void closeChannel(final String pkg, final String hostPk, String hostHash, int channel,
                                          ITsmCallback cb) {

        String invokeNo = UUID.randomUUID().toString();
        InterfaceStandardData data = createSensorData(hostPk, hostHash, invokeNo, "closeChannel");
        UPSensorsDataRepo.INSTANCE.putSensorData(invokeNo, data);
        // The wrapper must exist before hashCode is taken, because the id stored in the table and
        // the id put in the request have to come from the same object.
        cb = new SensorCallbackWrapper(cb, invokeNo);

        String callbackId = String.valueOf(cb.hashCode());
        // Registered before the slot check so the early error reply can still find its callback by
        // id.
        closeChannelCallbacks.put(callbackId, cb);
        closeChannelHostCallbacks.put(hostPk, closeChannelCallbacks);

        if (!channelRegistry.isSlotEqual(hostPk, channel)) {
            /* verify the slot belongs to the host pk */
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "1002900013");
            bundle.putString("errorDesc", null);
            sendResultMessage(5, hostPk, callbackId, bundle);
            return;
        }

        Bundle param = new Bundle();
        param.putString("srcPackageName", pkg);
        param.putString("hostPackageName", hostPk);
        param.putString("callback", String.valueOf(cb.hashCode()));
        param.putString("method", "closeChannel");
        dispatchRequestWithCode(param, channel);
    }

    public synchronized void decryptPushMessage(String hostPackageName, String hostHash, String srcPackageName, String tokenId, String encryptMessage, ITsmCallback callback) {
        UPLog.d("decryptPushMessage tokenId: " + tokenId + " , encryptMessage: " + encryptMessage);
        String invokeNo = UUID.randomUUID().toString();
        InterfaceStandardData data = createSensorData(hostPackageName, hostHash, invokeNo, "decryptPushMessage");
        UPSensorsDataRepo.INSTANCE.putSensorData(invokeNo, data);
        callback = new SensorCallbackWrapper(callback, invokeNo);

        String callbackId = String.valueOf(callback.hashCode());
        pushMessageCallbacks.put(callbackId, callback);
        pushMessageHostCallbacks.put(hostPackageName, pushMessageCallbacks);

        Bundle requestBundle = new Bundle();
        requestBundle.putInt("interfaceId", 2001);
        requestBundle.putString("callback", String.valueOf(callback.hashCode()));
        requestBundle.putString("hostPackageName", hostPackageName);
        requestBundle.putString("srcPackageName", srcPackageName);
        UPAddonDecryptPushMessageParam request = new UPAddonDecryptPushMessageParam();
        request.setTokenId(tokenId);
        request.setEncryptMessage(encryptMessage);
        request.setSeId(dataEngine.getSeInfo().getSeID());
        dispatcher.execute(new RequestId(1013, requestBundle), request);
    }

    /**
     * Null or empty entries in data are dropped, so the list sent can be shorter than the input.
     * For example, ["a", "", "b"] yields two converted entries, kept in their original order. The
     * data list itself must not be null.
     */
    public synchronized void encryptData(String srcPackageName, String hostPackageName, String hostHash, List<String> data, ITsmCallback callback) {
        UPLog.e("Manager, encryptData");
        String invokeNo = UUID.randomUUID().toString();
        InterfaceStandardData idata = createSensorData(hostPackageName, hostHash, invokeNo, "encryptData");
        UPSensorsDataRepo.INSTANCE.putSensorData(invokeNo, idata);
        callback = new SensorCallbackWrapper(callback, invokeNo);

        encryptDataCallbacks.put(String.valueOf(callback.hashCode()), callback);

        encryptDataHostCallbacks.put(hostPackageName, encryptDataCallbacks);

        ArrayList<String> tmpData = new ArrayList<String>();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(data.get(i))) {
                String tmp = IJniInterface.dMWPN(srcPackageName, data.get(i));
                tmpData.add(tmp);
            }
        }

        UPEncryptDataParam encryptDataParam = new UPEncryptDataParam();
        encryptDataParam.setData(tmpData);

        Bundle requestBundle = new Bundle();
        requestBundle.putString("srcPackageName", srcPackageName);
        requestBundle.putString("hostPackageName", hostPackageName);
        requestBundle.putString("callback", String.valueOf(callback.hashCode()));

        dispatcher.execute(new RequestId(1009, requestBundle), encryptDataParam);
    }

    /**
     * Fills the caller's bundle in place and registers nothing. The id is the hashCode of the
     * callback as passed, not of a wrapper.
     */
    public final void queryLocalCardInfo(String srcPackageName, String hostPackageName, String hostHash, String appAid, String appVersion, ITsmCallback callback, Bundle requestBundle) {
        requestBundle.putString("srcPackageName", srcPackageName);
        requestBundle.putString("hostPackageName", hostPackageName);
        requestBundle.putString("callback", String.valueOf(callback.hashCode()));

        requestBundle.putString("hostHash", hostHash);
        requestBundle.putString("appAid", appAid);
        requestBundle.putString("appVersion", appVersion);
        UPLocalCardInfoParam request = new UPLocalCardInfoParam();
        request.setAppAid(appAid);
        dispatcher.execute(new RequestId(1003, requestBundle), request);
    }

    /**
     * Builds the result locally and replies as message 11 within the same call, without going
     * through the dispatcher. It sends code 10000 with the encoded result, or 1003600000 when the
     * result is empty.
     */
    public synchronized void getEncryptData(String srcPackageName, String hostPackageName, String hostHash, int type, String pan, ITsmCallback callback) {
        String invokeNo = UUID.randomUUID().toString();
        InterfaceStandardData data = createSensorData(hostPackageName, hostHash, invokeNo, "getEncryptData");
        UPSensorsDataRepo.INSTANCE.putSensorData(invokeNo, data);
        callback = new SensorCallbackWrapper(callback, invokeNo);

        String callbackId = String.valueOf(callback.hashCode());
        getEncryptDataCallbacks.put(callbackId, callback);

        getEncryptDataHostCallbacks.put(hostPackageName, getEncryptDataCallbacks);

        String flag = TextUtils.isEmpty(pan) ? "TRUE" : "FALSE";
        UPSensorsDataRepo.INSTANCE.putAdditionalData(invokeNo, "isEncryptPanEmpty", flag);
        // The keyboard key is the package name followed by the type number, so "com.example" and
        // 2000 give "com.example2000". The calls below use the same key. The input length is read
        // before any of them runs.
        int pwdLen = KeyboardManager.getInstance(context).getInputLength(srcPackageName + type);
        String ret;
        // Only type 2000 uses pan. Every other type goes through rEFR and ignores pan entirely.
        if (type == 2000) {
            pan = IJniInterface.dMWPN(srcPackageName, pan);
            flag = TextUtils.isEmpty(pan) ? "TRUE" : "FALSE";
            UPSensorsDataRepo.INSTANCE.putAdditionalData(invokeNo, "isDecryptPanEmpty", flag);
            ret = IJniInterface.ePB(srcPackageName + type, pan);
            // retry up to three more times while the PIN block is empty
            int i = 0;
            // ePB runs at most four times in all. If the result is still empty after the last try,
            // control falls through to the error reply.
            while (TextUtils.isEmpty(ret) && i < 3) {
                ret = IJniInterface.ePB(srcPackageName + type, pan);
                i++;
            }

            // Logs only whether a value came back, never the value itself.
            Logger.debug("pinblock:" + (TextUtils.isEmpty(ret) ? "" : "***"));
        } else {
            ret = IJniInterface.rEFR(srcPackageName + type);
            Logger.debug("cvn2:" + (TextUtils.isEmpty(ret) ? "" : "***"));
        }

        UPSensorsDataRepo.INSTANCE.putAdditionalData(invokeNo, "pwdType", srcPackageName + "," + type);
        UPSensorsDataRepo.INSTANCE.putAdditionalData(invokeNo, "currentPWDLength", String.valueOf(pwdLen));

        flag = TextUtils.isEmpty(ret) ? "TRUE" : "FALSE";
        UPSensorsDataRepo.INSTANCE.putAdditionalData(invokeNo, "isResultEmpty", flag);

        if (!TextUtils.isEmpty(ret)) {
            Bundle result = new Bundle();
            GetEncryptDataResult encryptDataResult = new GetEncryptDataResult();
            encryptDataResult.setData(ret);
            String encryptDataResultStr = encodeParcelable(srcPackageName, encryptDataResult);
            result.putString("errorCode", "10000");
            result.putString("result", encryptDataResultStr);
            sendResultMessage(11, hostPackageName, String.valueOf(callback.hashCode()), result);
        } else {
            Bundle result = new Bundle();
            result.putString("errorCode", "1003600000");
            result.putString("errorDesc", null);
            sendResultMessage(11, hostPackageName, String.valueOf(callback.hashCode()), result);
        }
    }

    public synchronized void getMessageDetails(String packageName, String srcPackageName, String hostPackageName, String hostHash, String tokenId, String tag, ITsmCallback callback) {
        String invokeNo = UUID.randomUUID().toString();
        InterfaceStandardData data = createSensorData(hostPackageName, hostHash, invokeNo, "getMessageDetails");
        UPSensorsDataRepo.INSTANCE.putSensorData(invokeNo, data);
        callback = new SensorCallbackWrapper(callback, invokeNo);

        String callbackId = String.valueOf(callback.hashCode());
        messageDetailsCallbacks.put(callbackId, callback);

        messageDetailsHostCallbacks.put(hostPackageName, messageDetailsCallbacks);

        Bundle requestBundle = new Bundle();
        requestBundle.putInt("interfaceId", 44);
        requestBundle.putString("tag", tag);
        requestBundle.putString("tokenId", tokenId);
        requestBundle.putString("hostHash", hostHash);
        requestBundle.putString("srcPackageName", srcPackageName);
        requestBundle.putString("hostPackageName", hostPackageName);
        requestBundle.putString("callback", String.valueOf(callback.hashCode()));

        // When matchesSecondValue is false, a push-init request (16) goes out instead with the
        // same bundle, so its reply still carries this callback id.
        if (dataEngine.matchesSecondValue(hostPackageName, hostHash)) {
            UPAddonGetMessageDetailsParam request = new UPAddonGetMessageDetailsParam();
            request.setTag(tag);
            request.setTokenId(tokenId);
            request.setHostPackageName(hostPackageName);
            request.setHostHash(hostHash);
            request.setSeId(dataEngine.getSeInfo().getSeID());
            dispatcher.execute(new RequestId(15, requestBundle), request);
        } else {
            UPAddonPushInitParam pushInitParam = new UPAddonPushInitParam();
            pushInitParam.setPackageName(packageName);
            pushInitParam.setHostPackageName(hostPackageName);
            pushInitParam.setHostHash(hostHash);
            dispatcher.execute(new RequestId(16, requestBundle), pushInitParam);
        }
    }

    /**
     * Sorts the caller's array in place by the natural order of UPAddonSeAppDetail. That class
     * must be Comparable whenever two or more entries arrive.
     */
    public final void handleAcquireSeAppList(UPAddonSeAppDetail[] result, Bundle requestBundle) {
        int returnSize = result.length;
        Logger.debug("handleAcquireSeAppList return size = " + returnSize);
        String extraCardStatus = requestBundle.getString("extraDynamicModeCardStatus", "");
        Bundle list = new Bundle();
        AcquireSeAppListResult slist = new AcquireSeAppListResult();

        Arrays.sort(result);
        List<SeAppDetail> details = new ArrayList<SeAppDetail>();
        for (int i = 0, j = result.length; i < j; i++) {
            Bundle tmp = new Bundle();

            tmp.putString("appAid", result[i].getAppAid());
            tmp.putString("techAid", result[i].getTechAid());
            tmp.putString("isDynamicMode", result[i].getIsDynamicMode());

            String isQRCard = String.valueOf(true);
            String token = result[i].getQRToken();
            String tokenId = result[i].getQRTokenId();
            // The mpan pair replaces the QR token pair only when mpan is non-empty, its status is
            // "01" and the op status is "00".
            if (!TextUtils.isEmpty(result[i].getMpan()) && "01".equals(result[i].getMpanStatus()) && "00".equals(result[i].getOpStatus())) {
                isQRCard = String.valueOf(false);
                token = result[i].getMpan();
                tokenId = result[i].getMpanId();
            }

            tmp.putString("isQRCard", isQRCard);
            tmp.putString("mpanId", tokenId);
            tmp.putString("mpan", token);
            tmp.putString("appVersion", result[i].getAppVersion());
            tmp.putString("appName", result[i].getAppName());
            tmp.putString("appIcon", result[i].getAppIcon());
            tmp.putString("cardType", result[i].getCardType());
            tmp.putString("issuerName", result[i].getIsSuerName());
            tmp.putString("lastDigits", result[i].getLastDigits());
            // These two fields are always sent as "01" and "00", whatever the source entry holds.
            tmp.putString("mpanStatus", "01");
            tmp.putString("opStatus", "00");
            tmp.putString("quota", result[i].getQuota());
            tmp.putString("callCenterNumber", result[i].getCallCenterNumber());
            tmp.putString("email", result[i].getEmail());
            tmp.putString("website", result[i].getWebsite());
            tmp.putString("apkIcon", result[i].getApkIcon());
            tmp.putString("apkName", result[i].getAppName());
            tmp.putString("apkPackageName", result[i].getApkPackageName());
            tmp.putString("apkDownloadUrl", result[i].getApkDownloadUrl());
            tmp.putString("apkSign", result[i].getApkSign());
            tmp.putString("cardCapability", result[i].getCardCapability());
            tmp.putString("applyDate", result[i].getApplyDate());

            // dynamic-mode cards are listed only when that card status was asked for
            if ("1".equals(result[i].getIsDynamicMode()) && !"cardStatusDynamicMode".equals(extraCardStatus)) {
                continue;
            }
            SeAppDetail seAppDetail = new SeAppDetail();
            seAppDetail.setDetail(tmp);
            details.add(seAppDetail);
        }

        Logger.debug("handleAcquireSeAppList seAppDetails = " + details.toString());
        SeAppDetail[] seAppDetails = details.toArray(new SeAppDetail[details.size()]);
        slist.setSeAppDetails(seAppDetails);

        // The alias type falls back in this order: the SE info's own value, then a fixed "02" for
        // the one manufacturer checked here, then the vendor code lookup.
        UPSeInfo upSeInfo = dataEngine.getSeInfo();
        String seAliasType = "";
        if (upSeInfo != null && !TextUtils.isEmpty(upSeInfo.getSeAliasType())) {
            seAliasType = upSeInfo.getSeAliasType();
        } else if ("samsung".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
            seAliasType = "02";
        } else {
            seAliasType = VendorConfig.getVendorCode(DeviceUtils.getDeviceVendor());
        }
        slist.setSeAliasType(seAliasType);

        String invokeNo = requestBundle.getString("invoke_no", "");
        // returnSize counts entries before dynamic-mode cards are dropped. If 5 are returned and 2
        // are filtered out, this reports 5 while the list holds 3.
        UPSensorsDataRepo.INSTANCE.putAdditionalData(invokeNo, "cardListLength", "" + returnSize);

        String resultData = encodeParcelable(requestBundle.getString("srcPackageName"), slist);
        list.putString("errorCode", "10000");
        list.putString("result", resultData);
        sendResultMessage(19, requestBundle.getString("hostPackageName"), requestBundle.getString("callback"), list);
    }

    /**
     * On "0000" this opens the channel for the aid from the original request. Any other resp
     * answers as message 2 with "10027" followed by the whole result code, so "35" gives
     * "1002735".
     */
    public final void handleResponse(RequestId src, Bundle result) {

        Bundle sourceBundle = (Bundle) src.addData;
        String aId = sourceBundle.getString("appAid");
        String srcPackageName = sourceBundle.getString("srcPackageName");
        String hostPackageName = sourceBundle.getString("hostPackageName");
        String callbackId = sourceBundle.getString("callback");

        String resp = result.getString("resp");
        Bundle bundle = new Bundle();
        if ("0000".equals(resp)) {
            openChannel(srcPackageName, hostPackageName, callbackId, aId);
        } else {
            // The result code must have at least one character, or substring(0, 1) throws.
            String tmp1 = ResultCode.getResultCode(resp).substring(0, 1);
            String tmp2 = ResultCode.getResultCode(resp).substring(1);
            String errorDesc = result.getString("msg");
            bundle.putString("errorCode", "10027" + tmp1 + tmp2);
            bundle.putString("errorDesc", errorDesc);
            sendResultMessage(2, hostPackageName, callbackId, bundle);
        }
    }

    /**
     * When the preference is unset or true, a card-list refresh goes out first, however this call
     * ends. Every error path replies as message 16, while both success paths return before that
     * reply.
     */
    public synchronized void onlinePaymentVerify(String srcPackageName, String hostPackageName, String hostHash, String orderNumber, String aId,
                                                 String identityMode, String isInside, ITsmCallback callback) {
        String invokeNo = UUID.randomUUID().toString();
        InterfaceStandardData data = createSensorData(hostPackageName, hostHash, invokeNo, "onlinePaymentVerify");
        UPSensorsDataRepo.INSTANCE.putSensorData(invokeNo, data);
        callback = new SensorCallbackWrapper(callback, invokeNo);

        onlinePaymentCallbacks.put(String.valueOf(callback.hashCode()), callback);

        onlinePaymentHostCallbacks.put(hostPackageName, onlinePaymentCallbacks);
        if (PrefsHelper.getBoolean(context, "_cardListStatusNewDataBaseVersion10", true)) {
            UPAddonGetSeAppListParam seAppListRequest = new UPAddonGetSeAppListParam();
            UPSeInfo seInfo = UPDataEngine.getInstance(context).getSeInfo();
            if (seInfo != null) {
                seAppListRequest.setSeId(seInfo.getSeID());
            }
            seAppListRequest.setPackageName(context.getPackageName());
            seAppListRequest.setHostPackageName(hostPackageName);
            dispatchSeAppListRequest(null, seAppListRequest);
        }
        // Both values are converted after the card-list request and before any branch reads them.
        orderNumber = IJniInterface.dMWPN(srcPackageName, orderNumber);
        aId = IJniInterface.dMWPN(srcPackageName, aId);

        // Any value other than "1", null included, becomes "0".
        if (!"1".equals(isInside)) {
            isInside = "0";
        }

        Bundle bundle;
        // In this manufacturer branch, an installed wallet with isInside "0" goes to
        // startOnlinePaymentVerify. isInside "1" gets 1003900004, and a missing wallet gets
        // 1003910035.
        if ("samsung".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
            if (UPUtils.isAppInstalled(context, "com.samsung.android.spay")) {
                if (!"1".equals(isInside)) {
                    startOnlinePaymentVerify(srcPackageName, hostPackageName, orderNumber, aId, identityMode, callback);
                    return;
                }
                String errorDesc = context.getResources().getString(2131296311);
                bundle = new Bundle();
                bundle.putString("errorCode", "1003900004");
                bundle.putString("errorDesc", errorDesc);
            } else {
                bundle = new Bundle();
                bundle.putString("errorCode", "1003910035");
                bundle.putString("errorDesc", null);
            }
        } else {
            // Looked up before the support check, but only the dispatch path uses it.
            String vendorPkg_ = UPTsmUtils.getVendorInstalledWalletPackageName(context);
            if (!UPTsmUtils.checkVendorPaySupport()) {
                String errorDesc = context.getResources().getString(2131296426);
                bundle = new Bundle();
                bundle.putString("errorCode", "1003910025");
                bundle.putString("errorDesc", errorDesc);
            } else if (UPTsmUtils.checkVendorWalletIsInstalled(context)) {
                UPAddonOnlinePaymentVerifyParam paymentRequest = new UPAddonOnlinePaymentVerifyParam();
                paymentRequest.setAId(aId);
                paymentRequest.setOrderNumber(orderNumber);
                paymentRequest.setVerifyMode(identityMode);
                paymentRequest.setScene(isInside);

                Bundle requestBundle = new Bundle();
                requestBundle.putString("appAid", aId);
                requestBundle.putString("scene", isInside);
                requestBundle.putString("srcPackageName", srcPackageName);
                requestBundle.putString("hostPackageName", hostPackageName);
                requestBundle.putString("callback", String.valueOf(callback.hashCode()));
                // Sent to the wallet package found above. The method then returns, so no error
                // reply follows.
                dispatcher.execute(new RequestId(11, requestBundle), paymentRequest, vendorPkg_);
                return;
            } else {
                bundle = new Bundle();
                bundle.putString("errorCode", "1003910035");
                bundle.putString("errorDesc", null);
            }
        }
        sendResultMessage(16, hostPackageName, String.valueOf(callback.hashCode()), bundle);
    }

    /**
     * A non-null preCallback replaces any earlier one, for every host, and preDownloadListener is
     * added to the provider each time one is given. With no provider, the progress callback is
     * stored but no listener is added.
     */
    public synchronized void preDownload(String srcPackageName, String hostPackageName, String hostHash, ITsmCallback callback, ITsmProgressCallback preCallback) {
        String invokeNo = UUID.randomUUID().toString();
        InterfaceStandardData data = createSensorData(hostPackageName, hostHash, invokeNo, "preDownload");
        UPSensorsDataRepo.INSTANCE.putSensorData(invokeNo, data);
        callback = new SensorCallbackWrapper(callback, invokeNo);

        String callbackId = String.valueOf(callback.hashCode());
        preDownloadCallbacks.put(callbackId, callback);

        preDownloadHostCallbacks.put(hostPackageName, preDownloadCallbacks);

        if (preCallback != null) {
            preDownloadProgressCallback = preCallback;
            TsmProvider provider = dispatcher.provider;
            if (provider != null) {
                provider.addListener(preDownloadListener);
            }
        }

        UPAddonPreDownloadParam request = new UPAddonPreDownloadParam();
        request.addExtraData("invoke_no", invokeNo);
        request.setHostPackageName(hostPackageName);
        UPSeInfo seInfo = UPDataEngine.getInstance(context).getSeInfo();
        if (seInfo != null) {
            request.setSeId(seInfo.getSeID());
        }

        Bundle requestBundle = new Bundle();
        requestBundle.putString("srcPackageName", srcPackageName);
        requestBundle.putString("hostPackageName", hostPackageName);
        requestBundle.putString("callback", String.valueOf(callback.hashCode()));

        dispatcher.execute(new RequestId(8, requestBundle), request);
    }

    /**
     * Posts to the handler instead of answering inline, so the reply runs later on the handler's
     * thread.
     */
    public final void notifyError(String hostPackageName, String errorCode, String errorDesc) {
        Bundle bundle = new Bundle();
        bundle.putString("errorCode", errorCode);
        bundle.putString("errorDesc", errorDesc);
        handler.post(new PendingCallbackRunnable(this, hostPackageName, bundle));
    }

    /**
     * Takes one of three channel slots for the host. When all three are held, it replies
     * 1004700014 as message 22 and dispatches nothing.
     */
    public synchronized void sendCustomData(final String srcPackageName, final String hostPackageName, String hostHash, final String cmdType, final String aId, final String countryCode,
                                            final String districtCode, final String industryCode, final String dataLength, final String customData, ITsmCallback cb) {

        String invokeNo = UUID.randomUUID().toString();
        InterfaceStandardData data = createSensorData(hostPackageName, hostHash, invokeNo, "sendCustomData");
        UPSensorsDataRepo.INSTANCE.putSensorData(invokeNo, data);
        cb = new SensorCallbackWrapper(cb, invokeNo);

        String callbackId = String.valueOf(cb.hashCode());
        customDataCallbacks.put(callbackId, cb);

        customDataHostCallbacks.put(hostPackageName, customDataCallbacks);

        if (3 == channelRegistry.slots.size()) {
            /* channel is full */
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "1004700014");
            bundle.putString("errorDesc", null);
            sendResultMessage(22, hostPackageName, callbackId, bundle);
            return;
        }
        // Relies on the size check above to guarantee that a free slot exists.
        final int channel = channelRegistry.firstEmptySlot();
        // The slot is reserved before dispatch and inside the lock, so a second call cannot pick
        // the same one. The same number is then sent both in the request and in the bundle.
        channelRegistry.slots.put(channel, hostPackageName);

        UPAddonSendCustomDataParam request = new UPAddonSendCustomDataParam();
        request.setChannel(channel);
        request.setCmdType(cmdType);
        request.setAId(aId);
        request.setCountryCode(countryCode);
        request.setDistrictCode(districtCode);
        request.setIndustryCode(industryCode);
        request.setDataLength(dataLength);
        request.setCustomData(customData);

        Bundle requestBundle = new Bundle();
        requestBundle.putString("srcPackageName", srcPackageName);
        requestBundle.putString("hostPackageName", hostPackageName);
        requestBundle.putString("callback", String.valueOf(cb.hashCode()));
        requestBundle.putInt("channel", channel);

        dispatcher.execute(new RequestId(1010, requestBundle), request);
    }
}
