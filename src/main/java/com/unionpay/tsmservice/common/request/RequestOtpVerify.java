/*
 * Read-only request that pairs the card's mpanId with the OTP value to verify.
 */
package com.unionpay.tsmservice.common.request;

/**
 * commonInterface 2009: verify the one-time password of a card.
 */
public class RequestOtpVerify extends BaseRequest {
    private String mpanId;
    private String otpValue;

    public String getMpanId() {
        return mpanId;
    }

    public String getOtpValue() {
        return otpValue;
    }
}
