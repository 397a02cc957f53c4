package com.unionpay.tsmservice.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardListener;
import com.samsung.android.sdk.samsungpay.v2.card.Card;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;
import com.unionpay.tsm.ResultCallback;
import com.unionpay.tsm.TsmProvider;
import com.unionpay.tsm.data.UPAddonMessageDetail;
import com.unionpay.tsm.data.UPAddonSeAppDetail;
import com.unionpay.tsm.data.UPAddonTransDetail;
import com.unionpay.tsm.data.UPAddonUpdateInfo;
import com.unionpay.tsm.data.io.result.UPAddonGetMessageDetailsResult;
import com.unionpay.tsm.data.io.result.UPAddonGetSeAppListResult;
import com.unionpay.tsm.data.io.result.UPAddonGetTransDetailsResult;
import com.unionpay.tsm.data.io.result.UPAddonInitResult;
import com.unionpay.tsm.data.io.result.UPInfoCompareResult;
import com.unionpay.tsm.data.param.UPAddonAddCardParam;
import com.unionpay.tsm.data.param.UPAddonCheckUserPhoneNumber;
import com.unionpay.tsm.data.param.UPAddonDecryptPushMessageParam;
import com.unionpay.tsm.data.param.UPAddonExecuteCmdParam;
import com.unionpay.tsm.data.param.UPAddonGetMessageDetailsParam;
import com.unionpay.tsm.data.param.UPAddonGetSeAppListParam;
import com.unionpay.tsm.data.param.UPAddonGetTransDetailsParam;
import com.unionpay.tsm.data.param.UPAddonInitParam;
import com.unionpay.tsm.data.param.UPAddonOnlinePaymentVerifyParam;
import com.unionpay.tsm.data.param.UPAddonPreDownloadParam;
import com.unionpay.tsm.data.param.UPAddonPushInitParam;
import com.unionpay.tsm.data.param.UPAddonQueryVendorPayStatusForUPPayParam;
import com.unionpay.tsm.data.param.UPAddonSendCustomDataParam;
import com.unionpay.tsm.data.param.UPEncryptDataParam;
import com.unionpay.tsm.data.param.UPLocalCardInfoParam;
import com.unionpay.tsm.data.param.UPOpenChannelParam;
import com.unionpay.tsm.data.param.UPSendApduParam;
import com.unionpay.tsm.ese.VendorManager;
import com.unionpay.tsm.se.PBOCManager;
import com.unionpay.tsm.sensors.UPSensorsDataRepo;
import com.unionpay.tsm.sensors.UPTsmSensorsDataUtils;
import com.unionpay.tsm.sensors.data.InterfaceStandardData;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.PrefsHelper;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsm.utils.VendorConfig;
import com.unionpay.tsmservice.AppID;
import com.unionpay.tsmservice.ITsmActivityCallback;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.ITsmProgressCallback;
import com.unionpay.tsmservice.OnSafetyKeyboardCallback;
import com.unionpay.tsmservice.R;
import com.unionpay.tsmservice.cache.AppDetailCache;
import com.unionpay.tsmservice.cache.LocalCacheDao;
import com.unionpay.tsmservice.cache.data.AppDetailEntry;
import com.unionpay.tsmservice.cache.data.LocalCacheEntry;
import com.unionpay.tsmservice.common.request.BaseRequest;
import com.unionpay.tsmservice.data.AppDetail;
import com.unionpay.tsmservice.data.AppStatus;
import com.unionpay.tsmservice.data.Constant;
import com.unionpay.tsmservice.data.MessageDetail;
import com.unionpay.tsmservice.data.NinePatchInfo;
import com.unionpay.tsmservice.data.ResultCode;
import com.unionpay.tsmservice.data.SeAppDetail;
import com.unionpay.tsmservice.data.SeAppListItem;
import com.unionpay.tsmservice.data.TransactionDetail;
import com.unionpay.tsmservice.data.UpdateInfo;
import com.unionpay.tsmservice.data.VirtualCardInfo;
import com.unionpay.tsmservice.keyboard.KeyboardActivity;
import com.unionpay.tsmservice.keyboard.KeyboardManager;
import com.unionpay.tsmservice.request.SafetyKeyboardRequestParams;
import com.unionpay.tsmservice.result.AcquireSeAppListResult;
import com.unionpay.tsmservice.result.ActivateVendorPayGuideViewResult;
import com.unionpay.tsmservice.result.AddCardResult;
import com.unionpay.tsmservice.result.ApplyCardToVendorPayForCommonResult;
import com.unionpay.tsmservice.result.CheckBinResult;
import com.unionpay.tsmservice.result.CheckPhoneNumberResult;
import com.unionpay.tsmservice.result.CheckSSamsungPayResult;
import com.unionpay.tsmservice.result.DecryptPushMessageResult;
import com.unionpay.tsmservice.result.EncryptDataResult;
import com.unionpay.tsmservice.result.GetCPLCOrTeeIdResult;
import com.unionpay.tsmservice.result.GetCardInfoByChannelResult;
import com.unionpay.tsmservice.result.GetCardInfoBySpayResult;
import com.unionpay.tsmservice.result.GetEncryptDataResult;
import com.unionpay.tsmservice.result.GetSeAppListResult;
import com.unionpay.tsmservice.result.GetSeIdResult;
import com.unionpay.tsmservice.result.InitResult;
import com.unionpay.tsmservice.result.InstallCardToVendorPayForCommonResult;
import com.unionpay.tsmservice.result.MessageDetailsResult;
import com.unionpay.tsmservice.result.OnlinePaymentVerifyResult;
import com.unionpay.tsmservice.result.OpenChannelResult;
import com.unionpay.tsmservice.result.OtpChallengeResult;
import com.unionpay.tsmservice.result.QueryVendorPayStatusForAddingCardResult;
import com.unionpay.tsmservice.result.SendApduResult;
import com.unionpay.tsmservice.result.SendCustomDataResult;
import com.unionpay.tsmservice.result.TransactionDetailsResult;
import com.unionpay.tsmservice.result.UniteResult;
import com.unionpay.tsmservice.result.VendorPayStatusResult;
import com.unionpay.tsmservice.sensors.SensorCallbackWrapper;
import com.unionpay.tsmservice.update.UPTsmDownloadService;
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
import org.json.JSONObject;

/**
 * Request methods that start work are synchronized on this instance, while the handlers reached
 * through eventListener and the Samsung Pay SDK listeners are not. Two separate numberings run
 * through the class. Request ids (RequestId.requestId) pick the handler in eventListener, and
 * invoke types (Message.what, given to sendResultMessage) pick the callback map in getCallbackMap.
 * For example, request id 13 is the add-card response, while invoke type 13 is the vendor pay
 * status map.
 */
public class TsmManager {
    /**
     * Maps the four response codes "0000", "10029", "10030" and "10031" to status numbers 0 to 3.
     * Any other code is absent, so every lookup needs its own default. It holds the same pairs as
     * RESP_CODE_STATUS_MAP.
     */
    public static final HashMap<String, Integer> errorCodeMap = new HashMap<String, Integer>() {
        { put("0000", 0); put("10029", 1); put("10030", 2); put("10031", 3); }
    };

