/*
 * Binds a list of anchor entries into RecyclerView rows, each showing an avatar, nickname, singer
 * and guard badges, a status chip, and a label, slogan or song line. The caller hands rows over
 * through setItems, which replaces the internal list and refreshes the whole view.
 * onBindViewHolder then reads the entry at each position and sets the content and visibility of
 * each view it touches, so a recycled row does not keep state from its previous entry. Row clicks
 * go to the OnItemClickListener with the bound position, and AnchorViewHolder looks up the child
 * views once per inflated row.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.StarHelper;
import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.modul.starfan.helper.GuardTagUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryAnchorAdapter extends RecyclerView.Adapter<CategoryAnchorAdapter.AnchorViewHolder> {
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    /**
     * Internal copy of the rows; it changes only through setItems, so edits to the caller's list
     * show up only after another setItems call.
     */
    private List<CategoryAnchorInfo> items = new ArrayList();

    public CategoryAnchorAdapter(Activity activity, OnItemClickListener listener) {
        this.listener = listener;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public AnchorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself, while the
        // parent still supplies the layout params.
        View view = inflater.inflate(ResourceIds.LayoutIds.category_anchor_item, parent, false);
        return new AnchorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AnchorViewHolder holder, final int position) {

        final CategoryAnchorInfo item = items.get(position);
        // A null entry is skipped entirely, so a recycled row keeps whatever its previous binding
        // showed.
        if (item != null) {

            // Requests the avatar at a fixed 100x100 size, shows the default avatar until it
            // loads, and crops it to a circle.
            String imgUrl = ImageUrlHelper.getSizedUrl(item.getUserLogo(), "100x100");
            ImageLoader.with(holder.avatarView.getContext())
                    .load(imgUrl)
                    .placeholder(ResourceIds.DrawableRes.default_avatar).circle().into(holder.avatarView);

            StarHelper.setSingerIcon(holder.singerIcon,
                    item.isOfficialSinger(),
                    item.getSingerExt(),
                    false,
                    ResourceIds.DrawableRes.official_singer_icon);

            holder.nickNameView.setText(item.getNickName());

            Context context = holder.itemView.getContext();

            // Visibility follows the return value of bindGuardTag, so the tag view is hidden
            // whenever that call reports nothing to show.
            if (GuardTagUtil.bindGuardTag(item.guard, item.littleGuard, holder.guardTagView, 1)) {
                holder.guardTagView.setVisibility(View.VISIBLE);
            } else {
                holder.guardTagView.setVisibility(View.GONE);
            }

            // Party and live rooms show an animated indicator; offline rooms show the last live time
            AnimationDrawable loadingBg = (AnimationDrawable) holder.statusText.getCompoundDrawables()[0];
            // The party check comes first, so a party room gets the party background and fixed
            // party text even when isOffLine is false.
            if (item.partyRoom != null && item.partyRoom.isPartting()) {
                holder.statusBg.setBackgroundResource(ResourceIds.DrawableRes.status_bg_party);
                holder.statusText.setText("派对中");
                holder.statusText.setTextColor(ContextCompat.getColor(context, ResourceIds.ColorRes.status_text_live));
                // The animation drawable is created once per holder and reused on later binds; the
                // offline branch removes it, so the next live or party bind creates a new one.
                if (loadingBg == null) {
                    loadingBg = (AnimationDrawable) context.getResources().getDrawable(ResourceIds.DrawableRes.living_anim);
                    // Bounds of 0,0 to 10dp by 10dp are required because setCompoundDrawables
                    // draws with the drawable's own bounds, which are empty on a freshly loaded
                    // drawable.
                    loadingBg.setBounds(0, DisplayUtils.dpToPx(context, 0.0F), DisplayUtils.dpToPx(context, 10.0F), DisplayUtils.dpToPx(context, 10.0F));
                    holder.statusText.setCompoundDrawables(loadingBg, null, null, null);
                }
                loadingBg.start();
            } else if (!item.isOffLine()) {
                holder.statusBg.setBackgroundResource(ResourceIds.DrawableRes.status_bg_live);
                holder.statusText.setText(context.getString(ResourceIds.StringRes.living));
                holder.statusText.setTextColor(ContextCompat.getColor(context, ResourceIds.ColorRes.status_text_live));
                if (loadingBg == null) {
                    loadingBg = (AnimationDrawable) context.getResources().getDrawable(ResourceIds.DrawableRes.living_anim);
                    loadingBg.setBounds(0, DisplayUtils.dpToPx(context, 0.0F), DisplayUtils.dpToPx(context, 10.0F), DisplayUtils.dpToPx(context, 10.0F));
                    holder.statusText.setCompoundDrawables(loadingBg, null, null, null);
                }
                loadingBg.start();
            } else {
                // Stopping before the drawable is removed keeps the animation from running while
                // the holder is reused for an offline row.
                if (loadingBg != null)
                    loadingBg.stop();
                holder.statusBg.setBackground(null);
                // A zero last-online time gets fixed text; otherwise the time is multiplied by
                // 1000 before formatting, so a stored 1500 is passed to formatTime as 1500000.
                if (item.getLastOnlineTime() == 0)
                    holder.statusText.setText("未直播");
                else
                    holder.statusText.setText(DateUtils.formatTime(item.getLastOnlineTime() * 1000) + "开播");
                holder.statusText.setTextColor(ContextCompat.getColor(context, ResourceIds.ColorRes.status_text_offline));
                // Removing the left drawable gives offline rows text only, which is also why the
                // live branches check for a null drawable.
                holder.statusText.setCompoundDrawables(null, null, null, null);
            }

            // A new listener is set on each bind so the captured position matches the entry just
            // bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener supplied, a click does nothing.
                    if (listener != null) listener.onItemClick(position);
                }
            });

            if (!TextUtils.isEmpty(item.getRoomLabel())) {
                holder.labelView.setVisibility(View.VISIBLE);
                holder.labelView.setText(item.getRoomLabel());
            } else {
                holder.labelView.setVisibility(View.GONE);
            }

            // A non-empty slogan on a channel room takes precedence and hides the song line; in
            // every other case the slogan is hidden and the song shows only when its name is
            // non-empty.
            if (item.isChannelRoom() && !TextUtils.isEmpty(item.getRoomSlogan())) {
                holder.sloganView.setVisibility(View.VISIBLE);
                holder.sloganView.setText(item.getRoomSlogan());
                holder.songView.setVisibility(View.GONE);
            } else {
                holder.sloganView.setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.getSongName())) {
                    holder.songView.setVisibility(View.GONE);
                } else {
                    holder.songView.setVisibility(View.VISIBLE);
                    holder.songView.setText(item.getSongName());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears and refills the internal list, then refreshes every row; a null list makes addAll
     * throw a NullPointerException after the old rows are already cleared.
     */
    public void setItems(List<CategoryAnchorInfo> infos) {
        items.clear();
        items.addAll(infos);
        notifyDataSetChanged();
    }

    /**
     * Holds the child views of one row so binding does not repeat findViewById on each scroll.
     */
    static class AnchorViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public View maskView;
        public FrameLayout statusBg;
        public TextView statusText;
        public TextView nickNameView;
        public ImageView singerIcon;
        public TextView guardTagView;
        public ImageView cornerIcon;
        public ImageView markIcon;
        public TextView songView;
        public TextView labelView;
        public TextView sloganView;

        public AnchorViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(ResourceIds.IdRes.anchor_avatar);
            statusBg = itemView.findViewById(ResourceIds.IdRes.status_container);
            statusText = itemView.findViewById(ResourceIds.IdRes.status_text);
            singerIcon = itemView.findViewById(ResourceIds.IdRes.singer_icon);
            nickNameView = itemView.findViewById(ResourceIds.IdRes.nickname);
            guardTagView = itemView.findViewById(ResourceIds.IdRes.guard_tag);
            cornerIcon = itemView.findViewById(ResourceIds.IdRes.corner_icon);
            markIcon = itemView.findViewById(ResourceIds.IdRes.mark_icon);
            songView = itemView.findViewById(ResourceIds.IdRes.song_name);
            labelView = itemView.findViewById(ResourceIds.IdRes.room_label);
            sloganView = itemView.findViewById(ResourceIds.IdRes.room_slogan);
            // The extra label is hidden once when the row is created, and binding never shows it
            // again.
            itemView.findViewById(ResourceIds.IdRes.extra_label).setVisibility(View.GONE);

            maskView = itemView.findViewById(ResourceIds.IdRes.cover_mask);
            // The cover mask's background is cleared here, so the avatar shows without an overlay
            // in every row.
            maskView.setBackground(null);
        }
    }

    /**
     * Receives the adapter position of the clicked row, which the caller can use to index the list
     * it passed to setItems.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
