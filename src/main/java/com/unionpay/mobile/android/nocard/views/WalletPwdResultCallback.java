/*
 * Receives the wallet password verification result, and each callback first cancels message 100.
 * onError shows the given text. onResult parses the string as JSON and starts payment when "resp"
 * is "00". Otherwise it shows "msg", falling back to the default error text when msg is empty or
 * the JSON fails to parse.
 */
package com.unionpay.mobile.android.nocard.views;

import android.text.TextUtils;

import com.unionpay.mobile.android.callback.UPWalletPwdCallback;
import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class WalletPwdResultCallback
    implements UPWalletPwdCallback
{

    final NoCardBaseView owner;

    WalletPwdResultCallback(NoCardBaseView nocardbaseview)
    {
        owner = nocardbaseview;
    }

    @Override
    public final void onError(String s)
    {
        owner.messageHandler.removeMessages(100);
        owner.showMessage(s);
    }

    @Override
    public final void onResult(String s)
    {
        owner.messageHandler.removeMessages(100);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            String s2 = JsonUtils.getString(jsonobject, "resp");
            String s4 = JsonUtils.getString(jsonobject, "msg");
            // Example: {"resp":"00"} calls startPay; {"resp":"01","msg":"x"} shows "x";
            // {"resp":"01","msg":""} reaches the default error at the end.
            if (!TextUtils.isEmpty(s2) && s2.equals("00"))
            {
                Logger.info("uppay", "startPay");
                owner.startPay();
                return;
            }
            if (!TextUtils.isEmpty(s4))
            {
                owner.showMessage(s4);
                return;
            }
        }
        catch (JSONException jsonexception)
        {
            owner.showMessage(Languages.current.defaultError);
            jsonexception.printStackTrace();
            return;
        }
        owner.showMessage(Languages.current.defaultError);
    }
}
