/*
 * Validates server certificates in two stages: the platform's default X509 trust manager checks
 * the chain first, then the leaf certificate's issuer name must pass
 * UPTsmMessageFactory.checkIssue and its subject must match the regex given at construction.
 * Client checks and the accepted-issuer list go to the default manager unchanged.
 */
package com.unionpay.tsm.io;

import android.text.TextUtils;

import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.UPTsmMessageFactory;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public class TsmTrustManager implements X509TrustManager {
	/**
	 * Set in the constructor to the first trust manager the factory returns.
	 */
	public X509TrustManager delegate = null;
	public String subjectRegex;

	/**
	 * TsmTrustManager 构造函数.
	 * 
	 * @param keyStore
	 *            the key store
	 * @param subjectRegex
	 *            the subject regex
	 * @throws NoSuchAlgorithmException
	 *             the no such algorithm exception
	 * @throws KeyStoreException
	 *             the key store exception
	 */
	public TsmTrustManager(KeyStore keyStore, String subjectRegex)
            throws NoSuchAlgorithmException, KeyStoreException {
		this.subjectRegex = subjectRegex;
		TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null keyStore makes the factory use the platform's default trust store, and both
		// TsmHttpClient callers pass null.
		factory.init(keyStore);
		TrustManager[] trustmanagers = factory.getTrustManagers();
		if (trustmanagers.length == 0) {
			throw new NoSuchAlgorithmException("no trust manager found");
		}
		delegate = (X509TrustManager) trustmanagers[0];
	}

	/*
	 * 验证客户端证书
	 * 
	 * @see javax.net.ssl.X509TrustManager#checkClientTrusted
	 * (java.security.cert.X509Certificate[], java.lang.String)
	 */
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		delegate.checkClientTrusted(chain, authType);
	}

	/*
	 * 验证服务端证书
	 * 
	 * @see javax.net.ssl.X509TrustManager#checkServerTrusted
	 * (java.security.cert.X509Certificate[], java.lang.String)
	 */
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		// Standard chain validation runs outside the try, so its CertificateException reaches the
		// caller with its original message; only the extra checks below are rewrapped.
		delegate.checkServerTrusted(chain, authType);
		boolean isValid = false;
		try {
			if (!UPTsmMessageFactory.checkIssue(chain[0].getIssuerX500Principal()
					.getName())) {
				throw new CertificateException();
			}
			X500Principal subjectPrincipal = chain[0].getSubjectX500Principal();
			Logger.error("subjectPrincipal: " + subjectPrincipal.getName());
			Logger.error("tsmSubjectRegex: " + subjectRegex);
			// String.matches needs the whole RFC 2253 name from getName() to match, not just a
			// substring, and a null or empty regex rejects every certificate.
			isValid = !TextUtils.isEmpty(subjectRegex) ? subjectPrincipal
					.getName().matches(subjectRegex) : false;
			if (!isValid) {
				throw new CertificateException();
			}
		} catch (Exception e) {
			// Any failure in the block, including a runtime exception from checkIssue, becomes a
			// bare CertificateException with no message or cause, which fails the TLS handshake.
			throw new CertificateException();
		}
	}

	/*
	 * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
	 */
	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
	}
}
