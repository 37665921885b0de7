/*
 * Routes a tap on a recommended play-center item to its destination and records the matching
 * statistics through PlayCenterStatHelper. The public entry points switch on dataType. Value 0
 * goes to dispatchByTab, which parses extInfo according to tabId (1001 or 1003) and then switches
 * on the parsed type. Value 1 opens live rooms, and value 2 switches the home tab. A destination
 * can be a game start, a mini-program square room, a party room, the party home, an EventBus2
 * page-switch event, or a live room. Live-room paths turn PlayRecomRoomEntity items into
 * MobileLiveRoomListItemEntity through toRoomItem and hand the list to FALiveRoomRouter with refer
 * 2380. Failures show a toast whose "#" suffix identifies the branch that failed. All members are
 * static and share no state.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameRoom;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramStatUtils;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramRoomUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.playtogether.state.PlayPageState;
import com.zaltatro.fanxing.allinone.watch.playtogether.state.PlayStateFlagB;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ParamExtEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PartyRoomExtEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayBroadcastEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayExtInfoEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Entry points for opening recommended rooms:
 * - dataType == 0 -> dispatch by tabId/extInfo
 * - dataType == 1 -> enter live room
 * - dataType == 2 -> open home tab
 */
public class PlayRecomRoomHelper {

    /**
     * 进入推荐房间（统一入口）
     *
     * @param context         上下文
     * @param entity          推荐实体
     * @param position        点击位置（用于埋点）
     * @param fromSource      来源描述
     * @param paramExt        扩展参数（包含播放状态）
     */
    public static void enterRecomRoom(Context context,
                                      PlayRecomRoomEntity entity,
                                      int position,
                                      String fromSource,
                                      ParamExtEntity paramExt) {
        // The whole dispatch is wrapped, so any runtime exception becomes a generic toast without
        // a code. This includes a NullPointerException from a null entity at the dataType read.
        try {
            if (entity.dataType == 0) {
                // 聚合类型：需要根据 tabId/extInfo 分发
                dispatchByTab(context, entity, position, fromSource, paramExt, null);
            } else if (entity.dataType == 1) {
                // 普通直播间（使用 PC 类型的房间进入）
                enterLiveRoom(context, entity, position, fromSource);
            } else if (entity.dataType == 2) {
                // 回到首页 tab
                openHomeTab(context, entity, position, fromSource);
            } else {
                // 错误编码：#10000
                FxToast.show(FanxingAppFacade.getContext(), "网络异常，请重试。#10000");
            }
        } catch (Exception e) {
            // The stack trace is printed before the toast so the failure is still visible in logs.
            e.printStackTrace();
            FxToast.show(FanxingAppFacade.getContext(), "网络异常，请重试。");
        }
    }

    /**
     * 支持传入完整的推荐列表
     */
    public static void enterRecomRoomWithList(Context context,
                                              PlayRecomRoomEntity entity,
                                              int position,
                                              String fromSource,
                                              ParamExtEntity paramExt,
                                              java.util.List<PlayRecomRoomEntity> recomRoomList) {
        // Unlike enterRecomRoom there is no try/catch, entity must be non-null, and dataType 2 or
        // unknown values silently do nothing.
        if (entity.dataType == 0) {
            dispatchByTab(context, entity, position, fromSource, paramExt, recomRoomList);
        } else if (entity.dataType == 1) {
            // dataType 1 here opens the whole recommended list as a swipeable room list rather
            // than one room.
            enterLiveRoomList(context, entity, position, fromSource, recomRoomList);
        }
    }

