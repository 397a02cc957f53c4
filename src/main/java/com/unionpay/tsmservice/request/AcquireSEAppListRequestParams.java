/*
 * Carries one Bundle of request arguments through an Android Parcel, after whatever fields the
 * RequestParams base class writes. The Parcel constructor reads in the same order writeToParcel
 * writes, base fields then the Bundle, so any new field must go in at the same position in both.
 */
package com.unionpay.tsmservice.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class AcquireSEAppListRequestParams extends RequestParams {
	public Bundle mParams;

	public AcquireSEAppListRequestParams() {
	}

	public AcquireSEAppListRequestParams(Parcel in) {
		super(in);
		// A null Bundle written by writeToParcel comes back as null here.
		mParams = in.readBundle();
	}

	public static final Parcelable.Creator<AcquireSEAppListRequestParams> CREATOR = new Parcelable.Creator<AcquireSEAppListRequestParams>() {
		@Override
		public AcquireSEAppListRequestParams createFromParcel(Parcel in) {
			return new AcquireSEAppListRequestParams(in);
		}

		@Override
		public AcquireSEAppListRequestParams[] newArray(int size) {
			return new AcquireSEAppListRequestParams[size];
		}
	};

	public Bundle getParams() {
		return mParams;
	}

	public void setParams(Bundle params) {
		mParams = params;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeBundle(mParams);
	}	
}
