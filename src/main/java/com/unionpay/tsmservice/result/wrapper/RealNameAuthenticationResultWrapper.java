/*
 * Relays real-name authentication results to a caller's ITsmCallback, except that a result asking
 * for an activity launch becomes a startActivity call and is not passed on. The outer wrapper
 * gives BaseResultCallbackWrapper its request id and an ActivityCallbackWrapper. It also leaves
 * the result Bundle undecoded, so the inner wrapper reads raw keys such as startActivity,
 * activityPackageName and encryptData.
 */
package com.unionpay.tsmservice.result.wrapper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.unionpay.tsmservice.ITsmCallback;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class RealNameAuthenticationResultWrapper extends BaseResultCallbackWrapper {
    
    public RealNameAuthenticationResultWrapper(
            int requestId, ITsmCallback target, Context activityContext) {
        super(requestId, new ActivityCallbackWrapper(target, activityContext));
    }
    
    @Override
    public Bundle convertResult(Bundle result) throws JSONException {
        // do not decode result at activity.
        return result;
    }
    
    public static class ActivityCallbackWrapper extends ITsmCallback.Stub {
        public final ITsmCallback mTarget;
        /**
         * Held weakly so the wrapper does not keep the context alive; once the context is
         * collected, get() returns null and launch requests are dropped.
         */
        public final WeakReference<Context> mActivityContext;
        
        public ActivityCallbackWrapper(ITsmCallback target, Context context) {
            mActivityContext = new WeakReference<>(context);
            mTarget = target;
        }
        
        @Override
        public void onError(String errorCode, String errorDesc)
                throws RemoteException {
            if (mTarget != null) {
                mTarget.onError(errorCode, errorDesc);
            }
        }
        
        @Override
        public void onResult(Bundle result) throws RemoteException {
            // Only the value 1 selects the launch branch; a missing key reads as -1 and, like any
            // other value, forwards the Bundle to the target.
            int startActivity =
                    result.getInt("startActivity", -1);
            if (startActivity == 1) {
                String activityPackageName =
                        result.getString(
                                "activityPackageName", "");
                String activityPath =
                        result.getString("activityPath", "");
                int flag = result.getInt("startActivityFlag", -1);
                
                // If the context is gone, or either name below is empty, nothing is launched and
                // the target is not called either, so the caller gets no callback for this result.
                Context context = mActivityContext.get();
                if (context == null) {
                    return;
                }
                
                if (!TextUtils.isEmpty(activityPackageName) &&
                        !TextUtils.isEmpty(activityPath)) {
                    ComponentName component =
                            new ComponentName(activityPackageName, activityPath);
                    
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Only packageName and encryptData are copied into the launched activity's
                    // extras; every other result key stays behind.
                    bundle.putString("packageName",
                            result.getString("packageName"));
                    bundle.putString("encryptData",
                            result.getString("encryptData"));
                    intent.putExtras(bundle);
                    // -1 is the value read when startActivityFlag is absent, and in that case the
                    // intent keeps its default flags.
                    if (flag != -1) {
                        intent.setFlags(flag);
                    }
                    
                    intent.setComponent(component);
                    context.startActivity(intent);
                }
            } else {
                if (mTarget != null) {
                    mTarget.onResult(result);
                }
            }
        }
    }
}
