/*
 * Couples the shared OMA media engine with the SkmsAgentManager singleton to serve a TsmProvider.
 * infoCompare checks that both are ready before deferring to the base class. executeApduTaskList
 * runs each task item either as a remote agent request or as local APDU tasks. getInstance creates
 * one process-wide instance and destroy clears it; the operations not supported here return empty
 * bundles.
 */
package com.unionpay.tsm.ese.samsung;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.unionpay.tsm.R;
import com.unionpay.tsm.TsmProvider;
import com.unionpay.tsm.data.UPApduTaskListItem;
import com.unionpay.tsm.data.io.UPResponseHead;
import com.unionpay.tsm.data.param.UPAddonAddCardParam;
import com.unionpay.tsm.data.param.UPAddonInfoCompareParam;
import com.unionpay.tsm.data.param.UPAddonOnlinePaymentVerifyParam;
import com.unionpay.tsm.data.param.UPAddonQueryVendorPayStatusForUPPayParam;
import com.unionpay.tsm.data.param.UPRemoteCallbackParam;
import com.unionpay.tsm.ese.VendorManager;
import com.unionpay.tsm.ese.oma.ESEMediaEngineManager;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsm.utils.VendorConfig;

public class SamsungSeProvider extends TsmProvider {
    /**
     * Set by getInstance and nulled by destroy, so the next getInstance builds a fresh provider.
     */
    public static SamsungSeProvider instance;

    public SkmsAgentManager agentManager;

    public SamsungSeProvider(Context context, String packageName) {
        super(context, ESEMediaEngineManager.INSTANCE.getMediaEngine(context));
        agentManager = SkmsAgentManager.getInstance(context);
        mediaEngine.init(null, this.context);
        // Binding completes through a callback, so agentBound may still be false when the
        // constructor returns; infoCompare waits for it.
        if (!agentManager.agentBound) {
            agentManager.bindAgentService();
        }
        vendorManager = VendorManager.getInstance(context);
        Logger.debug("getProviderSamsung: packageName is " + packageName
                + " context is " + context);
        // With exactly one configured package for the device vendor, the caller's packageName is
        // used. Otherwise the locally configured vendor package replaces it, and the caller's
        // value only reaches the log.
        if (VendorConfig.getVendorPackageCount(DeviceUtils.getDeviceVendor()) == 1) {
            vendorManager.setPackageName(packageName);
        } else {
            String venderPackageName = VendorConfig.getVendorPackageName(context, DeviceUtils.getDeviceVendor());
            Logger.debug("getProviderSamsung: packageName is " + packageName + " context is " + context
                    + " Local vendorPackageName: " + venderPackageName);
            vendorManager.setPackageName(venderPackageName);
        }
    }

    /**
     * Only the first call's context and packageName take effect; later calls ignore their
     * arguments until destroy runs.
     */
    public static final synchronized SamsungSeProvider getInstance(Context context, String packageName) {
        if (instance == null) {
            instance = new SamsungSeProvider(context, packageName);
        }
        return instance;
    }

