/*
 * Answers a wallet-status query for a TsmManager caller from the payment SDK's StatusListener
 * callbacks. Unlike the card-status listener, both success and failure go out in a success
 * envelope, errorCode 10000, holding an encoded VendorPayStatusResult. The outcome is carried
 * inside it by vendorPayStatus and, on failure, by errorDesc. Replies use message code 28 and are
 * keyed by the caller id and the callback's hashCode string. Each result also sets unionPayStatus
 * to 3 and isSupportGoWallet to "false".
 */
package com.unionpay.tsmservice.service;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.StatusListener;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.result.VendorPayStatusResult;

public class SamsungPayGoWalletStatusListener implements StatusListener {
    public final TsmManager service;
    public final ITsmCallback callback;
    public final String callerId;
    public final String sessionKey;
    
    public SamsungPayGoWalletStatusListener(TsmManager service, String sessionKey,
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
        
        // vendorPayStatus 4 is written only on this failure path; onSuccess writes 0, 1 or 2.
        resultBundle.putInt("vendorPayStatus",
                4);
        
        // isNFCModel is the text "true" or "false", the negation of isQrProduct, not a boolean
        // extra.
        resultBundle.putString("isNFCModel",
                String.valueOf(!DeviceUtils.isQrProduct()));
        
        final String bizContext;
        if (bundle == null) {
            bizContext = String.valueOf(i);
        } else {
            // The failure code and errorReason are joined by an underscore, e.g. "-2_0" when the
            // bundle has no errorReason.
            bizContext = i + "_" +
                    bundle.getInt(
                            "errorReason");
        }
        
        resultBundle.putString("errorDesc", bizContext);
        resultBundle.putInt("unionPayStatus", 3);
        resultBundle.putString("isSupportGoWallet", "false");
        
        result.setVendorPayStatusResult(resultBundle);
        Bundle response = new Bundle();
        response.putString("errorCode", "10000");
        response.putString("result",
                TsmManager.relayEncodeParcelable(
                        service, sessionKey, result));
        service.sendResultMessage(28,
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
        
        // These defaults keep maxCardNumReached false and cardNumber 0 when no bundle arrives.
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
        
        // Maps the SDK status to vendorPayStatus: 2 becomes 0, 1 becomes 1, and any other value
        // becomes 2.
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
        
        resultBundle.putInt("unionPayStatus", 3);
        resultBundle.putString("isSupportGoWallet", "false");
        
        result.setVendorPayStatusResult(resultBundle);
        Bundle response = new Bundle();
        response.putString("errorCode", "10000");
        response.putString("result",
                TsmManager
                        .relayEncodeParcelable(
                                service, sessionKey, result));
        
        service.sendResultMessage(28,
                callerId, String.valueOf(callback.hashCode()),
                response);
    }
}
