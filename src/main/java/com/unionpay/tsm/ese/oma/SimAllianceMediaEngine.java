/*
 * Talks to the embedded secure element through the SIM Alliance Open Mobile API and keeps one
 * logical channel per slot in a three-element array. transmitApdu is the entry point. For a
 * SELECT, it closes the slot's channel, cuts the AID out of the hex APDU and calls openChannel.
 * openChannel binds the service if needed, takes the first reader whose name starts with "eSE",
 * opens a session and stores the new channel. Any other command goes to the channel already stored
 * in the slot. setChannel closes one slot, endSession closes every slot, and close2 shuts down the
 * service and drops all handles.
 */
package com.unionpay.tsm.ese.oma;

import android.text.TextUtils;

import com.unionpay.tsm.ese.BaseESEMediaEngine;
import com.unionpay.tsm.se.ByteUtils;
import com.unionpay.tsm.utils.TsmLogger;

import java.io.IOException;
import java.util.Locale;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

/**
 * 
 * @ClassName: SimAllianceMediaEngine
 * @Description: ESE媒介引擎
 *
 */
public final class SimAllianceMediaEngine extends BaseESEMediaEngine {
    //读卡器
    private Reader reader = null;
    //会话句柄
    private Session session = null;
    //omaService服务句柄
    protected SEService seService = null;
    //逻辑通道句柄
    protected Channel[] channels = null;

    /**
     * Three slots, so valid channel numbers are 0 to 2; transmitApdu maps any other number to 0.
     */
    SimAllianceMediaEngine() {
        channels = new Channel[3];
    }

    /** 
     * 查找ESE读卡器
     * @Title: findEseReader
     * @param seService  omaService服务
     * @return Reader  ESE读卡器
     */
    private Reader findEseReader(SEService seService) {
        // The first reader in array order whose name starts with "eSE" wins; null is returned when
        // there is no service or no match.
        if (seService != null) {
            Reader[] readers = seService.getReaders();
            for (int i = 0; i < readers.length; i++) {
                String name = readers[i].getName();
                TsmLogger.error("ESEMediaEngine", "readers["+i+"]:" + name);
                if (!TextUtils.isEmpty(name) && name.startsWith("eSE")) {
                    TsmLogger.error("ESEMediaEngine", "use reader["+i+"]");
                    return readers[i];
                }
            }
            return null;
        }
        return null;
    }

