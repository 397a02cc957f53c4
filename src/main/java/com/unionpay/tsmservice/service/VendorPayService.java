/*
 * Answers vendor-pay status queries for a host package and returns the outcome to an ITsmCallback
 * through a Handler. queryVendorPayStatus records the callback under its hashCode string, then
 * takes one of three routes: the Samsung Pay SDK with SamsungPayStatusListener2, an immediate
 * prepared result, or a VendorPayStatusTask on the thread pool. That task calls
 * buildVendorPayStatus and handleVendorPayStatusResult. Every route ends in sendResultMessage;
 * handlerCallback then finds the callback by host package and callback id, passes the result to
 * dispatchResult and unregisters the callback. The callback maps are guarded by the instance lock,
 * which is held both while registering and while delivering.
 */
package com.unionpay.tsmservice.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.unionpay.tsm.R;
import com.unionpay.tsm.data.io.UPTsmStatus;
import com.unionpay.tsm.data.param.UPAddonQueryVendorPayStatusForUPPayParam;
import com.unionpay.tsm.ese.VendorManager;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsm.utils.VendorConfig;
import com.unionpay.tsmservice.mini.ITsmCallback;
import com.unionpay.tsmservice.mini.result.QueryVendorPayStatusResult;
import com.unionpay.tsmservice.utils.IJniInterface;
import com.unionpay.tsmservice.utils.UPLog;
import com.unionpay.tsmservice.utils.UPUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VendorPayService {
    /**
     * Keyed by host package, then by callback id. Only getCallbackMap(1) returns this map, so
     * results must be posted with what 1 to be found.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> callbacksByHost = new HashMap<>();
    /**
     * Keyed by String.valueOf(callback.hashCode()); a later callback with the same id replaces the
     * earlier one.
     */
    public final HashMap<String, ITsmCallback> pendingCallbacks = new HashMap<>();
    // Maps a vendor pay status code to the status reported to the caller
    public static final HashMap<Integer, Integer> statusCodeMap;
    public final Context context;
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Set only by initWalletService, and only while it is still null, so later calls keep the
     * first instance.
     */
    public VendorManager walletService;

    // Delivers a queued result to the callback registered for the host package
    @Deprecated
    public final Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // obj carries only the routing keys set by sendResultMessage; the result itself
            // travels in message.getData().
            Bundle extras = (Bundle) message.obj;
            // The maps are shared with queryVendorPayStatus, which registers under the same lock.
            synchronized (VendorPayService.this) {
                HashMap<String, ITsmCallback> callbacks = accessCallbackMap(VendorPayService.this, message.what).get(extras.getString("hostPackageName"));
                // When nothing is registered for the host, false is returned and the message
                // counts as unhandled.
                if (callbacks != null) {
                    VendorPayService.this.dispatchResult(callbacks.get(extras.getString("callback")), message.getData());
                    callbacks.remove(extras.getString("callback"));
                    // Dropping the host entry once its map is empty keeps callbacksByHost from
                    // holding hosts with no waiting callbacks.
                    if (callbacks.size() == 0) {
                        accessCallbackMap(VendorPayService.this, message.what).remove(extras.getString("hostPackageName"));
                    }
                    return true;
                }
                return false;
            }
        }
    };
    /**
     * Declared after handlerCallback because field initializers run in order. The Handler binds to
     * the Looper of the thread that constructs the service, so deliveries run there one at a time.
     */
    public Handler handler = new Handler(handlerCallback);

    static {
        new HashMap<String, Integer>() {
            {
                put("0000", 0);
                put("10029", 1);
                put("10030", 2);
                put("10031", 3);
            }
        };
        // Maps 1 to 4 onto themselves and 10000 onto 0. handleVendorPayStatusResult falls back to
        // 4 for any code not listed, so 7 becomes 4.
        statusCodeMap = new HashMap<Integer, Integer>() {
            {
                put(10000, 0);
                put(1, 1);
                put(2, 2);
                put(3, 3);
                put(4, 4);
            }
        };
    }

    /**
     * handleVendorPayStatusResult reads vendorPayStatus, unionPayStatus, msg, unionPayStatusDesc
     * and isSupportGoWallet from the bundle this returns. The version string also serves as the
     * connection-error marker.
     */
    public Bundle buildVendorPayStatus(UPAddonQueryVendorPayStatusForUPPayParam uPAddonQueryVendorPayStatusForUPPayParam) {
        Bundle vendorAndUnionPayStatus = new Bundle();
        String version = null;
        if (this.walletService != null) {
            version = this.walletService.getVersion();
        }
        if ("VendorServiceConnectionError".equals(version)) {
            vendorAndUnionPayStatus.putInt("vendorPayStatus", 4);
            vendorAndUnionPayStatus.putString("msg", com.android.tools.r8.b.a(R.string.vendor_service_connection_failed));
            vendorAndUnionPayStatus.putInt("unionPayStatus", 4);
            vendorAndUnionPayStatus.putString("unionPayStatusDesc", com.android.tools.r8.b.a(R.string.vendor_service_connection_failed));
            vendorAndUnionPayStatus.putString("isSupportGoWallet", "false");
            return vendorAndUnionPayStatus;
        }
        Logger.debug("getVersion:" + version);
        // Versions are compared as strings, so the checks work on zero-padded dotted forms:
        // "00.09.00" is too low, "01.00.03" takes the older query and "01.00.10" the newer one. A
        // null version, which is also what a null walletService gives, lands here.
        if (TextUtils.isEmpty(version) || version.compareTo("01.00.00") < 0) {
            vendorAndUnionPayStatus.putInt("vendorPayStatus", 3);
            vendorAndUnionPayStatus.putInt("unionPayStatus", 3);
            vendorAndUnionPayStatus.putString("unionPayStatusDesc", com.android.tools.r8.b.a(R.string.wallet_version_too_low));
            vendorAndUnionPayStatus.putString("isSupportGoWallet", "false");
            vendorAndUnionPayStatus.putString("msg", com.android.tools.r8.b.a(R.string.wallet_version_too_low));
        } else if (this.walletService != null) {
            if (version.compareTo("01.00.05") >= 0) {
                vendorAndUnionPayStatus = this.walletService.getSupportStatus(uPAddonQueryVendorPayStatusForUPPayParam.getTN());
            } else {
                vendorAndUnionPayStatus = this.walletService.getVendorPayStatus();
                vendorAndUnionPayStatus.putInt("unionPayStatus", 3);
                vendorAndUnionPayStatus.putString("isSupportGoWallet", "false");
                vendorAndUnionPayStatus.putString("unionPayStatusDesc", com.android.tools.r8.b.a(R.string.wallet_version_too_low));
            }
        } else {
            vendorAndUnionPayStatus.putInt("vendorPayStatus", 4);
            vendorAndUnionPayStatus.putString("msg", UPTsmStatus.getLocalErrorMsg("10042"));
            vendorAndUnionPayStatus.putInt("unionPayStatus", 4);
            vendorAndUnionPayStatus.putString("unionPayStatusDesc", UPTsmStatus.getLocalErrorMsg("10042"));
            vendorAndUnionPayStatus.putString("isSupportGoWallet", "false");
        }
        return vendorAndUnionPayStatus;
    }

    /**
     * Reduces the status bundle to the one vendorPayStatus the caller sees, then picks errorDesc
     * and cardNumber from either the UnionPay fields or the vendor fields.
     */
    public final void handleVendorPayStatusResult(Bundle requestBundle, Bundle statusBundle) {
        requestBundle.getString("srcPackageName");
        String hostPackageName = requestBundle.getString("hostPackageName");
        String callbackId = requestBundle.getString("callback");
        statusBundle.getString("resp");
        Bundle response = new Bundle();
        QueryVendorPayStatusResult result = new QueryVendorPayStatusResult();
        Bundle statusResult = new Bundle();
        statusResult.putString("vendorPayName", VendorConfig.getVendorPayName(statusBundle.getString("vendor")));
        statusResult.putString("vendorPayAliasType", VendorConfig.getVendorPayAliasType(statusBundle.getString("vendor")));
        statusResult.putBoolean("maxCardNumReached", statusBundle.getBoolean("maxCardNumReached"));
        statusResult.putString("isCreateSSD", statusBundle.getString("isCreateSSD"));
        statusResult.putString("nfcEnable", String.valueOf(UPTsmUtils.shouldIgnoreNfcStatusOrIsNfcEnable(context)));
        int vendorPayStatus = statusBundle.getInt("vendorPayStatus");
        int unionPayStatus = statusBundle.getInt("unionPayStatus");
        String isSupportGoWallet = statusBundle.getString("isSupportGoWallet");
        Logger.info("getVendorPayStatus status: " + unionPayStatus + " " + vendorPayStatus);
        int status;
        // unionPayStatus decides when it is 1, 4, 5 or 10000; otherwise vendorPayStatus goes
        // through statusCodeMap. Bundle.getInt gives 0 for a missing key, so a bundle with neither
        // status set yields 4. unionPayStatus 3 with vendorPayStatus 3 yields 3.
        if (unionPayStatus == 1) {
            status = !"true".equals(isSupportGoWallet) ? 1 : 0;
        } else if (unionPayStatus == 10000) {
            status = 0;
        } else if (unionPayStatus == 4) {
            status = 4;
        } else if (unionPayStatus == 5) {
            status = 1;
        } else if (statusCodeMap.containsKey(vendorPayStatus)) {
            status = statusCodeMap.get(vendorPayStatus).intValue();
        } else {
            status = 4;
        }
        statusResult.putInt("vendorPayStatus", status);
        int cardNumber;
        // For the same four UnionPay codes, the description and count come from unionPayStatusDesc
        // and unionPayCardNumber; for all other codes they come from msg and cardNumber.
        if (4 != unionPayStatus && 5 != unionPayStatus && 1 != unionPayStatus && 10000 != unionPayStatus) {
            statusResult.putString("errorDesc", statusBundle.getString("msg"));
            cardNumber = statusBundle.getInt("cardNumber");
        } else {
            statusResult.putString("errorDesc", statusBundle.getString("unionPayStatusDesc"));
            cardNumber = statusBundle.getInt("unionPayCardNumber");
        }
        statusResult.putInt("cardNumber", cardNumber);
        // The FromVendor keys copy the final mapped values, not the raw vendor ones.
        statusResult.putInt("cardNumberFromVendor", statusResult.getInt("cardNumber"));
        statusResult.putInt("vendorPayStatusFromVendor", statusResult.getInt("vendorPayStatus"));
        Logger.info("query vendor pay status return: " + statusResult);
        result.setQueryVendorPayStatusResult(statusResult);
        String resultString = encodeParcelable(result);
        response.putString("errorCode", "10000");
        response.putString("result", resultString);
        Logger.info("return query vendor pay status result.");
        sendResultMessage(1, hostPackageName, callbackId, response);
    }

    /**
     * Synchronized because several VendorPayStatusTask threads can reach it at once. Only the
     * first package name given is used; later ones are ignored while walletService is set.
     */
    public final synchronized void initWalletService(Context context, String str) {
        if (this.walletService == null) {
            this.walletService = VendorManager.forPackage(context, str);
        }
    }

    public final boolean isOmaSupported() {
        return UPTsmUtils.checkOMAImpl();
    }

    public VendorPayService(Context context) {
        this.context = context;
    }

    /**
     * Null callbacks are ignored. Only errorCode "10000" reaches onResult, with the whole bundle;
     * any other code goes to onError with errorDesc. Exceptions from the callback are logged and
     * not rethrown, so they never propagate into the Handler.
     */
    public void dispatchResult(ITsmCallback iTsmCallback, Bundle resultBundle) {
        if (iTsmCallback != null) {
            try {
                String errorCode = resultBundle.getString("errorCode");
                if ("10000".equals(errorCode)) {
                    iTsmCallback.onResult(resultBundle);
                } else {
                    iTsmCallback.onError(errorCode, resultBundle.getString("errorDesc"));
                }
            } catch (Exception e) {
                UPLog.e("handle callback error");
                e.printStackTrace();
            }
        }
    }

    public final void querySamsungPayStatus(String pkgName, ITsmCallback callback) {
        Context samsungCtx = context;
        Bundle spayParams = new Bundle();
        spayParams.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString());
        PartnerInfo partnerInfo = new PartnerInfo(
                IJniInterface.gPid(),
                spayParams
        );
        SamsungPay samsungPay = new SamsungPay(samsungCtx, partnerInfo);

        // The listener receives the host package and callback so its result is routed under the id
        // that queryVendorPayStatus registered. The answer arrives asynchronously.
        samsungPay.getSamsungPayStatus(new SamsungPayStatusListener2(this, pkgName, callback));
    }

    public static String serializeParcelable(VendorPayService service, Parcelable parcelable) {
        return service.encodeParcelable(parcelable);
    }

    public static HashMap<String, HashMap<String, ITsmCallback>> accessCallbackMap(VendorPayService service, int msgWhat) {
        return service.getCallbackMap(msgWhat);
    }

    /**
     * Writes the object into a pooled Parcel, marshals it to bytes and Base64-encodes them with
     * default flags; empty output becomes "". The parcel is recycled only after marshall, because
     * its bytes are needed first.
     */
    public final String encodeParcelable(Parcelable parcelable) {
        Parcel obtain = Parcel.obtain();
        obtain.writeParcelable(parcelable, 0);
        byte[] marshall = obtain.marshall();
        String encodeToString = (marshall == null || marshall.length == 0) ? "" : Base64.encodeToString(marshall, 0);
        obtain.recycle();
        return encodeToString;
    }

    @Deprecated
    public final HashMap<String, HashMap<String, ITsmCallback>> getCallbackMap(int msgWhat) {
        switch (msgWhat) {
            case 1:
                return this.callbacksByHost;
            default:
                return null;
        }
    }

    @Deprecated
    public final void sendResultMessage(int msgWhat, String hostPackageName, String cbId, Bundle result) {
        Message message = handler.obtainMessage(msgWhat);
        Bundle target = new Bundle();
        target.putString("hostPackageName", hostPackageName);
        target.putString("callback", cbId);
        message.obj = target;
        message.setData(result);
        handler.sendMessage(message);
    }

    /**
     * str is the source package, passed to the task as srcPackageName; str2 is the host package
     * used as the routing key. Registration happens before any result is posted, and because this
     * method holds the lock, handlerCallback cannot deliver until it returns.
     */
    public synchronized void queryVendorPayStatus(String str, String str2, ITsmCallback callback) {
        pendingCallbacks.put(String.valueOf(callback.hashCode()), callback);
        // Every host key is pointed at the same pendingCallbacks map.
        callbacksByHost.put(str2, pendingCallbacks);
        if ("samsung".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
            // Samsung devices without the Samsung Pay app get vendorPayStatus 3 right away through
            // the handler, with no SDK call.
            if (UPUtils.isAppInstalled(context, "com.samsung.android.spay")) {
                querySamsungPayStatus(str2, callback);
            } else {
                QueryVendorPayStatusResult result = new QueryVendorPayStatusResult();
                Bundle providerBundle = new Bundle();
                providerBundle.putString("vendorPayName", "Samsung Pay");
                providerBundle.putString("vendorPayAliasType", "02");
                providerBundle.putInt("vendorPayStatus", 3);
                result.setQueryVendorPayStatusResult(providerBundle);
                String resultString = encodeParcelable(result);
                Bundle response = new Bundle();
                response.putString("errorCode", "10000");
                response.putString("result", resultString);
                sendResultMessage(1, str2, String.valueOf(callback.hashCode()), response);
            }
        } else {
            String vendor = DeviceUtils.getDeviceVendor();
            if (!UPTsmUtils.checkVendorPaySupport()) {
                Bundle notSupport = new Bundle();
                // This errorCode is not "10000", so dispatchResult sends it to onError together
                // with errorDesc.
                notSupport.putString("errorCode", "1004210025");
                notSupport.putString("errorDesc", com.android.tools.r8.b.a(2131296426));
                sendResultMessage(1, str2, String.valueOf(callback.hashCode()), notSupport);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("srcPackageName", str);
                bundle.putString("hostPackageName", str2);
                bundle.putString("callback", String.valueOf(callback.hashCode()));
                UPLog.d("queryVendorPayStatus: vendor is " + vendor);
                // The wallet query runs on the executor, and the task reports back through
                // handleVendorPayStatusResult and sendResultMessage.
                executor.execute(new VendorPayStatusTask(this, vendor, bundle));
            }
        }
    }
}
