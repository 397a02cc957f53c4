/*
 * Holds the host hash and host package name for an init call as two public strings with
 * pass-through accessors.
 */
package com.unionpay.tsm.base.data.param;

public class UPAddonInitParam {

	public String mHostHash;
  public String mHostPackageName;

  /**
   * Sets nothing, so both fields start null.
   */
  public UPAddonInitParam() {  }

  public String getHostHash() {
    return mHostHash;
  }

  public String getHostPackageName() {
    return mHostPackageName;
  }

  public void setHostHash(String mHostHash) {
    this.mHostHash = mHostHash;
  }

  public void setHostPackageName(String mHostPackageName) {
    this.mHostPackageName = mHostPackageName;
  }
}
