/*
 * Keeps the wallet server URL, switch URL and subject pattern in static fields. They start from
 * UPTsmMessageFactory's defaults and are overwritten by refreshWalletUrls from the wallet server
 * info. The main URL and subject pattern change together, and only when the "baseStatic" domain
 * passes checkWalletUrlAndAndroidRegex. The switch URL is taken from the dynamic "switch" domain
 * and updates on its own.
 */
package com.unionpay.tsm.utils;

import android.text.TextUtils;

public class WalletConfig {
    public static String walletSubjectRegex = UPTsmMessageFactory.getSubjectRegex();
    public static String walletSwitchUrl = UPTsmMessageFactory.getWalletServerSwitchUrl();
    public static String walletSwitchUrlSuffix = UPTsmMessageFactory.getWalletSwitchUrlSuffix();
    public static String walletUrl = UPTsmMessageFactory.getWalletServerUrl();
    public static String walletUrlSuffix = UPTsmMessageFactory.getWalletUrlSuffix();

    public static void refreshWalletUrls() {
        UPTsmWalletServerInfo walletServerInfo = UPTsmUtils.walletServerInfo();
        // With no wallet server info the defaults remain and are only logged.
        if (walletServerInfo == null) {
            Logger.error("init: wallet_URL" + walletUrl);
            Logger.error("init: wallet_SWITCH_URL" + walletSwitchUrl);
            Logger.error("init: wallet_SUBJECT_REGEX" + walletSubjectRegex);
            return;
        }
        if (walletServerInfo.checkWalletUrlAndAndroidRegex("baseStatic")) {
            String walletStaticUrlByDomain = walletServerInfo.getWalletStaticUrlByDomain("baseStatic");
            String walletSubjectRegexForAndroid = walletServerInfo.getWalletSubjectRegexForAndroid();
            walletUrl = walletStaticUrlByDomain + walletUrlSuffix;
            walletSubjectRegex = walletSubjectRegexForAndroid;
            Logger.error("init:walletURL" + walletStaticUrlByDomain);
            Logger.error("init: SubjectRegex" + walletSubjectRegexForAndroid);
        }
        // The switch domain comes from the dynamic lookup, unlike the static one used above, and
        // is applied even when the "baseStatic" check failed.
        String walletDynamicUrlByDomain = walletServerInfo.getWalletDynamicUrlByDomain("switch");
        if (!TextUtils.isEmpty(walletDynamicUrlByDomain)) {
            walletSwitchUrl = walletDynamicUrlByDomain + walletSwitchUrlSuffix;
            Logger.error("init: walletSwitchURL" + walletDynamicUrlByDomain);
        }
        Logger.error("init: wallet_URL" + walletUrl);
        Logger.error("init: wallet_SWITCH_URL" + walletSwitchUrl);
        Logger.error("init: wallet_SUBJECT_REGEX" + walletSubjectRegex);
    }
}
