/*
 * Drives a RecyclerView list of mixed play-together items, where each item's UI type string
 * decides its row type, view holder and binding. getItemViewType turns the item's type string into
 * an int, onCreateViewHolder builds a holder for that int, and onBindViewHolder checks both the
 * int and the holder class before binding the item's data. Every branch reads the shared `items`
 * list through the base class helpers getItem, getItemData and countUiType. Click events go to the
 * ItemClickListener, or straight to the room-opening utilities for game rooms. isFullLine tells
 * layout code which rows fill a whole line.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareBannerEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameRoom;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.adapter.holder.AttachableViewHolder;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramConfig;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramRoomUtils;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.BannerViewHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.BaseRoomViewHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.ClassifyBannerHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.ClassifyListViewHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.GameRoomViewHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.PlayRecomRoomViewHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.ShimmerStateViewHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.TitleViewHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayBroadcastHolder;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.RecomTabDataInfoEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ShimmerStateEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.ViewHolderUiEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayCenterStatHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;

import java.util.List;

/**
 * 同玩列表的adapter
 */
public class PlayTogetherAdapter3 extends BaseUiAdapter {
    /**
     * Set through setItemListener or setItemClickListener and may stay null; the recommended-room
     * and banner clicks check for null before calling it, while the shimmer and classify-banner
     * holders get it passed as is.
     */
    private ItemClickListener itemListener;
    protected LayoutInflater inflater;
    /**
     * Both constructors overwrite this with their argument. It goes to the classify-list bind, to
     * openSquareGameRoom and to the broadcast holder's stat path.
     */
    private String sourceTag = "";
    private Activity activity;
    /**
     * Only the three-argument constructor sets this, so otherwise it stays null; on a game-room
     * click it is pushed into MiniProgramConfig.
     */
    private String statsKey;

    /**
     * Read by getItemViewType as well as onCreateViewHolder; while it is null, every broadcast
     * item is shown as the type 9 progress row instead of type 8.
     */
    private ViewHolderFactory viewHolderFactory;

    /**
     * Receives a view already inflated from fx_classify_broadcast_item_layout and must wrap it in
     * a holder for type 8 rows.
     */
    public interface ViewHolderFactory{
        public PlayBroadcastViewHolder createViewHolder(View itemView);
    }


    /**
     * Used for recommended-room and banner clicks here; the other methods are only reachable
     * through the holders that receive this listener.
     */
    public interface ItemClickListener{
        void onMoreClick(int pos);
        void onHeaderClick(int pos);
        void onBannerClick(MPSquareBannerEntity banner, int pos);
        void onRecomRoomClick(PlayRecomRoomEntity room, int pos);
    }

    /**
     * When activity is null, the inflater comes from the application context, so layout inflation
     * still works without an activity.
     */
    public PlayTogetherAdapter3(Activity activity, String sourceTag){
        this.activity = activity;
        if (activity != null) {
            inflater = activity.getLayoutInflater();
        } else {
            inflater = LayoutInflater.from(FanxingAppFacade.getApplication());
        }
        this.sourceTag = sourceTag;
    }

