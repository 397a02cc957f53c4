/*
 * One public field, the TA id, which starts null.
 */
package com.unionpay.ta.mobilekey.data;

/**
 * The TA that UPTaProviderImpl.updateTa updates.
 */
public class TaUpdateParams {
    public String taId;
}
