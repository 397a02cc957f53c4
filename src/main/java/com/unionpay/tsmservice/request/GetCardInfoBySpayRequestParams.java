/*
 * Carries a GetCardInfoBySpay request plus one Amount value across a Parcel. The base reserve
 * string is written first, then the Amount, and the Parcel constructor reads them back in that
 * same order.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;
import com.unionpay.tsmservice.data.Amount;

/**
 * Request parameters of the GetCardInfoBySpay call of the card service.
 */
public class GetCardInfoBySpayRequestParams extends RequestParams {
    public Amount mAmount;

    public GetCardInfoBySpayRequestParams() {
    }

    public GetCardInfoBySpayRequestParams(Parcel in) {
        super(in);
        // Reads with Amount's own class loader so the receiving process can resolve the class. A
        // null written by writeParcelable comes back as null.
        mAmount = in.readParcelable(Amount.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetCardInfoBySpayRequestParams> CREATOR = new Parcelable.Creator<GetCardInfoBySpayRequestParams>() {
        @Override
        public GetCardInfoBySpayRequestParams createFromParcel(Parcel in) {
            return new GetCardInfoBySpayRequestParams(in);
        }

        @Override
        public GetCardInfoBySpayRequestParams[] newArray(int size) {
            return new GetCardInfoBySpayRequestParams[size];
        }
    };

    /**
     * Returns the stored instance itself. The setter below also keeps the caller's reference as
     * given.
     */
    public Amount getAmount() {
        return mAmount;
    }

    public void setAmount(Amount amount) {
        mAmount = amount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super so the reserve comes before the Amount, matching the constructor's
        // read order.
        dest.writeParcelable(mAmount, flags);
    }
}
