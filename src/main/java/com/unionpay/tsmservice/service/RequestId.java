package com.unionpay.tsmservice.service;

/**
 * This class used for holding the request id and other saved data.
 */
public class RequestId {
    
    /**
     * request ID.
     */
    public final int requestId;
    /**
     * additional data of request id.
     */
    public Object addData;
    
    public RequestId(int requestId) {
        this.requestId = requestId;
    }
    
    /**
     * addData stays null with the one-argument constructor; requestId is fixed while addData can
     * change.
     */
    public RequestId(int requestId, Object addData) {
        this.requestId = requestId;
        this.addData = addData;
    }
    
    @Override
    public String toString() {
        return "UPRequestID{" + "mID=" + requestId + ", mAddData=" + addData + '}';
    }
}
