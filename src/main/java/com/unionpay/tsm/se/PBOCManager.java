/*
 * Drives a secure element through one SeChannel engine by building ISO 7816 command APDUs as hex
 * strings, sending them and parsing the replies. The hex helpers feed transmitAndParse, which
 * strips a trailing 9000 status word, or transmitWithRetry, which keeps the whole reply. Both OR
 * the shared channelBits into the class byte and follow up 61xx and 6Cxx replies. Higher-level
 * calls select an applet, issue reads or writes and pull values out of BER-TLV data with
 * findTlvValue. getInstance creates the shared instance and close clears it; the nested classes
 * are Parcelable holders for card data.
 */
package com.unionpay.tsm.se;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.unionpay.tsm.data.io.UPTsmStatus;
import com.unionpay.tsm.ese.oma.ESEMediaEngineManager;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.RespMessage;
import com.unionpay.tsm.utils.UPTsmUtils;

public class PBOCManager {

    /**
     * Shared instance, created lazily by getInstance and set back to null by close.
     */
    public static PBOCManager instance = null;

    static {
        String[] seTags = {"9F7A", "9F02", "5F2A"};
    }

    /**
     * ORed into the class byte of every APDU and also passed to the engine as its channel
     * argument. selectAidWithChannel, setChannelBits and selectApplet change it, and the value
     * persists for all later commands.
     */
    public byte channelBits = 0;

    /**
     * Copied into channelBits by selectApplet; this class never assigns it, so it stays 0 unless
     * set from outside.
     */
    public byte defaultChannelBits = 0;

    /**
     * Cached SE id. Once non-empty, loadSeId returns it without touching the engine.
     */
    public String seId = "";

    /**
     * Null after close; each transmit and engine call checks it first.
     */
    public SeChannel engine;
    public Context context;

    /**
     * Returns respType "0000" with only the data bytes in respDesc, or the bare "9000" when no
     * data came back. Engine-level failures pass through unchanged. Any other status word, or a
     * reply shorter than two bytes, becomes code "14".
     */
    public final synchronized RespMessage transmitAndParse(byte[] apdu) {
        if (engine == null) {
            return UPTsmStatus.getRespMsgForSendAPDU("16");
        }
        // Works on a copy so the caller's array keeps its original class byte and last byte after
        // the CLA merge and a 6Cxx rewrite.
        byte[] cmd = apdu.clone();
        // Example: CLA 0x80 with channelBits 0x01 is sent as 0x81.
        cmd[0] |= this.channelBits;
        RespMessage result = engine.transmitApdu(cmd, this.channelBits);
        if (!"0000".equals(result.respType)) {
            return result;
        }

        byte[] resp = HexUtils.hexToBytes(result.respDesc);
        int respLen = resp.length;

        // 处理 61xx: 还有数据未获取，需要发 GET RESPONSE
        if (respLen >= 2 && resp[respLen - 2] == 0x61) {
            // For a reply ending 61 20, respLen now points at 0x20, and GET RESPONSE is sent with
            // Le 0x20. Its reply goes back through transmitAndParse, so chained 61xx replies are
            // followed recursively and the final result is returned as is.
            respLen--;
            result = sendGetResponse(resp[respLen]);
            return result;
        }

        // 处理 6Cxx: Le 不对，用建议值重发
        if (respLen >= 2 && resp[respLen - 2] == 0x6C) {
            // The last command byte is overwritten with the length the card suggests, so a reply
            // of 6C 10 resends the command ending in 10. The new reply replaces resp and falls
            // through to the 9000 checks; a second 6Cxx is not retried and ends as "14".
            respLen--;
            cmd[cmd.length - 1] = resp[respLen];
            result = engine.transmitApdu(cmd, this.channelBits);
            if (!"0000".equals(result.respType)) {
                return result;
            }
            resp = HexUtils.hexToBytes(result.respDesc);
            respLen = resp.length;
        }

        // 以 9000 结尾：去掉 SW1SW2，只返回数据
        if (respLen > 2 && resp[respLen - 2] == (byte) 0x90 && resp[respLen - 1] == 0x00) {
            // Example: reply bytes 5A 01 90 00 give respLen 4 and two data bytes, 5A 01.
            byte[] trimmed = new byte[respLen - 2];
            System.arraycopy(resp, 0, trimmed, 0, trimmed.length);
            result.respType = "0000";
            result.respDesc = HexUtils.toHex(trimmed);
            return result;
        }

        // 只有状态字 9000 时返回状态字本身
        if (respLen == 2 && resp[respLen - 2] == (byte) 0x90) {
            // A two-byte 90xx reply other than 9000 counts as failure.
            if (resp[respLen - 1] != 0x00) {
                return UPTsmStatus.getRespMsgForSendAPDU("14");
            }
            result.respType = "0000";
            result.respDesc = HexUtils.toHex(resp);
            return result;
        }

        return UPTsmStatus.getRespMsgForSendAPDU("14");
    }

