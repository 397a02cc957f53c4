/*
 * Lets a caller wait for a vendor call's answer, either with a timeout it supplies or through
 * getResultDefault. Both methods return an untyped Object rather than T, so callers must cast.
 */
package com.unionpay.tsm.ese;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * The pending answer of one vendor wallet service call (VendorManager.VendorTask).
 */
public interface VendorFuture<T> {
    Object getResult(long timeout, TimeUnit unit) throws EseException, IOException, ExecutionException;

    Object getResultDefault() throws EseException, IOException, ExecutionException;
}
