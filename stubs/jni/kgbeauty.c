/*
 * Stand-in for the beauty rendering library (libkgbeauty.so), which cannot be had: it implements
 * the native methods of com.zaltatro.beauty.NativeVideoEffect that the app calls, as a renderer
 * that draws nothing. Each render hands back the texture it was given, settings are taken and
 * have no effect, and no callback is made.
 */
#include <jni.h>

#define NVE(name) Java_com_zaltatro_beauty_NativeVideoEffect_##name

JNIEXPORT jint JNICALL NVE(InitBeauty)(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT void JNICALL NVE(SetKuGouBeautyResourcePath)(JNIEnv *env, jobject self, jint id, jstring path) {
}

JNIEXPORT jint JNICALL NVE(BeautyRender)(JNIEnv *env, jobject self, jint tex, jint w, jint h, jobject info) {
    return tex;
}

JNIEXPORT jint JNICALL NVE(BeautyRenderNoMakeUp)(JNIEnv *env, jobject self, jint tex, jint w, jint h, jobject info) {
    return tex;
}

JNIEXPORT jint JNICALL NVE(VirtualEffectRender)(JNIEnv *env, jobject self, jint tex, jint w, jint h, jobject info) {
    return tex;
}

JNIEXPORT jint JNICALL NVE(KuGouDrawOnTexture)(JNIEnv *env, jobject self, jint tex, jint w, jint h, jint dst) {
    return tex;
}

JNIEXPORT jint JNICALL NVE(SetKuGouBeautyTensity)(JNIEnv *env, jobject self, jint type, jint direction, jfloat value) {
    return 0;
}

JNIEXPORT void JNICALL NVE(SetKuGouBeautyGenderResult)(JNIEnv *env, jobject self, jboolean isMale) {
}

JNIEXPORT jint JNICALL NVE(SetKuGouFilterLookTablePngPath)(JNIEnv *env, jobject self, jstring path) {
    return 0;
}

JNIEXPORT void JNICALL NVE(SetKuGouMakeUpPath)(JNIEnv *env, jobject self, jstring path, jint direction) {
}

JNIEXPORT void JNICALL NVE(SetKuGouMakeUpTensity)(JNIEnv *env, jobject self, jint direction, jfloat value) {
}

JNIEXPORT void JNICALL NVE(SetKuGouEffectPath)(JNIEnv *env, jobject self, jstring path, jint type) {
}

JNIEXPORT void JNICALL NVE(SetKuGouEffectEnable)(JNIEnv *env, jobject self, jint type, jboolean hide) {
}

JNIEXPORT void JNICALL NVE(SetKuGouHandEffectFps)(JNIEnv *env, jobject self, jint fps) {
}

JNIEXPORT void JNICALL NVE(SetKuGouHandInfo)(JNIEnv *env, jobject self, jobject info) {
}

JNIEXPORT void JNICALL NVE(SetHandEffectEnable)(JNIEnv *env, jobject self, jboolean hide) {
}

JNIEXPORT void JNICALL NVE(SetHandEffectPath)(JNIEnv *env, jobject self, jstring path) {
}

JNIEXPORT void JNICALL NVE(SetVirtualEffectPath)(JNIEnv *env, jobject self, jstring path, jint slot) {
}

JNIEXPORT void JNICALL NVE(SetVirtualEffectEnable)(JNIEnv *env, jobject self, jint slot, jboolean enable) {
}

JNIEXPORT void JNICALL NVE(DestroyBeauty)(JNIEnv *env, jobject self) {
}
