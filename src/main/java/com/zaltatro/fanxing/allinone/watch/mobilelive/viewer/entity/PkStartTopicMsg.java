/*
 * Socket message carrying a single topicName in its nested Content, initialized to an empty
 * string.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class PkStartTopicMsg extends MobileSocketEntity {
    public Content content;

    public static class Content implements BaseEntity {
        public String topicName = "";
    }
}
