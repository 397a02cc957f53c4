/*
 * Carries a request's arguments as one Bundle that can be sent in a Parcel. The base RequestParams
 * fields are written and read first, then the Bundle, which keeps the Parcel constructor and
 * writeToParcel in matching order.
 */
package com.unionpay.tsmservice.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class GetTransactionDetailsRequestParams extends RequestParams {
	public Bundle mParams;

	public GetTransactionDetailsRequestParams() {
	}

	public GetTransactionDetailsRequestParams(Parcel in) {
		super(in);
		mParams = in.readBundle();
	}

	public static final Parcelable.Creator<GetTransactionDetailsRequestParams> CREATOR = new Parcelable.Creator<GetTransactionDetailsRequestParams>() {
		@Override
		public GetTransactionDetailsRequestParams createFromParcel(Parcel in) {
			return new GetTransactionDetailsRequestParams(in);
		}

		@Override
		public GetTransactionDetailsRequestParams[] newArray(int size) {
			return new GetTransactionDetailsRequestParams[size];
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

	/**
	 * Calling super first is what lets the Parcel constructor's super(in) find the base fields at
	 * the start of the stream.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeBundle(mParams);
	}	
}
