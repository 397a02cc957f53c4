/*
 * A checkbox whose text and starting tick come from the page's protocol JSON, which the box keeps
 * for later lookups. The form asks isValid, which is true only while the box is ticked, and shows
 * getErrorMessage when it is not.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.widget.CheckBox;

import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

/**
 * The user-protocol box of a pay form, from the page's "protocol" object (title, url, checked,
 * err_msg): the form may be sent only while it is ticked.
 */
public final class ProtocolInfo extends CheckBox {
    private final JSONObject json;

    public ProtocolInfo(Context context, JSONObject json) {
        super(context);
        this.json = json;
        setText(getTitle());
        // The box starts ticked only when "checked" is exactly the string "1"; any other value, or
        // none, leaves it unticked.
        setChecked("1".equals(JsonUtils.getString(json, "checked")));
    }

    public String getTitle() {
        return JsonUtils.getString(json, "title");
    }

    public String getName() {
        // The name shown for the protocol is the same text as its title.
        return getTitle();
    }

    public String getUrl() {
        return JsonUtils.getString(json, "url");
    }

    public boolean isValid() {
        return isChecked();
    }

    public String getErrorMessage() {
        return JsonUtils.getString(json, "err_msg");
    }
}
