/*
 * Two public string fields naming the key; both start null.
 */
package com.unionpay.ta.mobilekey.data;

/**
 * Which TA key UPTaProviderImpl.getMobileKeySerialNumber asks about.
 */
public class SerialNumberQuery {
    public String appId;
    public String aid;
}
