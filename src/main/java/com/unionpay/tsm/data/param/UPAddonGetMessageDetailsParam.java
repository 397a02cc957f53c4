/*
 * Holds the identifiers needed to fetch message details: the host package name and its hash, a
 * token id, a tag and an SE id. The hash is stored as supplied rather than computed from the
 * package name, so the two can disagree if they are set separately. The public fields and the
 * accessors share the same state, and no value is checked.
 */
package com.unionpay.tsm.data.param;


public class UPAddonGetMessageDetailsParam extends UPBaseParam {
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
    * Field order is host package, host hash, token, tag, SE id, each quoted; an unset value reads
    * 'null'.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UPAddonGetMessageDetailsParam{mHostPackageName='");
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
