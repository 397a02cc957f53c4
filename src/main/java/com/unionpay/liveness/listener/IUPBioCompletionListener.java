package com.unionpay.liveness.listener;

/**
 * Called by the host once it has taken the photo token, so the liveness screen can close.
 */
public interface IUPBioCompletionListener {

    void onBioCompletion();
}
