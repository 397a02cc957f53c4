/*
 * Every public method ends in send, which finds the handler of the PayActivity hosting the page.
 * It tags the request with an id and the page's class name, marks the page as waiting, and hands
 * it to the handler. The crypto helpers use the same handler's nativeHandle as the session key.
 * Without a PayActivity host, nothing is sent, the key is 0 and decrypt gives null.
 */
package com.unionpay.mobile.android.nocard.views;

import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.net.MessageCrypto;
import com.unionpay.mobile.android.net.NetworkHandler;
import com.unionpay.uppay.PayActivity;

/**
 * Sends a page's requests through the activity's NetworkHandler. Each request carries its id and
 * the page's class name, so the reply comes back to that page's onResponse (or processError) with
 * the same id. The data is a JSON fragment without its outer braces.
 */
public final class RequestSender {
    private final NoCardBaseView owner;

    RequestSender(NoCardBaseView owner) {
        this.owner = owner;
    }

    public void send(String cmd, String data, int id) {
        // Sends at once, with no delay.
        send(cmd, data, 0f, id);
    }

    /** delay is in seconds; 0 sends at once. */
    public void send(String cmd, String data, float delay, int id) {
        NetworkHandler handler = handler();
        // With no handler, the call returns silently: nothing goes out, no reply will come, and
        // the page's pending flag is left as it was.
        if (handler == null) {
            return;
        }
        PayInfo info = new PayInfo(id);
        info.requestId = id;
        // The reply is routed back by this class name, so it reaches the page that sent the
        // request.
        info.targetClassName = owner.getClass().getName();
        // Set before sending, so the page counts the reply as due from that point on.
        owner.pending = true;
        handler.sendRequest(cmd, data, delay, info);
    }

    /** A card query under the command of the order's request type. */
    public void sendRequest(String data, int id) {
        // With no payInfo, the type counts as 0 and the command is "rules"; requestType 1 gives
        // "bindcardrules".
        send(RequestFactory.getCommand(owner.payInfo == null ? 0 : owner.payInfo.requestType),
                data, id);
    }

    /** A request whose reply the page takes by its command, with id 0. */
    public void post(String cmd, String data) {
        send(cmd, data, 0);
    }

    /** The session's key handle, with which a form seals what the user types into its secure rows. */
    public long getCryptoKey() {
        NetworkHandler handler = handler();
        // 0 when the page has no handler.
        return handler == null ? 0 : handler.nativeHandle;
    }

    /** The verify step of a card: the page's verification fields. */
    public void sendVerify(String fields) {
        send("verify", fields, 0);
    }

    /** The "pay" request of a card step: its pay type, carrier type, confirmation and fields. */
    public void sendRequest(String payType, String carrierType, String confirm, String fields) {
        // For example, ("1", "10", "0", f) gives "pay_type":"1","carrier_tp":"10","confirm":"0",
        // followed by f.
        send("pay", "\"pay_type\":\"" + payType + "\",\"carrier_tp\":\"" + carrierType
                + "\",\"confirm\":\"" + confirm + "\"," + fields, 0);
    }

    /** Decrypts a value the server encrypted with the session key. */
    public String decrypt(String value) {
        NetworkHandler handler = handler();
        return handler == null ? null : MessageCrypto.decrypt(handler.nativeHandle, value);
    }

    private NetworkHandler handler() {
        // Only a PayActivity context carries a networkHandler; any other context gives null.
        return owner.getContext() instanceof PayActivity
                ? ((PayActivity) owner.getContext()).networkHandler : null;
    }
}
