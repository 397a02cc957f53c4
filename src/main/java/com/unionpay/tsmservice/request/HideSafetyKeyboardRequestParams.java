/*
 * Wraps one Bundle of arguments as a Parcelable request on top of RequestParams. The write path
 * and the Parcel constructor walk the same sequence, base fields then the Bundle, so a mismatch
 * would shift every later read.
 */
package com.unionpay.tsmservice.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class HideSafetyKeyboardRequestParams extends RequestParams {
	public Bundle mParams;

	public HideSafetyKeyboardRequestParams() {
	}

	public HideSafetyKeyboardRequestParams(Parcel in) {
		super(in);
		mParams = in.readBundle();
	}

	public static final Parcelable.Creator<HideSafetyKeyboardRequestParams> CREATOR = new Parcelable.Creator<HideSafetyKeyboardRequestParams>() {
		@Override
		public HideSafetyKeyboardRequestParams createFromParcel(Parcel in) {
			return new HideSafetyKeyboardRequestParams(in);
		}

		@Override
		public HideSafetyKeyboardRequestParams[] newArray(int size) {
			return new HideSafetyKeyboardRequestParams[size];
		}
	};

	public Bundle getParams() {
		return mParams;
	}

	public void setParams(Bundle params) {
		mParams = params;
	}

	/**
	 * Returns zero, flagging no file descriptors in the parcelled contents.
	 */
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
