/*
 * Translates card-status callbacks from the payment SDK's StatusListener into replies for a
 * TsmManager caller. Each reply is sent with message code 13, the caller id and the callback's
 * hashCode as a string. Only status 2 in onSuccess gives a success reply, whose
 * VendorPayStatusResult is encoded with the session key. Every other outcome becomes an
 * ErrorMessage with interface 10037 and source 0, told apart by error type 0023, 0024 or 0025.
 */
package com.unionpay.tsmservice.service;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.StatusListener;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.result.VendorPayStatusResult;

/**
 * Internal implementation of listener using for samsung pay card status query translating.
 */

public class SamsungPayCardStatusListener implements StatusListener {
    public final TsmManager service;
    public final ITsmCallback callback;
    public final String callerId;
    public final String sessionKey;
    
    public SamsungPayCardStatusListener(
            TsmManager service, String sessionKey,
            String callerId, ITsmCallback callback) {
        this.service = service;
        this.sessionKey = sessionKey;
        this.callerId = callerId;
        this.callback = callback;
    }
    
    @Override
    public void onFail(int i, Bundle bundle) {
        final String bizContext;
        // Without a bundle the description is just the failure code; with one it is
        // code_errorReason, and a missing errorReason reads as 0. For example, onFail(-1, bundle
        // with errorReason 7) gives "-1_7".
        if (bundle == null) {
            bizContext = String.valueOf(i);
        } else {
            bizContext = i + "_" +
                    bundle.getInt(
                            "errorReason");
        }
        
        TsmManager.postResultMessage(
                service,
                13,
                callerId,
                String.valueOf(callback.hashCode()),
                new ErrorMessage("10037",
                        "0",
                        "0025",
                        bizContext).toBundle());
    }
    
    @Override
    public void onSuccess(int status, Bundle bundle) {
        if (status == 2) {
            // build up result
            VendorPayStatusResult result = new VendorPayStatusResult();
            Bundle resultBundle = new Bundle();
            
            // MAX_VALUE is the fallback, so a missing bundle or errorReason key never counts as
            // the -506 limit.
            int errorReason = Integer.MAX_VALUE;
            int numberOfCards = 0;
            if (bundle != null) {
                errorReason = bundle.getInt(
                        "errorReason",
                        Integer.MAX_VALUE);
                
                numberOfCards = bundle.getInt(
                        "cardNumber", 0);
            }
            
            // errorReason -506: the maximum number of cards is reached
            resultBundle.putBoolean("maxCardNumReached",
                    errorReason == -506);
            resultBundle.putInt("cardNumber", numberOfCards);
            result.setVendorPayStatusResult(resultBundle);
            
            // response result to caller
            Bundle response = new Bundle();
            response.putString("errorCode", "10000");
            // The result is encoded through TsmManager with this listener's session key and sent
            // as a string under the result key, beside errorCode 10000.
            response.putString("result",
                    TsmManager
                            .relayEncodeParcelable(
                                    service, sessionKey, result));
            service.sendResultMessage(13,
                    callerId,
                    String.valueOf(callback.hashCode()),
                    response);
        } else if (status == 1) {
            
            ErrorMessage errorMessage;
            // Status 1 carries the bundle's errorReason as the description; without a bundle the
            // three-argument constructor leaves errorDesc null.
            if (bundle != null) {
                errorMessage = new ErrorMessage("10037",
                        "0",
                        "0023",
                        String.valueOf(bundle.getInt("errorReason")));
            } else {
                errorMessage = new ErrorMessage("10037",
                        "0",
                        "0023");
            }
            
            TsmManager.postResultMessage(
                    service,
                    13,
                    callerId,
                    String.valueOf(callback.hashCode()),
                    errorMessage.toBundle()
            );
        } else {
            // Any status other than 1 or 2 uses error type 0024 with the same code_errorReason
            // description as onFail, e.g. status 0 with errorReason 3 gives "0_3".
            final String bizContext;
            if (bundle == null) {
                bizContext = String.valueOf(status);
            } else {
                bizContext = status + "_" +
                        bundle.getInt(
                                "errorReason");
            }
            TsmManager.postResultMessage(
                    service,
                    13,
                    callerId,
                    String.valueOf(callback.hashCode()),
                    new ErrorMessage("10037",
                            "0",
                            "0024",
                            bizContext).toBundle());
        }
    }
}
