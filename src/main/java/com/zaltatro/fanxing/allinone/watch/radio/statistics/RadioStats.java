/*
 * Maps a play source to an analytics event name and logs it through Statistics.onEvent. Each
 * report method tests the source against two values and logs at most one event; any other source
 * logs nothing. The show and click methods compare against the literals 1 and 4. The play-page
 * follow methods compare against the PLAYSOURCE constants DYNAMIC_FOLLOW and DYNAMIC_USER.
 */
package com.zaltatro.fanxing.allinone.watch.radio.statistics;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerStaticCache;

public class RadioStats {
    public static String followTabRadioShow = "fx_followtab_moment_radio_show";                            //关注歌手动态tab，电台声音展示
    public static String followTabRadioClick = "fx_followtab_moment_radio_click";                          //关注歌手动态tab，电台声音点击
    public static String followTabPlayPageFollowShow = "fx_followtab_moment_radio_playpage_follow_show";      //关注歌手动态tab，电台声音播放中展示关注按钮
    public static String followTabPlayPageFollowClick = "fx_followtab_moment_radio_playpage_follow_click";     //关注歌手动态tab，电台声音点击关注按钮

    public static String profileRadioShow =  "fx_profile_moment_radio_show";                                //个人主页，电台声音展示
    public static String profileRadioClick =  "fx_profile_moment_radio_click";                              //个人主页，电台声音点击
    public static String profilePlayPageFollowShow =  "fx_profile_moment_radio_playpage_follow_show";          //个人主页，电台声音播放中展示关注按钮
    public static String profilePlayPageFollowClick =  "fx_profile_moment_radio_playpage_follow_click";         //个人主页，电台声音点击关注按钮


    /**
     * A source of 1 logs followTabRadioClick and a source of 4 logs profileRadioClick;
     * reportRadioShow splits the same way for show events.
     */
    public static void reportRadioClick(Context context, int source) {
        if (source == 1) {
            Statistics.onEvent(context, followTabRadioClick);
        } else if (source == 4) {
            Statistics.onEvent(context, profileRadioClick);
        }
    }

    public static void reportRadioShow(Context context, int source) {
        if (source == 1) {
            Statistics.onEvent(context, followTabRadioShow);
        } else if (source == 4) {
            Statistics.onEvent(context, profileRadioShow);
        }
    }

    /**
     * Example: a source of DYNAMIC_FOLLOW (1) logs followTabPlayPageFollowClick, DYNAMIC_USER (2)
     * logs profilePlayPageFollowClick, and RADIO_DETAIL (3) logs nothing; reportPlayPageFollowShow
     * maps the same way.
     */
    public static void reportPlayPageFollowClick(Context context, int source) {
        if (source == RadioPlayerStaticCache.PLAYSOURCE.DYNAMIC_FOLLOW) {
            Statistics.onEvent(context, followTabPlayPageFollowClick);
        } else if (source == RadioPlayerStaticCache.PLAYSOURCE.DYNAMIC_USER) {
            Statistics.onEvent(context, profilePlayPageFollowClick);
        }
    }

    public static void reportPlayPageFollowShow(Context context, int source) {
        if (source == RadioPlayerStaticCache.PLAYSOURCE.DYNAMIC_FOLLOW) {
            Statistics.onEvent(context, followTabPlayPageFollowShow);
        } else if (source == RadioPlayerStaticCache.PLAYSOURCE.DYNAMIC_USER) {
            Statistics.onEvent(context, profilePlayPageFollowShow);
        }
    }
}
