/*
 * initialize binds the platform SEService, and the result is known only when serviceConnected
 * fires. The callback then opens a session on the reader whose name starts with readerName and
 * reports success or failure. select opens one logical channel per AID and closes the one before,
 * and send transmits on that channel. All of them share this object's lock with release.
 */
package com.unionpay.mobile.android.pboctransaction;

import android.content.Context;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

import com.unionpay.mobile.android.engine.HexUtil;

/**
 * The reader of the cards on a secure element the phone reaches through the Open Mobile API: the phone's own chip
 * (reader "eSE", the IC reader, code 4) or the SIM (reader "SIM", the CMCC reader, code 2). Init fails when the
 * phone lists no such reader, or its chip is not present.
 */
public final class OmaCardReader extends ApduCardReader {
    /**
     * Matched as a prefix, so "SIM" also matches names such as "SIM1".
     */
    private final String readerName;
    private SEService service;
    private Session session;
    /**
     * The channel of the last select; send goes here, and it is null before the first select or
     * after a failed one.
     */
    private Channel channel;

    public OmaCardReader(String readerName, int flag) {
        super(flag);
        this.readerName = readerName;
    }

    @Override
    public void initialize(final TransactionCallback callback, Context context) {
        // The service connects asynchronously, so the init result reaches the callback later, from
        // serviceConnected.
        service = new SEService(context, new SEService.CallBack() {
            @Override
            public void serviceConnected(SEService connected) {
                // Takes the same lock as select, send and release, so the session does not change
                // during an exchange.
                synchronized (OmaCardReader.this) {
                    for (Reader reader : connected.getReaders()) {
                        // When several readers match, the session of the last one is kept, or null
                        // if opening it threw.
                        if (reader.getName().startsWith(readerName) && reader.isSecureElementPresent()) {
                            try {
                                session = reader.openSession();
                            } catch (Exception e) {
                                session = null;
                            }
                        }
                    }
                }
                if (session != null) {
                    callback.initSucceeded();
                } else {
                    callback.initFailed();
                }
            }
        });
    }

    @Override
    protected synchronized byte[] select(String aid) {
        // Only one application is open at a time, so the previous channel is closed before the
        // next AID is opened.
        if (channel != null) {
            channel.close();
            channel = null;
        }
        if (session == null) {
            return null;
        }
        try {
            channel = session.openLogicalChannel(HexUtil.hexToBytes(aid));
            // The select answer ends in its status word, which ApduResponse checks.
            return channel == null ? null : channel.getSelectResponse();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected synchronized byte[] send(byte[] apdu) {
        try {
            // With no channel, or when transmit throws, the answer is null, which ApduResponse
            // treats as a failure.
            return channel == null ? null : channel.transmit(apdu);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public synchronized void release() {
        if (session != null) {
            session.close();
            session = null;
        }
        channel = null;
        if (service != null) {
            service.shutdown();
        }
    }
}
