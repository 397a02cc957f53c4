/*
 * Static helpers that turn the JSON of card replies into session and page state. checkResponse
 * validates a reply and stores its rules in the MobileConfig. parsePayInfo builds a new
 * PayInfoDetail whose input fields and page links come from the same reply, while updatePayInfo
 * only swaps the input fields of an existing page. hasItems is the shared emptiness test.
 */
package com.unionpay.mobile.android.nocard.utils;

import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.model.PayInfoDetail;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.utils.ListUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the replies of the card queries. A rules reply carries the input fields of the next step
 * ("rules") and may carry a "promotion"; the whole reply becomes the pay info of the next page.
 */
public final class CardDataUtil {
    private CardDataUtil() {
    }

    /**
     * Takes the rules of a card-query reply into the config and returns 0, or an error code: 2
     * when there is no reply, 4 when rulesRequired and the reply has no rules.
     */
    public static int checkResponse(MobileConfig config, JSONObject json, boolean rulesRequired) {
        if (json == null) {
            return 2;
        }
        JSONArray rules = JsonUtils.getArray(json, "rules");
        // An empty rules array counts as missing: [] with rulesRequired true gives 4, while with
        // rulesRequired false it passes.
        if (rulesRequired && !hasItems(rules)) {
            return 4;
        }
        // Any rules array, even an empty one, replaces the config's jsonArrayC; a reply without
        // rules leaves the earlier ones in place.
        if (config != null && rules != null) {
            config.jsonArrayC = rules;
        }
        return 0;
    }

    /** The reply as the pay info of the next page. */
    public static PayInfo parsePayInfo(JSONObject json) {
        PayInfoDetail info = new PayInfoDetail(0, json);
        info.inputFields = JsonUtils.getArray(json, "rules");
        // Links and settings are read from the same reply, so one reply fills both the input
        // fields and the page's help, login links and settings rows.
        readPageLinks(info, json);
        return info;
    }

    /**
     * The page data a reply that becomes a page's pay info (init, card rules) carries: the help page's address, the
     * login page's two links ({"href"}) and the settings rows (label, modes of label/value/checked).
     */
    public static void readPageLinks(PayInfo info, JSONObject json) {
        info.helpUrl = JsonUtils.getString(json, "help_url");
        info.avLink = JsonUtils.getObject(json, "app_link");
        info.altLink = JsonUtils.getObject(json, "other_link");
        info.settings = ListUtils.buildSettings(JsonUtils.getArray(json, "settings"));
    }

    /** Takes a verify reply into the page's pay info: the input fields of the next step. */
    public static void updatePayInfo(PayInfo info, JSONObject json) {
        JSONArray rules = JsonUtils.getArray(json, "rules");
        // A null info or a reply without rules changes nothing, so the page keeps the fields of
        // its earlier step.
        if (info != null && rules != null) {
            info.inputFields = rules;
        }
    }

    public static boolean hasItems(JSONArray array) {
        // Null and empty arrays both count as having no items.
        return array != null && array.length() > 0;
    }
}
