/*
 * Wraps the platform default X509 trust manager created from the given key store and tightens
 * server checks. A server chain must first pass the default validation. Its leaf certificate's
 * issuer and subject names must then each be accepted by UPTsmMessageFactory. Client checks and
 * the accepted issuer list are passed to the delegate unchanged.
 */
package com.unionpay.tsm.io;

import com.unionpay.tsm.utils.UPTsmMessageFactory;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 支持自签名证书验证信任管理类
 * 
 */
public class CertIssuerTrustManager implements X509TrustManager {

	private X509TrustManager delegate = null;

	public CertIssuerTrustManager(KeyStore kss) throws NoSuchAlgorithmException, KeyStoreException {
		// A null key store lets the factory fall back to its default trust source, as the standard
		// API defines.
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(kss);
		TrustManager tms[] = tmf.getTrustManagers();
		// An empty manager list is reported as NoSuchAlgorithmException; otherwise the first
		// manager is used and must be an X509TrustManager.
		if (tms.length == 0)
			throw new NoSuchAlgorithmException("no trust manager found");
		delegate = (X509TrustManager) tms[0];
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		delegate.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// Standard chain validation runs first, and its exception propagates unchanged.
		delegate.checkServerTrusted(chain, authType);

		// 比较证书颁发者和主题
		try {
			String issue = chain[0].getIssuerX500Principal().getName();
			if (!UPTsmMessageFactory.checkIssue(issue)) {
				throw new CertificateException();
			}

			String subject = chain[0].getSubjectX500Principal().getName();
			if (!UPTsmMessageFactory.checkSubject(subject)) {
				throw new CertificateException();
			}
		} catch (Exception e) {
			// Any failure in the name checks, such as a rejected name or an empty chain, is
			// rethrown as a bare CertificateException.
			throw new CertificateException();
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
	}

}
