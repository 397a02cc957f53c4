/*
 * Read-only request holder; the guide type arrives as a string and is exposed only through its
 * getter.
 */
package com.unionpay.tsmservice.common.request;

/**
 * commonInterface 2004: the guide of the vendor wallet activation.
 */
public class RequestActivateVendorPayGuideView extends BaseRequest {
    private String guideType;

    public String getGuideType() {
        return guideType;
    }
}
