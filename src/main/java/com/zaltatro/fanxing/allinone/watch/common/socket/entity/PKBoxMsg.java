/*
 * Mobile socket message whose Content gives a total coin string, a nickname and a list of Gift
 * entries, each with name, numIsDay, count and icon. giftList has no initializer, so it is null
 * until assigned.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

import java.util.List;

public class PKBoxMsg extends MobileSocketEntity {

    public Content content;


    public static class Gift implements BaseEntity{
        public String giftName = "";
        public int numIsDay = 0;
        public String giftNum = "";
        public String giftIcon = "";
    }

    public static class Content implements BaseEntity{
        public String totalCoin = "";
        public String nickName = "";
        public List<Gift> giftList;

    }

}
