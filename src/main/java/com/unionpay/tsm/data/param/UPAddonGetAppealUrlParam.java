/*
 * Holds the inputs for requesting an appeal URL: a session code, a back URL, a user id and a
 * merchant id. The values are stored as given in public fields with matching accessors. Nothing
 * checks the URL's form, so any string, or null, is accepted.
 */
package com.unionpay.tsm.data.param;

public class UPAddonGetAppealUrlParam extends UPBaseParam {
   public String backUrl;
   public String merchantId;
   public String sessionCode;
   public String userId;

   public String getBackUrl() {
      return this.backUrl;
   }

   public String getMerchantId() {
      return this.merchantId;
   }

   public String getSessionCode() {
      return this.sessionCode;
   }

   public String getUserId() {
      return this.userId;
   }

   public void setBackUrl(String backUrl) {
      this.backUrl = backUrl;
   }

   public void setMerchantId(String merchantId) {
      this.merchantId = merchantId;
   }

   public void setSessionCode(String sessionCode) {
      this.sessionCode = sessionCode;
   }

   public void setUserId(String userId) {
      this.userId = userId;
   }

   /**
    * Uses a StringBuffer, whose appends are synchronized, rather than a StringBuilder. Field order
    * is sessionCode, backUrl, userId, merchantId, each quoted, with a null printing as 'null'.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer("UPAddonGetAppealUrlParam{");
      buffer.append("sessionCode='");
      buffer.append(this.sessionCode);
      buffer.append('\'');
      buffer.append(", backUrl='");
      buffer.append(this.backUrl);
      buffer.append('\'');
      buffer.append(", userId='");
      buffer.append(this.userId);
      buffer.append('\'');
      buffer.append(", merchantId='");
      buffer.append(this.merchantId);
      buffer.append('\'');
      buffer.append('}');
      return buffer.toString();
   }
}
