/*
 * Reports vendor-pay status to a TsmManager caller from the payment SDK's StatusListener
 * callbacks, building a VendorPayStatusResult that names the vendor and alias type 02. Both
 * callbacks reply with errorCode 10000 and the result encoded with the session key, using message
 * code 18, the caller id and the callback's hashCode string. Failure shows up only as
 * vendorPayStatus 4 plus an errorDesc. It builds the same fields as the go-wallet listener except
 * unionPayStatus and isSupportGoWallet.
 */
package com.unionpay.tsmservice.service;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.StatusListener;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.result.VendorPayStatusResult;

public class SamsungPayStatusListener implements StatusListener {
    public final TsmManager service;
    public final ITsmCallback callback;
    public final String callerId;
    public final String sessionKey;
    
    public SamsungPayStatusListener(
            TsmManager service, String sessionKey,
            String callerId, ITsmCallback callback) {
        this.service = service;
        this.sessionKey = sessionKey;
        this.callerId = callerId;
        this.callback = callback;
    }
    
    @Override
    public void onFail(int i, Bundle bundle) {
        // callback now.
        VendorPayStatusResult result = new VendorPayStatusResult();
        Bundle resultBundle = new Bundle();
        resultBundle.putString("vendorPayName",
                "Samsung Pay");
        resultBundle.putString("vendorPayAliasType",
                "02");
        
        resultBundle.putInt("vendorPayStatus",
                4);
        
        resultBundle.putString("isNFCModel",
                String.valueOf(!DeviceUtils.isQrProduct()));
        
        final String bizContext;
        if (bundle == null) {
            bizContext = String.valueOf(i);
        } else {
            // errorDesc is the failure code alone without a bundle, otherwise code_errorReason,
            // e.g. onFail(5, bundle with errorReason -1) gives "5_-1".
            bizContext = i + "_" +
                    bundle.getInt(
                            "errorReason");
        }
        
        resultBundle.putString("errorDesc", bizContext);
        
        result.setVendorPayStatusResult(resultBundle);
        Bundle response = new Bundle();
        response.putString("errorCode", "10000");
        response.putString("result",
                TsmManager.relayEncodeParcelable(
                        service, sessionKey, result));
        service.sendResultMessage(18,
                callerId, String.valueOf(callback.hashCode()),
                response);
    }
    
    @Override
    public void onSuccess(int status, Bundle bundle) {
        
        VendorPayStatusResult result = new VendorPayStatusResult();
        Bundle resultBundle = new Bundle();
        resultBundle.putString("vendorPayName",
                "Samsung Pay");
        resultBundle.putString("vendorPayAliasType",
                "02");
        
        // Integer.MAX_VALUE stands for no reason given, so only an explicit -506 sets
        // maxCardNumReached; cardNumber falls back to 0.
        int errorReason = Integer.MAX_VALUE;
        int numberOfCards = 0;
        if (bundle != null) {
            errorReason = bundle.getInt(
                    "errorReason",
                    Integer.MAX_VALUE);
            
            numberOfCards = bundle.getInt(
                    "cardNumber", 0);
        }
        
        resultBundle.putInt("cardNumber", numberOfCards);
        resultBundle.putBoolean("maxCardNumReached",
                errorReason == -506);
        
        // Status 2 maps to vendorPayStatus 0, status 1 to 1, and anything else to 2; 4 is written
        // only by onFail.
        if (status == 2) {
            resultBundle.putInt("vendorPayStatus",
                    0);
        } else if (status == 1) {
            resultBundle.putInt("vendorPayStatus",
                    1);
        } else {
            resultBundle.putInt("vendorPayStatus",
                    2);
        }
        
        resultBundle.putString("isNFCModel",
                String.valueOf(!DeviceUtils.isQrProduct()));
        
        result.setVendorPayStatusResult(resultBundle);
        Bundle response = new Bundle();
        response.putString("errorCode", "10000");
        response.putString("result",
                TsmManager
                        .relayEncodeParcelable(
                                service, sessionKey, result));
        
        service.sendResultMessage(18,
                callerId, String.valueOf(callback.hashCode()),
                response);
    }
}
