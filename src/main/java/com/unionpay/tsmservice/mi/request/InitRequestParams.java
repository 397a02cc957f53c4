/*
 * Parcels an initialization request as the header followed by one payload string. The Parcel
 * constructor reads the header through the base and then the payload, matching the write order.
 * describeContents comes from RequestParams.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * InitRequestParams请求参数
 */
public class InitRequestParams extends RequestParams {

    /**
     * Parcelable类对象
     */
    public static final Parcelable.Creator<InitRequestParams> CREATOR = new Parcelable.Creator<InitRequestParams>() {
        @Override
        public InitRequestParams createFromParcel(Parcel source) {
            return new InitRequestParams(source);
        }

        @Override
        public InitRequestParams[] newArray(int size) {
            return new InitRequestParams[size];
        }
    };

    /**
     * 业务请求参数
     */
    public String payload = "";

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(header);
        out.writeString(payload);
    }

    public InitRequestParams() {
    }

    public InitRequestParams(Parcel in) {
        super(in);
        payload = in.readString();
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String value) {
        payload = value;
    }
}
