/*
 * Carries the host app's package name and a temporary key for a key-exchange request, as two
 * public string fields with matching accessors and inherited extra-data storage.
 */
package com.unionpay.tsm.data.param;

public class UPExchangeKeyParam extends UPBaseParam {
    public String mHostPacakageName; // 宿主应用包名
    public String mTempKey;          // 临时密钥

    public String getHostPacakageName() {
        return mHostPacakageName;
    }

    public String getTempKey() {
        return mTempKey;
    }

    /**
     * Sets the same field that getHostPacakageName reads.
     */
    public void setHostPacakageName(String pacakageName) {
        mHostPacakageName = pacakageName;
    }

    public void setTempKey(String tempKey) {
        mTempKey = tempKey;
    }

    @Override
    public String toString() {
        return "UPExchangeKeyParam{" +
                "mHostPacakageName='" + mHostPacakageName + '\'' +
                ", mTempKey='" + mTempKey + '\'' +
                '}';
    }
}