    /**
     * Uses the same channel handling and the same 61xx and 6Cxx follow-up as transmitAndParse. It
     * returns the full reply including SW1SW2 whatever the status word, so the caller must judge
     * it. GET RESPONSE is issued only once here, not recursively. Only replies shorter than two
     * bytes yield "14".
     */
    public final synchronized RespMessage transmitWithRetry(byte[] apdu) {
        if (engine == null) {
            return UPTsmStatus.getRespMsgForSendAPDU("16");
        }
        byte[] cmd = apdu.clone();
        cmd[0] |= this.channelBits;
        RespMessage result = engine.transmitApdu(cmd, this.channelBits);
        if (!"0000".equals(result.respType)) {
            return result;
        }

        byte[] resp = HexUtils.hexToBytes(result.respDesc);
        int respLen = resp.length;

        // 处理 61xx: 还有数据未获取，需要发 GET RESPONSE
        if (respLen >= 2 && resp[respLen - 2] == 0x61) {
            respLen--;
            // Sent directly to the engine so that the status word stays in the reply.
            byte[] getResp = HexUtils.hexToBytes("00C00000" + HexUtils.toHex(new byte[]{resp[respLen]}, 1));
            getResp[0] |= this.channelBits;
            // cmd now points at the GET RESPONSE, so a following 6Cxx rewrites its Le and resends
            // it rather than the first command.
            cmd = getResp;
            result = engine.transmitApdu(getResp, this.channelBits);
            if (!"0000".equals(result.respType)) {
                return result;
            }
            resp = HexUtils.hexToBytes(result.respDesc);
            respLen = resp.length;
        }

        // 处理 6Cxx: Le 不对，用建议值重发
        if (respLen >= 2 && resp[respLen - 2] == 0x6C) {
            respLen--;
            cmd[cmd.length - 1] = resp[respLen];
            result = engine.transmitApdu(cmd, this.channelBits);
            if (!"0000".equals(result.respType)) {
                return result;
            }
            resp = HexUtils.hexToBytes(result.respDesc);
            respLen = resp.length;
        }

        // 不检查状态字，返回包含 SW1SW2 的完整响应
        if (respLen >= 2) {
            result.respType = "0000";
            result.respDesc = HexUtils.toHex(resp);
            return result;
        }

        return UPTsmStatus.getRespMsgForSendAPDU("14");
    }

