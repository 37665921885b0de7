/*
 * One song request: song details, requester flags, state, reward totals and the users who rewarded
 * it. orderState holds one of the three STATE constants, and haveOrder is read through hasOrder,
 * where only 1 counts.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.song.entity.SongWantHearUser;

import java.util.List;

public class SongOrderEntity implements BaseEntity {
    //点歌单状态，1-未处理，10-演唱中，30-已完成
    public static int STATE_UNHANDLE = 1;
    public static int STATE_SINGING = 10;
    public static int STATE_FINISH = 30;
    //主播状态
    public int haveOrder;//主播是否接单，0-非接单状态，1-接单状态
    public String orderId;
    public String songName;
    public String requestHash;
    public String singerName;
    public int wanted;
    public int isTop500;
    public long createTime;
    public int orderState;
    public int rewardTotalCoin;//奖励总金额
    public int singCount;//翻唱次数
    public int position;
    public int isYou;
    public int isHot;
    public int isOriginal;
    public int isNew;
    public int isKugouRise;//是否是酷狗飙升歌曲
    public List<SongWantHearUser> rewardUserList;
    public String albumCoverUrl;//专辑封面

    public boolean hasOrder() {
        return haveOrder == 1;
    }

    /**
     * 获取唯一的一个奖励用户，如果有多个则返回null
     */
    public SongWantHearUser getTheOnlyOne() {
        // A null or empty list gives null. Past that check, size <= 1 means exactly one, so that
        // element is returned; two or more rewarders give null.
        if (rewardUserList == null || rewardUserList.isEmpty()) {
            return null;
        }
        if (rewardUserList.size() <= 1) {
            return rewardUserList.get(0);
        }
        return null;
    }

}
