package com.unionpay.mobile.android.widgets;

import android.os.Message;
import android.view.View;

import com.unionpay.mobile.android.utils.Logger;

/**
 * Turns keypad ids into PIN edits and keeps inputLength equal to the number of visible dots (0 to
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
		int cursor = keyboardView.inputLength;
		if (val == 10) {
			Logger.info("kb", " [ FIN ]");
		} else if (val == 20) {
			Logger.info("kb", " [ DEL ]");
			// DEL on empty input is ignored, so inputLength never goes below 0.
			boolean blen = cursor > 0;
			if (blen) {
				if (keyboardView.walletMode)
					keyboardView.deleteOnceWallet(keyboardView.inputHandle);
				else {
					keyboardView.deleteOnce(keyboardView.inputHandle);
				}
				// The last visible dot, at index length-1, is hidden before the decrement.
				keyboardView.dotViews.get(keyboardView.inputLength - 1).setVisibility(8);

				PinPadWidget widget = keyboardView;
				widget.inputLength -= 1;
			}
		} else if (keyboardView.inputLength == 6) {
			Logger.info("kb", " [ FIN ]");
		} else {
			if (keyboardView.walletMode) {
				keyboardView.appendOnceWallet(keyboardView.inputHandle,
						Integer.toString(val));
			} else {
				keyboardView.appendOnce(keyboardView.inputHandle,
						Integer.toString(val));
			}
			keyboardView.dotViews.get(cursor).setVisibility(0);
			PinPadWidget widget = keyboardView;
			widget.inputLength += 1;
			// The sixth digit posts message 3000 after 200ms. The handler must already be set
			// through setHandler.
			if (keyboardView.inputLength == 6) {
				android.os.Message msg = keyboardView.handler
						.obtainMessage(3000);
				keyboardView.handler.sendMessageDelayed(msg, 200L);
				Logger.info("kb", " [ FIN ]");
			}
		}
	}
}
