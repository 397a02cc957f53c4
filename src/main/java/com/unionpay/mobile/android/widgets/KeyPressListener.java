/*
 * Handles taps on KeyboardInputWidget's number pad. The key's view id picks the action: 10 hides
 * the pad, 20 deletes the last digit, and any other id is appended to the field as digit text, up
 * to six digits.
 */
package com.unionpay.mobile.android.widgets;

import android.view.View;

import com.unionpay.mobile.android.utils.Logger;

final class KeyPressListener implements View.OnClickListener {
	/* synthetic instance */
	final KeyboardInputWidget owner;

	KeyPressListener(KeyboardInputWidget keyboardInputWidget) {
		owner = keyboardInputWidget;
	}

	@Override
	public final void onClick(View v) {
		int tag = v.getId();
		int count = owner.digitCount;
		final int MAX_DIGTS = 6; // 最大允许6个字符
		
		if (tag == 10) { // 收起键盘
			owner.hideKeyboard();
		} else if (tag == 20) { // 删除1个字符
			Logger.debug("kb", " [ DEL ]");
			// The text is trimmed by the owner's digitCount, not by the text length, so the two
			// must stay equal; count 3 with "123" leaves "12".
			if (count > 0) {
				owner.digitCount--;
				String text = owner.editText.getText().toString();
				count--;
				text = text.substring(0, count);
				owner.editText.setText(text);
				owner.editText.setSelection(text.length());
			}
		} else {
			// Once six digits are in the field, further digit keys only write a log line.
			if (owner.digitCount == MAX_DIGTS) {
				Logger.debug("kb", " [ FIN ]");
			} else {
				String text = owner.editText.getText() + tag;
				owner.editText.setText(text);
				owner.editText.setSelection(text.length());
				owner.digitCount++;
			}
		}
	}
}
