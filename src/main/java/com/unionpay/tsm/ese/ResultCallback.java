/*
 * Declares a generic interface with no methods, typed by T.
 */
package com.unionpay.tsm.ese;

public interface ResultCallback<T> {
}
