/*
 * Clears the wrapped keyboard's password each time the TSM service reports a connection; a
 * disconnection does nothing.
 */
package com.unionpay.tsmservice.widget;

import com.unionpay.tsmservice.UPTsmAddon;

/**
 * TSM 服务连接监听器，连接成功后清空密码
 */
public class KeyboardConnectionListener implements UPTsmAddon.UPTsmConnectionListener {

    public final UPSaftyKeyboard keyboard;

    public KeyboardConnectionListener(UPSaftyKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onTsmConnected() {
        keyboard.clearPwd();
    }

    @Override
    public void onTsmDisconnected() {

    }
}
