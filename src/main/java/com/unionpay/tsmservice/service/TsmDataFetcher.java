/*
 * Runs numbered TSM service requests on background tasks against a secure-element or TEE provider,
 * a PBOC manager, the addon transaction service or the third-party provider, and hands each
 * resulting Bundle to a ResponseCallback. execute wraps the request in a RequestTask and gives it
 * to TaskExecutor; doInBackground switches on the request id, and onPostExecute delivers the
 * Bundle, first calling onLocalInit when a local init (1002) answered "0000". The provider and
 * pboc fields are shared by all requests: some cases replace them, while others (add card, info
 * compare, execute command, pre-download, card info) use whatever an earlier request or
 * onLocalInit left there. Command execution and pre-download take a fair one-permit semaphore, and
 * addonRunning, guarded by stateLock, rejects a command while another is still in progress.
 */
package com.unionpay.tsmservice.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.unionpay.tsm.AddonApi;
import com.unionpay.tsm.AddonInitResponseType;
import com.unionpay.tsm.AddonSeAppListResponseType;
import com.unionpay.tsm.AddonService;
import com.unionpay.tsm.ResultCallback;
import com.unionpay.tsm.TsmProvider;
import com.unionpay.tsm.data.io.UPTsmStatus;
import com.unionpay.tsm.data.param.UPAddonAddCardParam;
import com.unionpay.tsm.data.param.UPAddonCheckUserPhoneNumber;
import com.unionpay.tsm.data.param.UPAddonDecryptPushMessageParam;
import com.unionpay.tsm.data.param.UPAddonExecuteCmdParam;
import com.unionpay.tsm.data.param.UPAddonGetMessageDetailsParam;
import com.unionpay.tsm.data.param.UPAddonGetSeAppListParam;
import com.unionpay.tsm.data.param.UPAddonGetTransDetailsParam;
import com.unionpay.tsm.data.param.UPAddonInfoCompareParam;
import com.unionpay.tsm.data.param.UPAddonInitParam;
import com.unionpay.tsm.data.param.UPAddonOnlinePaymentVerifyParam;
import com.unionpay.tsm.data.param.UPAddonPreDownloadParam;
import com.unionpay.tsm.data.param.UPAddonPushInitParam;
import com.unionpay.tsm.data.param.UPAddonQueryVendorPayStatusForUPPayParam;
import com.unionpay.tsm.data.param.UPAddonSendCustomDataParam;
import com.unionpay.tsm.data.param.UPAddonSetDefaultBusinessTokenParam;
import com.unionpay.tsm.data.param.UPBaseParam;
import com.unionpay.tsm.data.param.UPEncryptDataParam;
import com.unionpay.tsm.data.param.UPLocalCardInfoParam;
import com.unionpay.tsm.data.param.UPOpenChannelParam;
import com.unionpay.tsm.data.param.UPSendApduParam;
import com.unionpay.tsm.ese.EseTsmProvider;
import com.unionpay.tsm.ese.VendorManager;
import com.unionpay.tsm.ese.oma.ESEMediaEngineManager;
import com.unionpay.tsm.ese.samsung.SamsungSeProvider;
import com.unionpay.tsm.se.HexUtils;
import com.unionpay.tsm.se.MediaEngineListener;
import com.unionpay.tsm.se.PBOCManager;
import com.unionpay.tsm.se.SeChannel;
import com.unionpay.tsm.se.SecureElementManager;
import com.unionpay.tsm.sensors.UPSensorsDataRepo;
import com.unionpay.tsm.tee.TeeTsmProvider;
import com.unionpay.tsm.thirdparty.ThirdPartyProvider;
import com.unionpay.tsm.thirdparty.ThirdPartyServiceProvider;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.PrefsHelper;
import com.unionpay.tsm.utils.RespMessage;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsmservice.ITsmProgressCallback;
import com.unionpay.tsmservice.R;
import com.unionpay.tsmservice.common.request.RequestActivateVendorPayGuideView;
import com.unionpay.tsmservice.common.request.RequestApplyCardToVendorPayForCommon;
import com.unionpay.tsmservice.common.request.RequestCheckBin;
import com.unionpay.tsmservice.common.request.RequestGetCardInfoByChannel;
import com.unionpay.tsmservice.common.request.RequestInstallCardToVendorPayForCommon;
import com.unionpay.tsmservice.common.request.RequestOtpChallenge;
import com.unionpay.tsmservice.common.request.RequestOtpVerify;
import com.unionpay.tsmservice.utils.IJniInterface;
import com.unionpay.tsmservice.utils.TaskExecutor;
import com.unionpay.tsmservice.utils.UPDataEngine;
import com.unionpay.tsmservice.utils.UPLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * tsm服务数据请求接口
 */

public class TsmDataFetcher {

    /**
     * Receives the Bundle of every finished request and the "10001" answer when scheduling fails;
     * when null, results are silently dropped.
     */
    public ResponseCallback callback;
    /**
     * Source of the progress listener map read by ProgressCallbackAdapter; when null, progress
     * updates are discarded.
     */
    public ProgressCallback progressCallback;
    /**
     * Current provider shared by all requests; set by onLocalInit and replaced by cases 10, 11, 9,
     * 12, 29, 17 and the TEE branch of 5, while cases 13, 5, 6 and 8 call it as they find it.
     * destroy releases it.
     */
    @Deprecated
    public TsmProvider provider;
    /**
     * Current PBOC manager; set by onLocalInit and refreshed from PBOCManager.getInstance by
     * several cases, while cases 1008, 1003 and 5 use it as it stands. destroy closes it.
     */
    public PBOCManager pboc;
    /**
     * Monitor for every read-modify-write of addonRunning in the command path.
     */
    public final Object stateLock = new Object();
    /**
     * Single permit with fair (first-come) ordering, so executeCmd and preDownload never run at
     * the same time and waiting tasks are served in arrival order.
     */
    public final Semaphore seSemaphore = new Semaphore(1, true);
    /**
     * True from the moment case 6 claims the command slot until it finishes, including while it
     * waits for the semaphore; case 8 reads it to answer "10027".
     */
    public boolean addonRunning = false;
    public Context context;
    /**
     * Holds the SE info and the enabled flag consulted by local init; checkOma can switch it off
     * and destroy releases it.
     */
    public final UPDataEngine dataEngine;
    /**
     * 交易纪录查询
     */
    public final AddonApi transactionProvider;
    /**
     * 第三方服务调用
     */
    public final ThirdPartyProvider thirdPartyProvider;

