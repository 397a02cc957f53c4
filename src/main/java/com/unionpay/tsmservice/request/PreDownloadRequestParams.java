/*
 * Carries one Bundle of request arguments through a Parcel, after the RequestParams base fields.
 * The Parcel constructor reads the base fields and then the Bundle, matching the order in
 * writeToParcel.
 */
package com.unionpay.tsmservice.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/*
 * 预下载请求参数对象
 */
public class PreDownloadRequestParams extends RequestParams {

	public Bundle	mParams;

	public PreDownloadRequestParams() {

	}

	public PreDownloadRequestParams(Parcel in) {
		super(in);

		// A Bundle written as null by writeToParcel is read back as null, so getParams can return
		// null on the receiving side too.
		mParams = in.readBundle();
	}

	public Bundle getParams() {
		return mParams;
	}

	public void setParams(Bundle params) {
		mParams = params;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeBundle(mParams);
	}

	public static final Parcelable.Creator<PreDownloadRequestParams>	CREATOR	= new Parcelable.Creator<PreDownloadRequestParams>() {

																	@Override
																	public PreDownloadRequestParams createFromParcel(
																		Parcel in) {
																		return new PreDownloadRequestParams(
																			in);
																	}

																	@Override
																	public PreDownloadRequestParams[] newArray(
																		int size) {
																		return new PreDownloadRequestParams[size];
																	}
																};
}
