package com.zaltatro.beauty;

/**
 * The beauty library's way back into Java: the library reports render and hand-effect results to
 * this singleton, which hands them to the one registered listener.
 */
public class KuGouBeautyCallBack {

    public interface KuGouBeautyListener {
        void onBeautyCallBack(int callbackType, int param1, int callbackResult);
    }

    private static final KuGouBeautyCallBack INSTANCE = new KuGouBeautyCallBack();

    private volatile KuGouBeautyListener listener;

    public static KuGouBeautyCallBack instance() {
        return INSTANCE;
    }

    public void SetKuGouBeautyListener(KuGouBeautyListener l) {
        listener = l;
    }

    /** Called by the library with a result; dropped when no listener is set. */
    public void OnKuGouBeautyCallBack(int callbackType, int param1, int callbackResult) {
        KuGouBeautyListener l = listener;
        if (l != null) {
            l.onBeautyCallBack(callbackType, param1, callbackResult);
        }
    }
}
