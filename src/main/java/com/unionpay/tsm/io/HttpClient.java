/*
 * Sends one HTTP or HTTPS request per call and returns the response body as a String typed as
 * Object. sendForm goes through sendFormRaw with a form-encoded content type, while
 * sendFormWithFlags and sendJson send JSON. Both paths build a TLS socket factory around
 * CertIssuerTrustManager, lay the caller's headers over the defaults, write a body only for POST,
 * then turn the status code into a result or an exception. Bodies are decoded by readStream (text,
 * or raw bytes as hex) or readText (text, or base64 text turned into hex). A cookie manager
 * installed once at class load serves every connection that consults the default cookie handler.
 */
package com.unionpay.tsm.io;

import android.os.Build;

import com.unionpay.tsm.se.ByteUtils;
import com.unionpay.tsm.utils.TsmLogger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class HttpClient {
	static {
		// CookieManager exists from API level 9, so older platforms get no default cookie handler
		// here; the null store means an in-memory store, and ACCEPT_ORIGINAL_SERVER keeps only
		// cookies whose domain matches the responding host.
		if (Build.VERSION.SDK_INT >= 9){
			CookieManager manager = new CookieManager(null,
					CookiePolicy.ACCEPT_ORIGINAL_SERVER);
			CookieHandler.setDefault(manager);
		}
	}
	
	/**
	 * isHex acts in both directions: the body is sent as hex-decoded bytes and a 200 body comes
	 * back as the hex of the raw bytes; null is returned when TLS setup fails.
	 */
	public final static Object sendForm(String strUrl, String sendMessage, String method, HashMap<String, String> headers, boolean isHex) throws SSLHandshakeException, IOException, UnauthorizedException{
		return sendFormRaw(strUrl, sendMessage, method, headers, true, true, true, isHex);
	}

	/**
	 * Unlike sendForm, the send and receive encodings are chosen separately, and a hex reply is
	 * expected to arrive as base64 text.
	 */
	public final static Object sendFormWithFlags(String strUrl, String sendMessage, String method, HashMap<String, String> headers, boolean isSendHex, boolean isReceiveHex) throws IOException {
		return sendJson(strUrl, sendMessage, method, headers, true, true, true, isSendHex, isReceiveHex);
	}
	
	private static final Object sendFormRaw(String strUrl, String sendMessage, String method, HashMap<String, String> headers, boolean enableRedirects, boolean useCaches, boolean setDoInput, boolean isHex) throws SSLHandshakeException, IOException, UnauthorizedException {
		TsmLogger.debug("sendMessage:" + strUrl + ", " + method + ", " + sendMessage);
		HttpURLConnection urlConnection = null;
		String result = null;
		try {
	        SSLContext sc = SSLContext.getInstance("TLS");
	        // A new TLS context and trust manager are built on every call, so no socket factory is
	        // shared between requests.
	        sc.init(null, new TrustManager[] { new CertIssuerTrustManager(null) }, null);
			SSLSocketFactory socketFactory = sc.getSocketFactory();
			URL url = new URL(strUrl);
			// The protocol is lower-cased so "HTTPS" also matches; plain http connections never
			// see the custom socket factory.
			if ("https".equals(url.getProtocol().toLowerCase())) {
				urlConnection = (HttpsURLConnection) url.openConnection();
				((HttpsURLConnection) urlConnection).setSSLSocketFactory(socketFactory);
			} else {
				urlConnection = (HttpURLConnection) url.openConnection();
			}
			urlConnection.setRequestMethod(method);
			urlConnection.setReadTimeout(60000);
			urlConnection.setConnectTimeout(60000);
			urlConnection.setInstanceFollowRedirects(true);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			urlConnection.setRequestProperty("accept", "*/*");
			if (headers != null) {
				// Caller headers are applied after the defaults, so a "Content-Type" or "accept"
				// key here replaces the default value.
				for(String key : headers.keySet()) {
					urlConnection.setRequestProperty(key, headers.get(key));
				}
			}
			switch (method) {
				case "POST":
					urlConnection.setDoInput(true);
					urlConnection.setDoOutput(true);
					DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
					// In hex mode "0A1B" is sent as the two bytes 0x0A 0x1B; otherwise writeBytes
					// keeps only the low eight bits of each char, so characters above 0xFF lose
					// their high byte.
					if (isHex) {
						os.write(ByteUtils.hexToBytes(sendMessage));
					} else {
						os.writeBytes(sendMessage);
					}
					os.flush();
					os.close();
					break;
				case "GET":
				default:
					break;
			}
			int code = urlConnection.getResponseCode();
			TsmLogger.error("http status code:" +  urlConnection.getResponseCode());
			if (code == HttpURLConnection.HTTP_OK) {
				// Starting from "" means a 200 reply without a stream yields an empty string
				// rather than null.
				result = "";
				InputStream responseStream = urlConnection.getInputStream();
				if(responseStream != null) {
					result = readStream(responseStream, isHex);
				}
				TsmLogger.debug("response:" + result);
			} else if(code == HttpURLConnection.HTTP_UNAUTHORIZED) {
				// A 401 becomes the checked UnauthorizedException so callers can tell it apart
				// from other failures, which surface as IOException.
				throw new UnauthorizedException();
			} else {
				TsmLogger.error("HTTP connection failed:" + code);
				InputStream errorStream = urlConnection.getErrorStream();
				BufferedReader in = errorStream == null ? null : new BufferedReader(new InputStreamReader(errorStream));
				// The message carries only the first line of the error body, or the text "null"
				// when there is no error stream, e.g. "Error response code:500.null".
				throw new IOException("Error response code:" + code + "." + (in == null ? null : in.readLine()));
			}
		} catch (KeyManagementException e) {
            // TLS setup failures are logged and turned into a null return instead of an exception;
            // the finally block still runs.
            e.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return null;
        } finally {
			// Runs on every exit, including thrown exceptions, so the connection is always
			// released once opened.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return result;
	}

	public final static Object sendJson(String urlPath, String sendMessage, String method, HashMap<String, String> headers, boolean instanceFollowRedirects, boolean useCaches, boolean doInput, boolean isSendHex, boolean isReceiveHex) throws IOException {
		TsmLogger.debug("sendMessage:" + urlPath + ", " + method + ", " + sendMessage);
		URL url;
		HttpURLConnection urlConnection = null;
		String result = null;
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, new TrustManager[] { new CertIssuerTrustManager(
					null) }, null);
			SSLSocketFactory socketFactory = sc.getSocketFactory();
			url = new URL(urlPath); // set url
			if ("https".equals(url.getProtocol().toLowerCase())) {
				urlConnection = (HttpsURLConnection) url.openConnection();
				((HttpsURLConnection) urlConnection)
						.setSSLSocketFactory(socketFactory);
			} else {
				urlConnection = (HttpURLConnection) url.openConnection();
			}
			urlConnection.setRequestMethod(method);
			urlConnection.setReadTimeout(60000);
			urlConnection.setConnectTimeout(60000);
			urlConnection.setInstanceFollowRedirects(true);
			urlConnection.setUseCaches(false);

			urlConnection.setRequestProperty("Content-Type", "application/json");
			urlConnection.setRequestProperty("accept", "*/*");
			if (headers != null) {
				for(String key : headers.keySet()) {
					urlConnection.setRequestProperty(key, headers.get(key));
				}
			}
			switch (method) {
			case "POST":
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);
				DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
				if (isSendHex) {
					os.write(ByteUtils.hexToBytes(sendMessage));
				} else {
					os.writeBytes(sendMessage);
				}
				os.flush();
				os.close();
				break;
			case "GET":
			default:
				break;
			}
			int code = urlConnection.getResponseCode();
			TsmLogger.error("http status code:" + urlConnection.getResponseCode());
			if (code == HttpURLConnection.HTTP_OK) {
				result = "";
				InputStream responseStream = urlConnection.getInputStream(); // get the
																	// response stream
				if(responseStream != null) {
					// readText always reads the body as lines of text; with isReceiveHex that text
					// is decoded as base64 and re-encoded as hex.
					result = readText(responseStream, isReceiveHex);
				}
				TsmLogger.debug("response:" + result);
			}else if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {		// response 304,  resource not modified
				// A 304 is returned as the literal string "304", the same value a 200 reply whose
				// body is exactly "304" would give.
				result = "304";
			} else {
				TsmLogger.error("HTTP connection failed:" + code);
				InputStream errorStream = urlConnection.getErrorStream();
				BufferedReader in = errorStream == null ? null : new BufferedReader(
						new InputStreamReader(
								errorStream));
				// Same message format as the form path; a 401 here takes this branch and is
				// reported as an IOException.
				throw new IOException("Error response code:" + code +"." + (in == null ? null : in.readLine()));
			}
		} catch (KeyManagementException e) {
			e.printStackTrace();
			return null;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (KeyStoreException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return result;
	}

	/**
	 * Text mode joins lines with their terminators removed, so a body "a\nb" becomes "ab"; any
	 * read error makes the whole result null.
	 */
	private static String readStream(InputStream responseStream, boolean isReceiveHex) {
		if(responseStream == null) {
			return null;
		}
		
		StringBuffer buf = new StringBuffer();
		try {
			if (!isReceiveHex) {
				BufferedReader r = new BufferedReader(new InputStreamReader(responseStream));
				String line;
				while((line=r.readLine()) !=null){
					buf.append(line);
				}
			} else {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				int nRead;
				byte[] data = new byte[1024];

				// Reads in 1024-byte chunks until read reports 0 or -1, then hex-encodes
				// everything at once, so a 3000-byte body takes three reads and gives 6000 hex
				// characters.
				while ((nRead = responseStream.read(data, 0, data.length)) > 0) {
					buffer.write(data, 0, nRead);
				}
				buf.append(ByteUtils.toHexString(buffer.toByteArray()));
			}			
		} catch (IOException e1) {
			e1.printStackTrace();
			return null;
		}
		
		return buf.toString();
	}

	/**
	 * Returns null for a null stream or on a read error; line terminators are dropped before any
	 * base64 decoding.
	 */
	private static String readText(InputStream responseStream, boolean isReceiveHex) {
		String text = null;
		if(responseStream != null) {
			StringBuffer buf = new StringBuffer();
			try {
				BufferedReader r = new BufferedReader(new InputStreamReader(
						responseStream));
				String line;
				while ((line = r.readLine()) != null) {
					buf.append(line);
				}
				if (buf != null) {
					if (!isReceiveHex) {
						text = buf.toString();
					} else {
						text = ByteUtils.base64ToHex(buf.toString());
					}
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		return text;
	}
	
	/**
	 * Carries no message or cause; only sendFormRaw throws it, on a 401 status.
	 */
	public static class UnauthorizedException extends Exception {
		private static final long serialVersionUID = -4767974075326533881L;
	}
}