    /**
     * Scans BER-TLV hex left to right and returns, as hex, the value of the first element whose
     * tag equals targetTag, compared case-insensitively. It returns "" for empty input or when
     * nothing matches. Constructed elements are entered rather than skipped, so tags nested inside
     * templates are found. Only one- or two-byte tags are recognised. Long-form lengths with up to
     * three following bytes are decoded.
     */
    public static String findTlvValue(String tlvHex, String targetTag) {
        if (TextUtils.isEmpty(tlvHex)) {
            return "";
        }

        byte[] bytes = HexUtils.hexToBytes(tlvHex);
        int pos = 0;
        while (pos < bytes.length) {
            // BER-TLV tag 长度：低5位全为1时为两字节 tag，否则一字节
            int tagLength = (bytes[pos] & 0x1F) == 0x1F ? 2 : 1;
            // Short-form default, replaced only when a long-form length byte is seen.
            int lengthFieldSize = 1;

            // Example: first byte 9F gives 9F & 1F = 1F, so 9F79 is read as a two-byte tag; 57
            // gives 17, a one-byte tag.
            byte[] tagField = new byte[tagLength];
            System.arraycopy(bytes, pos, tagField, 0, tagLength);
            String tagHex = HexUtils.toHex(tagField, tagLength);
            // targetTag must be the hex of the whole tag, e.g. "9F79", not just its first byte.
            if (tagHex.compareToIgnoreCase(targetTag) == 0) {
                // 提取 value 长度
                int offset = pos + tagLength;
                int valueLength;
                // BER-TLV length 解析：bit7=1 表示长格式，低7位为后续字节数
                if ((byte) (bytes[offset] & 0x80) != (byte) 0x80) {
                    // Short form: length byte 08 means 8 value bytes.
                    valueLength = bytes[offset] & 0xFF;
                } else {
                    // The low seven bits count the length bytes that follow: 81 gives
                    // lengthFieldSize 2, and 82 01 00 gives size 3 and value length 256.
                    lengthFieldSize = 1 + (bytes[offset] & 0x7F);
                    if (lengthFieldSize == 2) {
                        valueLength = bytes[offset + 1] & 0xFF;
                    } else if (lengthFieldSize == 3) {
                        valueLength = (bytes[offset + 1] & 0xFF) << 8 | bytes[offset + 2] & 0xFF;
                    } else if (lengthFieldSize == 4) {
                        valueLength = (bytes[offset + 1] & 0xFF) << 16 | (bytes[offset + 2] & 0xFF) << 8
                                | bytes[offset + 3] & 0xFF;
                    } else {
                        // A long-form length with more than three following bytes yields an empty
                        // value.
                        valueLength = 0;
                    }
                }

                byte[] valueBytes = new byte[valueLength];
                // The value starts after the tag and the whole length field.
                System.arraycopy(bytes, offset + lengthFieldSize, valueBytes, 0, valueLength);
                return HexUtils.toHex(valueBytes, valueLength);
            } else {
                // tag 不匹配
                int lenFieldStart = pos + tagLength;
                if ((bytes[pos] & 0x20) == 0x20) {
                    // 0x20 位=1 表示构造类型：只跳过 tag 和 length，继续在嵌套 TLV 中查找
                    if ((lenFieldStart < bytes.length) && (byte) (bytes[lenFieldStart] & 0x80) == (byte) 0x80) {
                        lengthFieldSize = 1 + (bytes[lenFieldStart] & 0x7F);
                    }
                    // Example: for 70 81 xx the scan advances three bytes and lands on the first
                    // inner element, ignoring the template's length.
                    pos = lenFieldStart + lengthFieldSize;
                } else {
                    // 0x20 位=0 表示原始类型：需要解析 length 并跳过 value
                    int skipValLength;
                    // Long form, or a tag that ends the buffer: the index guards keep reads inside
                    // the array, and a missing length falls back to 0.
                    if (lenFieldStart >= bytes.length || (byte) (bytes[lenFieldStart] & 0x80) != 0) {
                        if (lenFieldStart < bytes.length) {
                            lengthFieldSize = (bytes[lenFieldStart] & 0x7F) + 1;
                        } else {
                            // No length byte is left, so pos lands at or past the end and the loop
                            // stops.
                            lengthFieldSize = 0;
                        }
                        if (lengthFieldSize == 2 && lenFieldStart + 1 < bytes.length) {
                            skipValLength = bytes[lenFieldStart + 1] & 0xFF;
                        } else if (lengthFieldSize == 3 && lenFieldStart + 2 < bytes.length) {
                            skipValLength = (bytes[lenFieldStart + 1] & 0xFF) << 8 | bytes[lenFieldStart + 2] & 0xFF;
                        } else if (lengthFieldSize == 4 && lenFieldStart + 2 < bytes.length) {
                            skipValLength = (bytes[lenFieldStart + 1] & 0xFF) << 16
                                    | (bytes[lenFieldStart + 2] & 0xFF) << 8
                                    | bytes[lenFieldStart + 3] & 0xFF;
                        } else {
                            skipValLength = 0;
                        }
                    } else {
                        skipValLength = bytes[lenFieldStart] & 0xFF;
                    }
                    // Example: primitive 5A 08 followed by eight bytes moves pos by 1 + 1 + 8 =
                    // 10.
                    pos = lenFieldStart + lengthFieldSize + skipValLength;
                }
            }
        }

        return "";
    }

    /**
     * Builds 00 C0 00 00 Le. Because it goes through transmitAndParse, channelBits is applied and
     * further 61xx replies are followed.
     */
    public final RespMessage sendGetResponse(byte le) {
        byte[] apdu = HexUtils.hexToBytes(
                "00C00000" + HexUtils.toHex(new byte[]{le}, 1));
        return transmitAndParse(apdu);
    }

