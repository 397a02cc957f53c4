/*
 * Holds the package name, host package name and host hash used to initialise push, stored as
 * given. It carries the same three values as UPAddonInitParam but spells the host field
 * mHostPackageName. Code that moves data between the two classes must therefore map that name by
 * hand.
 */
package com.unionpay.tsm.data.param;


public class UPAddonPushInitParam extends UPBaseParam {
   public String mHostHash;
   public String mHostPackageName;
   public String mPackageName;

   public String getHostHash() {
      return this.mHostHash;
   }

   public String getHostPackageName() {
      return this.mHostPackageName;
   }

   public String getPackageName() {
      return this.mPackageName;
   }

   public void setHostHash(String mHostHash) {
      this.mHostHash = mHostHash;
   }

   public void setHostPackageName(String mHostPackageName) {
      this.mHostPackageName = mHostPackageName;
   }

   public void setPackageName(String mPackageName) {
      this.mPackageName = mPackageName;
   }

   /**
    * Order is package name, host package name, host hash, each quoted.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UPAddonPushInitParam{mPackageName='");
      builder.append(this.mPackageName).append('\'').append(", mHostPackageName='");
      builder.append(this.mHostPackageName).append('\'').append(", mHostHash='");
      builder.append(this.mHostHash);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
