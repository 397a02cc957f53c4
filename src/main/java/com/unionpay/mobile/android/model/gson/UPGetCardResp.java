/*
 * Gson model of a card list that the card page then edits in place. processPayCards appends an add
 * row and marks a default pick, and addPayCardTip appends the tip row. Both create mCards when the
 * reply had none, and rows are appended in call order.
 */
package com.unionpay.mobile.android.model.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The card list of the getcard reply (or of the init reply's default card), with the rows the card page adds: "add a
 * card" and the tip under the list.
 */
public class UPGetCardResp {

    @SerializedName("cards")
    public List<UPCard> mCards;

    @SerializedName("pay_card_tip")
    public String mPayCardTip;

    /** Not from the server: the list is only the default card, so the full list is still to be requested. */
    public transient boolean mNeedReqCards;

    public List<UPCard> getCards() {
        return mCards;
    }

    public void setCards(List<UPCard> cards) {
        mCards = cards;
    }

    public void setNeedReqCards(boolean need) {
        mNeedReqCards = need;
    }

    public boolean isNeedReqCards() {
        return mNeedReqCards;
    }

    public String getPayCardTip() {
        return mPayCardTip;
    }

    /**
     * Adds the "add a card" row when cards may be added (bindable cards also count when bind is true), and selects
     * the first usable card when none is selected.
     */
    public void processPayCards(boolean addCard, boolean bind) {
        // A reply without "cards" leaves mCards null; an empty list still lets an add row be
        // appended.
        if (mCards == null) {
            mCards = new ArrayList<UPCard>();
        }
        if (addCard || bind) {
            boolean hasAdd = false;
            for (UPCard card : mCards) {
                // Scans every row; a null entry is skipped rather than treated as an add row.
                hasAdd |= card != null && card.isAddCard();
            }
            // At most one add row: calling this again, or a server list that already had one, adds
            // nothing.
            if (!hasAdd) {
                UPCard add = new UPCard();
                // Only mAddCard is set, so the row has a null pan, name and type and reads as
                // enabled.
                add.mAddCard = "1";
                mCards.add(add);
            }
        }
        // An existing pick is kept. Otherwise the first enabled non-add row wins, e.g. rows
        // [enable "0", enable "1", add] select the second. If no row qualifies, nothing is
        // selected.
        if (getSelectedCard() == null) {
            for (UPCard card : mCards) {
                if (card != null && card.isEnable() && !card.isAddCard()) {
                    card.setSelected(true);
                    break;
                }
            }
        }
    }

    /** Adds the tip as a last row of type "tip". */
    public void addPayCardTip() {
        if (mCards == null) {
            mCards = new ArrayList<UPCard>();
        }
        // Appended even when mPayCardTip is null; each call adds another row.
        UPCard tip = new UPCard();
        tip.mType = "tip";
        tip.mName = mPayCardTip;
        mCards.add(tip);
    }

    /**
     * Returns the first selected row in list order, or null when the list is null or nothing is
     * picked.
     */
    public UPCard getSelectedCard() {
        if (mCards != null) {
            for (UPCard card : mCards) {
                if (card != null && card.isSelected()) {
                    return card;
                }
            }
        }
        return null;
    }
}
