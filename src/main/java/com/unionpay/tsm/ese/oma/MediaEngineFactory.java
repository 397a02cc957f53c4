/*
 * Picks a secure-element engine by Android platform level and wraps it so that callers get
 * initialization on demand. createEngine builds an AndroidOmaMediaEngine on API 28 (P) or later
 * and a SimAllianceMediaEngine below that. It passes the engine and the Context to a private
 * wrapper. The wrapper forwards every MediaEngine call. Before transmitHex, transmit2 and
 * isSecureElementPresent, it calls initialize with a null callback whenever isEngineReady is
 * false, so callers need not initialize first.
 */
package com.unionpay.tsm.ese.oma;

import android.content.Context;
import android.os.Build;

import com.unionpay.tsm.se.ByteUtils;
import com.unionpay.tsm.se.EngineCallback;
import com.unionpay.tsm.se.MediaEngine;
import com.unionpay.tsm.utils.TsmLogger;

/**
 * 
 * @ClassName: MediaEngineFactory
 *
 */
class MediaEngineFactory {
    
    //Engine加锁
    static synchronized MediaEngine createEngine(Context context) {
        // Build.VERSION_CODES.P is API level 28, so a device reporting SDK_INT 27 takes the SIM
        // Alliance branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TsmLogger.debug("use android oma");
            return new MediaEngineWrapper(new AndroidOmaMediaEngine(), context);
        } else {
            TsmLogger.debug("use simalliance oma");
            return new MediaEngineWrapper(new SimAllianceMediaEngine(), context);
        }
    }
    
    /**
     * Initializes the wrapped engine on demand before using it
     */
    private static class MediaEngineWrapper implements MediaEngine {

        /**
         * Each wrapper method treats a null engine as "no secure element" and returns an empty or
         * false result instead of throwing.
         */
        private MediaEngine engine;
        /**
         * Kept only for the on-demand initialize calls; an explicit initialize uses the caller's
         * Context instead.
         */
        private Context context;
        
        public MediaEngineWrapper(MediaEngine engine, Context context) {
            this.engine = engine;
            this.context = context;
        }
        @Override
        public String transmitHex(final String hexApdu, final int channel) {
            if (engine == null) {
                return "";
            }
            // Initialization is requested with no callback, so the caller is not notified; the
            // transmit follows straight after.
            if (!engine.isEngineReady()) {
                engine.initialize(null, context);
            }
            return engine.transmitHex(hexApdu, channel);
        }

        @Override
        public void setChannel(int channel) {
            if (engine != null) {
                engine.setChannel(channel);
            }
        }

        @Override
        public void initialize(EngineCallback callback, Context context) {
            if (engine != null) {
                engine.initialize(callback, context);
            }
        }

        @Override
        public byte[] transmit2(byte[] cApdu, int channel) {
            if (engine == null) {
                // Returns an empty array rather than null when no engine exists.
                return ByteUtils.EMPTY_BYTES;
            }
            if (!engine.isEngineReady()) {
                engine.initialize(null, context);
            }
            return engine.transmit2(cApdu, channel);
        }

        @Override
        public void close2() {
            if (engine != null) {
                engine.close2();
            }
        }

        @Override
        public void endSession() {
            if (engine != null) {
                engine.endSession();
            }
        }

        @Override
        public boolean isEngineReady() {
            // Only reports state and never triggers initialization, unlike the transmit paths.
            if (engine == null) {
                return false;
            }
            return engine.isEngineReady();
        }

        @Override
        public boolean isSecureElementPresent() {
            if (engine == null) {
                return false;
            }
            if (!engine.isEngineReady()) {
                engine.initialize(null, context);
            }
            return engine.isSecureElementPresent();
        }
    }

}
