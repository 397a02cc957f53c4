/*
 * Stand-in for the phone-verification server (POST usp/tx/9002, JSON): it takes the operator token the app's operator
 * SDK got, checks it against the operator gateway stand-in's rule (standin.operators.OperatorGateway: made by the rule,
 * of the operator the request names, not used before) and answers whether the phone number in the request is the
 * number behind the token. A request that fails the check is refused: HTTP 403 (400, 404) with the reason as plain text.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import standin.operators.OperatorGateway;

public final class PhoneVerifyServer {

    private static final Set<String> USED = new HashSet<>();
    private static int transNo;

    private PhoneVerifyServer() {
    }

    /** Answers one request of the path usp/tx/TRANSTYPE (only 9002 is known). */
    public static synchronized void handle(HttpExchange ex, String transType, byte[] body) throws IOException {
        JsonObject resp = new JsonObject();
        int status = 200;
        String refusal = null;
        try {
            JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject b = req.getAsJsonObject("body");
            String operator = text(b, "operatorType");
            String token = text(b, "token");
            String[] fields = OperatorGateway.open(token);
            resp.addProperty("transNo", String.format("%012d", ++transNo));
            resp.addProperty("operatorType", operator);
            resp.addProperty("tranId", text(req.getAsJsonObject("head"), "transType"));
            if (!"9002".equals(transType)) {
                status = 404;
                refusal = "unknown transaction " + transType;
            } else if (fields == null || !fields[0].equals(operator)) {
                status = 403;
                refusal = "operator token invalid";
            } else if (!USED.add(token)) {
                status = 403;
                refusal = "operator token already used";
            } else {
                boolean same = !fields[3].isEmpty() && fields[3].equals(text(b, "phoneNumber"));
                resp.addProperty("respCode", "00");
                resp.addProperty("respMsg", "success");
                JsonObject data = new JsonObject();
                data.addProperty("isVerify", same ? "1" : "0");
                data.addProperty("verifyMsg", same ? "number matches the SIM" : "number differs from the SIM");
                resp.add("data", data);
            }
        } catch (RuntimeException e) {
            status = 400;
            refusal = "bad request";
        }
        byte[] out = (refusal == null ? resp.toString() : refusal).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", refusal == null ? "application/json" : "text/plain");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
