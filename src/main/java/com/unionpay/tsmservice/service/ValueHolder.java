/*
 * Pairs an integer code with an optional result object, both set only at construction and read
 * through getters.
 */
package com.unionpay.tsmservice.service;

public class ValueHolder {

    private Object value;

    private int code;

    /**
     * Leaves value null, so getValue returns null.
     */
    public ValueHolder(int code) {
        this.code = code;
    }

    public ValueHolder(int code, Object obj) {
        this.code = code;
        this.value = obj;
    }

    public int getCode() {
        return code;
    }

    public Object getValue() {
        return value;
    }

}
