/*
 * Keeps one binding to an external agent service and sends it commands. bindAgentService starts
 * the binding, and the connection callbacks set or clear agent and agentBound under this object's
 * lock. executeJob sends a command, rebinding and retrying when the agent is missing or its
 * process has died. requestService and fetchCplc wrap executeJob with fixed command numbers.
 */
package com.unionpay.tsm.ese.samsung;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.quavotix.android.agent.SKMSAgent;
import com.quavotix.android.agent.SKMSData;
import com.unionpay.tsm.utils.Logger;

public class SkmsAgentManager {

    /**
     * getInstance keeps whichever context it received first.
     */
    public static SkmsAgentManager instance;
    public Context context;
    public ServiceConnection agentConnection;
    public SKMSAgent agent;
    /**
     * Set true only by onServiceConnected, and set false by a disconnect or by a dead-object
     * failure in executeJob.
     */
    public boolean agentBound = false;

    private static final Uri DEFAULT_SAMSUNG_AGENT_APP_URI = Uri
            .parse("samsungapps://ProductDetail/com.quavotix.android.agent");


    public SkmsAgentManager(Context context) {
        this.context = context;
    }

    /**
     * Logs the apduMsgCode extra for broadcasts with the progress action and ignores other
     * actions.
     */
    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.quavotix.android.agent.action.UPDATE_PROGRESS_STATE")) {
                Logger.errorWithTag("SKMSAgentManager", "received Broadcast = "
                        + intent.getStringExtra("apduMsgCode"));
            }
        }
    };

    public synchronized static SkmsAgentManager getInstance(Context context) {
        if (instance == null) {
            instance = new SkmsAgentManager(context);
        }
        return instance;

    }

    /**
     * Maps the listed agent codes to messages prefixed with an underscore; any other code gives an
     * empty string, and a null code throws.
     */
    public static String describeRespCode(String respCode) {
        return respCode.equals("10100000") ? "_Network is not available."
                : respCode.equals("10300000") ? "_SKMSData is null."
                : respCode.equals("10300001") ? "_SKMS Agent is not installed."
                : respCode.equals("10300002") ? "_An error may occur during the execution of a remote method call."
                : respCode.equals("10300003") ? "_SKMSAgentService is not bound."
                : "";
    }

    public String requestService(String serviceId, String fcId) throws RemoteException {
        SKMSData data = new SKMSData();
        data.mCmd = 101;
        data.mServiceId = serviceId;
        data.mFCId = fcId;
        return executeJob(data);
    }

    public void bindAgentService() {
        Intent service = new Intent("com.quavotix.android.agent.SKMSAgentService");
        service.setPackage("com.quavotix.android.agent");
        // Created once and reused, so repeated binds register the same callbacks.
        if (agentConnection == null) {
            agentConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder boundService) {
                    Logger.errorWithTag("SKMSAgentManager", "SKMS Agent service connected");
                    synchronized (SkmsAgentManager.this) {
                        agent = SKMSAgent.Stub.asInterface(boundService);
                        agentBound = true;
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Logger.errorWithTag("SKMSAgentManager", "SKMS Agent service disconnected");
                    synchronized (SkmsAgentManager.this) {
                        agent = null;
                        agentBound = false;
                    }
                }
            };
        }
        // The check and bindService share the lock the callbacks take, so no bind is requested
        // after a connection is recorded; flag 1 is BIND_AUTO_CREATE.
        synchronized (this) {
            if (!agentBound) {
                Logger.errorWithTag("SKMSAgentManager", "bind SKMS Agent service");
                context.bindService(service, agentConnection, 1);
            }
        }
    }

    /**
     * Sends command 103 and keeps the result only when it is exactly 84 characters; anything else
     * gives an empty string.
     */
    public String fetchCplc() throws RemoteException {
        String result = "";
        SKMSData data = new SKMSData();
        data.mCmd = 103;
        result = executeJob(data);
        if (!TextUtils.isEmpty(result) && result.length() == 84) {
            return result;
        }
        return "";
    }

    /**
     * Runs at most two passes, since tryCount-- > 0 holds for 2 and 1 but not for 0. Each pass
     * binds and waits up to 1.5 s when unbound, then calls the agent under the lock.
     */
    public String executeJob(SKMSData data) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putString("resp", "00000001");
        String result = "";
        int tryCount = 2;
        while (tryCount-- > 0) {
            if (!agentBound) {
                bindAgentService();
                try {
                    synchronized (Thread.currentThread()) {
                        Thread.currentThread().wait(1500);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            synchronized (this) {
                try {
                    if (agent != null) {
                        Logger.errorWithTag("SKMSAgentManager",
                                "call mSKMSAgent jobExecutorManager:" + agent);
                        result = agent.jobExecutorManager(data);
                        // retry with the FCID taken from the CPLC
                        if ("1060001".equals(data.mServiceId)
                                && result.startsWith("90202009")) {
                            // fetchCplc re-enters executeJob under the lock this thread already
                            // holds. A non-empty CPLC is always 84 characters, so its first 36
                            // characters become the function-call id for one resend as service
                            // 1060003.
                            String fcid = fetchCplc();
                            if (!TextUtils.isEmpty(fcid) && fcid.length() > 36) {
                                data.mServiceId = "1060003";
                                data.mFCId = fcid.substring(0, 36);
                                result = agent.jobExecutorManager(data);
                            }

                        }
                        // Any call that reached the agent ends the loop, whatever the result.
                        break;
                    } else {
                        Logger.errorWithTag("SKMSAgentManager", "callSKMSAgent mSKMSAgent is null");
                    }
                } catch (DeadObjectException e) {
                    e.printStackTrace();
                    // A dead agent clears the binding so the next pass rebinds; on the last pass
                    // this leads to the RemoteException below.
                    agent = null;
                    agentBound = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Other failures are not retried.
                    throw new RemoteException();
                }
            }
        }
        // If no live agent was reached in either pass, the caller gets a RemoteException instead
        // of an empty result.
        if (agent == null || !agentBound) {
            throw new RemoteException();
        } else {
            Logger.errorWithTag("SKMSAgentManager", result);
            return result;
        }
    }

    public boolean isAgentOutdated() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.quavotix.android.agent", 0);
            // True only for an installed agent whose versionCode is below 70, such as 69; a
            // missing package counts as not outdated.
            if (70 > info.versionCode) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
