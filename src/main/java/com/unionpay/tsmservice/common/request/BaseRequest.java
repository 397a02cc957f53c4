/*
 * Shared base that gives every request type its numeric interface id, which defaults to 0.
 */
package com.unionpay.tsmservice.common.request;

/**
 * Base of the JSON requests of commonInterface; every request names its interface by interfaceId.
 */
public class BaseRequest {
    private int interfaceId;

    public int getInterfaceId() {
        return interfaceId;
    }
}
