/*
 * Captures the generic type UPResponse<UPAddonGetSeAppListResult> as a Gson TypeToken, for use in
 * Gson deserialization.
 */
package com.unionpay.tsm;

import com.google.gson.reflect.TypeToken;
import com.unionpay.tsm.data.io.UPResponse;
import com.unionpay.tsm.data.io.result.UPAddonGetSeAppListResult;

public final class AddonSeAppListResponseType extends TypeToken<UPResponse<UPAddonGetSeAppListResult>> {
}
