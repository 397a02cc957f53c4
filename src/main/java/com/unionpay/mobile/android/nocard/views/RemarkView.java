/*
 * Panel page that shows an order remark. addCenterWidget puts an icon widget or a default text
 * item in the centre of topLayout. buildContent fills contentLayout with three stacked TextViews:
 * the label with its placeholder, a fixed caption, and the remark value from config. Server
 * responses are ignored, since onResponse is empty.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

public final class RemarkView extends NoCardPanelView {
   com.unionpay.mobile.android.widgets.IconLabelItemView contentWidget;

    public RemarkView(final Context context) {
        super(context, null);
        int displayMode = this.payInfo.entryMode;
        this.initViews();
    }

    @Override
    public final void onResponse(final JSONObject jsonObject, final int n) {
    }

    /**
     * Uses the icon form when config.flagL is set, or when config.flagS is set with a non-null
     * iconPath. Otherwise it uses the default text with a cached drawable and passes 8 to
     * setArrowVisibility. The hint is hidden in both cases.
     */
    @Override
    protected final void addCenterWidget() {
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        final String message = com.unionpay.mobile.android.languages.Strings.current.defaultText;
        final Drawable drawable = com.unionpay.mobile.android.resource.DrawableCache.getInstance(this.context).getDrawable(1136, -1, -1);
        if (this.config.flagL || (this.config.flagS && this.config.iconPath != null)) {
            this.contentWidget = new com.unionpay.mobile.android.widgets.IconLabelItemView(this.context, this.config.icon, this.config.iconPath, this.config.iconSize, this);
        }
        else {
            this.contentWidget = new com.unionpay.mobile.android.widgets.IconLabelItemView(this.context, message, drawable, this);
            this.contentWidget.setArrowVisibility(8);
        }
        this.contentWidget.hideHint();
        // RelativeLayout rule 13 centres the widget inside topLayout.
        layoutParams.addRule(13, -1);
        this.topLayout.addView(this.contentWidget, layoutParams);
    }

    @Override
    protected final void buildContent() {
        final String string = com.unionpay.mobile.android.utils.JsonUtils.getString(this.config.valueObject, "value");
        final String string2 = com.unionpay.mobile.android.utils.JsonUtils.getString(this.config.labelObject, "label") + ": "
                + com.unionpay.mobile.android.utils.JsonUtils.getString(this.config.labelObject, "placeholder");
        this.contentLayout.removeAllViews();
        this.contentLayout.setBackgroundColor(-657931);
        // The same 10 dp value, converted to pixels for this screen, is used as both padding and
        // margins.
        final int padding = com.unionpay.mobile.android.utils.DensityUtils.dpToPx(this.context, 10.0f);
        this.contentLayout.setPadding(padding, padding, padding, padding);
        final TextView textView = new TextView(this.context);
        textView.setText(string2);
        textView.setSingleLine(false);
        // IDs come from hashCode so that the BELOW rule (3) of the next view can refer to this
        // one.
        textView.setId(textView.hashCode());
        textView.setTextSize(com.unionpay.mobile.android.global.UiSizes.textSizeNormal);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(10, -1);
        layoutParams.bottomMargin = padding;
        layoutParams.topMargin = padding;
        layoutParams.rightMargin = padding;
        layoutParams.leftMargin = padding;
        this.contentLayout.addView(textView, layoutParams);
        final TextView textView2 = new TextView(this.context);
        textView2.setText("\u8ba2\u5355\u5907\u6ce8\u4fe1\u606f\uff1a ");
        textView2.setId(textView2.hashCode());
        textView2.setTextSize(com.unionpay.mobile.android.global.UiSizes.textSizeTiny);
        textView2.setTextColor(-13421773);
        textView2.setSingleLine(true);
        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        // The caption sits below the label text and is aligned to the parent's left edge (rule 9).
        layoutParams2.addRule(3, textView.getId());
        layoutParams2.addRule(9, -1);
        layoutParams2.topMargin = padding;
        layoutParams2.rightMargin = padding;
        layoutParams2.leftMargin = padding;
        this.contentLayout.addView(textView2, layoutParams2);
        final TextView textView3 = new TextView(this.context);
        textView3.setText(string);
        textView3.setTextSize(com.unionpay.mobile.android.global.UiSizes.textSizeTiny);
        textView3.setTextColor(-13421773);
        textView3.setSingleLine(false);
        final RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
        // The remark value goes below the caption. It wraps over several lines and has no top
        // margin, so it stays close to the caption.
        layoutParams3.addRule(3, textView2.getId());
        layoutParams3.addRule(9, -1);
        layoutParams3.rightMargin = padding;
        layoutParams3.leftMargin = padding;
        this.contentLayout.addView(textView3, layoutParams3);
    }
}
