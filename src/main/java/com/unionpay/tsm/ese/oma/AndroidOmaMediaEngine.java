/*
 * Drives the embedded secure element through the platform android.se.omapi API. bindService
 * creates the SEService and completes the BindRequest task when it connects, and connect finds the
 * eSE reader through readerFinder and reports whether an element is present. writeApdu is the main
 * entry: a SELECT APDU closes the target slot and opens a new logical channel on a fresh session
 * via openChannel, while any other APDU is sent on the channel already stored in that slot.
 * release closes all three slots through setPowerMode, and close shuts the service down and drops
 * every reference, after which writeApdu returns the 02 response.
 */
package com.unionpay.tsm.ese.oma;

import android.annotation.TargetApi;
import android.se.omapi.Channel;
import android.se.omapi.Reader;
import android.se.omapi.SEService;
import android.se.omapi.Session;
import android.text.TextUtils;

import com.unionpay.tsm.data.io.UPTsmStatus;
import com.unionpay.tsm.ese.BaseEseMediaEngine;
import com.unionpay.tsm.ese.BindRequest;
import com.unionpay.tsm.se.HexUtils;
import com.unionpay.tsm.sensors.UPTsmSensorsDataUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.RespMessage;
import com.unionpay.tsm.utils.UPTsmUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * android oma spec media engine
 */
@TargetApi(28)
public final class AndroidOmaMediaEngine extends BaseEseMediaEngine {
    /**
     * Chooses which reader of the SEService is the eSE; the constructor substitutes
     * DefaultReaderFinder for null.
     */
    public AndroidEseReaderFinder readerFinder;  //ese reader find way

    /*
     * for oma interface call
     * */
    public Reader reader = null;
    public Session session = null;
    /**
     * This is volatile because bindService writes it and other methods read it, some of them
     * without the object lock.
     */
    public volatile SEService seService = null;
    /**
     * There are three slots indexed by the channel argument of writeApdu, and a null slot means no
     * channel is open there.
     */
    public Channel[] channels = null;

    /**
     * Runs each task on the thread that calls execute, so the SEService connection listener runs
     * without being handed to another thread.
     */
    public class DirectExecutor implements Executor {
        @Override
        public void execute(Runnable task) {
            task.run();
        }
    }

    /**
     * constructors
     */
    public AndroidOmaMediaEngine(AndroidEseReaderFinder readerFinder) {
        this.readerFinder = readerFinder == null ? new DefaultReaderFinder() : readerFinder;
        //当前支持 channel数
        channels = new Channel[3];
    }

    /**
     * release ese resource, eg: opened channel
     */
    @Override
    public void release() {
        // channels is null after close, in which case nothing is closed.
        if (null != channels && channels.length > 0) {
            for (int i = 0; i < channels.length; i++) {
                setPowerMode(i);
            }
        }
    }

