/*
 * Three public string fields shared by setting and modifying the PIN; all start null.
 */
package com.unionpay.ta.mobilekey.data;

/**
 * The TA key and its authorisation for UPTaProviderImpl.setPin/modifyPin.
 */
public class PinParams {
    public String appId;
    public String aid;
    public String authData;
}
