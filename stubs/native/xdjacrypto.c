/* Stand-in for the native library libxdjacrypto: each native method hands its call to the static method of the same
 * name on a Java stand-in class in stubs/java, where the logic lives. No cryptography or device code is here. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_unionpay_mobile_android_widgets_UPWidget_appendOnce(JNIEnv *e, jobject self, jlong a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/pay/PinStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "appendOnce", "(Lcom/unionpay/mobile/android/widgets/UPWidget;JLjava/lang/String;)V");
    (*e)->CallStaticVoidMethod(e, k, m, self, a0, a1);
}

JNIEXPORT void JNICALL Java_com_unionpay_mobile_android_widgets_UPWidget_deleteOnce(JNIEnv *e, jobject self, jlong a0) {
    jclass k = (*e)->FindClass(e, "standin/pay/PinStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "deleteOnce", "(Lcom/unionpay/mobile/android/widgets/UPWidget;J)V");
    (*e)->CallStaticVoidMethod(e, k, m, self, a0);
}

JNIEXPORT void JNICALL Java_com_unionpay_mobile_android_widgets_UPWidget_appendOnceWallet(JNIEnv *e, jobject self, jlong a0, jstring a1) {
    jclass k = (*e)->FindClass(e, "standin/pay/PinStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "appendOnceWallet", "(Lcom/unionpay/mobile/android/widgets/UPWidget;JLjava/lang/String;)V");
    (*e)->CallStaticVoidMethod(e, k, m, self, a0, a1);
}

JNIEXPORT void JNICALL Java_com_unionpay_mobile_android_widgets_UPWidget_deleteOnceWallet(JNIEnv *e, jobject self, jlong a0) {
    jclass k = (*e)->FindClass(e, "standin/pay/PinStandIn");
    jmethodID m = (*e)->GetStaticMethodID(e, k, "deleteOnceWallet", "(Lcom/unionpay/mobile/android/widgets/UPWidget;J)V");
    (*e)->CallStaticVoidMethod(e, k, m, self, a0);
}

