/*
 * Drives a message list screen. It sets up a RecyclerView with a MsgCenterAdapter and switches
 * among list, loading, network-error and login-guide views. Loading goes to a ListContract
 * presenter that the subclass builds in the constructor. showMessages applies each new list 80 ms
 * later and cancels any earlier pending update, so only the latest list reaches the adapter. When
 * scrolling stops or the screen is shown, refreshList asks the presenter for the status of visible
 * type 1 entries and sends one-time exposure statistics. Adapter listeners map positions to
 * entries and route them to a live room, a user home, a delete/block dialog, or the subclass and
 * MsgItemListener.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.helper.UserSourceHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.event.LoginStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.official.channel.event.OfficialChannelChangedEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.MsgCenterAdapter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.contract.ListContract;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgRecommendCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgOperationEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.presenter.RecommendCenterPresenter;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;
import com.zaltatro.fanxing.face.FaceSpanParser;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 消息列表基类
 * 包含UI初始化以及部分公共逻辑
 */

public abstract class BaseMsgCenterFragment extends BaseActivityPresenter implements ListContract.ListView2 {
    /**
     * 用于跳转到聊天界面
     */
    protected MsgItemListener config;
    /**
     * Built by createPresenter in the constructor, replaceable through setPresenter, and detached
     * in onDestroy.
     */
    protected ListContract.ListPresenter presenter;
    protected MsgCenterAdapter adapter;
    protected RecyclerView recyclerView;
    /* 标记界面是否处于resume状态 */
    protected boolean resumed;
    private LinearLayout networkErrorView;
    private View loadingView;
    private ImageView emptyImage;
    private View loginGuideView;
    private TextView emptyText;
    /**
     * Set through setFromLiveRoom; only getLastMsgId reads it.
     */
    private boolean fromLiveRoom;
    /**
     * One-time guards for type 9 and type 5 exposure statistics; reset clears both so they can
     * fire again.
     */
    private boolean recentVisitReported;
    /**
     * The delayed adapter update posted by showMessages; null when nothing is pending, and cleared
     * by cancelPendingUpdate.
     */
    private Runnable pendingRunnable;
    /**
     * Set by the adapter's item click callback and cleared in onResume and onPause, so onPause can
     * tell whether leaving the screen came from an item click.
     */
    private boolean itemClicked;
    /**
     * Makes ensureLoaded start loading only once per instance.
     */
    private boolean dataRequested = false;
    /**
     * Target ids of type 6 entries already reported. Each id is reported at most once until reset
     * clears the set.
     */
    private Set<Long> reportedUserIds = new HashSet<>();
    private boolean recommendReported = false;

    /**
     * createPresenter runs here, after the base constructor but before the concrete subclass's own
     * field initializers and constructor body. An override must not rely on subclass fields.
     */
    public BaseMsgCenterFragment(Activity activity, MsgItemListener config) {
        super(activity);
        this.config = config;
        presenter = createPresenter();
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        initViews(view);
    }

