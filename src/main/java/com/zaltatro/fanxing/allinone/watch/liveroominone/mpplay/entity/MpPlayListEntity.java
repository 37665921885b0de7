/*
 * Models a play list with a refresh interval, a category name and two sections, rewardInfo and
 * battleInfo, that share the MpPlayInfo shape. Each section can carry a list of NotProgressInfo
 * entries and one ProgressInfo entry, which has its own app info and countdown times. Nested
 * objects, strings and lists inside the leaf classes start non-null and empty. The two sections
 * and MpPlayInfo's list and progressInfo have no initialiser and stay null until assigned.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class MpPlayListEntity implements BaseEntity {

    public int interval;
    public String categoryName = "";
    public MpPlayInfo rewardInfo;
    public MpPlayInfo battleInfo;

    public static class MpPlayInfo implements BaseEntity {

        public int status;
        public int type;
        public String tips = "";
        public String backgroundUrl = "";
        public int notProgressIndex;
        /**
         * Starts null, unlike the lists inside NotProgressInfo and ProgressInfo, so readers must
         * check it before iterating.
         */
        public List<NotProgressInfo> notProgressInfo;
        public ProgressInfo progressInfo;
    }

    public static class NotProgressInfo implements BaseEntity {
        public AppInfo appInfo = new AppInfo();
        public GiftInfo giftInfo = new GiftInfo();
        public String title = "";
        public String subtitle = "";
        /**
         * Created with an initial capacity of 0, so an entry that never gets logos holds only an
         * empty list; the list grows on its first add.
         */
        public List<String> logos = new ArrayList<String>(0);
        public List<String> gameLogos = new ArrayList<String>(0);
        public long uniqueId;

    }

    public static class ProgressInfo implements BaseEntity {
        public String title = "";
        public String subtitle = "";
        public int roomId;
        public List<String> logos = new ArrayList<String>(0);
        public int state;
        public Countdown countdown = new Countdown();
        public long uniqueId;
        public AppInfo appInfo = new AppInfo();
    }

    public static class AppInfo implements BaseEntity {
        public String appName = "";
        public String appLogo = "";
        public String appId = "";
    }

    public static class GiftInfo implements BaseEntity {
        public int giftType;
        public String giftName = "";
        public String giftLogo = "";
        public int num;
    }

    public static class Countdown implements BaseEntity {

        /**
         * The three times are raw longs with no unit or conversion in this class.
         */
        public long serverTime;
        public long startTime;
        public long mobileTime;
    }
}
