/*
 * Holds a list of message details plus the lastUpdatedTag sent with it, and each @SerializedName
 * ties a field to its Gson JSON key. It does not extend UPResponseBody, so it carries no result
 * code or message of its own.
 */
package com.unionpay.tsm.data.io.result;

import com.google.gson.annotations.SerializedName;
import com.unionpay.tsm.data.UPAddonMessageDetail;

import java.io.Serializable;
import java.util.Arrays;

public class UPAddonGetMessageDetailsResult implements Serializable {
    public static final long serialVersionUID = 1482357907758738886L;

    @SerializedName("lastUpdatedTag")
    public String lastUpdatedTag; //上次更新时间

    /**
     * The JSON key and the field name match, but Gson reads the annotation, so renaming the field
     * alone does not change parsing.
     */
    @SerializedName("messageDetails")
    public UPAddonMessageDetail[] messageDetails;

    public String getLastUpdatedTag() {
        return lastUpdatedTag;
    }

    public UPAddonMessageDetail[] getMessageDetails() {
        return messageDetails;
    }

    public void setLastUpdatedTag(String lastUpdatedTag) {
        this.lastUpdatedTag = lastUpdatedTag;
    }

    public void setMessageDetails(UPAddonMessageDetail[] messageDetails) {
        this.messageDetails = messageDetails;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each element's own toString, and prints null when the array was
        // never set.
        return "UPAddonGetMessageDetailsResult{" +
            "lastUpdatedTag='" + lastUpdatedTag + '\'' +
            ", messageDetails=" + Arrays.toString(messageDetails) +
            '}';
    }
}
