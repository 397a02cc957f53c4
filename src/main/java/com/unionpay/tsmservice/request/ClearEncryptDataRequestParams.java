/*
 * Holds a Bundle of arguments for a parcelled request, layered on the RequestParams base state.
 * writeToParcel emits the base fields and then the Bundle, and the Parcel constructor consumes
 * them in that same order.
 */
package com.unionpay.tsmservice.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ClearEncryptDataRequestParams extends RequestParams {

	public Bundle mParams;

	/**
	 * Leaves mParams null until setParams is called. A null Bundle still parcels and reads back as
	 * null.
	 */
	public ClearEncryptDataRequestParams() {
	}

	public ClearEncryptDataRequestParams(Parcel in) {
		super(in);
		mParams = in.readBundle();
	}

	public static final Parcelable.Creator<ClearEncryptDataRequestParams> CREATOR = new Parcelable.Creator<ClearEncryptDataRequestParams>() {
		@Override
		public ClearEncryptDataRequestParams createFromParcel(Parcel in) {
			return new ClearEncryptDataRequestParams(in);
		}

		@Override
		public ClearEncryptDataRequestParams[] newArray(int size) {
			return new ClearEncryptDataRequestParams[size];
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
