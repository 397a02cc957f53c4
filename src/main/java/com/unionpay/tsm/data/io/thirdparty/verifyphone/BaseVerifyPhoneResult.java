/*
 * Holds the shared envelope of a phone-verification response: a response code and message, two
 * transaction identifiers, an operator type and a payload of type T. Each field is public and also
 * has a plain getter and setter, so direct writes and setter calls change the same state. Nothing
 * is validated or defaulted, so unset fields stay null.
 */
package com.unionpay.tsm.data.io.thirdparty.verifyphone;


public class BaseVerifyPhoneResult<T> {
   public T data;
   public String operatorType;
   public String respCode;
   public String respMsg;
   public String tranId;
   public String transNo;

   public T getData() {
      return this.data;
   }

   public String getOperatorType() {
      return this.operatorType;
   }

   public String getRespCode() {
      return this.respCode;
   }

   public String getRespMsg() {
      return this.respMsg;
   }

   public String getTranId() {
      return this.tranId;
   }

   public String getTransNo() {
      return this.transNo;
   }

   public void setData(T data) {
      this.data = data;
   }

   public void setOperatorType(String operatorType) {
      this.operatorType = operatorType;
   }

   public void setRespCode(String respCode) {
      this.respCode = respCode;
   }

   public void setRespMsg(String respMsg) {
      this.respMsg = respMsg;
   }

   public void setTranId(String tranId) {
      this.tranId = tranId;
   }

   public void setTransNo(String transNo) {
      this.transNo = transNo;
   }

   /**
    * Builds a debug string in fixed field order. The strings are quoted and data is not; data is
    * rendered through its own toString. A null field prints as null, so tranId "t1" with nothing
    * else set gives BaseVerifyPhoneResult{tranId='t1', respCode='null', ..., data=null}.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("BaseVerifyPhoneResult{tranId='");
      builder.append(this.tranId).append('\'').append(", respCode='");
      builder.append(this.respCode).append('\'').append(", respMsg='");
      builder.append(this.respMsg).append('\'').append(", transNo='");
      builder.append(this.transNo).append('\'').append(", operatorType='");
      builder.append(this.operatorType).append('\'').append(", data=");
      builder.append(this.data);
      builder.append('}');
      return builder.toString();
   }
}
