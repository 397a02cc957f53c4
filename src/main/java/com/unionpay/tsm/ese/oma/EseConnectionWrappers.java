/*
 * Wraps a SeChannel so that transmits and connects first re-run init on the delegate, with the
 * stored context and a null listener, whenever it reports it is disconnected. With a null
 * delegate, transmits return the status response for code 16, connect and isConnected return
 * false, and the other calls do nothing.
 */
package com.unionpay.tsm.ese.oma;

import android.content.Context;

import com.unionpay.tsm.data.io.UPTsmStatus;
import com.unionpay.tsm.se.MediaEngineListener;
import com.unionpay.tsm.se.SeChannel;
import com.unionpay.tsm.utils.RespMessage;

public class EseConnectionWrappers {

    /**
     * Delegates to another channel, re-initialising it first when it is not connected.
     */
    public static class ReconnectingSeConnection implements SeChannel {

        /**
         * Public and mutable, so it may be replaced or cleared after construction; every call
         * rechecks it for null.
         */
        public SeChannel delegate;
        /**
         * Used for each automatic re-init; an explicit init call passes its own context argument
         * through instead.
         */
        public Context context;

        public ReconnectingSeConnection(SeChannel delegate, Context context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public RespMessage transmitHexApdu(String apdu, int responseTag) {
            if (delegate == null) {
                return UPTsmStatus.getRespMsgForSendAPDU("16");
            }
            // The re-init has no listener, so the caller gets no callbacks from it, and the
            // transmit goes ahead even if init did not connect.
            if (!delegate.isConnected()) {
                delegate.init(null, context);
            }
            return delegate.transmitHexApdu(apdu, responseTag);
        }

        @Override
        public RespMessage transmitApdu(byte[] apdu, int responseTag) {
            if (delegate == null) {
                return UPTsmStatus.getRespMsgForSendAPDU("16");
            }
            // Same reconnect-then-forward rule as the hex variant, for raw bytes.
            if (!delegate.isConnected()) {
                delegate.init(null, context);
            }
            return delegate.transmitApdu(apdu, responseTag);
        }

        @Override
        public void release() {
            if (delegate == null) {
                return;
            }
            delegate.release();
        }

        @Override
        public void setPowerMode(int powerMode) {
            if (delegate == null) {
                return;
            }
            delegate.setPowerMode(powerMode);
        }

        @Override
        public void init(MediaEngineListener listener, Context context) {
            if (delegate == null) {
                return;
            }
            delegate.init(listener, context);
        }

        @Override
        public boolean connect() {
            if (delegate == null) {
                return false;
            }
            if (!delegate.isConnected()) {
                // Init runs before connect, so connect is then attempted on a freshly initialised
                // delegate.
                delegate.init(null, context);
            }
            return delegate.connect();
        }

        @Override
        public void close() {
            if (delegate == null) {
                return;
            }
            delegate.close();
        }

        @Override
        public boolean isConnected() {
            if (delegate == null) {
                return false;
            }
            return delegate.isConnected();
        }
    }

}
