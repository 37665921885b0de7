/*
 * Shows a live-room dialog that offers either a paged two-column grid of recommended rooms or,
 * when the first page is empty or fails, a card for the current anchor with a follow toggle.
 * loadRecommendList drives it: the first page's outcome picks the view passed to showDialog, and
 * scrolling to the last item while idle fetches the next page into the shared starList. Opening
 * the list also queries the anchor's party-room status. A positive status is handed to the adapter
 * and, for the off-live source, opens a second dialog that enters that room after a ten-second
 * countdown unless it is closed first. Room exposures, clicks and list entries are reported along
 * the way, and follow events restyle the follow button.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.bi.RoomBiHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.FAMusicTagEntity;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.RecommendStarProtocol;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.CountdownTimer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.BiRoomHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.ListExpoBiExtra;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomInOneEnterRoomInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.RecommendStarList;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.FollowStateRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.LiveStateEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.OfficeSpaceGetStatus;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.OfficeSpaceRequests;
import com.zaltatro.fanxing.allinone.watch.user.UserInfoStaticsUtil;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendStarDelegate extends LiveRoomDelegate implements RecommendStarAdapter.OnActionListener {

    private View anchorView;
    private TextView nicknameView;
    private TextView followButton;
    private ImageView avatarImage;
    
    private View listView;
    private RecommendScrollView scrollView;
    private RecyclerView recyclerView;
    private RecommendStarAdapter adapter;
    /**
     * Last page merged into starList. It starts at 1 and only advances when a response carrying a
     * list arrives, so the scroll listener asks for currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * Taken from the last successful response's hasNextPage flag, where 1 means more. While it is
     * false, scrolling to the bottom requests nothing.
     */
    private boolean hasNextPage;
    /**
     * Set while a recommend request is in flight. loadRecommendList returns at once while it is
     * true, so only one page request runs at a time.
     */
    private boolean loading;
    private FixGridLayoutManager layoutManager;
    /**
     * The anchor's party-room status, kept only when the server reports status 1. It is passed to
     * the adapter with each data refresh and cleared on failure or in onReset.
     */
    private OfficeSpaceGetStatus officeSpaceStatus;
    /**
     * Guards requestOfficeSpaceStatus against overlapping requests. Each callback clears it,
     * provided the delegate is still attached.
     */
    private boolean statusRequesting;
    /**
     * Accumulated rows of all loaded pages, de-duplicated by roomId. A page-1 response empties it
     * first.
     */
    private List<RecommendStarList.RecommendStarEntity> starList = new ArrayList<>();
    private View tipView;
    /**
     * One of the FROM values, set by the caller. It is arg1 of the room-switch message and the
     * statistics p1 parameter, and it decides whether a positive party-room status opens the
     * backyard dialog.
     */
    private int sourceType;
    /**
     * View chosen by the last showDialog call: 0 for the list, 1 for the anchor card. Exposure
     * counting and the dismiss report only run for 0.
     */
    private int type;
    /**
     * Highest number of list rows seen so far, minus three. It is never lowered and is reported on
     * dismiss when above zero.
     */
    private int exposedCount;
    /** The list's entry (entry type 4) is reported on each resume; nothing of the tree sets it. */
    private boolean needEntryReport;

    //dialog高度，占90%
    private final int dialogHeight;

    //列表初始下移的偏移量，占30%
    private final float collapsedOffset;


    /**
     * Both sizes come from the screen height once. For example, a 2000 px screen gives a dialog
     * 1800 px tall whose list starts 600 px below its top.
     */
    public RecommendStarDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
        dialogHeight = (int) (0.9 * DisplayUtils.getScreenHeight(activity));
        collapsedOffset = (float) (DisplayUtils.getScreenHeight(activity) * 0.3);
    }

    /**
     * Source-retained constants for sourceType. getFromParam maps the first to "1" and any other
     * value, including the default 0, to "2".
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FROM {
        int FROM_ENTER_ROOM = 1;
        int FROM_OFF_LIVE = 2;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * The base class gets the list view as its initial content; showDialog later swaps in the
     * anchor card when needed.
     */
    @Override
    protected View createContentView() {
        return getContentView(0);
    }

    /**
     * type: 0：代表列表，1：代表主播视图
     */
    private View getContentView(int type) {
        // Each view is inflated once and cached, so later calls return the same instance with its
        // listeners and adapter intact.
        if (type == 1) {
            if (anchorView == null) {
                initAnchorView();
            }
            return anchorView;
        }
        if (listView == null) {
            initListView();
        }
        return listView;
    }

    /**
     * Re-reports the currently visible rooms each time the host resumes; rooms already in the
     * exposed set are skipped inside reportRoomExposure.
     */
    @Override
    public void onResume() {
        if (needEntryReport) {
            reportListEntry(4);
        }
        reportRoomExposure();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds the list once. Tapping the root view or the close area dismisses the dialog, and the
     * scroll listener handles paging and exposure.
     */
    private void initListView() {
        listView = View.inflate(getActivity(), R.layout.recommend_star_list, null);
        listView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        scrollView = listView.findViewById(R.id.recommend_scroll_view);
        // Collapsing the panel by gesture closes the dialog. Expanding it shows the tip view that
        // collapseList hid, counts rows by the expanded rule and reports newly visible rooms.
        scrollView.setScrollCallback(new RecommendScrollView.ScrollCallback() {
            @Override
            public void onCollapse() {
                dismiss();
            }

            @Override
            public void onExpand() {
                showTipView();
                updateExposedCount(true);
                reportRoomExposure();
            }
        });
        tipView = listView.findViewById(R.id.recommend_tip_view);
        View closeButton = findView(R.id.recommend_close_area);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        recyclerView = listView.findViewById(R.id.recommend_recycler_view);
        adapter = new RecommendStarAdapter(getActivity(), this);

        // Two columns; the adapter decides per position how many spans a row takes.
        layoutManager = new FixGridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        layoutManager.setLogTag("RecommendStarDelegate");
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // All work waits until scrolling has settled, so paging and exposure reports do not fire
        // on every frame.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int count = layoutManager.getItemCount();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    // Pages only when four things hold: the last visible position is the final
                    // item, there is more than one item, the server said more pages exist, and the
                    // network is up. The loading flag inside loadRecommendList drops repeats.
                    if (count > 1 && hasNextPage && NetworkUtils.isNetworkAvailable(activity) && lastVisibleItemPosition >= count - 1) {
                        loadRecommendList(currentPage + 1);
                    }
                    if (scrollView != null) {
                        // The scroll view is told the list is unscrolled only when item 0 is laid
                        // out with its top exactly at 0. Any other state, including item 0 not
                        // being laid out, counts as scrolled.
                        if (firstVisibleItemPosition == 0
                                && layoutManager.findViewByPosition(0) != null
                                && layoutManager.findViewByPosition(0).getTop() == 0
                        ) {
                            scrollView.setListScrolled(false);
                        } else {
                            scrollView.setListScrolled(true);
                        }
                    }
                    // Each settled scroll may raise the exposure count and reports any newly
                    // visible rooms.
                    updateExposedCount(true);
                    reportRoomExposure();
                }
            }
        });

        // Only statuses with a positive room id lead into the party room; others are ignored.
        adapter.setOnEnterClickListener(new RecommendStarAdapter.OnEnterClickListener() {
            @Override
            public void onEnterClick(View itemView, OfficeSpaceGetStatus status) {
                if (status != null && status.roomId > 0) {
                    StatisticsReporter.onEvent(getActivity(), "fx_party_audience_offline_card_enter_click", String.valueOf(status.roomId));
                    enterPartyRoom(status.roomId);
                }
            }
        });
        // Entry type 1 is reported once, when the list is first inflated.
        reportListEntry(1);
    }

    /**
     * Binds the anchor card from the enter-room info. For non-normal rooms or missing info, the
     * views keep their layout defaults and the follow button gets no listener.
     */
    private void initAnchorView() {
        anchorView = View.inflate(getActivity(), R.layout.recommend_anchor_layout, null);
        avatarImage = anchorView.findViewById(R.id.anchor_avatar_img);
        nicknameView = anchorView.findViewById(R.id.anchor_nickname_tv);
        followButton = anchorView.findViewById(R.id.anchor_follow_btn);

        if (LiveRoomConfig.isNonNormalRoom()) {
            return;
        }

        LiveRoomInOneEnterRoomInfo.NormalRoomInfo normalRoomInfo =
                LiveRoomConfig.getEnterRoomInfo().normalRoomInfo;
        if (normalRoomInfo == null) return;
        ImageLoader.with(getActivity())
                .load(ImageUrlHelper.getSizedUrl(normalRoomInfo.userLogo, "100x100"))
                .circle()
                .placeholder(R.drawable.fa_user_default_avatar)
                .into(avatarImage);

        if (TextUtils.isEmpty(normalRoomInfo.nickName)) {
            nicknameView.setVisibility(View.GONE);
        } else {
            nicknameView.setVisibility(View.VISIBLE);
            nicknameView.setText(normalRoomInfo.nickName);
        }

        // The button style mirrors the current followed flag; updateFollowState applies the same
        // two styles when follow events arrive.
        if (LiveRoomConfig.isFollowed()) {
            followButton.setBackgroundResource(R.drawable.fx_bg_follow_btn_cancel_big);
            followButton.setText(R.string.kg_follow_btn_cancel);
            followButton.setTextColor(getActivity().getResources().getColor(R.color.fx_follow_btn_cancel_color));
        } else {
            followButton.setBackgroundResource(R.drawable.fx_bg_follow_btn_follow);
            followButton.setText(R.string.fx_anchor_detail_follow);
            followButton.setTextColor(getActivity().getResources().getColor(R.color.fx_follow_btn_follow_color));
        }

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are dropped before any follow or unfollow starts.
                if (!ClickThrottle.tryAcquire()) return;
                toggleFollow();
            }
        });
    }

    /**
     * Does nothing when recommendations are disabled. Otherwise it remembers the type, creates the
     * full-width dialog on first use and swaps its content, so one dialog serves both views.
     */
    private void showDialog(int type) {
        if (LiveRoomConfig.isRecommendDisabled()) {
            return;
        }
        this.type = type;

        if (dialog == null) {
            createDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        dialog.setContentView(getContentView(type));
        // The list gets the fixed dialogHeight, while the anchor card wraps its content.
        updateDialogHeight(type);
        // Opening the list re-queries the party-room status and starts the list collapsed with the
        // tip hidden; the anchor card needs neither.
        if (type == 0) {
            requestOfficeSpaceStatus();
            collapseList();
        }
        dialog.show();
    }

    /**
     * On hide, the exposure count is updated by the collapsed rule, so onDismiss can report it.
     */
    @Override
    protected void onHide() {
        super.onHide();
        updateExposedCount(false);
    }

    /**
     * Acts only for the list view once its layout manager exists. In both modes the max keeps
     * exposedCount from dropping.
     */
    private void updateExposedCount(boolean bottomStatus) {
        if (this.type == 0 && layoutManager != null) {
            if (bottomStatus) {
                int lastCompletelyItemIndex = layoutManager.findLastCompletelyVisibleItemPosition();
                // After a scroll or expand, a last fully visible position of 8 gives 8 + 1 - 3 =
                // 6, kept only if it beats the stored value.
                exposedCount = Math.max(lastCompletelyItemIndex + 1 - 3, exposedCount);
            } else {
                // Collapsed case: counts consecutive laid-out rows from position 0 whose bottom
                // lies within dialogHeight - collapsedOffset. It stops at the first row that is
                // missing or lies below that line; with 1800 and 600 the cut-off is 1200 px.
                int exposeCount = 0;
                for (int temp = 0; temp < layoutManager.getItemCount(); temp++) {
                    View childView = layoutManager.findViewByPosition(temp);
                    if (childView == null || !(childView.getBottom() <= dialogHeight - collapsedOffset)) {
                        break;
                    }
                    exposeCount++;
                }
                // Three are taken off here too, so seven rows above the cut-off give 4. Fewer than
                // four rows give a negative value, which the max keeps from lowering the count.
                exposeCount -= 3;
                exposedCount = Math.max(exposeCount, exposedCount);
            }
        }
    }

    /**
     * No-op before the dialog exists; the new height is written back through the window
     * attributes.
     */
    private void updateDialogHeight(int type) {
        if (dialog == null) {
            return;
        }
        if (type == 0) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams param = window.getAttributes();
            if (param != null) {
                param.height = dialogHeight;  //推荐列表视图使用固定高度
                window.setAttributes(param);
            }
        } else {
            //主播视图高度随内容
            Window window = dialog.getWindow();
            WindowManager.LayoutParams param = window.getAttributes();
            if (param != null) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(param);
            }
        }
    }

    /**
     * Pushes the scroll view down by collapsedOffset, so only the top part of the list shows until
     * it is expanded.
     */
    private void collapseList() {
        scrollView.setTranslationY(collapsedOffset);
        hideTipView();
    }

    private void showTipView() {
        if (tipView != null ) {
            if (tipView.getVisibility() != View.VISIBLE) {
                tipView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideTipView() {
        if (tipView != null ) {
            if (tipView.getVisibility() == View.VISIBLE) {
                tipView.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Forgets the party-room status and stops any running auto-enter countdown.
     */
    @Override
    public void onReset() {
        officeSpaceStatus = null;
        cancelCountdown();
    }

    /**
     * Tapping the current room is refused with a toast. Otherwise an entity with the room's ids,
     * name and poster is sent as message 643 with sourceType as its first argument, and the click
     * is recorded.
     */
    @Override
    public void onStarClick(RecommendStarList.RecommendStarEntity entity, int position) {
        MobileLiveRoomListItemEntity liveRoomListEntity = new MobileLiveRoomListItemEntity();
        if (entity == null) {
            return;
        }
        if (entity.roomId == LiveRoomConfig.getRoomId()) {
            FxToast.show((Context) getActivity(), "已经在当前直播间");
            return;
        }
        liveRoomListEntity.setKugouId(entity.kugouId);
        liveRoomListEntity.setRoomId(entity.roomId);
        liveRoomListEntity.setNickName(entity.nickName);
        liveRoomListEntity.setPosterUrl(entity.imgPath);
        liveRoomListEntity.setRoomType(LiveRoomType.PC);

        sendMessage(obtainMessage(643, sourceType, 0, liveRoomListEntity));
        Map<String, String> map = new HashMap<>();
        // p1 is "1" or "2" from getFromParam; p3 is the first tag's text from buildTagParam.
        map.put("p1", getFromParam(sourceType));
        map.put("p3", buildTagParam(entity));
        StatisticsReporter.onEvent(getActivity(), "fx_liveroom_ofln_recommend_popup_click", map);
        reportRoomClick(entity, position);
    }

    /**
     * Uses only the first tag, so id 12 and name "pop" give "12#pop###". A missing entity or no
     * tags give "####".
     */
    private String buildTagParam(RecommendStarList.RecommendStarEntity entity) {
        StringBuilder sb = new StringBuilder();
        if (entity != null && entity.tags != null && entity.tags.size() > 0) {
            FAMusicTagEntity tag = entity.tags.get(0);
            sb.append(tag.tagId).append("#");
            sb.append(tag.tagName).append("###");
        } else {
            sb.append("####");
        }
        return sb.toString();
    }

    @Override
    public void onFollowClick() {
        toggleFollow();
    }

    @Override
    public void onAvatarClick() {
        FanxingAppFacade.showUserInfo(getContext(), LiveRoomConfig.getAnchorKugouId());
    }

    /**
     * Logged-out users are sent to login. The statistic records the requested state, which is the
     * reverse of the current flag.
     */
    private void toggleFollow() {
        if (!UserSession.isLoggedIn()) {
            showLogin();
            return;
        }

        UserInfoStaticsUtil.onFollowClick(!LiveRoomConfig.isFollowed(), LiveRoomConfig.getAnchorKugouId());

        if (!LiveRoomConfig.isFollowed()) {
            FollowHelper.follow(getActivity(), LiveRoomConfig.getAnchorKugouId(), true);
        } else {
            // Unfollowing needs confirmation. Only the dialog's cancel button, the one labelled to
            // stop following, calls unfollow; the OK button just closes and keeps the follow.
            DialogUtils.showConfirmDialog(activity, "真的不想关注我了吗？", "继续关注", "不再关注", new DialogCallbacks.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    dialog.dismiss();

                    FollowHelper.unfollow(activity, LiveRoomConfig.getAnchorKugouId(), true);
                }
            });
        }
    }

    /**
     * Event type 1 is treated as followed; any other type as not followed.
     */
    public void onEventMainThread(FollowChangeEvent event) {
        updateFollowState(event.type == 1);
    }

    /**
     * Fetches 20 rows for the given page. The request kind switches when the room was entered from
     * a deep-link advertisement.
     */
    public void loadRecommendList(final int page) {
        if (loading) return;
        loading = true;

        int requestId = LiveRoomConfig.getSource() == Source.FX_APP_DEEPLINK_ADVERTISE ?
                RecommendStarProtocol.TYPE_DEEPLINK_ADVERTISE : RecommendStarProtocol.TYPE_DEFAULT;
        new RecommendStarProtocol(getActivity()).request(getActivity(), requestId, LiveRoomConfig.getRoomId(), page, 20, new NetworkCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                RecommendStarList list = (RecommendStarList) response;
                // The flag is cleared before the detached check, so a response arriving after
                // detaching does not block later requests.
                loading = false;
                if (isDetached()) return;
                // A first page replaces the accumulated rows; later pages append.
                if (page == 1) {
                    starList.clear();
                }
                if (list != null && list.list != null) {
                    for (RecommendStarList.RecommendStarEntity temp : list.list) {
                        if (temp == null) {
                            continue;
                        }
                        // Rows whose roomId is already in starList, from this page or earlier
                        // ones, are skipped, so the first occurrence wins.
                        boolean exist = false;
                        for (RecommendStarList.RecommendStarEntity existing : starList) {

                            if (existing.roomId == temp.roomId) {
                                exist = true;
                                break;
                            }
                        }
                        if (!exist) {
                            starList.add(temp);
                        }
                    }
                    // Paging state changes only when the response carried a list; otherwise
                    // currentPage and hasNextPage keep their values.
                    hasNextPage = list.hasNextPage == 1;
                    currentPage = page;
                }

                // Only the first page opens the dialog, and only if it is not already showing:
                // rows give the list view, no rows give the anchor card.
                if (!isShowing() && page == 1) {
                    showDialog(starList.isEmpty() ? 1 : 0);
                }

                // An empty result leaves the adapter with its previous data.
                if (!starList.isEmpty() && adapter != null) {
                    adapter.setData(starList, officeSpaceStatus);
                    adapter.notifyDataSetChanged();
                }
                // Posted so the exposure report runs after the recycler has laid out the new rows
                // and the visible positions are valid.
                if (page == 1) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            reportRoomExposure();
                        }
                    });
                }
            }

            // Both failure paths fall back to the anchor card for a first page. For later pages,
            // clearing the flag just allows another attempt.
            @Override
            public void onNetworkError() {
                loading = false;
                if (isDetached()) return;
                if (!isShowing() && page == 1) {
                    showDialog(1);
                }
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                loading = false;
                if (isDetached()) return;
                if (!isShowing() && page == 1) {
                    showDialog(1);
                }
            }
        });
    }

    public void requestOfficeSpaceStatus() {
        if (activity == null) {
            return;
        }
        // One request at a time; the callbacks release the flag.
        if (statusRequesting) return;
        statusRequesting = true;
        OfficeSpaceRequests.getStatus(activity.getClass(), LiveRoomConfig.getAnchorUserId(), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                OfficeSpaceGetStatus entity = (OfficeSpaceGetStatus) o;
                handleStatus(entity);
            }

            // Status 1 is the only positive case. It is stored, pushed into the adapter if the
            // list is on screen, and for the off-live source opens the backyard dialog. Any other
            // status clears the stored value, while a null entity only clears the flag.
            public void handleStatus(OfficeSpaceGetStatus entity) {
                if (isDetached()) return;
                statusRequesting = false;
                if (entity == null) return;
                if (entity.status == 1) {
                    officeSpaceStatus = entity;
                    // 直接更新入场房间入口状态
                    if (type == 0 && isShowing()) {
                        if (adapter != null) {
                            adapter.setOfficeSpaceStatus(entity);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Each positive response under the off-live source opens a new backyard
                    // dialog.
                    if (sourceType == FROM.FROM_OFF_LIVE) {
                        showBackyardDialog(entity);
                    }
                } else {
                    officeSpaceStatus = null;
                }
            }

            // Failures drop any stored status, so later adapter refreshes pass null.
            @Override
            public void onFail(Integer errorCode, String msg) {
                if (isDetached()) return;
                statusRequesting = false;
                officeSpaceStatus = null;
            }

            @Override
            public void onNetworkError() {
                if (isDetached()) return;
                statusRequesting = false;
                officeSpaceStatus = null;
            }
        });
    }

    private boolean autoEntering = false;
    /**
     * Builds the invitation dialog: the anchor's avatar with a 1 dp border, a title from the
     * star's nickname, and a countdown line. The close button, the enter button and the
     * countdown's end all stop the timer; the last two also enter the party room.
     */
    public void showBackyardDialog(final OfficeSpaceGetStatus status) {
        if (activity == null || status == null) {
            return;
        }
        View backyardView = LayoutInflater.from(activity).inflate(R.layout.fx_livehouse_room_back_yard_view, null);
        final ImageView closeImg = backyardView.findViewById(R.id.close_img);
        final ImageView headImg = backyardView.findViewById(R.id.yard_anchor_img);
        ImageView liveStateImg = backyardView.findViewById(R.id.livestate_img);
        TextView titleTV = backyardView.findViewById(R.id.title_tv);
        TextView infoTV = backyardView.findViewById(R.id.info_tv);
        TextView backyardBtn = backyardView.findViewById(R.id.backyard_btn);
        TextView countdownTV = backyardView.findViewById(R.id.countdown_tv);

        backyardBtn.setText("立即进入");
        liveStateImg.setVisibility(View.GONE);
        // 主播头像
        int width = DisplayUtils.dip2px(activity, 48);
        // The avatar is resized to a 48 dp square.
        int height = width;
        ImageLoader.with(activity)
                .load(ImageUrlHelper.getSizedUrl(LiveRoomConfig.getStarLogo(), "100x100"))
                .circle()
                .border(DisplayUtils.dip2px(activity, 1f), getResources().getColor(R.color.fx_follow_btn_follow_color))
                .resize(width, height)
                .placeholder(R.drawable.fa_user_default_avatar)
                .into(headImg);
        titleTV.setText(LiveRoomConfig.getStarNickName() + "的后院");
        infoTV.setText("这是我下播后的秘密天地，诚邀你来一起互动！");
        // 显示自动进入倒计时
        countdownTV.setVisibility(View.VISIBLE);
        // The dismiss listener cancels the countdown, so any dismissal of this dialog stops the
        // automatic entry.
        Dialog backDialog = DialogUtils.createViewDialog(activity, backyardView, 0, 0, 0, 0, null);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCountdown();
                StatisticsReporter.onEvent(getActivity(), "fx_party_audience_backyard_close_click", status != null ? String.valueOf(status.roomId) : "");
                if (backDialog != null && backDialog.isShowing()) backDialog.dismiss();
            }
        });
        backyardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCountdown();
                if (backDialog != null && backDialog.isShowing()) backDialog.dismiss();
                StatisticsReporter.onEvent(getActivity(), "fx_party_audience_backyard_enter_click", status != null ? String.valueOf(status.roomId) : "");
                // 进入后院
                if (status != null) {
                    enterPartyRoom(status.roomId);
                }
            }
        });
        backDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cancelCountdown();
            }
        });
        StatisticsReporter.onEvent(getActivity(), "fx_party_audience_backyard_show", status != null ? String.valueOf(status.roomId) : "");
        backDialog.show();
        // 开启倒计时
        countdownTV.setText("10s后将自动进入后院");
        // The timer starts once the dialog is shown and counts ten seconds in one-second ticks.
        startAutoEnterCountdown(backDialog, status, 10, countdownTV);
    }

    private CountdownTimer autoEnterTimer;
    /**
     * Cancels any previous timer first, so at most one countdown runs. Callbacks that arrive after
     * detaching do nothing.
     */
    private void startAutoEnterCountdown(final Dialog backyDialog, final OfficeSpaceGetStatus status, int seconds, final TextView countdownTV) {
        cancelCountdown();
        autoEnterTimer = new CountdownTimer(1000L * seconds, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 如果Activity已经销毁，则直接返回
                if (isDetached()) {
                    return;
                }
                autoEntering = true;
                // 更新倒计时显示
                int remainingSeconds = (int) (millisUntilFinished / 1000L);
                // Remaining seconds are truncated, so 9400 ms shows 9. A value of 0 leaves the
                // previous text.
                if (remainingSeconds > 0 && countdownTV != null) {
                    countdownTV.setText(remainingSeconds + "s后将自动进入后院");
                }
            }

            @Override 
            public void onFinish() {
                // 如果Activity已经销毁，则直接返回
                if (isDetached()) {
                    return;
                }
                // Dismissing the dialog here also fires its dismiss listener, which cancels and
                // clears this timer before the room is entered.
                autoEntering = false;
                // 关闭弹窗
                if (backyDialog != null && backyDialog.isShowing()) {
                    backyDialog.dismiss();
                }
                // 时间到自动进入后院
                if (status != null) {
                    enterPartyRoom(status.roomId);
                }
            }
        };
        autoEnterTimer.start();
    }

    private void cancelCountdown() {
        if (autoEnterTimer != null) {
            autoEnterTimer.cancel();
            autoEnterTimer = null;
        }
        autoEntering = false;
    }

    /**
     * Builds a room entity from the party-room id with fixed remaining arguments and routes into
     * it as a party room.
     */
    private void enterPartyRoom(long officeSpaceRoomId) {
        MobileLiveRoomListEntity roomListEntity = RoomListEntityBuilder.build(officeSpaceRoomId, "", 2, 0, 0, "");
        FALiveRoomRouter.obtain()
                .setIsPartyRoom(true)
                .setLiveRoomListEntity(roomListEntity)
                .enter(activity);
    }

    /**
     * When the anchor is no longer offline, an open dialog is closed.
     */
    public void onEventMainThread(LiveStateEvent event) {
        if (!LiveRoomConfig.isAnchorOffline()) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /**
     * Rebinds the list as well as restyling the anchor card's button. The button exists only after
     * the anchor card has been inflated.
     */
    private void updateFollowState(boolean follow) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (followButton != null) {
            if (follow) {
                followButton.setBackgroundResource(R.drawable.fx_bg_follow_btn_cancel_big);
                followButton.setText(R.string.kg_follow_btn_cancel);
                followButton.setTextColor(getActivity().getResources().getColor(R.color.fx_follow_btn_cancel_color));
            } else {
                followButton.setBackgroundResource(R.drawable.fx_bg_follow_btn_follow);
                followButton.setText(R.string.fx_anchor_detail_follow);
                followButton.setTextColor(getActivity().getResources().getColor(R.color.fx_follow_btn_follow_color));
            }
        }
    }

    /**
     * Only normal rooms are refreshed. If the anchor card is inflated, its avatar and nickname are
     * rebound; otherwise the list adapter is rebound.
     */
    private void refreshAnchorInfo() {
        if (LiveRoomConfig.isNonNormalRoom()) {
            return;
        }
        LiveRoomInOneEnterRoomInfo.NormalRoomInfo normalRoomInfo =
                LiveRoomConfig.getEnterRoomInfo().normalRoomInfo;
        if (anchorView != null) {
            if (normalRoomInfo == null) {
                return;
            }
            ImageLoader.with(getActivity())
                    .load(ImageUrlHelper.getSizedUrl(normalRoomInfo.userLogo, "100x100"))
                    .circle()
                    .placeholder(R.drawable.fa_user_default_avatar)
                    .into(avatarImage);

            if (TextUtils.isEmpty(normalRoomInfo.nickName)) {
                nicknameView.setVisibility(View.GONE);
            } else {
                nicknameView.setVisibility(View.VISIBLE);
                nicknameView.setText(normalRoomInfo.nickName);
            }
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Restyles from the stored followed flag rather than from the event, and only when the event
     * asks for a refresh.
     */
    public void onEventMainThread(FollowStateRefreshEvent event) {
        if (event != null && event.needRefresh) {
            updateFollowState(LiveRoomConfig.isFollowed());
        }
    }

    /**
     * Changes that arrive while the dialog is hidden are not applied here.
     */
    public void onAnchorInfoChanged() {
        if (isShowing()) {
            refreshAnchorInfo();
        }
    }

    /**
     * Reports how many list rows were exposed, with the source as "1" or "2". It fires only for
     * the list view and a count above zero.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (type == 0 && exposedCount > 0) {
            StatisticsReporter.onEvent(getActivity(), "fx_liveroom_ofln_recommend_popup_show", getFromParam(sourceType), String.valueOf(exposedCount));
        }

    }

    private void reportRoomClick(RecommendStarList.RecommendStarEntity entity, int position) {
        // Positions are shifted by the header count, so position 3 with one header gives 2. A tap
        // on a header gives a negative value and reports nothing.
        int adapterPosition = position - adapter.getHeaderCount();
        if (adapterPosition >= 0) {
            BaseRoomBiExtra biextra = new BaseRoomBiExtra();
            biextra.setListPageType("other");
            biextra.setFeatureItem(false);
            biextra.setRightIconEntity(null);
            biextra.setLiveCast(entity.liveCast);
            biextra.setRoomCast(entity.roomCast);
            biextra.setRecomJson(entity.recomJson);
            final CategoryAnchorInfo info = new CategoryAnchorInfo();
            if (entity.tags != null && !entity.tags.isEmpty()) {
                info.setTags(entity.tags);
            }
            info.roomId = entity.roomId;
            info.kugouId = entity.kugouId;
            RoomBiHelper.onEnterRoom("offlive_recom", info, adapterPosition, biextra);
            // The same source, position, info and extra are also stored in BiRoomHolder.record,
            // replacing any earlier record.
            BiRoomHolder.record = new BiRoomHolder.BiRoomRecord();
            BiRoomHolder.record.source = "offlive_recom";
            BiRoomHolder.record.position = adapterPosition;
            BiRoomHolder.record.info = info;
            BiRoomHolder.record.extra = biextra;
        }
    }

    /**
     * Entry type 1 marks list inflation and type 4 a resume; the page type is always "other".
     */
    private void reportListEntry(int type) {
        ListExpoBiExtra biExtra = new ListExpoBiExtra();
        biExtra.setListPageEntryType(type);
        biExtra.setListPageType("other");
        RoomBiHelper.reportListExpo(getActivity(), "offlive_recom", biExtra);
    }

    /**
     * Reports each visible star row not yet exposed, using header-adjusted positions, and logs how
     * many were new.
     */
    private void reportRoomExposure() {
        if (adapter == null || layoutManager == null) {
            return;
        }
        final int headCount = adapter.getHeaderCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // A negative position means nothing is laid out yet, so there is nothing to report.
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) {
            return;
        }

        BaseRoomBiExtra biExtra = new BaseRoomBiExtra();
        biExtra.setListPageType("other");
        biExtra.setFeatureItem(false);
        int count = 0;
        // Walks the visible range, stopping early if it runs past the adapter's item count. Rows
        // that are not star items are skipped.
        while (firstVisibleItemPosition <= lastVisibleItemPosition && firstVisibleItemPosition < adapter.getItemCount()) {
            if (adapter.isStarItem(firstVisibleItemPosition)) {
                final View view = layoutManager.findViewByPosition(firstVisibleItemPosition);
                // A row counts when its view is not found or part of it is on screen;
                // getGlobalVisibleRect returns false for a view that is fully clipped.
                if ((view == null || view.getGlobalVisibleRect(new Rect()))) {
                    RecommendStarList.RecommendStarEntity entity = adapter.getStarItem(firstVisibleItemPosition);
                    // A room id already in RoomBiHelper's exposed set is skipped, and each
                    // reported id is added to that set.
                    if (!RoomBiHelper.getExposedRoomIds().contains(((long) entity.roomId))) {
                        CategoryAnchorInfo info = new CategoryAnchorInfo();
                        if (entity.tags != null && !entity.tags.isEmpty()) {
                            info.setTags(entity.tags);
                        }
                        info.roomId = entity.roomId;
                        info.kugouId = entity.kugouId;
                        // One extra object is reused, so these three fields are overwritten for
                        // each room before its report.
                        biExtra.setLiveCast(entity.liveCast);
                        biExtra.setRoomCast(entity.roomCast);
                        biExtra.setRecomJson(entity.recomJson);
                        RoomBiHelper.report("offlive_recom", info, firstVisibleItemPosition - headCount, biExtra);
                        RoomBiHelper.getExposedRoomIds().add(((long) entity.roomId));
                        count++;
                    }
                }
            }
            firstVisibleItemPosition++;
        }

        Logger.log(RoomBiHelper.TAG, "离线推荐 onBiRoomExpo->" + count);
    }

    /**
     * Only FROM_ENTER_ROOM yields "1"; every other value yields "2".
     */
    public static String getFromParam(int sourceType) {
        if (sourceType == FROM.FROM_ENTER_ROOM) {
            return "1";
        }
        return "2";
    }
}
