/*
 * Gson-mapped holder for the photoToken value read from a response; the public field and its
 * accessors read and write the same value.
 */
package com.unionpay.bioidentifylib.network.bean.response;

import com.google.gson.annotations.SerializedName;

public class AntiHackResponse {

    @SerializedName("photoToken")
    public String photoToken;

    public String getPhotoToken() {
        return photoToken;
    }

    public void setPhotoToken(String photoToken) {
        this.photoToken = photoToken;
    }
}
