/*
 * Part of the payment server stand-in (PayServer): the card queries of the order page and the card list. It answers
 * the rules of the order's card that a query names (by "pan" or "bind_id"), and that card's promotion, from the
 * cards the order was given; "promotion" is the Mi wallet's ask for the same (engine.mi.UPMiProxy). A card the order
 * does not hold is refused.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

final class PayCards {
    private PayCards() {
    }

    /** The card queries: the silent ones of the order page and the full ones of the card list. */
    static boolean handles(String cmd) {
        return "defcardrules".equals(cmd) || "defcardpromotion".equals(cmd) || "rules".equals(cmd)
                || "bindcardrules".equals(cmd) || "cardrules".equals(cmd) || "promotion".equals(cmd);
    }

    /** The reply params for the card the query names, or null when the order holds no such card. */
    static JSONObject answer(PayServer.Order order, String cmd, JSONObject req) throws org.json.JSONException {
        JSONObject p = req.optJSONObject("params") != null ? req.optJSONObject("params") : req;
        JSONObject card = find(order.cards, p.optString("pan"), p.optString("bind_id"));
        if (card == null) {
            return null;
        }
        JSONObject params = new JSONObject();
        params.put("pan", card.optString("pan"));
        if ("defcardpromotion".equals(cmd) || "promotion".equals(cmd)) {
            if (card.optJSONObject("promotion") != null) {
                params.put("promotion", card.optJSONObject("promotion"));
            }
        } else {
            params.put("rules", card.optJSONArray("rules") != null ? card.optJSONArray("rules") : new JSONArray());
        }
        return params;
    }

    /**
     * Card rows from "pan/bind id/type[/sms],...": each with its one pay mode, the first one checked; "sms" gives the
     * card the SMS step's rules (mobile and code).
     */
    static JSONArray cards(String spec) throws org.json.JSONException {
        JSONArray cards = new JSONArray();
        for (String c : spec.split(",")) {
            String[] f = c.split("/");
            if (f.length == 3 || f.length == 4) {
                JSONObject mode = new JSONObject().put("code", f[2]).put("type", f[2]).put("name", f[1])
                        .put("value", f[1]).put("checked", "1");
                cards.put(new JSONObject().put("pan", f[0]).put("bind_id", f[1])
                        .put("name", "Card *" + f[0].substring(Math.max(0, f[0].length() - 4)))
                        .put("checked", cards.length() == 0 ? "1" : "0").put("pay_modes", new JSONArray().put(mode))
                        .putOpt("rules", f.length == 4 && "sms".equals(f[3]) ? PayCardSteps.smsRules()
                                : "006".equals(f[2]) ? PayCardSteps.walletRules() : null));
            }
        }
        return cards;
    }

    static JSONObject find(JSONArray cards, String pan, String bindId) {
        for (int i = 0; cards != null && i < cards.length(); i++) {
            JSONObject c = cards.optJSONObject(i);
            if (c != null && ((!pan.isEmpty() && pan.equalsIgnoreCase(c.optString("pan")))
                    || (!bindId.isEmpty() && bindId.equals(c.optString("bind_id"))))) {
                return c;
            }
        }
        return null;
    }
}
