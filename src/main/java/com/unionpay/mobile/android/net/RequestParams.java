/*
 * A map of per-request options read by NetworkHandler; isCancelSameReq reports the
 * "cancel_same_req" entry, and a missing or non-Boolean value counts as false.
 */
package com.unionpay.mobile.android.net;

import java.util.HashMap;

/**
 * 网络请求控制
 * @file RequestParams.java
 *
 */
public class RequestParams extends HashMap<String, Object> {
	/**
	 * 是否需要请求加锁
	 * @return 需要加锁则返回true，不需要则返回false
	 */
	public boolean isCancelSameReq() {
		try {
			Object obj = get("cancel_same_req");
			if ((obj instanceof Boolean))
				return ((Boolean) obj).booleanValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
