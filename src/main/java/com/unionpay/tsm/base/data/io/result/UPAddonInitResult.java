/*
 * Reply body whose four extra fields carry Gson @SerializedName keys, so JSON names such as appAid
 * and seIdAliasType fill the m-prefixed fields when Gson reads the reply. Only mAid has no setter;
 * it is filled from JSON or by writing the field directly, and any field absent from the JSON
 * stays null.
 */
package com.unionpay.tsm.base.data.io.result;

import com.google.gson.annotations.SerializedName;
import com.unionpay.tsm.base.data.UPAddonUpdateInfo;
import com.unionpay.tsm.base.data.io.UPResponseBody;

import java.io.Serializable;

public class UPAddonInitResult extends UPResponseBody
    implements
        Serializable
{

    public UPAddonInitResult(java.lang.String statusCode, java.lang.String statusDescription)
    {
        super(statusCode, statusDescription);
    }

    public java.lang.String getAid()
    {
        return mAid;
    }

    public java.lang.String getSeIdAliasTpye()
    {
        return mSeIdAliasTpye;
    }

    public java.lang.String getSeProviderCcn()
    {
        return mSeProviderCcn;
    }

    public com.unionpay.tsm.base.data.UPAddonUpdateInfo getUpdateInfo()
    {
        return mUpdateInfo;
    }

    public void setSeIdAliasTpye(java.lang.String seIdAliasType)
    {
        mSeIdAliasTpye = seIdAliasType;
    }

    public void setSeProviderCcn(java.lang.String seProviderCcn)
    {
        mSeProviderCcn = seProviderCcn;
    }

    public void setUpdateInfo(UPAddonUpdateInfo updateInfo)
    {
        mUpdateInfo = updateInfo;
    }

    public static final long serialVersionUID = 1223896553237091564L;
    @SerializedName("updateInfo")
    public UPAddonUpdateInfo mUpdateInfo;
    @SerializedName("seProviderCcn")
    public java.lang.String mSeProviderCcn;
    /**
     * The JSON key is spelled seIdAliasType while the field and its accessors use Tpye; renaming
     * the field does not affect JSON reading, but changing this annotation value changes the key
     * that is read.
     */
    @SerializedName("seIdAliasType")
    public java.lang.String mSeIdAliasTpye;
    @SerializedName("appAid")
    public java.lang.String mAid;
}
