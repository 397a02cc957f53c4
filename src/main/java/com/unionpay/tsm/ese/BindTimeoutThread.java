/*
 * Fails a pending bind after a fixed delay: it waits about 3000 ms, then under the engine's lock
 * sets the task's result to false if the engine is still not connected.
 */
package com.unionpay.tsm.ese;

import com.unionpay.tsm.sensors.UPTsmSensorsDataUtils;
import com.unionpay.tsm.utils.Logger;

public class BindTimeoutThread extends Thread {
    public final BaseEseMediaEngine.BindTask task;

    public BindTimeoutThread(BaseEseMediaEngine.BindTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        super.run();

        try {
            synchronized (this) {
                wait(3000L);
            }
        } catch (InterruptedException e) {
            UPTsmSensorsDataUtils.trackTsmDevData("writeApdu", "bind se service meet interrupted state");
            e.printStackTrace();
        }

        synchronized (task.getEngine()) {
            if (!task.getEngine().isConnected()) {
                Logger.debug("bind se service connection time out");
                task.setResult(false);
            }
        }
    }
}
