/*
 * Integer request codes for a HW UKey: 1 for create, 2 for delete.
 */
package com.unionpay.huawei.lib;

public interface HWConstants {
    /**
     * 申请HW UKey权限
     */
    public static final int REQ_HW_CREATE_UKEY = 1;

    /**
     * 申请HW UKey权限
     */
    public static final int REQ_HW_DELETE_UKEY = 2;
}
