/*
 * Serves the mini TSM binder interface. commonInterface works out the calling app from the Binder
 * uid, reads an interfaceId from the request JSON and hands supported requests to a
 * VendorPayService. Each call runs under a lock on that dispatcher, so concurrent binder calls are
 * handled one at a time. The returned int is only a status code; results are left to the
 * dispatcher and the supplied callback.
 */
package com.unionpay.tsmservice.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.unionpay.tsmservice.mini.ITsmCallback;
import com.unionpay.tsmservice.mini.ITsmProgressCallback;
import com.unionpay.tsmservice.mini.ITsmServiceMini;
import com.unionpay.tsmservice.utils.UPLog;
import com.unionpay.tsmservice.utils.UPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MiniServiceImpl extends ITsmServiceMini.Stub {
    public final VendorPayService dispatcher;
    public Context context;
    
    public MiniServiceImpl(Context context) {
        this.context = context;
        this.dispatcher = new VendorPayService(context);
    }
    
    @Override
    public int commonInterface(String s, String s1, ITsmCallback t,
            ITsmProgressCallback t2) throws RemoteException {
        String srcPackageName = null;
        String hostPackageName = null;
        // Stays -3 when the request JSON cannot be parsed or has no interfaceId, because the
        // switch below is then skipped.
        int result = -3;
        synchronized (dispatcher) {
            
            if (t == null) {
                return -3;
            }
            
            // Read during the binder call so it names the calling process; a null package list
            // returns -5 before any parsing.
            int uid = Binder.getCallingUid();
            String[] packageNames = UPUtils.getPackageNamesForUid(context, uid);
            if (packageNames == null) {
                return -5;
            }
            //通过uid知道调用方的包名
            try {
                // With one package the uid already names the app, so s1 is only parsed to reject
                // malformed JSON: a JSONException skips the assignment below and the call returns
                // -3.
                if (1 == packageNames.length) {
                    if (!TextUtils.isEmpty(s1)) {
                        //参数必须是合法的JSON
                        new JSONObject(s1);
                    }
                    //只有一个包名，则使用此包名作为应用包名
                    hostPackageName = packageNames[0];
                } else {
                    //存在多个包名的情况，则使用调用方传递的应用包名
                    for (int i = 0; i < packageNames.length; i++) {
                        // s1 is re-parsed on each pass. Example: uid packages [a, b] with
                        // packageName b selects b, while packageName c leaves hostPackageName null
                        // and the call returns -3.
                        JSONObject jo = new JSONObject(s1);
                        String tmp = jo.optString("packageName");
                        //传过来的包名必须属于调用方uid下的包名
                        if (!TextUtils.isEmpty(tmp) && tmp.equals(packageNames[i])) {
                            srcPackageName = tmp;
                            break;
                        }
                    }
                    hostPackageName = srcPackageName;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null == hostPackageName) {
                //包名不合法
                return -3;
            }
            PackageInfo packageInfo = UPUtils.getPackageInfo(context,
                    hostPackageName);
            String hostHash = UPUtils.getHashString(packageInfo);
            UPLog.d("hostPackageName: " + hostPackageName);
            UPLog.d("hostHash: " + hostHash);
            UPLog.d("srcPackageName: " + hostPackageName);
            UPLog.d("RequestParams: " + s);
            int interfaceId = -1;
            try {
                JSONObject jo = new JSONObject(s);
                interfaceId = jo.getInt("interfaceId");
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only interface 4001 is dispatched, returning 0 once queryVendorPayStatus has been
            // called with t; any other id returns -6.
            if (interfaceId != -1) {
                switch (interfaceId) {
                    case 4001: {
                        // 获取状态对接
                        dispatcher.queryVendorPayStatus(
                                hostPackageName, hostPackageName, t);
                        result = 0;
                        break;
                    }
                    
                    
                    default: {
                        //参数不合法
                        result = -6;
                        break;
                    }
                }
            }
            
            
            return result;
        }
    }
    
}