    /**
     * 根据 tabId 做二次分发（聚合 tab + extInfo）
     */
    private static void dispatchByTab(Context context,
                                      PlayRecomRoomEntity entity,
                                      int position,
                                      String fromSource,
                                      ParamExtEntity paramExt,
                                      java.util.List<PlayRecomRoomEntity> recomRoomList) {
        // A null context returns silently, whereas a missing extInfo below shows the #50000 toast.
        if (context == null) {
            return;
        }

        // 需要 extInfo 才能分发
        if (entity == null || TextUtils.isEmpty(entity.extInfo)) {
            // 错误编码：#50000
            FxToast.show(FanxingAppFacade.getContext(), "网络异常，请重试。#50000");
            return;
        }

        // Tab 1001 carries game data: extInfo is parsed as PlayExtInfoEntity and its type chooses
        // the action.
        if (entity.tabId == 1001) {
            // Exceptions from parsing are not caught here. From enterRecomRoom the outer catch
            // handles them; from enterRecomRoomWithList they reach the caller.
            PlayExtInfoEntity parseExtInfo = JsonHelper.fromJson(entity.extInfo, PlayExtInfoEntity.class);
            if (parseExtInfo == null) {
                // 错误编码：#23000
                FxToast.show(FanxingAppFacade.getContext(), "网络异常，请重试。#23000");
                return;
            }

            // Type 1 opens nothing itself: it posts PlayStateFlagB for a subscriber to switch the
            // page, then records the G-star click.
            if (parseExtInfo.type == 1) {
                // 类型 1：发送页面切换事件
                EventBus2.getDefault().post(new PlayStateFlagB());
                // 推荐上报：G 星入口点击，source = home（固定）
                PlayCenterStatHelper.reportGStarClick(context, "home");
            } else if (parseExtInfo.type == 2) {
                // 类型 2：游戏跳转
                String gameCode = parseExtInfo.gameCode;
                // Only gameCode is required; gameName is passed on even when empty.
                String gameName = parseExtInfo.gameName;

                if (!TextUtils.isEmpty(gameCode)) {
                    // The entity's tabId, always 1001 in this branch, is forwarded so the click
                    // report carries it.
                    enterGameRoom(context, position, gameCode, gameName, fromSource, entity.tabId, paramExt);
                } else {
                    // 错误编码：#21000
                    FxToast.show(FanxingAppFacade.getContext(), "网络异常，请重试。#21000");
                }
            } else if (parseExtInfo.type == 3) {
                // 类型 3：小程序游戏房间跳转
                MPSquareGameRoom gameRoom = new MPSquareGameRoom();
                // These parsed fields are copied into the room object that MiniProgramRoomUtils
                // expects.
                gameRoom.extParams = parseExtInfo.extParams;
                gameRoom.gameCode = parseExtInfo.gameCode;
                gameRoom.gameId = parseExtInfo.gameId;
                gameRoom.gameName = parseExtInfo.gameName;
                gameRoom.roomId = parseExtInfo.roomId;
                gameRoom.openGameInfo = parseExtInfo.openGameInfo;

                // The square opener receives a list holding only this room; capacity 0 just grows
                // on the add.
                java.util.List<MPSquareGameRoom> mpRoomList = new java.util.ArrayList<MPSquareGameRoom>(0);
                mpRoomList.add(gameRoom);

                // recomRoomList is null when the call came from enterRecomRoom and non-null from
                // enterRecomRoomWithList, which passes the full recommended list along.
                if (recomRoomList == null) {
                    MiniProgramRoomUtils.openSquareGameRoom(context, gameRoom, mpRoomList, fromSource);
                } else {
                    MiniProgramRoomUtils.openSquareGameRoomWithRecom(context, gameRoom, mpRoomList, fromSource, recomRoomList);
                }
            } else {
                // 错误编码：#22000
                FxToast.show(FanxingAppFacade.getContext(), "网络异常，请重试。#22000");
            }

        } else if (entity.tabId == 1003) {
            // Tab 1003 carries party-room data, parsed as PartyRoomExtEntity. A null result gives
            // #31000, and an unknown type gives #30000.
            PartyRoomExtEntity partyRoomExt = JsonHelper.fromJson(entity.extInfo, PartyRoomExtEntity.class);
            if (partyRoomExt != null) {
                // Type 0 enters the room named by roomId; type 1 opens the party home, which needs
                // a logged-in user.
                if (partyRoomExt.type == 0) {
                    //普通房间
                    enterPartyRoom(context, partyRoomExt.roomId, entity.coverUrl, fromSource);
                } else if (partyRoomExt.type == 1) {
                    // 推荐上报：R 星入口点击，source = home（固定）
                    PlayCenterStatHelper.reportRStarClick(context, "home");
                    // 未登录时先去登录
                    if (!UserSession.isLoggedIn()) {
                        if (context == null) {
                            return;
                        }
                        // When the user is logged out, this call only starts login and returns
                        // without opening the party home. The R-star click above has already been
                        // reported.
                        FanxingAppFacade.startLogin(context);
                        return;
                    }
                    FanxingAppFacade.openPartyRoomHome(context);
                } else {
                    // 错误编码：#30000
                    FxToast.show(FanxingAppFacade.getContext(), "网络异常，请重试。#30000");
                }
            } else {
                // 错误编码：#31000
                FxToast.show(FanxingAppFacade.getContext(), "网络异常，请重试。#31000");
            }
        } else {
            // 错误编码：#40000
            FxToast.show(FanxingAppFacade.getContext(), "网络异常，请重试。#40000");
        }
    }

