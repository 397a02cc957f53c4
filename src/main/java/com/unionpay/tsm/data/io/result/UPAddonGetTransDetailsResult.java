/*
 * Holds transaction details and the lastUpdatedTag returned with them, mapped from JSON by Gson
 * through @SerializedName. Like the message-details result, it does not extend UPResponseBody and
 * has no result code or message.
 */
package com.unionpay.tsm.data.io.result;

import com.google.gson.annotations.SerializedName;
import com.unionpay.tsm.data.UPAddonTransDetail;

import java.io.Serializable;
import java.util.Arrays;

public class UPAddonGetTransDetailsResult implements Serializable {
    public static final long serialVersionUID = 5061035280351010675L;

    @SerializedName("lastUpdatedTag")
    public String lastUpdatedTag;

    /**
     * The JSON key transactionDetails maps to the shorter field name transDetails through this
     * annotation.
     */
    @SerializedName("transactionDetails")
    public UPAddonTransDetail[] transDetails;

    public String getLastUpdatedTag() {
        return lastUpdatedTag;
    }

    public UPAddonTransDetail[] getTransDetails() {
        return transDetails;
    }

    public void setLastUpdatedTag(String lastUpdatedTag) {
        this.lastUpdatedTag = lastUpdatedTag;
    }

    public void setTransDetails(UPAddonTransDetail[] transDetails) {
        this.transDetails = transDetails;
    }

    @Override
    public String toString() {
        // Arrays.toString shows each detail's own toString, or null when no array was set.
        return "UPAddonGetTransDetailsResult{" +
            "lastUpdatedTag='" + lastUpdatedTag + '\'' +
            ", transDetails=" + Arrays.toString(transDetails) +
            '}';
    }
}
