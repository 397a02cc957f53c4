/*
 * Two public string fields naming the key; both start null.
 */
package com.unionpay.ta.mobilekey.data;

/**
 * Which TA key UPTaProviderImpl.getDeviceInfo asks about.
 */
public class DeviceInfoQuery {
    public String appId;
    public String aid;
}
