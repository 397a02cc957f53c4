/*
 * Carries a GetAccountBalance request across a binder. It declares no fields, so writeToParcel
 * only calls super and the Parcel constructor only calls super(in); the layout is exactly what
 * RequestParams defines.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the GetAccountBalance call of the card service.
 */
public class GetAccountBalanceRequestParams extends RequestParams {
    public GetAccountBalanceRequestParams() {
    }

    public GetAccountBalanceRequestParams(Parcel in) {
        super(in);
    }

    /**
     * The framework looks up this static field to rebuild this concrete type from a Parcel.
     */
    public static final Parcelable.Creator<GetAccountBalanceRequestParams> CREATOR = new Parcelable.Creator<GetAccountBalanceRequestParams>() {
        @Override
        public GetAccountBalanceRequestParams createFromParcel(Parcel in) {
            return new GetAccountBalanceRequestParams(in);
        }

        @Override
        public GetAccountBalanceRequestParams[] newArray(int size) {
            return new GetAccountBalanceRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
