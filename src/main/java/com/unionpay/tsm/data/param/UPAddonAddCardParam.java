/*
 * Bundles the inputs for adding a card: the card type, the issuer id and the card information, all
 * plain strings. The public fields and the accessor pairs reach the same values. Nothing is
 * validated, so unset fields remain null.
 */
package com.unionpay.tsm.data.param;


public class UPAddonAddCardParam extends UPBaseParam {
   public String mCardInfo;
   public String mCardType;
   public String mIssuerId;

   public String getCardInfo() {
      return this.mCardInfo;
   }

   public String getCardType() {
      return this.mCardType;
   }

   public String getIssuerId() {
      return this.mIssuerId;
   }

   public void setCardInfo(String mCardInfo) {
      this.mCardInfo = mCardInfo;
   }

   public void setCardType(String mCardType) {
      this.mCardType = mCardType;
   }

   public void setIssuerId(String mIssuerId) {
      this.mIssuerId = mIssuerId;
   }

   /**
    * Prints mCardType, mIssuerId and mCardInfo in that order, each quoted. The whole card
    * information string goes into the output unchanged.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UPAddonAddCardParam{mCardType='");
      builder.append(this.mCardType).append('\'').append(", mIssuerId='");
      builder.append(this.mIssuerId).append('\'').append(", mCardInfo='");
      builder.append(this.mCardInfo);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
