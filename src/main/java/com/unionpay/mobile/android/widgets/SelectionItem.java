/*
 * Builds a tappable selector row showing a label, the current choice and an arrow, backed by a
 * list of item maps. Clicks on the container go to a ClickForwarder, which calls every listener
 * added with addClickListener. When the list has items and forceMode is off, the row is taller,
 * shows the first item's "name" and adds a small line with the last item's name beneath it.
 * Otherwise it shows the data's "placeholder" in a button-height row. The item reports an empty
 * value and is always valid, selectable and a selector.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.unionpay.mobile.android.global.LayoutSizes;
import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.resource.DrawableCache;
import com.unionpay.mobile.android.utils.DensityUtils;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.utils.ListUtils;
import com.unionpay.mobile.android.utils.NamedItem;

public final class SelectionItem extends BaseItem {
    private TextView extraView;
    private TextView titleView;
    private TextView valueView;
    private RelativeLayout container = null;
    private String label;
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>(0);
    List<Map<String, Object>> backupItems = new ArrayList<Map<String, Object>>(0);
    private boolean forceMode = false;
    private final ArrayList<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
    private final ArrayList<View.OnClickListener> pendingListeners = new ArrayList<View.OnClickListener>();
    /**
     * Package-visible so that ClickForwarder can iterate it; addClickListener fills it.
     */
    final ArrayList<View.OnClickListener> clickListeners = new ArrayList<View.OnClickListener>();
    /**
     * Created once per item and set as the container's click listener, so listeners added after
     * construction are still called.
     */
    private final View.OnClickListener clickHandler = new ClickForwarder(this);
    private String valueText = null;
    
    @Override
    public String getValue() {
        // An empty string, not null, is reported as the value.
        return "";
    }
    
    public void addListener(View.OnClickListener listener) {
        listeners.add(listener);
    }
    
    public void addClickListener(View.OnClickListener listener) {
        clickListeners.add(listener);
    }
    
    @Override
    public boolean isValid() {
        return true;
    }
    
    @Override
    public boolean isSelectable() {
        return true;
    }
    
    @Override
    protected String getFieldKey() {
        return "_select_reduce_activity";
    }
    
    @Override
    public boolean isSelectorItem() {
        return true;
    }
    
    public SelectionItem(Context context, JSONObject jsonObject, List<Map<String, Object>> items2, boolean forceMode) {
        super(context, jsonObject, null);
        items = items2;
        this.forceMode = forceMode;
        label = JsonUtils.getString(jsonObject, "label");
        // The same condition decides the value text here, the row height and whether the extra
        // line is built, so all three follow one test.
        if (ListUtils.hasItems(items) && !this.forceMode) {
            final Map<String, Object> first = ListUtils.getFirst(items);
            if (first != null) {
                // The first item's "name" entry is cast to String, so it must hold a String or be
                // absent.
                valueText = (String)first.get("name");
            }
        } else {
            // With forceMode on, the placeholder is shown even when items exist.
            valueText = JsonUtils.getString(jsonObject, "placeholder");
        }
        RelativeLayout rootLayout = this.rootLayout;
        float textSizeNormal = ThemeSizes.textSizeNormal;
        int dip = DensityUtils.dipToPx(mContext, 10f);
        Drawable arrow = DrawableCache.getInstance(mContext).getDrawable(1002, -1, -1);
        Drawable mdrawable = DrawableCache.getInstance(mContext).getDrawable(2015, -1, -1);
        container = new RelativeLayout(mContext);
        container.setGravity(16);
        container.setPadding(dip, 0, dip, 0);
        container.setOnClickListener(this.clickHandler);
        // The container gets a separate Drawable built from the cached one's constant state, not
        // the cached instance itself.
        container.setBackgroundDrawable(mdrawable.getConstantState().newDrawable());
        RelativeLayout.LayoutParams params;
        if (ListUtils.hasItems(items) && !this.forceMode) {
            params = new RelativeLayout.LayoutParams(-1, ThemeSizes.titleHeight);
        } else {
            params = new RelativeLayout.LayoutParams(-1, ThemeSizes.buttonHeight);
        }
        params.addRule(15, -1);
        rootLayout.addView(container, params);
        ImageView arrowView = new ImageView(mContext);
        // Hash-code ids let the value view sit LEFT_OF the arrow and the extra line sit BELOW the
        // value.
        arrowView.setId(arrowView.hashCode());
        arrowView.setBackgroundDrawable(arrow);
        dip = DensityUtils.dipToPx(mContext, 15f);
        params = new RelativeLayout.LayoutParams(dip, dip);
        params.addRule(11, -1);
        params.topMargin = DensityUtils.dipToPx(mContext, 5f);
        container.addView(arrowView, params);
        titleView = new TextView(mContext);
        titleView.setId(titleView.hashCode());
        titleView.setTextSize(textSizeNormal);
        titleView.setTextColor(0xFF333333);
        titleView.setText(label);
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(9, -1);
        container.addView(titleView, params);
        valueView = new TextView(mContext);
        valueView.setId(valueView.hashCode());
        valueView.setTextSize(textSizeNormal);
        valueView.setTextColor(0xFF666666);
        valueView.setText(valueText);
        valueView.setGravity(5);
        valueView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        valueView.setSingleLine(true);
        // The value box is two thirds of the screen width, e.g. 720px on a 1080px screen, and
        // ellipsizes long text in the middle on one line.
        params = new RelativeLayout.LayoutParams(LayoutSizes.screenWidth * 2 / 3, -2);
        params.addRule(0, arrowView.getId());
        params.rightMargin = DensityUtils.dipToPx(mContext, 5f);
        container.addView(valueView, params);

        // The extra line exists only in the list-backed layout; otherwise extraView stays null.
        if (!ListUtils.hasItems(items) || this.forceMode) {
            return;
        }

        extraView = new TextView(mContext);
        extraView.setTextSize(ThemeSizes.textSizeTiny);
        extraView.setTextColor(0xff999999);
        // The last entry is read through ListUtils.getLast as a NamedItem, and its name fills the
        // small grey line.
        final NamedItem namedItem = ListUtils.getLast(items);
        if (namedItem != null) {
            extraView.setText(namedItem.getName());
        }
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(15, -1);
        params.addRule(11, -1);
        // The line sits below the value and against the right edge, with a 20dp right margin.
        params.addRule(3, valueView.getId());
        params.topMargin = DensityUtils.dipToPx(mContext, 5f);
        params.rightMargin = DensityUtils.dipToPx(mContext, 20f);
        this.container.addView(extraView, params);
    }
}
