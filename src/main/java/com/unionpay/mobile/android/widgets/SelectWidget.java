/*
 * Single-choice row that opens a popup list of grouped options taken from the JSON "items" array.
 * The constructor builds an OptionList from those items and wires its events to the small listener
 * classes, which call updateSelection and dismiss popupWindow; ClickDispatcher creates and shows
 * that popup. The current choice is the pair (selectedIndex, optionIndex). getOptionValue resolves
 * any field of the chosen option, taking coupon and point groups from separately supplied arrays.
 * After construction, updateSelection is the only method that changes the pair, refreshes the
 * shown label and notifies the Callback.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.LayoutSizes;
import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.resource.DrawableCache;
import com.unionpay.mobile.android.upwidget.OptionList;
import com.unionpay.mobile.android.upwidget.Validator;
import com.unionpay.mobile.android.utils.DensityUtils;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.utils.ListUtils;
import com.unionpay.mobile.android.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SelectWidget extends BaseItem {
	private final boolean active = true;
	/**
	 * Each listener below holds this widget and is handed to the selector in the constructor.
	 */
	private final IconLabelItemView.IconItemListener dialogListener = new SelectorEventAdapter(this);
	private final View.OnClickListener dismissClickListener = new DismissClickListener(this);
	private final View.OnClickListener itemClickListener = new TagItemClickListener(this);
	private final AdapterView.OnItemClickListener adapterItemClickListener = new AdapterItemClickListener(this);
	private final View.OnClickListener closeClickListener = new CloseClickListener(this);
	private int optionIndex;
	private int selectedIndex;
	/**
	 * Groups from the JSON "items" array, each with a "type" and, for ordinary groups, an
	 * "options" array; package-visible so the listeners can read it.
	 */
	JSONArray items;
	/**
	 * Created by ClickDispatcher on the first row tap and null before that, so every dismiss
	 * checks it first.
	 */
	PopupWindow popupWindow;
	private RelativeLayout container;
	private TextView valueView;
	private TextView titleView;
	private Validator validator;
	
	private JSONArray couponItems;
	private JSONArray pointItems;
	
	private String value;
	private String relValue;
	OptionList selector;
	
	private boolean selectable;
	private String label;
	private Drawable icon;
	private String iconName;
	private int iconIndex;

	/**
	 * Receives the new rel_value on each selection change, and onConfirm when the selector's
	 * content is tapped.
	 */
	Callback callback;
	
	/**
	 * Run in insertion order by ClickDispatcher before the popup opens.
	 */
	final ArrayList<View.OnClickListener> extraClickListeners = new ArrayList<View.OnClickListener>();
	private View.OnClickListener rootClickListener;
	
	public interface Callback {
		public void onValueChanged(String rel);
		
		public void onConfirm();
	}
	
	public SelectWidget(Context h, JSONObject json, String clz, boolean selectable, Drawable icon, String iconName, int iconIndex) {
		super(h, json, clz);
		
		rootClickListener = new ClickDispatcher(this);
		
		value = "";
		relValue = "";
		couponItems = null;
		pointItems = null;
		
		selectedIndex = 0;
		optionIndex = 0;
		
		callback = null;
		
		this.selectable = selectable;
		this.icon = icon;
		this.iconName = iconName;
		this.iconIndex = iconIndex;
		
		items = ListUtils.toJsonArray(JsonUtils.getArray(jsonObject, "items"));
		label = JsonUtils.getString(json, "label");
		if (isEmpty(label)) {
			label = Languages.strings.defaultSelectLabel;
		}
		
		String defaultValue = JsonUtils.getString(json, "default_item_idx");
		if (!TextUtils.isEmpty(defaultValue)) {
			// default_item_idx must be a decimal integer when present, since Integer.parseInt
			// throws otherwise; "2" starts with group 2 selected.
			selectedIndex = Integer.parseInt(defaultValue);
		}
		Drawable d = DrawableCache.getInstance(context).getDrawable(1118, -1, -1);
		// The selector gets the same starting group index that the row will show.
		selector = new OptionList(h, items, selectedIndex, d, this.selectable, this.icon, this.iconName, this.iconIndex, clz);
		selector.setOnItemClickListener(this.adapterItemClickListener);
		selector.setIconItemListener(this.dialogListener);
		selector.setOnGroupClickListener(this.itemClickListener);
		selector.setOnClearClickListener(this.closeClickListener);
		
		RelativeLayout layout = contentLayout;
		
		Drawable bg = DrawableCache.getInstance(context).getDrawable(2015, -1, -1);
		container = new RelativeLayout(context);
		container.setId(container.hashCode());
		container.setBackgroundDrawable(bg);
		container.setOnClickListener(rootClickListener);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutSizes.rowHeight);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layout.addView(container, lp);
		
		// 右侧disclosure
		ImageView disclosureView = new ImageView(context);
		// The id lets valueView be placed LEFT_OF this arrow below.
		disclosureView.setId(disclosureView.hashCode());
		disclosureView.setBackgroundDrawable(DrawableCache.getInstance(context).getDrawable(1002, -1, -1));
		int dimen = DensityUtils.dpToPx(context, 15);
		lp = new RelativeLayout.LayoutParams(dimen, dimen);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lp.rightMargin = DensityUtils.dpToPx(context, 10);
		container.addView(disclosureView, lp);
		
		// 左侧标题
		titleView = new TextView(context);
		titleView.setTextSize(ThemeSizes.textSizeNormal);
		titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		titleView.setSingleLine(true);
		titleView.setTextColor(0xff333333);
		titleView.setText("优惠");
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		lp.leftMargin = DensityUtils.dpToPx(context, 10);
		lp.rightMargin = lp.leftMargin;
		container.addView(titleView, lp);
		
		// 提示Label
		valueView = new TextView(context);
		valueView.setGravity(Gravity.RIGHT);
		valueView.setTextSize(ThemeSizes.textSizeNormal);
		valueView.setTextColor(0xff666666);
		valueView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		valueView.setSingleLine(true);
		// Two thirds of the screen width, for example 720 px on a 1080 px screen, right-aligned
		// next to the arrow.
		lp = new RelativeLayout.LayoutParams(LayoutSizes.screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.LEFT_OF, disclosureView.getId());
		lp.rightMargin = DensityUtils.dpToPx(context, 5);
		container.addView(valueView, lp);

		// Must come after valueView is created, because updateSelection writes the label only when
		// valueView is non-null; it picks option 0 of the starting group.
		updateSelection(selectedIndex, 0);
	}

	/**
	 * Reads one string field of option idx2 in group idx. Coupon groups look in couponItems, point
	 * groups in pointItems, and other groups in their own "options". Returns "" when no matching
	 * group or option object is found.
	 */
	final String getOptionValue(int idx, int idx2, String key) {
		JSONObject item = (JSONObject) JsonUtils.getItem(items, idx);
		if (item != null) {
			String type = JsonUtils.getString(item, "type");
			JSONArray options = null;
			if ("coupon".equals(type)) {
				options = couponItems;
			} else if ("point".equals(type)) {
				options = pointItems;
			} else {
				options = JsonUtils.getArray(item, "options");
			}
			JSONObject o = (JSONObject) JsonUtils.getItem(options, idx2);
			if (o != null) {
				return JsonUtils.getString(o, key);
			}
		}
		return "";
	}
	
	void updateSelection(int idx, int idx2) {
		// The pair is stored first, so later getValue and isUnavailable calls read the new choice.
		selectedIndex = idx;
		optionIndex = idx2;
		
		if (valueView != null) {
			String label = getOptionValue(idx, idx2, "label");
			if (!TextUtils.isEmpty(label)) {
				// A label equal to either no-selection alias, ignoring case, is replaced by the
				// standard no-selection label; an empty label gets that label too.
				if (Languages.strings.noSelectionAlias.equalsIgnoreCase(label) || Languages.strings.noSelectionAltAlias.equalsIgnoreCase(label)) {
					label = Languages.strings.noSelectionLabel;
				}
				
				valueView.setText(label);
			}
			else {
				valueView.setText(Languages.strings.noSelectionLabel);
			}
		}

		String relLabel = getOptionValue(idx, idx2, "rel_label");
		String relValue = getOptionValue(idx, idx2, "rel_value");
		String relValueStyle = getOptionValue(idx, idx2, "rel_value_style");

		this.relValue = relValue;
		this.value = getOptionValue(idx, idx2, "value");
		
		if (callback != null) {
			String v = getOptionValue(idx, idx2, "rel_value");
			// The callback receives rel_value, which is "" when no option matches the pair.
			callback.onValueChanged(v);
		}
	}
	
	@Override
	public final String getValue() {
		String v = getOptionValue(selectedIndex, optionIndex, "value");
		
		if (v != null) {
			// Each double quote gets a backslash, so a"b becomes a\"b.
			v = v.replace("\"", "\\\"");
		}
		
		// A validator that rejects the input makes the result null.
		if (validator != null && !validator.isValid()) {
			v = null;
		}
		
		Logger.debug("uppay", getItemName() + " : " + v);
		return v;
	}
	
	@Override
	protected final String getTypeName() {
		return "_select_reduce_activity";
	}
	
	@Override
	public final boolean isValid() {
		return true;
	}
	
	@Override
	public final boolean isRequired() {
		return true;
	}
	
	@Override
	public final boolean isUnavailable() {
		String available = getOptionValue(selectedIndex, optionIndex, "available");
		
		// Only "1" counts as available; "0", an empty string or a missing field all make the
		// choice unavailable.
		return TextUtils.isEmpty(available) || !"1".equals(available) ? true : false;
	}
	
	public final void setSelectClickable(boolean flag) {
		if (container != null) {
			container.setClickable(flag);
		}
	}
	
	public final void setSelection(final int sel) {
		// Only refreshes the selector list; this widget's selectedIndex, optionIndex and label
		// stay as they are.
		selector.refresh(sel);
	}
	
	public final void setOnSelectListener(View.OnClickListener l2) {
		selector.setOnSelectListener(l2);
	}
	
	public final void setOnPopupClickListener(View.OnClickListener l2) {
		selector.setOnPopupClickListener(l2);
	}
	
	public final void resetListener(View.OnClickListener l2) {
		// Adds to the selector's listeners without removing earlier ones: first the one that
		// dismisses the popup, then l2.
		selector.addClickListener(dismissClickListener);
		selector.addClickListener(l2);
	}
	
	public final void setCallback(Callback cb) {
		callback = cb;
	}
	
	public final void setCouponItems(JSONArray items) {
		couponItems = items;
		// Coupon groups resolve their options from this array in getOptionValue, and the selector
		// list gets the same array.
		selector.setCouponItems(couponItems);
	}

	public final void addExtraClickListener(View.OnClickListener listener) {
		extraClickListeners.add(listener);
	}
	
}
