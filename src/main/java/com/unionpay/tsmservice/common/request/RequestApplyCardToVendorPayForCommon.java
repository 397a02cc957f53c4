/*
 * Read-only holder of what a card application sends: card data, its hash, card type, issuer, apply
 * type and two flags. There are no setters, so the values must arrive from outside these getters.
 * Both booleans default to false when they are absent.
 */
package com.unionpay.tsmservice.common.request;

/**
 * commonInterface 2006: apply for a card in the vendor wallet.
 */
public class RequestApplyCardToVendorPayForCommon extends BaseRequest {
    private String cardInfo;
    private String panHash;
    private boolean issuerNtcStatus;
    private String cardType;
    private String issuerId;
    private boolean supportQr;
    private String applyType;

    public String getCardInfo() {
        return cardInfo;
    }

    public String getPanHash() {
        return panHash;
    }

    public boolean isIssuerNtcStatus() {
        return issuerNtcStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public String getIssuerId() {
        return issuerId;
    }

    public boolean isSupportQr() {
        return supportQr;
    }

    public String getApplyType() {
        return applyType;
    }
}
