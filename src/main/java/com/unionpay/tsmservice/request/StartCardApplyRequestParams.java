/*
 * Parcelable request that adds nothing to the base request parameters, so both reading and writing
 * go entirely through the superclass.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the StartCardApply call of the card service.
 */
public class StartCardApplyRequestParams extends RequestParams {
    public StartCardApplyRequestParams() {
    }

    /**
     * Consumes only the base part, which keeps it in step with writeToParcel, since that method
     * writes nothing extra.
     */
    public StartCardApplyRequestParams(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds instances from a parcel and sizes arrays for typed-array reads.
     */
    public static final Parcelable.Creator<StartCardApplyRequestParams> CREATOR = new Parcelable.Creator<StartCardApplyRequestParams>() {
        @Override
        public StartCardApplyRequestParams createFromParcel(Parcel in) {
            return new StartCardApplyRequestParams(in);
        }

        @Override
        public StartCardApplyRequestParams[] newArray(int size) {
            return new StartCardApplyRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
