package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback;

/**
 * 卡点音乐选择页的结果回调，由打开选择页的一方传入。
 */
public interface BeatSelectionCallback {
}
