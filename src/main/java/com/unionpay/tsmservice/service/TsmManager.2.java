package com.unionpay.tsmservice.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.unionpay.tsm.data.param.UPAddonGetSeAppListParam;
import com.unionpay.tsm.ese.VendorManager;
import com.unionpay.tsm.sensors.UPSensorsDataRepo;
import com.unionpay.tsm.sensors.data.InterfaceStandardData;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.PrefsHelper;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsm.utils.VendorConfig;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.data.ResultCode;
import com.unionpay.tsmservice.data.UpdateInfo;
import com.unionpay.tsmservice.result.ApplyCardToVendorPayForCommonResult;
import com.unionpay.tsmservice.result.CheckSSamsungPayResult;
import com.unionpay.tsmservice.result.QueryVendorPayStatusForAddingCardResult;
import com.unionpay.tsmservice.result.SendApduResult;
import com.unionpay.tsmservice.result.SendCustomDataResult;
import com.unionpay.tsmservice.result.VendorPayStatusResult;
import com.unionpay.tsmservice.sensors.SensorCallbackWrapper;
import com.unionpay.tsmservice.utils.TokenSlots;
import com.unionpay.tsmservice.utils.UPDataEngine;
import com.unionpay.tsmservice.utils.UPLog;
import com.unionpay.tsmservice.utils.UPUtils;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Turns fetcher responses into encoded result bundles and sends them to the caller's callback.
 * Each callback is found by its host package name and the callback id carried in the request data.
 */
