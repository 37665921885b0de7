/*
 * Lays out adapter positions as an optional battle-banner header, then the rooms of data, with the
 * official recommendation inserted before one room. getDataPosition and toAdapterPosition
 * translate between adapter positions and room indices, and every insert, remove and guide update
 * goes through them. Whether the banner and the recommendation exist is worked out on each call,
 * from the presenter, BattleConfig and officialRecommendIndex. When a change makes either of them
 * appear or vanish, all later positions shift, so the adapter falls back to notifyDataSetChanged.
 * State-only redraws go through the PAYLOAD_STATE payload.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallOfficialRecommendListEntity;
import com.zaltatro.fanxing.entity.CategoryEntity;
import com.zaltatro.fanxing.media.protocol.RequestProtocol;
import com.zaltatro.fanxing.modul.livehall.listener.AnchorItemListener;
import com.zaltatro.fanxing.modul.livehall.listener.CategoryActionListener;
import com.zaltatro.fanxing.modul.mainframe.delegate.CategoryDislikeDialog;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.BattleBannerHolder;
import com.zaltatro.fanxing.modul.mainframe.helper.OfficialRecommendViewHolder;
import com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleConfig;
import com.zaltatro.fanxing.modul.mainframe.presenter.MainListContract;
import com.zaltatro.fanxing.modul.mainframe.widget.InsertItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * The live tab's grid: the battle banner across the top while a cross battle runs, then a tile
 * for each room, with the official recommendation across the grid at the place that the online
 * config gives (official_recommend_index, as in CategoryListAdapter). A tap enters the room, a long
 * press on a room with a category opens the dislike dialog (CategoryDislikeDialog: the anchor or the
 * category), and one tile may carry the enter-room guide.
 */
