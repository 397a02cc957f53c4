/*
 * Gson model of the promotion option list.
 */
package com.unionpay.mobile.android.model.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The promotion options of the rules reply.
 */
public class UPPromotion {

    @SerializedName("options")
    public List<UPOption> mOptions;

    public List<UPOption> getOptions() {
        return mOptions;
    }

    public int size() {
        // Treats a missing "options" as empty and returns 0 instead of failing on null; getOptions
        // still returns null.
        return mOptions == null ? 0 : mOptions.size();
    }
}
