package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

import com.zaltatro.fanxing.allinone.base.fasense.core.avatar.AvatarListener;

/**
 * Told of an initialisation's result code (0 for success). The modules report it under several
 * names (onResult, onInit, onComplete, onInitResult, onStepResult) and a callback implements one
 * of them: a code given under any name goes round the others until it reaches the one that the
 * callback implements.
 */
public interface InitCallback extends AvatarListener {

    /** How far the code being handed round has gone, per thread. */
    ThreadLocal<int[]> HOPS = new ThreadLocal<int[]>() {
        @Override
        protected int[] initialValue() {
            return new int[1];
        }
    };

    default void onResult(int code) {
        pass(this, 1, code);
    }

    default void onInit(int code) {
        pass(this, 2, code);
    }

    default void onComplete(int code) {
        pass(this, 3, code);
    }

    default void onInitResult(int code) {
        pass(this, 4, code);
    }

    default void onStepResult(int code) {
        pass(this, 0, code);
    }

    /**
     * Hands the code to the name at index next; stops once it has been round all five.
     */
    static void pass(InitCallback callback, int next, int code) {
        int[] hops = HOPS.get();
        if (hops[0] >= 4) {
            return;
        }
        hops[0]++;
        try {
            switch (next) {
                case 0:
                    callback.onResult(code);
                    break;
                case 1:
                    callback.onInit(code);
                    break;
                case 2:
                    callback.onComplete(code);
                    break;
                case 3:
                    callback.onInitResult(code);
                    break;
                default:
                    callback.onStepResult(code);
                    break;
            }
        } finally {
            hops[0]--;
        }
    }
}
