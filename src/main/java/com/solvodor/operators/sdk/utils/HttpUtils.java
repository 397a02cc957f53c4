/*
 * Sends JSON bodies by HTTP POST on one shared single-thread executor, so requests run one at a
 * time in submission order. The constructor builds an SSLContext from two asset keystores: a
 * PKCS12 client key opened with the manager's CU app ID, and a BKS trust store opened with its CU
 * app secret. For https URLs, each request uses that context's socket factory and accepts only the
 * host of BaseUrl. The callback overload reads the response and reports either the body or a
 * JSON-formatted failure string.
 */
package com.solvodor.operators.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solvodor.operators.sdk.OperatorsSDKManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class HttpUtils {

    /**
     * Called on the executor thread. complete gets the body for status codes up to 300; failure
     * gets a JSON string with respCode 151119 and a message.
     */
    public interface Callback {

        void complete(String data);

        void failure(String error);

    }

    public static final String TAG = HttpUtils.class.getSimpleName();

    /**
     * 服务器请求地址. The setting upstandin.url (a system property, the base of the stand-in servers on this machine)
     * replaces the server's base.
     */
    public static final String BaseUrl = System.getProperty("upstandin.url", "https://cupiv.95516.com/") + "usp/tx";

    /**
     * 连接超时
     */
    public static final int CONNECT_TIME = 30000;

    /**
     * 请求超时
     */
    public static final int READ_TIME = 30000;

    /**
     * Set by the constructor and used by every https request this instance sends; it stays null
     * when loading either keystore throws, since that inner catch sets no fallback.
     */
    public SSLContext sslContext;

    /** The host of BaseUrl, the only one the https requests accept. */
    public static final String[] VERIFY_HOST_NAME_ARRAY = {URI.create(BaseUrl).getHost()};

    public HttpUtils(Context context) {
        sslContext = getSSLContext(context);
    }

    /**
     * Builds only while sslContext is null, which is always so in the constructor. When both
     * assets open and load, the result is a TLS context with client keys and the bundled trust
     * store. When either stream is null, or opening an asset throws, it is a default TLS context.
     * When a keystore or factory step throws, the field stays as it was.
     */
    private SSLContext getSSLContext(Context context) {
        Log.i(TAG, "getSSLContext: sslContext  " + this.sslContext);
        if (this.sslContext == null) {
            InputStream clientIn = null;
            InputStream serverIn = null;
            try {
                clientIn = context.getApplicationContext().getAssets().open("client.p12");
                serverIn = context.getApplicationContext().getAssets().open("server.bks");
                if (null != clientIn && null != serverIn) {
                    try {
                        // 加载客户端证书
                        KeyStore clientStore = KeyStore.getInstance("PKCS12");
                        // The same app ID string serves as the keystore password and as the key
                        // password for the client key.
                        clientStore.load(clientIn, OperatorsSDKManager.getInstance().getCUAppID().toCharArray());
                        KeyManagerFactory kmFactory = KeyManagerFactory.getInstance("X509");
                        kmFactory.init(clientStore, OperatorsSDKManager.getInstance().getCUAppID().toCharArray());
                        KeyManager[] kmArray = kmFactory.getKeyManagers();

                        // 加载服务器证书
                        KeyStore serverStore = KeyStore.getInstance("BKS");
                        // The trust store is read with the app secret as its password; its
                        // certificates become the trust anchors of this context instead of the
                        // platform defaults.
                        serverStore.load(serverIn, OperatorsSDKManager.getInstance().getCUAppSecret().toCharArray());
                        TrustManagerFactory tmFactory = TrustManagerFactory.getInstance("X509");
                        tmFactory.init(serverStore);
                        TrustManager[] tmArray = tmFactory.getTrustManagers();

                        sslContext = SSLContext.getInstance("TLS");
                        // A null SecureRandom lets the provider choose its default randomness
                        // source.
                        sslContext.init(kmArray, tmArray, null);
                    } catch (Exception e) {
                        // 证书加载失败时保持当前的 sslContext
                    }
                } else {
                    // 证书文件不可用时使用系统默认的信任证书
                    sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, null, new SecureRandom());
                }
            } catch (Exception e) {
                try {
                    sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, null, new SecureRandom());
                } catch (Exception ignored) {
                }
            } finally {
                // Both streams are closed whichever path ran, and close errors are ignored.
                try {
                    if (null != clientIn) {
                        clientIn.close();
                    }
                    if (null != serverIn) {
                        serverIn.close();
                    }
                } catch (Exception e) {
                }
            }
        }

        return this.sslContext;
    }

    /**
     * Shared by all HttpUtils instances; with one worker thread, a slow request delays every later
     * one by up to its connect plus read timeouts.
     */
    public static ExecutorService mExecutor = Executors.newSingleThreadExecutor();


    /**
     * The response body is never read and exceptions are dropped. Use the callback overload when the
     * result matters.
     */
    public void httpPostJson(final String urlStr, final String params) {

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    Log.d(TAG, params);
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    byte[] data = params.getBytes();
                    //建立连接
                    URL url = new URL(urlStr);
                    if (url.getProtocol().equals("https")) {
                        HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
                        // Accepts the session only when the host name equals the host of BaseUrl;
                        // an empty name is refused.
                        httpsConn.setHostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                if (TextUtils.isEmpty(s)) {
                                    return false;
                                } else {
                                    List<String> hostList = Arrays.asList(VERIFY_HOST_NAME_ARRAY);
                                    return hostList.contains(s);
                                }
                            }
                        });
                        httpsConn.setSSLSocketFactory(sslContext.getSocketFactory());
                        conn = httpsConn;
                    } else {
                        conn = (HttpURLConnection) url.openConnection();
                    }
                    conn.setConnectTimeout(CONNECT_TIME);
                    //设置读取超时
                    conn.setReadTimeout(READ_TIME);
                    //是否打开输出流 true
                    conn.setDoOutput(true);
                    //是否打开输入流 true
                    conn.setDoInput(true);
                    //设置是否使用缓存 false
                    conn.setUseCaches(false);
                    //设置请求方法 POST
                    conn.setRequestMethod("POST");
                    //设置是否自动执行 HTTP重定向
                    conn.setInstanceFollowRedirects(true);
                    //设置请求内容类型 JSON
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.connect();
                    //获取输出流
                    DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                    os.write(data);
                    os.flush();
                    os.close();
                    // Calling getResponseCode makes the connection send the written body and wait
                    // for the reply; the code itself is discarded.
                    conn.getResponseCode();
                } catch (Exception e) {

                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });


    }


    public void httpPostJson(final String urlStr, final String params, final Callback callback) {

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    Log.d(TAG, params);
                    byte[] data = params.getBytes();
                    //建立连接
                    URL url = new URL(urlStr);
                    if (url.getProtocol().equals("https")) {
                        HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
                        httpsConn.setHostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String s, SSLSession sslSession) {
                                if (!TextUtils.isEmpty(s)) {
                                    List<String> hostList = Arrays.asList(VERIFY_HOST_NAME_ARRAY);
                                    if (hostList.contains(s)) {
                                        return hostList.contains(s);
                                    }
                                }
                                return false;
                            }
                        });
                        httpsConn.setSSLSocketFactory(sslContext.getSocketFactory());
                        conn = httpsConn;
                    } else {
                        conn = (HttpURLConnection) url.openConnection();
                    }

                    // The connect timeout here is 10 s, unlike the CONNECT_TIME used by the
                    // overload without a callback; the read timeout is the same.
                    conn.setConnectTimeout(10000);
                    //设置读取超时
                    conn.setReadTimeout(READ_TIME);
                    //是否打开输出流 true
                    conn.setDoOutput(true);
                    //是否打开输入流 true
                    conn.setDoInput(true);
                    //设置是否使用缓存 false
                    conn.setUseCaches(false);
                    //设置请求方法 POST
                    conn.setRequestMethod("POST");
                    //设置是否自动执行 HTTP重定向
                    conn.setInstanceFollowRedirects(true);
                    //设置请求内容类型 JSON
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.connect();
                    //获取输出流
                    DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                    os.write(data);
                    os.flush();
                    os.close();
                    int code = conn.getResponseCode();
                    // Codes up to 300 count as success: 200 or 300 reads getInputStream, while 404
                    // reads getErrorStream and is wrapped in the failure JSON.
                    if (code <= 300) {
                        InputStream in = conn.getInputStream();
                        String str = streamToString(in);
                        // A null callback throws here; the catch absorbs it because it checks for
                        // null before reporting.
                        callback.complete(str);
                    } else {
                        // getErrorStream may return null when there is no error body;
                        // streamToString then returns null, and the message shows the text null.
                        InputStream in = conn.getErrorStream();
                        String str = streamToString(in);
                        // Wraps the server's error body in the same JSON shape used for
                        // exceptions, with respCode 151119 and an empty operatorType.
                        callback.failure("{\"respCode\":151119, \"operatorType\":\"\", \"respMsg\":\"通讯异常:" + str + "\",\"data\":{}}");
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // Any exception ends here, including a timeout, a malformed URL or a
                        // failure during the TLS handshake, with the exception message placed in
                        // respMsg.
                        callback.failure("{\"respCode\":151119, \"operatorType\":\"\", \"respMsg\":\"通讯异常:" + e.getMessage() + "\",\"data\":{}}");
                    }
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });

    }

    /**
     * Reads the stream to its end, closes it and decodes the bytes with the default charset. Any
     * error, including a null stream, is logged and yields null.
     */
    public String streamToString(InputStream is) {
        try {
            int len = 0;
            int BUFFER_SIZE = 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // read returns -1 only at the end of the stream, and each write copies just len bytes.
            // For example, a 1500-byte body arrives as 1024 then 476 bytes, with no stale buffer
            // contents added.
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            is.close();
            byte[] byteArray = baos.toByteArray();
            return new String(byteArray);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }


}
