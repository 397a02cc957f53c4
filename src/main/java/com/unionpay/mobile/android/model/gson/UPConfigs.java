/*
 * Carries a signed configuration block received as JSON: a signature and a Base64-encoded
 * configuration text. getConfigs decodes and caches the text. getObj parses that text as JSON into
 * any class. The two-argument isValid checks the signature over an SM3 digest of the text followed
 * by an order id, through native SM2 verification.
 */
package com.unionpay.mobile.android.model.gson;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.unionpay.google.gson.annotations.Option;
import com.google.gson.annotations.SerializedName;
import com.unionpay.mobile.android.nocard.utils.IJniInterface;
import com.unionpay.mobile.android.utils.NumberUtils;
import com.unionpay.mobile.android.utils.JsonUtils;

public class UPConfigs {

    @Option(true)
    @SerializedName("sign" )
    public String mSign;

    @Option(true)
    @SerializedName("configs" )
    public String mBase64Configs;

    /**
     * Decoded cache, marked to be skipped by Gson both ways, so it is filled only by getConfigs.
     */
    @Expose(deserialize = false, serialize = false)
    public String mConfigs;

    public String getConfigs() {
        // Decoding runs only while the cache is empty; if decoding throws, the cache stays empty
        // and the next call tries again.
        if (TextUtils.isEmpty(mConfigs) && !TextUtils.isEmpty(mBase64Configs)) {
            try {
                byte[] bConfigs = Base64.decode(mBase64Configs, Base64.NO_WRAP);
                mConfigs = new String(bConfigs);
            } catch (Exception e) {
            }
        }
        return mConfigs;
    }

    /**
     * Only checks that both fields are present, without verifying the signature.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSign) && !TextUtils.isEmpty(mBase64Configs);
    }

    public boolean isValid(String alg, String orderId) {
        return isValid(NumberUtils.toInt(alg), orderId);
    }

    public boolean isValid(int alg, String orderId) {
        boolean admit = false;
        if (!TextUtils.isEmpty(mSign) && !TextUtils.isEmpty(mBase64Configs)) {
            // The signed input is the decoded text directly followed by the order id; for example,
            // configs "{}" and order "123" give "{}123".
            String src = getConfigs() + orderId;
            String digest = IJniInterface.sm3Digest(src);
            if (!TextUtils.isEmpty(digest) && !TextUtils.isEmpty(mSign)) {
                admit = IJniInterface.sm2VerifySign(alg, digest, mSign);
            }
        }
        return admit;
    }

    public <T> T getObj(Class<T> clz) {
        return JsonUtils.fromJson(getConfigs(), clz);
    }

}
