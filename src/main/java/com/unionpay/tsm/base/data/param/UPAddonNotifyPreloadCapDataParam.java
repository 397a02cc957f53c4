/*
 * Holds the strings for a preload cap data notice: host package name, SE id, an alias type and an
 * alias. Accessors pass values through unchanged, with no checks.
 */
package com.unionpay.tsm.base.data.param;

public class UPAddonNotifyPreloadCapDataParam {

	public String mHostPackageName;
	public String mSeId;
	/**
	 * The alias type and the alias are separate fields; nothing requires them to be set together.
	 */
	public String mSeIDAliasType;
  public String mSeIDAlias;

	public String getHostPackageName() {
		return mHostPackageName;
	}

	public String getSeIDAlias() {
		return mSeIDAlias;
	}

	public String getSeIDAliasType() {
		return mSeIDAliasType;
	}

	public String getSeId() {
		return mSeId;
	}

	public void setHostPackageName(String mHostPackageName) {
		this.mHostPackageName = mHostPackageName;
	}

	public void setSeIDAlias(String mSeIDAlias) {
		this.mSeIDAlias = mSeIDAlias;
	}

	public void setSeIDAliasType(String mSeIDAliasType) {
		this.mSeIDAliasType = mSeIDAliasType;
	}

	public void setSeId(String mSeId) {
		this.mSeId = mSeId;
	}
}
