/*
 * Carries the host package name and SE id for a pre-download request, as public strings with
 * matching accessors and no checks.
 */
package com.unionpay.tsm.data.param;


public class UPAddonPreDownloadParam extends UPBaseParam {
   public String mHostPackageName;
   public String mSeId;

   public String getHostPackageName() {
      return this.mHostPackageName;
   }

   public String getSeId() {
      return this.mSeId;
   }

   public void setHostPackageName(String mHostPackageName) {
      this.mHostPackageName = mHostPackageName;
   }

   public void setSeId(String mSeId) {
      this.mSeId = mSeId;
   }

   /**
    * Shows mHostPackageName then mSeId, each quoted; an unset value reads 'null'.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UPAddonPreDownloadParam{mHostPackageName='");
      builder.append(this.mHostPackageName).append('\'').append(", mSeId='");
      builder.append(this.mSeId);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
