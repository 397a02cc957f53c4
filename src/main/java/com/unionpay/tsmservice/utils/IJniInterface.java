/*
 * Declares static native entry points whose bodies live in native code; Java sees only these
 * signatures. Most are static synchronized, so they hold the IJniInterface class lock and run one
 * at a time. cLTF, iDM, iJE and lTF do not take that lock and can run alongside the others. dD, eD
 * and iJE also receive an Android Context.
 */
package com.unionpay.tsmservice.utils;

import android.content.Context;

/**
 * Any call fails with UnsatisfiedLinkError until the native library providing these symbols has
 * been loaded into the process.
 */
public class IJniInterface {
    public static final synchronized native void aPD(String str, String str2);

    public static final native boolean cLTF();

    public static final synchronized native void cPD(String str);

    public static final synchronized native boolean cSKV(String str);

    public static final synchronized native boolean cTSMP(String str);

    public static final synchronized native String dD(Context context, String str);

    public static final synchronized native String dMWPN(String str, String str2);

    public static final synchronized native void dOPD(String str);

    public static final synchronized native String eD(Context context, String str);

    public static final synchronized native String eDFS(String str);

    public static final synchronized native String eK(String str, String[] strArr);

    public static final synchronized native String eMWPN(String str, String str2);

    public static final synchronized native String ePB(String str, String str2);

    public static final synchronized native String eS(String str);

    public static final synchronized native String eSCP(String str);

    public static final synchronized native String gPK(String[] strArr);

    public static final synchronized native String gPid();

    public static final synchronized native String gSPH256();

    public static final synchronized native String gTSMPPN();

    public static final synchronized native String gUPH();

    public static final synchronized native String gUPQPH256();

    public static final native boolean iDM();

    public static final native boolean iJE(Context context);

    public static final synchronized native void iPD(String str, int i);

    public static final native boolean lTF();

    public static final synchronized native String rEFR(String str);
    public static final synchronized native String sM2ES(String str);
}
