package com.unionpay.liveness.listener;

/**
 * Outcome of a face collection: onSuccess gets a CommonFaceCollectSuccess, onFail a
 * CommonFaceCollectFail, onCancel a CommonFaceCollectCancel.
 */
public interface IFaceCollectListener {

    void onSuccess(Object object);

    void onFail(Object object);

    void onCancel(Object object);
}
