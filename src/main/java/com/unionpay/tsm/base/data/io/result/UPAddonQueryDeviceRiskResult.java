/*
 * Reply body carrying a riskBitMap string next to the inherited status; the class returns it
 * exactly as stored without parsing it, and it is null unless the public field is written.
 */
package com.unionpay.tsm.base.data.io.result;

import com.unionpay.tsm.base.data.io.UPResponseBody;

import java.io.Serializable;

public class UPAddonQueryDeviceRiskResult extends UPResponseBody
    implements
        Serializable
{

    public UPAddonQueryDeviceRiskResult(java.lang.String statusCode, java.lang.String statusDescription)
    {
        super(statusCode, statusDescription);
    }

    public java.lang.String getRiskBitMap()
    {
        return riskBitMap;
    }

    public static final long serialVersionUID = -7463770037295655272L;
    public java.lang.String riskBitMap;
}
