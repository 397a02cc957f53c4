/*
 * Carries a GetSeId request across a binder. The class adds no fields, so the Parcel constructor
 * and the inherited writing deal only with what RequestParams stores.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * GetSeIdRequestParams请求参数: the Parcel carries only the header.
 */
public class GetSeIdRequestParams extends RequestParams {

    /**
     * Parcelable类对象
     */
    public static final Parcelable.Creator<GetSeIdRequestParams> CREATOR = new Parcelable.Creator<GetSeIdRequestParams>() {
        @Override
        public GetSeIdRequestParams createFromParcel(Parcel source) {
            return new GetSeIdRequestParams(source);
        }

        @Override
        public GetSeIdRequestParams[] newArray(int size) {
            return new GetSeIdRequestParams[size];
        }
    };

    public GetSeIdRequestParams() {
    }

    /**
     * Called by CREATOR. Delegating to super keeps the read order identical to the base class's
     * write order.
     */
    public GetSeIdRequestParams(Parcel in) {
        super(in);
    }
}
