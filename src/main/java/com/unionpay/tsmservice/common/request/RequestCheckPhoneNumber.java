/*
 * Read-only request holding one phone number string, which its getter returns unchanged.
 */
package com.unionpay.tsmservice.common.request;

/**
 * commonInterface 1001: check that a phone number belongs to this device.
 */
public class RequestCheckPhoneNumber extends BaseRequest {
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
