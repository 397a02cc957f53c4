/*
 * Delivers a failure to the CallbackManager listener on the main thread as a JSON string with
 * resultCode 1, the message, empty resultData and the trace id. It then clears the listener and
 * resets the login session and the AuthStatus counters, so a later result has no listener to
 * reach.
 */
package com.unicom.xiaowo.login.callback;

import com.unicom.xiaowo.login.UniAuthHelper;
import com.unicom.xiaowo.login.network.AuthStatus;

import org.json.JSONObject;

final class FailureTask implements Runnable
{
    private CallbackManager manager;
    private String message;
    private String traceId;

    FailureTask(CallbackManager manager, String message, String traceId)
    {
        this.manager = manager;
        this.message = message;
        this.traceId = traceId;
    }

    public final void run()
    {
        // Locks on the interned string literal that SuccessTask also uses, so a success and a
        // failure never run their deliver-and-clear steps at once.
        synchronized ("callbackLock")
        {
            try {
                JSONObject object = new JSONObject();
                object.put("resultCode", 1);
                object.put("resultMsg", this.message);
                object.put("resultData", "");
                object.put("traceId", this.traceId);
                // With no listener, the result is dropped and the session and status are left as
                // they are.
                if (this.manager.listener == null) {
                    return;
                }
                this.manager.listener.onResult(object.toString());
                this.manager.listener = null;
                LoginSession.getInstance().reset();
                AuthStatus.setStatus(0);
                AuthStatus.setSubStatus(0);
                AuthStatus.setCount(0);
            }
            catch (Exception e) {
                UniAuthHelper.error("sendFail error!", e);
            }
        }
    }
}
