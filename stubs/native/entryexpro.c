/* Stand-in for the native library libentryexpro: each native method hands its call to the static method of the same
 * name on a Java stand-in class in stubs/java, where the logic lives. No cryptography or device code is here. */
#include <jni.h>

JNIEXPORT jlong JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_initJNIEnv(JNIEnv *e, jclass c, jobject a0, jint a1, jint a2, jboolean a3, jstring a4, jint a5, jstring a6) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "initJNIEnv", "(Landroid/app/Activity;IIZLjava/lang/String;ILjava/lang/String;)J");
    return (jlong) (*e)->CallStaticLongMethod(e, k, m, a0, a1, a2, a3, a4, a5, a6);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_getServerUrl(JNIEnv *e, jclass c, jint a0, jint a1, jint a2) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getServerUrl", "(III)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_retrieveInitializeKey(JNIEnv *e, jclass c, jlong a0) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "retrieveInitializeKey", "(J)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_encryptMessage(JNIEnv *e, jclass c, jlong a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "encryptMessage", "(JLjava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT void JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_setSessionKey(JNIEnv *e, jclass c, jlong a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "setSessionKey", "(JLjava/lang/String;)V");
    (*e)->CallStaticVoidMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_initMessage(JNIEnv *e, jclass c, jlong a0, jstring a1, jstring a2) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "initMessage", "(JLjava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_decryptResponse(JNIEnv *e, jclass c, jlong a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "decryptResponse", "(JLjava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_openupgradeMessage(JNIEnv *e, jclass c, jlong a0, jstring a1, jstring a2) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "openupgradeMessage", "(JLjava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_rsaPrivateEncryptMessage(JNIEnv *e, jclass c, jlong a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "rsaPrivateEncryptMessage", "(JLjava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_desEncryptMessage(JNIEnv *e, jclass c, jlong a0, jstring a1, jstring a2) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "desEncryptMessage", "(JLjava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_commonMessage(JNIEnv *e, jclass c, jlong a0, jstring a1, jstring a2, jstring a3) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "commonMessage", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2, a3);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_rsaEncryptMessageForHFT(JNIEnv *e, jclass c, jlong a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "rsaEncryptMessageForHFT", "(JLjava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_getUserInfo(JNIEnv *e, jclass c, jlong a0, jstring a1, jstring a2) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getUserInfo", "(JLjava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_unBoundMessage(JNIEnv *e, jclass c, jlong a0, jstring a1, jstring a2) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "unBoundMessage", "(JLjava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_ruleMessage(JNIEnv *e, jclass c, jlong a0, jstring a1, jstring a2) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "ruleMessage", "(JLjava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_followRulesMessage(JNIEnv *e, jclass c, jlong a0, jstring a1, jstring a2) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "followRulesMessage", "(JLjava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_payingMessage(JNIEnv *e, jclass c, jlong a0, jstring a1, jstring a2, jstring a3, jstring a4, jstring a5) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "payingMessage", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2, a3, a4, a5);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_sm3Digest(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "sm3Digest", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_sm2VerifySign(JNIEnv *e, jclass c, jint a0, jstring a1, jstring a2) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "sm2VerifySign", "(ILjava/lang/String;Ljava/lang/String;)Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_initMessageSM(JNIEnv *e, jclass c, jlong a0, jstring a1, jstring a2) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "initMessageSM", "(JLjava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_retrieveInitializeKeySM(JNIEnv *e, jclass c, jlong a0) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "retrieveInitializeKeySM", "(J)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_encryptMessageSM(JNIEnv *e, jclass c, jlong a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "encryptMessageSM", "(JLjava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_decryptResponseSM(JNIEnv *e, jclass c, jlong a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "decryptResponseSM", "(JLjava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT void JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_setSessionKeySM(JNIEnv *e, jclass c, jlong a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "setSessionKeySM", "(JLjava/lang/String;)V");
    (*e)->CallStaticVoidMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_desEncryptMessageSM(JNIEnv *e, jclass c, jlong a0, jstring a1, jstring a2) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "desEncryptMessageSM", "(JLjava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_commonMessageSM(JNIEnv *e, jclass c, jlong a0, jstring a1, jstring a2, jstring a3) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "commonMessageSM", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1, a2, a3);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_getMsgExtraSM(JNIEnv *e, jclass c, jlong a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getMsgExtraSM", "(JLjava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_nocard_utils_IJniInterface_rsaPrivateEncryptMessageSM(JNIEnv *e, jclass c, jlong a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/pay/EntryStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "rsaPrivateEncryptMessageSM", "(JLjava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0, a1);
}

