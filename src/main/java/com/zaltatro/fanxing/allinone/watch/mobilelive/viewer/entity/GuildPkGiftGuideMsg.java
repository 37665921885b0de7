/*
 * Socket message that guides gifts for a guild PK. Its Content gives the PK type, where 0 means
 * all, and a match-type flag.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class GuildPkGiftGuideMsg extends MobileSocketEntity {

    public Content content;

    public static class Content implements BaseEntity {
        /**PK类型： 5v5、4v4、3v3。。。0：引导全部*/
        public int pkType;
        /**FX战队专属-C端两个战队赛加标该字段，1：是*/
        public int matchType;
    }

}
