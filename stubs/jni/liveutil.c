/*
 * Stand-in for the live utility library (libliveutil.so), which cannot be had: it implements the
 * native methods of com.zaltatro.fanxing.mic.MicPusherUtil that the mic layer calls as it sets up
 * and reports, as a reporter with no report server: setup succeeds, and the report, PK and stream
 * states are taken and sent nowhere (no native heartbeat is made, so MsgCallback is never called).
 */
#include <jni.h>

#define MPU(name) Java_com_zaltatro_fanxing_mic_MicPusherUtil_##name

JNIEXPORT void JNICALL MPU(native_1setup)(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL MPU(startReportJNI)(JNIEnv *env, jclass cls, jstring url, jobject param) {
}

JNIEXPORT void JNICALL MPU(stopReportJNI)(JNIEnv *env, jclass cls, jboolean post) {
}

JNIEXPORT void JNICALL MPU(setPkStateJNI)(JNIEnv *env, jclass cls, jboolean on, jstring title) {
}

JNIEXPORT void JNICALL MPU(setStreamStateJNI)(JNIEnv *env, jclass cls, jboolean on) {
}
