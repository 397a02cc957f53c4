package com.unionpay.tsmservice.utils;

import android.net.http.SslCertificate;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.unionpay.tsm.utils.TsmLogger;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Polls the WebView's current certificate on a timer and reports one whose issuer organization or
 * subject common name falls outside fixed patterns.
 */
public class SslChecker {
	private WebView webView;
	// The listener that will get after checking SSL certificate of webView
	private Listener listener;
	// Timer used to schedule SSL certificate checking task
	private Timer timer;
	// Cache the last organization name of issued-by which is accepted
	private String lastIssuerOrg;
	// Cache the last common name of issued-to which is accepted
	private String lastCommonName;
	// Handle scheduled event and perform SSL certificate checking
	private CheckHandler handler;
	
	// Interface for implementing listener of SSL certificate checking
	static public interface Listener {
		void onInvalidCertificate(SslCertificate certificate);
	}
	
	// Handler for performing SSL certificate checking
	private class CheckHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 1:
				// Runs on the thread that constructed the checker, because CheckHandler binds to
				// that thread's Looper; WebView calls belong on the UI thread.
				SslCertificate certificate = webView.getCertificate();
				if (certificate != null && !isTrustedCertificate(certificate)) {
					TsmLogger.debug(webView.getUrl() + " 网站不合法！");
					if (listener != null)
						listener.onInvalidCertificate(certificate);
				}
				break;
			default:
				break;
			}
		}
	}
	
	// Task for scheduled SSL certificate checking
	private class CheckTask extends TimerTask {

		@Override
		public void run() {
			// TimerTask runs on the timer's own thread, so it only posts a message and the check
			// itself runs in CheckHandler.
			handler.sendEmptyMessage(1);
		}
		
	}
	
	/**
	 * Construct a SSL certificate checker.
	 * @param webView
	 *            The webView is used to fetch SSL certificate.
	 * @param listener
	 *            The listener will get after checked SSL certificate of
	 *            webView.
	 */
	public SslChecker(WebView webView, Listener listener) {
		this.webView = webView;
		this.listener = listener;
		
		handler = new CheckHandler();
	}
	
	/**
	 * Check whether the SSL certificate is trusted or not. To ensure the
	 * corresponding server of the SSL certificate is legal currently, the SSL
	 * certificate must be issued by one of the following root certificate
	 * authorizations and the domain name of the corresponding server must
	 * match one of the accepted domains:
	 * GeoTrust
	 * VeriSign
	 * Symantec
	 * GlobalSign
	 * Entrust
	 * Thawte
	 * DigiCert
	 * 
	 * @return true if it is trusted or false.
	 */
	private boolean isTrustedCertificate(SslCertificate certificate) {
		boolean result;
		
		String issuerOrg = certificate.getIssuedBy().getOName();
		String commonName = certificate.getIssuedTo().getCName();
		// Try cache at first
		if (issuerOrg.equals(lastIssuerOrg) && commonName.equals(lastCommonName)) {
			result = true;
		} else {
			// FIXME: pay attention to what happens when those root certificate
			// authorization (CA) change the names of organization name of the
			// issuer or the common name of the certificate!
			Pattern pattern = Pattern.compile(".*(GeoTrust|VeriSign|Symantec|GlobalSign" +
					"|Entrust|Thawte|DigiCert).*");
			// matches() needs the whole string to match, hence the surrounding .*; the issuer
			// organization only has to contain one listed name.
			result = pattern.matcher(issuerOrg).matches();
			if (result) {
				// The common name must end with one of the suffixes including its leading dot, so
				// a bare domain without a subdomain is rejected.
				pattern = Pattern.compile(
						".*(\\.alpha-host\\.example|\\.beta-host\\.example|\\.gamma-host\\.example|\\.delta-host\\.example|\\.epsilon-host\\.example)");
				result = pattern.matcher(commonName).matches();
			}
			if (result) {
				lastIssuerOrg = issuerOrg;
				lastCommonName = commonName;
			}
		}
		
		return result;
	}
	
	/**
	 * Start this SSL certificate checker which will fetch and check SSL
	 * certificate of the invoked webView once every 100 milliseconds.
	 */
	public void start() {
		// The timer is reused across start calls and each call adds another task, so two starts
		// without a stop run two checks per period.
		if (timer == null)
			timer = new Timer();
		CheckTask task = new CheckTask();
		timer.schedule(task, 0, 100);
	}
	
	/**
	 * Stop this SSL certificate checker.
	 */
	public void stop() {
		// A cancelled Timer cannot take new tasks, so it is dropped and start creates a fresh one.
		if (timer != null)
			timer.cancel();
		timer = null;
	}
}
