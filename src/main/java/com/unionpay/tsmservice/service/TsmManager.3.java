package com.unionpay.tsmservice.service;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import com.unionpay.tsm.ResultCallback;
import com.unionpay.tsm.TsmProvider;
import com.unionpay.tsm.data.UPAddonTransDetail;
import com.unionpay.tsm.data.io.result.UPAddonGetMessageDetailsResult;
import com.unionpay.tsm.data.io.result.UPAddonGetTransDetailsResult;
import com.unionpay.tsm.se.PBOCManager;
import com.unionpay.tsm.sensors.UPSensorsDataRepo;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsmservice.AppID;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.ITsmProgressCallback;
import com.unionpay.tsmservice.data.MessageDetail;
import com.unionpay.tsmservice.data.ResultCode;
import com.unionpay.tsmservice.data.TransactionDetail;
import com.unionpay.tsmservice.data.VirtualCardInfo;
import com.unionpay.tsmservice.keyboard.KeyboardManager;
import com.unionpay.tsmservice.result.CheckBinResult;
import com.unionpay.tsmservice.result.CheckPhoneNumberResult;
import com.unionpay.tsmservice.result.DecryptPushMessageResult;
import com.unionpay.tsmservice.result.EncryptDataResult;
import com.unionpay.tsmservice.result.GetCPLCOrTeeIdResult;
import com.unionpay.tsmservice.result.GetCardInfoByChannelResult;
import com.unionpay.tsmservice.result.GetCardInfoBySpayResult;
import com.unionpay.tsmservice.result.GetSeIdResult;
import com.unionpay.tsmservice.result.MessageDetailsResult;
import com.unionpay.tsmservice.result.TransactionDetailsResult;
import com.unionpay.tsmservice.result.UniteResult;
import com.unionpay.tsmservice.result.VendorPayStatusResult;
import com.unionpay.tsmservice.utils.TokenSlots;
import com.unionpay.tsmservice.utils.UPLog;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Turns vendor responses for pending requests into reply bundles. Each handler reads the caller's
 * identity from the request's addData bundle and the outcome from msgData. A success reply carries
 * errorCode "10000" and a result encoded with srcPackageName. A failure reply carries a longer
 * errorCode and usually an errorDesc.
 */
public class TsmManager {
    public final Context context;
    public TsmDataFetcher vendorService;
    public final TokenSlots channelRegistry;
    public ITsmProgressCallback progressCallback;
    public final KeyboardManager keyboardManager;

    public final HashMap<String, HashMap<String, ITsmCallback>> addCardCallbacks3 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> apduCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> activateCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapL = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapM = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapN = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapO = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapP = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapQ = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapR = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapS = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> activateCallbacks2 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> addCardCallbacksByHost = new HashMap<>();
    // Maps vendor pay status to the result code reported to the caller
    public static final HashMap<Integer, String> errorCodeMap = new HashMap<>();

    static {
        // Keys are spayStatus values. The map is consulted only when unionPayStatus is none of 1,
        // 4, 5 or 10000, so a spayStatus of 10000 can still turn into a success.
        errorCodeMap.put(10000, "0000");
        errorCodeMap.put(1, "10029");
        errorCodeMap.put(2, "10030");
        errorCodeMap.put(3, "10031");
    }

