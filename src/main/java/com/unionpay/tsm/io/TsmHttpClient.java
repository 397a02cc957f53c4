/*
 * Sends an HTTP or HTTPS request to the given URL and returns the response body as a string,
 * checking HTTPS servers with a TsmTrustManager that tests the certificate's issuer and subject.
 * sendFlowMessage sends form-encoded data with a split-flow header and takes the subject regex
 * from its caller, while sendJsonMessage sends JSON and reads the regex from UPTsmMessageFactory.
 * Both build a fresh TLS context and connection on each call, write a body only for POST, and
 * disconnect in finally. Response bodies go through readResponseBody or readTextResponse, either
 * of which can return the body as hex. A static initializer installs a process-wide cookie
 * manager, so cookies a server sets are sent back to it on later requests.
 */
package com.unionpay.tsm.io;

import com.unionpay.tsm.sensors.UPTsmSensorsDataUtils;
import com.unionpay.tsm.se.HexUtils;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.UPTsmMessageFactory;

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
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class TsmHttpClient {
	/** UnauthorizedException. */
	public static class UnauthorizedException extends Exception{

		/** serialVersionUID. */
		public static final long serialVersionUID = -4767974075326533881L;

	};

	/** The Constant DEFAULT_TIMEOUT_MILLIS. */
	public static final int DEFAULT_TIMEOUT_MILLIS = 60000;

	static {
		// Runs once, when the class is initialized, and replaces the JVM-wide default
		// CookieHandler that HttpURLConnection consults; the null store means cookies are kept in
		// memory only, and they are accepted only from the server that sent them.
		CookieHandler.setDefault(new CookieManager(null,
				CookiePolicy.ACCEPT_ORIGINAL_SERVER));
	}

	/**
	 * Send message.
	 * 
	 * @param urlstr
	 *            the urlstr
	 * @param dataMsg
	 *            the data msg
	 * @param method
	 *            the method
	 * @param headers
	 *            the headers
	 * @param hexMsg
	 *            the hex msg
	 * @return the object
	 * @throws IOException
	 *             the IO exception
	 * @throws UnauthorizedException
	 *             the unauthorized exception
	 */
	public static final Object sendFlowMessage(String urlstr, String dataMsg,
            String method, HashMap<String, String> headers, boolean hexMsg,
            String tsmUrl) throws IOException,
			UnauthorizedException {
		// The tsmUrl argument is the subject regex for the server certificate, not an address. A
		// 200 returns the body, a 401 throws UnauthorizedException, and other codes throw
		// IOException. If the TLS context cannot be built or the body cannot be read, the method
		// returns null.
		Logger.debug("sendMessage:" + urlstr + ", " + method + ", " + dataMsg);
		Logger.debug("sendMessage-header:"
                + (headers != null ? headers.toString() : ""));
		HttpURLConnection urlConnection = null;
		try {
			SSLSocketFactory sf = null;
			// A new SSLContext and TsmTrustManager are built on every call, so a different tsmUrl
			// takes effect on the next request; failures while building them land in the catch
			// blocks below.
			SSLContext context = SSLContext.getInstance("TLS");
			// 服务端证书需通过签发者及主题校验
			context.init(null,
					new TrustManager[] { new TsmTrustManager(null, tsmUrl) },
					null);
			sf = context.getSocketFactory();
			URL url = new URL(urlstr);
			// The custom socket factory is attached only for https, so for a plain http URL the
			// trust manager plays no part.
			if ("https".equalsIgnoreCase(url.getProtocol())) {
				HttpsURLConnection https = (HttpsURLConnection) url
						.openConnection();
				urlConnection = https;
				https.setSSLSocketFactory(sf);
			} else {
				urlConnection = (HttpURLConnection) url.openConnection();
			}
			urlConnection.setRequestMethod(method);
			// Each timeout is 60000 ms (60 s), applied separately to connecting and to reading.
			urlConnection.setReadTimeout(DEFAULT_TIMEOUT_MILLIS);
			urlConnection.setConnectTimeout(DEFAULT_TIMEOUT_MILLIS);
			urlConnection.setInstanceFollowRedirects(true);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=utf-8");
			urlConnection.setRequestProperty("accept", "*/*");
			urlConnection.setRequestProperty("split-flow",
					DeviceUtils.getSplitFlowKey());
			// Caller headers are applied after the defaults, and setRequestProperty replaces an
			// existing value, so a caller entry such as Content-Type overrides the default set
			// above.
			if (null != headers) {
				for (String key : headers.keySet()) {
					urlConnection.setRequestProperty(key, headers.get(key));
				}
			}
			// Only GET and POST are matched; any other method passes setRequestMethod but writes
			// no body here.
			switch (method) {
			case "GET":
				break;
			case "POST":
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);
				DataOutputStream out = new DataOutputStream(
						urlConnection.getOutputStream());
				// With hexMsg true, dataMsg is passed through HexUtils.hexToBytes and those bytes
				// are sent; otherwise the text is sent as UTF-8, matching the charset declared in
				// Content-Type.
				if (hexMsg) {
					out.write(HexUtils.hexToBytes(dataMsg));
				} else {
					out.write(dataMsg.getBytes("UTF-8"));
				}
				out.flush();
				out.close();
				break;
			}
			// getResponseCode sends the request if it has not gone out yet and blocks until the
			// status line arrives, within the read timeout.
			int responseCode = urlConnection.getResponseCode();
			Logger.error("http status code:"
                    + urlConnection.getResponseCode());
			InputStream responseStream = null;
			if (responseCode == HttpURLConnection.HTTP_OK) {
				// The stream is held in a local variable, so each call reads its own response.
				responseStream = urlConnection.getInputStream();
			} else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
				throw new UnauthorizedException();
			} else {
				Logger.error("HTTP connection failed:" + responseCode);
				// getErrorStream can be null when the server sent no body, and the message then
				// ends in "null"; otherwise only the first line of the error body is kept, e.g.
				// "Error response code:500.Internal error".
				InputStream errorStream = urlConnection.getErrorStream();
				String errorMsg = null;
				if (errorStream != null) {
					BufferedReader readBuffer = new BufferedReader(
							new InputStreamReader(errorStream));
					errorMsg = readBuffer.readLine();
				}
				IOException ex = new IOException("Error response code:"
						+ responseCode + "." + errorMsg);
				// The failure is reported to UPTsmSensorsDataUtils before it is thrown, so the
				// caller still receives the IOException.
				UPTsmSensorsDataUtils.trackTsmDevException(ex);
				throw ex;
			}
			String resp = "";
			if (responseStream != null) {
				// The same hexMsg flag picks hex handling for both the request body and the
				// response body.
				resp = readResponseBody(responseStream, hexMsg);
			}
			Logger.debug("response:" + resp);
			return resp;
		} catch (KeyManagementException e) {
			e.printStackTrace();
			UPTsmSensorsDataUtils.trackTsmDevException(e);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			UPTsmSensorsDataUtils.trackTsmDevException(e);
		} catch (KeyStoreException e) {
			e.printStackTrace();
			UPTsmSensorsDataUtils.trackTsmDevException(e);
		} finally {
			// Runs on every exit path, including thrown exceptions and the return above.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return null;
	}

	/**
	 * Send message.
	 * 
	 * @param urlstr
	 *            the urlstr
	 * @param dataMsg
	 *            the data msg
	 * @param method
	 *            the method
	 * @param headers
	 *            the headers
	 * @return the object
	 * @throws IOException
	 *             the IO exception
	 */
	public static final Object sendJsonMessage(String urlstr, String dataMsg,
                                            String method, HashMap<String, String> headers, boolean hexRequest,
                                            boolean hexRespones) throws IOException {
        // Unlike sendFlowMessage, there is no split-flow header, a 401 is handled like any other
        // error code, and failures are not reported to UPTsmSensorsDataUtils; hex handling is
        // chosen separately for the request (hexRequest) and the response (hexRespones).
        Logger.debug("sendMessage:" + urlstr + ", " + method + ", "
                + dataMsg);
        HttpURLConnection urlConnection = null;
        try {
            SSLSocketFactory sf = null;
            SSLContext context = SSLContext.getInstance("TLS");

            // 服务端证书需通过签发者及主题校验
            context.init(null,
                    new TrustManager[] { new TsmTrustManager(null,
                            UPTsmMessageFactory.getSubjectRegex()) }, null);
            sf = context.getSocketFactory();
            URL url = new URL(urlstr);
            if ("https".equalsIgnoreCase(url.getProtocol())) {
                HttpsURLConnection https = (HttpsURLConnection) url
                        .openConnection();
                urlConnection = https;
                https.setSSLSocketFactory(sf);
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
            }
            urlConnection.setRequestMethod(method);
            urlConnection.setReadTimeout(DEFAULT_TIMEOUT_MILLIS);
            urlConnection.setConnectTimeout(DEFAULT_TIMEOUT_MILLIS);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setUseCaches(false);
            // No charset is declared, although a non-hex body is written as UTF-8 bytes.
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("accept", "*/*");
            if (null != headers) {
                for (String key : headers.keySet()) {
                    urlConnection.setRequestProperty(key, headers.get(key));
                }
            }
            switch (method) {
            case "GET":
                break;
            case "POST":
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                DataOutputStream out = new DataOutputStream(
                        urlConnection.getOutputStream());
                if (hexRequest) {
                    out.write(HexUtils.hexToBytes(dataMsg));
                } else {
                    out.write(dataMsg.getBytes("UTF-8"));
                }
                out.flush();
                out.close();
                break;
            }
            int responseCode = urlConnection.getResponseCode();
            Logger.error("http status code:"
                    + urlConnection.getResponseCode());
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String resp = "";
                InputStream responseStream = urlConnection.getInputStream();
                if (responseStream != null) {
                    // With hexRespones true, readTextResponse converts the joined text with
                    // HexUtils.base64ToHex; it returns null on a read error, so resp can be null
                    // here.
                    resp = readTextResponse(responseStream, hexRespones);
                }
                Logger.debug("response:" + resp);
                return resp;
            } else if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                // A 304 returns the literal string "304" instead of a body, so callers must tell
                // this marker apart from a real response.
                return "304";
            } else {
                Logger.error("HTTP connection failed:" + responseCode);
                InputStream errorStream = urlConnection.getErrorStream();
                String errorMsg = null;
                if (errorStream != null) {
                    BufferedReader readBuffer = new BufferedReader(
                            new InputStreamReader(errorStream));
                    errorMsg = readBuffer.readLine();
                }
                throw new IOException("Error response code:" + responseCode
                        + "." + errorMsg);
            }
        } catch (KeyManagementException e) {
            // TLS setup failures are only printed, and the method then falls through to return
            // null.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
	}

	/**
	 * Read text response.
	 * 
	 * @param responseStream
	 *            the response stream
	 * @param hexStr
	 *            the hex str
	 * @return the string
	 */
	public static String readTextResponse(InputStream responseStream,
			boolean hexStr) {
		// Lines are joined with their terminators dropped, so "AB\nCD" becomes "ABCD", and bytes
		// are decoded with the platform default charset because InputStreamReader is given none;
		// on IOException the stack trace is printed and null is returned.
		if (responseStream == null) {
			return null;
		}
		StringBuffer result = new StringBuffer();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					responseStream));
			String line = null;
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
			if (!hexStr) {
				return result.toString();
			} else {
				return HexUtils.base64ToHex(result.toString());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Read response body.
	 * 
	 * @param responseStream
	 *            the response stream
	 * @param hexStr
	 *            the hex str
	 * @return the string
	 */
	public static String readResponseBody(InputStream responseStream,
			boolean hexStr) {
		// Text mode joins lines the same way readTextResponse does. Hex mode reads raw bytes and
		// hex-encodes them without decoding them as text. An IOException returns null.
		if (responseStream == null) {
			return null;
		}
		StringBuffer result = new StringBuffer();
		try {
			if (!hexStr) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(responseStream));
				String line = null;
				while ((line = reader.readLine()) != null) {
					result.append(line);
				}
			} else {
				// Bytes are copied in chunks of at most 1024 until read returns -1 at the end of
				// the stream, e.g. a 2500-byte body may arrive as 1024, 1024 and 452 bytes, and
				// then the whole array is hex-encoded at once.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] obuf = new byte[1024];
				int r = 0;
				while (true) {
					r = responseStream.read(obuf, 0, 1024);
					if (r <= 0) {
						break;
					}
					baos.write(obuf, 0, r);
				}
				result.append(HexUtils.toHex(baos.toByteArray()));
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return result.toString();
	}
}
