/*
 * Declares the mobile-key operations, one method per request type, each taking a plain object from
 * the data package. openChannel sets up a SecureChannel from a caller id and shared data.
 * isTaUpdated pairs with updateTa.
 */
package com.unionpay.ta.mobilekey;

import android.os.Bundle;

import com.unionpay.impl.SecureChannel;
import com.unionpay.ta.mobilekey.data.CertificateInstallParams;
import com.unionpay.ta.mobilekey.data.CertificateQuery;
import com.unionpay.ta.mobilekey.data.CertificateRequestParams;
import com.unionpay.ta.mobilekey.data.DeviceIdentityParams;
import com.unionpay.ta.mobilekey.data.DeviceInfoQuery;
import com.unionpay.ta.mobilekey.data.PinParams;
import com.unionpay.ta.mobilekey.data.SerialNumberQuery;
import com.unionpay.ta.mobilekey.data.SignParams;
import com.unionpay.ta.mobilekey.data.TaUpdateParams;

/**
 * The mobile key held in the TEE's trusted application (UPTaProviderImpl): each call answers a Bundle
 * with "errorCode" ("000000" = success) and "errorDesc".
 */
public interface TaProvider {
    SecureChannel openChannel(String callerId, byte[] sharedData);

    void onDestroy();

    Bundle getDeviceInfo(DeviceInfoQuery query);

    Bundle updateTa(TaUpdateParams params);

    /**
     * Answers a plain boolean rather than a Bundle, so it carries no error code.
     */
    boolean isTaUpdated(String taId);

    Bundle getMobileKeySerialNumber(SerialNumberQuery query);

    Bundle installCertificate(CertificateInstallParams params);

    Bundle setPin(PinParams params);

    Bundle modifyPin(PinParams params);

    Bundle getCertificate(CertificateQuery query);

    Bundle certificateRequest(CertificateRequestParams params);

    Bundle certificateRequest2(CertificateRequestParams params);

    Bundle showDeviceIdentity(DeviceIdentityParams params);

    Bundle sign(SignParams params);
}
