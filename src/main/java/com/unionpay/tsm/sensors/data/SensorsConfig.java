/*
 * Holds the analytics destination as public mutable statics, and serverUrl is fetched once when
 * the class first loads.
 */
package com.unionpay.tsm.sensors.data;

import com.unionpay.tsm.utils.UPTsmMessageFactory;

/**
 * Where the analytics SDK sends its events.
 */
public class SensorsConfig {
    public static String serverUrl = UPTsmMessageFactory.getSAServerUrl();

    public static String token = "";
}