public class TsmManager {
    // Maps response codes to vendor pay status values
    public static final HashMap<String, Integer> RESP_CODE_STATUS_MAP = new HashMap<String, Integer>() {
        {
            put("0000", 0);
            put("10029", 1);
            put("10030", 2);
            put("10031", 3);
        }
    };
    public final HashMap<String, UpdateInfo> updateInfos = new HashMap<>();
    /**
     * Each host package maps to the same shared per-type callback map. Every host entry of one
     * kind therefore sees every callback of that kind, keyed by the callback's hashCode as a
     * string. Two callbacks with equal hash strings replace one another.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> seAppListHostCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> seIdHostCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> samsungPayHostCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> vendorPayStatusHostCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> pendingHostCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> queuedHostCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> activeHostCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> cplcHostCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> registeredHostCallbacks = new HashMap<>();
    public final HashMap<String, ITsmCallback> pendingCallbacks = new HashMap<>();
    public final HashMap<String, ITsmCallback> seAppListCallbacks = new HashMap<>();
    public final HashMap<String, ITsmCallback> seIdCallbacks = new HashMap<>();
    public final HashMap<String, ITsmCallback> samsungPayCallbacks = new HashMap<>();
    public final HashMap<String, ITsmCallback> vendorPayStatusCallbacks = new HashMap<>();
    public final HashMap<String, ITsmCallback> cplcCallbacks = new HashMap<>();
    public final Context context;
    public final UPDataEngine dataEngine;
    public TsmDataFetcher dataFetcher;
    public final TokenSlots tokenSlots;

    public final void handleQueryVendorPayStatusForAddingCard(RequestId requestId, Bundle bundle) {
        // The request data must be a Bundle. This method reads callbackFlag and innerInterfaceFlag
        // from it rather than the host/callback pair, and answers through postDeferredResult or
        // notifyError.
        Bundle bundle2 = (Bundle) requestId.addData;
        String string = bundle2.getString("srcPackageName");
        String string2 = bundle2.getString("callbackFlag");
        String string3 = bundle2.getString("innerInterfaceFlag");
        String string4 = bundle.getString("resp");
        Bundle bundle3 = new Bundle();
        String encodeString;
        if ("0000".equals(string4)) {
            QueryVendorPayStatusForAddingCardResult queryVendorPayStatusForAddingCardResult = new QueryVendorPayStatusForAddingCardResult();
            queryVendorPayStatusForAddingCardResult.setVendorPayName(VendorConfig.getVendorDisplayName(DeviceUtils.getDeviceVendor()));
            queryVendorPayStatusForAddingCardResult.setVendorPayAliasType(VendorConfig.getVendorCode(DeviceUtils.getDeviceVendor()));
            // Inside this branch the response code is always "0000", so the map gives status 0.
            queryVendorPayStatusForAddingCardResult.setVendorPayStatus(RESP_CODE_STATUS_MAP.containsKey(string4) ? RESP_CODE_STATUS_MAP.get(string4).intValue() : 4);
            queryVendorPayStatusForAddingCardResult.setErrorDesc(bundle.getString("msg"));
            queryVendorPayStatusForAddingCardResult.setCardNumber(bundle.getInt("cardNumber"));
            queryVendorPayStatusForAddingCardResult.setMaxCardNumReached(bundle.getBoolean("maxCardNumReached"));
            queryVendorPayStatusForAddingCardResult.setCreateSSD("true".equalsIgnoreCase(bundle.getString("isCreateSSD")));
            queryVendorPayStatusForAddingCardResult.setNfcEnable(UPTsmUtils.shouldIgnoreNfcStatusOrIsNfcEnable(this.context));
            queryVendorPayStatusForAddingCardResult.setAccountStatus(bundle.getString("accountStatus"));
            queryVendorPayStatusForAddingCardResult.setUnsupportedDesc(bundle.getString("unsupportedDesc"));
            queryVendorPayStatusForAddingCardResult.setGuideType(bundle.getString("guideType"));
            queryVendorPayStatusForAddingCardResult.setNfcStatus(bundle.getString("nfcStatus"));
            queryVendorPayStatusForAddingCardResult.setGetCardInfoChannels(bundle.getIntegerArrayList("getCardInfoChannels"));
            queryVendorPayStatusForAddingCardResult.setLoginStatus(bundle.getString("loginStatus"));
            queryVendorPayStatusForAddingCardResult.setPasswordForPayStatus(bundle.getString("passwordForPayStatus"));
            queryVendorPayStatusForAddingCardResult.setPayWithNFCStatus(bundle.getString("payWithNFCStatus"));
            JSONObject toJSONObject = queryVendorPayStatusForAddingCardResult.toJSONObject();
            Logger.debug("onQueryVendorPayStatusForAddingCard success: " + toJSONObject.toString());
            encodeString = encodeString(string, toJSONObject.toString());
            bundle3.putString("errorCode", "10000");
            bundle3.putString("result", encodeString);
            postDeferredResult(string2, bundle3);
            return;
        }
        Logger.debug("onQueryVendorPayStatusForAddingCard error: " + bundle);
        // The error code is the inner interface flag followed by the mapped result code. A null
        // flag is concatenated as the text "null".
        encodeString = string3 + ResultCode.getResultCode(string4);
        notifyError(string2, encodeString, bundle.getString("msg"));
    }

    public final void handleQueryVendorPayStatusForUPPay(RequestId requestId, Bundle bundle) {
        // Always answers with errorCode "10000" through message 28, even when the vendor reported
        // a non-zero status. The status and errorDesc carry the outcome inside the result.
        Bundle bundle2 = (Bundle) requestId.addData;
        String string = bundle2.getString("srcPackageName");
        String string2 = bundle2.getString("hostPackageName");
        String string3 = bundle2.getString("callback");
        Bundle bundle3 = new Bundle();
        VendorPayStatusResult vendorPayStatusResult = new VendorPayStatusResult();
        Bundle bundle4 = new Bundle();
        bundle4.putString("vendorPayName", VendorConfig.getVendorDisplayName(bundle.getString("vendor")));
        bundle4.putString("vendorPayAliasType", VendorConfig.getVendorCode(bundle.getString("vendor")));
        bundle4.putInt("cardNumber", bundle.getInt("cardNumber"));
        bundle4.putBoolean("maxCardNumReached", bundle.getBoolean("maxCardNumReached"));
        bundle4.putString("isCreateSSD", bundle.getString("isCreateSSD"));
        bundle4.putString("nfcEnable", String.valueOf(UPTsmUtils.shouldIgnoreNfcStatusOrIsNfcEnable(this.context)));
        // Raw vendor status values pass through PAY_STATUS_MAP. Any value not in the map,
        // including the 0 that getInt returns for a missing key, is reported as 4 unless the map
        // contains it.
        int i = bundle.getInt("vendorPayStatus");
        if (PAY_STATUS_MAP.containsKey(i)) {
            bundle4.putInt("vendorPayStatus", PAY_STATUS_MAP.get(i).intValue());
        } else {
            bundle4.putInt("vendorPayStatus", 4);
        }
        // Both "FromVendor" keys copy values already written to bundle4. vendorPayStatusFromVendor
        // therefore holds the mapped status, not the raw one.
        bundle4.putInt("cardNumberFromVendor", bundle4.getInt("cardNumber"));
        bundle4.putInt("vendorPayStatusFromVendor", bundle4.getInt("vendorPayStatus"));
        bundle4.putString("errorDesc", bundle.getString("msg"));
        // A QR product is reported as not an NFC model.
        bundle4.putString("isNFCModel", String.valueOf(!DeviceUtils.isQrProduct()));
        i = bundle.getInt("unionPayStatus");
        if (PAY_STATUS_MAP.containsKey(i)) {
            bundle4.putInt("unionPayStatus", PAY_STATUS_MAP.get(i).intValue());
        } else {
            bundle4.putInt("unionPayStatus", 4);
        }
        bundle4.putString("unionPayStatusDesc", bundle.getString("unionPayStatusDesc"));
        bundle4.putInt("unionPayCardNumber", bundle.getInt("unionPayCardNumber"));
        bundle4.putString("isSupportGoWallet", bundle.getString("isSupportGoWallet"));
        bundle4.putString("walletPackage", bundle.getString("walletPackage"));
        bundle4.putString("seIDFromVendor", bundle.getString("seId"));
        bundle4.putString("uid", bundle.getString("uid"));
        bundle4.putString("sign", bundle.getString("sign"));
        bundle4.putString("secretKey", bundle.getString("secretKey"));
        // Keep the secret key out of the log
        Bundle logBundle = new Bundle(bundle4);
        logBundle.remove("secretKey");
        Logger.error("QueryVendorPayStatusForUPPay return: " + logBundle.toString());
        vendorPayStatusResult.setVendorPayStatusResult(bundle4);
        String encodeParcelable = encodeParcelable(string, vendorPayStatusResult);
        bundle3.putString("errorCode", "10000");
        bundle3.putString("result", encodeParcelable);
        Logger.error("return QueryVendorPayStatusForUPPay.");
        sendResultMessage(28, string2, string3, bundle3);
    }

    public final void handleCardInterfaceResponse(RequestId requestId, Bundle bundle) {
        // interfaceId 3 is the SE app list request and 42 the details request. A response for any
        // other id sends no reply at all.
        Bundle bundle2 = (Bundle) requestId.addData;
        int i = bundle2.getInt("interfaceId");
        String string = bundle2.getString("hostPackageName");
        String string2 = bundle2.getString("callback");
        String string3 = bundle.getString("resp");
        String string4 = bundle.getString("msg");
        Bundle bundle3;
        if ("0000".equals(string3)) {
            if (i == 3) {
                // On success, 3 and 42 continue with a further query instead of replying here.
                // That query is responsible for answering the callback.
                querySeAppList(com.android.tools.r8.b.c(this.context), bundle2);
            } else if (i == 42) {
                bundle2.getString("extraStatus", "");
                querySeAppDetails(getSeAppDetails(), bundle2);
            }
        } else if (i == 3) {
            // Taking substring(0, 1) and substring(1) and joining them restores the whole result
            // code. For example, a result code of "12345" gives errorCode "1000812345". An empty
            // result code throws StringIndexOutOfBoundsException.
            String respCode = ResultCode.getResultCode(string3).substring(0, 1);
            String subCode = ResultCode.getResultCode(string3).substring(1);
            bundle3 = new Bundle();
            bundle3.putString("errorCode", "10008" + respCode + subCode);
            bundle3.putString("errorDesc", string4);
            sendResultMessage(1, string, string2, bundle3);
        } else if (i == 42) {
            String respCode = ResultCode.getResultCode(string3).substring(0, 1);
            String subCode = ResultCode.getResultCode(string3).substring(1);
            bundle3 = new Bundle();
            bundle3.putString("errorCode", "10007" + respCode + subCode);
            bundle3.putString("errorDesc", string4);
            sendResultMessage(19, string, string2, bundle3);
        }
    }

    public final void handleSendApduResult(RequestId requestId, Bundle bundle) {
        Bundle bundle2 = (Bundle) requestId.addData;
        String string = bundle2.getString("srcPackageName");
        String string2 = bundle2.getString("hostPackageName");
        String string3 = bundle2.getString("callback");
        String string4 = bundle.getString("resp");
        String string5 = bundle.getString("msg");
        UPLog.e("UPTsmManager, onSendApdu, respCode:" + string4 + ", pkgName:" + string2);
        // On success, msg holds the response APDU as hex. Success and failure both reply through
        // message 4.
        if ("0000".equals(string4)) {
            Bundle bundle3 = new Bundle();
            SendApduResult sendApduResult = new SendApduResult();
            sendApduResult.setOutHexApdu(string5);
            string5 = encodeParcelable(string, sendApduResult);
            bundle3.putString("errorCode", "10000");
            bundle3.putString("result", string5);
            sendResultMessage(4, string2, string3, bundle3);
        } else {
            // The error code is "10028" followed by the full result code. The result code must be
            // non-empty for the substring calls.
            String resultCode = ResultCode.getResultCode(string4);
            Bundle bundle4 = new Bundle();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("10028");
            stringBuilder.append(resultCode.substring(0, 1));
            stringBuilder.append(resultCode.substring(1));
            bundle4.putString("errorCode", stringBuilder.toString());
            bundle4.putString("errorDesc", string5);
            sendResultMessage(4, string2, string3, bundle4);
        }
    }

    public final void handleSendCustomDataResult(RequestId requestId, Bundle bundle) {
        Bundle bundle2 = (Bundle) requestId.addData;
        String string = bundle2.getString("srcPackageName");
        String string2 = bundle2.getString("hostPackageName");
        String string3 = bundle2.getString("callback");
        int i = bundle2.getInt("channel");
        // Releases the channel's token slot only if this host holds it. This happens before the
        // response is checked, so the slot is freed on success and on failure alike.
        TokenSlots tokenSlots = this.tokenSlots;
        if (tokenSlots.isSlotEqual(string2, i)) {
            tokenSlots.slots.remove(i);
        }
        String string4 = bundle.getString("resp");
        String string5;
        Bundle bundle3;
        SendCustomDataResult sendCustomDataResult;
        if ("0000".equals(string4)) {
            bundle3 = new Bundle();
            sendCustomDataResult = new SendCustomDataResult();
            Bundle bundle4 = new Bundle();
            bundle4.putString("responseData", bundle.getString("msg"));
            Logger.debug("onSendCustomData success: " + bundle4.toString());
            sendCustomDataResult.setResultData(bundle4);
            string5 = encodeParcelable(string, sendCustomDataResult);
            bundle3.putString("errorCode", "10000");
            bundle3.putString("result", string5);
            sendResultMessage(22, string2, string3, bundle3);
            return;
        }
        // The error code is "10047" followed by the full result code, sent through message 22 like
        // the success reply.
        string4 = ResultCode.getResultCode(string4);
        string5 = bundle.getString("msg");
        bundle3 = new Bundle();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("10047");
        stringBuilder.append(string4.substring(0, 1));
        stringBuilder.append(string4.substring(1));
        bundle3.putString("errorCode", stringBuilder.toString());
        bundle3.putString("errorDesc", string5);
        sendResultMessage(22, string2, string3, bundle3);
    }

    public final void handleActionResponse(RequestId requestId, Bundle bundle) {
        Bundle bundle2 = (Bundle) requestId.addData;
        String string = bundle2.getString("hostPackageName");
        String string2 = bundle2.getString("callback");
        // This response uses a two-character success code, "00", not the "0000" used by the other
        // handlers.
        String string3 = bundle.getString("action_resp_code");
        if ("00".equals(string3)) {
            Bundle successBundle = new Bundle();
            successBundle.putString("errorCode", "10000");
            sendResultMessage(26, string, string2, successBundle);
            return;
        }
        // Every failure maps to the single code "1006100056" with a null description. The
        // response's own details are dropped.
        Bundle bundle3 = new Bundle();
        bundle3.putString("errorCode", "10061" + "0" + "0056");
        bundle3.putString("errorDesc", null);
        sendResultMessage(26, string, string2, bundle3);
    }

    /**
     * The callback id here is the raw callback's hashCode, with no sensor wrapper. Constructing
     * the SDK object is the only check made. The success result is an empty
     * CheckSSamsungPayResult.
     */
    public void checkSamsungPay(String str, String str2, ITsmCallback iTsmCallback) {
        Bundle bundle;
        samsungPayCallbacks.put(String.valueOf(iTsmCallback.hashCode()), iTsmCallback);
        samsungPayHostCallbacks.put(str2, samsungPayCallbacks);
        try {
            new SamsungPay(this.context, buildPartnerInfo());
        } catch (NullPointerException e) {
            e.printStackTrace();
            String valueOf = String.valueOf(iTsmCallback.hashCode());
            bundle = new Bundle();
            bundle.putString("errorCode", "10032" + "0" + "0021");
            bundle.putString("errorDesc", null);
            sendResultMessage(10, str2, valueOf, bundle);
            return;
        } catch (Exception e2) {
            e2.printStackTrace();
            String valueOf2 = String.valueOf(iTsmCallback.hashCode());
            bundle = new Bundle();
            bundle.putString("errorCode", "10032" + "0" + "0021");
            bundle.putString("errorDesc", null);
            sendResultMessage(10, str2, valueOf2, bundle);
            return;
        }
        bundle = new Bundle();
        CheckSSamsungPayResult checkSSamsungPayResult = new CheckSSamsungPayResult();
        String encodeParcelable = encodeParcelable(str, checkSSamsungPayResult);
        bundle.putString("errorCode", "10000");
        bundle.putString("result", encodeParcelable);
        sendResultMessage(10, str2, String.valueOf(iTsmCallback.hashCode()), bundle);
    }

