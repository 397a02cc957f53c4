package com.unionpay.tsm.base;

/**
 * The mobile-key TSM client as HWProviderImpl holds it (mUPBase); the instance is a
 * {@link MobileKeySignClient}.
 */
public interface a {
}
