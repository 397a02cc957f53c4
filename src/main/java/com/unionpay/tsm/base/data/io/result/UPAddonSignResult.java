/*
 * Reply body carrying a signed string beside the inherited status; getSigned returns the stored
 * value unchanged, and null if the field was never written.
 */
package com.unionpay.tsm.base.data.io.result;

import com.unionpay.tsm.base.data.io.UPResponseBody;

import java.io.Serializable;

public class UPAddonSignResult extends UPResponseBody
    implements
        Serializable
{

    public UPAddonSignResult(java.lang.String statusCode, java.lang.String statusDescription)
    {
        super(statusCode, statusDescription);
    }

    public java.lang.String getSigned()
    {
        return signed;
    }

    public static final long serialVersionUID = -3705711924937467321L;
    public java.lang.String signed;
}
