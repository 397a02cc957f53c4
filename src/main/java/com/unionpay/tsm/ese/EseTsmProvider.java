/*
 * Serves the embedded secure element as a single shared TsmProvider. Construction takes the shared
 * channel from ESEMediaEngineManager, starts its init and gives VendorManager a package name.
 * executeApduTaskList runs APDU batches under apduLock and reports cumulative progress.
 * infoCompare reconnects the channel and fills a missing SE id alias from the CPLC, and
 * buildBundle leaves SSD creation to VendorManager.
 */
package com.unionpay.tsm.ese;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.unionpay.tsm.R;
import com.unionpay.tsm.TsmProvider;
import com.unionpay.tsm.data.UPApduTaskListItem;
import com.unionpay.tsm.data.io.UPResponseHead;
import com.unionpay.tsm.data.param.UPAddonInfoCompareParam;
import com.unionpay.tsm.ese.oma.ESEMediaEngineManager;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.VendorConfig;

public class EseTsmProvider extends TsmProvider {

    public static EseTsmProvider instance;
    public EseTsmProvider(final Context context, final String packageName) {
        super(context, ESEMediaEngineManager.INSTANCE.getMediaEngine(context));
        mediaEngine.init(null, this.context);
        Logger.debug("getESETsmProvider: packageName is " + packageName + " context is " + context);
        vendorManager = VendorManager.getInstance(context);
        // If exactly one package is configured for the device vendor, the caller's packageName is
        // used; any other count takes the name VendorConfig gives for this context.
        if (VendorConfig.getVendorPackageCount(DeviceUtils.getDeviceVendor()) == 1) {
            vendorManager.setPackageName(packageName);
        }else {
            String ventorPackageName = VendorConfig.getVendorPackageName(context,DeviceUtils.getDeviceVendor());
            Logger.debug("getESETsmProvider: packageName is " + packageName + " context is " + context + " Local vendorPackageName: " +ventorPackageName );
            vendorManager.setPackageName(ventorPackageName);
        }
    }

    /**
     * The first call's arguments fix the instance, and later calls ignore theirs until destroy
     * clears it.
     */
    public static final synchronized EseTsmProvider getInstance(
            final Context context, final String packageName) {
        if (instance == null){
            instance = new EseTsmProvider(context,packageName);
        }
        return instance;
    }

    @Override
    public Bundle executeApduTaskList(int seType, String signedData, String time,
            String seId, UPApduTaskListItem[] bulkTasks, UPResponseHead responseHead, String ccyNo) {
        Bundle ret = null;
        synchronized (apduLock) {
            taskRunning = true;
            // Starting from a success bundle means an empty task array returns success.
            ret = successBundle();
            // This is the running sum of finished task percentages: tasks of 30 and 70 report 30,
            // then 100.
            int percent = 0;
            for (UPApduTaskListItem bulkTask : bulkTasks) {
                int taskPercent = bulkTask.getPercent();
                String taskId = bulkTask.getId();
                boolean isBlocked = bulkTask.getBlocked();

                // Every task gets an empty seIds array and the same transaction numbers and times
                // from responseHead.
                final String[] seIds = emptyStringArray;
                final String transNoDestination = responseHead.getTransNoDestination();
                final String transNoSource = responseHead.getTransNoSource();
                final String transTimeDestination = responseHead.getTransTimeDestination();
                final String transTimeSource = responseHead.getTransTimeSource();

                ret = executeApduTasks(seType, signedData, time, seId, percent,
                        taskPercent, 0, taskId, isBlocked, seIds, null, transNoDestination,
                        transNoSource, transTimeDestination, transTimeSource, ccyNo);

                // The channel is released after every task, whatever its result.
                if (null != mediaEngine) {
                    mediaEngine.release();
                }

                // Only a failed blocked task stops the batch and is returned. A failed unblocked
                // one still adds its percent and is overwritten by later results, so the last task
                // run decides the returned bundle.
                if (!"0000".equals(ret.getString("resp")) && bulkTask.getBlocked()) {
                    break;
                }
                percent += bulkTask.getPercent();
                sendMessage(2, seType, percent,
                        time, seId, "", "");
            }
            taskRunning = false;
            return ret;
        }
    }

    @Override
    public Bundle infoCompare(UPAddonInfoCompareParam param) {
        Bundle bundle = successBundle();
        boolean serviceNotConnect = false;
        // A disconnected channel gets init again, then this thread waits up to 3000 ms on its own
        // monitor before the second check; an interrupt only prints its trace.
        if ((mediaEngine != null) && (!mediaEngine.isConnected())) {
            serviceNotConnect = true;
            mediaEngine.init(null, context);
        }
        if (serviceNotConnect) {
            try {
                synchronized (Thread.currentThread()) {
                    Thread.currentThread().wait(3000);
                }
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
        // If the channel is still disconnected after the wait, the call ends with resp 10021.
        if ((mediaEngine != null) && (!mediaEngine.isConnected())) {
            bundle.putString("resp", "10021");
            bundle.putString("msg", com.android.tools.r8.b.a(R.string.se_service_do_not_connect));
            return bundle;
        }
        if (TextUtils.isEmpty(param.getSeID())) {
            if (vendorManager != null){
                String cplc = vendorManager.getCplc();
                // The text VendorServiceConnectionError from getCplc marks a failed vendor service
                // and ends the call with resp 10041 instead of becoming the alias.
                if (!"VendorServiceConnectionError".equals(cplc)) {
                    param.setSeIDAlias(cplc);
                }else {
                    bundle.putString("resp", "10041");
                    bundle.putString("msg", com.android.tools.r8.b.a(R.string.vendor_service_connection_failed_when_get_cplc));
                    return bundle;
                }
            }
            return super.infoCompare(param);
        } else {
            return super.infoCompare(param);
        }
    }

    @Override
    public Bundle buildBundle() {
        Bundle bundle = new Bundle();
        // Without a VendorManager the result is an empty bundle.
        if (vendorManager != null) {
            return vendorManager.createSSD();
        }
        return bundle;
    }

    @Override
    public synchronized void destroy() {
        super.destroy();
        instance = null;
    }
}
