/*
 * Holds the inputs of an online payment verification: an id named mAId, an order number, a verify
 * mode and a scene, all strings. Unlike the UPBaseParam subclasses here, it extends nothing but
 * Object, so it carries no inherited state. Values pass through the accessors unchanged.
 */
package com.unionpay.tsm.data.param;


public class UPAddonOnlinePaymentVerifyParam {
   public String mAId;
   public String mOrderNumber;
   public String mScene;
   public String mVerifyMode;

   public String getAId() {
      return this.mAId;
   }

   public String getOrderNumber() {
      return this.mOrderNumber;
   }

   public String getScene() {
      return this.mScene;
   }

   public String getVerifyMode() {
      return this.mVerifyMode;
   }

   public void setAId(String mAId) {
      this.mAId = mAId;
   }

   public void setOrderNumber(String mOrderNumber) {
      this.mOrderNumber = mOrderNumber;
   }

   public void setScene(String mScene) {
      this.mScene = mScene;
   }

   public void setVerifyMode(String mVerifyMode) {
      this.mVerifyMode = mVerifyMode;
   }

   /**
    * Prints mAId, mOrderNumber, mVerifyMode and mScene in that order, each quoted.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("UPAddonOnlinePaymentVerifyParam{mAId='");
      builder.append(this.mAId).append('\'').append(", mOrderNumber='");
      builder.append(this.mOrderNumber).append('\'').append(", mVerifyMode='");
      builder.append(this.mVerifyMode).append('\'').append(", mScene='");
      builder.append(this.mScene);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
