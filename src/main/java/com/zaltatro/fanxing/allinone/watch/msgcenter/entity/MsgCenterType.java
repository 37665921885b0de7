/*
 * Defines the integer kinds that message-center rows report from getEntityType, such as a
 * conversation item, with negative one for unknown. Each of the other kinds is an entry box that
 * groups one category of messages.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention with IntDef lets lint check that annotated ints use these constants. The
 * annotation leaves no trace at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({MsgCenterType.TYPE_CENTER_UNKNOW,
        MsgCenterType.TYPE_CENTER_CONVERSATION,
        MsgCenterType.TYPE_CENTER_UNFOLLOW_BOX,
        MsgCenterType.TYPE_CENTER_TEAM_PK_BOX,
        MsgCenterType.TYPE_CENTER_SHORTVIDEO_BOX,
        MsgCenterType.TYPE_CENTER_SYSTEM_BOX,
        MsgCenterType.TYPE_CENTER_FARM_GAME_BOX,
        MsgCenterType.TYPE_CENTER_COW_GAME_BOX,
        MsgCenterType.TYPE_CENTER_SLOT_MACHINE_BOX,
        MsgCenterType.TYPE_CENTER_BOTTLE_BOX,
        MsgCenterType.TYPE_CENTER_INTERACTIVE_MSG_BOX,
        MsgCenterType.TYPE_PARTY_SHARE
})
public @interface MsgCenterType {
    int TYPE_CENTER_UNKNOW = -1;//未知
    int TYPE_CENTER_CONVERSATION = 1;//会话item
    int TYPE_CENTER_UNFOLLOW_BOX = 2;//未关注的人入口
    int TYPE_CENTER_SYSTEM_BOX = 3;//系统消息入口
    int TYPE_CENTER_SHORTVIDEO_BOX = 4; //短视频消息入口
    // Deprecated values stay in the IntDef list so code that still returns them passes the lint
    // check.
    @Deprecated
    int TYPE_CENTER_TEAM_PK_BOX = 7;//组队消息入口
    int TYPE_CENTER_FARM_GAME_BOX = 8;//农场消息入口
    int TYPE_CENTER_COW_GAME_BOX = 10;//斗牛入口
    @Deprecated
    int TYPE_PARTY_SHARE = 11;
    int TYPE_CENTER_BOTTLE_BOX = 12;//漂流瓶入口
    int TYPE_CENTER_SLOT_MACHINE_BOX = 13;//水果机入口
    int TYPE_CENTER_INTERACTIVE_MSG_BOX=14;//互动消息
}
