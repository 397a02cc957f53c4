/*
 * Groups the strings used to compare addon info: an SE id, an alias type, an alias and the host
 * package name. The fields are public with plain accessors, and nothing is checked.
 */
package com.unionpay.tsm.base.data.param;

public class UPAddonInfoCompareParam {

	public String mSeID;
	public String mSeIDAliasType;
	public String mSeIDAlias;
	public String mHostPackageName;

	/**
	 * The explicit no-argument constructor assigns nothing, so all four fields start null.
	 */
	public UPAddonInfoCompareParam() {
	}

	public String getHostPackageName() {
		return mHostPackageName;
	}

	public String getSeID() {
		return mSeID;
	}

	public String getSeIDAlias() {
		return mSeIDAlias;
	}

	public String getSeIDAliasType() {
		return mSeIDAliasType;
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

}
