/*
 * Turns the system screen broadcasts into calls on a ScreenStateListener through one receiver
 * registered at run time. begin stores the listener and registers the receiver for screen on,
 * screen off and user present, and unregisterListener removes the receiver and clears the
 * listener. The receiver reads the listener field on each broadcast, so deliveries that arrive
 * after it is cleared are dropped.
 */
package com.unionpay.liveness.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports screen on, screen off and unlock to a ScreenStateListener.
 */
public class ScreenListener {
    /**
     * Both registerReceiver and unregisterReceiver go through this same Context, because a
     * receiver has to be unregistered from the Context it was registered with.
     */
    private final Context mContext;
    private final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (mScreenStateListener == null || action == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onUserPresent();
            }
        }
    };
    private ScreenStateListener mScreenStateListener;
    /**
     * Guards unregisterReceiver, which throws for a receiver that is not registered, so a second
     * unregisterListener call does nothing.
     */
    private boolean registered;

    public ScreenListener(Context context) {
        mContext = context;
    }

    public void begin(ScreenStateListener listener) {
        mScreenStateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
        registered = true;
    }

    public void unregisterListener() {
        if (registered) {
            mContext.unregisterReceiver(mScreenReceiver);
            registered = false;
        }
        mScreenStateListener = null;
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
