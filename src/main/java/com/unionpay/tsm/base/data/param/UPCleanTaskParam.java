/*
 * Holds the SE id and host package name for a request that clears all tasks, as public strings
 * with plain accessors.
 */
package com.unionpay.tsm.base.data.param;

/**
 * @brief 指示清除所有任务的请求参数
 */
public class UPCleanTaskParam {

	/*
	 * @brief 安全域ID
	 */
	public String seId;

	/*
	 * @brief 宿主包名
	 */
	public String mHostPackageName;

  /**
   * Sets nothing, so both fields start null.
   */
  public UPCleanTaskParam() { }

  public String getHostPackageName() {
		return mHostPackageName;
	}

	public String getSeId() {
    return seId;
  }

	public void setHostPackageName(String mHostPackageName) {
		this.mHostPackageName = mHostPackageName;
	}

	public void setSeId(String seId) {
    this.seId = seId;
  }

}
