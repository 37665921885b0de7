package com.zaltatro.fanxing.allinone.watch.category.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo.MicTopicEntity;

import java.util.List;

/**
 * The live states of one room in a list (red packet, lottery, PK, games, dance, mic topic and the
 * corner icons), as the room-state request answers them (Gson).
 */
public class ListRedStateEntity implements BaseEntity {
    private long kugouId;
    private int red;
    private int lottery;
    private int luckycoin;
    private int pk;
    private int drawAndGuess;
    private int singAndGuess;
    private int danceStatus;
    private MicTopicEntity mic;
    private List<String> icons;

    public long getKugouId() {
        return kugouId;
    }

    public boolean isRed() {
        return red == 1;
    }

    public boolean isLottery() {
        return lottery == 1;
    }

    public boolean isLuckyCoin() {
        return luckycoin == 1;
    }

    public boolean isPK() {
        return pk == 1;
    }

    public boolean isDrawAndGuess() {
        return drawAndGuess == 1;
    }

    public boolean isSingAndGuess() {
        return singAndGuess == 1;
    }

    public boolean isDanceStatus() {
        return danceStatus == 1;
    }

    public MicTopicEntity getMic() {
        return mic;
    }

    public List<String> getIcons() {
        return icons;
    }
}
