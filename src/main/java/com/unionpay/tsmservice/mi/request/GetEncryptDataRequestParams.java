/*
 * Parcels an int mode and a data string behind the message header, with plain getters and setters
 * for both. Writing goes header, mode, data. The Parcel constructor reads the header through the
 * base and then mode and data in the same order, since Parcel values carry no names and a swapped
 * order would misread them.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * GetEncryptData请求参数
 */
public class GetEncryptDataRequestParams extends RequestParams {

	/**
	 * Parcelable类对象
	 */
    public static final Parcelable.Creator<GetEncryptDataRequestParams> CREATOR = new Parcelable.Creator<GetEncryptDataRequestParams>() {
        @Override
        public GetEncryptDataRequestParams createFromParcel(Parcel source) {
            return new GetEncryptDataRequestParams(source);
        }

        @Override
        public GetEncryptDataRequestParams[] newArray(int size) {
            return new GetEncryptDataRequestParams[size];
        }
    };
    /**
     * 模式
     */
    public int mode;
    /**
     * 数据
     */
    public String data;

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(header);
        out.writeInt(mode);
        out.writeString(data);
    }

    public GetEncryptDataRequestParams() {
    }

    public GetEncryptDataRequestParams(Parcel in) {
        super(in);
        // readInt must come before readString here because writeToParcel wrote mode ahead of data.
        mode = in.readInt();
        data = in.readString();
    }

    public void setMode(int value) {
        mode = value;
    }

    public String getData() {
        return data;
    }

    public void setData(String value) {
        data = value;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
