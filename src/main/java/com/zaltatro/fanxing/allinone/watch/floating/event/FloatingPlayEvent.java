package com.zaltatro.fanxing.allinone.watch.floating.event;

import android.os.IBinder;

/**
 * 悬浮窗换挂到 token 所属的窗口继续播放；token 为 null 时移除窗口（不关闭悬浮窗）。
 */
public class FloatingPlayEvent {
    public final IBinder token;

    public FloatingPlayEvent(IBinder token) {
        this.token = token;
    }
}
