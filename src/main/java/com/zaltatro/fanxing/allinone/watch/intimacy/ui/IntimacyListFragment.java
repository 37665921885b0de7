/*
 * Shows a live room's intimacy ranking list in a RecyclerView, together with a header info panel,
 * an error view and, in one layout, a pinned row for the current user. The inner
 * IntimacyLoadingDelegate drives loading. It asks the presenter for the list and rank tips of the
 * star chosen by the room type, then takes the result, filters and orders the rows, fills the
 * adapter and switches between the content, empty and error states. Loading restarts each time the
 * fragment becomes visible. The fragment listens on EventBus2 for room type changes from onCreate
 * to onDestroy. IntimacyViewHolder renders one user's rank, avatar, name, badges and plate.
 */
package com.zaltatro.fanxing.allinone.watch.intimacy.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.PanelMessageHelper;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.FontHelper;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate.EmptyView;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.ui.CommonLoadingPage;
import com.zaltatro.fanxing.allinone.common.skin.SkinManager;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LevelIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.gift.helper.GiftEventHelper;
import com.zaltatro.fanxing.allinone.watch.intimacy.IntimacyContract;
import com.zaltatro.fanxing.allinone.watch.intimacy.adapter.IntimacyAdapter;
import com.zaltatro.fanxing.allinone.watch.intimacy.entity.IntimacyEntity;
import com.zaltatro.fanxing.allinone.watch.intimacy.entity.IntimacyListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.ChangeRoomTypeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.util.KucyLevelHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.nightmode.FASkinResource;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.FansPlateSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatIconClickHelper;
import com.zaltatro.fanxing.allinone.watch.starlight.ui.RankErrorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The same page id is passed to the loading delegate's init and to the error view's showLoading.
 */
@PageInfoAnnotation(id = 436763256)
public class IntimacyListFragment extends com.zaltatro.fanxing.allinone.watch.starlight.ui.BaseStarlightFragment {
    /**
     * Filled only through the delegate's setPresenter; requestData sends nothing while it is null.
     */
    private IntimacyContract.IntimacyPresenter presenter;
    private RecyclerView recyclerView;
    private IntimacyAdapter adapter;
    private RankErrorView errorView;
    private View infoView;
    private TextView actionView, tipText;
    private View rootView;
    /**
     * Stays -1 until onCreate reads liveRoomType from the arguments. A value of 0 takes star and
     * room ids from LiveRoomConfig, 1 takes them from MobileLiveStaticCache, and any other value
     * makes requestData send no request.
     */
    private int roomType = -1;
    /**
     * Captured once in onCreate, so later changes to the new-fans setting do not reach this
     * fragment's filtering, layout or tip text.
     */
    private boolean isNewFans;
    /**
     * Pinned row outside the list. It is shown only in the new-fans layout outside room type 1,
     * and only when the current user's entry is valid.
     */
    private View selfContainer;
    /**
     * Created on the first pinned-row bind and reused afterwards.
     */
    private IntimacyViewHolder selfHolder;
    private IntimacyLoadingDelegate loadingDelegate;

