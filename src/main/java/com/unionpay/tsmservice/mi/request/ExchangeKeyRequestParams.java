/*
 * Parcels a key exchange request as the header, an int key type and a key data string, written and
 * read in that exact order. The Parcel constructor relies on the base reading the header first, so
 * moving one write or read misreads every field after it. An object built with the no-arg
 * constructor holds keyType 0 and keyData null.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ExchangeKey请求参数
 */
public class ExchangeKeyRequestParams extends RequestParams {
    /**
     * Parcelable类对象
     */
    public static final Parcelable.Creator<ExchangeKeyRequestParams> CREATOR = new Parcelable.Creator<ExchangeKeyRequestParams>() {
        @Override
        public ExchangeKeyRequestParams createFromParcel(Parcel source) {
            return new ExchangeKeyRequestParams(source);
        }

        @Override
        public ExchangeKeyRequestParams[] newArray(int size) {
            return new ExchangeKeyRequestParams[size];
        }
    };

    /**
     * 密钥类型
     */
    public int keyType;
    /**
     * 密钥信息
     */
    public String keyData;

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(header);
        out.writeInt(keyType);
        out.writeString(keyData);
    }

    public ExchangeKeyRequestParams() {
    }

    public ExchangeKeyRequestParams(Parcel in) {
        super(in);
        keyType = in.readInt();
        keyData = in.readString();
    }
}
