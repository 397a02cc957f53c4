/*
 * Holds a Bundle of request arguments and moves it through a Parcel after the RequestParams
 * fields. Reads in the Parcel constructor mirror the writes in writeToParcel, base fields then the
 * Bundle.
 */
package com.unionpay.tsmservice.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class UniteRequestParams extends RequestParams {
	public Bundle mParams;

	public UniteRequestParams() {
	}

	public UniteRequestParams(Parcel in) {
		super(in);
		mParams = in.readBundle();
	}

	/**
	 * The Parcelable framework looks up this static field to rebuild instances and to allocate
	 * typed arrays.
	 */
	public static final Parcelable.Creator<UniteRequestParams> CREATOR = new Parcelable.Creator<UniteRequestParams>() {
		@Override
		public UniteRequestParams createFromParcel(Parcel in) {
			return new UniteRequestParams(in);
		}

		@Override
		public UniteRequestParams[] newArray(int size) {
			return new UniteRequestParams[size];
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
