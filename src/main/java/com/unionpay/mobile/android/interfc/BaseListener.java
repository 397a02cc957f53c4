/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package com.unionpay.mobile.android.interfc;

public abstract interface BaseListener
{
}