    /**
     * Sensor data is stored under a fresh session id before the request runs. The wrapped callback
     * can then report against that session when the response arrives.
     */
    public synchronized void getCplcOrTeeId(String callerPkgName, String userId, String srcPackageName, ITsmCallback callback) {
        Bundle bundle;
        String sessionId = UUID.randomUUID().toString();
        InterfaceStandardData sensorData = createSensorData(callerPkgName, userId, sessionId, "getCPLCOrTeeId");
        UPSensorsDataRepo.INSTANCE.putSensorData(sessionId, sensorData);
        SensorCallbackWrapper sensorCallbackWrapper = new SensorCallbackWrapper(callback, sessionId);
        cplcCallbacks.put(String.valueOf(sensorCallbackWrapper.hashCode()), sensorCallbackWrapper);
        cplcHostCallbacks.put(callerPkgName, cplcCallbacks);
        bundle = new Bundle();
        bundle.putString("srcPackageName", srcPackageName);
        bundle.putString("hostPackageName", callerPkgName);
        // The response handler looks the callback up by this string. It must be the wrapper's
        // hashCode, the same value used as the map key.
        bundle.putString("callback", String.valueOf(sensorCallbackWrapper.hashCode()));
        this.dataFetcher.execute(new RequestId(1014, bundle));
    }

