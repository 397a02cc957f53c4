/*
 * Holds UTF-8 as one shared Charset for the package's text encoding.
 */
package com.unionpay.tsmservice.data;

import java.nio.charset.Charset;

/**
 * Constants of the card service.
 */
public class Constant {
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
}
