/*
 * Request bean for the anti-hack check, serialized by Gson under the annotated JSON names. The
 * photo bytes become a single-line Base64 string, or "" when they are null or empty, and the other
 * fields pass through unchanged. The Builder collects fields in any order and calls the full
 * constructor, which also fills devCode from DataEngine. The short constructor leaves devCode,
 * authTimes, authResult and moveSet null.
 */
package com.unionpay.bioidentifylib.network.bean.request;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.unionpay.bioidentifylib.network.base.DataEngine;

/**
 * AntiHack request
 */
public class AntiHackRequest {
    @SerializedName("photo")
    public String photo;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("sign")
    public String sign;
    @SerializedName("devCode")
    public String devCode;
    @SerializedName("authTimes")
    public String authTimes;
    @SerializedName("authResult")
    public String authResult;
    @SerializedName("moveSet")
    public String moveSet;

    public AntiHackRequest(byte[] photo, String orderId, String sign, String authTimes, String authResult, String moveSet) {
        // For example, the bytes {1,2,3} become "AQID". NO_WRAP keeps long photos free of line
        // breaks inside the JSON string.
        this.photo = (photo == null || photo.length <= 0) ? "" : Base64.encodeToString(photo, Base64.NO_WRAP);
        this.orderId = orderId;
        this.sign = sign;
        this.authTimes = authTimes;
        this.authResult = authResult;
        this.moveSet = moveSet;
        // Reads the device id set by DataEngine.init; before init has run, devCode is null.
        this.devCode = DataEngine.getInstance().getDeviceId();
    }

    public AntiHackRequest(byte[] photo, String orderId, String sign) {
        this.photo = (photo == null || photo.length <= 0) ? "" : Base64.encodeToString(photo, Base64.NO_WRAP);
        this.orderId = orderId;
        this.sign = sign;
    }

    @Override
    public String toString() {
        // photo and devCode are left out of this text, so logging the object does not print the
        // Base64 image.
        return "AntiHackRequest{" +
                ", orderId='" + orderId + '\'' +
                ", sign='" + sign + '\'' +
                ", authTimes='" + authTimes + '\'' +
                ", authResult='" + authResult + '\'' +
                ", moveSet='" + moveSet + '\'' +
                '}';
    }

    /**
     * Fields start null. photo may stay unset, because the constructor turns a null photo into "".
     */
    public static class Builder {
        public byte[] photo;
        public String orderId;
        public String sign;
        public String authTimes;
        public String authResult;
        public String moveSet;

        public Builder photo(byte[] photo) {
            this.photo = photo;
            return this;
        }

        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder sign(String sign) {
            this.sign = sign;
            return this;
        }

        public Builder authTimes(String authTimes) {
            this.authTimes = authTimes;
            return this;
        }

        public Builder authResult(String authResult) {
            this.authResult = authResult;
            return this;
        }

        public Builder moveSet(String moveSet) {
            this.moveSet = moveSet;
            return this;
        }

        public AntiHackRequest build() {
            // Each call builds a new request from the current values and reads devCode at that
            // moment.
            return new AntiHackRequest(photo, orderId, sign, authTimes, authResult, moveSet);
        }
    }
}
