/*
 * Launches the payment screen class clz with exMode, aId and amt in its extras, plus a request
 * marker of 5 under reqOriginalId. The callback is stored in CallbackHolder before the launch.
 * From an Activity the screen starts for a result with request code req; from any other Context it
 * starts normally and req goes unused.
 */
package com.unionpay.mobile.android.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.mobile.android.callback.UPAndroidCallback;
import com.unionpay.mobile.android.nocard.utils.CallbackHolder;

/**
 * An assist class to support pay when hft.
 */
public final class UPPayAssistHFT
{
    private static final int REQ_HFT          = 5;
    private static String    KEY_REQ_ORIGINAL = "reqOriginalId";

    private static String    PLUGIN_EX_MODE   = "ex_mode";
    private static String    PLUGIN_AID       = "aid";
    private static String    PLUGIN_AMOUNT    = "amt";


    public static void startPayFromHFT(Context context, Class<?> clz,
            String aId, String amt, String exMode, int req,
            UPAndroidCallback upAndroidCallback)
    {

        CallbackHolder.setCallback(upAndroidCallback);

        Bundle b = new Bundle();
        b.putString(PLUGIN_EX_MODE, exMode);
        b.putString(PLUGIN_AID, aId);
        b.putString(PLUGIN_AMOUNT, amt);
        b.putInt(KEY_REQ_ORIGINAL, REQ_HFT);

        Intent intent = new Intent();
        intent.putExtras(b);
        intent.setClass(context, clz);
        if (context instanceof Activity)
        {
            ((Activity) context).startActivityForResult(intent, req);
        }
        else
        {
            // A non-Activity context has no task of its own to start into, so the screen must
            // start in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
