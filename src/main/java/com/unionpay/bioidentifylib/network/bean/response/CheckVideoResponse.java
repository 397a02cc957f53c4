package com.unionpay.bioidentifylib.network.bean.response;

/**
 * Check video response; no field of it is read.
 */
public class CheckVideoResponse {
}
