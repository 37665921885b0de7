/*
 * Feeds a RecyclerView grid from a list of CategoryAnchorItem, where anchor cards take one span
 * and extra rows take two. Up to four extra rows are spliced in: a top module at adapter position
 * 0, and a banner, a refresh bar and an official-recommend block at computed positions.
 * updatePositions derives those positions from config and the show flags, and getItemViewType,
 * getItemCount, toAdapterPosition and toItemIndex all read the same fields, so a flag changed
 * without rerunning it and notifying leaves them disagreeing. Presenter data fills the extra rows
 * at bind time. Card taps, long presses and the report button find their item through the root
 * view's tag and go to LiveHallListener or NegativeReportHelper.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.FeatureSwitch;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.watch.bi.RoomBiHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.LiveTitleEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.common.levelicon.config.ConfigStore;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.core.widget.HomePortraitSubView;
import com.zaltatro.fanxing.media.player.PlayerController;
import com.zaltatro.fanxing.modul.livehall.listener.LiveHallListener;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.AnchorViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.AttachAwareViewHolder;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.ExposureHolder;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.BannerViewHolder;
import com.zaltatro.fanxing.modul.mainframe.helper.OfficialRecommendViewHolder;
import com.zaltatro.fanxing.modul.mainframe.helper.RecommendModuleViewHolder;
import com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportLongClick;
import com.zaltatro.fanxing.modul.mainframe.homelist.CategoryActionListener;
import com.zaltatro.fanxing.modul.mainframe.presenter.LiveHallContract.LiveHallPresenter;
import com.zaltatro.fanxing.modul.mainframe.widget.GuideCircleView;
import com.zaltatro.fanxing.modul.mainframe.widget.SlideItemAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CategoryActionListener {
    private static final String TAG = CategoryListAdapter.class.getSimpleName();

    /**
     * Backing list of anchor cards only; extra rows are never stored here and exist only as
     * positions computed from the flags below.
     */
    private List<CategoryAnchorItem> items;
    private Activity activity;
    private LayoutInflater inflater;
    private RedPacketHelper redPacketHelper;
    private ClassifyTabEntity classifyTab;
    /**
     * Requested refresh bar position from setItemsWithBar; updatePositions copies it into
     * refreshBarPosition and then adjusts it.
     */
    private int refreshCount;
    private boolean hasBanner = false;
    /**
     * Banner, refresh bar and official recommend positions are measured after the top module has
     * been removed, and -1 means not placed; updatePositions may shift each by one so they stay
     * apart.
     */
    private int bannerPosition = -1;
    private boolean showOfficialRecommend = false;
    private int officialRecommendPosition = -1;
    private boolean showTopModule = false;
    private boolean hasRefreshBar = false;
    private int refreshBarPosition = -1;
    /**
     * Adapter position of the card whose negative report panel is open, or -1; buildCategoryConfig
     * compares it with each bound position.
     */
    private int negativeReportPosition = -1;
    /**
     * Adapter position of the card that draws the animated guide overlay, or -1; updateGuide
     * checks it on every anchor bind.
     */
    private int guidePosition = -1;
    /**
     * Last scroll state from updateScrollState, handed to the top module on bind so battle content
     * follows the current scroll state; starts idle.
     */
    private boolean scrollIdle = true;

    private LiveHallListener listener;
    private LiveHallPresenter presenter;
    private SlideItemAnimator positionTracker;

    public CategoryListAdapter(Activity activity, LiveHallListener listener, LiveHallPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        inflater = activity.getLayoutInflater();
        this.listener = listener;
        items = new ArrayList<>();
    }

    public List<CategoryAnchorItem> getItems() {
        return items;
    }

    public void setRedPacketHelper(RedPacketHelper redPacketHelper) {
        this.redPacketHelper = redPacketHelper;
    }

    public void setClassifyTab(ClassifyTabEntity classifyTab) {
        this.classifyTab = classifyTab;
    }

    /**
     * Null or empty input is ignored and the old list stays on screen. With resetBar the refresh
     * bar is dropped and positions recomputed before the full refresh.
     */
    public void replaceItems(List<CategoryAnchorItem> newItems, boolean resetBar) {
        if (null != newItems && newItems.size() > 0) {
            items.clear();
            items.addAll(newItems);
            if (resetBar) {
                hasRefreshBar = false;
                updatePositions();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Despite the name, newItems is the whole list, and newAddCount says how many entries at its
     * end are new. With 20 items and 6 new, the range insert starts at toAdapterPosition(14) for 6
     * rows. A count of zero, or one not smaller than the list, falls back to a full refresh.
     */
    public void appendItems(List<CategoryAnchorItem> newItems, int newAddCount) {
        if (null != newItems && newItems.size() > 0) {
            items.clear();
            items.addAll(newItems);
            if (newAddCount > 0 && items.size() > newAddCount) {
                notifyItemRangeInserted(toAdapterPosition(items.size() - newAddCount), newAddCount);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A bar value of 0 or less leaves the earlier refresh bar state as it was; a positive value
     * shows the bar near that content position, subject to updatePositions' adjustments.
     */
    public void setItemsWithBar(List<CategoryAnchorItem> newItems, int bar) {
        if (null != newItems && newItems.size() > 0) {
            items.clear();
            items.addAll(newItems);
            if (bar > 0) {
                hasRefreshBar = true;
                refreshCount = bar;
                updatePositions();
            }
            notifyDataSetChanged();
        }
    }

    public void setPositionTracker(SlideItemAnimator positionTracker) {
        this.positionTracker = positionTracker;
    }

    /**
     * Inserts one card at item index and animates it in. The adapter position is moved past the
     * official recommend and banner rows when it lands at or after them. Before notifying, the
     * animator is told the first animated position and where the gap rows sit. Gap heights are
     * read from views laid out right now and are only set while still unset, so they are measured
     * once.
     */
    public void insertItem(CategoryAnchorItem item, int index, RecyclerView.LayoutManager layoutManager) {
        if (item == null) return;
        items.add(index, item);
        // Item index plus top module offset, before stepping over the extra rows below.
        int adapterInsertPosition = index + getTopModuleCount();
        int officialRecommendAdapterPosition = getOfficialRecommendPosition() + getTopModuleCount();
        int bannerAdapterPosition = bannerPosition + getTopModuleCount();
        if (isShowOfficialRecommend() && adapterInsertPosition >= officialRecommendAdapterPosition) {
            adapterInsertPosition++;
        }
        if (hasBanner && adapterInsertPosition >= bannerAdapterPosition) {
            adapterInsertPosition++;
        }

        if (positionTracker != null) {
            positionTracker.setAnimationsEnabled(true);
            positionTracker.setFirstAnimatedPosition(adapterInsertPosition);
            if (isShowOfficialRecommend()) {
                positionTracker.setSecondGapPosition(officialRecommendAdapterPosition);
            }
            if (hasBanner) {
                positionTracker.setFirstGapPosition(bannerAdapterPosition);
            }
            // findViewByPosition returns null when the banner is scrolled off screen, leaving the
            // offset unset until a later insert can measure it.
            if (positionTracker.getGapOffset() <= 0) {
                View bannerView = layoutManager.findViewByPosition(bannerAdapterPosition);
                if (bannerView != null)
                    positionTracker.setGapOffset(bannerView.getMeasuredHeight());
            }
            if (positionTracker.getGapExtra() <= 0) {
                View secondGapView = layoutManager.findViewByPosition(officialRecommendAdapterPosition);
                if (secondGapView != null)
                    positionTracker.setGapExtra(secondGapView.getMeasuredHeight());
            }
        }
        notifyItemInserted(adapterInsertPosition);
    }

    public int getBannerPosition() {
        return bannerPosition;
    }

    public boolean isShowOfficialRecommend() {
        return showOfficialRecommend;
    }

    public int getOfficialRecommendPosition() {
        return officialRecommendPosition;
    }

    public LiveHallPresenter getPresenter() {
        return presenter;
    }

    public boolean isShowTopModule() {
        return showTopModule;
    }

    /**
     * Rebinds exposure data on the visible cards only, skipping extra rows because toItemIndex
     * gives -1 for them.
     */
    public void refreshVisibleItems(RecyclerView recyclerView, FixGridLayoutManager layoutManager, int playingRoomId) {
        if (layoutManager == null || items == null || items.isEmpty()) {
            return;
        }
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // Both finders report no position when nothing is laid out, which can make first greater
        // than last; the loop is skipped then.
        if (firstItem > lastItem) {
            return;
        }
        int index = firstItem;
        while (index <= lastItem) {
            // The try sits inside the loop, so an exception on one row is printed and the
            // remaining visible rows are still processed.
            try {
                int itemIndex = toItemIndex(index);
                if (itemIndex >= 0) {
                    CategoryAnchorItem item = items.get(itemIndex);
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
                    if (viewHolder instanceof ExposureHolder) {
                        ((ExposureHolder) viewHolder).bindCategoryInfo(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            index++;
        }
    }

    private int readBannerPosition() {
        // Configured banner position with a default of 5; updatePositions reduces odd values by
        // one when a banner is shown.
        return ConfigStore.getInt("list_banner_postion_v2", 5);
    }

    /**
     * Shows the banner only when its configured position is non-negative and the presenter has at
     * least one banner. If visibility did not change, the row count is the same and rebinding one
     * position is enough. A change in visibility adds or removes a row, so everything is
     * refreshed.
     */
    public void updateBanner() {
        bannerPosition = readBannerPosition();

        boolean originShowBanner = hasBanner;
        if (bannerPosition >= 0 && presenter.getBannerList() != null && !presenter.getBannerList().isEmpty()) {
            hasBanner = true;
        } else {
            hasBanner = false;
        }

        // Recomputes every extra row position, since moving or toggling the banner can shift the
        // refresh bar and official recommend rows.
        updatePositions();
        if (bannerPosition < 0) {
            hasBanner = false;
        }

        if (originShowBanner == hasBanner) {
            notifyItemChanged(bannerPosition);
        } else {
            notifyDataSetChanged();
        }
    }

    public void updateOfficialRecommend() {
        // The official recommend index comes from AppConstants. An index of 0 returns right after
        // it is stored, before the show flag, the positions or the display are touched.
        officialRecommendPosition = AppConstants.getOfficialRecommendIndex();
        if (officialRecommendPosition == 0) {
            return;
        }
        boolean originShowOfficialRecommend = showOfficialRecommend;
        // Shown only for a non-negative index with a presenter recommend object whose list has at
        // least one entry.
        if (officialRecommendPosition >= 0 && presenter.getOfficialRecommend() != null && presenter.getOfficialRecommend().list != null && !presenter.getOfficialRecommend().list.isEmpty()) {
            showOfficialRecommend = true;
        } else {
            showOfficialRecommend = false;
        }
        updatePositions();
        if (officialRecommendPosition < 0) {
            showOfficialRecommend = false;
        }

        if (originShowOfficialRecommend == showOfficialRecommend) {
            // Unlike the banner path, the top module offset is added here to turn the content
            // position into an adapter position.
            notifyItemChanged(officialRecommendPosition + getTopModuleCount());
        } else {
            notifyDataSetChanged();
        }
        Logger.debug("pxfd-oc_recommend", "updateOfficialRecommend mShowOfficialRecommend=" + showOfficialRecommend);
        Logger.debug("pxfd-oc_recommend", "updateOfficialRecommend officialRecommendPostion=" + officialRecommendPosition);
    }

    /**
     * Recomputes all extra row positions from scratch, in content coordinates. First each shown
     * row is moved to an even position so it begins a fresh two-span line. The banner and official
     * recommend move back by one and the refresh bar moves forward by one. Then each shown pair
     * that collides is separated, and the later row of a pair is pushed one further.
     */
    private void updatePositions() {
        bannerPosition = readBannerPosition();
        refreshBarPosition = refreshCount;
        officialRecommendPosition = AppConstants.getOfficialRecommendIndex();

        if (hasBanner && (bannerPosition & 0x01) != 0) {
            bannerPosition--;
        }
        if (hasRefreshBar && (refreshBarPosition & 0x01) != 0) {
            refreshBarPosition++;
        }
        if (showOfficialRecommend && (officialRecommendPosition & 0x01) != 0) {
            officialRecommendPosition--;
        }

        // With the banner at 5 (made 4) and refreshCount 3 (made 4), the tie moves the banner to
        // 5. A banner at 4 with the bar at 8 moves the bar to 9 instead, because the banner row
        // now sits before it.
        if (hasBanner && hasRefreshBar) {
            if (bannerPosition < refreshBarPosition) {
                refreshBarPosition++;
            } else if (bannerPosition == refreshBarPosition) {
                bannerPosition++;
            } else {
                bannerPosition++;
            }
        }
        // Same separation for banner and official recommend. On a tie or when the banner comes
        // later, the banner moves down one.
        if (showOfficialRecommend && hasBanner) {
            if (bannerPosition < officialRecommendPosition) {
                officialRecommendPosition++;
            } else if (bannerPosition == officialRecommendPosition) {
                bannerPosition++;
            } else bannerPosition++;
        }
        // Last pass, refresh bar against official recommend; on a tie the official recommend moves
        // down one.
        if (showOfficialRecommend && hasRefreshBar) {
            if (officialRecommendPosition < refreshBarPosition) {
                refreshBarPosition++;
            } else if (officialRecommendPosition == refreshBarPosition) {
                officialRecommendPosition++;
            } else officialRecommendPosition++;
        }
    }

    /**
     * The top module shows when the presenter has modules or a cross-battle is active and enabled.
     * Showing only rebinds position 0; hiding refreshes everything because every later row shifts
     * up one.
     */
    public void updateTopModule() {
        if ((presenter.getModuleList() != null && !presenter.getModuleList().isEmpty())
                || isBattleShown()) {
            showTopModule = true;
        } else {
            showTopModule = false;
        }
        if (showTopModule) {
            notifyItemChanged(0);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Pushes the latest battle info, battle comment and scroll state into the visible module
     * holder. When the module is hidden, it first re-evaluates whether it should appear and
     * returns without binding, so the next bind supplies the data. Exceptions during the walk are
     * swallowed.
     */
    public void bindTopModules(RecyclerView recyclerView, FixGridLayoutManager layoutManager) {
        if (!showTopModule) {
            updateTopModule();
            return;
        }

        if (recyclerView == null || layoutManager == null || presenter == null) {
            return;
        }
        try {
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            if (firstItem > lastItem) {
                return;
            }
            int index = firstItem;
            while (index <= lastItem) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
                if (viewHolder != null) {
                    if (viewHolder instanceof RecommendModuleViewHolder) {
                        ((RecommendModuleViewHolder) viewHolder).onBattleInfoChanged(presenter.getCrossbattleInfo(), presenter.getBattleComment(), scrollIdle);
                    }
                }
                index++;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lighter variant that only refreshes the battle comment on the visible module holder, and
     * does nothing while the module is hidden.
     */
    public void bindTopModuleData(RecyclerView recyclerView, FixGridLayoutManager layoutManager) {
        if (!showTopModule) {
            return;
        }

        if (recyclerView == null || layoutManager == null || presenter == null) {
            return;
        }
        try {
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            if (firstItem > lastItem) {
                return;
            }
            int index = firstItem;
            while (index <= lastItem) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
                if (viewHolder != null) {
                    if (viewHolder instanceof RecommendModuleViewHolder) {
                        ((RecommendModuleViewHolder) viewHolder).onBattleCommentChanged(presenter.getBattleComment());
                    }
                }
                index++;
            }
        } catch (Exception e) {
        }
    }

    public boolean isBattleShown() {
        if (null == presenter) {
            return false;
        }
        return presenter.getCrossbattleInfo() != null && BattleHelper.isBattleEnabled();
    }

    /**
     * Returns 2 spans for the top module, banner, official recommend and refresh bar rows, and 1
     * for anchor cards. The banner and official checks add the top module offset because their
     * fields are in content coordinates.
     */
    public int getItemSpanSize(int position) {
        if (showTopModule && position == 0) {
            return 2;
        }
        if (hasBanner && position == bannerPosition + getTopModuleCount()) {
            return 2;
        }
        if (showOfficialRecommend && position == officialRecommendPosition + getTopModuleCount()) {
            return 2;
        }
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 8 and 10 are bare spacer views of 84dp and 8dp built in code; only the 8dp one
        // gets the default background colour.
        if (viewType == 8) {
            View view = new View(activity);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, DisplayUtils.dip2px(activity, 84.0F));
            view.setLayoutParams(params);
            return new CategoryListAdapter.ItemHolder(view, viewType);
        } else if (viewType == 0) {
            return new BannerViewHolder(inflater.inflate(R.layout.fx_livehall_banner_indicator, parent, false), activity, viewType);
        } else if (viewType == 7) {
            return new RecommendModuleViewHolder(activity, inflater.inflate(R.layout.fx_livehall_module_item_v2, parent, false), viewType, listener);
        } else if (viewType == 10) {
            View view = new View(activity);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, DisplayUtils.dip2px(activity, 8.0F));
            view.setLayoutParams(params);
            view.setBackgroundResource(R.color.fa_fx3_default_background);
            return new CategoryListAdapter.ItemHolder(view, viewType);
        } else if (viewType == 1) {
            // Inflated without a parent, so the refresh bar row gets default layout params instead
            // of ones from the RecyclerView.
            View view = inflater.inflate(R.layout.fx_livehall_refresh_bar_item, null);
            return new CategoryListAdapter.ItemHolder(view, viewType);
        } else if (viewType == 2) {
            return new OfficialRecommendViewHolder(activity, inflater.inflate
                    (R.layout.fx_livehall_official_recommend_layout, parent, false), viewType);
        } else {
            // 首页信息流item
            HomePortraitSubView subView = (HomePortraitSubView) inflater.inflate(R.layout.fx_home_portrait_list_item, parent, false);

            // Any type not matched above, including card types 3 and 4, gets an anchor card. Its
            // click, long-press and report listeners are attached once here and later resolve the
            // current item through the root view's tag, so recycled holders need no rewiring.
            AnchorViewHolder holder = new AnchorViewHolder(subView);
            bindLongClickListener(holder, holder.itemView, holder.getNegativeReportView());
            bindClickListener(holder, holder.itemView, holder.getClickView());
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's view type. Extra rows pull their data from the presenter at
        // bind time, so notifyItemChanged on their position is enough to refresh them.
        if(position < 0) {
            return;
        }
        if (holder.getItemViewType() == 0) {
            if (holder instanceof BannerViewHolder) {
                ((BannerViewHolder) holder).bindBanners(presenter.getBannerList());
            }
        } else if (holder.getItemViewType() == 7) {
            if (holder instanceof RecommendModuleViewHolder) {
                RecommendModuleViewHolder vh = (RecommendModuleViewHolder) holder;
                if (presenter != null) {
                    vh.setData(presenter.getModuleList());
                    vh.onBattleInfoChanged(presenter.getCrossbattleInfo(), presenter.getBattleComment(), scrollIdle);
                }
            }
        } else if (holder.getItemViewType() == 2) {
            if (holder instanceof OfficialRecommendViewHolder) {
                ((OfficialRecommendViewHolder) holder).setData(presenter.getOfficialRecommend());
            }
        } else if (holder.getItemViewType() == 10) {
        } else if (holder.getItemViewType() == 1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRefreshClick();
                    }
                }
            });
        } else {
            // Anchor path: the adapter position is mapped back to an item index, and an extra row
            // (-1) or a stale index past the list end skips binding.
            int itemIndex = toItemIndex(position);
            if (itemIndex >= 0 && itemIndex < items.size()) {
                CategoryAnchorItem item = items.get(itemIndex);
                CategoryConfig categoryConfig = buildCategoryConfig(item, position);
                long roomId = item.getRoomId();
                // A room id of 0 leaves the previous room id tag in place on a recycled view.
                if (0L != roomId) {
                    holder.itemView.setTag(R.id.fa_list_room_id, roomId);
                }
                if (holder instanceof AnchorViewHolder) {
                    AnchorViewHolder anchorViewHolder = (AnchorViewHolder) holder;
                    anchorViewHolder.bind(item, itemIndex, categoryConfig);
                    // Adds or removes the guide overlay on every bind, since a recycled card may
                    // have carried the guide from another position.
                    updateGuide(anchorViewHolder.getImageContent(), position);
                }
            }
        }
    }

    /**
     * Builds per-card display flags. Reporting needs the feature switch, a logged-in user and a
     * positive room id. The report panel is shown only on the card whose adapter position matches
     * negativeReportPosition.
     */
    private CategoryConfig buildCategoryConfig(CategoryAnchorItem item, int position) {
        CategoryConfig config = new CategoryConfig();
        config.setEnableNegativeReport(NegativeReportHelper.isEnabled() && UserSession.isLoggedIn() && item.roomId > 0);
        config.setShowNegativeDelete(true);
        config.setShowNegativeReport(negativeReportPosition >= 0 && negativeReportPosition == position && item.roomId > 0);
        config.setShowClassfiyView(FxConfig.isHomeShowCategoryEnabled());
        config.setRecommonedOpen(FeatureSwitch.isRecommendedOpen());
        return config;
    }

    @Override
    public int getItemCount() {
        // Item count plus one row for each shown extra row. The banner and official recommend are
        // counted only when the list is longer than their position; with 4 items and the banner at
        // 4, no banner row is counted.
        return items.size() + getTopModuleCount() + (hasBanner && items.size() > bannerPosition ? 1 : 0) + (hasRefreshBar ? 1 : 0) + ((showOfficialRecommend && items.size() > officialRecommendPosition) ? 1 : 0);
    }

    /**
     * Maps an item index to an adapter position by stepping over each shown extra row it passes,
     * checked in banner, refresh bar, official order. With no top module and the banner at 4,
     * index 5 becomes 6 while index 3 stays 3.
     */
    public int toAdapterPosition(int index) {
        int position = index + getTopModuleCount();
        if (hasBanner && position > bannerPosition) {
            position++;
        }
        if (hasRefreshBar && position > refreshBarPosition) {
            position++;
        }
        if (showOfficialRecommend && (position > officialRecommendPosition)) {
            position++;
        }
        return position;
    }

    /**
     * Inverse mapping that returns -1 for an extra row. The offsets are checked from highest to
     * lowest so that each decrement is tested against rows still lower down. With the banner at 4
     * and the bar at 9, position 10 becomes 9 and then 8, which is item 8; checking ascending
     * would step to 9 and report the bar.
     */
    public int toItemIndex(int adapterPosition) {
        int index = adapterPosition - getTopModuleCount();
        List<Integer> offsets = new ArrayList<>(3);
        if (hasRefreshBar) {
            offsets.add(refreshBarPosition);
        }
        if (showOfficialRecommend) {
            offsets.add(officialRecommendPosition);
        }
        if (hasBanner) {
            offsets.add(bannerPosition);
        }

        // 对多个插入位置进行排序
        Collections.sort(offsets, (o1, o2) -> o2 - o1);
        for (int offset : offsets) {
            if (index == offset) return -1;
            if (index > offset) index--;
        }
        return index;
    }

    public int getTopModuleCount() {
        return showTopModule ? 1 : 0;
    }

    /**
     * True when no anchor cards are held, even if extra rows are still shown.
     */
    public boolean isEmpty2() {
        return items.size() == 0;
    }


    /**
     * Forwards attach and detach to holders that track their own visibility, after the framework's
     * own handling.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null && holder instanceof AttachAwareViewHolder) {
            ((AttachAwareViewHolder) holder).onViewHolderAttach();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder != null && holder instanceof AttachAwareViewHolder) {
            ((AttachAwareViewHolder) holder).onViewHolderDetach();
        }
    }

    public int getBannerViewType() {
        return 0;
    }

    /**
     * Extra rows are matched first in content coordinates. For a card, the number of shown extra
     * rows before it is subtracted, leaving its item index, and even or odd picks type 3 or 4.
     * With the banner at 4: positions 0 to 3 give 3,4,3,4, position 5 gives 4 so type 3, and
     * position 6 gives type 4.
     */
    @Override
    public int getItemViewType(int position) {
        if (showTopModule && position == 0) {
            return 7;
        }
        position -= getTopModuleCount();

        if (hasBanner && bannerPosition == position) {
            return 0;
        }
        if (hasRefreshBar && refreshBarPosition == position) {
            return 1;
        }
        if (showOfficialRecommend && officialRecommendPosition == position) {
            return 2;
        }
        int cvCount = 0;
        if (hasBanner && position > bannerPosition) {
            cvCount++;
        }
        if (hasRefreshBar && position > refreshBarPosition) {
            cvCount++;
        }
        if (showOfficialRecommend && position > officialRecommendPosition) {
            cvCount++;
        }

        if ((position - cvCount) % 2 == 0) {
            return 3;
        } else
            return 4;
    }

    /**
     * Generic holder for spacer and refresh bar rows. subView is set only for card types 3 or 4
     * built on a CategorySubView, so it is null for every row this adapter creates it for.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        public CategorySubView subView;
        int viewType;

        public ItemHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if ((viewType == 3 || viewType == 4) && itemView instanceof CategorySubView) {
                this.subView = (CategorySubView) itemView;
            }
        }
    }

    public boolean isFullSpanType(int position) {
        int viewType = getItemViewType(position);
        return viewType == 7 || viewType == 0 || viewType == 1 || viewType == 2;
    }

    /**
     * True when either of the two rows just above is a banner or official recommend block.
     * Position 1 checks only position 0, and position 0 always gives false.
     */
    public boolean isFollowingSpecial(int position) {
        if (position > 0) {
            int preItemType = getItemViewType(position - 1);
            boolean preIsSpecial = preItemType == 2 || preItemType == 0;
            if (preIsSpecial) {
                return true;
            } else {
                int preItemType2 = position > 1 ? getItemViewType(position - 2) : -1;
                return preItemType2 == 2 || preItemType2 == 0;
            }
        }
        return false;
    }

    public PlayerController getPlayerController() {
        return presenter != null ? presenter.getPlayer() : null;
    }

    /**
     * Empties the list without notifying, so the RecyclerView must be notified before its next
     * layout pass.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Removes the card at an adapter position after closing any open report panel. Extra rows and
     * out-of-range positions return before any notify. The follow-up range change rebinds every
     * row from the removed position to the end, because their parity type and position-based flags
     * have shifted. After removal with 19 rows left, position 5 refreshes 14 rows.
     */
    public void removeItem(int position) {
        hideNegativeReport();
        if (getItemCount() > position) {
            int index = toItemIndex(position);
            if (index < 0 || index >= items.size()) {
                return;
            }
            items.remove(index);
            notifyItemRemoved(position);
        }

        if (position != getItemCount()) {
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }

    @Override
    public void showNegativeReport(int position) {
        // The helper decides, given the current and requested positions and the row count. On
        // approval, the old panel and any guide are closed before the new card is marked and
        // rebound.
        if (NegativeReportHelper.canShowReport(activity,negativeReportPosition,position,getItemCount())) {
            hideNegativeReport();
            clearGuide();
            negativeReportPosition = position;
            notifyItemChanged(position);
        }
    }

    @Override
    public void hideNegativeReport() {
        // The marker is cleared before the helper check, so the state resets even when the helper
        // declines to rebind the old row.
        int lastPosition = negativeReportPosition;
        negativeReportPosition = -1;

        if (NegativeReportHelper.canHideReport(activity,lastPosition)) {
            notifyItemChanged(lastPosition);
        }
    }

    /**
     * The argument is range-checked against items and used as an item index, then converted to an
     * adapter position. If that position is not a card, the next position is used. A BI event with
     * the enter-guide flag is sent only when the guide moves to a new position. Rebinding that
     * position makes updateGuide draw the overlay there.
     */
    public void onRoomItemClick(int adapterPosition) {
        if (!ClickThrottle.isClickAllowed() || ClickThrottle.getFlag()) { return; }

        if (adapterPosition >= 0 && adapterPosition < items.size()) {
            int itemType = toAdapterPosition(adapterPosition);
            int itemViewType = getItemViewType(itemType);
            if (3 != itemViewType && 4 != itemViewType) {
                itemType += 1;
            }
            if (guidePosition != itemType) {
                BaseRoomBiExtra extra = new BaseRoomBiExtra();
                CategoryAnchorItem item = items.get(adapterPosition);
                if (null != redPacketHelper) {
                    extra.setRightIconEntity(redPacketHelper.getRightIconEntity(item));
                    extra.setNewRightIconEntity(redPacketHelper.getNewRightIconEntity(item));
                }
                extra.setRecomJson(item.recomJson);
                extra.setRoomCast(item.roomCast);
                extra.setLiveCast(item.liveCast);
                extra.setIsEnterGuide(1);
                RoomBiHelper.report("", item, adapterPosition, extra);
            }
            guidePosition = itemType;
            notifyItemChanged(itemType);
        }
    }

    /**
     * Drops the guide and rebinds its old card so updateGuide removes the overlay.
     */
    public void clearGuide() {
        if (guidePosition >= 0) {
            int lastPosition = guidePosition;
            guidePosition = -1;
            notifyItemChanged(lastPosition);
        }
    }

    private void bindClickListener(RecyclerView.ViewHolder holder, View rootView, View view) {
        if (holder == null || rootView == null || view == null) {
            return;
        }
        // The click view resolves the item from the root view's tag at click time and reports it
        // through onAnchorClick.
        view.setOnClickListener(v -> handleItemClick(rootView, v));
    }

    private void handleItemClick(View rootView, View view) {
        dispatchItemClick(rootView);
    }

    private void dispatchItemClick(View rootView) {
        CategoryAnchorItem anchorItem = getItemByView(rootView);
        if (anchorItem == null) {
            return;
        }
        if (listener != null) {
            listener.onAnchorClick(anchorItem);
        }
    }

    private void bindLongClickListener(RecyclerView.ViewHolder holder, View rootView, View longClickView) {
        if (holder == null || rootView == null || longClickView == null) {
            return;
        }
        // Root tap opens the room, tapping the report view starts a report, and a long press on
        // the root opens the report dialog anchored on the report view.
        rootView.setOnClickListener(v -> onItemClicked(holder, rootView, v));
        longClickView.setOnClickListener(v -> onItemSecondaryClick(holder, rootView, v));
        rootView.setOnLongClickListener(v -> onItemLongPress(holder, rootView, longClickView, v));
    }

    private void onItemClicked(RecyclerView.ViewHolder holder, View rootView, View v) {
        handleItemTap(holder, rootView);
    }

    private void onItemSecondaryClick(RecyclerView.ViewHolder holder, View rootView, View v) {
        trackNegativeReport(holder, rootView);
    }

    private boolean onItemLongPress(RecyclerView.ViewHolder holder, View rootView, View longClickView, View v) {
        return showNegativeReportDialog(holder, rootView, longClickView);
    }

    /**
     * Returns false, so the long press is not consumed, when the tag gives no item or the holder
     * has no adapter position, such as during removal. Otherwise the dialog's long-click handler
     * decides.
     */
    private boolean showNegativeReportDialog(RecyclerView.ViewHolder holder, View rootView, View longClickView) {
        CategoryAnchorItem anchorItem = getItemByView(rootView);
        if (anchorItem == null) {
            return false;
        }
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0) {
            return false;
        }
        // The fixed 7 here matches the value used in trackNegativeReport.
        NegativeReportBiEntity entity = new NegativeReportBiEntity(anchorItem.roomId, 7, anchorItem.isFollow());
        NegativeReportConfigEntity config = new NegativeReportConfigEntity(this, longClickView, adapterPosition,anchorItem.roomId,anchorItem.kugouId,anchorItem.getUserId());
        config.setCheckFollow(true);
        return new NegativeReportLongClick(rootView.getContext(),config,entity).onLongClick(longClickView);
    }

    private void trackNegativeReport(RecyclerView.ViewHolder holder, View rootView) {
        // Throttled so quick repeated taps start at most one report flow.
        if (!ClickThrottle.tryAcquire()) {
            return;
        }
        CategoryAnchorItem anchorItem = getItemByView(rootView);
        if (anchorItem == null) {
            return;
        }
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0) {
            return;
        }
        NegativeReportBiEntity entity = new NegativeReportBiEntity(anchorItem.roomId, 7, anchorItem.isFollow());

        if (listener != null) {
            listener.onNegativeReport(anchorItem, adapterPosition);
        }

         NegativeReportHelper.onReportButtonClick(activity,entity);
    }

    /**
     * Tap path with early exits for throttling, a missing tag or item, a holder without a
     * position, and a tap the helper intercepts while a report panel is open. Song square and PK
     * or collaboration items go to their own listener calls. Other items open the room;
     * playback-labelled items pass their playback id, and the rest pass 0.
     */
    private void handleItemTap(RecyclerView.ViewHolder holder, View rootView) {
        if (!ClickThrottle.tryAcquire()) { return; }
        int tag = getPositionTag(rootView);
        if (tag < 0) { return; }
        CategoryAnchorItem anchorItem = getItemByView(rootView);
        if (anchorItem == null) { return; }
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < 0) { return; }
        if (NegativeReportHelper.interceptClick(this, negativeReportPosition,adapterPosition)) { return; }
        if (anchorItem.isSongSquare()) {
            if (listener != null) {
                listener.onSongSquareClick();
            }
            return;
        }
        if (anchorItem.isPkCollCollocation()) {
            if (listener != null) {
                listener.onPkCollClick(anchorItem, true);
            }
            return;
        }
        if (anchorItem.isCollCollocation()) {
            if (listener != null) {
                listener.onPkCollClick(anchorItem, false);
            }
            return;
        }
        if (null == listener) {
            return;
        }
        // 直播回听
        if (AppConstants.isPlaybackLabelEnabled()) {
            LiveTitleEntity liveTitle = anchorItem.getLabelV2();
            if (liveTitle != null && anchorItem.isPlayback(liveTitle.getPlaybackId())) {
                listener.onItemClick(anchorItem, tag, liveTitle.getPlaybackId());
                // Stored after the click is dispatched so the item remembers which playback was
                // last opened.
                anchorItem.setLastPlaybackId(liveTitle.getPlaybackId());
                return;
            }
        }
        listener.onItemClick(anchorItem, tag, 0L);
    }

    /**
     * The root view's plain tag is read as an item index; a missing or non-Integer tag gives -1,
     * which callers treat as no item.
     */
    private int getPositionTag(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof Integer)) {
            return -1;
        }

        return (int) tag;
    }

    /**
     * Null when the list is empty or the tag falls outside it, so every click path stops instead
     * of indexing out of range.
     */
    private CategoryAnchorItem getItemByView(View rootView) {
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }
        int position = getPositionTag(rootView);
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    private View createGuideView(ViewGroup container) {
        View guideView = LayoutInflater.from(activity).inflate(R.layout.fx_layout_negative_guide, container, false);
        container.addView(guideView);
        // Posted so the adjustment runs after layout, when child sizes are known instead of 0. The
        // circle then moves left by half the pointer width and up by half the content height.
        guideView.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout llContent = (LinearLayout) guideView.findViewById(R.id.fx_icon_ll);
                GuideCircleView circleView = (GuideCircleView) guideView.findViewById(R.id.gc_point);
                ImageView ivPointer = (ImageView) guideView.findViewById(R.id.iv_pointer);
                circleView.setX(circleView.getX() - ivPointer.getWidth() / 2);
                circleView.setY(circleView.getY() - llContent.getHeight() / 2);
            }
        });
        return guideView;
    }

    /**
     * Shows or removes the guide overlay on a card's image area depending on whether this position
     * is guidePosition. The overlay is reused if present, otherwise created. On removal, its
     * listeners are cleared and the animation stopped before it is taken out, since recycled cards
     * may still hold it.
     */
    private void updateGuide(ViewGroup container, int position) {
        View guideView = container.findViewById(R.id.fl_guide);
        if (guidePosition >= 0 && guidePosition == position) {
            if (guideView == null) {
                guideView = createGuideView(container);
            }

            GuideCircleView circleView = (GuideCircleView) guideView.findViewById(R.id.gc_point);
            if (circleView != null) {
                circleView.startAnimation();
            }
        } else if (guideView != null) {
            guideView.setOnClickListener(null);
            guideView.setOnLongClickListener(null);

            GuideCircleView circleView = (GuideCircleView) guideView.findViewById(R.id.gc_point);
            if (circleView != null) {
                circleView.stopAnimation();
            }
            container.removeView(guideView);
        }
    }

    public boolean isContentType(int position) {
        int viewType = getItemViewType(position);
        return viewType == 3 || viewType == 4;
    }

    public int getGuidePosition() {
        return guidePosition;
    }

    /**
     * Stores the scroll state first, so later binds see it even when battles are disabled or a
     * view is missing. Then it passes the state to the visible module holder, swallowing any
     * exception during the walk.
     */
    public void updateScrollState(RecyclerView recyclerView, FixGridLayoutManager layoutManager, boolean idle) {
        scrollIdle = idle;
        if (layoutManager == null || recyclerView == null || !BattleHelper.isBattleEnabled()) {
            return;
        }
        try {
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            if (firstItem > lastItem) {
                return;
            }
            int index = firstItem;
            while (index <= lastItem) {

                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
                if (viewHolder != null) {
                    if (viewHolder instanceof RecommendModuleViewHolder) {
                        ((RecommendModuleViewHolder) viewHolder).setBattleEnabled(idle);
                    }
                }
                index++;
            }
        } catch (Exception e) {
        }
    }
}
