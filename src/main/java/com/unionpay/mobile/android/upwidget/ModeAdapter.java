/*
 * Shows the modes of one setting as checkable rows, working directly on the caller's list of mode
 * maps. setSelectedIndex writes the checked flags into those maps, and checkedLabel, which
 * SettingAdapter also uses, reads them back. A new selection therefore shows on the settings page
 * once that list redraws.
 */
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The modes of one setting (its "modeList": label, value, checked); picking one checks it and unchecks the others.
 */
public class ModeAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, Object>> modes;

    @SuppressWarnings("unchecked")
    public ModeAdapter(Context context, Object modeList, String pageName) {
        this.context = context;
        // Anything other than a List leaves modes null, which makes an empty adapter.
        this.modes = modeList instanceof List ? (List<Map<String, Object>>) modeList : null;
    }

    public void setSelectedIndex(int index) {
        for (int i = 0; modes != null && i < modes.size(); i++) {
            // Writes a Boolean into every map, so an index out of range leaves every mode
            // unchecked.
            modes.get(i).put("checked", i == index);
        }
        notifyDataSetChanged();
    }

    /** The label of the checked mode of a modeList, or "". */
    static String checkedLabel(Object modeList) {
        if (modeList instanceof List) {
            for (Object o : (List<?>) modeList) {
                // Only a Boolean true counts as checked, and the label of the first such mode is
                // returned.
                if (o instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) o).get("checked"))) {
                    return text(((Map<?, ?>) o).get("label"));
                }
            }
        }
        return "";
    }

    static String text(Object o) {
        // Null becomes an empty string rather than the text "null".
        return o == null ? "" : String.valueOf(o);
    }

    @Override
    public int getCount() {
        return modes == null ? 0 : modes.size();
    }

    @Override
    public Object getItem(int position) {
        return modes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> mode = modes.get(position);
        TextView row = new TextView(context);
        row.setPadding(24, 24, 24, 24);
        row.setBackgroundColor(Color.WHITE);
        row.setText((Boolean.TRUE.equals(mode.get("checked")) ? "\u2713 " : "") + text(mode.get("label")));
        row.setTextColor(0xff333333);
        return row;
    }
}
