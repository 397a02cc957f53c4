/*
 * Base for engines that reach a secure element service: it registers listeners, binds with a
 * bounded wait, and runs each APDU write on a worker thread. init keeps the application context
 * and either reports an existing connection or calls ensureConnected, whose BindTask goes to the
 * subclass's bindService inside a BindRequest while a BindTimeoutThread fails it after 3000 ms if
 * still unconnected. APDUs pass from transmitApdu to transmitHexApdu to sendApduOnWorker, whose
 * worker calls writeApdu and maps failures to status messages. init, ensureConnected and the
 * timeout check all lock the engine itself.
 */
package com.unionpay.tsm.ese;

import android.content.Context;

import com.unionpay.tsm.data.io.UPTsmStatus;
import com.unionpay.tsm.se.HexUtils;
import com.unionpay.tsm.se.MediaEngineListener;
import com.unionpay.tsm.se.SeChannel;
import com.unionpay.tsm.sensors.UPTsmSensorsDataUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.RespMessage;
import com.unionpay.tsm.utils.UPTsmUtils;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class BaseEseMediaEngine implements SeChannel {

    public interface BindCallback {
    }

    public static class SendApduException extends Exception {
        public static final long serialVersionUID = 4075205641361444532L;

    }

    public Context context;

    /**
     * Copy-on-write so the notify loops can iterate while listeners are added; null until the
     * first init and again after close.
     */
    public CopyOnWriteArrayList<MediaEngineListener> listeners;

    @Override
    public synchronized void init(MediaEngineListener listener, Context context) {
        Logger.error("MediaEngine, init");

        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<MediaEngineListener>();
        }

        // A listener already registered is skipped, so repeated init calls with it still notify it
        // once per event, and every registered listener is notified, not only this one.
        listeners.addIfAbsent(listener);

        if (context == null && this.context == null) {
            Logger.error("init SEService context is null");
            notifyConnectFailed();
            return;
        }

        // Only the first non-null context is kept, as its application context; later arguments are
        // ignored, and a null argument is accepted once one is stored.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }

        if (isConnected()) {
            Logger.error("SEService is already connected, no need to bind");
            notifyConnected();
            return;
        }

        if (ensureConnected()) {
            notifyConnected();
        } else {
            notifyConnectFailed();
        }

    }

    /**
     * Returns true at once when connected; otherwise starts a bind and blocks the caller, holding
     * the engine lock, for up to 3000 ms. With no context it returns false without trying.
     */
    public synchronized boolean ensureConnected() {
        if (isConnected()) {
            return true;
        } else if (context != null) {
            BindTask task = new BindTask();
            task.rebind();
            // The BindTimeoutThread needs the engine lock that this method holds, so its check
            // runs only after this wait has ended.
            return task.awaitResult(3000L, TimeUnit.MILLISECONDS);
        }
        return false;
    }

    @Override
    public RespMessage transmitHexApdu(String apdu, int channel) {
        try {
            return sendApduOnWorker(apdu, channel);
        } catch (SendApduException e) {
            e.printStackTrace();
            return UPTsmStatus.getRespMsgForSendAPDU("14");
        }
    }

    @Override
    public RespMessage transmitApdu(byte[] command, int channel) {
        Logger.debugWithTag("ESEMediaEngine", "sendApdu " + Arrays.toString(command) +
                " channel " + channel);

        return transmitHexApdu(HexUtils.toHex(command), channel);
    }

    public boolean isSelectCommand(String hexCommand) {
        // Prefix match against three headers that differ only in the first byte, 00, 01 or 02; it
        // is case-sensitive and throws NullPointerException on null. "00A4040007..." gives true,
        // "00B00000" false.
        return hexCommand.startsWith("00A40400") || hexCommand.startsWith("01A40400") || hexCommand.startsWith("02A40400");
    }

    /**
     * When reached through sendApduOnWorker it runs on a worker thread, and anything it throws,
     * SendApduException included, reaches the caller as status "13".
     */
    public abstract RespMessage writeApdu(String apdu, int channel) throws SendApduException;

    public final RespMessage sendApduOnWorker(String apdu, int channel) throws SendApduException {
        // A fresh pool per call; shutting it down right after submit lets the one task finish and
        // the pool's thread end.
        ExecutorService executor = Executors.newCachedThreadPool();
        Future<RespMessage> task = executor.submit(new ApduTask(apdu, channel));
        Logger.debug("write apdu task start");

        executor.shutdown();

        try {
            RespMessage respMessage = task.get();
            return respMessage;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return UPTsmStatus.getRespMsgForSendAPDU("12");
        } catch (ExecutionException e) {
            e.printStackTrace();
            UPTsmSensorsDataUtils.trackTsmDevData("writeApdu", "msg", "write se meet execution exception", "exception", UPTsmUtils.getErrorMsgFromException(e));

            return UPTsmStatus.getRespMsgForSendAPDU("13");
        } finally {
            task.cancel(true);
        }
    }

    @Override
    public void close() {
        Logger.error("BaseMediaEngine, close");
        // The stored context is kept, and a later init builds a fresh listener list.
        release();
        listeners = null;
    }

    public final void notifyConnectFailed() {
        Logger.debug("notify se service connected fail");
        if (listeners == null || listeners.size() <= 0)
            return;

        for (MediaEngineListener listener : listeners) {
            if (listener != null)
                listener.onConnectFailed();
        }
    }

    public final void notifyConnected() {
        Logger.debug("notify se service connected successfully");
        if (listeners == null || listeners.size() <= 0)
            return;

        for (MediaEngineListener listener : listeners) {
            if (listener != null)
                listener.onConnected();
        }
    }

    public abstract void bindService(final BindCallback callback);

    /**
     * A FutureTask used as a one-shot result holder: its callable throws IllegalStateException if
     * run, and the outcome comes through setResult or set. The first completion or cancel wins and
     * later ones are ignored.
     */
    public class BindTask extends FutureTask<Boolean> {

        public BindTask() {
            super(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    UPTsmSensorsDataUtils.trackTsmDevData("writeApdu", "bind se service meet illegal state");
                    throw new IllegalStateException("this should never be called");
                }
            });
        }

        // Lets the bind helpers in this package reach the enclosing engine and complete the task.
        public final BaseEseMediaEngine getEngine() {
            return BaseEseMediaEngine.this;
        }

        public final void setResult(Boolean result) {
            set(result);
        }

        /**
         * The request reaches bindService before the timeout thread starts, so the 3000 ms timer
         * counts from the bind call; a throwable from either step completes the task with false.
         */
        public final void rebind() {
            try {
                Logger.debug("rebind SEService");
                BindRequest request = new BindRequest(this);
                bindService(request);

                new BindTimeoutThread(this).start();
            } catch (Throwable e) {
                UPTsmSensorsDataUtils.trackTsmDevData("writeApdu", "msg", "bind se service meet throwable", "exception", UPTsmUtils.getErrorMsgFromException(e));
                e.printStackTrace();
                set(false);
            }
        }

        /**
         * Returns the task's value, or false on interrupt, execution failure or timeout, each
         * tracked. The final cancel marks an unfinished task cancelled, so a later setResult from
         * the timeout thread has no effect.
         */
        public final Boolean awaitResult(long timeout, TimeUnit timeunit) {
            try {
                return get(timeout, timeunit);
            } catch (InterruptedException e) {
                UPTsmSensorsDataUtils.trackTsmDevData("writeApdu", "msg", "get bind se service result error", "exception", UPTsmUtils.getErrorMsgFromException(e));
                e.printStackTrace();
            } catch (ExecutionException e) {
                UPTsmSensorsDataUtils.trackTsmDevData("writeApdu", "msg", "get bind se service result error", "exception", UPTsmUtils.getErrorMsgFromException(e));
                e.printStackTrace();
            } catch (TimeoutException e) {
                UPTsmSensorsDataUtils.trackTsmDevData("writeApdu", "msg", "get bind se service result error", "exception", UPTsmUtils.getErrorMsgFromException(e));
                e.printStackTrace();
            } finally {
                cancel(true);
            }
            return false;
        }
    }

    public class ApduTask implements Callable<RespMessage> {
        public String apdu;
        public int channel;

        public ApduTask(String apdu, int channel) {
            super();
            this.apdu = apdu;
            this.channel = channel;
        }

        @Override
        public RespMessage call() throws Exception {
            return writeApdu(apdu, channel);
        }

    }

}
