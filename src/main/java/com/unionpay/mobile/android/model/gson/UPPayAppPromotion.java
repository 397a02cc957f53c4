/*
 * Gson holder for the per-app promotion options under "app_promotion", which
 * UPPayAppInfo.dealPromotion matches against its apps.
 */
package com.unionpay.mobile.android.model.gson;

import com.unionpay.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UPPayAppPromotion {

    @Option(true)
    @SerializedName("app_promotion")
    public List<UPPayAppOption> mPayAppOptions;

    public List<UPPayAppOption> getPayAppOptions() {
        return mPayAppOptions;
    }

}
