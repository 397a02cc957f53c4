/*
 * Contract for reading a payment card's attributes, most of them as strings, plus a visibility
 * flag and activation and dynamic-verification states; setDescriptionTail is its only mutator.
 */
package com.unionpay.mobile.android.model;

public interface ICardAttribute {
	
	public int getCardAppType();

	public String getCardName();

	public String getDescription();
	
	public void setDescriptionTail(String tail);
	
	public String getCardNumber();

	public String getTokenId();

	public String getCardType();// 卡片类型

	public String getCarrierType(); // 信息载体类型

	public String getAliasType(); // 标识类型

	public String getQuota(); // 限额类型

	public String getTokenType(); // Token 类型

	public String getCardIndex(); // 卡识别标识

	/**
	 * Activation is exposed both as a boolean and as the raw string from getActivated.
	 */
	public boolean isActivated();

	public String getActivated(); // 卡认证激活状态

	public String getQRPay(); // 二维码支付

	public int getFlag();//可见标记

	public boolean isDynamicMode(); // 是否处于动态验证模式

	public String getTechAid();
}
