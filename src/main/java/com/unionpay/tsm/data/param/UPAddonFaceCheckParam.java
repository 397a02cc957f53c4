/*
 * Collects the inputs of a face-check request in one mutable object: encrypted data, user,
 * merchant and session identifiers, a scope, a root flag, a serial string, the wallet phone
 * number, and up to two SIM phone numbers with a SIM count. Every value is a string except
 * mSimNum, which is an int. Each field is public and paired with a getter and setter that read or
 * write it directly. No check ties the count to the phone numbers, and a new instance has null
 * strings and an mSimNum of 0.
 */
package com.unionpay.tsm.data.param;


public class UPAddonFaceCheckParam extends UPBaseParam {
   public String mEncryptData;
   public String mMerchantId;
   public String mRootFlag;
   public String mSN;
   public String mScope;
   public String mSessionId;
   /**
    * Primitive int, so it starts at 0 rather than null and cannot signal unset. setSimNum accepts
    * any value, including a negative one.
    */
   public int mSimNum;
   public String mSimPhoneNo;
   /**
    * Independent of mSimNum: setting mSimNum to 1 leaves a value stored here untouched.
    */
   public String mSimPhoneNo2;
   public String mUserId;
   public String mWalletPhoneNo;

   public String getEncryptData() {
      return this.mEncryptData;
   }

   public String getMerchantId() {
      return this.mMerchantId;
   }

   public String getRootFlag() {
      return this.mRootFlag;
   }

   public String getSN() {
      return this.mSN;
   }

   public String getScope() {
      return this.mScope;
   }

   public String getSessionId() {
      return this.mSessionId;
   }

   public int getSimNum() {
      return this.mSimNum;
   }

   public String getSimPhoneNo() {
      return this.mSimPhoneNo;
   }

   public String getSimPhoneNo2() {
      return this.mSimPhoneNo2;
   }

   public String getUserId() {
      return this.mUserId;
   }

   public String getWalletPhoneNo() {
      return this.mWalletPhoneNo;
   }

   public void setEncryptData(String mEncryptData) {
      this.mEncryptData = mEncryptData;
   }

   public void setMerchantId(String mMerchantId) {
      this.mMerchantId = mMerchantId;
   }

   public void setRootFlag(String mRootFlag) {
      this.mRootFlag = mRootFlag;
   }

   public void setSN(String mSN) {
      this.mSN = mSN;
   }

   public void setScope(String mScope) {
      this.mScope = mScope;
   }

   public void setSessionId(String mSessionId) {
      this.mSessionId = mSessionId;
   }

   public void setSimNum(int mSimNum) {
      this.mSimNum = mSimNum;
   }

   public void setSimPhoneNo(String mSimPhoneNo) {
      this.mSimPhoneNo = mSimPhoneNo;
   }

   public void setSimPhoneNo2(String mSimPhoneNo2) {
      this.mSimPhoneNo2 = mSimPhoneNo2;
   }

   public void setUserId(String mUserId) {
      this.mUserId = mUserId;
   }

   public void setWalletPhoneNo(String mWalletPhoneNo) {
      this.mWalletPhoneNo = mWalletPhoneNo;
   }

   /**
    * Unlike the string fields, mSimNum is appended without quotes, for example mSimNum=2,
    * mSimPhoneNo='...'. Fields run from mSN through mScope, and any null string prints as 'null'.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UPAddonFaceCheckParam{mSN='");
      builder.append(this.mSN).append('\'').append(", mEncryptData='");
      builder.append(this.mEncryptData).append('\'').append(", mUserId='");
      builder.append(this.mUserId).append('\'').append(", mMerchantId='");
      builder.append(this.mMerchantId).append('\'').append(", mSessionId='");
      builder.append(this.mSessionId).append('\'').append(", mWalletPhoneNo='");
      builder.append(this.mWalletPhoneNo).append('\'').append(", mSimNum=");
      builder.append(this.mSimNum);
      builder.append(", mSimPhoneNo='");
      builder.append(this.mSimPhoneNo).append('\'').append(", mSimPhoneNo2='");
      builder.append(this.mSimPhoneNo2).append('\'').append(", mRootFlag='");
      builder.append(this.mRootFlag).append('\'').append(", mScope='");
      builder.append(this.mScope);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
