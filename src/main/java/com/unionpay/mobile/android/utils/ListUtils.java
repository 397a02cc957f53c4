/*
 * Builds the card rows and settings rows of the order page from the server's JSON and answers
 * questions about them. buildCardList turns the "cards" array into row maps with scalar fields
 * kept as strings and a "modeList" of NamedItem. findCheckedIndex, getDefaultCardMap,
 * getSelectedItem and getCardType then pick the default card and its pay mode from those rows.
 * buildSettings and getCurrentMode do the same for settings rows, and toCardJson writes card rows
 * back as JSON text for saving. The "checked" flag is read through isChecked, apart from pay modes
 * built in buildCardList, which count only "1".
 */
package com.unionpay.mobile.android.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

/**
 * The card list of the order page: one map per card (pan, bind_id, name, issuer, type, checked and its "modeList" of
 * NamedItem), built from the server's "cards" array, and the settings rows (value, checked).
 */
public final class ListUtils {

    public static boolean hasItems(List<?> items) {
        // A null list counts as empty.
        return items != null && items.size() > 0;
    }

    public static boolean isEmpty(List<?> items) {
        return !hasItems(items);
    }

    public static boolean isNotEmpty(List<?> items) {
        return hasItems(items);
    }

    public static Map<String, Object> getFirst(List<Map<String, Object>> items) {
        // The first row, or null for a null or empty list.
        return hasItems(items) ? items.get(0) : null;
    }

    public static NamedItem getLast(List<Map<String, Object>> items) {
        // The last row is read back as a NamedItem through NamedItem.of, so it reads the keys
        // code, name, quota, type, value and checked.
        return hasItems(items) ? NamedItem.of(items.get(items.size() - 1)) : null;
    }

    /** A copy of the array, never null. */
    public static JSONArray toJsonArray(JSONArray array) {
        JSONArray copy = new JSONArray();
        // The copy is shallow: nested JSONObject or JSONArray elements are the same instances as
        // in the source.
        for (int i = 0; array != null && i < array.length(); i++) {
            copy.put(array.opt(i));
        }
        return copy;
    }

    /** The index of the first row whose "checked" is set, or 0 when none is. */
    public static int findCheckedIndex(List<Map<String, Object>> list) {
        // A null or empty list also gives 0, so callers must check the list before indexing with
        // the result.
        for (int i = 0; list != null && i < list.size(); i++) {
            Map<String, Object> m = list.get(i);
            if (m != null && isChecked(m.get("checked"))) {
                return i;
            }
        }
        return 0;
    }

    static boolean isChecked(Object o) {
        // Accepts Boolean true, "1" or "true"; "TRUE" or the Integer 1 give false.
        return Boolean.TRUE.equals(o) || "1".equals(o) || "true".equals(o);
    }

    /** The index just after the last card row: rows of type nfc, new_card and tips come after the cards. */
    public static int getEndIndex(List<Map<String, Object>> list) {
        // Example: types card, card, nfc, new_card give 2; in card, tips, card the last card gives
        // 3, so the tips row falls inside the range.
        int end = 0;
        for (int i = 0; list != null && i < list.size(); i++) {
            Object type = list.get(i) == null ? null : list.get(i).get("type");
            // A row with no type, or a null row, counts as a card row.
            if (!"nfc".equals(type) && !"new_card".equals(type) && !"tips".equals(type)) {
                end = i + 1;
            }
        }
        return end;
    }

    /** The checked card row, or the first row. */
    public static Map<String, Object> getDefaultCardMap(List<Map<String, Object>> list) {
        // hasItems first, so findCheckedIndex's fallback of 0 always points at an existing row.
        return hasItems(list) ? list.get(findCheckedIndex(list)) : null;
    }

    /** The selected pay mode of the default card, or its first mode. */
    public static NamedItem getSelectedItem(List<Map<String, Object>> list) {
        Map<String, Object> card = getDefaultCardMap(list);
        Object modes = card == null ? null : card.get("modeList");
        // A row with no modes, or with a "modeList" that is not a List, has no selectable mode.
        if (!(modes instanceof List) || ((List<?>) modes).isEmpty()) {
            return null;
        }
        for (Object o : (List<?>) modes) {
            // The first selected mode wins when more than one is marked.
            if (o instanceof NamedItem && ((NamedItem) o).isSelected()) {
                return (NamedItem) o;
            }
        }
        Object first = ((List<?>) modes).get(0);
        // With no mode selected, the first mode is the fallback.
        return first instanceof NamedItem ? (NamedItem) first : null;
    }

    /** The type of the default card's selected mode, or "". */
    public static String getCardType(List<Map<String, Object>> list) {
        NamedItem item = getSelectedItem(list);
        // Example: a default card whose selected mode has type "01" gives "01".
        return item == null ? "" : item.getType();
    }

