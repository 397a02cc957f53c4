/*
 * Provides a process-wide TSM provider for the TEE path, built around a VendorManager. The
 * constructor picks which vendor package VendorManager should use. infoCompare runs the parent's
 * info compare only after the vendor returns a usable TEE id, and it answers with an error bundle
 * otherwise. destroy clears both this class's and VendorManager's static instances, so the next
 * getInstance builds fresh ones.
 */
package com.unionpay.tsm.tee;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.tools.r8.b;
import com.unionpay.tsm.TsmProvider;
import com.unionpay.tsm.R;
import com.unionpay.tsm.data.param.UPAddonInfoCompareParam;
import com.unionpay.tsm.ese.VendorManager;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.VendorConfig;

/**
 * object description：TeeTsmProvider
 */
public class TeeTsmProvider extends TsmProvider {
    /**
     * Static singleton slot, set by getInstance and cleared by destroy.
     */
    public static TeeTsmProvider instance;

    /**
     * function：get TEETSMProvider single instance
     *
     * @param context
     * @param packageName
     * @return TEETSMProvider
     */
    public final static synchronized TeeTsmProvider getInstance(Context context, String packageName) {
        // After the first call, later calls return the existing instance and ignore their context
        // and packageName arguments.
        if (instance == null) {
            instance = new TeeTsmProvider(context, packageName);
        }
        return instance;
    }

    /**
     * constructor of TEETSMProvider
     *
     * @param context
     * @param packageName server packagName
     */
    public TeeTsmProvider(Context context, String packageName) {
        super(context, null);
        Logger.debug("getTEETsmProvider: packageName is " + packageName + " context is " + context);
        vendorManager = VendorManager.getInstance(context);
        // If VendorConfig lists exactly one package for this device's vendor, the caller's
        // packageName is used. For zero or several entries, the name comes from VendorConfig
        // instead, and the argument is only logged.
        if (VendorConfig.getVendorPackageCount(DeviceUtils.getDeviceVendor()) == 1) {
            vendorManager.setPackageName(packageName);
        } else {
            String vendorPackageName = VendorConfig.getVendorPackageName(context, DeviceUtils.getDeviceVendor());
            Logger.debug("getTEETsmProvider: packageName is " + packageName
                    + " context is " + context + " Local vendorPackageName: " + vendorPackageName);
            vendorManager.setPackageName(vendorPackageName);
        }
    }

    @Override
    public Bundle buildBundle() {
        // Returns a new empty Bundle on each call.
        Bundle bundle = new Bundle();
        return bundle;
    }

    @Override
    public Bundle infoCompare(UPAddonInfoCompareParam param) {
        int errDescId;
        // Starts as a success bundle, but it is returned only on the error paths, after resp and
        // msg have been overwritten.
        Bundle bundle = TsmProvider.successBundle();

        // This check runs first so a null vendorManager never reaches the getTeeId calls below. A
        // missing or empty TEE id maps to resp "0042".
        if (vendorManager == null || TextUtils.isEmpty(vendorManager.getTeeId())) {
            bundle.putString("resp", "0042");
            errDescId = R.string.getting_tee_id_from_vendor_error;
            bundle.putString("msg", b.a(errDescId));
        } else {
            final String SERVICE_ERROR_MSG = "VendorServiceConnectionError";
            // The TEE id string doubles as a status: the value "VendorServiceConnectionError" maps
            // to resp "10041" instead of being used as an id.
            if (SERVICE_ERROR_MSG.equals(vendorManager.getTeeId())) {
                bundle.putString("resp", "10041");
                errDescId = R.string.service_connect_fail_for_teeid;
                bundle.putString("msg", b.a(errDescId));
            } else {
                // Copies the valid id into param and returns the parent's result, so the local
                // bundle is discarded on this path.
                param.setTEEID(vendorManager.getTeeId());
                return super.infoCompare(param);
            }
        }

        return bundle;
    }

    @Override
    public synchronized void destroy() {
        // Also clears VendorManager's static instance. Because instance is nulled below, the next
        // getInstance runs the constructor again.
        if (vendorManager != null) {
            VendorManager.instance = null;
            vendorManager = null;
        }
        // Runs after the vendor cleanup; instance is nulled last.
        super.destroy();
        instance = null;
    }
}
