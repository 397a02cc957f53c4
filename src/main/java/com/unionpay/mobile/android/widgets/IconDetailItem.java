/*
 * Builds a read-only detail row from a title, a subtitle and two JSON description objects. If
 * either object is null, or either has an empty "value", it logs a warning and lays out a simple
 * row: title on the left, middle-ellipsized subtitle on the right. Otherwise it builds a taller
 * row on a cached background, with the title on the left, an icon at the right edge and the
 * subtitle just left of the icon. The second object's "value" then appears in small grey text
 * beneath the subtitle. The item carries no value and is always valid and selectable.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.LayoutSizes;
import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.resource.DrawableCache;
import com.unionpay.mobile.android.utils.DensityUtils;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.utils.Logger;

import org.json.JSONObject;

public final class IconDetailItem extends BaseItem {
    private String style = null;
    @SuppressWarnings("unused")
    private int position = 0;
    private TextView subtitleView;
    private TextView titleView;
    private String valueText = "";
    private TextView valueView;
    private ImageView iconView;

    public IconDetailItem(Context context, int position, JSONObject data,
            String first, JSONObject second, JSONObject third) {
        // The trailing byte only selects the private constructor that does the work.
        this(context, position, data, first, second, third, (byte) 0);
    }

    private IconDetailItem(Context context, int position, JSONObject data,
            String first, JSONObject second, JSONObject third, byte b) {
        super(context, data, first);
        this.position = position;
        if (data != null) {
            style = JsonUtils.getString(data, "style");
        }
        if (second == null || third == null) {
            Logger.warn("uppayxyj", "JSON DESC IS EMPTY");
            final RelativeLayout layout = new RelativeLayout(mContext);
            // Full-width container of button height, centred in its parent by rule 13.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, ThemeSizes.buttonHeight);
            layoutParams.addRule(13, -1);
            rootLayout.addView(layout, layoutParams);
            titleView = new TextView(mContext);
            titleView.setGravity(16);
            titleView.setTextSize(ThemeSizes.textSizeNormal);
            titleView.setText(getTitle());
            titleView.setTextColor(0xFF333333);
            final RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -1);
            titleParams.addRule(9, -1);
            titleParams.addRule(15, -1);
            layout.addView(titleView, titleParams);
            subtitleView = new TextView(mContext);
            // Gravity 21 combines vertical centring with right alignment, so the subtitle text
            // sits at the right side of its box.
            subtitleView.setGravity(21);
            subtitleView.setTextSize(ThemeSizes.textSizeNormal);
            subtitleView.setSingleLine(true);
            // A long subtitle stays on one line, with its middle replaced by an ellipsis.
            subtitleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            subtitleView.setText(getSubtitle());
            subtitleView.setPadding(0, 0, LayoutSizes.spacingTiny, 0);
            final int screenWidth = LayoutSizes.screenWidth;
            // The width divides before multiplying: a 1079px screen gives 269 × 3 = 807px.
            final RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(screenWidth / 4 * 3, -1);
            subtitleParams.addRule(11, -1);
            subtitleParams.addRule(15, -1);
            subtitleParams.rightMargin = DensityUtils.dipToPx(mContext, 15.0f);
            layout.addView(subtitleView, subtitleParams);
            // Returning here leaves iconView and valueView null and valueText as the empty string.
            return;
        }
        // Reached only when both objects exist. An empty "value" in either one falls back to the
        // same simple row as above.
        if (TextUtils.isEmpty(JsonUtils.getString(second, "value")) || TextUtils.isEmpty(JsonUtils.getString(third, "value"))) {
            Logger.warn("uppayxyj", "String DESC IS EMPTY");
            final RelativeLayout layout = new RelativeLayout(mContext);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, ThemeSizes.buttonHeight);
            layoutParams.addRule(13, -1);
            rootLayout.addView(layout, layoutParams);
            titleView = new TextView(mContext);
            titleView.setGravity(16);
            titleView.setTextSize(ThemeSizes.textSizeNormal);
            titleView.setText(getTitle());
            titleView.setTextColor(0xFF333333);
            final RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -1);
            titleParams.addRule(9, -1);
            titleParams.addRule(15, -1);
            layout.addView(titleView, titleParams);
            subtitleView = new TextView(mContext);
            subtitleView.setGravity(21);
            subtitleView.setTextSize(ThemeSizes.textSizeNormal);
            subtitleView.setSingleLine(true);
            subtitleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            subtitleView.setText(getSubtitle());
            subtitleView.setPadding(0, 0, LayoutSizes.spacingTiny, 0);
            final int screenWidth = LayoutSizes.screenWidth;
            final RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(screenWidth / 4 * 3, -1);
            subtitleParams.addRule(11, -1);
            subtitleParams.addRule(15, -1);
            subtitleParams.rightMargin = DensityUtils.dipToPx(mContext, 15.0f);
            layout.addView(subtitleView, subtitleParams);
            return;
        }
        // Only the second object's text is shown; the third object is used only for the emptiness
        // test.
        valueText = JsonUtils.getString(second, "value");
        final Drawable drawable = DrawableCache.getInstance(mContext).getDrawable(2015, -1, -1);
        final RelativeLayout relativeLayout = new RelativeLayout(mContext);
        // newDrawable builds a separate Drawable from the cached one's constant state, so this row
        // does not hold the cached instance itself.
        relativeLayout.setBackgroundDrawable(drawable.getConstantState().newDrawable());
        // This row uses titleHeight rather than buttonHeight, leaving room for the subtitle and
        // the value line stacked on the right.
        final RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-1, ThemeSizes.titleHeight);
        relativeParams.addRule(13, -1);
        rootLayout.addView(relativeLayout, relativeParams);
        titleView = new TextView(mContext);
        // Ids taken from hash codes let the RelativeLayout rules below refer to sibling views.
        titleView.setId(titleView.hashCode());
        titleView.setGravity(16);
        titleView.setTextSize(ThemeSizes.textSizeNormal);
        titleView.setText(getTitle());
        titleView.setTextColor(0xFF333333);
        final RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -1);
        titleParams.addRule(9, -1);
        titleParams.addRule(15, -1);
        relativeLayout.addView(titleView, titleParams);
        iconView = new ImageView(mContext);
        iconView.setId(iconView.hashCode());
        final int dip = DensityUtils.dipToPx(mContext, 15.0f);
        final Drawable icon = DrawableCache.getInstance(mContext).getDrawable(1002, -1, -1);
        // A missing icon is only logged. The ImageView keeps its 15dp slot, so the subtitle's
        // position does not change.
        if (icon != null) {
            iconView.setBackgroundDrawable(icon);
        } else {
            Logger.warn("uppayxyj", "ICON IS null");
        }
        final RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dip, dip);
        iconParams.addRule(11, -1);
        iconParams.rightMargin = DensityUtils.dipToPx(mContext, 2.0f);
        iconParams.addRule(15, -1);
        relativeLayout.addView(iconView, iconParams);
        subtitleView = new TextView(mContext);
        subtitleView.setTextSize(ThemeSizes.textSizeNormal);
        subtitleView.setSingleLine(true);
        subtitleView.setId(subtitleView.hashCode());
        subtitleView.setText(getSubtitle());
        subtitleView.setTextColor(0xFF666666);
        final RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 0 (LEFT_OF) places the subtitle immediately left of the icon, 5dp away.
        subtitleParams.addRule(0, iconView.getId());
        subtitleParams.bottomMargin = DensityUtils.dipToPx(mContext, 4.0f);
        subtitleParams.topMargin = DensityUtils.dipToPx(mContext, 10.0f);
        subtitleParams.rightMargin = DensityUtils.dipToPx(mContext, 5.0f);
        relativeLayout.addView(subtitleView, subtitleParams);
        valueView = new TextView(mContext);
        valueView.setTextSize(ThemeSizes.textSizeTiny);
        valueView.setId(valueView.hashCode());
        valueView.setSingleLine(true);
        valueView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        valueView.setTextColor(0xFF999999);
        valueView.setText(valueText);
        valueView.setGravity(5);
        // Here the width multiplies before dividing: a 1079px screen gives 3237 / 4 = 809px.
        final RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(LayoutSizes.screenWidth * 3 / 4, -2);
        // Rules 3 and 7 put the value line below the subtitle and align its right edge with the
        // subtitle's. Gravity 5 right-aligns the text within that line.
        valueParams.addRule(3, subtitleView.getId());
        valueParams.addRule(7, subtitleView.getId());
        relativeLayout.addView(valueView, valueParams);
    }

    @Override
    public final String getValue() {
        // The row only displays information, so it contributes no value.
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
}
