/*
 * Carries the payload of a phone-verification reply: a verification flag and a message. Both are
 * kept as strings with no parsing or checks, and they can be read or written through the public
 * fields or the accessors.
 */
package com.unionpay.tsm.data.io.thirdparty.verifyphone;


public class VerifyPhoneResultData {
   public String isVerify;
   public String verifyMsg;

   public String getIsVerify() {
      return this.isVerify;
   }

   public String getVerifyMsg() {
      return this.verifyMsg;
   }

   public void setIsVerify(String isVerify) {
      this.isVerify = isVerify;
   }

   public void setVerifyMsg(String verifyMsg) {
      this.verifyMsg = verifyMsg;
   }

   /**
    * Renders both fields quoted, so a null isVerify shows as isVerify='null'.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("VerifyPhoneResultData{isVerify='");
      builder.append(this.isVerify).append('\'').append(", verifyMsg='");
      builder.append(this.verifyMsg);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
