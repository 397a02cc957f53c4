/*
 * Carries a request as a message header plus one Bundle across a Parcel boundary. writeToParcel
 * puts the header first and the Bundle second. The Parcel constructor reads them back in that same
 * order, with the base constructor taking the header.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Bundle;
import android.os.Parcel;

public class AcquireSEAppListRequestParams extends RequestParams {

    /**
     * Parcelable类对象
     */
    public static final Creator<AcquireSEAppListRequestParams> CREATOR = new Creator<AcquireSEAppListRequestParams>() {
        @Override
        public AcquireSEAppListRequestParams createFromParcel(Parcel source) {
            return new AcquireSEAppListRequestParams(source);
        }

        @Override
        public AcquireSEAppListRequestParams[] newArray(int size) {
            return new AcquireSEAppListRequestParams[size];
        }
    };

    public Bundle bundle;

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(header);
        out.writeBundle(bundle);
    }

    public AcquireSEAppListRequestParams() {
    }

    public AcquireSEAppListRequestParams(Parcel in) {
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
