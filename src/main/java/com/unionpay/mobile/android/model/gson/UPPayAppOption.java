/*
 * Gson model pairing an issuer channel id with a discount text; both are null when absent and are
 * never changed here.
 */
package com.unionpay.mobile.android.model.gson;

import com.google.gson.annotations.SerializedName;

/**
 * The promotion of a pay app, matched to it by issuer channel id.
 */
public class UPPayAppOption {

    @SerializedName("iss_chnl_id")
    public String mIssChnlId;

    @SerializedName("discount")
    public String mDiscount;

    public String getIssChnlId() {
        return mIssChnlId;
    }

    public String getDiscount() {
        return mDiscount;
    }
}
