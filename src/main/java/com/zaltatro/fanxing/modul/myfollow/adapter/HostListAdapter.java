/*
 * Backs a ListView of followed hosts, held in the BaseListAdapter list of CategoryAnchorInfo, and
 * splits the rows under a live header and a rest header. getView reuses or inflates a row. It then
 * uses the row's offline flag to choose between the live badge and the last-live line, and to
 * decide whether the row carries a group header. Header placement is state kept across getView
 * calls: the first boundary row found records its position, and from then on only that position
 * shows the header. refreshData and clearData call resetHeaders before notifying, so the headers
 * are placed again after the data changes.
 */
package com.zaltatro.fanxing.modul.myfollow.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.bumptech.glide.Glide;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;
import com.zaltatro.fanxing.allinone.common.skin.SkinManager;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.LevelViewHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.util.KucyLevelHelper;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;
import com.zaltatro.fanxing.modul.myfollow.helper.ItemActionListener;

public class HostListAdapter extends BaseListAdapter<CategoryAnchorInfo> {
    private LayoutInflater inflater = null;
    /**
     * Header state shared across getView calls: whether each header has been placed and at which
     * position. A position of -1 means not placed yet.
     */
    private boolean restHeaderShown = false;
    private boolean liveHeaderShown = false;
    private int liveHeaderPosition = -1;
    private int restHeaderPosition = -1;
    private boolean editMode;
    private Activity activity;
    private final View.OnClickListener clickListener;
    private boolean compact;
    /**
     * When set, it takes follow-button clicks in edit mode instead of clickListener.
     */
    private ItemActionListener itemActionListener;

    public HostListAdapter(final Activity activity, final View.OnClickListener clickListener) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        HostViewHolder holder;
        // A view is reused only when its holder's initialized flag is false. Otherwise a new row
        // is inflated and its child views are looked up once.
        if (convertView == null || ((HostViewHolder)convertView.getTag()).initialized) {
            convertView = inflater.inflate(R.layout.fx_my_follow_host_list_item, parent, false);
            holder = new HostViewHolder();
            holder.content = convertView.findViewById(R.id.fx_my_follow_content);
            holder.groupTitleBar = convertView.findViewById(R.id.fx_myfollow_group_titlebar);
            holder.groupTitle = (TextView) convertView.findViewById(R.id.fx_myfollow_group_title);
            holder.fansPhoto = (ImageView) convertView.findViewById(R.id.fx_myinfo_fans_photo);
            holder.singerBadge = (ImageView) convertView.findViewById(R.id.fx_myinfo_fans_singer_v);
            holder.nickName = (TextView) convertView.findViewById(R.id.fx_myinfo_fans_name);
            holder.richBadge = (ImageView) convertView.findViewById(R.id.fx_myinfo_fans_rich);
            holder.starBadge = (ImageView) convertView.findViewById(R.id.fx_myinfo_fans_star);
            holder.livingStatus = convertView.findViewById(R.id.fx_myfollow_living_status);
            holder.livingStatusIcon = (ImageView) convertView.findViewById(R.id.fx_myfollow_living_status_icon);
            holder.statusText = (TextView) convertView.findViewById(R.id.status_textview);
            holder.statusTextLayout = (FrameLayout) convertView.findViewById(R.id.status_text_layout);
            holder.lastLiveStatus = convertView.findViewById(R.id.fx_myfollow_last_live_status);
            holder.lastLiveTime = (TextView) convertView.findViewById(R.id.fx_myfollow_last_live_time);
            holder.editLayout = convertView.findViewById(R.id.fx_myfollow_edit_layout);
            holder.followedButton = (TextView) convertView.findViewById(R.id.fx_myfollow_followed);
            holder.starDiamondKing = (FaStarDiamondKingView) convertView.findViewById(R.id.fa_rank_detail_base_stardiamond_king);
            holder.roomLabel = (TextView) convertView.findViewById(R.id.fx_myinfo_room_label);
            holder.roomSlogan = (TextView) convertView.findViewById(R.id.fx_myinfo_room_slogan);
            convertView.setTag(holder);
        } else {
            holder = (HostViewHolder)convertView.getTag();
        }
        holder.content.setBackgroundResource(R.drawable.fx_my_follow_list_item_bg_selector);

