/*
 * Bundles a phone number and a host package name for a phone-number check, as public string fields
 * with matching accessors and no validation.
 */
package com.unionpay.tsm.data.param;


public class UPAddonCheckUserPhoneNumber extends UPBaseParam {
   public String hostPackageName;
   public String phoneNumber;

   public String getHostPackageName() {
      return this.hostPackageName;
   }

   public String getPhoneNumber() {
      return this.phoneNumber;
   }

   public void setHostPackageName(String hostPackageName) {
      this.hostPackageName = hostPackageName;
   }

   public void setPhoneNumber(String phoneNumber) {
      this.phoneNumber = phoneNumber;
   }

   /**
    * Emits phoneNumber before hostPackageName, each quoted; a null value prints as 'null'.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UPAddonCheckUserPhoneNumber{phoneNumber='");
      builder.append(this.phoneNumber).append('\'').append(", hostPackageName='");
      builder.append(this.hostPackageName);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
