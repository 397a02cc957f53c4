/*
 * Reply body with no fields of its own: it carries only the inherited status, so callers judge the
 * outcome through isSuccess and the other status checks.
 */
package com.unionpay.tsm.base.data.io.result;

import com.unionpay.tsm.base.data.io.UPResponseBody;

import java.io.Serializable;

public class UPAddonNotifyCertificateInstallSuccessResult extends UPResponseBody
    implements
        Serializable
{

    public UPAddonNotifyCertificateInstallSuccessResult(java.lang.String statusCode, java.lang.String statusDescription)
    {
        super(statusCode, statusDescription);
    }

    public static final long serialVersionUID = -2677327053570556955L;
}
