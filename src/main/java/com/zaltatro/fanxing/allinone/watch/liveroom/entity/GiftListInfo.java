/*
 * Models a gift catalogue response: category tabs, gifts and extra entry objects, plus the
 * per-gift model used by the watch code. Each gift keeps a raw extAttr JSON string and a parsed
 * ExtAttr in mExtAttrObj. The subtype predicates and limit getters answer from mExtAttrObj once
 * its giftSubType is no longer -1. Otherwise they parse extAttr through JsonHelper and store the
 * result, so a later call can reuse it. copyData, copy and clone all make shallow copies that
 * share element and nested objects with their source. Gift equality depends on whether both gifts
 * come from the storehouse, on a shared promotion entity and, for subtype 13 gifts, on the NFT
 * index.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity.DiyRocketPartEntity;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.GiftDetailEntrance;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarPartEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level response. The two annotated fields map the categoryList and giftList JSON keys, while
 * extGiftList has no explicit key annotation.
 */
public class GiftListInfo implements BaseResponse {
    @SerializedName("categoryList")
    public List<CategoryList> categoryList;
    @SerializedName("giftList")
    public List<GiftList> giftList;
    public List<ExtGiftEntity> extGiftList;

    /**
     * Builds a new response whose three lists are fresh ArrayLists holding the same element
     * objects. Adding or removing entries on the copy leaves this response's lists untouched, but
     * changing a GiftList or CategoryList inside is seen through both. A null list stays null on
     * the copy rather than becoming empty.
     */
    public GiftListInfo copyData() {
        GiftListInfo giftListInfo = new GiftListInfo();
        if (categoryList != null) {
            giftListInfo.categoryList = new ArrayList<>();
            giftListInfo.categoryList.addAll(categoryList);
        }
        if (extGiftList != null) {
            giftListInfo.extGiftList = new ArrayList<>();
            giftListInfo.extGiftList.addAll(extGiftList);
        }
        if (giftList != null) {
            giftListInfo.giftList = new ArrayList<>();
            giftListInfo.giftList.addAll(giftList);
        }
        return giftListInfo;
    }

    /**
     * Parsed form of a gift's extAttr JSON. The giftSubType initializer of -1 lets isServerInit
     * tell an object that never received a subtype from one that did. The limit fields start at 0,
     * and defaultMakeId starts at 4.
     */
    public static class ExtAttr implements BaseResponse {
        public int giftSubType = -1;
        public GiftDetailEntrance gameTypeTpl;
        public int defaultMakeId = 4;
        public int fansLevelLimit;
        public int newVipLimit;
        public int starTeamLevelLimit;

        /**
         * Generic form of the named predicates below. GiftList.checkGiftType uses it for codes
         * that have no named predicate, such as 13.
         */
        public boolean checkGiftType(int type) {
            return giftSubType == type;
        }

        public boolean isLoverLetter() {
            return giftSubType == 1;
        }

        /**
         * True once giftSubType holds any value other than the -1 initializer. GiftList relies on
         * this to decide whether the stored object can answer or extAttr must be parsed again, so
         * a subtype that is really -1 looks the same as none.
         */
        public boolean isServerInit() {
            return giftSubType != -1;
        }

        public boolean isFansTeamGift() {
            return giftSubType == 2;
        }

        public boolean isVipGift() {
            return giftSubType == 9;
        }

        public boolean isCarUpgradeGift() {
            return giftSubType == 5;
        }

        public boolean isChanceGift() {
            return giftSubType == 7;
        }

        public boolean isDiyRocketGift() {
            return giftSubType == 4;
        }

        public boolean isDiyCarGift() {
            return giftSubType == 10;
        }

        /**
         * GiftList.getDiyCarGiftDefaultId falls back to the same value 4 when no object can be
         * parsed.
         */
        public int getDefaultMakeId() {
            return defaultMakeId;
        }

