/*
 * Drives the embedded secure element through the SIMalliance Open Mobile API, in the same shape as
 * the platform engine used from API 28. bindService builds the SEService whose callback completes
 * the BindRequest task, and connect looks up the eSE reader through vendorConnection and reports
 * whether an element is present. writeApdu treats a SELECT as a request to reopen its slot through
 * openChannel, which opens a new session and logical channel and returns the select response.
 * Every other APDU goes on the slot's stored channel. release closes the three slots, and close
 * shuts the service down and clears all references.
 */
package com.unionpay.tsm.ese.oma;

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

import org.simalliance.openmobileapi.SEService;

public final class SimAllianceOMAMediaEngine extends BaseEseMediaEngine {
    /**
     * Reader finder that picks the eSE reader from the service; null passed to the constructor
     * becomes DefaultEseReaderFinder.
     */
    public SimallianceEseReaderFinder vendorConnection;  //ese reader find way

    /*
    * for oma interface call
    * */
    public org.simalliance.openmobileapi.Reader reader = null;
    public org.simalliance.openmobileapi.Session session = null;
    /**
     * Set by bindService; connect and openChannel treat null as not bound.
     */
    public org.simalliance.openmobileapi.SEService seService = null;
    /**
     * There are three slots, one per channel index accepted by writeApdu, and null in a slot means
     * no open channel.
     */
    public org.simalliance.openmobileapi.Channel[] channels = null;



    /**
     * constructors
     */
    public SimAllianceOMAMediaEngine(SimallianceEseReaderFinder vendorConnection) {
        this.vendorConnection = vendorConnection == null ? new DefaultEseReaderFinder() : vendorConnection;
        //当前支持 channel数
        channels = new org.simalliance.openmobileapi.Channel[3];
    }

    /**
     * release ese resource, eg: opened channel
     */
    @Override
    public void release() {
        // There is nothing to close once close has set channels to null.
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

        // Here mode is a slot index from 0 to 2. Only this slot's channel and the session that
        // opened it are closed, so the other slots stay usable.
        if (null != channels && mode < channels.length && null != channels[mode]) {
            try {
                org.simalliance.openmobileapi.Session channelSession = channels[mode].getSession();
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

        // Without a service there is no reader to look up, so the answer is false; otherwise the
        // reader found is stored for later use.
        if (seService == null) return false;

        reader = seService == null ? null : vendorConnection.findReader(seService);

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

        // Codes by failing step: 03 with no service object, 04 if ensureConnected cannot restore
        // the connection, 05 when no reader is found, 06 or 07 when the session or logical channel
        // comes back null, and 08 for any exception.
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

                // The reader is looked up again on each call rather than reusing the one from
                // connect.
                reader = seService == null ? null : vendorConnection.findReader(seService);
                if (reader == null) {
                    retCode = "05";
                    return UPTsmStatus.getRespMsgForSendAPDU(retCode);
                }
                Logger.errorWithTag("ESEMediaEngine","begin to openSession");
                session = reader.openSession();
                Logger.errorWithTag("ESEMediaEngine","openSession end");

                if (null == session) {
                    retCode = "06";
                    return UPTsmStatus.getRespMsgForSendAPDU(retCode);
                }
                Logger.errorWithTag("ESEMediaEngine","begin to openLogicalChannel");
                org.simalliance.openmobileapi.Channel channel = session.openLogicalChannel(aid);
                Logger.errorWithTag("ESEMediaEngine","openLogicalChannel end");
                if (null == channel) {
                    retCode = "07";
                    return UPTsmStatus.getRespMsgForSendAPDU(retCode);
                }
                // The channel goes into slot mode and its select response, in hex, is the result;
                // a mode outside the slots throws and becomes 08.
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
        // serviceConnected completes the BindRequest task with true, so the cast requires
        // bindCallback to be a BindRequest.
        SEService.CallBack callBack = new SEService.CallBack() {
            @Override
            public void serviceConnected(SEService service) {
                Logger.error("org.simalliance.openmobileapi.SEService connect.");
                ((BindRequest) bindCallback).task.setResult(true);
            }
        };

        // A connected service is not replaced, and the else branch only logs.
        if (!isConnected()) {
            seService = new SEService(context, callBack);
        } else {
            Logger.error("mSEService is not null");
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
        String retCode = "11";
        // An empty APDU gives 01, and a null channels array gives 02.
        if (TextUtils.isEmpty(apdu)) {
            retCode = "01";
            Logger.error("SimAllianceOMAMediaEngine, hexApdu == null");
            return UPTsmStatus.getRespMsgForSendAPDU(retCode);
        }

        String upperHexApdu;

        if (channels == null) {
            retCode = "02";
            Logger.error("SimAllianceOMAMediaEngine, mChannel == null");
            return UPTsmStatus.getRespMsgForSendAPDU(retCode);
        } else if (channel >= this.channels.length || channel < 0) {
            channel = 0;
        }
        // Locale.CHINA only fixes the case rules used; the result is the uppercase hex the parsing
        // below expects.
        upperHexApdu = apdu.toUpperCase(Locale.CHINA);

        Logger.debugWithTag("ESEMediaEngine", "writeApdu:" + upperHexApdu);
        //该apdu为select 某个 applet 的 apdu
        if (isSelectCommand(upperHexApdu)) {
            // Closing the slot first means a SELECT always replaces the slot's channel and
            // session.
            setPowerMode(channel);
            // Lc is read from hex characters 8 and 9 and covers len bytes, so the AID ends at
            // character 10 + 2 × len: 00A4040003112233 yields len 3 and AID 112233.
            int len = Integer.parseInt(upperHexApdu.substring(8, 9), 16) * 16 + Integer.parseInt(upperHexApdu.substring(9, 10), 16);
            byte[] AID = HexUtils.hexToBytes(upperHexApdu.substring(10, len * 2 + 10));
            RespMessage content = openChannel(AID, channel);
            Logger.debugWithTag("ESEMediaEngine", "resp:" + content);
            return content;
        } else {
            try {
                byte[] array = HexUtils.hexToBytes(upperHexApdu);
                if (array == null) {
                    return UPTsmStatus.getRespMsgForSendAPDU("09");
                }
                // A slot with no channel yields 10, and a null from hexToBytes yields 09.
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
        Logger.error("SimAllianceOMAMediaEngine, close");
        super.close();
        // Shutdown happens only on a connected service, but the references are dropped in any
        // case, so isConnected is false afterwards.
        if(null != seService && seService.isConnected()) {
            Logger.error("SimAllianceOMAMediaEngine, mSEService.shutdown()");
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
