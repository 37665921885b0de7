/*
 * Only nests OaidCallback: success gives a string, failure a message and code.
 */
package com.zaltatro.fanxing.livebase;

public interface OaidHolder {
    interface OaidCallback {
        void onSuccess(String s);

        void onFailure(String message, int code);
    }
}