        public boolean isLimitGift() {
            return giftSubType == 8;
        }

        public boolean isGameGift() {
            return giftSubType == 11;
        }
    }

    /**
     * Index data for collection gifts, held directly in GiftList.nftGiftExt rather than parsed
     * from extAttr. Integer.MIN_VALUE and the empty string act as the unset markers.
     */
    public static class NftExtAttr implements BaseResponse {
        public int index = Integer.MIN_VALUE;
        public String indexStr = "";

        public boolean isServerInit() {
            // Either form counts as set. For example, index still at MIN_VALUE with indexStr "7"
            // is set, and so is index 0 with an empty indexStr.
            return index != Integer.MIN_VALUE || !TextUtils.isEmpty(indexStr);
        }
    }

    /**
     * One tab of the gift catalogue. judgeShowRedPoint matches tabs across refreshes by classId.
     */
    public static class CategoryList implements BaseResponse {
        public int classId;
        public String className;
        public long lastNewTime;
        public boolean showRedPoint;
        public int sortIndex;

        public boolean existKoiFishGift = false;

        /**
         * Kept private behind accessors, unlike the other fields. It stays 0 until
         * setPromotionTypeId is called.
         */
        private long promotionTypeId = 0L;

        public void setPromotionTypeId(long promotionTypeId) {
            this.promotionTypeId = promotionTypeId;
        }

        public long getPromotionTypeId() {
            return promotionTypeId;
        }

        // lastNewTime is in seconds; the red point stays for seven days (604800000 ms)
        public boolean judgeShowRedPoint(CategoryList oldCategoryList) {
            // lastNewTime is turned into milliseconds and compared with now. For example,
            // lastNewTime 1000 gives a cutoff of 1000000 + 604800000 ms, and the dot shows while
            // the current time is before that. With no previous entry, being inside the window is
            // enough.
            if (oldCategoryList == null && (lastNewTime * 1000L + 604800000L) > System.currentTimeMillis()) {
                return true;
            } else if (oldCategoryList != null && oldCategoryList.classId == classId &&
                    (lastNewTime * 1000L + 604800000L) > System.currentTimeMillis() && lastNewTime != oldCategoryList.lastNewTime) {
                // Reached only when the old entry has the same classId, the timestamp is inside
                // the window and it differs from the old one. So a refresh returning an unchanged
                // timestamp gives false, and so does an old entry with another classId.
                return true;
            }
            return false;
        }

        /**
         * Static and non-final, so the sentinel id of -10000 is one value shared by every
         * CategoryList.
         */
        public static int archorAlbumId = -10000;

        @Override
        public String toString() {
            // Leaves out className, sortIndex and promotionTypeId, so log lines identify a tab by
            // classId and timestamp alone.
            return "CategoryList{" +
                    "classId=" + classId +
                    ", lastNewTime=" + lastNewTime +
                    ", showRedPoint=" + showRedPoint +
                    '}';
        }
    }

    /**
     * SOURCE retention means the annotation is gone after compilation, and it cannot be found by
     * reflection. Its String fields are compile-time constants and are inlined wherever they are
     * used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GiftFlag {
        String NULL = "NULL";
        String WEEK_STAR = "周";
        String SOME_PEOPLE = "多人";
        String SUPER_STAR = "超";
        String CuteFace = "萌脸";
        String STAR_DIAMOND = "星钻";
        String VIP = "VIP";
        String ALBUM = "专辑";
        String BEAN_FANS = "豆粉";
        String GUARD = "守护";
        String PK = "PK";
        String CUSTOM = "自定义";
        String NEW = "新";
    }

    /**
     * One gift entry. The -1, 0 and empty-string initializers mark values as not set. The subtype
     * predicates depend on extAttr and mExtAttrObj describing the same data.
     */
    public static class GiftList implements BaseResponse, Cloneable {//礼物
        /**
         * The two gameType values tested by isLongClickGameType and isClickGameType.
         */
        private static final int GAME_TYPE_LONG_CLICK = 1;
        private static final int GAME_TYPE_CLICK = 2;

