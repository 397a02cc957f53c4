/*
 * Parcels a HideAppApply request. There are no subclass fields, so the Parcel holds only the base
 * reserve string.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the HideAppApply call of the card service.
 */
public class HideAppApplyRequestParams extends RequestParams {
    public HideAppApplyRequestParams() {
    }

    /**
     * Invoked by CREATOR, and super(in) does all the reading.
     */
    public HideAppApplyRequestParams(Parcel in) {
        super(in);
    }

    /**
     * Without this static field the platform could not unparcel this subclass.
     */
    public static final Parcelable.Creator<HideAppApplyRequestParams> CREATOR = new Parcelable.Creator<HideAppApplyRequestParams>() {
        @Override
        public HideAppApplyRequestParams createFromParcel(Parcel in) {
            return new HideAppApplyRequestParams(in);
        }

        @Override
        public HideAppApplyRequestParams[] newArray(int size) {
            return new HideAppApplyRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only forwards, so the Parcel matches what the constructor reads.
        super.writeToParcel(dest, flags);
    }
}
