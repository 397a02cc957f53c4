/*
 * Stand-in for a bank app's HCE card service (an outside program the payment plug-in finds by the action
 * com.unionpay.mobile.android.hce.service.IHCEBankService and binds, hce.CardManager). It holds the bank's cards
 * (system property standin.hce.cards, "num:name:type:instNum;...") and answers getCardInfo with them as the JSON list
 * [{num,name,type,instNum}] through the callback; its return value is the first card's number sealed with the query's
 * params as key (Base64 of the text XOR the key, what hce.CardDecoder opens). A query without a key is refused.
 */
package standin.wallet;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.unionpay.mobile.android.hce.service.IHCEBankService;
import com.unionpay.mobile.android.hce.service.IHCECallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class HceBankService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Bank();
    }

    static String seal(String text, String key) throws Exception {
        byte[] data = text.getBytes("UTF-8");
        byte[] k = key.getBytes("UTF-8");
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    static final class Bank extends IHCEBankService.Stub {
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public String getCardInfo(String key, String params, IHCECallback callback) throws RemoteException {
            if (key == null) {
                callback.onError("01");
                return null;
            }
            try {
                JSONArray cards = new JSONArray();
                for (String c : System.getProperty("standin.hce.cards", "6225880000001234:Bank card:01:0308").split(";")) {
                    String[] f = c.split(":");
                    cards.put(new JSONObject().put("num", f[0]).put("name", f[1]).put("type", f[2]).put("instNum", f[3]));
                }
                callback.onResult(cards.toString(), "");
                String first = cards.length() == 0 ? "" : cards.getJSONObject(0).getString("num");
                return params == null || params.isEmpty() ? first : seal(first, params);
            } catch (RemoteException e) {
                throw e;
            } catch (Exception e) {
                callback.onError("02");
                return null;
            }
        }
    }
}
