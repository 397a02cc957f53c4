/*
 * Carries a user id and a merchant id for a face serial-number lookup, as public strings with
 * accessors and no validation.
 */
package com.unionpay.tsm.data.param;


public class UPAddonGetFaceSNParam extends UPBaseParam {
   public String mMerchantId;
   public String mUserId;

   public String getMerchantId() {
      return this.mMerchantId;
   }

   public String getUserId() {
      return this.mUserId;
   }

   public void setMerchantId(String mMerchantId) {
      this.mMerchantId = mMerchantId;
   }

   public void setUserId(String mUserId) {
      this.mUserId = mUserId;
   }

   /**
    * Prints mUserId then mMerchantId, each quoted; null values print as 'null'.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UPAddonFaceCheckParam{, mUserId='");
      builder.append(this.mUserId).append('\'').append(", mMerchantId='");
      builder.append(this.mMerchantId);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
