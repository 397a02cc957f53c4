package com.unionpay.tsmservice.service;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.unionpay.tsm.TsmProvider;
import com.unionpay.tsm.data.param.UPAddonGetMessageDetailsParam;
import com.unionpay.tsm.data.param.UPAddonGetTransDetailsParam;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsm.utils.VendorConfig;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.ITsmProgressCallback;
import com.unionpay.tsmservice.data.ResultCode;
import com.unionpay.tsmservice.data.UpdateInfo;
import com.unionpay.tsmservice.keyboard.KeyboardManager;
import com.unionpay.tsmservice.result.OtpChallengeResult;
import com.unionpay.tsmservice.result.VendorPayStatusResult;
import com.unionpay.tsmservice.utils.ChannelRegistry;
import com.unionpay.tsmservice.utils.UPDataEngine;
import java.util.HashMap;

public class TsmManager {
    /**
     * Keys are response code strings, mapped to small status numbers 0 to 3.
     */
    public static final HashMap<String, Integer> errorCodeMap = new HashMap<String, Integer>() {
        { put("0000", 0); put("10029", 1); put("10030", 2); put("10031", 3); }
    };

    public static final HashMap<Integer, Integer> vendorPayStatusMap = new HashMap<Integer, Integer>() {
        {
            // Status 10000 is folded into 0 and 1 to 6 map to themselves. Any other vendor status
            // is absent and is treated as 4 by the caller of this map.
            put(10000, 0);
            Integer integer = 1;
            put(integer, integer);
            Integer integer1 = 2;
            put(integer1, integer1);
            Integer integer2 = 3;
            put(integer2, integer2);
            Integer integer3 = 4;
            put(integer3, integer3);
            Integer integer4 = 5;
            put(integer4, integer4);
            Integer integer5 = 6;
            put(integer5, integer5);
        }
    };

    /**
     * Reverse direction of errorCodeMap for the first four entries, except that status 0 is keyed
     * as 10000 here.
     */
    public static final HashMap<Integer, String> statusErrorCodeMap = new HashMap<Integer, String>() {
        {
            put(10000, "0000");
            put(1, "10029");
            put(2, "10030");
            put(3, "10031");
        }
    };

