/*
 * Keeps the SCA server URLs and subject pattern in static fields. They start from
 * UPTsmMessageFactory's defaults and are overwritten by refreshScaUrls from the "scaUrlConfigs"
 * server info. The main URL and subject pattern change together, and only when the "sap" domain
 * passes checkUrlAndAndroidRegex. The switch URL changes on its own whenever a "switch" domain is
 * present.
 */
package com.unionpay.tsm.utils;

import android.text.TextUtils;

public class ScaConfig {
    public static String scaSubjectRegex = UPTsmMessageFactory.getSubjectRegex();
    public static String scaSwitchUrl = UPTsmMessageFactory.getScaServerSwitchUrl();
    public static String scaSwitchUrlSuffix = UPTsmMessageFactory.getScaSwitchUrlSuffix();
    public static String scaUrl = UPTsmMessageFactory.getUPSCAUrl();
    public static String scaUrlSuffix = UPTsmMessageFactory.getScaUrlSuffix();

    public static void refreshScaUrls() {
        UPTsmServerInfo tsmServerInfo = UPTsmUtils.tsmServerInfo("scaUrlConfigs");
        // With no server info the defaults stay in place and are only logged.
        if (tsmServerInfo == null) {
            Logger.error("init: SCA_URL" + scaUrl);
            Logger.error("init: SCA_SWITCH_URL" + scaSwitchUrl);
            Logger.error("init: SCA_SUBJECT_REGEX" + scaSubjectRegex);
            return;
        }
        if (tsmServerInfo.checkUrlAndAndroidRegex("sap")) {
            String scaORTsmUrlByDomain = tsmServerInfo.getScaORTsmUrlByDomain("sap");
            String subjectRegexForAndroid = tsmServerInfo.getSubjectRegexForAndroid();
            // URL and regex are replaced from the same server info, so they always describe the
            // same domain.
            scaUrl = scaORTsmUrlByDomain + scaUrlSuffix;
            scaSubjectRegex = subjectRegexForAndroid;
            Logger.error("init: scaURL" + scaORTsmUrlByDomain);
            Logger.error("init: SubjectRegex" + subjectRegexForAndroid);
        }
        // Checked outside the "sap" branch, so the switch URL can update even when the main URL
        // keeps its default.
        String scaORTsmUrlByDomain2 = tsmServerInfo.getScaORTsmUrlByDomain("switch");
        if (!TextUtils.isEmpty(scaORTsmUrlByDomain2)) {
            scaSwitchUrl = scaORTsmUrlByDomain2 + scaSwitchUrlSuffix;
            Logger.error("init: scaSwitchURL" + scaORTsmUrlByDomain2);
        }
        Logger.error("init: SCA_URL" + scaUrl);
        Logger.error("init: SCA_SWITCH_URL" + scaSwitchUrl);
        Logger.error("init: SCA_SUBJECT_REGEX" + scaSubjectRegex);
    }
}
