/*
 * SMS verification code field: a six-character input with a send button at its right end. A send
 * tap reaches the Listener through MessageSendClickListener. startCountdown then disables the
 * button and starts a CountdownThread that posts ticks to a Handler with this widget as its
 * callback. handleMessage relabels the button each second and re-enables it with the resend label
 * at the end.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.utils.ColorUtils;

import org.json.JSONObject;

public class MessageInputWidget extends InputWidget implements Handler.Callback {
	public interface Listener {
		/**
		 * 点击短信按钮时的回调
		 */
		public void onSendClick(BaseItem item);
	}
	
	protected TextView sendButton;
	protected Listener listener;
	/**
	 * Seconds left, as carried by the latest tick message.
	 */
	private int remaining;
	
	/**
	 * Null until startCountdown and set back to null when the countdown ends; CountdownThread
	 * posts its messages here.
	 */
	Handler handler;
	
	public MessageInputWidget(Context h, int id, JSONObject o, String clz) {
		super(h, id, o, clz);
		handler = null;
		sendButton = null;
		listener = null;
		remaining = 0;
		
		// Subclasses overriding initViews therefore build their views before their own constructor
		// body runs.
		initViews();
		
		listener = null;
	}

	/**
	 * This constructor skips the field resets of the first one and never reads flag; it only
	 * builds the views.
	 */
	public MessageInputWidget(Context h, int id, JSONObject o, String clz, byte flag) {
		super(h, id, o, clz);
		initViews();
	}

	private void setButtonState(boolean flag, String t) {
		sendButton.setText(t);
		sendButton.setEnabled(flag);
	}

	/** Hides the system keyboard of the code box. */
	public void hideKeyboard() {
		android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	public final void setListener(Listener l) {
		listener = l;
	}
	
	public final void startCountdown(final int s) {
		// new Handler(this) binds to the calling thread's Looper, and setButtonState touches
		// views, so this must be called on the UI thread. The button shows the format with the
		// full s before the first tick arrives.
		handler = new Handler(this);
		Thread t = new CountdownThread(this, s);
		setButtonState(false, String.format(Languages.strings.countdownFormat, s));
		t.start();
	}
	
	@Override
	protected final String getTypeName() {
		return "_input_msg";
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean ret = true;
		
		switch (msg.what) {
		// Message 1 ends the countdown: the button is enabled with the resend label and the
		// handler reference is cleared.
		case 1:
			// 倒计时结束
			if (Languages.strings != null) {
				setButtonState(true, Languages.strings.resendLabel);
			}
			handler = null;
			break;
		case 0:
			// Message 0 carries the seconds left in arg1; 42 keeps the button disabled and shows
			// the countdown format filled with 42.
			remaining = msg.arg1;
			// 刷新短信发送界面
			if (Languages.strings != null) {
				setButtonState(false, String.format(Languages.strings.countdownFormat, msg.arg1));
			}
			break;
		default:
			ret = false;
		}
		
		return ret;
	}
	
	@Override
	public final boolean isValid() {
		// Optional fields always pass; otherwise exactly six characters are needed, so "12345"
		// fails and "123456" passes.
		if (optional) return true;
		
		int l = getValue().length(); 
		return (6 == l) ? true : false;
	}
	
	public void initViews() {
		editText.setFilter(new InputFilter.LengthFilter(6));
		editText.setInputType(2);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ThemeSizes.buttonHeight);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		editText.setLayoutParams(lp);
		
		// the send button
		LinearLayout rightContainer = new LinearLayout(context);
		rightContainer.setOrientation(LinearLayout.VERTICAL);
		rightContainer.setBackgroundColor(Color.LTGRAY);
		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);

		sendButton = new TextView(getContext());
		sendButton.setGravity(Gravity.CENTER);

		// Languages.strings must already be loaded when the widget is built, since it is read here
		// without a null check.
		sendButton.setText(Languages.strings.getMessageLabel);
		sendButton.setTextColor(ColorUtils.createColorStateList(0xff5ca3da, 0xffa6cafd, 0xffa6cafd, 0xff999999));
		sendButton.setTextSize(ThemeSizes.textSizeNormal);
		sendButton.setOnClickListener(new MessageSendClickListener(this));

		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		editText.addRightView(sendButton, lp3);
	}
}
