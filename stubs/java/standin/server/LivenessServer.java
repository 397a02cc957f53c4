/*
 * Stand-in for the liveness ("bioauth") server of the face check: a JDK HttpServer on 127.0.0.1 at the port of the
 * setting upstandin.liveness.url (a free port if unset). It speaks the client's protocol: the data field XORed with the temporary key
 * (getkey) or the session key (the others), see standin.liveness.BioNativeStandIn, and every answer signed with the
 * hex SHA-256 of transDtTm + transSeq + code.
 *  - getkey: accepts a registered app (id and signing fingerprint) and opens a session for the order.
 *  - hackInspect: checks the session (else HTTP 403), the device and the best face (unwrapped with the session's
 *    picture key, must hold a face, a face already used is refused) and that the last attempt passed; then issues
 *    a photo token.
 *  - sdkUploadVideo: stores the size of the video of the session's order.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.liveness.BioNativeStandIn;

public final class LivenessServer {
    public static final long TOKEN_AGE_SECONDS = 300;
    private static final String PREFIX = "/bioauth/open/sdk/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final class Session {
        String skey;
        String picKey;
        String orderId;
        String devCode;
        long expiresAt;
    }

    private final HttpServer server;
    /** Registered apps: package name to signing fingerprint. */
    private final Map<String, String> apps = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Set<String> usedFaces = ConcurrentHashMap.newKeySet();
    /** One line per answered call: "path code orderId". */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    private LivenessServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    private static LivenessServer instance;

    /** Starts the server once, at the port of the setting if it names one, and points the setting at it. */
    public static synchronized LivenessServer start() throws IOException {
        if (instance == null) {
            String url = System.getProperty("upstandin.liveness.url");
            instance = new LivenessServer(url == null ? 0 : URI.create(url).getPort());
            System.setProperty("upstandin.liveness.url", "http://127.0.0.1:" + instance.server.getAddress().getPort());
        }
        return instance;
    }

    public void registerApp(String appId, String appSign) {
        apps.put(appId, appSign);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            respond(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void respond(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        JSONObject data = null;
        JSONObject answer;
        byte[] key = null;
        try {
            JSONObject body = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            if ("getkey".equals(path)) {
                key = BioNativeStandIn.xor(Base64.getDecoder().decode(body.getString("key")), BioNativeStandIn.WRAP_MASK);
                data = decrypt(body, key);
                answer = keyExchange(data);
            } else {
                Session session = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
                if (session == null || session.expiresAt < System.currentTimeMillis()) {
                    calls.add(path + " 403");
                    exchange.sendResponseHeaders(403, -1);
                    exchange.close();
                    return;
                }
                key = session.skey.getBytes(StandardCharsets.UTF_8);
                data = decrypt(body, key);
                if ("hackInspect".equals(path)) {
                    answer = hackInspect(session, data);
                } else if ("sdkUploadVideo".equals(path)) {
                    answer = uploadVideo(data);
                } else {
                    answer = fail("1001", "未知接口");
                }
            }
        } catch (Exception e) {
            answer = fail("1002", "报文解析失败");
        }
        String code = answer.optString("code");
        calls.add(path + " " + code + " " + (data == null ? "" : data.optString("orderId")));
        answer.put("sign", sha256((data == null ? "" : data.optString("transDtTm") + data.optString("transSeq")) + code));
        if (answer.has("data") && key != null) {
            byte[] plain = answer.get("data").toString().getBytes(StandardCharsets.UTF_8);
            answer.put("data", Base64.getEncoder().encodeToString(BioNativeStandIn.xor(plain, key)));
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject keyExchange(JSONObject data) throws JSONException {
        String appId = data.optString("appId");
        if (!"and".equals(data.optString("appType")) || !apps.containsKey(appId)
                || !apps.get(appId).equalsIgnoreCase(data.optString("appSign"))) {
            return fail("1003", "应用未登记");
        }
        if (data.optString("orderId").isEmpty()) {
            return fail("1004", "订单号缺失");
        }
        Session session = new Session();
        session.skey = randomText();
        session.picKey = randomText();
        session.orderId = data.optString("orderId");
        session.devCode = data.optString("devCode");
        session.expiresAt = System.currentTimeMillis() + TOKEN_AGE_SECONDS * 1000;
        String token = BioNativeStandIn.hex(randomBytes(16));
        sessions.put(token, session);
        return ok(new JSONObject().put("token", token).put("skey", session.skey).put("picKey", session.picKey)
                .put("tokenAge", TOKEN_AGE_SECONDS));
    }

    private JSONObject hackInspect(Session session, JSONObject data) throws Exception {
        if (!session.devCode.equals(data.optString("devCode"))) {
            return fail("2003", "设备不一致");
        }
        String[] results = data.optString("authResult").split(",");
        String photo = data.optString("photo");
        if (photo.isEmpty() || !"0".equals(results[results.length - 1])) {
            return fail("2001", "活体检测未通过");
        }
        byte[] faceKey = BioNativeStandIn.xor(BioNativeStandIn.unhex(data.optString("sign")),
                session.picKey.getBytes(StandardCharsets.UTF_8));
        byte[] face = BioNativeStandIn.xor(Base64.getDecoder().decode(photo), faceKey);
        long sum = 0;
        for (byte b : face) {
            sum += b & 0xFF;
        }
        long mean = sum / face.length;
        if (mean < 40 || mean > 220) {
            return fail("2002", "人脸照片无效");
        }
        if (!usedFaces.add(sha256Bytes(face))) {
            return fail("2004", "人脸照片重复提交");
        }
        return ok(new JSONObject().put("photoToken", BioNativeStandIn.hex(randomBytes(16))));
    }

    private JSONObject uploadVideo(JSONObject data) throws JSONException {
        byte[] video = Base64.getDecoder().decode(data.optString("video"));
        return video.length == 0 ? fail("2005", "视频为空") : ok(new JSONObject().put("size", video.length));
    }

    private static JSONObject decrypt(JSONObject body, byte[] key) throws Exception {
        return new JSONObject(new String(BioNativeStandIn.xor(Base64.getDecoder().decode(body.getString("data")), key),
                StandardCharsets.UTF_8));
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", "0000").put("msg", "成功").put("data", data);
    }

    private static JSONObject fail(String code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static String randomText() {
        return BioNativeStandIn.hex(randomBytes(8));
    }

    private static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static String sha256(String text) {
        return sha256Bytes(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String sha256Bytes(byte[] data) {
        try {
            return BioNativeStandIn.hex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
