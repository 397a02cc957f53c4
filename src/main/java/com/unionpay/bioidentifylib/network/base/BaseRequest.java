/*
 * Wraps a request payload together with the session token held by DataEngine, read once when the
 * object is built; before any session is set, the token is "".
 */
package com.unionpay.bioidentifylib.network.base;

import com.google.gson.annotations.SerializedName;
import com.unionpay.bioidentifylib.network.bean.response.SessionInfo;

public class BaseRequest<T> {

    @SerializedName("token")
    public String token;
    @SerializedName("data")
    public T data;

    public BaseRequest(T data) {
        this.data = data;
        SessionInfo sessionInfo = DataEngine.getInstance().getSessionInfo();
        this.token = sessionInfo == null ? "" : sessionInfo.getToken();
    }
}
