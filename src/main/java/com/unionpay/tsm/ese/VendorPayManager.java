/*
 * Runs requests against a vendor wallet's TSM service through a bound Android service, and turns
 * each callback-based AIDL call into a blocking call. Each request method creates a one-shot
 * VendorServiceTask. Its execute() binds to the vendor package, and once connected,
 * invokeService() issues the AIDL call. The vendor's onResult or onError callback then completes
 * the task through setResult, which also unbinds. The caller blocks in get2 or getWithTimeout and
 * maps the returned Bundle to a result carrying a resp code. The manager is a singleton whose
 * request methods are synchronized on it, and CPLC, version, TEE id and device-model values are
 * cached in static fields once fetched.
 */
package com.unionpay.tsm.ese;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.unionpay.tsm.ProgressListener;
import com.unionpay.tsm.utils.DeviceInfo;
import com.unionpay.tsm.utils.TsmLogger;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsm.vendorservice.IVendorTsmCallback;
import com.unionpay.tsm.vendorservice.IVendorTsmProgressCallback;
import com.unionpay.tsm.vendorservice.IVendorTsmService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 厂商钱包代理管理类，用于发起厂商钱包相关服务，如添加厂商钱包内的卡，联机鉴权等操作
 */
public class VendorPayManager {
    /**
     * Log tag used by the connection callbacks inside VendorServiceTask.
     */
    protected static final String TAG = VendorPayManager.class.getSimpleName();
    /**
     * Context from the first getInstance call; every task binds through its application context,
     * and release() sets it to null.
     */
    private Context context;

    /**
     * Static caches filled by the vendor calls. Empty means not fetched yet. A fetch can store
     * null, which the TextUtils.isEmpty checks also treat as not fetched. Being static, they
     * outlive release() and any new instance.
     */
    private static String teeId = "";
    private static String deviceModelAdditional = "";
    private static String cplc = "";
    private static String version = "";

    /**
     * Sentinel the String getters return when no vendor package can be found or the task ended
     * with resp 10041; callers compare against it with equals.
     */
    public static String connectionError = "VendorServiceConnectionError";
    /**
     * Target package for the bind Intent, set by setPackageName or discovered and stored by the
     * getters that need one.
     */
    private String packageName;
    private boolean initialized = false;
    private static VendorPayManager instance = null;