    public synchronized void getSeAppList(String packageName, String srcPackageName, String hostPackageName, ITsmCallback callback) {
        String string;
        String callbackId;
        seAppListCallbacks.put(String.valueOf(callback.hashCode()), callback);
        seAppListHostCallbacks.put(hostPackageName, seAppListCallbacks);
        if (DeviceUtils.isQrProduct()) {
            // The QR check runs first. A QR product gets "1008000004" and never reaches the NFC
            // check or the query.
            string = com.android.tools.r8.b.a(2131296310);
            callbackId = String.valueOf(callback.hashCode());
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10008" + "0" + "0004");
            bundle.putString("errorDesc", string);
            sendResultMessage(1, hostPackageName, callbackId, bundle);
        } else if (this.context.getPackageName().equals(hostPackageName) && !UPTsmUtils.shouldIgnoreNfcStatusOrIsNfcEnable(this.context)) {
            callbackId = String.valueOf(callback.hashCode());
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10008" + "0" + "0009");
            bundle.putString("errorDesc", null);
            sendResultMessage(1, hostPackageName, callbackId, bundle);
        } else {
            RequestId requestId;
            Bundle bundle2 = new Bundle();
            bundle2.putInt("interfaceId", 3);
            bundle2.putString("srcPackageName", srcPackageName);
            bundle2.putString("hostPackageName", hostPackageName);
            bundle2.putString("callback", String.valueOf(callback.hashCode()));
            UPSeInfo seInfo = this.dataEngine.getSeInfo();
            if (DeviceUtils.isQrProduct()) {
                String teeId = VendorManager.getInstance(this.context).getTeeId();
                // This marker string means the vendor service could not be reached. It gets
                // "100080010041". An empty TEE id gets "1008000042".
                if ("VendorServiceConnectionError".equals(teeId)) {
                    string = com.android.tools.r8.b.a(2131296413);
                    callbackId = String.valueOf(callback.hashCode());
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("errorCode", "10008" + "0" + "10041");
                    bundle3.putString("errorDesc", string);
                    sendResultMessage(1, hostPackageName, callbackId, bundle3);
                    return;
                } else if (TextUtils.isEmpty(teeId)) {
                    callbackId = String.valueOf(callback.hashCode());
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("errorCode", "10008" + "0" + "0042");
                    bundle4.putString("errorDesc", null);
                    sendResultMessage(1, hostPackageName, callbackId, bundle4);
                    return;
                } else {
                    seInfo.setTrustId(teeId);
                }
            }
            // The addon path is the default when the preference has never been written, because
            // the default is true. The two paths below run only when it was stored as false.
            if (PrefsHelper.getBoolean2(this.context, "_cardListStatusNewDataBaseVersion10", true)) {
                UPAddonGetSeAppListParam uPAddonGetSeAppListParam = new UPAddonGetSeAppListParam();
                uPAddonGetSeAppListParam.setPackageName(packageName);
                uPAddonGetSeAppListParam.setHostPackageName(hostPackageName);
                querySeAppListByAddon(bundle2, uPAddonGetSeAppListParam);
            } else if (DeviceUtils.isQrProduct() || !TextUtils.isEmpty(seInfo.getSeID())) {
                // With an SE id already known, the list is queried directly. Otherwise request
                // 1011 runs first.
                querySeAppList(com.android.tools.r8.b.c(this.context), bundle2);
            } else {
                requestId = new RequestId(1011, bundle2);
                this.dataFetcher.execute(requestId);
            }
        }
    }

