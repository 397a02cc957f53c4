/*
 * Delivers a success to the CallbackManager listener as a JSON string with resultCode 0, the
 * message, and the data parsed as a nested JSON object. It then clears the listener and resets the
 * session and AuthStatus.
 */
package com.unicom.xiaowo.login.callback;

import com.unicom.xiaowo.login.UniAuthHelper;
import com.unicom.xiaowo.login.network.AuthStatus;

import org.json.JSONObject;

final class SuccessTask implements Runnable
{
    private CallbackManager manager;
    private String message;
    private String data;

    SuccessTask(CallbackManager manager, String message, String data)
    {
        this.manager = manager;
        this.message = message;
        this.data = data;
    }

    public final void run()
    {
        synchronized ("callbackLock") {
            try {
                JSONObject object = new JSONObject();
                object.put("resultCode", 0);
                object.put("resultMsg", this.message);
                // data must be a JSON object string; otherwise the constructor throws, the catch
                // logs it, and the listener is neither called nor cleared.
                object.put("resultData", new JSONObject(this.data));
                if (this.manager.listener == null) {
                    return;
                }
                // onResult runs before the listener is cleared, so if it throws, the listener
                // stays set and the session is not reset.
                this.manager.listener.onResult(object.toString());
                this.manager.listener = null;
                LoginSession.getInstance().reset();
                AuthStatus.setStatus(0);
                AuthStatus.setSubStatus(0);
                AuthStatus.setCount(0);
            }
            catch (Exception e) {
                UniAuthHelper.error("sendSuccess error!", e);
            }
            return;
        }
    }
}
