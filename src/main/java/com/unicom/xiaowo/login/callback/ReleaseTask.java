/*
 * Runnable that, when run, calls LoginSession.access$3000 with the session it was given.
 */
package com.unicom.xiaowo.login.callback;

final class ReleaseTask implements Runnable
{
    private LoginSession target;

    ReleaseTask(LoginSession target)
    {
        this.target = target;
    }

    public final void run()
    {
        LoginSession.access$3000(target);
    }
}