    /**
     * 进入 party 房间
     */
    private static void enterPartyRoom(Context context, long roomId, String coverUrl, String fromSource) {
        if (context == null) {
            return;
        }

        // fromSource is mapped to the router's Source so the entry is attributed to the square.
        Source faSource = MiniProgramRoomUtils.toSquareSource(fromSource);
        // Builds a single-room list entity for the party room from its id and cover.
        MobileLiveRoomListEntity listEntity = RoomListEntityBuilder.build(roomId, coverUrl, 2, 0, 0, "");
        // Marked as a party room; the refer values match every other router call in this class.
        FALiveRoomRouter.obtain()
                .setIsPartyRoom(true)
                .setRefer(2380)
                .setFARefer(2380)
                .setFAKeySource(faSource)
                .setLiveRoomListEntity(listEntity)
                .enter(context);
        // 推荐上报：点击 R 房间，参数为房间号
        PlayCenterStatHelper.reportRRoomClick(context, roomId);
    }

    /**
     * 进入游戏房间
     *
     * @param fromSource 来源描述
     */
    public static void enterGameRoom(Context context,
                                     int position,
                                     String gameCode,
                                     String gameName,
                                     String fromSource,
                                     int tabId,
                                     ParamExtEntity paramExt) {
        if (context == null) {
            return;
        }

        // The game is started first; both statistics reports follow regardless of how that call
        // fared.
        FanxingAppFacade.startGame(context, gameCode, gameName, fromSource);

        // Two separate reports are made per game click: the mini-program fast-enter event and the
        // play-center game click below.
        MiniProgramStatUtils.onFastEnterRoomClickEvent(context, position, gameCode, fromSource);

        // 推荐上报：点击游戏，附带 tabId 及视频播放状态（1/0，无扩展参数时为空）
        PlayCenterStatHelper.reportGameRoomClick(gameCode, position, tabId,
                paramExt != null ? (paramExt.playedVideo ? "1" : "0") : "",
                paramExt != null ? (paramExt.playingVideo ? "1" : "0") : "");
    }

    /**
     * 进入普通直播房间
     */
    private static void enterLiveRoom(Context context, PlayRecomRoomEntity entity, int position,String fromSource) {
        // Shares error code #30000 with the party-type branch and enterLiveRoomList.
        if (entity == null || context == null) {
            // 错误编码：#30000
            FxToast.show(FanxingAppFacade.getContext(), "网络异常，请重试。#30000");
            return;
        }
        // Tab 1002 rooms are opened by PlayMPSquareHelper; every other tab enters a single-room
        // list through the router.
        if (entity.tabId == 1002) {
            PlayMPSquareHelper.openLiveRoom(context, entity.roomId, fromSource);
        } else {
            // Creates a one-room list entity from the room id and cover, with 0L and "" for the
            // other two values.
            MobileLiveRoomListEntity listEntity = LiveRoomEntityFactory.create(0L, entity.roomId, entity.coverUrl, "");
            Source faSource = MiniProgramRoomUtils.toSquareSource(fromSource);

            FALiveRoomRouter.obtain()
                    .setLiveRoomListEntity(listEntity)
                    .setRefer(2380)
                    .setFARefer(2380)
                    .setFAKeySource(faSource)
                    .enter(context);
        }
    }

