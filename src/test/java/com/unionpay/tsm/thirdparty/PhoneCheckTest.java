/*
 * Checks the phone-number flow under Robolectric, against servers started once per class. A client
 * installed through TsmCalls exchanges keys and calls checkPhoneNumber for each operator, a direct
 * SDK call with no callback must return, and post drives HttpUtils.httpPostJson to check a token
 * refusal and the host-name allow-list. post accepts only a failed call and hands back its error
 * text, so each use of it tests a refusal. The HTTPS test builds its own key store with keytool
 * and installs it as the JVM trust store only while it runs.
 */
package com.unionpay.tsm.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.solvodor.operators.sdk.OperatorsSDKManager;
import com.solvodor.operators.sdk.utils.HttpUtils;
import com.unionpay.launch.TsmCalls;
import com.unionpay.launch.TsmCalls.Callback;
import com.unionpay.launch.TsmCalls.Client;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import standin.server.StandInServers;

/** The phone-number check (commonInterface 1001) through the bound card service, the operator SDKs and the server. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCheckTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandInServers.start();
    }

    private static Callback call(Client client, String... args) throws Exception {
        Callback cb = new Callback();
        // A return of 0 means the service accepted the call; the result then arrives through the
        // callback, which await blocks on.
        assertEquals(0, client.call(args, cb));
        return cb.await();
    }

    @Test
    public void checksTheNumberOfTheSimOfEachOperator() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TsmCalls.device(app);
        // Installs a client with its package, uid 10500 and certificate, then exchanges keys
        // before making any call.
        Client client = Client.install(app, "com.example.phone", 10500, "cert:com.example.phone");
        client.exchangeKeys();
        for (String operator : new String[]{"CM", "CU", "CT"}) {
            Callback cb = call(client, "checkPhoneNumber", operator, "13800000001");
            // The operator is the assertion message, so a failure names which operator failed.
            assertEquals(operator, "10000", cb.code());
            JSONObject result = new JSONObject((String) client.result(cb.result));
            assertEquals("13800000001", result.getString("phoneNumber"));
            assertEquals(operator, "1", result.getString("verifyStatus"));
        }
        // the SIM holds another number: checked, but not this device's number
        Callback other = call(client, "checkPhoneNumber", "CU", "13800000001", "13900000009");
        assertEquals("0", new JSONObject((String) client.result(other.result)).getString("verifyStatus"));
    }

    @Test
    public void aCheckWithNoCallbackStillReturns() throws Exception {
        // An empty number and a null callback; the call runs on its own thread, so a hang shows up
        // as a thread still alive after the 10 s join instead of blocking the test.
        Thread caller = new Thread(() -> com.solvodor.operators.sdk.UnionPayManageHelper
                .getInstance(RuntimeEnvironment.getApplication()).localPhoneNumberAuth("", null));
        caller.start();
        caller.join(10000);
        assertTrue(!caller.isAlive());
    }

    @Test
    public void aTokenNotMadeByTheOperatorIsRefused() throws Exception {
        // The token 6a.1 was not issued by the operator; post expects the request to fail and
        // returns the failure text.
        String reply = post(HttpUtils.BaseUrl + "/9002", "6a.1");
        Bundle results = new Bundle();
        new ThirdPartyServiceProvider().putFailureResult(results, reply);
        // putFailureResult turns that reply into error code 151119, with a description naming the
        // invalid token.
        assertEquals("151119", results.getString("errCode"));
        assertTrue(results.getString("errDesc"), results.getString("errDesc").contains("operator token invalid"));
    }

    /**
     * Conscrypt is turned off, so the JVM's own TLS provider, which reads the javax.net.ssl
     * trust-store properties set below, makes the connections.
     */
    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void anHttpsServerIsReachedOnlyUnderTheAllowedHostName() throws Exception {
        // a server certificate of no host name, trusted by this JVM: the allow-list decides which name may reach it
        File store = File.createTempFile("phone-server", ".p12");
        // The temp file is removed so that keytool creates the key store itself instead of opening
        // an empty file.
        store.delete();
        // Generates a self-signed RSA key pair with CN=verify, valid for two days, in a PKCS12
        // store under the test's store password.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "s",
                "-keyalg", "RSA", "-dname", "CN=verify", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "secret").redirectErrorStream(true).start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Used on the server side only: key managers come from the store, with default trust and
        // randomness.
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        // Every request gets 403 with no body (length -1).
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(403, -1);
            ex.close();
        });
        server.start();
        // Set after the server starts and cleared in finally, so the store is trusted only during
        // this test.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        try {
            int port = server.getAddress().getPort();
            assertEquals("127.0.0.1", HttpUtils.VERIFY_HOST_NAME_ARRAY[0]);
            // the allowed name gets the server's answer; another name for the same server is refused before any request
            assertTrue(post("https://127.0.0.1:" + port + "/usp/tx/9002", "6a.1").contains("\"通讯异常:null\""));
            String refused = post("https://localhost:" + port + "/usp/tx/9002", "6a.1");
            // The refusal comes from the host-name check, whose error mentions hostname.
            assertTrue(refused, refused.toLowerCase().contains("hostname"));
        } finally {
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            System.clearProperty("javax.net.ssl.trustStoreType");
            server.stop(0);
        }
    }

    /** Posts a check for a CM token the way authByServer does; gives what the callback got ("!" before a failure). */
    private static String post(String url, String token) throws Exception {
        // Each call initialises the operator SDK again before the request.
        OperatorsSDKManager.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject json = new JSONObject()
                .put("head", new JSONObject().put("transType", "9002"))
                .put("body", new JSONObject().put("phoneNumber", "13800000001").put("operatorType", "CM")
                        .put("accessCode", token).put("token", token));
        // A single-element array and a latch carry the answer from the callback thread back to
        // this thread.
        final String[] answer = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        new HttpUtils(RuntimeEnvironment.getApplication()).httpPostJson(url, json.toString(), new HttpUtils.Callback() {
            @Override
            public void complete(String data) {
                answer[0] = data;
                done.countDown();
            }

            @Override
            public void failure(String error) {
                answer[0] = "!" + error;
                done.countDown();
            }
        });
        // Waits up to 10 s; a callback that is never called fails here.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // A failure is marked with a leading "!". A completed call fails this assertion, and the
        // marker is stripped from the value returned.
        assertTrue(answer[0], answer[0].startsWith("!"));
        return answer[0].substring(1);
    }
}