    /**
     * The first call fixes the engine and context. Later calls ignore their context until close
     * clears the instance.
     */
    public static final synchronized PBOCManager getInstance(Context context) {
        if (instance == null) {
            PBOCManager.instance =
                    new PBOCManager(ESEMediaEngineManager.INSTANCE.getMediaEngine(context), context);
        }
        return PBOCManager.instance;
    }

    /**
     * READ RECORD (INS B2) of record 1 with P2 4C, then the value of tag FC. It returns "" when
     * the read fails or the tag is absent.
     */
    public synchronized String getFcData() {
        String fcData = "";
        RespMessage result = transmitHex("00B2014C00");

        if ("0000".equals(result.respType)) {
            fcData = findTlvValue(result.respDesc, "FC");
            // A four-character value drops its first character, e.g. "0156" becomes "156"; other
            // lengths pass through unchanged.
            if (4 == fcData.length()) {
                fcData = fcData.substring(1, fcData.length());
            }
        }

        return fcData;
    }

    /**
     * GET DATA (80 CA) for tag 9F79. It returns that tag's value, or "" when the command fails or
     * the tag is missing.
     */
    public synchronized String getBalance() {
        RespMessage result = transmitHex("80CA9F7900");
        if ("0000".equals(result.respType)) {
            return findTlvValue(result.respDesc, "9F79");
        } else {
            return "";
        }
    }

    public PBOCManager(SeChannel engine, Context ctx) {
        this.engine = engine;
        this.context = ctx;
    }

    /**
     * Returns the cached id when present, even with no engine. Otherwise it selects a fixed
     * applet, sends GET DATA with P2 = dp and expects a 16-byte value (32 hex characters) under
     * tag dp, which it caches and saves locally. The engine is released on every path after the
     * select, whether it succeeds or fails.
     */
    public synchronized RespMessage loadSeId(String dp) {
        if (!TextUtils.isEmpty(seId)) {
            return new RespMessage("0000", seId);
        }

        if (engine == null) {
            return UPTsmStatus.getRespMsgForSendAPDU("16");
        }

        String acfAid = "A0000003330053440121561126241000";
        // Lc comes from the hex length: 32 characters give 10. No Le is sent, and the select uses
        // the current channelBits.
        String cmd = "00A404" + "00" + String.format("%02X", acfAid.length() / 2) + acfAid;
        RespMessage selResp = transmitHex(cmd);

        if (!"0000".equals(selResp.respType)) {
            engine.release();
            return selResp;
        }

        // dp must be one byte in hex; it serves both as P2 and as the TLV tag searched for below.
        String getSeIdApdu = "80CA" + "00" + dp + "00";
        RespMessage idResp = transmitHex(getSeIdApdu);
        if (!"0000".equals(idResp.respType)) {
            engine.release();
            return idResp;
        }

        String tlvData = idResp.respDesc;
        String seIdValue = findTlvValue(tlvData, dp);
        // Any other length yields "14", even though the card answered successfully.
        if (32 == seIdValue.length()) {
            PBOCManager.this.seId = seIdValue;
            UPTsmUtils.saveSeIdToLocalCache(this.context, PBOCManager.this.seId);
            idResp.respType = "0000";
            idResp.respDesc = seIdValue;
        } else {
            idResp = UPTsmStatus.getRespMsgForSendAPDU("14");
        }

        engine.release();

        return idResp;
    }

    /**
     * Parcelable holder filled by readCardInfoCore. balance holds the raw tag value,
     * formattedBalance the formatted one and extra the FC data. createFromParcel must read the
     * fields in the same order writeToParcel writes them, or they are swapped silently.
     */
    public static class CardInfo implements Parcelable {
        public String cardNo;
        public String expiry;
        public String formattedBalance;
        public String balance;
        public String extra;

