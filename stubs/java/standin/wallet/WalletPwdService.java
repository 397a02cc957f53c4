/*
 * Stand-in for the wallet app's password service (an outside program that the payment plug-in binds; its binder is
 * handed to the plug-in as com.unionpay.mobile.android.callback.UPWalletPwdInterface). It holds one wallet password
 * (system property standin.wallet.pwd, default 123456) and checks the password it is given against it.
 */
package standin.wallet;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.unionpay.mobile.android.callback.UPWalletPwdCallback;
import com.unionpay.mobile.android.callback.UPWalletPwdInterface;

/**
 * Each bind returns a new PwdBinder. verifyPwd reads the password property on every call, and
 * findPwd always reports success.
 */
public class WalletPwdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new PwdBinder();
    }

    final class PwdBinder extends Binder implements UPWalletPwdInterface {

        @Override
        public void verifyPwd(String orderId, String pwd, UPWalletPwdCallback callback) {
            String held = System.getProperty("standin.wallet.pwd", "123456");
            if (held.equals(pwd)) {
                callback.onResult("{\"resp\":\"00\",\"msg\":\"\"}");
            } else {
                callback.onResult("{\"resp\":\"01\",\"msg\":\"wrong wallet password\"}");
            }
        }

        @Override
        public void findPwd(UPWalletPwdCallback callback) {
            callback.onResult("{\"resp\":\"00\",\"msg\":\"\"}");
        }
    }
}
