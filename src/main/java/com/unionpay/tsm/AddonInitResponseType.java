/*
 * Captures the generic type UPResponse<UPAddonInitResult> as a Gson TypeToken, so Gson can
 * deserialize it.
 */
package com.unionpay.tsm;

import com.google.gson.reflect.TypeToken;
import com.unionpay.tsm.data.io.UPResponse;
import com.unionpay.tsm.data.io.result.UPAddonInitResult;

public final class AddonInitResponseType extends TypeToken<UPResponse<UPAddonInitResult>> {
}
