/*
 * Read-only request that names the card to install only by its mpanId string.
 */
package com.unionpay.tsmservice.common.request;

/**
 * commonInterface 2007: install an applied card in the vendor wallet.
 */
public class RequestInstallCardToVendorPayForCommon extends BaseRequest {
    private String mpanId;

    public String getMpanId() {
        return mpanId;
    }
}