    /**
     * close the channel at the given index together with its session
     */
    @Override
    public void setPowerMode(int mode) {

        // mode is a slot index from 0 to 2. Only this slot's channel and the session it was opened
        // through are closed, so other slots keep working.
        if (null != channels && mode < channels.length && null != channels[mode]) {
            try {
                Session channelSession = channels[mode].getSession();
                channels[mode].close();
                channelSession.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            channels[mode] = null;
        }
    }

    /**
     * connect ese reader
     */
    @Override
    public synchronized boolean connect() {
        boolean bRet = false;

        // Returns false before bindService has created a service; otherwise the reader found is
        // kept in the reader field.
        if (seService == null) return false;

        reader =  seService == null ? null : readerFinder.findReader(seService);

        if (null == reader) {
            return false;
        }
        bRet = reader.isSecureElementPresent();
        return bRet;
    }

    /**
     * open ese channel, and select applet
     *
     * @param aid channel aid, what to open
     */
    public RespMessage openChannel(byte[] aid, int mode) {
        String retCode = "08";

        // Each failing step returns its own code: 04 when reconnecting the service fails, 05 with
        // no reader, 06 with no session, 07 with no channel, 08 for any exception, and 03 when no
        // service object exists.
        if (seService != null) {
            try {
                Logger.errorWithTag("ESEMediaEngine","use android interface for openChannel");
                if(!seService.isConnected()) {
                    boolean bind = this.ensureConnected();
                    if(!bind) {
                        Logger.errorWithTag("ESEMediaEngine","bind se service failed");
                        retCode = "04";
                        return UPTsmStatus.getRespMsgForSendAPDU(retCode);
                    }
                }

                reader = seService == null ? null : readerFinder.findReader(seService);
                if (reader == null) {
                    retCode = "05";
                    return UPTsmStatus.getRespMsgForSendAPDU(retCode);
                }
                Logger.errorWithTag("ESEMediaEngine","begin to openSession");
                // A new session is opened on every call and stored in session, replacing the
                // previous reference.
                session = reader.openSession();
                Logger.errorWithTag("ESEMediaEngine","openSession end");

                if (null == session) {
                    retCode = "06";
                    return UPTsmStatus.getRespMsgForSendAPDU(retCode);
                }
                Logger.errorWithTag("ESEMediaEngine","begin to openLogicalChannel");
                Channel channel = session.openLogicalChannel(aid);
                Logger.errorWithTag("ESEMediaEngine","openLogicalChannel end");
                if (null == channel) {
                    retCode = "07";
                    return UPTsmStatus.getRespMsgForSendAPDU(retCode);
                }
                // The channel is stored in slot mode, and its select response bytes, as hex,
                // become the result; a mode outside the slots throws here and ends as 08.
                channels[mode] = channel;
                Logger.debugWithTag("ESEMediaEngine", "open channel:" + channel);
                return UPTsmStatus.getRespMsgForSendAPDU(HexUtils.toHex(channel.getSelectResponse()));
            } catch (Exception e) {
                e.printStackTrace();

                UPTsmSensorsDataUtils.trackTsmDevData("writeApdu", "msg", "write apdu meet exception", "exception", UPTsmUtils.getErrorMsgFromException(e));
                UPTsmSensorsDataUtils.trackTsmDevException(e);

                retCode = "08";
            }
        } else {
            if(seService == null) {
                retCode= "03";
            }
        }
        return UPTsmStatus.getRespMsgForSendAPDU(retCode);
    }

    /**
     * bind ese service
     */
    @Override
    public void bindService(final BindCallback bindCallback) {
        // The listener marks the BindRequest task successful, so bindCallback must be a
        // BindRequest for the cast to hold.
        SEService.OnConnectedListener listener = new SEService.OnConnectedListener() {
            @Override
            public void onConnected() {
                Logger.error("android.se.omapi.SEService connect.");
                ((BindRequest) bindCallback).task.setResult(true);
            }
        };

        // An already connected service is kept, so a second bind creates nothing new.
        if (!isConnected()) {
            seService = new SEService(context,new DirectExecutor(),listener);
        }
    }

    /**
     * to transmit apdu, send apdu to ese to deal with, support switch ese channel
     *
     * @param apdu    apdu data string
     * @param channel ese channel
     * @throws SendApduException transmit apdu failed
     */
    @Override
    public synchronized RespMessage writeApdu(String apdu, int channel) throws SendApduException {
        Logger.debug("start to write apdu " + apdu + " channel is " + channel);
        String retCode = "11";
        // Empty input returns 01 before anything else is checked.
        if (TextUtils.isEmpty(apdu)) {
            retCode = "01";
            Logger.error("AndroidOMAESEMediaEngine, hexApdu == null");
            return UPTsmStatus.getRespMsgForSendAPDU(retCode);
        }

        String upperHexApdu;

        if (channels == null) {
            retCode = "02";
            Logger.error("AndroidOMAESEMediaEngine, mChannel == null");
            return UPTsmStatus.getRespMsgForSendAPDU(retCode);
        } else if (channel >= this.channels.length || channel < 0) {
            channel = 0;
        }
        // Uppercasing lets the select check and the hex parsing below work on one letter case.
        upperHexApdu = apdu.toUpperCase(Locale.CHINA);

        Logger.debugWithTag("ESEMediaEngine", "writeApdu:" + upperHexApdu);
        //该apdu为select 某个 applet 的 apdu
        if (isSelectCommand(upperHexApdu)) {
            // The slot's old channel and session are closed first so the new channel replaces
            // them.
            setPowerMode(channel);
            // The length byte sits at hex characters 8 and 9, after CLA, INS, P1 and P2, and the
            // AID follows it: for 00A4040005A1B2C3D4E5 the length is 5 and the AID is A1B2C3D4E5.
            int len = Integer.parseInt(upperHexApdu.substring(8, 9), 16) * 16 + Integer.parseInt(upperHexApdu.substring(9, 10), 16);
            byte[] AID = HexUtils.hexToBytes(upperHexApdu.substring(10, len * 2 + 10));
            RespMessage content = openChannel(AID, channel);
            Logger.debugWithTag("ESEMediaEngine", "resp:" + content);
            return content;
        } else {
            try {
                byte[] array = HexUtils.hexToBytes(upperHexApdu);
                // A null result from hexToBytes gives 09, and a slot with no open channel gives
                // 10.
                if (array == null) {
                    return UPTsmStatus.getRespMsgForSendAPDU("09");
                }
                if (channels[channel] != null) {
                    byte[] response = channels[channel].transmit(array);
                    retCode = HexUtils.toHex(response);
                } else {
                    retCode = "10";
                }
                Logger.debugWithTag("ESEMediaEngine", "resp:" + retCode);
            } catch (IOException e1) {
                e1.printStackTrace();

                UPTsmSensorsDataUtils.trackTsmDevData("writeApdu", "msg", "channel transmit apdu meet exception", "exception", UPTsmUtils.getErrorMsgFromException(e1));

                throw new SendApduException();
            } catch (Throwable e2) {
                UPTsmSensorsDataUtils.trackTsmDevData("writeApdu", "msg", "channel transmit apdu meet throwable", "exception", UPTsmUtils.getErrorMsgFromException(e2));

                e2.printStackTrace();
                retCode = "11";
            }
        }
        return UPTsmStatus.getRespMsgForSendAPDU(retCode);
    }

    @Override
    public void close() {
        Logger.error("AndroidOMAESEMediaEngine, close");
        super.close();
        // The service is shut down only while connected, but the fields are cleared either way, so
        // isConnected and connect then return false.
        if(null != seService && seService.isConnected()) {
            Logger.error("AndroidOMAESEMediaEngine, mSEService.shutdown()");
            seService.shutdown();
        }
        seService = null;
        channels = null;
        reader = null;
        session = null;
    }

    /**
     * check oma SEService is connected
     */
    @Override
    public boolean isConnected() {
        return null != seService && seService.isConnected();
    }
}
