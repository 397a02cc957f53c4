/*
 * Keeps the TSM server, resource and switch URLs and the subject pattern in static fields. They
 * start from UPTsmMessageFactory's defaults and are overwritten by refreshTsmUrls from the
 * "tsmUrlConfigs" server info. The main and resource URLs share the one "tsm" domain and change
 * together with the subject pattern, but only when that domain passes checkUrlAndAndroidRegex. The
 * switch URL updates separately when a "switch" domain is present.
 */
package com.unionpay.tsm.utils;

import android.text.TextUtils;

public class TsmConfig {
    public static String tsmResUrl = UPTsmMessageFactory.getTsmResourceUrl();
    public static String tsmResUrlSuffix = UPTsmMessageFactory.getTsmResUrlSuffix();
    public static String tsmSubjectRegex = UPTsmMessageFactory.getSubjectRegex();
    public static String tsmSwitchUrl = UPTsmMessageFactory.getTsmServerSwitchUrl();
    public static String tsmSwitchUrlSuffix = UPTsmMessageFactory.getTsmSwitchUrlSuffix();
    public static String tsmUrl = UPTsmMessageFactory.getTsmServerUrl();
    public static String tsmUrlSuffix = UPTsmMessageFactory.getTsmUrlSuffix();

    public static void refreshTsmUrls() {
        UPTsmServerInfo tsmServerInfo = UPTsmUtils.tsmServerInfo("tsmUrlConfigs");
        // With no server info nothing is changed and the current values are only logged.
        if (tsmServerInfo == null) {
            Logger.error("init: TSM_URL" + tsmUrl);
            Logger.error("init: TSM_RES_URL" + tsmResUrl);
            Logger.error("init: TSM_SWITCH_URL" + tsmSwitchUrl);
            Logger.error("init: TSM_SUBJECT_REGEX" + tsmSubjectRegex);
            return;
        }
        if (tsmServerInfo.checkUrlAndAndroidRegex("tsm")) {
            String scaORTsmUrlByDomain = tsmServerInfo.getScaORTsmUrlByDomain("tsm");
            String subjectRegexForAndroid = tsmServerInfo.getSubjectRegexForAndroid();
            tsmUrl = scaORTsmUrlByDomain + tsmUrlSuffix;
            tsmResUrl = scaORTsmUrlByDomain + tsmResUrlSuffix;
            tsmSubjectRegex = subjectRegexForAndroid;
            Logger.error("init: tsmURL" + scaORTsmUrlByDomain);
            Logger.error("init: SubjectRegex" + subjectRegexForAndroid);
        }
        // Evaluated regardless of the "tsm" check, so the switch URL can change while the main
        // URLs keep their defaults.
        String scaORTsmUrlByDomain2 = tsmServerInfo.getScaORTsmUrlByDomain("switch");
        if (!TextUtils.isEmpty(scaORTsmUrlByDomain2)) {
            tsmSwitchUrl = scaORTsmUrlByDomain2 + tsmSwitchUrlSuffix;
            Logger.error("init: tsmSwitchURL" + scaORTsmUrlByDomain2);
        }
        Logger.error("init: TSM_URL" + tsmUrl);
        Logger.error("init: TSM_RES_URL" + tsmResUrl);
        Logger.error("init: TSM_SWITCH_URL" + tsmSwitchUrl);
        Logger.error("init: TSM_SUBJECT_REGEX" + tsmSubjectRegex);
    }
}
