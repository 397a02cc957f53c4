/*
 * Sends the sign request synchronously. The parameter is serialised with Gson and posted through
 * TsmHttpClient, and the reply is parsed as a generic UPResponse of UPAddonSignResult. The Bundle
 * starts with resp "0000" and is overwritten only on failure, so the success path needs no extra
 * write.
 */
package com.unionpay.tsm.base;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unionpay.tsm.base.data.UPTsmConstant;
import com.unionpay.tsm.base.data.io.UPResponse;
import com.unionpay.tsm.base.data.io.result.UPAddonSignResult;
import com.unionpay.tsm.base.data.param.UPAddonSignParam;
import com.unionpay.tsm.io.TsmHttpClient;
import com.unionpay.tsm.utils.TsmConfig;

import java.util.HashMap;

/**
 * The mobile-key TSM client: one per process (getInstance()). requestSignature(param) has the TSM
 * server sign the data (POST of the param's JSON to UPTsmConstant.SERVER_URL + mkey/signature) and
 * answers a Bundle: "resp" "0000" with "msg" the UPAddonSignResult, the server's status code with
 * its description, or "10001" when the server can't be reached, "10016" when its answer can't be
 * read.
 */
public class MobileKeySignClient {
    private static MobileKeySignClient instance;
    private final Gson gson = new Gson();

    public static synchronized MobileKeySignClient getInstance() {
        if (instance == null) {
            instance = new MobileKeySignClient();
        }
        return instance;
    }

    public Bundle requestSignature(UPAddonSignParam param) {
        Bundle result = new Bundle();
        result.putString("resp", "0000");
        String answer;
        try {
            answer = (String) TsmHttpClient.sendFlowMessage(UPTsmConstant.SERVER_URL + UPTsmConstant.KHTTP_ADDON_DATA_SIGN,
                    gson.toJson(param), "POST", new HashMap<String, String>(), false, TsmConfig.tsmSubjectRegex);
        } catch (Exception e) {
            // Any exception from the send, including a failed cast of the answer to String, gives
            // 10001 with no msg.
            result.putString("resp", "10001");
            return result;
        }
        UPResponse<UPAddonSignResult> response = null;
        try {
            // The TypeToken keeps the generic body type, so getBody yields a UPAddonSignResult. A
            // RuntimeException from a malformed answer is swallowed and handled like a null parse.
            response = gson.fromJson(answer, new TypeToken<UPResponse<UPAddonSignResult>>() {}.getType());
        } catch (RuntimeException ignored) {
        }
        // A null or empty answer parses to null, and that case and a reply without a status both
        // give 10016.
        if (response == null || response.getStatus() == null) {
            result.putString("resp", "10016");
        } else if (response.isSuccess()) {
            // Only on success is msg stored as a Serializable result; on failure it is a string.
            // Readers must check resp before reading msg.
            result.putSerializable("msg", response.getBody());
        } else {
            result.putString("resp", response.getStatus().getStatusCode());
            result.putString("msg", response.getStatus().getStatusDescription());
        }
        return result;
    }
}