        public int id = -1;
        public String name = "";
        public String pic = "";
        public int price = 0;
        public int classId;
        public int category = -1;//礼物分类
        public int mix = -1;//是否可以组合发送
        public int fly = -1;
        public String image = "";
        public String imageTrans = "";
        public String mobileImage = "";
        public long expire = -1;//过期时间
        public int richLevelLimit = -1;//富豪等级限制
        public int guardLevelLimit = -2;//成为守护限制的等级
        public int starVipLevel = -1;//明星vip等级
        public int specialType = -1;//-1表示没有特殊类型
        public String giftUrl = "";
        public int isAlbum = -1;//1：酷狗专辑 2：主播专辑 3：酷狗和主播的专辑
        public String albumId = "";//专辑ID
        public long userIdLimit = 0;//0表示没有限制 其他值表示限制
        public String url = "";//礼物下载地址
        public String exchange = "";//兑换规则
        public int sortIndex = -1;//排序索引
        public int status = -1;//状态
        public int isNew = -1;
        public String imageGrade = "";//星级
        public int type = -1;
        public String adtEffect = "";
        public int topCount = -1;
        public int week = 0;//1：周星礼物
        public int supe = 0;//1：超星礼物
        public int isWealthGod = 0;//1:福星礼物
        public int isPile = 0;
        public int isGlobal = 0;//是否周知礼物
        public int itemId;//背包中的 物品配置id
        public long userId;//用户id
        public int tplId;//模板
        public int num;//数量
        public int source;
        public int extraType;
        public int vipLimit;
        public int x;
        public int y;
        public int z;
        public int expireGiftNum;//过期礼物数量
        /**
         * Raw JSON string. The lazy getters parse it into mExtAttrObj, while getGiftDetailEntrance
         * parses it separately to find gameTypeTpl.
         */
        public String extAttr; //额外数据
        /**
         * Starts as an empty ExtAttr with giftSubType -1, so the first predicate call falls
         * through to parsing extAttr. A successful parse replaces this object. If the parse yields
         * null, the field becomes null and every later call parses again.
         */
        public ExtAttr mExtAttrObj = new ExtAttr();
        public String makeId;
        /**
         * equals compares its numeric index when this gift is a collection gift.
         */
        public NftExtAttr nftGiftExt = new NftExtAttr();
        /**
         * Filled lazily by getGiftDetailEntrance and carried over by copy. Reading it directly
         * before that call gives null.
         */
        private GiftDetailEntrance giftDetailEntrance;


        public int lGuardLevelLimit = -1;
        /**
         * 1：表示需要成为守护
         */
        public int guard = 0;

        /**
         * 是否可使用
         */
        public int readOnly = 0;

        /**
         * 不可使用时的描述
         */
        public String readDesc = "";

        /**
         * 是否来自仓库
         */
        public boolean isFromStoreHouse = false;

        /**
         * 是否是PK赠送礼物
         */
        public boolean isPkGift = false;

        /**
         * PK赠送礼物，送给的主播昵称
         */
        public String sourceNickName = "";
        /**
         * 艺人pk双送标记 1是双送
         */
        public int isPk;

        /**
         * 是否全场展示，1：是
         */
        public int isFullShow;

        public long sourceKugouId;
        public long sourceUserId;

        /**
         * 是否是多人连击礼物
         */
        public int isMultiComboGift;

        public int page;

        /**
         * 过期礼物点击直接购买，的提示文案
         */
        public String giftTips;

        /**
         * 是否是滚筒礼物，1是滚筒
         */
        public int isRollGift;

        /**
         * 滚筒礼物列表数量
         */
        public String rollNum;
        /**
         * 商品推荐实体类
         */
        public PromotionListEntity.PromotionEntity promotionEntity;

        public int iconId;

