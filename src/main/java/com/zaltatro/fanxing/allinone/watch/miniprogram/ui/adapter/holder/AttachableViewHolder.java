/*
 * Two callbacks with no return value, one for entering the window and one for leaving it.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.adapter.holder;

/**
 * 需要知道自己何时进出窗口的行（例如轮播、播放）；适配器在 attach/detach 时转告。
 */
public interface AttachableViewHolder {
    void onAttached();

    void onDetached();
}
