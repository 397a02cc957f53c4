package com.unionpay.tsmservice.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.unionpay.tsm.TsmProvider;
import com.unionpay.tsm.data.UPAddonSeAppDetail;
import com.unionpay.tsm.data.io.result.UPInfoCompareResult;
import com.unionpay.tsm.data.param.UPAddonCheckUserPhoneNumber;
import com.unionpay.tsm.data.param.UPAddonInitParam;
import com.unionpay.tsm.sensors.UPSensorsDataRepo;
import com.unionpay.tsm.sensors.data.InterfaceStandardData;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.ITsmProgressCallback;
import com.unionpay.tsmservice.cache.data.LocalCacheEntry;
import com.unionpay.tsmservice.data.ResultCode;
import com.unionpay.tsmservice.data.UpdateInfo;
import com.unionpay.tsmservice.keyboard.KeyboardManager;
import com.unionpay.tsmservice.result.AddCardResult;
import com.unionpay.tsmservice.result.InitResult;
import com.unionpay.tsmservice.result.InstallCardToVendorPayForCommonResult;
import com.unionpay.tsmservice.result.OnlinePaymentVerifyResult;
import com.unionpay.tsmservice.result.OpenChannelResult;
import com.unionpay.tsmservice.result.VendorPayStatusResult;
import com.unionpay.tsmservice.sensors.SensorCallbackWrapper;
import com.unionpay.tsmservice.utils.IJniInterface;
import com.unionpay.tsmservice.utils.TokenSlots;
import com.unionpay.tsmservice.utils.UPDataEngine;
import com.unionpay.tsmservice.utils.UPLog;
import com.unionpay.tsmservice.utils.UPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Routes results back to callers. Each public entry point stores a SensorCallbackWrapper under the
 * string of its hashCode, and puts that key into the request Bundle as "callback" (or
 * "callbackFlag") so the matching handleXxxResult can reply to it. The outer maps are keyed by
 * host package name. The public entry points are synchronized, but the handlers are not.
 */
public class TsmManager {
    public final HashMap<String, UpdateInfo> updateInfos = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> bindCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> addCardCallbacks3 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> apduCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapS = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmProgressCallback>> addCardProgressCallbacks = new HashMap<>();

    public final HashMap<String, HashMap<String, ITsmCallback>> addCardCallbacks4 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> infoCompareCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> bindCallbacks2 = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> cardCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> cancelCallbacks = new HashMap<>();
    public final HashMap<String, HashMap<String, ITsmCallback>> cancelCallbacks2 = new HashMap<>();
    public final HashMap<String, ITsmCallback> activityCallbacks = new HashMap<>();

    public final HashMap<String, ITsmCallback> initProgressCallbacks = new HashMap<>();
    public final HashMap<String, ITsmCallback> extraCallbacks2 = new HashMap<>();

    public final HashMap<String, ITsmCallback> extraCallbacks7 = new HashMap<>();
    public final HashMap<String, ITsmCallback> extraCallbacks8 = new HashMap<>();

    public final TokenSlots channelRegistry;
    public ITsmProgressCallback progressCallback2;
    public final Context context;
    public TsmDataFetcher vendorService;
    public final UPDataEngine dataEngine;
    public final KeyboardManager keyboardManager;

