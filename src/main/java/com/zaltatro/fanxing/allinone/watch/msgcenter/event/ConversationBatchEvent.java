/*
 * Event payload holding a list of lightweight conversation entries, each a fixed tag string plus
 * an int type. The list starts empty and is filled by the caller.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话批量事件，携带会话列表.
 */
public class ConversationBatchEvent {
    /**
     * 轻量级会话实体，仅包含消息标签和消息中心类型.
     */
    public static class SimpleConversationEntity implements BaseResponse {
        public final String msgTag;
        public final int msgCenterType;

        /**
         * Both fields are final, so an entry cannot change after construction; a null tag is
         * stored as given.
         */
        public SimpleConversationEntity(String msgTag, int msgCenterType) {
            this.msgTag = msgTag;
            this.msgCenterType = msgCenterType;
        }
    }

    /**
     * 会话列表.
     */
    public final List<SimpleConversationEntity> entities = new ArrayList<>();

    /**
     * Plain public counter starting at zero; nothing here keeps it in step with the list size.
     */
    public int pendingCount = 0;
}
