/*
 * Wraps an array of application AIDs for a card-info query; unlike the UPBaseParam subclasses it
 * has no extra-data bundle.
 */
package com.unionpay.tsm.data.param;

import java.util.Arrays;

public class UPGetCardInfoParam {
    public String[] mAppAids;

    public String[] getAppAids() {
        return mAppAids;
    }

    public void setAppAids(String[] appAids) {
        mAppAids = appAids;
    }

    @Override
    public String toString() {
        return "UPGetCardInfoParam{" +
                "mAppAids=" + Arrays.toString(mAppAids) +
                '}';
    }
}