    private VendorPayManager(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the single instance under the class lock. A context passed on a later call is
     * ignored until release() clears the instance.
     */
    public static final synchronized VendorPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new VendorPayManager(context);
        }
        return instance;
    }

    /**
     * 联机鉴权
     */
    public synchronized Bundle onlinePaymentVerify(final String appAid, final String orderNumber) {
        TsmLogger.error("online payment verify");
        Bundle result = new Bundle();

        // The anonymous task's invokeService runs only after the bind completes; execute() starts
        // the bind and returns the task itself as the future.
        ESEFuture<Bundle> future = (new VendorServiceTask(context, packageName) {
            @Override
            protected void invokeService() throws RemoteException {
                Bundle extraInfo = new Bundle();
                extraInfo.putString("orderNumber", orderNumber);
                // appAid is sent only when non-empty, while orderNumber is always put, even if
                // null.
                if (!TextUtils.isEmpty(appAid)) {
                    extraInfo.putString("appAid", appAid);
                }
                // Any failure of the AIDL call becomes a RemoteException, which the connection
                // callback turns into the 10041 result.
                try {
                    service.onlinePaymentVerify(callback, extraInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RemoteException();
                }
            }
        }).execute();
        if (future != null) {
            try {
                // get2 waits with no time limit, so this blocks until the vendor calls back or the
                // service disconnects; an interrupt ends in EseException and an empty result.
                Bundle bValue = future.get2();
                if (bValue != null) {
                    String resultCode = bValue.getString("resultCode");
                    TsmLogger.debug("onlinePaymentVerify resultCode:" + resultCode);
                    // On success only the listed keys are copied and any other vendor keys are
                    // dropped. Any other code, including one translated by ResultCallback.onError,
                    // is passed on as resp with errorDesc as msg.
                    if ("0000".equalsIgnoreCase(resultCode)) {
                        result.putString("resp", "0000");
                        result.putString("orderNumber", bValue.getString("orderNumber"));
                        result.putString("appAid", bValue.getString("appAid"));
                        // getInt yields 0 when the vendor left verifyMethod out.
                        result.putInt("verifyMethod", bValue.getInt("verifyMethod"));
                        result.putString("secretKey", bValue.getString("secretKey"));
                        result.putString("signedData", bValue.getString("signedData"));
                    } else {
                        result.putString("resp", resultCode);
                        result.putString("msg", bValue.getString("errorDesc"));
                    }
                }
            } catch (EseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将卡添加到厂商钱包
     *
     * @param cardType  卡类型
     * @param issuerId  发卡机构标识
     * @param cardInfo  卡信息
     * @param listeners 进度监听器
     */
    public synchronized Bundle addCard(String cardType, String issuerId, String cardInfo, ArrayList<ProgressListener> listeners) {
        TsmLogger.error("add card");
        Bundle result = new Bundle();
        // The listeners go to the task so its ProgressCallback can forward the vendor's progress
        // while the card is added.
        ESEFuture<Bundle> future = (new VendorServiceTask(context, packageName, listeners) {
            @Override
            protected void invokeService() throws RemoteException {
                Bundle extraInfo = new Bundle();
                extraInfo.putString("cardType", cardType);
                extraInfo.putString("issuerId", issuerId);
                extraInfo.putString("cardInfo", cardInfo);

                try {
                    // This is the only request in the class that hands the vendor a progress
                    // callback along with the result callback.
                    service.addCard(callback, progressCallback, extraInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RemoteException();
                }

            }

        }).execute();

        if (future != null) {
            try {
                // No timeout: card provisioning blocks the caller until the vendor finishes or the
                // connection drops.
                Bundle bValue = future.get2();
                if (bValue != null) {
                    String resultCode = bValue.getString("resultCode");
                    TsmLogger.debug("addCard resultCode:" + resultCode);
                    // Same resp/msg mapping as onlinePaymentVerify, with the card fields copied on
                    // success.
                    if ("0000".equalsIgnoreCase(resultCode)) {
                        result.putString("resp", "0000");
                        result.putString("appAid", bValue.getString("appAid"));
                        result.putString("cardStatus", bValue.getString("cardStatus"));
                        result.putString("cardType", bValue.getString("cardType"));
                        result.putString("deviceType", bValue.getString("deviceType"));
                        result.putString("last4Dpan", bValue.getString("last4Dpan"));
                        result.putString("last4Fpan", bValue.getString("last4Fpan"));
                    } else {
                        result.putString("resp", resultCode);
                        result.putString("msg", bValue.getString("errorDesc"));
                    }
                }
            } catch (EseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 释放资源
     */
    public void release() {
        // The next getInstance builds a fresh manager with a new context and no package name. The
        // static caches for CPLC, version and TEE data are kept.
        this.context = null;
        instance = null;
    }

    public void setPackageName(String packageName) {
        TsmLogger.debug("setPackageName: " + packageName + ", old packageName: " + this.packageName);
        // A null or empty name is ignored, so an existing package name is never cleared here.
        if (!TextUtils.isEmpty(packageName)) {
            this.packageName = packageName;
        }
    }

    public synchronized String getCplc() {
        TsmLogger.error("start get cplc");

        // A cached non-empty CPLC is returned without binding.
        if (!TextUtils.isEmpty(cplc)) {
            return cplc;
        } else {
            // Without a package name, the installed vendor wallet is looked up, but only when a
            // device vendor is known. A name found here is stored on the instance and reused by
            // every later request.
            if (TextUtils.isEmpty(packageName)) {
                if (TextUtils.isEmpty(DeviceInfo.getDeviceVendor())) {
                    TsmLogger.error("uptsm", "vendor package name is null. get device vendor is null.");
                    return connectionError;
                } else {
                    String tempPackage = UPTsmUtils.getVendorInstalledWalletPackageName(context);
                    if (!TextUtils.isEmpty(tempPackage)) {
                        TsmLogger.debug("mPackage change from " + packageName + " to " + tempPackage);
                        packageName = tempPackage;
                    } else {
                        TsmLogger.error("uptsm", "vendor package name is null.");
                        return connectionError;
                    }
                }
            }

            ESEFuture<Bundle> future = (new VendorServiceTask(
                    context, packageName) {
                @Override
                protected void invokeService() throws RemoteException {
                    try {
                        service.getCPLC(callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new RemoteException();
                    }
                }
            }).execute();

            if (future != null) {
                try {
                    // Waits at most 3000 ms. A timeout ends in the EseException branch and returns
                    // null.
                    Bundle bValue = future.getWithTimeout(3000, TimeUnit.MILLISECONDS);
                    if (bValue != null) {
                        String resp = bValue.getString("resp");
                        // 10041 is the resp this class builds itself when binding or the AIDL call
                        // fails, so it is reported as connectionError and nothing is cached.
                        if ("10041".equals(resp)) {
                            return connectionError;
                        }
                        // An onError Bundle or the main-thread 0043 Bundle has no cplcData. In
                        // that case null is cached and returned, and the empty check above asks
                        // the vendor again on the next call.
                        cplc = bValue.getString("cplcData");
                        TsmLogger.error("get cplc from vendor, cplc: " + cplc);
                        return cplc;
                    }
                } catch (EseException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            // Reached after a timeout or a failed wait; the cache stays empty.
            return null;
        }
    }

    public synchronized Bundle createSSD() {
        TsmLogger.error("start create SSD");
        Bundle result = new Bundle();
        ESEFuture<Bundle> future = (new VendorServiceTask(context, packageName) {
            @Override
            protected void invokeService() throws RemoteException {
                try {
                    service.createSSD(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RemoteException();
                }
            }
        }).execute();

        if (future != null) {
            try {
                // No time limit here, unlike the other vendor queries.
                Bundle bValue = future.get2();
                if (bValue != null) {
                    String resultCode = bValue.getString("resultCode");
                    TsmLogger.error("createSSD, resultCode:" + resultCode);
                    // The vendor's resultCode becomes resp; the bind-failure Bundle keeps its own resp.
                    result = new Bundle(bValue);
                    // On success the whole vendor Bundle is returned with resp 0000 added. On
                    // failure it also keeps the vendor's own resultCode and errorDesc keys beside
                    // resp and msg.
                    if ("0000".equalsIgnoreCase(resultCode)) {
                        result.putString("resp", "0000");
                    } else if (resultCode != null) {
                        result.putString("resp", resultCode);
                        result.putString("msg", bValue.getString("errorDesc"));
                    }
                }
            } catch (EseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 查询厂商钱包状态
     */
    public synchronized Bundle getVendorPayStatus() {
        TsmLogger.error("get vendor pay status");
        Bundle result = new Bundle();
        ESEFuture<Bundle> future = (new VendorServiceTask(context, packageName) {
            @Override
            protected void invokeService() throws RemoteException {
                try {
                    service.getStatus(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RemoteException();
                }
            }
        }).execute();

        if (future != null) {
            try {
                // Waits at most 5000 ms; a timeout ends in EseException and an empty result.
                Bundle bValue = future.getWithTimeout(5000, TimeUnit.MILLISECONDS);
                if (bValue != null) {
                    String resultCode = bValue.getString("resultCode");
                    TsmLogger.debug("getVendorPayStatus resultCode:" + resultCode);
                    if ("0000".equalsIgnoreCase(resultCode)) {
                        // On success the full vendor Bundle is copied and the known fields are
                        // rewritten. Because getInt gives 0 and getBoolean gives false for a
                        // missing key, cardNumber and maxCardNumReached are always present in a
                        // success result.
                        result = new Bundle(bValue);
                        result.putString("resp", "0000");
                        result.putInt("cardNumber", bValue.getInt("cardNumber"));
                        result.putBoolean("maxCardNumReached", bValue.getBoolean("maxCardNumReached"));
                        // Kept as the String the vendor sent, or null if absent.
                        String isCreateSSD = bValue.getString("isCreateSSD");
                        result.putString("isCreateSSD", isCreateSSD);
                    } else {
                        result.putString("resp", resultCode);
                        result.putString("msg", bValue.getString("errorDesc"));
                    }
                }
            } catch (EseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

        TsmLogger.debug("getVendorPayStatus return: " + result);
        return result;
    }

    /**
     * 激活厂商钱包
     */
    public synchronized Bundle activateVendorPay() {
        TsmLogger.error("activate vendor pay");
        Bundle result = new Bundle();
        ESEFuture<Bundle> future = (new VendorServiceTask(context, packageName) {
            @Override
            protected void invokeService() throws RemoteException {
                try {
                    TsmLogger.debug("call activateVendorPay");
                    service.activateVendorPay(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RemoteException();
                }
            }
        }).execute();

        if (future != null) {
            try {
                // Waits at most 3000 ms. Only resp, plus msg on failure, is returned to the
                // caller.
                Bundle bValue = future.getWithTimeout(3000, TimeUnit.MILLISECONDS);
                if (bValue != null) {
                    String resultCode = bValue.getString("resultCode");
                    TsmLogger.debug("activateVendorPay resultCode:" + resultCode);
                    if ("0000".equalsIgnoreCase(resultCode)) {
                        result.putString("resp", "0000");
                    } else {
                        result.putString("resp", resultCode);
                        result.putString("msg", bValue.getString("errorDesc"));
                    }
                }
            } catch (EseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取厂商钱包版本号
     */
    public synchronized String getVersion() {
        TsmLogger.error("get version, mVersion: " + version);

        // The cached version lets getTeeId and getDeviceModelAdditional pass their version gate
        // without another bind.
        if (!TextUtils.isEmpty(version)) {
            return version;
        } else {
            // Same package lookup as getCplc; a found name is stored for later requests.
            if (TextUtils.isEmpty(packageName)) {
                if (TextUtils.isEmpty(DeviceInfo.getDeviceVendor())) {
                    TsmLogger.error("uptsm", "vendor package name is null. get device vendor is null.");
                    return connectionError;
                } else {
                    String tempPackage = UPTsmUtils.getVendorInstalledWalletPackageName(context);
                    if (!TextUtils.isEmpty(tempPackage)) {
                        TsmLogger.debug("mPackage change from " + packageName + " to " + tempPackage);
                        packageName = tempPackage;
                    } else {
                        TsmLogger.error("uptsm", "vendor package name is null.");
                        return connectionError;
                    }
                }
            }

            ESEFuture<Bundle> future = (new VendorServiceTask(context, packageName) {
                @Override
                protected void invokeService() throws RemoteException {
                    try {
                        service.getVersion(callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new RemoteException();
                    }
                }
            }).execute();

            if (future != null) {
                try {
                    // 3000 ms limit; a timeout falls through to return null without caching.
                    Bundle bValue = future.getWithTimeout(3000, TimeUnit.MILLISECONDS);
                    if (bValue != null) {
                        String resp = bValue.getString("resp");
                        if ("10041".equals(resp)) {
                            return connectionError;
                        }
                        // If the vendor answered through onError, the Bundle has no version key.
                        // Then null is cached and returned, so the next call asks again.
                        version = bValue.getString("version");
                        TsmLogger.error("getVersion return mVersion:" + version);
                        return version;
                    }
                } catch (EseException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }

    /**
     * 获取trustId
     */
    public synchronized String getTeeId() {
        TsmLogger.error("get tee id, mTeeId: " + teeId);

        if (!TextUtils.isEmpty(teeId)) {
            return teeId;
        } else {
            if (TextUtils.isEmpty(packageName)) {
                if (TextUtils.isEmpty(DeviceInfo.getDeviceVendor())) {
                    TsmLogger.error("uptsm", "vendor package name is null. get device vendor is null.");
                    return connectionError;
                } else {
                    String tempPackage = UPTsmUtils.getVendorInstalledWalletPackageName(context);
                    if (!TextUtils.isEmpty(tempPackage)) {
                        TsmLogger.debug("mPackage change from " + packageName + " to " + tempPackage);
                        packageName = tempPackage;
                    } else {
                        TsmLogger.error("uptsm", "vendor package name is null.");
                        return connectionError;
                    }
                }
            }

            // getVersion is synchronized on this same instance, and Java monitors are reentrant,
            // so calling it while holding the lock does not block. It may bind once itself before
            // the trust-id bind below.
            String version = getVersion();
            if (connectionError.equals(version)) {
                return version;
            } else if (!TextUtils.isEmpty(version) && version.compareTo("01.00.01") >= 0) {
                // getTrustId returns both the TEE id and the device-model string in one Bundle.
                ESEFuture<Bundle> future = (new VendorServiceTask(context, packageName) {
                    @Override
                    protected void invokeService() throws RemoteException {
                        try {
                            service.getTrustId(callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new RemoteException();
                        }
                    }
                }).execute();

                if (future != null) {
                    try {
                        Bundle bValue = future.getWithTimeout(3000, TimeUnit.MILLISECONDS);
                        if (bValue != null) {
                            String resp = bValue.getString("resp");
                            if ("10041".equals(resp)) {
                                return connectionError;
                            }
                            // Both values from this one call are cached, so a later
                            // getDeviceModelAdditional returns without binding when the vendor
                            // supplied a non-empty value.
                            teeId = bValue.getString("teeIdData");
                            deviceModelAdditional = bValue.getString("deviceModelAdditional");
                            TsmLogger.error("teeId:" + teeId);
                            TsmLogger.error("mDeviceModelAdditional:" + deviceModelAdditional);
                            return teeId;
                        }
                    } catch (EseException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }
    }

    /**
     * 获取DeviceModelAdditional信息
     */
    public synchronized String getDeviceModelAdditional() {
        TsmLogger.error("get device model additional from wallet, mDeviceModelAdditional: " + deviceModelAdditional);

        // Works like getTeeId, but returns the device-model string from the same getTrustId call.
        if (!TextUtils.isEmpty(deviceModelAdditional)) {
            return deviceModelAdditional;
        } else {
            if (TextUtils.isEmpty(packageName)) {
                if (TextUtils.isEmpty(DeviceInfo.getDeviceVendor())) {
                    TsmLogger.error("uptsm", "vendor package name is null. get device vendor is null.");
                    return connectionError;
                } else {
                    String tempPackage = UPTsmUtils.getVendorInstalledWalletPackageName(context);
                    if (!TextUtils.isEmpty(tempPackage)) {
                        TsmLogger.debug("mPackage change from " + packageName + " to " + tempPackage);
                        packageName = tempPackage;
                    } else {
                        TsmLogger.error("uptsm", "vendor package name is null.");
                        return connectionError;
                    }
                }
            }

            String version = getVersion();
            if (connectionError.equals(version)) {
                return version;
            } else if (!TextUtils.isEmpty(version) && version.compareTo("01.00.01") >= 0) {
                ESEFuture<Bundle> future = (new VendorServiceTask(context, packageName) {
                    @Override
                    protected void invokeService() throws RemoteException {
                        try {
                            service.getTrustId(callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new RemoteException();
                        }
                    }
                }).execute();

                if (future != null) {
                    try {
                        Bundle bValue = future.getWithTimeout(3000, TimeUnit.MILLISECONDS);
                        if (bValue != null) {
                            String resp = bValue.getString("resp");
                            if ("10041".equals(resp)) {
                                return connectionError;
                            }
                            // Caches teeId as well, so a later getTeeId can skip its own bind.
                            deviceModelAdditional = bValue.getString("deviceModelAdditional");
                            teeId = bValue.getString("teeIdData");
                            TsmLogger.error("device model additional: " + deviceModelAdditional);
                            return deviceModelAdditional;
                        }
                    } catch (EseException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }
    }

    /**
     * One-shot bridge from the callback-based vendor service to a blocking future. Its Callable
     * only throws, so the result arrives through set or setResult from the connection and vendor
     * callbacks. FutureTask keeps only the first value set, so a later callback cannot overwrite
     * it. Each instance binds once and unbinds when a result is stored.
     */
    private static abstract class VendorServiceTask extends FutureTask implements ESEFuture {
        /**
         * Set in onServiceConnected and cleared in onServiceDisconnected; invokeService
         * implementations call the vendor through it.
         */
        protected IVendorTsmService service;
        /**
         * Created per task, so a vendor callback can complete only the request that passed it.
         */
        protected IVendorTsmCallback callback = new ResultCallback();
        protected IVendorTsmProgressCallback progressCallback = new ProgressCallback();

        private Context context;
        private String packageName;
        private ArrayList<ProgressListener> listeners;

        private ServiceConnection serviceConnection;
        /**
         * True from onServiceConnected until unbind or disconnect. It stops bindService2 from
         * binding twice and unbindService2 from unbinding a connection that never came up.
         */
        private boolean connected = false;

        protected VendorServiceTask(Context context, String packageName) {
            // Exists only to satisfy FutureTask's constructor; it throws if the task is ever run.
            super(new Callable() {
                public Bundle callNotSupported() throws Exception {
                    throw new IllegalStateException("this should never be called");
                }

                @Override
                public Object call() throws Exception {
                    return callNotSupported();
                }
            });
            this.context = context;
            this.packageName = packageName;
        }

        protected VendorServiceTask(Context context, String packageName, ArrayList<ProgressListener> listeners) {
            super(new Callable() {
                public Bundle callNotSupported() throws Exception {
                    throw new IllegalStateException("this should never be called");
                }

                @Override
                public Object call() throws Exception {
                    return callNotSupported();
                }
            });
            this.context = context;
            this.packageName = packageName;
            this.listeners = listeners;
        }

        /**
         * unit == null means wait without limit, and timeout is then ignored; otherwise wait up to
         * timeout. Interrupt, cancellation and timeout are logged and end in EseException. An
         * ExecutionException is rethrown, unwrapped to IOException when that is its cause.
         */
        private Bundle awaitResult(Long timeout, TimeUnit unit)
                throws EseException, IOException, ExecutionException {
            // Sanity check.
            if (!this.isDone()) {
                // The check runs only while no result exists. onServiceConnected is delivered on
                // the main thread, so blocking that thread would keep the bind from ever
                // completing. Instead of throwing, a Bundle with resp 0043 is returned.
                try {
                    checkNotMainThread();
                } catch (IllegalStateException e) {
                    Bundle ret = new Bundle();
                    ret.putString("resp", "0043");
                    ret.putString("msg", "calling this from your main thread can lead to deadlock");
                    return ret;
                }
            }

            try {
                if (unit == null) {
                    return (Bundle) get();
                } else {
                    return (Bundle) get(timeout, unit);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (CancellationException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                if (cause instanceof IOException) {
                    throw (IOException) cause;
                }
                throw e;
            } finally {
                // When a result exists, cancelling changes nothing. After a timeout or interrupt
                // it marks the task cancelled, so a late vendor callback's value is dropped,
                // though setResult still unbinds.
                cancel(true /* interrupt if necessary */);
            }

            // Reached only when one of the first three catches handled the exception.
            throw new EseException();
        }

        /**
         * Returns true only when bindService accepted the request. It returns false when the
         * context is null, the system refused the bind or the task is already connected. In each
         * of those cases execute completes the task with 10041.
         */
        private boolean bindService2() {
            boolean success = false;

            // Built once per task and kept, because unbindService2 must pass the same
            // ServiceConnection instance that was bound.
            if (serviceConnection == null) {
                serviceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder iservice) {
                        TsmLogger.error(TAG, "vendor tsm service connect");
                        service = IVendorTsmService.Stub
                                .asInterface(iservice);
                        connected = true;
                        try {
                            invokeService();
                        } catch (RemoteException e) {
                            // The call failed (invokeService rewraps any exception), so no callback
                            // will come: the request ends as when the service can't be reached.
                            Bundle result = new Bundle();
                            result.putString("resp", "10041");
                            result.putString("msg", "vendor service not connect");
                            setResult(result);
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName arg0) {
                        TsmLogger.error(TAG, "vendor tsm service disconnect");
                        // A request still pending gets no callback any more; it ends as when the
                        // service can't be reached (a request already done keeps its result).
                        Bundle result = new Bundle();
                        result.putString("resp", "10041");
                        result.putString("msg", "vendor service not connect");
                        setResult(result);
                        // setResult runs before service is cleared, so unbindService2 still sees a
                        // live connection and unbinds it.
                        service = null;
                        connected = false;
                    }
                };
            }

            TsmLogger.debug("Vendor PackageName: " + packageName);
            if (!connected) {
                TsmLogger.debug("Vendor Service, isConnected is false.");
                // The action is narrowed to packageName so only the chosen vendor wallet's service
                // is bound.
                Intent intent = new Intent("com.unionpay.tsm.VENDOR_SERVICE");
                intent.setPackage(packageName);

                Context applicationContext = null;
                if (context != null) {
                    // Binding through the application context keeps the connection independent of
                    // the lifetime of the caller's component.
                    applicationContext = context.getApplicationContext();
                    success = applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
            }
            return success;
        }

        private void unbindService2() {
            // Unbinds only a connection that actually came up; after a refused bind there is
            // nothing to release.
            if (service != null && connected) {
                Context applicationContext = context.getApplicationContext();
                applicationContext.unbindService(serviceConnection);
                connected = false;
            }
        }

        private void checkNotMainThread()
                throws IllegalStateException {
            Looper myLooper = Looper.myLooper();
            // Only a thread whose Looper is the context's main Looper is rejected; threads without
            // a Looper pass.
            if (myLooper != null && myLooper == context.getMainLooper()) {
                IllegalStateException e = new IllegalStateException("calling this from your main thread can lead to deadlock");
                TsmLogger.error(e.getMessage(), e);
                throw e;
            }
        }

        @Override
        public Object get2() throws EseException, IOException, ExecutionException {
            return getBundle();
        }

        @Override
        public Object getWithTimeout(long timeout, TimeUnit unit) throws EseException, IOException, ExecutionException {
            return getWithTimeout2(timeout, unit);
        }

        /**
         * The single completion point for a request. FutureTask.set ignores the value if a result
         * is already stored or the task was cancelled, and the binding is released either way.
         */
        protected void setResult(Bundle result) {
            super.set(result);
            unbindService2();
        }

        public Bundle getWithTimeout2(long timeout, TimeUnit unit)
                throws EseException, IOException, ExecutionException {
            return awaitResult(timeout, unit);
        }

        protected abstract void invokeService() throws RemoteException;

        /**
         * Starts the bind and returns at once. After a refused bind the task is already done with
         * resp 10041, so the following get returns immediately and skips the main-thread check.
         */
        public ESEFuture<Bundle> execute() {
            if (!bindService2()) {
                Bundle result = new Bundle();
                result.putString("resp", "10041");
                result.putString("msg", "vendor service not connect");
                setResult(result);
            }
            return this;
        }

        public Bundle getBundle() throws EseException, IOException, ExecutionException {
            return awaitResult(null, null);
        }

        @Override
        protected void set(Object value) {
            setResult((Bundle) value);
        }

        /**
         * Forwards each vendor progress value to every listener of an addCard request; the other
         * three listener arguments are fixed at 0, "" and "".
         */
        private class ProgressCallback extends IVendorTsmProgressCallback.Stub {

            @Override
            public void onProgress(int progress) throws RemoteException {
                if (listeners != null) {
                    Iterator<ProgressListener> iter = listeners.iterator();
                    while (iter.hasNext()) {
                        ProgressListener listener = iter.next();
                        TsmLogger.debug("onProgress" + progress);
                        listener.onProgress(0, "", "", progress);
                    }
                }
            }
        }

        private class ResultCallback extends IVendorTsmCallback.Stub {

            @Override
            public void onError(String errCode, String errDesc)
                    throws RemoteException {
                // Translates the vendor's error code into this SDK's resultCode values; a null,
                // empty or unlisted code becomes 0001. errorDesc is passed through unchanged, and
                // the Bundle has only these two keys, so field lookups by the callers yield null.
                Bundle result = new Bundle();
                if (!TextUtils.isEmpty(errCode)) {
                    if (errCode.equals("9999")) {
                        result.putString("resultCode", "10017");
                    } else if (errCode.equals("0002")) {
                        result.putString("resultCode", "10029");
                    } else if (errCode.equals("0003")) {
                        result.putString("resultCode", "10030");
                    } else if (errCode.equals("0004")) {
                        result.putString("resultCode", "10032");
                    } else if (errCode.equals("0008")) {
                        result.putString("resultCode", "10033");
                    } else if (errCode.equals("0005")) {
                        result.putString("resultCode", "10034");
                    } else if (errCode.equals("0006")) {
                        result.putString("resultCode", "10035");
                    } else if (errCode.equals("0007")) {
                        result.putString("resultCode", "10036");
                    } else if (errCode.equals("0009")) {
                        result.putString("resultCode", "10037");
                    } else if (errCode.equals("0010")) {
                        result.putString("resultCode", "10038");
                    } else if (errCode.equals("0011")) {
                        result.putString("resultCode", "10039");
                    } else {
                        result.putString("resultCode", "0001");
                    }
                } else {
                    result.putString("resultCode", "0001");
                }

                result.putString("errorDesc", errDesc);
                setResult(result);
            }

            @Override
            public void onResult(Bundle result)
                    throws RemoteException {
                // The vendor's Bundle is stored as-is; each manager method then reads resultCode
                // and its own fields from it.
                setResult(result);
            }
        }
    }
}