        CategoryAnchorInfo info = getItem(position);
        // Every row not flagged offline is treated as live.
        if (!info.isOffLine()) {
            // The live header goes only to position 0, and only when that row is live. A live row
            // further down never records it.
            if (!liveHeaderShown && position == 0) {
                liveHeaderShown = true;
                liveHeaderPosition = position;
                holder.groupTitleBar.setVisibility(View.VISIBLE);
                holder.groupTitle.setText(R.string.fx_myfollow_living);
            } else {
                holder.groupTitleBar.setVisibility(View.GONE);
            }

            // Once the position is recorded, this shows the header again on every rebind of that
            // row, even though liveHeaderShown is already true.
            if (position == liveHeaderPosition) {
                holder.groupTitleBar.setVisibility(View.VISIBLE);
                holder.groupTitle.setText(R.string.fx_myfollow_living);
            }

            // In edit mode the status views are left alone here; the edit block further down hides
            // them.
            if (!editMode) {
                holder.livingStatusIcon.setVisibility(View.GONE);
                holder.statusTextLayout.setBackgroundResource(R.drawable.bg_on_live_status);
                holder.statusText.setText(activity.getString(R.string.fx_myfollow_living));
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.white));
                // Index 0 is the left compound drawable. A reused row keeps its animation, so it
                // is loaded and given bounds 10dp wide and 10dp high only the first time.
                AnimationDrawable frameAnimation = (AnimationDrawable) holder.statusText.getCompoundDrawables()[0];
                if (frameAnimation == null) {
                    frameAnimation = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.fa_on_live_play_animate);
                    frameAnimation.setBounds(0, DisplayUtils.dp2px(activity, 0f), DisplayUtils.dp2px(activity, 10f), DisplayUtils.dp2px(activity, 10f));
                    holder.statusText.setCompoundDrawables(frameAnimation, null, null, null);
                }
                frameAnimation.start();
                holder.livingStatus.setVisibility(View.VISIBLE);
                holder.lastLiveStatus.setVisibility(View.GONE);
            }
        } else {
            // The rest header goes to the first offline row whose previous row is live or absent.
            // That is the boundary row even when rows are drawn out of order: [live, live, off,
            // off] puts it at 2, and [off, off] puts it at 0.
            CategoryAnchorInfo lastInfo = null;
            if (position > 0) {
                lastInfo = getItem(position - 1);
            }
            if (!restHeaderShown && (lastInfo == null || !lastInfo.isOffLine())) {
                restHeaderShown = true;
                restHeaderPosition = position;
                holder.groupTitleBar.setVisibility(View.VISIBLE);
                holder.groupTitle.setText(R.string.fx_myfollow_rest);
            } else {
                holder.groupTitleBar.setVisibility(View.GONE);
            }

            if (position == restHeaderPosition) {
                holder.groupTitleBar.setVisibility(View.VISIBLE);
                holder.groupTitle.setText(R.string.fx_myfollow_rest);
            }

            if (!editMode) {
                holder.livingStatus.setVisibility(View.GONE);
                holder.lastLiveStatus.setVisibility(View.VISIBLE);
                holder.lastLiveTime.setVisibility(View.VISIBLE);
                // Zero gets fixed text. Other values are multiplied by 1000 before formatting, so
                // 1600 becomes 1600000.
                if (info.getLastOnlineTime() == 0L) {
                    holder.lastLiveTime.setText("未直播");
                } else {
                    holder.lastLiveTime.setText(DateUtils.formatTime(info.getLastOnlineTime() * 1000L) + "直播");
                }
            }
        }

        // The avatar falls back in order: the logo sized to 100x100, then the image path, then the
        // photo path.
        String bigImage = ImageUrlHelper.getSizedUrl(info.getUserLogo(), "100x100");
        if (TextUtils.isEmpty(bigImage)) {
            bigImage = info.getImgPath();
            if (TextUtils.isEmpty(bigImage)) {
                bigImage = info.getPhotoPath();
            }
        }

        ImageLoader.with(activity).load(bigImage).placeholder(R.drawable.fa_default_user_circle).into(holder.fansPhoto);

        holder.nickName.setText(info.getNickName());
        StarHelper.setSingerIcon(holder.singerBadge, info.isOfficialSinger(), info.getSingerExt());
        if (AdapterConfig.useArliveLevel()) {
            Drawable levelDrawable = SkinManager.getInstance(holder.richBadge.getContext()).getDrawable(KucyLevelHelper.getBadgeName(info.arliveRichLevel));
            if (levelDrawable != null) {
                holder.richBadge.setImageDrawable(levelDrawable);
            }
        } else {
            LevelViewHelper.setRichLevel(activity, info.getRichLevel(), holder.richBadge, compact);
        }

        LevelViewHelper.setStarLevel(activity, info.getStarLevel(), holder.starBadge, compact);

        if (!editMode && restHeaderPosition != -1 && !info.isOffLine()) {
            if (position >= 80) {
                holder.livingStatus.setVisibility(View.GONE);
                holder.lastLiveStatus.setVisibility(View.VISIBLE);
                holder.lastLiveTime.setText("一分钟之前直播");
            }
        }

        // This runs after the status branches, so in edit mode it hides whichever status view they
        // showed.
        if (editMode) {
            holder.livingStatus.setVisibility(View.GONE);
            holder.lastLiveStatus.setVisibility(View.GONE);
            holder.lastLiveTime.setVisibility(View.GONE);
            holder.editLayout.setVisibility(View.VISIBLE);
            holder.followedButton.setTag(Integer.valueOf(position));
            // The row view is stored under a second key, so a handler that receives only the
            // button can reach the whole row.
            holder.followedButton.setTag(R.layout.fx_my_follow_host_list_item, convertView);
            // A new listener is made on each bind so that it captures this row's current position.
            holder.followedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A page that listens for row actions takes the follow button; others get the click.
                    if (itemActionListener != null) {
                        itemActionListener.onFollowButtonClick(v, position);
                    } else if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
        } else {
            holder.editLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.getRoomLabel())) {
            holder.roomLabel.setVisibility(View.VISIBLE);
            holder.roomLabel.setText(info.getRoomLabel());
        } else {
            holder.roomLabel.setVisibility(View.GONE);
        }

        // A channel room with a slogan hides the rich, star and king badges. The else branch makes
        // the rich and star badges visible again on a reused row.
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

        return convertView;
    }

    /**
     * Header positions outlive the data they were found in. If this is not called before the list
     * is redrawn for new rows, the old positions keep drawing headers at those rows.
     */
    public void resetHeaders() {
        this.restHeaderShown = false;
        this.liveHeaderShown = false;
        this.restHeaderPosition = -1;
        this.liveHeaderPosition = -1;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /** Image loading is held back while the list scrolls. */
    public void setScrolling(boolean scrolling) {
        // Does nothing once the activity is gone or finishing, since Glide ties its requests to
        // the activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (scrolling) {
            Glide.with(activity).pauseRequests();
        } else {
            Glide.with(activity).resumeRequests();
        }
    }

    public CategoryAnchorInfo getAnchor(int position) {
        return getItem(position);
    }

    /**
     * Neither notifies the list nor resets the headers. Call refreshData afterwards so the row
     * disappears and the headers are placed again.
     */
    public void removeItem(CategoryAnchorInfo item) {
        dataList.remove(item);
    }

    /**
     * Clears the rows and the header state together, so the next getView pass starts with no
     * header recorded.
     */
    public void clearData() {
        dataList.clear();
        resetHeaders();
        notifyDataSetChanged();
    }

    /** The live and rest group headers are placed again for the current rows. */
    public void refreshData() {
        // The header state has to be cleared before notifying, because getView reads it during the
        // redraw that follows.
        resetHeaders();
        notifyDataSetChanged();
    }

    /**
     * Kept in each row view's tag. getView reads initialized from it to decide whether the row can
     * be reused.
     */
    public static class HostViewHolder {
        public boolean initialized = false;
        /** Set on a row that is being removed, so it is drawn as such until rebound. */
        public boolean highlighted;

        View content;
        View groupTitleBar;
        TextView groupTitle;
        ImageView fansPhoto;
        ImageView singerBadge;
        TextView nickName;
        ImageView richBadge;
        ImageView starBadge;
        View livingStatus;
        ImageView livingStatusIcon;
        TextView statusText;
        FrameLayout statusTextLayout;
        View lastLiveStatus;
        TextView lastLiveTime;
        View editLayout;
        TextView followedButton;
        FaStarDiamondKingView starDiamondKing;
        TextView roomLabel;
        TextView roomSlogan;
    }
}
