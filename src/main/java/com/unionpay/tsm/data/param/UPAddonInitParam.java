package com.unionpay.tsm.data.param;

import com.android.tools.r8.a;

public class UPAddonInitParam extends UPBaseParam {
   public String mHostHash;
   /**
    * Accessors follow this field's spelling: getHostPacakageName and setHostPacakageName.
    * UPAddonPushInitParam, with the same three fields otherwise, uses mHostPackageName.
    */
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

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UPAddonInitParam{mPackageName='");
      a.a(builder, this.mPackageName, '\'', ", mHostPacakageName='");
      a.a(builder, this.mHostPacakageName, '\'', ", mHostHash='");
      builder.append(this.mHostHash);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
