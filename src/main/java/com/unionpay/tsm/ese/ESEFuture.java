/*
 * Generic handle for a result of type T, read through get2 or through getWithTimeout, which takes
 * a caller-given time limit.
 */
package com.unionpay.tsm.ese;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public abstract interface ESEFuture<T>
{
  public abstract T get2()
    throws EseException, IOException, ExecutionException;

  /**
   * The timeout value is counted in the given unit.
   */
  public abstract T getWithTimeout(long timeout, TimeUnit unit)
    throws EseException, IOException, ExecutionException;
}
