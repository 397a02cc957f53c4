/*
 * Sits between the card service and a caller's ITsmCallback. Each result Bundle passes through the
 * subclass's convertResult before it is forwarded, while errors are forwarded as they are. When
 * there is no target callback, both results and errors are dropped.
 */
package com.unionpay.tsmservice.result.wrapper;

import android.os.Bundle;
import android.os.RemoteException;

import com.unionpay.tsmservice.ITsmCallback;

import org.json.JSONException;

/**
 * Callback that hands each result of one request to its target after converting it; errors pass
 * through unchanged.
 */
public abstract class BaseResultCallbackWrapper extends ITsmCallback.Stub {
    public final int mRequestId;
    public final ITsmCallback mCallback;

    public BaseResultCallbackWrapper(int requestId, ITsmCallback callback) {
        mRequestId = requestId;
        mCallback = callback;
    }

    public abstract Bundle convertResult(Bundle result) throws JSONException;

    @Override
    public void onResult(Bundle result) throws RemoteException {
        if (mCallback == null) {
            return;
        }
        try {
            mCallback.onResult(convertResult(result));
        } catch (JSONException e) {
            // A conversion failure becomes an error whose code is the request id as text and whose
            // description is the exception message.
            mCallback.onError(String.valueOf(mRequestId), e.getMessage());
        }
    }

    @Override
    public void onError(String errorCode, String errorDesc) throws RemoteException {
        if (mCallback != null) {
            mCallback.onError(errorCode, errorDesc);
        }
    }
}
