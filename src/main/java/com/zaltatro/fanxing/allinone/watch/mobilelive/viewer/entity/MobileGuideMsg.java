/*
 * Socket message that carries an import count and a song name in its nested Content.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class MobileGuideMsg extends MobileSocketEntity {

    public Content content;

    public static class Content implements BaseEntity {
        /**
         * 导入数量
         */
        public int importCount;

        public String songName;
    }
}
