/*
 * Replaces the system keyboard of the SMS code field with a KeyboardPopup number pad whose keys go
 * to KeyPressListener. initViews runs inside the superclass constructor; it builds the field and
 * send button and queues message 80. That message focuses the field and calls
 * onKeyboardVisibilityChanged(true). keyboardShown records that the pad is wanted, and
 * isKeyboardShowing tells whether a popup is on screen. showKeyboard, onWindowFocus and
 * onKeyboardHidden open a new pad only when the first is true and the second false.
 */
package com.unionpay.mobile.android.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.LayoutSizes;
import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.utils.ColorUtils;
import com.unionpay.mobile.android.utils.Logger;

import org.json.JSONObject;

/**
 * SMS code field that uses a KeyboardPopup instead of the system soft keyboard. The popup is shown
 * 500 ms after setup and again when the window regains focus.
 */
public final class KeyboardInputWidget extends MessageInputWidget implements KeyboardHost.KeyboardListener {
	/**
	 * Computed once when the class loads, from the value LayoutSizes.screenHeightTmp holds then;
	 * 2000 pixels gives 1200.
	 */
	static final int KEYBOARD_HEIGHT = (int)(LayoutSizes.screenHeightTmp * 0.6);
	
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	private View.OnClickListener keyClickListener;
	private KeyboardPopup keyboard;
	private boolean keyboardEnabled;
	/**
	 * Set by onKeyboardVisibilityChanged; hideKeyboard leaves it true, so a later window focus
	 * reopens the pad.
	 */
	private boolean keyboardShown;
	private String text;
	/**
	 * Count of digits typed through the pad, kept by KeyPressListener and zeroed by resetInput; it
	 * must equal the field text's length.
	 */
	int digitCount;
	
	/**
	 * Bound to the thread that creates it; it reacts only to message 80, which initViews sends.
	 */
	final class KeyboardHandler extends Handler {
		private KeyboardHandler() {
		}
		
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 80: // 控制键盘弹出
				editText.requestInputFocus();
				onKeyboardVisibilityChanged(true);
				break;
			default:
				break;
			}
		}
	}

	public KeyboardInputWidget(Context h, int id, JSONObject o, String clz) {
		// super(...) runs the overridden initViews before the assignments below, so these
		// assignments overwrite anything set on these fields during initViews; resetInput then
		// empties the field and zeroes digitCount.
		super(h, id, o, clz);
		layoutListener = new KeyboardLayoutListener(this);
		keyClickListener = new KeyPressListener(this);
		keyboard = null;
		keyboardEnabled = true;
		text = null;
		digitCount = 0;
		keyboardShown = false;
		
		resetInput();
	}
	
	final View getContentView() {
		// Looks up the view with id 8888 in the hosting Activity, so context must be an Activity.
		return ((Activity) context).findViewById(8888);
	}
	
	private boolean isKeyboardShowing() {
		return keyboard != null && keyboard.isShowing() ? true : false;
	}
	
	@Override
	public final void onKeyboardVisibilityChanged(boolean flag) {
		keyboardShown = flag;
		if (flag) {
			// 隐藏系统键盘
			InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The system keyboard is dismissed first so that input comes only from the pad.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			
			// 检查软键盘是否弹出 
			int rh = getContentView().getRootView().getHeight();
			int con_rh = getContentView().getHeight();
			// vis is how much taller the root view is than the content view; when it equals the
			// top of the visible window frame, the pad is opened at once.
			int vis = rh - con_rh;
			Rect rect = new Rect();
		    getWindowVisibleDisplayFrame(rect);
	    	
			boolean failed = (vis == rect.top);
			if (failed) {
				showKeyboard();
			} else {
				// Otherwise, while no pad is on screen, the layout listener is attached to the
				// content view, and the pad opens later through onKeyboardHidden.
				if (!isKeyboardShowing()) {
					Logger.trace("uppay", "key board is closing..");
					Logger.trace("uppay", "registerKeyboardDissmisslisner() +++");
					if (getContentView() != null) {
						getContentView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
					}
					Logger.trace("uppay", "registerKeyboardDissmisslisner() ---");
			    }
			}
		}
	}

	@Override
	public final void resetInput() {
		editText.setText("");
		digitCount = 0;
	}
	
	@Override
	public final void onWindowFocus() {
		// Reopens the pad only if it was wanted and no popup is currently showing.
		if (keyboardShown && !isKeyboardShowing()) {
			showKeyboard();
		}
	}
	
	@Override
	public final void initViews() {
		editText.reset();
		// 设置最大显示6个字符
		editText.setFilter(new InputFilter.LengthFilter(6));
		
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ThemeSizes.buttonHeight);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		editText.setLayoutParams(lp);
		editText.setKeyboardListener(this);
		editText.setFilter(new InputFilter.LengthFilter(6));
		
		// 改用自定义键盘输入
		editText.prepareForCustomKeyboard();
		// With soft input turned off, digits reach the field only through the pad and
		// KeyPressListener.
		editText.disableSoftInput();
		
		// the send button
		LinearLayout rightContainer = new LinearLayout(context);
		rightContainer.setOrientation(LinearLayout.VERTICAL);
		rightContainer.setBackgroundColor(Color.LTGRAY);
		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);

		sendButton = new TextView(getContext());
		
		sendButton.setGravity(Gravity.CENTER);
		sendButton.setText(Languages.strings.getMessageLabel);
		sendButton.setTextColor(ColorUtils.createColorStateList(0xff5ca3da, 0xffa6cafd, 0xffa6cafd, 0xff999999));
		sendButton.setTextSize(ThemeSizes.textSizeNormal);
		// The button's taps go through KeyboardSendClickListener, which forwards them to
		// listener.onSendClick.
		sendButton.setOnClickListener(new KeyboardSendClickListener(this));
		
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		editText.addRightView(sendButton, lp3);

		editText.setHint((String)null);
		
		// 键盘显示
		Message msg = new Message();
		msg.what = 80;
		KeyboardHandler handler = new KeyboardHandler();
		// The 500 ms delay lets the field be laid out before it takes focus and the pad is
		// requested.
		handler.sendMessageDelayed(msg, 500);
	}
	
	/** The system keyboard went away (KeyboardLayoutListener): the pad shows again if it is wanted. */
	final void onKeyboardHidden() {
		showKeyboard();
	}

	/**
	 * Creates a new KeyboardPopup only when one is wanted and none is showing.
	 */
	public final void showKeyboard() {
		if (keyboardShown && !isKeyboardShowing()) {
			// A fresh KeyboardPopup is built on each show rather than reusing the previous one.
			keyboard = new KeyboardPopup(getContext(), keyClickListener, false, this);
			keyboard.show(this);
		}
	}

	public final void hideKeyboard() {
		if (isKeyboardShowing()) {
			if (getContentView() != null) {
				// The layout listener is removed before dismissing. This stops later layout passes
				// from reaching onKeyboardHidden, which would reopen the pad while keyboardShown
				// is still true.
				getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
			}
			
			if (keyboard != null && keyboard.isShowing()) {
				keyboard.dismiss();
			}
		}
	}

}
