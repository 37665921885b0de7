/*
 * Shows followed users in a RecyclerView, one row per FollowInfo, from a caller-supplied list that
 * the removal methods change in place. Each holder is created with the click listener on the row
 * and on the followed text, and the long-click listener on the row. bindItem then fills in the
 * avatar, nickname and the singer, rich, star and king badges, and tags both clickable views with
 * the row's position. editMode only decides whether the followed text is visible; like compact, it
 * applies to rows bound after it is set. The removal methods rebind the rows after the removed one
 * so their position tags stay correct.
 */
package com.zaltatro.fanxing.modul.myfollow.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.skin.SkinManager;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.LevelViewHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.SingerLevelHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.level.LevelIconHelper;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfo;

import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter{
    /**
     * Held by reference; the removal methods change this list directly.
     */
    protected final List<FollowInfo> follows;

    private LayoutInflater inflater = null;

    /**
     * Context for image loading and for the level icons.
     */
    private BaseActivity activity;

    /**
     * Passed to the level and king-badge helpers when a row is bound.
     */
    private boolean compact = false;

    private boolean editMode;
    private final View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((FriendViewHolder)viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createFriendViewHolder(viewGroup, i);
    }

    public FriendListAdapter(BaseActivity activity, List<FollowInfo> follows, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.follows = follows;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void bindItem(final FriendViewHolder holder, final int position) {

        final FollowInfo info = follows.get(position);
        holder.content.setBackgroundResource(R.drawable.fx_my_follow_list_item_bg_selector);
        // Only the logo sized to 100x100 is loaded, with no fallback path as the anchor lists
        // have.
        ImageLoader.with(activity)
                        .load(ImageUrlHelper.getSizedUrl(info.userLogo, "100x100"))
                        .placeholder(R.drawable.fa_default_user_circle)
                        .into(holder.fansPhoto);
        SingerLevelHelper.setSingerBadge(holder.singerBadge, info.isOfficialSinger(), info.singerExt);
        holder.nickName.setText(info.nickName);

        // If the skin has no drawable for this level, richBadge is cleared so a recycled row does
        // not keep an earlier image.
        if (AdapterConfig.useArliveLevel()) {
            Drawable levelDrawable = SkinManager.getInstance(holder.richBadge.getContext()).getDrawable(LevelIconHelper.getRichLevelIcon(info.arliveRichLevel));
            if (levelDrawable != null) {
                holder.richBadge.setImageDrawable(levelDrawable);
            } else {
                holder.richBadge.setImageDrawable(null);
            }
        } else {
            LevelViewHelper.setRichLevel(activity, info.richLevel, holder.richBadge, compact);
        }

        LevelViewHelper.setStarLevel(activity, info.starLevel, holder.starBadge, compact);
        holder.starDiamondKing.setKingInfo(info.starvipType, info.starvipLevel, compact, info.kingName);
        // INVISIBLE rather than GONE keeps the text's space, so rows keep the same layout in and
        // out of edit mode.
        holder.followedText.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
        // Both clickable views carry the position, because one click listener serves both of them
        // in every row.
        holder.followedText.setTag(Integer.valueOf(position));
        holder.content.setTag(Integer.valueOf(position));
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * viewType is ignored. Listeners are attached once per holder here, not on each bind.
     */
    public FriendViewHolder createFriendViewHolder(final ViewGroup parent, final int viewType) {
        final View groupItemView;
        groupItemView = this.inflater.inflate(R.layout.fx_my_follow_friend_list_item, null, false);
        final FriendViewHolder holder = new FriendViewHolder(groupItemView);
        holder.followedText.setOnClickListener(this.clickListener);
        holder.content.setOnClickListener(this.clickListener);
        holder.content.setOnLongClickListener(this.longClickListener);
        return holder;
    }

    /**
     * Returns null for a position outside the list.
     */
    public FollowInfo getItem(int position) {
        if (position < 0 || position >= follows.size()) {
            return null;
        }
        return follows.get(position);
    }

    @Override
    public int getItemCount() {
        return follows.size();
    }

    /**
     * True for a null list as well as for an empty one.
     */
    public boolean isEmpty() {
        return follows == null || follows.size() == 0;
    }

    /**
     * Positions outside the list are ignored. The rows from position onward are rebound so their
     * tags match their new positions; for example, removing row 2 of 6 rebinds rows 2 to 4.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= follows.size()) {
            return;
        }
        follows.remove(position);
        this.notifyItemRemoved(position);
        this.notifyItemRangeChanged(position, follows.size() - position);
    }

    /**
     * Removes every follow of this user id. Stepping i back after a removal rechecks the entry
     * that slid into that index.
     */
    public void removeByUserId(long userId) {
        if (follows != null && follows.size() > 0) {
            for (int i = 0; i < follows.size(); i++) {
                FollowInfo info = follows.get(i);

                if (info.followUserId == userId) {
                    follows.remove(i);
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i, follows.size() - i);
                    i--;
                }
            }
        }
    }

    /**
     * Child views of one row, each looked up once per inflated row.
     */
    public class FriendViewHolder extends RecyclerView.ViewHolder{
        View content;
        ImageView fansPhoto;
        ImageView singerBadge;
        TextView nickName;
        ImageView richBadge;
        ImageView starBadge;
        public FaStarDiamondKingView starDiamondKing;
        TextView followedText;

        public boolean flag = false;

        public FriendViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.fx_my_follow_content);
            fansPhoto = (ImageView) itemView.findViewById(R.id.fx_myinfo_fans_photo);
            singerBadge = (ImageView) itemView.findViewById(R.id.fx_myinfo_fans_singer_v);
            nickName = (TextView) itemView.findViewById(R.id.fx_myinfo_fans_name);
            richBadge = (ImageView) itemView.findViewById(R.id.fx_myinfo_fans_rich);
            starBadge = (ImageView) itemView.findViewById(R.id.fx_myinfo_fans_star);
            followedText = (TextView) itemView.findViewById(R.id.fx_myfriend_followed);
            starDiamondKing = (FaStarDiamondKingView) itemView.findViewById(R.id.fa_rank_detail_base_stardiamond_king);
        }
    }
}