    /**
     * Read by executeCmdListener. A null value means command progress is not reported.
     */
    public ITsmProgressCallback progressCallback;
    /**
     * Read by preDownloadListener and cleared after an unbind result.
     */
    public ITsmProgressCallback preDownloadProgressCallback;
    /**
     * Read only by addCardListener.
     */
    public ITsmProgressCallback progressCallback2;
    public final HashMap<String, UpdateInfo> updateInfos = new HashMap<>();
    /**
     * Outer key is the host package name; inner key is the callback key taken from the message
     * bundle.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap0 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap1 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap2 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap3 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap4 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap5 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap6 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap7 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap8 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap9 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap10 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap11 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap12 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap13 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap14 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmProgressCallback>> hostProgressCallbackMap15 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap16 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap17 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap18 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap19 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap20 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap21 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap22 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap23 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap24 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap25 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap26 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap27 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackMap28 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap0 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap1 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap2 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap3 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap4 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap5 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap6 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap7 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap8 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap9 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap10 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap11 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap12 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap13 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap14 = new HashMap<>();
    public final HashMap<String, ITsmProgressCallback> progressCallbackMap15 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap16 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap17 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap18 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap19 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap20 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap21 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap22 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap23 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap24 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap25 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap26 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap27 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap28 = new HashMap<>();
    public final HashMap<String, ITsmCallback> callbackMap29 = new HashMap<>();
    public final HashMap<String, ITsmProgressCallback> progressCallbackMap30 = new HashMap<>();
    @Deprecated
    public final Handler.Callback callbackHandler = new Handler.Callback() {
        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message msg) {
            Bundle bundle = (Bundle) msg.obj;
            HashMap callbackMap = (HashMap) TsmManager.callbackMapOf(TsmManager.this, msg.what).get(bundle.getString("hostPackageName"));
            if (callbackMap != null) {
                TsmManager.this.invokeCallback((ITsmCallback) callbackMap.get(bundle.getString("callback")), msg.getData());
                // Each callback is delivered once and then removed. When a host has no pending
                // callbacks left, its entry is dropped from the map for msg.what, so empty inner
                // maps never linger.
                callbackMap.remove(bundle.getString("callback"));
                if (callbackMap.size() != 0) {
                    return true;
                }
                TsmManager.this.getCallbackMap(msg.what).remove(bundle.getString("hostPackageName"));
                return true;
            }
            // Returns false when the host has no map for this message kind, so the message is left
            // to the Handler's own handling.
            return false;
        }
    };
    /**
     * Built without an explicit Looper, so it binds to the Looper of the constructing thread.
     * Construction on a thread that has no Looper throws.
     */
    public Handler handler = new Handler(callbackHandler);
    public final com.unionpay.tsm.ResultCallback executeCmdListener = new com.unionpay.tsm.ResultCallback() {
        @Override // com.unionpay.tsm.ResultCallback
        public void notifyMessage(int asyncTaskFlag, String taskType) {
            if (TsmManager.this.progressCallback != null) {
                try {
                    Logger.debug("executeCmd progress: start");
                    // Start is reported as 0 and success as 100, while code updates pass
                    // errorCodeInt through as the progress value.
                    TsmManager.this.progressCallback.onProgress(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override // com.unionpay.tsm.ResultCallback
        public void notifyMessageWithTag(int asyncTaskFlag, String tag, String errorCode) {
            if (TsmManager.this.progressCallback != null) {
                try {
                    Logger.debug("executeCmd progress: success");
                    TsmManager.this.progressCallback.onProgress(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override // com.unionpay.tsm.ResultCallback
        public void notifyMessageWithCode(int asyncTaskFlag, String taskType, String errorCode, int errorCodeInt) {
            if (TsmManager.this.progressCallback != null) {
                try {
                    Logger.debug("executeCmd progress: " + errorCodeInt);
                    TsmManager.this.progressCallback.onProgress(errorCodeInt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override // com.unionpay.tsm.ResultCallback
        public void notifyMessageDetail(int asyncTaskFlag, String taskType, String errorCode, String errorCodeInt, String extraData) {
        }
    };
    public final com.unionpay.tsm.ResultCallback preDownloadListener = new com.unionpay.tsm.ResultCallback() {
        @Override // com.unionpay.tsm.ResultCallback
        public void notifyMessage(int asyncTaskFlag, String taskType) {
            if (TsmManager.this.preDownloadProgressCallback != null) {
                try {
                    Logger.debug("preDownload progress: start");
                    TsmManager.this.preDownloadProgressCallback.onProgress(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override // com.unionpay.tsm.ResultCallback
        public void notifyMessageWithTag(int asyncTaskFlag, String tag, String errorCode) {
            if (TsmManager.this.preDownloadProgressCallback != null) {
                try {
                    Logger.debug("preDownload progress: success");
                    TsmManager.this.preDownloadProgressCallback.onProgress(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override // com.unionpay.tsm.ResultCallback
        public void notifyMessageWithCode(int asyncTaskFlag, String taskType, String errorCode, int errorCodeInt) {
            if (TsmManager.this.preDownloadProgressCallback != null) {
                try {
                    Logger.debug("preDownload progress: " + errorCodeInt);
                    TsmManager.this.preDownloadProgressCallback.onProgress(errorCodeInt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override // com.unionpay.tsm.ResultCallback
        public void notifyMessageDetail(int asyncTaskFlag, String taskType, String errorCode, String errorCodeInt, String extraData) {
        }
    };
    public final com.unionpay.tsm.ResultCallback addCardListener = new com.unionpay.tsm.ResultCallback() {
        @Override // com.unionpay.tsm.ResultCallback
        public void notifyMessage(int asyncTaskFlag, String taskType) {
        }

        @Override // com.unionpay.tsm.ResultCallback
        public void notifyMessageWithTag(int asyncTaskFlag, String tag, String errorCode) {
        }

        // Of the four notifications, only code updates are forwarded to progressCallback2; the
        // others are ignored.
        @Override // com.unionpay.tsm.ResultCallback
        public void notifyMessageWithCode(int asyncTaskFlag, String taskType, String errorCode, int errorCodeInt) {
            if (TsmManager.this.progressCallback2 != null) {
                try {
                    Logger.debug("addCard progress: " + errorCodeInt);
                    TsmManager.this.progressCallback2.onProgress(errorCodeInt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override // com.unionpay.tsm.ResultCallback
        public void notifyMessageDetail(int asyncTaskFlag, String taskType, String errorCode, String errorCodeInt, String extraData) {
        }
    };
    public final TsmDataFetcher.VendorPayService vendorPayService = new TsmDataFetcher.VendorPayService() {};
    // Routes each finished request to its result handler by request id
    public final TsmDataFetcher.ResponseCallback eventListener = new TsmDataFetcher.ResponseCallback() {
        public void handleResponse(RequestId requestId, Bundle bundle) {
            // Ids without a case here, such as 1, 2, 7, 26 and 27, fall to default and their
            // responses are dropped silently.
            switch (requestId.requestId) {
                case 3:
                    TsmManager.handleResult3(TsmManager.this, requestId, bundle);
                    return;
                case 4:
                    TsmManager.handleResult4(TsmManager.this, requestId, bundle);
                    return;
                case 5:
                    TsmManager.handleResult5(TsmManager.this, requestId, bundle);
                    return;
                case 6:
                    TsmManager.handleResult6(TsmManager.this, requestId, bundle);
                    return;
                case 8:
                    TsmManager.handleResult8(TsmManager.this, requestId, bundle);
                    return;
                case 9:
                    TsmManager.handleResult9(TsmManager.this, requestId, bundle);
                    return;
                case 10:
                    TsmManager.handleResult10(TsmManager.this, requestId, bundle);
                    return;
                case 11:
                    TsmManager.handleResult11(TsmManager.this, requestId, bundle);
                    return;
                case 12:
                    TsmManager.handleResult12(TsmManager.this, requestId, bundle);
                    return;
                case 13:
                    TsmManager.handleResult13(TsmManager.this, requestId, bundle);
                    return;
                case 14:
                    TsmManager.handleTransDetailsResult(TsmManager.this, requestId, bundle);
                    return;
                case 15:
                    TsmManager.handleMessageDetailsResult(TsmManager.this, requestId, bundle);
                    return;
                case 16:
                    TsmManager.handleResult16(TsmManager.this, requestId, bundle);
                    return;
                case 17:
                    TsmManager.handleResult17(TsmManager.this, requestId, bundle);
                    return;
                case 18:
                    TsmManager.handleResult18(TsmManager.this, requestId, bundle);
                    return;
                case 19:
                    TsmManager.handleResult19(TsmManager.this, requestId, bundle);
                    return;
                case 20:
                    TsmManager.handleResult20(TsmManager.this, requestId, bundle);
                    return;
                case 21:
                    TsmManager.handleResult21(TsmManager.this, requestId, bundle);
                    return;
                case 22:
                    TsmManager.handleOtpChallengeResult(TsmManager.this, requestId, bundle);
                    return;
                case 23:
                    TsmManager.handleOtpVerifyResult(TsmManager.this, requestId, bundle);
                    return;
                case 24:
                    TsmManager.handleUnbindResult(TsmManager.this, requestId, bundle);
                    return;
                case 25:
                    TsmManager.handleDetailsResult(TsmManager.this, requestId, bundle);
                    return;
                case 28:
                    TsmManager.handleVendorPayStatusResult(TsmManager.this, requestId, bundle);
                    return;
                case 29:
                    TsmManager.handleResult29(TsmManager.this, requestId, bundle);
                    return;
                case 1002:
                    TsmManager.handleResult1002(TsmManager.this, requestId, bundle);
                    return;
                case 1003:
                    TsmManager.handleResult1003(TsmManager.this, requestId, bundle);
                    return;
                case 1004:
                    TsmManager.handleResult1004(TsmManager.this, requestId, bundle);
                    return;
                case 1005:
                    TsmManager.handleResult1005(TsmManager.this, requestId, bundle);
                    return;
                case 1006:
                    TsmManager.handleResult1006(TsmManager.this, requestId, bundle);
                    return;
                case 1007:
                    TsmManager.handleResult1007(TsmManager.this, requestId, bundle);
                    return;
                case 1008:
                    TsmManager.handleResult1008(TsmManager.this, requestId, bundle);
                    return;
                case 1009:
                    TsmManager.handleResult1009(TsmManager.this, requestId, bundle);
                    return;
                case 1010:
                    TsmManager.handleResult1010(TsmManager.this, requestId, bundle);
                    return;
                case 1011:
                    TsmManager.handleResult1011(TsmManager.this, requestId, bundle);
                    return;
                case 1012:
                    TsmManager.handleResult1012(TsmManager.this, requestId, bundle);
                    return;
                case 1013:
                    TsmManager.handleResult1013(TsmManager.this, requestId, bundle);
                    return;
                case 1014:
                    TsmManager.handleResult1014(TsmManager.this, requestId, bundle);
                    return;
                default:
                    return;
            }
        }
    };
    public final Context context;
    public final UPDataEngine dataEngine;
    public TsmDataFetcher dispatcher;
    public final ChannelRegistry channelRegistry;
    public final KeyboardManager keyboardManager;

    public TsmManager(Context context) {
        this.context = context;
        dataEngine = UPDataEngine.getInstance(context);
        this.dispatcher = new TsmDataFetcher(context);
        TsmDataFetcher dispatcher = this.dispatcher;
        // The response callback and vendor pay service are attached right after the fetcher is
        // created, so every response it delivers is routed through eventListener.
        dispatcher.responseCallback = eventListener;
        dispatcher.vendorPayService = vendorPayService;
        channelRegistry = new ChannelRegistry();
        keyboardManager = KeyboardManager.getInstance(context);
    }

    /**
     * Static forwarder to sendResultMessage with the same arguments.
     */
    public static void postResultMessage(TsmManager manager, int callbackId, String hostPackageName, String resultKey, Bundle bundle) {
        manager.sendResultMessage(callbackId, hostPackageName, resultKey, bundle);
    }

    public final void onOtpChallengeResult(RequestId reqId, Bundle data) {
        Bundle extraData = (Bundle) reqId.addData;
        String innerHash = extraData.getString("callbackFlag");
        String hostHash = extraData.getString("srcPackageName");
        String requestName = extraData.getString("innerInterfaceFlag");
        String resp = data.getString("resp");
        if ("0000".equals(resp)) {
            OtpChallengeResult result = new OtpChallengeResult();
            result.setOtpExpirationDate(data.getInt("otpExpirationDate"));
            // The JSON is encoded with the value stored under "srcPackageName". On success the
            // caller receives errorCode "10000", not the "0000" used by resp.
            String encoded = this.encodeString(hostHash, result.toJSONObject().toString());
            Logger.debug("onOptChallenge success: " + result.toJSONObject().toString());
            Bundle resultBundle = new Bundle();
            resultBundle.putString("errorCode", "10000");
            resultBundle.putString("result", encoded);
            postDeferredResult(innerHash, resultBundle);
        }
        else {
            Logger.debug("onOptChallenge error: " + data);
            // The error code is the request name followed directly by the mapped result code, with
            // no separator.
            this.notifyError(innerHash, requestName + ResultCode.getResultCode(resp), data.getString("msg"));
        }
    }

    public final void onOtpVerifyResult(RequestId reqId, Bundle data) {
        Bundle extraData = (Bundle) reqId.addData;
        String innerHash = extraData.getString("callbackFlag");
        String requestName = extraData.getString("innerInterfaceFlag");
        String resp = data.getString("resp");
        if ("0000".equals(resp)) {
            Bundle resultBundle = new Bundle();
            resultBundle.putString("errorCode", "10000");
            Logger.debug("onOptVerify success");
            postDeferredResult(innerHash, resultBundle);
        }
        else {
            Logger.debug("onOptVerify error");
            notifyError(innerHash, requestName + ResultCode.getResultCode(resp), data.getString("msg"));
        }
    }

    public final void onUnbindResult(RequestId reqId, Bundle data) {
        Bundle extraData = (Bundle) reqId.addData;
        String hostPackageName = extraData.getString("hostPackageName");
        String callback = extraData.getString("callback");
        String resp = data.getString("resp");
        if ("0000".equals(resp)) {
            Bundle result = new Bundle();
            result.putString("errorCode", "10000");
            // Success and error replies both go out under id 17.
            sendResultMessage(17, hostPackageName, callback, result);
        }
        else {
            // The result code must hold at least one character, or substring throws. Example: a
            // code "12345" gives errorCode "10040" + "1" + "0" + "2345" = "10040102345".
            String errorCode = ResultCode.getResultCode(resp).substring(0, 1);
            String errorSuffix = ResultCode.getResultCode(resp).substring(1);
            String msg = data.getString("msg");
            Bundle errorBundle = new Bundle();
            errorBundle.putString("errorCode", "10040" + errorCode + "0" + errorSuffix);
            errorBundle.putString("errorDesc", msg);
            sendResultMessage(17, hostPackageName, callback, errorBundle);
        }
        // This runs after both success and error replies. It clears the pre-download progress
        // callback and drops the provider's global listener, but only if such a callback was set.
        if (this.preDownloadProgressCallback != null) {
            this.preDownloadProgressCallback = null;
            TsmProvider tsmProvider = this.dispatcher.provider;
            if (tsmProvider != null) {
                tsmProvider.removeGlobalListener();
            }
        }
    }

    public final void onDetailsResult(RequestId reqId, Bundle data) {
        Bundle extraData = (Bundle) reqId.addData;
        int detailType = extraData.getInt("interfaceId");
        String tag = extraData.getString("tag");
        String tokenId = extraData.getString("tokenId");
        String hostHash = extraData.getString("hostHash");
        String hostPackageName = extraData.getString("hostPackageName");
        String callback = extraData.getString("callback");
        String resp = data.getString("resp");
        if ("0000".equals(resp)) {
            // The second request is sent only after the host hash is recorded for this host.
            // extraData is passed on unchanged, so the follow-up handler reads the same tag, token
            // and callback keys.
            this.dataEngine.addSecondValue(hostPackageName, hostHash);
            // Type 43 chains to request 14 and type 44 to request 15. On success, any other type
            // sends nothing back to the caller.
            if (detailType == 43) {
                UPAddonGetTransDetailsParam transParam = new UPAddonGetTransDetailsParam();
                transParam.setTag(tag);
                transParam.setTokenId(tokenId);
                transParam.setHostPackageName(hostPackageName);
                transParam.setHostHash(hostHash);
                transParam.setSeId(this.dataEngine.getSeInfo().getSeID());
                this.dispatcher.execute(new RequestId(14, extraData), transParam);
            }
            else if (detailType == 44) {
                UPAddonGetMessageDetailsParam msgParam = new UPAddonGetMessageDetailsParam();
                msgParam.setTag(tag);
                msgParam.setTokenId(tokenId);
                msgParam.setHostPackageName(hostPackageName);
                msgParam.setHostHash(hostHash);
                msgParam.setSeId(this.dataEngine.getSeInfo().getSeID());
                this.dispatcher.execute(new RequestId(15, extraData), msgParam);
            }
        }
        else if (detailType == 43) {
            String msg = data.getString("msg");
            Bundle errorBundle = new Bundle();
            errorBundle.putString("errorCode", "10043" + "0" + "0001");
            errorBundle.putString("errorDesc", msg);
            sendResultMessage(20, hostPackageName, callback, errorBundle);
        }
        else if (detailType == 44) {
            String msg = data.getString("msg");
            Bundle errorBundle = new Bundle();
            errorBundle.putString("errorCode", "10044" + "0" + "0001");
            errorBundle.putString("errorDesc", msg);
            sendResultMessage(21, hostPackageName, callback, errorBundle);
        }
    }

    public final void onVendorPayStatusResult(RequestId reqId, Bundle data) {
        Bundle extraData = (Bundle) reqId.addData;
        String srcPackageName = extraData.getString("srcPackageName");
        String hostPackageName = extraData.getString("hostPackageName");
        String callback = extraData.getString("callback");
        Bundle resultBundle = new Bundle();
        VendorPayStatusResult queryResult = new VendorPayStatusResult();
        Bundle vendorBundle = new Bundle();
        vendorBundle.putString("vendorPayName", VendorConfig.getVendorDisplayName(data.getString("vendor")));
        vendorBundle.putString("vendorPayAliasType", VendorConfig.getVendorCode(data.getString("vendor")));
        vendorBundle.putBoolean("maxCardNumReached", data.getBoolean("maxCardNumReached"));
        vendorBundle.putString("isCreateSSD", data.getString("isCreateSSD"));
        // Stored as the text "true" or "false", not as a boolean.
        vendorBundle.putString("nfcEnable", String.valueOf(UPTsmUtils.shouldIgnoreNfcStatusOrIsNfcEnable(this.context)));
        int vendorPayStatus = data.getInt("vendorPayStatus");
        int unionPayStatus = data.getInt("unionPayStatus");
        String supportGoWallet = data.getString("isSupportGoWallet");
        Logger.error("getVendorPayStatus status: " + unionPayStatus + " " + vendorPayStatus);
        int status;
        // For unionPayStatus 1, the status depends on the string flag. Only the exact text "true"
        // gives 0; null or any other text gives 1.
        if (unionPayStatus == 1) {
            if ("true".equals(supportGoWallet)) {
                status = 0;
            }
            else {
                status = 1;
            }
        }
        else if (unionPayStatus == 10000) {
            status = 0;
        }
        else if (unionPayStatus == 4) {
            status = 4;
        }
        else if (unionPayStatus == 5) {
            status = 1;
        }
        else {
            // Falls back on the vendor status only when unionPayStatus is none of 1, 10000, 4 or
            // 5. A vendorPayStatus missing from the map becomes 4. Bundle.getInt returns 0 for an
            // absent key, and 0 is not a key, so a missing vendorPayStatus also yields 4.
            status = vendorPayStatusMap.containsKey(vendorPayStatus) ? vendorPayStatusMap.get(vendorPayStatus).intValue() : 4;
        }
        vendorBundle.putInt("vendorPayStatus", status);
        int cardNumber;
        String errorDesc;
        // This set of union pay statuses must stay the same as the branches that pick the status
        // above. Otherwise the card count and description would come from a different source than
        // the status.
        if (4 == unionPayStatus || 5 == unionPayStatus || 1 == unionPayStatus || 10000 == unionPayStatus) {
            cardNumber = data.getInt("unionPayCardNumber");
            errorDesc = "unionPayStatusDesc";
        }
        else {
            cardNumber = data.getInt("cardNumber");
            errorDesc = "msg";
        }
        vendorBundle.putInt("cardNumber", cardNumber);
        vendorBundle.putString("errorDesc", data.getString(errorDesc));
        // Both copies are read back from vendorBundle after being set, so they always equal
        // cardNumber and vendorPayStatus as computed here.
        vendorBundle.putInt("cardNumberFromVendor", vendorBundle.getInt("cardNumber"));
        vendorBundle.putInt("vendorPayStatusFromVendor", vendorBundle.getInt("vendorPayStatus"));
        // The opposite of the QR product check, stored as text.
        vendorBundle.putString("isNFCModel", String.valueOf(!DeviceUtils.isQrProduct()));
        Logger.error("query vendor pay status return: " + vendorBundle);
        queryResult.setVendorPayStatusResult(vendorBundle);
        // The result is encoded with the source package name and delivered under id 18.
        String encoded = encodeParcelable(srcPackageName, queryResult);
        // The reply is always reported as success. Every unionPayStatus value, including unknown
        // ones, is mapped to some status rather than to an error code.
        resultBundle.putString("errorCode", "10000");
        resultBundle.putString("result", encoded);
        Logger.error("return query vendor pay status result.");
        sendResultMessage(18, hostPackageName, callback, resultBundle);
    }
}
