/*
 * Adds no fields; toString always prints the fixed text "CreateMKSSDRequestParams{}".
 */
package com.unionpay.tsmservice.request;

/**
 * 创建应用安全域
 */
public class CreateMKSSDRequestParams extends RequestParams {

    public CreateMKSSDRequestParams(){
        super();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CreateMKSSDRequestParams{");
        sb.append('}');
        return sb.toString();
    }
}
