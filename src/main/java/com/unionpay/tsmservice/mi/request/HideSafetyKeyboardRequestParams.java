/*
 * Carries a HideSafetyKeyboard request across a binder. It declares no state, so the Parcel holds
 * exactly what RequestParams writes, and CREATOR is the static field that Android's Parcelable
 * machinery looks up to rebuild this subclass.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HideSafetyKeyboardRequestParams请求参数: the Parcel carries only the header.
 */
public class HideSafetyKeyboardRequestParams extends RequestParams {

    /**
     * Parcelable类对象
     */
    public static final Parcelable.Creator<HideSafetyKeyboardRequestParams> CREATOR = new Parcelable.Creator<HideSafetyKeyboardRequestParams>() {
        @Override
        public HideSafetyKeyboardRequestParams createFromParcel(Parcel source) {
            return new HideSafetyKeyboardRequestParams(source);
        }

        // Only allocates an array of nulls of the given size, which the framework then fills.
        @Override
        public HideSafetyKeyboardRequestParams[] newArray(int size) {
            return new HideSafetyKeyboardRequestParams[size];
        }
    };

    public HideSafetyKeyboardRequestParams() {
    }

    public HideSafetyKeyboardRequestParams(Parcel in) {
        super(in);
    }
}
