package com.unionpay.tsm.tee;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.tools.r8.b;
import com.unionpay.tsm.BaseTsmProvider;
import com.unionpay.tsm.R;
import com.unionpay.tsm.data.param.UPAddonInfoCompareParam;
import com.unionpay.tsm.ese.EseProvider;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.VendorUtils;

/**
 * object description：TeeTsmProvider
 */
public class TeeTsmProvider extends BaseTsmProvider {
    /**
     * Public and mutable; destroy sets it back to null.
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
        // Only the first call builds the provider. Later calls return that instance, and their
        // context and packageName go unused until destroy clears it.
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
        eseProvider = EseProvider.getInstance(context);
        // Vendor type 1 uses the caller's packageName. Any other type uses the package name looked
        // up for the local vendor, and the argument is only logged.
        if (VendorUtils.getVendorType(DeviceUtils.getVendor()) == 1) {
            eseProvider.setPackageName(packageName);
        } else {
            String vendorPackageName = VendorUtils.getVendorPackageName(context, DeviceUtils.getVendor());
            Logger.debug("getTEETsmProvider: packageName is " + packageName
                    + " context is " + context + " Local vendorPackageName: " + vendorPackageName);
            eseProvider.setPackageName(vendorPackageName);
        }
    }

    @Override
    public Bundle buildBundle() {
        Bundle bundle = new Bundle();
        return bundle;
    }

    @Override
    public Bundle infoCompare(UPAddonInfoCompareParam param) {
        int errDescId;
        Bundle bundle = BaseTsmProvider.newResultBundle();

        // This check runs first so a null eseProvider never reaches the getTeeId calls below. A
        // missing or empty TEE id maps to resp "0042".
        if (eseProvider == null || TextUtils.isEmpty(eseProvider.getTeeId())) {
            bundle.putString("resp", "0042");
            errDescId = R.string.getting_tee_id_from_vendor_error;
            bundle.putString("msg", b.a(errDescId));
        } else {
            final String SERVICE_ERROR_MSG = "VendorServiceConnectionError";
            // A TEE id equal to this marker means the vendor service could not be reached. It maps
            // to "10041" instead of being sent on as an id.
            if (SERVICE_ERROR_MSG.equals(eseProvider.getTeeId())) {
                bundle.putString("resp", "10041");
                errDescId = R.string.service_connect_fail_for_teeid;
                bundle.putString("msg", b.a(errDescId));
            } else {
                // Only a real TEE id reaches the base compare; both error paths return the bundle
                // built here.
                param.setTEEID(eseProvider.getTeeId());
                return super.infoCompare(param);
            }
        }

        return bundle;
    }

    @Override
    public synchronized void destroy() {
        // Also clears the callback and EseProvider's static instance. Because instance is nulled
        // below, the next getInstance runs the constructor again.
        if (eseProvider != null) {
            eseProvider.callback = null;
            EseProvider.instance = null;
            eseProvider = null;
        }
        instance = null;
    }
}
