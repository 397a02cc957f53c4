/*
 * Holds the identifiers for a transaction-details request: the host package name and hash, a token
 * id, a tag and an SE id. Its fields, accessors and string format match
 * UPAddonGetMessageDetailsParam field for field, but the two classes share no code. A change to
 * one therefore does not reach the other.
 */
package com.unionpay.tsm.data.param;


public class UPAddonGetTransDetailsParam extends UPBaseParam {
   public String mHostHash;
   public String mHostPackageName;
   public String mSeId;
   public String mTag;
   public String mTokenId;

   public String getHostHash() {
      return this.mHostHash;
   }

   public String getHostPackageName() {
      return this.mHostPackageName;
   }

   public String getSeId() {
      return this.mSeId;
   }

   public String getTag() {
      return this.mTag;
   }

   public String getTokenId() {
      return this.mTokenId;
   }

   public void setHostHash(String mHostHash) {
      this.mHostHash = mHostHash;
   }

   public void setHostPackageName(String mHostPackageName) {
      this.mHostPackageName = mHostPackageName;
   }

   public void setSeId(String mSeId) {
      this.mSeId = mSeId;
   }

   public void setTag(String mTag) {
      this.mTag = mTag;
   }

   public void setTokenId(String mTokenId) {
      this.mTokenId = mTokenId;
   }

   /**
    * Order is host package, host hash, token, tag, SE id; each value is quoted, and a null shows
    * as 'null'.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UPAddonGetTransDetailsParam{mHostPackageName='");
      builder.append(this.mHostPackageName).append('\'').append(", mHostHash='");
      builder.append(this.mHostHash).append('\'').append(", mTokenId='");
      builder.append(this.mTokenId).append('\'').append(", mTag='");
      builder.append(this.mTag).append('\'').append(", mSeId='");
      builder.append(this.mSeId);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
