/*
 * Handles a tap on a language row. It moves the check icon from the earlier selected holder to
 * this one without rebinding the list, and then, if a listener is set, closes the language popup.
 * If the chosen code differs from the configured one, it stores the new code and returns to, or
 * opens, the init view.
 */
package com.unionpay.mobile.android.adapter;

import android.text.TextUtils;
import android.view.View;

import com.unionpay.mobile.android.model.LanguageItem;
import com.unionpay.mobile.android.view.LanguagePopupListener;
import com.unionpay.mobile.android.view.UPInitView;

public class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final LanguageAdapter.LanguageViewHolder holder;

    public LanguageClickListener(LanguageAdapter adapter, LanguageAdapter.LanguageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int selectedPosition = holder.getAdapterPosition();
        // Only the previous holder is cleared, so the list is never refreshed for a selection
        // change.
        if (adapter.selectedHolder != null && adapter.selectedHolder != holder) {
            adapter.selectedHolder.setSelectedIndicator(false);
        }

        adapter.selectedHolder = holder;
        adapter.selectedHolder.setSelectedIndicator(true);
        LanguageAdapter.LanguageListener listener = adapter.listener;
        if (listener != null) {
            View view = holder.rootView;
            LanguageItem item = adapter.items != null && selectedPosition >= 0
                    && selectedPosition < adapter.items.size() ? adapter.items.get(selectedPosition) : null;
            // Any listener that is not a LanguagePopupListener makes this cast throw
            // ClassCastException.
            LanguagePopupListener languagePopupListener = (LanguagePopupListener) listener;
            // The popup closes on every tap, even when the language stays the same.
            if (languagePopupListener.baseView.popupWindow != null) {
                languagePopupListener.baseView.popupWindow.dismiss();
            }

            // Switching to another language restarts from the init view
            if (item != null && !TextUtils.isEmpty(languagePopupListener.baseView.config.languageCode)
                    && !languagePopupListener.baseView.config.languageCode.equals(item.code)) {
                languagePopupListener.baseView.config.languageCode = item.code;
                // Goes back to an init view already on the stack when there is one; if backToView
                // returns false, a new init view is pushed instead.
                if (!languagePopupListener.baseView.backToView(UPInitView.class, 10001, true)) {
                    languagePopupListener.baseView.pushView(new UPInitView(languagePopupListener.baseView.context));
                }
            }
        }
    }
}
