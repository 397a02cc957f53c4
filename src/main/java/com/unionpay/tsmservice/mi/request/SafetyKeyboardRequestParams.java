/*
 * Carries a SafetyKeyboard request across a binder. It has no state of its own, so reading and
 * writing belong to the base class; the sender builds it with the empty constructor and the
 * receiver gets it from CREATOR.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SafetyKeyboardRequestParams请求参数: the Parcel carries only the header.
 */
public class SafetyKeyboardRequestParams extends RequestParams {

    /**
     * Parcelable类对象
     */
    public static final Parcelable.Creator<SafetyKeyboardRequestParams> CREATOR = new Parcelable.Creator<SafetyKeyboardRequestParams>() {
        @Override
        public SafetyKeyboardRequestParams createFromParcel(Parcel source) {
            return new SafetyKeyboardRequestParams(source);
        }

        @Override
        public SafetyKeyboardRequestParams[] newArray(int size) {
            return new SafetyKeyboardRequestParams[size];
        }
    };

    public SafetyKeyboardRequestParams() {
    }

    /**
     * Reads nothing beyond what super(in) consumes.
     */
    public SafetyKeyboardRequestParams(Parcel in) {
        super(in);
    }
}
