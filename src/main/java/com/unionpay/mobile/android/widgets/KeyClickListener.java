package com.unionpay.mobile.android.widgets;

import android.os.Message;
import android.view.View;

import com.unionpay.mobile.android.utils.Logger;

/**
 * Turns keypad ids into PIN edits and keeps digitCount equal to the number of visible dots (0 to
 * 6).
 */
final class KeyClickListener implements View.OnClickListener {
	KeyClickListener(PinPadWidget keyboardView) {
		this.keyboardView = keyboardView;
	}

	final PinPadWidget keyboardView;

	// Key id 10 finishes, 20 deletes; any other id is a digit
	@Override
	public final void onClick(View v) {
		final int val = v.getId();
		// cursor is the length before this key, so it is the index of the dot a new digit reveals.
		int cursor = keyboardView.digitCount;
		if (val == 10) {
			Logger.info("kb", " [ FIN ]");
		} else if (val == 20) {
			Logger.info("kb", " [ DEL ]");
			// DEL on empty input is ignored, so digitCount never goes below 0.
			boolean blen = cursor > 0;
			if (blen) {
				if (keyboardView.walletMode)
					keyboardView.deleteOnceWallet(keyboardView.nativeHandle);
				else {
					keyboardView.deleteOnce(keyboardView.nativeHandle);
				}
				// The last visible dot, at index length-1, is hidden before the decrement.
				keyboardView.dotViews.get(keyboardView.digitCount - 1).setVisibility(8);

				PinPadWidget widget = keyboardView;
				widget.digitCount -= 1;
			}
		} else if (keyboardView.digitCount == 6) {
			Logger.info("kb", " [ FIN ]");
		} else {
			if (keyboardView.walletMode) {
				keyboardView.appendOnceWallet(keyboardView.nativeHandle,
						Integer.toString(val));
			} else {
				keyboardView.appendOnce(keyboardView.nativeHandle,
						Integer.toString(val));
			}
			keyboardView.dotViews.get(cursor).setVisibility(0);
			PinPadWidget widget = keyboardView;
			widget.digitCount += 1;
			// The sixth digit posts message 3000 after 200ms. The handler must already be set
			// through setHandler.
			if (keyboardView.digitCount == 6) {
				android.os.Message msg = keyboardView.handler
						.obtainMessage(3000);
				keyboardView.handler.sendMessageDelayed(msg, 200L);
				Logger.info("kb", " [ FIN ]");
			}
		}
	}
}
