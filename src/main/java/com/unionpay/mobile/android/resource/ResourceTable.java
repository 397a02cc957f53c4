/*
 * Holds a lazily built lookup from bank icon names to drawable ids for DrawableCache.getBankIcon.
 * The map is a static field, but it stays empty until BankIconMap.getInstance runs the private
 * constructor that puts every entry. That is why getBankIcon calls getInstance before reading
 * icons. The synchronized getInstance lets the constructor run only once, so entries are not added
 * twice.
 */
package com.unionpay.mobile.android.resource;

import java.util.HashMap;

/**
 * Besides holding BankIconMap, this class supplies the class loader that DrawableCache uses to
 * open assets/data.bin.
 */
public class ResourceTable {

    /**
     * Singleton whose construction fills the static icons map.
     */
    public static final class BankIconMap {
        /**
         * Maps bank icon names ("ic_bank_" + bank code) to resource ids.
         */
        static public HashMap<String, Integer> icons = new HashMap<String, Integer>();

        /**
         * The instance is null until the first getInstance call and is never reset in this class,
         * so the map is filled once per process.
         */
        private static BankIconMap instance = null;

        /**
         * Keys are "ic_bank_" plus an eight-character code. Values rise by one per line, from 1017
         * to 1113, for 97 entries in all.
         */
        private BankIconMap() {
            // This is the fallback entry. getBankIcon retries with this code when a code is
            // missing or unknown, so without it that loop would not end.
            icons.put("ic_bank_00000000", 1017);
            // These ids lie outside the 2000 to 4000 ranges, so getDrawable reads each one from
            // assets/data.bin at index entry (id - 1000) * 8. For example, 1018 is at byte 144.
            icons.put("ic_bank_01009999", 1018);
            icons.put("ic_bank_01020000", 1019);
            icons.put("ic_bank_01030000", 1020);
            icons.put("ic_bank_01040000", 1021);
            icons.put("ic_bank_01050000", 1022);
            icons.put("ic_bank_03010000", 1023);
            icons.put("ic_bank_03020000", 1024);
            icons.put("ic_bank_03030000", 1025);
            icons.put("ic_bank_03040000", 1026);
            icons.put("ic_bank_03040001", 1027);
            icons.put("ic_bank_03050000", 1028);
            icons.put("ic_bank_03060000", 1029);
            icons.put("ic_bank_03070000", 1030);
            icons.put("ic_bank_03080000", 1031);
            icons.put("ic_bank_03090000", 1032);
            icons.put("ic_bank_03100000", 1033);
            icons.put("ic_bank_03110000", 1034);
            icons.put("ic_bank_03170000", 1035);
            icons.put("ic_bank_03190001", 1036);
            icons.put("ic_bank_03190002", 1037);
            icons.put("ic_bank_03190003", 1038);
            icons.put("ic_bank_04010000", 1039);
            icons.put("ic_bank_04012900", 1040);
            icons.put("ic_bank_04012902", 1041);
            icons.put("ic_bank_04031000", 1042);
            icons.put("ic_bank_04080000", 1043);
            icons.put("ic_bank_04094510", 1044);
            icons.put("ic_bank_04105840", 1045);
            icons.put("ic_bank_04123330", 1046);
            icons.put("ic_bank_04135810", 1047);
            icons.put("ic_bank_04145210", 1048);
            icons.put("ic_bank_04170000", 1049);
            icons.put("ic_bank_04172210", 1050);
            icons.put("ic_bank_04202220", 1051);
            icons.put("ic_bank_04221210", 1052);
            icons.put("ic_bank_04233310", 1053);
            icons.put("ic_bank_04243010", 1054);
            icons.put("ic_bank_04256020", 1055);
            icons.put("ic_bank_04278810", 1056);
            icons.put("ic_bank_04283370", 1057);
            icons.put("ic_bank_04283379", 1058);
            icons.put("ic_bank_04296510", 1059);
            icons.put("ic_bank_04341100", 1060);
            icons.put("ic_bank_04360010", 1061);
            icons.put("ic_bank_04403600", 1062);
            icons.put("ic_bank_04544240", 1063);
            icons.put("ic_bank_04588510", 1064);
            icons.put("ic_bank_04593450", 1065);
            icons.put("ic_bank_04634280", 1066);
            icons.put("ic_bank_04652280", 1067);
            icons.put("ic_bank_04703350", 1068);
            icons.put("ic_bank_04741910", 1069);
            icons.put("ic_bank_04791920", 1070);
            icons.put("ic_bank_04791921", 1071);
            icons.put("ic_bank_05083000", 1072);
            icons.put("ic_bank_05213000", 1073);
            icons.put("ic_bank_05253450", 1074);
            icons.put("ic_bank_05303387", 1075);
            icons.put("ic_bank_05541310", 1076);
            icons.put("ic_bank_05591750", 1077);
            icons.put("ic_bank_05675060", 1078);
            icons.put("ic_bank_14012900", 1079);
            icons.put("ic_bank_14136900", 1080);
            icons.put("ic_bank_14203320", 1081);
            icons.put("ic_bank_14226510", 1082);
            icons.put("ic_bank_14303050", 1083);
            icons.put("ic_bank_14427900", 1084);
            icons.put("ic_bank_14498501", 1085);
            icons.put("ic_bank_14551600", 1086);
            icons.put("ic_bank_15136900", 1087);
            icons.put("ic_bank_25280344", 1088);
            icons.put("ic_bank_63030000", 1089);
            icons.put("ic_bank_63200000", 1090);
            icons.put("ic_bank_63320000", 1091);
            icons.put("ic_bank_64031000", 1092);
            icons.put("ic_bank_64083300", 1093);
            icons.put("ic_bank_64094510", 1094);
            icons.put("ic_bank_64135810", 1095);
            icons.put("ic_bank_64221210", 1096);
            icons.put("ic_bank_64233311", 1097);
            icons.put("ic_bank_64403600", 1098);
            icons.put("ic_bank_64416910", 1099);
            icons.put("ic_bank_64422610", 1100);
            icons.put("ic_bank_64504520", 1101);
            icons.put("ic_bank_64544240", 1102);
            icons.put("ic_bank_64588510", 1103);
            icons.put("ic_bank_64634280", 1104);
            icons.put("ic_bank_64733450", 1105);
            icons.put("ic_bank_64741910", 1106);
            icons.put("ic_bank_64895919", 1107);
            icons.put("ic_bank_65012900", 1108);
            icons.put("ic_bank_65055810", 1109);
            icons.put("ic_bank_65226510", 1110);
            icons.put("ic_bank_65264330", 1111);
            icons.put("ic_bank_65341770", 1112);
            // Lookups use exact string matches only. A bank added here needs the next free id and
            // image data at that index in data.bin.
            icons.put("ic_bank_65705500", 1113);
        }

        /**
         * This method is synchronized on the class, so concurrent first calls build only one
         * instance. Later reads of icons take no lock.
         */
        public synchronized static BankIconMap getInstance() {
            if (instance == null) {
                instance = new BankIconMap();
            }
            return instance;
        }
    }

}
