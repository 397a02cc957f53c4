/*
 * An empty Cacheable implementation with an empty nested class, holding no state.
 */
package com.unionpay.tsmservice.cache;

public class CacheEntryMarker implements Cacheable {
    public static class Placeholder {
        public Placeholder() {
        }
    }

    public CacheEntryMarker() {
    }
}
