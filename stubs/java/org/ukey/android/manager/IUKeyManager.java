// Stand-in for the device UKey manager's interface (a service of the Huawei device): the calls the mobile-key side makes.
package org.ukey.android.manager;

import android.content.Context;

public interface IUKeyManager {
    int createUKey(String spId, String ssdAid, String sign, String timeStamp);

    int deleteUKey(String spId, String ssdAid, String sign, String timeStamp);

    int syncUKey(String spId, String sign, String timeStamp);

    int getUKeyVersion();

    void requestUKeyPermission(Context context, int requestCode);
}
