/*
 * Maps alias type "02" to carrier type "10" and "04" to "22", for CardItem.setAliasType to look
 * up.
 */
package com.unionpay.mobile.android.model;

import java.util.HashMap;

final class AliasTypeMap extends HashMap<String, String> {

    final CardItem cardItem;

    AliasTypeMap(final CardItem cardItem) {
        this.cardItem = cardItem;
        this.put("02", "10");
        this.put("04", "22");
    }
}
