/*
 * Response body listing SE applications: code and message go up to UPResponseBody, and Gson fills
 * the array from the JSON key virtualCards.
 */
package com.unionpay.tsm.data.io.result;

import com.google.gson.annotations.SerializedName;
import com.unionpay.tsm.data.UPAddonSeAppDetail;
import com.unionpay.tsm.data.io.UPResponseBody;

import java.io.Serializable;
import java.util.Arrays;

public class UPAddonGetSeAppListResult extends UPResponseBody implements Serializable {
    public static final long serialVersionUID = -5108262779528262194L;
    /**
     * The JSON key virtualCards differs from the Java name appList, so only this annotation links
     * them and changing it breaks parsing.
     */
    @SerializedName("virtualCards")
    public UPAddonSeAppDetail[] appList;

    public UPAddonGetSeAppListResult(String code, String msg) {
        super(code, msg);
    }

    public UPAddonSeAppDetail[] getAppList() {
        return appList;
    }

    public void setAppList(UPAddonSeAppDetail[] appDetail) {
        this.appList = appDetail;
    }

    @Override
    public String toString() {
        // Only the list is printed; the inherited code and message are left out.
        return "UPAddonGetSeAppListResult{" +
            "appList=" + Arrays.toString(appList) +
            '}';
    }
}
