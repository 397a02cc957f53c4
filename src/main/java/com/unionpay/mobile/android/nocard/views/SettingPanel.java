/*
 * Settings page that lists payInfo.settings in a ListView through a SettingAdapter. Each row's
 * mode button goes to ModeButtonClickListener, which opens a popup of that row's modes; a pick in
 * ModeItemClickListener saves the mode and compares it with currentMode, taken at construction, to
 * flag a change. The adapter, popup, mode adapter and mode list are package-visible so those
 * listeners can read and replace them.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.upwidget.ModeAdapter;
import com.unionpay.mobile.android.upwidget.ModeListView;
import com.unionpay.mobile.android.upwidget.SettingAdapter;
import com.unionpay.mobile.android.utils.ListUtils;
import com.unionpay.mobile.android.widgets.IconLabelItemView;
import com.unionpay.mobile.android.widgets.IconTextItemView;

public final class SettingPanel extends NoCardBaseView
{
	/**
	 * Refreshed by ModeItemClickListener after each mode pick.
	 */
	SettingAdapter adapter;

	/**
	 * Null until the first mode button click; each click replaces it with a new popup.
	 */
	PopupWindow popup;

	ModeAdapter modeAdapter;

	ModeListView modeList;

	private int selectedIndex = 0;

	/**
	 * Mode at page entry, compared case-insensitively with each newly chosen mode.
	 */
	String currentMode = "";

	final IconLabelItemView.IconItemListener popupListener = new PopupDismissListener2(this);

	private View.OnClickListener modeClickListener = new ModeButtonClickListener(this);

	final AdapterView.OnItemClickListener modeItemListener = new ModeItemClickListener(this);

	/**
	 * Set once onDraw has sent its message, so the handler is notified only on the first draw that
	 * finds it non-null.
	 */
	private boolean drawn = false;

	private Handler handler = null;

	public SettingPanel(Context cxt, PayInfo info)
	{
		super(cxt, info);
		pageType = 23;
		pageName = "setting";
		setBackgroundColor(-657931);
		// The adapter is created and given the mode click listener before initViews, the last
		// constructor step.
		adapter = new SettingAdapter(context, payInfo.settings);
		adapter.setClickListener(modeClickListener);
		// Remember the mode on entry to detect a change later
		currentMode = ListUtils.getCurrentMode(payInfo.settings);
		int appId = payInfo.appId;
		initViews();
	}

	/**
	 * Any response only hides the progress indicator; result and code are not read.
	 */
	@Override
	public final void onResponse(JSONObject result, int code)
	{
		hideProgress();
	}

	@Override
	protected final void addCenterWidget()
	{
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		IconTextItemView title = new IconTextItemView(context, "支付设置", this);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		topLayout.addView(title, lp);
	}

	public final boolean showsTitle()
	{
		return true;
	}

	/**
	 * Rebuilds the page: hides the status view, clears contentLayout, registers with the keyboard
	 * host, then adds a 1-pixel light-gray divider below the title bar and the list below that
	 * divider.
	 */
	@Override
	protected final void buildContent()
	{
		if (statusView != null)
			statusView.setVisibility(View.GONE);
		contentLayout.removeAllViews();
		contentLayout.setBackgroundColor(-657931);
		keyboardHost.register(this);
		LinearLayout line = new LinearLayout(context);
		// The divider needs an id so the list can be placed below it; its hash code serves as one.
		line.setId(line.hashCode());
		line.setBackgroundColor(Color.LTGRAY);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		lp.addRule(RelativeLayout.BELOW, topLayout.getId());
		addView(line, lp);
		ListView listView = new ListView(context);
		listView.setDivider(null);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(Color.WHITE);
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, line.getId());
		addView(listView, lp);
	}

	@Override
	public final boolean onBackPressed()
	{
		return super.onBackPressed();
	}

	protected final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (drawn)
			return;
		if (handler != null)
		{
			drawn = true;
			handler.sendEmptyMessage(0);
		}
	}
}
