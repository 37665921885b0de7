/*
 * Shows recommended anchors (CategoryAnchorInfo) in a RecyclerView, choosing between two row
 * layouts through FollowModeHelper.isInRange() when each holder is created. In the first case a
 * CategoryAnchorViewHolder binds itself and reports clicks through the private callbacks here to
 * an optional ItemActionListener. In the other case RecommendViewHolder rows are filled in
 * onBindViewHolder, where live state, edit mode and channel-room data decide which status,
 * last-online, edit, slogan and level views appear. Clicks on the row and on the edit button go to
 * the constructor's listeners, which can read the row position from view tags. The edit-mode and
 * star-style flags only take effect when rows are bound again.
 */
package com.zaltatro.fanxing.modul.myfollow.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.information.widget.FaLiveStatusView;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;
import com.zaltatro.fanxing.res.R;
import com.zaltatro.fanxing.modul.follow.CategoryAnchorViewHolder;
import com.zaltatro.fanxing.modul.follow.FollowModeHelper;
import com.zaltatro.fanxing.modul.myfollow.helper.ItemActionListener;

import java.util.List;

import kotlin.Unit;

public class MyFollowRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list reference rather than a copy, so removals here also change the
     * caller's list.
     */
    protected final List<CategoryAnchorInfo> items;
    private LayoutInflater inflater = null;
    private final  View.OnClickListener clickListener;
    private final View.OnLongClickListener longClickListener;
    /**
     * Set to the activity's application context, which is used for image loading and rank icons
     * during binding.
     */
    private Context context;
    private boolean starStyle = false;
    private boolean editMode;

    /**
     * The Unit return type lets this be passed as a Kotlin function to the holder, and the
     * returned null carries no value. Nothing happens if no listener is set.
     */
    private Unit onActionClick() {
        if (itemActionListener != null) {
            itemActionListener.onActionClick();
        }
        return null;
    }

    private ItemActionListener itemActionListener;

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void setStarStyle(boolean starStyle) {
        this.starStyle = starStyle;
    }

    public MyFollowRecommendAdapter(Activity activity,List<CategoryAnchorInfo> items, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.items = items;
        this.inflater = activity.getLayoutInflater();
        this.context = activity.getApplicationContext();
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
    }

    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }

    public void removeItem(int pos) {
        if (pos >= 0 && pos < items.size()) {
            items.remove(pos);
            notifyItemRemoved(pos);
            notifyItemRangeChanged(pos, items.size() - pos);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // This choice fixes the holder type that onBindViewHolder dispatches on with instanceof.
        if (FollowModeHelper.isInRange()) {
            View view = inflater.inflate(R.layout.fx_item_one_recommend_follow_list, viewGroup, false);
            CategoryAnchorViewHolder anchorViewHolder = new CategoryAnchorViewHolder(view);
            anchorViewHolder.setFollowed(true);
            anchorViewHolder.setOnItemClick(this::onItemClick);
            anchorViewHolder.setOnItemChildClick(this::onItemChildClick);
            anchorViewHolder.setOnActionClick(this::onActionClick);
            return anchorViewHolder;
        } else {
            View view = inflater.inflate(R.layout.fx_my_follow_recommend_item, viewGroup, false);
            RecommendViewHolder holder = new RecommendViewHolder(view);
            // The row and the edit button share one click listener, which tells them apart by view
            // and finds the position from the tag set during binding.
            holder.root.setOnClickListener(clickListener);
            holder.root.setOnLongClickListener(longClickListener);
            holder.editButton.setOnClickListener(clickListener);
            return holder;
        }
    }

    /**
     * The event is forwarded only when a listener is set and the view is non-null.
     */
    private Unit onItemClick(View view, Integer position) {
        if (itemActionListener != null && view != null) {
            itemActionListener.onItemClick(view, position);
        }
        return null;
    }

    /**
     * Unlike onItemClick, this forwards the event even when the view is null.
     */
    private Unit onItemChildClick(View view, Integer position) {
        if (itemActionListener != null ) {
            itemActionListener.onItemChildClick(view, position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryAnchorViewHolder) {
            CategoryAnchorViewHolder anchorHolder = (CategoryAnchorViewHolder) holder;
            CategoryAnchorInfo item = getItem(position);
            anchorHolder.setEditMode(editMode);
            anchorHolder.bind(position, item);
        } else if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder viewHolder = (RecommendViewHolder)holder;
            viewHolder.root.setBackgroundResource(R.drawable.fx_info_center_item_bg);
            CategoryAnchorInfo item = getItem(position);
            // There are three cases. getLiveStatus() equal to 2 and isLivingPc() both show the
            // party-room status and hide last-online, but only outside edit mode.
            if(item.getLiveStatus() == 2) {
                if (!editMode) {
                    viewHolder.liveStatusView.updateStatus(item.partyRoom,!item.isOffLine());
                    viewHolder.lastOnlineContainer.setVisibility(View.GONE);
                }
            } else if(item.isLivingPc()) {
                if (!editMode) {
                    viewHolder.liveStatusView.updateStatus(item.partyRoom,!item.isOffLine());
                    viewHolder.lastOnlineContainer.setVisibility(View.GONE);
                }
            } else {
                // A non-anchor item updates the status even in edit mode; the edit-mode block
                // below then clears it again.
                if (!item.isAnchor()) {
                    viewHolder.liveStatusView.updateStatus(item.partyRoom,!item.isOffLine());
                    viewHolder.lastOnlineContainer.setVisibility(View.GONE);
                } else {
                    // A non-live anchor outside edit mode shows a last-online line in place of the
                    // live indicator.
                    if (!editMode) {
                        viewHolder.liveStatusView.updateStatus(null,false);
                        viewHolder.lastOnlineContainer.setVisibility(View.VISIBLE);
                        viewHolder.lastOnlineView.setVisibility(View.VISIBLE);
                        // A last-online time of 0 shows the fixed not-live text instead of a
                        // formatted time.
                        if (item.getLastOnlineTime() == 0L) {
                            viewHolder.lastOnlineView.setText("未直播");
                        } else {
                            // The stored value is multiplied by 1000 before it reaches
                            // DateUtils.formatTime, so a value of 60 is passed as 60000.
                            viewHolder.lastOnlineView.setText((DateUtils.formatTime(item.getLastOnlineTime() * 1000L)) + "开播");
                        }
                    }
                }
            }
            // The sized logo URL is tried first, then getImgPath(), then getPhotoPath(); each
            // fallback is used only when the earlier value is empty or null.
            String url = ImageUrlHelper.getSizedUrl(item.getUserLogo(), "100x100");
            if (TextUtils.isEmpty(url)) {
                url = item.getImgPath();
                if (TextUtils.isEmpty(url)) {
                    url = item.getPhotoPath();
                }
            }
            ImageLoader.with(context).load(url).scaleType(ImageView.ScaleType.FIT_XY).placeholder(R.drawable.fa_default_face_80x80).into(viewHolder.avatarView);
            viewHolder.nameView.setText(item.getNickName());
            StarHelper.setSingerIcon(viewHolder.singerBadgeView, item.isOfficialSinger(), item.getSingerExt());
            RankIconUtils.setStarLevelIcon(context, item.getStarLevel(), viewHolder.starLevelView, starStyle);
            RankIconUtils.setRichLevelIcon(context, item.getRichLevel(), viewHolder.richLevelView, starStyle);
            // This runs after the live-status branches, so edit mode always ends with the status
            // cleared, the last-online views hidden and the edit container shown, whichever branch
            // ran above.
            if (editMode) {
                viewHolder.liveStatusView.updateStatus(null,false);
                viewHolder.lastOnlineContainer.setVisibility(View.GONE);
                viewHolder.lastOnlineView.setVisibility(View.GONE);
                viewHolder.editContainer.setVisibility(View.VISIBLE);
                // The position is stored on the edit button so the shared click listener knows
                // which item to act on.
                viewHolder.editButton.setTag(position);
            } else {
                viewHolder.editContainer.setVisibility(View.GONE);
            }
            // The row tag is set in both modes, because the row's click and long-click listeners
            // need the position either way.
            viewHolder.root.setTag(position);
            // 渠道房间标签
            if (!TextUtils.isEmpty(item.getRoomLabel())) {
                // The room label is shown only when it is non-empty, and it is hidden otherwise so
                // a recycled row does not keep an old label.
                viewHolder.roomLabelView.setVisibility(View.VISIBLE);
                viewHolder.roomLabelView.setText(item.getRoomLabel());
            } else {
                viewHolder.roomLabelView.setVisibility(View.GONE);
            }
            // A channel room with a slogan shows the slogan in place of the rich level, star level
            // and star-king views. In every other case the slogan is hidden and the two level
            // views are shown again.
            if (item.isChannelRoom() && !TextUtils.isEmpty(item.getRoomSlogan())) {// 普通房间，渠道房间
                // 标语
                viewHolder.sloganView.setVisibility(View.VISIBLE);
                viewHolder.sloganView.setText(item.getRoomSlogan());
                viewHolder.richLevelView.setVisibility(View.GONE);
                viewHolder.starLevelView.setVisibility(View.GONE);
                viewHolder.starKingView.setVisibility(View.GONE);
            } else {
                viewHolder.sloganView.setVisibility(View.GONE);
                viewHolder.richLevelView.setVisibility(View.VISIBLE);
                viewHolder.starLevelView.setVisibility(View.VISIBLE);
                // 明星皇冠
                viewHolder.starKingView.setStarVipInfo(item.starvipType, item.starvipLevel,starStyle,item.kingName);
            }
        }
    }

    /**
     * An inner (non-static) class, so each instance keeps a reference to the adapter. It looks up
     * all child views once when the row is inflated.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View actionView;
        View root;
        ImageView badgeView;
        ImageView avatarView;
        ImageView singerBadgeView;
        TextView nameView;
        ImageView richLevelView;
        ImageView starLevelView;
        FaLiveStatusView liveStatusView;
        View lastOnlineContainer;
        TextView lastOnlineView;
        View editContainer;
        TextView editButton;
        public boolean selected = false;
        public FaStarDiamondKingView starKingView;
        TextView roomLabelView;// 房间标记
        TextView sloganView;// 渠道分类标语

        public RecommendViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.fx_my_follow_item_root);
            actionView = itemView.findViewById(R.id.fx_follow_recommend_action);
            badgeView = itemView.findViewById(R.id.fx_follow_recommend_badge);
            titleView = itemView.findViewById(R.id.fx_follow_recommend_title);
            avatarView = itemView.findViewById(R.id.fx_my_follow_item_avatar);
            singerBadgeView = itemView.findViewById(R.id.fx_my_follow_item_singer);
            nameView = itemView.findViewById(R.id.fx_my_follow_item_name);
            richLevelView = itemView.findViewById(R.id.fx_my_follow_item_richlevel);
            starLevelView = itemView.findViewById(R.id.fx_my_follow_item_starlevel);
            liveStatusView = itemView.findViewById(R.id.fx_my_Follow_item_live_status);
            lastOnlineContainer = itemView.findViewById(R.id.fx_follow_recommend_last_online_container);
            lastOnlineView = itemView.findViewById(R.id.fx_follow_recommend_last_online);
            editContainer = itemView.findViewById(R.id.fx_follow_recommend_edit_contaier);
            editButton = itemView.findViewById(R.id.fx_follow_recommend_edit_button);
            starKingView = itemView.findViewById(R.id.follow_recommend_item_star_king);
            roomLabelView = itemView.findViewById(R.id.fx_follow_recommend_item_room_label);
            sloganView = itemView.findViewById(R.id.fx_follow_recommend_item_slogan);
        }
    }


    /**
     * Returns null for any position outside 0 to items.size() - 1.
     */
    public CategoryAnchorInfo getItem(int position) {
        if( position >= 0 && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 根据用户id从列表里删除
     *
     */
    public void removeByUserId(long userId) {
        // Each element is compared by getUserId(). After a removal, i-- makes the loop check the
        // element that slid into slot i, so repeated entries for the same user are all removed.
        // For example, [A,B,B] with B's id becomes [A]. The range notification refreshes the
        // position tags of the rows after the removed one.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getUserId()== userId) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i, items.size() - i);
                    i--;
                }
            }
        }
    }
}
