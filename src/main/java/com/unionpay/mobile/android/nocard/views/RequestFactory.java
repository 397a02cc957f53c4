/*
 * Each builder pastes its arguments between fixed keys and quotes with no escaping, which is what
 * lets a last argument add fields of its own. The specific builders all end in buildCardQuery. For
 * example, buildQuery("01", "123", "1", "2") gives
 * "pay_mode":"01","bind_id":"123","card_tp":"1","query_tp":"2".
 */
package com.unionpay.mobile.android.nocard.views;

/**
 * Builds the bodies of the card queries: JSON fragments without their outer braces, which the
 * network layer wraps with the command and the request time. A last argument may itself close its
 * quote and open further fields (e.g. 1","carrier_tp":"10), and comes out as those fields.
 */
public final class RequestFactory {
    /**
     * Only static builders, so the class is never instantiated.
     */
    private RequestFactory() {
    }

    /** The command of a card query: "bindcardrules" for request type 1, else "rules". */
    public static String getCommand(int requestType) {
        return requestType == 1 ? "bindcardrules" : "rules";
    }

    /** A query by card fields, e.g. "pan":"..." ahead of the mode and query types. */
    public static String buildCardQuery(String mode, String cardFields, String cardType,
            String queryType) {
        // cardFields goes in as it is and must already be "key":"value" pairs; the commas around
        // it are added here.
        return "\"pay_mode\":\"" + mode + "\"," + cardFields + ",\"card_tp\":\"" + cardType
                + "\",\"query_tp\":\"" + queryType + "\"";
    }

    /** A query by a bound card's id. */
    public static String buildQuery(String mode, String bindId, String cardType,
            String queryType) {
        return buildCardQuery(mode, "\"bind_id\":\"" + bindId + "\"", cardType, queryType);
    }

    /** The rules query of a new card: the fields of the card input under the order's type. */
    public static String buildRulesRequest(String bizType, String cardFields, String cardType,
            String queryType) {
        // Identical to buildCardQuery, with the order's business type as the pay_mode.
        return buildCardQuery(bizType, cardFields, cardType, queryType);
    }
}
