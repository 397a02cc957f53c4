/*
 * Serves as the base of every form row. It keeps the server's JSON description and reads each
 * default from it by key, so label, sub_label, value, name, type and required shape the row
 * without subclass code. The constructor adds one full-width RelativeLayout to this vertical
 * LinearLayout, and subclasses place their views inside it. The paired fields mContext and
 * context, data and jsonObject, and rootLayout and contentLayout are set to the same object.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A row of a form built from the server's field description (JSON: name, type, label, sub_label, value, regex,
 * required...). The subclasses lay their views out in rootLayout (contentLayout is the same layout) and say how the
 * row's value is read and checked; by default a row is valid, not selectable and its value is the described one.
 */
public class BaseItem extends LinearLayout implements InputItem {
    public final Context mContext;
    public final Context context;
    public final JSONObject data;
    public final JSONObject jsonObject;
    /** The prefix of the row's usage events (the page name). */
    protected final String eventPrefix;
    public RelativeLayout rootLayout;
    public RelativeLayout contentLayout;

    public BaseItem(Context context, JSONObject data, String prefix) {
        super(context);
        this.mContext = context;
        this.context = context;
        this.data = data;
        this.jsonObject = data;
        // A null prefix is stored as an empty string, so getEventPrefix never returns null.
        this.eventPrefix = prefix == null ? "" : prefix;
        setOrientation(VERTICAL);
        rootLayout = new RelativeLayout(context);
        // Both fields point to the same layout at first; assigning either one later does not
        // change the other.
        contentLayout = rootLayout;
        addView(rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getTitle() {
        return JsonUtils.getString(data, "label");
    }

    public String getSubtitle() {
        return JsonUtils.getString(data, "sub_label");
    }

    /** The value the server described for the row. */
    public String getContent() {
        return JsonUtils.getString(data, "value");
    }

    /** The key the row's value is sent under. */
    @Override
    public String getItemName() {
        return JsonUtils.getString(data, "name");
    }

    public String getEventPrefix() {
        return eventPrefix;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    @Override
    public String getValue() {
        return getContent();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public boolean isSelectable() {
        return false;
    }

    public boolean isRequired() {
        // Only the exact string "1" counts as required; "true", "0" or a missing key all give
        // false.
        return "1".equals(JsonUtils.getString(data, "required"));
    }

    public boolean isUnavailable() {
        return false;
    }

    public boolean isSelectorItem() {
        return false;
    }

    /** The key of the row's usage event, after the page prefix. */
    protected String getFieldKey() {
        // Joins an underscore and the row's name, so a row named "pan" gives "_pan".
        return "_" + getItemName();
    }

    protected String getTypeName() {
        return JsonUtils.getString(data, "type");
    }
}