    /**
     * Builds a provider for the vendor wallet package installed for the fetcher's context, without
     * storing it in the provider field; the wallet-interface cases 18 to 25 use this instead of
     * the shared field.
     */
    public static TsmProvider getProvider(TsmDataFetcher fetcher) {
        Context context = fetcher.context;
        return fetcher.createProvider(context, UPTsmUtils.getVendorInstalledWalletPackageName(context));
    }

    /**
     * provider and pboc stay null here; they are filled later by onLocalInit or by the requests
     * that create them.
     */
    public TsmDataFetcher(Context context) {
        this.context = context;
        this.dataEngine = UPDataEngine.getInstance(context);
        this.transactionProvider = new AddonService();
        this.thirdPartyProvider = new ThirdPartyServiceProvider();
    }

    /**
     * 根据是否为二维码产品创建TEE或eSE的Provider
     */
    @Deprecated
    public final TsmProvider createProvider(Context context, String appName) {
        // Choice depends only on DeviceUtils.isQrProduct: a QR product gets the TEE provider, any
        // other device the eSE provider, each obtained from getInstance with the given context and
        // package name.
        TsmProvider provider = null;
        if (DeviceUtils.isQrProduct()) {
            UPLog.d("get Tee provider");
            provider = TeeTsmProvider.getInstance(context, appName);
        } else {
            UPLog.d("get ese provider");
            provider = EseTsmProvider.getInstance(context, appName);
        }
        return provider;
    }

    /**
     * Each resource is released only if it was ever set; callbacks are left in place, so the
     * fetcher should not be reused afterwards.
     */
    public void destroy() {
        UPLog.e("UPTsmDataFetcher, destroy");
        if (provider != null) {
            provider.destroy();
        }
        if (pboc != null) {
            pboc.close();
        }
        dataEngine.release();
    }

