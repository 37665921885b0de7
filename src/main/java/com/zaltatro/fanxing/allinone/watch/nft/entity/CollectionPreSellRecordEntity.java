/*
 * Describes one collection product in a listing: its identity, artist, prices, stock and status,
 * plus a nested reservation window. getStatusText turns the status code into a display label. For
 * selling items it also compares the reservation end time against the current clock. As a
 * VisibleVideoPlayer.PlayableItem it gives contentType and contentUrl to the player. isNftGift
 * checks type against DigitalCollectionDetailEntity.TYPE_NFT, so both classes share one type
 * numbering.
 */
package com.zaltatro.fanxing.allinone.watch.nft.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.watch.nft.VisibleVideoPlayer;

public class CollectionPreSellRecordEntity implements BaseResponse, VisibleVideoPlayer.PlayableItem {

    /**
     * 产品ID
     */
    public long productId;
    /**
     * 产品图片
     */
    public String iconUrl = "";
    /**
     * 产品名字
     */
    public String productName = "";
    /**
     * 类型
     */
    public int type;
    /**
     * 产品描述
     */
    public String description = "";
    /**
     * 艺人ID
     */
    public long starKugouId;
    /**
     * 艺人名字
     */
    public String starNickName = "";
    /**
     * 预售信息
     */
    public CollectionPreSellEntity presellInfo = new CollectionPreSellEntity();

    /**
     * 内容类型：2-图片，3-音频，4-视频
     */
    public int contentType;
    /**
     * 市场最低售价：单位：分
     */
    public long lowestPrice;
    /**
     * 剩余库存
     */
    public int saleCount;
    /**
     * 发售总数
     */
    public int publishCount;
    /**
     * 状态：1-出售中，2-未开售，3-已售罄，4-已失效
     */
    public int status;
    /**
     * 艺人头像
     */
    public String starLogo = "";
    /**
     * 作品链接：视频or图片or音频url
     */
    public String contentUrl = "";
    public int flag = -1;
    /**
     * 作品分类：1-演出门票，2-新年限定
     */
    public int categoryId;
    /**
     * 是否推荐
     */
    public boolean recommend;
    public String link = "";

    public int passersPrice;

    public int fansPrice;

    public int roomId;

    /**
     * Values for status. getStatusText maps each one to a label and maps any other value to the
     * reservation label.
     */
    public static final int STATUS_SELLING = 1;
    public static final int STATUS_NOT_SELLING = 2;
    public static final int STATUS_SOLD_OUT = 3;
    public static final int STATUS_INVALID = 4;

    /**
     * These two codes belong to publishStatus, which is separate from status; 4 means sold out
     * here but invalid in status.
     */
    public static final int PUBLISH_STATUS_SOLD_OUT = 4;
    public static final int PUBLISH_STATUS_INVALID = 5;
    public int publishStatus;

    /**
     * 数字藏品分类
     */
    public static final int CATEGORY_ID_SHOWS = 1;
    public static final int CATEGORY_ID_NEWYEAR = 2;

    public boolean isNftGift() {
        return type == DigitalCollectionDetailEntity.TYPE_NFT;
    }

    /**
     * The result depends on the current clock at each call, so the label changes over time and is
     * never cached.
     */
    public String getStatusText() {
        switch (status) {
            case STATUS_SELLING:
                // If presellInfo has been set to null, a selling item falls through to the
                // reservation label below.
                if (presellInfo != null) {
                    final long now = System.currentTimeMillis();
                    if (now >= presellInfo.presellEndTime) {
                        return "已开售";
                    } else {
                        // Example: with the end 3 hours away the interval is 10,800,000 ms, which
                        // is under 86,400,000, so the countdown form is used; with the end 2 days
                        // away the formatted end time is shown instead.
                        final long timeInterval = presellInfo.presellEndTime - now;
                        // 超过一天显示开售时间，否则显示倒计时
                        return timeInterval > 86400000L ? DateUtils.formatTime(presellInfo.presellEndTime) + "开售" : DateUtils.formatCountdown(timeInterval) + "后开售";
                    }
                }
                return "已预约";
            case STATUS_NOT_SELLING:
                return "未开售";
            case STATUS_SOLD_OUT:
                return "已售罄";
            case STATUS_INVALID:
                return "已失效";
            default:
                return "已预约";
        }
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    @Override
    public String getContentUrl() {
        return contentUrl;
    }
}
