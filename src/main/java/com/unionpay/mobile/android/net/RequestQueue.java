/*
 * Fire-and-forget sender: one shared instance owns a single-thread executor. Reports therefore go
 * out in the order they were queued and never block the caller, and each result Bundle from
 * HttpClient is dropped.
 */
package com.unionpay.mobile.android.net;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests whose replies nobody waits for (reports), one after another on a background thread.
 */
public final class RequestQueue {

    private static RequestQueue instance;
    /**
     * One worker thread keeps requests strictly in order, so a slow request delays every later
     * one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized RequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    public void execute(final NetRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Timeouts are 60 s to connect and 30 s to read, in milliseconds. The returned
                // status is ignored, so a failed report is not sent again.
                HttpClient.getInstance().execute(request, 60000, 30000, "queue");
            }
        });
    }
}
