/*
 * Holds the inputs for decrypting a push message: the encrypted message text plus token and SE
 * identifiers. The class only stores them; no decryption or format check happens here. The public
 * fields and the accessors share the same storage.
 */
package com.unionpay.tsm.data.param;


public class UPAddonDecryptPushMessageParam extends UPBaseParam {
   public String encryptMessage;
   public String seId;
   public String tokenId;

   public String getEncryptMessage() {
      return this.encryptMessage;
   }

   public String getSeId() {
      return this.seId;
   }

   public String getTokenId() {
      return this.tokenId;
   }

   public void setEncryptMessage(String encryptMessage) {
      this.encryptMessage = encryptMessage;
   }

   public void setSeId(String seId) {
      this.seId = seId;
   }

   public void setTokenId(String tokenId) {
      this.tokenId = tokenId;
   }

   /**
    * Lists tokenId, encryptMessage and seId in that order, each quoted, including the full
    * encrypted text.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UPAddonDecryptPushMessageParam{tokenId='");
      builder.append(this.tokenId).append('\'').append(", encryptMessage='");
      builder.append(this.encryptMessage).append('\'').append(", seId='");
      builder.append(this.seId);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
