/*
 * No own fields; construction only runs the inherited RequestParams constructor.
 */
package com.unionpay.tsmservice.request;

public class NotifyPreloadCapDataRequestParams extends RequestParams {
    /**
     * 构造函数
     */
    public NotifyPreloadCapDataRequestParams() {
        super();
    }
}
