/*
 * Gson model of the wallet screen styling: four optional strings read from the reply's title_logo,
 * loading_logo, bg_color and text_color keys, each left null when its key is absent.
 */
package com.unionpay.mobile.android.model.gson;

import com.google.gson.annotations.SerializedName;

/**
 * The look of the pay screens for a device wallet (se_type): logos and colours.
 */
public class UPSeUiConf {

    @SerializedName("title_logo")
    public String mTitleLogo;

    @SerializedName("loading_logo")
    public String mLoadingLogo;

    @SerializedName("bg_color")
    public String mBgColor;

    @SerializedName("text_color")
    public String mTextColor;

    public String getTitleLogo() {
        return mTitleLogo;
    }

    public String getLoadingLogo() {
        return mLoadingLogo;
    }

    public String getBgColor() {
        return mBgColor;
    }

    public String getTextColor() {
        return mTextColor;
    }
}
