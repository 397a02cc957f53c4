/*
 * Gson model of one card row: every server field is kept as raw text, and the is- methods turn the
 * flag texts into booleans. The flags default differently: enable counts as true unless it is
 * exactly "0", while sup_instalment and add_card count only for "1" or "true" in any case. Rows
 * built locally, such as the add row and the tip row, use the same class with only mAddCard, or
 * mType and mName, set.
 */
package com.unionpay.mobile.android.model.gson;

import com.google.gson.annotations.SerializedName;

/**
 * A card of the server's card list (getcard, init default_card).
 */
public class UPCard {

    @SerializedName("tokenNo")
    public String tokenNo;

    @SerializedName("pan")
    public String mPan;

    @SerializedName("name")
    public String mName;

    @SerializedName("type")
    public String mType;

    @SerializedName("issuer_code")
    public String mIssuerCode;

    @SerializedName("disable_msg")
    public String mDisableMsg;

    @SerializedName("limit_msg")
    public String mLimitMsg;

    @SerializedName("enable")
    public String mEnable;

    @SerializedName("sup_instalment")
    public String mSupInstallment;

    @SerializedName("add_card")
    public String mAddCard;

    public String getDefTokenNo() {
        return tokenNo;
    }

    public String getPan() {
        return mPan;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public String getIssuerCode() {
        return mIssuerCode;
    }

    public String getDisableMsg() {
        return mDisableMsg;
    }

    public String getLimitMsg() {
        return mLimitMsg;
    }

    /** The tip row under the card list (UPGetCardResp.addPayCardTip). */
    public boolean isCardTip() {
        // Matches only the exact lower-case "tip", which addPayCardTip sets.
        return "tip".equals(mType);
    }

    /** A card is usable unless the server says enable "0". */
    public boolean isEnable() {
        // A missing enable reads as usable, and so does "false", since only "0" is tested.
        return !"0".equals(mEnable);
    }

    public boolean isSupInstallment() {
        // For example, "True" gives true, while null or "0" gives false.
        return "1".equals(mSupInstallment) || "true".equalsIgnoreCase(mSupInstallment);
    }

    public boolean isAddCard() {
        return "1".equals(mAddCard) || "true".equalsIgnoreCase(mAddCard);
    }

    /** Not from the server: the card the user picked. */
    public transient boolean mSelected;

    /**
     * mSelected is transient, so Gson neither reads nor writes it, and a parsed card always starts
     * unselected.
     */
    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
