/*
 * Manages one connection to an embedded secure element: detecting it, reading its 16-byte
 * identifier and exchanging APDU commands through a SeChannel. A connection is opened by
 * MediaEngineFuture.initMediaEngine, which stores the engine in mediaEngine and starts a callback,
 * and awaitResult bounds the wait for it. transmitApdu needs mediaEngine set by that step or by
 * isSecureElementPresent. readSeIdFromCard selects an applet, sends GET DATA and pulls the
 * identifier out of the BER-TLV reply, while loadSeId and getSeId keep it in seId. Results travel
 * as RespMessage, and the code treats respType "0000" as success.
 */
package com.unionpay.tsm.se;

import android.content.Context;
import android.text.TextUtils;

import com.unionpay.tsm.data.io.UPTsmStatus;
import com.unionpay.tsm.ese.oma.ESEMediaEngineManager;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.RespMessage;
import com.unionpay.tsm.utils.UPTsmUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SecureElementManager {
    /**
     * Created by getInstance on first use; the context passed on that first call is kept for the
     * singleton's whole life.
     */
    public static SecureElementManager instance;
    /**
     * Cached presence result as the text "true" or "false"; it stays null until a connection
     * attempt completes, so a timed-out check is retried on the next call.
     */
    public String presentState = null;

    public Context context;
    /**
     * Identifier as 32 hex characters once read; loadSeId goes to the card only while this is
     * empty.
     */
    public String seId;
    /**
     * Channel to the secure element, set by initMediaEngine and by isSecureElementPresent when no
     * cached result exists; null before either runs.
     */
    public SeChannel mediaEngine;

    public SecureElementManager(Context context) {
        this.context = context;
    }

    public synchronized static SecureElementManager getInstance(Context context) {
        if (instance == null) {
            instance = new SecureElementManager(context);
        }

        return instance;
    }

    /**
     * Returns the identifier only when loading reports "0000" and the value is exactly 32 hex
     * characters (16 bytes); any other outcome gives an empty string.
     */
    public synchronized String getSeId() {
        RespMessage respMessage = loadSeId();

        if ("0000".equals(respMessage.respType)
                && respMessage.respDesc.length() == 32) {
            return respMessage.respDesc;
        }

        return "";
    }

    /**
     * 从安全单元获取SeId，先使用内存中已读取的值，如果没有再去卡里读
     */
    public synchronized RespMessage loadSeId() {
        // Only an empty cache triggers a card read, and a failed read returns before seId is
        // assigned, so the next call reads again.
        if (TextUtils.isEmpty(seId)) {
            RespMessage seIdRespMessage = readSeIdFromCard();
            if (!"0000".equals(seIdRespMessage.respType)) {
                return seIdRespMessage;
            }
            this.seId = seIdRespMessage.respDesc;
            // The local backup copy is written only for a 32-character value.
            if (!TextUtils.isEmpty(seId) && seId.length() == 32) {
                //如果有效，保存到本地备份一份sid
                UPTsmUtils.saveSeIdToLocalCache(SecureElementManager.this.context, this.seId);
            }
        }
        // Success is reported with whatever seId now holds, including a value cached by an earlier
        // call.
        return new RespMessage("0000", this.seId);
    }

    /**
     * 发送apdu读取seid
     */
    public final RespMessage readSeIdFromCard() {
        // GET DATA tag: DE on devices that DeviceUtils reports as SE80T, otherwise 45; the same
        // tag is then searched for in the reply.
        String seIdTag = DeviceUtils.isSe80T() ? "DE" : "45";

        MediaEngineFuture mediaEngineFuture = new MediaEngineFuture();

        mediaEngineFuture.initMediaEngine();

        long MAX_MEDIA_ENGINE_TIMEOUT = 3000L;
        // The connection wait is capped at 3 seconds; awaitResult gives false on timeout as well
        // as when the connect callback reports failure.
        boolean connectResult = mediaEngineFuture.awaitResult(MAX_MEDIA_ENGINE_TIMEOUT, TimeUnit.MILLISECONDS);
        if (!connectResult || mediaEngine == null) {
            return UPTsmStatus.getRespMsgForSendAPDU("16");
        }

        // 解析BER-TLV数据，返回指定标签的值
        class BerTlv {
            private int tlvLengthLength(byte[] tlv, int offset) {
                //length默认为1个字节
                int length = (tlv[offset] & 0x80) == 0x80 ? (tlv[offset] & 0x7f) + 1 : 1;
                return length;
            }

            public String getTlvValue(byte[] tlv, String inputTag) {
                String inputTag2Get = inputTag;

                int offset = 0;
                // Advances offset element by element until a tag matches; if the array ends first,
                // the method returns "".
                while (offset < tlv.length) {
                    //解析一个TLV数据
                    int tagLength = (byte) (tlv[offset] & 0x1f) == 0x1f ? 2 : 1;
                    byte[] tagByte = new byte[tagLength];
                    System.arraycopy(tlv, offset, tagByte, 0, tagLength);
                    String tagStr = HexUtils.toHex(tagByte, tagLength);
                    if (tagStr.compareToIgnoreCase(inputTag2Get) == 0) {
                        int lengthOffset = tagLength + offset;
                        int valueLengthLength = 1;
                        int valueLength;
                        // Short form: with bit 8 clear the byte itself is the length, so 0x10
                        // means 16 value bytes.
                        if ((byte) (tlv[lengthOffset] & 0x80) != (byte) 0x80) {
                            valueLength = tlv[lengthOffset] & 0xff;
                        } else {
                            // Long form 0x81 nn, 0x82 nnnn or 0x83 nnnnnn; valueLengthLength
                            // counts the leading byte, so with 0x82 the value starts three bytes
                            // after lengthOffset, and any other long form yields an empty value.
                            valueLengthLength = (tlv[lengthOffset] & 0x7f) + 1;
                            switch (valueLengthLength) {
                                case 2:
                                    valueLength = tlv[lengthOffset + 1] & 0xff;
                                    break;
                                case 3:
                                    valueLength = (tlv[lengthOffset + 1] & 0xff) << 8 | tlv[lengthOffset + 2] & 0xff;
                                    break;
                                case 4:
                                    valueLength = (tlv[lengthOffset + 1] & 0xff) << 16
                                            | (tlv[lengthOffset + 2] & 0xff) << 8
                                            | tlv[lengthOffset + 3] & 0xff;
                                    break;
                                default:
                                    valueLength = 0;
                                    break;
                            }
                        }
                        byte[] value = new byte[valueLength];
                        // Example: a reply 45 10 followed by 16 bytes matches tag "45", reads
                        // length 16 and returns those bytes as 32 hex characters.
                        System.arraycopy(tlv, lengthOffset + valueLengthLength, value, 0, valueLength);
                        return HexUtils.toHex(value, value.length);
                    } else {
                        if ((tlv[offset] & 0x20) == 0x20) {
                            //构造类型标签，只跳过标签和长度，继续解析其内部数据
                            offset += tagLength
                                    + (tagLength + offset < tlv.length ?
                                    tlvLengthLength(tlv, tagLength + offset) : 1);

                        } else {
                            //解析长度
                            if (tagLength + offset < tlv.length && (byte) (tlv[tagLength + offset] & (byte) 0x80) == (byte) 0) {
                                offset += tagLength + 1 + tlv[tagLength + offset] & 0xff;
                            } else {
                                // Long-form length on a non-matching element: skip the length
                                // bytes and then the value length they encode; if the length byte
                                // lies past the end, offset moves beyond the array and the loop
                                // stops.
                                int lengthOffset = tagLength + offset;
                                int valueLengthLen = lengthOffset < tlv.length ?
                                        (tlv[lengthOffset] & 0x7f) + 1 :
                                        0;
                                offset = lengthOffset + valueLengthLen;
                                offset +=
                                        valueLengthLen == 2 && lengthOffset + 1 < tlv.length ? tlv[lengthOffset + 1] & 0xff :
                                                valueLengthLen == 3 && lengthOffset + 2 < tlv.length ? (tlv[lengthOffset + 1] & 0xff) << 8 | tlv[lengthOffset + 2] & 0xff :
                                                        valueLengthLen == 4 && lengthOffset + 2 < tlv.length ? (tlv[lengthOffset + 1] & 0xff) << 16 | (tlv[lengthOffset + 2] & 0xff) << 8 | tlv[lengthOffset + 3] & 0xff :
                                                                0;
                            }
                        }
                    }
                }
                return "";
            }
        }

        String selectName = "A0000003330053440121561126241000";
        // SELECT by name: Lc is the byte count of the name, here 32 hex characters, so 16 and
        // "10", giving "00A4040010" followed by the name.
        String selectApdu = "00A40400" + String.format("%02X", selectName.length() / 2) + selectName;
        RespMessage respMessage = transmitApdu(selectApdu);

        if ("0000".equals(respMessage.respType)) {
            // GET DATA with P1 00, P2 the tag and Le 00, for example "80CA004500"; sent only after
            // the SELECT succeeded.
            respMessage = transmitApdu("80CA00" + seIdTag + "00");
            if ("0000".equals(respMessage.respType)) {
                String response = new BerTlv().getTlvValue(HexUtils.hexToBytes(respMessage.respDesc), seIdTag);
                // The identifier must be 16 bytes (32 hex characters); anything else, including a
                // missing tag that yields "", becomes status "14".
                if (32 == response.length()) {
                    respMessage.respType = "0000";
                    respMessage.respDesc = response;
                } else {
                    respMessage = UPTsmStatus.getRespMsgForSendAPDU("14");
                }
            }
        }
        // The engine opened at the start of this read is released once the exchanges are done.
        mediaEngine.release();
        return respMessage;
    }

    /**
     * 判断安全单元是否存在
     */
    public synchronized boolean isSecureElementPresent() {

        Logger.error("MediaEngineManager, begin to call isSecureElementPresent. isSecureElementPresent:" + this.presentState);
        // Once a result is cached, the element is never probed again by this method.
        if (!TextUtils.isEmpty(this.presentState)) {
            return String.valueOf(true).equalsIgnoreCase(presentState);
        }
        boolean existed = false;
        mediaEngine = ESEMediaEngineManager.INSTANCE.getMediaEngine(this.context);
        // An engine that is already connected is connected to directly, with no wait for a
        // callback.
        if (mediaEngine.isConnected()) {
            existed = mediaEngine.connect();
            this.presentState = String.valueOf(existed);
        } else {
            MediaEngineFuture mediaEngineFuture = new MediaEngineFuture();

            mediaEngineFuture.initMediaEngine();

            //连接安全单元最长超时时间
            long MAX_MEDIA_ENGINE_TIMEOUT = 1300L;
            boolean connectResult = mediaEngineFuture.awaitResult(MAX_MEDIA_ENGINE_TIMEOUT, TimeUnit.MILLISECONDS);
            // On timeout presentState stays unset, so false is returned and the next call probes
            // again.
            if (connectResult) {
                existed = mediaEngine.connect();
                this.presentState = String.valueOf(existed);
            }
        }
        Logger.error("isSecureElementPresent is: " + this.presentState);
        return String.valueOf(true).equalsIgnoreCase(this.presentState);
    }

    /**
     * 通过安全单元执行apdu指令
     */
    public final RespMessage transmitApdu(String apduHex) {
        // An empty command returns status "16" without reaching the engine.
        if (TextUtils.isEmpty(apduHex))
            return UPTsmStatus.getRespMsgForSendAPDU("16");

        byte[] CMD = HexUtils.hexToBytes(apduHex);
        RespMessage respMessage = transmitApdu(CMD);
        return respMessage;
    }

    public final synchronized RespMessage transmitApdu(byte[] apduCmd) {
        if (mediaEngine == null)
            return UPTsmStatus.getRespMsgForSendAPDU("16");
        // Working on a copy keeps the caller's array unchanged when the 6Cxx branch rewrites its
        // last byte.
        byte[] cmd = apduCmd.clone();
        cmd[0] |= (byte) (0x00);
        RespMessage respMessage = mediaEngine.transmitApdu(cmd, 0);

        if (!"0000".equals(respMessage.respType)) {
            return respMessage;
        }

        // respDesc holds the response data followed by the two-byte status word, both as hex.
        byte[] sw = HexUtils.hexToBytes(respMessage.respDesc);
        int swLen = sw.length;
        if (swLen >= 2) {
            // 61xx: GET RESPONSE with Le set to xx, e.g. status 6110 sends 00C0000010. It is sent
            // straight to the engine so its status word is still checked below.
            if (sw[swLen - 2] == (byte) 0x61) {

                byte len = sw[swLen - 1];
                String GET_RESPONSE_Command = "00C00000" + HexUtils.toHex(new byte[]{len}, 1);
                cmd = HexUtils.hexToBytes(GET_RESPONSE_Command);
                respMessage = mediaEngine.transmitApdu(cmd, 0);
                if (!"0000".equals(respMessage.respType)) {
                    return respMessage;
                }
                sw = HexUtils.hexToBytes(respMessage.respDesc);
                swLen = sw.length;
            }
        }

        if (swLen >= 2) {
            if (sw[swLen - 2] == (byte) 0x6C) {
                // 6Cxx means the card wants Le = xx: the last byte of cmd is replaced and the
                // command resent, so 6C20 turns a trailing 00 into 20. After a 61xx exchange cmd
                // is the GET RESPONSE command, so that is what gets resent.
                cmd[cmd.length - 1] = sw[swLen - 1];
                respMessage = mediaEngine.transmitApdu(cmd, 0);

                if (!"0000".equals(respMessage.respType)) {
                    return respMessage;
                }

                sw = HexUtils.hexToBytes(respMessage.respDesc);
                swLen = sw.length;
            }
        }

        // Status 9000 with data: the status word is stripped, so "0102039000" returns "010203".
        if (swLen > 2 && sw[swLen - 2] == (byte) 0x90 && sw[swLen - 1] == (byte) 0x00) {
            byte[] retByte = new byte[swLen - 2];
            System.arraycopy(sw, 0, retByte, 0, retByte.length);
            respMessage.respType = "0000";
            respMessage.respDesc = HexUtils.toHex(retByte);
            return respMessage;
        } else if (swLen == 2 && sw[swLen - 2] == (byte) 0x90 && sw[swLen - 1] == (byte) 0x00) {
            respMessage.respType = "0000";
            respMessage.respDesc = HexUtils.toHex(sw);
            return respMessage;
        }
        // Any other final status word, or a reply shorter than two bytes, maps to status "14".
        respMessage = UPTsmStatus.getRespMsgForSendAPDU("14");
        return respMessage;
    }

    /**
     * Static accessor through which MediaEngineFuture reaches the outer manager's context.
     */
    public static Context getContext(SecureElementManager manager) {
        return manager.context;
    }

    /**
     * FutureTask used as a one-shot signal: its value comes from set(), called by the connect
     * callbacks, not from the callable, which only throws.
     */
    public class MediaEngineFuture extends FutureTask<Boolean> {
        public MediaEngineFuture() {
            super(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    throw new IllegalStateException("this should never be called");
                }
            });
        }

        /**
         * Bridges engine callbacks to the future: onConnected stores true and onConnectFailed
         * stores false, and either one unblocks awaitResult.
         */
        public class MediaEngineCallback implements MediaEngineListener {

            @Override
            public void onConnectFailed() {
                setFailedResult(false);
            }

            @Override
            public void onConnected() {
                setSuccessResult(true);
            }
        }

        private void setSuccessResult(Boolean success) {
            set(success);
        }

        private void setFailedResult(Boolean failure) {
            set(failure);
        }

        /**
         * Blocks for at most the timeout and returns the value the callback stored; timeout,
         * interruption or an execution error all give false. The cancel in finally completes the
         * future, so a late callback's set() has no effect.
         */
        public final Boolean awaitResult(long timeout, TimeUnit unit) {
            try {
                return this.get(timeout, unit);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            } finally {
                this.cancel(true);
            }
            return false;
        }

        private SecureElementManager getOuterManager() {
            return SecureElementManager.this;
        }

        /**
         * Must run before awaitResult: stores the engine obtained from ESEMediaEngineManager in
         * the outer mediaEngine, then starts its init with a callback tied to this future.
         */
        public void initMediaEngine() {
            SecureElementManager manager = getOuterManager();
            manager.mediaEngine = ESEMediaEngineManager.INSTANCE.getMediaEngine(SecureElementManager.getContext(manager));
            getOuterManager().mediaEngine.init(new MediaEngineCallback(), SecureElementManager.getContext(getOuterManager()));
        }
    }
}
