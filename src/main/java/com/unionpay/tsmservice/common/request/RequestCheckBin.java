/*
 * Read-only request carrying one card number that is already encrypted; nothing here encrypts or
 * decrypts it.
 */
package com.unionpay.tsmservice.common.request;

/**
 * commonInterface 2005: check the BIN of an encrypted card number.
 */
public class RequestCheckBin extends BaseRequest {
    private String cipheredPan;

    public String getCipheredPan() {
        return cipheredPan;
    }
}
