/*
 * Declares what a gift store offers over its loaded data. It offers category lookups by type and
 * id, and gift lookups by category, index or id. It also covers gift positions, the DIY rocket
 * default entry, promotions and per-type store data. Finally it has calls that update or resolve a
 * gift, clear the cache or reset state. Only the contract is given here, so ranges, null results
 * and threading rest with each implementation.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.loader;

import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.DiyRocketGiftDefaultEntity;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.GiftStoreDo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.PromotionListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.GiftListManager;

import java.util.List;

/**
 * Every implementation must also satisfy GiftStoreContext, so a data source can be passed wherever
 * a context is expected.
 */
public interface GiftStoreDataSource extends GiftStoreContext {

    boolean isEnabled(boolean includeAll);

    /**
     * 获取全部分类
     */
    List<GiftListInfo.CategoryList> getCategoryList(int type);

    /**
     * 设置直播间房间id
     */
    void setRoomId(long roomId);

    /**
     * 返回对应的礼物分类数量
     */
    int getCategoryCount(int categoryId);

    /**
     * 返回对应礼物分类的名称
     */
    String getCategoryName(int categoryId);

    /**
     * 返回礼物信息
     */
    GiftListInfo.GiftList getGift(int categoryId, int index);

    /**
     * 返回礼物信息
     */
    GiftListInfo.GiftList getGiftAt(int categoryId);

    /**
     * 返回礼物对应的索引
     */
    int getGiftPosition(int categoryId, int id);

    /**
     * 返回礼物对应的索引
     */
    int[] getGiftIndexes(int categoryId, int index);

    /**
     * 返回分类对应的礼物数量
     */
    int getGiftCount(int categoryId);

    /**
     * Takes both a store type and a category id, unlike the getters above that take only a
     * category id.
     */
    List<GiftListInfo.GiftList> getGiftList(int type, int categoryId);

    /**
     * 返回对应的分类
     */
    GiftListInfo.CategoryList getCategoryAt(int type, int categoryId);

    GiftListInfo.CategoryList getCategoryInfo(int type, int categoryId);

    boolean isCategoryVisible(int clsId);

    /**
     * 根据礼物ID返回礼物的位置信息
     */
    GiftListManager.GiftDetail getGiftDetail(int classId, int id);

    void removeDiyRocketGiftDefault(DiyRocketGiftDefaultEntity entity);

    void setDiyRocketGiftDefault(DiyRocketGiftDefaultEntity defaultEntity);

    List<PromotionListEntity> getPromotionList();

    GiftStoreDo.StoreData getStoreData(int type);

    void updateGift(GiftListInfo.GiftList originGift);

    void clearCache();

    GiftListInfo.GiftList resolveGift(GiftListInfo.GiftList originGift, boolean regardAllReadyAcquired);

    void reset();
}
