/*
 * Packages one Bundle of arguments as a Parcelable request built on RequestParams. The base class
 * writes and reads its fields first, and this class then appends or consumes the Bundle, so both
 * paths must keep that order.
 */
package com.unionpay.tsmservice.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SendCustomDataRequestParams extends RequestParams {
	public Bundle mParams;

	public SendCustomDataRequestParams() {
	}

	/**
	 * Reached through CREATOR.createFromParcel when the Parcel is unpacked on the receiving side.
	 */
	public SendCustomDataRequestParams(Parcel in) {
		super(in);
		mParams = in.readBundle();
	}

	public static final Parcelable.Creator<SendCustomDataRequestParams> CREATOR = new Parcelable.Creator<SendCustomDataRequestParams>() {
		@Override
		public SendCustomDataRequestParams createFromParcel(Parcel in) {
			return new SendCustomDataRequestParams(in);
		}

		@Override
		public SendCustomDataRequestParams[] newArray(int size) {
			return new SendCustomDataRequestParams[size];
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
