/*
 * Source-only string constants naming where a follow action came from, such as rank lists, profile
 * cards, chat, dynamics, channel rooms, MV or short-video play pages, reminders, link mic and PK.
 * The annotation is discarded after compilation, so only the string values reach other code, and
 * nothing at run time restricts a follow source to this set. Where a constant's name and value
 * differ, the value is what gets sent. `other` serves as a catch-all.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 关注来源
 */

@Retention(RetentionPolicy.SOURCE)
public @interface FollowSource {

    /**
     * The value "im_chat_c2c_btn" differs from the constant name, so searches by value will not
     * find this name.
     */
    String im_private_chat_btn = "im_chat_c2c_btn";
    String fans_list_btn = "fans_list_btn";
    String user_fans = "user_fans";
    String user_follow = "user_follow";
    String rank_star = "rank_star";
    String rank_rich = "rank_rich";
    String rank_like = "rank_like";
    String rank_song = "rank_song";
    String rank_hour = "rank_hour";
    String rank_list_btn = "rank_list_btn";
    String profilepg_btn = "profilepg_btn";
    String chat_profilecard_btn = "chat_profilecard_btn";
    String at_list = "at_list";
    String dynamics_list = "dynamics_list";
    String dynamics_detail = "dynamics_detail";
    String channelLefttop_fl = "channelLefttop_fl";
    String channelroom_programlist = "channelroom_programlist";
    String channelroom_subscribe = "channelroom_subscribe";
    String channelroom_follow = "channelroom_follow";

    String mv_playpage_btn = "mv_playpage_btn";
    String sv_playpage_btn = "sv_playpage_btn";
    String mv_paly = "mv_paly"; // 直播间观看播放MV的左上角浮层点击关注
    String chat_list_btn = "chat_list_btn";
    String chat_list_fl = "chat_list_fl";
    String lefttop_fl = "lefttop_fl";
    String left_popup_remind = "left_popup_remind";
    String pullup_remind = "pullup_remind";
    String linkMic = "linkMic";
    String pk_opponent = "pk_opponent";
    String other = "other";
}
