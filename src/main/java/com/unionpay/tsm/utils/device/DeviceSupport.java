/*
 * Empty interface that DefaultDevice implements, so it and its subclasses share this type.
 */
package com.unionpay.tsm.utils.device;

public interface DeviceSupport {
}
