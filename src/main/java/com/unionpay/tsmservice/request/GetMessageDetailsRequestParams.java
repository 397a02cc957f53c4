/*
 * Moves a Bundle of request arguments through a Parcel, behind the fields RequestParams writes.
 * Reading in the Parcel constructor follows the write order in writeToParcel, so a change to one
 * needs the same change in the other.
 */
package com.unionpay.tsmservice.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class GetMessageDetailsRequestParams extends RequestParams {
	public Bundle mParams;

	public GetMessageDetailsRequestParams() {
	}

	public GetMessageDetailsRequestParams(Parcel in) {
		super(in);
		mParams = in.readBundle();
	}

	public static final Parcelable.Creator<GetMessageDetailsRequestParams> CREATOR = new Parcelable.Creator<GetMessageDetailsRequestParams>() {
		@Override
		public GetMessageDetailsRequestParams createFromParcel(Parcel in) {
			return new GetMessageDetailsRequestParams(in);
		}

		@Override
		public GetMessageDetailsRequestParams[] newArray(int size) {
			return new GetMessageDetailsRequestParams[size];
		}
	};

	public Bundle getParams() {
		return mParams;
	}

	/**
	 * Stores the reference as given, so later edits to the caller's Bundle show up when this
	 * object is parcelled.
	 */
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
