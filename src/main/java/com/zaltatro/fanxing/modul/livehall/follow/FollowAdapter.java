/*
 * Feeds a follow-tab RecyclerView that mixes full-width status rows with anchor cards. The status
 * rows are the spacer, login prompt, empty tip, followed-anchors head, offline-star entry, footer
 * text, recommendation head and look-more. All cards come from one shared anchorList whose first
 * followList.size() entries are followed anchors and the rest recommendations. The show flags,
 * followCount, onlineCount and headerCount decide which status rows exist: getItemCount adds one
 * row per flag, getItemViewType places them, and getDataConfig subtracts them again to turn an
 * adapter position into an anchorList index. updateCounts and appendAnchors recompute the flags
 * and read showOfflineEntrance, so setOfflineEntrance must run before them, and most setters leave
 * the refresh to the caller.
 */
package com.zaltatro.fanxing.modul.livehall.follow;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.FeatureSwitch;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.LiveTitleEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.OfflineStarEntranceEntity;
import com.zaltatro.fanxing.core.common.helper.ExposureTracker;
import com.zaltatro.fanxing.core.modul.category.adapter.CategoryItemListener;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.core.widget.HomePortraitSubView;
import com.zaltatro.fanxing.modul.follow.FollowModeHelper;
import com.zaltatro.fanxing.modul.follow.SortTypeMenu;
import com.zaltatro.fanxing.modul.livehall.card.CategoryAnchorViewHolder;
import com.zaltatro.fanxing.modul.livehall.card.OfflineStarViewHolder;
import com.zaltatro.fanxing.modul.livehall.entity.FollowTabDataConfig;
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.ExposureHolder;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.event.ChannelEvent;
import com.zaltatro.fanxing.modul.mainframe.event.TabSwitchEvent2;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportLongClick;
import com.zaltatro.fanxing.modul.mainframe.homelist.CategoryActionListener;
import com.zaltatro.fanxing.modul.playlist.PlayListItemView;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayListUtils;
import com.zaltatro.fanxing.modul.playlist.preloading.PreLoadingItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 关注页列表的adapter
 */
public class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CategoryActionListener {
    /**
     * View type ids. TYPE_NORMAL, TYPE_NORMAL_ODD, TYPE_PLAYBACK_ODD and TYPE_PLAYBACK_ODD_LAST
     * are card types that share one layout and differ only in the column parity getItemViewType
     * assigns; the others are full-width status rows.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_NORMAL_ODD = 1;
    private static final int TYPE_PLAYBACK_ODD = 3;
    private static final int TYPE_PLAYBACK_ODD_LAST = 4;
    private static final int TYPE_LOOK_MORE = 6;
    private static final int TYPE_HEADER = 5; //头部占位View
    private static final int TYPE_FOOTER_LAYOUT = 7;
    private static final int TYPE_FOOTER_TEXT = 8;
    private static final int TYPE_ERROR_TIP = 9;
    private static final int TYPE_REC_FOOTER_LAYOUT = 10;
    private static final int TYPE_LOGIN_FOOTER_LAYOUT = 11;
    private static final int TYPE_OFFLINE_STAR_COUNT = 12;
    /**
     * Data for the offline-star entry row; setOfflineEntrance sets it to null whenever the entry
     * is turned off.
     */
    private OfflineStarEntranceEntity offlineStarEntrance;
    protected BaseActivity activity;
    protected LayoutInflater inflater;
    /**
     * Shared with the caller, since removeItem deletes from this same list object. Followed
     * anchors come first, then recommended ones.
     */
    protected final List<CategoryAnchorInfo> anchorList;
    /**
     * Followed anchors only. Its size marks where the followed section ends in anchorList, so its
     * entries must match the first followList.size() entries of anchorList in the same order;
     * removeItem relies on this by removing the same index from both.
     */
    protected List<CategoryAnchorInfo> followList = new ArrayList<>();
    protected CategoryItemListener listener;

    /**
     * Each of these flags adds exactly one row in getItemCount, so changing one without a notify
     * leaves the RecyclerView holding a stale row count.
     */
    public boolean showLookMore = false;
    public boolean showOnlineHead = false;
    public boolean showBottom = false;
    public boolean showErrorTip = false;
    public boolean showRecHead = false;
    public boolean notLoggedIn = false;//是否未登录
    public boolean showOfflineEntrance = false;//是否展示离线导流气泡入口
    /**
     * Counts clamped to zero in updateCounts; they pick the row-0 type and fill the texts of the
     * head row and the offline-entry row.
     */
    public int followCount = 0;
    public int onlineCount = 0;
    /**
     * Used as the spacer row's height in pixels when that row is created, and also as a flag: a
     * positive value puts the spacer at position 0 and shifts every other row down by one.
     */
    private int headerCount;//头部占位View高度
    /**
     * Adapter position whose negative-report panel is open, or -1 when no panel is open.
     */
    private int negativeReportPosition = -1;

