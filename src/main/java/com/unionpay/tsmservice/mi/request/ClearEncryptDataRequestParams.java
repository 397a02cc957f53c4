/*
 * A request type with no extra fields: all Parcel content comes from RequestParams. CREATOR
 * rebuilds an instance through the Parcel constructor, which only delegates to super, so any field
 * added here must be written and read in the same order.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ClearEncryptDataRequestParams请求参数: the Parcel carries only the header.
 */
public class ClearEncryptDataRequestParams extends RequestParams {

    /**
     * Parcelable类对象
     */
    public static final Parcelable.Creator<ClearEncryptDataRequestParams> CREATOR = new Parcelable.Creator<ClearEncryptDataRequestParams>() {
        @Override
        public ClearEncryptDataRequestParams createFromParcel(Parcel source) {
            return new ClearEncryptDataRequestParams(source);
        }

        @Override
        public ClearEncryptDataRequestParams[] newArray(int size) {
            return new ClearEncryptDataRequestParams[size];
        }
    };

    public ClearEncryptDataRequestParams() {
    }

    public ClearEncryptDataRequestParams(Parcel in) {
        super(in);
    }
}
