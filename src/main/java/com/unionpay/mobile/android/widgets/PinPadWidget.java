/*
 * Draws a six-cell PIN dot row and opens a custom keyboard popup whose taps go to
 * KeyClickListener. buildLayout creates that listener and the six hidden dots in dotViews, adds
 * the tip line in wallet mode, then shows the keyboard. The listener shows or hides dots by index
 * and posts message 3000 to the handler once six digits are in, so setHandler must run before a
 * PIN is completed.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.resource.DrawableCache;
import com.unionpay.mobile.android.utils.DensityUtils;
import com.unionpay.mobile.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class PinPadWidget extends UPWidget {
	Handler handler;
	List<ImageView> dotViews;
	private KeyboardPopup keyboard;
	private OnClickListener keyListener;

	public PinPadWidget(Context context, long widget_cmd, int widgetType,
			JSONObject wgtJSON, String themeColor, byte wallet) {
		super(context, widget_cmd, widgetType, wgtJSON, themeColor, wallet);
	}

	public PinPadWidget(Context context, long widget_cmd, int widgetType,
			JSONObject wgtJSON, String themeColor) {
		super(context, widget_cmd, widgetType, wgtJSON, themeColor);
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public final void buildLayout() {
		// KeyClickListener indexes this list by digitCount, so it must hold six dots once the loop
		// ends.
		dotViews = new ArrayList<ImageView>(0);

		keyListener = new KeyClickListener(this);

		// showKeyboard returns early unless this flag is set.
		keyboardEnabled = true;

		// Rebuilding clears the old row first so dots are not added twice.
		removeAllViews();

		LinearLayout layDot = new LinearLayout(this.widgetContext);
		Drawable dBkg = DrawableCache.getInstance(widgetContext).getDrawable(
				1012, -1, -1);
		layDot.setBackgroundDrawable(dBkg);
		layDot.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < 6; i++) {
			RelativeLayout lay = new RelativeLayout(this.widgetContext);
			ImageView iv = new ImageView(this.widgetContext);

			Drawable dIc = DrawableCache.getInstance(widgetContext).getDrawable(
					1116, -1, -1);
			iv.setImageDrawable(dIc);
			RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(
					DensityUtils.dipToPx(widgetContext, 15.0F), DensityUtils.dipToPx(widgetContext, 15.0F));
			// Rule 13 with -1 centres the 15 dp dot in its cell.
			pm.addRule(13, -1);
			lay.addView(iv, pm);
			dotViews.add(iv);
			// Dots start hidden; each entered digit makes the next one visible.
			dotViews.get(i).setVisibility(View.GONE);
			// Only five dividers are needed between six cells.
			if (i != 5) {
				LinearLayout spView = new LinearLayout(this.widgetContext);
				spView.setBackgroundColor(Color.LTGRAY);
				RelativeLayout.LayoutParams spLp = new RelativeLayout.LayoutParams(
						1, LayoutParams.MATCH_PARENT);
				// Rule 11 pins the 1 px divider to the cell's right edge.
				spLp.addRule(11, -1);
				lay.addView(spView, spLp);
			}
			// Zero width with weight 1 gives six equal cells.
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1.0F);
			layDot.addView(lay, lp2);
		}
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ThemeSizes.rowHeight);

		addView(layDot, llp);
		if (walletMode) {
			addTipView();
		}
		showKeyboard();
	}

	@Override
	protected final void addTipView() {
		TextView tv = new TextView(this.widgetContext);
		tv.setTextColor(-10705958);

		tv.setText(Languages.StringTable.tipText);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Top and right margins both get 10 dp; gravity 5 right-aligns the text.
		llp.topMargin = (llp.rightMargin = DensityUtils.dipToPx(widgetContext, 10.0F));
		tv.setGravity(5);
		tv.setOnClickListener(new TipClickListener(this));
		addView(tv, llp);
	}

	@Override
	public final void closeKeyboard() {
		Logger.debug("uppay", "closeCustomKeyboard() +++");
		// Does nothing if no keyboard was shown yet or it is already closed.
		if ((keyboard != null) && (keyboard.isShowing())) {
			keyboard.dismiss();
		}
		Logger.debug("uppay", "closeCustomKeyboard() ---");
	}

	@Override
	public final void showKeyboard() {
		if ((!keyboardEnabled) || (isKeyboardBlocked())) {
			return;
		}

		// Each call builds a new popup and replaces the stored reference.
		keyboard = new KeyboardPopup(getContext(), keyListener, false, this);

		keyboard.show(this);
	}

	public final void clearDots() {
		// The null check lets this run before buildLayout has made the dots.
		for (int i = 0; (this.dotViews != null) && (i < this.dotViews.size()); i++) {
			this.dotViews.get(i).setVisibility(View.GONE);
		}
		resetInput();
	}
}