    public FollowAdapter(BaseActivity activity, List<CategoryAnchorInfo> anchorList, CategoryItemListener listener) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.anchorList = anchorList;
        this.listener = listener;
    }

    /**
     * 处理不同type的UI
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The spacer is a bare View sized to headerCount, so a later change to headerCount only
        // reaches spacers created afterwards.
        if (viewType == TYPE_HEADER) {
            View view = new View(activity);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerCount));
            return new BaseHolder(view);
        } else if (viewType == TYPE_ERROR_TIP) {
            View view = inflater.inflate(R.layout.fx_list_follow_error_layout, parent, false);
            return new ErrorHolder(view);
        } else if (viewType == TYPE_FOOTER_LAYOUT) {
            View view = inflater.inflate(R.layout.fx_list_follow_head_layout, parent, false);
            return new FollowHeadHolder(view, this);
        } else if (viewType == TYPE_FOOTER_TEXT) {
            View view = inflater.inflate(R.layout.fx_list_follow_bottom_layout, parent, false);
            return new BaseHolder(view);
        } else if (viewType == TYPE_REC_FOOTER_LAYOUT) {
            View view = inflater.inflate(R.layout.fx_list_follow_rec_head_layout, parent, false);
            return new RecommendHeadHolder(view);
        } else if (viewType == TYPE_LOGIN_FOOTER_LAYOUT) {
            View view = inflater.inflate(R.layout.fx_list_follow_head_login_layout, parent, false);
            // The login prompt row opens the login screen; taps inside the 1000 ms throttle window
            // are ignored.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery1000ms()) return;
                    FanxingAppFacade.startLoginActivityWithEntrance(activity, 7);
                }
            });
            return new LoginHolder(view);
        } else if (viewType == TYPE_LOOK_MORE) {
            View view = inflater.inflate(R.layout.fx_list_look_more_layout, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts a channel event for 推荐 ('recommend'), reports the click, then switches
                    // to the recommend tab, all on the default EventBus in that order.
                    EventBus.getDefault().post(new ChannelEvent("推荐"));
                    StatisticsReporter.onEvent(activity, "fx_flpg_skip_button_click");
                    EventBus.getDefault().post(new TabSwitchEvent2(TabSwitchEvent2.RECOMMEND_TAB));
                }
            });
            return new BaseHolder(view);
        } else if (viewType == TYPE_OFFLINE_STAR_COUNT) {
            View view = inflater.inflate(R.layout.fx_follow_list_offline_entrance_layout, parent, false);
            OfflineStarViewHolder holder = new OfflineStarViewHolder(view);
            // A tap on the offline-star entry is forwarded to requestRefresh.
            holder.setOnContentClick(this::requestRefresh);
            return holder;
        } else {
            // Every card type falls through to this branch, so all four parity types inflate the
            // same portrait item layout.
            HomePortraitSubView view = (HomePortraitSubView) this.inflater.inflate(R.layout.fx_home_portrait_list_item, parent, false);
            return new CategoryAnchorViewHolder(view);
        }
    }

    /**
     * Forwards a tap on the offline-star entry to the listener and drops taps inside the 500 ms
     * throttle window. It returns null on every path, which fits the Kotlin Unit-returning
     * callback it is passed as.
     */
    private Unit requestRefresh() {
        if (!ClickThrottle.tryAcquireEvery500ms()) return null;
        if (listener != null) {
            listener.onViewMoreOfflineClicked();
        }
        return null;
    }

    /**
     * 给进行各个不同类别ui绑定数据请走此处
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Spacer, look-more, footer-text and login rows carry no data; any listener they need is
        // set in onCreateViewHolder, so they are skipped here.
        int type = getItemViewType(position);
        if (type == TYPE_HEADER || type == TYPE_LOOK_MORE || type == TYPE_FOOTER_TEXT || type == TYPE_LOGIN_FOOTER_LAYOUT) {
            //do nothing
        } else if (type == TYPE_OFFLINE_STAR_COUNT) {
            // The third argument is the offline count: with 10 followed and 3 online it is 7.
            if (holder instanceof OfflineStarViewHolder) {
                ((OfflineStarViewHolder) holder).bind(position, offlineStarEntrance, followCount - onlineCount);
            }
        } else if (type == TYPE_ERROR_TIP) {
            if (holder instanceof ErrorHolder) {
                ErrorHolder errorHolder = (ErrorHolder) holder;
                // Row 0 becomes an error tip only when nothing is followed, or nobody is online
                // and the offline entry is off, so one of the two texts applies: 'no followed
                // anchors yet, see recommendations' or 'all followed anchors are resting, see
                // recommendations'. The no-follow text wins when both counts are zero.
                if (followCount <= 0) {
                    errorHolder.tipText.setText("你还没有关注主播，看看推荐吧");
                } else if (onlineCount <= 0) {
                    errorHolder.tipText.setText("关注的主播都休息啦，看看推荐吧");
                }
            }
        } else if (type == TYPE_FOOTER_LAYOUT) {
            if (holder instanceof FollowHeadHolder) {
                FollowHeadHolder headHolder = (FollowHeadHolder) holder;
                // The head row shows the fixed title 我关注的 ('I follow') and the online count as
                // text, so 3 gives '3个主播在线'. It then refreshes the sort button from the current
                // sort selection.
                headHolder.nameText.setText("我关注的");
                headHolder.countText.setVisibility(View.VISIBLE);
                headHolder.countText.setText(onlineCount + "个主播在线");
                headHolder.refreshSortButton();
            }
        } else if (type == TYPE_REC_FOOTER_LAYOUT) {
            if (holder instanceof RecommendHeadHolder) {
                RecommendHeadHolder recommendHolder = (RecommendHeadHolder) holder;
                // The title reads 为你推荐 ('recommended for you') when the for-you tab switch is on,
                // otherwise 推荐.
                if (FeatureSwitch.isForYouTabEnabled()) {
                    recommendHolder.title.setText("为你推荐");
                } else {
                    recommendHolder.title.setText("推荐");
                }
            }
        } else {
            // For card rows, the adapter position is mapped to an anchorList index. An index
            // outside the list returns without binding, so a recycled holder keeps whatever it
            // showed before.
            FollowTabDataConfig dataConfig = getDataConfig(position);
            int pos = dataConfig.postion;
            if (anchorList == null || anchorList.isEmpty() || pos < 0 || pos >= anchorList.size()) {
                return;
            }
            CategoryAnchorInfo info = anchorList.get(pos);
            final long roomId = info.getRoomId();
            // A zero room id leaves any earlier tag on the recycled view unchanged.
            if (0L != roomId) {
                holder.itemView.setTag(R.id.fa_list_room_id, roomId);
            }

            CategoryConfig config = new CategoryConfig();
            // Negative reporting needs the feature switch, a logged-in user and a positive room
            // id. The panel is drawn open only on the row stored in negativeReportPosition.
            config.setEnableNegativeReport(NegativeReportHelper.isEnabled() && UserSession.isLogin() && info.roomId > 0);
            config.setShowNegativeReport(negativeReportPosition == position);
            config.setShowNegativeDelete(true);
            config.setRecommonedOpen(FeatureSwitch.isRecommendOpen());
            config.setShowClassfiyView(FxConfig.isHomeShowCategoryEnabled());
            if (holder instanceof CategoryAnchorViewHolder) {
                CategoryAnchorViewHolder anchorHolder = (CategoryAnchorViewHolder) holder;
                // bind and bindAnchorClick get the anchorList index, while bindNegativeReport gets
                // the adapter position so it can be compared with negativeReportPosition.
                anchorHolder.bind(info, pos, config);
                bindNegativeReport(this, info, anchorHolder.itemView, anchorHolder.getNegativeReportView(), position);
                bindAnchorClick(anchorHolder.getClickView(), pos, info);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: with the spacer set, the online head and recommendation head shown, and 5
        // anchors, the count is 5 + 1 + 1 + 1 = 8 rows.
        return (anchorList == null ? 0 : anchorList.size()) //数据总数
                + (headerCount != 0 ? 1 : 0)  //顶部View
                + (showLookMore ? 1 : 0) //查看更多
                + (showErrorTip ? 1 : 0)
                + (showOnlineHead ? 1 : 0)
                + (showBottom ? 1 : 0)
                + (showRecHead ? 1 : 0)
                + (notLoggedIn ? 1 : 0)
                + (showOfflineEntrance ? 1 : 0);
    }

    /**
     * Adapter position of the followed-anchors head. It is 0 when there is no spacer and both
     * counts are positive, otherwise -1; removeItem uses it to refresh the online count text.
     */
    private int getOnlineHeadPosition() {
        return headerCount == 0 && followCount > 0 && onlineCount > 0 ? 0 : -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the spacer when one is set. Otherwise it is, in this order of checks, the login
        // prompt, the empty tip, the offline entry or the followed head, chosen from login state
        // and counts.
        if (headerCount > 0 && position == 0) {
            return TYPE_HEADER;
        } else if (position == 0) {
            //未登录
            if (!UserSession.isLogin()) {
                return TYPE_LOGIN_FOOTER_LAYOUT;
            }
            if (followCount == 0) {
                //未关注
                return TYPE_ERROR_TIP;
            }
            if (onlineCount == 0) {
                //无人在线
                return showOfflineEntrance ? TYPE_OFFLINE_STAR_COUNT : TYPE_ERROR_TIP;
            }
            return TYPE_FOOTER_LAYOUT;
        }
        // When someone is online, the offline entry sits right after the followed anchors at
        // online-head rows plus followList.size(), e.g. 1 + 4 = position 5. This check runs before
        // the footer-text check, so it takes that slot when both match.
        if (onlineCount > 0 && showOfflineEntrance && followList != null && followList.size() > 0 && position == (showOnlineHead ? 1 : 0) + followList.size()) {
            return TYPE_OFFLINE_STAR_COUNT;
        }
        if (showBottom && followList != null && followList.size() > 0 && position == (showOnlineHead ? 1 : 0) + followList.size()) {
            return TYPE_FOOTER_TEXT;
        } else if (showRecHead && followList != null && followList.size() > 0 && position == (showOnlineHead ? 1 : 0) + followList.size() + (showBottom ? 1 : 0) + (showOfflineEntrance ? 1 : 0)) {
            return TYPE_REC_FOOTER_LAYOUT;
        } else if (showRecHead && (followList == null || followList.size() <= 0) && position == 1) {
            return TYPE_REC_FOOTER_LAYOUT;
        } else if (showLookMore && position == getItemCount() - 1) {
            return TYPE_LOOK_MORE;
        }
        // The remaining rows are cards. Followed cards alternate by their own index, while
        // recommended cards use (followed count % 2 + index) % 2. That puts the first recommended
        // card at parity 0 for any followed count, e.g. 3 followed and index 3 give (1 + 3) % 2 =
        // 0. The playback variants are chosen when modulePos equals the last adapter position, or
        // for parity 0 also the one before it.
        FollowTabDataConfig dataConfig = getDataConfig(position);
        int modulePos = dataConfig.postion;
        boolean isRecommendHead = dataConfig.isRecommandData;
        int marjor = (followList != null && !followList.isEmpty() && isRecommendHead) ? (followList.size() % 2 + modulePos) % 2 : modulePos % 2;
        int lastPos = getItemCount() - 1;
        return marjor == 0
                ? (modulePos == lastPos || modulePos == lastPos -1) ? TYPE_PLAYBACK_ODD : TYPE_NORMAL //偶数方向的itemview
                : (modulePos == lastPos) ? TYPE_PLAYBACK_ODD_LAST : TYPE_NORMAL_ODD; //单数方向的itemview
    }

    /**
     * Returns 2 for every status row and 1 for every card.
     */
    public int getSpanSize(int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ERROR_TIP ||
                type == TYPE_FOOTER_LAYOUT ||
                type == TYPE_FOOTER_TEXT ||
                type == TYPE_REC_FOOTER_LAYOUT ||
                type == TYPE_LOGIN_FOOTER_LAYOUT ||
                type == TYPE_LOOK_MORE ||
                type == TYPE_OFFLINE_STAR_COUNT ||
                type == TYPE_HEADER) {
            return 2;
        }
        return 1;
    }

    /**
     * Cards report section 0 or 1 from their parity type; any other row returns its own adapter
     * position.
     */
    public int getSectionIndex(int position) {
        int type = getItemViewType(position);
        if (type == TYPE_NORMAL || type == TYPE_PLAYBACK_ODD) {
            return 0;
        } else if (type == TYPE_NORMAL_ODD || type == TYPE_PLAYBACK_ODD_LAST) {
            return 1;
        }
        return position;
    }

    /**
     * True only for the two plain card types; the playback variants return false here but true in
     * isNormalAnchor.
     */
    public boolean isAnchorItem(int position) {
        int type = getItemViewType(position);
        return type == TYPE_NORMAL || type == TYPE_NORMAL_ODD;
    }

    /**
     * Turns an adapter position into an anchorList index by subtracting the rows before it.
     * Example with no spacer, the online head shown and 3 followed: position 2 gives 1, a followed
     * anchor. Position 5 gives 4, which exceeds 3, so the shown footer, recommendation-head and
     * offline rows are subtracted as well; with only the rec head shown that gives index 3, marked
     * recommended. Status rows can map to negative or out-of-range indices, which callers check.
     */
    public FollowTabDataConfig getDataConfig(int modulePos) {
        FollowTabDataConfig dataConfig = new FollowTabDataConfig();
        dataConfig.postion = modulePos;
        if (headerCount > 0) {
            dataConfig.postion -= 1;
        }
        if (!CollectionUtils.isEmpty(followList)) {
            dataConfig.postion -= (showOnlineHead ? 1 : 0);
            if (dataConfig.postion <= followList.size()) {
                dataConfig.isRecommandData = false;
                return dataConfig;
            } else {
                dataConfig.postion -= showBottom ? 1 : 0;
                dataConfig.postion -= showRecHead ? 1 : 0;
                dataConfig.postion -= showOfflineEntrance ? 1 : 0;
                dataConfig.isRecommandData = true;
                return dataConfig;
            }
        } else {
            dataConfig.postion = dataConfig.postion - (showErrorTip ? 1 : 0) - (notLoggedIn ? 1 : 0) - (showRecHead ? 1 : 0) - (showOfflineEntrance ? 1 : 0);
            dataConfig.isRecommandData = true;
            return dataConfig;
        }
    }

    /**
     * Index into anchorList for an adapter position. Status rows can give negative or out-of-range
     * values.
     */
    public int getAnchorPosition(int modulePos) {
        FollowTabDataConfig dataConfig = getDataConfig(modulePos);
        return dataConfig.postion;
    }

    /**
     * Expects the anchor index as an Integer in the view's plain tag, not the room-id keyed tag.
     * Any other tag, or an index past the list, ends the click silently.
     */
    private void onItemClick(View view) {
        Object position = view.getTag();
        if (position == null || !(position instanceof Integer)) {
            return;
        }
        int pos = (int) position;
        if (anchorList == null || anchorList.size() <= pos) {
            return;
        }
        CategoryAnchorInfo anchor = anchorList.get(pos);
        // When playback is supported and the anchor accepts the playback id on its label, the tap
        // opens playback and records that id as the last one played; otherwise it is a normal item
        // click.
        if (AppConstants.isPlaybackSupported() && anchor != null) {
            LiveTitleEntity liveTitleEntity = anchor.getLabelV2();
            if (liveTitleEntity != null && anchor.isPlayback(liveTitleEntity.getPlaybackId())) {
                notifyPlaybackClick(anchor, pos, liveTitleEntity.getPlaybackId());
                anchor.setLastPlaybackId(liveTitleEntity.getPlaybackId());
                return;
            }
        }
        notifyItemClick(anchor, pos);
    }

    /**
     * Dropped when ClickThrottle refuses within its 1000 ms window, so a quick double tap sends
     * only one action.
     */
    protected void notifyPlaybackClick(CategoryAnchorInfo info, int position, long playbackId) {
        if (!ClickThrottle.tryAcquireEvery1000ms()) return;
        if (null != listener) {
            listener.onAnchorAction(info, position, playbackId);
        }
    }

    /**
     * Uses the same 1000 ms throttle gate as playback clicks; the listener gets the anchor and its
     * anchorList index.
     */
    protected void notifyItemClick(CategoryAnchorInfo anchor, int position) {
        if (!ClickThrottle.tryAcquireEvery1000ms()) return;
        if (null != listener) {
            listener.onItemClicked(anchor, position);
        }

    }

    /**
     * Binds exposure data to each visible card holder that implements ExposureHolder. Status rows,
     * negative indices and null anchors are skipped, and an index past the end of anchorList ends
     * the whole walk.
     */
    public void notifyVisibleHolders(RecyclerView recyclerView, LinearLayoutManager layoutManager, boolean isOnline) {
        if (recyclerView == null || layoutManager == null || anchorList == null || anchorList.isEmpty()) {
            return;
        }
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int size = anchorList.size();
        // findFirstVisibleItemPosition gives -1 when nothing is laid out. It is raised to 0 here,
        // and the range check below then returns when the last position is also -1.
        if (firstVisibleItemPosition < 0) {
            firstVisibleItemPosition = 0;
        }
        if (firstVisibleItemPosition > lastVisibleItemPosition) {
            return;
        }
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            int type = getItemViewType(i);
            if (type == TYPE_LOOK_MORE ||
                    type == TYPE_HEADER ||
                    type == TYPE_OFFLINE_STAR_COUNT ||
                    type == TYPE_ERROR_TIP ||
                    type == TYPE_FOOTER_LAYOUT ||
                    type == TYPE_FOOTER_TEXT ||
                    type == TYPE_REC_FOOTER_LAYOUT ||
                    type == TYPE_LOGIN_FOOTER_LAYOUT) {
                continue;
            }

            int anchorInPosition = getAnchorPosition(i);
            if (anchorInPosition < 0) {
                continue;
            }
            if (anchorInPosition >= size) {
                return;
            }
            CategoryAnchorInfo anchorInfo = anchorList.get(anchorInPosition);
            if (anchorInfo == null) {
                continue;
            }
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (!(holder instanceof ExposureHolder)) {
                continue;
            }
            ExposureHolder exposureHolder = (ExposureHolder) holder;
            exposureHolder.bindExposure(anchorInfo);
        }
    }

    public List<CategoryAnchorInfo> getAnchorList() {
        return anchorList;
    }

    /**
     * start~end 为目前正在展示的positon范围
     */
    public List<SelectedItem> getPlayItems(LinearLayoutManager layoutManager, int start, int end) {
        // Returns null, not an empty list, when there is no anchor list or the range ends below 0;
        // start is clamped to 0.
        if (anchorList == null || end < 0) {
            return null;
        }
        if (start < 0) {
            start = 0;
        }
        int size = anchorList.size();
        List<SelectedItem> list = new ArrayList<>(6);
        // spanOffset is passed through every position in order, skipped ones included, so each
        // getSpanOffset call receives the previous result.
        int spanOffset = 0;
        for (int i = start; i <= end; i++) {
            spanOffset = PlayListUtils.getSpanOffset(layoutManager, spanOffset, i);
            int anchorInPosition = getAnchorPosition(i);
            if (anchorInPosition < 0) continue;
            if (anchorInPosition >= size) {
                break;
            }
            CategoryAnchorInfo anchorInfo = anchorList.get(anchorInPosition);
            // Offline anchors, room-cast voice rooms, and rows whose view is not a
            // PlayListItemView are left out. The last case covers status rows and rows that are
            // not laid out.
            View positionView = layoutManager.findViewByPosition(i);
            //停播或者来源为房间投屏的不拼装数据
            if (anchorInfo == null || anchorInfo.isOffLine() || !(positionView instanceof PlayListItemView) ||
                    anchorInfo.isRoomCastOfVoiceRoom()
            ) continue;
            SelectedItem item = new SelectedItem();
            // liveType is 1 for a PC live and 2 for anything else.
            item.liveType = (anchorInfo.isLivingPc() ? 1 : 2);
            item.roomId = anchorInfo.getRoomId();
            item.itemView = (PlayListItemView) positionView;
            if (item.itemView != null) {
                // The cover is dimmed to 0.7 alpha as soon as the item is chosen for play.
                item.itemView.setCoverAlpha(0.7f);
            }
            item.isVoiceLiveRoom = anchorInfo.isVoiceLiveRoom() || anchorInfo.isRoomCastOfVoiceRoom();
            // position holds the adapter position, not the anchorList index.
            item.position = i;
            item.setVideoCover(anchorInfo.getVideoCover(), anchorInfo.getOriginVideoCover());
            item.videoCoverHash = anchorInfo.getVideoCoverHash();
            item.originVideoCoverHash = anchorInfo.getOriginVideoCoverHash();
            item.recomJson = anchorInfo.recomJson;
            item.cid = 3001;
            item.lowVideoCover = anchorInfo.getLowVideoCover();
            item.lowVideoCoverHash = anchorInfo.getLowVideoCoverHash();
            // Live-stream play is turned off while isNowPk is true.
            item.playLiveStreamEnable = !anchorInfo.isNowPk();
            item.spanOffset = spanOffset;
            list.add(item);
        }
        return list;
    }

    public List<PreLoadingItem> getPreloadItems(int start, int end) {
        // Returns null when the range is reversed or ends below 0. Unlike getPlayItems,
        // out-of-range indices are skipped instead of ending the walk.
        if (anchorList == null || end < 0 || end < start) {
            return null;
        }

        if (start < 0) {
            start = 0;
        }

        int size = anchorList.size();

        // end - start is only the starting capacity; the list grows if all end - start + 1
        // positions qualify.
        List<PreLoadingItem> list = new ArrayList<>(end - start);

        for (int i = start; i <= end; i++) {
            int anchorInPosition = getAnchorPosition(i);
            if (anchorInPosition < 0 || anchorInPosition >= size) continue;
            CategoryAnchorInfo anchorInfo = anchorList.get(anchorInPosition);

            if (anchorInfo == null || anchorInfo.isOffLine()) continue;

            PreLoadingItem item = new PreLoadingItem();
            // The room id, as a string, becomes the preload id, and the video cover and its hash
            // serve as the play URL and hash.
            item.setId(String.valueOf(anchorInfo.getRoomId()));
            item.setPlayUrl(anchorInfo.getVideoCover());
            item.setMvHash(anchorInfo.getVideoCoverHash());

            list.add(item);
        }
        return list;
    }

    /**
     * 房间曝光
     */
    public List<ExposureTracker.RoomExposureItem> getExposureItems(LinearLayoutManager layoutManager) {
        // Collects exposure entries for visible cards. The spacer row is excluded, the end is
        // clamped to the last row, and an empty range returns null.
        int startPos = layoutManager.findFirstVisibleItemPosition();
        int endPos = layoutManager.findLastVisibleItemPosition();

        //去掉头部占位itemview的曝光
        if (headerCount > 0 && startPos <= 0) {
            startPos = 1;
        }

        if (endPos >= getItemCount()) {
            endPos = getItemCount() - 1;
        }

        if (startPos > endPos) {
            return null;
        }

        List<ExposureTracker.RoomExposureItem> items = new ArrayList<>();
        for (int i = startPos; i <= endPos; i++) {
            View view = layoutManager.findViewByPosition(i);
            int type = getItemViewType(i);
            // Only the four card types are counted.
            if (type != TYPE_NORMAL && type != TYPE_NORMAL_ODD && type != TYPE_PLAYBACK_ODD && type != TYPE_PLAYBACK_ODD_LAST) {
                continue;
            }

            int anchorPosition = getAnchorPosition(i);
            if (anchorPosition < 0) continue;
            if (anchorPosition >= anchorList.size()) {
                break;
            }

            CategoryAnchorInfo anchorInfo = anchorList.get(anchorPosition);
            if (anchorInfo == null) continue;
            // Offline anchors and anchors whose getIsPk is 1 are not reported.
            if (anchorInfo.isOffLine() || 1 == anchorInfo.getIsPk()) continue;
            // A card is reported only when ExposureTracker judges its view to be in the visible
            // range. The reported position is the anchorList index, and sourceType is 2 for
            // recommended data and 1 otherwise.
            if (ExposureTracker.isInVisibleRange(view)) {
                int actualPosition = anchorPosition;
                int sourceType = anchorInfo.isRecommendData ? 2 : 1;
                items.add(new ExposureTracker.RoomExposureItem(anchorInfo.getRoomId(), "",
                        anchorInfo.getUserId(), actualPosition, sourceType, anchorInfo.recommendSource));
            }
        }

        return items;
    }

    /**
     * Returns an empty list, never null, when there are no anchors. Rooms with id 0 or less are
     * skipped, and an out-of-range index ends the walk.
     */
    public List<Long> getKugouIds(int start, int end) {
        List<Long> list = new ArrayList<>();
        if (anchorList == null || anchorList.isEmpty()) {
            return list;
        }

        for (int i = start; i <= end; i++) {
            int anchorInPosition = getAnchorPosition(i);
            if (anchorInPosition < 0) continue;
            if (anchorInPosition >= anchorList.size()) {
                break;
            }
            CategoryAnchorInfo anchorInfo = anchorList.get(anchorInPosition);

            if (anchorInfo == null || anchorInfo.getRoomId() <= 0) continue;

            list.add(anchorInfo.getKugouId());
        }
        return list;
    }

    /**
     * Walks the range the same way as getKugouIds but returns the anchor objects themselves.
     */
    public List<CategoryBaseInfo> getVisibleAnchors(int start, int end) {
        List<CategoryBaseInfo> list = new ArrayList<>();
        if (anchorList == null || anchorList.isEmpty()) {
            return list;
        }

        for (int i = start; i <= end; i++) {
            int anchorInPosition = getAnchorPosition(i);
            if (anchorInPosition < 0) continue;
            if (anchorInPosition >= anchorList.size()) {
                break;
            }
            CategoryAnchorInfo anchorInfo = anchorList.get(anchorInPosition);

            if (anchorInfo == null || anchorInfo.getRoomId() <= 0) continue;

            list.add(anchorInfo);
        }
        return list;
    }

    /**
     * No notify is sent here: getItemCount changes at once, but the spacer row only appears or
     * disappears after the caller refreshes.
     */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    /**
     * Only turning the row on triggers a full refresh; turning it off leaves the refresh to the
     * caller.
     */
    public void setShowLookMore(boolean showLookMore) {
        this.showLookMore = showLookMore;
        if (showLookMore) notifyDataSetChanged();
    }

    /**
     * 刷新主播数量信息，判断各个holder的无数据情况
     */
    public void updateCounts(boolean append, int follow, int online) {
        // With append false the call changes nothing. Negative counts are clamped to 0 before they
        // are stored.
        if (!append) return;
        follow = follow < 0 ? 0 : follow;
        online = online < 0 ? 0 : online;
        followCount = follow;
        onlineCount = online;

        // When logged out, the login prompt stands in at row 0, so the tip, head and footer flags
        // are all cleared.
        if (UserSession.isLogin()) {//登录后刷新无数据情况
            notLoggedIn = false;
        } else {
            notLoggedIn = true;
            showErrorTip = false;
            showOnlineHead = false;
            showBottom = false;
            return;
        }

        // Nothing followed shows the tip. Followed but none online shows the tip only when the
        // offline entry is off, so setOfflineEntrance must run first. Otherwise the online head is
        // shown. showBottom ends false in every branch.
        if (follow == 0) {
            showErrorTip = true;
            showOnlineHead = false;
            showBottom = false;
        } else if (online == 0) {
            showErrorTip = !showOfflineEntrance;
            showOnlineHead = false;
            showBottom = false;
        } else {
            showErrorTip = false;
            showOnlineHead = true;
            showBottom = false;
        }
    }

    public void appendAnchors(boolean replace, List<CategoryAnchorInfo> infos) {
        // replace clears the followed list first; otherwise infos are added at the end. infos must
        // not be null, since addAll throws on null.
        if (replace) {
            followList.clear();
        }
        followList.addAll(infos);

        if (UserSession.isLogin()) {
            notLoggedIn = false;
        } else {
            notLoggedIn = true;
            showErrorTip = false;
            showOnlineHead = false;
            showBottom = false;
            return;
        }

        // An empty followed list also zeroes onlineCount and shows the tip unless the offline
        // entry takes its place; a non-empty list shows the online head.
        if (followList.isEmpty()) {
            showErrorTip = !showOfflineEntrance;
            onlineCount = 0;
            showOnlineHead = false;
            showBottom = false;
        } else {
            showErrorTip = false;
            showOnlineHead = true;
            showBottom = false;
        }
    }

    /**
     * Outside mode two the entry is cleared. In mode two it shows only for a non-null entity whose
     * isShowEntrance is true. No notify is sent.
     */
    public void setOfflineEntrance(OfflineStarEntranceEntity offlineStarEntrance) {
        if (!FollowModeHelper.isModeTwo()) {
            this.offlineStarEntrance = null;
            showOfflineEntrance = false;
            return;
        }
        this.offlineStarEntrance = offlineStarEntrance;
        showOfflineEntrance = offlineStarEntrance != null && offlineStarEntrance.isShowEntrance();
    }

    /**
     * True for all four card types, including the playback variants.
     */
    public boolean isNormalAnchor(int position) {
        int type = getItemViewType(position);
        return type == TYPE_NORMAL || type == TYPE_NORMAL_ODD || type == TYPE_PLAYBACK_ODD || type == TYPE_PLAYBACK_ODD_LAST;
    }

    public boolean isOfflineEntranceItem(int position) {
        return getItemViewType(position) == TYPE_OFFLINE_STAR_COUNT;
    }

    /**
     * True only when the row at index is the followed head and its sort button is visible. A row
     * that is not laid out, or any other kind of row, gives false.
     */
    public boolean isHolderVisible(RecyclerView recyclerView, int index) {
        if (recyclerView == null) return false;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
        if (holder instanceof FollowHeadHolder) {
            FollowHeadHolder followHeadHolder = (FollowHeadHolder) holder;
            return followHeadHolder.sortText != null && followHeadHolder.sortText.getVisibility() == View.VISIBLE;
        } else return false;
    }

    //关注页的 推荐'头部'
    public void setShowRecHead(boolean showForYouTab) {
        // Adds or removes the recommendation head row; the caller must refresh afterwards.
        this.showRecHead = showForYouTab;
    }

    /**
     * Removes the card at an adapter position, closing any open negative-report panel first. The
     * anchorList index is derived before removal, and an out-of-range index returns without any
     * notify.
     */
    public void removeItem(int position) {
        clearNegativeReport();
        if (getItemCount() > position) {
            int anchorInPosition = getAnchorPosition(position);
            if (anchorInPosition < 0 || anchorInPosition >= anchorList.size()) {
                return;
            }
            anchorList.remove(anchorInPosition);
            notifyItemRemoved(position);
            //移除的是关注的主播时，同步刷新关注数量和在线数量
            if (followList.size() > anchorInPosition) {
                followList.remove(anchorInPosition);
                updateCounts(true, --followCount, --onlineCount);
                if (onlineCount == 0) {
                    // Row 0 changes type and the row count may change, so everything is rebound.
                    notifyDataSetChanged();
                    return;
                }
                if (!followList.isEmpty()) {
                    // Rebinds the head row so its online count text matches the new count.
                    int headPosition = getOnlineHeadPosition();
                    if (headPosition >= 0) {
                        notifyItemChanged(headPosition);
                    }
                }
            }
        }
        // Rebinds from the removed position onward, because later cards shift, may change parity
        // type, and hold positions captured by their click listeners. This is skipped when the
        // removed row was the last one.
        if (position != getItemCount()) {
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    @Override
    public void setNegativeReportPosition(int position) {
        // NegativeReportHelper decides whether the new selection is accepted. If it is, the old
        // panel is closed and the new row is rebound with its panel open.
        if (NegativeReportHelper.setSelectedPosition(this.activity, negativeReportPosition, position, getItemCount())) {
            clearNegativeReport();
            negativeReportPosition = position;
            notifyItemChanged(position);
        }
    }

    @Override
    public void clearNegativeReport() {
        // The field is reset before the rebind so onBindViewHolder draws the old row closed. The
        // old row is rebound only when the helper returns true.
        int lastPosition = negativeReportPosition;
        negativeReportPosition = -1;
        if (NegativeReportHelper.resetSelectedPosition(activity, lastPosition)) {
            notifyItemChanged(lastPosition);
        }
    }

    /**
     * Base for every non-card holder. It keeps the item view as a CategorySubView or a TextView
     * when it is one; otherwise both fields stay null.
     */
    protected static class BaseHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CategorySubView subView;

        public BaseHolder(View itemView) {
            super(itemView);
            if (itemView instanceof CategorySubView) {
                subView = (CategorySubView) itemView;
            } else if (itemView instanceof TextView) {
                textView = (TextView) itemView;
            }
        }
    }

    /**
     * Wires three touch paths for a card. A long press starts the negative-report flow. A tap on
     * the report view tells the listener and logs the report. A tap on the card opens the anchor
     * unless NegativeReportHelper.shouldSkipClick says to skip it for the current selection.
     * position is the adapter position.
     */
    public void bindNegativeReport(CategoryActionListener categoryListener, CategoryAnchorInfo info, View itemView, View negativeView, int position) {
        final NegativeReportBiEntity biEntity = new NegativeReportBiEntity(info.roomId, -901, info.isFollow());

        NegativeReportConfigEntity config = new NegativeReportConfigEntity(this, negativeView, position, info.roomId, info.kugouId, info.getUserId());
        config.setCheckFollow(true);

        itemView.setOnLongClickListener(new NegativeReportLongClick(activity, config, biEntity));

        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemLongClicked(info, position);
                }
                NegativeReportHelper.reportNegativeBi(activity, biEntity);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NegativeReportHelper.shouldSkipClick(categoryListener, negativeReportPosition, position)) {
                    return;
                }
                onItemClick(v);
            }
        });
    }

    /**
     * A separate inner view selects the anchor through onAnchorSelected. Nothing is wired when
     * info or the view is null or the index is negative.
     */
    private void bindAnchorClick(View clickView, int position, CategoryAnchorInfo info) {
        if (info == null || position < 0 || clickView == null) return;
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAnchorSelected(info);
                }
            }
        });

    }

    /**
     * Holder for the followed-anchors head. Taps on its sort button are throttled to one per 500
     * ms and passed with the tapped view to the listener's onHeaderBound.
     */
    protected static class FollowHeadHolder extends BaseHolder {
        private TextView nameText, countText;
        public TextView sortText;

        public FollowHeadHolder(View itemView, FollowAdapter adapter) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.fa_list_follow_head_name);
            countText = (TextView) itemView.findViewById(R.id.fa_list_follow_head_num);
            sortText = (TextView) itemView.findViewById(R.id.fa_list_follow_head_sort);
            sortText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.tryAcquireEvery500ms()) return;
                    if (adapter != null && adapter.listener != null) {
                        adapter.listener.onHeaderBound(v);
                    }
                }
            });
        }

        /**
         * Shows the sort button with the chosen sort text only when SortTypeMenu has one;
         * otherwise the button is removed from layout with GONE.
         */
        public void refreshSortButton() {
            if (SortTypeMenu.hasSelectedSortDesc()) {
                sortText.setText(SortTypeMenu.getSelectedSortDesc());
                sortText.setVisibility(View.VISIBLE);
            } else {
                sortText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty-state row; its text is chosen in onBindViewHolder.
     */
    protected static class ErrorHolder extends BaseHolder {
        private TextView tipText;

        public ErrorHolder(View itemView) {
            super(itemView);
            tipText = (TextView) itemView.findViewById(R.id.fa_list_follow_error_tip);
        }
    }

    /**
     * Recommendation head row; its title reuses the follow head's name view id.
     */
    protected static class RecommendHeadHolder extends BaseHolder {
        private TextView title;

        public RecommendHeadHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.fa_list_follow_head_name);
        }
    }

    /**
     * Login prompt row. The click is set on the whole item view in onCreateViewHolder, so these
     * stored views take no part in it.
     */
    protected static class LoginHolder extends BaseHolder {
        private TextView loginButton;
        private View loginLayout;

        public LoginHolder(View itemView) {
            super(itemView);
            loginLayout = itemView.findViewById(R.id.fa_livehall_tab_follow_login_layout);
            loginButton = (TextView) itemView.findViewById(R.id.fx_livehall_tab_follow_login_btn);
        }
    }
}