    /**
     * Unlike the two-argument constructor, this one calls getLayoutInflater on activity directly,
     * with no null branch.
     */
    public PlayTogetherAdapter3(Activity activity, String sourceTag, String key){
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.sourceTag = sourceTag;
        this.statsKey = key;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 取值见 getItemViewType
        if (viewType == 0) {
            return GameRoomViewHolder.create(parent);
        }else if(viewType== 1){
            return ClassifyListViewHolder.create(parent);
        } else if(viewType== 2){
            // The last-page footer is inflated here and its text is set once at creation, because
            // onBindViewHolder only resizes it.
            View itemView = inflater.inflate(R.layout.fx_loading_last_page_view, parent, false);
            if(itemView!=null){
                TextView tv = (TextView)itemView.findViewById(R.id.tv_last_page_tip);
                if(tv!=null){
                    tv.setText("最后一页");
                }
            }
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
            // wrap a plain view.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }else if(viewType == 3){
            return ShimmerStateViewHolder.create(parent);
        } else if (viewType == 4) {
            return ClassifyBannerHolder.createHolder(parent);
        } else if (viewType == 5) {
            return PlayRecomRoomViewHolder.create(parent);
        } else if (viewType == 6) {
            return TitleViewHolder.create(parent);
        } else if (viewType == 7){
            return BannerViewHolder.createHolder(parent);
        } else if (viewType == 9) {
            View v = inflater.inflate(R.layout.fx_classify_broadcast_progress_layout, parent, false);
            return new RecyclerView.ViewHolder(v) {
            };
        } else if (viewType == 8){
            // If the factory is null here, control falls through to the empty placeholder below.
            if (viewHolderFactory != null) {
                View v = inflater.inflate(R.layout.fx_classify_broadcast_item_layout, parent, false);
                return viewHolderFactory.createViewHolder(v);
            }

        }
        // The bare placeholder for unknown types; the -1 branch in onBindViewHolder later shrinks
        // it to 1 pixel high.
        View view = new View(parent.getContext());
        return new RecyclerView.ViewHolder(view){};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == 0) {
            if(holder instanceof GameRoomViewHolder){
                GameRoomViewHolder vh = (GameRoomViewHolder) holder;
                int roomCount = countUiType(position + 1, "room");//统计在此item之前及其本身有多少房间
                MPSquareGameRoom room = getItemData(position, MPSquareGameRoom.class);
                if (room!=null) {
                    vh.bindRoom(room, position, roomCount);
                    vh.setListener(new BaseRoomViewHolder.OnItemClickListener<MPSquareGameRoom>() {
                    @Override
                    public void onItemClick(View view, MPSquareGameRoom room, int position) {
                    // The click passes every square game room pulled from `items`, not just the
                    // tapped one. After that the stats key is stored and the click is reported
                    // with the room's gameCode and the listener's position argument, which hides
                    // the outer position.
                    MiniProgramRoomUtils.
                            openSquareGameRoom(activity, room,
                                    ViewLayoutHelper.getMPSquareRooms(items),
                                    sourceTag);
                                    MiniProgramConfig.getInstance().setStatsKey(statsKey);
                                    PlayCenterStatHelper.reportGRoomClick(room.gameCode, position);
                        }
                    });
                }

            }
        }else if(holder.getItemViewType()==1){
            if(holder instanceof ClassifyListViewHolder){
                ClassifyListViewHolder vh =(ClassifyListViewHolder)holder;
                ViewHolderUiEntity uiEntity = getItem(position);
                // Raw List from the item data; bind runs only when both the item and its data list
                // are present.
                List gameTabEntities = getItemData(position, List.class);
                if (gameTabEntities != null && uiEntity != null) {
                    vh.bind(gameTabEntities, "games", sourceTag);
                }
            }
        }else if(holder.getItemViewType()==2){
            //宽度撑满，高度自适应
            ViewLayoutHelper.setSize(holder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if(holder.getItemViewType() == 3){
            if (holder instanceof ShimmerStateViewHolder) {
                ShimmerStateViewHolder vh = (ShimmerStateViewHolder) holder;
                // The entity is not null-checked before bind, so a null result is passed on as is.
                ShimmerStateEntity entity = getItemData(position, ShimmerStateEntity.class);
                vh.bind(entity, itemListener);
            }
        }else if (holder.getItemViewType() == 4) {
            if (holder instanceof ClassifyBannerHolder) {
                ClassifyBannerHolder vh = (ClassifyBannerHolder) holder;
                vh.bind(getItemData(position, RecomTabDataInfoEntity.class), itemListener, position);
            }
        } else if (holder.getItemViewType() == 5) {
            if (holder instanceof PlayRecomRoomViewHolder) {
                PlayRecomRoomViewHolder vh = (PlayRecomRoomViewHolder)holder;
                // This counts "classify_room" items, not "room" items, so the two room kinds are
                // numbered separately.
                int roomCount = countUiType(position + 1, "classify_room");// 统计在此item之前及其本身有多少房间
                vh.bind(getItemData(position, PlayRecomRoomEntity.class), position, roomCount);
                vh.setListener(new BaseRoomViewHolder.OnItemClickListener<PlayRecomRoomEntity>() {
                    @Override
                    public void onItemClick(View view, PlayRecomRoomEntity pos, int position) {
                        if (itemListener != null) {
                            itemListener.onRecomRoomClick(pos, position);
                        }
                    }
                });
            }
        } else if (holder.getItemViewType() == 6) {
            if (holder instanceof TitleViewHolder) {
                TitleViewHolder vh = (TitleViewHolder) holder;
                vh.setTitle(getItemData(position, String.class));
            }
        } else if (holder.getItemViewType() == 7) {
            if (holder instanceof BannerViewHolder) {
                BannerViewHolder vh = (BannerViewHolder) holder;
                // Both banner and position are captured by the click listener below, so a click
                // reports the values from the last bind of this holder.
                final MPSquareBannerEntity banner = getItemData(position, MPSquareBannerEntity.class);
                vh.bind(banner, position);
                if (vh.itemView != null) {
                    if (banner != null) {
                        vh.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemListener != null) {
                                    itemListener.onBannerClick(banner, position);
                                }
                            }
                        });
                    } else {
                        // Clearing the listener stops a recycled holder from firing the click of
                        // the banner it showed before when it now has no banner data.
                        vh.itemView.setOnClickListener(null);
                    }
                }
            }
        } else if (holder.getItemViewType() == 8) {
            if (holder instanceof PlayBroadcastViewHolder) {
                PlayBroadcastViewHolder vh = (PlayBroadcastViewHolder) holder;
                vh.bind(getItemData(position, PlayBroadcastHolder.class), position);
                // The stat path is set again on every bind, after the holder's data.
                vh.setStatPath(sourceTag);
            }
        }else if(holder.getItemViewType() == -1){
            //未知类型的占位item，高度设为1
            View v = holder.itemView;
            if(v!=null){
                // Unknown items still take up a slot, so they are made full width and 1 pixel high
                // to be almost invisible.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                v.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        ViewHolderUiEntity uiEntity = getItem(position);
        if (uiEntity == null) { return -1; }
        String uiType = uiEntity.getUiType();
        if (uiType == null) { return -1; }
        switch (uiType) {
            case "room":
                return 0;
            case "all_games":
                return 1;
            case "lastPage":
                return 2;
            case "shimmer_room_list":
                return 3;
            case "classify_banner":
                return 4;
            case "classify_room":
                return 5;
            case "classify_title":
                return 6;
            case "mp_square_banner":
                return 7;
            case "classify_broadcast":
                // instanceof is false for null data, so missing data also leads to the progress
                // row.
                if (!(uiEntity.getData() instanceof PlayBroadcastHolder)
                        || ((PlayBroadcastHolder) uiEntity.getData()).getBroadcast() == null
                        || viewHolderFactory == null) {
                    return 9;
                }

                return 8;
        }
        return -1;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Forwards detach and attach events to holders that implement AttachableViewHolder, so
        // those holders can react to leaving or entering the window.
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof AttachableViewHolder) {
            ((AttachableViewHolder) holder).onDetached();
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof AttachableViewHolder) {
            ((AttachableViewHolder) holder).onAttached();
        }
    }

    /**
     * 是否独占一行
     */
    public boolean isFullLine(int position) {
        ViewHolderUiEntity entity = getItem(position);
        if (entity != null && entity.isFillInLine()) {
            return true;
        }
        int mType = getItemViewType(position);
        switch (mType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 9:
            case 8:
            case -1:{
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItems(List<ViewHolderUiEntity> itemlist) {
        replaceItems(itemlist);
        notifyDataSetChanged();
    }

    /**
     * Copies the given elements into the existing `items` list and sends no change notification,
     * so a caller using this alone must notify the adapter itself.
     */
    public void replaceItems(List<ViewHolderUiEntity> itemlist) {
        if (itemlist == null) {
            return;
        }
        items.clear();
        items.addAll(itemlist);
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Alias that just delegates to setItemListener.
     */
    public void setItemClickListener(ItemClickListener itemListener) {
        setItemListener(itemListener);
    }

    /**
     * Since getItemViewType reads the factory, changing it after items are shown only switches
     * broadcast rows between types 8 and 9 once they are rebound, for example after setItems.
     */
    public void setViewHolderFactory(ViewHolderFactory viewHolderFactory) {
        this.viewHolderFactory = viewHolderFactory;
    }
}
