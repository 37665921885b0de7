/*
 * Models the full detail of one collection product: pricing, visibility, content and NFT index
 * data. Two private fields are reached only through methods. getPrice renders publishPrice as
 * yuan, and isVisible and setVisible expose visibleStatus as a boolean. The copy constructor
 * builds a new object that shares its arrays and lists with the source. As a
 * VisibleVideoPlayer.PlayableItem it hands contentType and contentUrl to the player.
 */
package com.zaltatro.fanxing.allinone.watch.nft.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.watch.nft.VisibleVideoPlayer;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DigitalCollectionDetailEntity implements BaseResponse, VisibleVideoPlayer.PlayableItem {

    /**
     * 内容类型
     */
    public static final int CONTENT_PHOTO = 2;
    public static final int CONTENT_AUDIO = 3;
    public static final int CONTENT_VIDEO = 4;

    /**
     * 产品ID
     */
    public long productId;
    /**
     * 内容类型：2-图片，3-音频，4-视频
     */
    public int contentType;
    /**
     * 艺人ID
     */
    public long starKugouId;
    /**
     * 房间ID
     */
    public int roomId;
    /**
     * 艺人名字
     */
    public String starNickName = "";
    /**
     * 艺人头像
     */
    public String starLogo = "";
    /**
     * 发售总数
     */
    public String publishCount = "";
    /**
     * 发行价：单位：分
     */
    private int publishPrice;
    /**
     * 购买数
     */
    public int buyCount;
    /**
     * 图片地址
     */
    public String imgUrl;
    /**
     * 产品名字
     */
    public String productName = "";
    /**
     * 产品描述
     */
    public String description = "";
    /**
     * NFT详情参数
     */
    public String[] nftDetailList = new String[0];
    /**
     * 作品链接：视频or图片or音频url
     */
    public String contentUrl = "";
    /**
     * 分享链接
     */
    public String shareUrl = "";
    /**
     * 是否可见：0-不可见，1-可见
     */
    private int visibleStatus;
    public String hash = "";
    public List<String> descUrlList = new ArrayList<>(0);
    /**
     * 分类：1-演出门票 2-新年限定
     */
    public int categoryId;

    /**
     * 产品id string
     */
    public String nftId = "";
    /**
     * The type field comment below lists only 1 to 3, but TYPE_NFT is 4 and TYPE_DIGITAL_WORKS is
     * 5; isNftGift tests for 4.
     */
    public static final int TYPE_VIRTUAL_GOODS = 1;//虚拟商品
    public static final int TYPE_DIGITAL_COLLECTION = 2;//数字藏品
    public static final int TYPE_KUGOU_SHOP = 3;//商城
    public static final int TYPE_NFT = 4;//NFT gift
    /**
     * 类型: 1-虚拟商品 2-数字藏品 3-商城
     */
    public int type;

    /**
     * 类型: 5-数字作品
     */
    public static final int TYPE_DIGITAL_WORKS = 5;
    /**
     * nft 门票数组:{"index":0}
     */
    public NftIndex[] nftIndexList = new NftIndex[0];
    /**
     * 购买人的名称
     */
    public String userNickName = "";
    public String nftIndexLocal = "";

    /**
     * Copies every field except nftIndexLocal, which keeps its empty default. nftDetailList,
     * descUrlList and nftIndexList are copied by reference, so changes to their elements show in
     * both objects. origin must not be null.
     */
    public DigitalCollectionDetailEntity(DigitalCollectionDetailEntity origin) {
        productId = origin.productId;
        contentType = origin.contentType;
        starKugouId = origin.starKugouId;
        roomId = origin.roomId;
        starNickName = origin.starNickName;
        starLogo = origin.starLogo;
        publishCount = origin.publishCount;
        publishPrice = origin.publishPrice;
        buyCount = origin.buyCount;
        imgUrl = origin.imgUrl;
        productName = origin.productName;
        description = origin.description;
        nftDetailList = origin.nftDetailList;
        contentUrl = origin.contentUrl;
        shareUrl = origin.shareUrl;
        visibleStatus = origin.visibleStatus;
        hash = origin.hash;
        descUrlList = origin.descUrlList;
        categoryId = origin.categoryId;
        nftId = origin.nftId;
        type = origin.type;
        nftIndexList = origin.nftIndexList;
        userNickName = origin.userNickName;
    }

    /**
     * Joins the entries with commas and no spaces, so {"A1", "B2"} gives "A1,B2". A null or empty
     * array gives an empty string, and a null element appears as the text null.
     */
    public String getNFTCodeString() {
        if (nftDetailList == null || nftDetailList.length == 0) {
            return "";
        }
        String codeString = "";
        for (int i = 0; i < nftDetailList.length; i++) {
            codeString += nftDetailList[i];
            if (i < nftDetailList.length - 1) {
                codeString += ",";
            }
        }
        return codeString;
    }

    /**
     * Only a stored 1 counts as visible; any other number, including the default 0, reads as
     * hidden.
     */
    public boolean isVisible() {
        return visibleStatus == 1;
    }

    public void setVisible(boolean visible) {
        visibleStatus = visible ? 1 : 0;
    }

    /**
     * publishPrice is in fen, so dividing by 100 turns 1999 into 19.99. That value is formatted
     * with two decimals using half-up rounding, and then 元 is appended.
     */
    public String getPrice() {
        return NumberFormatUtils.format((double) publishPrice / 100, "###0.00", RoundingMode.HALF_UP) + "元";
    }

    /**
     * The non-null case returns a fixed-size view backed by the array, so add and remove throw
     * while set writes through. The null case returns a new mutable empty list.
     */
    public List<String> getNftDetailList() {
        return nftDetailList == null ? new ArrayList<>() : Arrays.asList(nftDetailList);
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    @Override
    public String getContentUrl() {
        return contentUrl;
    }

    public boolean isNftGift() {
        return type == TYPE_NFT;
    }

    /**
     * One NFT index entry; price starts at -1 and indexStr starts empty until they are set.
     */
    public static class NftIndex implements BaseResponse {
        public int index;

        public long price = -1;
        public String indexStr = "";

    }
}
