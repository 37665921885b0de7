/*
 * Binds a RecyclerView with two view types. Entries use the inflated fx_intimacy_list_item through
 * ItemHolder, and the tip is a bare TextView placed after them. setData copies the caller's list
 * into the adapter's own list. setData, setShowSelf and setTip each refresh the whole list. For
 * each row, bind picks the level icon from the mystic status first and then from the room kind
 * (read from the mobile or PC room's static cache). It picks the plate style from newFans.
 */
package com.zaltatro.fanxing.allinone.watch.intimacy.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.skin.SkinManager;
import com.zaltatro.fanxing.allinone.common.utils.LevelIconUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.intimacy.entity.IntimacyEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.util.KucyLevelHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a star's intimacy list: rank (medals for the first three), avatar, name, rich level
 * and fans plate. With showSelf the first row is the user's own, marked; the list's tip, when
 * there is one, is the last row.
 */
public class IntimacyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TIP = 1;

    /** The list is a mobile (star's phone) room's; otherwise a PC room's. */
    private final boolean mobileRoom;
    /** Plates of the new fans group (with level and guard icon); otherwise the plate's name. */
    private final boolean newFans;
    /**
     * Owned by the adapter, so later changes to the caller's list show only after setData is
     * called again.
     */
    private final List<IntimacyEntity> data = new ArrayList<>();
    private boolean showSelf;
    private String tip;

    public IntimacyAdapter(boolean mobileRoom, boolean newFans) {
        this.mobileRoom = mobileRoom;
        this.newFans = newFans;
    }

    public void setData(List<IntimacyEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The first row is the user's own. */
    public void setShowSelf(boolean showSelf) {
        this.showSelf = showSelf;
        notifyDataSetChanged();
    }

    public void setTip(String tip) {
        this.tip = tip;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, so the tip is never shown on its own.
        if (data.isEmpty()) {
            return 0;
        }
        // For example, 5 entries and a non-empty tip give 6 rows, with the tip at position 5. A
        // null or empty tip adds no row.
        return TextUtils.isEmpty(tip) ? data.size() : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the entries is the tip row.
        return position < data.size() ? TYPE_ITEM : TYPE_TIP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TIP) {
            TextView tipView = new TextView(parent.getContext());
            tipView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // TextView.
            return new RecyclerView.ViewHolder(tipView) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_intimacy_list_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only position 0 is marked, and only when showSelf is set. The adapter does not insert a
        // self row, so the caller's list must already have the user's own entry first.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(data.get(position), showSelf && position == 0);
        } else {
            ((TextView) holder.itemView).setText(tip);
        }
    }

    private boolean isArLiveRoom() {
        // mobileRoom picks which room cache answers whether this is a kucy room.
        return mobileRoom ? MobileLiveStaticCache.isKucyRoom() : LiveRoomConfig.isKucyRoom();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private final TextView rankText;
        private final ImageView avatarImage;
        private final TextView nameText;
        private final TextView plateText;
        private final ImageView levelIcon;
        private final ImageView guardIcon;

        ItemHolder(View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.intimacy_rank_text);
            avatarImage = (ImageView) itemView.findViewById(R.id.intimacy_avatar_image);
            nameText = (TextView) itemView.findViewById(R.id.intimacy_name_text);
            plateText = (TextView) itemView.findViewById(R.id.intimacy_plate_text);
            levelIcon = (ImageView) itemView.findViewById(R.id.intimacy_level_icon);
            guardIcon = (ImageView) itemView.findViewById(R.id.intimacy_guard_icon);
            // The layout's upgrade button is never shown in this list.
            itemView.findViewById(R.id.intimacy_upgrade_button).setVisibility(View.GONE);
        }

        void bind(IntimacyEntity entity, boolean self) {
            if (entity == null) {
                return;
            }
            // Non-self rows reset the background to 0, because holders are recycled and would
            // otherwise keep a previous self row's highlight.
            itemView.setBackgroundResource(self ? R.drawable.intimacy_item_bg : 0);
            int rank = entity.getRank();
            // Ranks 1 to 3 show a medal background with empty text. The text is cleared because a
            // recycled row may hold an earlier number.
            if (rank == 1) {
                rankText.setBackgroundResource(R.drawable.intimacy_rank_first);
                rankText.setText("");
            } else if (rank == 2) {
                rankText.setBackgroundResource(R.drawable.intimacy_rank_second);
                rankText.setText("");
            } else if (rank == 3) {
                rankText.setBackgroundResource(R.drawable.intimacy_rank_third);
                rankText.setText("");
            } else {
                rankText.setBackgroundResource(R.color.intimacy_rank_bg);
                // For example, rank 12 shows "12", while rank 0, a negative rank or rank 1000
                // shows the overflow string.
                rankText.setText(rank <= 0 || rank > 999
                        ? itemView.getContext().getString(R.string.intimacy_rank_overflow) : String.valueOf(rank));
            }
            // Requests a 100x100 version of the avatar, cropped to a circle, with the default
            // avatar shown until it loads.
            ImageLoader.with(itemView.getContext())
                    .load(ImageUrlHelper.getSizedUrl(entity.getAvatar(), "100x100"))
                    .placeholder(R.drawable.default_avatar).circle().into(avatarImage);
            nameText.setText(entity.getNickName());
            // Mystic status 1 takes precedence over both kinds of rich level.
            if (entity.getMysticStatus() == 1) {
                levelIcon.setImageResource(R.drawable.mystic_level_icon);
            } else if (!isArLiveRoom()) {
                LevelIconUtils.setRichLevelIcon(itemView.getContext(), entity.getRichLevel(), levelIcon);
            } else {
                // A kucy rich level of 0 or less sets a null drawable, which clears any icon left
                // from a recycled row.
                levelIcon.setImageDrawable(entity.getArliveRichLevel() > 0 ? SkinManager.getInstance(itemView.getContext())
                        .getDrawable(KucyLevelHelper.getBadgeName(entity.getArliveRichLevel())) : null);
            }
            // The guard type is computed for every row but is only used by the new fans plate.
            int guardType = NewFansHelper.getGuardType(entity.isLittleGuard(), entity.isGuard(), entity.getAnnualFee());
            if (newFans) {
                plateText.setText(NewFansHelper.buildSpannable(itemView.getContext(), entity.getIntimacyLevel(),
                        guardType, entity.getPlateName()));
                guardIcon.setImageDrawable(NewFansHelper.getGuardDrawable(itemView.getContext(),
                        entity.isGuard(), entity.isLittleGuard()));
                // The guard icon is shown only when NewFansHelper returned a drawable for this
                // user.
                guardIcon.setVisibility(guardIcon.getDrawable() != null ? View.VISIBLE : View.GONE);
            } else {
                plateText.setText(entity.getPlateName());
                // The old plate shows only the plate name, so the guard icon is hidden.
                guardIcon.setVisibility(View.GONE);
            }
        }
    }
}
