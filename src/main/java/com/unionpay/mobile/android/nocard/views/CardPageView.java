/*
 * Lays out its views and starts the card load from the constructor. selectItem remembers the
 * tapped row and records its position on the page's pay info. submit opens the order page for a
 * non-null item, and resetInputs forgets the choice.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unionpay.mobile.android.model.PayInfo;

/**
 * Base of the pages that list the cards of the device: the list is loaded when the page is
 * built (loadCardList); the confirm button takes the chosen card to the order page (page 19).
 */
public abstract class CardPageView extends NoCardPanelView {
    /**
     * The row chosen last; null until one is picked and after a reset.
     */
    PayInfo selectedItem;

    public CardPageView(Context context) {
        super(context);
        initViews();
        loadCardList();
    }

    /** Starts loading the device's cards; the subclass knows where they come from. */
    public void loadCardList() {
    }

    @Override
    protected void buildContent() {
        contentLayout.removeAllViews();
        LinearLayout buttons = new LinearLayout(context);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new ConfirmClickListener(this));
        buttons.addView(confirm);
        Button reset = new Button(context);
        reset.setText(android.R.string.cancel);
        reset.setOnClickListener(new ResetClickListener(this));
        buttons.addView(reset);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        // Pins the button row to the bottom of the content area.
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        contentLayout.addView(buttons, params);
    }

    void selectItem(int position, PayInfo item) {
        selectedItem = item;
        // The position is written to payInfo, so other pages holding that same info see which card
        // was chosen.
        payInfo.cardIndex = position;
    }

    void submit(PayInfo item) {
        // A null item, for example when nothing is chosen yet, leaves the page as it is.
        if (item != null) {
            showPage(19, item);
        }
    }

    void resetInputs() {
        selectedItem = null;
    }

    void dismissDialog() {
        hideProgress();
    }
}