        public String getCardNo() {
            return this.cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setExpiry(String expiry) {
            this.expiry = expiry;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setFormattedBalance(String balance) {
            this.formattedBalance = balance;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {

            @Override
            public CardInfo createFromParcel(Parcel source) {
                CardInfo card = new CardInfo();
                // Order must match writeToParcel: cardNo, expiry, formattedBalance, balance,
                // extra.
                card.setCardNo(source.readString());
                card.setExpiry(source.readString());
                card.setFormattedBalance(source.readString());
                card.setBalance(source.readString());
                card.setExtra(source.readString());
                return card;
            }

            @Override
            public CardInfo[] newArray(int size) {
                return new CardInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.cardNo);
            parcel.writeString(this.expiry);
            parcel.writeString(this.formattedBalance);
            parcel.writeString(this.balance);
            parcel.writeString(this.extra);
        }

    }


    /**
     * Four-string Parcelable record; createFromParcel and writeToParcel must keep the order date,
     * time, type, amount.
     */
    public static class CardTransRecord implements Parcelable {
        public String transDate;
        public String transTime;
        public String transType;
        public String transAmount;

        public static final Creator<CardTransRecord> CREATOR = new Creator<CardTransRecord>() {

            @Override
            public CardTransRecord createFromParcel(Parcel source) {
                CardTransRecord transRecord = new CardTransRecord();
                transRecord.transDate = source.readString();
                transRecord.transTime = source.readString();
                transRecord.transType = source.readString();
                transRecord.transAmount = source.readString();
                return transRecord;
            }

            @Override
            public CardTransRecord[] newArray(int size) {
                return new CardTransRecord[size];
            }

        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.transDate);
            parcel.writeString(this.transTime);
            parcel.writeString(this.transType);
            parcel.writeString(this.transAmount);
        }
    }


    /**
     * Two-string Parcelable; status is written before code and must be read in that order.
     */
    public static  class CardActivatedState implements  Parcelable{

        public static final Creator<CardActivatedState> CREATOR = new Creator<CardActivatedState>() {

            @Override
            public CardActivatedState createFromParcel(Parcel source) {
                CardActivatedState activatedState = new CardActivatedState();
                activatedState.activationStatus = source.readString();
                activatedState.activationCode = source.readString();

                return activatedState;
            }

            @Override
            public CardActivatedState[] newArray(int size) {
                return new CardActivatedState[size];
            }
        };

        public String activationStatus;
        public String activationCode;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.activationStatus);
            parcel.writeString(this.activationCode);
        }
    }

    /**
     * 选择应用后，用给定的指令头和数据组装指令并发送（读/写）
     */
    public final synchronized RespMessage sendCommandWithHeader(String aid, int channel, String freCmd, String dp, String dol, String tlvData, String le, String mac) {
        // Selection first sets channelBits to channel, so the command below goes out on that
        // channel.
        RespMessage response = selectAidWithChannel(aid, channel);

        if ("0000".equals(response.respType)) {
            String cmd;
            // For 00B00000 the length byte is fixed at 06 and le and mac are dropped. Other
            // headers get Lc from all five parts, e.g. 12 hex characters give 06.
            if ("00B00000".equals(freCmd)) {
                cmd = freCmd + "06" + dp + dol + tlvData;
            } else {
                cmd = freCmd + String.format("%02X", (dp + dol + tlvData + le + mac).length() / 2) + dp + dol + tlvData + le + mac;
            }
            // transmitHexSecured returns the full reply including its status word, so a card-level
            // error still arrives with respType "0000" and the caller must check SW1SW2.
            response = transmitHexSecured(cmd);
            // Passes channel to the engine's power mode, and only after a successful select.
            setEngineState(channel);
        }

        return response;
    }

    /**
     * 选择应用，并设置通道
     */
    public synchronized RespMessage selectAidWithChannel(String aid, int tag) {
        if (TextUtils.isEmpty(aid)) {
            return UPTsmStatus.getRespMsgForSendAPDU("01");
        }

        // No Le byte; Lc is the AID's hex length halved.
        java.lang.String mid = "00A40400" + String.format("%02X", aid.length() / 2);

        // Set before sending and left in place for later commands, even if the select fails; only
        // the low 8 bits of tag are kept.
        channelBits = (byte) tag;

        RespMessage aidResp = transmitHex(mid + aid);

        return aidResp;
    }

    public synchronized RespMessage readRecord(String aid, int channel, String dp, String dol, String tlvData, String le, String mac) {
        // This header makes sendCommandWithHeader use the fixed length 06 and ignore le and mac.
        return sendCommandWithHeader(aid, channel, "00B00000", dp, dol, tlvData, le, mac);
    }

    public synchronized RespMessage updateRecord(String aid, int channel, String dp, String dol, String tlvData, String le, String mac) {
        // Lc is computed over dp, dol, tlvData, le and mac.
        return sendCommandWithHeader(aid, channel, "00D00000", dp, dol, tlvData, le, mac);
    }