        /**
         * 礼物有效期左下角过期提示文案
         */
        public String expireTips = "";
        /**
         * 标签类型
         */
        public int cornerMarkerType = 0;
        /**
         * 文字一
         */
        public String cornerMarkerText = "";
        /**
         * 文字二
         */
        public String cornerMarkerText2 = "";
        /**
         * 标签背景色
         */
        public String cornerMarkerColor1 = "";
        /**
         * 标签文字色
         */
        public String cornerMarkerColor2 = "";

        /**
         * 礼物有效期边框色
         */
        public String cornerColor1;

        /**
         * 礼物图标下面的边框文字颜色
         */
        public String cornerColor2;

        /**
         * 配置的头条类型
         */
        public String headLineType = "";

        /**
         * 悬浮入口实体类
         */
        public ExtGiftEntity extGiftEntity;

        /**
         * 火箭配件
         */
        public List<DiyRocketPartEntity> diyRocketPartEntities;
        /**
         * 座驾配件
         */
        public List<DiyCarPartEntity> diyCarPartEntities;

        /**
         * 游戏种类 1长按,2点击
         */
        public int gameType;

        /**
         * 粉丝团等级限制
         */
        public int starFansLimit;

        @Override
        public String toString() {
            return "GiftList{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", makeId='" + makeId + '\'' +
                    '}';
        }

        /**
         * Checks run in order. A promotion entity on the other gift must be the same object as
         * this gift's. Two storehouse gifts match by id, and by itemId too unless AppConstants
         * asks for id only. Two non-storehouse gifts match by id and category, or for collection
         * gifts by id and NFT index. A storehouse gift never equals a non-storehouse one.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj == this)//同一个引用
            {
                return true;
            }
            if (obj.getClass() != this.getClass())//类型判断
            {
                return false;
            }

            GiftList giftList = (GiftList) obj;

            // A reference comparison, applied only when the argument carries a promotion entity.
            if (giftList.promotionEntity != null && giftList.promotionEntity != promotionEntity) {
                return false;
            }

            // For storehouse pairs, itemId separates entries that share a gift id unless the
            // global switch limits the comparison to id.
            if (giftList.isFromStoreHouse && isFromStoreHouse) {
                if (AppConstants.isStoreHouseCompareIdOnly()) {
                    return giftList.id == id;
                }

                return giftList.id == id && giftList.itemId == itemId;
            }

            if (!giftList.isFromStoreHouse && !isFromStoreHouse) {
                // Only this gift's subtype is checked. The check may parse extAttr and replace
                // mExtAttrObj as a side effect.
                if (this.isCollectionGift()) {
                    NftExtAttr otherNftExtAttr = giftList.getNftExtAttr();
                    NftExtAttr thisNftExtAttr = getNftExtAttr();
                    // Both NftExtAttr objects must be non-null and share the numeric index, and
                    // indexStr is ignored. For example, two gifts with the same id and both
                    // indexes still at MIN_VALUE compare equal.
                    boolean isSameIndex = otherNftExtAttr != null && thisNftExtAttr != null && otherNftExtAttr.index == thisNftExtAttr.index;
                    return giftList.id == id && isSameIndex;
                }
                return giftList.id == id && giftList.category == category;
            }
            return false;
        }

        public boolean isLongClickGameType() {
            return gameType == GAME_TYPE_LONG_CLICK;
        }

        public boolean isClickGameType() {
            return gameType == GAME_TYPE_CLICK;
        }

        /**
         * Both flags must be exactly 0. Because fly starts at -1 and isPile at 0, a gift whose fly
         * was never set is not mixable.
         */
        public boolean isAllowMix() {
            return isPile == 0 && fly == 0;
        }

        /**
         * An isAlbum of 3 makes both this check and isPrivateAlbum true.
         */
        public boolean isKugouAlbum() {
            return isAlbum == 1 || isAlbum == 3;
        }

