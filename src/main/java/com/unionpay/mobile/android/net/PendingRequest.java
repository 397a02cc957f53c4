/*
 * Bundles a built request with its command and PayInfo so NetworkHandler can submit it later from
 * a delayed main-thread message.
 */
package com.unionpay.mobile.android.net;

import com.unionpay.mobile.android.model.PayInfo;

/**
 * 延迟发送的网络请求对象
 * @file PendingRequest.java
 *
 */
public class PendingRequest {
	public String command;
	public NetRequest request;
	public PayInfo config;

	public PendingRequest(String cmd, NetRequest r, PayInfo c) {
		this.command = cmd;
		this.request = r;
		this.config = c;
	}
}
