/*
 * Read-only request that pairs a token id with the encrypted message to decode; both strings come
 * back unchanged from their getters.
 */
package com.unionpay.tsmservice.common.request;

/**
 * commonInterface 2001: decrypt a push message for a card token.
 */
public class RequestDecryptPushMessage extends BaseRequest {
    private String tokenId;
    private String encryptMessage;

    public String getTokenId() {
        return tokenId;
    }

    public String getEncryptMessage() {
        return encryptMessage;
    }
}
