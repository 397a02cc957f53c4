/*
 * Builds a non-editable row on a light grey background showing a bank icon and a bank label, and
 * reports the inherited content string as its value. The icon comes from DrawableCache, looked up
 * by the data's "issuer_code". The label is the inherited title, with the content's last four
 * characters appended in parentheses. The item counts as valid in every case and is selectable
 * only when content is non-null.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.resource.DrawableCache;
import com.unionpay.mobile.android.utils.DensityUtils;
import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

public final class BankCardItem extends BaseItem {

    public BankCardItem(Context context, JSONObject data, String content) {
        super(context, data, content);
        this.rootLayout.setBackgroundColor(0xFFF5F5F5);
        int dip = DensityUtils.dipToPx(mContext, 10.0f);
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setPadding(dip, dip, dip, dip);
        relativeLayout.setBackgroundColor(0xFFF5F5F5);
        relativeLayout.setClickable(false);
        // Full parent width; the height wraps the icon and the label.
        this.rootLayout.addView(relativeLayout, new LinearLayout.LayoutParams(-1,  -2));
        ImageView iv = new ImageView(mContext);
        // The view's own hash code becomes its id, so the label's RIGHT_OF rule (addRule(1, ...))
        // can refer to it.
        iv.setId(iv.hashCode());
        String issuerCode = JsonUtils.getString(this.data, "issuer_code");
        DrawableCache cache = DrawableCache.getInstance(mContext);
        Drawable icon = cache.getBankIcon(issuerCode);
        iv.setBackgroundDrawable(icon);
        dip = DensityUtils.dipToPx(mContext, 50.0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dip, dip);
        // Rules 15 and 9 centre the 50dp icon vertically and pin it to the parent's left edge,
        // inside the 10dp padding.
        params.addRule(15, -1);
        params.addRule(9, -1);
        relativeLayout.addView(iv, params);
        TextView tvName = new TextView(mContext);
        tvName.setClickable(false);
        tvName.setTextSize(ThemeSizes.textSizeNormal);
        tvName.setTextColor(0xFF666666);
        String bankName = getTitle();
        String cardNo = getContent();
        String cardNoRear = null;
        // Only the last four digits of the card number are shown
        if (!TextUtils.isEmpty(cardNo) && cardNo.length() >= 4) {
            cardNoRear = cardNo.substring(cardNo.length() - 4);
        }
        // Example: title "Bank A" with content "12345678" gives "Bank A(5678)". Content that is
        // empty or shorter than four characters leaves only the title.
        bankName = (TextUtils.isEmpty(cardNoRear))?(bankName):(bankName + "(" + cardNoRear + ")");
        tvName.setText(bankName);
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(15, -1);
        params.addRule(1, iv.getId());
        params.leftMargin = DensityUtils.dipToPx(mContext, 20.0f);
        relativeLayout.addView(tvName, params);
    }
    
    @Override
    public String getValue() {
        return getContent();
    }
    
    @Override
    public boolean isValid() {
        return true;
    }
    
    @Override
    public boolean isSelectable() {
        // A null content makes the row unselectable, while an empty string still counts as
        // selectable.
        return getContent() != null;
    }
}
