/*
 * Stand-in for the support library's LocalBroadcastManager (members the payment plug-in calls): broadcasts within
 * the process, delivered on the main thread to the receivers whose filter matches the intent's action.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;
    private final Context appContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<BroadcastReceiver, List<IntentFilter>> receivers =
            new LinkedHashMap<BroadcastReceiver, List<IntentFilter>>();

    private LocalBroadcastManager(Context context) {
        appContext = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        List<IntentFilter> filters = receivers.get(receiver);
        if (filters == null) {
            filters = new ArrayList<IntentFilter>();
            receivers.put(receiver, filters);
        }
        filters.add(filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    /** Queues the intent for every matching receiver; false when none matches. */
    public boolean sendBroadcast(final Intent intent) {
        final List<BroadcastReceiver> targets = new ArrayList<BroadcastReceiver>();
        synchronized (this) {
            for (Map.Entry<BroadcastReceiver, List<IntentFilter>> e : receivers.entrySet()) {
                for (IntentFilter f : e.getValue()) {
                    // Matching looks only at the action. The library matches with
                    // IntentFilter.match, which also checks data, type and categories, so a filter
                    // with categories or data matches more broadly here.
                    if (intent.getAction() != null && f.hasAction(intent.getAction())) {
                        targets.add(e.getKey());
                        break;
                    }
                }
            }
        }
        for (final BroadcastReceiver r : targets) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (LocalBroadcastManager.this) {
                        if (!receivers.containsKey(r)) {
                            return;
                        }
                    }
                    r.onReceive(appContext, intent);
                }
            });
        }
        return !targets.isEmpty();
    }
}
