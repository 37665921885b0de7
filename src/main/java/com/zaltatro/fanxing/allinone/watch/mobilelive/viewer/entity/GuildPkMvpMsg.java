/*
 * Guild PK MVP socket message whose Content holds a room id, a nickname, a vote count, a type code
 * and the PK type.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class GuildPkMvpMsg extends MobileSocketEntity {

    public Content content;

    public static class Content implements BaseEntity {
        public long roomId;
        public String nickName = "";
        public long votes;
        public int type;
        /**PK类型： 5v5、4v4、3v3。。。*/
        public int pkType;
    }

}