    public synchronized void getSeId(String srcPackageName, String hostPackageName, String userId, ITsmCallback callback) {
        RequestId requestId;
        String sessionId = UUID.randomUUID().toString();
        InterfaceStandardData sensorData = createSensorData(hostPackageName, userId, sessionId, "getSEId");
        UPSensorsDataRepo.INSTANCE.putSensorData(sessionId, sensorData);
        SensorCallbackWrapper sensorCallbackWrapper = new SensorCallbackWrapper(callback, sessionId);
        seIdCallbacks.put(String.valueOf(sensorCallbackWrapper.hashCode()), sensorCallbackWrapper);
        seIdHostCallbacks.put(hostPackageName, seIdCallbacks);
        Bundle bundle = new Bundle();
        bundle.putString("srcPackageName", srcPackageName);
        bundle.putString("hostPackageName", hostPackageName);
        bundle.putString("callback", String.valueOf(sensorCallbackWrapper.hashCode()));
        // The in-memory serial is tried before the cached id. seidsource records which of the two
        // supplied the value.
        String seId = UPDataEngine.getInstance(this.context).getSeSerial();
        if (!TextUtils.isEmpty(seId)) {
            sensorData.extras.put("seidsource", "内存");
        } else {
            seId = UPDataEngine.getInstance(this.context).getSeId();
            if (!TextUtils.isEmpty(seId)) {
                sensorData.extras.put("seidsource", "缓存");
            }
        }
        if (!TextUtils.isEmpty(seId)) {
            // SE ID already known: answer without querying the SE
            Bundle bundle3 = new Bundle();
            // The synthetic response has the same shape as a real fetcher reply, "0000" with the
            // id in msg. handleGetSeId therefore treats both the same way.
            bundle3.putString("resp", "0000");
            bundle3.putString("msg", seId);
            handleGetSeId(new RequestId(1008, bundle), bundle3);
            return;
        }
        // The source tag is set before the request runs, so it is already present when the
        // response is recorded.
        sensorData.extras.put("seidsource", "SE");
        requestId = new RequestId(1008, bundle);
        this.dataFetcher.execute(requestId);
    }

