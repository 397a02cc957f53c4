/*
 * Parcels a list of strings as request data, behind the RequestParams base fields. The Parcel
 * constructor must read the base fields before the list because writeToParcel writes them in that
 * order.
 */
package com.unionpay.tsmservice.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/*
 * 数据加密请求参数对象
 */
public class EncryptDataRequestParams extends RequestParams {

	public List<String>	mData;

	public EncryptDataRequestParams() {

	}

	public EncryptDataRequestParams(Parcel in) {
		super(in);

		// readList appends into an existing list, so a fresh ArrayList is created first. Entries
		// are rebuilt through the system class loader, which is enough for String values.
		mData = new ArrayList<String>();
		in.readList(mData, ClassLoader.getSystemClassLoader());
	}

	public List<String> getData() {
		return mData;
	}

	public void setData(List<String> data) {
		mData = data;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeList(mData);
	}

	public static final Parcelable.Creator<EncryptDataRequestParams>	CREATOR	= new Parcelable.Creator<EncryptDataRequestParams>() {
																		@Override
																		public EncryptDataRequestParams createFromParcel(
																			Parcel in) {
																			return new EncryptDataRequestParams(
																				in);
																		}

																		@Override
																		public EncryptDataRequestParams[] newArray(
																			int size) {
																			return new EncryptDataRequestParams[size];
																		}
																	};
}
