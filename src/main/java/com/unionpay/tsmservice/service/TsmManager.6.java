package com.unionpay.tsmservice.service;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import com.unionpay.tsm.TsmProvider;
import com.unionpay.tsm.data.UPAddonSeAppDetail;
import com.unionpay.tsm.data.io.result.UPAddonGetSeAppListResult;
import com.unionpay.tsm.data.param.UPAddonAddCardParam;
import com.unionpay.tsm.data.param.UPAddonGetTransDetailsParam;
import com.unionpay.tsm.data.param.UPAddonPushInitParam;
import com.unionpay.tsm.sensors.UPSensorsDataRepo;
import com.unionpay.tsm.sensors.UPTsmSensorsDataUtils;
import com.unionpay.tsm.sensors.data.InterfaceStandardData;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.PrefsHelper;
import com.unionpay.tsm.utils.VendorConfig;
import com.unionpay.tsmservice.AppID;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.ITsmProgressCallback;
import com.unionpay.tsmservice.cache.data.LocalCacheEntry;
import com.unionpay.tsmservice.data.AppDetail;
import com.unionpay.tsmservice.data.AppStatus;
import com.unionpay.tsmservice.data.ResultCode;
import com.unionpay.tsmservice.data.SeAppListItem;
import com.unionpay.tsmservice.keyboard.KeyboardManager;
import com.unionpay.tsmservice.result.GetSeAppListResult;
import com.unionpay.tsmservice.sensors.SensorCallbackWrapper;
import com.unionpay.tsmservice.utils.IJniInterface;
import com.unionpay.tsmservice.utils.UPDataEngine;
import com.unionpay.tsmservice.utils.UPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class TsmManager {

    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapS = new HashMap<String, HashMap<String, ITsmCallback>>();
    public final HashMap<String, HashMap<String, ITsmCallback>> addCardCallbacksByHost = new HashMap<String, HashMap<String, ITsmCallback>>();
    public final HashMap<String, HashMap<String, ITsmCallback>> challengeCallbacks = new HashMap<String, HashMap<String, ITsmCallback>>();
    public final HashMap<String, ITsmCallback> addCardCallbacks2 = new HashMap<String, ITsmCallback>();
    public final HashMap<String, ITsmCallback> extraCallbacks4 = new HashMap<String, ITsmCallback>();
    public ITsmProgressCallback progressCallback2;

    public TsmDataFetcher dispatcher;
    public final UPDataEngine dataEngine;
    public final KeyboardManager keyboardManager;
    public final Context context;

    /**
     * Registers the wrapped callback and records a sensor event. It then either takes the
     * addCardToSamsungPay path or dispatches request 13, depending on the SE alias type. The
     * method is synchronized with the other request methods, so map registrations from concurrent
     * calls do not interleave.
     */
    public synchronized void addCard(String srcPackageName, String hostPackageName, String hostHash, String cardType, String issuerId, String cardInfo, ITsmCallback callback, ITsmProgressCallback progressCallback) {
        String sensorDataId = UUID.randomUUID().toString();
        InterfaceStandardData sensorData = createSensorData(hostPackageName, hostHash, sensorDataId, "addCardToVendorPay");
        sensorData.extras.put("cardType", cardType);
        sensorData.extras.put("issuerId", issuerId);
        UPSensorsDataRepo.INSTANCE.putSensorData(sensorDataId, sensorData);
        // The wrapper carries the same UUID that keys the sensor record in the repo.
        SensorCallbackWrapper wrapper = new SensorCallbackWrapper(callback, sensorDataId);
        // The key is the wrapper's hashCode as a string. The same string goes into the request
        // bundle as "callback", which is how the reply is routed to this wrapper.
        this.addCardCallbacks2.put(String.valueOf(wrapper.hashCode()), wrapper);
        this.addCardCallbacksByHost.put(hostPackageName, this.addCardCallbacks2);

        UPSeInfo seInfo = dataEngine.getSeInfo();
        // With no SE info neither path runs and nothing is dispatched.
        if (seInfo != null) {
            // SE alias type "02" takes the Samsung path
            if ("02".equalsIgnoreCase(seInfo.getSeAliasType())) {
                addCardToSamsungPay(srcPackageName, hostPackageName, cardType, issuerId, cardInfo, wrapper, progressCallback);
            } else {
                // Only one progress callback is held, so a later addCard that passes one replaces
                // this one. The listener is attached only when the dispatcher has a provider.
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
     * Sends request 14 with transaction-detail parameters when dataEngine.matchesSecondValue
     * accepts the host name and hash. Otherwise it sends request 16 with push-init parameters.
     * Both carry the same bundle, including interfaceId 43 and the callback key.
     */
    public synchronized void queryTransactionDetails(String packageName, String srcPackageName, String hostPackageName, String hostHash, String tokenId, String tag, ITsmCallback callback) {
        String sensorDataId = UUID.randomUUID().toString();
        InterfaceStandardData sensorData = createSensorData(hostPackageName, hostHash, sensorDataId, "getTransactionDetails");
        sensorData.extras.put("mpanId", tokenId);
        UPSensorsDataRepo.INSTANCE.putSensorData(sensorDataId, sensorData);

        SensorCallbackWrapper wrapper = new SensorCallbackWrapper(callback, sensorDataId);
        // Keyed by the wrapper's hashCode string, which is also sent as "callback" in the bundle
        // below.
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
     * Builds a sensor record with the device, caller and network fields filled in. The result
     * fields start empty, and startTime is the moment of this call.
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
        // Type 1 is ConnectivityManager.TYPE_WIFI. No active network counts as "FALSE".
        boolean isWifi = networkInfo != null && networkInfo.getType() == 1;
        String wifiStatus = isWifi ? "TRUE" : "FALSE";
        String manufacturer = Build.MANUFACTURER;
        UPDataEngine dataEngine = UPDataEngine.getInstance(this.context);
        UPSeInfo seInfo = dataEngine.getSeInfo();
        // Without SE info the seid field is an empty string.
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
        data.wifi = wifiStatus;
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
     * Answers a card list request with message 1, using only the entries that pass the filter
     * below and the alias type of the current SE.
     */
    public final void sendSeAppListResult(UPAddonSeAppDetail[] details, Bundle bundle) {
        int appCount = details.length;
        Logger.debug("handleGetSeAppList return size = " + appCount);
        Bundle resultBundle = new Bundle();
        GetSeAppListResult result = new GetSeAppListResult();
        ArrayList<SeAppListItem> appList = new ArrayList<SeAppListItem>();

        for(UPAddonSeAppDetail detail : details){
            AppDetail appDetail = null;
            // An entry is listed only if it is non-null, has a non-empty MPAN id, is not dynamic
            // mode "1", and has an AID unless DeviceUtils.isQrProduct() is true. Other entries are
            // dropped without notice.
            if (detail != null && (DeviceUtils.isQrProduct() || !TextUtils.isEmpty(detail.getAppAid())) && !TextUtils.isEmpty(detail.getMpanId()) && !"1".equals(detail.getIsDynamicMode())) {
                appDetail = new AppDetail();
                appDetail.setAppID(new AppID(detail.getAppAid(), detail.getAppVersion()));
                appDetail.setAppName(detail.getAppName());
                appDetail.setAppDesc(detail.getAppDesc());
                appDetail.setAppIcon(detail.getAppIcon());
                appDetail.setAppProviderName(detail.getAppProviderName());
                // These three URLs are VendorConfig.tsmResourceUrl with the detail's value
                // appended.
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
        // Both branches yield an empty array when nothing qualifies. The check is on the input
        // length, so an input whose entries are all filtered out still gives a zero-length list
        // through toArray.
        if (appCount > 0) {
            result.setSeAppList(appList.toArray(itemArray));
        } else {
            result.setSeAppList(itemArray);
        }
        UPSeInfo seInfo = this.dataEngine.getSeInfo();
        // A missing or empty SE alias falls back to a derived value. A manufacturer match gives
        // "02", the alias that sends addCard down addCardToSamsungPay; otherwise the vendor code
        // for the device vendor is used.
        if (seInfo == null || TextUtils.isEmpty(seInfo.getSeAliasType())) {
            result.setSeAliasType("samsung".equalsIgnoreCase(DeviceUtils.getManufacturer()) ? "02" : VendorConfig.getVendorCode(DeviceUtils.getDeviceVendor()));
        } else {
            result.setSeAliasType(seInfo.getSeAliasType());
        }
        String json = serializeResult(bundle.getString("srcPackageName"), result);
        // This method always reports "10000", even when the filtered list is empty.
        resultBundle.putString("errorCode", "10000");
        resultBundle.putString("result", json);
        sendResultMessage(1, bundle.getString("hostPackageName"), bundle.getString("callback"), resultBundle);
    }

    // Caches the card list returned by the server, then answers the waiting request
    public final void handleCardListResponse(RequestId requestId, Bundle bundle) {
        // The request bundle carries interfaceId, hostPackageName and callback for the reply and
        // may be null.
        Bundle bundle2 = (Bundle) requestId.addData;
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
                    com.android.tools.r8.b.b(context);
                }

                Context cacheContext = this.context;
                int size = appList.length;
                for (int i = 0; i < size; i++) {
                    UPAddonSeAppDetail cacheDetail = appList[i];
                    if (cacheDetail != null) {
                        String appAid = cacheDetail.getAppAid();
                        String qrToken = cacheDetail.getQRToken();
                        String mpan = cacheDetail.getMpan();
                        // Entries with neither a QR token nor an MPAN are never written to the
                        // cache.
                        if (!TextUtils.isEmpty(qrToken) || !TextUtils.isEmpty(mpan)) {
                            LocalCacheEntry localCacheEntry = null;
                            // Picks the key that identifies an existing LocalCacheEntry: the AID
                            // when present; otherwise the QR token, falling back to the MPAN;
                            // otherwise the MPAN alone.
                            if (!TextUtils.isEmpty(appAid)) {
                                if (cacheContext != null && !TextUtils.isEmpty(appAid)) {
                                    ArrayList<LocalCacheEntry> list = com.android.tools.r8.b.a(cacheContext, null, "app_aid=?", new String[] {IJniInterface.eD(cacheContext, appAid)}, null, null, null);
                                    if (list.size() > 0) {
                                        localCacheEntry = list.get(0);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(qrToken)) {
                                localCacheEntry = com.android.tools.r8.b.c(cacheContext, qrToken);
                                if (localCacheEntry == null && !TextUtils.isEmpty(mpan)) {
                                    localCacheEntry = com.android.tools.r8.b.b(cacheContext, mpan);
                                }
                            } else {
                                localCacheEntry = com.android.tools.r8.b.b(cacheContext, mpan);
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
                                // Every stored column value goes through IJniInterface.eD with the
                                // same context, and so do query arguments such as the app_aid
                                // lookup above. A key written here only matches later when the
                                // search value is passed through IJniInterface.eD in the same way.
                                cv.put("app_aid", IJniInterface.eD(cacheContext, newEntry.appAid));
                                cv.put("app_version", IJniInterface.eD(cacheContext, newEntry.getAppVersion()));
                                cv.put("tech_aid", IJniInterface.eD(cacheContext, newEntry.techAid));
                                cv.put("is_dynamic_mode", IJniInterface.eD(cacheContext, newEntry.isDynamicMode));
                                cv.put("app_name", IJniInterface.eD(cacheContext, newEntry.appName));
                                cv.put("app_icon", IJniInterface.eD(cacheContext, newEntry.appIcon));
                                cv.put("app_desc", IJniInterface.eD(cacheContext, newEntry.appDesc));
                                cv.put("apply_mode", IJniInterface.eD(cacheContext, newEntry.applyMode));
                                cv.put("download_times", IJniInterface.eD(cacheContext, String.valueOf(newEntry.downloadTimes)));
                                cv.put("publish_date", IJniInterface.eD(cacheContext, newEntry.publishDate));
                                cv.put("publish_status", IJniInterface.eD(cacheContext, String.valueOf(newEntry.publishStatus)));
                                cv.put("status", IJniInterface.eD(cacheContext, newEntry.status));
                                // The id column is the SHA-256 of the AID plus the version when an
                                // AID exists, otherwise of the MPAN, otherwise of the QR token.
                                // Unlike the other columns it skips IJniInterface.eD. For AID "A1"
                                // and version "02" the hash input is "A102".
                                cv.put("id", UPUtils.getSHA256(!TextUtils.isEmpty(newEntry.appAid) ? newEntry.appAid + newEntry.getAppVersion() : (!TextUtils.isEmpty(newEntry.mpan) ? newEntry.mpan : newEntry.getQrToken())));
                                cv.put("m_panid", IJniInterface.eD(cacheContext, newEntry.mpanId));
                                cv.put("m_pan", IJniInterface.eD(cacheContext, newEntry.mpan));
                                cv.put("card_type", IJniInterface.eD(cacheContext, newEntry.cardType));
                                cv.put("is_suername", IJniInterface.eD(cacheContext, newEntry.issuerName));
                                cv.put("last_digits", IJniInterface.eD(cacheContext, newEntry.lastDigits));
                                cv.put("mpan_status", IJniInterface.eD(cacheContext, newEntry.mpanStatus));
                                cv.put("op_status", IJniInterface.eD(cacheContext, newEntry.opStatus));
                                cv.put("_quota", IJniInterface.eD(cacheContext, newEntry.quota));
                                cv.put("call_centernumber", IJniInterface.eD(cacheContext, newEntry.callCenterNumber));
                                cv.put("_email", IJniInterface.eD(cacheContext, newEntry.email));
                                cv.put("web_site", IJniInterface.eD(cacheContext, newEntry.website));
                                cv.put("apk_icon", IJniInterface.eD(cacheContext, newEntry.apkIcon));
                                cv.put("apk_name", IJniInterface.eD(cacheContext, newEntry.apkName));
                                cv.put("apk_packagename", IJniInterface.eD(cacheContext, newEntry.apkPackageName));
                                cv.put("apk_downloadurl", IJniInterface.eD(cacheContext, newEntry.apkDownloadUrl));
                                cv.put("apk_sign", IJniInterface.eD(cacheContext, newEntry.apkSign));
                                cv.put("card_capability", IJniInterface.eD(cacheContext, newEntry.cardCapability));
                                cv.put("qr_token", IJniInterface.eD(cacheContext, newEntry.getQrToken()));
                                cv.put("qr_token_id", IJniInterface.eD(cacheContext, newEntry.qrTokenId));
                                cv.put("apply_date", IJniInterface.eD(cacheContext, newEntry.applyDate));
                                cv.put("qr_status", IJniInterface.eD(cacheContext, newEntry.qrStatus));
                                if (cacheContext != null) {
                                    com.android.tools.r8.b.a(cacheContext, cv);
                                }
                            } else {
                                // The update leaves app_aid, apply_mode, publish_date,
                                // publish_status and id untouched, so the identifying columns of a
                                // cached row never change on this path.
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
                                        com.android.tools.r8.b.a(cacheContext, "app_aid=?", new String[] {IJniInterface.eD(cacheContext, appAid)}, contentValues);
                                    }
                                } else if (!TextUtils.isEmpty(qrToken) && com.android.tools.r8.b.c(cacheContext, qrToken) != null) {
                                    if (cacheContext != null && !TextUtils.isEmpty(qrToken)) {
                                        com.android.tools.r8.b.a(cacheContext, "qr_token=?", new String[] {IJniInterface.eD(cacheContext, qrToken)}, contentValues);
                                    }
                                } else {
                                    com.android.tools.r8.b.b(cacheContext, mpan, contentValues);
                                }
                            }
                        }
                    }
                }
            }

            // This flag is cleared on every "0000" response, even when the result carries no app
            // list.
            PrefsHelper.putBoolean(this.context, "_cardListStatusNewDataBaseVersion10", false);
            if (bundle2 != null) {
                if (appList != null) {
                    UPTsmSensorsDataUtils.trackTsmDevData("getCardFromServer", "cardListLength", "" + appList.length);
                    // Only interface ids 3 and 42 get a reply. Id 3 answers through
                    // sendSeAppListResult with message 1, and 42 through sendCardListResult; any
                    // other id gets nothing.
                    if (bundle2.getInt("interfaceId") == 3) {
                        sendSeAppListResult(com.android.tools.r8.b.c(this.context), bundle2);
                    } else if (bundle2.getInt("interfaceId") == 42) {
                        bundle2.getString("extraStatus", "");
                        sendCardListResult(getCachedCardList(), bundle2);
                    }
                } else if (bundle2.getInt("interfaceId") == 3) {
                    String hosthash = bundle2.getString("hostPackageName");
                    String callback = bundle2.getString("callback");
                    Bundle resultBundle = new Bundle();
                    com.android.tools.r8.a.a("10007", "0", "0000", resultBundle, "errorCode");
                    resultBundle.putString("errorDesc", null);
                    sendResultMessage(1, hosthash, callback, resultBundle);
                } else if (bundle2.getInt("interfaceId") == 42) {
                    String hosthash = bundle2.getString("hostPackageName");
                    String callback = bundle2.getString("callback");
                    Bundle resultBundle = new Bundle();
                    com.android.tools.r8.a.a("10007", "0", "0000", resultBundle, "errorCode");
                    resultBundle.putString("errorDesc", null);
                    sendResultMessage(19, hosthash, callback, resultBundle);
                }
            }
        } else if (bundle2 != null) {
            // The mapped result code splits into a one-character type and the remaining code. A
            // mapped "31234" gives type "3" and code "1234".
            String errType = ResultCode.getResultCode(errorCode).substring(0, 1);
            String errCode = ResultCode.getResultCode(errorCode).substring(1);
            String errMsg = bundle.getString("msg");

            if (bundle2.getInt("interfaceId") == 3) {
                String hosthash = bundle2.getString("hostPackageName");
                String callback = bundle2.getString("callback");
                Bundle resultBundle = new Bundle();
                com.android.tools.r8.a.a("10007", errType, errCode, resultBundle, "errorCode");
                resultBundle.putString("errorDesc", errMsg);
                sendResultMessage(1, hosthash, callback, resultBundle);
            } else if (bundle2.getInt("interfaceId") == 42) {
                String hosthash = bundle2.getString("hostPackageName");
                String callback = bundle2.getString("callback");
                Bundle resultBundle = new Bundle();
                com.android.tools.r8.a.a("10007", errType, errCode, resultBundle, "errorCode");
                resultBundle.putString("errorDesc", errMsg);
                sendResultMessage(19, hosthash, callback, resultBundle);
            }
        }
    }

}
