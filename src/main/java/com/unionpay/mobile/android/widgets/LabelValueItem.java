/*
 * Shows a label and its value as read-only text in one of two layouts. The three-argument
 * constructor adds the title and the content as separate grey TextViews through addView, skipping
 * either one when its text is empty. The positional constructor places both in a horizontal
 * LinearLayout inside rootLayout, splitting the width 30/70. It colours the value with
 * TextColorSpans according to the data's "style". Neither layout provides a value, and both are
 * always valid and selectable.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.data.TextColorSpans;
import com.unionpay.mobile.android.global.LayoutSizes;
import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

public final class LabelValueItem extends BaseItem {
    private String style = null;
    private TextView labelView;
    @SuppressWarnings("unused")
    private int position = 0;
    private TextView valueView;

    public LabelValueItem(Context context, JSONObject data, String content) {
        super(context, data, content);
        String title = getTitle();
        if (title != null && title.length() > 0) {
            labelView = new TextView(mContext);
            labelView.setTextSize(ThemeSizes.textSizeNormal);
            labelView.setText(getTitle());
            labelView.setTextColor(0xFF888888);
            addView(labelView);
        }
        String gc = getContent();
        if (gc == null || gc.length() <= 0) {
            // With empty content valueView stays null, so setDimmed and setValueTextSize must not
            // be called on such an item.
            return;
        }
        valueView = new TextView(mContext);
        valueView.setTextSize(ThemeSizes.textSizeNormal);
        valueView.setTextColor(0xFF888888);
        valueView.setText(getContent());
        addView(valueView);
    }

    public LabelValueItem(Context context, int position, JSONObject data,
            String content) {
        this(context, position, data, content, (byte) 0);
    }

    private LabelValueItem(Context context, int position, JSONObject data,
            String content, byte b) {
        super(context, data, content);
        this.position = position;
        if (data != null) {
            style = JsonUtils.getString(data, "style");
        }
        final RelativeLayout baseRoot = this.rootLayout;
        final LinearLayout linearLayout = new LinearLayout(mContext);
        baseRoot.addView(linearLayout, new RelativeLayout.LayoutParams(-1, -2));
        // Orientation 0 is horizontal.
        linearLayout.setOrientation(0);
        labelView = new TextView(mContext);
        labelView.setTextSize(ThemeSizes.textSizeNormal);
        labelView.setText(getTitle());
        labelView.setGravity(3);
        labelView.setTextColor(0xFF333333);
        // Zero width with weights 0.3 and 0.7 splits the row by weight, e.g. 300px for the label
        // and 700px for the value in a 1000px row.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, -2,
                0.3f);
        labelParams.gravity = 3;
        linearLayout.addView(labelView, labelParams);
        valueView = new TextView(mContext);
        valueView.setGravity(16);
        valueView.setTextSize(ThemeSizes.textSizeNormal);
        // colorize receives the style read above, which stays null when data is null.
        valueView
                .setText(TextColorSpans.colorize(getContent(), style));
        valueView.setPadding(0, 0, LayoutSizes.spacingTiny, 0);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, -2,
                0.7f);
        // Gravity 21 (vertical centre plus right) pushes the value to the row's right end.
        valueParams.gravity = 21;
        linearLayout.addView(valueView, valueParams);
    }

    @Override
    public final String getValue() {
        return null;
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }

    public final void setDimmed() {
        valueView.setTextColor(0xff999999);
    }

    public final void setValueTextSize(float size) {
        valueView.setTextSize(size);
    }
}
