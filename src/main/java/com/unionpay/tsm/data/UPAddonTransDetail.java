/*
 * Holds one transaction record as Gson binds it from JSON. Scalar fields, including the amount and
 * the transaction date, stay strings. The message key nests an array of UPAddonMessageDetail
 * objects, which are bound by that class's own annotations, and extParams keeps an arbitrary JSON
 * object as an untyped Gson tree. Getters and setters pass the fields and the array reference
 * through without copying them.
 */
package com.unionpay.tsm.data;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class UPAddonTransDetail implements Serializable {

	public static final long serialVersionUID = 3088330547559500782L;
	@SerializedName("transactionIdentifier")
	public String mTransactionIdentifier;
	@SerializedName("transactionType")
	public String mTransactionType;
	@SerializedName("tokenId")
	public String mTokenId;
	@SerializedName("transactionDate")
	public String mTransactionDate;
	@SerializedName("currencyCode")
	public String mCurrencyCode;
	@SerializedName("merchantName")
	public String mMerchantName;
	/**
	 * The amount is kept as text, so no numeric parsing or rounding happens here; a caller doing
	 * arithmetic must convert it first.
	 */
	@SerializedName("amount")
	public String mAmount;
	@SerializedName("orderNo")
	public String mOrderNo;
	/**
	 * Null when the JSON has no message key. getMessageDetails returns this same array, so changes
	 * made through it to its slots are seen by this object.
	 */
	@SerializedName("message")
	public UPAddonMessageDetail[] mMessageDetails;
	/**
	 * Kept as a JsonObject so that keys this class does not model are still available; readers
	 * pull values out with JsonObject methods such as get.
	 */
	@SerializedName("extParams")
	public JsonObject mExtParams;

	public String getAmount() {
		return mAmount;
	}

	public String getCurrencyCode() {
		return mCurrencyCode;
	}

	public JsonObject getExtParams() {
		return mExtParams;
	}

	public String getMerchantName() {
		return mMerchantName;
	}

	public UPAddonMessageDetail[] getMessageDetails() {
		return mMessageDetails;
	}

	public String getOrderNo() {
		return mOrderNo;
	}

	public String getTokenId() {
		return mTokenId;
	}

	public String getTransactionDate() {
		return mTransactionDate;
	}

	public String getTransactionIdentifier() {
		return mTransactionIdentifier;
	}

	public String getTransactionType() {
		return mTransactionType;
	}

	public void setAmount(String amount) {
		this.mAmount = amount;
	}

	public void setCurrencyCode(String currencyCode) {
		this.mCurrencyCode = currencyCode;
	}

	public void setExtParams(JsonObject extParams) {
		this.mExtParams = extParams;
	}

	public void setMerchantName(String merchantName) {
		this.mMerchantName = merchantName;
	}

	public void setMessageDetails(UPAddonMessageDetail[] messageDetails) {
		this.mMessageDetails = messageDetails;
	}

	public void setOrderNo(String orderNo) {
		this.mOrderNo = orderNo;
	}

	public void setTokenId(String tokenId) {
		this.mTokenId = tokenId;
	}

	public void setTransactionDate(String transactionDate) {
		this.mTransactionDate = transactionDate;
	}

	public void setTransactionIdentifier(String transactionIdentifier) {
		this.mTransactionIdentifier = transactionIdentifier;
	}

	public void setTransactionType(String transactionType) {
		this.mTransactionType = transactionType;
	}

	@Override
	public String toString() {
		// Arrays.toString prints null when the array is missing and otherwise calls each
		// UPAddonMessageDetail's toString; mExtParams prints as its JSON text.
		return "UPAddonTransDetail{" + "mTransactionIdentifier='"
				+ mTransactionIdentifier + '\'' + ", mTransactionType='"
				+ mTransactionType + '\'' + ", mTokenId='" + mTokenId + '\''
				+ ", mTransactionDate='" + mTransactionDate + '\''
				+ ", mCurrencyCode='" + mCurrencyCode + '\''
				+ ", mMerchantName='" + mMerchantName + '\'' + ", mAmount='"
				+ mAmount + '\'' + ", mOrderNo='" + mOrderNo + '\''
				+ ", mMessageDetails=" + Arrays.toString(mMessageDetails)
				+ ", mExtParams=" + mExtParams + '}';
	}
}
