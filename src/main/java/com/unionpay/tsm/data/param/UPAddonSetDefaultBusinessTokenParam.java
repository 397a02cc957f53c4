/*
 * Holds the card AID, business token and card serial number for a set-default-business-token
 * request, each a plain string with a getter and setter over the same public field; extra data
 * goes in the inherited UPBaseParam bundle.
 */
package com.unionpay.tsm.data.param;

public class UPAddonSetDefaultBusinessTokenParam extends UPBaseParam {
    public String mCardAID;
    public String mBusinessToken;
    public String mCardSN;

    public String getCardAID() {
        return mCardAID;
    }

    public String getBusinessToken() {
        return mBusinessToken;
    }

    public String getCardSN() {
        return mCardSN;
    }

    public void setCardAID(String cardAID) {
        mCardAID = cardAID;
    }

    public void setBusinessToken(String businessToken) {
        mBusinessToken = businessToken;
    }

    public void setCardSN(String cardSN) {
        mCardSN = cardSN;
    }

    @Override
    public String toString() {
        // Omits the inherited mReserve bundle.
        return "UPAddonSetDefaultBusinessTokenParam{" +
                "mCardAID='" + mCardAID + '\'' +
                ", mBusinessToken='" + mBusinessToken + '\'' +
                ", mCardSN='" + mCardSN + '\'' +
                '}';
    }
}
