/*
 * Moves a list of strings, with the message header in front, across a Parcel. writeToParcel writes
 * the header and then the list. The Parcel constructor lets the base read the header and then
 * fills a fresh ArrayList from the list entries. describeContents is inherited from RequestParams.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * EncryptData请求参数
 */
public class EncryptDataRequestParams extends RequestParams {

	/**
	 * Parcelable类对象
	 */
    public static final Parcelable.Creator<EncryptDataRequestParams> CREATOR = new Parcelable.Creator<EncryptDataRequestParams>() {
        @Override
        public EncryptDataRequestParams createFromParcel(Parcel source) {
            return new EncryptDataRequestParams(source);
        }

        @Override
        public EncryptDataRequestParams[] newArray(int size) {
            return new EncryptDataRequestParams[size];
        }
    };

    /**
     * 加密对象列表
     */
    public List<String> items;

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(header);
        out.writeList(items);
    }

    public EncryptDataRequestParams() {
    }

    public EncryptDataRequestParams(Parcel in) {
        super(in);
        // The list is created before readList fills it, so items is non-null after unparceling.
        items = new ArrayList<String>();
        in.readList(items, ClassLoader.getSystemClassLoader());
    }

    public void setItems(List<String> value) {
        items = value;
    }

    public List<String> getItems() {
        return items;
    }

}
