/*
 * Gson target for a key exchange reply: it maps picKey, skey, token and the expiry tokenAge, which
 * is kept as text here. It has only getters, so its values come from deserialization or from
 * direct writes to the public fields.
 */
package com.unionpay.bioidentifylib.network.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * 密钥交换 数据转换
 */
public class KeyExchangeResponse {

    @SerializedName("picKey")
    public String picKey;

    /**
     * The JSON name skey differs from the Java name, so the annotation is what binds this field.
     */
    @SerializedName("skey")
    public String sessionKey;

    /**
     * token
     */
    @SerializedName("token")
    public String token;

    /**
     * 密钥 过期时间 单位 秒
     */
    @SerializedName("tokenAge")
    public String tokenAge;

    public String getPicKey() {
        return picKey;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getToken() {
        return token;
    }

    public String getTokenAge() {
        return tokenAge;
    }

}
