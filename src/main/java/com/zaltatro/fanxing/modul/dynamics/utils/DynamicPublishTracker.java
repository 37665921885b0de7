/*
 * Builds the visible-scope label for the publish page and reports the page's red packet, picture
 * and video events through StatisticsReporter, each against the application obtained from
 * LiveDelegateHolder. Every method is static and keeps no state, so calls can come in any order.
 * Pay type and attr1 values are raised by one before they are sent.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.resources.ResourceIds;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicAtUserEntity;

import java.util.List;

public class DynamicPublishTracker {
    /**
     * Scope 3 names the chosen users: a null or empty list gives 指定好友, and a list of 2 users gives
     * the at_user_count resource formatted with 2. Scope 1 gives 粉丝 and 2 gives 朋友. Any other
     * value, such as 0 or 5, falls through to 所有人.
     */
    public static String getVisibleScopeText(int visibleScope, List<DynamicAtUserEntity> atUserList) {
        return visibleScope == 3
                ? ((atUserList == null || atUserList.isEmpty()) ? "指定好友" : ViewVisibilityUtil.getString(ResourceIds.string.at_user_count, atUserList.size()))
                : (visibleScope == 1 ? "粉丝" : (visibleScope == 2 ? "朋友" : "所有人"));
    }

    public static void trackPointOutShow() {
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_redpacket_pointout_show");
    }

    public static void trackRedPacketIconShow() {
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_redpacket_icon_show");
    }

    public static void trackRedPacketIconClick(int number) {
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_redpacket_icon_click", String.valueOf(number));
    }

    public static void trackPictureIconClick() {
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_picture_icon_click");
    }

    public static void trackPictureIconShow() {
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_picture_icon_show");
    }

    public static void trackVideoIconClick(int number) {
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_video_icon_click", String.valueOf(number));
    }

    public static void trackVideoIconShow() {
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_video_icon_show");
    }

    public static void trackRedPacketEditPageShow(int number) {
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_redpacket_editpg_show", String.valueOf(number));
    }

    public static void trackRedPacketPayClick(int payType) {
        // The pay type is reported one higher, so a pay type of 0 is sent as "1". Only the local
        // copy changes, not the caller's value.
        payType+=1;
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_redpacket_pay_click", String.valueOf(payType));
    }

    public static void trackRedPacketBarShow(int payType, int attr1, int redPacketCount, long amount) {
        // Both pay type and attr1 go up by one, so payType 0 and attr1 1 are sent as "1" and "2".
        payType+=1;
        attr1+=1;
        // The third attribute combines the packet count and amount under the keys number and
        // money. For example, 3 packets and 500 give one string holding number 3 and money 500.
        String attr2 = StatisticsEventBuilder.create()
                .put("number", redPacketCount).put("money", amount)
                .build();
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_redpacket_bar_show", String.valueOf(payType), String.valueOf(attr1), attr2);
    }

    public static void trackRedPacketIssueSuccess(int payType, int attr1, int redPacketCount, long amount) {
        // Uses the same one-higher shift and number/money attribute as the bar-show event, so the
        // show and success events report matching values for the same packet.
        payType+=1;
        attr1+=1;
        String attr2 = StatisticsEventBuilder.create()
                .put("number", redPacketCount).put("money", amount)
                .build();
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_redpacket_issue_success", String.valueOf(payType), String.valueOf(attr1), attr2);
    }

    public static void trackRedPacketMoneyCantUseShow(long scope) {
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_redpacket_moneycantuse_show", String.valueOf(scope));
    }

    public static void trackRedPacketMoneyCantUseClick(long scope) {
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_redpacket_moneycantuse_click", String.valueOf(scope));
    }

    public static void trackRedPacketMoneyCantUseKnowWhyClick(long scope) {
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_redpacket_moneycantuse_know_why_click", String.valueOf(scope));
    }

    public static void trackRedPacketEditWarnShow(int number) {
        StatisticsReporter.onEvent(LiveDelegateHolder.getDelegate().getApplication(), "fx_dynamics_redpacket_editwarn_show", String.valueOf(number));
    }
}
