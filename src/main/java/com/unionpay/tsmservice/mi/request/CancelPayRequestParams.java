/*
 * A request type that adds no fields of its own, so parceling is left wholly to RequestParams.
 * CREATOR rebuilds it through the Parcel constructor, which reads only what the superclass wrote.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CancelPayRequestParams请求参数: the Parcel carries only the header.
 */
public class CancelPayRequestParams extends RequestParams {

    /**
     * Parcelable类对象
     */
    public static final Parcelable.Creator<CancelPayRequestParams> CREATOR = new Parcelable.Creator<CancelPayRequestParams>() {
        @Override
        public CancelPayRequestParams createFromParcel(Parcel source) {
            return new CancelPayRequestParams(source);
        }

        @Override
        public CancelPayRequestParams[] newArray(int size) {
            return new CancelPayRequestParams[size];
        }
    };

    public CancelPayRequestParams() {
    }

    public CancelPayRequestParams(Parcel in) {
        super(in);
    }
}
