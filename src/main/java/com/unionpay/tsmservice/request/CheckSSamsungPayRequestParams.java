/*
 * Carries this check's request across a binder. It adds no state, so both marshalling directions
 * go through RequestParams alone, and the Parcel layout equals the base class's.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the CheckSSamsungPay call of the card service.
 */
public class CheckSSamsungPayRequestParams extends RequestParams {
    public CheckSSamsungPayRequestParams() {
    }

    /**
     * Called by CREATOR, and it reads nothing beyond super(in).
     */
    public CheckSSamsungPayRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CheckSSamsungPayRequestParams> CREATOR = new Parcelable.Creator<CheckSSamsungPayRequestParams>() {
        @Override
        public CheckSSamsungPayRequestParams createFromParcel(Parcel in) {
            return new CheckSSamsungPayRequestParams(in);
        }

        @Override
        public CheckSSamsungPayRequestParams[] newArray(int size) {
            return new CheckSSamsungPayRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
