/*
 * Parcels a GetSMSAuthCode request. With no fields beyond the base, its whole Parcel form is the
 * reserve string that RequestParams writes and reads.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the GetSMSAuthCode call of the card service.
 */
public class GetSMSAuthCodeRequestParams extends RequestParams {
    public GetSMSAuthCodeRequestParams() {
    }

    /**
     * Reading is entirely the base constructor's single string read.
     */
    public GetSMSAuthCodeRequestParams(Parcel in) {
        super(in);
    }

    /**
     * Needed by the platform to rebuild this exact subclass rather than a plain RequestParams.
     */
    public static final Parcelable.Creator<GetSMSAuthCodeRequestParams> CREATOR = new Parcelable.Creator<GetSMSAuthCodeRequestParams>() {
        @Override
        public GetSMSAuthCodeRequestParams createFromParcel(Parcel in) {
            return new GetSMSAuthCodeRequestParams(in);
        }

        @Override
        public GetSMSAuthCodeRequestParams[] newArray(int size) {
            return new GetSMSAuthCodeRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
