// Stand-in for the Huawei NFC open service's binder interface (a service of the Huawei device): the security-domain calls the mobile-key side makes.
package com.huawei.nfc.sdk.service;

import android.os.RemoteException;

public interface IHwNFCOpenService {
    int createSSD(String spId, String ssdAid, String sign, String timeStamp) throws RemoteException;

    int deleteSSD(String spId, String ssdAid, String sign, String timeStamp) throws RemoteException;
}
