/*
 * Parcels a single signature string after the RequestParams base fields. writeToParcel writes the
 * base fields and then the string, and the Parcel constructor reads them back in that order.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * 初始化请求参数对象
 */
public class InitRequestParams extends RequestParams {

	/**
	 * Starts non-null, so an instance built with the default constructor and never given a
	 * signature still writes a string.
	 */
	public String	mSignature	= "";

	public InitRequestParams() {

	}

	public InitRequestParams(Parcel in) {
		super(in);

		mSignature = in.readString();
	}

	public String getSignature() {
		return mSignature;
	}

	public void setSignature(String signature) {
		mSignature = signature;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(mSignature);
	}

	public static final Parcelable.Creator<InitRequestParams>	CREATOR	= new Parcelable.Creator<InitRequestParams>() {
																@Override
																public InitRequestParams createFromParcel(
																	Parcel in) {
																	return new InitRequestParams(
																		in);
																}

																@Override
																public InitRequestParams[] newArray(
																	int size) {
																	return new InitRequestParams[size];
																}
															};
}
