/*
 * Builds one row per setting map: the label on the left and, on the right, the label of the
 * setting's checked mode as read by ModeAdapter.checkedLabel. One click listener serves every mode
 * button and finds the setting from the button's tag.
 */
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The rows of the settings page: each setting's label and a button showing its current mode; the button's tag is
 * the row's position, for the page's click listener.
 */
public class SettingAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, Object>> settings;
    private View.OnClickListener clickListener;

    public SettingAdapter(Context context, List<Map<String, Object>> settings) {
        this.context = context;
        this.settings = settings;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getCount() {
        return settings == null ? 0 : settings.size();
    }

    @Override
    public Object getItem(int position) {
        return settings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> row = settings.get(position);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(24, 24, 24, 24);
        layout.setBackgroundColor(Color.WHITE);
        TextView label = new TextView(context);
        label.setText(ModeAdapter.text(row.get("label")));
        label.setTextColor(0xff333333);
        // Weight 1 with zero width lets the label take the space the mode button leaves.
        layout.addView(label, new LinearLayout.LayoutParams(0, -2, 1f));
        TextView mode = new TextView(context);
        // Shows an empty string when no mode is checked or when modeList is not a list.
        mode.setText(ModeAdapter.checkedLabel(row.get("modeList")));
        mode.setTextColor(0xff5ca3da);
        mode.setGravity(Gravity.END);
        mode.setTag(position);
        // The listener is read when each row is built, so it must be set before the list draws.
        // Rows built earlier keep the old listener until they are redrawn.
        mode.setOnClickListener(clickListener);
        layout.addView(mode, new LinearLayout.LayoutParams(-2, -2));
        return layout;
    }
}
