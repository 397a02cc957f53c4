/*
 * execute opens a channel for the AID, sends SELECT and GET PROCESSING OPTIONS over it, and posts
 * a pay request with the card's reply and the PDOL values; the two public entries only pick the
 * AID. Each failing step returns its own code with a null message. The channels close on every
 * path, early returns included.
 */
package com.unionpay.mobile.android.engine;

import android.os.Bundle;

import com.unionpay.mobile.android.engine.base.TsmPayEngine;
import com.unionpay.mobile.android.model.CardToken;
import com.unionpay.mobile.android.model.gson.UPF55;
import com.unionpay.mobile.android.net.NetworkHandler;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Runs a payment with a token card on the secure element (TransactionTask): selects the card's applet over the
 * card-service app's channel, asks it for the transaction data (GET PROCESSING OPTIONS, qPBOC), and sends the pay
 * request with that IC data (field 55) to the payment server. The result bundle holds action_resp_code ("0000" when
 * the server replied) and action_resp_message (the server's reply).
 */
public class PaymentTransactor {

    /** The AID whose channel TsmPayEngine keeps as seChannel (channel type 1); every other AID is the vendor's. */
    static final String SE_AID = "A0000003334355502D4D4F42494C45";

    public final TsmPayEngine engine;
    public final NetworkHandler handler;
    public final String version;

    public PaymentTransactor(TsmPayEngine engine, NetworkHandler handler, String version) {
        this.engine = engine;
        this.handler = handler;
        this.version = version;
    }

    /** A card in the static mode: the transaction runs on its payment applet (appAid). */
    public Bundle executePrimary(CardToken card, String tradeNo, String info, UPF55 f55, JSONObject extra,
            String merchantParam, String reqParam) {
        return execute(card.appAid, card, tradeNo, info, f55, extra, merchantParam, reqParam);
    }

    /** A card in the dynamic mode: the transaction runs on its technical applet (techAid). */
    public Bundle executeSecondary(CardToken card, String tradeNo, String info, UPF55 f55, JSONObject extra,
            String merchantParam, String reqParam) {
        return execute(card.techAid, card, tradeNo, info, f55, extra, merchantParam, reqParam);
    }

    /**
     * Codes: 0001 means no AID or no channel, 0002 SELECT not accepted, 0003 GPO not accepted,
     * 0004 no server reply, and 0005 any exception on the way.
     */
    Bundle execute(String aid, CardToken card, String tradeNo, String info, UPF55 f55, JSONObject extra,
            String merchantParam, String reqParam) {
        try {
            if (aid == null || engine.openChannel(aid) == null) {
                return result("0001", null);
            }
            // Channel 1 sends the APDUs to the channel kept for SE_AID and 0 to the other one; the
            // match ignores case.
            byte channel = (byte) (SE_AID.equalsIgnoreCase(aid) ? 1 : 0);
            // SELECT by name (CLA 00, INS A4, P1 04, P2 00); Lc is the AID's byte count, for
            // example 15 for the 30 hex digits of SE_AID.
            byte[] select = HexUtil.hexToBytes("00A40400" + HexUtil.fixLength(Integer.toHexString(aid.length() / 2), 2)
                    + aid);
            if (!isSuccess(engine.sendApdu(select, channel))) {
                return result("0002", null);
            }
            // Non-digits are stripped, so "12.50" becomes "1250" before it is fixed to the 12
            // digits of tag 9F02; a missing extra or field gives "0".
            String amount = extra != null ? extra.optString("trans_amt", "0") : "0";
            // PDOL values in EMV tag-length-value form: amount authorised (9F02), transaction
            // currency code (5F2A), today's local date as yyMMdd (9A), transaction type (9C), a
            // non-negative SecureRandom unpredictable number (9F37) and terminal transaction
            // qualifiers (9F66).
            String pdol = "9F02" + "06" + HexUtil.fixLength(amount.replaceAll("\\D", ""), 12)
                    + "5F2A" + "02" + "0156"
                    + "9A" + "03" + new SimpleDateFormat("yyMMdd", Locale.US).format(new Date())
                    + "9C" + "01" + "00"
                    + "9F37" + "04" + HexUtil.fixLength(Integer.toHexString(new SecureRandom().nextInt() & 0x7fffffff), 8)
                    + "9F66" + "04" + "36800000";
            // Tag 83 wraps the PDOL values for GPO. With every field at its stated length, pdol is
            // 72 hex digits, so the template length is 36 (0x24). data is then 76 digits, so the
            // Lc below is 38 (0x26), and the trailing 00 is Le.
            String data = "83" + HexUtil.fixLength(Integer.toHexString(pdol.length() / 2), 2) + pdol;
            byte[] gpo = HexUtil.hexToBytes("80A80000" + HexUtil.fixLength(Integer.toHexString(data.length() / 2), 2)
                    + data + "00");
            byte[] gpoResp = engine.sendApdu(gpo, channel);
            if (!isSuccess(gpoResp)) {
                return result("0003", null);
            }
            // pay_data is the GPO reply, given its length less the two status-word bytes, followed
            // by the same PDOL values that were sent.
            String iccData = HexUtil.bytesToHex(gpoResp, gpoResp.length - 2) + pdol;
            JSONObject params = new JSONObject();
            params.put("tn", tradeNo);
            params.put("pan", info);
            params.put("token", card.tokenNo);
            params.put("pay_data", iccData);
            params.put("df65", f55 != null ? f55.getDF65() : "");
            params.put("merchant_param", merchantParam);
            params.put("req_param", reqParam);
            JSONObject req = new JSONObject();
            req.put("v", version);
            req.put("cmd", "pay");
            req.put("params", params);
            String reply = handler.postMessage(req.toString());
            return reply == null ? result("0004", null) : result("0000", reply);
        } catch (Exception e) {
            return result("0005", null);
        } finally {
            engine.closeChannels();
        }
    }

    /**
     * True only when the last two bytes are 90 00; a reply ending 6A 82, or one shorter than two
     * bytes, fails.
     */
    static boolean isSuccess(byte[] resp) {
        return resp != null && resp.length >= 2 && resp[resp.length - 2] == (byte) 0x90 && resp[resp.length - 1] == 0;
    }

    static Bundle result(String code, String message) {
        Bundle b = new Bundle();
        b.putString("action_resp_code", code);
        b.putString("action_resp_message", message);
        return b;
    }
}
