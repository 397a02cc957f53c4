/*
 * Shows a full-window help popup when a field's help icon is chosen. Expiry date and security code
 * widgets each get a fixed label plus a title and detail from the config; other widgets get empty
 * strings. The popup is stored on the owner so that PopupDismissListener, attached to the notice's
 * close control, can dismiss it.
 */
package com.unionpay.mobile.android.nocard.views;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.unionpay.mobile.android.upwidget.InfoNoticeView;
import com.unionpay.mobile.android.widgets.InputWidget;
import com.unionpay.mobile.android.widgets.ExpiryDateWidget;
import com.unionpay.mobile.android.widgets.SecurityCodeWidget;

final class InfoPopupListener implements com.unionpay.mobile.android.widgets.HelpIconListener {
    final NoCardPayView owner;

    InfoPopupListener(NoCardPayView payView) {
        owner = payView;
    }

    @Override
    public final void onSelected(InputWidget view) {
        String icon = "", title = "", text = "";
        if (view instanceof ExpiryDateWidget) {
            icon = "\u6709\u6548\u671f\u8bf4\u660e";
            title = owner.config.expiryHelpMessage;
            text = owner.config.expiryHelpDetail;
        } else if (view instanceof SecurityCodeWidget) {
            icon = "\u5b89\u5168\u7801\u8bf4\u660e";
            title = owner.config.securityCodeHelpMessage;
            text = owner.config.securityCodeHelpDetail;
        }

        // Hides any earlier popup before the popupWindow field is overwritten, so only one stays
        // open.
        owner.hidePopup();
        InfoNoticeView notice = new InfoNoticeView(owner.context, icon, title, text);
        notice.setOnCloseListener(new PopupDismissListener(this));
        // A focusable popup matching the parent's size, shown centered in the tapped widget's
        // window; update() applies the background set just before.
        owner.popupWindow = new PopupWindow(notice, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        final ColorDrawable cd = new ColorDrawable(0x66000000);
        owner.popupWindow.setBackgroundDrawable(cd);
        owner.popupWindow.update();
        owner.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
