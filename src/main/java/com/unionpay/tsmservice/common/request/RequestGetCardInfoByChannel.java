/*
 * Read-only request holding an integer channel type, which defaults to 0 when it is not set.
 */
package com.unionpay.tsmservice.common.request;

/**
 * commonInterface 2003: card information from a channel of the vendor wallet.
 */
public class RequestGetCardInfoByChannel extends BaseRequest {
    private int channelType;

    public int getChannelType() {
        return channelType;
    }
}