    /**
     * Opens the whole recommended list as a swipeable sequence, starting at the tapped room.
     */
    private static void enterLiveRoomList(Context context, PlayRecomRoomEntity entity, int position,
                                          String fromSource, List<PlayRecomRoomEntity> recomRoomList) {
        if (entity == null || context == null) {
            // 错误编码：#30000
            FxToast.show(FanxingAppFacade.getContext(), "网络异常，请重试。#30000");
            return;
        }

        MobileLiveRoomListEntity listEntity = new MobileLiveRoomListEntity();
        // toRoomItems turns a null recomRoomList into an empty list rather than failing.
        listEntity.setLiveRoomLists(toRoomItems(recomRoomList));
        // Selects the tapped room as the current one by its id.
        listEntity.setCurrentPositionRoom((int) entity.roomId);
        listEntity.scrollToRealPrevious(true);
        listEntity.setCanLoadMore(true);
        Source faSource = MiniProgramRoomUtils.toSquareSource(fromSource);

        FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(listEntity)
                .setRefer(2380)
                .setFARefer(2380)
                .setFAKeySource(faSource)
                .enter(context);
    }

    /**
     * tabId == 1002：发送页面切换事件并上报 S 星点击，其它 tabId 提示错误
     */
    private static void openHomeTab(Context context, PlayRecomRoomEntity entity, int position, String fromSource) {
        // Only tab 1002 is supported. The event is posted even with a null context;
        // reportSStarClick then skips just the report.
        if (entity.tabId == 1002) {
            EventBus2.getDefault().post(new PlayPageState());
            // 推荐上报：S 星入口点击，source = home（固定）
            PlayCenterStatHelper.reportSStarClick(context, "home");
        } else {
            // 错误编码：#40000
            FxToast.show(FanxingAppFacade.getContext(), "网络异常，请重试。#40000");
        }
    }


    /**
     * Merges featured rooms into the recommended list and enters it at the tapped room.
     * recomRoomList must be non-null, while featureRoomList may be null.
     */
    public static void enterRoomMergedList(Context context, PlayRecomRoomEntity entity, int position,
                                           String fromSource, java.util.List<PlayRecomRoomEntity> recomRoomList,
                                           List<PlayRecomRoomEntity> featureRoomList) {
        MobileLiveRoomListEntity listEntity = new MobileLiveRoomListEntity();

        // Collects the ids already in the recommended list so featured rooms with the same id are
        // not added again. For example, recommended ids 1 and 2 merged with featured ids 2 and 3
        // give 1, 2, 3.
        Set<Long> roomIds = new HashSet<Long>();
        for (PlayRecomRoomEntity item : recomRoomList) {
            roomIds.add(item.roomId);
        }
        if (featureRoomList != null) {
            for (PlayRecomRoomEntity data : featureRoomList) {
                if (!roomIds.contains(data.roomId)) {
                    // Appends to the caller's list itself, so the caller sees the merged list
                    // after this returns.
                    recomRoomList.add(data);
                }
            }
        }

        listEntity.setLiveRoomLists(toRoomItems(recomRoomList));
        listEntity.setCurrentPositionRoom((int) entity.roomId);
        listEntity.scrollToRealPrevious(true);
        listEntity.setCanLoadMore(true);
        Source faSource = MiniProgramRoomUtils.toSquareSource(fromSource);
        FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(listEntity)
                .setRefer(2380)
                .setFARefer(2380)
                .setFAKeySource(faSource)
                .enter(context);
    }

