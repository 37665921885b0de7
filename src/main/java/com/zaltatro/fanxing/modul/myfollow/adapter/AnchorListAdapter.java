/*
 * Shows followed anchors in a RecyclerView, one row per CategoryAnchorInfo, from a list the caller
 * passes in and that the removal methods change in place. onCreateViewHolder inflates a row and
 * attaches the caller's two listeners once per holder. onBindViewHolder fills the row from the
 * entry at that position: it picks between a live badge, a last-live line or no status, then sets
 * the avatar, the badges, the edit controls and either the room label or the slogan. The compact
 * and editMode flags are read at bind time, so a change to them shows only on rows bound
 * afterwards. After a removal, the later rows are rebound so the position stored in each row's
 * tags stays current.
 */
package com.zaltatro.fanxing.modul.myfollow.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.skin.SkinManager;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.LevelViewHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.SingerLevelHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.level.LevelIconHelper;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;

import java.util.List;

public class AnchorListAdapter extends RecyclerView.Adapter {
    /**
     * Application context taken from the activity, used in bindItem for strings, colours,
     * drawables and image loading.
     */
    private Context context;
    protected final List<CategoryAnchorInfo> anchors;
    /**
     * Taken from the activity rather than the application context, so rows are inflated with the
     * activity's theme.
     */
    private LayoutInflater inflater = null;
    /**
     * Passed to the level and king-badge helpers on each bind. Setting it does not rebind any row
     * by itself.
     */
    private boolean compact = false;
    /**
     * When true, bindItem hides the live and last-live status views and shows the edit layout,
     * with the follow button tagged by position.
     */
    private boolean editMode;
    /**
     * One instance serves every row's content view and follow button. It receives only the clicked
     * view, so each row keeps its position in that view's tag.
     */
    private final View.OnClickListener clickListener;
    private final View.OnLongClickListener longClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder comes from createAnchorViewHolder, so this cast holds for any view type.
        bindItem((AnchorViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createAnchorViewHolder(viewGroup, i);
    }

    /**
     * The list is kept by reference, not copied. Removals here change the caller's list, and
     * changes the caller makes need a notify call before they show.
     */
    public AnchorListAdapter(final Activity activity, final List<CategoryAnchorInfo> anchors, final View.OnClickListener clickListener, final View.OnLongClickListener longClickListener) {
        this.anchors = anchors;
        inflater = activity.getLayoutInflater();
        context = activity.getApplicationContext();
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * True for a null list as well as for an empty one.
     */
    public boolean isEmpty() {
        return anchors == null || anchors.size() == 0;
    }

    /**
     * Positions outside the list are ignored. The rows from position to the end are marked changed
     * so their position tags are rebound. For example, with 5 rows, removing row 1 leaves 4 rows
     * and rebinds the 3 rows starting at 1.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= anchors.size()) {
            return;
        }
        anchors.remove(position);
        this.notifyItemRemoved(position);
        this.notifyItemRangeChanged(position, anchors.size() - position);
    }

    /**
     * viewType is ignored, so every row uses the same layout. Listeners are set here once per
     * holder rather than on each bind, and the follow button shares the row's click listener.
     */
    public AnchorViewHolder createAnchorViewHolder(final ViewGroup parent, final int viewType) {
        final View groupItemView;
        groupItemView = this.inflater.inflate(R.layout.fx_my_follow_all_list_item, parent, false);
        final AnchorViewHolder holder = new AnchorViewHolder(groupItemView);
        holder.content.setOnClickListener(this.clickListener);
        holder.content.setOnLongClickListener(this.longClickListener);
        holder.followedButton.setOnClickListener(this.clickListener);
        return holder;
    }

    public void bindItem(final AnchorViewHolder holder, final int position) {
        // Set again on every bind because the holder may be a recycled row.
        holder.content.setBackgroundResource(R.drawable.fx_my_follow_list_item_bg_selector);

        CategoryAnchorInfo info = getItem(position);

        // A live status of 2 and the PC live flag lead to the same live badge. In edit mode
        // neither branch touches the status views; the edit block further down hides them.
        if (info.getLiveStatus() == 2) {
            if (!editMode) {
                holder.livingStatusIcon.setVisibility(View.GONE);
                holder.statusTextLayout.setBackgroundResource(R.drawable.bg_on_live_status);
                holder.statusText.setText(context.getString(R.string.fx_myfollow_living));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
                // Index 0 is the left compound drawable. A recycled row already holds the
                // animation, so it is loaded and sized only the first time the row is bound.
                AnimationDrawable frameAnimation = (AnimationDrawable) holder.statusText.getCompoundDrawables()[0];
                if (frameAnimation == null) {
                    frameAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.fa_on_live_play_animate);
                    // setCompoundDrawables does not size the drawable itself, so the bounds are
                    // set here to a box 10dp wide and 10dp high.
                    frameAnimation.setBounds(0, DisplayUtils.dp2px(context, 0f), DisplayUtils.dp2px(context, 10f), DisplayUtils.dp2px(context, 10f));
                    holder.statusText.setCompoundDrawables(frameAnimation, null, null, null);
                }
                // Started on every bind, including a rebind of a row whose animation is already
                // running.
                frameAnimation.start();
                holder.livingStatus.setVisibility(View.VISIBLE);
                holder.lastLiveStatus.setVisibility(View.GONE);
            }
        } else if (info.isLivingPc()) {
            if (!editMode) {
                holder.livingStatusIcon.setVisibility(View.GONE);
                holder.statusTextLayout.setBackgroundResource(R.drawable.bg_on_live_status);
                holder.statusText.setText(context.getString(R.string.fx_myfollow_living));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
                AnimationDrawable frameAnimation = (AnimationDrawable) holder.statusText.getCompoundDrawables()[0];
                if (frameAnimation == null) {
                    frameAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.fa_on_live_play_animate);
                    frameAnimation.setBounds(0, DisplayUtils.dp2px(context, 0f), DisplayUtils.dp2px(context, 10f), DisplayUtils.dp2px(context, 10f));
                    holder.statusText.setCompoundDrawables(frameAnimation, null, null, null);
                }
                frameAnimation.start();
                holder.livingStatus.setVisibility(View.VISIBLE);
                holder.lastLiveStatus.setVisibility(View.GONE);
            }
        } else {
            // A non-anchor gets neither status line. An anchor outside edit mode shows the
            // last-live line in place of the live badge.
            if (!info.isAnchor()) {
                holder.livingStatus.setVisibility(View.GONE);
                holder.lastLiveStatus.setVisibility(View.GONE);
            } else if (!editMode) {
                holder.livingStatus.setVisibility(View.GONE);
                holder.lastLiveStatus.setVisibility(View.VISIBLE);
                holder.lastLiveTime.setVisibility(View.VISIBLE);
                // Zero gets fixed text. Any other value is multiplied by 1000 before formatting,
                // so 1600 becomes 1600000.
                if (info.getLastOnlineTime() == 0L) {
                    holder.lastLiveTime.setText("未直播");
                } else {
                    holder.lastLiveTime.setText(DateUtils.formatTime(info.getLastOnlineTime() * 1000L) + "直播");
                }
            }
        }

        // The avatar source falls back in order: the user logo sized to 100x100, then the image
        // path, then the photo path.
        String bigImage = ImageUrlHelper.getSizedUrl(info.getUserLogo(), "100x100");
        if (TextUtils.isEmpty(bigImage)) {
            bigImage = info.getImgPath();
            if (TextUtils.isEmpty(bigImage)) {
                bigImage = info.getPhotoPath();
            }
        }

        ImageLoader.with(context).load(bigImage).scaleType(ImageView.ScaleType.FIT_XY).placeholder(R.drawable.fa_default_user_circle).into(holder.fansPhoto);

        holder.nickName.setText(info.getNickName());
        SingerLevelHelper.setSingerBadge(holder.singerBadge, info.isOfficialSinger(), info.getSingerExt());
        LevelViewHelper.setStarLevel(context, info.getStarLevel(), holder.starBadge, compact);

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
            LevelViewHelper.setRichLevel(context, info.getRichLevel(), holder.richBadge, compact);
        }