    /**
     * Returns the raw 9F79 value, or that value passed to getFormatCurrency with the constant
     * factor when needFormat is set; "" when no balance was read.
     */
    public synchronized String getFormattedBalance(boolean needFormat) {
        String balance = getBalance();

        if (!TextUtils.isEmpty(balance)) {
            if (needFormat) {
                return UPTsmUtils.getFormatCurrency(balance, 0.009999999776482582);
            }
            return balance;
        }
        return "";
    }

    public synchronized void releaseEngine() {
        if (engine != null) {
            engine.release();
        }
    }

    public synchronized void setEngineState(int state) {
        if (engine != null) {
            engine.setPowerMode(state);
        }
    }

    public synchronized Bundle setDefaultBusinessToken(String cardAid, String businessToken, String exdata) {
        // The engine is released before and after, so the sequence starts and ends from a released
        // engine.
        releaseEngine();
        Bundle bundle = buildSetDefaultBusinessToken(cardAid, businessToken, exdata);
        releaseEngine();
        return bundle;
    }

    /**
     * Puts the result under "action_resp_code": "00" on success, "20019" when the select fails,
     * and otherwise the command's respDesc whenever it is not exactly "9000".
     */
    public final Bundle buildSetDefaultBusinessToken(String cardAid, String businessToken, String exdata) {
        Bundle bundle = new Bundle();

        String response = "00";
        bundle.putString("action_resp_code", response);
        //选择cardAid
        String selectCardAIDApdu = "00A40400" + String.format("%02X", cardAid.length() / 2) + cardAid + "00";

        Logger.errorWithTag("selectCardAID", "selectApdu: " + selectCardAIDApdu);
        RespMessage respMessage = transmitHex(selectCardAIDApdu);
        Logger.errorWithTag("execSetDefaultBusinessTokenInner", "selectCardAIDResp: " + respMessage);

        //判断ResultCode
        if (!"0000".equals(respMessage.respType)) {
            response = "20019";
            bundle.putString("action_resp_code", response);
            return bundle;
        }

        String businessTokenInput;
        // A 16-character token is followed directly by exdata, and a 19-character one by "F" and
        // then exdata. Any other length sends an empty data field with Lc 00.
        if (businessToken.length() == 16) {
            businessTokenInput = businessToken + exdata;
        } else if (businessToken.length() != 19) {
            businessTokenInput = "";
        } else {
            businessTokenInput = businessToken + "F" + exdata;
        }

        Logger.errorWithTag("getSetDefaultBusinessTokenApdu", "businessTokenLength: " + businessToken.length());
        Logger.errorWithTag("getSetDefaultBusinessTokenApdu", "inputDataLength: " + businessTokenInput.length());

        //业务参数
        //指令设置默认
        String messageHeader = "807E0000";
        //LC:数据域长度
        String lc = String.format("%02X", businessTokenInput.length() / 2);
        //数据域
        String propertySet = businessTokenInput;

        String sind = "00";
        //最终指令
        String apdu = messageHeader + lc + propertySet + sind;
        Logger.errorWithTag("getSetDefaultBusinessTokenApdu", "apduLength: " + apdu.length());
        RespMessage sendApduResp = transmitHex(apdu);
        Logger.errorWithTag("execSetDefaultBusinessTokenInner", "sendApduResp: " + sendApduResp);

        // A transport failure's description also ends up here as the code.
        if (!"9000".equals(sendApduResp.respDesc)) {
            response = sendApduResp.respDesc;
            bundle.putString("action_resp_code", response);
        }

        return bundle;
    }

    public synchronized Pair<String, CardInfo> readCardInfo(String cardAID) {
        // The engine is released before and after, as in setDefaultBusinessToken.
        releaseEngine();
        Pair<String, CardInfo> pair = readCardInfoCore(cardAID);
        releaseEngine();
        return pair;
    }