    /**
     * Check-bin replies go through postDeferredResult and notifyError, keyed by callbackFlag,
     * instead of a host package and callback name.
     */
    public final void handleCheckBin(TsmRequest requestId, Bundle msgData) {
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
            // The match ignores case, and a missing or different value gives false.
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
            // The failure code is innerInterfaceFlag with the mapped result code appended. A null
            // flag puts the text "null" at the front.
            String innerErrorCode = innerInterfaceFlag + ResultCode.getResultCode(respCode);
            String errorDesc = msgData.getString("msg");
            this.notifyError(callbackFlag, innerErrorCode, errorDesc);
        }
    }

    /**
     * Success is tested on "errCode" with equalsIgnoreCase, while most handlers test "resp" with
     * equals.
     */
    public final void handleCheckPhoneNumber(TsmRequest requestId, Bundle msgData) {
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
            // Reply type 24 is used on both branches.
            this.sendResultMessage(24, hostPkgName, callback, bundle);
        } else {
            // This logs the still-empty reply bundle, not msgData.
            UPLog.d("check phone numner error " + bundle);
            String errCode = msgData.getString("errCode");
            String errorDesc = msgData.getString("errDesc");
            ErrorMessage error;
            // A null or empty mapped code leaves both code parts of the error blank. Otherwise the
            // first character is split from the rest, so a code "X123" becomes "X" and "123".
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

    public final void handleCloseChannel(TsmRequest requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        String cmd = extra.getString("method");
        int channelId = msgData.getInt("channel");
        // The slot is freed only when the registry ties this channel to the same host package. A
        // channel held by another package stays registered.
        if (channelRegistry.isSlotEqual(hostPkgName, channelId)) {
            channelRegistry.channels.remove(channelId);
        }
        // Only a request whose method is "closeChannel" gets a reply. Other requests that reach
        // here just release the channel.
        if (!TextUtils.isEmpty(cmd) && "closeChannel".equals(cmd)) {
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10000");
            this.sendResultMessage(5, hostPkgName, callback, bundle);
        }
    }

    public final void handleCreateSSD(TsmRequest requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        String respCode = msgData.getString("resp");
        UPLog.d("onCreateSSD, respCode:" + respCode);
        Bundle bundle = new Bundle();
        // This always reports "10000", whatever respCode holds. The copied msgData, including
        // resp, is the whole result, so the caller has to read the outcome from it.
        Bundle msg = new Bundle(msgData);
        UniteResult result = new UniteResult();
        result.setResult(msg);
        String sEncResultEntity = this.encodeParcelable(srcPkgName, result);
        bundle.putString("errorCode", "10000");
        bundle.putString("result", sEncResultEntity);
        this.sendResultMessage(23, hostPkgName, callback, bundle);
    }

    public final void handleDecryptPushMessage(TsmRequest requestId, Bundle msgData) {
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
            // codeHead plus codeTail rebuild the whole mapped code. getResultCode must return at
            // least one character, or substring(0, 1) throws.
            codeHead = ResultCode.getResultCode(respCode).substring(0, 1);
            codeTail = ResultCode.getResultCode(respCode).substring(1);
            errorDesc = msgData.getString("msg");
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", errorCode + codeHead + codeTail);
            bundle.putString("errorDesc", errorDesc);
            this.sendResultMessage(25, hostPkgName, callback, bundle);
        }
    }

    public final void handleEncryptData(TsmRequest requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        List<String> encData = msgData.getStringArrayList("msg");
        // The outcome depends only on a non-empty "msg" list; resp is not read.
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
            // A null or empty list yields errorCode "1000400000" with no description.
            errBundle.putString("errorCode", "10004" + "0" + "0000");
            errBundle.putString("errorDesc", null);
            this.sendResultMessage(7, hostPkgName, callback, errBundle);
        }
    }

    public final void handleCloseProgress(TsmRequest requestId, Bundle msgData) {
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
            // Same split as in the other handlers, so the mapped code must not be empty.
            codeHead = ResultCode.getResultCode(respCode).substring(0, 1);
            codeTail = ResultCode.getResultCode(respCode).substring(1);
            errorDesc = msgData.getString("msg");
            Bundle errBundle = new Bundle();
            errBundle.putString("errorCode", errorCode + codeHead + codeTail);
            errBundle.putString("errorDesc", errorDesc);
            this.sendResultMessage(8, currentHostPkgName, callback, errBundle);
        }
        // This runs after the reply on either branch, and only when a progress callback is set. It
        // clears the callback and detaches executeCmdListener from the provider, and skips the
        // removal when no provider is attached.
        if (progressCallback != null) {
            progressCallback = null;
            TsmDataFetcher pTsmDataProvider = this.vendorService;
            ResultCallback listenerReceiver = this.executeCmdListener;
            TsmProvider tsmProvider = pTsmDataProvider.provider;
            if (tsmProvider != null) {
                tsmProvider.removeListener(listenerReceiver);
            }
        }
    }

    public final void handleGetCPLCOrTeeId(TsmRequest requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        String cplcOrTeeId = msgData.getString("msg");
        // The id is logged at error level.
        UPLog.e("UPTsmManager, onGetCPLCOrTeeId, cplcOrTeeId:" + cplcOrTeeId +
                ", pkgName:" + hostPkgName);
        // Only a non-null "msg" counts as success; resp is not read.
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
            // Yields errorCode "1006200073" with no description.
            errBundle.putString("errorCode", "10062" + "0" + "0073");
            errBundle.putString("errorDesc", null);
            this.sendResultMessage(27, hostPkgName, callback, errBundle);
        }
    }

    public final void handleGetCardInfoBySamsungPay(TsmRequest requestId, Bundle msgData) {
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
            // On "0000" the "msg" parcel must be present, or getCardNo throws a
            // NullPointerException.
            PBOCManager.CardInfo cardInfo = msgData.getParcelable("msg");

            String originCardNo = cardInfo.getCardNo();
            // The card number is passed through unchanged.
            String newCardNo = originCardNo;
            // Only the "getCardInfoBySamsungPay" method is answered, on either branch. Any other
            // method value gets no reply from here.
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
                // The mapped code must not be empty, or the split throws.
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

    public final void handleGetCardInfoByChannel(TsmRequest requestId, Bundle msgData) {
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
            // Uses the same deferred reply path as handleCheckBin, keyed by callbackFlag.
            this.postDeferredResult(callbackFlag, bundle);
        } else {
            Logger.debug("onGetCardInfoByChannel error: " + msgData);
            String innerErrorCode = innerInterfaceFlag + ResultCode.getResultCode(respCode);
            String errorDesc = msgData.getString("msg");
            this.notifyError(callbackFlag, innerErrorCode, errorDesc);
        }
    }

    public final void handleGetMessageDetails(TsmRequest requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        String respCode = msgData.getString("resp");
        Logger.debug("onGetMessageDetails: " + respCode);
        if ("0000".equals(respCode)) {
            Bundle bundle = new Bundle();
            UPAddonGetMessageDetailsResult getMessageDetailsResult = (UPAddonGetMessageDetailsResult) msgData.getSerializable("msg");
            // A "0000" response without a "msg" result sends no reply at all.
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
            // The mapped code must not be empty, or the split throws.
            String codeHead = ResultCode.getResultCode(respCode).substring(0, 1);
            String codeTail = ResultCode.getResultCode(respCode).substring(1);
            String errorDesc = msgData.getString("msg");
            Bundle errBundle = new Bundle();
            errBundle.putString("errorCode", "10044" + codeHead + codeTail);
            errBundle.putString("errorDesc", errorDesc);
            this.sendResultMessage(21, hostPkgName, callback, errBundle);
        }
    }

    public final void handleGetSeId(TsmRequest requestId, Bundle msgData) {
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
            // On failure, the "msg" field, read here as seId, becomes the error description.
            errBundle.putString("errorDesc", seId);
            this.sendResultMessage(6, hostPkgName, callback, errBundle);
        }
    }

    public final void handleGetTransDetails(TsmRequest requestId, Bundle msgData) {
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
            // A "0000" response without a "msg" result sends no reply at all.
            if (getTransDetailsResult != null) {
                TransactionDetailsResult transactionDetailsResult = new TransactionDetailsResult();
                UPAddonTransDetail[] uPAddonTransDetails = getTransDetailsResult.getTransDetails();
                UPLog.d("onGetTransDetails UPAddonTransDetail: " + Arrays.toString(uPAddonTransDetails));
                int length;
                // A null detail array is treated as empty, so the reply carries a zero-length
                // array.
                if (uPAddonTransDetails != null) {
                    length = uPAddonTransDetails.length;
                } else {
                    length = 0;
                }
                TransactionDetail[] transactionDetails = new TransactionDetail[length];
                Bundle detail;
                for (index = 0; index < length; index++) {
                    // A null entry leaves a null at the same index, which keeps positions aligned
                    // with the source array.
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
                        // extParams is stored as its toString form and is left out when null.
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
            // The mapped code must not be empty, or the split throws.
            String codeHead = ResultCode.getResultCode(respCode).substring(0, 1);
            String codeTail = ResultCode.getResultCode(respCode).substring(1);
            String errorDesc = msgData.getString("msg");
            Bundle errBundle = new Bundle();
            errBundle.putString("errorCode", "10043" + codeHead + codeTail);
            errBundle.putString("errorDesc", errorDesc);
            this.sendResultMessage(20, hostPkgName, callback, errBundle);
        }
    }

    public final void handleGetVendorPayStatus(TsmRequest requestId, Bundle msgData) {
        Bundle extra = (Bundle) requestId.addData;
        String srcPkgName = extra.getString("srcPackageName");
        String hostPkgName = extra.getString("hostPackageName");
        String callback = extra.getString("callback");
        // A missing invoke_no defaults to "", so such calls share one key in the sensors repo.
        String innoNo = extra.getString("invoke_no","");
        // getInt returns 0 for a missing key. An absent unionPayStatus therefore falls through to
        // the spayStatus lookup, and an absent spayStatus, which is not a key in errorCodeMap,
        // ends in "10032".
        int spayStatus = msgData.getInt("vendorPayStatus");
        int unionPayStatus = msgData.getInt("unionPayStatus");
        String isSupportGoWallet = msgData.getString("isSupportGoWallet");
        Logger.error("getVendorPayStatus status: " + unionPayStatus + " " + spayStatus);
        String respCode;

        // Order matters here, and unionPayStatus decides first. A status of 1 succeeds only when
        // isSupportGoWallet is exactly "true" (case-sensitive). 10000 succeeds, 4 and 5 fail with
        // fixed codes, and only other values defer to errorCodeMap on spayStatus.
        if (unionPayStatus != 1) {
            if (unionPayStatus == 10000) {
                respCode = "0000";
            } else if (unionPayStatus == 4) {
                respCode = "10032";
            } else if (unionPayStatus == 5) {
                respCode = "10029";
            } else if (errorCodeMap.containsKey(spayStatus)) {
                respCode = errorCodeMap.get(spayStatus);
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
            Bundle b = new Bundle(msgData);
            // In this branch unionPayStatus is 1, 10000, or some other value whose spayStatus
            // mapped to "0000"; 4 and 5 never reach it. Only the spayStatus case takes
            // "cardNumber"; the others take "unionPayCardNumber".
            b.putInt("cardNumber",
                    ((4 == unionPayStatus)
                            || (5 == unionPayStatus)
                            || (1 == unionPayStatus)
                            || (10000 == unionPayStatus)) ?
                            msgData.getInt("unionPayCardNumber") : msgData.getInt("cardNumber"));
            b.putBoolean("maxCardNumReached", msgData.getBoolean("maxCardNumReached"));
            b.putString("isCreateSSD", msgData.getString("isCreateSSD"));
            b.putString("seManufacturer", DeviceUtils.getSeManufacturer());
            // Stored as the text "true" or "false".
            b.putString("nfcEnable", String.valueOf(UPTsmUtils.shouldIgnoreNfcStatusOrIsNfcEnable(context)));
            vendorPayStatusResult.setVendorPayStatusResult(b);
            String sEncResultEntity = this.encodeParcelable(srcPkgName, vendorPayStatusResult);
            bundle.putString("errorCode", "10000");
            bundle.putString("result", sEncResultEntity);
            // Only a success records isCreateSSD, under the invoke_no key.
            UPSensorsDataRepo.INSTANCE.putAdditionalData(innoNo, "isCreateSSD", msgData.getString("isCreateSSD"));
            this.sendResultMessage(13, hostPkgName, callback, bundle);
        } else {
            // Failures decided by unionPayStatus 4, 5 or 1 report unionPayStatusDesc. Failures
            // from the spayStatus lookup report "msg".
            String errorDesc = ((4 == unionPayStatus)
                    || (5 == unionPayStatus)
                    || (1 == unionPayStatus)) ?
                    msgData.getString("unionPayStatusDesc") : msgData.getString("msg");
            // respCode here is already a reply code such as "10029" or "10032". It still goes
            // through getResultCode, which must return at least one character.
            String codeHead = ResultCode.getResultCode(respCode).substring(0, 1);
            String codeTail = ResultCode.getResultCode(respCode).substring(1);
            Bundle bundle = new Bundle();
            // The reply code is "10037" followed by the mapped code.
            bundle.putString("errorCode" ,"10037" + codeHead + codeTail);
            bundle.putString("errorDesc", errorDesc);
            this.sendResultMessage(13, hostPkgName, callback, bundle);
        }
    }
}
