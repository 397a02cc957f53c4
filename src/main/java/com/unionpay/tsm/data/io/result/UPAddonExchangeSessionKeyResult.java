/*
 * Response body for a session-key exchange: the result code and message go to the UPResponseBody
 * constructor, and the session key sits in a public field read through getSessionKey.
 */
package com.unionpay.tsm.data.io.result;

import com.unionpay.tsm.data.io.UPResponseBody;

import java.io.Serializable;

public class UPAddonExchangeSessionKeyResult extends UPResponseBody implements Serializable {

    public static final long serialVersionUID = -736160146478549187L;

    public String sessionKey;

    public UPAddonExchangeSessionKeyResult(String resultCode, String resultMsg) {
        super(resultCode, resultMsg);
    }

    public String getSessionKey() {
        return sessionKey;
    }

    @Override
    public String toString() {
        // Prints only the session key and leaves out the inherited code and message.
        return "UPAddonExchangeSessionKeyResult{" + "sessionKey='" + sessionKey + '\'' + '}';
    }
}
