/*
 * Holds one bank card's index, name, number, quota, token and QR-pay setting and renders them for
 * display through the ICardAttribute getters. The flag field picks the rendering: 0 gives plain
 * name text, and any other value gives a masked number with HTML that paints the description tail
 * red. setAliasType derives carrierType through an AliasTypeMap built from this card, so every
 * constructor leaves carrierType at "2" until an alias type is set.
 */
package com.unionpay.mobile.android.model;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 卡信息实现类。
 * 
 */
public final class CardItem implements ICardAttribute {
    private String cardIndex = null;

    private String cardName = null;

    private String cardNumber = null;

    private String aliasType = null;

    private String carrierType = null;

    private String quota = null;

    /**
     * Defaults to 2; the quota constructors set 1, and the five-argument constructor with an int
     * takes it from the caller.
     */
    private int cardAppType = 2;

    private String descriptionTail;

    /**
     * Zero selects the plain name display in getCardName and getDescription; any other value
     * selects the masked number and the red HTML tail.
     */
    private int flag = 0;

    private String tokenId = null;

    private String qrPay = null;

    public CardItem() {
        this.carrierType = "2";
    }

    public CardItem(int flag, String cardIndex, String cardName,
            String cardNumber, int cardAppType) {
        super();
        this.flag = flag;
        this.cardAppType = cardAppType;
        this.cardIndex = cardIndex;
        this.cardName = cardName;
        this.cardNumber = cardNumber;
        this.carrierType = "2";
    }

    public CardItem(int flag, String cardIndex, String cardName,
            String cardNumber, String quota) {
        super();
        this.flag = flag;
        this.cardAppType = 1;
        this.cardIndex = cardIndex;
        this.cardName = cardName;
        this.cardNumber = cardNumber;
        this.carrierType = "2";
        this.quota = quota;
    }

    /**
     * Runs the quota constructor first, so cardAppType is 1 and carrierType "2", then adds the
     * token id and the QR-pay value that getTokenType reads.
     */
    public CardItem(int flag, String cardIndex, String cardName,
            String cardNumber, String quota, String token, String qrPay) {
        this(flag, cardIndex, cardName, cardNumber, quota);
        tokenId = token;
        this.qrPay = qrPay;
    }

    private CardItem(String cardIndex, String cardName, String cardNumber) {
        this(0, cardIndex, cardName, cardNumber, 2);
    }

    /**
     * The byte argument is not read; the call goes through the private three-string constructor,
     * giving flag 0 and cardAppType 2.
     */
    public CardItem(String cardIndex, String cardName, String cardNumber, byte unused) {
        this(cardIndex, cardName, cardNumber);
    }

    /**
     * Field initialisers run before any constructor body, so the map is ready for setAliasType
     * whichever constructor built the card.
     */
    private HashMap<String, String> aliasMap = new AliasTypeMap(this);

    @Override
    public final String getAliasType() {
        return aliasType;
    }

    @Override
    public final int getCardAppType() {
        return cardAppType;
    }

    @Override
    public final String getCardIndex() {
        return cardIndex;
    }

    @Override
    public final String getCardType() {
        return null;
    }

    @Override
    public final String getCarrierType() {
        return carrierType;
    }

    /**
     * With a nonzero flag the name is the description tail in red HTML; if no tail was set,
     * String.format writes the word null inside the tag.
     */
    @Override
    public final String getCardName() {
        String name = null;

        if (flag == 0) {
            name = cardName;
        } else {
            name = String.format("<font color=\"#FF0000\">%s</font>",
                    descriptionTail);
        }

        return name;
    }

    @Override
    public final String getCardNumber() {
        return cardNumber;
    }

    /**
     * cardNumber must be non-null and at least four characters long, or substring throws. Example:
     * name "Debit" and number "6222001234567890" give "Debit 7890" with flag 0, and "6222..7890"
     * with flag 1, followed by " - " and the red tail only when the tail is non-empty.
     */
    @Override
    public final String getDescription() {
        String description = null;

        int len = cardNumber.length();
        if (flag == 0) {
            description = cardName + " "
                    + cardNumber.substring(len - 4);
        } else {
            description = cardNumber.substring(0, 4)
                    + ".."
                    + cardNumber.substring(len - 4);

            description += (descriptionTail != null && descriptionTail.length() > 0) ? String
                    .format(" - <font color=\"#FF0000\">%s</font>",
                            descriptionTail) : "";
        }

        return description;
    }

    @Override
    public final int getFlag() {
        return flag;
    }

    @Override
    public final String getQRPay() {
        return qrPay;
    }

    @Override
    public final String getQuota() {
        return quota;
    }

    @Override
    public final String getTokenId() {
        return tokenId;
    }

    /**
     * Returns "2" when qrPay equals "true" ignoring case; any other value, null included, gives
     * "1".
     */
    @Override
    public final String getTokenType() {
        return "true".equalsIgnoreCase(qrPay) ? "2" : "1";
    }

    /** The activation state, the verification mode and the tech AID are not reported for these cards. */
    public final boolean isActivated() {
        return false;
    }

    public final String getActivated() {
        return null;
    }

    public final boolean isDynamicMode() {
        return false;
    }

    public final String getTechAid() {
        return null;
    }

    /** The country of the card's issuer, as the wallet reports it. */
    public String countryCode;

    public final void setCountryCode(String code) {
        this.countryCode = code;
    }

    /**
     * Looks the alias up in AliasTypeMap: "02" gives carrierType "10", "04" gives "22", and any
     * other value is copied as it is. A null alias finds no entry, so carrierType becomes null.
     */
    public final void setAliasType(String type) {
        this.aliasType = type;

        if (!TextUtils.isEmpty(aliasMap.get(this.aliasType))) {
            this.carrierType = aliasMap.get(this.aliasType);
        } else {
            this.carrierType = this.aliasType;
        }
    }

    @Override
    public final void setDescriptionTail(String tail) {
        this.descriptionTail = tail;
    }

    /**
     * Joins index, name and number with commas; a null field appears as the word null.
     */
    @Override
    public final String toString() {
        return cardIndex + "," + cardName + "," + cardNumber;
    }
}
