package com.unionpay.huawei.lib;

import android.content.Context;
import android.os.Bundle;

import com.unionpay.base.provider.ICommonProvider;

/**
 * 华为Ukey
 */
public interface IHWProvider extends ICommonProvider {

    /**
     * 创建华为 UKey
     */
    Bundle createUKey();


    /**
     * 删除华为 UKey
     */
    Bundle deleteUKey();

    /**
     * 获取支持的华为密钥
     *
     * @return mobileKeyType: 密钥类型
     * 0: 默认能力
     * 1: 华为 Ukey
     * errorCode: 错误码 {@link HWErrorCode}
     */
    Bundle getSupportMobileKeyType();

    /**
     * 将华为Ukey错误代码翻译成中文
     */
    String translateErrorMsg(String errorCode);

    /**
     * 检查是否支持手机accessKey
     *
     * @return true 支持
     */
    boolean isMobileKeySupported();

    /**
     * 检查是否创建了SSD域
     *
     * @return true 已经创建过
     */
    boolean isSSDExisted();


    /**
     * 请求华为Ukey权限
     *
     * @return true 成功
     */
    boolean requestUKeyPermission(Context context, int type);

}
