/*
 * Feeds a RecyclerView with followed users and picks one of two row layouts when each holder is
 * created, based on FollowModeHelper.isInRange(). In the first case rows are FollowViewHolder
 * instances that bind themselves and route their clicks through the private callbacks here to an
 * optional ItemActionListener. In the other case rows are MyFollowItemViewHolder instances filled
 * field by field in onBindViewHolder, with clicks going to the listeners given to the constructor
 * and the row position kept in view tags. The edit-mode and star-style flags are only read during
 * binding, so the caller must refresh the list after changing them. The removal methods edit the
 * caller's list in place and then notify the adapter.
 */
package com.zaltatro.fanxing.modul.myfollow.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.watch.information.widget.FaLiveStatusView;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.StarKingEntity;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowUserInfo;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfo;
import com.zaltatro.fanxing.res.R;
import com.zaltatro.fanxing.modul.follow.FollowModeHelper;
import com.zaltatro.fanxing.modul.follow.FollowViewHolder;
import com.zaltatro.fanxing.modul.myfollow.helper.ItemActionListener;

import java.util.List;

import kotlin.Unit;

public class MyFollowAdapter<T extends FollowUserInfo> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list reference is stored as given, so removals made here change the caller's
     * list, and getItemCount reads its size directly.
     */
    protected final List<T> items;

    private LayoutInflater inflater = null;
    private final View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Read only in onBindViewHolder; it controls the select box and the live-status indicator, and
     * is handed to FollowViewHolder before each bind.
     */
    private boolean editMode;
    private boolean scrolling;
    /**
     * Passed to the rich-level, star-level and star-king setters to choose their styled variant.
     */
    private boolean starStyle = false;
    private Activity activity;
    private ItemActionListener itemActionListener;

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void setStarStyle(boolean starStyle) {
        this.starStyle = starStyle;
    }

    public MyFollowAdapter(Activity activity, List<T> followInfos, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.items = followInfos;
    }

    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
    }

    /** Image loading is held back while the list scrolls; the list is idle otherwise. */
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
        // Glide.with needs a usable activity, so for a null or finishing activity only the flag is
        // recorded and image requests are neither paused nor resumed.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (scrolling) {
            Glide.with(activity).pauseRequests();
        } else {
            Glide.with(activity).resumeRequests();
        }
    }

    public boolean isIdle() {
        return !scrolling;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // The branch decides which holder type onBindViewHolder receives, and binding dispatches
        // on that type with instanceof.
        if (FollowModeHelper.isInRange()) {
            View view = inflater.inflate(R.layout.fx_item_one_recommend_follow_list, viewGroup, false);
            FollowViewHolder viewHolder = new FollowViewHolder(view);
            viewHolder.setFollowed(true);
            viewHolder.setOnItemClick(this::onItemClick);
            viewHolder.setOnItemChildClick(this::onItemChildClick);
            viewHolder.setOnActionClick(this::onActionClick);
            return viewHolder;
        } else {
            View view = inflater.inflate(R.layout.fx_my_follow_item, null, false);
            MyFollowItemViewHolder holder = new MyFollowItemViewHolder(view);
            // One click listener serves both the select box and the whole row; it can recover the
            // row from the position tag set during binding.
            holder.selectView.setOnClickListener(clickListener);
            holder.root.setOnClickListener(clickListener);
            holder.root.setOnLongClickListener(longClickListener);
            return holder;
        }
    }

    /**
     * The Unit return type lets this be passed as a Kotlin function to the holder, and null is
     * returned because there is no value to give. The event is dropped if no listener is set or
     * the view is null.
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

    private Unit onActionClick() {
        if (itemActionListener != null) {
            itemActionListener.onActionClick();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FollowViewHolder) {
            FollowViewHolder followHolder = (FollowViewHolder) holder;
            T info = items.get(position);
            followHolder.setEditMode(editMode);
            followHolder.bind(position, info);
        } else if (holder instanceof MyFollowItemViewHolder) {
            MyFollowItemViewHolder itemHolder = (MyFollowItemViewHolder)holder;
            T info = items.get(position);
            itemHolder.root.setBackgroundResource(R.drawable.fx_info_center_item_bg);

            // The avatar URL is requested at the "100x100" size, with the default face shown as
            // the placeholder.
            ImageLoader.with(activity)
                    .load(ImageUrlHelper.getSizedUrl(info.getUserLogo(), "100x100"))
                    .placeholder(R.drawable.fa_default_face_80x80)
                    .into(itemHolder.avatarView);
            StarHelper.setSingerIcon(itemHolder.singerBadgeView,info.isOfficialSinger(),info.getSingerExtEntity());
            itemHolder.nameView.setText(info.getNickname());
            RankIconUtils.setRichLevelIcon(activity, info.getRichLevel(), itemHolder.richLevelView, starStyle);
            RankIconUtils.setStarLevelIcon(activity, info.getStarLevel(), itemHolder.starLevelView, starStyle);
            StarKingEntity king = info.getStarKingEntity();
            itemHolder.starKingView.setStarVipInfo(king.starvipType, king.starvipLevel,starStyle,king.kingName);
            // INVISIBLE rather than GONE keeps the select box's space, so the row layout does not
            // shift when edit mode toggles.
            itemHolder.selectView.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
            itemHolder.selectView.setTag(position);
            itemHolder.root.setTag(position);
            // In edit mode a null status is passed, which clears any party-room indicator left
            // over from a recycled row.
            if ( !editMode) {
                itemHolder.liveStatusView.updateStatus(info.getPartyRoomStatus(),false);
            } else {
                itemHolder.liveStatusView.updateStatus(null,false);
            }
        }
    }

    /**
     * Looks up the child views once per inflated row so that binding does not search the view tree
     * again.
     */
    public static class MyFollowItemViewHolder extends RecyclerView.ViewHolder {
        View root;
        FaLiveStatusView liveStatusView;
        TextView selectView;
        ImageView avatarView;
        ImageView singerBadgeView;
        TextView nameView;
        ImageView richLevelView;
        ImageView starLevelView;
        public FaStarDiamondKingView starKingView;

        public MyFollowItemViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.fx_my_follow_item_root);
            avatarView = itemView.findViewById(R.id.fx_my_follow_item_avatar);
            singerBadgeView = itemView.findViewById(R.id.fx_my_follow_item_singer);
            nameView = itemView.findViewById(R.id.fx_my_follow_item_name);
            richLevelView = itemView.findViewById(R.id.fx_my_follow_item_richlevel);
            starLevelView = itemView.findViewById(R.id.fx_my_follow_item_starlevel);
            selectView = itemView.findViewById(R.id.fx_my_follow_item_select);
            starKingView = itemView.findViewById(R.id.follow_recommend_item_star_king);
            liveStatusView = itemView.findViewById(R.id.fx_my_Follow_item_live_status);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null instead of throwing for an out-of-range position, such as -1 or items.size().
     */
    public T getItem(int position) {
        if( position >= 0 && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }

    /**
     * Rows after the removed one are rebound so their position tags stay correct. For example,
     * with 5 items and pos 1, the list shrinks to 4 and notifyItemRangeChanged(1, 3) refreshes the
     * rows now at positions 1 to 3.
     */
    public void removeItem(int pos) {
        if( pos >= 0 && pos < items.size()) {
            items.remove(pos);
            notifyItemRemoved(pos);
            notifyItemRangeChanged(pos, items.size() - pos);
        }
    }

    /**
     * 根据关注的用户id从关注列表里删除
     *
     */
    public void removeByUserId(long userId) {
        // An item matches by followUserId if it is a FollowInfo, or by getUserId() if it is a
        // CategoryAnchorInfo; other subtypes never match. After each removal, i-- re-examines the
        // element that slid into slot i, so duplicates are all removed. For example, [A,B,B,C]
        // with B's id becomes [A,C].
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);
                if (item instanceof FollowInfo && ((FollowInfo) item).followUserId == userId
                        || item instanceof CategoryAnchorInfo && ((CategoryAnchorInfo) item).getUserId() == userId) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i, items.size() - i);
                    i--;
                }
            }
        }
    }
}
