/*
 * Part of the payment server stand-in (PayServer): the steps of a new card and of a login. It answers the rules of a
 * card number the order does not hold yet (a number of 13 to 19 digits that passes the Luhn check gets the SMS step:
 * mobile and code), sends an SMS code (kept, and readable as the phone would show it: smsCode), checks that code on
 * "pay" (a wallet pay, whose password the wallet app checked, needs none unless one is typed; a wallet card's rules ask
 * for both: walletRules), answers "reopenrules" with the same rules, "verify" with the rules of the next step, and "getcard" with the
 * cards of an account (addAccount) whose user name and password match.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PayCardSteps {
    private PayCardSteps() {
    }

    static final class Step {
        String pan;
        String mobile;
        String smsCode;
    }

    private static final Map<PayServer.Order, Step> steps = new ConcurrentHashMap<PayServer.Order, Step>();
    private static final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
    private static final Map<String, JSONArray> accountCards = new ConcurrentHashMap<String, JSONArray>();
    private static final SecureRandom random = new SecureRandom();
    /** The code of the last SMS sent, as the phone shows it. */
    private static volatile String lastSms;

    /** An account of the login page: its password and the cards it holds. */
    public static void addAccount(String user, String password, JSONArray cards) {
        passwords.put(user, password);
        accountCards.put(user, cards);
    }

    /** The last SMS code sent for the order, as the phone shows it; null before any was sent. */
    public static String smsCode(PayServer.Order order) {
        Step s = steps.get(order);
        return s == null ? null : s.smsCode;
    }

    /** The code of the last SMS sent to any phone; null before any was sent. */
    public static String lastSmsCode() {
        return lastSms;
    }

    /** The commands answered here: the SMS, login and verify steps, and a pay that carries an SMS code. */
    static boolean handles(String cmd, JSONObject p) {
        return "sms".equals(cmd) || "reopenrules".equals(cmd) || "getcard".equals(cmd) || "verify".equals(cmd)
                || ("pay".equals(cmd) && (p.has("sms") || p.has("wallet_pay_pwd")));
    }

    /** The rules of a new card number, or null when the number is no card number. */
    static JSONObject newCardRules(PayServer.Order order, JSONObject p) throws org.json.JSONException {
        String pan = p.optString("pan");
        if (!isCardNumber(pan)) {
            return null;
        }
        step(order).pan = pan;
        return new JSONObject().put("pan", pan).put("rules", smsRules());
    }

    /** {resp, msg, params} of a command this part handles. */
    static JSONObject answer(PayServer.Order order, String cmd, JSONObject p) throws org.json.JSONException {
        Step s = step(order);
        JSONObject params = new JSONObject();
        if ("sms".equals(cmd)) {
            String mobile = p.optString("mobile");
            if (mobile.length() < 11) {
                return PayServer.envelope("01", "Enter a valid mobile number.", null);
            }
            s.mobile = mobile;
            s.smsCode = String.format("%06d", random.nextInt(1000000));
            lastSms = s.smsCode;
            params.put("mobile", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        } else if ("reopenrules".equals(cmd)) {
            params.put("rules", smsRules());
        } else if ("verify".equals(cmd)) {
            if (p.length() == 0) {
                return PayServer.envelope("01", "Nothing to verify.", null);
            }
            params.put("rules", smsRules());
        } else if ("getcard".equals(cmd) && !p.has("user_name") && p.has("cards")) {
            // the phone's own cards (HCE, SD, SIM, IC) the pro order page sends ("...payInfo_tokenNo:PAN,...,mode:M,...;..."):
            // each becomes a card row of the order with its pay mode, paid after the SMS step
            JSONArray rows = new JSONArray();
            for (String entry : p.optString("cards").split(";")) {
                String pan = field(entry, "tokenNo:");
                if (pan.length() > 0) {
                    JSONObject row = PayCards.cards(pan + "/" + pan + "/" + field(entry, "mode:")).getJSONObject(0);
                    row.put("checked", rows.length() == 0 ? "1" : "0").put("rules", smsRules());
                    rows.put(row);
                    order.cards.put(row);
                }
            }
            params.put("cards", rows);
        } else if ("getcard".equals(cmd)) {
            String user = p.optString("user_name");
            String pwd = passwords.get(user);
            if (pwd == null || !pwd.equals(p.optString("password"))) {
                return PayServer.envelope("01", "Wrong user name or password.", null);
            }
            params.put("cards", accountCards.get(user));
        } else {
            // a wallet pay comes after the wallet app checked its password; a code typed must be the one sent
            if ((p.has("sms") || !p.has("wallet_pay_pwd")) && (s.smsCode == null || !s.smsCode.equals(p.optString("sms")))) {
                return PayServer.envelope("01", "Wrong SMS code.", null);
            }
            s.smsCode = null;
            order.status = order.failMessage == null ? "00" : "03";
            params.put("qn", java.util.Base64.getEncoder().encodeToString(order.tn.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        }
        return PayServer.envelope("00", "", params);
    }

    /** The value after the key in a "key:value,key:value" card entry, or "". */
    private static String field(String entry, String key) {
        int at = entry.indexOf(key);
        if (at < 0) {
            return "";
        }
        int end = entry.indexOf(',', at);
        return entry.substring(at + key.length(), end < 0 ? entry.length() : end);
    }

    private static Step step(PayServer.Order order) {
        Step s = steps.get(order);
        if (s == null) {
            s = new Step();
            steps.put(order, s);
        }
        return s;
    }

    static JSONArray smsRules() throws org.json.JSONException {
        return new JSONArray()
                .put(new JSONObject().put("type", "mobile").put("name", "mobile").put("label", "Mobile").put("value", ""))
                .put(new JSONObject().put("type", "sms").put("name", "sms").put("label", "SMS code"));
    }

    /** The rules of a wallet card (pay mode 006): the mobile, the wallet's payment password and an SMS code. */
    static JSONArray walletRules() throws org.json.JSONException {
        JSONArray rules = smsRules();
        Object sms = rules.get(1);
        return rules.put(1, new JSONObject().put("type", "wallet_pay_pwd").put("name", "wallet_pay_pwd")
                .put("label", "Wallet password")).put(2, sms);
    }

    /** 13 to 19 digits passing the Luhn check. */
    static boolean isCardNumber(String pan) {
        if (pan == null || !pan.matches("[0-9]{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int d = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
