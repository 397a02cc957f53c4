/*
 * Carries a CheckSupportCardApply request across a binder. No fields are declared here, so
 * writeToParcel only forwards to RequestParams and the Parcel constructor only calls super(in);
 * CREATOR rebuilds this concrete type on the receiving side.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the CheckSupportCardApply call of the card service.
 */
public class CheckSupportCardApplyRequestParams extends RequestParams {
    public CheckSupportCardApplyRequestParams() {
    }

    public CheckSupportCardApplyRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<CheckSupportCardApplyRequestParams> CREATOR = new Parcelable.Creator<CheckSupportCardApplyRequestParams>() {
        @Override
        public CheckSupportCardApplyRequestParams createFromParcel(Parcel in) {
            return new CheckSupportCardApplyRequestParams(in);
        }

        @Override
        public CheckSupportCardApplyRequestParams[] newArray(int size) {
            return new CheckSupportCardApplyRequestParams[size];
        }
    };

    /**
     * Forwarding alone puts exactly the base data in the Parcel, which matches what the
     * constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
