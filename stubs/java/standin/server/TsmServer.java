/*
 * Stand-in for the card-service servers the client library talks to (TSM server, push server, SCA face server, the
 * switch/config servers): one JDK HttpServer on 127.0.0.1. It keeps sessions, secure elements, cards and running APDU task
 * flows in memory and computes every answer from the request and that state. Protocol (paths under the base URL):
 *   tsm/fullkeyexchange (plain JSON) opens a session; the other tsm/ POSTs carry hex(session id + sealed JSON) as raw
 *   bytes and get sealed raw bytes back (standin.tsm.TsmNativeStandIn.seal); an unknown session answers 401.
 *   An APDU task runs in rounds on tsm/ese/widget/apdutaskexecute: the client posts the previous R-APDUs, the server checks
 *   them against the expected status words and answers the next C-APDUs (0099) or 0090 when the task is done.
 *   push/android/{init,messages} plain JSON; push/android/transactions base64 of the history sealed with the card's push key;
 *   push/android/push makes a push message for a card. sca/base/mobile/... plain JSON. switch/... signed domain configs.
 *   usp/tx/... is the phone-verification server (PhoneVerifyServer).
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.tsm.TsmNativeStandIn;

public final class TsmServer {
    static final String ISD = "A0000003330053440121561126241000";
    static final String PRELOAD_AID = "A000000333015052454C4F4144";
    static final String PUSH_TAG = "0000000000000000000000";

    /** One card the server issued or found on a secure element. */
    static final class Card {
        String aid, pan = "", tokenId, name, status = "01";
        final String applyDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        final List<JsonObject> transactions = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
    }

    /** A task of a flow: its kind, the APDUs of the round in progress and what each must end with. */
    static final class Task {
        String id, kind, seId, ssid, sid;
        int round;
        List<String> apdus = new ArrayList<>();
        List<String> expect = new ArrayList<>();
        List<String> pending = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> sessions = new LinkedHashMap<>();
    private final Map<String, String> sessionSe = new LinkedHashMap<>();
    private final Map<String, Map<String, Card>> secureElements = new LinkedHashMap<>();
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final Map<String, String> faceSerials = new LinkedHashMap<>();
    private final Map<String, String> faceSessions = new LinkedHashMap<>();
    private int counter;
    private String base;

    public static String start(int port) throws IOException {
        return new TsmServer().listen(port);
    }

    String listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("tsm/")) {
            tsm(ex, path.substring(4), body);
        } else if (path.startsWith("push/android/")) {
            push(ex, path.substring(13), body);
        } else if (path.startsWith("sca/base/mobile/")) {
            sca(ex, path.substring(16), body);
        } else if (path.startsWith("switch/")) {
            switchConfig(ex, path.substring(7));
        } else if (path.startsWith("wallet/webV3/") || path.startsWith("res/")) {
            new WebPagesHost().handle(ex);
        } else if (path.startsWith("usp/tx/")) {
            PhoneVerifyServer.handle(ex, path.substring(7), body);
        } else if (path.startsWith("update/")) {
            new UpdateFileHost("/update/").handle(ex);
        } else {
            reply(ex, 404, "text/plain", new byte[0]);
        }
    }

    // ---------------------------------------------------------------- TSM

    private void tsm(HttpExchange ex, String path, byte[] body) throws IOException {
        if ("fullkeyexchange".equals(path)) {
            JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            byte[] wrapped = TsmNativeStandIn.unhex(str(req, "clientKey"));
            JsonObject resp;
            if (wrapped == null || wrapped.length != 16) {
                resp = response("keyExchange", "1001", "client key missing");
            } else {
                byte[] key = TsmNativeStandIn.xor(wrapped, TsmNativeStandIn.wrapStream(str(req, "seq"), 16));
                byte[] id = new byte[8];
                random.nextBytes(id);
                sessions.put(TsmNativeStandIn.hex(id), key);
                resp = response("keyExchange", "0000", "session opened");
                resp.getAsJsonObject("body").addProperty("sessionKey", TsmNativeStandIn.seal(key, id));
            }
            reply(ex, 200, "application/json", gson.toJson(resp).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String sid = body.length > 8 ? TsmNativeStandIn.hex(Arrays.copyOf(body, 8)) : "";
        byte[] key = sessions.get(sid);
        byte[] plain = key == null ? null : TsmNativeStandIn.open(key, TsmNativeStandIn.hex(Arrays.copyOfRange(body, 8, body.length)));
        if (plain == null) {
            reply(ex, 401, "text/plain", "session unknown".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject req = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject resp;
        switch (path) {
            case "ese/widget/init":
                resp = init(req);
                break;
            case "unite/widget/queryseparatempanlist":
                resp = seAppList(sid, req);
                break;
            case "ese/widget/seinfocompare":
                resp = infoCompare(sid, req);
                break;
            case "ese/widget/tsmlibexcecute":
                resp = executeCmd(sid, req);
                break;
            case "ese/widget/apppreload":
                resp = preDownload(sid, req);
                break;
            case "ese/widget/apdutaskexecute":
                resp = apduTask(sid, req);
                break;
            case "ese/widget/remoteapdutaskcallback":
                resp = response("remoteCallback", "0000", "agent result " + str(req, "agentRspCode") + " recorded");
                break;
            default:
                reply(ex, 404, "text/plain", new byte[0]);
                return;
        }
        reply(ex, 200, "application/octet-stream",
                TsmNativeStandIn.unhex(TsmNativeStandIn.seal(key, gson.toJson(resp).getBytes(StandardCharsets.UTF_8))));
    }

    private JsonObject init(JsonObject req) {
        if (str(req, "hostPackageName").isEmpty()) {
            return response("init", "1001", "host package missing");
        }
        JsonObject resp = response("init", "0000", "ok");
        JsonObject update = new JsonObject();
        update.addProperty("updateStatus", "0");
        update.add("updateDescription", new JsonArray());
        update.addProperty("downloadUrl", "");
        update.addProperty("clientDigest", "");
        update.addProperty("autoUpdate", "0");
        resp.getAsJsonObject("body").add("updateInfo", update);
        resp.getAsJsonObject("body").addProperty("seIdAliasType", str(req, "seInfo").isEmpty() ? "" : "01");
        resp.getAsJsonObject("body").addProperty("seProviderCcn", str(req, "seInfo").startsWith("HUAWEI|") ? "com.huawei.wallet" : str(req, "manufacturer"));
        return resp;
    }

    private JsonObject seAppList(String sid, JsonObject req) {
        String seId = str(req, "seId").isEmpty() ? sessionSe.getOrDefault(sid, "") : str(req, "seId");
        JsonObject resp = response("seAppList", "0000", "ok");
        JsonArray list = new JsonArray();
        for (Card card : secureElements.getOrDefault(seId.toUpperCase(), new LinkedHashMap<>()).values()) {
            JsonObject c = new JsonObject();
            c.addProperty("appAid", card.aid);
            c.addProperty("appName", card.name);
            c.addProperty("appDesc", "Card ending " + last4(card.pan));
            c.addProperty("appProviderName", "Stand-in Bank");
            c.addProperty("appVersion", "1");
            c.addProperty("mpanId", card.tokenId);
            c.addProperty("mpan", card.pan);
            c.addProperty("cardType", "01");
            c.addProperty("issuerName", "Stand-in Bank");
            c.addProperty("lastDigits", last4(card.pan));
            c.addProperty("mpanStatus", card.status);
            c.addProperty("opStatus", "00");
            c.addProperty("appPubStatus", "01");
            c.addProperty("applyDate", card.applyDate);
            list.add(c);
        }
        resp.getAsJsonObject("body").add("virtualCards", list);
        return resp;
    }

    /** A known SE is answered at once; an unknown one is first read through an APDU task (SE id, applets, card records). */
    private JsonObject infoCompare(String sid, JsonObject req) {
        String seId = str(req, "seId").toUpperCase();
        if (!seId.isEmpty() && secureElements.containsKey(seId)) {
            sessionSe.put(sid, seId);
            JsonObject resp = response("infoCompare", "0000", "registered");
            resp.getAsJsonObject("body").addProperty("seId", seId);
            return resp;
        }
        JsonObject resp = flow(sid, "infoCompare", "0099", new String[]{"compare"}, new int[]{100}, seId, null);
        resp.getAsJsonObject("body").addProperty("seId", seId);
        return resp;
    }

    private JsonObject executeCmd(String sid, JsonObject req) {
        if (str(req, "ssid").isEmpty() || str(req, "sign").isEmpty()) {
            return response("executeCmd", "1001", "ssid or sign missing");
        }
        return flow(sid, "executeCmd", "0099", new String[]{"install", "personalise"}, new int[]{40, 60},
                sessionSe.getOrDefault(sid, ""), str(req, "ssid"));
    }

    private JsonObject preDownload(String sid, JsonObject req) {
        return flow(sid, "preDownload", "0099", new String[]{"preload"}, new int[]{100}, str(req, "seId").toUpperCase(), null);
    }

    private JsonObject flow(String sid, String type, String status, String[] kinds, int[] percents, String seId, String ssid) {
        JsonObject resp = response(type, status, "apdu tasks follow");
        String transNo = resp.getAsJsonObject("head").get("transNoDestination").getAsString();
        JsonArray list = new JsonArray();
        for (int i = 0; i < kinds.length; i++) {
            Task task = new Task();
            task.id = transNo + "-" + (i + 1);
            task.kind = kinds[i];
            task.seId = seId;
            task.ssid = ssid;
            task.sid = sid;
            tasks.put(task.id, task);
            JsonObject item = new JsonObject();
            item.addProperty("id", task.id);
            item.addProperty("percent", percents[i]);
            item.addProperty("blocked", true);
            item.addProperty("remote", false);
            item.addProperty("desc", kinds[i]);
            list.add(item);
        }
        resp.getAsJsonObject("body").add("apduTasks", list);
        return resp;
    }

    /** One round of a task: check the R-APDUs of the last round, then answer the next C-APDUs or the end of the task. */
    private JsonObject apduTask(String sid, JsonObject req) {
        Task task = tasks.get(str(req, "taskId"));
        if (task == null) {
            return response("apduTask", "1003", "task unknown");
        }
        List<String> results = new ArrayList<>();
        if (req.has("apdu") && req.get("apdu").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("apdu")) {
                results.add(e.isJsonNull() ? null : e.getAsString().toUpperCase());
            }
        }
        if (task.round > 0) {
            for (int i = 0; i < task.apdus.size(); i++) {
                String r = i < results.size() ? results.get(i) : null;
                if (r == null || !r.endsWith(task.expect.get(i))) {
                    tasks.remove(task.id);
                    return response("apduTask", "1002", "APDU " + task.apdus.get(i) + " answered " + r);
                }
            }
        }
        List<String> next = nextRound(task, results);
        task.round++;
        if (next == null) {
            tasks.remove(task.id);
            if (!task.seId.isEmpty()) {
                sessionSe.put(sid, task.seId);
            }
            JsonObject resp = response("apduTask", "0090", task.kind + " done");
            resp.getAsJsonObject("body").addProperty("progress", 100);
            return resp;
        }
        task.apdus = next;
        task.expect = new ArrayList<>();
        JsonArray apdus = new JsonArray();
        JsonArray expects = new JsonArray();
        for (String apdu : next) {
            apdus.add(apdu);
            task.expect.add("9000");
            JsonObject item = new JsonObject();
            JsonArray sw = new JsonArray();
            sw.add("9000");
            item.add("expectResult", sw);
            expects.add(item);
        }
        JsonObject resp = response("apduTask", "0099", task.kind + " round " + task.round);
        resp.getAsJsonObject("body").add("apdu", apdus);
        resp.getAsJsonObject("body").add("expectResultList", expects);
        resp.getAsJsonObject("body").addProperty("progress", Math.min(90, task.round * 30));
        return resp;
    }

    /** The C-APDUs of the next round from the answers to the last one; null when the task is complete. */
    private List<String> nextRound(Task task, List<String> results) {
        switch (task.kind) {
            case "compare":
                if (task.round == 0) {
                    return list(select(ISD), "80CA004500", "80F24000024F00");
                }
                if (task.round == 1) {
                    task.seId = tlv(strip(results.get(1)), "45").toUpperCase();
                    task.pending = new ArrayList<>();
                    for (String aid : aids(strip(results.get(2)))) {
                        task.pending.add(aid);
                    }
                    List<String> reads = new ArrayList<>();
                    for (String aid : task.pending) {
                        reads.add(select(aid));
                        reads.add("00B2010C00");
                    }
                    if (!reads.isEmpty()) {
                        return reads;
                    }
                }
                Map<String, Card> cards = secureElements.computeIfAbsent(task.seId, k -> new LinkedHashMap<>());
                for (int i = 0; i < task.pending.size(); i++) {
                    String track2 = tlv(strip(results.get(2 * i + 1)), "57");
                    String pan = track2.contains("D") ? track2.substring(0, track2.indexOf('D')) : "";
                    Card card = cards.computeIfAbsent(task.pending.get(i), aid -> newCard(aid, "", pan));
                    card.pan = pan;
                    if (card.messages.isEmpty()) {
                        card.messages.add(message(card, "Card ending " + last4(pan) + " registered with the card service"));
                    }
                }
                return null;
            case "install": {
                if (task.round == 0) {
                    return list(select(ISD), "80CA004500");
                }
                if (task.round == 1) {
                    task.seId = tlv(strip(results.get(1)), "45").toUpperCase();
                    String aid = aidFor(task.ssid);
                    return list(apdu("80E60C00", hexLen(aid) + aid));
                }
                return null;
            }
            case "personalise": {
                if (task.round == 0) {
                    String aid = aidFor(task.ssid);
                    String pan = panFor(task.ssid);
                    String track2 = pan + "D3112" + "2010000000000F";
                    String prefix = hexLen(aid) + aid;
                    return list(select(ISD),
                            apdu("80E20000", prefix + "0101" + tlvOf("70", tlvOf("57", track2))),
                            apdu("80E20000", prefix + "0901" + tlvOf("70", tlvOf("FC", "0156"))),
                            apdu("80E20100", prefix + "9F79" + "000000000000"));
                }
                if (task.seId.isEmpty()) {
                    // The install task of the same flow read the SE id and left it with the session.
                    task.seId = sessionSe.getOrDefault(task.sid, "");
                }
                Card card = newCard(aidFor(task.ssid), task.ssid, panFor(task.ssid));
                JsonObject issue = new JsonObject();
                issue.addProperty("transactionIdentifier", "T" + (++counter));
                issue.addProperty("transactionType", "ISSUE");
                issue.addProperty("tokenId", card.tokenId);
                issue.addProperty("transactionDate", now());
                issue.addProperty("currencyCode", "156");
                issue.addProperty("merchantName", "Stand-in Bank");
                issue.addProperty("amount", "0");
                issue.addProperty("orderNo", task.id);
                card.transactions.add(issue);
                card.messages.add(message(card, "Card ending " + last4(card.pan) + " is ready to pay"));
                secureElements.computeIfAbsent(task.seId, k -> new LinkedHashMap<>()).put(card.aid, card);
                return null;
            }
            case "preload":
                if (task.round == 0) {
                    return list(select(ISD), "80F24000024F00");
                }
                if (task.round == 1 && !aids(strip(results.get(1))).contains(PRELOAD_AID)) {
                    return list(apdu("80E60C00", hexLen(PRELOAD_AID) + PRELOAD_AID));
                }
                return null;
            default:
                return null;
        }
    }

    private Card newCard(String aid, String ssid, String pan) {
        Card card = new Card();
        card.aid = aid;
        card.pan = pan;
        card.name = ssid.isEmpty() ? "Debit card" : "Card " + ssid;
        card.tokenId = "TK" + TsmNativeStandIn.hex(TsmNativeStandIn.sha256((aid + pan).getBytes(StandardCharsets.UTF_8))).substring(0, 14);
        return card;
    }

    private JsonObject message(Card card, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("identifier", "M" + (++counter));
        m.addProperty("tokenId", card.tokenId);
        m.addProperty("messageDate", now());
        m.addProperty("expirationDate", "");
        m.addProperty("msgPrior", 1);
        m.addProperty("windowSize", 0);
        m.addProperty("content", text);
        return m;
    }

    // ---------------------------------------------------------------- push

    private void push(HttpExchange ex, String path, byte[] body) throws IOException {
        JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if ("init".equals(path)) {
            boolean ok = !str(req, "packageName").isEmpty() && !str(req, "hostPackageName").isEmpty();
            JsonObject resp = new JsonObject();
            resp.addProperty("respCd", ok ? "0000" : "1001");
            resp.addProperty("respMsg", ok ? "push registered" : "package missing");
            reply(ex, 200, "application/json", gson.toJson(resp).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String seId = null;
        Card card = null;
        for (Map.Entry<String, Map<String, Card>> se : secureElements.entrySet()) {
            for (Card c : se.getValue().values()) {
                if (c.tokenId.equals(str(req, "tokenId"))) {
                    seId = se.getKey();
                    card = c;
                }
            }
        }
        if (card == null) {
            reply(ex, 404, "text/plain", "token unknown".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<JsonObject> items = "transactions".equals(path) ? card.transactions : card.messages;
        String last = items.isEmpty() ? "" : items.get(items.size() - 1).get(items == card.messages ? "identifier" : "transactionIdentifier").getAsString();
        if ("push".equals(path)) {
            String note = "{\"tokenId\":\"" + card.tokenId + "\",\"content\":\"" + str(req, "content") + "\"}";
            byte[] key = TsmNativeStandIn.pushKey(seId + card.tokenId, PUSH_TAG);
            byte[] sealed = TsmNativeStandIn.unhex(TsmNativeStandIn.seal(key, note.getBytes(StandardCharsets.UTF_8)));
            reply(ex, 200, "text/plain", Base64.getEncoder().encode(sealed));
            return;
        }
        if (!last.isEmpty() && last.equals(str(req, "tag"))) {
            reply(ex, 304, "text/plain", new byte[0]);
            return;
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("lastUpdatedTag", last);
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        if ("messages".equals(path)) {
            resp.add("messageDetails", array);
            reply(ex, 200, "application/json", gson.toJson(resp).getBytes(StandardCharsets.UTF_8));
        } else if ("transactions".equals(path)) {
            resp.add("transactionDetails", array);
            byte[] key = TsmNativeStandIn.pushKey(seId + card.tokenId, str(req, "tag"));
            byte[] sealed = TsmNativeStandIn.unhex(TsmNativeStandIn.seal(key, gson.toJson(resp).getBytes(StandardCharsets.UTF_8)));
            reply(ex, 200, "text/plain", Base64.getEncoder().encode(sealed));
        } else {
            reply(ex, 404, "text/plain", new byte[0]);
        }
    }

    // ---------------------------------------------------------------- SCA (face)

    private void sca(HttpExchange ex, String path, byte[] body) throws IOException {
        JsonObject resp = new JsonObject();
        String cplc = ex.getRequestHeaders().getFirst("x-tsm-cplc");
        if ("acquire/biosninfo".equals(path)) {
            if (cplc == null || cplc.isEmpty()) {
                resp.addProperty("resultCode", "01");
                resp.addProperty("resultMsg", "device (cplc) missing");
            } else {
                String sn = "SN" + (++counter) + TsmNativeStandIn.hex(TsmNativeStandIn.sha256(cplc.getBytes(StandardCharsets.UTF_8))).substring(0, 8);
                faceSerials.put(sn, cplc);
                resp.addProperty("resultCode", "00");
                resp.addProperty("resultMsg", "ok");
                resp.addProperty("bioSn", sn);
                resp.addProperty("actionGroup", "1004");
                resp.addProperty("bioMaxRetryTimes", 3);
                resp.addProperty("soundSwitch", "1");
            }
        } else {
            JsonObject req = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            if ("facecheck".equals(path)) {
                String sn = str(req, "bioSn");
                if (!faceSerials.containsKey(sn) || str(req, "encryptData").isEmpty()) {
                    resp.addProperty("resultCode", "02");
                    resp.addProperty("resultMsg", "face serial unknown or no face data");
                } else {
                    String code = "SC" + (++counter);
                    faceSessions.put(code, sn);
                    resp.addProperty("resultCode", "00");
                    resp.addProperty("resultMsg", "ok");
                    JsonObject reserved = new JsonObject();
                    reserved.addProperty("sessionCode", code);
                    resp.add("reserved", reserved);
                }
            } else if ("query/appealurl".equals(path)) {
                String code = str(req, "sessionCode");
                if (!faceSessions.containsKey(code)) {
                    resp.addProperty("resultCode", "03");
                    resp.addProperty("resultMsg", "session unknown");
                } else {
                    resp.addProperty("resultCode", "00");
                    resp.addProperty("resultMsg", "ok");
                    resp.addProperty("appealUrl", base + "sca/appeal?session=" + code + "&back=" + str(req, "backUrl"));
                }
            } else {
                reply(ex, 404, "text/plain", new byte[0]);
                return;
            }
        }
        reply(ex, 200, "application/json", gson.toJson(resp).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- switch / config

    private void switchConfig(HttpExchange ex, String path) throws IOException {
        String regex = TsmNativeStandIn.getSubjectRegex();
        JsonObject resp = new JsonObject();
        if ("tsm/cur_domain.json".equals(path) || "sca/domain.json".equals(path)) {
            JsonObject config = new JsonObject();
            JsonObject subjects = new JsonObject();
            subjects.addProperty("android", regex);
            subjects.addProperty("iOS", regex);
            config.add("subjects", subjects);
            JsonArray domains = new JsonArray();
            for (String name : new String[]{"tsm", "sap", "switch"}) {
                JsonObject d = new JsonObject();
                d.addProperty("domain", name);
                d.addProperty("domainMapping", base);
                domains.add(d);
            }
            config.add("domains", domains);
            String text = gson.toJson(config);
            resp.addProperty("config", text);
            resp.addProperty("sign", TsmNativeStandIn.sign("tsm", TsmNativeStandIn.hex(TsmNativeStandIn.sha256(text.getBytes(StandardCharsets.UTF_8)))));
            resp.addProperty("signNSA", TsmNativeStandIn.sign("sca", TsmNativeStandIn.hex(text.getBytes(StandardCharsets.UTF_8))));
        } else if ("wallet/sjson".equals(path)) {
            JsonObject infos = new JsonObject();
            infos.add("01", domainList("baseStatic", base));
            infos.add("02", domainList("switch", base));
            infos.add("03", domainList("domainRegularAndroid", regex));
            String text = gson.toJson(infos);
            JsonObject params = new JsonObject();
            params.addProperty("sign", TsmNativeStandIn.sign("wallet", TsmNativeStandIn.hex(text.getBytes(StandardCharsets.UTF_8)).toLowerCase()));
            params.addProperty("domainInfos", text);
            resp.addProperty("resp", "00");
            resp.addProperty("msg", "ok");
            resp.add("params", params);
        } else {
            reply(ex, 404, "text/plain", new byte[0]);
            return;
        }
        reply(ex, 200, "application/json", gson.toJson(resp).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonArray domainList(String domain, String mapping) {
        JsonObject d = new JsonObject();
        d.addProperty("domain", domain);
        d.addProperty("domainMapping", mapping);
        JsonArray a = new JsonArray();
        a.add(d);
        return a;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject response(String type, String status, String description) {
        JsonObject head = new JsonObject();
        head.addProperty("interfaceVersion", "1.0");
        head.addProperty("transChannelType", "01");
        head.addProperty("transNoSource", "");
        head.addProperty("transNoDestination", "TN" + (++counter));
        head.addProperty("transTimeSource", "");
        head.addProperty("transTimeDestination", now());
        head.addProperty("transType", type);
        JsonObject st = new JsonObject();
        st.addProperty("statusCode", status);
        st.addProperty("statusDescription", description);
        JsonObject body = new JsonObject();
        body.add("status", st);
        JsonObject resp = new JsonObject();
        resp.add("head", head);
        resp.add("body", body);
        return resp;
    }

    /** The applet AIDs a GET STATUS answer lists (E3 entries holding 4F). */
    static List<String> aids(String data) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i + 4 <= data.length() && data.startsWith("E3", i)) {
            int len = Integer.parseInt(data.substring(i + 2, i + 4), 16);
            String entry = data.substring(i + 4, i + 4 + 2 * len);
            out.add(tlv(entry, "4F").toUpperCase());
            i += 4 + 2 * len;
        }
        return out;
    }

    /** The value of the first tag in a flat or nested (70/6F) TLV string; "" when absent. */
    static String tlv(String data, String tag) {
        int i = 0;
        while (i < data.length()) {
            int tagLen = (Integer.parseInt(data.substring(i, i + 2), 16) & 0x1F) == 0x1F ? 4 : 2;
            String t = data.substring(i, i + tagLen);
            int len = Integer.parseInt(data.substring(i + tagLen, i + tagLen + 2), 16);
            String value = data.substring(i + tagLen + 2, Math.min(data.length(), i + tagLen + 2 + 2 * len));
            if (t.equalsIgnoreCase(tag)) {
                return value;
            }
            if (t.equals("70") || t.equals("6F") || t.equals("E3")) {
                String inner = tlv(value, tag);
                if (!inner.isEmpty()) {
                    return inner;
                }
            }
            i += tagLen + 2 + 2 * len;
        }
        return "";
    }

    static String strip(String response) {
        return response == null || response.length() < 4 ? "" : response.substring(0, response.length() - 4);
    }

    static String aidFor(String ssid) {
        return "A000000333010103" + TsmNativeStandIn.hex(TsmNativeStandIn.sha256(ssid.getBytes(StandardCharsets.UTF_8))).substring(0, 8);
    }

    static String panFor(String ssid) {
        byte[] h = TsmNativeStandIn.sha256(("pan|" + ssid).getBytes(StandardCharsets.UTF_8));
        StringBuilder pan = new StringBuilder("621700");
        for (int i = 0; pan.length() < 16; i++) {
            pan.append((h[i] & 0xff) % 10);
        }
        return pan.toString();
    }

    static String select(String aid) {
        return apdu("00A40400", aid);
    }

    static String apdu(String header, String data) {
        return header + hexLen(data) + data;
    }

    static String hexLen(String hex) {
        return String.format("%02X", hex.length() / 2);
    }

    static String tlvOf(String tag, String value) {
        return tag + hexLen(value) + value;
    }

    static List<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static String last4(String pan) {
        return pan == null || pan.length() < 4 ? "" : pan.substring(pan.length() - 4);
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, code == 304 || body.length == 0 ? -1 : body.length);
        if (body.length > 0 && code != 304) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
