/*
 * Holds the three values passed at initialisation: a package name, a host package name and a host
 * hash, as strings with accessors. The host package field and its accessors are spelled
 * mHostPacakageName and get/setHostPacakageName, so callers must use exactly that spelling.
 */
package com.unionpay.tsm.data.param;


public class UPAddonInitParam extends UPBaseParam {
   public String mHostHash;
   public String mHostPacakageName;
   public String mPackageName;

   public String getHostHash() {
      return this.mHostHash;
   }

   public String getHostPacakageName() {
      return this.mHostPacakageName;
   }

   public String getPackageName() {
      return this.mPackageName;
   }

   public void setHostHash(String mHostHash) {
      this.mHostHash = mHostHash;
   }

   public void setHostPacakageName(String mHostPacakageName) {
      this.mHostPacakageName = mHostPacakageName;
   }

   public void setPackageName(String mPackageName) {
      this.mPackageName = mPackageName;
   }

   /**
    * Order is package name, host package name, host hash, each quoted; unset values print as
    * 'null'.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UPAddonInitParam{mPackageName='");
      builder.append(this.mPackageName).append('\'').append(", mHostPacakageName='");
      builder.append(this.mHostPacakageName).append('\'').append(", mHostHash='");
      builder.append(this.mHostHash);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
