/*
 * Carries an ActivateVendorPay request across a binder. It adds no fields, so writeToParcel only
 * calls super and the Parcel constructor only calls super(in); both ends see exactly the layout
 * RequestParams defines.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the ActivateVendorPay call of the card service.
 */
public class ActivateVendorPayRequestParams extends RequestParams {
    public ActivateVendorPayRequestParams() {
    }

    public ActivateVendorPayRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ActivateVendorPayRequestParams> CREATOR = new Parcelable.Creator<ActivateVendorPayRequestParams>() {
        @Override
        public ActivateVendorPayRequestParams createFromParcel(Parcel in) {
            return new ActivateVendorPayRequestParams(in);
        }

        @Override
        public ActivateVendorPayRequestParams[] newArray(int size) {
            return new ActivateVendorPayRequestParams[size];
        }
    };

    /**
     * Any field added must be written after super.writeToParcel and read after super(in), in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
