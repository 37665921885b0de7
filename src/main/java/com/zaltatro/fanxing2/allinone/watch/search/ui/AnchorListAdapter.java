/*
 * Shows anchors from a list handed in by setAnchorList, binding avatar, name and a live indicator
 * per row. Both binding and the click handler read the same adapter-level anchorList, so the click
 * builds its room list from whatever list is current at click time. A click gathers every
 * non-filtered room that is live on PC, plus the clicked room, into a room list and enters the
 * clicked anchor's room through the router. setAnchorList only swaps the reference and does not
 * notify the RecyclerView.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomFilter;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播列表
 */
public class AnchorListAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports 0 and no rows are bound.
     */
    private List<CategoryAnchorInfo> anchorList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type is given an AnchorViewHolder.
        return new AnchorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_anchor_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With only one holder type created, this check holds for every holder.
        if (holder instanceof AnchorViewHolder) {
            ((AnchorViewHolder) holder).bind(anchorList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return anchorList != null ? anchorList.size() : 0;
    }

    /**
     * Keeps the caller's list by reference, so later edits to it show up on the next bind or
     * click.
     */
    public void setAnchorList(List<CategoryAnchorInfo> anchorList) {
        this.anchorList = anchorList;
    }

    /** The anchor at position, or null outside the list. */
    public CategoryAnchorInfo getItem(int position) {
        return anchorList != null && position >= 0 && position < anchorList.size() ? anchorList.get(position) : null;
    }


    /**
     * Only an AnimationDrawable is started; other drawables, or none, are left alone.
     */
    private void startAnimation(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    private void stopAnimation(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }


    /**
     * Inner (non-static) so the click handler can read the adapter's anchorList.
     */
    class AnchorViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private View liveStatusView;
        private ImageView liveIconView;
        private TextView nameView;
        /**
         * The anchor from the latest bind; null before the first bind or after binding a null
         * entry, in which case clicks are ignored.
         */
        private CategoryAnchorInfo anchor;

        public AnchorViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.anchor_avatar);
            liveStatusView = itemView.findViewById(R.id.anchor_live_status);
            liveIconView = (ImageView) itemView.findViewById(R.id.anchor_live_icon);
            nameView = (TextView) itemView.findViewById(R.id.anchor_name);

            // Installed once per holder and reads anchor at click time, so a recycled holder opens
            // the anchor it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (anchor == null){
                        return;
                    }
                    Statistics.onEvent(view.getContext(), "fx_search_liverecommendation_click");
                    // 用当前anchorlist里面的直播间生成房间列表
                    MobileLiveRoomListEntity entity = new MobileLiveRoomListEntity();
                    // Capacity is the full list size, an upper bound since entries are filtered
                    // below.
                    ArrayList<MobileLiveRoomListItemEntity> list = new ArrayList<>(anchorList.size());
                    int roomId = anchor.getRoomId();
                    for (CategoryAnchorInfo c : anchorList) {
                        if (c == null) {
                            continue;
                        }
                        // Filtered rooms are dropped first, the clicked anchor's room included.
                        if (LiveRoomFilter.isFiltered(c.getRoomId())) {
                            continue;
                        }
                        // Keeps rooms live on PC, and the clicked room even when not live as long
                        // as its roomId is positive.
                        if (c.isLivingPc() || (roomId > 0 && c.getRoomId() == roomId)) {
                            MobileLiveRoomListItemEntity itemEntity = new MobileLiveRoomListItemEntity();
                            itemEntity.setRoomId(c.getRoomId());
                            itemEntity.setNickName(c.getNickName());
                            itemEntity.setKugouId(c.getKugouId());
                            itemEntity.setPosterUrl(c.getImgPath());
                            itemEntity.setStreamType(c.getStreamType());
                            itemEntity.setLiveMode(c.getLiveMode());
                            int pkMode = c.getPkMode();
                            // Marked as PK when either pkMode or isPk equals 1.
                            itemEntity.setIsPk((pkMode == 1 || c.getIsPk() == 1) ? 1 : 0);
                            itemEntity.setRoomType(LiveRoomType.PC);
                            itemEntity.setFollow(c.isFollow());
                            list.add(itemEntity);
                        }
                    }
                    entity.setLiveRoomLists(list);
                    // The current position is given as the clicked anchor's room id, not a list
                    // index.
                    entity.setCurrentPositionRoom(anchor.getRoomId());

                    FALiveRoomRouter.obtain()
                            .setKugouId(anchor.getKugouId())
                            .setLiveRoomListEntity(entity)
                            .setRefer(2328)
                            .setFAKeySource(Source.FX_APP_SEARCH_ROOM_HISTORY)
                            .setIsOfficialChannelRoom(anchor.isChannelRoom())
                            .setStarSignType(anchor.getSignType())
                            .enter(view.getContext());
                }
            });
        }

        /**
         * A null anchor resets the row to the default avatar, empty name and hidden, stopped live
         * indicator.
         */
        public void bind(CategoryAnchorInfo anchor) {
            this.anchor = anchor;
            if (anchor == null) {
                avatarView.setImageResource(R.drawable.anchor_avatar_default);
                nameView.setText("");
                liveStatusView.setVisibility(View.GONE);
                stopAnimation(liveIconView);
                return;
            }
            // Image source falls back from imgPath to photoPath, is sized to 156x156, and if that
            // yields nothing the user logo sized 200x200 is used; the result is then normalized.
            String medias = anchor.getImgPath();
            if (TextUtils.isEmpty(medias)) {
                medias = anchor.getPhotoPath();
            }
            medias = ImageUrlHelper.getSizedImageUrl(medias, "156x156");
            if (TextUtils.isEmpty(medias)) {
                medias = ImageUrlHelper.getSizedLogoUrl(anchor.getUserLogo(), "200x200");
            }
            String logo = ImageUrlUtils.normalizeUrl(medias);
            ImageLoader.with(avatarView.getContext())
                    .load(logo)
                    .placeholder(R.color.anchor_avatar_placeholder)
                    .into(avatarView);
            nameView.setText(anchor.getNickName());
            // Status 0 hides the live indicator and stops its animation; any other status shows it
            // and starts the animation.
            if (anchor.getStatus() == 0) {
                liveStatusView.setVisibility(View.GONE);
                stopAnimation(liveIconView);
            } else {
                liveStatusView.setVisibility(View.VISIBLE);
                startAnimation(liveIconView);
            }
        }
    }

}