    @Override
    public Bundle infoCompare(UPAddonInfoCompareParam param) {
        boolean needWait = false;
        Bundle bundle = successBundle();
        // Without the agent app installed, the call stops at once with 10019, before any binding
        // or engine work.
        if (!UPTsmUtils.isAppInstalled(context, "com.quavotix.android.agent")) {
            bundle.putString("resp", "10019");
            return bundle;
        }
        if (agentManager == null) {
            Logger.debug("mSKMSAgentManager is null, just return");
            fillLocalError(bundle);
            return bundle;
        }
        // An installed agent below the minimum version code yields 10023.
        if (agentManager.isAgentOutdated()) {
            bundle.putString("resp", "10023");
            return bundle;
        }
        if (mediaEngine == null) {
            Logger.debug("mMediaEngine is null, just return");
            fillLocalError(bundle);
            return bundle;
        }
        // A missing engine connection and a missing agent binding are both started here and then
        // share the single pause below.
        if (!mediaEngine.isConnected()) {
            mediaEngine.init(null, context);
            needWait = true;
        }
        if (!agentManager.agentBound) {
            if (!agentManager.agentBound) {
                agentManager.bindAgentService();
            }
            needWait = true;
        }
        // Blocks for at most 3 seconds, or less if notified or interrupted, so the bind callback
        // and engine init can finish before the recheck; an interrupt is only logged.
        if (needWait) {
            Logger.debug("in UPTsmProviderSamsung, need wait.");
            try {
                synchronized (Thread.currentThread()) {
                    Thread.currentThread().wait(3000L);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mediaEngine == null) {
            Logger.debug("mMediaEngine is null... just return.");
            fillLocalError(bundle);
            return bundle;
        }
        // Both readiness failures return 10021, but each carries a different message naming
        // whether the engine or the agent is not ready.
        if (!mediaEngine.isConnected()) {
            bundle.putString("resp", "10021");
            bundle.putString("msg",
                    context.getResources().getString(R.string.se_service_do_not_connect));
            return bundle;
        }
        if (agentManager == null) {
            Logger.debug("mSKMSAgentManager is null... just return.");
            fillLocalError(bundle);
            return bundle;
        }
        if (!agentManager.agentBound) {
            bundle.putString("resp", "10021");
            bundle.putString("msg",
                    context.getResources().getString(R.string.skms_agent_do_not_connect));
            return bundle;
        }
        // With no SE ID in the request, the vendor CPLC becomes the alias, and the sentinel
        // VendorServiceConnectionError ends the call with 10041. If vendorManager is null, the
        // alias stays unset.
        if (TextUtils.isEmpty(param.getSeID())) {
            if (null != vendorManager) {
                String cplc = vendorManager.getCplc();
                if ("VendorServiceConnectionError".equals(cplc)) {
                    bundle.putString("resp", "10041");
                    bundle.putString("msg",
                            context.getResources().getString(R.string.vendor_service_connection_failed_when_get_cplc));
                    return bundle;
                }
                param.setSeIDAlias(cplc);
            }
        }

        return super.infoCompare(param);
    }

    /**
     * Runs items in order under apduLock, with taskRunning true until a return. A blocked item
     * that fails ends the list with its code, while a non-blocked failure is passed over. Example:
     * items at 40 and 60 percent, where the first is non-blocked and fails, report progress 40
     * then 100 and return success.
     */
    @Override
    public Bundle executeApduTaskList(int actionType, String seId, String targetSeId, String aid,
                                      UPApduTaskListItem[] apduTaskListItem, UPResponseHead responseHead, String extra) {
        synchronized (apduLock) {
            taskRunning = true;
            Bundle bundle = successBundle();
            int success = 0;
            int len = apduTaskListItem.length;
            int accumulatedPercent = 0;
            for (int i = success; i < len; i++) {
                UPApduTaskListItem item = apduTaskListItem[i];
                if (item.getRemote()) {
                    String resultCode;
                    final String serviceID = item.getServiceId();
                    final String fcID = item.getFunctionCallIdentifier();
                    try {
                        // Any exception, including the RemoteException from an unbindable agent,
                        // becomes 10300002, which describeRespCode maps to a remote-call error
                        // message.
                        resultCode = agentManager.requestService(serviceID, fcID);
                    } catch (Exception e) {
                        e.printStackTrace();
                        resultCode = "10300002";
                    }
                    // Source and destination transaction numbers and times are swapped from the
                    // response head. The callback is posted before the code is inspected, so the
                    // outcome is sent even when the list aborts next.
                    UPRemoteCallbackParam callbackParam = new UPRemoteCallbackParam();
                    callbackParam.setSeID(seId);
                    callbackParam.setTaskID(item.getId());
                    callbackParam.setAgentRspCode(resultCode);
                    callbackParam.setFunctionCallIdentifier(item.getFunctionCallIdentifier());
                    callbackParam.setServiceID(item.getServiceId());
                    callbackParam.setTransNoSrc(responseHead.getTransNoDestination());
                    callbackParam.setTransNoDest(responseHead.getTransNoSource());
                    callbackParam.setTransTimeSrc(responseHead.getTransTimeDestination());
                    callbackParam.setTransTimeDest(responseHead.getTransTimeSource());
                    postRequest(2, buildRequest(
                            2, callbackParam));
                    // A code starting 90202008 aborts with 10022 whether or not the item is
                    // blocked.
                    if (resultCode.startsWith("90202008")) {
                        bundle.putString("resp", "10022");
                        taskRunning = false;
                        return bundle;
                    }
                    // Any code not starting 00000001 is a failure. Only a blocked item stops the
                    // list, returning the raw agent code and its description, which is empty for
                    // unlisted codes.
                    if (!resultCode.startsWith("00000001")) {
                        if (item.getBlocked()) {
                            String errorMsg = SkmsAgentManager.describeRespCode(resultCode);
                            bundle.putString("resp", resultCode);
                            bundle.putString("msg", errorMsg);
                            taskRunning = false;
                            return bundle;
                        }
                    }
                } else {
                    // Local items get the progress so far, their own percent share, and the
                    // response head's transaction fields in the same swapped order as the remote
                    // callback.
                    Bundle tempBundle = executeApduTasks(actionType,
                            seId, targetSeId, aid,
                            accumulatedPercent,
                            item.getPercent(),
                            success,
                            item.getId(),
                            item.getBlocked(),
                            emptyStringArray,
                            null,
                            responseHead.getTransNoDestination(),
                            responseHead.getTransNoSource(),
                            responseHead.getTransTimeDestination(),
                            responseHead.getTransTimeSource(),
                            extra);
                    // The engine is released after each local item, before its result is checked.
                    mediaEngine.release();
                    String tempResultCode = tempBundle.getString("resp");
                    // Only 0000 counts as success, and a blocked failure copies the inner bundle's
                    // resp and msg.
                    if (!"0000".equals(tempResultCode)
                            && item.getBlocked()) {
                        String errMsg = tempBundle.getString("msg");
                        bundle.putString("resp", tempResultCode);
                        bundle.putString("msg", tempBundle.getString("msg"));
                        taskRunning = false;
                        return bundle;
                    }
                }
                // Reached by successes and non-blocked failures alike, so progress still advances
                // past skipped failures.
                accumulatedPercent += item.getPercent();
                sendMessage(2, actionType, accumulatedPercent,
                        targetSeId, aid, "", "");
            }
            taskRunning = false;
            return bundle;
        }
    }

    /**
     * Not supported here: an empty Bundle with no resp code is returned, as are the bundles from
     * addCard, onlinePaymentVerify, queryVendorPayStatus and buildBundle.
     */
    @Override
    public Bundle queryProviderInfo() {
        return new Bundle();
    }

    @Override
    public Bundle addCard(UPAddonAddCardParam addParam) {
        return new Bundle();
    }

    @Override
    public Bundle onlinePaymentVerify(UPAddonOnlinePaymentVerifyParam param) {
        return new Bundle();
    }


    @Override
    public Bundle queryVendorPayStatus(UPAddonQueryVendorPayStatusForUPPayParam param) {
        return new Bundle();
    }

    @Override
    public Bundle buildBundle() {
        Bundle bundle = new Bundle();
        return bundle;
    }

    @Override
    public void destroy() {
        // Base teardown runs first. Clearing instance then lets the next getInstance construct a
        // provider that rebinds the agent if needed.
        super.destroy();
        agentManager = null;
        instance = null;
    }
}
