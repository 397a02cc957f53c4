package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import com.unionpay.mobile.android.global.LayoutSizes;
import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.upviews.UpWebView;
import com.unionpay.mobile.android.utils.DensityUtils;
import com.unionpay.mobile.android.widgets.IconTextItemView;

public final class DownloadPanel extends NoCardBaseView implements UpWebView.UrlListener, UpWebView.LoadingListener
{
	private UpWebView webView = null;

	private ViewGroup loadingContainer = null;

	/**
	 * Static, so every instance shares it; its 11-character length marks where the target URL
	 * starts.
	 */
	private static String downloadPrefix = "download://";

	/**
	 * Web view height in pixels; 0 makes initContent fall back to MATCH_PARENT.
	 */
	private int contentHeight = 0;

	private boolean showCancel = false;

	private boolean autoLoad = false;

	public DownloadPanel(Context context)
	{
		this(context, false, false);
	}

	public DownloadPanel(Context context, boolean showCancel, boolean autoLoad)
	{
		super(context);
		pageType = 14;
		// Screen height minus the button height, the minimum action-button height and three shadow
		// sizes, e.g. 1920 - 144 - 120 - 3 * 8 = 1632.
		contentHeight = LayoutSizes.screenHeightTmp - LayoutSizes.buttonHeight - LayoutSizes.getActionButtonMinHeight(this.context) - LayoutSizes.shadowSize * 3;
		this.showCancel = showCancel;
		this.autoLoad = autoLoad;
		topLayout = createTopLayout();
		initTitle();
		initContent();
	}

	public final void onDownloadUrl(String url)
	{
		if (url != null && url.length() > 0)
		{
			if (url.startsWith(downloadPrefix))
			{
				String download = url.substring(downloadPrefix.length());
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(download));
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Network responses are ignored on this page.
	 */
	@Override
	public final void onResponse(JSONObject result, int commit)
	{
	}

	/**
	 * Centers a title built from payInfo.title; with showCancel it is rebuilt with a cached
	 * drawable sized 20 dp converted to pixels, and -1 is RelativeLayout.TRUE.
	 */
	protected final void initTitle()
	{
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		IconTextItemView title = new IconTextItemView(context, payInfo.title, this);
		if (showCancel)
		{
			title = new IconTextItemView(context, payInfo.title, drawableCache.getDrawable(1137, -1, -1), DensityUtils.dipToPx(context, 20.0f), this);
		}
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		topLayout.addView(title, lp);
	}

	/**
	 * Hides the web view and shows the spinner overlay; hideLoading does the reverse, so exactly
	 * one of the two is visible after either call.
	 */
	public final void showLoading()
	{
		webView.setVisibility(View.GONE);
		loadingContainer.setVisibility(View.VISIBLE);
	}

	public final void hideLoading()
	{
		webView.setVisibility(View.VISIBLE);
		loadingContainer.setVisibility(View.GONE);
	}

	/**
	 * Hides the soft keyboard first; without confirmExit the page exits, with confirmExit and
	 * showCancel the dialog gets the cancel and close handlers and texts, and with confirmExit
	 * alone the base class decides and its result is returned.
	 */
	@Override
	public final boolean onBackPressed()
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getWindowToken(), 0);

		if (payInfo.confirmExit)
		{
			if (showCancel)
			{
				final View.OnClickListener cancelListener = new PayCancelClickListener(this);
				final View.OnClickListener closeListener = new PayCloseClickListener(this);
				dialog.setButtons(cancelListener, closeListener);
				dialog.setContent(Languages.StringTable.cancelText, Languages.StringTable.closeText, Languages.StringTable.okText, Languages.StringTable.retryText);
			}
			else
			{
				return super.onBackPressed();
			}
		}
		else
		{
			exitPage();
		}
		return true;
	}

	/**
	 * Adds the web view and then the loading overlay to contentLayout, both below topLayout, and
	 * starts loading only after both are attached.
	 */
	protected final void initContent()
	{
		contentLayout = createContentLayout();

		webView = new UpWebView(context, this);
		webView.setOnTouchListener(new FocusTouchListener(this));
		if (autoLoad)
			webView.setDownloadPrefix(downloadPrefix);
		RelativeLayout.LayoutParams lp = null;
		// A zero contentHeight means no computed size, so the web view fills its parent.
		if (contentHeight == 0)
			lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		else
			lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
		lp.addRule(RelativeLayout.BELOW, topLayout.getId());
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		contentLayout.addView(webView, lp);

		// Added after the web view and pinned to the parent's top and bottom, so it draws above
		// the web view while visible.
		loadingContainer = new RelativeLayout(context);
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutSizes.screenHeightTmp - LayoutSizes.buttonHeight);
		lp.addRule(RelativeLayout.BELOW, topLayout.getId());
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		lp.bottomMargin = 0;
		lp.topMargin = 0;
		contentLayout.addView(loadingContainer, lp);

		ProgressBar progress = new ProgressBar(context);
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		loadingContainer.addView(progress, lp);

		// With showCancel the payInfo message is shown once loading has begun.
		webView.loadUrl(payInfo.homeUrl);
		if (showCancel)
			showMessage(payInfo.message, false);
	}
}
