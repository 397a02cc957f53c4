/*
 * Gathers the inputs for listing applications on a secure element: host and own package names, SE
 * and TEE ids, a device wallet string and a transaction status. All are strings stored without
 * checks. mTransStatus is the one field with a preset value and the one field without a setter.
 */
package com.unionpay.tsm.data.param;


public class UPAddonGetSeAppListParam extends UPBaseParam {
   public String mDeviceWalletCcn;
   public String mHostPackageName;
   public String mPackageName;
   public String mSeId;
   public String mTeeId;
   /**
    * Starts as "05" for every new instance. With no setter, only a direct write to this public
    * field changes it, and a null written here later prints as 'null'.
    */
   public String mTransStatus = "05";

   public String getDeviceWalletCcn() {
      return this.mDeviceWalletCcn;
   }

   public String getHostPackageName() {
      return this.mHostPackageName;
   }

   public String getPackageName() {
      return this.mPackageName;
   }

   public String getSeId() {
      return this.mSeId;
   }

   public String getTeeId() {
      return this.mTeeId;
   }

   public String getTransStatus() {
      return this.mTransStatus;
   }

   public void setDeviceWalletCcn(String mDeviceWalletCcn) {
      this.mDeviceWalletCcn = mDeviceWalletCcn;
   }

   public void setHostPackageName(String mHostPackageName) {
      this.mHostPackageName = mHostPackageName;
   }

   public void setPackageName(String mPackageName) {
      this.mPackageName = mPackageName;
   }

   public void setSeId(String mSeId) {
      this.mSeId = mSeId;
   }

   public void setTeeId(String mTeeId) {
      this.mTeeId = mTeeId;
   }

   /**
    * Prints the host package, SE id, transaction status, package, TEE id and device wallet string
    * in that order, so a fresh object shows mTransStatus='05' among null values.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UPAddonGetSeAppListParam{mHostPackageName='");
      builder.append(this.mHostPackageName).append('\'').append(", mSeId='");
      builder.append(this.mSeId).append('\'').append(", mTransStatus='");
      builder.append(this.mTransStatus).append('\'').append(", mPackageName='");
      builder.append(this.mPackageName).append('\'').append(", mTeeId='");
      builder.append(this.mTeeId).append('\'').append(", mDeviceWalletCcn='");
      builder.append(this.mDeviceWalletCcn);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