        public boolean isPrivateAlbum() {
            return isAlbum == 2 || isAlbum == 3;
        }

        public boolean isArtPkGift() {
            return isPk == 1;
        }

        public boolean isFullShow() {
            return isFullShow == 1;
        }

        public boolean isRollGift() {
            return isRollGift == 1;
        }

        /**
         * Returns the stored entrance, or parses extAttr into a separate ExtAttr and keeps its
         * gameTypeTpl. mExtAttrObj is not touched. When extAttr is null, fails to parse or lacks
         * gameTypeTpl, the result is null and the next call parses again. Parse exceptions are
         * swallowed.
         */
        public GiftDetailEntrance getGiftDetailEntrance() {
            if (giftDetailEntrance != null) {
                return giftDetailEntrance;
            }
            try {
                if (extAttr == null) {
                    return null;
                }
                // The qualifier is required because the local variable named extAttr is already in
                // scope inside its own initializer and hides the field.
                ExtAttr extAttr = (ExtAttr) JsonHelper.fromJson(GiftList.this.extAttr, new TypeToken<ExtAttr>() {
                }.getType());
                if (extAttr != null && extAttr.gameTypeTpl != null) {
                    this.giftDetailEntrance = extAttr.gameTypeTpl;
                }
            } catch (Exception e) {
            }
            return giftDetailEntrance;
        }

        /**
         * Goes through the private checkGiftType with code 13, which has no named ExtAttr
         * predicate.
         */
        public boolean isCollectionGift() {
            return checkGiftType(13);
        }

        public NftExtAttr getNftExtAttr() {
            return nftGiftExt;
        }

        /**
         * Shared pattern for every lazy getter below. Answer from mExtAttrObj when it holds a
         * subtype, otherwise parse extAttr, store the result in mExtAttrObj and answer from that.
         * A null extAttr, a null parse result or any exception gives false. A parsed object whose
         * subtype is still -1 is stored, but the next call parses again.
         */
        private boolean checkGiftType(int type) {
            if (mExtAttrObj != null && mExtAttrObj.isServerInit()) {
                return mExtAttrObj.checkGiftType(type);
            }

            try {
                if (extAttr == null) {
                    return false;
                }
                mExtAttrObj = (ExtAttr) JsonHelper.fromJson(extAttr, new TypeToken<ExtAttr>() {
                }.getType());
                if (mExtAttrObj != null) {
                    return mExtAttrObj.checkGiftType(type);
                }
            } catch (Exception e) {

            }
            return false;
        }

        /**
         * Same parse-and-store steps as checkGiftType, ending in ExtAttr.isLoverLetter.
         */
        public boolean isLoverLetter() {
            if (mExtAttrObj != null && mExtAttrObj.isServerInit()) {
                return mExtAttrObj.isLoverLetter();
            }

            try {
                if (extAttr == null) {
                    return false;
                }
                mExtAttrObj = (ExtAttr) JsonHelper.fromJson(extAttr, new TypeToken<ExtAttr>() {
                }.getType());
                if (mExtAttrObj != null) {
                    return mExtAttrObj.isLoverLetter();
                }
            } catch (Exception e) {

            }
            return false;
        }

        public boolean isCarUpgradeGift() {
            if (mExtAttrObj != null && mExtAttrObj.isServerInit()) {
                return mExtAttrObj.isCarUpgradeGift();
            }

            try {
                if (extAttr == null) {
                    return false;
                }
                mExtAttrObj = (ExtAttr) JsonHelper.fromJson(extAttr, new TypeToken<ExtAttr>() {
                }.getType());
                if (mExtAttrObj != null) {
                    return mExtAttrObj.isCarUpgradeGift();
                }
            } catch (Exception e) {

            }
            return false;
        }

