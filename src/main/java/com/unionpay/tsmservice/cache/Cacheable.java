/*
 * A marker interface with no methods, implemented by LocalCacheHelper and CacheEntryMarker.
 */
package com.unionpay.tsmservice.cache;

public interface Cacheable {
}
