/*
 * Builds one plain text row per entry of the caller's row maps, choosing each row's text and tag
 * from the map's type key. A click handler reads the tag to tell a bound card from the action
 * rows.
 */
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unionpay.mobile.android.languages.LanguageStrings;

import java.util.List;
import java.util.Map;

/**
 * The rows of the card list: one per bound card (its name and the last digits of its number, the
 * checked one marked), then the nfc, new-card and tips rows. Each row's tag is its type ("nfc",
 * "new_card", "tips", "hce" for a bank app's card, else "card"), which the list's click reads.
 */
public final class CardListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, Object>> rows;
    private int checked;

    public CardListAdapter(Context context, List<Map<String, Object>> rows, int checked) {
        this.context = context;
        this.rows = rows;
        this.checked = checked;
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> row = rows.get(position);
        // A new TextView is built on every call, and convertView is not reused.
        TextView view = new TextView(context);
        view.setPadding(30, 30, 30, 30);
        view.setTextColor(0xff333333);
        Object type = row.get("type");
        String text;
        if ("nfc".equals(type)) {
            text = "NFC";
        } else if ("new_card".equals(type)) {
            text = "+ " + LanguageStrings.get().addCardHint;
        } else if ("tips".equals(type)) {
            text = String.valueOf(row.get("info"));
            view.setTextColor(Color.GRAY);
        } else {
            // Any row whose type is not nfc, new_card or tips, a null type included, is drawn as a
            // card. Only the last four characters of pan are shown, so 6222021234567890 shows
            // *7890, and a pan of four characters or fewer is shown whole.
            String pan = String.valueOf(row.get("pan"));
            String tail = pan.length() > 4 ? pan.substring(pan.length() - 4) : pan;
            // A row's own checked value wins when present, and it counts only as the string "1".
            // Otherwise the row whose position equals the constructor's checked index is marked.
            boolean on = row.containsKey("checked") ? "1".equals(row.get("checked")) : position == checked;
            text = (on ? "\u2713 " : "   ") + (row.get("name") == null ? "" : row.get("name") + " ") + "*" + tail;
            type = row.get("pkg") != null ? "hce" : "card";
        }
        view.setText(text);
        view.setTag(type);
        return view;
    }
}