    @Override
    public void setPresenter(ListContract.ListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The delayed adapter update is cancelled first, so a posted runnable never sets items after
     * destruction. Then voice playback is reset and the presenter detached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelPendingUpdate();
        if (adapter != null) {
            adapter.resetVoicePlayer();
        }
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * 初始化views
     *
     * @param view 布局文件
     */
    public void initViews(View view) {
        // Every view found here is later used without null checks by showState and refreshList.
        // Each must exist in the layout, and initViews must run before those methods.
        networkErrorView = (LinearLayout) view.findViewById(R.id.fa_msg_center_network_error);
        loadingView = view.findViewById(R.id.loading);
        emptyImage = (ImageView) view.findViewById(R.id.fa_msg_center_loading_empty_error_image);
        loginGuideView = view.findViewById(R.id.fa_msg_center_layout_login);
        emptyText = (TextView) view.findViewById(R.id.fa_msg_center_loading_empty_error_text);
        recyclerView = (RecyclerView) view.findViewById(R.id.fa_msg_recycler_view);
        // Vertical, non-reversed list; refreshList relies on it being a LinearLayoutManager to
        // read visible positions.
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setDebugTag("BaseMsgCenterFragment");
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // With theming on, the empty-state image comes from FaceSpanParser instead of the layout's
        // image.
        if (AdapterConfig.isThemeEnabled()) {
            emptyImage.setImageResource(FaceSpanParser.getInstance().getEmptyImageResId());
        }
        adapter = new MsgCenterAdapter(view.getContext(), recyclerView);
        recyclerView.setAdapter(adapter);
        // With no item animator, setItems and per-item changes redraw at once without change
        // animations.
        recyclerView.setItemAnimator(null);
        // Three listeners split the row clicks: the chat button goes to ChatClickListener, long
        // press to ItemLongClickListener, and the avatar to ItemClickListener.
        adapter.setChatClickListener(new ChatClickListener());
        adapter.setItemClickListener(new ItemLongClickListener());
        adapter.setAvatarClickListener(new ItemClickListener());
        // Only records that an item was clicked; onPause reads this to decide whether to stop
        // recommend voice.
        adapter.setOnItemClickedListener(new BaseRecyclerAdapter.LifecycleListener() {
            @Override
            public void onItemClick(View view, int position) {
                itemClicked = true;
            }
        });
        // Compact rows are used only when the list type is 2.
        adapter.setCompactMode(getListType() == 2);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // An empty or null item list skips both select-mode toggling and refreshing.
                if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                    return;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        adapter.setSelectMode(false);
                        refreshList();   //recyclerView不能滑动的时候才刷新
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        adapter.setSelectMode(true);   //recyclerView可以滑动的时候阻止刷新
                        break;
                }
            }
        });
        // The login button may be missing from the guide layout. When present, it starts login
        // with request code 17 only if LoginHelper allows proceeding.
        View loginOpenBtn = loginGuideView.findViewById(R.id.fa_msg_center_login_open);
        if (loginOpenBtn != null) {
            loginOpenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginHelper.canProceed()) {
                        return;
                    }
                    AppContext.startLogin(getActivity(), 17);
                }
            });
        }
    }

    /**
     * 请求加载消息数据，只会执行一次
     */
    public void ensureLoaded() {
        // Data is loaded only on the first call. Later calls do nothing until the fragment is
        // recreated. Before loading, state 1 is shown.
        if (!dataRequested) {
            dataRequested = true;
            showLoadingView();
            presenter.loadData();
        }
    }

    /**
     * 滑动列表到顶部
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 显示时刷新列表状态
     */
    public void refreshOnShow() {
        // Refreshes only after the first load was requested and the adapter holds items, so
        // showing an unloaded tab triggers no status request.
        if (dataRequested && adapter != null && adapter.getItemCount() > 0) {
            refreshList();
        }
        // Only the main tab with a RecommendCenterPresenter reloads recommendations, and it does
        // so on every show.
        if (isMainTab() && presenter instanceof RecommendCenterPresenter) {
            ((RecommendCenterPresenter) presenter).loadRecommend();
        }
    }

    /**
     * 刷新统计变量清零
     */
    public void reset() {
        // Besides asking the presenter to refresh, clears all exposure guards so the next
        // refreshList reports visible entries again.
        presenter.onRefresh();
        reportedUserIds.clear();
        recommendReported = false;
        recentVisitReported = false;
    }

    public void setFromLiveRoom(boolean res) {
        fromLiveRoom = res;
    }

    /**
     * 显示消息
     */
    @Override
    public void showMessages(final List<MsgBoxEntity> messages) {
        // If views are not yet created, the list is dropped, but showListView still runs.
        if (recyclerView != null && adapter != null) {
            // Only the most recent list is applied. Example: calls at 0 ms and 50 ms cancel the
            // first runnable, and the second sets items at 130 ms.
            cancelPendingUpdate();
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    adapter.setItems(messages);
                }
            };
            recyclerView.postDelayed(pendingRunnable, 80);
        }
        showListView();
    }

    @Override
    public void getTabType() {
        // Despite its name this returns nothing; it only switches to the loading state and cancels
        // any pending list update.
        showLoadingView();
    }

    /**
     * 取消更新
     */
    private void cancelPendingUpdate() {
        if (pendingRunnable != null && recyclerView != null) {
            recyclerView.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    /**
     * 获取列表类型
     *
     * @return listType
     */
    @Override
    public int getListType() {
        // Without a config the list type defaults to 1, which isMainTab treats as the main tab.
        return config != null ? config.getTabType() : 1;
    }

    public boolean isLiveRoomEnabled() {
        // False when no config is present, so refreshList is not blocked.
        return config != null ? config.isOverlayShowing() : false;
    }

    @Override
    public long getLastMsgId() {
        // Returns 0 unless opened from a live room or the list type is 2. Example: fromLiveRoom
        // false and type 1 give 0, while type 2 gives LiveRoomConfig's current target id.
        return (!fromLiveRoom && getListType() != 2) ? 0 : LiveRoomConfig.getCurrentTargetId();
    }

    /**
     * 刷新可见消息的用户状态并上报曝光统计
     */
    @Override
    public void refreshList() {
        // No refresh while the subclass reports loading or while the overlay is showing.
        if (isLoadingData() || isLiveRoomEnabled()) {
            return;
        }
        // Select mode is on during drag and settle, so refreshes wait until the scroll listener
        // sees the idle state.
        if (adapter != null && adapter.getSelectMode()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
            int first = lm.findFirstVisibleItemPosition();
            int last = lm.findLastVisibleItemPosition();
            List<MsgBoxEntity> list = adapter.getItems();
            // Rejects positions outside the item list. subList's end is exclusive, so last+1
            // covers the last visible row. Example: first=2, last=5 gives four entries.
            if (first < 0 || last < 0
                    || first > last || last >= list.size()) return;
            List<MsgBoxEntity> boxList = list.subList(first, (last + 1));
            if (ListUtils2.isEmpty(boxList)) return;
            List<String> ids = new ArrayList<>();
            // Type 1 ids are gathered for a status request. Types 6, 5 and 9 only send statistics,
            // each guarded so it is sent once per reset. Other types are ignored.
            for (MsgBoxEntity entity : boxList) {
                if (entity.getEntityType() == 1) {
                    ids.add(String.valueOf(entity.getTargetId()));
                } else if (entity.getEntityType() == 6) {
                    if (!reportedUserIds.contains(entity.getTargetId())) {
                        reportedUserIds.add(entity.getTargetId());
                        Statistics.onEvent(getContext(), "fx_message_recom_user_show", String.valueOf(entity.getTargetId()));
                    }
                } else if (entity.getEntityType() == 5) {
                    if (!recommendReported) {
                        recommendReported = true;
                        Statistics.onEvent(getContext(), "fx_message_recom_show");
                    }
                } else if (entity.getEntityType() == 9) {
                    if (!recentVisitReported) {
                        recentVisitReported = true;
                        // The two extra values are "1","0" when the entry has unread items and
                        // "0","1" otherwise.
                        Statistics.onEvent(getContext(), "fx_message_recentvisit_entrance_show",
                                entity.getUnreadCount() > 0 ? "1" : "0", entity.getUnreadCount() > 0 ? "0" : "1");
                    }
                }
            }
            // Called even when no type 1 entry is visible, passing an empty id list.
            presenter.loadStatus(ids);
        }
    }

    /**
     * 获取列表前count条消息
     *
     * @param count 消息数量
     * @return 消息列表
     */
    @Override
    public List<MsgBoxEntity> getMessages(int count) {
        // Returns a new list copied from the first count items. A count of zero, a negative count
        // or one larger than the list gives an empty list rather than a shorter one. Example: 10
        // items with count 12 return nothing.
        List<MsgBoxEntity> list = adapter.getItems();
        if (!ListUtils2.isEmpty(list) && count > 0 && count <= list.size()) {
            return new ArrayList<>(list.subList(0, count));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 处理登入，登出逻辑
     *
     * @param event 登入，登出事件
     */
    public void onEventMainThread(LoginStateEvent event) {
        if (event == null) {
            return;
        }
        // Type 260 goes to onUserLogout and 257 to onUserLogin; any other type is ignored.
        switch (event.type) {
            case 260:
                onUserLogout();
                break;
            case 257:
                onUserLogin();
                break;
        }
    }

    /**
     * 官方频道可用时重新加载数据
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(OfficialChannelChangedEvent event) {
        // Reloads only when the official channel is enabled, its info is available and this is not
        // the main tab.
        if (LiveRoomConfig.isOfficialChannelEnabled() && OfficialChannelManager.getChannelInfo() != null && getListType() != 1) {
            presenter.loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // A fresh resume clears any click recorded before the last pause.
        itemClicked = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Leaving the screen stops recommend voice unless the pause followed an item click. The
        // flag is cleared either way.
        if (!itemClicked) {
            setAdapterFlag(true);
        }
        itemClicked = false;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PlayerStateEvent event) {
        if (event == null) {
            return;
        }
        // Only player events whose source is not 1 and whose state is 1 stop recommend voice; all
        // others are ignored.
        if (event.source != 1 && event.state == 1) {
            setAdapterFlag(true);
        }
    }

    /**
     * 显示加载中界面
     */
    private void showLoadingView() {
        // Dropping the pending update keeps a delayed older list from being set into the adapter
        // after the loading state is shown.
        cancelPendingUpdate();
        showState(1);
    }

    /**
     * 显示列表界面
     */
    private void showListView() {
        showState(0);
    }

    /**
     * 显示登录引导界面
     */
    @Override
    public void hideLoading() {
        // Despite its name, this switches to state 3, the login guide, and cancels any pending
        // list update.
        cancelPendingUpdate();
        showState(3);
    }

    @Override
    public void onRefresh() {
        // The presenter's refresh callback shows state 2, the network error view.
        showState(2);
    }

    /**
     * 切换显示的界面
     *
     * @param state 0:列表界面 1:loadingView 2:networkErrorView 3:loginGuideView
     */
    public void showState(int state) {
        // States 0 to 3 make exactly one view visible. Any other value hides all four and also
        // hides the adapter's items.
        networkErrorView.setVisibility(2 == state ? View.VISIBLE : View.GONE);
        loginGuideView.setVisibility(3 == state ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(1 == state ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        // Whenever the list itself is hidden, the adapter is told to hide its items too.
        if (state != 0) adapter.hideItems();
    }

    /**
     * 是否有定位权限
     */
    @Override
    public boolean isRecommendShown() {
        // Whatever the name suggests, the result depends only on whether coarse location
        // permission is granted.
        return DisplayUtils.hasPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 列表类型是否为1
     */
    public boolean isMainTab() {
        return getListType() == 1;
    }

    /**
     * 停止列表中的语音播放
     */
    public void setAdapterFlag(boolean resume) {
        if (adapter != null) {
            // Every call in this class passes true.
            adapter.stopRecommendVoice(resume);
        }
    }

    public abstract boolean isLoadingData();

    public abstract int getSourceId();

    /**
     * item 点击
     *
     * @param item 消息列表数据类型
     */
    public abstract void onMsgItemClick(MsgBoxEntity item);

    /**
     * item 长按
     *
     * @param item 消息列表数据类型
     */
    public abstract void onItemLongPress(MsgBoxEntity item);

    /**
     * 创建Presenter
     */
    public abstract ListContract.ListPresenter createPresenter();

    public abstract void onUserLogout();

    public abstract void onUserLogin();

    /**
     * 消息列表点击事件
     */
    class ItemClickListener implements BaseRecyclerAdapter.LifecycleListener {
        @Override
        public void onItemClick(View view, int position) {
            // Guards against stale positions, such as a click delivered after the list shrank.
            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            }
            MsgBoxEntity item = adapter.getItem(position);
            if (item == null || config == null) {
                return;
            }

            if (!LoginHelper.canProceed()) {
                return;
            }
            long kugouId = 0;
            int liveStatus = 0;
            String nickName = "";
            int roomId = 0;

            // For type 1, live status and room id are read only when status data exists and the
            // entry is not a live-room anchor. Otherwise both stay 0, which leads to the user
            // home.
            if (1 == item.getEntityType() && item instanceof MsgCenterEntity) {
                MsgCenterEntity centerEntity = (MsgCenterEntity) item;
                kugouId = centerEntity.getTargetId();
                liveStatus = (centerEntity.msgCenterStatus != null && !centerEntity.isLiveRoomAnchor) ? centerEntity.msgCenterStatus.liveStatus : 0;
                nickName = centerEntity.getNickNameTitle();
                roomId = (centerEntity.msgCenterStatus != null && !centerEntity.isLiveRoomAnchor) ? centerEntity.msgCenterStatus.roomId : 0;
            } else if (6 == item.getEntityType() && item instanceof MsgRecommendCenterEntity) {
                MsgRecommendCenterEntity recommend = (MsgRecommendCenterEntity) item;
                kugouId = recommend.kugouId;
                liveStatus = recommend.liveStatus;
                nickName = recommend.nickName;
                roomId = recommend.roomId;
            }

            //在直播跳转直播间,否则跳转个人主页
            if (kugouId <= 0) {
                return;
            }
            // A live room is entered only when both live status and room id are positive. The
            // statistic's third value is "2" on the main tab and "1" elsewhere, and its last value
            // is "2" here and "1" for the user home.
            if (liveStatus > 0 && roomId > 0) {
                if (getListType() == 1) {
                    Statistics.onEvent(getContext(), "fx_message_profile_photo_all_click", "1", "2", "2");
                } else {
                    Statistics.onEvent(getContext(), "fx_message_profile_photo_all_click", "1", "1", "2");
                }
                FALiveRoomRouter.obtain()
                        .setLiveRoomListEntity(LiveRoomEntityFactory.createRoomListEntity(kugouId, roomId, "", nickName))
                        .setRefer(2295)
                        .setFAKeySource(Source.FX_IM_MSG_CENTER_ENTER)
                        .enter(activity);
            } else {
                // The source id is set before opening the user home.
                UserSourceHelper.setSource(getSourceId());
                AppContext.startUserHome(getContext(), kugouId, 2, 0);
                if (getListType() == 1) {
                    Statistics.onEvent(getContext(), "fx_message_profile_photo_all_click", "1", "2", "1");
                } else {
                    Statistics.onEvent(getContext(), "fx_message_profile_photo_all_click", "1", "1", "1");
                }
            }
        }
    }

    /**
     * 长按列表Item弹出对话框处理删除事件
     */
    class ItemLongClickListener implements MsgCenterAdapter.ItemClickListener {
        @Override
        public boolean onItemClick(View view, int position) {
            // Returns false for invalid positions or null items. Any other entry returns true,
            // even if no menu is shown.
            if (position < 0 || position >= adapter.getItemCount()) {
                return false;
            }
            final MsgBoxEntity item = adapter.getItem(position);
            if (item == null) {
                return false;
            }
            // The subclass hook runs for every valid item, before and regardless of the menu.
            onItemLongPress(item);
            if (item.getEntityType() == 1) {
                // Type 1 entries are cast directly, so any entry reporting type 1 here must be a
                // MsgCenterEntity. Live-room anchor entries get no menu.
                MsgCenterEntity entity = (MsgCenterEntity) item;
                if (!entity.isLiveRoomAnchor) {
                    showItemMenu(item);
                }
            } else if (item.getEntityType() == 2
                    || item.getEntityType() == 8
                    || item.getEntityType() == 10) {
                showItemMenu(item);
            } else if (item.getEntityType() == 9) {
                showItemMenu(item);
            }

            return true;
        }

        private void showItemMenu(final MsgBoxEntity item) {
            // The menu offers block and delete. Neither changes the list here; both only post a
            // MsgOperationEvent for a subscriber to act on.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fx_msg_item_popup_menu, null, false);
            TextView black = (TextView) view.findViewById(R.id.fa_msg_center_delete_black);
            TextView delete = (TextView) view.findViewById(R.id.fa_msg_center_delete_item);
            final Dialog dialog = ConfirmDialogs.createCustomDialog(getContext(), view, 0, 0, null);
            //加入屏蔽列表
            black.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Blocking takes effect at once with operation 1. Deletion goes through a
                    // confirmation dialog and then posts operation 0.
                    EventBus2.getInstance().post(new MsgOperationEvent(1, item.getEntityType(), item.getTag()));
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    confirmDelete(item);
                }
            });
            dialog.show();
        }

        private void confirmDelete(final MsgBoxEntity item) {
            //删除原因
            String subTitle = getResources().getString(R.string.fx_follow_delete_reason);
            //消息中心删除确认框
            ConfirmDialogs.showConfirmDialog(getActivity(), null, subTitle, getResources().getString(R.string.fx_follow_delete_confirm_title),
                    getResources().getString(R.string.fx_follow_delete_confirm_OK), true, AdapterConfig.isThemeEnabled(), new ConfirmDialogs.DialogClickListener() {

                        @Override
                        public void onOKClick(DialogInterface dialog) {
                            // The dialog is dismissed only while the activity is alive. The delete
                            // event is posted even when the activity is null or finishing.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                dialog.dismiss();
                            }
                            if (getActivity() != null) {
                                Statistics.onEvent(getActivity(), "fx_message_delete_click");
                            }
                            //执行删除操作
                            EventBus2.getInstance().post(new MsgOperationEvent(0, item.getEntityType(), item.getTag()));
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {
                            // Cancelling posts nothing; it only dismisses the dialog when the
                            // activity is still alive.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * 消息列表聊天按钮点击事件
     */
    class ChatClickListener implements BaseRecyclerAdapter.LifecycleListener {
        @Override
        public void onItemClick(View view, int position) {
            // Same position, null-item, config and login guards as the avatar click.
            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            }
            MsgBoxEntity item = adapter.getItem(position);
            if (item == null || config == null) {
                return;
            }
            if (!LoginHelper.canProceed()) {
                return;
            }
            //推荐聊天
            if (item.getEntityType() == 6 && view.getId() == R.id.fx_rx_msg_chat_button) {
                Statistics.onEvent(getContext(), "fx_message_recom_chat_click", String.valueOf(item.getTargetId()));
            }

            // The subclass hook runs first and the MsgItemListener second, both for every entry
            // type.
            onMsgItemClick(item);
            config.onMsgItemClick(item);
        }
    }
}
