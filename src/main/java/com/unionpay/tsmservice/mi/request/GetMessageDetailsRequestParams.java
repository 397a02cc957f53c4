/*
 * Wraps a header and a Bundle for the get-message-details request so they can cross a Parcel. The
 * header is written first and read back by the base constructor. The Bundle follows and is read
 * second, so both sides must keep that order.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class GetMessageDetailsRequestParams extends RequestParams {

	/**
	 * Parcelable类对象
	 */
    public static final Parcelable.Creator<GetMessageDetailsRequestParams> CREATOR = new Parcelable.Creator<GetMessageDetailsRequestParams>() {
        @Override
        public GetMessageDetailsRequestParams createFromParcel(Parcel source) {
            return new GetMessageDetailsRequestParams(source);
        }

        @Override
        public GetMessageDetailsRequestParams[] newArray(int size) {
            return new GetMessageDetailsRequestParams[size];
        }
    };

    public Bundle bundle;

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(header);
        out.writeBundle(bundle);
    }

    /**
     * Leaves header at its empty default and bundle null until a setter or a field assignment
     * fills them.
     */
    public GetMessageDetailsRequestParams() {
    }

    public GetMessageDetailsRequestParams(Parcel in) {
        super(in);
        bundle = in.readBundle();
    }

    public void setBundle(Bundle value) {
        bundle = value;
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
