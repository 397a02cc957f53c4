/*
 * Read-only request for an OTP: how it is to be sent, the card's mpanId and its card data, each
 * returned unchanged.
 */
package com.unionpay.tsmservice.common.request;

/**
 * commonInterface 2008: ask for a one-time password for a card.
 */
public class RequestOtpChallenge extends BaseRequest {
    private String otpMethod;
    private String mpanId;
    private String cardInfo;

    public String getOtpMethod() {
        return otpMethod;
    }

    public String getMpanId() {
        return mpanId;
    }

    public String getCardInfo() {
        return cardInfo;
    }
}
