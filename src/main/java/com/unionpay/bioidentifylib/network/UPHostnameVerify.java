package com.unionpay.bioidentifylib.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Host name check of the SDK's TLS connections: the platform's own verification.
 */
public class UPHostnameVerify implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
