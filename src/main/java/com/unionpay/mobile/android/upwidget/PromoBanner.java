/*
 * Builds an optional promotion row from the first entry of a JSON array. create returns null when
 * there is nothing to show, so callers add a row only when one is returned. The banner stores the
 * link but opens nothing itself; the owner reads the link through getText in its click listener.
 */
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A promotion row of a card step: an icon and the promotion's label; a tap opens the promotion's link.
 */
public class PromoBanner extends LinearLayout {
    private final String link;
    private final TextView label;

    private PromoBanner(Context context, String text, String link, Drawable icon) {
        super(context);
        this.link = link;
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView image = new ImageView(context);
        image.setImageDrawable(icon);
        addView(image, new LayoutParams(48, 48));
        label = new TextView(context);
        label.setText(text);
        label.setTextColor(0xffe85e2f);
        label.setPadding(12, 0, 0, 0);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The banner of the first promotion of data ({label, href}), or null when there is none. */
    public static PromoBanner create(Context context, JSONArray data, Drawable icon) {
        JSONObject promo = data == null ? null : data.optJSONObject(0);
        // optString gives an empty string for a missing label. A null or empty array, a first
        // entry that is not an object, or a blank label therefore all return null, and entries
        // after the first are ignored.
        if (promo == null || promo.optString("label").length() == 0) {
            return null;
        }
        return new PromoBanner(context, promo.optString("label"), promo.optString("href"), icon);
    }

    /** The promotion's link, which a tap opens. */
    public String getText() {
        return link;
    }

    public void setClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
