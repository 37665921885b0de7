/*
 * A RecyclerView adapter that shows a mixed list of search results. The view type of each row
 * comes from the runtime class of its item, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder casts the item to that class. Rank and anchor rows get click listeners that log
 * a statistics event. A click then either opens a user page or enters a live room with a room list
 * built from the adapter's items, so the viewer can move between rooms. setItems replaces the
 * whole list and redraws every row.
 */
package com.zaltatro.fanxing2.allinone.watch.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.resource.ResIds;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomFilter;
import com.zaltatro.fanxing.allinone.watch.ranking.entity.RankInfo;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.HourRankListEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing2.allinone.watch.search.entity.HotSearchEntityV2;
import com.zaltatro.fanxing2.allinone.watch.search.hotsearch.HotSearchViewHolder;
import com.zaltatro.fanxing2.allinone.watch.search.ui.CategoryAnchorViewHolder;
import com.zaltatro.fanxing2.allinone.watch.search.ui.RankViewHolder;
import com.zaltatro.fanxing2.allinone.watch.search.ui.TopicViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the list exactly as passed to setItems, with no copy; each element's class picks its
     * row type.
     */
    private List<?> items;
    /**
     * Passed to every holder's bind and attached to each click statistics event.
     */
    private String statSource;


    public SearchResultAdapter(String statSource) {
        this.statSource = statSource;
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    /**
     * These are the view type codes; getItemViewType maps each item class to one of them.
     */
    private static int TYPE_UNKNOWN = 0;
    private static int TYPE_HOT_KEYWORD = 1;
    private static int TYPE_TOPIC = 2;
    private static int TYPE_ANCHOR = 3;
    private static int TYPE_TOPIC_ITEM = 4;
    private static int TYPE_USER_RANK = 5;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder inflates its own layout with attachToRoot false, because RecyclerView adds
        // the row view itself.
        if (viewType == TYPE_HOT_KEYWORD) {
            return new HotSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResIds.layout.search_hot_keyword_item, parent, false));


        } else if (viewType == TYPE_TOPIC_ITEM) {
            return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResIds.layout.search_topic_item, parent, false));


        } else if (viewType == TYPE_USER_RANK) {
            return new RankViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResIds.layout.search_rank_item, parent, false));


        } else if (viewType == TYPE_ANCHOR) {
            return new CategoryAnchorViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResIds.layout.search_anchor_item, parent, false));


        }
        return null;

    }

    public void setItems(List<?> items) {
        this.items = items;
        // notifyDataSetChanged rebinds every visible row; there is no diffing between the old and
        // new lists.
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder was created from this same item's class in getItemViewType, so the cast in
        // each branch matches.
        Object o = items.get(position);
        if (holder instanceof HotSearchViewHolder) {
            ((HotSearchViewHolder) holder).bind(((HotSearchEntityV2.HotKeywordList) o), position, statSource);

        } else if (holder instanceof TopicViewHolder) {
            ((TopicViewHolder) holder).bind(((TopicItemEntity) o), position, statSource);

        } else if (holder instanceof RankViewHolder) {
            ((RankViewHolder) holder).bind(((HourRankListEntity.UserEntity) o), position, new RankViewHolder.OnRankClickListener() {
                @Override
                public void onRankClick(RankInfo rankInfo, int position) {
                    // The event is logged before the null check, so a click with a null rankInfo
                    // is still counted.
                    Context context = AppContext.getContext();
                    Statistics.onEvent(context, FAStatisticsKey.fx_search_recommendedlist_click.getKey(), statSource);

                    if (rankInfo == null) {
                        return;
                    }
                    // A rank entry with status 0 and roomId 0 has no room to enter, so it opens
                    // the user page with 3 as the source argument.
                    if (rankInfo.status == 0 && rankInfo.roomId == 0) {
                        AppContext.openUserPage(AppContext.getContext(), rankInfo.userId, 3);
                        return;
                    }

                    // For an offline anchor, a positive configured value opens the user page with
                    // that value. A value of 0 or less falls through to entering the room.
                    if (!rankInfo.isLiving()) {
                        int fanxing1RoomId = AppConfig2.getOfflineAnchorJumpSource();
                        if (fanxing1RoomId > 0) {
                            AppContext.openUserPage(AppContext.getContext(), rankInfo.userId, fanxing1RoomId);
                            return;
                        }
                    }
                    // The room list holds only the current items, with the clicked room marked as
                    // the starting room. No next page is set, so swiping cannot load more rooms.
                    MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
                    entity.setLiveRoomLists(buildRankRoomList(((ArrayList<RankInfo>) items), rankInfo.roomId));
                    entity.setCurrentPositionRoom(rankInfo.roomId);
                    entity.setHasNextPage(false);
                    enterLiveRoom(FALiveRoomRouter.obtain().setRefer(901).setLiveRoomListEntity(entity));

                }


            });

        } else if (holder instanceof CategoryAnchorViewHolder) {
            ((CategoryAnchorViewHolder) holder).bind((CategoryAnchorInfo) o, position, new CategoryAnchorViewHolder.OnAnchorClickListener() {
                @Override
                public void onAnchorClick(CategoryAnchorInfo categoryAnchor, int position) {
                    Context context = AppContext.getContext();
                    Statistics.onEvent(context, FAStatisticsKey.fx_search_recommendedlist_click.getKey(), statSource);
                    // This uses the same offline rule as rank clicks: the user page if the config
                    // value is above 0, otherwise the live room.
                    if (categoryAnchor.isOffLine()) {
                        int fanxing1RoomId = AppConfig2.getOfflineAnchorJumpSource();
                        if (fanxing1RoomId > 0) {
                            AppContext.openUserPage(AppContext.getContext(), categoryAnchor.getUserId(), fanxing1RoomId);
                            return;
                        }
                    }
                    MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
                    entity.setLiveRoomLists(buildAnchorRoomList(((ArrayList<CategoryAnchorInfo>) items)));
                    entity.setCurrentPositionRoom(categoryAnchor.roomId);
                    entity.setHasNextPage(false);
                    enterLiveRoom(FALiveRoomRouter.obtain().setRefer(901).setLiveRoomListEntity(entity));

                }

            });
        }

    }

    /**
     * Both click paths share this tail, which tags the search-rank source and category source and
     * enters using the application context.
     */
    private void enterLiveRoom(FALiveRoomRouter router) {
        router
                .setFAKeySource(Source.FA_SEARCH_RANK_LIST)
                .setCategorySource(0, "new_search_3")
                .enter(AppContext.getContext());
    }

    /**
     * Filtered rooms are dropped. currentRoomId keeps the clicked room even when it is not live,
     * so the current-position room can still be found in the list. Every entry is typed as PC.
     */
    private ArrayList<MobileLiveRoomListItemEntity> buildRankRoomList(List<RankInfo> items, int currentRoomId) {
        ArrayList<MobileLiveRoomListItemEntity> list = new ArrayList<>();
        if (items == null) {
            return list;
        }
        for (RankInfo anchor : items) {
            if (LiveRoomFilter.isFilteredRoom(anchor.roomId)) {
                continue;
            }
            // Keep anchors that are live (status 1 or 2) or the room that was clicked
            if (anchor.status == 1 || anchor.status == 2 || anchor.roomId == currentRoomId) {
                MobileLiveRoomListItemEntity entity = new MobileLiveRoomListItemEntity();
                entity.setRoomId(anchor.roomId);
                entity.setNickName(anchor.nickName);
                entity.setKugouId(anchor.kugouId);
                entity.setStreamType(anchor.getStreamType());
                entity.setLiveMode(anchor.getLiveMode());
                entity.setRoomType(LiveRoomType.PC);
                entity.setIsPk(anchor.getIsPk());
                entity.setFollow(anchor.isFollow());
                list.add(entity);
            }
        }
        return list;
    }


    /**
     * Only unfiltered entries with itemType 1 that are live on PC or mobile are kept. Unlike the
     * rank list, the clicked anchor is not forced in.
     */
    public static ArrayList<MobileLiveRoomListItemEntity> buildAnchorRoomList(List<CategoryAnchorInfo> items) {
        ArrayList<MobileLiveRoomListItemEntity> list = new ArrayList<>();
        if (items == null) {
            return list;
        }
        for (CategoryAnchorInfo anchor : items) {
            if (LiveRoomFilter.isFilteredRoom(anchor.getRoomId())) {
                continue;
            }
            if (anchor.itemType != 1) {
                continue;
            }

            if (anchor.isLivingPc() || anchor.isLivingMobile()) {
                MobileLiveRoomListItemEntity entity = new MobileLiveRoomListItemEntity();
                entity.setRoomId(anchor.getRoomId());
                entity.setNickName(anchor.getNickName());
                entity.setKugouId(anchor.getKugouId());
                entity.setPosterUrl(anchor.getImgPath());
                entity.setStreamType(anchor.getStreamType());
                entity.setLiveMode(anchor.getLiveMode());
                // PK is 1 if either pkMode or isPk equals 1. For example, pkMode 0 and isPk 1
                // gives 1.
                entity.setIsPk(anchor.getPkMode() == 1 || anchor.getIsPk() == 1 ? 1 : 0);
                // When both living flags are true, mobile wins.
                if (anchor.isLivingMobile()) {
                    entity.setRoomType(LiveRoomType.MOBILE);
                } else {
                    entity.setRoomType(LiveRoomType.PC);
                }
                entity.setFollow(anchor.isFollow());
                list.add(entity);
            }
        }
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a null element yields TYPE_UNKNOWN instead of throwing.
        if (items != null && items.get(position) != null) {
            Object o = items.get(position);
            if (o instanceof HotSearchEntityV2.HotKeywordList) {
                return TYPE_HOT_KEYWORD;
            } else if (o instanceof TopicItemEntity) {
                return TYPE_TOPIC_ITEM;
            } else if (o instanceof HourRankListEntity.UserEntity) {
                return TYPE_USER_RANK;
            } else if (o instanceof CategoryAnchorInfo) {
                return TYPE_ANCHOR;
            } else {
                return TYPE_UNKNOWN;
            }
        }
        return TYPE_UNKNOWN;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
