/*
 * Configuration of one chat bubble: an id, int flags for enabled, unlocked and all platforms, a
 * boolean isEmpty, a subtitle and a redirect.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class ChatBubbleConfigEntity implements BaseEntity {
    public int allPlatform;
    public int enabled;
    public int id;
    public boolean isEmpty;
    public Bubbleredirect redirect;
    public String subtitle;
    public int unlocked;

    /**
     * Redirect target of the bubble; redirectMsg starts empty and redirectType starts at zero.
     */
    public static class Bubbleredirect implements BaseEntity {
        public String redirectMsg;
        public int redirectType;

        public Bubbleredirect() {
            this.redirectMsg = "";
        }
    }

}
