/*
 * The result of a shake draw for the chat: the winner, the gifts won, their total worth and an
 * optional tip, carried alongside the room's ext object.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomExtObject;

import java.util.List;

/**
 * 摇一摇的房间消息
 */
public class MobileShakeMsg extends MobileSocketEntity {
    public LiveRoomExtObject extObject;
    /** 摇中的用户、他的财富等级，摇到的礼物名与个数（一一对应）和总价值（星币） */
    public String sendername;
    public int richLevel;
    public List<String> giftname;
    public List<Integer> giftNum;
    public long worthCoin;
    /** 礼物列表不全时公屏显示的提示 */
    public String tip;
}