    /**
     * params reach doInBackground unchanged, so their types and positions must match the casts in
     * the case for request.requestId; when TaskExecutor throws IOException, no task runs and the
     * callback gets resp "10001" with an empty msg on the calling thread.
     */
    public void execute(RequestId request, Object... params) {
        try {
            TaskExecutor.executeTask(new RequestTask(request), params);
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                Bundle bundle = new Bundle();
                bundle.putString("resp", "10001");
                bundle.putString("msg", "");
                callback.onResponse(request, bundle);
            }
        }
    }

    /**
     * Besides answering, switches the data engine off when OMA support is missing; nothing here
     * turns it back on, so later local inits see a disabled engine.
     */
    public final boolean checkOma() {
        boolean isSupportOMA = UPTsmUtils.checkOMAImpl();
        if (!isSupportOMA) {
            dataEngine.setEnabled(false);
        }
        return isSupportOMA;
    }

    /**
     * local sdk init after data engine init done.
     */
    public final void onLocalInit() {
        // Does nothing when the data engine is disabled or has no SE info; in that case provider
        // and pboc keep their previous values.
        Logger.error("UPTsmDataFetcher, onLocalInit");
        UPSeInfo seInfo = dataEngine.getSeInfo();
        if (dataEngine.isEnabled() && seInfo != null) {
            String seType = seInfo.getSeAliasType();
            String packageName = seInfo.getSeProviderCcn();
            // Alias type "02" (remote, per the inline note) is matched case-insensitively and uses
            // a dedicated provider class for the SE provider package, with no emptiness check on
            // that package.
            if ("02".equalsIgnoreCase(seType)) {//02:远端
                provider = SamsungSeProvider.getInstance(context, packageName);
                pboc = PBOCManager.getInstance(context);
            } else {
                // Any other alias type needs both the type and the package; if either is empty the
                // engine is disabled and provider and pboc stay untouched.
                if (TextUtils.isEmpty(seType) || TextUtils.isEmpty(packageName)) {
                    dataEngine.setEnabled(false);
                } else {
                    provider = createProvider(context, packageName);
                    pboc = PBOCManager.getInstance(context);
                }
            }
        }
        Logger.error("UPTsmDataFetcher, onLocalInit done.");
    }

    /**
     * ResultCallback that forwards only the progress value of notifyMessageWithCode to the
     * ITsmProgressCallback registered under callbackKey in the progress callback map.
     */
    public class ProgressCallbackAdapter implements ResultCallback {
        public String callbackKey;

        public ProgressCallbackAdapter(String callbackKey) {
            this.callbackKey = callbackKey;
        }


        /**
         * This and the next two notification kinds carry no progress value and are dropped.
         */
        @Override
        public void notifyMessage(int resultCode, String respInfo) {
        }

        @Override
        public void notifyMessageWithTag(int resultCode, String respInfo, String tag) {
        }


        @Override
        public void notifyMessageDetail(int resultCode, String respInfo, String cardId, String tag,
                                        String extra) {

        }

        @Override
        public void notifyMessageWithCode(int resultCode, String respInfo, String cardId, int progress) {
            // The outer field is read once into a local so the null check and the map lookup use
            // the same object.
            ProgressCallback service = progressCallback;
            if (service == null) return;
            HashMap<String, ITsmProgressCallback> map = service.getCommonProgressCallbackMap();
            if (map == null) {
                Logger.error("mCommonTsmProgressCallbackMap should not be null");
                return;
            }
            // A key with no registered listener is logged and the update dropped; the install
            // itself continues.
            ITsmProgressCallback callback = map.get(callbackKey);
            if (callback == null) {
                Logger.error("callback should not be null");
                return;
            }
            // Any exception thrown by the listener is caught and printed, so a failing listener
            // cannot abort the code that reports progress.
            try {
                callback.onProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * FutureTask used only as a one-shot result slot: it is never run, the engine callbacks fill
     * it through set, and getBundle blocks the worker thread until one of them does or the wait
     * ends.
     */
    public class BundleFuture extends FutureTask<Bundle> {

        /**
         * Must be called before getBundle so that the connection outcome reported to
         * EngineCallback can complete this future.
         */
        public final void bindEngine(SeChannel engine, String hostPackageName) {
            engine.init(new EngineCallback(hostPackageName), context);
        }

        /**
         * The callable exists only to satisfy the FutureTask constructor; run is never invoked, so
         * its exception cannot surface.
         */
        public BundleFuture() {
            // 结果只通过回调设置，任务本身不会被执行
            super(new Callable<Bundle>() {
                @Override
                public Bundle call() throws Exception {
                    throw new IllegalStateException("this should never be called");
                }
            });
        }

        /**
         * FutureTask.set takes effect only once: the first of deliverResult or deliverFallback
         * wins, and any later call, or one after cancel, is ignored.
         */
        public void deliverResult(Bundle result) {
            set(result);
        }

        public void deliverFallback(Bundle result) {
            set(result);
        }

        /**
         * Returns null on interrupt, execution failure or timeout; the finally cancel stops a late
         * connect callback from completing the future after the caller has moved on, and has no
         * effect if a result already arrived. Example: with the 3000 ms wait of case 1002 and no
         * callback, this returns null after about three seconds and that case reports "10021".
         */
        public final Bundle getBundle(long timeout, TimeUnit unit) {
            try {
                return get(timeout, unit);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            } catch (ExecutionException e) {
                e.printStackTrace();
                return null;
            } catch (TimeoutException e) {
                e.printStackTrace();
                return null;
            } finally {
                cancel(true);
            }
        }

        /**
         * Turns the engine's connection outcome into the Bundle of the local init: "0000" with the
         * host package on success, "10021" with the engine failure text and host package on
         * failure.
         */
        public class EngineCallback implements MediaEngineListener {
            public final String hostPackageName;

            public EngineCallback(String hostPackageName) {
                this.hostPackageName = hostPackageName;
            }

            @Override
            public void onConnected() {
                Bundle bundle = new Bundle();
                bundle.putString("resp", "0000");
                bundle
                        .putString("hostPackageName", hostPackageName);
                deliverFallback(bundle);
            }

            @Override
            public void onConnectFailed() {
                Bundle bundle = new Bundle();
                bundle.putString("resp", "10021");
                bundle.putString("msg", context.getString(R.string.engine_init_failure));
                bundle.putString("hostPackageName", hostPackageName);
                deliverResult(bundle);
            }
        }
    }

    /**
     * AsyncTask that runs one request: doInBackground executes the case on a worker thread and
     * onPostExecute, on the main thread, finishes local init and calls the callback.
     */
    public class RequestTask extends AsyncTask<Object, Void, Bundle> {
        /**
         * requestId selects the case; cases 5, 17 and 23 also cast addData to a Bundle and read
         * keys from it.
         */
        public final RequestId request;

        @Override
        public Bundle doInBackground(Object... params) {
            Bundle bundle = new Bundle();
            switch (request.requestId) {
                // The cast holds because the constructor always stores an AddonService in
                // transactionProvider.
                case 16: {
                    return ((AddonService) transactionProvider).pushInit((UPAddonPushInitParam) params[0]);
                }

                // params[0] is the wallet package name; the new provider replaces the shared one
                // for all later requests.
                case 10: {
                    provider = createProvider(context, (String) params[0]);
                    return provider.queryProviderInfo();
                }

                // Note the order: params[0] is the verify parameter and params[1] the package
                // name.
                case 11: {
                    provider = createProvider(context, (String) params[1]);
                    return provider.onlinePaymentVerify(
                            (UPAddonOnlinePaymentVerifyParam) params[0]);
                }

                // On a non-QR device without OMA support, the provider's answer is overwritten
                // with status 2, zero cards, no card limit, a null isCreateSSD and params[0] as
                // vendor; checkOma also disables the data engine. On a QR product the
                // short-circuit skips checkOma entirely.
                case 9: {
                    provider = createProvider(context, (String) params[0]);
                    bundle = provider.queryVendorPayStatus(new UPAddonQueryVendorPayStatusForUPPayParam());
                    if (!DeviceUtils.isQrProduct() && !checkOma()) {
                        bundle.putInt("vendorPayStatus", 2);
                        bundle.putString("msg", context.getString(2131296309));
                        bundle.putInt("cardNumber", 0);
                        bundle.putBoolean("maxCardNumReached", false);
                        bundle.putString("isCreateSSD", null);
                        bundle.putString("vendor", (String) params[0]);
                    }
                    return bundle;
                }

                // Unlike case 9, the provider is built for the installed vendor wallet package
                // rather than params[0]; params[0] is only echoed back as "vendor".
                case 12: {
                    //获取跳转的app名称
                    String vendor_package = UPTsmUtils.getVendorInstalledWalletPackageName(context);
                    UPLog.d(
                            "queryVendorPayStatus, vendor: " + params[0] + ", packageName: " + vendor_package);
                    DeviceUtils.isQrProduct();

                    Bundle result;
                    //判断是否安装vendorpay应用，若未安装则返回统一错误码"3"
                    if (!UPTsmUtils.checkVendorWalletIsInstalled(context)) {
                        result = new Bundle();
                        result.putInt("vendorPayStatus", 3);
                        result.putInt("unionPayStatus", 3);
                        result.putString("isSupportGoWallet", "false");
                    } else {
                        provider = createProvider(context, vendor_package);

                        result = provider.queryVendorPayStatus(new UPAddonQueryVendorPayStatusForUPPayParam());
                        // Same OMA override as case 9, applied only when a wallet is installed and
                        // the device is not a QR product.
                        if (!DeviceUtils.isQrProduct() && !checkOma()) {
                            result.putInt("vendorPayStatus", 2);
                            result.putString("msg", context.getString(2131296309));
                            result.putInt("cardNumber", 0);
                            result.putBoolean("maxCardNumReached", false);
                            result.putString("isCreateSSD", null);
                        }
                    }
                    // vendor is added on both branches, so the caller always gets its own value
                    // back.
                    result.putString("vendor", (String) params[0]);
                    return result;
                }

                // Same flow as case 12, but the caller's parameter object is passed to the
                // provider as given and the echoed vendor comes from that object instead of
                // params[0].
                case 29: {
                    //获取跳转的app名称
                    String VendorPackage = UPTsmUtils.getVendorInstalledWalletPackageName(context);
                    UPAddonQueryVendorPayStatusForUPPayParam queryVendorParams =
                            (UPAddonQueryVendorPayStatusForUPPayParam) params[0];
                    String tn = queryVendorParams.getTN();
                    String vendor = queryVendorParams.getVendor();
                    UPLog.d(
                            "queryVendorPayStatus, params: " + params[0].toString() + ", packageName: "
                                    + VendorPackage);
                    DeviceUtils.isQrProduct();
                    Bundle bundle1;
                    if (!UPTsmUtils.checkVendorWalletIsInstalled(context)) {
                        bundle1 = new Bundle();
                        bundle1.putInt("vendorPayStatus", 3);
                        bundle1.putInt("unionPayStatus", 3);
                        bundle1.putString("isSupportGoWallet", "false");
                    } else {
                        provider = createProvider(context, VendorPackage);

                        bundle1 = provider.queryVendorPayStatus(queryVendorParams);
                        if (!DeviceUtils.isQrProduct() && !checkOma()) {
                            bundle1.putInt("vendorPayStatus", 2);
                            bundle1.putString("msg", context.getString(2131296309));
                            bundle1.putInt("cardNumber", 0);
                            bundle1.putBoolean("maxCardNumReached", false);
                            bundle1.putString("isCreateSSD", null);
                        }
                    }
                    bundle1.putString("vendor", vendor);
                    return bundle1;
                }

                // Uses the shared provider exactly as the last request or onLocalInit left it.
                case 13: {
                    return provider.addCard((UPAddonAddCardParam) params[0]);
                }

                // Both details queries go straight to the addon service with the context; the
                // shared provider is not involved.
                case 14: {
                    //支付记录查询
                    return ((AddonService) transactionProvider).getTransDetails(
                            (UPAddonGetTransDetailsParam) params[0], context);
                }

                case 15: {
                    return ((AddonService) transactionProvider).getMessageDetails(
                            (UPAddonGetMessageDetailsParam) params[0], context);
                }

                // params[0] is the host package name returned on success. Looper.prepare throws if
                // the thread already has a Looper, so it runs only when this worker thread has
                // none.
                case 1002: {
                    Logger.error("UPTsmDataFetcher, doInBackground, UPTSM_REQUEST_LOCAL_INIT");
                    bundle = new Bundle();
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }

                    SeChannel engine = null;
                    // engine stays null when the data engine is disabled or has no SE info; the
                    // Bundle then has no resp key, so onPostExecute skips onLocalInit. The same
                    // alias-type rules as onLocalInit decide whether a media engine is fetched,
                    // and a missing type or package disables the engine with resp "10017".
                    UPSeInfo seInfo = dataEngine.getSeInfo();
                    if (dataEngine.isEnabled() && seInfo != null) {
                        String seType = seInfo.getSeAliasType();
                        String packageName = seInfo.getSeProviderCcn();
                        if (!"02".equalsIgnoreCase(seType)) {
                            if (TextUtils.isEmpty(seType) || TextUtils.isEmpty(packageName)) {
                                dataEngine.setEnabled(false);
                                bundle.putString("resp", "10017");
                                bundle.putString("msg", context.getString(2131296314));
                            } else {
                                engine = ESEMediaEngineManager.INSTANCE.getMediaEngine(context);
                            }
                        } else {//02:远端
                            engine = ESEMediaEngineManager.INSTANCE.getMediaEngine(context);
                        }
                    }

                    // An already connected engine succeeds at once; otherwise the task blocks for
                    // up to 3000 ms for the connect callback.
                    if (engine != null) {
                        if (!engine.isConnected()) {
                            BundleFuture bundleFuture = new BundleFuture();
                            bundleFuture.bindEngine(engine, (String) params[0]);
                            Bundle result1 = bundleFuture
                                    .getBundle(3000L,
                                            TimeUnit.MILLISECONDS);
                            // putAll copies the callback's resp, msg and hostPackageName; null
                            // means no callback arrived in time, reported as "10021".
                            if (result1 != null) {
                                bundle.putAll(result1);
                            } else {
                                bundle.putString("resp", "10021");
                                bundle.putString("msg", context.getString(R.string.engine_init_failure));
                            }
                        } else {
                            bundle.putString("resp", "0000");
                            bundle
                                    .putString("hostPackageName", (String) params[0]);
                        }
                    }
                    Logger.error("UPTsmDataFetcher, doInBackground, UPTSM_REQUEST_LOCAL_INIT done.");
                    return bundle;
                }

                // On "0000" the loaded SE id is stored as both the SE id and the trust id; any
                // other code is passed back with its description.
                case 1011: {
                    bundle = new Bundle();
                    RespMessage response = SecureElementManager.getInstance(context).loadSeId();

                    if ("0000".equals(response.respType)) {
                        dataEngine.getSeInfo().setSeId(response.respDesc);
                        dataEngine.getSeInfo().setTrustId(response.respDesc);
                        bundle.putString("resp", "0000");
                        return bundle;
                    }
                    bundle.putString("resp", response.respType);
                    bundle.putString("msg", response.respDesc);
                    return bundle;
                }

                // Only non-QR devices load the default SE id from the current pboc; QR products
                // always get "0004" with a string resource message.
                case 1008: {
                    boolean isQrProduct = DeviceUtils.isQrProduct();
                    bundle = new Bundle();
                    if (!isQrProduct) {
                        RespMessage seIdResp = pboc.loadDefaultSeId();
                        if ("0000".equals(seIdResp.respType)) {
                            bundle.putString("resp", "0000");
                        } else {
                            bundle.putString("resp", seIdResp.respType);
                        }
                        bundle.putString("msg", seIdResp.respDesc);
                        return bundle;
                    }
                    bundle.putString("resp", "0004");
                    bundle.putString("msg", context.getString(2131296310));
                    return bundle;
                }

                // Returns only the device id under "msg"; there is no resp key.
                case 1014: {
                    bundle = new Bundle();
                    bundle.putString("msg", DeviceUtils.getDeviceId());
                    return bundle;
                }

                // The channel bits from the parameter must be set before the hex APDU is
                // transmitted, since both go through the same PBOC manager instance.
                case 1006: {
                    bundle = new Bundle();
                    UPSendApduParam apduParam = (UPSendApduParam) params[0];
                    pboc = PBOCManager.getInstance(context);
                    pboc.setChannelBits(apduParam.getChannel());
                    RespMessage seRespPBOC = pboc.transmitHexSecured(apduParam.getHexApdu());
                    if ("0000".equals(seRespPBOC.respType)) {
                        bundle.putString("resp", "0000");
                    } else {
                        bundle.putString("resp", seRespPBOC.respType);
                    }
                    bundle.putString("msg", seRespPBOC.respDesc);
                    return bundle;
                }

                // params[0] must be a boxed Integer; the cast unboxes it, so null throws. The
                // value is stored as engine state and echoed back as "channel".
                case 1007: {
                    bundle = new Bundle();
                    int channelBits = (int) params[0];
                    pboc = PBOCManager.getInstance(context);
                    pboc.setEngineState(channelBits);
                    bundle.putInt("channel", channelBits);
                    return bundle;
                }

                // The output list matches the input in size and order. Each entry becomes "" when
                // empty or null, is encrypted when at most 245 characters long, and becomes ""
                // when longer; for example a 245-character entry is encrypted and a 246-character
                // entry yields "".
                case 1009: {
                    bundle = new Bundle();
                    UPEncryptDataParam enParam = (UPEncryptDataParam) params[0];
                    List<String> dataList = enParam.getData();
                    ArrayList<String> responseDataList = new ArrayList<String>();
                    for (int i = 0; i < dataList.size(); i++) {
                        String sourceStr = dataList.get(i);
                        String encryptStr = "";
                        if (TextUtils.isEmpty(sourceStr)) {
                            encryptStr = "";
                        } else if (245 >= sourceStr.length()) {
                            // The limit counts characters, while getBytes uses the platform
                            // default charset, so multi-byte characters make the hex input longer
                            // than the character count suggests.
                            encryptStr = IJniInterface.eDFS(HexUtils.toHex(sourceStr.getBytes()));
                        } else {
                            // 超长数据无法加密，返回空串，不返回明文
                            encryptStr = "";
                        }
                        responseDataList.add(encryptStr);
                    }
                    bundle.putStringArrayList("msg", responseDataList);
                    return bundle;
                }

                // Answers success without doing any work.
                case 1004: {
                    bundle = new Bundle();
                    bundle.putString("resp", "0000");
                    return bundle;
                }

                // Selects the given AID on the given channel through a freshly obtained PBOC
                // manager; resp and msg mirror the manager's answer in both branches.
                case 1005: {
                    bundle = new Bundle();
                    UPOpenChannelParam opParam = (UPOpenChannelParam) params[0];
                    String aIdForChannel = opParam.getAid();
                    int channelId = opParam.getChannel();
                    pboc = PBOCManager.getInstance(context);
                    RespMessage seRespOpenChannel = pboc.selectAidWithChannel(aIdForChannel, channelId);
                    UPLog.e(
                            "Fetcher, selectPBOC, aid:" + aIdForChannel + ", channel:" + channelId
                                    + ", response:" + seRespOpenChannel);
                    if ("0000".equals(seRespOpenChannel.respType)) {
                        bundle.putString("resp", "0000");
                        bundle.putString("msg", seRespOpenChannel.respDesc);
                    } else {
                        bundle.putString("resp", seRespOpenChannel.respType);
                        bundle.putString("msg", seRespOpenChannel.respDesc);
                    }
                    return bundle;
                }

                // Reads the card with the current pboc as stored. On "0000" the Parcelable
                // CardInfo goes under "msg" along with the AID; otherwise msg is the APDU status
                // text for the returned code.
                case 1003: {
                    bundle = new Bundle();
                    UPLocalCardInfoParam cardParam = (UPLocalCardInfoParam) params[0];
                    String aIdForCardInfo = cardParam.getAppAid();
                    Pair<String, PBOCManager.CardInfo> cardInfo = pboc.readCardInfo(aIdForCardInfo);
                    if ("0000".equals(cardInfo.first)) {
                        bundle.putString("resp", "0000");
                        bundle.putString("appAid", aIdForCardInfo);
                        bundle.putParcelable("msg", cardInfo.second);
                    } else {
                        bundle.putString("resp", cardInfo.first);
                        bundle.putString("msg",
                                UPTsmStatus.getRespMsgForSendAPDU(cardInfo.first).respDesc);
                    }
                    return bundle;
                }

                // localResp starts as the APDU status entry for "14" and is returned as is when
                // the command type is neither "CMD_READ" nor "CMD_WRITE", including when it is
                // null.
                case 1010: {
                    bundle = new Bundle();
                    UPAddonSendCustomDataParam sendParam =
                            (UPAddonSendCustomDataParam) params[0];
                    String cmdType = sendParam.getCmdType();
                    RespMessage localResp = UPTsmStatus.getRespMsgForSendAPDU("14");
                    pboc = PBOCManager.getInstance(context);
                    if ("CMD_READ".equals(cmdType)) {//读
                        localResp = pboc.readRecord(sendParam.getAId(), sendParam.getChannel(),
                                sendParam.getCountryCode(), sendParam.getDistrictCode(),
                                sendParam.getIndustryCode(), sendParam.getDataLength(),
                                sendParam.getCustomData());
                    } else if ("CMD_WRITE".equals(cmdType)) {
                        localResp = pboc.updateRecord(sendParam.getAId(), sendParam.getChannel(),
                                sendParam.getCountryCode(), sendParam.getDistrictCode(),
                                sendParam.getIndustryCode(), sendParam.getDataLength(),
                                sendParam.getCustomData());
                    }

                    if ("0000".equals(localResp.respType)) {
                        bundle.putString("resp", "0000");
                        bundle.putString("msg", localResp.respDesc);
                    } else {
                        bundle.putString("resp", localResp.respType);
                        bundle.putString("msg", localResp.respDesc);
                    }
                    return bundle;
                }

                // The cast holds because the constructor always stores a ThirdPartyServiceProvider
                // in thirdPartyProvider.
                case 1012: {
                    UPAddonCheckUserPhoneNumber checkParam =
                            (UPAddonCheckUserPhoneNumber) params[0];
                    ThirdPartyServiceProvider tspProvider =
                            (ThirdPartyServiceProvider) thirdPartyProvider;
                    return tspProvider.checkPhoneNumber(context, checkParam);
                }

                // Decrypts the push message through the addon service and returns its Bundle
                // without change.
                case 1013: {
                    bundle =
                            ((AddonService) transactionProvider).decryptPushMessage((UPAddonDecryptPushMessageParam) params[0],
                                    context);
                    return bundle;
                }

                // On non-QR devices the init fails early: "0004" when OMA is unsupported (which
                // also disables the data engine) and "0009" when the NFC check fails. QR products
                // skip both checks.
                case 3: {
                    UPBaseParam initParam;
                    Logger.error("UPTsmDataFetcher, doInBackground, REQUEST_ADDON_INIT");
                    // 判断是否是二维码产品
                    if (!DeviceUtils.isQrProduct()) {
                        if (!checkOma()) {
                            bundle.putString("resp", "0004");
                            bundle.putString("msg", context.getString(2131296309));
                            return bundle;
                        }
                        // 判断NFC属性
                        if (!UPTsmUtils.shouldIgnoreNfcStatusOrIsNfcEnable(context)) {
                            bundle.putString("resp", "0009");
                            bundle.putString("msg", context.getString(2131296308));
                            return bundle;
                        }
                    }
                    initParam = (UPAddonInitParam) params[0];
                    // Posts request type 3 and parses it with the init response type; this goes
                    // through static TsmProvider calls and does not touch the shared provider.
                    Bundle common_res = TsmProvider
                            .postAndParse(TsmProvider.buildRequest(3,
                                            initParam),
                                    3, new AddonInitResponseType().getType());
                    // invoke_no defaults to "", so sensor data of calls without one all share the
                    // empty key.
                    String invoke_no =
                            initParam.getExtraDataOrDefault("invoke_no", "");
                    UPSensorsDataRepo.INSTANCE
                            .putAdditionalData(invoke_no, "initPhase", "init");
                    UPSensorsDataRepo.INSTANCE
                            .putAdditionalData(invoke_no, "deviceModelAdditional",
                                    DeviceUtils.getSeInfo());
                    TsmProvider.reportSensorData(common_res, invoke_no);
                    // hostPackageName is added after the sensor report, so it is returned to the
                    // caller but not included in that report.
                    common_res.putString("hostPackageName",
                            ((UPAddonInitParam) params[0]).getHostPacakageName());
                    return common_res;
                }

                // request.addData must be a Bundle; its invoke_no (default "") is copied into the
                // compare parameter.
                case 5: {
                    Logger.error("UPTsmDataFetcher, doInBackground, REQUEST_ADDON_INFO_COMPARE");

                    final UPAddonInfoCompareParam param = new UPAddonInfoCompareParam();
                    Bundle pushMsg = (Bundle) request.addData;
                    String invokeNo = pushMsg.getString("invoke_no", "");
                    param.addExtraData("invoke_no", invokeNo);

                    if (!DeviceUtils.isQrProduct()) {
                        // On eSE devices a missing cached SE id is loaded from the current pboc,
                        // and only a "0000" answer supplies one.
                        String seID = dataEngine.getSeInfo().getSeID();
                        if (TextUtils.isEmpty(seID)) {
                            final RespMessage respMessage = pboc.loadDefaultSeId();
                            if ("0000".equals(respMessage.respType)) {
                                seID = respMessage.respDesc;
                            }
                        }
                        //获取到SEID
                        if (!TextUtils.isEmpty(seID) && 32 == seID.length()
                                && !"11111111111111111111111111111111".equals(seID)) {
                            param.setSeID(seID);
                            dataEngine.getSeInfo().setSeId(seID);
                            dataEngine.getSeInfo().setTrustId(seID);
                        } else {
                            param.setSeIDAlias("");
                            String alias_type = dataEngine.getSeInfo().getSeAliasType();
                            param.setSeIDAliasType(alias_type);
                        }

                        String hostPackageName1 = (String) params[0];
                        param.setHostPackageName(hostPackageName1);
                        // The shared provider is used as it stands here; only the TEE branch below
                        // replaces it.
                        return provider.infoCompare(param);
                    } else {
                        String TEEID = VendorManager.getInstance(context).getTeeId();
                        // The string "VendorServiceConnectionError" is the sentinel checked for a
                        // failed vendor service connection and is mapped to "10041".
                        if ("VendorServiceConnectionError".equals(TEEID)) {
                            bundle.putString("resp", "10041");
                            bundle.putString("msg", context.getString(R.string.VendorServiceConnectionError));
                            return bundle;
                        } else if (!TextUtils.isEmpty(TEEID)) {
                            param.setTEEID(TEEID);
                            dataEngine.getSeInfo().setTrustId(TEEID);

                            String hostPackageName1 = (String) params[0];
                            param.setHostPackageName(hostPackageName1);
                            String QRVendorPackage = UPTsmUtils.getVendorInstalledWalletPackageName(context);
                            provider = TeeTsmProvider.getInstance(context, QRVendorPackage);
                            return provider.infoCompare(param);
                        }
                    }
                    // Reached only on QR products whose TEE id came back empty.
                    bundle.putString("resp", "0042");
                    bundle.putString("msg", context.getString(R.string.GetGUIDError));
                    return bundle;
                }


                // The check and set happen under stateLock, so a second command arriving while one
                // is in progress gets "10028" at once instead of queueing on the semaphore.
                case 6: {
                    bundle = new Bundle();
                    synchronized (stateLock) {
                        if (addonRunning) {
                            bundle.putString("resp", "10028");
                            return bundle;
                        }
                        addonRunning = true;
                    }
                    try {
                        seSemaphore.acquire();
                        try {
                            // The inner finally releases the permit even if executeCmd throws, and
                            // the outer finally always clears addonRunning; an interrupted wait
                            // returns the Bundle without a resp key.
                            bundle = provider.executeCmd((UPAddonExecuteCmdParam) params[0]);
                        } finally {
                            seSemaphore.release();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        synchronized (stateLock) {
                            addonRunning = false;
                        }
                    }
                    return bundle;
                }

                // Sets the default business token through a freshly obtained PBOC manager and
                // returns its Bundle directly.
                case 28: {
                    UPAddonSetDefaultBusinessTokenParam tokenParam =
                            (UPAddonSetDefaultBusinessTokenParam) params[0];
                    String cardAID = tokenParam.getCardAID();
                    String businessToken = tokenParam.getBusinessToken();
                    String cardSN = tokenParam.getCardSN();
                    pboc = PBOCManager.getInstance(context);
                    return pboc.setDefaultBusinessToken(cardAID, businessToken, cardSN);
                }

                // Runs entirely under the semaphore. A stored success flag answers "0000" without
                // contacting the provider; addonRunning true, meaning a command has claimed the
                // slot and is waiting for this permit, answers "10027"; otherwise the shared
                // provider pre-downloads.
                case 8: {
                    bundle = new Bundle();
                    try {
                        seSemaphore.acquire();
                        try {
                        if (PrefsHelper.getBoolean(context,
                                "_preDownloadSuccess", false)) {
                            bundle.putString("resp", "0000");
                        } else if (addonRunning) {
                            bundle.putString("resp", "10027");
                        } else {
                            bundle = provider.preDownload((UPAddonPreDownloadParam) params[0]);
                            // Only a "0000" answer is remembered; commit writes the flag
                            // synchronously, so a pre-download started right after sees it.
                            if ("0000".equals(bundle.getString("resp"))) {
                                SharedPreferences preMessage =
                                        context.getSharedPreferences("uppreference_tsm",
                                                Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = preMessage.edit();
                                edit.putBoolean("_preDownloadSuccess", true);
                                edit.commit();
                            }
                        }
                        } finally {
                            seSemaphore.release();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return bundle;
                }

                // On eSE devices the SE id comes from the cached info or else from
                // SecureElementManager, and an empty result answers "0043"; a found id is cached
                // as both SE id and trust id and set on the parameter.
                case 4: {
                    final UPAddonGetSeAppListParam params1 = (UPAddonGetSeAppListParam) params[0];
                    if (!DeviceUtils.isQrProduct()) {
                        String seID = dataEngine.getSeInfo().getSeID();
                        if (TextUtils.isEmpty(seID)) {
                            seID = SecureElementManager.getInstance(context).getSeId();

                            if (TextUtils.isEmpty(seID)) {
                                bundle.putString("resp", "0043");
                                bundle.putString("msg", context.getString(R.string.VendorServiceNotSupport));
                                return bundle;
                            }
                        }
                        dataEngine.getSeInfo().setSeId(seID);
                        dataEngine.getSeInfo().setTrustId(seID);
                        params1.setSeId(seID);
                    } else {
                        // On QR products the TEE id follows the same sentinel and empty checks as
                        // case 5, and the installed wallet package is sent as the device wallet
                        // ccn.
                        String TEEID = VendorManager.getInstance(context).getTeeId();
                        if ("VendorServiceConnectionError".equals(TEEID)) {
                            bundle.putString("resp", "10041");
                            bundle.putString("msg", context.getString(R.string.VendorServiceConnectionError));
                            return bundle;
                        }
                        if (TextUtils.isEmpty(TEEID)) {
                            bundle.putString("resp", "0042");
                            bundle.putString("msg", context.getString(R.string.GetGUIDError));
                            return bundle;
                        }
                        dataEngine.getSeInfo().setTrustId(TEEID);
                        params1.setTeeId(TEEID);

                        String QRVendorPackage = UPTsmUtils.getVendorInstalledWalletPackageName(context);
                        params1.setDeviceWalletCcn(QRVendorPackage);
                    }

                    // Posts request type 4 and parses the app list response; the shared provider
                    // is not used.
                    return TsmProvider.postAndParse(
                            TsmProvider.buildRequest(4, params1),
                            4, new AddonSeAppListResponseType().getType());
                }

                // Like cases 18 to 25, uses a fresh provider from getProvider, not the shared
                // field. The wallet version check comes first: a non-null Bundle from it is
                // returned as is, and only null lets the call reach vendorManager.
                case 21: {
                    RequestCheckBin requestCheckBin = (RequestCheckBin) params[0];
                    TsmProvider provider_checkbin = getProvider(TsmDataFetcher.this);
                    String cipherPan_checkBin = requestCheckBin.getCipheredPan();
                    // 钱包版本检查，未通过时直接返回其结果
                    bundle = provider_checkbin.checkWalletVersion("01.00.03");
                    if (bundle != null) {
                        return bundle;
                    }
                    return provider_checkbin.vendorManager.checkBin(cipherPan_checkBin);
                }

                // Same version gate, then asks the vendor manager for card info on the requested
                // channel type.
                case 19: {
                    RequestGetCardInfoByChannel requestGetCardInfoByChannel = (RequestGetCardInfoByChannel) params[0];
                    TsmProvider provider_getCardInfoByChannel = getProvider(TsmDataFetcher.this);
                    int channel_getCardInfoByChannel = requestGetCardInfoByChannel.getChannelType();
                    bundle = provider_getCardInfoByChannel.checkWalletVersion("01.00.03");
                    if (bundle != null) {
                        return bundle;
                    }
                    return provider_getCardInfoByChannel.vendorManager.getCardInfoByChannel(channel_getCardInfoByChannel);
                }

                // Same version gate, then opens the vendor pay guide of the requested type.
                case 20: {
                    RequestActivateVendorPayGuideView guideRequest = (RequestActivateVendorPayGuideView) params[0];
                    TsmProvider ac_provider = getProvider(TsmDataFetcher.this);
                    String guideType = guideRequest.getGuideType();
                    bundle = ac_provider.checkWalletVersion("01.00.03");
                    if (bundle != null) {
                        return bundle;
                    }
                    return ac_provider.vendorManager.activateVendorPayGuideView(guideType);
                }

                // Replaces the shared provider with one for params[0]; request.addData must be a
                // Bundle, and its invoke_no keys the recorded SE info.
                case 17: {
                    provider = createProvider(context, (String) params[0]);
                    String invokeNo = ((Bundle) request.addData).getString("invoke_no", "");
                    UPSensorsDataRepo.INSTANCE.putAdditionalData(invokeNo, "deviceModelAdditional",
                            DeviceUtils.getSeInfo());
                    return provider.getVendorPayStatusForAddingCard();
                }


                case 22: {
                    // All card fields are read before the version gate but used only if it passes.
                    RequestApplyCardToVendorPayForCommon requestApplyCardToVendorPayForCommon = (RequestApplyCardToVendorPayForCommon) params[0];
                    TsmProvider provider_applyCardForCommon = getProvider(TsmDataFetcher.this);
                    String cardInfo_checkBin = requestApplyCardToVendorPayForCommon.getCardInfo();
                    String panHash = requestApplyCardToVendorPayForCommon.getPanHash();
                    boolean issuerNtcStatus = requestApplyCardToVendorPayForCommon.isIssuerNtcStatus();
                    String cardType = requestApplyCardToVendorPayForCommon.getCardType();
                    String issuerId = requestApplyCardToVendorPayForCommon.getIssuerId();
                    boolean isSupportQr = requestApplyCardToVendorPayForCommon.isSupportQr();
                    String applyType = requestApplyCardToVendorPayForCommon.getApplyType();
                    bundle = provider_applyCardForCommon.checkWalletVersion("01.00.03");
                    if (bundle != null) {
                        return bundle;
                    }
                    return provider_applyCardForCommon.vendorManager.applyCardForCommon(cardInfo_checkBin, panHash,
                                    issuerNtcStatus, cardType, issuerId,isSupportQr,applyType);
                }

                case 23: {
                    RequestInstallCardToVendorPayForCommon requestInstallCardToVendorPay = (RequestInstallCardToVendorPayForCommon) params[0];

                    // Without a progressCallbackFlag only a log line is written and the install
                    // runs without progress forwarding.
                    String progressCallbackFlag = ((Bundle) request.addData).getString("progressCallbackFlag");
                    if (progressCallbackFlag == null) {
                        Logger.println(5, "UPTSM", "progressCallbackFlag is empty ", null);
                    } else {
                        //监听添加卡的进度情况
                        TsmProvider provider_addProgressListener = getProvider(TsmDataFetcher.this);
                        provider_addProgressListener.addInitListener(new ProgressCallbackAdapter(progressCallbackFlag));
                    }

                    // installCardForCommon receives the initListener of this getProvider result,
                    // while the progress adapter was added to the result of the earlier
                    // getProvider call.
                    TsmProvider provider_installCardForCommon = getProvider(TsmDataFetcher.this);
                    String mpanId = requestInstallCardToVendorPay.getMpanId();
                    bundle = provider_installCardForCommon.checkWalletVersion("01.00.03");
                    if (bundle != null) {
                        return bundle;
                    }
                    return provider_installCardForCommon.vendorManager.installCardForCommon(mpanId,
                            provider_installCardForCommon.initListener);
                }


                case 24: {
                    // Same version gate, then requests an OTP challenge for the given method, card
                    // and card info.
                    RequestOtpChallenge requestOtpChallenge = (RequestOtpChallenge) params[0];
                    TsmProvider provider_otpChallenge = getProvider(TsmDataFetcher.this);

                    String otpMethod = requestOtpChallenge.getOtpMethod();
                    String mpanId_otpChallenge = requestOtpChallenge.getMpanId();
                    String cardInfo_otpChallenge = requestOtpChallenge.getCardInfo();

                    bundle = provider_otpChallenge.checkWalletVersion("01.00.03");
                    if (bundle != null) {
                        return bundle;
                    }
                    return provider_otpChallenge.vendorManager.otpChallenge(otpMethod, mpanId_otpChallenge,
                            cardInfo_otpChallenge);
                }

                case 25: {
                    // Same version gate, then verifies the OTP value for the given card.
                    RequestOtpVerify requestOtpVerify = (RequestOtpVerify) params[0];
                    TsmProvider otpVerifyProvider = getProvider(TsmDataFetcher.this);
                    String mpanId_otpVerify = requestOtpVerify.getMpanId();
                    String otpValue = requestOtpVerify.getOtpValue();
                    bundle = otpVerifyProvider.checkWalletVersion("01.00.03");
                    if (bundle != null) {
                        return bundle;
                    }
                    return otpVerifyProvider.vendorManager.otpVerify(mpanId_otpVerify, otpValue);
                }

                // After the version gate, an absent vendor manager yields an empty Bundle with no
                // resp key.
                case 18: {
                    TsmProvider provider_checkWalletVersion = getProvider(TsmDataFetcher.this);
                    bundle = provider_checkWalletVersion.checkWalletVersion("01.00.03");
                    if (bundle != null) {
                        return bundle;
                    }
                    VendorManager vendorManager = provider_checkWalletVersion.vendorManager;
                    if (vendorManager != null) {
                        return vendorManager.checkWalletVersionForThreeInterface();
                    }
                    return new Bundle();
                }

                // Unknown request ids return the initial empty Bundle.
                default:
                    return bundle;
            }
        }

        /**
         * For a successful local init (1002 with resp "0000"), onLocalInit runs before the
         * callback, so provider and pboc are set by the time the caller sees the success.
         */
        @Override
        public void onPostExecute(Bundle bundle) {
            if (request.requestId == 1002 && "0000"
                    .equals(bundle.getString("resp"))) {
                onLocalInit();
            }

            if (callback != null) {
                callback.onResponse(request, bundle);
            }
        }

        /**
         * The request is kept so onPostExecute can pass the same object back to the callback.
         */
        public RequestTask(RequestId request) {
            this.request = request;
        }
    }

    /** Hands out the progress callbacks of the requests in flight, keyed by their callback key. */
    public interface ProgressCallback {
        /**
         * May return null; ProgressCallbackAdapter then logs and drops the update.
         */
        HashMap<String, ITsmProgressCallback> getCommonProgressCallbackMap();
    }

    /** Receives the answer of each finished request. */
    public interface ResponseCallback {
        /**
         * Called from onPostExecute for every finished request, and synchronously from execute
         * with resp "10001" when the task could not be scheduled.
         */
        void onResponse(RequestId requestId, Bundle bundle);
    }

}
