/*
 * A one-field config entity that carries only canPreview, defaulting to 0 until it is set.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 私聊页直播预览的配置：对方开播时是否可以在聊天页上预览其直播（canPreview 为 1 时可以）
 */
public class ImLivePreviewConfig implements BaseEntity {
    public int canPreview;
}