    /** 
     * 打开通道
     * @Title: openChannel
     * @param aid  应用ID
     * @param channel  通道
     * @return String  通道交互返回
     */
    private String openChannel(byte[] aid, int channel) {
        // Every failure path returns an empty string, which transmitApdu turns into an
        // ApduException.
        if (seService == null) {
            return "";
        }
        try {
            TsmLogger.error("ESEMediaEngine", "use android interface for openChannel");
            if (!seService.isConnected()) {
                // The service is bound on demand through ensureConnected from the base class.
                if (!ensureConnected()) {
                    TsmLogger.error("ESEMediaEngine", "bind se service failed");
                    return "";
                }
            }

            reader = findEseReader(seService);
            if (reader == null) {
                return "";
            }

            TsmLogger.error("ESEMediaEngine", "begin to openSession");
            // A new session is opened per channel; setChannel later closes it through the
            // channel's getSession().
            session = reader.openSession();
            TsmLogger.error("ESEMediaEngine", "openSession end");
            if (session == null) {
                return "";
            }

            TsmLogger.error("ESEMediaEngine", "begin to openLogicalChannel");
            Channel tempChannel = session.openLogicalChannel(aid);
            TsmLogger.error("ESEMediaEngine", "openLogicalChannel end");
            if (tempChannel == null) {
                return "";
            } else {
                // The slot index is not range-checked here; transmitApdu clamps it before calling.
                channels[channel] = tempChannel;
                TsmLogger.debug("ESEMediaEngine", "open channel:"+tempChannel);
                // The result is the card's answer to the SELECT, as hex.
                return ByteUtils.toHexString(tempChannel.getSelectResponse());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /** 
     * 关闭指定通道及其会话
     * @Title: setChannel
     * @param channel  通道号
     */
    @Override
    public void setChannel(int channel) {
        // Closes this slot's channel and the session it was opened through, so other slots keep
        // working. An out-of-range or empty slot is a no-op.
        if (channels == null) {
            return;
        }
        if (channel >= channels.length) {
            return;
        }
        if (channels[channel] == null) {
            return;
        }
        try {
            // The session is read before the channel is closed so that both can be closed; errors
            // are only printed.
            Session channelSession = channels[channel].getSession();
            channels[channel].close();
            channelSession.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The slot is cleared even if closing threw, so the next SELECT starts fresh.
        channels[channel] = null;
    }

    @Override
    protected void connectService(final ConnectCallback callback) {
        // The listener only relays connection; seService is assigned at once, and isEngineReady
        // reflects isConnected until the bind completes.
        SEService.CallBack listener = new SEService.CallBack() {

            @Override
            public void serviceConnected(SEService service) {
                TsmLogger.error("org.simalliance.openmobileapi.SEService connect.");
                callback.onConnected();
            }
        };

        seService = new SEService(context, listener);
    }

    @Override
    protected synchronized String transmitApdu(String hexApdu, int channel) throws ApduException {
        if (TextUtils.isEmpty(hexApdu)) {
            TsmLogger.error("SimAllianceOMAMediaEngine, hexApdu == null");
            return "";
        }
        if (channels == null) {
            TsmLogger.error("SimAllianceOMAMediaEngine, mChannel == null");
            return "";
        }
        // An out-of-range channel such as 5 or -1 falls back to slot 0.
        if(channel >= channels.length || channel < 0) {
            channel = 0;
        }
        String result = "";
        // 转为大写后处理
        hexApdu = hexApdu.toUpperCase(Locale.CHINA);
        TsmLogger.debug("ESEMediaEngine","writeApdu:"+hexApdu);
        if (isSelectCommand(hexApdu)) {
            // Closes any channel already in this slot so that the new one replaces it.
            setChannel(channel);
            // 首4字节+Lc(1字节)
            int offset = 8;
            // lc becomes the end index of the AID. For "00A4040005A000000001", Lc is "05", so lc =
            // 10 + 5*2 = 20, and substring(10, 20) gives "A000000001".
            int lc = 10;

            // 截取aid: Lc为第9、10个字符表示的十六进制值, aid为从第11个字符开始的Lc个字节(2*Lc个字符)
            lc += (Integer.parseInt(hexApdu.substring(offset, offset + 1), 16) * 16 + Integer.parseInt(
                    hexApdu.substring(offset + 1, offset + 2), 16)) * 2;

            byte[] AID = ByteUtils.hexToBytes(hexApdu.substring(10, lc));
            result = openChannel(AID, channel);
            TsmLogger.debug("ESEMediaEngine", "resp:" + result);
            // An empty response to a SELECT means no channel was opened, and it is reported as an
            // ApduException.
            if (TextUtils.isEmpty(result)) {
                throw new ApduException();
            }
        } else {
            try {
                byte[] rxApdu = ByteUtils.hexToBytes(hexApdu);
                if (rxApdu == null) {
                    return "";
                }
                //如果通道不为空 发送指令获取返回值
                if (null != channels[channel]) {
                    byte[] bRespApdu = channels[channel].transmit(rxApdu);
                    result = ByteUtils.toHexString(bRespApdu);
                } else {
                    result = "";
                }
                TsmLogger.debug("ESEMediaEngine","resp:"+result);
            } catch (IOException e) {
                e.printStackTrace();
                throw new ApduException();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void close2() {
        TsmLogger.error("SimAllianceOMAMediaEngine, close");
        // The base class cleanup runs before the service is shut down.
        super.close2();
        if(seService != null && seService.isConnected()) {
            TsmLogger.error("SimAllianceOMAMediaEngine, mSEService.shutdown()");
            seService.shutdown();
        }
        seService = null;
        // With channels null, transmitApdu, setChannel and endSession all return early after
        // close2.
        channels = null;
        reader = null;
        session = null;
    }

    @Override
    public void endSession() {
        if (null == channels) {
            return;
        }
        // Closes slots 0 to 2 in turn but leaves the service bound.
        if (channels.length > 0) {
            for (int i = 0; i < channels.length; i++) {
                setChannel(i);
            }
        }
    }

    @Override
    public boolean isEngineReady() {
        // Ready means only that the service object exists and reports connected; no reader or
        // channel is checked.
        if (seService != null && seService.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean isSecureElementPresent() {
        if (seService != null) {
            // As a side effect, this refreshes the reader field used by later calls.
            reader = findEseReader(seService);
            if (reader != null) {
                return reader.isSecureElementPresent();
            }
        }
        return false;
    }
}
