/*
 * Parcels a GetAssociatedApp request as the base reserve string alone. CREATOR rebuilds it through
 * the Parcel constructor, which hands the whole Parcel to RequestParams.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the GetAssociatedApp call of the card service.
 */
public class GetAssociatedAppRequestParams extends RequestParams {
    /**
     * Leaves the reserve at its base default until setReserve is called.
     */
    public GetAssociatedAppRequestParams() {
    }

    public GetAssociatedAppRequestParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetAssociatedAppRequestParams> CREATOR = new Parcelable.Creator<GetAssociatedAppRequestParams>() {
        @Override
        public GetAssociatedAppRequestParams createFromParcel(Parcel in) {
            return new GetAssociatedAppRequestParams(in);
        }

        @Override
        public GetAssociatedAppRequestParams[] newArray(int size) {
            return new GetAssociatedAppRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing follows the base write, which matches the constructor: it reads nothing after
        // super(in).
        super.writeToParcel(dest, flags);
    }
}
