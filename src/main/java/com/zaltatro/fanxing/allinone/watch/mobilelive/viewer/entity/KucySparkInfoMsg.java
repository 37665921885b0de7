/*
 * Socket message whose Content holds a message, a suffix defaulting to "", and a spark count;
 * content itself starts null.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KucySparkInfoMsg extends MobileSocketEntity {
    public Content content;

    public KucySparkInfoMsg() {
    }

    public static class Content implements BaseEntity {
        public String msg = "";
        public String msgSuffix = "";
        public int sparkNum;
    }
}
