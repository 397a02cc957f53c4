/*
 * Text-change listener that rechecks both BindCardView fields on every change and enables the
 * confirm button only when both are non-empty.
 */
package com.unionpay.mobile.android.nocard.views;

import android.text.TextUtils;

import com.unionpay.mobile.android.widgets.InputWidget;
import com.unionpay.mobile.android.widgets.KeyboardHost;

final class FieldWatcher implements InputWidget.TextChangeListener
{
	final BindCardView page;

	FieldWatcher(BindCardView v)
	{
		page = v;
	}

	public final void onTextChanged(KeyboardHost host, String text)
	{
		// TextUtils.isEmpty treats null and "" alike, so clearing either field disables the
		// button.
		if (!TextUtils.isEmpty(page.userNameInput.getInputText()) && !TextUtils.isEmpty(page.passwordInput.getInputText()))
		{
			page.confirmButton.setEnabled(true);
		}
		else
		{
			page.confirmButton.setEnabled(false);
		}
	}
}
