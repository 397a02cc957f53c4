/*
 * Wraps a single Bundle of arguments so it can cross a process boundary as a Parcelable request.
 * Serialization lets RequestParams write first and then appends the Bundle. Reading mirrors that
 * order, so the two must change together.
 */
package com.unionpay.tsmservice.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class AddCardToVendorPayRequestParams extends RequestParams {
	public Bundle mParams;

	public AddCardToVendorPayRequestParams() {
	}

	public AddCardToVendorPayRequestParams(Parcel in) {
		super(in);
		mParams = in.readBundle();
	}

	/**
	 * The Parcelable framework finds this static CREATOR by name and calls createFromParcel, which
	 * delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<AddCardToVendorPayRequestParams> CREATOR = new Parcelable.Creator<AddCardToVendorPayRequestParams>() {
		@Override
		public AddCardToVendorPayRequestParams createFromParcel(Parcel in) {
			return new AddCardToVendorPayRequestParams(in);
		}

		@Override
		public AddCardToVendorPayRequestParams[] newArray(int size) {
			return new AddCardToVendorPayRequestParams[size];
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
