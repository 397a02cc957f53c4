/*
 * Holds session data from key exchange (token, keys and a lifetime in seconds) and stamps it with
 * its creation time, so callers can test expiry before sending a request.
 */
package com.unionpay.bioidentifylib.network.bean.response;

import com.google.gson.annotations.SerializedName;

public class SessionInfo {
    /**
     * token
     */
    @SerializedName("token")
    public String token;

    @SerializedName("skey")
    public String sessionKey;

    @SerializedName("picKey")
    public String picKey;

    /**
     * token 过期时间 秒
     */
    @SerializedName("tokenAge")
    public long age;

    /**
     * Creation time in epoch milliseconds; Gson calls the no-argument constructor, so for parsed
     * instances this is the parse time.
     */
    public long instance;

    public SessionInfo() {
        this.instance = System.currentTimeMillis();
    }

    public long getInvalidTime() {
        // Converts seconds to milliseconds: created at T with age 600, this gives T + 600000.
        return instance + age * 1000;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getPicKey() {
        return picKey;
    }

    public String getToken() {
        return token;
    }

    /**
     * token是否有效，在请求之前提前调用
     *
     * @return true有效
     */
    public boolean isTokeValid() {
        // Ends validity 30 seconds before expiry, so age 600 stays valid until T + 570000; an age
        // of 0 means the session is never valid.
        return System.currentTimeMillis() < getInvalidTime() - 30 * 1000;
    }

}
