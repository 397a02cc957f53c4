/*
 * Holds the order page's chosen pay method in cardModel and opens the page for that method. Quick
 * pay goes to page 2; other pay and bank pay share page 21 and are told apart only by
 * cardModel.payMethod. Link pay opens an outside browser instead of a page.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.unionpay.mobile.android.model.CardModel;
import com.unionpay.mobile.android.views.order.CViewMethods;
import com.unionpay.mobile.android.views.order.MethodType;

/**
 * Host of the order page's list of pay methods (views.order.CViewMethods): a tapped method is
 * recorded in the card model and opens its page; link pay opens the link in a browser.
 */
public abstract class NoCardView extends NoCardBaseView {
    /**
     * The pay method is written here before each page change, so the next page can read which
     * method was picked.
     */
    public CardModel cardModel = new CardModel();

    public NoCardView(Context context) {
        super(context);
    }

    /** The listener CViewMethods casts its listener to. */
    public static class MethodsListener implements CViewMethods.ItemListener {
        public final NoCardView owner;

        public MethodsListener(NoCardView owner) {
            this.owner = owner;
        }
    }

    public void resetViews() {
        hideProgress();
    }

    public void setContentView(int pageId) {
        showPage(pageId);
    }

    public static void startQuickPay(NoCardView view) {
        view.cardModel.payMethod = MethodType.QUICK_PAY;
        view.showPage(2);
    }

    public static void startOtherPay(NoCardView view) {
        view.cardModel.payMethod = MethodType.OTHER_PAY;
        // The same page as bank pay; only the recorded payMethod differs.
        view.showPage(21);
    }

    public static void startBankPay(NoCardView view) {
        view.cardModel.payMethod = MethodType.BANK_PAY;
        view.showPage(21);
    }

    public void openLinkPay(String url, String params) {
        cardModel.payMethod = MethodType.LINK_PAY;
        // Query params are appended after "?", e.g. url "u" with params "a=1" gives "u?a=1"; null
        // or empty params leave the url as it is.
        String link = params == null || params.length() == 0 ? url : url + "?" + params;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // NEW_TASK lets the start work when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
