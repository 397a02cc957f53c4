/*
 * Data holder for a bank-app payment entry with a type, a qn value and the link used to call the
 * bank app, filled from JSON by Gson.
 */
package com.unionpay.mobile.android.model.gson;

import com.unionpay.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;

public class UPBankAppPay {

    @Option(true)
    @SerializedName("type" )
    public String mType;

    @Option(true)
    @SerializedName("qn" )
    public String mQn;

    /**
     * The JSON key is call_bank_link, yet the getter calls it a scheme.
     */
    @Option(true)
    @SerializedName("call_bank_link" )
    public String mScheme;

    public String getQn() {
        return mQn;
    }

    public String getScheme() {
        return mScheme;
    }

    public String getType() {
        return mType;
    }
}
