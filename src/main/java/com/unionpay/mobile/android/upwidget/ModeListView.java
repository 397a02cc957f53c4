/*
 * Lays out a dimmed full-screen panel with the title row and the mode list pinned to its bottom.
 * The owner supplies the item click handler and, through setPopupListener, the handler for the
 * title row's icon.
 */
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.unionpay.mobile.android.widgets.IconLabelItemView;

/**
 * The popup list of a setting's modes, under a title row whose icon closes it (the popup listener).
 */
public class ModeListView extends LinearLayout {
    private final ListView list;
    private final LinearLayout titleRow;

    public ModeListView(Context context, ModeAdapter adapter) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0x66000000);
        titleRow = new LinearLayout(context);
        titleRow.setBackgroundColor(Color.WHITE);
        list = new ListView(context);
        list.setAdapter(adapter);
        list.setBackgroundColor(Color.WHITE);
        LayoutParams fill = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // An empty spacer with weight 1 takes all the leftover height, which pushes the title row
        // and the list down.
        addView(new android.view.View(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(titleRow, fill);
        addView(list, fill);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    /** The title row, whose icon (back) is the listener's. */
    public void setPopupListener(IconLabelItemView.IconItemListener listener) {
        // Replaces any earlier title, so repeated calls keep a single title item.
        titleRow.removeAllViews();
        titleRow.addView(new IconLabelItemView(getContext(), "", listener),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
