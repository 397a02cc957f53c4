/*
 * Accepts binder calls from client apps for secure-element, card, channel, keyboard and payment
 * work, and hands each accepted request to a single TsmManager. Nearly every entry point runs the
 * same gate while holding a lock on that manager. It maps the calling uid to package names, picks
 * the source package with findSrcPackageName, hashes that package's info, and classifies the
 * reserve string with getJarVersionStatus. From those it derives a host package name and host
 * hash, which most calls then check with isHashRegistered. The returned int only says whether the
 * request was accepted; the real outcome reaches the client later through the ITsmCallback,
 * progress or keyboard callbacks it passed in. commonInterface carries JSON requests that
 * dispatchInterface routes by their interfaceId.
 */
package com.unionpay.tsmservice.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.unionpay.tsm.TsmProvider;
import com.unionpay.tsm.sensors.UPTsmSensorsDataUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsmservice.ITsmActivityCallback;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.ITsmProgressCallback;
import com.unionpay.tsmservice.ITsmService;
import com.unionpay.tsmservice.OnSafetyKeyboardCallback;
import com.unionpay.tsmservice.activity.RealNameAuthGuideActivity;
import com.unionpay.tsmservice.common.request.RequestActivateVendorPayGuideView;
import com.unionpay.tsmservice.common.request.RequestApplyCardToVendorPayForCommon;
import com.unionpay.tsmservice.common.request.RequestCheckBin;
import com.unionpay.tsmservice.common.request.RequestCheckPhoneNumber;
import com.unionpay.tsmservice.common.request.RequestDecryptPushMessage;
import com.unionpay.tsmservice.common.request.RequestGetCardInfoByChannel;
import com.unionpay.tsmservice.common.request.RequestInstallCardToVendorPayForCommon;
import com.unionpay.tsmservice.common.request.RequestOtpChallenge;
import com.unionpay.tsmservice.common.request.RequestOtpVerify;
import com.unionpay.tsmservice.common.request.RequestRealNameAuthentication;
import com.unionpay.tsmservice.data.Amount;
import com.unionpay.tsmservice.keyboard.KeyboardActivity;
import com.unionpay.tsmservice.keyboard.KeyboardManager;
import com.unionpay.tsmservice.request.AcquireSEAppListRequestParams;
import com.unionpay.tsmservice.request.ActivateVendorPayRequestParams;
import com.unionpay.tsmservice.request.AddCardToVendorPayRequestParams;
import com.unionpay.tsmservice.request.AppDataUpdateRequestParams;
import com.unionpay.tsmservice.request.AppDeleteRequestParams;
import com.unionpay.tsmservice.request.AppDownloadApplyRequestParams;
import com.unionpay.tsmservice.request.AppDownloadRequestParams;
import com.unionpay.tsmservice.request.AppLockRequestParams;
import com.unionpay.tsmservice.request.AppUnlockRequestParams;
import com.unionpay.tsmservice.request.CardListStatusChangedRequestParams;
import com.unionpay.tsmservice.request.CheckSSamsungPayRequestParams;
import com.unionpay.tsmservice.request.CheckSupportCardApplyRequestParams;
import com.unionpay.tsmservice.request.ClearEncryptDataRequestParams;
import com.unionpay.tsmservice.request.CloseChannelRequestParams;
import com.unionpay.tsmservice.request.ECashTopUpRequestParams;
import com.unionpay.tsmservice.request.EncryptDataRequestParams;
import com.unionpay.tsmservice.request.ExecuteCmdRequestParams;
import com.unionpay.tsmservice.request.GetAccountBalanceRequestParams;
import com.unionpay.tsmservice.request.GetAccountInfoRequestParams;
import com.unionpay.tsmservice.request.GetAppDetailRequestParams;
import com.unionpay.tsmservice.request.GetAppListRequestParams;
import com.unionpay.tsmservice.request.GetAppStatusRequestParams;
import com.unionpay.tsmservice.request.GetAssociatedAppRequestParams;
import com.unionpay.tsmservice.request.GetCardInfoBySpayRequestParams;
import com.unionpay.tsmservice.request.GetCardInfoRequestParams;
import com.unionpay.tsmservice.request.GetCurrentWalletClientRequestParams;
import com.unionpay.tsmservice.request.GetDefaultCardRequestParams;
import com.unionpay.tsmservice.request.GetEncryptDataRequestParams;
import com.unionpay.tsmservice.request.GetMessageDetailsRequestParams;
import com.unionpay.tsmservice.request.GetSMSAuthCodeRequestParams;
import com.unionpay.tsmservice.request.GetSeAppListRequestParams;
import com.unionpay.tsmservice.request.GetSeIdRequestParams;
import com.unionpay.tsmservice.request.GetTransElementsRequestParams;
import com.unionpay.tsmservice.request.GetTransRecordRequestParams;
import com.unionpay.tsmservice.request.GetTransactionDetailsRequestParams;
import com.unionpay.tsmservice.request.GetVendorPayStatusRequestParams;
import com.unionpay.tsmservice.request.HideAppApplyRequestParams;
import com.unionpay.tsmservice.request.HideSafetyKeyboardRequestParams;
import com.unionpay.tsmservice.request.InitRequestParams;
import com.unionpay.tsmservice.request.OnlinePaymentVerifyRequestParams;
import com.unionpay.tsmservice.request.OpenChannelRequestParams;
import com.unionpay.tsmservice.request.PreDownloadRequestParams;
import com.unionpay.tsmservice.request.QueryVendorPayStatusForUPPayRequestParams;
import com.unionpay.tsmservice.request.QueryVendorPayStatusRequestParams;
import com.unionpay.tsmservice.request.SafetyKeyboardRequestParams;
import com.unionpay.tsmservice.request.SendApduRequestParams;
import com.unionpay.tsmservice.request.SendCustomDataRequestParams;
import com.unionpay.tsmservice.request.SetDefaultCardRequestParams;
import com.unionpay.tsmservice.request.SetSamsungDefWalletRequestParams;
import com.unionpay.tsmservice.request.StartCardApplyRequestParams;
import com.unionpay.tsmservice.request.UniteRequestParams;
import com.unionpay.tsmservice.utils.IJniInterface;
import com.unionpay.tsmservice.utils.UPDataEngine;
import com.unionpay.tsmservice.utils.UPLog;
import com.unionpay.tsmservice.utils.UPRealNameCallbackManager;
import com.unionpay.tsmservice.utils.UPUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binder stub of the TSM service. Return codes: 0 success, -2 invalid session key,
 * -3 invalid parameters, -4 unauthorized caller, -5 invalid caller, -6 unsupported.
 */
public class TsmServiceStub extends ITsmService.Stub {
    /**
     * Used for every package lookup and to read this service's own package name. isOtherPackage
     * and the channel checks compare against that name. It is also handed to the KeyboardManager
     * and UPDataEngine singletons.
     */
    public Context context;
    /**
     * Every binder method below synchronizes on this object, so calls arriving on different binder
     * threads run strictly one at a time. destroy sets the field to null, and a synchronized
     * statement on null throws NullPointerException, so destroy has to come after the last binder
     * call on this stub.
     */
    public TsmManager tsmManager;

    /**
     * Each stub owns exactly one TsmManager built from the same context. It also resets the static
     * TsmProvider.urlConfigAcquired flag, which is shared by all code reading TsmProvider, so
     * creating a stub always starts with that flag false.
     */
    public TsmServiceStub(Context context) {
        this.context = context;
        this.tsmManager = new TsmManager(context);
        TsmProvider.urlConfigAcquired = false;
    }

    /**
     * The field is read once into a local and then cleared. A second call finds null and does
     * nothing, so destroy can be called more than once.
     */
    public void destroy() {
        UPLog.e("Stub, destroy");
        TsmManager tsmManager = this.tsmManager;
        if (tsmManager != null) {
            tsmManager.destroy();
            this.tsmManager = null;
        }
    }

