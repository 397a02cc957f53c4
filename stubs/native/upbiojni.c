/* Stand-in for the native library libupbiojni: each native method hands its call to the static method of the same
 * name on a Java stand-in class in stubs/java, where the logic lives. No cryptography or device code is here. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_unionpay_facepay_utils_UPBioJNIBridge_initJNIEnv(JNIEnv *e, jclass c, jobject a0, jint a1) {
    jclass k = (*e)->FindClass(e, "standin/liveness/BioNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "initJNIEnv", "(Landroid/content/Context;I)V");
    (*e)->CallStaticVoidMethod(e, k, m, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_facepay_utils_UPBioJNIBridge_getServerUrl(JNIEnv *e, jclass c) {
    jclass k = (*e)->FindClass(e, "standin/liveness/BioNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "getServerUrl", "()Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_facepay_utils_UPBioJNIBridge_encryptRequest(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/liveness/BioNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "encryptRequest", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_facepay_utils_UPBioJNIBridge_decryptResponse(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/liveness/BioNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "decryptResponse", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_facepay_utils_UPBioJNIBridge_encryptTempKey(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/liveness/BioNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "encryptTempKey", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, a0);
}

JNIEXPORT void JNICALL Java_com_unionpay_facepay_utils_UPBioJNIBridge_setSessionKey(JNIEnv *e, jclass c, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/liveness/BioNativeStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "setSessionKey", "(Ljava/lang/String;)V");
    (*e)->CallStaticVoidMethod(e, k, m, a0);
}

