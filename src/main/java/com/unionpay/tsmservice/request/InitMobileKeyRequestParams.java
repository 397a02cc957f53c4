/*
 * Adds no fields; construction only runs the RequestParams constructor.
 */
package com.unionpay.tsmservice.request;

public class InitMobileKeyRequestParams extends RequestParams {
    public InitMobileKeyRequestParams(){
        super();
    }
}