    /**
     * Reads the new-fans flag and room type before building the adapter, because the adapter takes
     * both at construction. The isRegistered check keeps a repeated onCreate from registering
     * twice.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.isNewFans = RoomHelper.isNewFansEnabled();
        if (!EventBus2.getInstance().isRegistered(this)) {
            EventBus2.getInstance().register(this);
        }
        if (getArguments() != null) {
            this.roomType = getArguments().getInt("liveRoomType");
        }
        this.adapter = new IntimacyAdapter(this.roomType == 1, isNewFans);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_intimacy_list, viewGroup, false);
        initViews(this.rootView);//初始化View
        return rootView;
    }

    /**
     * Sets up the loading delegate with pull refresh and load-more both off, so each request
     * replaces the whole list. The pinned self row starts hidden until a result decides whether to
     * show it.
     */
    private void initViews(View view) {
        initHeader(view);
        loadingDelegate = new IntimacyLoadingDelegate(getBaseActivity());
        loadingDelegate.setListViewId(R.id.intimacy_recycler_view);
        loadingDelegate.setLoadMoreEnabled(false);
        loadingDelegate.getEmptyViewHelper().setEmptyImage(R.drawable.intimacy_empty_icon);
        loadingDelegate.getEmptyViewHelper().setEmptyText(AppActivities.getContext().getString(R.string.intimacy_empty_text));
        loadingDelegate.setPullRefreshEnabled(false);
        loadingDelegate.init(view, 436763256);
        // Tapping the error view forces a new load through the delegate.
        errorView = (RankErrorView) findView(view, R.id.rank_error_view);
        errorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (loadingDelegate != null) {
                    loadingDelegate.load(true);
                }
            }
        });
        FixLinearLayoutManager linearLayoutManager = new FixLinearLayoutManager(this.activity, RecyclerView.VERTICAL, false);
        linearLayoutManager.setDebugTag("IntimacyListFragment");
        this.recyclerView = (RecyclerView) findView(view, R.id.intimacy_recycler_view);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        selfContainer = findView(view, R.id.intimacy_self_container);
        selfContainer.setVisibility(View.GONE);
    }

    /**
     * The header action only shows a toast in room type 0 under restricted mode. Otherwise it
     * opens the fans group page when new fans is on, or runs the chat icon action for "INTIMACY"
     * with a flag telling whether this is room type 1.
     */
    private void initHeader(View view) {
        infoView = view.findViewById(R.id.intimacy_info_layout);
        actionView = (TextView) infoView.findViewById(R.id.intimacy_action_text);
        tipText = (TextView) infoView.findViewById(R.id.intimacy_tip_text);
        actionView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (roomType == 0 && LiveRoomConfig.isRestrictedMode()) {
                    FxToast.show(getActivity(), R.string.intimacy_action_unavailable, Toast.LENGTH_SHORT);
                    return;
                }
                if (isNewFans) {
                    RoomJumpHelper.openFansGroupPage(getActivity(),
                            RoomHelper.getStarKugouId(), RoomHelper.getStarUserId(),
                            RoomHelper.getRoomId(), RoomHelper.getStarNickName(),
                            "", true);
                } else {
                    ChatIconClickHelper.onIconClick(IntimacyListFragment.this.activity,
                            "INTIMACY", (IntimacyListFragment.this.roomType == 1),
                            Boolean.valueOf(false));
                }
            }
        });
    }

    //Fragment显示回调
    @Override
    public void onVisibleChanged(boolean visible) {
        // The delegate is null until the view is created, so an early visibility call is ignored.
        // Each time the page becomes visible it asks for a refresh, which requestData drops if a
        // fetch is still in flight.
        super.onVisibleChanged(visible);
        if (loadingDelegate == null) {
            return;
        }
        if (visible) {
            loadingDelegate.requestData(true);//显示到用户前就进行刷新
            onPageShow(getView());
        }
    }

    @Override
    public void onDestroy() {
        Logger.d("dev_sale_live", "IntimacyListFragment: onDestroy: ");
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering ChangeRoomTypeEvent
        // to a destroyed fragment.
        if (EventBus2.getInstance().isRegistered(this)) {
            EventBus2.getInstance().unregister(this);
        }
    }

    //观察者
    public void onEventMainThread(ChangeRoomTypeEvent event) {
        // A room type change only redraws the current rows through the adapter; no new request is
        // made.
        Logger.d("dev_sale_live", "IntimacyListFragment: onEventMainThread: ChangeRoomTypeEvent");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Acts as both the loading page and the view contract. requestData starts a fetch through the
     * presenter, and onIntimacyListResult and onRankTipsLoaded receive the answers. The overridden
     * load, empty and release hooks keep the error view and info header in step with the base
     * page's state.
     */
    private class IntimacyLoadingDelegate extends CommonLoadingPage implements IntimacyContract.IntimacyView {

        /**
         * True from requestData until a list result arrives; while it is true, further requestData
         * calls return at once.
         */
        private boolean isFetching = false;

        /**
         * Builds the presenter here but does not keep it; the fragment's presenter field is filled
         * only when setPresenter is called on this delegate.
         */
        public IntimacyLoadingDelegate(FragmentActivity fragmentActivity) {
            super(fragmentActivity, true, true);
            createPresenter();
        }

        private void createPresenter() {
            // No presenter is built while the page has no attached activity.
            if (getAttachedActivity() != null) {
                new com.zaltatro.fanxing.allinone.watch.intimacy.presenter.IntimacyListPresenter(getAttachedActivity(),
                        this, isNewFans);
            }
        }

        /**
         * While the app is active, the failure goes through onLoadResult, which also updates the
         * error view. Otherwise loading is finished and marked failed, and onLoadFailed then
         * refreshes the error view.
         */
        private void showErrorMessage(int code, String errorMessage) {
            if (AppActivities.isAppActive()) {
                onLoadResult(false, code, errorMessage);
            } else {
                finishLoading();
                onLoadFailed();
            }
        }

        //获取亲密度数据结果
        @Override
        public void onIntimacyListResult(int code, IntimacyListEntity listEntity,
                int errorCode, String errorMessage) {
            // The flag is cleared before the detach check, so a result that arrives after detach
            // or release still allows the next request. Code 1 carries data, 0 a server error and
            // 2 no network; any other code is ignored.
            isFetching = false;
            if (IntimacyListFragment.this.isDetached() || isReleased()) {
                return;
            }
            switch (code) {
                case 1:
                    // Case 1 relies on listEntity, its self entry and its list all being non-null.
                    IntimacyEntity self = listEntity.getSelf();
                    List<IntimacyEntity> result = listEntity.getIntimacyList();
                    Logger.d("new_fans", "LoadingDelegate: "
                            + "onFetchIntimacyList: size=" + result.size());
                    // In new-fans mode, entries with an intimacy level below 1 are removed from
                    // the server list; for example, levels [3, 0, 1] become [3, 1]. Null entries
                    // are kept.
                    if (isNewFans) {
                        /*排除0级粉丝*/
                        Iterator<IntimacyEntity> iterator = result.iterator();
                        while (iterator.hasNext()) {
                            IntimacyEntity entity = iterator.next();
                            if (entity != null && entity.getIntimacyLevel() < 1) {
                                iterator.remove();
                            }
                        }
                    }
                    Logger.d("new_fans", "LoadingDelegate: "
                            + "onFetchIntimacyList: after size=" + result.size());
                    List<IntimacyEntity> listData;
                    // There are two layouts. In new-fans mode outside room type 1, the current
                    // user is pinned in selfContainer and the list holds only the server entries.
                    // Otherwise the current user becomes the first list row, and setShowSelf tells
                    // the adapter so.
                    if (isNewFans && roomType != 1) {
                        listData = new ArrayList<>(result.size());
                        listData.addAll(result);
                        setSelfVisible(false);
                        // A self entry counts as valid only with a non-empty nickname and a
                        // nonzero kugou id; otherwise the pinned row stays hidden.
                        if (TextUtils.isEmpty(self.getNickName())
                                || self.getKugouId() == 0) {
                            selfContainer.setVisibility(View.GONE);
                        } else {
                            selfContainer.setVisibility(View.VISIBLE);
                            if (selfHolder == null) {
                                selfHolder = new IntimacyViewHolder(selfContainer);
                            }
                            selfHolder.bind(self);
                        }
                        adapter.setData(listData);
                    } else {
                        int count = result.size();
                        // The capacity leaves room for the optional self row; with 3 entries and a
                        // valid self, the list has 4 rows and setShowSelf(true) is called.
                        listData = new ArrayList<>(count + 1);
                        if (!TextUtils.isEmpty(self.getNickName())
                                && self.getKugouId() != 0) {
                            listData.add(self);
                            setSelfVisible(true);
                        } else {
                            setSelfVisible(false);
                        }
                        listData.addAll(result);
                        adapter.setData(listData);
                    }
                    // Any row, even just the self row, counts as success and hides the info
                    // header. An empty list goes to the empty state, which shows the header again.
                    if (listData.size() > 0) {
                        onLoadSuccess(false, DisplayUtils.getCurrentTime());
                        infoView.setVisibility(View.GONE);
                    } else {
                        showEmptyState();
                    }
                    // Runs for empty and non-empty results alike, after showEmptyState may already
                    // have hidden the error.
                    if (errorView != null) {
                        errorView.showContent();
                    }
                    break;
                case 0:
                    showErrorMessage(errorCode, errorMessage);
                    break;
                // No network reuses the error path, with a fixed code and message in place of the
                // server's.
                case 2:
                    showErrorMessage(600001, "当前没有网络");
                    break;
                default:
                    break;
            }
        }

        /**
         * Passed true only when the self entry was added as the first row in the shared-list
         * layout.
         */
        public void setSelfVisible(boolean b) {
            adapter.setShowSelf(b);
        }


        /**
         * An empty tip falls back to a default text, chosen by the new-fans flag, for the header
         * only; the adapter still receives the original tip, empty or not.
         */
        @Override
        public void onRankTipsLoaded(String tip) {
            if (!TextUtils.isEmpty(tip)) {
                tipText.setText(tip);
            } else {
                if (isNewFans) {
                    tipText.setText("按粉丝等级进行排序（仅展示近30 天进房用户）");
                } else {
                    tipText.setText(IntimacyListFragment.this.getContext().getString(R.string.intimacy_default_tip));
                }
            }
            if (adapter != null) {
                adapter.setTip(tip);
            }
        }

        /**
         * A missing adapter counts as empty, so the error and release logic behave as they would
         * with no data.
         */
        @Override
        protected boolean isAdapterEmpty() {
            if (adapter == null) {
                return true;
            }
            boolean empty = adapter.isEmpty();
            return empty;
        }

        /**
         * Besides the base empty view, this hides the error view and brings back the info header
         * that a successful load hides.
         */
        @Override
        protected void showEmptyState() {
            super.showEmptyState();
            if (errorView != null) {
                errorView.hideError();
            }
            infoView.setVisibility(View.VISIBLE);
        }

        /**
         * Hides the loading view only when there are no rows and this tab is visible, stopping it
         * first if it is showing. The error view is hidden in every case.
         */
        @Override
        protected void releaseResources() {
            super.releaseResources();

            if (isAdapterEmpty() && getLoadingView() != null
                    && IntimacyListFragment.this.isTabVisible) {
                if (getLoadingView().isShowing()) {
                    getLoadingView().stop();
                }
                getLoadingView().hide();
            }
            if (errorView != null) {
                errorView.hideError();
            }
        }

        @Override
        public void onLoadResult(boolean success, Integer errorCode, String errorMessage) {
            super.onLoadResult(success, errorCode, errorMessage);
            // Every load result, success included, refreshes the error view with the given code.
            updateErrorView(errorCode);
        }

        @Override
        protected void onLoadFailed() {
            super.onLoadFailed();
            // Failures without a server code pass -1 to updateErrorView.
            updateErrorView(-1);
        }

        /**
         * Shows the info header and hides the base empty view, then picks an error text only when
         * the adapter has no rows. No network gives load_failed; an error code that
         * NetworkCallback marks for showing gives server_error; anything else gives the empty
         * view's text, or load_failed when that text is null. With rows present, the error is
         * hidden so the existing data stays in view.
         */
        private void updateErrorView(Integer errorCode) {
            infoView.setVisibility(View.VISIBLE);

            String errorToast = AppActivities.getContext().getString(R.string.load_failed);
            EmptyView emptyViewHelper = getEmptyViewHelper();
            if (emptyViewHelper != null) {
                emptyViewHelper.setVisible(false);
                CharSequence text = emptyViewHelper.getText();
                if (text != null) {
                    errorToast = text.toString();
                }
            }
            if (errorView != null) {
                if (isAdapterEmpty()) {

                    if (NetworkUtils.isNoNetwork(IntimacyListFragment.this.getContext())) {
                        errorView.showError(0, IntimacyListFragment.this.getString(R.string.load_failed));
                    } else if (NetworkCallback.isShowServerErrorMessage(errorCode)) {
                        errorView.showError(0,
                                AppActivities.getContext().getString(R.string.server_error));
                    } else {
                        errorView.showError(0, errorToast);
                    }
                } else {
                    errorView.hideError();
                }
            }
        }

        /**
         * Stores the presenter on the fragment, where requestData reads it.
         */
        @Override
        public void setPresenter(IntimacyContract.IntimacyPresenter presenter) {
            IntimacyListFragment.this.presenter = presenter;
        }

        @Override
        protected void requestData(boolean isRefresh) {
            // Skips overlapping requests until onIntimacyListResult clears the flag.
            if (isRequesting()) {
                return;
            }
            isFetching = true;

            if (presenter == null) {
                return;
            }
            // The error view shows its loading state under this page's id before the requests go
            // out.
            if (errorView != null) {
                errorView.showLoading(false, IntimacyListFragment.this, 436763256);
            }
            // Star and room ids come from LiveRoomConfig for room type 0 and from
            // MobileLiveStaticCache for room type 1. Any other room type, including the -1
            // default, sends nothing, and isRefresh is never read.
            switch (roomType) {
                case 0:
                    presenter.loadIntimacyList(LiveRoomConfig.getStarKugouId());
                    presenter.loadRankTips(LoginUser.getKugouId(), LiveRoomConfig.getRoomId());
                    break;
                case 1:
                    presenter.loadIntimacyList(MobileLiveStaticCache.getStarKugouId());
                    presenter.loadRankTips(LoginUser.getKugouId(),
                            MobileLiveStaticCache.getRoomId());
                    break;
                default:
                    break;
            }


        }


        private boolean isRequesting() {
            return isFetching;
        }
    }

    /**
     * Binds one intimacy entry into a row view; here it backs the pinned self row built over
     * selfContainer. bind can run many times on the same holder, so the mystic and normal branches
     * each set the avatar background and padding they need.
     */
    class IntimacyViewHolder extends RecyclerView.ViewHolder {

        private final TextView rankText;
        private ImageView avatarImage;
        private TextView nameText;
        private TextView plateText;
        private ImageView levelIcon;
        private ImageView guardIcon;
        private TextView upgradeButton;
        /**
         * Name colour for entries with mystic status 1.
         */
        private final int mysticColor;
        /**
         * Name colour for all other entries, read from the skin resources under key "1".
         */
        private final int defaultColor;
        /**
         * Entry from the last bind, read by the upgrade button's click handler; it is null until
         * bind runs with a non-null entry.
         */
        private IntimacyEntity entity;

        IntimacyViewHolder(View itemView) {
            super(itemView);
            mysticColor = itemView.getContext().getResources()
                    .getColor(R.color.mystic_name_color);
            rankText = (TextView) itemView.findViewById(R.id.intimacy_rank_text);
            avatarImage = (ImageView) itemView.findViewById(R.id.intimacy_avatar_image);
            nameText = (TextView) itemView.findViewById(R.id.intimacy_name_text);
            plateText = (TextView) itemView.findViewById(R.id.intimacy_plate_text);
            levelIcon = (ImageView) itemView.findViewById(R.id.intimacy_level_icon);
            guardIcon = (ImageView) itemView.findViewById(R.id.intimacy_guard_icon);
            upgradeButton = (TextView) itemView.findViewById(R.id.intimacy_upgrade_button);

            upgradeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In restricted mode a panel message is posted first, but the fans group home
                    // page is still opened afterwards when an entry is bound.
                    if (LiveRoomConfig.isRestrictedMode()) {
                        IntimacyListFragment.this.handleMessage(
                                PanelMessageHelper.obtainMessage(456, Boolean.valueOf(false)));
                    }
                    if (entity != null) {
                        // Guards and little guards open the home page with the second flag false
                        // and source "18"; other users get true and "17". The same source is
                        // logged in the click statistic.
                        if (entity.isLittleGuard() || entity.isGuard()) {
                            RoomJumpHelper.openFansGroupHomePage(getContext(),
                                    RoomHelper.getStarKugouId(), RoomHelper.getStarUserId(),
                                    RoomHelper.getRoomId(), RoomHelper.getStarNickName(),
                                    true, false, "18");
                            Statistics.onEvent(IntimacyListFragment.this.activity,
                                    "fx_fansgroup_homepagentry_click", "18",
                                    GiftEventHelper.getEventExtra());
                        } else {
                            RoomJumpHelper.openFansGroupHomePage(getContext(),
                                    RoomHelper.getStarKugouId(), RoomHelper.getStarUserId(),
                                    RoomHelper.getRoomId(), RoomHelper.getStarNickName(),
                                    true, true, "17");
                            Statistics.onEvent(IntimacyListFragment.this.activity,
                                    "fx_fansgroup_homepagentry_click", "17",
                                    GiftEventHelper.getEventExtra());
                        }
                    }
                }
            });
            // Applies the helper's typeface to the rank text only.
            FontHelper fontHelper = FontHelper.getInstance(itemView.getContext());
            fontHelper.setTypeface(fontHelper.getTypeface(), new TextView[]{rankText});

            defaultColor = FASkinResource.getInstance().getColor("1");
        }

        /**
         * A null entry leaves the row as it was. When RoomHelper hides level icons, both icons are
         * hidden and only the name colour follows mystic status. Otherwise mystic users get a
         * fixed mystic icon, an avatar ring, 2dp padding and no guard icon. Other users get a rich
         * level icon chosen by room kind, plus a guard icon when NewFansHelper returns one.
         */
        public void bind(IntimacyEntity entity) {
            if (entity == null) {
                return;
            }
            if (NightModeManager.getInstance().isNightMode()) {
                itemView.setBackgroundColor(itemView.getResources()
                        .getColor(R.color.night_mode_item_bg));
            } else {
                itemView.setBackgroundResource(R.drawable.intimacy_item_bg);
            }
            this.entity = entity;
            if (RoomHelper.isLevelIconHidden()) {
                levelIcon.setVisibility(View.GONE);
                guardIcon.setVisibility(View.GONE);
                if (entity.getMysticStatus() == 1) {
                    nameText.setTextColor(mysticColor);
                } else {
                    nameText.setTextColor(defaultColor);
                }
            } else {
                levelIcon.setVisibility(View.VISIBLE);
                guardIcon.setVisibility(View.VISIBLE);
                if (entity.getMysticStatus() == 1) {
                    levelIcon.setImageResource(R.drawable.mystic_level_icon);
                    nameText.setTextColor(mysticColor);
                    guardIcon.setVisibility(View.GONE);
                    avatarImage.setBackgroundResource(R.drawable.mystic_avatar_bg);
                    int padding = DisplayUtils.dip2px(itemView.getContext(), 2.0f);
                    avatarImage.setPadding(padding, padding, padding, padding);
                } else {
                    // Outside kucy rooms the regular rich level is used. In a kucy room the
                    // AR-live rich level picks a skin badge, and a level of 0 or less clears the
                    // icon.
                    if (!LiveRoomConfig.isKucyRoom() && !MobileLiveStaticCache.isKucyRoom()) {
                        LevelIconUtils.setRichLevelIcon(itemView.getContext(),
                                entity.getRichLevel(), levelIcon);
                    } else if (entity.getArliveRichLevel() > 0) {
                        Drawable levelDrawable = SkinManager
                                .getInstance(itemView.getContext())
                                .getDrawable(KucyLevelHelper.getBadgeName(entity.getArliveRichLevel()));
                        levelIcon.setImageDrawable(levelDrawable);
                    } else {
                        levelIcon.setImageDrawable(null);
                    }
                    Drawable guardDrawable = NewFansHelper.getGuardDrawable(itemView.getContext(),
                            entity.isGuard(), entity.isLittleGuard());
                    if (guardDrawable != null) {
                        guardIcon.setVisibility(View.VISIBLE);
                        guardIcon.setImageDrawable(guardDrawable);
                    } else {
                        guardIcon.setVisibility(View.GONE);
                    }
                    // Non-mystic rows undo the mystic avatar background and padding that a
                    // previous bind may have set.
                    nameText.setTextColor(defaultColor);
                    avatarImage.setBackgroundResource(0);
                    avatarImage.setPadding(0, 0, 0, 0);
                }
            }
            // Entries with an intimacy level above 0 get the ranked look: 14sp, the rank colour,
            // and a medal or number from bindRank. Level 0 or below shows a fixed unranked label
            // in 12sp and a fixed colour.
            if (entity.getIntimacyLevel() > 0) {
                rankText.setTextColor(itemView.getContext().getResources()
                        .getColor(R.color.intimacy_rank_text_color));
                rankText.setTextSize(14.0f);
                bindRank(entity);
            } else {
                rankText.setTextColor(Color.parseColor("#F80061"));
                rankText.setText("未上榜");
                rankText.setTextSize(12.0f);
            }
            loadAvatar(entity);
            nameText.setText(entity.getNickName());

            plateText.setVisibility(View.VISIBLE);
            // For a level below 1, the plate is drawn as a FansPlateSpan over the plate name,
            // using the guard-type icon or a default plate icon. The trailing space is appended
            // after the span's range, so it stays outside the span. Ranked entries get
            // NewFansHelper's spannable, built from level, guard type and plate name.
            if (entity.getIntimacyLevel() < 1) {
                String plateName = entity.getPlateName();
                SpannableStringBuilder ssb = new SpannableStringBuilder(plateName);

                Drawable drawable = NewFansHelper.getIconDrawable(itemView.getContext(),
                        NewFansHelper.getGuardType(entity.isLittleGuard(),
                                entity.isGuard(), entity.getAnnualFee()));
                if (drawable == null) {
                    drawable = itemView.getContext()
                            .getResources().getDrawable(R.drawable.intimacy_default_plate_icon);
                }
                Object span = new FansPlateSpan.Builder(itemView.getContext())
                        .setIcon(drawable)
                        .setText(plateName)
                        .setTextColor("#A6A6A6")
                        .setBold(false)
                        .build();
                ssb.setSpan(span, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");
                plateText.setText(ssb);
            } else {
                int guardType = NewFansHelper.getGuardType(entity.isLittleGuard(),
                        entity.isGuard(), entity.getAnnualFee());
                plateText.setText(NewFansHelper.buildSpannable(itemView.getContext(),
                        entity.getIntimacyLevel(), guardType, entity.getPlateName()));
            }
            // Guards and little guards get a progress label; everyone else gets an upgrade label.
            if (entity.isGuard() || entity.isLittleGuard()) {
                upgradeButton.setText("查看进度");
            } else {
                upgradeButton.setText("加速升级");
            }
        }

        /**
         * Ranks 1 to 3 use medal backgrounds with no text. Other ranks use a plain background and
         * show the number, or the overflow string for a rank of 0 or below or above 999; for
         * example, 42 shows "42" and 1000 shows the overflow text.
         */
        private void bindRank(IntimacyEntity entity) {
            int rank = entity.getRank();
            switch (rank) {
                case 1:
                    rankText.setBackgroundResource(R.drawable.intimacy_rank_first);
                    rankText.setText("");
                    break;
                case 2:
                    rankText.setBackgroundResource(R.drawable.intimacy_rank_second);
                    rankText.setText("");
                    break;
                case 3:
                    rankText.setBackgroundResource(R.drawable.intimacy_rank_third);
                    rankText.setText("");
                    break;
                default:
                    rankText.setBackgroundResource(R.color.intimacy_rank_bg);
                    if (rank <= 0 || rank > 999) {
                        rankText.setText((itemView.getContext()).getString(R.string.intimacy_rank_overflow));
                    } else {
                        rankText.setText(String.valueOf(rank));
                    }
                    break;
            }
        }

        /**
         * Requests a 100x100 sized avatar and crops it to a circle, with default_avatar as the
         * placeholder.
         */
        private void loadAvatar(IntimacyEntity entity) {
            String avatarBig = ImageUrlHelper.getSizedUrl(entity.getAvatar(), "100x100");
            // When the sized URL equals this one fixed address, it is blanked, so the loader gets
            // an empty URL instead of that image.
            if ("http://img.example/fxusercmdavata/system.gif"
                    .equals(avatarBig)) {
                avatarBig = "";
            }
            ImageLoader.with(itemView.getContext())
                    .load(avatarBig).placeholder(R.drawable.default_avatar)
                    .circle().into(avatarImage);
        }
    }
}
