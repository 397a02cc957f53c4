/*
 * Holds one pay mode of a card row, made by ListUtils.buildCardList from the server's fields or by
 * of() from a row map. All fields but the selection flag are fixed once built, so choosing another
 * mode only flips selected on the items. Missing fields are read as "" through str.
 */
package com.unionpay.mobile.android.utils;

import java.util.Map;

/**
 * One payment mode of a card row (an entry of the row's "modeList"): its code, name, quota, type, value and whether
 * it is the selected one.
 */
public class NamedItem {
    private final String code;
    private final String name;
    private final String quota;
    private final String type;
    private final String value;
    /**
     * The only mutable field; getSelectedItem in ListUtils returns the first item where it is set.
     */
    private boolean selected;

    public NamedItem(String code, String name, String quota, String type, String value, boolean selected) {
        this.code = code;
        this.name = name;
        this.quota = quota;
        this.type = type;
        this.value = value;
        this.selected = selected;
    }

    /** The item described by a row map (keys code, name, quota, type, value, checked). */
    public static NamedItem of(Map<String, Object> map) {
        // A null map gives null, which ListUtils.getLast passes on.
        if (map == null) {
            return null;
        }
        // Selected for "1" or Boolean.TRUE; the text "true" gives false here, unlike
        // ListUtils.isChecked.
        return new NamedItem(str(map.get("code")), str(map.get("name")), str(map.get("quota")),
                str(map.get("type")), str(map.get("value")), "1".equals(str(map.get("checked")))
                        || Boolean.TRUE.equals(map.get("checked")));
    }

    static String str(Object o) {
        // Any non-null value is turned into text, so the number 5 gives "5".
        return o == null ? "" : o.toString();
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getQuota() {
        return quota;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** An item with a type can be used for a request. */
    public boolean isValid() {
        // A null or empty type is not valid.
        return type != null && type.length() > 0;
    }
}
