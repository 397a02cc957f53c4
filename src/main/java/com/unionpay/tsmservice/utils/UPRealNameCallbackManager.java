/*
 * Singleton registry that maps a package-name key to an ITsmCallback in a ConcurrentHashMap;
 * adding a callback under an existing key replaces the earlier one.
 */
package com.unionpay.tsmservice.utils;

import com.unionpay.tsmservice.ITsmCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum UPRealNameCallbackManager {
  INSTANCE;

  public Map<String, ITsmCallback> mCallbacks = new ConcurrentHashMap<>();

  public void add(String key, ITsmCallback callback) {
    mCallbacks.put(key, callback);
  }

  /**
   * Returns and detaches the callback, or returns null when none is stored.
   */
  public ITsmCallback remove(String key) {
    return mCallbacks.remove(key);
  }

  public void clear() {
    mCallbacks.clear();
  }
}
