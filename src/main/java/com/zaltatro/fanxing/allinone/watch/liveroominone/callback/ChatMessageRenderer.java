/*
 * Contract for objects that render a chat message into a caller-supplied SpannableStringBuilder
 * from a room extension object, and that also receive raw MobileChatMsg messages through a
 * separate callback.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomExtObject;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;

/**
 * 聊天消息渲染者
 */
public interface ChatMessageRenderer {

    /**
     * 渲染方法。
     * @param context - 上下文环境
     * @param msg - 富文本信息载体
     * @param entity - 消息实体
     */
    void renderMessage(Context context, SpannableStringBuilder msg, LiveRoomExtObject entity);

    void onChatMessage(MobileChatMsg mobileChatMsg);
}
