/*
 * Face-check reply built on UPSCAPBaseResponse, carrying a reserved string map from which
 * getSessionCode pulls the entry stored under KEY_SESSION_CODE.
 */
package com.unionpay.tsm.data.io.result;

import com.unionpay.tsm.data.io.UPSCAPBaseResponse;

import java.io.Serializable;
import java.util.Map;

public class UPSCAFaceCheckResult extends UPSCAPBaseResponse implements Serializable {
    public static final String KEY_SESSION_CODE = "sessionCode";

    public static final long serialVersionUID = 623933521812082858L;

    public Map<String, String> reserved;

    public Map<String, String> getReserved() {
        return reserved;
    }

    /**
     * Returns an empty string, not null, when the map is null or lacks the key: reserved
     * {sessionCode=abc} gives abc, and a null map gives the empty string. A key that is present
     * with a null value returns null.
     */
    public String getSessionCode() {
        if (reserved != null && reserved.containsKey(KEY_SESSION_CODE)) {
            return reserved.get(KEY_SESSION_CODE);
        }
        return "";
    }

    public void setReserved(Map<String, String> reserved) {
        this.reserved = reserved;
    }

    @Override
    public String toString() {
        // Shows the whole reserved map, session code included.
        StringBuffer sb = new StringBuffer("UPSCAFaceCheckResult{");
        sb.append("reserved=").append(reserved);
        sb.append('}');
        return sb.toString();
    }
}
