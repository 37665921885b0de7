/*
 * Obtains pooled Message objects carrying a what code and an optional obj, with the target Handler
 * left null for the sending Handler to set.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.os.Message;

/** 面板间传递的消息。 */
public final class PanelMessageHelper {
    private PanelMessageHelper() {
    }

    public static Message obtainMessage(int what, Object obj) {
        return Message.obtain(null, what, obj);
    }

    public static Message obtainMessage(int what) {
        return Message.obtain(null, what);
    }
}
