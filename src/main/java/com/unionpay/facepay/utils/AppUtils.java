package com.unionpay.facepay.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * App identity sent with the key exchange.
 */
public class AppUtils {

    /**
     * @return hex SHA-256 of the app's first signing certificate, "" when the package has none
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getSignatureFingerprint(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return HexUtils.encode(MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            UPLogUtil.e("BioIdentify", e.toString());
            return "";
        }
    }
}
