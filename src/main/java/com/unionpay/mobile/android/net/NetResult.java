/*
 * Carries a request's status, response text and PayInfo from the worker thread to NetworkHandler's
 * main-thread handler.
 */
package com.unionpay.mobile.android.net;

import com.unionpay.mobile.android.model.PayInfo;

/**
 * 网络请求结果对象
 * @file NetResult.java
 *
 */
public class NetResult {
	public int status;
	public String response;
	public PayInfo config;

	public NetResult(int s, String r, PayInfo c) {
		this.status = s;
		this.response = r;
		this.config = c;
	}
}
