/*
 * Carries a QueryVendorPayStatusForUPPay request with one order number string. writeToParcel
 * appends that string after the base reserve, and the Parcel constructor reads the reserve first
 * and the order number second.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters of the QueryVendorPayStatusForUPPay call of the card service.
 */
public class QueryVendorPayStatusForUPPayRequestParams extends RequestParams {
    /**
     * Stored as given with no format check, and null is allowed through the Parcel.
     */
    public String mOrderNumber;

    public QueryVendorPayStatusForUPPayRequestParams() {
    }

    public QueryVendorPayStatusForUPPayRequestParams(Parcel in) {
        super(in);
        // Reading before super(in) would swap the reserve and the order number, since both are
        // strings.
        mOrderNumber = in.readString();
    }

    public static final Parcelable.Creator<QueryVendorPayStatusForUPPayRequestParams> CREATOR = new Parcelable.Creator<QueryVendorPayStatusForUPPayRequestParams>() {
        @Override
        public QueryVendorPayStatusForUPPayRequestParams createFromParcel(Parcel in) {
            return new QueryVendorPayStatusForUPPayRequestParams(in);
        }

        @Override
        public QueryVendorPayStatusForUPPayRequestParams[] newArray(int size) {
            return new QueryVendorPayStatusForUPPayRequestParams[size];
        }
    };

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        mOrderNumber = orderNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Matches the single read in the constructor. Any new field belongs after this line on
        // both sides.
        dest.writeString(mOrderNumber);
    }
}
