/*
 * Stand-in for the PrivoZoCore inference library (libPrivoZoCore.so), which cannot be had: it
 * implements the native methods of com.privoZo.android.aicore.AINative as an inference that detects
 * nothing. A net instance opens when its model path exists, forwards run and find nothing, and
 * results are empty: an empty array for the modes whose result is a list, null for the others.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define MODE_FACE_ATTRIBUTE 21
#define MODE_CAT_FACE 32

#define ERR_HANDLE (-1)
#define ERR_ARGS (-2)
#define ERR_MODEL (-3)

struct net {
    int mode;
    int inited;
};

static struct net *as_net(jlong handle) {
    return (struct net *) (intptr_t) handle;
}

JNIEXPORT jlong JNICALL
Java_com_privoZo_android_aicore_AINative_nativeCreateNetInstance(JNIEnv *env, jclass cls) {
    struct net *n = calloc(1, sizeof(struct net));
    return (jlong) (intptr_t) n;
}

JNIEXPORT jint JNICALL
Java_com_privoZo_android_aicore_AINative_InitNetInstance(JNIEnv *env, jclass cls, jlong handle, jint type,
                                                         jstring filename, jobject info) {
    struct net *n = as_net(handle);
    struct stat st;
    const char *path;
    int found;
    if (n == NULL) {
        return ERR_HANDLE;
    }
    if (filename == NULL) {
        return ERR_ARGS;
    }
    path = (*env)->GetStringUTFChars(env, filename, NULL);
    if (path == NULL) {
        return ERR_ARGS;
    }
    found = stat(path, &st) == 0;
    (*env)->ReleaseStringUTFChars(env, filename, path);
    if (!found) {
        return ERR_MODEL;
    }
    n->mode = type;
    n->inited = 1;
    return 0;
}

JNIEXPORT void JNICALL
Java_com_privoZo_android_aicore_AINative_nativeReleaseNet(JNIEnv *env, jclass cls, jlong handle) {
    free(as_net(handle));
}

static jint forward(JNIEnv *env, jlong handle, jbyteArray frame, jint width, jint height) {
    struct net *n = as_net(handle);
    if (n == NULL || !n->inited) {
        return ERR_HANDLE;
    }
    if (frame == NULL || width <= 0 || height <= 0) {
        return ERR_ARGS;
    }
    /* the frame is looked at and nothing is found in it */
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_privoZo_android_aicore_AINative_nativeNetForward(JNIEnv *env, jclass cls, jlong handle, jint type,
                                                          jbyteArray frame, jint width, jint height, jint mode) {
    return forward(env, handle, frame, width, height);
}

JNIEXPORT jint JNICALL
Java_com_privoZo_android_aicore_AINative_nativeNetForwardWithInfo(JNIEnv *env, jclass cls, jlong handle, jint type,
                                                                  jbyteArray frame, jint width, jint height,
                                                                  jint mode, jobject info) {
    return forward(env, handle, frame, width, height);
}

JNIEXPORT jint JNICALL
Java_com_privoZo_android_aicore_AINative_nativeNetForwardWithInfoShow(JNIEnv *env, jclass cls, jlong handle,
                                                                      jint type, jbyteArray frame, jint width,
                                                                      jint height, jint mode, jobject info,
                                                                      jboolean noRotate) {
    return forward(env, handle, frame, width, height);
}

static jobject empty_array(JNIEnv *env, const char *element_class) {
    jclass cls = (*env)->FindClass(env, element_class);
    if (cls == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return (*env)->NewObjectArray(env, 0, cls, NULL);
}

JNIEXPORT jobject JNICALL
Java_com_privoZo_android_aicore_AINative_getResult(JNIEnv *env, jclass cls, jlong handle, jint type) {
    struct net *n = as_net(handle);
    if (n == NULL || !n->inited) {
        return NULL;
    }
    switch (type) {
        case MODE_FACE_ATTRIBUTE:
            return empty_array(env, "com/privoZo/android/facedetect/FaceAttribute$FaceDetResult");
        case MODE_CAT_FACE:
            return empty_array(env, "com/privoZo/android/catDetectSegment/CatFaceAttribute$CatFaceDetResult");
        default:
            return NULL;
    }
}