    /**
     * One row map per card of the server's array: every card field is kept, the "pay_modes" array becomes the
     * "modeList" of NamedItem, and the name of the app that holds the card (local, else remote, keyed by pan) goes
     * under "pkg".
     */
    public static List<Map<String, Object>> buildCardList(JSONArray cards, Map<String, String> local,
            Map<String, String> remote) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Elements that are not objects, including nulls, are skipped, so a row's index need not
        // match its index in the array.
        for (int i = 0; cards != null && i < cards.length(); i++) {
            JSONObject card = cards.optJSONObject(i);
            if (card == null) {
                continue;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator<String> keys = card.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = card.opt(key);
                // Nested arrays and objects are left out; scalars are kept as text, so a JSON true
                // becomes "true" and 1 becomes "1", which isChecked still accepts.
                if (!(value instanceof JSONArray) && !(value instanceof JSONObject)) {
                    map.put(key, String.valueOf(value));
                }
            }
            List<NamedItem> modes = new ArrayList<NamedItem>();
            JSONArray modeArray = card.optJSONArray("pay_modes");
            for (int j = 0; modeArray != null && j < modeArray.length(); j++) {
                JSONObject m = modeArray.optJSONObject(j);
                if (m != null) {
                    // Here a mode counts as checked only for the text "1"; missing fields become
                    // "".
                    modes.add(new NamedItem(m.optString("code"), m.optString("name"), m.optString("quota"),
                            m.optString("type"), m.optString("value"), "1".equals(m.optString("checked"))));
                }
            }
            // Put after the scalar fields, so "modeList" always holds the built list.
            map.put("modeList", modes);
            // A card with no pan gives "", so both maps are looked up under "".
            String pan = card.optString("pan");
            // The local map takes precedence; remote is read only when local has no entry for the
            // pan.
            String pkg = local != null ? local.get(pan) : null;
            if (pkg == null && remote != null) {
                pkg = remote.get(pan);
            }
            // Without a match the row has no "pkg" key at all, rather than an empty one.
            if (pkg != null) {
                map.put("pkg", pkg);
            }
            list.add(map);
        }
        return list;
    }

    /** The card rows as a JSON array text (the row fields, without the mode lists). */
    public static String toCardJson(List<Map<String, Object>> list) {
        // Null rows are skipped, so the output can be shorter than the list.
        JSONArray array = new JSONArray();
        for (int i = 0; list != null && i < list.size(); i++) {
            Map<String, Object> row = list.get(i);
            if (row == null) {
                continue;
            }
            JSONObject o = new JSONObject();
            for (Map.Entry<String, Object> e : row.entrySet()) {
                // Only String values are written, which drops the "modeList"; the scalar card
                // fields and "pkg" are kept, since buildCardList stores those as strings.
                if (e.getValue() instanceof String) {
                    try {
                        // A failed put is ignored and only leaves that field out.
                        o.put(e.getKey(), e.getValue());
                    } catch (Exception ignored) {
                    }
                }
            }
            array.put(o);
        }
        // Example: one row with pan "62" and pkg "a.b" gives text like [{"pan":"62","pkg":"a.b"}],
        // with key order following the map.
        return array.toString();
    }

    /**
     * The settings rows of the server's array: every row field is kept, and its "modes" (label, value, checked) become
     * the row's "modeList" of maps, "checked" as a Boolean.
     */
    public static List<Map<String, Object>> buildSettings(JSONArray rows) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row == null) {
                continue;
            }
            // Scalars are kept as text the same way as in buildCardList.
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator<String> keys = row.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!(row.opt(key) instanceof JSONArray) && !(row.opt(key) instanceof JSONObject)) {
                    map.put(key, String.valueOf(row.opt(key)));
                }
            }
            List<Map<String, Object>> modes = new ArrayList<Map<String, Object>>();
            JSONArray modeArray = row.optJSONArray("modes");
            for (int j = 0; modeArray != null && j < modeArray.length(); j++) {
                JSONObject m = modeArray.optJSONObject(j);
                if (m != null) {
                    Map<String, Object> mode = new HashMap<String, Object>();
                    mode.put("label", m.optString("label"));
                    mode.put("value", m.optString("value"));
                    // String.valueOf turns a missing value into "null" and so false, a JSON true
                    // into "true" and 1 into "1", both true.
                    mode.put("checked", isChecked(String.valueOf(m.opt("checked"))));
                    modes.add(mode);
                }
            }
            // Rows without "modes" get an empty list, which getCurrentMode treats as a row without
            // modes.
            map.put("modeList", modes);
            list.add(map);
        }
        return list;
    }

    /** The values of the checked settings rows, joined with ",". */
    public static String getCurrentMode(List<Map<String, Object>> settings) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; settings != null && i < settings.size(); i++) {
            Map<String, Object> row = settings.get(i);
            Object modes = row == null ? null : row.get("modeList");
            // A row with modes reports its checked modes and ignores its own "checked"; a row
            // without modes reports its own value when it is checked.
            if (modes instanceof List && !((List<?>) modes).isEmpty()) {
                // a setting with modes: the value of its checked mode
                for (Object mode : (List<?>) modes) {
                    // Every checked mode is appended, so a row with two checked modes adds two
                    // values.
                    if (mode instanceof Map && isChecked(((Map<?, ?>) mode).get("checked"))) {
                        if (sb.length() > 0) {
                            sb.append(',');
                        }
                        // A missing value appends "", which can leave an empty item between
                        // commas.
                        sb.append(NamedItem.str(((Map<?, ?>) mode).get("value")));
                    }
                }
            } else if (row != null && isChecked(row.get("checked"))) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                // Example: a row with modes x (checked, value "1") and y, then a checked row of
                // value "2", give "1,2".
                sb.append(NamedItem.str(row.get("value")));
            }
        }
        return sb.toString();
    }

    public static String getModeValue(List<Map<String, Object>> settings) {
        // Same joined value as getCurrentMode under another name.
        return getCurrentMode(settings);
    }

    /** The card number as JSON string content: backslashes and quotes escaped. */
    public static String toJsonString(String text) {
        // Backslashes are doubled before quotes are escaped, so the backslash added before a quote
        // is not doubled again; example a"b becomes a\"b.
        return text == null ? "" : text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
