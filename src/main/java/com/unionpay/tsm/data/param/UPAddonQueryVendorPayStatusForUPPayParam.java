/*
 * Pairs a TN string with a vendor string for a vendor pay-status query. It extends nothing but
 * Object and only stores the two values through public fields and accessors.
 */
package com.unionpay.tsm.data.param;


public class UPAddonQueryVendorPayStatusForUPPayParam {
   public String mTN;
   public String mVendor;

   public String getTN() {
      return this.mTN;
   }

   public String getVendor() {
      return this.mVendor;
   }

   public void setTN(String mTN) {
      this.mTN = mTN;
   }

   public void setVendor(String mVendor) {
      this.mVendor = mVendor;
   }

   /**
    * Prints mTN then mVendor, each quoted, with a null shown as 'null'.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UPAddonQueryVendorPayStatusForUPPay{mTN='");
      builder.append(this.mTN).append('\'').append(", mVendor='");
      builder.append(this.mVendor);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
