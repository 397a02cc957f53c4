/* Stand-in for the native library libuptsmservice: each native method hands its call to the static method of the same
 * name on a Java stand-in class in stubs/java, where the logic lives. No cryptography or device code is here. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_addonGetTransMessageDetails(JNIEnv *e, jclass c, jstring a0, jstring a1, jstring a2, jstring a3) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "addonGetTransMessageDetails", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2, a3);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_addonPushInit(JNIEnv *e, jclass c, jstring a0, jstring a1, jstring a2) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "addonPushInit", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_addonRequestAppealUrl(JNIEnv *e, jclass c, jstring a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "addonRequestAppealUrl", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_addonExecuteCmdMessage(JNIEnv *e, jclass c, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "addonExecuteCmdMessage", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2, a3, a4, a5);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_addonPreDownloadMessage(JNIEnv *e, jclass c, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "addonPreDownloadMessage", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2, a3, a4);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_addonInit(JNIEnv *e, jclass c, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jstring a6, jstring a7, jstring a8, jstring a9, jstring a10, jstring a11, jstring a12) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "addonInit", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_addonSeAppListMessage(JNIEnv *e, jclass c, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jstring a6, jstring a7, jstring a8, jstring a9) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "addonSeAppListMessage", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2, a3, a4, a5, a6, a7, a8, a9);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_makeSessionKey(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "makeSessionKey", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_sessionKeyExchange(JNIEnv *e, jclass c, jstring a0, jstring a1, jstring a2) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "sessionKeyExchange", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_decryptSessionKey(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "decryptSessionKey", "(Ljava/lang/String;)Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_encryptRequest(JNIEnv *e, jclass c, jstring a0, jboolean a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "encryptRequest", "(Ljava/lang/String;Z)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_decryptResponse(JNIEnv *e, jclass c, jstring a0, jboolean a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "decryptResponse", "(Ljava/lang/String;Z)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_decryptPushResponse(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "decryptPushResponse", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_isSessionKeyInit(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "isSessionKeyInit", "()Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_initPushSessionKey(JNIEnv *e, jclass c, jstring a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "initPushSessionKey", "(Ljava/lang/String;Ljava/lang/String;)Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_eDFLC(JNIEnv *e, jclass c, jobject a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "eDFLC", "(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_dDFLC(JNIEnv *e, jclass c, jobject a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "dDFLC", "(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_encryptTsmDomainInfo(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "encryptTsmDomainInfo", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_decryptTsmDomainInfo(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "decryptTsmDomainInfo", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getTsmServerUrl(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getTsmServerUrl", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getTsmServerUrlForMK(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getTsmServerUrlForMK", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getSubjectRegex(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getSubjectRegex", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getUPSCAUrl(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getUPSCAUrl", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getRealNameProtocolUrl(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getRealNameProtocolUrl", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getTsmSwitchUrlSuffix(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getTsmSwitchUrlSuffix", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getScaSwitchUrlSuffix(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getScaSwitchUrlSuffix", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getWalletSwitchUrlSuffix(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getWalletSwitchUrlSuffix", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_checkIssue(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "checkIssue", "(Ljava/lang/String;)Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m, a0);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_checkSubject(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "checkSubject", "(Ljava/lang/String;)Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m, a0);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_checkTsmUrlInfoSign(JNIEnv *e, jclass c, jstring a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "checkTsmUrlInfoSign", "(Ljava/lang/String;Ljava/lang/String;)Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m, a0, a1);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_checkScaUrlInfoSign(JNIEnv *e, jclass c, jstring a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "checkScaUrlInfoSign", "(Ljava/lang/String;Ljava/lang/String;)Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m, a0, a1);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_checkWalletUrlInfoSign(JNIEnv *e, jclass c, jstring a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "checkWalletUrlInfoSign", "(Ljava/lang/String;Ljava/lang/String;)Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getTsmUrlSuffix(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getTsmUrlSuffix", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getScaUrlSuffix(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getScaUrlSuffix", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getWalletUrlSuffix(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getWalletUrlSuffix", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getTsmServerSwitchUrl(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getTsmServerSwitchUrl", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getScaServerSwitchUrl(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getScaServerSwitchUrl", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getWalletServerSwitchUrl(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getWalletServerSwitchUrl", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getWalletServerUrl(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getWalletServerUrl", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jint JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getFaceSDKMode(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getFaceSDKMode", "()I");
    return (jint) (*e)->CallStaticIntMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getTsmResUrlSuffix(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getTsmResUrlSuffix", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getTsmResourceUrl(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getTsmResourceUrl", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getPushServerUrl(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getPushServerUrl", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getSAServerUrl(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getSAServerUrl", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_getSAConfigureUrl(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getSAConfigureUrl", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_initJNIEnv(JNIEnv *e, jclass c, jobject a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "initJNIEnv", "(Landroid/content/Context;)Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_remoteCallback(JNIEnv *e, jclass c, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jstring a6, jstring a7, jstring a8, jstring a9, jstring a10, jstring a11) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "remoteCallback", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_apduTask(JNIEnv *e, jclass c, jstring a0, jstring a1, jstring a2, jstring a3, jobjectArray a4, jstring a5, jstring a6, jstring a7) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "apduTask", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2, a3, a4, a5, a6, a7);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_addonGetCheckPhoneNumberMessages(JNIEnv *e, jclass c, jstring a0, jstring a1, jstring a2) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "addonGetCheckPhoneNumberMessages", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_addonInfoCompareMessage(JNIEnv *e, jclass c, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jstring a6, jstring a7, jstring a8, jstring a9, jstring a10, jstring a11, jstring a12, jstring a13, jstring a14) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "addonInfoCompareMessage", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsm_utils_UPTsmMessageFactory_addonRequestFaceCheck(JNIEnv *e, jclass c, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5, jstring a6, jstring a7, jstring a8, jstring a9, jstring a10, jstring a11, jstring a12) {
    jclass k = (*e)->FindClass(e, "standin/tsm/TsmNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "addonRequestFaceCheck", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12);
}

JNIEXPORT void JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_aPD(JNIEnv *e, jclass c, jstring a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "aPD", "(Ljava/lang/String;Ljava/lang/String;)V");
    (*e)->CallStaticVoidMethod(e, k, m, a0, a1);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_cLTF(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "cLTF", "()Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m);
}

JNIEXPORT void JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_cPD(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "cPD", "(Ljava/lang/String;)V");
    (*e)->CallStaticVoidMethod(e, k, m, a0);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_cSKV(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "cSKV", "(Ljava/lang/String;)Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m, a0);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_cTSMP(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "cTSMP", "(Ljava/lang/String;)Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_dD(JNIEnv *e, jclass c, jobject a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "dD", "(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_dMWPN(JNIEnv *e, jclass c, jstring a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "dMWPN", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT void JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_dOPD(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "dOPD", "(Ljava/lang/String;)V");
    (*e)->CallStaticVoidMethod(e, k, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_eD(JNIEnv *e, jclass c, jobject a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "eD", "(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_eDFS(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "eDFS", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_eK(JNIEnv *e, jclass c, jstring a0, jobjectArray a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "eK", "(Ljava/lang/String;[Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_eMWPN(JNIEnv *e, jclass c, jstring a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "eMWPN", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_ePB(JNIEnv *e, jclass c, jstring a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "ePB", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_eS(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "eS", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_eSCP(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "eSCP", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_gPK(JNIEnv *e, jclass c, jobjectArray a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "gPK", "([Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_gPid(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "gPid", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_gSPH256(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "gSPH256", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_gTSMPPN(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "gTSMPPN", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_gUPH(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "gUPH", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_gUPQPH256(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "gUPQPH256", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_iDM(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "iDM", "()Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_iJE(JNIEnv *e, jclass c, jobject a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "iJE", "(Landroid/content/Context;)Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m, a0);
}

JNIEXPORT void JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_iPD(JNIEnv *e, jclass c, jstring a0, jint a1) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "iPD", "(Ljava/lang/String;I)V");
    (*e)->CallStaticVoidMethod(e, k, m, a0, a1);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_lTF(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "lTF", "()Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_rEFR(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "rEFR", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_tsmservice_utils_IJniInterface_sM2ES(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/tsm/JniNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "sM2ES", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0);
}

