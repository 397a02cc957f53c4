/*
 * Builds a one-line row inside BaseItem's rootLayout: a small grey label centred vertically that
 * starts out showing the item's value, and an arrow icon pinned to the right edge. The arrow stays
 * hidden until setArrowVisibility shows it, and setLabel writes only to the label view.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.resource.DrawableCache;

import org.json.JSONObject;

/**
 * A one-line notice of the order page (e.g. the bank of the card): its label, and an arrow when it leads on. Its
 * value is the described value; the label can show another text for a while.
 */
public class NoticeItem extends BaseItem {
    private final TextView labelView;
    private final ImageView arrowView;

    public NoticeItem(Context context, int width, JSONObject data, String prefix) {
        super(context, data, prefix);
        labelView = new TextView(context);
        labelView.setTextSize(ThemeSizes.textSizeSmall);
        labelView.setTextColor(0xff666666);
        labelView.setText(getValue());
        // A width of zero or less makes the label fill its parent (-1 is MATCH_PARENT). Its height
        // always wraps its text (-2 is WRAP_CONTENT).
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width > 0 ? width : -1, -2);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        rootLayout.addView(labelView, lp);
        arrowView = new ImageView(context);
        arrowView.setImageDrawable(DrawableCache.getInstance(context).getDrawable(1002, -1, -1));
        // GONE means the arrow takes no room at all until setArrowVisibility(VISIBLE) is called.
        arrowView.setVisibility(GONE);
        RelativeLayout.LayoutParams alp = new RelativeLayout.LayoutParams(-2, -2);
        alp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        alp.addRule(RelativeLayout.CENTER_VERTICAL);
        rootLayout.addView(arrowView, alp);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setArrowVisibility(int visibility) {
        arrowView.setVisibility(visibility);
    }
}
