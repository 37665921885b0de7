/*
 * Turns guide-star entities into the live-room list entity that FALiveRoomRouter takes, then opens
 * a room in the current activity context. enterRoomWithList builds the list from the given stars,
 * or from the clicked star alone when the list is null or empty. It then marks the clicked room as
 * the current position and copies that star's cast and recommendation data onto the list. With
 * keepLastRoom it also hands the router the room currently recorded in LiveRoomConfig.
 * removeFollowed prunes followed stars from a list in place.
 */
package com.zaltatro.fanxing.allinone.watch.recGuide.helper;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GuideStarRouter {
    private static ArrayList<MobileLiveRoomListItemEntity> buildRoomList(List<HomeGuideStarEntity> list, HomeGuideStarEntity homeGuideStarEntity) {
        ArrayList<MobileLiveRoomListItemEntity> arrayList = new ArrayList<>();
        // When list has items, every item is converted and the single entity is ignored. Otherwise
        // only the single entity is used, and with both absent an empty list is returned.
        if ((list != null && !list.isEmpty()) || homeGuideStarEntity != null) {
            if (list != null && !list.isEmpty()) {
                for (HomeGuideStarEntity item : list) {
                    arrayList.add(toListItem(item));
                }
            } else {
                arrayList.add(toListItem(homeGuideStarEntity));
            }
            return arrayList;
        }
        return arrayList;
    }

    private static MobileLiveRoomListItemEntity toListItem(HomeGuideStarEntity homeGuideStarEntity) {
        MobileLiveRoomListItemEntity mobileLiveRoomListItemEntity = new MobileLiveRoomListItemEntity();
        mobileLiveRoomListItemEntity.setRoomId(homeGuideStarEntity.roomId);
        mobileLiveRoomListItemEntity.setNickName(homeGuideStarEntity.nickName);
        mobileLiveRoomListItemEntity.setKugouId(homeGuideStarEntity.kugouId);
        mobileLiveRoomListItemEntity.setPosterUrl(homeGuideStarEntity.imgPath);
        // Every converted item is typed LiveRoomType.PC whatever the star's data holds.
        mobileLiveRoomListItemEntity.setRoomType(LiveRoomType.PC);
        mobileLiveRoomListItemEntity.setRoomCast(homeGuideStarEntity.roomCast);
        mobileLiveRoomListItemEntity.setLiveCast(homeGuideStarEntity.liveCast);
        mobileLiveRoomListItemEntity.setFollow(homeGuideStarEntity.isFollowed());
        return mobileLiveRoomListItemEntity;
    }

    /**
     * Opens a one-room list with no previous room carried over.
     */
    public static void enterRoom(HomeGuideStarEntity homeGuideStarEntity, Source source, int refer) {
        enterRoomWithList(homeGuideStarEntity, null, source, refer, false);
    }

    public static void enterRoomWithList(HomeGuideStarEntity homeGuideStarEntity, List<HomeGuideStarEntity> list, Source source, int refer, boolean keepLastRoom) {
        MobileLiveRoomListEntity mobileLiveRoomListEntity = new MobileLiveRoomListEntity();
        // When list has items the clicked star is in the list only if the caller put it there, yet
        // it is still set as the current position below.
        mobileLiveRoomListEntity.setLiveRoomLists(buildRoomList(list, homeGuideStarEntity));
        // homeGuideStarEntity is dereferenced from here on, so callers must pass a non-null star
        // even when a list is given.
        mobileLiveRoomListEntity.setLiveCast(homeGuideStarEntity.liveCast);
        mobileLiveRoomListEntity.setRoomCast(homeGuideStarEntity.roomCast);
        mobileLiveRoomListEntity.setRecomJson(homeGuideStarEntity.recomJson);
        mobileLiveRoomListEntity.setCurrentPositionRoom(homeGuideStarEntity.roomId);
        FALiveRoomRouter router = FALiveRoomRouter.obtain().setLiveRoomListEntity(mobileLiveRoomListEntity).setRoomId(String.valueOf(homeGuideStarEntity.roomId)).setFAKeySource(source);
        router.setRefer(refer);
        // Carry over the room that is currently being watched
        if (keepLastRoom && LiveRoomConfig.getRoomId() != 0) {
            router.setLastRoomId(LiveRoomConfig.getRoomId());
            router.setLastRoomKugouId(LiveRoomConfig.getKugouId());
            router.setLastRoomNickName(LiveRoomConfig.getNickName());
            router.setLastRoomType(LiveRoomConfig.getLiveRoomType());
        }
        router.enter(AppActivities.getCurrentContext());
    }

    public static void removeFollowed(List<HomeGuideStarEntity> list) {
        if (list != null && !list.isEmpty()) {
            // Removal goes through the iterator so entries can be deleted while iterating; the
            // list must support remove, or the iterator throws UnsupportedOperationException.
            Iterator<HomeGuideStarEntity> it = list.iterator();
            while (it.hasNext()) {
                if (it.next().isFollowed()) {
                    it.remove();
                }
            }
        }
    }
}
