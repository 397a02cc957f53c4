/*
 * Turns the asynchronous Samsung Pay status answer into a QueryVendorPayStatusResult and hands it
 * back through VendorPayService. Both outcomes build a provider bundle, encode it with the
 * service's Parcel-and-Base64 encoder, and post it through sendResultMessage. The post is keyed by
 * the host package and the callback's hashCode string, the same keys that queryVendorPayStatus
 * registered. The outer errorCode is "10000" in both cases, so dispatchResult delivers even a
 * failure through onResult rather than onError.
 */
package com.unionpay.tsmservice.service;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.StatusListener;
import com.unionpay.tsmservice.mini.ITsmCallback;
import com.unionpay.tsmservice.mini.result.QueryVendorPayStatusResult;

public class SamsungPayStatusListener2 implements StatusListener {
    public final VendorPayService service;
    public final String hostPackageName;
    public final ITsmCallback callback;

    public SamsungPayStatusListener2(VendorPayService service, String hostPackageName, ITsmCallback callback) {
        this.service = service;
        this.hostPackageName = hostPackageName;
        this.callback = callback;
    }

    @Override
    public void onFail(int errorCode, Bundle bundle) {
        QueryVendorPayStatusResult result = new QueryVendorPayStatusResult();
        Bundle providerBundle = new Bundle();
        providerBundle.putString("vendorPayName", "Samsung Pay");
        providerBundle.putString("vendorPayAliasType", "02");
        providerBundle.putInt("vendorPayStatus", 4);
        String errorDesc;
        // Without extras the description is just the code; with extras a missing errorReason reads
        // as 0. So errorCode -1 with errorReason 7 gives "-1_7", and with an empty bundle it gives
        // "-1_0".
        if(bundle == null){
            errorDesc = String.valueOf(errorCode);
        }else {
            errorDesc = errorCode + "_" + bundle.getInt("errorReason");
        }
        providerBundle.putString("errorDesc", errorDesc);
        result.setQueryVendorPayStatusResult(providerBundle);

        Bundle response = new Bundle();
        response.putString("errorCode", "10000");
        response.putString("result", VendorPayService.serializeParcelable(this.service,result));
        this.service.sendResultMessage(1, this.hostPackageName, String.valueOf(this.callback.hashCode()), response);
    }

    @Override
    public void onSuccess(int status, Bundle data) {
        QueryVendorPayStatusResult result = new QueryVendorPayStatusResult();
        Bundle providerBundle = new Bundle();
        providerBundle.putString("vendorPayName", "Samsung Pay");
        providerBundle.putString("vendorPayAliasType", "02");
        // Defaults to Integer.MAX_VALUE so an absent errorReason can never equal -506, and
        // maxCardNumReached then stays false.
        int pspaySupported = Integer.MAX_VALUE;
        int cardNumber = 0;
        if (data != null) {
            pspaySupported = data.getInt("errorReason", Integer.MAX_VALUE);
            cardNumber = data.getInt("cardNumber", 0);
        }
        providerBundle.putInt("cardNumber", cardNumber);
        providerBundle.putBoolean("maxCardNumReached", pspaySupported == -506);
        // SDK status 2 is reported as 0, status 1 as 1, and every other value as 2.
        if (status == 2) {
            providerBundle.putInt("vendorPayStatus", 0);
        } else if (status == 1) {
            providerBundle.putInt("vendorPayStatus", 1);
        } else {
            providerBundle.putInt("vendorPayStatus", 2);
        }
        result.setQueryVendorPayStatusResult(providerBundle);
        Bundle response = new Bundle();
        response.putString("errorCode", "10000");
        response.putString("result", VendorPayService.serializeParcelable(this.service,result));
        this.service.sendResultMessage(1, this.hostPackageName, String.valueOf(this.callback.hashCode()), response);
    }
}
