/*
 * Stand-in for the app's native library MakSekure, whose real build can't be had here. It gives
 * LoadMakSekure.MitAdsService() the ads service's base address from the Java system property
 * ads.service.url, by default the stand-in ads server on this machine. It implements nothing else.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_midea_woop_christmas_photo_editor_MitUtils_LoadMakSekure_MitAdsService(JNIEnv *env, jobject self) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "ads.service.url"),
            (*env)->NewStringUTF(env, "http://127.0.0.1:8080/"));
}
