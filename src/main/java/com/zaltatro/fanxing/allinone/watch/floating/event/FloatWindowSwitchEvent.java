/*
 * Immutable carrier for a floating window move; both fields are set once by the constructor and
 * read directly.
 */
package com.zaltatro.fanxing.allinone.watch.floating.event;

import android.content.Context;
import android.os.IBinder;

/**
 * 悬浮窗要换挂到另一个窗口（token），或在 context 里重新显示（token 为 null）。
 */
public class FloatWindowSwitchEvent {
    public final Context context;
    public final IBinder token;

    public FloatWindowSwitchEvent(Context context, IBinder token) {
        this.context = context;
        this.token = token;
    }
}
