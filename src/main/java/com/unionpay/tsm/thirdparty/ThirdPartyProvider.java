package com.unionpay.tsm.thirdparty;

/**
 * 第三方服务接口
 */
public interface ThirdPartyProvider {
}
