/*
 * Holds one message record as Gson binds it from JSON, with each public field tied to a JSON key
 * by @SerializedName. The getters and setters read and write those same fields directly, with no
 * checks. Java serialization is also supported through Serializable and the fixed
 * serialVersionUID.
 */
package com.unionpay.tsm.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UPAddonMessageDetail implements Serializable {

	/**
	 * Fixed so that serialized instances still load after compatible field changes; changing it
	 * makes earlier serialized forms fail with InvalidClassException.
	 */
	public static final long serialVersionUID = -7126431552240105079L;
	@SerializedName("identifier")
	public String mIdentifier;
	@SerializedName("tokenId")
	public String mTokenId;
	@SerializedName("messageDate")
	public String mMessageDate;
	/**
	 * Both date fields keep the raw JSON strings; nothing in this class parses them or checks
	 * their format.
	 */
	@SerializedName("expirationDate")
	public String mExpirationDate;
	/**
	 * The two int fields stay 0 when the JSON omits their keys, so a real 0 cannot be told apart
	 * from a missing value.
	 */
	@SerializedName("msgPrior")
	public int mMessagePriority;
	@SerializedName("windowSize")
	public int mWindowSize;
	@SerializedName("content")
	public String mContent;

	public String getContent() {
		return mContent;
	}

	public String getExpirationDate() {
		return mExpirationDate;
	}

	public String getIdentifier() {
		return mIdentifier;
	}

	public String getMessageDate() {
		return mMessageDate;
	}

	public int getMessagePriority() {
		return mMessagePriority;
	}

	public String getTokenId() {
		return mTokenId;
	}

	public int getWindowSize() {
		return mWindowSize;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	public void setExpirationDate(String expirationDate) {
		this.mExpirationDate = expirationDate;
	}

	public void setIdentifier(String identifier) {
		this.mIdentifier = identifier;
	}

	public void setMessageDate(String messageDate) {
		this.mMessageDate = messageDate;
	}

	public void setMessagePriority(int messagePriority) {
		this.mMessagePriority = messagePriority;
	}

	public void setTokenId(String tokenId) {
		this.mTokenId = tokenId;
	}

	public void setWindowSize(int windowSize) {
		this.mWindowSize = windowSize;
	}

	@Override
	public String toString() {
		// A null field prints as null inside the quotes, for example mContent='null', so the
		// output does not distinguish null from the literal text null.
		return "UPAddonMessageDetail{" + "mIdentifier='" + mIdentifier + '\''
				+ ", mTokenId='" + mTokenId + '\'' + ", mMessageDate='"
				+ mMessageDate + '\'' + ", mExpirationDate='" + mExpirationDate
				+ '\'' + ", mMessagePriority=" + mMessagePriority
				+ ", mWindowSize=" + mWindowSize + ", mContent='" + mContent
				+ '\'' + '}';
	}
}
