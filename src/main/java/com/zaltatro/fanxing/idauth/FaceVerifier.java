package com.zaltatro.fanxing.idauth;

/**
 * One face verification through an outside verification SDK (see the verifiers in idauth.a); the
 * outcome comes to the callback: passed, failed with a message, or cancelled by the user.
 */
public interface FaceVerifier {

    void startVerify(Callback callback);

    interface Callback {
        void onSuccess();

        void onError(String msg);

        void onCancel();
    }
}
