/*
 * Holds the input to an addon sign call: an SE alias, the data and the host package name, as
 * public strings with plain accessors.
 */
package com.unionpay.tsm.base.data.param;

public class UPAddonSignParam {

	public String mSeIDAlias;
	/**
	 * These two fields drop the m prefix, but the accessors still follow the same get and set
	 * pattern.
	 */
	public String data;
	public String hostPackageName;

	public UPAddonSignParam() { }

	public String getData() {
		return data;
	}

	public String getHostPackageName() {
		return hostPackageName;
	}

	public String getSeIDAlias() {
		return mSeIDAlias;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setHostPackageName(String hostPackageName) {
		this.hostPackageName = hostPackageName;
	}

	public void setSeIDAlias(String mSeIDAlias) {
		this.mSeIDAlias = mSeIDAlias;
	}

}