        // This runs after the status branches, so in edit mode it hides whichever status view they
        // showed.
        if (editMode) {
            holder.livingStatus.setVisibility(View.GONE);
            holder.lastLiveStatus.setVisibility(View.GONE);
            holder.lastLiveTime.setVisibility(View.GONE);
            holder.editLayout.setVisibility(View.VISIBLE);
            // Tagged only in edit mode, which is when the follow button is shown.
            holder.followedButton.setTag(Integer.valueOf(position));
        } else {
            holder.editLayout.setVisibility(View.GONE);
        }

        // Every row gets its current position, so the shared click and long-click listeners can
        // read which position the view was bound to.
        holder.content.setTag(Integer.valueOf(position));

        if (!TextUtils.isEmpty(info.getRoomLabel())) {
            holder.roomLabel.setVisibility(View.VISIBLE);
            holder.roomLabel.setText(info.getRoomLabel());
        } else {
            holder.roomLabel.setVisibility(View.GONE);
        }

        // A channel room with a slogan shows the slogan in place of the rich, star and king
        // badges. The else branch makes the rich and star badges visible again, because a recycled
        // row may have hidden them.
        if (info.isChannelRoom() && !TextUtils.isEmpty(info.getRoomSlogan())) {
            holder.roomSlogan.setVisibility(View.VISIBLE);
            holder.roomSlogan.setText(info.getRoomSlogan());
            holder.richBadge.setVisibility(View.GONE);
            holder.starBadge.setVisibility(View.GONE);
            holder.starDiamondKing.setVisibility(View.GONE);
        } else {
            holder.roomSlogan.setVisibility(View.GONE);
            holder.richBadge.setVisibility(View.VISIBLE);
            holder.starBadge.setVisibility(View.VISIBLE);
            holder.starDiamondKing.setKingInfo(info.starvipType, info.starvipLevel, compact, info.kingName);
        }
    }

    /**
     * Returns null instead of throwing for a position outside the list.
     */
    public CategoryAnchorInfo getItem(int position) {
        if (position < 0 || position >= anchors.size()) {
            return null;
        }
        return anchors.get(position);
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    /**
     * Removes every entry with this user id, not just the first. After a removal the next entry
     * moves into index i, so i is stepped back to check it. For example, ids [7, 7, 3] with 7
     * leave [3] after two removals at index 0.
     */
    public void removeByUserId(long userId) {
        if (anchors != null && anchors.size() > 0) {
            for (int i = 0; i < anchors.size(); i++) {
                CategoryAnchorInfo info = anchors.get(i);

                if (info.getUserId() == userId) {
                    anchors.remove(i);
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i, anchors.size() - i);
                    i--;
                }
            }
        }
    }

    /**
     * Holds the row's child views, each looked up once when the holder is created.
     */
    public class AnchorViewHolder extends RecyclerView.ViewHolder {
        View content;
        View groupTitleBar;
        ImageView groupIcon;
        TextView groupTitle;
        ImageView fansPhoto;
        ImageView singerBadge;
        TextView nickName;
        ImageView richBadge;
        ImageView starBadge;
        View livingStatus;
        View lastLiveStatus;
        TextView lastLiveTime;
        View editLayout;
        TextView followedButton;
        FrameLayout statusTextLayout;
        ImageView livingStatusIcon;
        TextView statusText;
        FaStarDiamondKingView starDiamondKing;
        TextView roomLabel;
        TextView roomSlogan;

        public boolean checked = false;

        public AnchorViewHolder(View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.fx_my_follow_content);
            groupTitleBar = itemView.findViewById(R.id.fx_myfollow_group_titlebar);
            groupIcon = (ImageView) itemView.findViewById(R.id.fx_myfollow_group_icon);
            groupTitle = (TextView) itemView.findViewById(R.id.fx_myfollow_group_title);
            fansPhoto = (ImageView) itemView.findViewById(R.id.fx_myinfo_fans_photo);
            singerBadge = (ImageView) itemView.findViewById(R.id.fx_myinfo_fans_singer_v);
            nickName = (TextView) itemView.findViewById(R.id.fx_myinfo_fans_name);
            richBadge = (ImageView) itemView.findViewById(R.id.fx_myinfo_fans_rich);
            starBadge = (ImageView) itemView.findViewById(R.id.fx_myinfo_fans_star);
            livingStatus = itemView.findViewById(R.id.fx_myfollow_living_status);
            lastLiveStatus = itemView.findViewById(R.id.fx_myfollow_last_live_status);
            lastLiveTime = (TextView) itemView.findViewById(R.id.fx_myfollow_last_live_time);
            editLayout = itemView.findViewById(R.id.fx_myfollow_edit_layout);
            followedButton = (TextView) itemView.findViewById(R.id.fx_myfollow_followed);
            statusTextLayout = (FrameLayout) itemView.findViewById(R.id.status_text_layout);
            livingStatusIcon = (ImageView) itemView.findViewById(R.id.fx_myfollow_living_status_icon);
            statusText = (TextView) itemView.findViewById(R.id.status_textview);
            starDiamondKing = (FaStarDiamondKingView) itemView.findViewById(R.id.fa_rank_detail_base_stardiamond_king);
            roomLabel = (TextView) itemView.findViewById(R.id.fx_myinfo_room_label);
            roomSlogan = (TextView) itemView.findViewById(R.id.fx_myinfo_room_slogan);
        }
    }
}
