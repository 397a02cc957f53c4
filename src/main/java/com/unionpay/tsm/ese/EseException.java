package com.unionpay.tsm.ese;

/**
 * uniform ese exception class
 *
 */
public class EseException extends Exception {
}
