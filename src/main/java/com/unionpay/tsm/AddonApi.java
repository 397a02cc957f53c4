/*
 * Empty interface with no members, implemented by AddonService.
 */
package com.unionpay.tsm;

public interface AddonApi {
}
