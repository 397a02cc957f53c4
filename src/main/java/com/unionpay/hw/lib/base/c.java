package com.unionpay.hw.lib.base;

/**
 * The Huawei key base as HWProviderImpl holds it (mHWBase); the instance is a {@link HuaweiKeyBase}.
 */
public interface c {
}
