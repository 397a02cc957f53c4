/*
 * Entry screen for an outside caller's real-name request. onAfterInit reads the caller's package
 * name and encrypted data from the intent and passes them to IJniInterface.dMWPN. It parses the
 * result as JSON and requires a user id and a merchant id; without them the screen finishes at
 * once. The start button passes the request as JSON to RealNameAuthActivity, whose result sets
 * success or cancelled. onDestroy then reports the outcome once to the ITsmCallback registered for
 * the caller's package.
 */
package com.unionpay.tsmservice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.unionpay.tsm.sensors.UPTsmSensorsDataUtils;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.R;
import com.unionpay.tsmservice.common.request.RequestRealNameAuthentication;
import com.unionpay.tsmservice.utils.IJniInterface;
import com.unionpay.tsmservice.utils.UPRealNameCallbackManager;
import com.unionpay.tsmservice.utils.UPUtils;

public class RealNameAuthGuideActivity extends BaseHeaderActivity {

    /**
     * Key used with UPRealNameCallbackManager in onDestroy; it is set only after a request parses.
     */
    public String callerPackage = "";

    /**
     * Final outcome read by onDestroy; if both are false, the general error code is reported.
     */
    public boolean success = false, cancelled = false;

    public Button startButton;

    public RequestRealNameAuthentication request = null;

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.activity_real_name_guide;
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public void initViews() {
        startButton = findViewById(R.id.btn_start_real_name);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRealNameAuth();
            }
        });
    }

    @Override
    public void onAfterInit() {
        Intent intent = getIntent();
        // This local shadows the field and only tracks whether the input parsed; the field is set
        // later from the auth result.
        boolean success = false;
        parse:
        if (intent != null) {
            String packageName = null;
            String encryptData = null;
            try {
                packageName = intent.getStringExtra("packageName");
                if (TextUtils.isEmpty(packageName)) {
                    // Leaving the labeled block skips dMWPN and goes straight to the failure path.
                    break parse;
                }
                encryptData = intent.getStringExtra("encryptData");
                if (TextUtils.isEmpty(encryptData)) {
                    break parse;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Decrypt the caller's request with its package name
            String decryptMsg = IJniInterface.dMWPN(packageName, encryptData);
            RequestRealNameAuthentication authentication = UPUtils.fromJson(decryptMsg,
                    RequestRealNameAuthentication.class);
            if (authentication == null) {
                UPTsmSensorsDataUtils.trackTsmDevData("faceGuideInvalidData",
                        "decryptMsg is empty: " + TextUtils.isEmpty(decryptMsg)
                                + ", encryptData is empty: " + TextUtils.isEmpty(encryptData));
            } else {
                request = authentication;
                callerPackage = packageName;
                // Both ids are required; a parsed request without them is still stored, but the
                // screen closes.
                if (!TextUtils.isEmpty(authentication.getUserId())
                        && !TextUtils.isEmpty(authentication.getMerchantId())) {
                    success = true;
                }
            }
        }
        if (!success) {
            // The extras are emptied before finishing, so the caller's data no longer stays on the
            // intent.
            getIntent().replaceExtras(new Bundle());
            UPTsmSensorsDataUtils.trackTsmDevData("faceGuideInvalidData");
            showToast(getString(R.string.parameter_passed_error));
            finish();
        }
    }

    public final void startRealNameAuth() {
        Intent intent = new Intent(this, RealNameAuthActivity.class);
        intent.putExtra("params", UPUtils.toJson(request));
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                success = true;
                finish();
            } else if (resultCode == 2) {
                success = false;
                cancelled = true;
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback means it is answered only once; if no callback is registered,
        // nothing is reported.
        ITsmCallback faceAuthCallback =
                UPRealNameCallbackManager.INSTANCE.remove(callerPackage);
        if (faceAuthCallback != null) {
            try {
                if (success) {
                    Bundle resultBundle = new Bundle();
                    resultBundle.putString("errorCode", "10000");
                    faceAuthCallback.onResult(resultBundle);
                } else {
                    String errorCode = "1006000047";
                    // A cancelled flow sends its own error code, separate from the general failure
                    // code.
                    if (cancelled) { errorCode = "1006041003"; }
                    faceAuthCallback.onError(errorCode, "");
                }
            } catch (RemoteException e) {
                UPTsmSensorsDataUtils.trackTsmDevException(e);
                e.printStackTrace();
            }
        }
        System.gc();
    }

}
