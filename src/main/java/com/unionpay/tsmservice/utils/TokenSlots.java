/*
 * Tracks up to three string values in slots 0 to 2 of a SparseArray and reports where a value sits
 * or which slot is free; a missing or empty string counts as free.
 */
package com.unionpay.tsmservice.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class TokenSlots {

    public final SparseArray<String> slots = new SparseArray<String>();

    public int firstEmptySlot() {
        // size() counts stored keys, so three keys give -1 even if one of them holds an empty
        // string.
        if (3 == slots.size()) {
            return -1;
        }
        for (int i = 0; i < 3; i++) {
            if (TextUtils.isEmpty(slots.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public boolean isSlotEqual(String value, int index) {
        String v = slots.get(index);
        return !TextUtils.isEmpty(v) && value.equals(v);
    }

    /**
     * Example: slots 0 and 2 hold "t" and slot 1 holds "u"; "t" yields {"0", "2"}.
     */
    public String[] getSlotIndexes(String value) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            String v = slots.get(i);
            if (!TextUtils.isEmpty(v) && v.equals(value)) {
                list.add(String.valueOf(i));
            }
        }
        return list.toArray(new String[]{});
    }
}
