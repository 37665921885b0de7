/*
 * Socket message for a game treasure box one user sends to another. It carries the sender and
 * receiver, the quantity, a combo flag, and the prizes that came out together with their total
 * coin value. Prize holds each item's id, name, cost, count and small and large image.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 游戏宝箱
 *
 */
public class MobileGameBoxMsg extends MobileSocketEntity {
    // 赠送游戏宝箱的用户id
    public long userId;
    public long recieveId;// 接收人ID
    public String sendername;
    public String recieveName;
    public int richLevel;
    public int recieveRichLevel;
    public int num;// 数量
    public int isContinuous;// =1 为连击
    public String actionId;
    public int coin; //所有奖品折合成红豆总和
    /**
     * Each Prize has its own num; coin is the combined value of all prizes.
     */
    public List<Prize> prizeList;  //收到的奖品

    /**
     * One item won from the box; image is the small picture and big is the large one.
     */
    public static class Prize implements BaseEntity {

        public int cost;

        public int id;
        /**
         * 奖品名称
         */
        public String name;
        public int num;   //数量
        /**
         * 小图
         */
        public String image;
        /**
         * 大图
         */
        public String big;
    }

}