    /**
     * Standard gate, with one twist: the decoded extra Bundle is optional, and registration is
     * checked only when the host package differs from this service's own package. For example, a
     * client sending an empty reserve gets status 1, so the host is its own package name and the
     * host hash is its own hash. That pair must then be registered unless the client is this
     * service itself.
     */
    @Override
    public int acquireSEAppList(AcquireSEAppListRequestParams acquireSEAppListRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        Logger.debug("tsmservice stub execute acquireSEAppList");
        synchronized (this.tsmManager) {
            if (acquireSEAppListRequestParams != null && iTsmCallback != null) {
                Bundle params = acquireSEAppListRequestParams.getParams();
                // Starting from "" means a missing params Bundle skips decoding. getString returns
                // null for an absent key, and TextUtils.isEmpty treats null and "" alike, so both
                // cases skip decoding below.
                String encryptData = "";
                if (params != null) {
                    encryptData = params.getString("encryptData");
                }
                // Binder.getCallingUid only identifies the client while the incoming transaction
                // is being handled, so it must be read here on the binder thread. A null array
                // means the uid maps to no installed package, and the call ends with -5.
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    // Null means the uid's packages failed the cSKV check or their reserve could
                    // not be turned into JSON. That is reported as -2 before any hashing is done.
                    String srcPackageName = findSrcPackageName(packageNamesForUid, acquireSEAppListRequestParams.getReserve());
                    if (srcPackageName == null) {
                        return -2;
                    }
                    // The hash is computed from the PackageInfo of the chosen source package, not
                    // from the uid. An empty result, for instance when the package info cannot be
                    // read, ends the call with -5.
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        return -5;
                    }
                    // Status, host hash and host name are all derived from the same reserve
                    // string. They must be computed in this order-independent trio before the
                    // registration check that uses them.
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, acquireSEAppListRequestParams.getReserve());
                    String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                    String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                    // Short-circuit order matters here. For this service's own package
                    // isHashRegistered is never called, so TsmManager.onCallerVerified is not
                    // triggered either. A status of 0 yields an empty host name, which always
                    // counts as another package.
                    if (isOtherPackage(hostPackageName) && !isHashRegistered(hostPackageName, resolveCallerValue)) {
                        UPLog.d("acquireSEAppList, caller: " + jarVersionStatus);
                        return -4;
                    }
                    Bundle bundle = null;
                    if (!TextUtils.isEmpty(encryptData)) {
                        // decodeBundle can return null, for example when the decoded bytes are
                        // empty. The manager then receives a null extra Bundle, just as if no
                        // encryptData was sent.
                        bundle = decodeBundle(srcPackageName, encryptData);
                        UPLog.d("acquireSEAppList, extra status: " + bundle);
                    }
                    // This service's own package name goes first. The source package, host package
                    // and host hash follow, and the result arrives through iTsmCallback.
                    this.tsmManager.acquireSeAppList(this.context.getPackageName(), srcPackageName, hostPackageName, resolveCallerValue, bundle, iTsmCallback);
                    return 0;
                }
                return -5;
            }
            return -3;
        }
    }

    /**
     * There is no registration check here. The raw package hash is forwarded instead of
     * resolveCallerValue, so even a status-0 caller with an empty host name reaches
     * TsmManager.activateVendorPay. Each rejection also records a telemetry tag naming the reason
     * and the method.
     */
    @Override
    public int activateVendorPay(ActivateVendorPayRequestParams activateVendorPayRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        UPLog.e("stub, activateVendorPay");
        synchronized (this.tsmManager) {
            if (activateVendorPayRequestParams != null && iTsmCallback != null) {
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, activateVendorPayRequestParams.getReserve());
                    if (srcPackageName == null) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_session_key", "activateVendorPay");
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_caller", "activateVendorPay");
                        return -5;
                    }
                    // Only the host name uses the status; the hash handed on is always the source
                    // package's own hash.
                    String hostPackageName = getHostPackageName(getJarVersionStatus(srcPackageName, activateVendorPayRequestParams.getReserve()), srcPackageName);
                    this.tsmManager.activateVendorPay(srcPackageName, hostPackageName, hashString, iTsmCallback);
                    return 0;
                }
                return -5;
            }
            UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "activateVendorPay");
            return -3;
        }
    }

    /**
     * Stricter than most entry points. encryptData is mandatory, registration is checked for every
     * caller including this service itself, and the decoded Bundle must carry non-empty cardType,
     * issuerId and cardInfo strings.
     */
    @Override
    public int addCardToVendorPay(AddCardToVendorPayRequestParams addCardToVendorPayRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws RemoteException {
        UPLog.e("stub, addCardToVendorPay");
        synchronized (this.tsmManager) {
            if (addCardToVendorPayRequestParams != null && iTsmCallback != null) {
                Bundle params = addCardToVendorPayRequestParams.getParams();
                // Without a params Bundle there is nothing to decode, so the call stops with -3
                // before the caller is identified.
                if (params == null) {
                    return -3;
                }
                String encryptData = params.getString("encryptData");
                if (TextUtils.isEmpty(encryptData)) {
                    UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "addCardToVendorPay");
                    return -3;
                }
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, addCardToVendorPayRequestParams.getReserve());
                    if (srcPackageName == null) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_session_key", "addCardToVendorPay");
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_caller", "addCardToVendorPay");
                        return -5;
                    }
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, addCardToVendorPayRequestParams.getReserve());
                    String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                    String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                    // Unlike acquireSEAppList there is no isOtherPackage guard, so even this
                    // service's own package must be registered. A match also calls
                    // TsmManager.onCallerVerified.
                    if (!isHashRegistered(hostPackageName, resolveCallerValue)) {
                        return -4;
                    }
                    // Decoding is keyed by the source package, so a payload prepared for one
                    // package does not decode the same way for another. An empty decode gives null
                    // and -3.
                    Bundle decodeBundle = decodeBundle(srcPackageName, encryptData);
                    if (decodeBundle == null) {
                        return -3;
                    }
                    String cardType = decodeBundle.getString("cardType");
                    String issuerId = decodeBundle.getString("issuerId");
                    String cardInfo = decodeBundle.getString("cardInfo");
                    // All three values must be present. A payload holding only cardType and
                    // issuerId returns -3 and records an invalid_params event.
                    if (!TextUtils.isEmpty(cardType) && !TextUtils.isEmpty(issuerId) && !TextUtils.isEmpty(cardInfo)) {
                        // The progress callback may be null; only iTsmCallback was checked above.
                        this.tsmManager.addCard(srcPackageName, hostPackageName, resolveCallerValue, cardType, issuerId, cardInfo, iTsmCallback, iTsmProgressCallback);
                        return 0;
                    }
                    UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "addCardToVendorPay");
                    return -3;
                }
                return -5;
            }
            UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "addCardToVendorPay");
            return -3;
        }
    }

    /**
     * This and the other methods that return -6 never touch their parameters or callbacks, so the
     * client gets no callback at all for them.
     */
    @Override
    public int appDataUpdate(AppDataUpdateRequestParams appDataUpdateRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws RemoteException {
        return -6;
    }

    @Override
    public int appDelete(AppDeleteRequestParams appDeleteRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws RemoteException {
        return -6;
    }

    @Override
    public int appDownload(AppDownloadRequestParams appDownloadRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws RemoteException {
        return -6;
    }

    @Override
    public int appDownloadApply(AppDownloadApplyRequestParams appDownloadApplyRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    @Override
    public int appLock(AppLockRequestParams appLockRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    @Override
    public int appUnlock(AppUnlockRequestParams appUnlockRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    /**
     * The callback is stored by TsmManager as a card-list listener keyed by the host package and
     * host hash. It therefore outlives this call, unlike the one-shot callbacks elsewhere.
     */
    @Override
    public int cardListStatusChanged(CardListStatusChangedRequestParams cardListStatusChangedRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        Logger.errorWithTag("uptsm", "tsmservice stub execute cardListStatusChanged");
        synchronized (this.tsmManager) {
            if (cardListStatusChangedRequestParams != null && iTsmCallback != null) {
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, cardListStatusChangedRequestParams.getReserve());
                    if (srcPackageName == null) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_session_key", "cardListStatusChanged");
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_caller", "cardListStatusChanged");
                        return -5;
                    }
                    // Registration is required for every caller here, including this service's own
                    // package.
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, cardListStatusChangedRequestParams.getReserve());
                    String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                    String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                    if (!isHashRegistered(hostPackageName, resolveCallerValue)) {
                        return -4;
                    }
                    this.tsmManager.registerCardListStatusListener(hostPackageName, resolveCallerValue, iTsmCallback);
                    return 0;
                }
                return -5;
            }
            UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "cardListStatusChanged");
            return -3;
        }
    }

    /**
     * Same gate as cardListStatusChanged, without telemetry. It forwards only the source and host
     * names, not the host hash.
     */
    @Override
    public int checkSSamsungPay(CheckSSamsungPayRequestParams checkSSamsungPayRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        UPLog.e("stub, checkSSamsungPay");
        synchronized (this.tsmManager) {
            if (checkSSamsungPayRequestParams != null && iTsmCallback != null) {
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, checkSSamsungPayRequestParams.getReserve());
                    if (srcPackageName == null) {
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        return -5;
                    }
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, checkSSamsungPayRequestParams.getReserve());
                    String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                    String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                    if (!isHashRegistered(hostPackageName, resolveCallerValue)) {
                        return -4;
                    }
                    this.tsmManager.checkSamsungPay(srcPackageName, hostPackageName, iTsmCallback);
                    return 0;
                }
                return -5;
            }
            return -3;
        }
    }

    @Override
    public int checkSupportCardApply(CheckSupportCardApplyRequestParams checkSupportCardApplyRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return 0;
    }

    /**
     * Restricted to the "com.unionpay" package or this service's own package, and only when the
     * reserve classifies as status 1. Any other client that passes the gate gets -5.
     */
    @Override
    public int closeChannel(CloseChannelRequestParams closeChannelRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        UPLog.e("stub, closeChannel");
        synchronized (this.tsmManager) {
            if (closeChannelRequestParams != null && iTsmCallback != null) {
                // The channel arrives as a string and is only turned into a number later, after
                // dMWPN keyed by the source package.
                String channel = closeChannelRequestParams.getChannel();
                if (TextUtils.isEmpty(channel)) {
                    UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "closeChannel");
                    return -3;
                }
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, closeChannelRequestParams.getReserve());
                    if (srcPackageName == null) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_session_key", "closeChannel");
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_caller", "closeChannel");
                        return -5;
                    }
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, closeChannelRequestParams.getReserve());
                    // Status 0, meaning a non-empty reserve without a usable jarVersionCode, is
                    // refused here even for the two allowed packages.
                    if (jarVersionStatus != 0 && ("com.unionpay".equals(srcPackageName) || this.context.getPackageName().equals(srcPackageName))) {
                        String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                        String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                        if (isOtherPackage(hostPackageName) && !isHashRegistered(hostPackageName, resolveCallerValue)) {
                            return -4;
                        }
                        int channelId;
                        try {
                            // Integer.parseInt throws on a null, empty or non-numeric string, and
                            // every such failure becomes -3. For example, a dMWPN result of "2"
                            // gives channel 2, while "02a" is rejected.
                            channelId = Integer.parseInt(IJniInterface.dMWPN(srcPackageName, channel));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return -3;
                        }
                        this.tsmManager.closeChannel(srcPackageName, hostPackageName, resolveCallerValue, channelId, iTsmCallback);
                        return 0;
                    }
                    return -5;
                }
                return -5;
            }
            UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "closeChannel");
            return -3;
        }
    }

    /**
     * No registration check happens at this level. dispatchInterface decides per interfaceId
     * whether the host must be registered. A null or empty encryptedParams makes
     * decryptRequestParams return "", which fails JSON parsing and yields -3.
     */
    @Override
    public int commonInterface(String encryptedParams, String reserve, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws RemoteException {
        synchronized (this.tsmManager) {
            if (iTsmCallback == null) {
                return -3;
            }
            String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
            if (packageNamesForUid == null) {
                return -5;
            }
            String srcPackageName = findSrcPackageName(packageNamesForUid, reserve);
            if (srcPackageName == null) {
                return -2;
            }
            String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
            if (TextUtils.isEmpty(hashString)) {
                return -5;
            }
            // The status, host name and host hash are computed once here and passed to
            // dispatchInterface, which relies on them for its own checks.
            int jarVersionStatus = getJarVersionStatus(srcPackageName, reserve);
            String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
            String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
            // Decoding uses the source package chosen above, so the same encryptedParams from a
            // different package gives a different or empty result.
            String decryptedParams = decryptRequestParams(srcPackageName, encryptedParams);
            UPLog.d("caller: " + jarVersionStatus);
            UPLog.d("hostPackageName: " + hostPackageName);
            UPLog.d("hostHash: " + resolveCallerValue);
            UPLog.d("srcPackageName: " + srcPackageName);
            UPLog.d("decryptRequestParams length: " + (decryptedParams == null ? 0 : decryptedParams.length()));
            // The dispatcher's return code is returned unchanged, including -6 for unknown
            // interface ids.
            return dispatchInterface(decryptedParams, jarVersionStatus, hostPackageName, resolveCallerValue, srcPackageName, iTsmCallback, iTsmProgressCallback);
        }
    }

    /**
     * Only iTsmCallback is null-checked; the request object is dereferenced for its reserve. There
     * is no registration check, and the raw package hash goes to TsmManager.makeSsd.
     */
    @Override
    public int createSSD(UniteRequestParams uniteRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        UPLog.d("stub, createSSD");
        synchronized (this.tsmManager) {
            if (iTsmCallback == null) {
                return -3;
            }
            String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
            if (packageNamesForUid != null) {
                String srcPackageName = findSrcPackageName(packageNamesForUid, uniteRequestParams.getReserve());
                if (srcPackageName == null) {
                    return -2;
                }
                String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                if (TextUtils.isEmpty(hashString)) {
                    return -5;
                }
                String hostPackageName = getHostPackageName(getJarVersionStatus(srcPackageName, uniteRequestParams.getReserve()), srcPackageName);
                this.tsmManager.makeSsd(srcPackageName, hostPackageName, hashString, iTsmCallback);
                return 0;
            }
            return -5;
        }
    }

    @Override
    public int eCashTopUp(ECashTopUpRequestParams eCashTopUpRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    /**
     * The data list must be non-empty. Registration is checked only for packages other than this
     * service. The list is forwarded as the same object to TsmManager.encryptData.
     */
    @Override
    public int encryptData(EncryptDataRequestParams encryptDataRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        UPLog.e("stub, encryptData");
        synchronized (this.tsmManager) {
            if (encryptDataRequestParams != null && iTsmCallback != null) {
                ArrayList<String> data = (ArrayList<String>) encryptDataRequestParams.getData();
                // An empty list and a null list both return -3 and record invalid_params, just
                // like a missing request or callback.
                if (data != null && data.size() != 0) {
                    String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                    if (packageNamesForUid != null) {
                        String srcPackageName = findSrcPackageName(packageNamesForUid, encryptDataRequestParams.getReserve());
                        if (srcPackageName == null) {
                            UPTsmSensorsDataUtils.trackTsmDevData("invalid_session_key", "encryptData");
                            return -2;
                        }
                        String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                        if (TextUtils.isEmpty(hashString)) {
                            UPTsmSensorsDataUtils.trackTsmDevData("invalid_caller", "encryptData");
                            return -5;
                        }
                        int jarVersionStatus = getJarVersionStatus(srcPackageName, encryptDataRequestParams.getReserve());
                        String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                        String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                        if (isOtherPackage(hostPackageName) && !isHashRegistered(hostPackageName, resolveCallerValue)) {
                            return -4;
                        }
                        this.tsmManager.encryptData(srcPackageName, hostPackageName, resolveCallerValue, data, iTsmCallback);
                        return 0;
                    }
                    return -5;
                }
                UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "encryptData");
                return -3;
            }
            UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "encryptData");
            return -3;
        }
    }

    /**
     * Out-parameter style: the result of IJniInterface.eK is written into strArr[0], so the client
     * must pass an array with at least one slot. All package names of the calling uid go to eK
     * unfiltered. An empty str reports -5 rather than -3.
     */
    @Override
    public int exchangeKey(String str, String[] strArr) throws RemoteException {
        synchronized (this.tsmManager) {
            String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
            if (packageNamesForUid != null && !TextUtils.isEmpty(str)) {
                strArr[0] = IJniInterface.eK(str, packageNamesForUid);
                return 0;
            }
            return -5;
        }
    }

    /**
     * Both ssid and sign must be non-empty before the caller is even looked up. Registration is
     * then required for every caller, and the progress callback is forwarded as given.
     */
    @Override
    public int executeCmd(ExecuteCmdRequestParams executeCmdRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws RemoteException {
        UPLog.e("stub, executeCmd");
        synchronized (this.tsmManager) {
            if (executeCmdRequestParams != null && iTsmCallback != null) {
                if (!TextUtils.isEmpty(executeCmdRequestParams.getSsid()) && !TextUtils.isEmpty(executeCmdRequestParams.getSign())) {
                    String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                    if (packageNamesForUid != null) {
                        String srcPackageName = findSrcPackageName(packageNamesForUid, executeCmdRequestParams.getReserve());
                        if (srcPackageName == null) {
                            UPTsmSensorsDataUtils.trackTsmDevData("invalid_session_key", "executeCmd");
                            return -2;
                        }
                        String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                        if (TextUtils.isEmpty(hashString)) {
                            UPTsmSensorsDataUtils.trackTsmDevData("invalid_caller", "executeCmd");
                            return -5;
                        }
                        int jarVersionStatus = getJarVersionStatus(srcPackageName, executeCmdRequestParams.getReserve());
                        String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                        String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                        if (!isHashRegistered(hostPackageName, resolveCallerValue)) {
                            return -4;
                        }
                        this.tsmManager.executeCmd(srcPackageName, hostPackageName, resolveCallerValue, executeCmdRequestParams.getSsid(), executeCmdRequestParams.getSign(), iTsmCallback, iTsmProgressCallback);
                        return 0;
                    }
                    return -5;
                }
                UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "executeCmd");
                return -3;
            }
            UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "executeCmd");
            return -3;
        }
    }

    @Override
    public int getAccountBalance(GetAccountBalanceRequestParams getAccountBalanceRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    @Override
    public int getAccountInfo(GetAccountInfoRequestParams getAccountInfoRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    @Override
    public int getAppDetail(GetAppDetailRequestParams getAppDetailRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    @Override
    public int getAppList(GetAppListRequestParams getAppListRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    @Override
    public int getAppStatus(GetAppStatusRequestParams getAppStatusRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    @Override
    public int getAssociatedApp(GetAssociatedAppRequestParams getAssociatedAppRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    @Override
    public int getCardInfo(GetCardInfoRequestParams getCardInfoRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    /**
     * The Amount must carry non-empty currency type and product price strings. Each is passed
     * through dMWPN keyed by the source package before use, and registration is required for every
     * caller.
     */
    @Override
    public int getCardInfoBySamsungPay(GetCardInfoBySpayRequestParams getCardInfoBySpayRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        UPLog.e("stub, getCardInfoBySamsungPay");
        synchronized (this.tsmManager) {
            if (getCardInfoBySpayRequestParams != null && iTsmCallback != null) {
                Amount amount = getCardInfoBySpayRequestParams.getAmount();
                if (amount == null) {
                    return -3;
                }
                if (!TextUtils.isEmpty(amount.getCurrencyType()) && !TextUtils.isEmpty(amount.getProductPrice())) {
                    String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                    if (packageNamesForUid != null) {
                        String srcPackageName = findSrcPackageName(packageNamesForUid, getCardInfoBySpayRequestParams.getReserve());
                        if (srcPackageName == null) {
                            return -2;
                        }
                        String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                        if (TextUtils.isEmpty(hashString)) {
                            return -5;
                        }
                        int jarVersionStatus = getJarVersionStatus(srcPackageName, getCardInfoBySpayRequestParams.getReserve());
                        String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                        String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                        if (!isHashRegistered(hostPackageName, resolveCallerValue)) {
                            return -4;
                        }
                        // Float.valueOf throws on null or non-numeric text, and the catch turns
                        // that into -3. For example, "12.50" parses to 12.5 and is accepted, while
                        // "abc" is rejected.
                        String productPrice = IJniInterface.dMWPN(srcPackageName, amount.getProductPrice());
                        float price;
                        try {
                            price = Float.valueOf(productPrice);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return -3;
                        }
                        // Zero is allowed; only a strictly negative value such as "-1" is refused.
                        if (price < 0.0f) {
                            return -3;
                        }
                        // The currency string is not checked after dMWPN. The price is forwarded
                        // as the dMWPN output text, not as the parsed float.
                        String currencyType = IJniInterface.dMWPN(srcPackageName, amount.getCurrencyType());
                        this.tsmManager.payWithSamsungPay(srcPackageName, hostPackageName, resolveCallerValue, currencyType, productPrice, iTsmCallback);
                        return 0;
                    }
                    return -5;
                }
                return -3;
            }
            return -3;
        }
    }

    @Override
    public int getCurrentWalletClient(GetCurrentWalletClientRequestParams getCurrentWalletClientRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return 0;
    }

    @Override
    public int getDefaultCard(GetDefaultCardRequestParams getDefaultCardRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    /**
     * Type must lie in the closed range 2000 to 2001. For example, 2001 passes and 2002 returns -3
     * before any caller lookup. Registration is checked only for packages other than this service,
     * and the pan is forwarded without checks.
     */
    @Override
    public int getEncryptData(GetEncryptDataRequestParams getEncryptDataRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        UPLog.e("stub, getEncryptData");
        synchronized (this.tsmManager) {
            if (iTsmCallback != null && getEncryptDataRequestParams != null) {
                int type = getEncryptDataRequestParams.getType();
                if (type >= 2000 && type <= 2001) {
                    String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                    if (packageNamesForUid != null) {
                        String srcPackageName = findSrcPackageName(packageNamesForUid, getEncryptDataRequestParams.getReserve());
                        if (srcPackageName == null) {
                            return -2;
                        }
                        String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                        if (TextUtils.isEmpty(hashString)) {
                            return -5;
                        }
                        int jarVersionStatus = getJarVersionStatus(srcPackageName, getEncryptDataRequestParams.getReserve());
                        String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                        String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                        if (isOtherPackage(hostPackageName) && !isHashRegistered(hostPackageName, resolveCallerValue)) {
                            return -4;
                        }
                        String pan = getEncryptDataRequestParams.getPan();
                        this.tsmManager.getEncryptData(srcPackageName, hostPackageName, resolveCallerValue, type, pan, iTsmCallback);
                        return 0;
                    }
                    return -5;
                }
                return -3;
            }
            return -3;
        }
    }

    /**
     * Hashes the source package with UPUtils.getSHA256HashString instead of getHashString and
     * never calls isHashRegistered. Acceptance rests only on findSrcPackageName, a non-empty hash
     * and a well-formed decoded payload.
     */
    @Override
    public int getMessageDetails(GetMessageDetailsRequestParams getMessageDetailsRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        Logger.debug("tsmservice stub getMessageDetails");
        synchronized (this.tsmManager) {
            if (getMessageDetailsRequestParams != null && iTsmCallback != null) {
                Bundle params = getMessageDetailsRequestParams.getParams();
                if (params == null) {
                    return -3;
                }
                String encryptData = params.getString("encryptData");
                if (TextUtils.isEmpty(encryptData)) {
                    return -3;
                }
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, getMessageDetailsRequestParams.getReserve());
                    if (srcPackageName == null) {
                        return -2;
                    }
                    String sHA256HashString = UPUtils.getSHA256HashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(sHA256HashString)) {
                        return -5;
                    }
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, getMessageDetailsRequestParams.getReserve());
                    String resolveCallerValue = resolveCallerValue(jarVersionStatus, sHA256HashString);
                    String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                    Bundle decodeBundle = decodeBundle(srcPackageName, encryptData);
                    if (decodeBundle == null) {
                        return -3;
                    }
                    String tokenId = decodeBundle.getString("tokenId");
                    String tag = decodeBundle.getString("tag");
                    // Both values must be non-empty and the tag may be at most 22 characters long.
                    // A 22-character tag passes; a 23-character tag returns -3.
                    if (!TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(tag) && tag.length() <= 22) {
                        this.tsmManager.getMessageDetails(this.context.getPackageName(), srcPackageName, hostPackageName, resolveCallerValue, tokenId, tag, iTsmCallback);
                        return 0;
                    }
                    return -3;
                }
                return -5;
            }
            return -3;
        }
    }

    /**
     * Out-parameter style, like exchangeKey. Type 1000 passes the uid's package names to gPK
     * unchanged. Type 1001 first appends "_keyboard" to each name, so "com.example.wallet" becomes
     * "com.example.wallet_keyboard". Any other type returns -3, and strArr must have at least one
     * slot.
     */
    @Override
    public int getPubKey(int i, String[] strArr) throws RemoteException {
        synchronized (this.tsmManager) {
            String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
            if (packageNamesForUid == null) {
                return -5;
            }
            String pubKey;
            if (1000 == i) {
                pubKey = IJniInterface.gPK(packageNamesForUid);
            } else {
                if (1001 != i) {
                    return -3;
                }
                // The suffixed array keeps the same length and order as the uid's package list.
                String[] keyboardNames = new String[packageNamesForUid.length];
                for (int index = 0; index < packageNamesForUid.length; index++) {
                    keyboardNames[index] = packageNamesForUid[index] + "_keyboard";
                }
                pubKey = IJniInterface.gPK(keyboardNames);
            }
            strArr[0] = pubKey;
        }
        // Reached only after strArr[0] has been set inside the lock; every failure path returns
        // earlier.
        return 0;
    }

    /**
     * Registration is checked only for packages other than this service. The host hash is computed
     * for that check but not forwarded. TsmManager.getSeAppList gets this service's package name,
     * the source package and the host package.
     */
    @Override
    public int getSEAppList(GetSeAppListRequestParams getSeAppListRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        Logger.debug("tsmservice stub execute getSEAppList");
        synchronized (this.tsmManager) {
            if (getSeAppListRequestParams != null && iTsmCallback != null) {
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, getSeAppListRequestParams.getReserve());
                    if (srcPackageName == null) {
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        return -5;
                    }
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, getSeAppListRequestParams.getReserve());
                    String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                    String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                    if (isOtherPackage(hostPackageName) && !isHashRegistered(hostPackageName, resolveCallerValue)) {
                        return -4;
                    }
                    this.tsmManager.getSeAppList(this.context.getPackageName(), srcPackageName, hostPackageName, iTsmCallback);
                    return 0;
                }
                return -5;
            }
            return -3;
        }
    }

    /**
     * Registration is required for every caller, and it runs only after the derived names and the
     * reserve have been logged. Each earlier rejection records its own telemetry tag.
     */
    @Override
    public int getSEId(GetSeIdRequestParams getSeIdRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        UPLog.e("stub, getSEId");
        synchronized (this.tsmManager) {
            if (getSeIdRequestParams != null && iTsmCallback != null) {
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, getSeIdRequestParams.getReserve());
                    if (srcPackageName == null) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_session_key", "getSEId");
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_caller", "getSEId");
                        return -5;
                    }
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, getSeIdRequestParams.getReserve());
                    String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                    String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                    UPLog.d("hostPackageName: " + hostPackageName);
                    UPLog.d("hostHash: " + resolveCallerValue);
                    UPLog.d("srcPackageName: " + srcPackageName);
                    UPLog.d("reserve: " + decryptRequestParams(srcPackageName, getSeIdRequestParams.getReserve()));
                    if (!isHashRegistered(hostPackageName, resolveCallerValue)) {
                        return -4;
                    }
                    this.tsmManager.getSeId(srcPackageName, hostPackageName, resolveCallerValue, iTsmCallback);
                    return 0;
                }
                return -5;
            }
            UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "getSEId");
            return -3;
        }
    }

    @Override
    public int getSMSAuthCode(GetSMSAuthCodeRequestParams getSMSAuthCodeRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    @Override
    public int getTransElements(GetTransElementsRequestParams getTransElementsRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    @Override
    public int getTransRecord(GetTransRecordRequestParams getTransRecordRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    /**
     * Follows the same path and rules as getMessageDetails: a SHA-256 hash, no registration check,
     * and a decoded payload with tokenId and a tag of at most 22 characters. The difference is
     * that the request goes to TsmManager.queryTransactionDetails.
     */
    @Override
    public int getTransactionDetails(GetTransactionDetailsRequestParams getTransactionDetailsRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        Logger.debug("tsmservice stub get transaction details");
        synchronized (this.tsmManager) {
            if (getTransactionDetailsRequestParams != null && iTsmCallback != null) {
                Bundle params = getTransactionDetailsRequestParams.getParams();
                if (params == null) {
                    return -3;
                }
                String encryptData = params.getString("encryptData");
                if (TextUtils.isEmpty(encryptData)) {
                    return -3;
                }
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, getTransactionDetailsRequestParams.getReserve());
                    if (srcPackageName == null) {
                        return -2;
                    }
                    String sHA256HashString = UPUtils.getSHA256HashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(sHA256HashString)) {
                        return -5;
                    }
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, getTransactionDetailsRequestParams.getReserve());
                    String resolveCallerValue = resolveCallerValue(jarVersionStatus, sHA256HashString);
                    String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                    Bundle decodeBundle = decodeBundle(srcPackageName, encryptData);
                    if (decodeBundle == null) {
                        return -3;
                    }
                    String tokenId = decodeBundle.getString("tokenId");
                    String tag = decodeBundle.getString("tag");
                    if (!TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(tag) && tag.length() <= 22) {
                        this.tsmManager.queryTransactionDetails(this.context.getPackageName(), srcPackageName, hostPackageName, resolveCallerValue, tokenId, tag, iTsmCallback);
                        return 0;
                    }
                    return -3;
                }
                return -5;
            }
            return -3;
        }
    }

    /**
     * No registration check here. The raw package hash, not resolveCallerValue, is forwarded with
     * the source and host names.
     */
    @Override
    public int getVendorPayStatus(GetVendorPayStatusRequestParams getVendorPayStatusRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        UPLog.e("stub, getVendorPayStatus");
        synchronized (this.tsmManager) {
            if (getVendorPayStatusRequestParams != null && iTsmCallback != null) {
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, getVendorPayStatusRequestParams.getReserve());
                    if (srcPackageName == null) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_session_key", "getVendorPayStatus");
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_caller", "getVendorPayStatus");
                        return -5;
                    }
                    String hostPackageName = getHostPackageName(getJarVersionStatus(srcPackageName, getVendorPayStatusRequestParams.getReserve()), srcPackageName);
                    this.tsmManager.getVendorPayStatus(srcPackageName, hostPackageName, hashString, iTsmCallback);
                    return 0;
                }
                return -5;
            }
            UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "getVendorPayStatus");
            return -3;
        }
    }

    @Override
    public int hideAppApply(HideAppApplyRequestParams hideAppApplyRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    /**
     * Identifies the caller through UPUtils.getPackageInfo for the calling uid rather than through
     * the reserve. Registration is always required, even for this service's own package, and it is
     * checked before cSKV. An unregistered package therefore gets -4 even if cSKV would also fail.
     */
    @Override
    public int hideKeyboard() throws RemoteException {
        UPLog.e("stub, hideKeyboard");
        synchronized (this.tsmManager) {
            PackageInfo packageInfo = UPUtils.getPackageInfo(this.context, Binder.getCallingUid());
            String packageName = UPUtils.getPackageName(packageInfo);
            String hashString = UPUtils.getHashString(packageInfo);
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(hashString)) {
                if (!isHashRegistered(packageName, hashString)) {
                    return -4;
                }
                if (!IJniInterface.cSKV(packageName)) {
                    return -2;
                }
                // The keyboard is looked up by the caller's package name. If no keyboard activity
                // exists for it the call returns -5 and nothing is posted.
                final KeyboardActivity keyboardActivity = KeyboardManager.getInstance(this.context).getKeyboardActivity(packageName);
                if (keyboardActivity != null) {
                    // Binder methods run on binder threads, so the dismiss is posted to the
                    // activity's UI thread. The 0 returned below means the dismiss was queued, not
                    // that the keyboard is already gone.
                    keyboardActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            keyboardActivity.dismiss();
                        }
                    });
                    UPTsmSensorsDataUtils.trackTsmDevData("hideKeyboard");
                    return 0;
                }
                return -5;
            }
            return -5;
        }
    }

    /**
     * Same effect as hideKeyboard, but the caller is found through the reserve, and registration
     * is checked only for packages other than this service. Unlike most methods, the request
     * object is not null-checked before its reserve is read.
     */
    @Override
    public int hideSafetyKeyboard(HideSafetyKeyboardRequestParams hideSafetyKeyboardRequestParams) throws RemoteException {
        UPLog.e("stub, hideSafetyKeyboard");
        synchronized (this.tsmManager) {
            String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
            if (packageNamesForUid != null) {
                String srcPackageName = findSrcPackageName(packageNamesForUid, hideSafetyKeyboardRequestParams.getReserve());
                if (srcPackageName == null) {
                    return -2;
                }
                String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                if (TextUtils.isEmpty(hashString)) {
                    return -5;
                }
                int jarVersionStatus = getJarVersionStatus(srcPackageName, hideSafetyKeyboardRequestParams.getReserve());
                String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                if (isOtherPackage(hostPackageName) && !isHashRegistered(hostPackageName, resolveCallerValue)) {
                    return -4;
                }
                final KeyboardActivity keyboardActivity = KeyboardManager.getInstance(this.context).getKeyboardActivity(srcPackageName);
                if (keyboardActivity != null) {
                    keyboardActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            keyboardActivity.dismiss();
                        }
                    });
                    UPTsmSensorsDataUtils.trackTsmDevData("hideKeyboard");
                    return 0;
                }
                return -5;
            }
            return -5;
        }
    }

    /**
     * There is no registration check, so any caller that passes findSrcPackageName and has a
     * non-empty hash can start initialisation. The manager gets this service's package name, then
     * the source, host and host hash.
     */
    @Override
    public int init(InitRequestParams initRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        UPLog.d("stub, init");
        synchronized (this.tsmManager) {
            if (initRequestParams != null && iTsmCallback != null) {
                String packageName = this.context.getPackageName();
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, initRequestParams.getReserve());
                    if (srcPackageName == null) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_session_key", "init");
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_caller", "init");
                        return -5;
                    }
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, initRequestParams.getReserve());
                    String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                    String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                    UPLog.d("stub, init, srcPackageName:" + srcPackageName + ", hostPackageName:" + hostPackageName + ", hostHash:" + resolveCallerValue);
                    this.tsmManager.initTsm(packageName, srcPackageName, hostPackageName, resolveCallerValue, iTsmCallback);
                    return 0;
                }
                return -5;
            }
            UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "init");
            return -3;
        }
    }

    /**
     * Only the order number is required; the AID is forwarded even if null or empty. Registration
     * is checked only for packages other than this service, and the extra encryptData payload is
     * optional.
     */
    @Override
    public int onlinePaymentVerify(OnlinePaymentVerifyRequestParams onlinePaymentVerifyRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        UPLog.e("stub, onlinePaymentVerify");
        synchronized (this.tsmManager) {
            if (onlinePaymentVerifyRequestParams != null && iTsmCallback != null) {
                Bundle resource = onlinePaymentVerifyRequestParams.getResource();
                String encryptData = "";
                if (resource != null) {
                    encryptData = resource.getString("encryptData");
                }
                String orderNumber = onlinePaymentVerifyRequestParams.getOrderNumber();
                String aId = onlinePaymentVerifyRequestParams.getAId();
                if (TextUtils.isEmpty(orderNumber)) {
                    UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "onlinePaymentVerify");
                    return -3;
                }
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, onlinePaymentVerifyRequestParams.getReserve());
                    if (srcPackageName == null) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_session_key", "onlinePaymentVerify");
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_caller", "onlinePaymentVerify");
                        return -5;
                    }
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, onlinePaymentVerifyRequestParams.getReserve());
                    String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                    String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                    if (isOtherPackage(hostPackageName) && !isHashRegistered(hostPackageName, resolveCallerValue)) {
                        return -4;
                    }
                    Bundle decodeBundle = null;
                    if (!TextUtils.isEmpty(encryptData)) {
                        decodeBundle = decodeBundle(srcPackageName, encryptData);
                    }
                    String scene;
                    String verifyMethod;
                    // Defaults differ by path. A decoded Bundle without the keys yields
                    // verifyMethod "" and scene "0", while a missing or undecodable payload yields
                    // "" for both. So a payload with no scene key sends "0", but no payload at all
                    // sends "".
                    if (decodeBundle != null) {
                        verifyMethod = decodeBundle.getString("verifyMethod", "");
                        scene = decodeBundle.getString("scene", "0");
                    } else {
                        verifyMethod = "";
                        scene = "";
                    }
                    UPLog.e("stub, onlinePaymentVerify verifyMode: " + verifyMethod);
                    UPLog.e("stub, onlinePaymentVerify scene: " + scene);
                    this.tsmManager.onlinePaymentVerify(srcPackageName, hostPackageName, resolveCallerValue, orderNumber, aId, verifyMethod, scene, iTsmCallback);
                    return 0;
                }
                return -5;
            }
            UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "onlinePaymentVerify");
            return -3;
        }
    }

    /**
     * Like closeChannel, only the "com.unionpay" package or this service itself may open a
     * channel, and only with status 1. Other callers get -5 with an invalid_caller event. The
     * application AID must be non-empty and is forwarded as given.
     */
    @Override
    public int openChannel(OpenChannelRequestParams openChannelRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        UPLog.e("Stub, openChannel");
        synchronized (this.tsmManager) {
            if (openChannelRequestParams != null && iTsmCallback != null) {
                String appAID = openChannelRequestParams.getAppAID();
                if (TextUtils.isEmpty(appAID)) {
                    UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "openChannel");
                    return -3;
                }
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, openChannelRequestParams.getReserve());
                    if (srcPackageName == null) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_session_key", "openChannel");
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_caller", "openChannel");
                        return -5;
                    }
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, openChannelRequestParams.getReserve());
                    if (jarVersionStatus != 0 && ("com.unionpay".equals(srcPackageName) || this.context.getPackageName().equals(srcPackageName))) {
                        String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                        String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                        if (isOtherPackage(hostPackageName) && !isHashRegistered(hostPackageName, resolveCallerValue)) {
                            return -4;
                        }
                        this.tsmManager.openChannel(srcPackageName, hostPackageName, resolveCallerValue, appAID, iTsmCallback);
                        return 0;
                    }
                    UPTsmSensorsDataUtils.trackTsmDevData("invalid_caller", "openChannel");
                    return -5;
                }
                return -5;
            }
            UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "openChannel");
            return -3;
        }
    }

    /**
     * Registration is required for every caller here. The encryptData payload is optional, and
     * nothing decoded from it is passed to TsmManager.preDownload.
     */
    @Override
    public int preDownload(PreDownloadRequestParams preDownloadRequestParams, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) throws RemoteException {
        synchronized (this.tsmManager) {
            if (preDownloadRequestParams != null && iTsmCallback != null) {
                Bundle params = preDownloadRequestParams.getParams();
                String encryptData = "";
                if (params != null) {
                    encryptData = params.getString("encryptData");
                }
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, preDownloadRequestParams.getReserve());
                    if (srcPackageName == null) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_session_key", "preDownload");
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_caller", "preDownload");
                        return -5;
                    }
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, preDownloadRequestParams.getReserve());
                    String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                    String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                    if (!isHashRegistered(hostPackageName, resolveCallerValue)) {
                        return -4;
                    }
                    if (!TextUtils.isEmpty(encryptData)) {
                        decodeBundle(srcPackageName, encryptData);
                    }
                    this.tsmManager.preDownload(srcPackageName, hostPackageName, resolveCallerValue, iTsmCallback, iTsmProgressCallback);
                    return 0;
                }
                return -5;
            }
            UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "preDownload");
            return -3;
        }
    }

    /**
     * No registration check. The raw package hash is forwarded, and this overload of
     * TsmManager.queryVendorPayStatus takes no order number.
     */
    @Override
    public int queryVendorPayStatus(QueryVendorPayStatusRequestParams queryVendorPayStatusRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        UPLog.e("stub, queryVendorPayStatus");
        synchronized (this.tsmManager) {
            if (queryVendorPayStatusRequestParams != null && iTsmCallback != null) {
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, queryVendorPayStatusRequestParams.getReserve());
                    if (srcPackageName == null) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_session_key", "queryVendorPayStatus");
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_caller", "queryVendorPayStatus");
                        return -5;
                    }
                    String hostPackageName = getHostPackageName(getJarVersionStatus(srcPackageName, queryVendorPayStatusRequestParams.getReserve()), srcPackageName);
                    UPLog.e("stub, queryVendorPayStatus, srcPackageName:" + srcPackageName + ", hostPackageName:" + hostPackageName);
                    this.tsmManager.queryVendorPayStatus(srcPackageName, hostPackageName, hashString, iTsmCallback);
                    return 0;
                }
                return -5;
            }
            UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "queryVendorPayStatus");
            return -3;
        }
    }

    /**
     * Needs a non-empty order number and goes to the queryVendorPayStatus overload that carries
     * it. As in other vendor-pay calls, the raw package hash is forwarded, and isHashRegistered is
     * never consulted.
     */
    @Override
    public int queryVendorPayStatusForUPPay(QueryVendorPayStatusForUPPayRequestParams queryVendorPayStatusForUPPayRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        UPLog.e("stub, queryVendorPayStatusForUPPay");
        synchronized (this.tsmManager) {
            if (queryVendorPayStatusForUPPayRequestParams != null && iTsmCallback != null) {
                String orderNumber = queryVendorPayStatusForUPPayRequestParams.getOrderNumber();
                if (TextUtils.isEmpty(orderNumber)) {
                    UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "queryVendorPayStatusForUPPay");
                    return -3;
                }
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, queryVendorPayStatusForUPPayRequestParams.getReserve());
                    if (srcPackageName == null) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_session_key", "queryVendorPayStatusForUPPay");
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_caller", "queryVendorPayStatusForUPPay");
                        return -5;
                    }
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, queryVendorPayStatusForUPPayRequestParams.getReserve());
                    // verifyUPQPPkgHash returns false only for the "com.unionpay" package with the
                    // expected SHA-256 hash, so the negation admits that package. This service's
                    // own package is also admitted. Both cases still need status 1; everything
                    // else gets -5.
                    if (jarVersionStatus != 0 && (!verifyUPQPPkgHash(srcPackageName) || this.context.getPackageName().equals(srcPackageName))) {
                        String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                        UPLog.e("stub, queryVendorPayStatusForUPPay, srcPackageName:" + srcPackageName + ", hostPackageName:" + hostPackageName);
                        this.tsmManager.queryVendorPayStatus(srcPackageName, hostPackageName, hashString, orderNumber, iTsmCallback);
                        return 0;
                    }
                    return -5;
                }
                return -5;
            }
            UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "queryVendorPayStatusForUPPay");
            return -3;
        }
    }

    /**
     * Both channel and hexApdu must be non-empty. Only the "com.unionpay" package or this service
     * itself may send, and only with status 1. The APDU text is forwarded unchanged, while the
     * channel goes through dMWPN and Integer.parseInt.
     */
    @Override
    public int sendApdu(SendApduRequestParams sendApduRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        UPLog.e("stub, sendApdu");
        synchronized (this.tsmManager) {
            if (sendApduRequestParams != null && iTsmCallback != null) {
                String channel = sendApduRequestParams.getChannel();
                if (TextUtils.isEmpty(channel)) {
                    UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "sendApdu");
                    return -3;
                }
                String hexApdu = sendApduRequestParams.getHexApdu();
                if (TextUtils.isEmpty(hexApdu)) {
                    UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "sendApdu");
                    return -3;
                }
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, sendApduRequestParams.getReserve());
                    if (srcPackageName == null) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_session_key", "sendApdu");
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        UPTsmSensorsDataUtils.trackTsmDevData("invalid_caller", "sendApdu");
                        return -5;
                    }
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, sendApduRequestParams.getReserve());
                    if (jarVersionStatus != 0 && ("com.unionpay".equals(srcPackageName) || this.context.getPackageName().equals(srcPackageName))) {
                        String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                        String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                        if (isOtherPackage(hostPackageName) && !isHashRegistered(hostPackageName, resolveCallerValue)) {
                            return -4;
                        }
                        int channelId;
                        try {
                            channelId = Integer.parseInt(IJniInterface.dMWPN(srcPackageName, channel));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure records the exception message under
                            // special_exception before returning -3. This is the only place in
                            // this class where a caught exception is reported that way.
                            UPTsmSensorsDataUtils.trackTsmDevData("special_exception", UPTsmUtils.getErrorMsgFromException(e));
                            return -3;
                        }
                        this.tsmManager.sendApdu(srcPackageName, hostPackageName, resolveCallerValue, channelId, hexApdu, iTsmCallback);
                        return 0;
                    }
                    return -5;
                }
                return -5;
            }
            UPTsmSensorsDataUtils.trackTsmDevData("invalid_params", "sendApdu");
            return -3;
        }
    }

    /**
     * encryptData is mandatory, and registration is checked for every caller. The decoded Bundle
     * then describes a custom read or write: a command type, an application AID, three codes, a
     * length and the data itself.
     */
    @Override
    public int sendCustomData(SendCustomDataRequestParams sendCustomDataRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        Logger.debug("stub, sendCustomData");
        synchronized (this.tsmManager) {
            if (sendCustomDataRequestParams != null && iTsmCallback != null) {
                Bundle params = sendCustomDataRequestParams.getParams();
                if (params == null) {
                    return -3;
                }
                String encryptData = params.getString("encryptData");
                if (TextUtils.isEmpty(encryptData)) {
                    return -3;
                }
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, sendCustomDataRequestParams.getReserve());
                    if (srcPackageName == null) {
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        return -5;
                    }
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, sendCustomDataRequestParams.getReserve());
                    String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                    String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                    if (!isHashRegistered(hostPackageName, resolveCallerValue)) {
                        return -4;
                    }
                    Bundle decodeBundle = decodeBundle(srcPackageName, encryptData);
                    if (decodeBundle == null) {
                        return -3;
                    }
                    String cmdType = decodeBundle.getString("cmdType");
                    String appAid = decodeBundle.getString("appAid");
                    String countryCode = decodeBundle.getString("countryCode");
                    String districtCode = decodeBundle.getString("districtCode");
                    String industryCode = decodeBundle.getString("industryCode");
                    String dataLength = decodeBundle.getString("dataLength");
                    String customData = decodeBundle.getString("customData");
                    // cmdType must match "CMD_READ" or "CMD_WRITE" exactly, case included. appAid
                    // must be non-empty. UPUtils.getHexBytes must give 2 for the country, district
                    // and industry codes and 1 for dataLength. customData itself is not checked
                    // here.
                    if ((!"CMD_READ".equals(cmdType) && !"CMD_WRITE".equals(cmdType)) || TextUtils.isEmpty(appAid) || UPUtils.getHexBytes(countryCode) != 2 || UPUtils.getHexBytes(districtCode) != 2 || UPUtils.getHexBytes(industryCode) != 2 || UPUtils.getHexBytes(dataLength) != 1) {
                        return -3;
                    }
                    this.tsmManager.sendCustomData(srcPackageName, hostPackageName, resolveCallerValue, cmdType, appAid, countryCode, districtCode, industryCode, dataLength, customData, iTsmCallback);
                    return 0;
                }
                return -5;
            }
            return -3;
        }
    }

    @Override
    public int setDefaultCard(SetDefaultCardRequestParams setDefaultCardRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    /**
     * There is no callback; TsmManager.updateKeyboardStyle is called directly, and 0 is returned
     * once it comes back. Registration is checked only for packages other than this service.
     */
    @Override
    public int setSafetyKeyboardBitmap(SafetyKeyboardRequestParams safetyKeyboardRequestParams) throws RemoteException {
        UPLog.e("stub, setSafetyKeyboardBitmap");
        synchronized (this.tsmManager) {
            if (safetyKeyboardRequestParams == null) {
                return -3;
            }
            String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
            if (packageNamesForUid != null) {
                String srcPackageName = findSrcPackageName(packageNamesForUid, safetyKeyboardRequestParams.getReserve());
                if (srcPackageName == null) {
                    return -2;
                }
                String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                if (TextUtils.isEmpty(hashString)) {
                    return -5;
                }
                int jarVersionStatus = getJarVersionStatus(srcPackageName, safetyKeyboardRequestParams.getReserve());
                String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                if (isOtherPackage(hostPackageName) && !isHashRegistered(hostPackageName, resolveCallerValue)) {
                    return -4;
                }
                this.tsmManager.updateKeyboardStyle(srcPackageName, safetyKeyboardRequestParams);
                return 0;
            }
            return -5;
        }
    }

    @Override
    public int setSamsungDefaultWallet(SetSamsungDefWalletRequestParams setSamsungDefWalletRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return -6;
    }

    /**
     * The keyboard type is checked first, so a type outside 2000 to 2001 returns -3 even when the
     * request is well formed. Registration is checked only for packages other than this service.
     */
    @Override
    public int showSafetyKeyboard(SafetyKeyboardRequestParams safetyKeyboardRequestParams, int i, OnSafetyKeyboardCallback onSafetyKeyboardCallback, ITsmActivityCallback iTsmActivityCallback) throws RemoteException {
        UPLog.e("stub, showSafetyKeyboard");
        synchronized (this.tsmManager) {
            if (i >= 2000 && i <= 2001) {
                if (safetyKeyboardRequestParams == null) {
                    return -3;
                }
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, safetyKeyboardRequestParams.getReserve());
                    if (srcPackageName == null) {
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        return -5;
                    }
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, safetyKeyboardRequestParams.getReserve());
                    String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                    String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                    if (isOtherPackage(hostPackageName) && !isHashRegistered(hostPackageName, resolveCallerValue)) {
                        return -4;
                    }
                    // Binder.getCallingPid is only meaningful while the incoming transaction is
                    // handled, so it is captured here and passed on. The same call made later on
                    // another thread would return this process's own pid.
                    int callingPid = Binder.getCallingPid();
                    this.tsmManager.showSafetyKeyboard(srcPackageName, safetyKeyboardRequestParams, i, callingPid, onSafetyKeyboardCallback, iTsmActivityCallback);
                    return 0;
                }
                return -5;
            }
            return -3;
        }
    }

    @Override
    public int startCardApply(StartCardApplyRequestParams startCardApplyRequestParams, ITsmCallback iTsmCallback) throws RemoteException {
        return 0;
    }

    /**
     * Returns "" when either argument is empty, without calling into IJniInterface. Otherwise it
     * returns dMWPN's result for the pair unchanged, which may itself be empty.
     */
    public final String decryptRequestParams(String packageName, String encrypted) {
        if (!TextUtils.isEmpty(encrypted) && !TextUtils.isEmpty(packageName)) {
            return IJniInterface.dMWPN(packageName, encrypted);
        }
        return "";
    }

    /**
     * Routes by the integer interfaceId in the JSON text. 1001, 2001 and 2002 need no
     * registration. 2012 is open only to the verified "com.unionpay" package. 2003 to 2009 need
     * the host to be this service or a registered host/hash pair. Unknown ids return -6. Each
     * branch also checks its own required fields with UPUtils.fromJson.
     */
    public final int dispatchInterface(String requestParams, int caller, String hostPackageName, String hostHash, String srcPackageName, ITsmCallback iTsmCallback, ITsmProgressCallback iTsmProgressCallback) {
        int interfaceId;
        try {
            // getInt throws JSONException when the text is not JSON or has no numeric interfaceId.
            // For example, "" from decryptRequestParams fails here and becomes -3.
            interfaceId = new JSONObject(requestParams).getInt("interfaceId");
        } catch (JSONException e) {
            e.printStackTrace();
            interfaceId = -1;
        }
        // An explicit interfaceId of -1 in the JSON is treated the same as a parse failure.
        if (interfaceId == -1) {
            return -3;
        }
        switch (interfaceId) {
            case 1001: {
                // No registration check for this id. Only a parsed request with a non-empty phone
                // number is forwarded.
                RequestCheckPhoneNumber requestCheckPhoneNumber = UPUtils.fromJson(requestParams, RequestCheckPhoneNumber.class);
                if (requestCheckPhoneNumber != null && !TextUtils.isEmpty(requestCheckPhoneNumber.getPhoneNumber())) {
                    this.tsmManager.checkUserPhoneNumber(hostPackageName, hostHash, srcPackageName, requestCheckPhoneNumber.getPhoneNumber(), iTsmCallback);
                    return 0;
                }
                return -3;
            }
            case 2012:
                // A true result means the source package is not "com.unionpay" with the expected
                // SHA-256 hash, so every other package, this service included, gets -5. The
                // request body is never parsed for this id.
                if (verifyUPQPPkgHash(srcPackageName)) {
                    return -5;
                }
                this.tsmManager.executeUPQPInterface(hostPackageName, hostHash, srcPackageName, iTsmCallback);
                return 0;
            case 2010: {
                // Real-name authentication (error codes 10060...): the screens answer the caller's callback, kept here by
                // its package; the caller's RealNameAuthenticationResultWrapper starts the first screen with its request.
                RequestRealNameAuthentication requestRealNameAuthentication = UPUtils.fromJson(requestParams, RequestRealNameAuthentication.class);
                if (requestRealNameAuthentication == null) {
                    return -3;
                }
                // The callback is stored before onResult is called, so the activity that starts
                // from that result can find it by package name. If delivering the result fails
                // with RemoteException, the entry is removed again. The method still returns 0 in
                // that case.
                UPRealNameCallbackManager.INSTANCE.add(srcPackageName, iTsmCallback);
                Bundle start = new Bundle();
                start.putInt("startActivity", 1);
                start.putString("activityPackageName", this.context.getPackageName());
                start.putString("activityPath", RealNameAuthGuideActivity.class.getName());
                start.putString("packageName", srcPackageName);
                // The whole original JSON request, not just the parsed object, is passed to
                // IJniInterface.eMWPN keyed by the source package. The result is handed back under
                // encryptData.
                start.putString("encryptData", IJniInterface.eMWPN(srcPackageName, requestParams));
                try {
                    iTsmCallback.onResult(start);
                } catch (RemoteException e) {
                    UPRealNameCallbackManager.INSTANCE.remove(srcPackageName);
                }
                return 0;
            }
            case 2001: {
                RequestDecryptPushMessage requestDecryptPushMessage = UPUtils.fromJson(requestParams, RequestDecryptPushMessage.class);
                // No registration check. Both tokenId and encryptMessage must be non-empty.
                if (requestDecryptPushMessage != null && !TextUtils.isEmpty(requestDecryptPushMessage.getTokenId()) && !TextUtils.isEmpty(requestDecryptPushMessage.getEncryptMessage())) {
                    this.tsmManager.decryptPushMessage(hostPackageName, hostHash, srcPackageName, requestDecryptPushMessage.getTokenId(), requestDecryptPushMessage.getEncryptMessage(), iTsmCallback);
                    return 0;
                }
                return -3;
            }
            case 2002:
                // No body and no registration check; only the source and host names travel with
                // request code 10052.
                this.tsmManager.dispatchRequest("10052", hostPackageName, srcPackageName, null, iTsmCallback, null);
                return 0;
            case 2003: {
                RequestGetCardInfoByChannel requestGetCardInfoByChannel = UPUtils.fromJson(requestParams, RequestGetCardInfoByChannel.class);
                if (requestGetCardInfoByChannel == null) {
                    return -3;
                }
                // From here on each id maps to a request code: 2003 gives 10053 and 2009 gives
                // 10059, so id 2000+n carries code 10050+n. Each one first admits this service as
                // host without a lookup, then falls back to isHashRegistered.
                if (this.context.getPackageName().equals(hostPackageName) || isHashRegistered(hostPackageName, hostHash)) {
                    this.tsmManager.dispatchRequest("10053", hostPackageName, srcPackageName, requestGetCardInfoByChannel, iTsmCallback, null);
                    return 0;
                }
                return -4;
            }
            case 2004: {
                RequestActivateVendorPayGuideView requestActivateVendorPayGuideView = UPUtils.fromJson(requestParams, RequestActivateVendorPayGuideView.class);
                if (requestActivateVendorPayGuideView == null) {
                    return -3;
                }
                if (TextUtils.isEmpty(requestActivateVendorPayGuideView.getGuideType())) {
                    UPLog.d("guideType error:" + requestActivateVendorPayGuideView.getGuideType());
                    return -3;
                } else if (this.context.getPackageName().equals(hostPackageName) || isHashRegistered(hostPackageName, hostHash)) {
                    this.tsmManager.dispatchRequest("10054", hostPackageName, srcPackageName, requestActivateVendorPayGuideView, iTsmCallback, null);
                    return 0;
                } else {
                    return -4;
                }
            }
            case 2005: {
                RequestCheckBin requestCheckBin = UPUtils.fromJson(requestParams, RequestCheckBin.class);
                if (requestCheckBin == null) {
                    return -3;
                }
                if (TextUtils.isEmpty(requestCheckBin.getCipheredPan())) {
                    UPLog.d("getCipheredPan is empty.");
                    return -3;
                } else if (this.context.getPackageName().equals(hostPackageName) || isHashRegistered(hostPackageName, hostHash)) {
                    this.tsmManager.dispatchRequest("10055", hostPackageName, srcPackageName, requestCheckBin, iTsmCallback, null);
                    return 0;
                } else {
                    return -4;
                }
            }
            case 2006: {
                RequestApplyCardToVendorPayForCommon requestApplyCardToVendorPayForCommon = UPUtils.fromJson(requestParams, RequestApplyCardToVendorPayForCommon.class);
                if (requestApplyCardToVendorPayForCommon == null) {
                    return -3;
                }
                // The card type is compared without case, so "credit", "Debit" and "CREDIT" all
                // pass. Anything else, null included, returns -3.
                if (!"CREDIT".equalsIgnoreCase(requestApplyCardToVendorPayForCommon.getCardType()) && !"DEBIT".equalsIgnoreCase(requestApplyCardToVendorPayForCommon.getCardType())) {
                    UPLog.d("card type error:" + requestApplyCardToVendorPayForCommon.getCardType());
                    return -3;
                }
                // cardInfo, issuerId and panHash must all be present before the host check runs.
                if (TextUtils.isEmpty(requestApplyCardToVendorPayForCommon.getCardInfo()) || TextUtils.isEmpty(requestApplyCardToVendorPayForCommon.getIssuerId()) || TextUtils.isEmpty(requestApplyCardToVendorPayForCommon.getPanHash())) {
                    return -3;
                }
                if (this.context.getPackageName().equals(hostPackageName) || isHashRegistered(hostPackageName, hostHash)) {
                    this.tsmManager.dispatchRequest("10056", hostPackageName, srcPackageName, requestApplyCardToVendorPayForCommon, iTsmCallback, null);
                    return 0;
                }
                return -4;
            }
            case 2007: {
                RequestInstallCardToVendorPayForCommon requestInstallCardToVendorPayForCommon = UPUtils.fromJson(requestParams, RequestInstallCardToVendorPayForCommon.class);
                if (requestInstallCardToVendorPayForCommon == null || TextUtils.isEmpty(requestInstallCardToVendorPayForCommon.getMpanId())) {
                    return -3;
                }
                if (this.context.getPackageName().equals(hostPackageName) || isHashRegistered(hostPackageName, hostHash)) {
                    // Only this branch passes the progress callback on; the other dispatchRequest
                    // calls pass null for it.
                    this.tsmManager.dispatchRequest("10057", hostPackageName, srcPackageName, requestInstallCardToVendorPayForCommon, iTsmCallback, iTsmProgressCallback);
                    return 0;
                }
                return -4;
            }
            case 2008: {
                RequestOtpChallenge requestOtpChallenge = UPUtils.fromJson(requestParams, RequestOtpChallenge.class);
                if (requestOtpChallenge == null || TextUtils.isEmpty(requestOtpChallenge.getMpanId())) {
                    return -3;
                }
                if (this.context.getPackageName().equals(hostPackageName) || isHashRegistered(hostPackageName, hostHash)) {
                    this.tsmManager.dispatchRequest("10058", hostPackageName, srcPackageName, requestOtpChallenge, iTsmCallback, null);
                    return 0;
                }
                return -4;
            }
            case 2009: {
                RequestOtpVerify requestOtpVerify = UPUtils.fromJson(requestParams, RequestOtpVerify.class);
                // Both the mpanId and the OTP value must be non-empty.
                if (requestOtpVerify == null || TextUtils.isEmpty(requestOtpVerify.getMpanId()) || TextUtils.isEmpty(requestOtpVerify.getOtpValue())) {
                    return -3;
                }
                if (this.context.getPackageName().equals(hostPackageName) || isHashRegistered(hostPackageName, hostHash)) {
                    this.tsmManager.dispatchRequest("10059", hostPackageName, srcPackageName, requestOtpVerify, iTsmCallback, null);
                    return 0;
                }
                return -4;
            }
            default:
                return -6;
        }
    }

    /**
     * Yields only 0 or 1. An empty reserve gives 1. A reserve whose dMWPN result is empty, not
     * JSON, or has an empty or missing "jarVersionCode" gives 0. For example,
     * {"jarVersionCode":"12"} gives 1 and {"packageName":"x"} gives 0. Status 0 later produces an
     * empty host name and an empty host hash.
     */
    public final int getJarVersionStatus(String packageName, String reserve) {
        if (TextUtils.isEmpty(reserve)) {
            return 1;
        }
        String decrypted = IJniInterface.dMWPN(packageName, reserve);
        if (TextUtils.isEmpty(decrypted)) {
            return 0;
        }
        try {
            if (TextUtils.isEmpty(new JSONObject(decrypted).optString("jarVersionCode"))) {
                return 0;
            }
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Picks the package the request speaks for, or returns null. With one package it must pass
     * cSKV, and a non-empty reserve must produce non-empty JSON. With several, each must pass cSKV
     * and produce non-empty JSON, and the non-empty "packageName" values must all agree. The
     * agreed name must also be one of the uid's packages. An empty array returns null.
     */
    public final String findSrcPackageName(String[] packageNames, String reserve) {
        if (1 == packageNames.length) {
            if (!IJniInterface.cSKV(packageNames[0])) {
                return null;
            }
            // With a single package an empty reserve is allowed, and the package is returned
            // without any decoding.
            if (!TextUtils.isEmpty(reserve)) {
                String decrypted = IJniInterface.dMWPN(packageNames[0], reserve);
                if (TextUtils.isEmpty(decrypted)) {
                    return null;
                }
                try {
                    new JSONObject(decrypted);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return packageNames[0];
        }
        // Several packages share the uid: all must agree on the package name in the reserve.
        String srcPackageName = null;
        for (String packageName : packageNames) {
            if (!IJniInterface.cSKV(packageName)) {
                return null;
            }
            String decrypted = IJniInterface.dMWPN(packageName, reserve);
            if (TextUtils.isEmpty(decrypted)) {
                return null;
            }
            String reservePackageName;
            try {
                reservePackageName = new JSONObject(decrypted).optString("packageName");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            // optString gives "" for a missing key, and an empty name is never kept as the agreed
            // value. For example, if package A's JSON lacks packageName and package B's says "B",
            // the agreed name becomes "B". If B and C name different packages, the result is null.
            if (!TextUtils.isEmpty(srcPackageName)) {
                if (!srcPackageName.equals(reservePackageName)) {
                    return null;
                }
            } else {
                srcPackageName = reservePackageName;
            }
        }
        // The name taken from the reserve must also belong to the calling uid. A reserve naming a
        // package outside the uid therefore yields null.
        for (String packageName : packageNames) {
            if (packageName.equals(srcPackageName)) {
                return srcPackageName;
            }
        }
        return null;
    }

    /**
     * Maps a status to the host name. 0 gives "". 1, 3 and 4 give the source package name. 2 gives
     * gTSMPPN's value with ".jar" appended, or "" if that value is empty. Any other number gives
     * "". An empty host name always counts as another package in isOtherPackage.
     */
    public final String getHostPackageName(int caller, String srcPackageName) {
        if (caller != 0) {
            if (caller != 1) {
                if (caller == 2) {
                    String tsmPackageName = IJniInterface.gTSMPPN();
                    if (!TextUtils.isEmpty(tsmPackageName)) {
                        return tsmPackageName + ".jar";
                    }
                    return "";
                }
                if (caller != 3 && caller != 4) {
                    return "";
                }
            }
            return srcPackageName;
        }
        return "";
    }

    /** Returns true when the package is not the UnionPay package with the expected SHA-256 hash. */
    public final boolean verifyUPQPPkgHash(String str) {
        // The package's SHA-256 hash is compared with the value from IJniInterface.gUPQPH256. Both
        // values are logged before the comparison.
        String sHA256HashString = UPUtils.getSHA256HashString(UPUtils.getPackageInfo(this.context, str));
        String gUPQPH256 = IJniInterface.gUPQPH256();
        UPLog.d("Stub: checkUPQPPkgAndHash");
        UPLog.d("srcPackageName: " + str);
        UPLog.d("hostHash256: " + sHA256HashString);
        UPLog.d("UPQPPHash256: " + gUPQPH256);
        // With no expected value available, the result is true, so the checks that rely on this
        // method refuse the caller.
        if (TextUtils.isEmpty(gUPQPH256)) {
            return true;
        }
        // true ^ x is the same as !x. So the result is false only when the package is exactly
        // "com.unionpay" and its hash equals the expected value.
        return true ^ ("com.unionpay".equals(str) && gUPQPH256.equals(sHA256HashString));
    }

    /**
     * Runs the encrypted text through dMWPN keyed by the package and Base64-decodes the result
     * with the DEFAULT flag. It then rebuilds a Bundle from those bytes as Parcel data. Empty
     * decoded bytes leave the parcel empty, so null is returned; otherwise the first Bundle in the
     * data is read.
     */
    public final Bundle decodeBundle(String packageName, String encrypted) {
        Parcel parcel = Parcel.obtain();
        byte[] decode = Base64.decode(IJniInterface.dMWPN(packageName, encrypted), 0);
        if (decode != null && decode.length != 0) {
            parcel.unmarshall(decode, 0, decode.length);
            // unmarshall leaves the read position at the end of the data, so it must be reset to
            // 0. Otherwise readBundle would start past the data.
            parcel.setDataPosition(0);
        }
        if (parcel.dataSize() == 0) {
            parcel.recycle();
            return null;
        }
        Bundle readBundle = parcel.readBundle();
        // The parcel is recycled only after the Bundle has been read from it, on both the null and
        // the success path.
        parcel.recycle();
        return readBundle;
    }

    /**
     * 1, 3 and 4 return the package hash unchanged. 2 returns gUPH's value when non-empty.
     * Everything else, including status 0, returns "". So a status-0 caller always presents an
     * empty host hash to isHashRegistered.
     */
    public final String resolveCallerValue(int caller, String hash) {
        if (1 == caller || 3 == caller || 4 == caller) {
            return hash;
        }
        if (2 == caller) {
            String upHash = IJniInterface.gUPH();
            if (!TextUtils.isEmpty(upHash)) {
                return upHash;
            }
        }
        return "";
    }

    /**
     * Asks UPDataEngine whether the pair matches its stored first value. A match also calls
     * TsmManager.onCallerVerified, so this check has a side effect, and callers that skip it
     * through isOtherPackage never trigger that call.
     */
    public final boolean isHashRegistered(String packageName, String hash) {
        boolean matchesFirstValue = UPDataEngine.getInstance(this.context).matchesFirstValue(packageName, hash);
        if (matchesFirstValue) {
            this.tsmManager.onCallerVerified();
        }
        return matchesFirstValue;
    }

    /**
     * Compares with this service's own package name. A null or empty name always counts as another
     * package, so an empty host name from status 0 is always checked for registration.
     */
    public final boolean isOtherPackage(String packageName) {
        return !this.context.getPackageName().equals(packageName);
    }

    /**
     * After the usual gate, the stored keyboard data for one keyboard type is cleared in both
     * places it lives. IJniInterface.cPD and KeyboardManager.passwordCache share the key "package
     * name + type". For example, "com.example.wallet" with type 2000 uses
     * "com.example.wallet2000".
     */
    @Override
    public int clearKeyboardEncryptData(ClearEncryptDataRequestParams clearEncryptDataRequestParams, int i) throws RemoteException {
        UPLog.e("stub, clearKeyboardEncryptData");
        synchronized (this.tsmManager) {
            if (i >= 2000 && i <= 2001) {
                String[] packageNamesForUid = UPUtils.getPackageNamesForUid(this.context, Binder.getCallingUid());
                if (packageNamesForUid != null) {
                    String srcPackageName = findSrcPackageName(packageNamesForUid, clearEncryptDataRequestParams.getReserve());
                    if (srcPackageName == null) {
                        return -2;
                    }
                    String hashString = UPUtils.getHashString(UPUtils.getPackageInfo(this.context, srcPackageName));
                    if (TextUtils.isEmpty(hashString)) {
                        return -5;
                    }
                    int jarVersionStatus = getJarVersionStatus(srcPackageName, clearEncryptDataRequestParams.getReserve());
                    String resolveCallerValue = resolveCallerValue(jarVersionStatus, hashString);
                    String hostPackageName = getHostPackageName(jarVersionStatus, srcPackageName);
                    if (isOtherPackage(hostPackageName) && !isHashRegistered(hostPackageName, resolveCallerValue)) {
                        return -4;
                    }
                    // The password length is recorded before and after clearing, so the telemetry
                    // shows whether the entry was really removed.
                    UPTsmSensorsDataUtils.trackTsmDevData("clearKeyboardPassword", "before clearKeyboardEncryptData srcPackageName_type:" + srcPackageName + i + ", password length : " + KeyboardManager.getInstance(this.context).getPasswordLength(srcPackageName + i));
                    IJniInterface.cPD(srcPackageName + i);
                    KeyboardManager.getInstance(this.context).passwordCache.remove(srcPackageName + i);
                    UPTsmSensorsDataUtils.trackTsmDevData("clearKeyboardPassword", "after clearKeyboardEncryptData srcPackageName_type:" + srcPackageName + i + ", password length : " + KeyboardManager.getInstance(this.context).getPasswordLength(srcPackageName + i));
                    return 0;
                }
                return -5;
            }
            return -3;
        }
    }

    /**
     * Same clearing as clearKeyboardEncryptData, but the caller is found through
     * UPUtils.getPackageInfo for the calling uid instead of the reserve. Registration is always
     * required and is checked before cSKV, so an unregistered caller sees -4 before -2.
     */
    @Override
    public int clearEncryptData(int i) throws RemoteException {
        UPLog.e("stub, clearEncryptData");
        synchronized (this.tsmManager) {
            if (i >= 2000 && i <= 2001) {
                PackageInfo packageInfo = UPUtils.getPackageInfo(this.context, Binder.getCallingUid());
                String packageName = UPUtils.getPackageName(packageInfo);
                String hashString = UPUtils.getHashString(packageInfo);
                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(hashString)) {
                    if (!isHashRegistered(packageName, hashString)) {
                        return -4;
                    }
                    if (!IJniInterface.cSKV(packageName)) {
                        return -2;
                    }
                    UPTsmSensorsDataUtils.trackTsmDevData("clearKeyboardPassword", "before clearEncryptData srcPackageName_type:" + packageName + i + ", password length : " + KeyboardManager.getInstance(this.context).getPasswordLength(packageName + i));
                    IJniInterface.cPD(packageName + i);
                    KeyboardManager.getInstance(this.context).passwordCache.remove(packageName + i);
                    UPTsmSensorsDataUtils.trackTsmDevData("clearKeyboardPassword", "after clearEncryptData srcPackageName_type:" + packageName + i + ", password length : " + KeyboardManager.getInstance(this.context).getPasswordLength(packageName + i));
                    return 0;
                }
                return -5;
            }
            return -3;
        }
    }
}
