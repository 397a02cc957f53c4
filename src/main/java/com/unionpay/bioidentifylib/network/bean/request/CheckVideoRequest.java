/*
 * Request bean that carries a video as a Base64 string with its order id. The Builder takes raw
 * bytes and encodes them with NO_WRAP in build, while the constructor expects a string that is
 * already encoded.
 */
package com.unionpay.bioidentifylib.network.bean.request;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

/**
 * Check video request
 */
public class CheckVideoRequest {
    @SerializedName("video")
    public String video;
    @SerializedName("orderId")
    public String orderId;

    public CheckVideoRequest(String video, String orderId) {
        this.video = video;
        this.orderId = orderId;
    }

    public static class Builder {
        public byte[] video;
        public String orderId;

        public Builder video(byte[] video) {
            this.video = video;
            return this;
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public CheckVideoRequest build() {
            // There is no null check here, so video must be set before build is called.
            return new CheckVideoRequest(Base64.encodeToString(video, Base64.NO_WRAP), orderId);
        }
    }
}