    public synchronized void getVendorPayStatus(String srcPackageName, String hostPackageName, String userId, ITsmCallback callback) {
        String string;
        String callbackId;
        RequestId requestId;
        String sessionId = UUID.randomUUID().toString();
        InterfaceStandardData sensorData = createSensorData(hostPackageName, userId, sessionId, "getVendorPayStatus");
        UPSensorsDataRepo.INSTANCE.putSensorData(sessionId, sensorData);
        SensorCallbackWrapper sensorCallbackWrapper = new SensorCallbackWrapper(callback, sessionId);
        vendorPayStatusCallbacks.put(String.valueOf(sensorCallbackWrapper.hashCode()), sensorCallbackWrapper);
        this.vendorPayStatusHostCallbacks.put(hostPackageName, vendorPayStatusCallbacks);
        Bundle bundle;
        // The manufacturer check ignores case. Only these devices go through the SDK status
        // listener, and the listener answers the callback itself.
        if ("samsung".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
            if (UPUtils.isAppInstalled(this.context, "com.samsung.android.spay")) {
                // Records an empty isCreateSSD for this session before the status query starts.
                UPSensorsDataRepo.INSTANCE.putAdditionalData(sessionId, "isCreateSSD", "");
                new SamsungPay(this.context, buildPartnerInfo()).getSamsungPayStatus(new SamsungPayCardStatusListener(this, srcPackageName, hostPackageName, sensorCallbackWrapper));
                return;
            }
            callbackId = String.valueOf(sensorCallbackWrapper.hashCode());
            bundle = new Bundle();
            // The wallet app is missing, so the code is "1003710035" with a null description. The
            // other not-installed branch sends the same code with a resource string as its
            // description.
            bundle.putString("errorCode", "10037" + "1" + "0035");
            bundle.putString("errorDesc", null);
            sendResultMessage(13, hostPackageName, callbackId, bundle);
        } else {
            String vendorInstalledWalletPackageName = UPTsmUtils.getVendorInstalledWalletPackageName(this.context);
            if (!UPTsmUtils.checkVendorPaySupport()) {
                string = com.android.tools.r8.b.a(2131296426);
                callbackId = String.valueOf(sensorCallbackWrapper.hashCode());
                bundle = new Bundle();
                // When vendor pay is unsupported, the code is "1003710025". This is checked before
                // whether a wallet is installed.
                bundle.putString("errorCode", "10037" + "1" + "0025");
                bundle.putString("errorDesc", string);
                sendResultMessage(13, hostPackageName, callbackId, bundle);
                return;
            } else if (UPTsmUtils.checkVendorWalletIsInstalled(this.context)) {
                bundle = new Bundle();
                bundle.putString("srcPackageName", srcPackageName);
                bundle.putString("hostPackageName", hostPackageName);
                bundle.putString("callback", String.valueOf(sensorCallbackWrapper.hashCode()));
                // invoke_no carries the sensor session id, linking the request to its sensor data.
                bundle.putString("invoke_no", sessionId);
                requestId = new RequestId(9, bundle);
                // Request 9 is sent together with the vendor's installed wallet package name.
                this.dataFetcher.execute(requestId, vendorInstalledWalletPackageName);
                return;
            } else {
                string = com.android.tools.r8.b.a(2131296430);
                callbackId = String.valueOf(sensorCallbackWrapper.hashCode());
                bundle = new Bundle();
                bundle.putString("errorCode", "10037" + "1" + "0035");
                bundle.putString("errorDesc", string);
                sendResultMessage(13, hostPackageName, callbackId, bundle);
                return;
            }
        }
    }

