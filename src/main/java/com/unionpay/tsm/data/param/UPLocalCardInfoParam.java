/*
 * Holds one application AID for a local card-info lookup, with a getter and setter over the public
 * field and no extra-data bundle.
 */
package com.unionpay.tsm.data.param;

public class UPLocalCardInfoParam {
    public String appAid;

    public String getAppAid() {
        return appAid;
    }

    public void setAppAid(String appAid) {
        this.appAid = appAid;
    }

    @Override
    public String toString() {
        return "UPLocalCardInfoParam{" +
                "appAid='" + appAid + '\'' +
                '}';
    }
}