    /**
     * Selects with the default channel bits, reads record 1 with P2 0C and takes tag 57. Its
     * digits before the first 'D' become the card number and the next four the expiry. Balance and
     * FC data are then read from the same selected applet. It returns ("0000", info), the failing
     * respType with null, or ("14", null) when tag 57 is missing.
     */
    public final Pair<String, CardInfo> readCardInfoCore(String cardAID) {
        RespMessage respMessage = selectApplet(cardAID);
        if (!"0000".equals(respMessage.respType)) {
            return new Pair<String, PBOCManager.CardInfo>(respMessage.respType, null);
        }

        respMessage = transmitHex("00B2010C00");
        if (!"0000".equals(respMessage.respType)) {
            return new Pair<String, PBOCManager.CardInfo>(respMessage.respType, null);
        }

        // 获取卡号:
        String track2 = PBOCManager.findTlvValue(respMessage.respDesc, "57");

        if (!TextUtils.isEmpty(track2)) {
            CardInfo cardInfo = new CardInfo();
            // Example: "1234567890123456D2512201" gives cardNo "1234567890123456" and expiry
            // "2512".
            int separatorIndex = track2.indexOf("D");

            cardInfo.setCardNo(track2.substring(0, separatorIndex));
            cardInfo.setExpiry(track2.substring(separatorIndex + 1, separatorIndex + 5));

            // 获取实体卡余额
            String balanceFloat = getFormattedBalance(false);
            cardInfo.setBalance(balanceFloat);

            // 格式化余额
            String coinBalanceFloat = UPTsmUtils.getFormatCurrency(balanceFloat, 0.009999999776482582);
            cardInfo.setFormattedBalance(coinBalanceFloat);

            String fcData = getFcData();
            cardInfo.setExtra(fcData);

            return new Pair<String, CardInfo>("0000", cardInfo);
        }

        return new Pair<String, CardInfo>("14", null);
    }

    /**
     * Closes the engine and destroys the media engine it came from. The shared instance is cleared
     * even when the engine was already null, so the next getInstance builds a new manager.
     */
    public synchronized void close() {
        if (engine != null) {
            engine.close();
            engine = null;
            ESEMediaEngineManager.INSTANCE.destroy();
        }
        PBOCManager.instance = null;
    }

    public synchronized void setChannelBits(int channelBits) {
        // Only the low 8 bits are kept.
        this.channelBits = (byte) channelBits;
    }

    /**
     * An empty string yields code "01". The call is not synchronized itself, but transmitAndParse
     * is.
     */
    public RespMessage transmitHex(String apdu) {
        if (TextUtils.isEmpty(apdu)) {
            return UPTsmStatus.getRespMsgForSendAPDU("01");
        }
        byte[] apduBytes = HexUtils.hexToBytes(apdu);
        return this.transmitAndParse(apduBytes);
    }

    /**
     * Like transmitHex, but the reply keeps its status word and is not checked.
     */
    public RespMessage transmitHexSecured(String apdu) {
        if (TextUtils.isEmpty(apdu)) {
            return UPTsmStatus.getRespMsgForSendAPDU("01");
        }
        byte[] apduBytes = HexUtils.hexToBytes(apdu);
        return this.transmitWithRetry(apduBytes);
    }

    public synchronized RespMessage loadDefaultSeId() {
        // Uses "DE" as the id tag when DeviceUtils.isSe80T() is true, otherwise "45".
        return loadSeId(DeviceUtils.isSe80T() ? "DE" : "45");
    }

    public synchronized RespMessage selectApplet(String aid) {
        if (TextUtils.isEmpty(aid)) {
            return UPTsmStatus.getRespMsgForSendAPDU("01");
        }

        // Resets the channel bits before the SELECT, which is sent without Le.
        channelBits = defaultChannelBits;

        return transmitHex("00A40400" + String.format("%02X", aid.length() / 2) + aid);
    }

    /**
     * Five-string Parcelable; both parcel methods must use the order station, line, entry, exit,
     * fare.
     */
    public static class MetroStationRecord implements Parcelable {
        public String stationName;
        public String lineName;
        public String entryTime;
        public String exitTime;
        public String fare;

        public static final Creator<MetroStationRecord> CREATOR = new Creator<MetroStationRecord>() {

            @Override
            public MetroStationRecord createFromParcel(Parcel source) {
                MetroStationRecord stationRecord = new MetroStationRecord();
                stationRecord.stationName = source.readString();
                stationRecord.lineName = source.readString();
                stationRecord.entryTime = source.readString();
                stationRecord.exitTime = source.readString();
                stationRecord.fare = source.readString();
                return stationRecord;
            }

            @Override
            public MetroStationRecord[] newArray(int size) {
                return new MetroStationRecord[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.stationName);
            parcel.writeString(this.lineName);
            parcel.writeString(this.entryTime);
            parcel.writeString(this.exitTime);
            parcel.writeString(this.fare);
        }
    }


}