        public boolean isChanceGift() {
            if (mExtAttrObj != null && mExtAttrObj.isServerInit()) {
                return mExtAttrObj.isChanceGift();
            }

            try {
                if (extAttr == null) {
                    return false;
                }
                mExtAttrObj = (ExtAttr) JsonHelper.fromJson(extAttr, new TypeToken<ExtAttr>() {
                }.getType());
                if (mExtAttrObj != null) {
                    return mExtAttrObj.isChanceGift();
                }
            } catch (Exception e) {

            }
            return false;
        }

        /**
         * Same steps as checkGiftType. Any failure gives false rather than an exception.
         */
        public boolean isDiyRocketGift() {
            if (mExtAttrObj != null && mExtAttrObj.isServerInit()) {
                return mExtAttrObj.isDiyRocketGift();
            }

            try {
                if (extAttr == null) {
                    return false;
                }
                mExtAttrObj = (ExtAttr) JsonHelper.fromJson(extAttr, new TypeToken<ExtAttr>() {
                }.getType());
                if (mExtAttrObj != null) {
                    return mExtAttrObj.isDiyRocketGift();
                }
            } catch (Exception e) {

            }
            return false;
        }

        public boolean isDiyCarGift() {
            if (mExtAttrObj != null && mExtAttrObj.isServerInit()) {
                return mExtAttrObj.isDiyCarGift();
            }

            try {
                if (extAttr == null) {
                    return false;
                }
                mExtAttrObj = (ExtAttr) JsonHelper.fromJson(extAttr, new TypeToken<ExtAttr>() {
                }.getType());
                if (mExtAttrObj != null) {
                    return mExtAttrObj.isDiyCarGift();
                }
            } catch (Exception e) {

            }
            return false;
        }


        /**
         * Same lazy steps, but a null extAttr, a failed parse or an exception falls back to 4, the
         * ExtAttr initializer. A parsed object without a subtype still returns its own
         * defaultMakeId.
         */
        public int getDiyCarGiftDefaultId() {
            if (mExtAttrObj != null && mExtAttrObj.isServerInit()) {
                return mExtAttrObj.getDefaultMakeId();
            }

            try {
                if (extAttr == null) {
                    return 4;
                }
                mExtAttrObj = (ExtAttr) JsonHelper.fromJson(extAttr, new TypeToken<ExtAttr>() {
                }.getType());
                if (mExtAttrObj != null) {
                    return mExtAttrObj.getDefaultMakeId();
                }
            } catch (Exception e) {

            }
            return 4;
        }


        public boolean isFansTeamGift() {
            if (mExtAttrObj != null && mExtAttrObj.isServerInit()) {
                return mExtAttrObj.isFansTeamGift();
            }

            try {
                if (extAttr == null) {
                    return false;
                }
                mExtAttrObj = (ExtAttr) JsonHelper.fromJson(extAttr, new TypeToken<ExtAttr>() {
                }.getType());
                if (mExtAttrObj != null) {
                    return mExtAttrObj.isFansTeamGift();
                }
            } catch (Exception e) {

            }
            return false;
        }

        public boolean isLimitGift() {
            if (mExtAttrObj != null && mExtAttrObj.isServerInit()) {
                return mExtAttrObj.isLimitGift();
            }

            try {
                if (extAttr == null) {
                    return false;
                }
                mExtAttrObj = (ExtAttr) JsonHelper.fromJson(extAttr, new TypeToken<ExtAttr>() {
                }.getType());
                if (mExtAttrObj != null) {
                    return mExtAttrObj.isLimitGift();
                }
            } catch (Exception e) {

            }
            return false;
        }

