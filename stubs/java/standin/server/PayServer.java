/*
 * Stand-in for the payment server the plug-in talks to (net.NetworkHandler): a JDK HttpServer on 127.0.0.1 speaking
 * the same protocol. The command is the query string's first part (hex of the command XOR "cmdcmd..."), the order's
 * tn comes with the request time in its third part (URL-safe Base64), the init body is sealed (standin.pay.PayCipher)
 * with the key of the "secret" header and every later body with the session key the init reply gave, found by the
 * "sid" header. Replies are the envelope {"resp","msg","params"} sealed the same way; an unknown session gets the
 * plain reply resp "21". It answers from the orders it was given and the state of each session: init, pay, query
 * and pin; any other command is refused with resp "01". Under /uppay/ it serves the plug-in's web pages (help, the
 * login page's links) through WebPagesHost; init and the card rules replies carry their addresses.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standin.pay.PayCipher;

public final class PayServer {

    /** An order the merchant placed: what init shows for its tn. */
    public static final class Order {
        public final String tn;
        public final String amount;
        public final String title;
        public final String merId;
        public String status = "01";
        /** The user's cards init lists (card rows with their "pay_modes"), each with its "rules" and "promotion". */
        public JSONArray cards = new JSONArray();
        /** Queries answered "01" after the pay before the final status. */
        public int pendingPolls = 0;
        /** When set, the pay is taken but its final status is "03" with this message. */
        public String failMessage;

        public Order(String tn, String amount, String title, String merId) {
            this.tn = tn;
            this.amount = amount;
            this.title = title;
            this.merId = merId;
        }
    }

    static final class Session {
        final Order order;
        final String key = UUID.randomUUID().toString().replace("-", "");

        Session(Order order) {
            this.order = order;
        }
    }

    private final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
    private HttpServer server;

    public void addOrder(Order order) {
        orders.put(order.tn, order);
    }

    public Order order(String tn) {
        return orders.get(tn);
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one); returns the URL the setting uppay.server.url takes. */
    public String start(int port) throws java.io.IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        // the plug-in's web pages (help, the login page's links) under this server's own address
        server.createContext("/uppay/", new WebPagesHost());
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/gateway/mobile/json";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    void handle(HttpExchange ex) throws java.io.IOException {
        String reply;
        try {
            reply = answer(ex);
        } catch (Exception e) {
            reply = "{\"resp\":\"01\",\"msg\":\"bad request\"}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    String answer(HttpExchange ex) throws Exception {
        String[] query = ex.getRequestURI().getRawQuery().split("&");
        String cmd = command(query[0]);
        String body = read(ex.getRequestBody());
        if ("init".equals(cmd)) {
            String initKey = ex.getRequestHeaders().getFirst("secret");
            JSONObject req = new JSONObject(PayCipher.open(initKey, body));
            String secret = new String(Base64.getUrlDecoder().decode(query[2]), StandardCharsets.UTF_8);
            String reqtm = req.optString("reqtm");
            String tn = secret.endsWith(reqtm) ? secret.substring(0, secret.length() - reqtm.length()) : secret;
            Order order = orders.get(tn);
            if (order == null) {
                return PayCipher.seal(initKey, envelope("01", "Order " + tn + " does not exist.", null).toString());
            }
            Session s = new Session(order);
            String sid = UUID.randomUUID().toString();
            sessions.put(sid, s);
            JSONObject params = new JSONObject();
            params.put("sid", sid);
            params.put("skey", s.key);
            params.put("title", order.title);
            params.put("amount", order.amount);
            params.put("mer_id", order.merId);
            params.put("order_info", order.title + " " + order.amount);
            params.put("payment_item", new JSONObject().put("label", "Amount").put("value", order.amount));
            // The order page's header rows (label/sub_label/value rows): the order with its amount, the merchant and
            // the order number; the wallet pages' title and amount rows (label/placeholder).
            params.put("order_desc", new JSONObject().put("label", order.title).put("sub_label", order.amount));
            params.put("mer_name", new JSONObject().put("label", "Merchant").put("value", order.merId));
            params.put("order_no", new JSONObject().put("label", "Order number").put("value", order.tn));
            params.put("title_info", new JSONObject().put("label", "Order").put("placeholder", order.title));
            params.put("amount_info", new JSONObject().put("label", "Amount").put("placeholder", order.amount));
            params.put("cards", order.cards);
            pageLinks(params, order);
            return PayCipher.seal(initKey, envelope("00", "", params).toString());
        }
        Session s = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("sid")));
        if (s == null) {
            return envelope("21", "The session has expired.", null).toString();
        }
        String plain = PayCipher.open(s.key, body);
        JSONObject req = plain == null ? null : new JSONObject(plain);
        if (req == null) {
            return PayCipher.seal(s.key, envelope("01", "bad request", null).toString());
        }
        JSONObject stepReq = req.optJSONObject("params") != null ? req.optJSONObject("params") : req;
        if (PayCardSteps.handles(cmd, stepReq)) {
            return PayCipher.seal(s.key, PayCardSteps.answer(s.order, cmd, stepReq).toString());
        }
        JSONObject params = new JSONObject();
        String resp = "00";
        String msg = "";
        if ("pay".equals(cmd)) {
            JSONObject p = req.optJSONObject("params") != null ? req.optJSONObject("params") : req;
            if (p.optString("pan").isEmpty() && p.optString("pay_data").isEmpty()) {
                resp = "01";
                msg = "No card was given.";
            } else {
                s.order.status = s.order.failMessage == null ? "00" : "03";
                params.put("qn", Base64.getEncoder().encodeToString(s.order.tn.getBytes(StandardCharsets.UTF_8)));
            }
        } else if ("query".equals(cmd)) {
            boolean pending = !"01".equals(s.order.status) && s.order.pendingPolls > 0;
            if (pending) {
                s.order.pendingPolls--;
            }
            params.put("status", pending ? "01" : s.order.status);
            if ("03".equals(s.order.status) && !pending) {
                params.put("fail_msg", s.order.failMessage);
            }
            if ("00".equals(s.order.status) && !pending) {
                params.put("succ_info", "Paid " + s.order.amount);
            }
        } else if (PayCards.handles(cmd)) {
            params = PayCards.answer(s.order, cmd, req);
            if (params == null && ("rules".equals(cmd) || "bindcardrules".equals(cmd))) {
                params = PayCardSteps.newCardRules(s.order, stepReq);
            }
            if (params == null) {
                resp = "01";
                msg = "No such card.";
            } else {
                pageLinks(params, s.order);
            }
        } else if ("pin".equals(cmd)) {
            params.put("pin", PayCipher.seal(req.optString("pwd_key"), req.optString("pan")));
        } else {
            resp = "01";
            msg = "Unknown command " + cmd + ".";
        }
        return PayCipher.seal(s.key, envelope(resp, msg, "00".equals(resp) ? params : null).toString());
    }

    /**
     * What init and the card rules replies (each becomes a page's pay info) carry for the pages: the help page and
     * the login page's links (web pages this server hosts), and a settings row per card offering its pay modes.
     */
    void pageLinks(JSONObject params, Order order) throws org.json.JSONException {
        params.put("help_url", page("help", order));
        params.put("app_link", new JSONObject().put("href", page("app", order)));
        params.put("other_link", new JSONObject().put("href", page("other", order)));
        params.put("settings", settings(order.cards));
    }

    /** The address of one of the plug-in's pages on this server, for the order. */
    String page(String name, Order order) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/uppay/" + name + ".html?tn=" + order.tn;
    }

    /** A settings row per card (its name): its pay modes, each with the mode's name, value and checked flag. */
    static JSONArray settings(JSONArray cards) throws org.json.JSONException {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            JSONArray modes = new JSONArray();
            JSONArray payModes = card.optJSONArray("pay_modes");
            for (int j = 0; payModes != null && j < payModes.length(); j++) {
                JSONObject m = payModes.getJSONObject(j);
                modes.put(new JSONObject().put("label", m.optString("name")).put("value", m.optString("value"))
                        .put("checked", "1".equals(m.optString("checked"))));
            }
            rows.put(new JSONObject().put("label", card.optString("name")).put("modes", modes));
        }
        return rows;
    }

    static JSONObject envelope(String resp, String msg, JSONObject params) throws org.json.JSONException {
        JSONObject o = new JSONObject();
        o.put("resp", resp);
        o.put("msg", msg);
        if (params != null) {
            o.put("params", params);
        }
        return o;
    }

    /** The command from the query's first part: hex of the command XOR "cmd" repeated. */
    static String command(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16) ^ "cmd".charAt(i % 3));
        }
        return new String(out, StandardCharsets.UTF_8);
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        return b.toString("UTF-8");
    }
}
