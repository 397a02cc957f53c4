/*
 * Collects the values for an information comparison: an SE id with an alias and alias type, a TEE
 * id and the host package name. The class only stores them; no comparison logic lives here. Each
 * public field has a getter and setter, and the accessor names keep the uppercase ID spelling, as
 * in getSeID and getTEEID.
 */
package com.unionpay.tsm.data.param;


public class UPAddonInfoCompareParam extends UPBaseParam {
   public String mHostPackageName;
   public String mSeID;
   public String mSeIDAlias;
   public String mSeIDAliasType;
   public String mTEEID;

   public String getHostPackageName() {
      return this.mHostPackageName;
   }

   public String getSeID() {
      return this.mSeID;
   }

   public String getSeIDAlias() {
      return this.mSeIDAlias;
   }

   public String getSeIDAliasType() {
      return this.mSeIDAliasType;
   }

   public String getTEEID() {
      return this.mTEEID;
   }

   public void setHostPackageName(String mHostPackageName) {
      this.mHostPackageName = mHostPackageName;
   }

   public void setSeID(String mSeID) {
      this.mSeID = mSeID;
   }

   public void setSeIDAlias(String mSeIDAlias) {
      this.mSeIDAlias = mSeIDAlias;
   }

   public void setSeIDAliasType(String mSeIDAliasType) {
      this.mSeIDAliasType = mSeIDAliasType;
   }

   public void setTEEID(String mTEEID) {
      this.mTEEID = mTEEID;
   }

   /**
    * Prints the SE id, alias and alias type first, then the host package and the TEE id, each
    * quoted.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UPAddonInfoCompareParam{mSeID='");
      builder.append(this.mSeID).append('\'').append(", mSeIDAlias='");
      builder.append(this.mSeIDAlias).append('\'').append(", mSeIDAliasType='");
      builder.append(this.mSeIDAliasType).append('\'').append(", mHostPackageName='");
      builder.append(this.mHostPackageName).append('\'').append(", mTEEID='");
      builder.append(this.mTEEID);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
