/*
 * Holds socket server addresses for a room, with a token and userId, plus the room's access-limit
 * state. generateDefaultInstance builds a fallback with one address taken from app config.
 * RoomLimitInfo carries the limit details and derives the limit type, the jump target and the
 * concert timing from them. Most of those derivations go through getLimitType, which parses the
 * comma-separated limitTypes once and caches the sorted result.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class SocketDataInfo implements BaseEntity {

    /**
     * Within this class only generateDefaultInstance assigns socketInfo; token and userId have no
     * getter here.
     */
    private List<SocketInfo> socketInfo;
    private String token;
    private String userId;

    /**
     * 直播间状态 1：有限制
     */
    public int roomLimitStatus;
    /**
     * 直播间 限制信息，roomLimitStatus=1时返回
     */
    public RoomLimitInfo roomLimitInfo;

    public List<SocketInfo> getSocketInfo() {
        return socketInfo;
    }

    public static class SocketInfo implements BaseEntity {
        public String ip;
        public int port;

        /**
         * Leaves ip null and port 0 until the fields are assigned.
         */
        public SocketInfo() {

        }

        public SocketInfo(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        public int getPort() {
            return port;
        }

        public String getIp() {
            return ip;
        }
    }

    /**
     * Builds one SocketInfo from AppConfig2's default ip and port. token, userId and roomLimitInfo
     * stay null and roomLimitStatus stays 0, so isRoomLimit() and isNewUserPopup() both return
     * false.
     */
    public static SocketDataInfo generateDefaultInstance() {
        SocketDataInfo socketDataInfo = new SocketDataInfo();
        List<SocketInfo> socketInfoList = new ArrayList<>(1);
        socketInfoList.add(new SocketInfo(AppConfig2.getDefaultSocketIp(), AppConfig2.getDefaultSocketPort()));
        socketDataInfo.socketInfo = socketInfoList;
        return socketDataInfo;
    }

    /**
     * Only the value 1 counts as limited, and roomLimitInfo is not consulted.
     */
    public boolean isRoomLimit() {
        return roomLimitStatus == 1;
    }

    /**
     * Returns false when roomLimitInfo is null; otherwise it is true only when that object's
     * isNewUserPopup is 1.
     */
    public boolean isNewUserPopup() {
        return roomLimitInfo != null && roomLimitInfo.isNewUserPopup == 1;
    }

    public static class RoomLimitInfo implements BaseEntity {
        /**
         * 跳过按钮文字
         */
        public String skipBtnText = "";
        /**
         * 跳过按钮文字,skipBtnText过时启用此字段
         */
        public String skipBtnTextV2 = "";
        /**
         * 限制倒计时时间
         */
        public int countDownTime;
        /**
         * 限制房间跳转链接
         */
        public String vipRegisterUrl = "";
        /**
         * vipRegisterUrl 链接类型
         */
        public int vipRegisterUrlType;
        /**
         * 是否是vip，普通会员 0，vip =1
         */
        public int isVip;
        /**
         * 限制类型(可多选，英文逗号分割，5:演唱会门票)
         */
        public String limitTypes = "";
        /**
         * 限制房间tips
         */
        public String roomLimitTips = "";
        /**
         * 演唱会标题
         */
        public String ticketTitle = "";
        /**
         * 演唱会购票h5链接
         */
        public String ticketVipLink = "";
        /**
         * 演唱会购票native链接
         */
        public String ticketVipLinkFx = "";
        /**
         * 演唱会票图片url
         */
        public String ticketPic = "";
        /**
         * 演唱会票补充文案
         */
        public String ticketTips = "";
        /**
         * 演唱会价格（单位：星币）
         */
        public int ticketPrice;
        /**
         * 演唱会vip价格（单位：星币）
         */
        public int ticketVipPrice;

        /**
         * 1需要弹窗
         */
        public int isNewUserPopup;
        /**
         * 是否能试看，1能试看 ,其他不可以
         */
        public int tryWatchStatus;
        /**
         * 试看时的文案描述
         */
        public String tryWatchTips = "";
        /**
         * 试看剩余时间
         */
        public int remainTryWatchTime;
        /**
         * 试看时间
         */
        public int tryWatchTime;
        /**
         * 演唱会开始时间
         */
        public long concertStartTime;
        /**
         * 演唱会结束时间
         */
        public long concertEndTime;
        /**
         * 房间限制开始时间
         */
        public long limitStartTime;
        /**
         * 房间限制结束时间
         */
        public long limitEndTime;
        /**
         * 演唱会id
         */
        public int concertId;

        /**
         * Source-only constants for the values that getJumpType and getJumpVipType return.
         * CONCERT_TICKET_PAY (5) is also the limit type that isConcertType compares against.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            int H5 = 0;//h5页面
            int NATIVE_PAGE = 1;//native页面
            int APP = 2;//跳转直播
            int KUGOUAPP = 3;//跳转酷狗app
            int SYSBROW = 4;//SYSBROW内部协议
            int CONCERT_TICKET_PAY = 5;//支付演唱会门票
        }

        //从url中分析出跳转的类型
        public int getJumpType() {
            // A concert-ticket limit takes priority over vipRegisterUrl, even when a url is set.
            if (isConcertType()) {
                return Type.CONCERT_TICKET_PAY;
            }
            return getJumpVipType(vipRegisterUrl);
        }

        /**
         * Checks run in order. An empty url gives APP, and the one fixed marker string gives
         * NATIVE_PAGE. After that, vipRegisterUrlType 1 gives 3, 2 gives SYSBROW, and any other
         * value gives H5. The url comes from the argument, but the type is read from this object's
         * field.
         */
        public int getJumpVipType(String url) {
            //未填写vipRegisterUrl时按APP类型跳转
            if (TextUtils.isEmpty(url)) {
                return Type.APP;
            }
            if (TextUtils.equals(url, "ZHIBOVIP")) {
                return Type.NATIVE_PAGE;
            }
            //按vipRegisterUrlType区分跳转类型，其他默认h5
            return vipRegisterUrlType == 1 ? Type.KUGOUAPP : vipRegisterUrlType == 2 ? Type.SYSBROW : Type.H5;
        }

        /**
         * 是否是演唱会门票
         */
        public boolean isNormalConcertType() {
            return isConcertType();
        }

        /**
         * Looks only at the largest parsed limit type. For "5,1099" the result is 1099, so this
         * returns false while isMusicianConcertType returns true.
         */
        public boolean isConcertType() {
            return getLimitType() == Type.CONCERT_TICKET_PAY;
        }

        /**
         * Parsed, descending copy of limitTypes, filled by getLimitType; it stays null until a
         * call sees a non-empty limitTypes.
         */
        private Integer[] localLimitTypes;

        /**
         * limitTypes为逗号分隔的类型，取数值最大的一个，无则返回-1
         */
        public int getLimitType() {
            // Parsing runs only while the cache is null, so later calls use limitTypes as it was
            // at the first parse. Null or empty limitTypes skips parsing, and the method returns
            // -1.
            if (localLimitTypes == null && !TextUtils.isEmpty(limitTypes)) {
                String[] types = limitTypes.split(",");
                localLimitTypes = new Integer[types.length];
                for (int i = 0; i < types.length; i++) {
                    try {
                        // A piece that fails to parse, such as the empty piece in "5,,3" or a
                        // non-number, stays null in the array.
                        localLimitTypes[i] = Integer.parseInt(types[i]);
                    } catch (Exception ignored) {
                    }
                }
                //按照降序排序
                Arrays.sort(localLimitTypes, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer a, Integer b) {
                        // Nulls sort after every number, and numbers sort largest first. "3,x,7"
                        // becomes [7, 3, null], so index 0 holds the maximum whenever any entry
                        // parsed.
                        if (a == null) {
                            return b == null ? 0 : 1;
                        }
                        if (b == null) {
                            return -1;
                        }
                        return b.compareTo(a);
                    }
                });
            }
            if (localLimitTypes != null && localLimitTypes.length > 0) {
                // When no entry parsed, for example "x,y", index 0 is null and the method falls
                // through to -1.
                if (localLimitTypes[0] != null) {
                    return localLimitTypes[0];
                }
            }
            return -1;
        }

        public boolean isVip() {
            return isVip == 1;
        }

        public boolean canTryWatch() {
            return tryWatchStatus == 1;
        }

        /** 房间状态 1：有限制（同 SocketDataInfo.roomLimitStatus，音乐人演唱会的限制信息里给出） */
        public int roomLimitStatus;
        /** 本信息已被新的限制信息取代（RoomLimitDelegate 重置时置上） */
        public transient boolean isInvalid;
        /** 收到本信息时房间 socket 给的服务器时间（秒），没有时为 0 */
        public transient long checkedAtServerTime;

        /**
         * This field is read and set on its own and is not linked to the outer object's
         * roomLimitStatus.
         */
        public boolean isRoomLimit() {
            return roomLimitStatus == 1;
        }

        /**
         * Text form of concertId; an unset id gives "0".
         */
        public String getConcertStrId() {
            return String.valueOf(concertId);
        }

        /** 音乐人演唱会的限制（限制类型 1099） */
        public boolean isMusicianConcertType() {
            // Like isConcertType, this looks only at the largest listed type, so when both 5 and
            // 1099 are listed, 1099 wins.
            return getLimitType() == 1099;
        }

        /** 音乐人演唱会的限制却没有演唱会 */
        public boolean isInvalidConcert() {
            // True for a 1099 limit whose concertId is 0 or negative; the unset default is 0.
            return isMusicianConcertType() && concertId <= 0;
        }

        /** 音乐人演唱会正在进行（开始与结束时间为秒） */
        public boolean isInMusicianConcert() {
            // Uses the device clock in seconds. The start is inclusive and the end exclusive, so
            // with start 1000 and end 2000, a now of 1000 counts and a now of 2000 does not.
            long now = System.currentTimeMillis() / 1000;
            return isMusicianConcertType() && now >= concertStartTime && now < concertEndTime;
        }
    }
}