        public boolean isGameGift() {
            if (mExtAttrObj != null && mExtAttrObj.isServerInit()) {
                return mExtAttrObj.isGameGift();
            }

            try {
                if (extAttr == null) {
                    return false;
                }
                mExtAttrObj = (ExtAttr) JsonHelper.fromJson(extAttr, new TypeToken<ExtAttr>() {
                }.getType());
                if (mExtAttrObj != null) {
                    return mExtAttrObj.isGameGift();
                }
            } catch (Exception e) {

            }
            return false;
        }
        /**
         * Level-limit getters follow the same lazy steps and return 0 when nothing can be parsed,
         * the same value ExtAttr holds when no limit is given.
         */
        public int getStarTeamLevelLimit() {
            if (mExtAttrObj != null && mExtAttrObj.isServerInit()) {
                return mExtAttrObj.starTeamLevelLimit;
            }

            try {
                if (extAttr == null) {
                    return 0;
                }
                mExtAttrObj = (ExtAttr) JsonHelper.fromJson(extAttr, new TypeToken<ExtAttr>() {
                }.getType());
                if (mExtAttrObj != null) {
                    return mExtAttrObj.starTeamLevelLimit;
                }
            } catch (Exception e) {

            }
            return 0;
        }

        public int getFansLevelLimit() {
            if (mExtAttrObj != null && mExtAttrObj.isServerInit()) {
                return mExtAttrObj.fansLevelLimit;
            }

            try {
                if (extAttr == null) {
                    return 0;
                }
                mExtAttrObj = (ExtAttr) JsonHelper.fromJson(extAttr, new TypeToken<ExtAttr>() {
                }.getType());
                if (mExtAttrObj != null) {
                    return mExtAttrObj.fansLevelLimit;
                }
            } catch (Exception e) {

            }
            return 0;
        }

        public boolean isVipGift() {
            if (mExtAttrObj != null && mExtAttrObj.isServerInit()) {
                return mExtAttrObj.isVipGift();
            }

            try {
                if (extAttr == null) {
                    return false;
                }
                mExtAttrObj = (ExtAttr) JsonHelper.fromJson(extAttr, new TypeToken<ExtAttr>() {
                }.getType());
                if (mExtAttrObj != null) {
                    return mExtAttrObj.isVipGift();
                }
            } catch (Exception e) {

            }
            return false;
        }
        /**
         * Reads newVipLimit from the parsed extAttr, not the vipLimit field of this gift.
         */
        public int getVipLevelLimit() {
            if (mExtAttrObj != null && mExtAttrObj.isServerInit()) {
                return mExtAttrObj.newVipLimit;
            }

            try {
                if (extAttr == null) {
                    return 0;
                }
                mExtAttrObj = (ExtAttr) JsonHelper.fromJson(extAttr, new TypeToken<ExtAttr>() {
                }.getType());
                if (mExtAttrObj != null) {
                    return mExtAttrObj.newVipLimit;
                }
            } catch (Exception e) {

            }
            return 0;
        }


        /**
         * True only for entries that carry a floating-entrance object.
         */
        public boolean isExtGiftEntrance() {
            return extGiftEntity != null;
        }

