/*
 * Builds a centred white card holding three text lines and a close button. The button does nothing
 * until setOnCloseListener gives it a handler, so the owner decides how the notice is dismissed.
 */
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A help notice: its heading, title and text on a white card, and a button that closes it.
 */
public final class InfoNoticeView extends LinearLayout {
    private final Button close;

    public InfoNoticeView(Context context, String heading, String title, String text) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(40, 40, 40, 40);
        for (String line : new String[] {heading, title, text}) {
            TextView view = new TextView(context);
            view.setText(line);
            view.setTextColor(0xff333333);
            card.addView(view);
        }
        close = new Button(context);
        close.setText(android.R.string.ok);
        card.addView(close);
        // The card fills the width and wraps its height, and the outer centred gravity places it
        // in the middle of the view.
        addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        close.setOnClickListener(listener);
    }
}
