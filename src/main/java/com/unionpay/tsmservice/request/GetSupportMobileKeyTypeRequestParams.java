/*
 * Parameter holder adding no fields beyond those inherited from RequestParams.
 */
package com.unionpay.tsmservice.request;

public class GetSupportMobileKeyTypeRequestParams extends RequestParams {

    public GetSupportMobileKeyTypeRequestParams() {
        super();
    }
}
