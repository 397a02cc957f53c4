/*
 * Immutable record of one SE token card's text fields, with two mutable fields seeded from it. The
 * constructor copies mpanId into tokenNo and mpan into cardInfo. These public copies can later be
 * overwritten without changing the final originals.
 */
package com.unionpay.mobile.android.model;

/**
 * A payment token card on the secure element, as the card-service app lists it (one SE app detail).
 */
public class CardToken {
    public final String seAliasType;
    public final String appAid;
    public final String mpan;
    public final String quota;
    public final String mpanId;
    public final String isQRCard;
    public final String mpanStatus;
    public final String techAid;
    public final String isDynamicMode;
    /** The token number the server's card list names (UPCard.getDefTokenNo): the mpan id. */
    public String tokenNo;
    /** The card number shown for the token: the mpan. */
    public String cardInfo;

    public CardToken(String seAliasType, String appAid, String mpan, String quota, String mpanId, String isQRCard,
            String mpanStatus, String techAid, String isDynamicMode) {
        this.seAliasType = seAliasType;
        this.appAid = appAid;
        this.mpan = mpan;
        this.quota = quota;
        this.mpanId = mpanId;
        this.isQRCard = isQRCard;
        this.mpanStatus = mpanStatus;
        this.techAid = techAid;
        this.isDynamicMode = isDynamicMode;
        // Seeded copies; the final mpanId and mpan fields keep the values given to the
        // constructor.
        this.tokenNo = mpanId;
        this.cardInfo = mpan;
    }

    /** "1" for a card in dynamic mode, else "0". */
    public String getMode() {
        // For example, isDynamicMode "TRUE" makes isPrimaryMode false, so this returns "1".
        return isPrimaryMode() ? "0" : "1";
    }

    /** The token's status on the SE. */
    public String getActivated() {
        return mpanStatus;
    }

    /** A card in the primary (static) mode, as opposed to the dynamic mode. */
    public boolean isPrimaryMode() {
        // Dynamic only for "1" or "true" in any case; null, "0", "false" or any other text counts
        // as primary, so getMode returns "0" for it.
        return !("true".equalsIgnoreCase(isDynamicMode) || "1".equals(isDynamicMode));
    }
}
