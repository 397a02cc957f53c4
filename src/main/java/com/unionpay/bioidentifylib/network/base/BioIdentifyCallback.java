package com.unionpay.bioidentifylib.network.base;

/**
 * Result of one SDK request, with the request's type and the id carried by its RequestTag.
 */
public interface BioIdentifyCallback<T> {

    void onResponse(RequestTag.Type type, T response, int requestId);

    void onFail(RequestTag.Type type, String code, String msg, int requestId);
}
