/*
 * Holds a target only through a weak reference and passes each message to the abstract dispatch
 * while that target is still reachable. After clearRef, or once the target is collected, later
 * messages are dropped.
 */
package com.unionpay.mobile.android.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakRefHandler<T> extends Handler {

  public WeakReference<T> ref;

  public WeakRefHandler(T t, Looper looper) {
    super(looper);
    ref = new WeakReference<>(t);
  }

  public void clearRef() {
    if (ref != null) ref.clear();
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (ref != null) {
      final T t = ref.get();
      if (t != null) {
        // Any exception from dispatch is printed and swallowed, so it never reaches the looper.
        try {
          dispatch(t, msg);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  public abstract void dispatch(T t, Message msg);
}
