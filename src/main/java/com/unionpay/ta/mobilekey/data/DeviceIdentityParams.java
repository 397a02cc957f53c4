/*
 * Public string fields for the key, its authorisation and the identity to show; all start null.
 */
package com.unionpay.ta.mobilekey.data;

/**
 * The device identity UPTaProviderImpl.showDeviceIdentity shows.
 */
public class DeviceIdentityParams {
    public String appId;
    public String aid;
    public String authData;
    public String imei;
    public String location;
    public String marketName;
}