    public final void handleApplyCardForCommonResult(RequestId requestId, Bundle bundle) {
        // This uses the same reply pattern as the adding-card status handler. Success is sent
        // through postDeferredResult under callbackFlag. A failure code is innerInterfaceFlag
        // followed by the mapped result code.
        Bundle bundle2 = (Bundle) requestId.addData;
        String string = bundle2.getString("callbackFlag");
        String string2 = bundle2.getString("srcPackageName");
        String string3 = bundle2.getString("innerInterfaceFlag");
        String string4 = bundle.getString("resp");
        if ("0000".equals(string4)) {
            ApplyCardToVendorPayForCommonResult applyCardToVendorPayForCommonResult = new ApplyCardToVendorPayForCommonResult();
            applyCardToVendorPayForCommonResult.setMPanId(bundle.getString("mpanId"));
            applyCardToVendorPayForCommonResult.setCardStatus(bundle.getString("cardStatus"));
            applyCardToVendorPayForCommonResult.setCardType(bundle.getString("cardType"));
            applyCardToVendorPayForCommonResult.setDeviceType(bundle.getString("deviceType"));
            applyCardToVendorPayForCommonResult.setLast4DPan(bundle.getString("last4Dpan"));
            applyCardToVendorPayForCommonResult.setLast4FPan(bundle.getString("last4Fpan"));
            String encodeString = encodeString(string2, applyCardToVendorPayForCommonResult.toJSONObject().toString());
            Logger.debug("onApplyCardForCommon success: " + applyCardToVendorPayForCommonResult.toJSONObject().toString());
            Bundle bundle3 = new Bundle();
            bundle3.putString("errorCode", "10000");
            bundle3.putString("result", encodeString);
            postDeferredResult(string, bundle3);
        } else {
            Logger.debug("onApplyCardForCommon error: " + bundle);
            notifyError(string, string3 + ResultCode.getResultCode(string4), bundle.getString("msg"));
        }
    }
}