        /**
         * Field-by-field shallow copy from Object.clone, so every field including x, y and z is
         * copied while lists and nested objects are shared. Since the class implements Cloneable,
         * the catch branch is not expected to run; if it did, null would be returned.
         */
        @Override
        public Object clone() {
            GiftList o = null;
            try {
                o = (GiftList) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }

        /**
         * Hand-written shallow copy. References such as mExtAttrObj, nftGiftExt, promotionEntity
         * and the part lists are shared, so changing those objects through the copy affects this
         * gift. x, y, z and expireGiftNum are not assigned here and stay 0 on the copy.
         */
        public GiftList copy() {
            GiftList giftList = new GiftList();
            giftList.id = this.id;
            giftList.name = this.name;
            giftList.pic = this.pic;
            giftList.price = this.price;
            giftList.classId = this.classId;
            giftList.category = this.category;
            giftList.mix = this.mix;
            giftList.fly = this.fly;
            giftList.image = this.image;
            giftList.imageTrans = this.imageTrans;
            giftList.mobileImage = this.mobileImage;
            giftList.expire = this.expire;
            giftList.richLevelLimit = this.richLevelLimit;
            giftList.guardLevelLimit = this.guardLevelLimit;
            giftList.specialType = this.specialType;
            giftList.starVipLevel = this.starVipLevel;
            giftList.giftUrl = this.giftUrl;
            giftList.isAlbum = this.isAlbum;
            giftList.albumId = this.albumId;
            giftList.userIdLimit = this.userIdLimit;
            giftList.gameType = this.gameType;
            giftList.starFansLimit = this.starFansLimit;
            giftList.url = this.url;
            giftList.exchange = this.exchange;
            giftList.sortIndex = this.sortIndex;
            giftList.status = this.status;
            giftList.isNew = this.isNew;
            giftList.imageGrade = this.imageGrade;
            giftList.type = this.type;
            giftList.adtEffect = this.adtEffect;
            giftList.topCount = this.topCount;
            giftList.week = this.week;
            giftList.supe = this.supe;
            giftList.isWealthGod = this.isWealthGod;
            giftList.isPile = this.isPile;
            giftList.isGlobal = this.isGlobal;
            giftList.itemId = this.itemId;
            giftList.userId = this.userId;
            giftList.tplId = this.tplId;
            giftList.num = this.num;
            giftList.source = this.source;
            giftList.extraType = this.extraType;
            giftList.vipLimit = this.vipLimit;
            giftList.extAttr = this.extAttr;
            // The ExtAttr object is shared, but a later lazy parse on either gift reassigns only
            // that gift's field.
            giftList.mExtAttrObj = this.mExtAttrObj;
            giftList.nftGiftExt = this.nftGiftExt;
            giftList.giftDetailEntrance = this.giftDetailEntrance;
            giftList.lGuardLevelLimit = this.lGuardLevelLimit;
            giftList.guard = this.guard;
            giftList.readOnly = this.readOnly;
            giftList.readDesc = this.readDesc;
            giftList.isFromStoreHouse = this.isFromStoreHouse;
            giftList.isPkGift = this.isPkGift;
            giftList.sourceNickName = this.sourceNickName;
            giftList.isPk = this.isPk;
            giftList.isFullShow = this.isFullShow;
            giftList.sourceKugouId = this.sourceKugouId;
            giftList.sourceUserId = this.sourceUserId;
            giftList.isMultiComboGift = this.isMultiComboGift;
            giftList.giftTips = this.giftTips;
            giftList.page = this.page;
            giftList.isRollGift = this.isRollGift;
            giftList.rollNum = this.rollNum;
            giftList.promotionEntity = this.promotionEntity;
            giftList.iconId = this.iconId;
            giftList.expireTips = this.expireTips;
            giftList.cornerMarkerType = this.cornerMarkerType;
            giftList.cornerMarkerText = this.cornerMarkerText;
            giftList.cornerMarkerText2 = this.cornerMarkerText2;
            giftList.cornerMarkerColor1 = this.cornerMarkerColor1;
            giftList.cornerMarkerColor2 = this.cornerMarkerColor2;
            giftList.cornerColor1 = this.cornerColor1;
            giftList.extGiftEntity = this.extGiftEntity;
            giftList.cornerColor2 = this.cornerColor2;
            giftList.headLineType = this.headLineType;
            giftList.diyRocketPartEntities = this.diyRocketPartEntities;
            giftList.diyCarPartEntities = this.diyCarPartEntities;
            giftList.makeId = this.makeId;
            return giftList;
        }

        /**
         * Triggers the lazy parse only when nothing is stored yet, then prefers the server text. A
         * null entrance or an empty longPressText falls back to the fixed default label.
         */
        public String getLongPressText() {
            if (giftDetailEntrance == null) {
                getGiftDetailEntrance();
            }
            if (giftDetailEntrance != null && !TextUtils.isEmpty(giftDetailEntrance.longPressText)) {
                return giftDetailEntrance.longPressText;
            }
            return "长按查看详情";
        }
    }
}
