/*
 * Declares the contract for checking a phone number, with the outcome returned in a Bundle.
 */
package com.unionpay.tsm.thirdparty;

import android.content.Context;
import android.os.Bundle;

import com.unionpay.tsm.data.param.UPAddonCheckUserPhoneNumber;

public interface PhoneNumberChecker {
    Bundle checkPhoneNumber(Context context, UPAddonCheckUserPhoneNumber param);
}
