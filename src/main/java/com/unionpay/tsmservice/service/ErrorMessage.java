/*
 * Holds the parts of an error reply and renders them as a Bundle with errorCode and errorDesc
 * keys.
 */
package com.unionpay.tsmservice.service;

import android.os.Bundle;

public class ErrorMessage {
    public String mInterface;
    public String mSource;
    public String mErrorType;
    public String mErrorDesc;
    
    public ErrorMessage(String i, String s, String errType) {
        mInterface = i;
        mSource = s;
        mErrorType = errType;
        // With this constructor toBundle stores a null errorDesc.
        mErrorDesc = null;
    }
    
    public ErrorMessage(String i, String s, String errType, String errDesc) {
        mInterface = i;
        mSource = s;
        mErrorType = errType;
        mErrorDesc = errDesc;
    }
    
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The code is the three parts joined with no separator, e.g. "10037" + "0" + "0025" gives
        // "100370025"; a null part appears as the text null.
        bundle.putString("errorCode",
                mInterface + mSource + mErrorType);
        bundle.putString("errorDesc", mErrorDesc);
        return bundle;
    }
    
    @Override
    public String toString() {
        return "ErrorMessage{" +
                "mInterface='" + mInterface + '\'' +
                ", mSource='" + mSource + '\'' +
                ", mErrorType='" + mErrorType + '\'' +
                ", mErrorDesc='" + mErrorDesc + '\'' +
                '}';
    }
}
