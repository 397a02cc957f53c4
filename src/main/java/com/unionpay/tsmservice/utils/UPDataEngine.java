/*
 * Holds process-wide session data behind a lazily created singleton: two write-once string maps, a
 * cached UPSeInfo, an enabled flag and the Context used to build it. Values are added once per key
 * and later checked with case-insensitive matches, and most methods lock on the instance.
 * clearKeyboardData removes KeyboardManager state keyed by the first map. release empties
 * everything and drops the singleton so the next getInstance starts fresh.
 */
package com.unionpay.tsmservice.utils;

import android.content.Context;
import android.text.TextUtils;

import com.unionpay.tsmservice.keyboard.KeyboardManager;
import com.unionpay.tsmservice.service.UPSeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class UPDataEngine {
    public static UPDataEngine sInstance;
    public Context context;
    public boolean enabled = true;
    /**
     * A key keeps its first non-empty value; these keys are also the ones cleared in
     * KeyboardManager by clearKeyboardData.
     */
    public HashMap<String, String> firstValues;
    public HashMap<String, String> secondValues;
    public UPSeInfo seInfo;

    /**
     * Not synchronized and never creates seInfo, so it returns an empty string until setSeInfo or
     * getSeInfo has supplied one; getSeSerial behaves the same way.
     */
    public String getSeId() {
        return this.seInfo != null ? this.seInfo.getCachedSeId() : "";
    }

    public synchronized boolean isEnabled() {
        return this.enabled;
    }

	public synchronized void setSeInfo(UPSeInfo uPSeInfo) {
        this.seInfo = uPSeInfo;
    }

	/**
	 * Ignores released maps, empty keys or values, and existing keys; for example adding k=a then
	 * k=b keeps a.
	 */
	public synchronized void addFirstValue(String key, String value) {
        if (!(this.firstValues == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || this.firstValues.containsKey(key))) {
            this.firstValues.put(key, value);
        }
    }

	/**
	 * With AB12 stored under k, value ab12 matches; returns false for empty input, an unknown key
	 * or after release.
	 */
	public synchronized boolean matchesFirstValue(String key, String value) {
        boolean z = false;
        synchronized (this) {
            if (!(this.firstValues == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || !this.firstValues.containsKey(key))) {
                z = value.equalsIgnoreCase((String) this.firstValues.get(key));
            }
        }
        return z;
    }

	public synchronized void addSecondValue(String key, String value) {
        if (!(this.secondValues == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || this.secondValues.containsKey(key))) {
            this.secondValues.put(key, value);
        }
    }

	public synchronized boolean matchesSecondValue(String key, String value) {
        boolean z = false;
        synchronized (this) {
            if (!(this.secondValues == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || !this.secondValues.containsKey(key))) {
                z = value.equalsIgnoreCase((String) this.secondValues.get(key));
            }
        }
        return z;
    }

    public UPDataEngine(Context context) {
        this.context = context;
        this.firstValues = new HashMap();
        this.secondValues = new HashMap();
    }

	/**
	 * The first caller's Context is kept; later calls return the same instance whatever Context
	 * they pass, until release clears sInstance.
	 */
	public static synchronized UPDataEngine getInstance(Context context) {
        UPDataEngine uPDataEngine;
        synchronized (UPDataEngine.class) {
            if (sInstance == null) {
                sInstance = new UPDataEngine(context);
            }
            uPDataEngine = sInstance;
        }
        return uPDataEngine;
    }

    public synchronized UPSeInfo getSeInfo() {
        if (this.seInfo == null) {
            this.seInfo = new UPSeInfo(this.context);
        }
        return this.seInfo;
    }

    public String getSeSerial() {
        return this.seInfo != null ? this.seInfo.getSeIdOrEmpty() : "";
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

	/**
	 * Not synchronized. The keys are copied into a list first so keyboardMap is not changed while
	 * its key set is being iterated; the second pass removes every key, not only those in
	 * firstValues.
	 */
	public void clearKeyboardData() {
        if (this.firstValues != null && this.context != null) {
            for (String str : this.firstValues.keySet()) {
                KeyboardManager.getInstance(this.context).clear(str, false);
            }
            KeyboardManager keyboardManager = KeyboardManager.getInstance(this.context);
            Set<String> keySet = keyboardManager.keyboardMap.keySet();
            if (keySet.size() > 0) {
                ArrayList arrayList = new ArrayList();
                for (String k : keySet) {
                    arrayList.add(k);
                }
                for (String k2 : (ArrayList<String>) arrayList) {
                    keyboardManager.keyboardMap.remove((String) k2);
                }
            }
        }
    }

    /**
     * After this the old instance holds null maps, so its add calls do nothing and its match calls
     * return false.
     */
    public synchronized void release() {
        this.context = null;
        this.seInfo = null;
        if (this.firstValues != null) {
            this.firstValues.clear();
            this.firstValues = null;
        }
        if (this.secondValues != null) {
            this.secondValues.clear();
            this.secondValues = null;
        }
        sInstance = null;
    }
}
