/*
 * Parcels a GetCardInfo request, which adds nothing to the base reserve string. Every path into
 * and out of a Parcel goes through RequestParams.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the GetCardInfo call of the card service.
 */
public class GetCardInfoRequestParams extends RequestParams {
    public GetCardInfoRequestParams() {
    }

    public GetCardInfoRequestParams(Parcel in) {
        super(in);
    }

    /**
     * The platform looks this field up by name. Without it the type could not be unparceled.
     */
    public static final Parcelable.Creator<GetCardInfoRequestParams> CREATOR = new Parcelable.Creator<GetCardInfoRequestParams>() {
        @Override
        public GetCardInfoRequestParams createFromParcel(Parcel in) {
            return new GetCardInfoRequestParams(in);
        }

        @Override
        public GetCardInfoRequestParams[] newArray(int size) {
            return new GetCardInfoRequestParams[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Forwards only, so the Parcel holds exactly the reserve string.
        super.writeToParcel(dest, flags);
    }
}