    /**
     * Turns a raw vendor pay status into the status reported to callers: 10000 becomes 0, and 1 to
     * 6 map to themselves. Values outside these seven keys are absent, and both readers,
     * onVendorPayStatusResult and handleQueryVendorPayStatusForUPPay, then report 4. So a raw 7,
     * or the 0 that getInt returns for an absent key, is reported as 4.
     */
    public static final HashMap<Integer, Integer> vendorPayStatusMap = new HashMap<Integer, Integer>() {
        {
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
     * Turns a vendor pay status into the response code that handleGetVendorPayStatus continues
     * with. 10000 gives "0000", the success code, and 1, 2 and 3 give "10029", "10030" and
     * "10031". Statuses 4 to 6 and any other value are absent, and that handler falls back to
     * "10032" for them.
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
     * Receives executeCmd progress through executeCmdListener and holds one receiver at a time. A
     * new executeCmd with a progress callback replaces the old one. handleCloseProgress, which
     * answers request id 6, clears it and detaches the listener from the provider.
     */
    public ITsmProgressCallback progressCallback;
    /**
     * Progress receiver for preDownload, fed by preDownloadListener. preDownload sets it.
     * onUnbindResult clears it when response id 8 arrives and removes the provider's global
     * listener at the same time.
     */
    public ITsmProgressCallback preDownloadProgressCallback;
    /**
     * Progress receiver for the non-Samsung addCard path, fed by addCardListener. addCard sets it,
     * and handleAddCardResult (response id 13) clears it and removes the card listener from the
     * provider.
     */
    public ITsmProgressCallback progressCallback2;
    /**
     * Update info per host package. onInitResult writes it only for info that is kept during init.
     * handleInitResult and replyInitResult copy it into every later InitResult for that host, and
     * destroy empties it.
     */
    public final HashMap<String, UpdateInfo> updateInfos = new HashMap<>();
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
    /**
     * Delivers every result that sendResultMessage posts. msg.what selects the host map through
     * getCallbackMap, and the host package in msg.obj selects the inner map. The callback key then
     * picks the callback, which receives the result Bundle carried in msg.getData().
     */
    @Deprecated
    public final Handler.Callback callbackHandler = new Handler.Callback() {
        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message msg) {
            Bundle bundle = (Bundle) msg.obj;
            // Inner maps are shared: a request method stores the same inner map object under every
            // host name it serves. Entries for different hosts can therefore point at one map, and
            // a key removed through one host is gone for all of them.
            HashMap callbackMap = (HashMap) TsmManager.this.getCallbackMap(msg.what).get(bundle.getString("hostPackageName"));
            if (callbackMap != null) {
                // invokeCallback chooses between onResult and onError from the errorCode inside
                // the data. Routing depends only on the host and callback strings in msg.obj.
                TsmManager.this.invokeCallback((ITsmCallback) callbackMap.get(bundle.getString("callback")), msg.getData());
                // The callback is removed after one call, so each registered request gets exactly
                // one answer. A second result for the same key finds no callback, and
                // invokeCallback skips a null one.
                callbackMap.remove(bundle.getString("callback"));
                if (callbackMap.size() != 0) {
                    return true;
                }
                // The host entry is dropped once its inner map is empty. The next result for that
                // host then takes the return false below, until a request method stores the map
                // under the host again.
                TsmManager.this.getCallbackMap(msg.what).remove(bundle.getString("hostPackageName"));
                return true;
            }
            // Returning false lets the plain Handler's own handleMessage run, and that does
            // nothing. A result for an unknown host is therefore discarded without any log.
            return false;
        }
    };
    /**
     * The Handler binds to the Looper of the thread that builds this TsmManager, so construction
     * needs a thread with a Looper, and every callback runs on that thread. Java runs field
     * initializers in text order, so callbackHandler must stay above this line; otherwise the
     * Handler would receive a null callback.
     */
    public Handler handler = new Handler(callbackHandler);
    /**
     * Turns provider notifications during executeCmd into percentages for progressCallback.
     * notifyMessage reports 0, notifyMessageWithTag reports 100, and notifyMessageWithCode passes
     * errorCodeInt through as the percentage. notifyMessageDetail is ignored. executeCmd adds this
     * listener to the provider only when a progress callback is given and a provider exists.
     */
    public final com.unionpay.tsm.ResultCallback executeCmdListener = new com.unionpay.tsm.ResultCallback() {
        @Override // com.unionpay.tsm.ResultCallback
        public void notifyMessage(int asyncTaskFlag, String taskType) {
            if (TsmManager.this.progressCallback != null) {
                try {
                    Logger.debug("executeCmd progress: start");
                    // onProgress is a remote call. A failure is only printed, so the provider's
                    // notification continues and the command itself is not affected.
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
    /**
     * Uses the same mapping as executeCmdListener, aimed at preDownloadProgressCallback: 0 at the
     * start, 100 on success and errorCodeInt in between. preDownload adds it with addListener, and
     * onUnbindResult later calls removeGlobalListener on the provider.
     */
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
    /**
     * Only notifyMessageWithCode forwards anything, passing its errorCodeInt to progressCallback2
     * as the add-card progress. The start and the finish are not reported as 0 or 100 here; the
     * final outcome arrives through handleAddCardResult instead.
     */
    public final com.unionpay.tsm.ResultCallback addCardListener = new com.unionpay.tsm.ResultCallback() {
        @Override // com.unionpay.tsm.ResultCallback
        public void notifyMessage(int asyncTaskFlag, String taskType) {
        }

        @Override // com.unionpay.tsm.ResultCallback
        public void notifyMessageWithTag(int asyncTaskFlag, String tag, String errorCode) {
        }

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
    /**
     * Gives TsmDataFetcher access to prepareCallbacks, the progress callbacks that dispatchRequest
     * stores under getCallBackKey strings. The request Bundle of each such call carries the
     * matching key as progressCallbackFlag.
     */
    public final TsmDataFetcher.ProgressCallback vendorPayService = new TsmDataFetcher.ProgressCallback() {
        @Override
        public HashMap<String, ITsmProgressCallback> getCommonProgressCallbackMap() {
            return prepareCallbacks;
        }
    };
    // Routes each finished request to its result handler by request id
    public final TsmDataFetcher.ResponseCallback eventListener = new TsmDataFetcher.ResponseCallback() {
        @Override
        public void onResponse(RequestId requestId, Bundle bundle) {
            // Ids without a case here, such as 1, 2, 7, 26, 27 and 28, fall to default and
            // their responses are dropped silently.
            switch (requestId.requestId) {
                // Init runs as a chain. Id 3 answers in onInitResult, which sends id 1002 on NFC
                // products or id 5 on QR products. Id 1002 answers in handleCheckResult, which
                // sends id 5, and id 5 ends in handleInitResult. Every step passes the same
                // addData Bundle along, so the last step still finds the caller's callback key.
                case 3:
                    onInitResult(requestId, bundle);
                    return;
                case 4:
                    // Id 4 is the server card list fetch sent by dispatchSeAppListRequest. Its
                    // addData is null when the fetch is only a refresh, as
                    // registerCardListStatusListener and onlinePaymentVerify start it.
                    handleCardListResponse(requestId, bundle);
                    return;
                case 5:
                    handleInitResult(requestId, bundle);
                    return;
                case 6:
                    handleCloseProgress(requestId, bundle);
                    return;
                case 8:
                    // Id 8 is sent only by preDownload, and onUnbindResult answers it with invoke
                    // type 17.
                    onUnbindResult(requestId, bundle);
                    return;
                case 9:
                    handleGetVendorPayStatus(requestId, bundle);
                    return;
                case 10:
                    onSamsungPayActivateResult(requestId, bundle);
                    return;
                case 11:
                    handleOnlinePaymentVerifyResult(requestId, bundle);
                    return;
                case 12:
                    onVendorPayStatusResult(requestId, bundle);
                    return;
                case 13:
                    handleAddCardResult(requestId, bundle);
                    return;
                case 14:
                    handleGetTransDetails(requestId, bundle);
                    return;
                case 15:
                    handleGetMessageDetails(requestId, bundle);
                    return;
                case 16:
                    // Id 16 is the push init that queryTransactionDetails and getMessageDetails
                    // send for a host and hash not yet recorded. onDetailsResult then sends id 14
                    // or 15 with the same Bundle.
                    onDetailsResult(requestId, bundle);
                    return;
                case 17:
                    handleCreateSSD(requestId, bundle);
                    return;
                case 18:
                    // Ids 18 to 25 come from dispatchRequest, which derives them from the
                    // interface code with resolveCodeType: 10052 gives 18, and so on up to 10059,
                    // which gives 25. Their handlers answer through postDeferredResult or
                    // notifyError instead of sendResultMessage.
                    handleQueryVendorPayStatusForAddingCard(requestId, bundle);
                    return;
                case 19:
                    handleGetCardInfoByChannel(requestId, bundle);
                    return;
                case 20:
                    onActivateVendorPayGuideViewResult(requestId, bundle);
                    return;
                case 21:
                    handleCheckBin(requestId, bundle);
                    return;
                case 22:
                    handleApplyCardForCommonResult(requestId, bundle);
                    return;
                case 23:
                    handleInstallCardResult(requestId, bundle);
                    return;
                case 24:
                    onOtpChallengeResult(requestId, bundle);
                    return;
                case 25:
                    onOtpVerifyResult(requestId, bundle);
                    return;
                case 29:
                    handleQueryVendorPayStatusForUPPay(requestId, bundle);
                    return;
                case 1002:
                    handleCheckResult(requestId, bundle);
                    return;
                case 1003:
                    handleGetCardInfoBySamsungPay(requestId, bundle);
                    return;
                case 1004:
                    // Id 1004 answers the first step of the five-argument openChannel.
                    // handleResponse then sends id 1005, which handleOpenChannelResult answers.
                    handleResponse(requestId, bundle);
                    return;
                case 1005:
                    handleOpenChannelResult(requestId, bundle);
                    return;
                case 1006:
                    handleSendApduResult(requestId, bundle);
                    return;
                case 1007:
                    // Id 1007 closes a channel. closeChannel sends it with a reply expected.
                    // handleInitResult also sends it, without expecting a reply, for each slot
                    // that a re-initialising host still holds.
                    handleCloseChannel(requestId, bundle);
                    return;
                case 1008:
                    handleGetSeId(requestId, bundle);
                    return;
                case 1009:
                    handleEncryptData(requestId, bundle);
                    return;
                case 1010:
                    handleSendCustomDataResult(requestId, bundle);
                    return;
                case 1011:
                    // Id 1011 is sent by getSeAppList and acquireSeAppList when SE data must be
                    // fetched before the cached card list can be answered.
                    handleCardInterfaceResponse(requestId, bundle);
                    return;
                case 1012:
                    handleCheckPhoneNumber(requestId, bundle);
                    return;
                case 1013:
                    handleDecryptPushMessage(requestId, bundle);
                    return;
                case 1014:
                    handleGetCPLCOrTeeId(requestId, bundle);
                    return;
                default:
                    return;
            }
        }
    };
    public final Context context;
    /**
     * Shared engine holding the SE info, read and changed by many methods. It also holds the host
     * and hash pairs recorded by addFirstValue and addSecondValue, which let initTsm,
     * queryTransactionDetails and getMessageDetails skip server steps.
     */
    public final UPDataEngine dataEngine;
    /**
     * Not final, because destroy detaches its callback and destroys it. Its provider field can be
     * null, so every listener registration in this class checks it first.
     */
    public TsmDataFetcher dispatcher;
    public final KeyboardManager keyboardManager;

    /**
     * Field initializers, including eventListener and vendorPayService, have already run when this
     * body starts, so both can be handed to the new dispatcher here. channelRegistry is final and
     * gets its only value here.
     */
    public TsmManager(Context context) {
        this.context = context;
        dataEngine = UPDataEngine.getInstance(context);
        this.dispatcher = new TsmDataFetcher(context);
        TsmDataFetcher dispatcher = this.dispatcher;
        dispatcher.callback = eventListener;
        dispatcher.progressCallback = vendorPayService;
        channelRegistry = new TokenSlots();
        keyboardManager = KeyboardManager.getInstance(context);
    }

    /**
     * Static relay so the anonymous Samsung Pay SDK listeners in this class can post a result. It
     * does exactly what sendResultMessage does.
     */
    public static void postResultMessage(TsmManager manager, int callbackId, String hostPackageName, String resultKey, Bundle bundle) {
        manager.sendResultMessage(callbackId, hostPackageName, resultKey, bundle);
    }

    /**
     * Answers response id 24, which dispatchRequest sends for interface code 10058. On "0000" the
     * JSON of an OtpChallengeResult with otpExpirationDate is encoded with the request's
     * srcPackageName value, which sits in the variable named hostHash. It is then posted under
     * callbackFlag with errorCode 10000. Otherwise the error code is the interface code followed
     * by ResultCode's code for the response, for example "10058" plus that code.
     */
    public final void onOtpChallengeResult(RequestId reqId, Bundle data) {
        Bundle extraData = (Bundle) reqId.addData;
        String innerHash = extraData.getString("callbackFlag");
        String hostHash = extraData.getString("srcPackageName");
        String requestName = extraData.getString("innerInterfaceFlag");
        String resp = data.getString("resp");
        if ("0000".equals(resp)) {
            OtpChallengeResult result = new OtpChallengeResult();
            result.setOtpExpirationDate(data.getInt("otpExpirationDate"));
            String encoded = this.encodeString(hostHash, result.toJSONObject().toString());
            Logger.debug("onOptChallenge success: " + result.toJSONObject().toString());
            Bundle resultBundle = new Bundle();
            resultBundle.putString("errorCode", "10000");
            resultBundle.putString("result", encoded);
            postDeferredResult(innerHash, resultBundle);
        }
        else {
            Logger.debug("onOptChallenge error: " + data);
            this.notifyError(innerHash, requestName + ResultCode.getResultCode(resp), data.getString("msg"));
        }
    }

    /**
     * Answers response id 25, interface code 10059. Success carries only errorCode 10000 and no
     * result field, so the callback receives nothing to decode. Failure builds the same
     * interface-code-plus-ResultCode error as onOtpChallengeResult.
     */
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

    /**
     * Answers response id 8, which only preDownload sends, and replies with invoke type 17 into
     * preDownloadHostCallbacks. Success sends errorCode 10000 alone. Whatever the outcome, the
     * preDownload progress receiver is then dropped and the provider's global listener removed. A
     * later preDownload therefore registers its progress receiver afresh.
     */
    public final void onUnbindResult(RequestId reqId, Bundle data) {
        Bundle extraData = (Bundle) reqId.addData;
        String hostPackageName = extraData.getString("hostPackageName");
        String callback = extraData.getString("callback");
        String resp = data.getString("resp");
        if ("0000".equals(resp)) {
            Bundle result = new Bundle();
            result.putString("errorCode", "10000");
            sendResultMessage(17, hostPackageName, callback, result);
        }
        else {
            // ResultCode.getResultCode must return a non-empty string, because substring(0, 1)
            // throws on an empty one. Its first character and the rest are placed after the 10040
            // prefix, with a 0 between them.
            String errorCode = ResultCode.getResultCode(resp).substring(0, 1);
            String errorSuffix = ResultCode.getResultCode(resp).substring(1);
            String msg = data.getString("msg");
            Bundle errorBundle = new Bundle();
            errorBundle.putString("errorCode", "10040" + errorCode + "0" + errorSuffix);
            errorBundle.putString("errorDesc", msg);
            sendResultMessage(17, hostPackageName, callback, errorBundle);
        }
        if (this.preDownloadProgressCallback != null) {
            this.preDownloadProgressCallback = null;
            TsmProvider tsmProvider = this.dispatcher.provider;
            if (tsmProvider != null) {
                tsmProvider.removeGlobalListener();
            }
        }
    }

    /**
     * Answers response id 16, the push init sent by queryTransactionDetails (interfaceId 43) and
     * getMessageDetails (interfaceId 44). On "0000" the host and hash are recorded with
     * addSecondValue, so the next call for that pair skips this step, and the real query goes out
     * as id 14 or 15. Failure replies at once with inner code 0001 under invoke type 20 or 21.
     */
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
            this.dataEngine.addSecondValue(hostPackageName, hostHash);
            // interfaceId 43 selects the transaction query and 44 the message query. Any other
            // value does nothing on success and sends no reply on failure.
            if (detailType == 43) {
                UPAddonGetTransDetailsParam transParam = new UPAddonGetTransDetailsParam();
                transParam.setTag(tag);
                transParam.setTokenId(tokenId);
                transParam.setHostPackageName(hostPackageName);
                transParam.setHostHash(hostHash);
                transParam.setSeId(this.dataEngine.getSeInfo().getSeID());
                // extraData is passed on unchanged, so handleGetTransDetails finds the same
                // srcPackageName, hostPackageName and callback key that the request method stored.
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

    /**
     * Answers response id 12 from the four-argument queryVendorPayStatus with invoke type 18 into
     * bindCallbacks2. The reply always carries errorCode 10000. The actual outcome is the
     * vendorPayStatus number inside VendorPayStatusResult, so callers must read that status and
     * not the error code.
     */
    public final void onVendorPayStatusResult(RequestId reqId, Bundle data) {
        Bundle extraData = (Bundle) reqId.addData;
        String srcPackageName = extraData.getString("srcPackageName");
        String hostPackageName = extraData.getString("hostPackageName");
        String callback = extraData.getString("callback");
        Bundle resultBundle = new Bundle();
        VendorPayStatusResult queryResult = new VendorPayStatusResult();
        Bundle vendorBundle = new Bundle();
        // Vendor name and alias type are looked up through VendorConfig from the vendor string in
        // the response.
        vendorBundle.putString("vendorPayName", VendorConfig.getVendorDisplayName(data.getString("vendor")));
        vendorBundle.putString("vendorPayAliasType", VendorConfig.getVendorCode(data.getString("vendor")));
        vendorBundle.putBoolean("maxCardNumReached", data.getBoolean("maxCardNumReached"));
        vendorBundle.putString("isCreateSSD", data.getString("isCreateSSD"));
        // nfcEnable is computed on this device at reply time, not taken from the response.
        vendorBundle.putString("nfcEnable", String.valueOf(UPTsmUtils.shouldIgnoreNfcStatusOrIsNfcEnable(this.context)));
        int vendorPayStatus = data.getInt("vendorPayStatus");
        int unionPayStatus = data.getInt("unionPayStatus");
        String supportGoWallet = data.getString("isSupportGoWallet");
        Logger.error("getVendorPayStatus status: " + unionPayStatus + " " + vendorPayStatus);
        int status;
        // unionPayStatus decides first. A value of 1 gives 0 when isSupportGoWallet is exactly
        // "true" and 1 otherwise; 10000 gives 0, 4 gives 4 and 5 gives 1. Only other values look
        // up vendorPayStatus in vendorPayStatusMap. For example, unionPayStatus 0 with
        // vendorPayStatus 10000 gives 0, and with vendorPayStatus 9 gives 4.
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
            status = vendorPayStatusMap.containsKey(vendorPayStatus) ? vendorPayStatusMap.get(vendorPayStatus).intValue() : 4;
        }
        vendorBundle.putInt("vendorPayStatus", status);
        int cardNumber;
        String errorDesc;
        // The same four unionPayStatus values switch the card count to unionPayCardNumber and the
        // description to unionPayStatusDesc. Here errorDesc holds the key to read, not the text
        // itself. For example, unionPayStatus 2 reads cardNumber and msg instead.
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
        // Both FromVendor keys copy values already chosen above, so they hold the derived count
        // and status, not the raw response fields.
        vendorBundle.putInt("cardNumberFromVendor", vendorBundle.getInt("cardNumber"));
        vendorBundle.putInt("vendorPayStatusFromVendor", vendorBundle.getInt("vendorPayStatus"));
        // isNFCModel is the opposite of DeviceUtils.isQrProduct, sent as the text true or false.
        vendorBundle.putString("isNFCModel", String.valueOf(!DeviceUtils.isQrProduct()));
        Logger.error("query vendor pay status return: " + vendorBundle);
        queryResult.setVendorPayStatusResult(vendorBundle);
        // The result is encoded with srcPackageName, the package that made the request, and is
        // sent to the callback registered under hostPackageName.
        String encoded = encodeParcelable(srcPackageName, queryResult);
        resultBundle.putString("errorCode", "10000");
        resultBundle.putString("result", encoded);
        Logger.error("return query vendor pay status result.");
        sendResultMessage(18, hostPackageName, callback, resultBundle);
    }
    // Maps response codes to vendor pay status values
    public static final HashMap<String, Integer> RESP_CODE_STATUS_MAP = new HashMap<String, Integer>() {
        {
            put("0000", 0);
            put("10029", 1);
            put("10030", 2);
            put("10031", 3);
        }
    };
    /**
     * Host map for getSeAppList; invoke type 1 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> seAppListHostCallbacks = new HashMap<>();
    /**
     * Host map for getSeId; invoke type 6 resolves here, including for the shortcut answer built
     * from a known SE id.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> seIdHostCallbacks = new HashMap<>();
    /**
     * Host map for checkSamsungPay; invoke type 10 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> samsungPayHostCallbacks = new HashMap<>();
    /**
     * Host map for getVendorPayStatus; invoke type 13 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> vendorPayStatusHostCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> pendingHostCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> queuedHostCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> activeHostCallbacks = new HashMap<>();
    /**
     * Host map for getCplcOrTeeId and executeUPQPInterface; invoke type 27 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> cplcHostCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> registeredHostCallbacks = new HashMap<>();
    public final HashMap<String, ITsmCallback> pendingCallbacks = new HashMap<>();
    /**
     * Inner map of getSeAppList callbacks, keyed by String.valueOf(callback.hashCode()). The same
     * object is stored under every host in seAppListHostCallbacks.
     */
    public final HashMap<String, ITsmCallback> seAppListCallbacks = new HashMap<>();
    /**
     * Inner map for getSeId. It is keyed by the hash of the SensorCallbackWrapper, not of the
     * caller's callback, so every reply must use the wrapper's hash as its key.
     */
    public final HashMap<String, ITsmCallback> seIdCallbacks = new HashMap<>();
    /**
     * Inner map used by both checkSamsungPay and payWithSamsungPay. It is stored under
     * samsungPayHostCallbacks (type 10) and under callbackMapO (type 9), so a key removed through
     * either type is gone from both.
     */
    public final HashMap<String, ITsmCallback> samsungPayCallbacks = new HashMap<>();
    /**
     * Inner map for getVendorPayStatus, keyed by wrapper hash.
     */
    public final HashMap<String, ITsmCallback> vendorPayStatusCallbacks = new HashMap<>();
    /**
     * Inner map for getCplcOrTeeId, keyed by wrapper hash.
     */
    public final HashMap<String, ITsmCallback> cplcCallbacks = new HashMap<>();

    /**
     * Answers response id 18 (interface code 10052) with JSON posted under callbackFlag. The
     * vendor name and alias type come from the device vendor, not from the response, and the
     * remaining fields come from the response. Failures use the interface code plus ResultCode's
     * code.
     */
    public final void handleQueryVendorPayStatusForAddingCard(RequestId requestId, Bundle bundle) {
        Bundle requestData = (Bundle) requestId.addData;
        String srcPackageName = requestData.getString("srcPackageName");
        String callbackFlag = requestData.getString("callbackFlag");
        String innerInterfaceFlag = requestData.getString("innerInterfaceFlag");
        String respCode = bundle.getString("resp");
        Bundle reply = new Bundle();
        String encodeString;
        if ("0000".equals(respCode)) {
            QueryVendorPayStatusForAddingCardResult queryVendorPayStatusForAddingCardResult = new QueryVendorPayStatusForAddingCardResult();
            queryVendorPayStatusForAddingCardResult.setVendorPayName(VendorConfig.getVendorDisplayName(DeviceUtils.getDeviceVendor()));
            queryVendorPayStatusForAddingCardResult.setVendorPayAliasType(VendorConfig.getVendorCode(DeviceUtils.getDeviceVendor()));
            // Inside this branch respCode is "0000", which the map turns into 0.
            queryVendorPayStatusForAddingCardResult.setVendorPayStatus(RESP_CODE_STATUS_MAP.containsKey(respCode) ? RESP_CODE_STATUS_MAP.get(respCode).intValue() : 4);
            queryVendorPayStatusForAddingCardResult.setErrorDesc(bundle.getString("msg"));
            queryVendorPayStatusForAddingCardResult.setCardNumber(bundle.getInt("cardNumber"));
            queryVendorPayStatusForAddingCardResult.setMaxCardNumReached(bundle.getBoolean("maxCardNumReached"));
            // isCreateSSD counts as true for "true" in any letter case; any other text, or null,
            // gives false.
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
            JSONObject resultJson = queryVendorPayStatusForAddingCardResult.toJSONObject();
            Logger.debug("onQueryVendorPayStatusForAddingCard success: " + resultJson.toString());
            encodeString = encodeString(srcPackageName, resultJson.toString());
            reply.putString("errorCode", "10000");
            reply.putString("result", encodeString);
            postDeferredResult(callbackFlag, reply);
            return;
        }
        Logger.debug("onQueryVendorPayStatusForAddingCard error: " + bundle);
        encodeString = innerInterfaceFlag + ResultCode.getResultCode(respCode);
        notifyError(callbackFlag, encodeString, bundle.getString("msg"));
    }

    /**
     * Answers response id 29 from the five-argument queryVendorPayStatus with invoke type 28 into
     * listCallbacks. Unlike onVendorPayStatusResult, it applies no unionPayStatus rules: each
     * status goes through vendorPayStatusMap on its own. The reply is always errorCode 10000, with
     * the statuses inside VendorPayStatusResult.
     */
    public final void handleQueryVendorPayStatusForUPPay(RequestId requestId, Bundle bundle) {
        Bundle requestData = (Bundle) requestId.addData;
        String srcPackageName = requestData.getString("srcPackageName");
        String hostPackageName = requestData.getString("hostPackageName");
        String callback = requestData.getString("callback");
        Bundle reply = new Bundle();
        VendorPayStatusResult vendorPayStatusResult = new VendorPayStatusResult();
        Bundle statusBundle = new Bundle();
        statusBundle.putString("vendorPayName", VendorConfig.getVendorDisplayName(bundle.getString("vendor")));
        statusBundle.putString("vendorPayAliasType", VendorConfig.getVendorCode(bundle.getString("vendor")));
        statusBundle.putInt("cardNumber", bundle.getInt("cardNumber"));
        statusBundle.putBoolean("maxCardNumReached", bundle.getBoolean("maxCardNumReached"));
        statusBundle.putString("isCreateSSD", bundle.getString("isCreateSSD"));
        statusBundle.putString("nfcEnable", String.valueOf(UPTsmUtils.shouldIgnoreNfcStatusOrIsNfcEnable(this.context)));
        // Raw vendor status values pass through vendorPayStatusMap. Any value not in the map,
        // including the 0 that getInt returns for a missing key, is reported as 4 unless the map
        // contains it.
        int rawStatus = bundle.getInt("vendorPayStatus");
        if (vendorPayStatusMap.containsKey(rawStatus)) {
            statusBundle.putInt("vendorPayStatus", vendorPayStatusMap.get(rawStatus).intValue());
        } else {
            statusBundle.putInt("vendorPayStatus", 4);
        }
        // Both "FromVendor" keys copy values already written to statusBundle.
        // vendorPayStatusFromVendor therefore holds the mapped status, not the raw one.
        statusBundle.putInt("cardNumberFromVendor", statusBundle.getInt("cardNumber"));
        statusBundle.putInt("vendorPayStatusFromVendor", statusBundle.getInt("vendorPayStatus"));
        statusBundle.putString("errorDesc", bundle.getString("msg"));
        statusBundle.putString("isNFCModel", String.valueOf(!DeviceUtils.isQrProduct()));
        // unionPayStatus uses the same map: 10000 becomes 0, 1 to 6 stay as they are, and anything
        // else becomes 4. For example, a raw 5 is reported as 5 here.
        rawStatus = bundle.getInt("unionPayStatus");
        if (vendorPayStatusMap.containsKey(rawStatus)) {
            statusBundle.putInt("unionPayStatus", vendorPayStatusMap.get(rawStatus).intValue());
        } else {
            statusBundle.putInt("unionPayStatus", 4);
        }
        statusBundle.putString("unionPayStatusDesc", bundle.getString("unionPayStatusDesc"));
        statusBundle.putInt("unionPayCardNumber", bundle.getInt("unionPayCardNumber"));
        statusBundle.putString("isSupportGoWallet", bundle.getString("isSupportGoWallet"));
        statusBundle.putString("walletPackage", bundle.getString("walletPackage"));
        statusBundle.putString("seIDFromVendor", bundle.getString("seId"));
        statusBundle.putString("uid", bundle.getString("uid"));
        statusBundle.putString("sign", bundle.getString("sign"));
        // The secret key reaches the caller inside the encoded result. Only the logged copy below
        // leaves it out.
        statusBundle.putString("secretKey", bundle.getString("secretKey"));
        // Keep the secret key out of the log
        Bundle logBundle = new Bundle(statusBundle);
        logBundle.remove("secretKey");
        Logger.error("QueryVendorPayStatusForUPPay return: " + logBundle.toString());
        vendorPayStatusResult.setVendorPayStatusResult(statusBundle);
        String encodedResult = encodeParcelable(srcPackageName, vendorPayStatusResult);
        reply.putString("errorCode", "10000");
        reply.putString("result", encodedResult);
        Logger.error("return QueryVendorPayStatusForUPPay.");
        sendResultMessage(28, hostPackageName, callback, reply);
    }

    /**
     * Answers response id 1011, sent by getSeAppList (interfaceId 3) and acquireSeAppList
     * (interfaceId 42) when SE data had to be fetched first. On success the list is read from the
     * local cache: through sendSeAppListResult for 3, or through getSeAppDetails and
     * handleAcquireSeAppList for 42. Failures use prefix 10008 with invoke type 1, or 10007 with
     * invoke type 19. Any other interfaceId gets no reply.
     */
    public final void handleCardInterfaceResponse(RequestId requestId, Bundle bundle) {
        Bundle requestData = (Bundle) requestId.addData;
        int interfaceId = requestData.getInt("interfaceId");
        String hostPackageName = requestData.getString("hostPackageName");
        String callback = requestData.getString("callback");
        String resp = bundle.getString("resp");
        String errorDesc = bundle.getString("msg");
        Bundle reply;
        if ("0000".equals(resp)) {
            if (interfaceId == 3) {
                sendSeAppListResult(AppDetailCache.getAvailableDetails(this.context), requestData);
            } else if (interfaceId == 42) {
                requestData.getString("extraStatus", "");
                handleAcquireSeAppList(getSeAppDetails(), requestData);
            }
        } else if (interfaceId == 3) {
            String respCode = ResultCode.getResultCode(resp).substring(0, 1);
            String subCode = ResultCode.getResultCode(resp).substring(1);
            reply = new Bundle();
            reply.putString("errorCode", "10008" + respCode + subCode);
            reply.putString("errorDesc", errorDesc);
            sendResultMessage(1, hostPackageName, callback, reply);
        } else if (interfaceId == 42) {
            String respCode = ResultCode.getResultCode(resp).substring(0, 1);
            String subCode = ResultCode.getResultCode(resp).substring(1);
            reply = new Bundle();
            reply.putString("errorCode", "10007" + respCode + subCode);
            reply.putString("errorDesc", errorDesc);
            sendResultMessage(19, hostPackageName, callback, reply);
        }
    }

    /**
     * Answers response id 1006 from sendApdu with invoke type 4. On "0000" the msg field is the
     * response APDU in hex and goes out as outHexApdu; string5 is then reused for the encoded
     * result. Failures use prefix 10028, with msg as the description.
     */
    public final void handleSendApduResult(RequestId requestId, Bundle bundle) {
        Bundle requestData = (Bundle) requestId.addData;
        String srcPackageName = requestData.getString("srcPackageName");
        String hostPackageName = requestData.getString("hostPackageName");
        String callback = requestData.getString("callback");
        String respCode = bundle.getString("resp");
        String string5 = bundle.getString("msg");
        UPLog.e("UPTsmManager, onSendApdu, respCode:" + respCode + ", pkgName:" + hostPackageName);
        if ("0000".equals(respCode)) {
            Bundle reply = new Bundle();
            SendApduResult sendApduResult = new SendApduResult();
            sendApduResult.setOutHexApdu(string5);
            string5 = encodeParcelable(srcPackageName, sendApduResult);
            reply.putString("errorCode", "10000");
            reply.putString("result", string5);
            sendResultMessage(4, hostPackageName, callback, reply);
        } else {
            String resultCode = ResultCode.getResultCode(respCode);
            Bundle reply = new Bundle();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("10028");
            stringBuilder.append(resultCode.substring(0, 1));
            stringBuilder.append(resultCode.substring(1));
            reply.putString("errorCode", stringBuilder.toString());
            reply.putString("errorDesc", string5);
            sendResultMessage(4, hostPackageName, callback, reply);
        }
    }

    /**
     * Answers response id 1010 from sendCustomData with invoke type 22. The channel that
     * sendCustomData reserved is released first, on success and failure alike, as long as
     * isSlotEqual confirms this host holds it. Success wraps msg as responseData in
     * SendCustomDataResult; failure uses prefix 10047.
     */
    public final void handleSendCustomDataResult(RequestId requestId, Bundle bundle) {
        Bundle requestData = (Bundle) requestId.addData;
        String srcPackageName = requestData.getString("srcPackageName");
        String hostPackageName = requestData.getString("hostPackageName");
        String callback = requestData.getString("callback");
        int channel = requestData.getInt("channel");
        TokenSlots tokenSlots = this.channelRegistry;
        if (tokenSlots.isSlotEqual(hostPackageName, channel)) {
            tokenSlots.slots.remove(channel);
        }
        String respCode = bundle.getString("resp");
        String string5;
        Bundle reply;
        SendCustomDataResult sendCustomDataResult;
        if ("0000".equals(respCode)) {
            reply = new Bundle();
            sendCustomDataResult = new SendCustomDataResult();
            Bundle resultData = new Bundle();
            resultData.putString("responseData", bundle.getString("msg"));
            Logger.debug("onSendCustomData success: " + resultData.toString());
            sendCustomDataResult.setResultData(resultData);
            string5 = encodeParcelable(srcPackageName, sendCustomDataResult);
            reply.putString("errorCode", "10000");
            reply.putString("result", string5);
            sendResultMessage(22, hostPackageName, callback, reply);
            return;
        }
        respCode = ResultCode.getResultCode(respCode);
        string5 = bundle.getString("msg");
        reply = new Bundle();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("10047");
        stringBuilder.append(respCode.substring(0, 1));
        stringBuilder.append(respCode.substring(1));
        reply.putString("errorCode", stringBuilder.toString());
        reply.putString("errorDesc", string5);
        sendResultMessage(22, hostPackageName, callback, reply);
    }

    /**
     * Turns an action_resp_code of "00" into plain success. Any other value, null included,
     * becomes the fixed error 10061 0 0056. Both replies use invoke type 26, which resolves to
     * applyCardCallbackMap.
     */
    public final void handleActionResponse(RequestId requestId, Bundle bundle) {
        Bundle requestData = (Bundle) requestId.addData;
        String hostPackageName = requestData.getString("hostPackageName");
        String callback = requestData.getString("callback");
        String actionRespCode = bundle.getString("action_resp_code");
        if ("00".equals(actionRespCode)) {
            Bundle successBundle = new Bundle();
            successBundle.putString("errorCode", "10000");
            sendResultMessage(26, hostPackageName, callback, successBundle);
            return;
        }
        Bundle errorBundle = new Bundle();
        errorBundle.putString("errorCode", "10061" + "0" + "0056");
        errorBundle.putString("errorDesc", null);
        sendResultMessage(26, hostPackageName, callback, errorBundle);
    }

    /**
     * Reports with invoke type 10 whether the Samsung Pay SDK can be set up, and building a
     * SamsungPay object with buildPartnerInfo is the whole test. Any exception, the
     * NullPointerException case included, gives error 10032 0 0021; otherwise an empty
     * CheckSSamsungPayResult returns with 10000. The caller's callback is stored as it is, without
     * a SensorCallbackWrapper, so the key is its own hash.
     */
    public void checkSamsungPay(String srcPackageName, String hostPackageName, ITsmCallback iTsmCallback) {
        Bundle bundle;
        samsungPayCallbacks.put(String.valueOf(iTsmCallback.hashCode()), iTsmCallback);
        samsungPayHostCallbacks.put(hostPackageName, samsungPayCallbacks);
        try {
            new SamsungPay(this.context, buildPartnerInfo());
        } catch (NullPointerException e) {
            e.printStackTrace();
            String callbackId = String.valueOf(iTsmCallback.hashCode());
            bundle = new Bundle();
            bundle.putString("errorCode", "10032" + "0" + "0021");
            bundle.putString("errorDesc", null);
            sendResultMessage(10, hostPackageName, callbackId, bundle);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            String callbackId = String.valueOf(iTsmCallback.hashCode());
            bundle = new Bundle();
            bundle.putString("errorCode", "10032" + "0" + "0021");
            bundle.putString("errorDesc", null);
            sendResultMessage(10, hostPackageName, callbackId, bundle);
            return;
        }
        bundle = new Bundle();
        CheckSSamsungPayResult checkSSamsungPayResult = new CheckSSamsungPayResult();
        String encodedResult = encodeParcelable(srcPackageName, checkSSamsungPayResult);
        bundle.putString("errorCode", "10000");
        bundle.putString("result", encodedResult);
        sendResultMessage(10, hostPackageName, String.valueOf(iTsmCallback.hashCode()), bundle);
    }

    /**
     * Asks the dispatcher for the CPLC or TEE id as request 1014, which carries no parameter
     * object. handleGetCPLCOrTeeId answers with invoke type 27. userId only fills the callerHash
     * of the sensor record.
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
        bundle.putString("callback", String.valueOf(sensorCallbackWrapper.hashCode()));
        this.dispatcher.execute(new RequestId(1014, bundle));
    }

    /**
     * commonInterface 2012 of the UnionPay QuickPass app: answers the CPLC or TEE id through the
     * same request as getCplcOrTeeId (1014).
     */
    public synchronized void executeUPQPInterface(String hostPackageName, String hostHash, String srcPackageName, ITsmCallback callback) {
        getCplcOrTeeId(hostPackageName, hostHash, srcPackageName, callback);
    }

    /**
     * Called by the stub each time a caller's hash is found registered. The registration itself
     * holds all the state, so there is nothing to refresh here.
     */
    public void onCallerVerified() {
    }

    /**
     * Answers the SE app list with invoke type 1. QR products get error 0004 at once. This
     * application itself gets error 0009 when NFC is neither enabled nor to be ignored. Otherwise
     * the list comes from the server when the new-database flag is set. If it is not set, the list
     * comes from the cache when the SE id is known; if the id is unknown, request 1011 fetches SE
     * data first and the list then comes from the cache.
     */
    public synchronized void getSeAppList(String packageName, String srcPackageName, String hostPackageName, ITsmCallback callback) {
        String errorDesc;
        String callbackId;
        seAppListCallbacks.put(String.valueOf(callback.hashCode()), callback);
        seAppListHostCallbacks.put(hostPackageName, seAppListCallbacks);
        if (DeviceUtils.isQrProduct()) {
            errorDesc = com.android.tools.r8.b.a(2131296310);
            callbackId = String.valueOf(callback.hashCode());
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10008" + "0" + "0004");
            bundle.putString("errorDesc", errorDesc);
            sendResultMessage(1, hostPackageName, callbackId, bundle);
        } else if (this.context.getPackageName().equals(hostPackageName) && !UPTsmUtils.shouldIgnoreNfcStatusOrIsNfcEnable(this.context)) {
            callbackId = String.valueOf(callback.hashCode());
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10008" + "0" + "0009");
            bundle.putString("errorDesc", null);
            sendResultMessage(1, hostPackageName, callbackId, bundle);
        } else {
            RequestId requestId;
            Bundle requestData = new Bundle();
            requestData.putInt("interfaceId", 3);
            requestData.putString("srcPackageName", srcPackageName);
            requestData.putString("hostPackageName", hostPackageName);
            requestData.putString("callback", String.valueOf(callback.hashCode()));
            UPSeInfo seInfo = this.dataEngine.getSeInfo();
            if (DeviceUtils.isQrProduct()) {
                String teeId = VendorManager.getInstance(this.context).getTeeId();
                if ("VendorServiceConnectionError".equals(teeId)) {
                    errorDesc = com.android.tools.r8.b.a(com.unionpay.tsm.R.string.service_connect_fail_for_teeid);
                    callbackId = String.valueOf(callback.hashCode());
                    Bundle reply = new Bundle();
                    reply.putString("errorCode", "10008" + "0" + "10041");
                    reply.putString("errorDesc", errorDesc);
                    sendResultMessage(1, hostPackageName, callbackId, reply);
                    return;
                } else if (TextUtils.isEmpty(teeId)) {
                    callbackId = String.valueOf(callback.hashCode());
                    Bundle reply = new Bundle();
                    reply.putString("errorCode", "10008" + "0" + "0042");
                    reply.putString("errorDesc", null);
                    sendResultMessage(1, hostPackageName, callbackId, reply);
                    return;
                } else {
                    seInfo.setTrustId(teeId);
                }
            }
            // _cardListStatusNewDataBaseVersion10 defaults to true, so the first call on a device
            // asks the server. handleCardListResponse sets it false after a successful fetch, and
            // registerCardListStatusListener sets it true again.
            if (PrefsHelper.getBoolean(this.context, "_cardListStatusNewDataBaseVersion10", true)) {
                UPAddonGetSeAppListParam uPAddonGetSeAppListParam = new UPAddonGetSeAppListParam();
                uPAddonGetSeAppListParam.setPackageName(packageName);
                uPAddonGetSeAppListParam.setHostPackageName(hostPackageName);
                dispatchSeAppListRequest(requestData, uPAddonGetSeAppListParam);
            } else if (DeviceUtils.isQrProduct() || !TextUtils.isEmpty(seInfo.getSeID())) {
                sendSeAppListResult(AppDetailCache.getAvailableDetails(this.context), requestData);
            } else {
                requestId = new RequestId(1011, requestData);
                this.dispatcher.execute(requestId);
            }
        }
    }

    /**
     * Answers the SE id with invoke type 6. The in-memory serial is tried first and the stored id
     * second. If either is non-empty, the answer comes at once from handleGetSeId with a synthetic
     * "0000" response; this still posts through the Handler, so the callback never runs inside
     * this method. Only when both are empty is request 1008 sent to the SE.
     */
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
        String seId = UPDataEngine.getInstance(this.context).getSeSerial();
        if (!TextUtils.isEmpty(seId)) {
            // seidsource in the sensor record tells which of the three sources supplied the id:
            // memory, stored value, or a fresh SE read.
            sensorData.extras.put("seidsource", "内存");
        } else {
            seId = UPDataEngine.getInstance(this.context).getSeId();
            if (!TextUtils.isEmpty(seId)) {
                sensorData.extras.put("seidsource", "缓存");
            }
        }
        if (!TextUtils.isEmpty(seId)) {
            // SE ID already known: answer without querying the SE
            Bundle response = new Bundle();
            response.putString("resp", "0000");
            response.putString("msg", seId);
            handleGetSeId(new RequestId(1008, bundle), response);
            return;
        }
        sensorData.extras.put("seidsource", "SE");
        requestId = new RequestId(1008, bundle);
        this.dispatcher.execute(requestId);
    }

    /**
     * Answers vendor pay status with invoke type 13. On Samsung devices with the Samsung Pay app,
     * the SDK status query goes to SamsungPayCardStatusListener and this method returns; without
     * the app the error is 10037 1 0035. Elsewhere an unsupported vendor gives 0025 and an absent
     * wallet app gives 0035. Otherwise request 9 goes to the installed wallet package, and
     * handleGetVendorPayStatus answers it.
     */
    public synchronized void getVendorPayStatus(String srcPackageName, String hostPackageName, String userId, ITsmCallback callback) {
        String errorDesc;
        String callbackId;
        RequestId requestId;
        String sessionId = UUID.randomUUID().toString();
        InterfaceStandardData sensorData = createSensorData(hostPackageName, userId, sessionId, "getVendorPayStatus");
        UPSensorsDataRepo.INSTANCE.putSensorData(sessionId, sensorData);
        SensorCallbackWrapper sensorCallbackWrapper = new SensorCallbackWrapper(callback, sessionId);
        vendorPayStatusCallbacks.put(String.valueOf(sensorCallbackWrapper.hashCode()), sensorCallbackWrapper);
        this.vendorPayStatusHostCallbacks.put(hostPackageName, vendorPayStatusCallbacks);
        Bundle bundle;
        // The manufacturer check ignores letter case, so SAMSUNG and samsung both take this
        // branch.
        if ("samsung".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
            if (UPUtils.isAppInstalled(this.context, "com.samsung.android.spay")) {
                // isCreateSSD is recorded as empty on this path. The request 9 path records the
                // real value later, under the same session id.
                UPSensorsDataRepo.INSTANCE.putAdditionalData(sessionId, "isCreateSSD", "");
                new SamsungPay(this.context, buildPartnerInfo()).getSamsungPayStatus(new SamsungPayCardStatusListener(this, srcPackageName, hostPackageName, sensorCallbackWrapper));
                return;
            }
            callbackId = String.valueOf(sensorCallbackWrapper.hashCode());
            bundle = new Bundle();
            bundle.putString("errorCode", "10037" + "1" + "0035");
            bundle.putString("errorDesc", null);
            sendResultMessage(13, hostPackageName, callbackId, bundle);
        } else {
            String vendorInstalledWalletPackageName = UPTsmUtils.getVendorInstalledWalletPackageName(this.context);
            if (!UPTsmUtils.checkVendorPaySupport()) {
                errorDesc = com.android.tools.r8.b.a(2131296426);
                callbackId = String.valueOf(sensorCallbackWrapper.hashCode());
                bundle = new Bundle();
                bundle.putString("errorCode", "10037" + "1" + "0025");
                bundle.putString("errorDesc", errorDesc);
                sendResultMessage(13, hostPackageName, callbackId, bundle);
                return;
            } else if (UPTsmUtils.checkVendorWalletIsInstalled(this.context)) {
                bundle = new Bundle();
                bundle.putString("srcPackageName", srcPackageName);
                bundle.putString("hostPackageName", hostPackageName);
                bundle.putString("callback", String.valueOf(sensorCallbackWrapper.hashCode()));
                // invoke_no carries the sensor session id, so handleGetVendorPayStatus can attach
                // isCreateSSD to the same sensor record.
                bundle.putString("invoke_no", sessionId);
                requestId = new RequestId(9, bundle);
                this.dispatcher.execute(requestId, vendorInstalledWalletPackageName);
                return;
            } else {
                errorDesc = com.android.tools.r8.b.a(2131296430);
                callbackId = String.valueOf(sensorCallbackWrapper.hashCode());
                bundle = new Bundle();
                bundle.putString("errorCode", "10037" + "1" + "0035");
                bundle.putString("errorDesc", errorDesc);
                sendResultMessage(13, hostPackageName, callbackId, bundle);
                return;
            }
        }
    }

    /**
     * Answers response id 22 (interface code 10056) with the JSON of
     * ApplyCardToVendorPayForCommonResult, posted under callbackFlag. Failures use the interface
     * code plus ResultCode's code.
     */
    public final void handleApplyCardForCommonResult(RequestId requestId, Bundle bundle) {
        Bundle requestData = (Bundle) requestId.addData;
        String callbackFlag = requestData.getString("callbackFlag");
        String srcPackageName = requestData.getString("srcPackageName");
        String innerInterfaceFlag = requestData.getString("innerInterfaceFlag");
        String respCode = bundle.getString("resp");
        if ("0000".equals(respCode)) {
            ApplyCardToVendorPayForCommonResult applyCardToVendorPayForCommonResult = new ApplyCardToVendorPayForCommonResult();
            applyCardToVendorPayForCommonResult.setMPanId(bundle.getString("mpanId"));
            applyCardToVendorPayForCommonResult.setCardStatus(bundle.getString("cardStatus"));
            applyCardToVendorPayForCommonResult.setCardType(bundle.getString("cardType"));
            applyCardToVendorPayForCommonResult.setDeviceType(bundle.getString("deviceType"));
            applyCardToVendorPayForCommonResult.setLast4DPan(bundle.getString("last4Dpan"));
            applyCardToVendorPayForCommonResult.setLast4FPan(bundle.getString("last4Fpan"));
            String encodedResult = encodeString(srcPackageName, applyCardToVendorPayForCommonResult.toJSONObject().toString());
            Logger.debug("onApplyCardForCommon success: " + applyCardToVendorPayForCommonResult.toJSONObject().toString());
            Bundle reply = new Bundle();
            reply.putString("errorCode", "10000");
            reply.putString("result", encodedResult);
            postDeferredResult(callbackFlag, reply);
        } else {
            Logger.debug("onApplyCardForCommon error: " + bundle);
            notifyError(callbackFlag, innerInterfaceFlag + ResultCode.getResultCode(respCode), bundle.getString("msg"));
        }
    }
    /**
     * Channel slots. slots maps a channel number to the host package holding it, and openChannel
     * and sendCustomData refuse to start when three slots are taken. handleOpenChannelResult and
     * sendCustomData claim slots. handleCloseChannel and handleSendCustomDataResult release a slot
     * only after isSlotEqual confirms the host.
     */
    public final TokenSlots channelRegistry;

    /**
     * Host map for openChannel. Invoke type 2, used for early failures, and invoke type 3, used
     * for the open result, both resolve here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> addCardCallbacks3 = new HashMap<>();
    /**
     * Host map for sendApdu; invoke type 4 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> apduCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> activateCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapL = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapM = new HashMap<>();
    /**
     * Host map for executeCmd; invoke type 8 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapN = new HashMap<>();
    /**
     * Host map for payWithSamsungPay; invoke type 9 resolves here, including the card info reply
     * that follows a successful payment.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapO = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapP = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapQ = new HashMap<>();
    /**
     * Host map for registerCardListStatusListener, keyed by srcPackageName; invoke type 12
     * resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapR = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapS = new HashMap<>();
    /**
     * Host map for activateVendorPay; invoke type 14 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> activateCallbacks2 = new HashMap<>();
    /**
     * Host map for addCard on both of its paths; invoke type 15 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> addCardCallbacksByHost = new HashMap<>();

    /**
     * Answers response id 21 (interface code 10055). isSupportQr counts as true in any letter
     * case. The JSON result goes out under callbackFlag, and failures use the interface code plus
     * ResultCode's code.
     */
    public final void handleCheckBin(RequestId requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String callbackFlag = extra.getString("callbackFlag");
        String innerInterfaceFlag = extra.getString("innerInterfaceFlag");

        String respCode = msgData.getString("resp");
        Bundle bundle = new Bundle();
        if ("0000".equals(respCode)) {
            CheckBinResult result = new CheckBinResult();
            result.setCardType(msgData.getString("cardType"));
            result.setIssuerId(msgData.getString("issuerId"));
            result.setIssuerTcUrl(msgData.getString("issuerTcUrl"));
            result.setIssuerIconUrl(msgData.getString("issuerIconUrl"));
            result.setIssuerName(msgData.getString("issuerName"));
            boolean isSupportQr = "true".equalsIgnoreCase(msgData.getString("isSupportQr"));
            result.setSupportQr(isSupportQr);
            JSONObject resultObject = result.toJSONObject();
            Logger.debug("onCheckBin success: " + resultObject.toString());
            String sEncResultEntity = this.encodeString(srcPkgName, resultObject.toString());
            bundle.putString("errorCode", "10000");
            bundle.putString("result", sEncResultEntity);
            this.postDeferredResult(callbackFlag, bundle);
        } else {
            Logger.debug("onCheckBin error: " + msgData);
            String innerErrorCode = innerInterfaceFlag + ResultCode.getResultCode(respCode);
            String errorDesc = msgData.getString("msg");
            this.notifyError(callbackFlag, innerErrorCode, errorDesc);
        }
    }

    /**
     * Answers response id 1012 from checkUserPhoneNumber with invoke type 24. Unlike most handlers
     * it reads errCode rather than resp, and compares it with "0000" ignoring case. The error
     * parts come from getCheckPhoneNumberSDKResultCode. An empty mapping gives 10049 with an empty
     * cause and inner code; otherwise its first character is the cause and the rest is the inner
     * code.
     */
    public final void handleCheckPhoneNumber(RequestId requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        String respCode = msgData.getString("errCode");
        Bundle bundle =new Bundle();
        if ("0000".equalsIgnoreCase(respCode)) {
            String phoneNumber = msgData.getString("phoneNumber");
            String verifyMsg = msgData.getString("verifyMsg");
            String verifyStatus = msgData.getString("isVerify");
            CheckPhoneNumberResult checkPhoneNumberResult = CheckPhoneNumberResult.Builder.newBuilder()
                    .phoneNumber(phoneNumber)
                    .verifyMsg(verifyMsg)
                    .verifyStatus(verifyStatus)
                    .build();
            UPLog.d("check phone number success " + checkPhoneNumberResult.toString());
            String sEncResultEntity = this.encodeString(srcPkgName, UPTsmUtils.toJson(checkPhoneNumberResult));
            bundle.putString("errorCode", "10000");
            bundle.putString("result", sEncResultEntity);
            this.sendResultMessage(24, hostPkgName, callback, bundle);
        } else {
            UPLog.d("check phone numner error " + bundle);
            String errCode = msgData.getString("errCode");
            String errorDesc = msgData.getString("errDesc");
            ErrorMessage error;
            if (TextUtils.isEmpty(ResultCode.getCheckPhoneNumberSDKResultCode(errCode))) {
                error = new ErrorMessage("10049", "", "", errorDesc);
            } else {
                error = new ErrorMessage("10049",
                        ResultCode.getCheckPhoneNumberSDKResultCode(errCode).substring(0, 1),
                        ResultCode.getCheckPhoneNumberSDKResultCode(errCode).substring(1), errorDesc);
            }
            this.sendResultMessage(24, hostPkgName, callback, error.toBundle());
        }
    }

    /**
     * Answers response id 1007. The channel number comes from the response, and the slot is
     * released only if isSlotEqual says this host holds it. Only a request whose method is
     * "closeChannel" gets a reply, with invoke type 5. The closes that handleInitResult sends
     * carry no method and end without a reply.
     */
    public final void handleCloseChannel(RequestId requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        String cmd = extra.getString("method");
        int channelId = msgData.getInt("channel");
        if (channelRegistry.isSlotEqual(hostPkgName, channelId)) {
            channelRegistry.slots.remove(channelId);
        }
        if (!TextUtils.isEmpty(cmd) && "closeChannel".equals(cmd)) {
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10000");
            this.sendResultMessage(5, hostPkgName, callback, bundle);
        }
    }

    /**
     * Answers response id 17 from makeSsd with invoke type 23. It reports errorCode 10000 whatever
     * resp says. A copy of the whole response Bundle goes inside UniteResult, so the caller reads
     * the real outcome from resp in there.
     */
    public final void handleCreateSSD(RequestId requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        String respCode = msgData.getString("resp");
        UPLog.d("onCreateSSD, respCode:" + respCode);
        Bundle bundle = new Bundle();
        Bundle msg = new Bundle(msgData);
        UniteResult result = new UniteResult();
        result.setResult(msg);
        String sEncResultEntity = this.encodeParcelable(srcPkgName, result);
        bundle.putString("errorCode", "10000");
        bundle.putString("result", sEncResultEntity);
        this.sendResultMessage(23, hostPkgName, callback, bundle);
    }

    /**
     * Answers response id 1013 from decryptPushMessage with invoke type 25. The decrypted text in
     * msg goes out as JSON, and failures use prefix 10050.
     */
    public final void handleDecryptPushMessage(RequestId requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        String respCode = msgData.getString("resp");
        if ("0000".equals(respCode)) {
            Bundle bundle = new Bundle();
            String msg = msgData.getString("msg");
            DecryptPushMessageResult decryptPushMessageResult = new DecryptPushMessageResult();
            decryptPushMessageResult.setDecryptMessage(msg);
            UPLog.d("decryptPushMessage result " + decryptPushMessageResult.toString());
            String sEncResultEntity = this.encodeString(
                    srcPkgName,
                    UPTsmUtils.toJson(decryptPushMessageResult)
            );
            bundle.putString("errorCode", "10000");
            bundle.putString("result", sEncResultEntity);
            this.sendResultMessage(25, hostPkgName, callback, bundle);
        } else {
            String codeHead, codeTail, errorCode, errorDesc;
            errorCode = "10050";
            codeHead = ResultCode.getResultCode(respCode).substring(0, 1);
            codeTail = ResultCode.getResultCode(respCode).substring(1);
            errorDesc = msgData.getString("msg");
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", errorCode + codeHead + codeTail);
            bundle.putString("errorDesc", errorDesc);
            this.sendResultMessage(25, hostPkgName, callback, bundle);
        }
    }

    /**
     * Answers response id 1009 from encryptData with invoke type 7. Success is judged by a
     * non-empty string list in msg, not by resp. A null or empty list gives the fixed error 10004
     * 0 0000.
     */
    public final void handleEncryptData(RequestId requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        List<String> encData = msgData.getStringArrayList("msg");
        if (encData != null && encData.size() > 0) {
            Bundle bundle = new Bundle();
            EncryptDataResult encryptDataResult = new EncryptDataResult();
            encryptDataResult.setEncryptData(encData);
            String sEncResultEntity = this.encodeParcelable(srcPkgName, encryptDataResult);
            bundle.putString("errorCode", "10000");
            bundle.putString("result", sEncResultEntity);
            this.sendResultMessage(7, hostPkgName, callback, bundle);
        } else {
            Bundle errBundle = new Bundle();
            errBundle.putString("errorCode", "10004" + "0" + "0000");
            errBundle.putString("errorDesc", null);
            this.sendResultMessage(7, hostPkgName, callback, errBundle);
        }
    }

    /**
     * Answers response id 6, the executeCmd result, with invoke type 8 into callbackMapN; failures
     * use prefix 10013. Afterwards the executeCmd progress receiver is cleared and
     * executeCmdListener is removed from the provider, so progress stops whatever the outcome.
     */
    public final void handleCloseProgress(RequestId requestId, Bundle msgData) {
        Bundle requestData = (Bundle) requestId.addData;
        String currentHostPkgName = requestData.getString("hostPackageName");
        String callback = requestData.getString("callback");
        String respCode = msgData.getString("resp");
        if ("0000".equals(respCode)) {
            Bundle result = new Bundle();
            result.putString("errorCode", "10000");
            this.sendResultMessage(8, currentHostPkgName, callback, result);
        } else {
            String errorCode, codeHead, codeTail, errorDesc;
            errorCode = "10013";
            codeHead = ResultCode.getResultCode(respCode).substring(0, 1);
            codeTail = ResultCode.getResultCode(respCode).substring(1);
            errorDesc = msgData.getString("msg");
            Bundle errBundle = new Bundle();
            errBundle.putString("errorCode", errorCode + codeHead + codeTail);
            errBundle.putString("errorDesc", errorDesc);
            this.sendResultMessage(8, currentHostPkgName, callback, errBundle);
        }
        if (progressCallback != null) {
            progressCallback = null;
            TsmDataFetcher pTsmDataProvider = this.dispatcher;
            ResultCallback listenerReceiver = this.executeCmdListener;
            TsmProvider tsmProvider = pTsmDataProvider.provider;
            if (tsmProvider != null) {
                tsmProvider.removeListener(listenerReceiver);
            }
        }
    }

    /**
     * Answers response id 1014 with invoke type 27. Any non-null msg counts as success, resp is
     * not read, and the id goes out as JSON. A null msg gives the fixed error 10062 0 0073.
     */
    public final void handleGetCPLCOrTeeId(RequestId requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        String cplcOrTeeId = msgData.getString("msg");
        UPLog.e("UPTsmManager, onGetCPLCOrTeeId, cplcOrTeeId:" + cplcOrTeeId +
                ", pkgName:" + hostPkgName);
        if (cplcOrTeeId != null) {
            Bundle bundle = new Bundle();
            GetCPLCOrTeeIdResult teeIdResult = new GetCPLCOrTeeIdResult();
            teeIdResult.setCPLCOrTeeId(cplcOrTeeId);
            JSONObject resultObject =  teeIdResult.toJSONObject();
            Logger.debug("onGetCPLCOrTeeId success: " + resultObject.toString());
            String sEncResultEntity = this.encodeString(srcPkgName, resultObject.toString());
            bundle.putString("errorCode", "10000");
            bundle.putString("result", sEncResultEntity);
            this.sendResultMessage(27, hostPkgName, callback, bundle);
        } else {
            Bundle errBundle = new Bundle();
            errBundle.putString("errorCode", "10062" + "0" + "0073");
            errBundle.putString("errorDesc", null);
            this.sendResultMessage(27, hostPkgName, callback, errBundle);
        }
    }

    /**
     * Answers response id 1003, which queryLocalCardInfo sends. Only a request whose method is
     * "getCardInfoBySamsungPay", as payWithSamsungPay sets it, gets a reply, with invoke type 9
     * into callbackMapO; other methods get none. The card number from the PBOCManager.CardInfo in
     * msg is returned as it is, in a VirtualCardInfo whose AppID uses appAid and appVersion from
     * the request.
     */
    public final void handleGetCardInfoBySamsungPay(RequestId requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        String method = extra.getString("method");
        Bundle bundle = new Bundle();
        String appId = extra.getString("appAid");
        String appVersion = extra.getString("appVersion");

        String respCode = msgData.getString("resp");
        if ("0000".equals(respCode)) {
            // On success msg must hold a PBOCManager.CardInfo parcelable, because its card number
            // is read without a null check.
            PBOCManager.CardInfo cardInfo = msgData.getParcelable("msg");

            String originCardNo = cardInfo.getCardNo();
            String newCardNo = originCardNo;
            if ("getCardInfoBySamsungPay".equals(method)) {
                GetCardInfoBySpayResult spayResult = new GetCardInfoBySpayResult();
                VirtualCardInfo virtualCardInfo = new VirtualCardInfo();
                virtualCardInfo.setAppID(new AppID(appId, appVersion));
                virtualCardInfo.setCardNo(newCardNo);
                spayResult.setVirtualCardInfo(virtualCardInfo);
                String sEncResultEntity = this.encodeParcelable(srcPkgName, spayResult);
                bundle.putString("errorCode", "10000");
                bundle.putString("result", sEncResultEntity);
                this.sendResultMessage(9, hostPkgName, callback, bundle);
            }
        } else {
            if ("getCardInfoBySamsungPay".equals(method)) {
                String errorCode, codeHead, codeTail, errorDesc;
                errorCode = "10031";
                codeHead = ResultCode.getResultCode(respCode).substring(0, 1);
                codeTail = ResultCode.getResultCode(respCode).substring(1);
                errorDesc = msgData.getString("msg");
                Bundle respData = new Bundle();
                respData.putString("errorCode", errorCode + codeHead + codeTail);
                respData.putString("errorDesc", errorDesc);
                this.sendResultMessage(9, hostPkgName, callback, respData);
            }
        }
    }

    /**
     * Answers response id 19 (interface code 10053). pan and expirationDate go out as JSON under
     * callbackFlag, and failures use the interface code plus ResultCode's code.
     */
    public final void handleGetCardInfoByChannel(RequestId requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String callbackFlag = extra.getString("callbackFlag");
        String innerInterfaceFlag = extra.getString("innerInterfaceFlag");

        String respCode = msgData.getString("resp");
        Bundle bundle = new Bundle();
        if ("0000".equals(respCode)) {
            GetCardInfoByChannelResult result = new GetCardInfoByChannelResult();
            result.setPan(msgData.getString("pan"));
            result.setExpirationDate(msgData.getString("expirationDate"));
            JSONObject resultObject = result.toJSONObject();
            Logger.debug("onGetCardInfoByChannel success: " + resultObject.toString());
            String sEncResultEntity = this.encodeString(srcPkgName, resultObject.toString());
            bundle.putString("errorCode", "10000");
            bundle.putString("result", sEncResultEntity);
            this.postDeferredResult(callbackFlag, bundle);
        } else {
            Logger.debug("onGetCardInfoByChannel error: " + msgData);
            String innerErrorCode = innerInterfaceFlag + ResultCode.getResultCode(respCode);
            String errorDesc = msgData.getString("msg");
            this.notifyError(callbackFlag, innerErrorCode, errorDesc);
        }
    }

    /**
     * Answers response id 15 with invoke type 21. On "0000" with a null msg object, no reply is
     * sent. Otherwise message details are converted with convertMessageDetails and lastUpdatedTag
     * is passed through. Failures use prefix 10044.
     */
    public final void handleGetMessageDetails(RequestId requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        String respCode = msgData.getString("resp");
        Logger.debug("onGetMessageDetails: " + respCode);
        if ("0000".equals(respCode)) {
            Bundle bundle = new Bundle();
            UPAddonGetMessageDetailsResult getMessageDetailsResult = (UPAddonGetMessageDetailsResult) msgData.getSerializable("msg");
            if (getMessageDetailsResult != null) {
                MessageDetailsResult messageDetailsResult = new MessageDetailsResult();
                MessageDetail[] messageDetail = convertMessageDetails(getMessageDetailsResult.getMessageDetails());
                messageDetailsResult.setMessageDetails(messageDetail);
                messageDetailsResult.setLastUpdatedTag(getMessageDetailsResult.getLastUpdatedTag());
                String sEncResultEntity = this.encodeParcelable(srcPkgName, messageDetailsResult);
                bundle.putString("errorCode", "10000");
                bundle.putString("result", sEncResultEntity);
                this.sendResultMessage(21, hostPkgName, callback, bundle);
            }
        } else {
            String codeHead = ResultCode.getResultCode(respCode).substring(0, 1);
            String codeTail = ResultCode.getResultCode(respCode).substring(1);
            String errorDesc = msgData.getString("msg");
            Bundle errBundle = new Bundle();
            errBundle.putString("errorCode", "10044" + codeHead + codeTail);
            errBundle.putString("errorDesc", errorDesc);
            this.sendResultMessage(21, hostPkgName, callback, errBundle);
        }
    }

    /**
     * Answers response id 1008, and the shortcut in getSeId, with invoke type 6. msg is the SE id
     * on success and becomes the error description on failure; failures use prefix 10005.
     */
    public final void handleGetSeId(RequestId requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        String respCode = msgData.getString("resp");
        String seId = msgData.getString("msg");
        UPLog.e("UPTsmManager, onGetSeId, seId:" + seId + ", pkgName:" + hostPkgName);
        if ("0000".equals(respCode)) {
            Bundle bundle = new Bundle();
            GetSeIdResult result = new GetSeIdResult();
            result.setSeId(seId);
            String sEncResultEntity = this.encodeParcelable(srcPkgName, result);
            bundle.putString("errorCode", "10000");
            bundle.putString("result", sEncResultEntity);
            this.sendResultMessage(6, hostPkgName, callback, bundle);
        } else {
            String codeHead = ResultCode.getResultCode(respCode).substring(0, 1);
            String codeTail = ResultCode.getResultCode(respCode).substring(1);
            Bundle errBundle = new Bundle();
            errBundle.putString("errorCode", "10005" + codeHead + codeTail);
            errBundle.putString("errorDesc", seId);
            this.sendResultMessage(6, hostPkgName, callback, errBundle);
        }
    }

    /**
     * Answers response id 14 with invoke type 20. Each transaction is copied into a detail Bundle
     * together with its converted message details. A null entry in the source array leaves a null
     * slot at the same index, and a null array gives an empty one. As in handleGetMessageDetails,
     * success with a null msg object sends nothing; failures use prefix 10043.
     */
    public final void handleGetTransDetails(RequestId requestId, Bundle msgData) {
        int index;
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        String respCode = msgData.getString("resp");
        if ("0000".equals(respCode)) {
            Bundle bundle = new Bundle();
            UPAddonGetTransDetailsResult
                    getTransDetailsResult = (UPAddonGetTransDetailsResult) msgData.getSerializable("msg");
            if (getTransDetailsResult != null) {
                TransactionDetailsResult transactionDetailsResult = new TransactionDetailsResult();
                UPAddonTransDetail[] uPAddonTransDetails = getTransDetailsResult.getTransDetails();
                UPLog.d("onGetTransDetails UPAddonTransDetail: " + Arrays.toString(uPAddonTransDetails));
                int length;
                if (uPAddonTransDetails != null) {
                    length = uPAddonTransDetails.length;
                } else {
                    length = 0;
                }
                TransactionDetail[] transactionDetails = new TransactionDetail[length];
                Bundle detail;
                for (index = 0; index < length; index++) {
                    if (uPAddonTransDetails[index] != null) {
                        detail = new Bundle();
                        detail.putString("transId", uPAddonTransDetails[index].getTransactionIdentifier());
                        detail.putString("transType", uPAddonTransDetails[index].getTransactionType());
                        detail.putString("tokenId", uPAddonTransDetails[index].getTokenId());
                        detail.putString("transDate", uPAddonTransDetails[index].getTransactionDate());
                        detail.putString("currencyCode", uPAddonTransDetails[index].getCurrencyCode());
                        detail.putString("merchantName", uPAddonTransDetails[index].getMerchantName());
                        detail.putString("amount", uPAddonTransDetails[index].getAmount());
                        detail.putString("orderNo", uPAddonTransDetails[index].getOrderNo());
                        // extParams is sent as its toString text and is left out when null.
                        if (uPAddonTransDetails[index].getExtParams() != null) {
                            detail.putString("extParams", uPAddonTransDetails[index].getExtParams().toString());
                        }
                        transactionDetails[index] = new TransactionDetail();
                        transactionDetails[index].setDetail(detail);
                        UPLog.d("onGetTransDetails detail: " + detail.toString());
                        MessageDetail[] messageDetail = convertMessageDetails(uPAddonTransDetails[index].getMessageDetails());
                        transactionDetails[index].setMessageDetails(messageDetail);
                    }
                }
                transactionDetailsResult.setTransactionDetails(transactionDetails);
                transactionDetailsResult.setLastUpdatedTag(getTransDetailsResult.getLastUpdatedTag());
                String sEncResultEntity = this.encodeParcelable(srcPkgName, transactionDetailsResult);
                bundle.putString("errorCode", "10000");
                bundle.putString("result", sEncResultEntity);
                this.sendResultMessage(20, hostPkgName, callback, bundle);
            }
        } else {
            String codeHead = ResultCode.getResultCode(respCode).substring(0, 1);
            String codeTail = ResultCode.getResultCode(respCode).substring(1);
            String errorDesc = msgData.getString("msg");
            Bundle errBundle = new Bundle();
            errBundle.putString("errorCode", "10043" + codeHead + codeTail);
            errBundle.putString("errorDesc", errorDesc);
            this.sendResultMessage(20, hostPkgName, callback, errBundle);
        }
    }

    /**
     * Answers response id 9 from getVendorPayStatus with invoke type 13. It first derives a
     * response code from the two statuses. On success it returns the response plus derived fields
     * in VendorPayStatusResult; otherwise it reports prefix 10037 plus ResultCode's code. For
     * example, unionPayStatus 2 with vendorPayStatus 2 gives "10030", so the error is 10037
     * followed by ResultCode's code for "10030".
     */
    public final void handleGetVendorPayStatus(RequestId requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        String innoNo = extra.getString("invoke_no","");
        // getInt returns 0 for a missing key. An absent unionPayStatus therefore falls through to
        // the spayStatus lookup, and an absent spayStatus, which is not a key in statusErrorCodeMap,
        // ends in "10032".
        int spayStatus = msgData.getInt("vendorPayStatus");
        int unionPayStatus = msgData.getInt("unionPayStatus");
        String isSupportGoWallet = msgData.getString("isSupportGoWallet");
        Logger.error("getVendorPayStatus status: " + unionPayStatus + " " + spayStatus);
        String respCode;

        // Order matters here, and unionPayStatus decides first. A status of 1 succeeds only when
        // isSupportGoWallet is exactly "true" (case-sensitive). 10000 succeeds, 4 and 5 fail with
        // fixed codes, and only other values defer to statusErrorCodeMap on spayStatus.
        if (unionPayStatus != 1) {
            if (unionPayStatus == 10000) {
                respCode = "0000";
            } else if (unionPayStatus == 4) {
                respCode = "10032";
            } else if (unionPayStatus == 5) {
                respCode = "10029";
            } else if (statusErrorCodeMap.containsKey(spayStatus)) {
                respCode = statusErrorCodeMap.get(spayStatus);
            } else {
                respCode = "10032";
            }
        } else if (!("true".equals(isSupportGoWallet))) {
            respCode = "10029";
        } else {
            respCode = "0000";
        }

        if ("0000".equals(respCode)) {
            Bundle bundle = new Bundle();
            VendorPayStatusResult vendorPayStatusResult = new VendorPayStatusResult();
            // The reply starts from a copy of the whole response, so keys such as unionPayStatus
            // and isSupportGoWallet reach the caller as they arrived. cardNumber switches to
            // unionPayCardNumber for unionPayStatus 1, 4, 5 or 10000.
            Bundle b = new Bundle(msgData);
            b.putInt("cardNumber",
                    ((4 == unionPayStatus)
                            || (5 == unionPayStatus)
                            || (1 == unionPayStatus)
                            || (10000 == unionPayStatus)) ?
                            msgData.getInt("unionPayCardNumber") : msgData.getInt("cardNumber"));
            b.putBoolean("maxCardNumReached", msgData.getBoolean("maxCardNumReached"));
            b.putString("isCreateSSD", msgData.getString("isCreateSSD"));
            // seManufacturer and nfcEnable describe this device and are added at reply time.
            b.putString("seManufacturer", DeviceUtils.getSeManufacturer());
            b.putString("nfcEnable", String.valueOf(UPTsmUtils.shouldIgnoreNfcStatusOrIsNfcEnable(context)));
            vendorPayStatusResult.setVendorPayStatusResult(b);
            String sEncResultEntity = this.encodeParcelable(srcPkgName, vendorPayStatusResult);
            bundle.putString("errorCode", "10000");
            bundle.putString("result", sEncResultEntity);
            // isCreateSSD is recorded against the sensor session named by invoke_no, which
            // getVendorPayStatus put into the request.
            UPSensorsDataRepo.INSTANCE.putAdditionalData(innoNo, "isCreateSSD", msgData.getString("isCreateSSD"));
            this.sendResultMessage(13, hostPkgName, callback, bundle);
        } else {
            // 10000 is not in this list because that status always succeeds and never reaches this
            // branch.
            String errorDesc = ((4 == unionPayStatus)
                    || (5 == unionPayStatus)
                    || (1 == unionPayStatus)) ?
                    msgData.getString("unionPayStatusDesc") : msgData.getString("msg");
            String codeHead = ResultCode.getResultCode(respCode).substring(0, 1);
            String codeTail = ResultCode.getResultCode(respCode).substring(1);
            Bundle bundle = new Bundle();
            bundle.putString("errorCode" ,"10037" + codeHead + codeTail);
            bundle.putString("errorDesc", errorDesc);
            this.sendResultMessage(13, hostPkgName, callback, bundle);
        }
    }
    /**
     * Host map for initTsm. Invoke type 0 resolves here, also for the onInitResult,
     * handleCheckResult, handleInitResult and replyInitResult replies.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> bindCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmProgressCallback>> addCardProgressCallbacks = new HashMap<>();

    public final HashMap<String, HashMap<String, ITsmCallback>> addCardCallbacks4 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> infoCompareCallbacks = new HashMap<>();
    /**
     * Host map for the four-argument queryVendorPayStatus; invoke type 18 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> bindCallbacks2 = new HashMap<>();
    /**
     * Host map for acquireSeAppList; invoke type 19 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> cardCallbacks = new HashMap<>();
    /**
     * Host map for makeSsd; invoke type 23 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> cancelCallbacks = new HashMap<>();
    /**
     * Host map for checkUserPhoneNumber; invoke type 24 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> cancelCallbacks2 = new HashMap<>();
    /**
     * Inner map for initTsm, keyed by wrapper hash.
     */
    public final HashMap<String, ITsmCallback> activityCallbacks = new HashMap<>();

    /**
     * Inner map for the five-argument openChannel, keyed by wrapper hash.
     */
    public final HashMap<String, ITsmCallback> initProgressCallbacks = new HashMap<>();
    /**
     * Inner map for the four-argument queryVendorPayStatus.
     */
    public final HashMap<String, ITsmCallback> extraCallbacks2 = new HashMap<>();

    /**
     * Inner map for makeSsd.
     */
    public final HashMap<String, ITsmCallback> extraCallbacks7 = new HashMap<>();
    /**
     * Inner map for checkUserPhoneNumber.
     */
    public final HashMap<String, ITsmCallback> extraCallbacks8 = new HashMap<>();

    /**
     * Final step of init, answering response id 5 with invoke type 0. On "0000" the SE id from the
     * UPInfoCompareResult is stored, and on NFC products it doubles as the trust id; on QR
     * products acquireSeAppList and getSeAppList set the trust id from the TEE id. The engine is
     * enabled and the host and hash are recorded with addFirstValue, so the next initTsm with the
     * same pair answers through replyInitResult without the server. Failures use prefix 10001.
     */
    public final void handleInitResult(RequestId requestId, Bundle msg) {
        Bundle data = (Bundle) requestId.addData;
        String hostPackageName = data.getString("hostPackageName");
        String callbackKey = data.getString("callback");
        String hostHash = data.getString("hostHash");
        String errorCode = msg.getString("resp");
        if ("0000".equals(errorCode)) {
            Bundle bundle = new Bundle();
            UPLog.e("tsmservice init(" + callbackKey + "): InfoCompare success");
            String srcPackageName = data.getString("srcPackageName");
            UPInfoCompareResult upInfoCompareResult = (UPInfoCompareResult) msg.getSerializable("msg");
            //get seinfo
            UPSeInfo seInfo = dataEngine.getSeInfo();
            seInfo.setSeId(upInfoCompareResult.getSeId());
            if (!DeviceUtils.isQrProduct()) {
                seInfo.setTrustId(upInfoCompareResult.getSeId());
            }
            dataEngine.setSeInfo(seInfo);

            dataEngine.setEnabled(true);
            dataEngine.addFirstValue(hostPackageName, hostHash);
            InitResult initResult = new InitResult();
            if (updateInfos.get(hostPackageName) != null)
                initResult.setUpdateInfo(updateInfos.get(hostPackageName));
            // A host that initialises again has every channel it still holds closed through
            // request 1007. Those closes carry no method, so handleCloseChannel sends no reply for
            // them.
            if (!DeviceUtils.isQrProduct()) {
                String[] suffixes = channelRegistry.getSlotIndexes(hostPackageName);
                try {
                    for (String suffix : suffixes) {
                        // Integer.parseInt throws on a non-numeric index. The catch below then
                        // stops the remaining closes, but init still reports success.
                        int slotIdx = Integer.parseInt(suffix);
                        Bundle slotReq = new Bundle();
                        slotReq.putString("hostPackageName", hostPackageName);
                        dispatchRequestWithCode(slotReq, slotIdx);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String result = encodeParcelable(srcPackageName, initResult);
            bundle.putString("errorCode", "10000");
            bundle.putString("result", result);
            sendResultMessage(0, hostPackageName, callbackKey, bundle);
        } else {
            String mid = ResultCode.getResultCode(errorCode).substring(0, 1);
            String epcl = ResultCode.getResultCode(errorCode).substring(1);
            String errorDesc = msg.getString("msg");
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10001" + mid + epcl);
            bundle.putString("errorDesc", errorDesc);
            sendResultMessage(0, hostPackageName, callbackKey, bundle);
        }
    }

    /**
     * Answers response id 23 (interface code 10057) with the JSON of
     * InstallCardToVendorPayForCommonResult under callbackFlag. Failures use the interface code
     * plus ResultCode's code.
     */
    public final void handleInstallCardResult(RequestId requestId, Bundle msg) {
        Bundle data = (Bundle) requestId.addData;
        String callbackFlag = data.getString("callbackFlag");
        String srcPackageName = data.getString("srcPackageName");
        String innerInterfaceFlag = data.getString("innerInterfaceFlag");
        String errorCode = msg.getString("resp");
        if ("0000".equals(errorCode)) {

            InstallCardToVendorPayForCommonResult installCardForCommonResult = new InstallCardToVendorPayForCommonResult();
            installCardForCommonResult.setAppAid(msg.getString("appAid"));
            installCardForCommonResult.setCardStatus(msg.getString("cardStatus"));
            installCardForCommonResult.setCardType(msg.getString("cardType"));
            installCardForCommonResult.setDeviceType(msg.getString("deviceType"));
            installCardForCommonResult.setLast4DPan(msg.getString("last4Dpan"));
            installCardForCommonResult.setLast4FPan(msg.getString("last4Fpan"));
            installCardForCommonResult.setMPanId(msg.getString("mpanId"));
            String resultData = encodeString(srcPackageName, installCardForCommonResult.toJSONObject().toString());
            Logger.debug("onInstallCardForCommon success: " + installCardForCommonResult.toJSONObject().toString());
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10000");
            bundle.putString("result", resultData);
            postDeferredResult(callbackFlag, bundle);
        } else {
            Logger.debug("onInstallCardForCommon error: " + msg);
            notifyError(callbackFlag, innerInterfaceFlag + ResultCode.getResultCode(errorCode),
                    msg.getString("msg"));
        }
    }

    /**
     * Middle step of init on NFC products, answering response id 1002. Success forwards the same
     * data Bundle as request 5, with the response's hostPackageName value as the parameter.
     * Failure ends init with prefix 10001 and invoke type 0.
     */
    public final void handleCheckResult(RequestId requestId, Bundle msg) {
        Bundle data = (Bundle) requestId.addData;
        String hostPackageName = data.getString("hostPackageName");
        String callbackKey = data.getString("callback");
        String errorCode = msg.getString("resp");
        if ("0000".equals(errorCode)) {
            String vendor = msg.getString("hostPackageName");
            dispatcher.execute(new RequestId(5, data), vendor);
        } else {
            String mid = ResultCode.getResultCode(errorCode).substring(0, 1);
            String epcl = ResultCode.getResultCode(errorCode).substring(1);
            String errorDesc = msg.getString("msg");
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10001" + mid + epcl);
            bundle.putString("errorDesc", errorDesc);
            sendResultMessage(0, hostPackageName, callbackKey, bundle);
        }
    }

    /**
     * Answers response id 11 from onlinePaymentVerify with invoke type 16. Success also requires
     * that the response matches the request. The applet id must equal the requested one unless
     * none was requested, and the scenes must match after both are reduced to "0" or "1".
     */
    public final void handleOnlinePaymentVerifyResult(RequestId requestId, Bundle msg) {
        Bundle data = (Bundle) requestId.addData;
        String appAid = data.getString("appAid");
        String scene = data.getString("scene");

        // An empty requested scene counts as "0", the value onlinePaymentVerify also uses for any
        // isInside other than "1".
        if (TextUtils.isEmpty(scene)) {
            scene = "0";
        }

        String srcPackageName = data.getString("srcPackageName");
        String hostPackageName = data.getString("hostPackageName");
        String callbackKey = data.getString("callback");
        String errorCode = msg.getString("resp");
        if ("0000".equals(errorCode)) {
            String resultAppAid = msg.getString("appAid");
            String resultScene = msg.getString("scene");
            // Any response scene other than "1", null included, counts as "0". For example,
            // request scene "1" and response scene null compare "1" with "0", so the reply is
            // error 10039 0 0031.
            if (!"1".equals(resultScene)) {
                resultScene = "0";
            }

            if ((TextUtils.isEmpty(appAid) || appAid.equals(resultAppAid))
                    && scene.equals(resultScene)) {
                Bundle bundle = new Bundle();
                OnlinePaymentVerifyResult onlinePaymentVerifyResult = new OnlinePaymentVerifyResult();
                Bundle sdkData = new Bundle();
                sdkData.putString("orderNumber", msg.getString("orderNumber"));
                sdkData.putString("appAid", resultAppAid);
                sdkData.putString("scene", resultScene);
                sdkData.putInt("verifyMethod", msg.getInt("verifyMethod"));
                sdkData.putString("secretKey", msg.getString("secretKey"));
                sdkData.putString("signedData", msg.getString("signedData"));
                // quota and mpan come from the first cached card whose applet id equals the
                // response's. With no match the two keys stay unset.
                for (UPAddonSeAppDetail detail : AppDetailCache.getAvailableDetails(context)) {
                    if (!TextUtils.isEmpty(resultAppAid) && resultAppAid.equals(detail.getAppAid())) {
                        sdkData.putString("quota", detail.getQuota());
                        sdkData.putString("mpan", detail.getMpan());
                        break;
                    }
                }
                // The secret key and signed data go to the caller but are removed from the logged
                // copy.
                Bundle loggedData = new Bundle(sdkData);
                loggedData.remove("secretKey");
                loggedData.remove("signedData");
                Logger.debug("onlinePaymentVerify success: " + loggedData.toString());
                onlinePaymentVerifyResult.setResultData(sdkData);
                String result = encodeParcelable(srcPackageName, onlinePaymentVerifyResult);
                bundle.putString("errorCode", "10000");
                bundle.putString("result", result);
                sendResultMessage(16, hostPackageName, callbackKey, bundle);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10039" + "0" + "0031");
            bundle.putString("errorDesc", null);
            sendResultMessage(16, hostPackageName, callbackKey, bundle);
        } else {
            String mid = ResultCode.getResultCode(errorCode).substring(0, 1);
            String epcl = ResultCode.getResultCode(errorCode).substring(1);
            String errorDesc = msg.getString("msg");
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10039" + mid + epcl);
            bundle.putString("errorDesc", errorDesc);
            sendResultMessage(16, hostPackageName, callbackKey, bundle);
        }
    }

    /**
     * Answers response id 1005, the channel open sent by the four-argument openChannel, with
     * invoke type 3. The slot is claimed for the host only here, on "0000" with a channel other
     * than -1, so a failed open never holds a slot. Failures use prefix 10027 with msg as the
     * description.
     */
    public final void handleOpenChannelResult(RequestId requestId, Bundle msg) {
        Bundle data = (Bundle) requestId.addData;
        String srcPackageName = data.getString("srcPackageName");
        String hostPackageName = data.getString("hostPackageName");
        String callbackKey = data.getString("callback");
        String errorCode = msg.getString("resp");
        String respMsg = msg.getString("msg");
        int channel = data.getInt("channel");
        UPLog.e("UPTsmManager, onOpenChannel, respCode:" + errorCode + ", channel:" + channel + ", pkgName:" + hostPackageName);
        if ("0000".equals(errorCode) && channel != -1) {

            Bundle bundle = new Bundle();
            OpenChannelResult openChannelResult = new OpenChannelResult();
            openChannelResult.setChannel(String.valueOf(channel));
            openChannelResult.setOutHexApdu(respMsg);
            channelRegistry.slots.put(channel, hostPackageName);
            String result = encodeParcelable(srcPackageName, openChannelResult);
            bundle.putString("errorCode", "10000");
            bundle.putString("result", result);
            sendResultMessage(3, hostPackageName, callbackKey, bundle);
        } else {
            String mid = ResultCode.getResultCode(errorCode).substring(0, 1);
            String epcl = ResultCode.getResultCode(errorCode).substring(1);
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10027" + mid + epcl);
            bundle.putString("errorDesc", respMsg);
            sendResultMessage(3, hostPackageName, callbackKey, bundle);
        }
    }


    /**
     * First step of opening a channel. With fewer than three slots in use, it sends request 1004
     * carrying the applet id. handleResponse then opens the channel through the four-argument
     * openChannel, and handleOpenChannelResult replies. A full registry fails at once with 10027 0
     * 0014 under invoke type 2. hostHash only feeds the sensor record.
     */
    public synchronized void openChannel(String srcPackageName, String hostPackageName, String
            hostHash, String mpancd, ITsmCallback callback) {
        UPLog.e("UPTsmManager, accessControl");
        String transId = UUID.randomUUID().toString();

        InterfaceStandardData interfaceStandardData = createSensorData(hostPackageName, hostHash, transId, "openChannel");
        UPSensorsDataRepo.INSTANCE.putSensorData(transId, interfaceStandardData);
        SensorCallbackWrapper sensorCallbackWrapper = new SensorCallbackWrapper(callback, transId);
        this.initProgressCallbacks.put(String.valueOf(sensorCallbackWrapper.hashCode()), sensorCallbackWrapper);
        this.addCardCallbacks3.put(hostPackageName, this.initProgressCallbacks);
        // At most three channels can be open at the same time
        boolean hasFreeSlot = 3 != channelRegistry.slots.size();
        if (!hasFreeSlot) {
            String retKey = String.valueOf(sensorCallbackWrapper.hashCode());
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10027" + "0" + "0014");
            bundle.putString("errorDesc", null);
            sendResultMessage(2, hostPackageName, retKey, bundle);
        } else {
            Bundle data = new Bundle();
            // mpancd passes through IJniInterface.dMWPN with srcPackageName. The outcome travels
            // as appAid and becomes the aid of the later open.
            data.putString("appAid", IJniInterface.dMWPN(srcPackageName, mpancd));
            data.putString("srcPackageName", srcPackageName);
            data.putString("hostPackageName", hostPackageName);
            data.putString("callback", String.valueOf(sensorCallbackWrapper.hashCode()));
            dispatcher.execute(new RequestId(1004, data));
        }
    }


    /**
     * Reads the locally cached cards that are usable. Stored columns are written through
     * IJniInterface.eD, as handleCardListResponse does, so the filter values go through it too.
     * SQL AND binds before OR, so the filter means (mpan_status 01 and op_status 00) or qr_status
     * 01. A card with mpan_status 01, op_status 02 and qr_status 01 is therefore still returned.
     */
    public final UPAddonSeAppDetail[] getSeAppDetails() {
        String[] installed = new String[]{IJniInterface.eD(context, "01"),
                IJniInterface.eD(context, "00"),
                IJniInterface.eD(context, "01")};
        ArrayList<AppDetailEntry> mpans = AppDetailCache.query(context, "mpan_status =?  and op_status =?  or qr_status =?", installed);
        List<UPAddonSeAppDetail> locallists = new ArrayList<>(mpans.size());
        for (int i = 0; i < mpans.size(); i++) {
            locallists.add(mpans.get(i).toDetail());
        }
        return locallists.toArray(new UPAddonSeAppDetail[0]);
    }

    /**
     * Vendor pay status for the four-argument form, answered with invoke type 18. On Samsung
     * devices without the Samsung Pay app it answers at once with status 3 and alias type 02; with
     * the app, SamsungPayStatusListener takes over. Elsewhere an unsupported vendor gets 10042 1
     * 0025, and a supported one sends request 12 with the device vendor.
     */
    public synchronized void queryVendorPayStatus(final String pkgName, final String hostPackageName, final String hostHash, final ITsmCallback callback) {
        String transId = UUID.randomUUID().toString();
        InterfaceStandardData interfaceStandardData = this.createSensorData(hostPackageName, hostHash, transId, "queryVendorPayStatus");
        UPSensorsDataRepo.INSTANCE.putSensorData(transId, interfaceStandardData);
        final SensorCallbackWrapper sensorCallbackWrapper = new SensorCallbackWrapper(callback, transId);
        this.extraCallbacks2.put(String.valueOf(sensorCallbackWrapper.hashCode()), sensorCallbackWrapper);
        this.bindCallbacks2.put(hostPackageName, this.extraCallbacks2);
        boolean isSamSungDevice = "samsung".equalsIgnoreCase(DeviceUtils.getManufacturer());
        if (isSamSungDevice) {
            //samsung device, just use samsung pay
            if (!UPUtils.isAppInstalled(this.context, "com.samsung.android.spay")) {
                VendorPayStatusResult vendorPayStatusResult = new VendorPayStatusResult();
                Bundle vendorPayStatusData = new Bundle();
                vendorPayStatusData.putString("vendorPayName", "Samsung Pay");
                vendorPayStatusData.putString("vendorPayAliasType", "02");
                vendorPayStatusData.putInt("vendorPayStatus", 3);
                vendorPayStatusData.putString("isNFCModel", String.valueOf(!DeviceUtils.isQrProduct() ? true : false));
                vendorPayStatusResult.setVendorPayStatusResult(vendorPayStatusData);
                String callbackKey = String.valueOf(sensorCallbackWrapper.hashCode());
                String result = encodeParcelable(pkgName, vendorPayStatusResult);
                Bundle bundle = new Bundle();
                bundle.putString("errorCode", "10000");
                bundle.putString("result", result);
                sendResultMessage(18, hostPackageName, callbackKey, bundle);
                return;
            }
            SamsungPay samsungPay = new SamsungPay(context, buildPartnerInfo());
            samsungPay.getSamsungPayStatus(new SamsungPayStatusListener(this, pkgName, hostPackageName, sensorCallbackWrapper));
        } else {
            String vendor = DeviceUtils.getDeviceVendor();
            if (!UPTsmUtils.checkVendorPaySupport()) {
                String erroMsg = com.android.tools.r8.b.a(2131296426);
                String retKey = String.valueOf(sensorCallbackWrapper.hashCode());
                Bundle bundle = new Bundle();
                bundle.putString("errorCode", "10042" + "1" + "0025");
                bundle.putString("errorDesc", erroMsg);
                sendResultMessage(18, hostPackageName, retKey, bundle);
            } else {
                Bundle data = new Bundle();
                data.putString("srcPackageName", pkgName);
                data.putString("hostPackageName", hostPackageName);
                data.putString("callback", String.valueOf(sensorCallbackWrapper.hashCode()));
                UPLog.d("queryVendorPayStatus: vendor is " + vendor);
                dispatcher.execute(new RequestId(12, data), vendor);
            }
        }
    }

    /**
     * Starts init for a host and answers with invoke type 0. An empty host package or hash fails
     * at once with 10001 0 0015; with an empty host the callback is registered under
     * srcPackageName so that the reply finds it. A host and hash already recorded by
     * handleInitResult are answered by replyInitResult without the server. Any other pair sends
     * request 3 and runs the chain onInitResult, handleCheckResult, handleInitResult.
     */
    public synchronized void initTsm(String packageName, String srcPackageName, String hostPackageName, String hostHash, ITsmCallback call) {
        String transId = UUID.randomUUID().toString();
        InterfaceStandardData interfaceStandardData = this.createSensorData(hostPackageName, hostHash, transId, "init");
        UPSensorsDataRepo.INSTANCE.putSensorData(transId, interfaceStandardData);
        SensorCallbackWrapper sensorCallbackWrapper = new SensorCallbackWrapper(call, transId);
        this.activityCallbacks.put(String.valueOf(sensorCallbackWrapper.hashCode()), sensorCallbackWrapper);
        if (TextUtils.isEmpty(hostPackageName)) {
            this.bindCallbacks.put(srcPackageName, this.activityCallbacks);
            String retKey = String.valueOf(sensorCallbackWrapper.hashCode());
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10001" + "0" + "0015");
            bundle.putString("errorDesc", null);
            sendResultMessage(0, srcPackageName, retKey, bundle);
        } else if (TextUtils.isEmpty(hostHash)) {
            this.bindCallbacks.put(hostPackageName, this.activityCallbacks);
            String retKey = String.valueOf(sensorCallbackWrapper.hashCode());
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10001" + "0" + "0015");
            bundle.putString("errorDesc", null);
            sendResultMessage(0, hostPackageName, retKey, bundle);
        } else {
            UPAddonInitParam initParam = new UPAddonInitParam();
            // invoke_no ties the server call to this sensor session, and the request Bundle
            // carries the same value.
            initParam.addExtraData("invoke_no", transId);
            initParam.setPackageName(packageName);
            initParam.setHostPacakageName(hostPackageName);
            initParam.setHostHash(hostHash);
            Bundle data = new Bundle();
            data.putString("srcPackageName", srcPackageName);
            this.bindCallbacks.put(hostPackageName, this.activityCallbacks);
            data.putString("hostPackageName", hostPackageName);
            data.putString("callback", String.valueOf(sensorCallbackWrapper.hashCode()));
            data.putString("hostHash", hostHash);
            data.putString("invoke_no", transId);
            boolean matched = this.dataEngine.matchesFirstValue(hostPackageName, hostHash);
            if (matched) {
                this.replyInitResult(data, sensorCallbackWrapper);
            } else {
                RequestId requestId = new RequestId(3, data);
                this.dispatcher.execute(requestId, initParam);
            }
        }
    }

    /**
     * Sends request 1012 to check a phone number for the host. handleCheckPhoneNumber answers with
     * invoke type 24 into cancelCallbacks2.
     */
    public synchronized void checkUserPhoneNumber(String hostPackageName, String hostHash, String srcPackageName,
                                                  String phoneNumber, ITsmCallback callback) {
        UPLog.d("checkUserPhoneNumber " + phoneNumber);
        String transId = UUID.randomUUID().toString();
        InterfaceStandardData interfaceStandardData = this.createSensorData(hostPackageName, hostHash, transId, "checkUserPhoneNumber");
        UPSensorsDataRepo.INSTANCE.putSensorData(transId, interfaceStandardData);
        final SensorCallbackWrapper sensorCallbackWrapper = new SensorCallbackWrapper(callback, transId);
        this.extraCallbacks8.put(String.valueOf(sensorCallbackWrapper.hashCode()), sensorCallbackWrapper);
        this.cancelCallbacks2.put(hostPackageName, this.extraCallbacks8);
        Bundle data = new Bundle();
        data.putInt("interfaceId", 1001);
        data.putString("callback", String.valueOf(sensorCallbackWrapper.hashCode()));
        data.putString("hostPackageName", hostPackageName);
        data.putString("srcPackageName", srcPackageName);
        UPAddonCheckUserPhoneNumber addonData = new UPAddonCheckUserPhoneNumber();
        addonData.setHostPackageName(hostPackageName);
        addonData.setPhoneNumber(phoneNumber);
        dispatcher.execute(new RequestId(1012, data), addonData);
    }

    /**
     * Asks the vendor wallet to make an SSD, answered with invoke type 23. The checks run in
     * order: an unsupported vendor gives 10048 0 0041, an absent wallet gives 0035, and a QR
     * product gives 0004. Only an NFC product with a supported vendor and an installed wallet
     * sends request 17 to the wallet package.
     */
    public synchronized void makeSsd(String srcPackageName, String hostPackageName, String hostHash, ITsmCallback callback) {
        String transId = UUID.randomUUID().toString();
        InterfaceStandardData interfaceStandardData = this.createSensorData(hostPackageName, hostHash, transId, "makeSSD");
        UPSensorsDataRepo.INSTANCE.putSensorData(transId, interfaceStandardData);
        SensorCallbackWrapper sensorCallbackWrapper = new SensorCallbackWrapper(callback, transId);
        this.extraCallbacks7.put(String.valueOf(sensorCallbackWrapper.hashCode()), sensorCallbackWrapper);
        this.cancelCallbacks.put(hostPackageName, this.extraCallbacks7);
        // The wallet package name is read before the checks but is used only by request 17.
        String packageName = UPTsmUtils.getVendorInstalledWalletPackageName(this.context);
        String retKey;
        Bundle bundle;
        if (!UPTsmUtils.checkVendorPaySupport()) {
            String erroMsg = com.android.tools.r8.b.a(2131296426);
            retKey = String.valueOf(sensorCallbackWrapper.hashCode());
            bundle = new Bundle();
            bundle.putString("errorCode", "10048" + "0" + "0041");
            bundle.putString("errorDesc", erroMsg);
            sendResultMessage(23, hostPackageName, retKey, bundle);
        } else if (!UPTsmUtils.checkVendorWalletIsInstalled(this.context)) {
            String errorDesc = com.android.tools.r8.b.a(2131296430);
            retKey = String.valueOf(sensorCallbackWrapper.hashCode());
            bundle = new Bundle();
            bundle.putString("errorCode", "10048" + "0" + "0035");
            bundle.putString("errorDesc", errorDesc);
            sendResultMessage(23, hostPackageName, retKey, bundle);
        } else if (!DeviceUtils.isQrProduct()) {
            Bundle extra = new Bundle();
            extra.putString("srcPackageName", srcPackageName);
            extra.putString("hostPackageName", hostPackageName);
            extra.putString("callback", String.valueOf(sensorCallbackWrapper.hashCode()));
            extra.putString("invoke_no", transId);
            dispatcher.execute(new RequestId(17, extra), packageName);
        } else {
            String errorDesc = com.android.tools.r8.b.a(2131296310);
            retKey = String.valueOf(sensorCallbackWrapper.hashCode());
            bundle = new Bundle();
            bundle.putString("errorCode", "10048" + "0" + "0004");
            bundle.putString("errorDesc", errorDesc);
            sendResultMessage(23, hostPackageName, retKey, bundle);
        }
    }

    /**
     * Answers response id 13 from the non-Samsung addCard with invoke type 15. The bank card info
     * keys dpan and fpan carry the last four digits from last4Dpan and last4Fpan. Failures use
     * prefix 10038. Afterwards progressCallback2 is cleared and addCardListener removed, so
     * progress ends with the result.
     */
    public final void handleAddCardResult(RequestId requestId, Bundle msg) {
        Bundle data = (Bundle) requestId.addData;
        String srcPackageName = data.getString("srcPackageName");
        String hostPackageName = data.getString("hostPackageName");
        String callbackKey = data.getString("callback");
        String errorCode = msg.getString("resp");
        if ("0000".equals(errorCode)) {
            Bundle bundle = new Bundle();
            AddCardResult addCardResult = new AddCardResult();
            Bundle bankCardInfo = new Bundle();
            bankCardInfo.putString("appAid", msg.getString("appAid"));
            bankCardInfo.putString("cardStatus", msg.getString("cardStatus"));
            bankCardInfo.putString("dpan", msg.getString("last4Dpan"));
            bankCardInfo.putString("fpan", msg.getString("last4Fpan"));
            bankCardInfo.putString("cardType", msg.getString("cardType"));
            bankCardInfo.putString("deviceType", msg.getString("deviceType"));
            addCardResult.setBankCardInfo(bankCardInfo);
            String result = encodeParcelable(srcPackageName, addCardResult);
            bundle.putString("errorCode", "10000");
            bundle.putString("result", result);
            sendResultMessage(15, hostPackageName, callbackKey, bundle);
        } else {
            String mid = ResultCode.getResultCode(errorCode).substring(0, 1);
            String epcl = ResultCode.getResultCode(errorCode).substring(1);
            String errorDesc = msg.getString("msg");
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10038" + mid + epcl);
            bundle.putString("errorDesc", errorDesc);
            sendResultMessage(15, hostPackageName, callbackKey, bundle);
        }
        if (progressCallback2 != null) {
            progressCallback2 = null;
            TsmProvider provider = dispatcher.provider;
            if (provider != null) {
                provider.removeCardListener(addCardListener);
            }
        }
    }
	/**
     * Save the callback instance during executing the method queryVendorPayStatus().
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> listCallbacks =
			new HashMap<String, HashMap<String, ITsmCallback>>();
	
    /**
     * Inner map for executeCmd, stored under callbackMapN.
     */
    public final HashMap<String, ITsmCallback> appUnlockCallbacks = new HashMap<String, ITsmCallback>();
    /**
     * Inner map for activateVendorPay, stored under activateCallbacks2.
     */
    public final HashMap<String, ITsmCallback> activateCallbackMap = new HashMap<String, ITsmCallback>();
    /**
     * Inner map for acquireSeAppList, stored under cardCallbacks.
     */
    public final HashMap<String, ITsmCallback> extraCallbacks3 = new HashMap<String, ITsmCallback>();
    /**
     * Inner map for the five-argument queryVendorPayStatus, stored under listCallbacks for invoke
     * type 28.
     */
    public final HashMap<String, ITsmCallback> extraCallbacks12 = new HashMap<String, ITsmCallback>();
    
    
	/**
	 * Acquires the list of SE applications for the host application.
	 * 
	 * @param packageName Package name put into the request parameter.
	 * @param callerInfo The application info which calls the interface.
	 */
    public synchronized void acquireSeAppList(final String packageName, final String srcPackageName, 
            final String hostPackageName, String callerInfo, Bundle extras, final ITsmCallback callback) {
        
        // Answers with invoke type 19 into cardCallbacks. interfaceId 42 in the request data makes
        // the shared handlers, handleCardListResponse and handleCardInterfaceResponse, answer
        // through handleAcquireSeAppList. QR products need a TEE id first, which becomes the trust
        // id. The list then comes from the server when the new-database flag is set. Otherwise it
        // comes from the cache, after request 1011 on NFC products that lack an SE id.
        final String uuid = UUID.randomUUID().toString();

        UPSensorsDataRepo.INSTANCE.putSensorData(uuid, createSensorData(hostPackageName, callerInfo, uuid, "acquireSEAppList"));
        
        SensorCallbackWrapper cb = new SensorCallbackWrapper(callback, uuid);
        
        extraCallbacks3.put(String.valueOf(cb.hashCode()), cb);
        cardCallbacks.put(hostPackageName, extraCallbacks3);
        
        // The host is this application itself and NFC is not usable: report an error.
        if(context.getPackageName().equals(hostPackageName) && !UPTsmUtils.shouldIgnoreNfcStatusOrIsNfcEnable(context)){
            
            final int invokeType = 19;
            final String uperrorCode = "10007" + "0" + "0009";
            final String errorDesc = null;
            final Bundle eventData = new Bundle();
            eventData.putString("errorCode", uperrorCode);
            eventData.putString("errorDesc", errorDesc);
            sendResultMessage(invokeType, hostPackageName, String.valueOf(cb.hashCode()), eventData);

            return;
        }
                    
        // extraDynamicModeCardStatus later decides whether dynamic-mode cards appear; only
        // "cardStatusDynamicMode" lets them through. Without extras, neither key is set and both
        // read back as their empty defaults.
        final Bundle data = new Bundle();
        data.putInt("interfaceId", 42);
        data.putString("srcPackageName", srcPackageName);
        data.putString("hostPackageName", hostPackageName);
        data.putString("callback", String.valueOf(cb.hashCode()));
        data.putString("invoke_no", uuid);
        if (extras != null) {
            data.putString("extraStatus", extras.getString("extraStatus", ""));
            data.putString("extraDynamicModeCardStatus", extras.getString("extraDynamicModeCardStatus", ""));
        }
        UPDataEngine engine = UPDataEngine.getInstance(context);
        UPSeInfo seInfo = engine.getSeInfo();

        if (DeviceUtils.isQrProduct()) {
        	VendorManager vendorManager = VendorManager.getInstance(context);
			String teeid = vendorManager.getTeeId();
			// The connection-error marker is not empty, so it would pass the emptiness check
			// below. It is tested first and answers with invoke type 19, like the other early
			// failures.
			if ("VendorServiceConnectionError".equals(teeid)) {
                final String msg = context.getString(com.unionpay.tsm.R.string.service_connect_fail_for_teeid);
                String code = "10007" + "0" + "10041";
                Bundle eventData = new Bundle();
                eventData.putString("errorCode", code);
                eventData.putString("errorDesc", msg);
                sendResultMessage(19, hostPackageName, String.valueOf(cb.hashCode()), eventData);
                return;
			}

			if (TextUtils.isEmpty(teeid)) {
                String code = "10007" + "0" + "0042";
                Bundle eventData = new Bundle();
                eventData.putString("errorCode", code);
                eventData.putString("errorDesc", null);
                sendResultMessage(19, hostPackageName, String.valueOf(cb.hashCode()), eventData);
				return;
			}
			
			// On QR products the TEE id becomes the trust id of the shared SE info object before
			// the list is built.
			seInfo.setTrustId(teeid);
		}
        
        if (PrefsHelper.getBoolean(context, "_cardListStatusNewDataBaseVersion10", true)) {
        	// cardListSource in the sensor record tells whether the list came from the server or
        	// from local storage.
        	UPSensorsDataRepo.INSTANCE.putAdditionalData(uuid, "cardListSource", "server");
        	
        	UPAddonGetSeAppListParam param = new UPAddonGetSeAppListParam();
        	param.setPackageName(packageName );
        	param.setHostPackageName(hostPackageName);

        	dispatchSeAppListRequest(data, param);
		} else {
        	UPSensorsDataRepo.INSTANCE.putAdditionalData(uuid, "cardListSource", "localStorage");
			
        	if (!DeviceUtils.isQrProduct() && TextUtils.isEmpty(seInfo.getSeID())) {
                dispatcher.execute(new RequestId(1011, data));
        	} else {
                String extraStatus = data.getString("extraStatus", "");
                handleAcquireSeAppList(getSeAppDetails(), data);
        	}
        }
    }
	
	/**
	 * First step of init, answering response id 3. On "0000" it stores the SE alias type and
	 * provider and handles any update info. It then sends request 1002 on NFC products or request
	 * 5 on QR products, both with the response's hostPackageName. Failure ends init with prefix
	 * 10001 and invoke type 0.
	 */
	public final void onInitResult(RequestId rid, Bundle response) {
	    final Bundle data = (Bundle) rid.addData;
	    final String hostPackageName = data.getString("hostPackageName");
	    final String callback = data.getString("callback");
	    final String resp = response.getString("resp");
	    final Bundle eventData = new Bundle();
	    if ("0000".equals(resp)) {
            final UPAddonInitResult result = (UPAddonInitResult)response.getSerializable("msg");
            
            UPSeInfo seInfo = dataEngine.getSeInfo();
            // An SE alias type of 02 stored here later sends addCard down the CardManager path and
            // is the alias reported in card lists.
            seInfo.setSeAliasType(result.getSeIdAliasTpye());
            seInfo.setSeProviderCcn(result.getSeProviderCcn());
            dataEngine.setEnabled(true);
            dataEngine.setSeInfo(seInfo);
            
            UPAddonUpdateInfo updateInfo = result.getUpdateInfo();
            UpdateInfo info = null;
            if (updateInfo != null) {
                info = new UpdateInfo();
                
                String strUpdateType = updateInfo.getUpdateStatus();
                // The update type is reduced to three values: "01" and "02" pass as they are, and
                // anything else, null included, becomes "00".
                String updateType = "00";
                if("02".equals(strUpdateType)) {
                    updateType = "02";
                } else if("01".equals(strUpdateType)) {
                    updateType = "01";
                }
                info.setType(updateType);
                info.setDesc(updateInfo.getUpdateDesc());
                info.setDownloadUrl(updateInfo.getDownloadUrl());
                
                String checkedClientDigest = updateInfo.getClientDigest();
                if(!TextUtils.isEmpty(checkedClientDigest)) {
                    info.setClientDigest(checkedClientDigest);
                }
                
                String canUpgradeBackground = updateInfo.getAutoUpdate();
                // With auto update "01", type 01 starts UPTsmDownloadService and init continues
                // without caching the info, and type 00 continues uncached as well. Type 02 starts
                // the service and fails init with 10001 1 0019. Without auto update, type 02
                // returns the update info at once as a successful InitResult and skips the rest of
                // init, while types 00 and 01 are cached.
                if("01".equals(canUpgradeBackground)) {
                    if("01".equals(info.getType())) {
                        // For tsm update
                        Intent intent = new Intent(context, UPTsmDownloadService.class);
                        intent.putExtra("info", info);
                        context.startService(intent);
                    } else if("02".equals(info.getType())) {
                        // For tsm update
                        Intent intent = new Intent(context, UPTsmDownloadService.class);
                        intent.putExtra("info", info);
                        context.startService(intent);
                       
                        final String uperrorCode = "10001" + "1" + "0019";
                        final String errorDesc = null;
                        eventData.putString("errorCode", uperrorCode);
                        eventData.putString("errorDesc", errorDesc);
                        sendResultMessage(0, hostPackageName, callback, eventData);
                        
                        return;
                    }
                    info = null;
                } else if("02".equals(info.getType())) {
                    InitResult ret = new InitResult();
                    ret.setUpdateInfo(info);
                    
        			final String encodedResult = encodeParcelable(data.getString("srcPackageName"), ret);
        			eventData.putString("errorCode", "10000");
        			eventData.putString("result", encodedResult);
        			sendResultMessage(0, hostPackageName, callback, eventData);
        			
                    return;
                }
            }
            
            // Only info still set after the cases above is cached. handleInitResult and
            // replyInitResult attach it to later InitResults for this host.
            if(info != null) {
                updateInfos.put(hostPackageName, info);
            }
            
			final boolean isQrProduct = DeviceUtils.isQrProduct();

			// The next step receives the hostPackageName the server returned, not the one in the
			// request.
			final String callerPackage = response.getString("hostPackageName");
			if (!isQrProduct) {
				dispatcher.execute(new RequestId(1002, data),
						callerPackage);
			} else {
				dispatcher.execute(new RequestId(5, data),
						callerPackage);
			}
        } else {
            final int invokeType = 0;
            final String causeCode = ResultCode.getResultCode(resp).substring(0, 1);
            final String interErrorCode = ResultCode.getResultCode(resp).substring(1);

            final String uperrorCode = "10001" + causeCode + interErrorCode;
            final String errorDesc = response.getString("msg");

            final Bundle errorData = new Bundle();
            errorData.putString("errorCode", uperrorCode);
            errorData.putString("errorDesc", errorDesc);
            sendResultMessage(invokeType, hostPackageName, callback, errorData);
        }
    }

	/**
	 * Releases the data engine and the dispatcher and clears the pending callbacks.
	 */
    
    public synchronized void destroy() {
        
        // The steps run in order. The engine is released, then the dispatcher's callback is set to
        // null before the dispatcher is destroyed. Last, the maps named in clearCallbackMap are
        // emptied, and results posted after that find no callback and are dropped by
        // handleMessage.
        UPLog.e("UPTsmManager, destroy");
        
        dataEngine.release();

		if (dispatcher != null) {
			dispatcher.callback = null;
			dispatcher.destroy();
		}
        
        if (updateInfos != null) {
            updateInfos.clear(); 
        }
        
        clearCallbackMap();
    }

    
    /**
	 * Handles the result of activating the vendor pay guide view.
	 */

	public final void onActivateVendorPayGuideViewResult(RequestId rid, Bundle response) {
		// Answers response id 20 (interface code 10054). loginStatus, passwordForPayStatus and
		// payWithNFCStatus go out as JSON under callbackFlag, and failures use the interface code
		// plus ResultCode's code.
		final Bundle data = (Bundle) rid.addData;
		final String srcPackageName = data.getString("srcPackageName");
		final String callbackFlag = data.getString("callbackFlag");
		final String innerInterfaceFlag = data.getString("innerInterfaceFlag");
		final String resp = response.getString("resp");
		final Bundle eventData = new Bundle();
		if ("0000".equals(resp)) {
			ActivateVendorPayGuideViewResult rs = new ActivateVendorPayGuideViewResult();
			rs.setLoginStatus(response.getString("loginStatus"));
			rs.setPasswordForPayStatus(response.getString("passwordForPayStatus"));
			rs.setPayWithNFCStatus(response.getString("payWithNFCStatus"));
			JSONObject result = rs.toJSONObject();
			Logger.debug("onActivateVendorPayGuideView success: " + result.toString());

			final String encodedResult = encodeString(srcPackageName, result.toString());
			eventData.putString("errorCode", "10000");
			eventData.putString("result", encodedResult);
			postDeferredResult(callbackFlag, eventData);

		} else {
			Logger.debug("onActivateVendorPayGuideView error: " + response);
			final String uperrorCode = innerInterfaceFlag + ResultCode.getResultCode(resp);
			final String errorDesc = response.getString("msg");
			notifyError(callbackFlag, uperrorCode, errorDesc);
		}
	}

	/**
     * 执行命令，ssid 与签名以加密形式传入
     * 
     * @param srcPackageName 调用方包名
     * @param hostPackageName 宿主应用
     * @param callerInfo 宿主应用信息
     * @param ssid 加密的 ssid
     * @param sign 加密的签名
     * @param callback
     * @param progressCallback
     */
    
    public synchronized void executeCmd(final String srcPackageName, final java.lang.String hostPackageName,
			java.lang.String callerInfo, java.lang.String ssid, java.lang.String sign, final ITsmCallback callback,
			final ITsmProgressCallback progressCallback) {
        
    	// handleCloseProgress answers response id 6 with invoke type 8 into callbackMapN. A
    	// progress callback, when given, replaces any earlier one, and executeCmdListener is added
    	// to the provider when the provider exists. The ssid as received goes into the sensor
    	// extras, while the request gets ssid and sign after IJniInterface.dMWPN with
    	// srcPackageName.
    	String uuid = UUID.randomUUID().toString();
        
        InterfaceStandardData sensorData = createSensorData(hostPackageName, callerInfo, uuid, "executeCmd");
        sensorData.extras.put("ssid", ssid);
        UPSensorsDataRepo.INSTANCE.putSensorData(uuid, sensorData);
        
        final SensorCallbackWrapper cb = new SensorCallbackWrapper(callback, uuid);
        
        appUnlockCallbacks.put(String.valueOf(cb.hashCode()), cb);
        callbackMapN.put(hostPackageName, appUnlockCallbacks);
        
        if (progressCallback != null) {
			this.progressCallback = progressCallback;
			TsmProvider provider = dispatcher.provider;
			if (provider != null) {
				provider.addListener(executeCmdListener);
			}
        }

		final UPAddonExecuteCmdParam param = new UPAddonExecuteCmdParam();
		param.addExtraData("invoke_no", uuid);
		param.setHostPackageName(hostPackageName);
		
		UPDataEngine engine = UPDataEngine.getInstance(context);
		UPSeInfo seInfo = engine.getSeInfo();
        
		if (seInfo != null) {
			final String seId = seInfo.getSeID();
			param.setSeId(seId);
		}

		String ssidParam = IJniInterface.dMWPN(srcPackageName, ssid);
		param.setSsid(ssidParam);
		String signParam = IJniInterface.dMWPN(srcPackageName, sign);
		param.setSign(signParam);

		final Bundle data = new Bundle();
		data.putString("srcPackageName", srcPackageName);
		data.putString("hostPackageName", hostPackageName);
		data.putString("callback", String.valueOf(cb.hashCode()));

		dispatcher.execute(new RequestId(6, data), param);
    }
    
    /**
     * 查询第三方支付状态。三星设备直接查询 Samsung Pay 的状态，其他设备向服务端查询。
     * 
     * @param srcPackageName 调用方包名
     * @param hostPackageName 宿主应用
     * @param callerInfo 宿主应用信息
     * @param encryptedTn 加密的报文数据
     * @param callback
     */
            
    public synchronized void queryVendorPayStatus(final String srcPackageName, final String hostPackageName,
            String callerInfo, final String encryptedTn, final ITsmCallback callback) {

        // Answers with invoke type 28 into listCallbacks. On Samsung devices with the app,
        // SamsungPayGoWalletStatusListener takes over; without the app the answer is an immediate
        // success with both statuses 3 and isSupportGoWallet false. Elsewhere an unsupported
        // vendor gets 10063 1 0025. A supported one sends request 29 with the device vendor and
        // the tn from IJniInterface.dMWPN.
        final String uuid = UUID.randomUUID().toString();

        UPSensorsDataRepo.INSTANCE.putSensorData(uuid, createSensorData(hostPackageName, callerInfo, uuid, "queryVendorPayStatusForUPPay"));
        
        final SensorCallbackWrapper cb = new SensorCallbackWrapper(callback, uuid);
     
        extraCallbacks12.put(String.valueOf(cb.hashCode()), cb);
        listCallbacks.put(hostPackageName, extraCallbacks12);
     
		String tn = IJniInterface.dMWPN(srcPackageName, encryptedTn);
		boolean isSamsungDevice = "samsung".equalsIgnoreCase(DeviceUtils.getManufacturer());
        if (isSamsungDevice) {
			boolean isAppInstalled = UPUtils.isAppInstalled(context, "com.samsung.android.spay");
			if (isAppInstalled) {
				final SamsungPay samsungPay = new SamsungPay(context, buildPartnerInfo());
				samsungPay.getSamsungPayStatus(new SamsungPayGoWalletStatusListener(TsmManager.this, srcPackageName, hostPackageName, cb));
			} else {
	            VendorPayStatusResult rs = new VendorPayStatusResult();
	            Bundle bundle = new Bundle();
	            bundle.putString("vendorPayName", "Samsung Pay");
	            bundle.putString("vendorPayAliasType", "02");
	            bundle.putInt("vendorPayStatus", 3);
	            bundle.putInt("unionPayStatus", 3);
	            bundle.putString("isSupportGoWallet", "false");
				boolean isNFCModel = DeviceUtils.isQrProduct() ? false : true;
	            bundle.putString("isNFCModel", String.valueOf(isNFCModel));
	            rs.setVendorPayStatusResult(bundle);
	            final String result = encodeParcelable(srcPackageName, rs);

	            final int invokeType = 28;
	            final String uperrorCode = "10000";
	            final Bundle eventData = new Bundle();
	            eventData.putString("errorCode", uperrorCode);
	            eventData.putString("result", result);

	            sendResultMessage(invokeType, hostPackageName, String.valueOf(cb.hashCode()), eventData);
			}
		} else {
			final String vendor = DeviceUtils.getDeviceVendor();
			if (!UPTsmUtils.checkVendorPaySupport()) {
				final int invokeType = 28;
				String code = "10063" + "1" + "0025";
				final String msg = context.getString(R.string.demotion_strategy_activate_or_query_vendor_for_not_support);

				final Bundle eventData = new Bundle();
				eventData.putString("errorCode", code);
				eventData.putString("errorDesc", msg);
				sendResultMessage(invokeType, hostPackageName, String.valueOf(cb.hashCode()), eventData);
			} else {
				final Bundle data = new Bundle();
				data.putString("srcPackageName", srcPackageName);
				data.putString("hostPackageName", hostPackageName);
				data.putString("callback", String.valueOf(cb.hashCode()));
				final UPAddonQueryVendorPayStatusForUPPayParam param = new UPAddonQueryVendorPayStatusForUPPayParam();
				param.setTN(tn);
				param.setVendor(vendor);
				UPLog.d("queryVendorPayStatusForUPPay: param is " + param.toString());
				dispatcher.execute(new RequestId(29, data), param);
			}
		}
    }
    
    /**
     * 激活第三方支付功能。
     * 
     * @param srcPackageName 调用方包名
     * @param hostPackageName 宿主应用
     * @param callerInfo 宿主应用信息
     * @param callback
     */
    
    public synchronized void activateVendorPay(final String srcPackageName, final String hostPackageName,
            java.lang.String callerInfo, final ITsmCallback callback) {
        
    	// Answers with invoke type 14 into activateCallbacks2. With the Samsung Pay app it calls
    	// activateSamsungPay and reports success right away, without waiting for that activation's
    	// outcome; without the app the error is 10041 1 0035. Elsewhere an unsupported vendor
    	// gives 0025 and an absent wallet gives 0035. Otherwise request 10 goes to the wallet
    	// package, and onSamsungPayActivateResult answers it.
    	final String uuid = UUID.randomUUID().toString();
        
        UPSensorsDataRepo.INSTANCE.putSensorData(uuid, createSensorData(hostPackageName, callerInfo, uuid, "activateVendorPay"));
        
        final SensorCallbackWrapper cb = new SensorCallbackWrapper(callback, uuid);
        
        activateCallbackMap.put(String.valueOf(cb.hashCode()), cb);
        activateCallbacks2.put(hostPackageName, activateCallbackMap);

		boolean isSamsungDevice = "samsung".equalsIgnoreCase(DeviceUtils.getManufacturer());
		if (isSamsungDevice) {
			boolean isAppInstalled = UPUtils.isAppInstalled(context, "com.samsung.android.spay");
			if (isAppInstalled) {
				final SamsungPay samsungPay = new SamsungPay(context, buildPartnerInfo());
				samsungPay.activateSamsungPay();
				final Bundle eventData = new Bundle();
				eventData.putString("errorCode", "10000");
				sendResultMessage(14, hostPackageName, String.valueOf(cb.hashCode()), eventData);
			} else {
				final int invokeType = 14;
				String code = "10041" + "1" + "0035";
				final String msg = null;
				final Bundle eventData = new Bundle();
				eventData.putString("errorCode", code);
				eventData.putString("errorDesc", msg);
				sendResultMessage(invokeType, hostPackageName, String.valueOf(cb.hashCode()), eventData);
			}
		} else {
			final String packageName = UPTsmUtils.getVendorInstalledWalletPackageName(context);
			if (!UPTsmUtils.checkVendorPaySupport()) {
				final int invokeType = 14;
				String code = "10041" + "1" + "0025";
				final String msg = context.getString(R.string.demotion_strategy_activate_or_query_vendor_for_not_support);

				final Bundle eventData = new Bundle();
				eventData.putString("errorCode", code);
				eventData.putString("errorDesc", msg);
				sendResultMessage(invokeType, hostPackageName, String.valueOf(cb.hashCode()), eventData);
			} else if (UPTsmUtils.checkVendorWalletIsInstalled(context)) {
				final Bundle data = new Bundle();
				data.putString("srcPackageName", srcPackageName);
				data.putString("hostPackageName", hostPackageName);
				data.putString("callback", String.valueOf(cb.hashCode()));
				dispatcher.execute(new RequestId(10, data), packageName);
			} else {
				final int invokeType = 14;
				String code = "10041" + "1" + "0035";
				final String msg = null;
				final Bundle eventData = new Bundle();
				eventData.putString("errorCode", code);
				eventData.putString("errorDesc", msg);
				sendResultMessage(invokeType, hostPackageName, String.valueOf(cb.hashCode()), eventData);
			}
		}
    }
    
    /**
     * 三星应用内支付，成功后凭返回的令牌继续处理
     * 
     * @param srcPackageName 调用方包名
     * @param hostPackageName 宿主包名
     * @param tn 交易流水
     * @param currencyCode 币种
     * @param totalPrice 总金额
     * @param callback
     */
    public void payWithSamsungPay(final String srcPackageName, final String hostPackageName, final String tn,
            final String currencyCode, final String totalPrice, final ITsmCallback callback) {
        
        // Starts a Samsung Pay in-app payment and, on success, looks up the card behind the
        // returned token. Every outcome answers with invoke type 9 into callbackMapO. The caller's
        // callback is stored unwrapped in samsungPayCallbacks, the inner map that checkSamsungPay
        // also uses. Only the total price comes from the caller; item price, shipping and tax are
        // 0.00.
        this.samsungPayCallbacks.put(String.valueOf(callback.hashCode()), callback);
        this.callbackMapO.put(hostPackageName, this.samsungPayCallbacks);
        
        try {
            final SamsungPay samsungPay = new SamsungPay(context, buildPartnerInfo());
            PaymentManager paymentManager = new PaymentManager(context, buildPartnerInfo());
            
            PaymentInfo.Amount amount = new PaymentInfo.Amount.Builder()
            .setCurrencyCode(currencyCode)
            .setItemTotalPrice("0.00")
            .setShippingPrice("0.00")
            .setTax("0.00")
            .setTotalPrice(totalPrice)
            .build();
            
            PaymentInfo.Address address = new PaymentInfo.Address.Builder()
            .build();

            List<SpaySdk.Brand> brandList = new ArrayList<SpaySdk.Brand>();    // Only China UnionPay cards are allowed
            brandList.add(SpaySdk.Brand.CHINAUNIONPAY);

            PaymentInfo paymentInfo = new PaymentInfo.Builder()
            .setMerchantId("CUP")
            .setOrderNumber("")
            .setAmount(amount)
            .setIsGiftCardPurchase(false)
            .setShippingAddress(address)
            .setPaymentProtocol(PaymentInfo.PaymentProtocol.PROTOCOL_OTHER)
            .setAllowedCardBrands(brandList)
            .setMerchantName("CUP")
            .build();

            paymentManager.startInAppPay(paymentInfo, new PaymentManager.TransactionInfoListener() {
                
                @Override
                public void onAddressUpdated(PaymentInfo paymentInfo) {
                    
                }

                @Override
                public void onCardInfoUpdated(CardInfo cardInfo) {
                    
                }

                @Override
                public void onFailure(int errorCode, Bundle bundle) {
                    final String interErrorCode;
                    // -7: the user canceled the payment
                    if (-7 == errorCode) {
                        interErrorCode = "0020";
                    } else {
                        interErrorCode = "0018";
                    }
                    // Both failure cases share prefix 10031 and cause 0; only the inner code
                    // differs.
                    final Bundle eventData = new Bundle();
                    eventData.putString("errorCode", "10031" + "0" + interErrorCode);
                    eventData.putString("errorDesc", null);
                    // This runs inside the SDK listener object, so the static relay is used. It
                    // posts to the same Handler as sendResultMessage.
                    postResultMessage(TsmManager.this, 9, hostPackageName, String.valueOf((callback.hashCode())), eventData);
                }

                @Override
                public void onSuccess(PaymentInfo paymentInfo, String tokenString, Bundle bundle) {
                    // A non-empty token goes on through relayStartRequest, where it becomes the
                    // appAid of request 1003 and tn becomes hostHash.
                    // handleGetCardInfoBySamsungPay replies because method is
                    // getCardInfoBySamsungPay. An empty token fails with 10031 0 0018.
                    if (!TextUtils.isEmpty(tokenString)) {
                        Bundle data = new Bundle();
                        data.putString("method", "getCardInfoBySamsungPay");
        
                        relayStartRequest(TsmManager.this, srcPackageName, hostPackageName, tn, tokenString, "", callback, data);
                    } else {
                        final int invokeType = 9;
                        final String uperrorCode = "10031" + "0" + "0018";
                        final String errorDesc = null;

                        final Bundle eventData = new Bundle();
                        eventData.putString("errorCode", uperrorCode);
                        eventData.putString("errorDesc", errorDesc);
                        postResultMessage(TsmManager.this, invokeType, hostPackageName, String.valueOf((callback.hashCode())), eventData);
                    }
                }

            });

        } catch (NullPointerException e) {
            
            // Every setup failure, whatever its exception type, reports the same 10031 0 0018
            // under invoke type 9.
            e.printStackTrace();
            final int invokeType = 9;
            final String uperrorCode = "10031" + "0" + "0018";
            final String errorDesc = null;
            
            final Bundle eventData = new Bundle();
            eventData.putString("errorCode", uperrorCode);
            eventData.putString("errorDesc", errorDesc);
            sendResultMessage(invokeType, hostPackageName, String.valueOf((callback.hashCode())), eventData);
        } catch (IllegalStateException e) {
            
            e.printStackTrace();
            final int invokeType = 9;
            final String uperrorCode = "10031" + "0" + "0018";
            final String errorDesc = null;
            
            final Bundle eventData = new Bundle();
            eventData.putString("errorCode", uperrorCode);
            eventData.putString("errorDesc", errorDesc);
            sendResultMessage(invokeType, hostPackageName, String.valueOf((callback.hashCode())), eventData);
        } catch (NumberFormatException e) {
            
            e.printStackTrace();
            final int invokeType = 9;
            final String uperrorCode = "10031" + "0" + "0018";
            final String errorDesc = null;
            
            final Bundle eventData = new Bundle();
            eventData.putString("errorCode", uperrorCode);
            eventData.putString("errorDesc", errorDesc);
            sendResultMessage(invokeType, hostPackageName, String.valueOf((callback.hashCode())), eventData);
        } catch (Exception e) {
            
            e.printStackTrace();
            final int invokeType = 9;
            final String uperrorCode = "10031" + "0" + "0018";
            final String errorDesc = null;
            
            final Bundle eventData = new Bundle();
            eventData.putString("errorCode", uperrorCode);
            eventData.putString("errorDesc", errorDesc);
            sendResultMessage(invokeType, hostPackageName, String.valueOf((callback.hashCode())), eventData);
        }
    }

	/**
	 * Answers response id 10, the wallet activation that activateVendorPay sends on non-Samsung
	 * devices, with invoke type 14. Failures use prefix 10041 with msg as the description.
	 */
	public final void onSamsungPayActivateResult(RequestId rid, Bundle response) {
		final Bundle data = (Bundle) rid.addData;
		final String hostPackageName = data.getString("hostPackageName");
		final String callback = data.getString("callback");
		final String resp = response.getString("resp");
		if ("0000".equals(resp)) {
			final int invokeType = 14;
			final String uperrorCode = "10000";
			final Bundle eventData = new Bundle();
			eventData.putString("errorCode", uperrorCode);
			sendResultMessage(invokeType, hostPackageName, callback, eventData);
		} else {
			final int invokeType = 14;
			final String causeCode = ResultCode.getResultCode(resp).substring(0, 1);
			final String interErrorCode = ResultCode.getResultCode(resp)
					.substring(1);

			final String uperrorCode = "10041" + causeCode + interErrorCode;
			final String errorDesc = response.getString("msg");

			final Bundle eventData = new Bundle();
			eventData.putString("errorCode", uperrorCode);
			eventData.putString("errorDesc", errorDesc);
			sendResultMessage(invokeType, hostPackageName, callback, eventData);
		}
	}
    /**
     * Host map for queryTransactionDetails; invoke type 20 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> challengeCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    /**
     * Inner map for addCard, keyed by wrapper hash.
     */
    public final HashMap<String, ITsmCallback> addCardCallbacks2 = new HashMap<String, ITsmCallback>();
    /**
     * Inner map for queryTransactionDetails, keyed by wrapper hash.
     */
    public final HashMap<String, ITsmCallback> extraCallbacks4 = new HashMap<String, ITsmCallback>();

    /**
     * Adds a card to the vendor wallet, answered with invoke type 15. When the stored SE alias
     * type is 02, the CardManager path runs with srcPackageName as the encoding key, cardType as
     * the card type and cardInfo as the provision payload. Any other alias type sends request 13.
     * A given progress callback then becomes progressCallback2, replacing an earlier one, and
     * addCardListener is added to the provider.
     */
    public synchronized void addCard(String srcPackageName, String hostPackageName, String hostHash, String cardType, String issuerId, String cardInfo, ITsmCallback callback, ITsmProgressCallback progressCallback) {
        String sensorDataId = UUID.randomUUID().toString();
        InterfaceStandardData sensorData = createSensorData(hostPackageName, hostHash, sensorDataId, "addCardToVendorPay");
        sensorData.extras.put("cardType", cardType);
        sensorData.extras.put("issuerId", issuerId);
        UPSensorsDataRepo.INSTANCE.putSensorData(sensorDataId, sensorData);
        SensorCallbackWrapper wrapper = new SensorCallbackWrapper(callback, sensorDataId);
        this.addCardCallbacks2.put(String.valueOf(wrapper.hashCode()), wrapper);
        this.addCardCallbacksByHost.put(hostPackageName, this.addCardCallbacks2);

        UPSeInfo seInfo = dataEngine.getSeInfo();
        if (seInfo != null) {
            // SE alias type "02" takes the Samsung path
            if ("02".equalsIgnoreCase(seInfo.getSeAliasType())) {
                addCardViaCardManager(srcPackageName, hostPackageName, cardType, issuerId, cardInfo, wrapper, progressCallback);
            } else {
                if (progressCallback != null) {
                    progressCallback2 = progressCallback;
                    TsmProvider provider = this.dispatcher.provider;
                    if (provider != null) {
                        provider.addCardListener(this.addCardListener);
                    }
                }
                UPAddonAddCardParam addCardParam = new UPAddonAddCardParam();
                addCardParam.setCardType(cardType);
                addCardParam.setIssuerId(issuerId);
                addCardParam.setCardInfo(cardInfo);
                Bundle bundle = new Bundle();
                bundle.putString("srcPackageName", srcPackageName);
                bundle.putString("hostPackageName", hostPackageName);
                bundle.putString("callback", String.valueOf(wrapper.hashCode()));
                this.dispatcher.execute(new RequestId(13, bundle), addCardParam);
            }
        }
    }

    /**
     * Queries transaction details, answered with invoke type 20. A host and hash already recorded
     * by addSecondValue send request 14 straight away. Any other pair sends push init request 16
     * first, and onDetailsResult follows with request 14 using the same Bundle. interfaceId 43
     * tells onDetailsResult which query to run.
     */
    public synchronized void queryTransactionDetails(String packageName, String srcPackageName, String hostPackageName, String hostHash, String tokenId, String tag, ITsmCallback callback) {
        String sensorDataId = UUID.randomUUID().toString();
        InterfaceStandardData sensorData = createSensorData(hostPackageName, hostHash, sensorDataId, "getTransactionDetails");
        sensorData.extras.put("mpanId", tokenId);
        UPSensorsDataRepo.INSTANCE.putSensorData(sensorDataId, sensorData);

        SensorCallbackWrapper wrapper = new SensorCallbackWrapper(callback, sensorDataId);
        this.extraCallbacks4.put(String.valueOf(wrapper.hashCode()), wrapper);
        this.challengeCallbacks.put(hostPackageName, this.extraCallbacks4);

        Bundle bundle = new Bundle();
        bundle.putInt("interfaceId", 43);
        bundle.putString("tag", tag);
        bundle.putString("tokenId", tokenId);
        bundle.putString("hostHash", hostHash);
        bundle.putString("srcPackageName", srcPackageName);
        bundle.putString("hostPackageName", hostPackageName);
        bundle.putString("callback", String.valueOf(wrapper.hashCode()));

        // The recorded pair comes from addSecondValue in onDetailsResult after a successful push
        // init.
        if (this.dataEngine.matchesSecondValue(hostPackageName, hostHash)) {
            UPAddonGetTransDetailsParam transDetailsParam = new UPAddonGetTransDetailsParam();
            transDetailsParam.setTag(tag);
            transDetailsParam.setTokenId(tokenId);
            transDetailsParam.setHostPackageName(hostPackageName);
            transDetailsParam.setHostHash(hostHash);
            transDetailsParam.setSeId(this.dataEngine.getSeInfo().getSeID());
            this.dispatcher.execute(new RequestId(14, bundle), transDetailsParam);
        } else {
            UPAddonPushInitParam pushInitParam = new UPAddonPushInitParam();
            pushInitParam.setPackageName(packageName);
            pushInitParam.setHostPackageName(hostPackageName);
            pushInitParam.setHostHash(hostHash);
            this.dispatcher.execute(new RequestId(16, bundle), pushInitParam);
        }
    }

    /**
     * Builds the sensor record stored under invokeNo for one call. callerCcn and callerHash are
     * whatever the request method passes, usually the host package and its hash. isWifi is TRUE
     * only when the active network's type is 1, which is ConnectivityManager.TYPE_WIFI; with no
     * active network it is FALSE. seid is empty when the engine holds no SE info, startTime is the
     * creation time and endTime is 0.
     */
    public final InterfaceStandardData createSensorData(String callerCcn, String callerHash, String invokeNo, String eventName) {
        HashMap extraMap = new HashMap();
        String clientPackage = this.context.getPackageName();
        long timestamp = System.currentTimeMillis();
        String clientVersion = DeviceUtils.getAppVersion();
        String deviceModel = Build.MODEL;
        String osVersion = Build.VERSION.SDK;
        ConnectivityManager connectivityManager = (ConnectivityManager) DeviceUtils.appContext.getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isWifi = networkInfo != null && networkInfo.getType() == 1;
        String wifiStatus = isWifi ? "TRUE" : "FALSE";
        String manufacturer = Build.MANUFACTURER;
        UPDataEngine dataEngine = UPDataEngine.getInstance(this.context);
        UPSeInfo seInfo = dataEngine.getSeInfo();
        String seid = seInfo != null ? seInfo.getSeID() : "";

        InterfaceStandardData data = new InterfaceStandardData();
        data.clientCcn = clientPackage;
        data.callerCcn = callerCcn;
        data.callerHash = callerHash;
        data.clientVersion = clientVersion;
        data.osVersion = osVersion;
        data.deviceModel = deviceModel;
        data.manufacturer = manufacturer;
        data.cplc = "";
        data.seid = seid;
        data.isWifi = wifiStatus;
        data.invokeNo = invokeNo;
        data.resultCode = "";
        data.setServerResultCode("");
        data.resultMessage = "";
        data.setException("");
        data.startTime = timestamp;
        data.endTime = 0L;
        data.eventName = eventName;
        data.getExtras().putAll(extraMap);
        return data;
    }

    /**
     * Answers the SE app list with invoke type 1, taking routing data from bundle. A card is
     * listed only if it is non-null, has an applet id (QR products excepted), has an mpan id and
     * is not dynamic mode "1". The provider logo and both agreements get
     * VendorConfig.tsmResourceUrl put in front. The alias type is the engine's when set, otherwise
     * 02 on Samsung devices, otherwise the device vendor's code.
     */
    public final void sendSeAppListResult(UPAddonSeAppDetail[] details, Bundle bundle) {
        int appCount = details.length;
        Logger.debug("handleGetSeAppList return size = " + appCount);
        Bundle resultBundle = new Bundle();
        GetSeAppListResult result = new GetSeAppListResult();
        ArrayList<SeAppListItem> appList = new ArrayList<SeAppListItem>();

        for(UPAddonSeAppDetail detail : details){
            AppDetail appDetail = null;
            if (detail != null && (DeviceUtils.isQrProduct() || !TextUtils.isEmpty(detail.getAppAid())) && !TextUtils.isEmpty(detail.getMpanId()) && !"1".equals(detail.getIsDynamicMode())) {
                appDetail = new AppDetail();
                appDetail.setAppID(new AppID(detail.getAppAid(), detail.getAppVersion()));
                appDetail.setAppName(detail.getAppName());
                appDetail.setAppDesc(detail.getAppDesc());
                appDetail.setAppIcon(detail.getAppIcon());
                appDetail.setAppProviderName(detail.getAppProviderName());
                appDetail.setAppProviderLogo(VendorConfig.tsmResourceUrl + detail.getAppProviderLogo());
                appDetail.setAppProviderAgreement(VendorConfig.tsmResourceUrl + detail.getBankUserAgreement());
                appDetail.setUpAgreement(VendorConfig.tsmResourceUrl + detail.getUpUserAgreement());
                appDetail.setApplyMode(detail.getApplyMode());
                appDetail.setServicePhone(detail.getServicePhone());
                appDetail.setDownloadTimes(detail.getDownloadTimes());
                appDetail.setPublishData(detail.getPublishData());
                appDetail.setPublishStatus(detail.getPublishStatus());
                appDetail.setRechargeMode(detail.getRechargeMode());
                appDetail.setRechargeLowerLimit(detail.getRechargeLowerLimit());
                appDetail.setStatus(new AppStatus(detail.getTransStatus()));
                appDetail.setAppApplyId(String.valueOf(detail.getAppApplyId()));
                appDetail.setMpanId(detail.getMpanId());
                appDetail.setCardType(detail.getCardType());
                appDetail.setIssuerName(detail.getIsSuerName());
                appDetail.setMpan(detail.getMpan());
                appDetail.setLastDigits(detail.getLastDigits());
                appDetail.setMpanStatus(detail.getMpanStatus());
                appDetail.setOpStatus(detail.getOpStatus());
                appDetail.setQuota(detail.getQuota());
                appDetail.setCallCenterNumber(detail.getCallCenterNumber());
                appDetail.setEmail(detail.getEmail());
                appDetail.setWebsite(detail.getWebsite());
                appDetail.setApkIcon(detail.getApkIcon());
                appDetail.setApkName(detail.getApkName());
                appDetail.setApkPackageName(detail.getApkPackageName());
                appDetail.setApkDownloadUrl(detail.getApkDownloadUrl());
                appDetail.setApkSign(detail.getApkSign());
            }
            if (appDetail != null) {
                SeAppListItem seAppListItem = new SeAppListItem();
                seAppListItem.setAppDetail(appDetail);
                appList.add(seAppListItem);
            }
        }
        SeAppListItem[] itemArray = new SeAppListItem[0];
        // appCount is the input length, not the number of listed cards. Both branches send the
        // filtered list, which is empty when the input is empty.
        if (appCount > 0) {
            result.setSeAppList(appList.toArray(itemArray));
        } else {
            result.setSeAppList(itemArray);
        }
        UPSeInfo seInfo = this.dataEngine.getSeInfo();
        if (seInfo == null || TextUtils.isEmpty(seInfo.getSeAliasType())) {
            result.setSeAliasType("samsung".equalsIgnoreCase(DeviceUtils.getManufacturer()) ? "02" : VendorConfig.getVendorCode(DeviceUtils.getDeviceVendor()));
        } else {
            result.setSeAliasType(seInfo.getSeAliasType());
        }
        String json = encodeParcelable(bundle.getString("srcPackageName"), result);
        resultBundle.putString("errorCode", "10000");
        resultBundle.putString("result", json);
        sendResultMessage(1, bundle.getString("hostPackageName"), bundle.getString("callback"), resultBundle);
    }

    // Caches the card list returned by the server, then answers the waiting request
    public final void handleCardListResponse(RequestId requestId, Bundle bundle) {
        // Answers response id 4. Each returned card with a QR token or an mpan is inserted into,
        // or updated in, the local cache; cards with neither are skipped. A successful fetch
        // clears the new-database flag, so later list calls read the cache. The waiting request,
        // if any, is then answered: interfaceId 3 through sendSeAppListResult, and 42 through
        // handleAcquireSeAppList.
        Bundle requestData = (Bundle) requestId.addData;
        String errorCode = bundle.getString("resp");
        if ("0000".equals(errorCode)) {
            UPAddonGetSeAppListResult result = (UPAddonGetSeAppListResult) bundle.getSerializable("msg");
            UPAddonSeAppDetail[] appList = null;
            if (result != null) {
                appList = result.getAppList();
            }

            if (appList != null) {
                Context context = this.context;
                if (context != null) {
                    AppDetailCache.count(context);
                }

                Context cacheContext = this.context;
                int size = appList.length;
                for (int i = 0; i < size; i++) {
                    UPAddonSeAppDetail cacheDetail = appList[i];
                    if (cacheDetail != null) {
                        String appAid = cacheDetail.getAppAid();
                        String qrToken = cacheDetail.getQRToken();
                        String mpan = cacheDetail.getMpan();
                        if (!TextUtils.isEmpty(qrToken) || !TextUtils.isEmpty(mpan)) {
                            AppDetailEntry localCacheEntry = null;
                            // An existing row is found by applet id when the card has one.
                            // Otherwise it is found by QR token, then by mpan, and a card with no
                            // QR token is found by mpan alone. Stored values went through
                            // IJniInterface.eD, so the lookup value does too.
                            if (!TextUtils.isEmpty(appAid)) {
                                if (cacheContext != null && !TextUtils.isEmpty(appAid)) {
                                    ArrayList<AppDetailEntry> list = AppDetailCache.query(cacheContext, "app_aid=?", new String[] {IJniInterface.eD(cacheContext, appAid)});
                                    if (list.size() > 0) {
                                        localCacheEntry = list.get(0);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(qrToken)) {
                                localCacheEntry = AppDetailCache.getByQrToken(cacheContext, qrToken);
                                if (localCacheEntry == null && !TextUtils.isEmpty(mpan)) {
                                    localCacheEntry = AppDetailCache.getByMpan(cacheContext, mpan);
                                }
                            } else {
                                localCacheEntry = AppDetailCache.getByMpan(cacheContext, mpan);
                            }
                            if (localCacheEntry == null) {
                                LocalCacheEntry newEntry = new LocalCacheEntry();
                                newEntry.setAppAid(cacheDetail.getAppAid());
                                newEntry.setTechAid(cacheDetail.getTechAid());
                                newEntry.setIsDynamicMode(cacheDetail.getIsDynamicMode());
                                newEntry.setAppVersion(cacheDetail.getAppVersion());
                                newEntry.setAppName(cacheDetail.getAppName());
                                newEntry.setAppIcon(cacheDetail.getAppIcon());
                                newEntry.setMpanId(cacheDetail.getMpanId());
                                newEntry.setMpan(cacheDetail.getMpan());
                                newEntry.setCardType(cacheDetail.getCardType());
                                newEntry.setIsSuerName(cacheDetail.getIsSuerName());
                                newEntry.setLastDigits(cacheDetail.getLastDigits());
                                newEntry.setMpanStatus(cacheDetail.getMpanStatus());
                                newEntry.setOpStatus(cacheDetail.getOpStatus());
                                newEntry.setQuota(cacheDetail.getQuota());
                                newEntry.setCallCenterNumber(cacheDetail.getCallCenterNumber());
                                newEntry.setEmail(cacheDetail.getEmail());
                                newEntry.setWebsite(cacheDetail.getWebsite());
                                newEntry.setApkIcon(cacheDetail.getApkIcon());
                                newEntry.setApkName(cacheDetail.getApkName());
                                newEntry.setApkPackageName(cacheDetail.getApkPackageName());
                                newEntry.setApkDownloadUrl(cacheDetail.getApkDownloadUrl());
                                newEntry.setApkSign(cacheDetail.getApkSign());
                                newEntry.setCardCapability(cacheDetail.getCardCapability());
                                newEntry.setQRToken(cacheDetail.getQRToken());
                                newEntry.setQRTokenId(cacheDetail.getQRTokenId());
                                newEntry.setApplyDate(cacheDetail.getApplyDate());
                                newEntry.setQRStatus(cacheDetail.getQRStatus());
                                ContentValues cv = new ContentValues();
                                cv.put("app_aid", IJniInterface.eD(cacheContext, newEntry.mAppAid));
                                cv.put("app_version", IJniInterface.eD(cacheContext, newEntry.getAppVersion()));
                                cv.put("tech_aid", IJniInterface.eD(cacheContext, newEntry.mTechAid));
                                cv.put("is_dynamic_mode", IJniInterface.eD(cacheContext, newEntry.mIsDynamicMode));
                                cv.put("app_name", IJniInterface.eD(cacheContext, newEntry.mAppName));
                                cv.put("app_icon", IJniInterface.eD(cacheContext, newEntry.mAppIcon));
                                cv.put("app_desc", IJniInterface.eD(cacheContext, newEntry.mAppDesc));
                                cv.put("apply_mode", IJniInterface.eD(cacheContext, newEntry.mApplyMode));
                                cv.put("download_times", IJniInterface.eD(cacheContext, String.valueOf(newEntry.mDownloadTimes)));
                                cv.put("publish_date", IJniInterface.eD(cacheContext, newEntry.mPublishDate));
                                cv.put("publish_status", IJniInterface.eD(cacheContext, String.valueOf(newEntry.mPublishStatus)));
                                cv.put("status", IJniInterface.eD(cacheContext, newEntry.mStatus));
                                // The row id is the SHA-256 of the applet id plus the app version.
                                // Without an applet id it is the SHA-256 of the mpan, and without
                                // either it is the SHA-256 of the QR token.
                                cv.put("id", UPUtils.getSHA256(!TextUtils.isEmpty(newEntry.mAppAid) ? newEntry.mAppAid + newEntry.getAppVersion() : (!TextUtils.isEmpty(newEntry.mMpan) ? newEntry.mMpan : newEntry.getQrToken())));
                                cv.put("m_panid", IJniInterface.eD(cacheContext, newEntry.mMpanId));
                                cv.put("m_pan", IJniInterface.eD(cacheContext, newEntry.mMpan));
                                cv.put("card_type", IJniInterface.eD(cacheContext, newEntry.mCardType));
                                cv.put("is_suername", IJniInterface.eD(cacheContext, newEntry.mIssuerName));
                                cv.put("last_digits", IJniInterface.eD(cacheContext, newEntry.mLastDigits));
                                cv.put("mpan_status", IJniInterface.eD(cacheContext, newEntry.mMpanStatus));
                                cv.put("op_status", IJniInterface.eD(cacheContext, newEntry.mOpStatus));
                                cv.put("_quota", IJniInterface.eD(cacheContext, newEntry.mQuota));
                                cv.put("call_centernumber", IJniInterface.eD(cacheContext, newEntry.mCallCenterNumber));
                                cv.put("_email", IJniInterface.eD(cacheContext, newEntry.mEmail));
                                cv.put("web_site", IJniInterface.eD(cacheContext, newEntry.mWebsite));
                                cv.put("apk_icon", IJniInterface.eD(cacheContext, newEntry.mApkIcon));
                                cv.put("apk_name", IJniInterface.eD(cacheContext, newEntry.mApkName));
                                cv.put("apk_packagename", IJniInterface.eD(cacheContext, newEntry.mApkPackageName));
                                cv.put("apk_downloadurl", IJniInterface.eD(cacheContext, newEntry.mApkDownloadUrl));
                                cv.put("apk_sign", IJniInterface.eD(cacheContext, newEntry.mApkSign));
                                cv.put("card_capability", IJniInterface.eD(cacheContext, newEntry.mCardCapability));
                                cv.put("qr_token", IJniInterface.eD(cacheContext, newEntry.getQrToken()));
                                cv.put("qr_token_id", IJniInterface.eD(cacheContext, newEntry.mQRTokenId));
                                cv.put("apply_date", IJniInterface.eD(cacheContext, newEntry.mApplyDate));
                                cv.put("qr_status", IJniInterface.eD(cacheContext, newEntry.mQRStatus));
                                if (cacheContext != null) {
                                    LocalCacheDao.LocalCacheTable.insertCache(cacheContext, cv);
                                }
                            } else {
                                // An update rewrites every listed field but leaves app_aid and id
                                // alone. It selects the row by applet id, or by QR token when a
                                // row with that token exists, or else by mpan.
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("app_version", IJniInterface.eD(cacheContext, cacheDetail.getAppVersion()));
                                contentValues.put("tech_aid", IJniInterface.eD(cacheContext, cacheDetail.getTechAid()));
                                contentValues.put("is_dynamic_mode", IJniInterface.eD(cacheContext, cacheDetail.getIsDynamicMode()));
                                contentValues.put("app_name", IJniInterface.eD(cacheContext, cacheDetail.getAppName()));
                                contentValues.put("app_icon", IJniInterface.eD(cacheContext, cacheDetail.getAppIcon()));
                                contentValues.put("app_desc", IJniInterface.eD(cacheContext, cacheDetail.getAppDesc()));
                                contentValues.put("download_times", IJniInterface.eD(cacheContext, String.valueOf(cacheDetail.getDownloadTimes())));
                                contentValues.put("status", IJniInterface.eD(cacheContext, cacheDetail.getTransStatus()));
                                contentValues.put("m_panid", IJniInterface.eD(cacheContext, cacheDetail.getMpanId()));
                                contentValues.put("m_pan", IJniInterface.eD(cacheContext, cacheDetail.getMpan()));
                                contentValues.put("card_type", IJniInterface.eD(cacheContext, cacheDetail.getCardType()));
                                contentValues.put("is_suername", IJniInterface.eD(cacheContext, cacheDetail.getIsSuerName()));
                                contentValues.put("last_digits", IJniInterface.eD(cacheContext, cacheDetail.getLastDigits()));
                                contentValues.put("mpan_status", IJniInterface.eD(cacheContext, cacheDetail.getMpanStatus()));
                                contentValues.put("op_status", IJniInterface.eD(cacheContext, cacheDetail.getOpStatus()));
                                contentValues.put("_quota", IJniInterface.eD(cacheContext, cacheDetail.getQuota()));
                                contentValues.put("call_centernumber", IJniInterface.eD(cacheContext, cacheDetail.getCallCenterNumber()));
                                contentValues.put("_email", IJniInterface.eD(cacheContext, cacheDetail.getEmail()));
                                contentValues.put("web_site", IJniInterface.eD(cacheContext, cacheDetail.getWebsite()));
                                contentValues.put("apk_icon", IJniInterface.eD(cacheContext, cacheDetail.getApkIcon()));
                                contentValues.put("apk_name", IJniInterface.eD(cacheContext, cacheDetail.getApkName()));
                                contentValues.put("apk_packagename", IJniInterface.eD(cacheContext, cacheDetail.getApkPackageName()));
                                contentValues.put("apk_downloadurl", IJniInterface.eD(cacheContext, cacheDetail.getApkDownloadUrl()));
                                contentValues.put("apk_sign", IJniInterface.eD(cacheContext, cacheDetail.getApkSign()));
                                contentValues.put("card_capability", IJniInterface.eD(cacheContext, cacheDetail.getCardCapability()));
                                contentValues.put("qr_token", IJniInterface.eD(cacheContext, cacheDetail.getQRToken()));
                                contentValues.put("qr_token_id", IJniInterface.eD(cacheContext, cacheDetail.getQRTokenId()));
                                contentValues.put("apply_date", IJniInterface.eD(cacheContext, cacheDetail.getApplyDate()));
                                contentValues.put("qr_status", IJniInterface.eD(cacheContext, cacheDetail.getQRStatus()));
                                if (!TextUtils.isEmpty(appAid)) {
                                    if (cacheContext != null && !TextUtils.isEmpty(appAid)) {
                                        LocalCacheDao.LocalCacheTable.updateCache(cacheContext, "app_aid=?", new String[] {IJniInterface.eD(cacheContext, appAid)}, contentValues);
                                    }
                                } else if (!TextUtils.isEmpty(qrToken) && AppDetailCache.getByQrToken(cacheContext, qrToken) != null) {
                                    if (cacheContext != null && !TextUtils.isEmpty(qrToken)) {
                                        LocalCacheDao.LocalCacheTable.updateCache(cacheContext, "qr_token=?", new String[] {IJniInterface.eD(cacheContext, qrToken)}, contentValues);
                                    }
                                } else {
                                    AppDetailCache.updateByMpan(cacheContext, mpan, contentValues);
                                }
                            }
                        }
                    }
                }
            }

            // The flag is set to false only after a successful fetch. A failed fetch leaves it
            // set, so the next list call asks the server again.
            PrefsHelper.putBoolean(this.context, "_cardListStatusNewDataBaseVersion10", false);
            // requestData is null for the refreshes that registerCardListStatusListener and
            // onlinePaymentVerify start, and those refreshes expect no reply.
            if (requestData != null) {
                if (appList != null) {
                    UPTsmSensorsDataUtils.trackTsmDevData("getCardFromServer", "cardListLength", "" + appList.length);
                    if (requestData.getInt("interfaceId") == 3) {
                        sendSeAppListResult(AppDetailCache.getAvailableDetails(this.context), requestData);
                    } else if (requestData.getInt("interfaceId") == 42) {
                        requestData.getString("extraStatus", "");
                        handleAcquireSeAppList(getSeAppDetails(), requestData);
                    }
                } else if (requestData.getInt("interfaceId") == 3) {
                    String hosthash = requestData.getString("hostPackageName");
                    String callback = requestData.getString("callback");
                    Bundle resultBundle = new Bundle();
                    com.android.tools.r8.a.a("10007", "0", "0000", resultBundle, "errorCode");
                    resultBundle.putString("errorDesc", null);
                    sendResultMessage(1, hosthash, callback, resultBundle);
                } else if (requestData.getInt("interfaceId") == 42) {
                    String hosthash = requestData.getString("hostPackageName");
                    String callback = requestData.getString("callback");
                    Bundle resultBundle = new Bundle();
                    com.android.tools.r8.a.a("10007", "0", "0000", resultBundle, "errorCode");
                    resultBundle.putString("errorDesc", null);
                    sendResultMessage(19, hosthash, callback, resultBundle);
                }
            }
        } else if (requestData != null) {
            String errType = ResultCode.getResultCode(errorCode).substring(0, 1);
            String errCode = ResultCode.getResultCode(errorCode).substring(1);
            String errMsg = bundle.getString("msg");

            if (requestData.getInt("interfaceId") == 3) {
                String hosthash = requestData.getString("hostPackageName");
                String callback = requestData.getString("callback");
                Bundle resultBundle = new Bundle();
                com.android.tools.r8.a.a("10007", errType, errCode, resultBundle, "errorCode");
                resultBundle.putString("errorDesc", errMsg);
                sendResultMessage(1, hosthash, callback, resultBundle);
            } else if (requestData.getInt("interfaceId") == 42) {
                String hosthash = requestData.getString("hostPackageName");
                String callback = requestData.getString("callback");
                Bundle resultBundle = new Bundle();
                com.android.tools.r8.a.a("10007", errType, errCode, resultBundle, "errorCode");
                resultBundle.putString("errorDesc", errMsg);
                sendResultMessage(19, hosthash, callback, resultBundle);
            }
        }
    }

    /**
     * Host map for closeChannel; invoke type 5 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> closeChannelHostCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    /**
     * Host map for encryptData; invoke type 7 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> encryptDataHostCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    /**
     * Host map for getEncryptData; invoke type 11 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> getEncryptDataHostCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    public final HashMap<String, HashMap<String, ITsmCallback>> hostCallbackRegistry = new HashMap<String, HashMap<String, ITsmCallback>>();
    /**
     * Host map for onlinePaymentVerify; invoke type 16 resolves here, including the Samsung Pay
     * verification replies.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> onlinePaymentHostCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    /**
     * Host map for preDownload; invoke type 17 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> preDownloadHostCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    /**
     * Host map for getMessageDetails; invoke type 21 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> messageDetailsHostCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    /**
     * Host map for sendCustomData; invoke type 22 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> customDataHostCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    /**
     * Host map for decryptPushMessage; invoke type 25 resolves here.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> pushMessageHostCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    public final HashMap<String, ITsmCallback> closeChannelCallbacks = new HashMap<String, ITsmCallback>();
    public final HashMap<String, ITsmCallback> encryptDataCallbacks = new HashMap<String, ITsmCallback>();

    public final HashMap<String, ITsmCallback> getEncryptDataCallbacks = new HashMap<String, ITsmCallback>();
    public final HashMap<String, ITsmCallback> onlinePaymentCallbacks = new HashMap<String, ITsmCallback>();
    public final HashMap<String, ITsmCallback> preDownloadCallbacks = new HashMap<String, ITsmCallback>();
    public final HashMap<String, ITsmCallback> messageDetailsCallbacks = new HashMap<String, ITsmCallback>();

    public final HashMap<String, ITsmCallback> customDataCallbacks = new HashMap<String, ITsmCallback>();

    public final HashMap<String, ITsmCallback> pushMessageCallbacks = new HashMap<String, ITsmCallback>();

    /**
     * Closes a channel the host holds, answered with invoke type 5. A channel this host does not
     * hold fails at once with 1002900013. Otherwise request 1007 carries the channel number and
     * the method closeChannel, and handleCloseChannel releases the slot and replies.
     */
    public synchronized void closeChannel(final String pkg, final String hostPk, String hostHash, int channel,
                                          ITsmCallback cb) {

        String invokeNo = UUID.randomUUID().toString();
        InterfaceStandardData data = createSensorData(hostPk, hostHash, invokeNo, "closeChannel");
        UPSensorsDataRepo.INSTANCE.putSensorData(invokeNo, data);
        cb = new SensorCallbackWrapper(cb, invokeNo);

        String callbackId = String.valueOf(cb.hashCode());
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

    /**
     * Decrypts a push message for the host through request 1013, and handleDecryptPushMessage
     * answers with invoke type 25. The engine's SE id goes into the request together with the
     * token id and the message.
     */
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
     * Encrypts data through request 1009, and handleEncryptData answers with invoke type 7. Empty
     * or null items are dropped, and each remaining item passes through IJniInterface.dMWPN with
     * srcPackageName. The request list can therefore be shorter than the input: [a, "", b] sends
     * two items.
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
     * Sends request 1003 for the card named by appAid. It writes the routing keys into the
     * caller's requestBundle. Keys the caller set there, such as method, travel with it and decide
     * in handleGetCardInfoBySamsungPay whether a reply is sent.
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
     * Answers at once with invoke type 11, using the value IJniInterface yields under the key made
     * of srcPackageName followed by type. For example, pkg with type 2000 gives pkg2000, the same
     * key KeyboardManager uses for the input length. Type 2000 builds a PIN block from the pan
     * through IJniInterface.ePB, and any other type reads through IJniInterface.rEFR. An empty
     * result gives 1003600000.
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
        int pwdLen = KeyboardManager.getInstance(context).getInputLength(srcPackageName + type);
        String ret;
        // The sensor flags record whether the pan was empty before and after IJniInterface.dMWPN.
        if (type == 2000) {
            pan = IJniInterface.dMWPN(srcPackageName, pan);
            flag = TextUtils.isEmpty(pan) ? "TRUE" : "FALSE";
            UPSensorsDataRepo.INSTANCE.putAdditionalData(invokeNo, "isDecryptPanEmpty", flag);
            ret = IJniInterface.ePB(srcPackageName + type, pan);
            // retry up to three more times while the PIN block is empty
            int i = 0;
            while (TextUtils.isEmpty(ret) && i < 3) {
                ret = IJniInterface.ePB(srcPackageName + type, pan);
                i++;
            }

            // The log shows only whether a result exists, as *** or nothing, not its value.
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

    /**
     * Queries message details, answered with invoke type 21. As in queryTransactionDetails, a
     * recorded host and hash send request 15 directly, and any other pair sends push init 16
     * first. interfaceId 44 selects the message query in onDetailsResult.
     */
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
     * Answers acquireSeAppList with invoke type 19. The input array is sorted in place by the
     * natural order of UPAddonSeAppDetail, so every element must be non-null and comparable. A
     * card that has an mpan with mpan status 01 and op status 00 is reported with its mpan and
     * mpan id. Any other card is reported as a QR card with its QR token and token id. mpanStatus
     * and opStatus are always reported as 01 and 00.
     */
    public final void handleAcquireSeAppList(UPAddonSeAppDetail[] result, Bundle requestBundle) {
        int returnSize = result.length;
        Logger.debug("handleAcquireSeAppList return size = " + returnSize);
        String extraCardStatus = requestBundle.getString("extraDynamicModeCardStatus", "");
        Bundle reply = new Bundle();
        AcquireSeAppListResult slist = new AcquireSeAppListResult();

        Arrays.sort(result);
        List<SeAppDetail> details = new ArrayList<SeAppDetail>();
        for (int i = 0, j = result.length; i < j; i++) {
            Bundle detailBundle = new Bundle();

            detailBundle.putString("appAid", result[i].getAppAid());
            detailBundle.putString("techAid", result[i].getTechAid());
            detailBundle.putString("isDynamicMode", result[i].getIsDynamicMode());

            String isQRCard = String.valueOf(true);
            String token = result[i].getQRToken();
            String tokenId = result[i].getQRTokenId();
            if (!TextUtils.isEmpty(result[i].getMpan()) && "01".equals(result[i].getMpanStatus()) && "00".equals(result[i].getOpStatus())) {
                isQRCard = String.valueOf(false);
                token = result[i].getMpan();
                tokenId = result[i].getMpanId();
            }

            detailBundle.putString("isQRCard", isQRCard);
            detailBundle.putString("mpanId", tokenId);
            detailBundle.putString("mpan", token);
            detailBundle.putString("appVersion", result[i].getAppVersion());
            detailBundle.putString("appName", result[i].getAppName());
            detailBundle.putString("appIcon", result[i].getAppIcon());
            detailBundle.putString("cardType", result[i].getCardType());
            detailBundle.putString("issuerName", result[i].getIsSuerName());
            detailBundle.putString("lastDigits", result[i].getLastDigits());
            detailBundle.putString("mpanStatus", "01");
            detailBundle.putString("opStatus", "00");
            detailBundle.putString("quota", result[i].getQuota());
            detailBundle.putString("callCenterNumber", result[i].getCallCenterNumber());
            detailBundle.putString("email", result[i].getEmail());
            detailBundle.putString("website", result[i].getWebsite());
            detailBundle.putString("apkIcon", result[i].getApkIcon());
            detailBundle.putString("apkName", result[i].getApkName());
            detailBundle.putString("apkPackageName", result[i].getApkPackageName());
            detailBundle.putString("apkDownloadUrl", result[i].getApkDownloadUrl());
            detailBundle.putString("apkSign", result[i].getApkSign());
            detailBundle.putString("cardCapability", result[i].getCardCapability());
            detailBundle.putString("applyDate", result[i].getApplyDate());

            // dynamic-mode cards are listed only when that card status was asked for
            if ("1".equals(result[i].getIsDynamicMode()) && !"cardStatusDynamicMode".equals(extraCardStatus)) {
                continue;
            }
            SeAppDetail seAppDetail = new SeAppDetail();
            seAppDetail.setDetail(detailBundle);
            details.add(seAppDetail);
        }

        Logger.debug("handleAcquireSeAppList seAppDetails = " + details.toString());
        SeAppDetail[] seAppDetails = details.toArray(new SeAppDetail[details.size()]);
        slist.setSeAppDetails(seAppDetails);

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
        // cardListLength records returnSize, which is counted before dynamic-mode cards are
        // filtered out.
        UPSensorsDataRepo.INSTANCE.putAdditionalData(invokeNo, "cardListLength", "" + returnSize);

        String resultData = encodeParcelable(requestBundle.getString("srcPackageName"), slist);
        reply.putString("errorCode", "10000");
        reply.putString("result", resultData);
        sendResultMessage(19, requestBundle.getString("hostPackageName"), requestBundle.getString("callback"), reply);
    }

    /**
     * Answers response id 1004, the first step of the five-argument openChannel. Success calls the
     * four-argument openChannel with the applet id stored in the request. Failure replies with
     * prefix 10027 and invoke type 2, which shares addCardCallbacks3 with type 3.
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
            String codeHead = ResultCode.getResultCode(resp).substring(0, 1);
            String codeTail = ResultCode.getResultCode(resp).substring(1);
            String errorDesc = result.getString("msg");
            bundle.putString("errorCode", "10027" + codeHead + codeTail);
            bundle.putString("errorDesc", errorDesc);
            sendResultMessage(2, hostPackageName, callbackId, bundle);
        }
    }

    /**
     * Verifies an online payment, answered with invoke type 16. When the new-database flag is set,
     * it first starts a card list refresh with no request data, so that refresh sends no reply.
     * orderNumber and aId pass through IJniInterface.dMWPN, and isInside is reduced to "1" or "0".
     * Samsung devices with the app run startOnlinePaymentVerify unless isInside is "1". Other
     * devices with a supported vendor and an installed wallet send request 11.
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
        orderNumber = IJniInterface.dMWPN(srcPackageName, orderNumber);
        aId = IJniInterface.dMWPN(srcPackageName, aId);

        if (!"1".equals(isInside)) {
            isInside = "0";
        }

        Bundle bundle;
        if ("samsung".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
            if (UPUtils.isAppInstalled(context, "com.samsung.android.spay")) {
                if (!"1".equals(isInside)) {
                    // identityMode goes into the parameter named amount, which
                    // startOnlinePaymentVerify sends as verifyMode.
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
                dispatcher.execute(new RequestId(11, requestBundle), paymentRequest, vendorPkg_);
                return;
            } else {
                bundle = new Bundle();
                bundle.putString("errorCode", "1003910035");
                bundle.putString("errorDesc", null);
            }
        }
        // Every early failure branch above only fills bundle, and this line sends it.
        sendResultMessage(16, hostPackageName, String.valueOf(callback.hashCode()), bundle);
    }

    /**
     * Pre-downloads for the host through request 8, and onUnbindResult answers with invoke type
     * 17. A given progress callback replaces any earlier one, and preDownloadListener is added to
     * the provider.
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
     * Error path for the methods that keep callbacks in callbackRegistry. The error code and
     * description are posted to the Handler's thread in a PendingCallbackRunnable with
     * callbackFlag, so delivery never happens inside the calling method.
     */
    public final void notifyError(String callbackFlag, String errorCode, String errorDesc) {
        Bundle bundle = new Bundle();
        bundle.putString("errorCode", errorCode);
        bundle.putString("errorDesc", errorDesc);
        handler.post(new PendingCallbackRunnable(this, callbackFlag, bundle));
    }

    /**
     * Sends custom data over a channel it reserves itself, answered with invoke type 22. With
     * three slots taken it fails at once with 1004700014. Otherwise the first empty slot is
     * claimed for the host before request 1010 goes out, and handleSendCustomDataResult releases
     * it whatever the outcome.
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
        // The slot is claimed before the request is sent, so an openChannel or sendCustomData
        // started meanwhile sees it as taken.
        final int channel = channelRegistry.firstEmptySlot();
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
    /**
     * Host map for invoke type 26, which handleActionResponse answers.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> applyCardCallbackMap = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> transElementCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> authCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> accountInfoCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> balanceCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> appDetailCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> appStatusQueryCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> defaultCardCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> downloadCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> refreshCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> cancelCallbacks3 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> unbindCallbacks = new HashMap<>();
    public final HashMap<String, ITsmCallback> addCardCallbacks = new HashMap<>();
    // 以包装后callback的hash为key, value为callback的Map
    public final HashMap<String, ITsmCallback> apduCallbacksByHash = new HashMap<>();


    /**
     * Stores per-package keyboard styling in keyboardManager. For each of the keyboard, title,
     * done, delete and number-key backgrounds, a colour other than -1 wins: the old drawable and
     * bitmap are dropped, the bitmap is recycled and the colour is stored. With -1, a given bitmap
     * is copied into a mutable bitmap, the colour is set to -1 and the copy is stored. The
     * caller's bitmaps are recycled after copying and cannot be drawn afterwards.
     */
    public synchronized void updateKeyboardStyle(String packageName,
                                                 SafetyKeyboardRequestParams params) {
        // 键盘背景, -1 表示未设置颜色
        int kbgColor = params.getKeyboardBgColor();
        if (kbgColor != -1) {
            keyboardManager.keyboardBgDrawables.remove(packageName);
            Bitmap bitmapRef = keyboardManager.keyboardBgBitmaps.remove(packageName);
            if (bitmapRef != null && !bitmapRef.isRecycled()) {
                bitmapRef.recycle();  // 手动回收Bitmap
            }
            keyboardManager.keyboardBgColors.put(packageName, kbgColor);  // 更新颜色
        } else {
            Bitmap kbgBitmap = params.getKeyboardBgBitmap();
            if (kbgBitmap != null) {
                Bitmap keyboardBgBitmap = kbgBitmap.copy(kbgBitmap.getConfig(), true);
                keyboardManager.keyboardBgDrawables.remove(packageName);
                keyboardManager.keyboardBgColors.put(packageName, -1);
                keyboardManager.keyboardBgBitmaps.put(packageName, keyboardBgBitmap);
                kbgBitmap.recycle();
            }
        }
        // A nine-patch, when given, is stored after the colour or bitmap step, so it becomes the
        // drawable even when a colour came in the same call.
        NinePatchInfo kbgNinePatchInfo = params.getKeyboardBgNinePatch();
        if (kbgNinePatchInfo != null) {
            NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(kbgNinePatchInfo.getBitmap(), kbgNinePatchInfo.getChunk(), kbgNinePatchInfo.getPadding(), "background");
            keyboardManager.keyboardBgDrawables.put(packageName, ninePatchDrawable);
        }

        // 标题栏背景颜色
        int tbgColor = params.getTitleBgColor();
        if (tbgColor != -1) {
            keyboardManager.titleBgDrawables.remove(packageName);
            Bitmap bitmapRef = keyboardManager.titleBgBitmaps.remove(packageName);
            if (bitmapRef != null && !bitmapRef.isRecycled()) {
                bitmapRef.recycle();  // 手动回收Bitmap
            }
            keyboardManager.titleBgColors.put(packageName, tbgColor);
        } else {
            Bitmap ttbgBitmap = params.getTitleBgBitmap();
            if (ttbgBitmap != null) {
                Bitmap titleBgBitmap = ttbgBitmap.copy(ttbgBitmap.getConfig(), true);
                keyboardManager.titleBgDrawables.remove(packageName);
                keyboardManager.titleBgColors.put(packageName, -1);
                keyboardManager.titleBgBitmaps.put(packageName, titleBgBitmap);
                ttbgBitmap.recycle();
            }
        }
        NinePatchInfo ttbgNinePatchInfo = params.getTitleBgNinePatch();
        if (ttbgNinePatchInfo != null) {
            NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(ttbgNinePatchInfo.getBitmap(), ttbgNinePatchInfo.getChunk(), ttbgNinePatchInfo.getPadding(), "background");
            keyboardManager.titleBgDrawables.put(packageName, ninePatchDrawable);
        }
        // 标题栏前景图标
        Bitmap ticonBitmap = params.getTitleIconBitmap();
        if (ticonBitmap != null) {
            Bitmap titleIconBitmap = ticonBitmap.copy(ticonBitmap.getConfig(), true);
            keyboardManager.titleIconBitmaps.put(packageName, titleIconBitmap);
            ticonBitmap.recycle();
        }
        // 标题栏dropbitmap
        Bitmap tdropBitmap = params.getTitleDropBitmap();
        if (tdropBitmap != null) {
            Bitmap titleDropBitmap = tdropBitmap.copy(tdropBitmap.getConfig(), true);
            keyboardManager.titleDropBitmaps.put(packageName, titleDropBitmap);
            tdropBitmap.recycle();
        }
        // done前景
        Bitmap dneForeBmp = params.getDoneForeBitmap();
        if (dneForeBmp != null) {
            Bitmap doneForeBitmap = dneForeBmp.copy(dneForeBmp.getConfig(), true);
            keyboardManager.doneForeBitmaps.put(packageName, doneForeBitmap);
            dneForeBmp.recycle();
        }

        // done背景颜色
        int doneBgColor = params.getDoneBgColor();
        if (doneBgColor != -1) {
            keyboardManager.doneBgDrawables.remove(packageName);
            Bitmap bitmapRef = keyboardManager.doneBgBitmaps.remove(packageName);
            if (bitmapRef != null && !bitmapRef.isRecycled()) {
                bitmapRef.recycle();  // 手动回收Bitmap
            }
            keyboardManager.doneBgColors.put(packageName, doneBgColor);
        } else {
            Bitmap doneBBmp = params.getDoneBgBitmap();
            if (doneBBmp != null) {
                Bitmap doneBgBitmap = doneBBmp.copy(doneBBmp.getConfig(), true);
                keyboardManager.doneBgDrawables.remove(packageName);
                keyboardManager.doneBgColors.put(packageName, -1);
                keyboardManager.doneBgBitmaps.put(packageName, doneBgBitmap);
                doneBBmp.recycle();
            }
        }
        NinePatchInfo doneBgNinePatchInfo = params.getDoneKeyBgNinePatch();
        if (doneBgNinePatchInfo != null) {
            NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(doneBgNinePatchInfo.getBitmap(), doneBgNinePatchInfo.getChunk(), doneBgNinePatchInfo.getPadding(), "background");
            keyboardManager.doneBgDrawables.put(packageName, ninePatchDrawable);
        }

        // del前景
        Bitmap delForeBmp = params.getDelForeBitmap();
        if (delForeBmp != null) {
            Bitmap delForeBitmap = delForeBmp.copy(delForeBmp.getConfig(), true);
            keyboardManager.delForeBitmaps.put(packageName, delForeBitmap);
            delForeBmp.recycle();
        }

        // del底色
        int delbgcolor = params.getDelBgColor();
        if (delbgcolor != -1) {
            keyboardManager.delBgDrawables.remove(packageName);
            Bitmap bitmapRef = keyboardManager.delBgBitmaps.remove(packageName);
            if (bitmapRef != null && !bitmapRef.isRecycled()) {
                bitmapRef.recycle();  // 手动回收Bitmap
            }
            keyboardManager.delBgColors.put(packageName, delbgcolor);
        } else {
            Bitmap delbgBMp = params.getDelBgBitmap();
            if (delbgBMp != null) {
                Bitmap delbgBitmap = delbgBMp.copy(delbgBMp.getConfig(), true);
                keyboardManager.delBgDrawables.remove(packageName);
                keyboardManager.delBgColors.put(packageName, -1);
                keyboardManager.delBgBitmaps.put(packageName, delbgBitmap);
                delbgBMp.recycle();
            }
        }
        NinePatchInfo delbgNinePatchInfo = params.getDelKeyBgNinePatch();
        if (delbgNinePatchInfo != null) {
            NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(delbgNinePatchInfo.getBitmap(), delbgNinePatchInfo.getChunk(), delbgNinePatchInfo.getPadding(), "background");
            keyboardManager.delBgDrawables.put(packageName, ninePatchDrawable);
        }

        // numkey的底色
        int numbgcolor = params.getNumBgColor();
        if (numbgcolor != -1) {
            keyboardManager.numBgDrawables.remove(packageName);
            Bitmap bitmapRef = keyboardManager.numBgBitmaps.remove(packageName);
            if (bitmapRef != null && !bitmapRef.isRecycled()) {
                bitmapRef.recycle();  // 手动回收Bitmap
            }
            keyboardManager.numBgColors.put(packageName, numbgcolor);
        } else {
            Bitmap numBgBMp = params.getNumBgBitmap();
            if (numBgBMp != null) {
                Bitmap numBgBitmap = numBgBMp.copy(numBgBMp.getConfig(), true);
                keyboardManager.numBgDrawables.remove(packageName);
                keyboardManager.numBgColors.put(packageName, -1);
                keyboardManager.numBgBitmaps.put(packageName, numBgBitmap);
                numBgBMp.recycle();
            }
        }
        NinePatchInfo numbgNinePatchInfo = params.getNumKeyBgNinePatch();
        if (numbgNinePatchInfo != null) {
            NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(numbgNinePatchInfo.getBitmap(), numbgNinePatchInfo.getChunk(), numbgNinePatchInfo.getPadding(), "background");
            keyboardManager.numBgDrawables.put(packageName, ninePatchDrawable);
        }

        // num
        ArrayList<Bitmap> numForeBmpList = params.getNumForeBitmaps();
        // The number-key images are replaced as a whole list only when the caller sends at least
        // one. Null entries are skipped, so the stored list can be shorter than the one sent.
        ArrayList<Bitmap> copyList = new ArrayList<>();
        if (numForeBmpList != null && numForeBmpList.size() > 0) {
            for (Bitmap bitmap : numForeBmpList) {
                if (bitmap != null) {
                    Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
                    copyList.add(copy);
                    bitmap.recycle();
                }
            }
            keyboardManager.numForeBitmapLists.put(packageName, copyList);
        }
    }
    /**
     * 打开通道
     */
    public synchronized void openChannel(String packageName, String callerPackageName, String callback, String appAid) {
        // The first empty slot is only chosen here, not claimed; handleOpenChannelResult claims it
        // once the open succeeds. callback is the key that the five-argument openChannel
        // registered.
        int channel = channelRegistry.firstEmptySlot();
        UPLog.e("UPTsmManager, openChannel, aid:" + appAid + ", channel:" + channel + ", hostPackageName:" + callerPackageName);
        UPOpenChannelParam param = new UPOpenChannelParam();
        param.setChannel(channel);
        param.setAid(appAid);
        Bundle data = new Bundle();
        data.putString("srcPackageName", packageName);
        data.putString("hostPackageName", callerPackageName);
        data.putString("callback", callback);
        data.putString("appAid", appAid);
        data.putInt("channel", channel);
        dispatcher.execute(new RequestId(1005, data), param);
    }

    /**
     * 拿sdk的callback和uuid组装成新的callback，以新callback的hash为key存入callbackMap(callback内部存入sensors埋点信息)
     */
    public synchronized void sendApdu(String packageName, String hostPackage, String aid, int channel, String apdu, ITsmCallback callback) {
        // 处理callback
        String uuid = UUID.randomUUID().toString();
        // The aid argument fills callerHash in the sensor record. A channel this host does not
        // hold fails at once with 10028 0 0013 under invoke type 4. Otherwise the APDU passes
        // through IJniInterface.dMWPN with packageName and goes out as request 1006.
        UPSensorsDataRepo.INSTANCE.putSensorData(uuid, createSensorData(hostPackage, aid, uuid, "sendApdu"));
        SensorCallbackWrapper newCallback = new SensorCallbackWrapper(callback, uuid);
        String par = String.valueOf(newCallback.hashCode());
        apduCallbacksByHash.put(par, newCallback);
        apduCallbacks.put(hostPackage, apduCallbacksByHash);
        if (!channelRegistry.isSlotEqual(hostPackage, channel)) {
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10028" + "0" + "0013");
            bundle.putString("errorDesc", null);
            sendResultMessage(4, hostPackage, par, bundle);
            return;
        }
        UPSendApduParam param = new UPSendApduParam();
        param.setChannel(channel);
        String enApdu = IJniInterface.dMWPN(packageName, apdu);
        param.setHexApdu(enApdu);
        Bundle data = new Bundle();
        data.putString("srcPackageName", packageName);
        data.putString("hostPackageName", hostPackage);
        data.putString("callback", par);
        dispatcher.execute(new RequestId(1006, data), param);
    }

    /**
     * 启动软键盘
     */
    public synchronized void showSafetyKeyboard(String callerPackageName, SafetyKeyboardRequestParams params, int priority, int pid,
                                                OnSafetyKeyboardCallback onSafetyKeyboardCallback, ITsmActivityCallback activityCallback) {
        // Records the caller's keyboard state in keyboardManager, then asks the caller's activity
        // callback to start KeyboardActivity in this package with request code -1. An
        // activity-callback entry is created as null only when none exists, so an earlier one is
        // kept. A RemoteException from the start is only printed, and the state stored before it
        // stays in place.
        UPLog.e("manager, showSaftyKeyboard");
        try {
            // 处理键盘启动参数
            Bundle data = buildKeyboardBundle(params, pid);
            // 初始化packageName和pid的对应关系
            keyboardManager.sessionKeysByPid.put(pid, callerPackageName);
            keyboardManager.keyboardIds.put(callerPackageName, priority);
            // 存储键盘完成时的callback
            keyboardManager.keyboardCallbacks.put(callerPackageName, onSafetyKeyboardCallback);
            if (!keyboardManager.keyboardActivityCallbacks.containsKey(callerPackageName)) {
                keyboardManager.keyboardActivityCallbacks.put(callerPackageName, null);
            }
            // 启动键盘Activity
            activityCallback.startActivity(context.getPackageName(), KeyboardActivity.class.getName(), -1, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void relayVendorPayStatusResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onVendorPayStatusResult(request, bundle);
    }

    public static String relayEncodeParcelable(TsmManager manager, String key, Parcelable parcelable) {
        return manager.encodeParcelable(key, parcelable);
    }

    public static HashMap relayGetCallbackMap(TsmManager manager, int type) {
        return manager.getCallbackMap(type);
    }

    /**
     * Arguments move by position: aid becomes hostHash, param becomes appAid and data becomes
     * appVersion of queryLocalCardInfo. payWithSamsungPay uses this to send tn, the payment token
     * and an empty version.
     */
    public static void relayStartRequest(TsmManager manager, String packageName, String hostPackageName, String aid,
            String param, String data, ITsmCallback callback, Bundle bundle) {
        manager.queryLocalCardInfo(packageName, hostPackageName, aid, param, data, callback, bundle);
    }

    public static void relayInitResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onInitResult(request, bundle);
    }

    public static void relayUnbindResult(TsmManager manager, RequestId request, Bundle bundle) {
        manager.onUnbindResult(request, bundle);
    }

    // 将错误码 10052~10059 映射为 18~25, 其余返回 -1
    public final int resolveCodeType(String code) {
        // dispatchRequest uses the result as the request id, and eventListener has handlers for 18
        // to 25. For example, 10058 gives 24, which onOtpChallengeResult answers.
        int type = -1;
        switch (code) {
            case "10052":
                type = 18;
                break;
            case "10053":
                type = 19;
                break;
            case "10054":
                type = 20;
                break;
            case "10055":
                type = 21;
                break;
            case "10056":
                type = 22;
                break;
            case "10057":
                type = 23;
                break;
            case "10058":
                type = 24;
                break;
            case "10059":
                type = 25;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Copies the keyboard layout and look from params, plus the caller's pid, into the Bundle that
     * KeyboardActivity is started with. seAliasType is added only when the engine holds SE info.
     */
    public final Bundle buildKeyboardBundle(SafetyKeyboardRequestParams params, int pid) {
        Bundle data = new Bundle();
        data.putInt("pid", pid);
        data.putString("title", params.getTitle());
        data.putInt("width", params.getKeyboardWidth());
        data.putInt("height", params.getKeyboardHeight());
        data.putInt("titleHeight", params.getTitleHeight());
        data.putInt("row", params.getMarginRow());
        data.putInt("col", params.getMarginCol());
        data.putInt("outPaddingLeft", params.getOutPaddingLeft());
        data.putInt("outPaddingTop", params.getOutPaddingTop());
        data.putInt("outPaddingRight", params.getOutPaddingRight());
        data.putInt("outPaddingBottom", params.getOutPaddingBottom());
        data.putInt("innerPaddingLeft", params.getInnerPaddingLeft());
        data.putInt("innerPaadingTop", params.getInnerPaddingTop());
        data.putInt("innerPaddingRight", params.getInnerPaddingRight());
        data.putInt("innerPaddingBottom", params.getInnerPaddingBottom());
        data.putInt("confirmBtnOutPaddingRight", params.getConfirmBtnOutPaddingRight());
        data.putInt("confirmBtnWidth", params.getConfirmBtnWidth());
        data.putInt("confirmBtnHeight", params.getConfirmBtnWidth());
        data.putInt("numSize", params.getNumSize());
        data.putInt("startX", params.getStartX());
        data.putInt("startY", params.getStartY());
        data.putInt("isDefaultPosition", params.getDefaultPosition());
        data.putInt("isAudio", params.getIsAudio());
        data.putInt("isVibrate", params.getIsVibrate());
        data.putInt("enableOKBtn", params.getEnableOKBtn());
        data.putInt("doneRight", params.getDoneRight());
        data.putInt("secureWidth", params.getSecureWidth());
        data.putInt("secureHeight", params.getSecureHeight());
        data.putInt("titleDrawablePadding", params.getTitleDrawablePadding());
        data.putInt("titleColor", params.getTitleColor());
        data.putInt("titleSize", params.getTitleSize());
        data.putInt("numberKeyColor", params.getNumberKeyColor());
        data.putInt("titleFont", params.getTitleFont());
        // 是否开启状态栏的高亮模式（亮色模式）
        data.putBoolean("enableLightStatusBar", params.isEnableLightStatusBar());
        UPSeInfo in = dataEngine.getSeInfo();
        if (in != null) {
            data.putString("seAliasType", in.getSeAliasType());
        }
        return data;
    }

    public final HashMap<String, HashMap<String, ITsmCallback> > addCardCallbackMap = 
            new HashMap<String, HashMap<String, ITsmCallback> >();
    
    /**
     * Host map of progress callbacks for the CardManager add-card path. addCardViaCardManager
     * fills it, and its listener removes the entry on success or failure.
     */
    public final HashMap<String, HashMap<String, ITsmProgressCallback> > addCardProgressCallbacks2 =
    		new HashMap<String, HashMap<String, ITsmProgressCallback> >();

    public final HashMap<String, HashMap<String, ITsmCallback>> ICallbacks2 =
            new HashMap<String, HashMap<String, ITsmCallback>>();

    public final HashMap<String, HashMap<String, ITsmCallback>> ICallbacks =
            new HashMap<String, HashMap<String, ITsmCallback>>();

    public final HashMap<String, HashMap<String, ITsmCallback> > J_activateCallbacks = 
            new HashMap<String, HashMap<String, ITsmCallback> >();
    
    public final HashMap<String, HashMap<String, ITsmCallback>> J_bindCallbacks =
            new HashMap<String, HashMap<String, ITsmCallback>>();

    public final HashMap<String, ITsmCallback> appStatusCallbacks = 
            new HashMap<String, ITsmCallback>();

    public final HashMap<String, ITsmCallback> appDeleteCallbacks = 
            new HashMap<String, ITsmCallback>();

    public final HashMap<String, ITsmCallback> appInstallCallbacks = 
            new HashMap<String, ITsmCallback>();

    public final HashMap<String, ITsmCallback> appLockCallbacks = 
            new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> cardStatusCallbacks = 
    		new HashMap<String, ITsmCallback>();
    
    /**
     * Inner map for registerCardListStatusListener, stored under callbackMapR.
     */
    public final HashMap<String, ITsmCallback> cardListCallbacks = 
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> appletCallbacks = 
    		new HashMap<String, ITsmCallback>();
    
    /**
     * Inner map of add-card progress callbacks, keyed by the progress callback's own hash and
     * shared by every host in addCardProgressCallbacks2.
     */
    public final HashMap<String, ITsmProgressCallback> addCardProgressListeners2 =
    		new HashMap<String, ITsmProgressCallback>();
    
    public final HashMap<String, ITsmCallback> notifyCallbacks =
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> extraCallbacks =
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> extraCallbacks5 =
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> changePinCallbacks =
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> extraCallbacks10 =
    		new HashMap<String, ITsmCallback>();
    
    /**
     * Result callbacks of dispatchRequest, keyed by getCallBackKey strings such as
     * host-10058-hash.
     */
    public final HashMap<String, ITsmCallback> callbackRegistry = 
            new HashMap<String, ITsmCallback>();

    /**
     * Progress callbacks of dispatchRequest under keys of the same form, exposed to the dispatcher
     * through vendorPayService.
     */
    public final HashMap<String, ITsmProgressCallback> prepareCallbacks = 
            new HashMap<String, ITsmProgressCallback>();
    
    /**
     * Marshals value into a Parcel, Base64-encodes the bytes and passes that text with preName to
     * IJniInterface.eMWPN. writeParcelable stores the class name before the fields, so the reader
     * needs a class loader that knows the type. Base64.DEFAULT inserts line breaks every 76
     * characters. Empty marshalled bytes give an empty string without calling eMWPN, and the
     * Parcel is recycled either way.
     */
    public final String encodeParcelable(String preName, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(value, 0);
        byte[] bytes = parcel.marshall();
        String result = bytes != null && bytes.length != 0
                ? IJniInterface.eMWPN(preName, Base64.encodeToString(bytes, Base64.DEFAULT)) : "";
        parcel.recycle();
        return result;
    }
    
    /**
     * Uses the same scheme for text: the string's bytes in Constant.DEFAULT_CHARSET are
     * Base64-encoded and passed to IJniInterface.eMWPN with preName. Null or empty text gives an
     * empty string.
     */
    public final String encodeString(String preName, String value) {
    	return TextUtils.isEmpty(value) ? ""
    			: IJniInterface.eMWPN(preName,
    					Base64.encodeToString(value.getBytes(Constant.DEFAULT_CHARSET), Base64.DEFAULT));
    }
    
    /**
     * Builds the callback key that dispatchRequest uses: host, interface code and callback hash
     * joined by dashes. For example, host a.b, interface 10058 and hash 12345 give
     * a.b-10058-12345. A null callback gives a.b-10058- with nothing after the last dash.
     */
    public final String getCallBackKey(String hostPackageName, String interfaceName, Object callback) {
        StringBuffer callBackKeyBuffer = new StringBuffer();
        callBackKeyBuffer.append(hostPackageName).append("-");
        callBackKeyBuffer.append(interfaceName).append("-");
        callBackKeyBuffer.append(callback == null ? "" : (Object) Integer.valueOf(callback.hashCode()));
        return callBackKeyBuffer.toString();
    }
    
    @Deprecated
    public final HashMap<String, HashMap<String, ITsmCallback>> getCallbackMap(int requestType) {
        // Maps each invoke type to the host map that its request method filled. Types 2 and 3 both
        // give addCardCallbacks3, and types outside 0 to 28 give null. A new invoke type needs a
        // case here as well as a matching put in its request method.
        HashMap<String, HashMap<String, ITsmCallback>> callbackMap = null;
        switch (requestType) {
            case 0:
                callbackMap = bindCallbacks;
                break;
            case 1:
                callbackMap = seAppListHostCallbacks;
                break;
            case 2:
                callbackMap = addCardCallbacks3;
                break;
            case 3:
                callbackMap = addCardCallbacks3;
                break;
            case 4:
                callbackMap = apduCallbacks;
                break;
            case 5:
                callbackMap = closeChannelHostCallbacks;
                break;
            case 6:
                callbackMap = seIdHostCallbacks;
                break;
            case 7:
                callbackMap = encryptDataHostCallbacks;
                break;
            case 8:
                callbackMap = callbackMapN;
                break;
            case 9:
                callbackMap = callbackMapO;
                break;
            case 10:
                callbackMap = samsungPayHostCallbacks;
                break;
            case 11:
                callbackMap = getEncryptDataHostCallbacks;
                break;
            case 12:
                callbackMap = callbackMapR;
                break;
            case 13:
                callbackMap = vendorPayStatusHostCallbacks;
                break;
            case 14:
            	callbackMap = activateCallbacks2;
            	break;
            case 15:
            	callbackMap = addCardCallbacksByHost;
            	break;
            case 16:
            	callbackMap = onlinePaymentHostCallbacks;
            	break;
            case 17:
            	callbackMap = preDownloadHostCallbacks;
            	break;
            case 18:
            	callbackMap = bindCallbacks2;
            	break;
            case 19:
            	callbackMap = cardCallbacks;
            	break;
            case 20:
            	callbackMap = challengeCallbacks;
            	break;
            case 21:
            	callbackMap = messageDetailsHostCallbacks;
            	break;
            case 22:
            	callbackMap = customDataHostCallbacks;
            	break;
            case 23:
            	callbackMap = cancelCallbacks;
            	break;
            case 24:
            	callbackMap = cancelCallbacks2;
            	break;
            case 25:
            	callbackMap = pushMessageHostCallbacks;
            	break;
            case 26:
            	callbackMap = applyCardCallbackMap;
            	break;
            case 27:
            	callbackMap = cplcHostCallbacks;
            	break;
            case 28:
            	callbackMap = listCallbacks;
            default:
                break;
        }
        return callbackMap;
    }
    
    /**
     * Empties the inner and host maps named below, and destroy calls it. Callbacks held there are
     * dropped without being called.
     */
    public final void clearCallbackMap() {
        activityCallbacks.clear();
        bindCallbacks.clear();
        addCardCallbacks.clear();
        addCardCallbackMap.clear();
        pendingCallbacks.clear();
        addCardCallbacks3.clear();
        appStatusCallbacks.clear();
        apduCallbacks.clear();
        appDeleteCallbacks.clear();
        activateCallbacks.clear();
        appInstallCallbacks.clear();
        callbackMapL.clear();
        appUnlockCallbacks.clear();
        callbackMapN.clear();
        appLockCallbacks.clear();
        callbackMapM.clear();
        samsungPayCallbacks.clear();
        callbackMapP.clear();
        cardStatusCallbacks.clear();
        callbackMapO.clear();
        cardListCallbacks.clear();
        callbackMapR.clear();
        appletCallbacks.clear();
        callbackMapS.clear();
        activateCallbackMap.clear();
        activateCallbacks2.clear();
        addCardCallbacks2.clear();
        addCardCallbacksByHost.clear();
        addCardProgressListeners2.clear();
        addCardProgressCallbacks2.clear();
        notifyCallbacks.clear();
        addCardCallbacks4.clear();
        extraCallbacks.clear();
        infoCompareCallbacks.clear();
        extraCallbacks2.clear();
        ICallbacks2.clear();
        extraCallbacks3.clear();
        cardCallbacks.clear();
        extraCallbacks4.clear();
        challengeCallbacks.clear();
        extraCallbacks5.clear();
        downloadCallbacks.clear();
        changePinCallbacks.clear();
        ICallbacks.clear();
        extraCallbacks8.clear();
        J_bindCallbacks.clear();
        appDetailCallbacks.clear();
        cancelCallbacks.clear();
        callbackRegistry.clear();
        prepareCallbacks.clear();
        extraCallbacks10.clear();
        applyCardCallbackMap.clear();
        cplcCallbacks.clear();
        authCallbacks.clear();
        extraCallbacks12.clear();
        listCallbacks.clear();
    }
    
    @Deprecated
    public final void sendResultMessage(int requestType, String hostPackageName, 
            String callbackFlag, Bundle data) {
        // Packs the invoke type as msg.what, the host package and callback key as msg.obj, and the
        // result as the message data, then queues it. The callback therefore runs later on the
        // Handler's thread, even when this is called from that thread.
        Message msg = handler.obtainMessage(requestType);
        Bundle callbackTarget = new Bundle();
        callbackTarget.putString("hostPackageName", hostPackageName);
        callbackTarget.putString("callback", callbackFlag);
        msg.obj = callbackTarget;
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Always returns true; nothing in this class switches the manager off.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Sends request 1007 with the channel number, boxed as an Integer, as its parameter.
     */
    public final void dispatchRequestWithCode(Bundle data, int requestType) {
        RequestId key = new RequestId(1007, data);
        dispatcher.execute(key, Integer.valueOf(requestType));
    }

    /**
     * Sends request 4, the server card list fetch. data is null when no reply is expected, and
     * handleCardListResponse checks for that.
     */
    public final void dispatchSeAppListRequest(Bundle data, UPAddonGetSeAppListParam params) {
        RequestId key = new RequestId(4, data);
        dispatcher.execute(key, params);
    }

    /**
     * Answers init without the server for a recorded host and hash, using the update info cached
     * for that host. The key is the hash of the wrapper that initTsm registered, which matches its
     * bindCallbacks entry.
     */
    public final void replyInitResult(Bundle data, ITsmCallback callback) {
        InitResult initResult = new InitResult();
        Bundle reply = new Bundle();
        
        String errorCode = "10000";
        String hostPackageName = data.getString("hostPackageName");
        String srcPackageName = data.getString("srcPackageName");
        if (updateInfos.get(hostPackageName) != null) {
        	initResult.setUpdateInfo(updateInfos.get(hostPackageName));
        }
        String result = encodeParcelable(srcPackageName, initResult);
        reply.putString("errorCode", errorCode);
        reply.putString("result", result);
        sendResultMessage(0, hostPackageName, String.valueOf(callback.hashCode()), reply);
    }
    
    /**
     * errorCode 10000 means success and calls onResult with the whole Bundle. Any other code, null
     * included, calls onError with the code and errorDesc. An exception from the callback, such as
     * a dead remote caller, is logged and dropped, so the Handler keeps running.
     */
    public final void invokeCallback(ITsmCallback callback, Bundle paramBundle) {
        if (callback != null) {
            try {
                String errorCode = paramBundle.getString("errorCode");
                if ("10000".equals(errorCode)) {
                    callback.onResult(paramBundle);
                }
                else {
                    String errorDesc = paramBundle.getString("errorDesc");
                    callback.onError(errorCode, errorDesc);
                }
            }
            catch (Exception e) {
                UPLog.e("handle callback error");
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Success path of the callbackRegistry methods. Like notifyError, it posts the Bundle with
     * callbackFlag to the Handler's thread in a PendingCallbackRunnable.
     */
    public final void postDeferredResult(String callbackFlag, Bundle message) {
    	handler.post(new PendingCallbackRunnable(this, callbackFlag, message));
    }

    /**
     * Marks the card list as stale by setting the new-database flag, starts a server refresh with
     * no request data, and answers success at once with invoke type 12. handleMessage removes the
     * callback after that one reply, so it is not kept for later list changes. srcPackageName is
     * the host key here and fills callerCcn, while hostPackageName fills callerHash.
     */
    public synchronized void registerCardListStatusListener(
            final String srcPackageName, final String hostPackageName, 
            ITsmCallback callback) {
    	final int request = 12;
    	String sensorNodeId = UUID.randomUUID().toString();
    	InterfaceStandardData sensorsData = createSensorData(
    			srcPackageName, hostPackageName, sensorNodeId, "cardListStatusChanged");
    	UPSensorsDataRepo.INSTANCE.putSensorData(sensorNodeId, sensorsData);
    	
        ITsmCallback pendingResult = new SensorCallbackWrapper(callback, sensorNodeId);
        cardListCallbacks.put(String.valueOf(pendingResult.hashCode()), pendingResult);
        callbackMapR.put(srcPackageName, cardListCallbacks);
        PrefsHelper.putBoolean(context, "_cardListStatusNewDataBaseVersion10", true);
        UPAddonGetSeAppListParam ueSeAppListRequest = new UPAddonGetSeAppListParam();
        
        UPSeInfo seInfo = UPDataEngine.getInstance(context).getSeInfo();
        if (seInfo != null) {
        	ueSeAppListRequest.setSeId(seInfo.getSeID());
        }
        ueSeAppListRequest.setPackageName(context.getPackageName());
        ueSeAppListRequest.setHostPackageName(srcPackageName);
        dispatchSeAppListRequest(null, ueSeAppListRequest);
        Bundle paramBundle = new Bundle();
        paramBundle.putString("errorCode", "10000");
        Logger.errorWithTag("uptsm", "execute cardListStatusChanged");
        sendResultMessage(request, srcPackageName, String.valueOf(pendingResult.hashCode()), paramBundle);
    }
    
    /**
     * Starts one of the interfaces coded 10052 to 10059 for the vendor wallet. The callbacks go
     * into callbackRegistry and prepareCallbacks under getCallBackKey strings, and the request
     * Bundle carries those keys and the interface code to the handlers. Samsung devices fail with
     * the interface code plus 00024, for example 1005800024. Unsupported vendors fail with the
     * code plus 10025, with the vendor in the description. Both failures go through notifyError.
     */
    public synchronized void dispatchRequest(String interfaceName, String hostPackageName, 
    		String srcPackageName, BaseRequest command,
    		ITsmCallback callback,
            ITsmProgressCallback prepareCallback) {
        
        String callbackFlag = getCallBackKey(hostPackageName, interfaceName, callback);
        String prepareCallbackFlag = getCallBackKey(hostPackageName, interfaceName, prepareCallback);

        if (callback != null) {
        	callbackRegistry.put(callbackFlag, callback);
        }
        if (prepareCallback != null) {
        	prepareCallbacks.put(prepareCallbackFlag, prepareCallback);
        }
        
        String errorCode = "";
        boolean unSupported = false;
        String errorDesc = "";
        if ("samsung".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
        	unSupported = true;
    		errorCode = interfaceName + "00024";
    		errorDesc = "unsupported";
        }
        else {
        	if (UPTsmUtils.checkVendorPaySupport()) {
            	Bundle data = new Bundle();
            	data.putString("srcPackageName", srcPackageName);
            	data.putString("hostPackageName", hostPackageName);
            	data.putString("callbackFlag", callbackFlag);
            	data.putString("innerInterfaceFlag", interfaceName);
            	data.putString("progressCallbackFlag", prepareCallbackFlag);
            	int requestType = resolveCodeType(interfaceName);
            	RequestId key = new RequestId(requestType, data);
            	dispatcher.execute(key, command);
            }
        	else {
        		unSupported = true;
        		String deviceVendor = DeviceUtils.getDeviceVendor();
        		errorCode = interfaceName + "10025";
        		errorDesc = com.android.tools.r8.b.a(2131296426) + ":" + deviceVendor;
        	}
        }
        if (unSupported) {
        	notifyError(callbackFlag, errorCode, errorDesc);
        }
    }
    
    /**
     * Adds a card through the Samsung Pay SDK CardManager and answers with invoke type 15. Going
     * by what addCard passes, callbackFlag holds srcPackageName and serves as the encoding key,
     * appAid holds the card type and tsmOrderNo holds the provision payload. The progress
     * callback, when given, is registered per host so that the listener can report to it and
     * remove it.
     */
    public final void addCardViaCardManager(String callbackFlag, final String hostPackageName,
    		String appAid, String issuerId, String tsmOrderNo,
    		final ITsmCallback callback, final ITsmProgressCallback progressCallback) {
    	final String key = callbackFlag;
    	if (progressCallback != null) {
    		addCardProgressListeners2.put(String.valueOf(progressCallback.hashCode()), progressCallback);
    		addCardProgressCallbacks2.put(hostPackageName, addCardProgressListeners2);
    	}
        CardManager cardManager = new CardManager(context, buildPartnerInfo());
        Bundle params = new Bundle();
    	params.putString("provisionPayload", tsmOrderNo);
    	params.putString("issuerId", issuerId);
    	AddCardInfo cardInfo = new AddCardInfo(appAid, "UP", params);
		cardManager.addCard(cardInfo, new AddCardListener() {
			
			@Override
			public void onSuccess(int status, Card card) {
				HashMap<String, ITsmProgressCallback> callbacks =
	            		addCardProgressCallbacks2.get(hostPackageName);
	    		if (callbacks != null) {
	    			callbacks.remove(String.valueOf(progressCallback.hashCode()));
	    			if (callbacks.size() == 0) {
	    				addCardProgressCallbacks2.remove(hostPackageName);
	    			}
	    		}
	    		AddCardResult cardResult = new AddCardResult();
	    		Bundle cardInfo = new Bundle();
				// A null card still answers success, with an empty bank card info Bundle.
				if (card != null) {
		    		cardInfo.putString("appAid", card.getCardId());
		    		cardInfo.putString("cardStatus", card.getCardStatus());
		    		cardInfo.putString("dpan", card.getCardInfo().getString("last4Dpan"));
		    		cardInfo.putString("fpan", card.getCardInfo().getString("last4Fpan"));
		    		cardInfo.putString("cardType", card.getCardInfo().getString("cardType"));
		    		cardInfo.putString("deviceType", card.getCardInfo().getString("deviceType"));
	    		}
				cardResult.setBankCardInfo(cardInfo);
				Bundle data = new Bundle();
				data.putString("errorCode", "10000");
				data.putString("result", encodeParcelable(key, cardResult));
				sendResultMessage(15, hostPackageName, String.valueOf(callback.hashCode()), data);
			}
			
			@Override
			public void onProgress(int progress, int maxProgress, Bundle params) {
	            HashMap<String, ITsmProgressCallback> callbacks =
	            		addCardProgressCallbacks2.get(hostPackageName);
	    		if (callbacks != null) {
	    			try {
	    				// Progress is scaled to a percentage with integer division; for example, 3
	    				// of 8 gives 37.
	    				int ratio = progress * 100 / maxProgress;
		        		callbacks.get(String.valueOf(progressCallback.hashCode())).onProgress(ratio);
		    		} catch (RemoteException e) {
		    			e.printStackTrace();
		    		}
	    		}
				
			}
			
			@Override
			public void onFail(int errorCode, Bundle params) {
				HashMap<String, ITsmProgressCallback> callbacks =
	            		addCardProgressCallbacks2.get(hostPackageName);
	    		if (callbacks != null) {
	    			callbacks.remove(String.valueOf(progressCallback.hashCode()));
	    			if (callbacks.size() == 0) {
	    				addCardProgressCallbacks2.remove(hostPackageName);
	    			}
	    		}
				Logger.error("add card fail: " + errorCode);
				ErrorMessage errorMessage = null;
				// -104 maps to inner code 0026 and -507 to 0027, with the SDK's errorMessage as
				// the description; String.valueOf turns an absent message into the text null.
				// Other codes give 0028 with the code and errorReason joined by an underscore, for
				// example -1_5.
				if (errorCode == -104) {
					String desc = params != null ? String.valueOf(params.getString("errorMessage")) : null;
					errorMessage = new ErrorMessage("10038", "0", "0026", desc);
				}
				else if (errorCode == -507) {
					String desc = params != null ? String.valueOf(params.getString("errorMessage")) : null;
					errorMessage = new ErrorMessage("10038", "0", "0027", desc);
				}
				else {
					String desc = errorCode + (params == null ? "" : 
						("_" + params.getInt("errorReason")));
					errorMessage = new ErrorMessage("10038", "0", "0028", desc);
				}
				sendResultMessage(15, hostPackageName, String.valueOf(callback.hashCode()),
						errorMessage.toBundle());
			}
		});
    }
    
    /**
     * Copies each message detail into a Bundle-backed MessageDetail. A null input gives an empty
     * array, and a null element leaves a null at the same index.
     */
    public final MessageDetail[] convertMessageDetails(UPAddonMessageDetail[] messages) {
        int length;
        if (messages != null) {
            length = messages.length;
        }
        else {
            length = 0;
        }
    	MessageDetail[] messageDetails = new MessageDetail[length];
    	for (int i = 0; i < length; i++) {
    		UPAddonMessageDetail source = messages[i];
    		if (source != null) {
    			Bundle data = new Bundle();
    			data.putString("messageId", source.getIdentifier());
    			data.putString("tokenId", source.getTokenId());
    			data.putString("messageDate", source.getMessageDate());
    			data.putString("expirationDate", source.getExpirationDate());
    			data.putInt("messagePriority", source.getMessagePriority());
    			data.putInt("windowSize", source.getWindowSize());
    			data.putString("content", source.getContent());
    			messageDetails[i] = new MessageDetail();
    			messageDetails[i].setDetail(data);
    		}
    	}
    	return messageDetails;
    }
    
    /**
     * Runs Samsung Pay online payment verification for onlinePaymentVerify and answers with invoke
     * type 16 into onlinePaymentHostCallbacks. The payment is for 0.00 CNY. The applet id and
     * verify mode, passed in as aid and amount, travel in the extra payment info, and
     * srcPackageName is the encoding key.
     */
    public final void startOnlinePaymentVerify(String srcPackageName, final String hostPackageName, 
    		String orderNo, final String aid, String amount, final ITsmCallback callback) {
    	PaymentManager paymentManager = new PaymentManager(context, buildPartnerInfo());
    	final String key = srcPackageName;
        String currencyCode = "CNY";
        String itemTotalPrice = "0.00";
        String shippingPrice = "0.00";
        String tax = "0.00";
        String totalPrice = "0.00";
        String merchantId = "CUP";
        boolean isGiftCardPurchase = false;
        String merchantName = "CUP";
        String orderNumber = orderNo;
        String appletId = aid;
        String verifyMode = amount;
        Logger.debug("onlinePaymentVerify: " + orderNumber + " " + appletId);
        PaymentInfo.PaymentProtocol paymentProtocol = PaymentInfo.PaymentProtocol.PROTOCOL_OTHER;
        PaymentInfo.Amount amountBuilder = new PaymentInfo.Amount.Builder().setCurrencyCode(currencyCode)
    			.setItemTotalPrice(itemTotalPrice).setShippingPrice(shippingPrice).setTax(tax)
    			.setTotalPrice(totalPrice).build();
        PaymentInfo.Address shippingAddress = new PaymentInfo.Address.Builder().build();
        ArrayList<SpaySdk.Brand> allowedCardBrands = new ArrayList<SpaySdk.Brand>();
    	allowedCardBrands.add(SpaySdk.Brand.CHINAUNIONPAY);
    	Bundle paymentBundle = new Bundle();
    	paymentBundle.putString("appletId", appletId);
    	paymentBundle.putString("verifyMode", verifyMode);
    	PaymentInfo paymentInfo = new PaymentInfo.Builder().setMerchantId(merchantId)
    			.setIsGiftCardPurchase(isGiftCardPurchase).setAmount(amountBuilder)
    			.setShippingAddress(shippingAddress).setPaymentProtocol(paymentProtocol)
    			.setAllowedCardBrands(allowedCardBrands).setMerchantName(merchantName)
    			.setOrderNumber(orderNumber).setExtraPaymentInfo(paymentBundle).build();
        paymentManager.startInAppPay(paymentInfo, new PaymentManager.TransactionInfoListener() {
            
            @Override
            public void onFailure(int errorCode, Bundle extra) {
                Logger.debug("onlinePaymentVerify failure for Samsung");
                ErrorMessage errorMessage = null;
                // SDK failure codes map to inner codes: -7 to 0029, -111 to 0030, -116 to 0040,
                // -9999 to 0004, and any other code to 0032. The numeric code is used as the
                // description.
                if (errorCode == -7) {
                	errorMessage = new ErrorMessage("10039", "0", "0029", String.valueOf(errorCode));
                }
                else if (errorCode == -111) {
                	errorMessage = new ErrorMessage("10039", "0", "0030", String.valueOf(errorCode));
                }
                else if (errorCode == -116) {
                	errorMessage = new ErrorMessage("10039", "0", "0040", String.valueOf(errorCode));
                }
                else if (errorCode == -9999) {
                	errorMessage = new ErrorMessage("10039", "0", "0004", String.valueOf(errorCode));
                }
                else {
                	errorMessage = new ErrorMessage("10039", "0", "0032", String.valueOf(errorCode));
                }
                TsmManager.postResultMessage(TsmManager.this, 16, hostPackageName, 
	        			String.valueOf(callback.hashCode()),
	        			errorMessage.toBundle());
            }
            
            @Override
            public void onCardInfoUpdated(CardInfo cardInfo) {
            }
            
            @Override
            public void onAddressUpdated(PaymentInfo info) {
            }

			@Override
			public void onSuccess(PaymentInfo paymentInfo, String orderNumber, Bundle data) {
				Logger.debug("onlinePaymentVerify success for Samsung");
				// A success without extra payment info is answered as error 10039 0 0032.
				if (paymentInfo != null && paymentInfo.getExtraPaymentInfo() != null) {
					String appletId = paymentInfo.getExtraPaymentInfo().getString("appletId");
					// An empty requested applet id accepts any applet
					if (TextUtils.isEmpty(aid) || aid.equals(appletId)) {
						OnlinePaymentVerifyResult verifyResult = new OnlinePaymentVerifyResult();
						Bundle result = new Bundle();
						result.putString("orderNumber", paymentInfo.getOrderNumber());
						result.putString("appAid", paymentInfo.getExtraPaymentInfo().getString("appletId"));
						result.putString("cardToken", paymentInfo.getExtraPaymentInfo().getString("cardToken"));
						result.putInt("verifyMethod", paymentInfo.getExtraPaymentInfo().getInt("verifyMethod"));
						result.putString("secretKey", paymentInfo.getExtraPaymentInfo().getString("secretKey"));
						result.putString("signedData", paymentInfo.getExtraPaymentInfo().getString("signedData"));
						String checkingAid = result.getString("appAid");
						// quota and mpan come from the first cached card with the returned applet
						// id. With no match the two keys stay unset.
						for (UPAddonSeAppDetail appInfo : AppDetailCache.getAvailableDetails(context)) {
							if (!TextUtils.isEmpty(checkingAid) && checkingAid.equals(appInfo.getAppAid())) {
								result.putString("quota", appInfo.getQuota());
								result.putString("mpan", appInfo.getMpan());
								break;
							}
						}
						// Keep key material and card token out of the log
						Bundle loggedResult = new Bundle(result);
						loggedResult.remove("secretKey");
						loggedResult.remove("cardToken");
						Logger.debug("onlinePaymentVerify success: " + loggedResult.toString());
						verifyResult.setResultData(result);
						
						Bundle resultBundle = new Bundle();
						resultBundle.putString("errorCode", "10000");
						resultBundle.putString("result", encodeParcelable(key, verifyResult));
						sendResultMessage(16, hostPackageName, String.valueOf(callback.hashCode()),
								resultBundle);
					}
					else {
						Bundle errorBundle = new Bundle();
						errorBundle.putString("errorCode", "10039" + "0" + "0031");
						errorBundle.putString("errorDesc", null);
						TsmManager.postResultMessage(TsmManager.this, 16, hostPackageName,
								String.valueOf(callback.hashCode()), errorBundle);
					}
				}
				else {
					Bundle errorBundle = new Bundle();
					errorBundle.putString("errorCode", "10039" + "0" + "0032");
					errorBundle.putString("errorDesc", null);
					TsmManager.postResultMessage(TsmManager.this, 16, hostPackageName,
							String.valueOf(callback.hashCode()), errorBundle);
				}
			}
        });
    }
    
    /**
     * Builds new Samsung Pay partner info on every call, using the partner id from
     * IJniInterface.gPid and the in-app payment service type.
     */
    public final PartnerInfo buildPartnerInfo() {
    	Bundle params = new Bundle();
    	params.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString());
    	return new PartnerInfo(IJniInterface.gPid(), params);
    }
}
