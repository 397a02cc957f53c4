/*
 * Response body for initialisation: UPResponseBody keeps the code and message, and Gson fills
 * three extra fields from the JSON keys seIdAliasType, updateInfo and seProviderCcn. Getters and
 * setters expose each of the three.
 */
package com.unionpay.tsm.data.io.result;

import com.google.gson.annotations.SerializedName;
import com.unionpay.tsm.data.UPAddonUpdateInfo;
import com.unionpay.tsm.data.io.UPResponseBody;

import java.io.Serializable;

public class UPAddonInitResult extends UPResponseBody implements Serializable {
    public static final long serialVersionUID = 1223896553237091564L;

    /**
     * The JSON key is seIdAliasType, and Gson matches on this annotation, so the field and
     * accessor names need not agree with it.
     */
    @SerializedName("seIdAliasType")
    public String mSeIdAliasTpye;

    @SerializedName("updateInfo")
    public UPAddonUpdateInfo mUpdateInfo;

    @SerializedName("seProviderCcn")
    public String mSeProviderCcn;

    public UPAddonInitResult(String code, String message) {
        super(code, message);
    }

    public String getSeIdAliasTpye() {
        return mSeIdAliasTpye;
    }

    public String getSeProviderCcn() {
        return mSeProviderCcn;
    }

    public UPAddonUpdateInfo getUpdateInfo() {
        return mUpdateInfo;
    }

    public void setSeIdAliasTpye(String seIdAliasTpye) {
        this.mSeIdAliasTpye = seIdAliasTpye;
    }

    public void setUpdateInfo(UPAddonUpdateInfo updateInfo) {
        this.mUpdateInfo = updateInfo;
    }

    /**
     * This setter's name keeps the m prefix, unlike the other setters, so callers must use
     * setmSeProviderCcn.
     */
    public void setmSeProviderCcn(String SeProviderCcn) {
        this.mSeProviderCcn = SeProviderCcn;
    }

    @Override
    public String toString() {
        // Prints the three extra fields only, using UPAddonUpdateInfo's own toString for
        // mUpdateInfo.
        return "UPAddonInitResult{" +
                "mSeIdAliasTpye='" + mSeIdAliasTpye + '\'' +
                ", mUpdateInfo=" + mUpdateInfo +
                ", mSeProviderCcn='" + mSeProviderCcn + '\'' +
                '}';
    }
}
