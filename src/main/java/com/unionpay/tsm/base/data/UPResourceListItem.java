/*
 * A serialisable pair of public strings, type and url. toString prints both fields, showing null
 * when one is unset.
 */
package com.unionpay.tsm.base.data;

import java.io.Serializable;

/**
 * One entry of the resource list the TSM server returns with an info compare.
 */
public class UPResourceListItem implements Serializable {
    public static final long serialVersionUID = 1L;

    public String type;

    public String url;

    @Override
    public String toString() {
        return "UPResourceListItem{type='" + type + "', url='" + url + "'}";
    }
}
