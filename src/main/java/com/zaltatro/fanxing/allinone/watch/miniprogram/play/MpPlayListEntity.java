/*
 * Models the play list response, which has two sections, reward and battle, each an MpPlayInfo
 * with an in-progress entry, a list of other entries and a game list. Most nested types set
 * strings to "" and lists to empty in their constructors, so fields read before or without parsing
 * are not null. The four methods decide whether each section is valid to show or is in progress.
 * Status 3 counts as in progress, and the validity checks also require the matching feature switch
 * in AppConstants.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.play;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class MpPlayListEntity implements BaseResponse {
    public static class ProgressInfo implements BaseResponse {
        public int roomId;
        public String title;
        public String subtitle;
        public List<String> logos;
        public int state;
        public long uniqueId;
        public Countdown countdown;
        public AppInfo appInfo;

        public ProgressInfo() {
            title = "";
            subtitle = "";
            logos = new ArrayList<>(0);
            countdown = new Countdown();
            appInfo = new AppInfo();
        }

    }

    public static class NotProgressInfo implements BaseResponse {
        public AppInfo appInfo;
        public GiftInfo giftInfo; //  礼物信息
        public List<String> logos; //  主播头像链接
        public List<String> gameLogos; //  两个游戏logo颜色
        public String title;
        public String subtitle;
        public long uniqueId; //  唯一ID

        public NotProgressInfo() {
            appInfo = new AppInfo();
            giftInfo = new GiftInfo();
            title = "";
            subtitle = "";
            logos = new ArrayList<>(0);
            gameLogos = new ArrayList<>(0);
        }


    }

    public static class Countdown implements BaseResponse {
        public long serverTime;
        public long mobileTime;
        public long startTime;

    }

    public static class AppInfo implements BaseResponse {
        public String appName;
        public String appLogo;
        public String appId;

        public AppInfo() {
            appName = "";
            appLogo = "";
            appId = "";
        }

    }

    public static class MPGameInfo implements BaseResponse {
        public String appRule; //  游戏规则
        public String appLogo; //  游戏logo
        public String appName; // 游戏名称
        public String appId; //  游戏appId
        public String appRemark; //  游戏描述

        public String bgColorHigh; //  顶部色值
        public String bgColorLow; //  底部色值

        public MPGameInfo() {
            appRule = "";
            appLogo = "";
            appName = "";
            appId = "";
            appRemark = "";

            // Unlike the other strings, the two colors default to fixed hex values rather than
            // empty.
            bgColorHigh = "#DBFAFF";
            bgColorLow = "#F0FDFF";
        }

    }

    /**
     * This gift type is separate from BattleConfig.GiftInfo: price is a String with its own unit,
     * and it has a tier type and a collect count.
     */
    public static class GiftInfo implements BaseResponse {
        public String giftName;
        public String giftLogo;
        public String giftPrice;
        public String giftUnit;
        public int giftType;//	1：轻度玩家礼物（使用一个小泡泡礼物），2：中度玩家礼物（使用一个大泡泡礼物），3：重度度玩家礼物（使用一个丰富多彩的礼盒礼物）
        public int num; //  集满多少个

        public GiftInfo() {
            giftName = "";
            giftLogo = "";
            giftPrice = "";
            giftUnit = "";
        }

    }

    public static class MpPlayInfo implements BaseResponse {
        public String tips; //  标题---大字
        public String backgroundUrl; //----背景图片链接
        public List<MPGameInfo> gameList; //----游戏列表---首页显示
        public String gameListTips; //  大字下面的文字   还需要花{{time}}赢得个人排位赛
        public ProgressInfo progressInfo; //  进行中的结构体---首页显示
        public List<NotProgressInfo> notProgressInfo; //   未开始和已结束的列表---首页显示

        /**
         * Status 3 is the value every check below treats as in progress.
         */
        public int status;// 礼物小游戏状态。1：登录态未过期或已注册平台卡，未参与；2：登录态过期或未注册平台卡；3：参与开奖倒计时**广告开奖倒计时
        //1为未参与对战；2未参加或未注册平台卡；3进行中，有sessionid(roomid)种赛事ProgressInfo
        public int notProgressIndex; //  正在进行中的索引
        public int type;//	玩法类型（1：礼物小游戏，2：对战，3:排位赛）

        public MpPlayInfo() {
            tips = "";
            backgroundUrl = "";
            gameListTips = "";
        }

    }

    //领实物
    public MpPlayInfo rewardInfo;

    //对战
    public MpPlayInfo battleInfo;


    public int interval;//游戏类型轮播的间隔时间ms
    public String categoryName = ""; //	游戏类型名称


    //领实物是否有效
    public boolean isRewardValid() {
        if (rewardInfo != null && AppConstants.isRewardPlayEnabled()) {
            if (rewardInfo.status == 3) {
                return rewardInfo.progressInfo != null;
            } else {
                if (rewardInfo.notProgressInfo != null && rewardInfo.notProgressInfo.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }


    //领实物正在进行中
    public boolean isRewardOnProgress() {
        if (rewardInfo == null) {
            return false;
        }
        if (rewardInfo.status == 3) {
            return rewardInfo.progressInfo != null;
        }
        return false;
    }

    //判断对战的正在进行
    public boolean isBattleOnProgress() {
        if (battleInfo == null) {
            return false;
        }
        if (battleInfo.status == 3) {
            return battleInfo.progressInfo != null;
        }
        return false;
    }

    //判断对战是否有效
    public boolean isBattleValid() {
        if (battleInfo != null && AppConstants.isBattlePlayEnabled()) {
            if (battleInfo.status == 3) {
                return battleInfo.progressInfo != null;
            } else {
                //如果对战列表不为空，退出和刷新对战也是选择当前列表
                if (battleInfo.gameList != null && battleInfo.gameList.size() > 0) {
                    return true;
                }
                // This check runs after the game list test, so status 2 hides battles only when
                // the game list is empty. For example, status 2 with one game returns true, while
                // status 2 with no games and two listed entries returns false.
                if(battleInfo.status == 2){ //未登录的时候不需要显示对战
                    return false;
                }
                if (battleInfo.notProgressInfo != null && battleInfo.notProgressInfo.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
