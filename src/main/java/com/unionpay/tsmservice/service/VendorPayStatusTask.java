/*
 * Runs the vendor wallet status query on an executor thread and passes the resulting bundle, with
 * the routing bundle from queryVendorPayStatus, to VendorPayService.handleVendorPayStatusResult.
 */
package com.unionpay.tsmservice.service;

import android.os.Bundle;

import com.unionpay.tsm.data.param.UPAddonQueryVendorPayStatusForUPPayParam;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsmservice.utils.UPLog;

public class VendorPayStatusTask implements Runnable {
    public final VendorPayService service;
    public final String vendorName;
    public final Bundle resultBundle;

    public VendorPayStatusTask(VendorPayService service, String vendor, Bundle resultBundle) {
        this.service = service;
        this.vendorName = vendor;
        this.resultBundle = resultBundle;
    }

    @Override
    public void run() {
        Bundle bundle;
        String vendorInstalledWalletPackageName = UPTsmUtils.getVendorInstalledWalletPackageName(this.service.context);
        UPLog.d("queryVendorPayStatus, vendor: " + this.vendorName + ", packageName: " + vendorInstalledWalletPackageName);
        DeviceUtils.isQrProduct();
        // Without a vendor wallet the bundle carries 3 for both statuses.
        // handleVendorPayStatusResult maps that through statusCodeMap to 3, with a null errorDesc
        // and cardNumber 0.
        if (!UPTsmUtils.checkVendorWalletIsInstalled(this.service.context)) {
            bundle = new Bundle();
            bundle.putInt("vendorPayStatus", 3);
            bundle.putInt("unionPayStatus", 3);
            bundle.putString("vendor", this.vendorName);
        } else {
            // initWalletService must run first; with a null walletService, buildVendorPayStatus
            // sees a null version and returns the version-too-low result.
            this.service.initWalletService(this.service.context, vendorInstalledWalletPackageName);
            bundle = this.service.buildVendorPayStatus(new UPAddonQueryVendorPayStatusForUPPayParam());
            bundle.putString("vendor", this.vendorName);
            // This override only changes the result when unionPayStatus is not 1, 4, 5 or 10000,
            // because only then does handleVendorPayStatusResult read vendorPayStatus, msg and
            // cardNumber.
            if (!DeviceUtils.isQrProduct() && !this.service.isOmaSupported()) {
                bundle.putInt("vendorPayStatus", 2);
                bundle.putString("msg", com.android.tools.r8.b.a(2131296309));
                bundle.putInt("cardNumber", 0);
                bundle.putBoolean("maxCardNumReached", false);
                bundle.putString("isCreateSSD", null);
            }
        }
        this.service.handleVendorPayStatusResult(this.resultBundle, bundle);
    }
}
