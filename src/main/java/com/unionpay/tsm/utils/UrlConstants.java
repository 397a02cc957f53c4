/*
 * BASE_URL copies TsmConfig.tsmResUrl once, when this class initializes, so later reassignments of
 * that field are not seen here.
 */
package com.unionpay.tsm.utils;

/**
 * Base of the TSM resource pages (the agreement page and others); follows TsmConfig's resource URL at load time.
 */
public class UrlConstants {
    public static final String BASE_URL = TsmConfig.tsmResUrl;
}