    public static void enterBroadcastRoom(Context context, PlayBroadcastEntity broadcast,
                                          String fromSource, List<PlayRecomRoomEntity> recomRoomList) {
        // broadcast must be non-null. The entity is created for the broadcast room, and then its
        // room list is replaced by the other recommended rooms ordered by bizType.
        MobileLiveRoomListEntity listEntity = LiveRoomEntityFactory.create(0L, broadcast.roomId, "", "");
        listEntity.setLiveRoomLists(buildRoomListSortedByBiz(broadcast.roomId, broadcast.bizType, recomRoomList));
        Source faSource = MiniProgramRoomUtils.toSquareSource(fromSource);
        FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(listEntity)
                .setRefer(2380)
                .setFARefer(2380)
                .setFAKeySource(faSource)
                .enter(context);
    }

    public static void enterRoomById(Context context, Long roomId, String fromSource,
                                     List<PlayRecomRoomEntity> recomRoomList) {
        // roomId is unboxed to long for buildRoomListSortedByBiz, so it must be non-null.
        MobileLiveRoomListEntity listEntity = LiveRoomEntityFactory.create(0L, roomId, "", "");
        // An empty biz type puts every other room in the same group, keeping the recommended
        // order.
        listEntity.setLiveRoomLists(buildRoomListSortedByBiz(roomId, "", recomRoomList));
        Source faSource = MiniProgramRoomUtils.toSquareSource(fromSource);
        FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(listEntity)
                .setRefer(2380)
                .setFARefer(2380)
                .setFAKeySource(faSource)
                .enter(context);
    }

    /**
     * 排除当前房间，同业务类型的房间排在前面
     */
    private static ArrayList<MobileLiveRoomListItemEntity> buildRoomListSortedByBiz(long firstRoomId,
                                                                                     String firstBizType,
                                                                                     List<PlayRecomRoomEntity> recomRoomList) {
        // A null biz type is treated as empty, which disables grouping.
        String biz = firstBizType != null ? firstBizType : "";

        ArrayList<MobileLiveRoomListItemEntity> sameBizList = new ArrayList<MobileLiveRoomListItemEntity>();
        ArrayList<MobileLiveRoomListItemEntity> diffBizList = new ArrayList<MobileLiveRoomListItemEntity>();

        // recomRoomList must be non-null; it is iterated without a check.
        for (PlayRecomRoomEntity entity : recomRoomList) {
            // Every entry with the entered room's id is skipped so the room does not appear twice.
            if (entity.roomId == firstRoomId) continue;

            // For example, with firstRoomId 5 and biz "a", the list [5 a, 6 b, 7 a, 8 b] gives
            // same [7] and diff [6, 8], so the result is 7, 6, 8. Order within each group is kept.
            if (TextUtils.isEmpty(biz)) {
                sameBizList.add(toRoomItem(entity));
            } else if (biz.equals(entity.bizType)) {
                sameBizList.add(toRoomItem(entity));
            } else {
                diffBizList.add(toRoomItem(entity));
            }
        }

        // Same-biz rooms come first and the rest follow, so the returned list always holds the
        // same-biz group first.
        sameBizList.addAll(diffBizList);
        return sameBizList;
    }

    /**
     * The result is never null: a null input yields an empty list, and items keep the input order.
     */
    public static ArrayList<MobileLiveRoomListItemEntity> toRoomItems(List<PlayRecomRoomEntity> recomRoomList) {
        ArrayList<MobileLiveRoomListItemEntity> roomItems = new ArrayList<MobileLiveRoomListItemEntity>();

        if (recomRoomList != null) {
            for (PlayRecomRoomEntity data : recomRoomList) {
                roomItems.add(toRoomItem(data));
            }
        }
        return roomItems;
    }

    /**
     * Every item is typed LiveRoomType.PC whatever its source, and the cover is set only when
     * non-empty, otherwise leaving the item's default.
     */
    private static MobileLiveRoomListItemEntity toRoomItem(PlayRecomRoomEntity entity) {
        MobileLiveRoomListItemEntity item = new MobileLiveRoomListItemEntity();

        item.setRoomId(entity.roomId);
        item.setRoomType(LiveRoomType.PC);

        if (!TextUtils.isEmpty(entity.coverUrl)) {
            item.setPosterUrl(entity.coverUrl);
        }
        return item;
    }
}