public class MainLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The three view types. Any position that is neither the banner nor the recommendation is
     * drawn as a room tile.
     */
    private static final int TYPE_BATTLE_BANNER = 1;
    private static final int TYPE_ANCHOR = 2;
    private static final int TYPE_OFFICIAL_RECOMMEND = 3;
    /**
     * getGuideType gives GUIDE_ENTER only for the tile at guidePosition, and GUIDE_NONE for every
     * other tile.
     */
    private static final int GUIDE_NONE = 0;
    private static final int GUIDE_ENTER = 1;
    /** Payload of a redraw of a tile's state (song, game, talent) without rebinding its cover. */
    private static final Object PAYLOAD_STATE = new Object();

    private final Activity activity;
    private final AnchorItemListener listener;
    private final MainListContract.Presenter presenter;
    /**
     * Holds only rooms. The banner and the recommendation are not in this list, so adapter
     * positions must be mapped before they index it.
     */
    private final List<CategoryAnchorItem> data = new ArrayList<>();
    private RedPacketHelper redPacketHelper;
    private ClassifyTabEntity classifyTab;
    private InsertItemAnimator insertAnimator;
    private CategoryDislikeDialog dislikeDialog;
    /**
     * An adapter position, not a room index, because showEnterGuide stores it through
     * toAdapterPosition. -1 means no guide.
     */
    private int guidePosition = -1;
    /** The room index before which the official recommendation stands, or -1. */
    private int officialRecommendIndex = -1;
    /**
     * Only a focused list shows the enter guide, and losing focus closes the dislike dialog.
     */
    private boolean focused;

    public MainLiveAdapter(Activity activity, AnchorItemListener listener, MainListContract.Presenter presenter) {
        this.activity = activity;
        this.listener = listener;
        this.presenter = presenter;
    }

    public void setRedPacketHelper(RedPacketHelper helper) {
        redPacketHelper = helper;
    }

    public void setClassifyTab(ClassifyTabEntity tab) {
        classifyTab = tab;
    }

    public void setInsertAnimator(InsertItemAnimator animator) {
        insertAnimator = animator;
    }

    public List<CategoryAnchorItem> getData() {
        return data;
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    /** The protocol that the rooms entered from this list page through. */
    public RequestProtocol getRequestProtocol() {
        return null;
    }

    // Layout of the grid.

    public boolean isBattleBannerEnabled() {
        return BattleConfig.isEnabled();
    }

    public boolean hasBattleBanner() {
        // Checked afresh on each call, so the header count follows the presenter's crossbattle
        // info as soon as it changes.
        return isBattleBannerEnabled() && presenter != null && presenter.getCrossbattleInfo() != null;
    }

    public int getBattleBannerPosition() {
        return hasBattleBanner() ? 0 : -1;
    }

    private int getHeaderCount() {
        return hasBattleBanner() ? 1 : 0;
    }

    private boolean hasOfficialRecommend() {
        // The recommendation needs more rooms than its index. Index 4 with 4 rooms hides it; with
        // 5 rooms it shows before the fifth.
        return officialRecommendIndex >= 0 && data.size() > officialRecommendIndex;
    }

    /** The list's index of the room at adapter position, or -1 for the banner and the recommendation. */
    public int getDataPosition(int position) {
        // Example with the banner shown and the index at 4. Position 5 gives 4, which is the
        // recommendation, so -1. Position 6 gives 5, then 4, the fifth room. Position 3 gives room
        // 2.
        int dataPosition = position - getHeaderCount();
        if (hasOfficialRecommend() && dataPosition >= officialRecommendIndex) {
            if (dataPosition == officialRecommendIndex) {
                return -1;
            }
            dataPosition--;
        }
        return dataPosition >= 0 && dataPosition < data.size() ? dataPosition : -1;
    }

    /** The adapter position of the room of list index dataPosition. */
    private int toAdapterPosition(int dataPosition) {
        // Inverse of getDataPosition. With the banner and the index at 4, room 4 maps to 4 + 1 + 1
        // = 6, and room 2 maps to 3.
        int position = dataPosition + getHeaderCount();
        return hasOfficialRecommend() && dataPosition >= officialRecommendIndex ? position + 1 : position;
    }

    public boolean isAnchorItem(int position) {
        return getDataPosition(position) >= 0;
    }

    public boolean isBannerItem(int position) {
        return position == getBattleBannerPosition();
    }

    public boolean isFullSpan(int position) {
        return !isAnchorItem(position);
    }

    public int getSpanSize(int position) {
        // A room takes one of two spans. The banner and the recommendation take both and fill
        // their own row.
        return isFullSpan(position) ? 2 : 1;
    }

    /** The adapter position of the official recommendation, or -1 while the list shows none. */
    public int getOfficialRecommendPosition() {
        // The recommendation stands just before room officialRecommendIndex, so its position is
        // that index plus the header.
        return hasOfficialRecommend() ? officialRecommendIndex + getHeaderCount() : -1;
    }

    /**
     * Places the presenter's official recommendation: at the configured index (0: none), moved to
     * the start of its row, while the recommendation has collections.
     */
    public void updateOfficialRecommend() {
        // The index comes from the online config. Zero or below, or a recommendation with no
        // collections, hides it.
        int index = AppConstants.getOfficialRecommendIndex();
        LiveHallOfficialRecommendListEntity entity = presenter != null ? presenter.getOfficialRecommend() : null;
        if (index <= 0 || entity == null || entity.list == null || entity.list.isEmpty()) {
            officialRecommendIndex = -1;
        } else {
            // Odd indices round down, so 5 becomes 4 while 4 stays 4. Since rooms pair two to a
            // row, an even index puts the full-width recommendation at the start of a row.
            officialRecommendIndex = (index & 0x01) != 0 ? index - 1 : index;
        }
        // Showing or moving the recommendation shifts every later position, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    /** The list has no special (activity) tile: -1. */
    public int getSpecialItemPosition() {
        return -1;
    }

    // Data.

    public void setData(List<CategoryAnchorItem> list, boolean scrollReset) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The list now holds list; its rooms from insertPosition on are new. */
    public void insertData(List<CategoryAnchorItem> list, int insertPosition) {
        // The size and the recommendation state are read before the list is replaced, so they can
        // be compared with the new list.
        int before = data.size();
        boolean hadRecommend = hasOfficialRecommend();
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        int added = data.size() - before;
        // Animates only when rooms were added from a start inside the old list, and the
        // recommendation neither appeared nor vanished. Example: 10 rooms grow to 16 with
        // insertPosition 10, giving six inserted at toAdapterPosition(10). Anything else refreshes
        // everything.
        if (added > 0 && insertPosition >= 0 && insertPosition <= before && hadRecommend == hasOfficialRecommend()) {
            notifyItemRangeInserted(toAdapterPosition(insertPosition), added);
        } else {
            notifyDataSetChanged();
        }
    }

    /** The list now holds list; from resetPosition on its rooms changed. */
    public void resetData(List<CategoryAnchorItem> list, int resetPosition) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void insertItem(CategoryAnchorItem item, int position, LinearLayoutManager layoutManager) {
        if (item == null) {
            return;
        }
        // Clamped into the list, so -3 inserts at the front and a position past the end appends.
        int index = Math.max(0, Math.min(position, data.size()));
        boolean hadRecommend = hasOfficialRecommend();
        data.add(index, item);
        // A recommendation that appears because the list grew shifts positions past the new room,
        // so one insert notice would be wrong.
        if (hadRecommend != hasOfficialRecommend()) {
            notifyDataSetChanged();
            return;
        }
        if (insertAnimator != null) {
            // Enabled before the notice so that the insertion it starts is animated by the
            // inserted-item animator.
            insertAnimator.setEnabled(true);
        }
        notifyItemInserted(toAdapterPosition(index));
    }

    /** Drops the room of data position position. */
    public void removeItem(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        // Taken before the removal, while the layout still matches what the RecyclerView shows.
        int adapterPosition = toAdapterPosition(position);
        boolean hadRecommend = hasOfficialRecommend();
        data.remove(position);
        if (hadRecommend != hasOfficialRecommend()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(adapterPosition);
        }
    }

    public void clear() {
        data.clear();
        // The guide is dropped along with the rooms it pointed into.
        guidePosition = -1;
    }

    // What the page tells the tiles.

    /** The official recommendation came. */
    public void onEntranceLoaded() {
        // The recommendation's arrival can change officialRecommendIndex, which
        // updateOfficialRecommend handles and refreshes.
        updateOfficialRecommend();
    }

    public void onFollowLoaded() {
        notifyDataSetChanged();
    }

    public void onTopicLoaded() {
        notifyDataSetChanged();
    }

    public void refreshCrossbattle(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        // New crossbattle info can add or drop the banner header, which moves every position, so
        // the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void refreshBattlePk(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        if (hasBattleBanner()) {
            // A PK update only redraws the banner, and only while it is shown.
            notifyItemChanged(getBattleBannerPosition());
        }
    }

    /** Redraws the state of the tiles on screen; type says what changed (song, game, talent). */
    public void refreshVisibleItems(RecyclerView recyclerView, LinearLayoutManager layoutManager, int type) {
        if (layoutManager == null) {
            return;
        }
        // These are adapter positions, so the range can include the banner and the recommendation.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (first >= 0 && last >= first) {
            // The payload makes room tiles redraw only their state. The banner and recommendation
            // holders pass it to the full bind.
            notifyItemRangeChanged(first, last - first + 1, PAYLOAD_STATE);
        }
    }

    public void setFocused(RecyclerView recyclerView, LinearLayoutManager layoutManager, boolean focused) {
        this.focused = focused;
        if (!focused) {
            // Closes the dislike dialog when the list loses focus.
            dismissPopups();
        }
    }

    public void dismissPopups() {
        if (dislikeDialog != null) {
            dislikeDialog.dismiss();
        }
    }

    private void showDislikeDialog(CategoryAnchorItem item, int dataPosition) {
        // Made once and reused. Its callbacks hand the dislike of a category or an anchor to the
        // listener, which can be null.
        if (dislikeDialog == null) {
            dislikeDialog = new CategoryDislikeDialog(activity, new CategoryActionListener() {
                @Override
                public void onCategoryDislike(CategoryAnchorItem item, int position) {
                    if (listener != null) {
                        listener.onDislikeCategory(item, position);
                    }
                }

                @Override
                public void onStarDislike(CategoryAnchorItem item, int position) {
                    if (listener != null) {
                        listener.onDislikeAnchor(item, position);
                    }
                }
            });
        }
        dislikeDialog.show(item, dataPosition);
    }

    public int getEnterGuideType() {
        return GUIDE_ENTER;
    }

    public int getGuideType(int position) {
        // The position >= 0 check keeps a cleared guide (-1) from matching anything.
        return position >= 0 && position == guidePosition ? GUIDE_ENTER : GUIDE_NONE;
    }

    /** Marks the tile of data position dataPosition with the enter-room guide. */
    public void showEnterGuide(int dataPosition) {
        // Ignored while unfocused or for an index outside the rooms.
        if (!focused || dataPosition < 0 || dataPosition >= data.size()) {
            return;
        }
        // Stored as an adapter position so bindState and getGuideType can compare it directly.
        guidePosition = toAdapterPosition(dataPosition);
        notifyItemChanged(guidePosition);
    }

    public void hideGuide() {
        if (guidePosition >= 0) {
            // Cleared before the notice so the rebound tile no longer sees itself as the guide.
            int position = guidePosition;
            guidePosition = -1;
            notifyItemChanged(position);
        }
    }

    // RecyclerView.Adapter.

    @Override
    public int getItemCount() {
        // Example: the banner, 10 rooms and the recommendation at 4 give 1 + 10 + 1 = 12
        // positions.
        return data.size() + getHeaderCount() + (hasOfficialRecommend() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isBannerItem(position)) {
            return TYPE_BATTLE_BANNER;
        }
        // Every remaining position is a room tile.
        return position == getOfficialRecommendPosition() ? TYPE_OFFICIAL_RECOMMEND : TYPE_ANCHOR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BATTLE_BANNER) {
            // The banner is a plain TextView, and its padding is set in pixels.
            TextView view = new TextView(parent.getContext());
            view.setText(R.string.fx_main_live_battle_banner);
            view.setPadding(24, 24, 24, 24);
            return new BannerHolder(view);
        }
        if (viewType == TYPE_OFFICIAL_RECOMMEND) {
            return new OfficialRecommendViewHolder(activity, LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fx_livehall_official_recommend_layout, parent, false), viewType);
        }
        return new AnchorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_main_live_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A PAYLOAD_STATE redraw updates a room tile's text and marks but does not reload its
        // cover.
        if (holder instanceof AnchorHolder && payloads.contains(PAYLOAD_STATE)) {
            ((AnchorHolder) holder).bindState(position);
            return;
        }
        // Without that payload, the base class calls the two-argument bind.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The recommendation is only placed once the presenter has returned one (see
        // updateOfficialRecommend), so presenter is set whenever this holder is bound.
        if (holder instanceof AnchorHolder) {
            ((AnchorHolder) holder).bind(position);
        } else if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bind(position);
        } else if (holder instanceof OfficialRecommendViewHolder) {
            ((OfficialRecommendViewHolder) holder).setData(presenter.getOfficialRecommend());
        }
    }

    private class BannerHolder extends RecyclerView.ViewHolder implements BattleBannerHolder {
        BannerHolder(View itemView) {
            super(itemView);
        }

        /**
         * The banner's click sends no entity and 0 as its last argument, along with the adapter
         * position.
         */
        void bind(final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBattleBannerClick(null, position, 0);
                    }
                }
            });
        }

        @Override
        public boolean isBannerShowing() {
            // Counts as showing only while the banner exists and its view is on screen.
            return hasBattleBanner() && itemView.isShown();
        }
    }

    private class AnchorHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView category;
        final View mobile;

        AnchorHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.fx_main_live_item_cover);
            name = itemView.findViewById(R.id.fx_main_live_item_name);
            category = itemView.findViewById(R.id.fx_main_live_item_category);
            mobile = itemView.findViewById(R.id.fx_main_live_item_mobile);
        }

        void bind(final int position) {
            // -1 means the position holds no room, so nothing is bound.
            final int dataPosition = getDataPosition(position);
            if (dataPosition < 0) {
                return;
            }
            final CategoryAnchorItem item = data.get(dataPosition);
            if (!TextUtils.isEmpty(item.getImgPath())) {
                Glide.with(activity).load(item.getImgPath()).into(cover);
            } else {
                // Clears the cover when there is no image path, so a recycled tile does not keep
                // the last room's cover.
                cover.setImageDrawable(null);
            }
            bindState(position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the room index captured at bind time, with the tap time from
                        // elapsedRealtime.
                        listener.onItemClick(item, dataPosition, SystemClock.elapsedRealtime());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The dialog names the room's category.
                    if (item.getCategory() == null) {
                        return false;
                    }
                    // Works out the room index from the holder's current adapter position, not
                    // from the index captured at bind time.
                    showDislikeDialog(item, getDataPosition(getAdapterPosition()));
                    return true;
                }
            });
            category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCategoryClick(item);
                    }
                }
            });
        }

        void bindState(int position) {
            // Shared by the full bind and the PAYLOAD_STATE path, so it must not touch the cover.
            int dataPosition = getDataPosition(position);
            if (dataPosition < 0) {
                return;
            }
            CategoryAnchorItem item = data.get(dataPosition);
            name.setText(item.getNickName());
            CategoryEntity entity = item.getCategory();
            category.setText(entity != null ? entity.getName() : null);
            category.setVisibility(entity != null ? View.VISIBLE : View.GONE);
            mobile.setVisibility(item.isLivingMobile() ? View.VISIBLE : View.GONE);
            // The selected state marks the enter-guide tile, so refreshVisibleItems also refreshes
            // the guide highlight.
            itemView.setSelected(position == guidePosition);
        }
    }
}