    public final void handleInitResult(RequestId requestId, Bundle msg) {
        Bundle data = (Bundle) requestId.addData;
        String hostPackageName = data.getString("hostPackageName");
        String callbackKey = data.getString("callback");
        String hostHash = data.getString("hostHash");
        String errorCode = msg.getString("resp");
        // Only "0000" counts as success. A missing resp is null, fails the literal equals, and
        // takes the error branch.
        if ("0000".equals(errorCode)) {
            Bundle bundle = new Bundle();
            UPLog.e("tsmservice init(" + callbackKey + "): InfoCompare success");
            String srcPackageName = data.getString("srcPackageName");
            UPInfoCompareResult upInfoCompareResult = (UPInfoCompareResult) msg.getSerializable("msg");
            //get seinfo
            UPSeInfo seInfo = dataEngine.getSeInfo();
            seInfo.setSeId(upInfoCompareResult.getSeId());
            // On non-QR products the trust id takes the same value as the SE id. On QR products it
            // is left unchanged.
            if (!DeviceUtils.isQrProduct()) {
                seInfo.setTrustId(upInfoCompareResult.getSeId());
            }
            dataEngine.setSeInfo(seInfo);

            // Records the host name and hash pair. A later initTsm with the same pair matches it
            // in matchesFirstValue and replies without a vendor round trip.
            dataEngine.setEnabled(true);
            dataEngine.addFirstValue(hostPackageName, hostHash);
            InitResult initResult = new InitResult();
            // Update info is attached only when one has been stored for this host.
            if (updateInfos.get(hostPackageName) != null)
                initResult.setUpdateInfo(updateInfos.get(hostPackageName));
            if (!DeviceUtils.isQrProduct()) {
                // Each token suffix is parsed as a slot number and dispatched. The try wraps the
                // whole loop, so one non-numeric suffix skips every suffix after it. The init
                // success reply is still sent.
                String[] suffixes = channelRegistry.getTokenSuffixes(hostPackageName);
                try {
                    for (String suffix : suffixes) {
                        int slotIdx = Integer.parseInt(suffix);
                        Bundle slotReq = new Bundle();
                        slotReq.putString("hostPackageName", hostPackageName);
                        dispatchRequestWithCode(slotReq, slotIdx);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Init replies go out with message code 0, the same code the early failures in initTsm
            // use.
            String result = encodeParcelable(srcPackageName, initResult);
            bundle.putString("errorCode", "10000");
            bundle.putString("result", result);
            sendResultMessage(0, hostPackageName, callbackKey, bundle);
        } else {
            // The mapped code is split into its first character and the rest, then joined back in
            // the same order. The result is the code with "10001" in front: a mapped "00015" gives
            // "1000100015". ResultCode.getResultCode must return at least one character, or
            // substring(0, 1) throws.
            String mid = ResultCode.getResultCode(errorCode).substring(0, 1);
            String epcl = ResultCode.getResultCode(errorCode).substring(1);
            String msg1 = msg.getString("msg");
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10001" + mid + epcl);
            bundle.putString("errorDesc", msg1);
            sendResultMessage(0, hostPackageName, callbackKey, bundle);
        }
    }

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
            // Install results are delivered through postDeferredResult keyed by callbackFlag, not
            // through sendResultMessage. The error code prefix is whatever innerInterfaceFlag the
            // request carried.
            postDeferredResult(callbackFlag, bundle);
        } else {
            Logger.debug("onInstallCardForCommon error: " + msg);
            notifyError(callbackFlag, innerInterfaceFlag + ResultCode.getResultCode(errorCode),
                    msg.getString("msg"));
        }
    }

    public final void handleCheckResult(RequestId requestId, Bundle msg) {
        Bundle data = (Bundle) requestId.addData;
        String hostPackageName = data.getString("hostPackageName");
        String callbackKey = data.getString("callback");
        String errorCode = msg.getString("resp");
        if ("0000".equals(errorCode)) {
            String vendor = msg.getString("hostPackageName");
            // On success the same request Bundle is forwarded as request 5 to the vendor named in
            // the response. The callback key carries through to that step's reply.
            vendorService.execute(new RequestId(5, data), vendor);
        } else {
            String mid = ResultCode.getResultCode(errorCode).substring(0, 1);
            String epcl = ResultCode.getResultCode(errorCode).substring(1);
            String msg1 = msg.getString("msg");
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10001" + mid + epcl);
            bundle.putString("errorDesc", msg1);
            sendResultMessage(0, hostPackageName, callbackKey, bundle);
        }
    }

    public final void handleOnlinePaymentVerifyResult(RequestId requestId, Bundle msg) {
        Bundle data = (Bundle) requestId.addData;
        String appAid = data.getString("appAid");
        String scene = data.getString("scene");

        // A missing scene in the request counts as "0". Below, any response scene other than "1",
        // including null, is also treated as "0". So a request without a scene matches a response
        // scene of null, "0" or "2".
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
            if (!"1".equals(resultScene)) {
                resultScene = "0";
            }

            // An empty requested appAid accepts whatever AID the response carries. An AID or scene
            // mismatch replies "1003900031" with no description.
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
                // Quota and mpan come from the first local SE app entry whose AID equals the
                // response AID. If none matches, both keys stay absent from sdkData.
                for (UPAddonSeAppDetail detail : com.android.tools.r8.b.c(context)) {
                    if (!TextUtils.isEmpty(resultAppAid) && resultAppAid.equals(detail.getAppAid())) {
                        sdkData.putString("quota", detail.getQuota());
                        sdkData.putString("mpan", detail.getMpan());
                        break;
                    }
                }
                Logger.debug("onlinePaymentVerify success: " + sdkData.toString());
                onlinePaymentVerifyResult.setResultData(sdkData);
                String result = encodeParcelable(srcPackageName, onlinePaymentVerifyResult);
                bundle.putString("errorCode", "10000");
                bundle.putString("result", result);
                // Online payment verify replies always use message code 16, whether they succeed,
                // fail, or have a mismatched AID or scene.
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

    public final void handleOpenChannelResult(RequestId requestId, Bundle msg) {
        Bundle data = (Bundle) requestId.addData;
        String srcPackageName = data.getString("srcPackageName");
        String hostPackageName = data.getString("hostPackageName");
        String callbackKey = data.getString("callback");
        String errorCode = msg.getString("resp");
        String msg1 = msg.getString("msg");
        int channel = data.getInt("channel");
        UPLog.e("UPTsmManager, onOpenChannel, respCode:" + errorCode + ", channel:" + channel + ", pkgName:" + hostPackageName);
        // A channel of -1 is treated as a failure even when resp is "0000". The reply then uses
        // the mapped error code under the "10027" prefix.
        if ("0000".equals(errorCode) && channel != -1) {

            Bundle bundle = new Bundle();
            OpenChannelResult openChannelResult = new OpenChannelResult();
            openChannelResult.setChannel(String.valueOf(channel));
            openChannelResult.setOutHexApdu(msg1);
            // The channel is registered to this host before the reply goes out, so it counts
            // toward the three-slot limit in openChannel.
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
            bundle.putString("errorDesc", msg1);
            sendResultMessage(3, hostPackageName, callbackKey, bundle);
        }
    }


    /**
     * A fresh transId ties the sensor record to the wrapper. The wrapper's hash key is what
     * handleOpenChannelResult uses to find the caller.
     */
    public synchronized void openChannel(String srcPackageName, String hostPackageName, String
            hostHash, String mpancd, ITsmCallback callback) {
        UPLog.e("UPTsmManager, accessControl");
        String transId = UUID.randomUUID().toString();

        InterfaceStandardData interfaceStandardData = createSensorData(hostPackageName, hostHash, transId, "openChannel");
        UPSensorsDataRepo.INSTANCE.putSensorData(transId, interfaceStandardData);
        SensorCallbackWrapper sensorCallbackWrapper = new SensorCallbackWrapper(callback, transId);
        this.initProgressCallbacks.put(String.valueOf(sensorCallbackWrapper.hashCode()), sensorCallbackWrapper);
        // Every host name is mapped to the same initProgressCallbacks instance. A lookup under any
        // host therefore sees the callbacks stored by all hosts.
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
            data.putString("appAid", IJniInterface.dMWPN(srcPackageName, mpancd));
            data.putString("srcPackageName", srcPackageName);
            data.putString("hostPackageName", hostPackageName);
            data.putString("callback", String.valueOf(sensorCallbackWrapper.hashCode()));
            vendorService.execute(new RequestId(1004, data));
        }
    }


    /**
     * In SQL, AND binds tighter than OR, so the filter reads (mpan_status = ? and op_status = ?)
     * or qr_status = ?. The three values fill the placeholders in that order. An empty query
     * result gives an empty array, not null.
     */
    public final UPAddonSeAppDetail[] getSeAppDetails() {
        String[] installed = new String[]{IJniInterface.eD(context, "01"),
                IJniInterface.eD(context, "00"),
                IJniInterface.eD(context, "01")};
        ArrayList<LocalCacheEntry> mpans = com.android.tools.r8.b.a(context, "mpan_status =?  and op_status =?  or qr_status =?", installed);
        List<UPAddonSeAppDetail> locallists = new ArrayList<>(mpans.size());
        for (int i = 0; i < mpans.size(); i++) {
            locallists.add(mpans.get(i).toAddonSeAppDetail());
        }
        return locallists.toArray(new UPAddonSeAppDetail[0]);
    }

    /**
     * Samsung devices are detected by manufacturer name, case-insensitively, and are answered only
     * through Samsung Pay. Other devices go to the vendor reported by DeviceUtils.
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
                // This is "true" on non-QR products and "false" on QR products.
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
            // Unsupported vendor pay replies "1004210025" with a message read from a resource id.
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
                vendorService.execute(new RequestId(12, data), vendor);
            }
        }
    }

    /**
     * An empty host name fails with "1000100015" and is keyed by srcPackageName, because there is
     * no host to key on. An empty host hash fails with the same code under the host name.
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
            initParam.addExtraData("invoke_no", transId);
            initParam.setPackageName(packageName);
            initParam.setHostPacakageName(hostPackageName);
            initParam.setHostHash(hostHash);
            Bundle data = new Bundle();
            data.putString("srcPackageName", srcPackageName);
            // The callback map must be registered under the host before the request is dispatched
            // or a cached reply is sent, so the result can be routed back.
            this.bindCallbacks.put(hostPackageName, this.activityCallbacks);
            data.putString("hostPackageName", hostPackageName);
            data.putString("callback", String.valueOf(sensorCallbackWrapper.hashCode()));
            data.putString("hostHash", hostHash);
            data.putString("invoke_no", transId);
            // This pair is only stored by a successful handleInitResult. The first init for a host
            // always goes through request 3.
            boolean matched = this.dataEngine.matchesFirstValue(hostPackageName, hostHash);
            if (matched) {
                this.replyInitResult(data, sensorCallbackWrapper);
            } else {
                RequestId requestId = new RequestId(3, data);
                this.vendorService.execute(requestId, initParam);
            }
        }
    }

    /**
     * The Bundle carries interfaceId 1001, while the request itself is sent as 1012.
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
        vendorService.execute(new RequestId(1012, data), addonData);
    }

    /**
     * The checks run in this order: vendor pay support ("1004800041"), then vendor wallet
     * installed ("1004800035"), then a non-QR product. A QR product replies "1004800004". The
     * wallet package name is looked up first but is only used by the request 17 path.
     */
    public synchronized void makeSsd(String srcPackageName, String hostPackageName, String hostHash, ITsmCallback callback) {
        String transId = UUID.randomUUID().toString();
        InterfaceStandardData interfaceStandardData = this.createSensorData(hostPackageName, hostHash, transId, "makeSSD");
        UPSensorsDataRepo.INSTANCE.putSensorData(transId, interfaceStandardData);
        SensorCallbackWrapper sensorCallbackWrapper = new SensorCallbackWrapper(callback, transId);
        this.extraCallbacks7.put(String.valueOf(sensorCallbackWrapper.hashCode()), sensorCallbackWrapper);
        this.cancelCallbacks.put(hostPackageName, this.extraCallbacks7);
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
            vendorService.execute(new RequestId(17, extra), packageName);
        } else {
            String errorDesc = com.android.tools.r8.b.a(2131296310);
            retKey = String.valueOf(sensorCallbackWrapper.hashCode());
            bundle = new Bundle();
            bundle.putString("errorCode", "10048" + "0" + "0004");
            bundle.putString("errorDesc", errorDesc);
            sendResultMessage(23, hostPackageName, retKey, bundle);
        }
    }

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
            // Add-card replies use message code 15 on both branches, under the "10038" error
            // prefix.
            sendResultMessage(15, hostPackageName, callbackKey, bundle);
        } else {
            String mid = ResultCode.getResultCode(errorCode).substring(0, 1);
            String epcl = ResultCode.getResultCode(errorCode).substring(1);
            String msg1 = msg.getString("msg");
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", "10038" + mid + epcl);
            bundle.putString("errorDesc", msg1);
            sendResultMessage(15, hostPackageName, callbackKey, bundle);
        }
        // This runs after both success and failure. The null check makes the listener removal
        // happen once, even if a second add-card result arrives.
        if (progressCallback2 != null) {
            progressCallback2 = null;
            // The listener is only removed when the vendor service has a TsmProvider.
            TsmProvider provider = vendorService.tsmProvider;
            if (provider != null) {
                provider.removeCardListener(addCardListener);
            }
        }
    }

}
