/* Stand-in for the native library libuppaysd: each native method hands its call to the static method of the same
 * name on a Java stand-in class in stubs/java, where the logic lives. No cryptography or device code is here. */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_unionpay_mobile_android_pboctransaction_sdapdu_NativeSDWriter_openSD(JNIEnv *e, jobject self, jobject a0) {
    jclass k = (*e)->FindClass(e, "standin/pay/SdCardStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "openSD", "(Lcom/unionpay/mobile/android/pboctransaction/sdapdu/NativeSDWriter;Ljava/util/ArrayList;)Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m, self, a0);
}

JNIEXPORT jstring JNICALL Java_com_unionpay_mobile_android_pboctransaction_sdapdu_NativeSDWriter_writeApdu(JNIEnv *e, jobject self, jstring a0) {
    jclass k = (*e)->FindClass(e, "standin/pay/SdCardStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "writeApdu", "(Lcom/unionpay/mobile/android/pboctransaction/sdapdu/NativeSDWriter;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*e)->CallStaticObjectMethod(e, k, m, self, a0);
}

JNIEXPORT jboolean JNICALL Java_com_unionpay_mobile_android_pboctransaction_sdapdu_NativeSDWriter_closeSD(JNIEnv *e, jobject self) {
    jclass k = (*e)->FindClass(e, "standin/pay/SdCardStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "closeSD", "(Lcom/unionpay/mobile/android/pboctransaction/sdapdu/NativeSDWriter;)Z");
    return (jboolean) (*e)->CallStaticBooleanMethod(e, k, m, self);
}

