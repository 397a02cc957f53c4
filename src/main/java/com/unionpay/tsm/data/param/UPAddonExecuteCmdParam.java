/*
 * Groups the values passed when a command is executed: a host package name, an SE id, an ssid and
 * a signature, all strings. Nothing here computes or checks the signature; it is stored and
 * returned as given. Because the fields are public, the setters are only one of two ways to fill
 * them.
 */
package com.unionpay.tsm.data.param;


public class UPAddonExecuteCmdParam extends UPBaseParam {
   public String mHostPackageName;
   public String mSeId;
   public String mSign;
   public String mSsid;

   public String getHostPackageName() {
      return this.mHostPackageName;
   }

   public String getSeId() {
      return this.mSeId;
   }

   public String getSign() {
      return this.mSign;
   }

   public String getSsid() {
      return this.mSsid;
   }

   public void setHostPackageName(String mHostPackageName) {
      this.mHostPackageName = mHostPackageName;
   }

   public void setSeId(String mSeId) {
      this.mSeId = mSeId;
   }

   public void setSign(String mSign) {
      this.mSign = mSign;
   }

   public void setSsid(String mSsid) {
      this.mSsid = mSsid;
   }

   /**
    * Output order is host package, SE id, ssid, then sign, in the form Name{field='value', ...},
    * with each value quoted.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UPAddonExecuteCmdParam{mHostPackageName='");
      builder.append(this.mHostPackageName).append('\'').append(", mSeId='");
      builder.append(this.mSeId).append('\'').append(", mSsid='");
      builder.append(this.mSsid).append('\'').append(", mSign='");
      builder.append(this.mSign);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
