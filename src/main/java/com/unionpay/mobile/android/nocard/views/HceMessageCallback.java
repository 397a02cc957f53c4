/*
 * Handler callback that runs when the host's card-read response arrives. It logs the event with a
 * timestamp. If the host's data is not ready yet, it cancels the pending timeout message and
 * finishes the read. It then updates config.flagU and, if a submit was waiting, tries it.
 */
package com.unionpay.mobile.android.nocard.views;

import android.os.Handler;
import android.os.Message;

final class HceMessageCallback implements Handler.Callback {
    final NoCardPayView2 host;

    HceMessageCallback(NoCardPayView2 paramNoCardPayView2) {
        this.host = paramNoCardPayView2;
    }

    @Override
    public final boolean handleMessage(final Message message) {
        com.unionpay.mobile.android.utils.Logger.info(
                "uppay",
                "hce finished half order");
        com.unionpay.mobile.android.utils.Logger.info(
                "uppay-time",
                "read hce resp:"
                        + java.lang.System.currentTimeMillis());
        if (!this.host.dataReady) {
            com.unionpay.mobile.android.utils.Logger.info(
                    "uppay",
                    "hce finished read card");
            // Removing the timeoutWhat messages first stops the timeout from firing after the read
            // has already finished.
            this.host.messageHandler
                    .removeMessages(this.host.timeoutWhat);
            this.host.onHceFinished();
            // flagU becomes true only when the host's dataReady and viewReady are both set after
            // onHceFinished.
            this.host.config.flagU = this.host.dataReady && this.host.viewReady;
            if (this.host.pendingSubmit) {
                this.host.autoSubmitIfReady();
            }
        }
        // Returning true marks the message as handled.
        return true;
    }
}
