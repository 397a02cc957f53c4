/*
 * Base of the request parameter types, holding the message header and the Parcelable plumbing. Its
 * Parcel constructor reads only the header, and each subclass calls it first before reading its
 * own fields. Subclasses write the header themselves at the start of their own writeToParcel
 * instead of calling this one, so the header must stay the first value on both sides.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求参数基类
 */
public class RequestParams implements Parcelable {

	/**
	 * Parcelable类对象
	 */
    public static final Parcelable.Creator<RequestParams> CREATOR = new Parcelable.Creator<RequestParams>() {
        @Override
        public RequestParams createFromParcel(Parcel source) {
            return new RequestParams(source);
        }

        @Override
        public RequestParams[] newArray(int size) {
            return new RequestParams[size];
        }
    };

	/**
	 * 消息头
	 */
    public String header = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(header);
    }

    public RequestParams() {
    }

    public RequestParams(Parcel in) {
        header = in.readString();
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String value) {
        header = value;
    }
}
