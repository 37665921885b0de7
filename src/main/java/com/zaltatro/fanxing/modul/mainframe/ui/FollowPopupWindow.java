/*
 * Shows a full-width drop-down popup listing the anchors the current user follows, and lets the
 * user open a live room or a user page from it. show() stores the caller's source type, arms a
 * one-shot slide and fade enter animation on the first layout pass, displays the window and asks
 * the inner PagingDelegate subclass for page 1. Each page comes back through loadPage(), which
 * merges results into the shared anchors list, refreshes the adapter and reports the page count
 * back to the delegate. Scrolling to the last row requests the next page while the delegate
 * reports one. dismissPopup() either closes the window at once or plays the slide-out first;
 * release() clears the singleton, the handler and the activity.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.helper.UserSourceHelper;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate.PagingRequest;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.AnimUtils.AnimationEndListener;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.RedLoadingHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfoList;
import com.zaltatro.fanxing.core.protocol.follow.FollowListProtocol;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.CategoryAnchorAdapter;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Popup whose anchors list is owned by this window and is read by both the adapter and the paging
 * delegate; one instance can be shared through getInstance() or built fresh with create().
 */
@PageInfoAnnotation(id = 213142545)
public class FollowPopupWindow extends PopupWindow implements CategoryAnchorAdapter.OnItemClickListener {

    private Activity activity;
    private RecyclerView recyclerView;
    private Animation fadeInAnim;
    private Animator slideInAnim;
    private Animator slideOutAnim;
    private Animation arrowDownAnim;
    private Animation arrowUpAnim;
    /**
     * Accumulated anchors across all loaded pages; page 1 replaces it, later pages merge into it
     * by room id.
     */
    private List<CategoryAnchorInfo> anchors = new ArrayList<>();
    private CategoryAnchorAdapter adapter;
    private View dragTopMask;
    private View contentParent;
    private TextView followCountView;
    private View arrowView;
    View contentView;
    private View content;
    private View backGround;
    private FollowListLoader listLoader;
    /**
     * Raw size of the last page received, passed to the delegate so it can judge whether more
     * pages exist.
     */
    private int listSize;
    /**
     * Caller-supplied origin of the show; values 1 and 5 switch item-click routing and statistics
     * events, and -1 means show() has not run yet.
     */
    private int sourceType = -1;
    /**
     * Set once the enter animation has started for the current show; dismissPopup(true) does
     * nothing until it is true.
     */
    private boolean animationShown = false;
    private static volatile FollowPopupWindow instance;
    private Handler handler;

    private FollowPopupWindow(Activity activity) {
        // The size given here is replaced by initViews(), which sets screen width and MATCH_PARENT
        // height.
        super(DisplayUtils.getScreenWidth(activity), DisplayUtils.dip2px(activity, 419.0F));
        this.activity = activity;
        this.handler = new Handler();
        initViews();
        // Dismissal by any route (outside touch, back key or dismissPopup) drops pending handler
        // work, ends exposure tracking and resets the follow source flags.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                if (listLoader.getExposureTracker() != null) {
                    listLoader.getExposureTracker().onHide();
                }
                UserSourceHelper.setFollowSource(false, true);
            }
        });
    }

    /**
     * Returns a new window that is not stored as the shared instance, so release() on it does not
     * affect getInstance().
     */
    public static FollowPopupWindow create(Activity activity) {
        return new FollowPopupWindow(activity);
    }

    /**
     * Lazily builds the shared window under a class lock; the activity is used only on the first
     * call, and later calls return the same window until release() clears it.
     */
    public static FollowPopupWindow getInstance(Activity activity) {
        synchronized (FollowPopupWindow.class) {
            if (instance == null) {
                instance = new FollowPopupWindow(activity);
            }
            return instance;
        }
    }

    private void initViews() {
        contentView = View.inflate(activity, R.layout.fx_follow_window_layout, null);
        arrowView = contentView.findViewById(R.id.fx_pop_colse);
        setWidth(DisplayUtils.getScreenWidth(activity));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView);
        RedLoadingHelper.bind(contentView, 213142545, this.getClass());
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(0);
        backGround = contentView.findViewById(R.id.fx_back_ground);
        contentParent = contentView.findViewById(R.id.fx_content_parent);
        dragTopMask = contentView.findViewById(R.id.fx_drag_top_mask);
        content = contentView.findViewById(R.id.fx_content);
        // Background taps close the popup with the slide-out animation.
        backGround.setOnClickListener(view -> onBackgroundClick(view));
        // A click listener on the panel makes it consume its own taps, so touches inside it are
        // not handled as background taps.
        content.setOnClickListener(view -> ignoreClick(view));
        followCountView = (TextView) contentView.findViewById(R.id.fx_my_follow_count);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.fa_recyclerview);
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup(true);
            }
        });
        adapter = new CategoryAnchorAdapter(activity, this);
        final FixGridLayoutManager layoutManager = new FixGridLayoutManager(activity, 1, 1, false);
        layoutManager.setLogTag("FollowPopupWindow");
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Pages on scroll-state changes: with more than one item and a next page pending, reaching
        // the last row loads it, e.g. itemCount 20 and last visible position 19 triggers the
        // request.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int itemCount = layoutManager.getItemCount();
                int lastVisibility = layoutManager.findLastVisibleItemPosition();
                if (itemCount > 1 && listLoader.hasNextPage()) {
                    if (lastVisibility >= itemCount - 1) {
                        listLoader.loadNextPage(true);
                    }
                }
            }
        });
        // The loader is created after the scroll listener is added, but that listener only reads
        // it once a scroll happens, so the order is harmless.
        listLoader = new FollowListLoader(activity);
        listLoader.setLoadMoreEnabled(true);
        listLoader.setRefreshLayoutId(R.id.fa_common_pulltorefresh_layout);
        listLoader.setContentLayoutId(R.id.fa_common_pulltorefresh_layout);
        listLoader.getEmptyView().setText("你还没有关注的主播");
        listLoader.getEmptyView().setIconResource(0);
        // Pull-to-refresh is off; data reloads only through show(), refresh() or load-more.
        listLoader.setRefreshEnabled(false);
        // Binds the delegate to this content view under the same page id used in the class
        // annotation.
        listLoader.attachView(contentView, 213142545);
    }

    private void onBackgroundClick(View view) {
        dismissPopup(true);
    }

    /**
     * Order matters: sourceType must be set before any item click reads it, and the layout
     * listener is added before showAtLocation so the first layout of the shown window starts the
     * slide-in.
     */
    public void show(View parent, int sourceType) {
        this.sourceType = sourceType;
        startEnterAnimation();
        showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, 0);
        startArrowAnimation();
        listLoader.refresh(true);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        // Exposure is reported only when the delegate already has data; otherwise nothing is
        // counted for this show.
        if (listLoader.getExposureTracker() != null && listLoader.isDataReady()) {
            listLoader.getExposureTracker().onShow();
        }
        Statistics.onEvent(activity, "fx3_me_follow_dialog_show", "#");
    }

    private void startEnterAnimation() {
        animationShown = false;
        backGround.setVisibility(View.VISIBLE);
        // Layout callbacks can fire many times, so animationShown limits the enter animation to
        // one run per show.
        new GlobalLayoutHelper().observe(content, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!animationShown) {
                    if (content == null || content.getContext() == null) return;
                    // The slide distance covers the panel plus the status bar so it starts fully
                    // off screen, e.g. 1000px content and 60px status bar gives a slide from -1060
                    // to 0 in 150ms and back out in 100ms.
                    int contentHeight = content.getHeight() + DisplayUtils.getStatusBarHeight(content.getContext());
                    ViewGroup.LayoutParams layoutParams = dragTopMask.getLayoutParams();
                    // Sizes the top mask to the status bar height, updating its layout only when
                    // the height differs.
                    if (dragTopMask.getHeight() != DisplayUtils.getStatusBarHeight(content.getContext())) {
                        layoutParams.height = DisplayUtils.getStatusBarHeight(content.getContext());
                        dragTopMask.setLayoutParams(layoutParams);
                    }
                    slideInAnim = ObjectAnimator.ofFloat(contentParent, View.TRANSLATION_Y, new float[]{-contentHeight, 0F}).setDuration(150L);
                    slideInAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                    slideOutAnim = ObjectAnimator.ofFloat(contentParent, View.TRANSLATION_Y, new float[]{0F, -contentHeight}).setDuration(100L);
                    slideInAnim.start();
                    // The fade is built once and reused; its 100ms start offset lets the slide
                    // begin before the background fades in.
                    if (fadeInAnim == null) {
                        fadeInAnim = new AlphaAnimation(0F, 1F);
                        fadeInAnim.setStartOffset(100);
                    }
                    backGround.startAnimation(fadeInAnim);
                    animationShown = true;
                }
            }
        });
    }

    /**
     * 开启箭头动画
     */
    private void startArrowAnimation() {
        // Both rotations are built once and reused; the down rotation plays 100ms after show, and
        // dismissPopup(true) plays the up rotation.
        if (arrowDownAnim == null) {
            arrowDownAnim = new RotateAnimation(0, -90, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            arrowDownAnim.setDuration(200);
        }
        if (arrowUpAnim == null) {
            arrowUpAnim = new RotateAnimation(-90, 0, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            arrowUpAnim.setDuration(200);
        }
        arrowView.postDelayed(new Runnable() {
            @Override
            public void run() {
                arrowView.startAnimation(arrowDownAnim);
            }
        }, 100);
    }

    private static void ignoreClick(View view) {
    }

    @Override
    public void onItemClick(int position) {
        // Clicks are ignored while the list is empty; position indexes the same anchors list the
        // adapter was given.
        if (anchors != null && !anchors.isEmpty()) {
            CategoryAnchorInfo itemobj = anchors.get(position);
            if (itemobj == null) {
                return;
            }
            // Goes to a live room when the anchor is live on PC, or when its live status is not 1,
            // its type is 0 and it has a positive room id; every other case opens the user page.
            if (itemobj.isLivingPc() || (itemobj.getLiveStatus() != 1 && 0 == itemobj.getType() && itemobj.getRoomId() > 0)) {
                // The room list is built from all loaded anchors, and the current page, page size
                // and next-page flag are passed along so the room view can continue paging the
                // same list.
                ArrayList<MobileLiveRoomListItemEntity> list = LiveRoomEntityFactory.buildLiveRoomList(anchors, true, itemobj.getRoomId());
                MobileLiveRoomListEntity data = new MobileLiveRoomListEntity();
                data.setLiveRoomLists(list);
                data.setCurrentPositionRoom(itemobj.getRoomId());
                data.setCurrentPage(listLoader.getCurrentPage());
                data.setPageSize(listLoader.getPageSize());
                data.setHasNextPage(listLoader.hasNextPage());
                Source source = Source.FX_APP_HOME_TOP_FOLLOW;
                UserSourceHelper.setFollowSource(true, false);
                // When this check returns true no room is entered here; the popup still closes
                // below.
                if (!LoginNavigator.shouldShowUserInfoWhenOffline(activity, itemobj.getUserId(), itemobj.isCommonOfflineRoom())) {
                    // Source type 1 also tags the category source and logs the home-top entry
                    // event; type 5 logs an online or offline dynamics click before entering.
                    if (sourceType == 1) {
                        UserSourceHelper.applyFollowSource();
                        Statistics.onEvent(activity, Statistics.EVENT_FOLLOW_HOME_TOP_ENTER);
                        FALiveRoomRouter.obtain().setLiveRoomListEntity(data).setFAKeySource(source).setRefer(602).setCategorySource(0, "follow_home_top").setIsOfficialChannelRoom(itemobj.isChannelRoom()).enter(activity);
                    } else {
                        UserSourceHelper.applyFollowSource();
                        if (sourceType == 5) {
                            if (itemobj.isLivingPc() || itemobj.getLiveStatus() == 1) {
                                Statistics.onEvent(activity, "fx_dynamics_my_follow_click");
                            } else {
                                Statistics.onEvent(activity, "fx_dynamics_my_follow_offline_click");
                            }
                        }
                        FALiveRoomRouter.obtain().setLiveRoomListEntity(data).setFAKeySource(source).setRefer(602).setIsOfficialChannelRoom(itemobj.isChannelRoom()).enter(activity);
                    }
                }
            } else {
                if (sourceType == 5) {
                    Statistics.onEvent(activity, "fx_dynamics_my_follow_offline_click");
                }
                UserSourceHelper.setFollowSource(true, false);
                LoginNavigator.openUserPage(activity, itemobj.getUserId());
            }
            // Closes without animation, since the user is leaving the screen.
            dismissPopup(false);
            Statistics.onEvent(activity, "fx3_me_follow_dialog_item_click", itemobj.getUserId() + "#" + itemobj.getKugouId());
        }
    }

    public void refresh() {
        listLoader.refresh(true);
    }

    /**
     * Bridges the paging delegate to this window: load requests go to loadPage(), and emptiness is
     * read from the shared anchors list.
     */
    private class FollowListLoader extends PagingDelegate {
        public FollowListLoader(Activity activity) {
            super(activity);
        }

        @Override
        protected void onLoadMore(PagingRequest pagingRequest) {
            int page = pagingRequest.getPage();
            int requestType = pagingRequest.getRequestType();
            FollowPopupWindow.this.loadPage(page, requestType);
        }

        @Override
        protected boolean isListEmpty() {
            return anchors == null || anchors.isEmpty();
        }

    }

    /**
     * Requests one page of the user's follow list; every callback reports back to listLoader so
     * the delegate's paging state stays in step.
     */
    private void loadPage(final int page, final int requestType) {
        FollowListProtocol request = new FollowListProtocol(activity, true);
        listLoader.setPageId(213142545);
        request.fetch(UserSession.getUserId(), page, requestType, new ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleFollowList((FollowInfoList) entity);
            }

            public void handleFollowList(FollowInfoList entity) {
                if (entity == null) {
                    return;
                }
                // Header shows live count over total, e.g. totalLiveCount 3 and total 20 renders
                // as "3/20" with the 3 in the accent color.
                String value = "我关注的主播 <font color='#998BFF'>" + entity.totalLiveCount + "</font>/" + entity.total;
                followCountView.setText(Html.fromHtml(value));
                final boolean isInit = page == 1;
                if (entity.list != null) {
                    // Taken before the merge removes duplicates, so the delegate sees the full
                    // page size, e.g. 20 even if 2 rooms were merged in place.
                    listSize = entity.list.size();
                    // 刷新
                    if (isInit) {
                        anchors.clear();
                        anchors.addAll(entity.list);
                        if (!entity.list.isEmpty()) {
                            Statistics.onEvent(activity, "fx3_refresh_follow_popupwindow_have_star");
                            if (sourceType == 5) {
                                Statistics.onEvent(activity, "fx_dynamics_page_menu_exposure");
                            }
                        }
                        // Logs the online-anchor event at most once per refresh, at the first
                        // anchor not offline.
                        for (CategoryAnchorInfo anchorInfo : entity.list) {
                            if (!anchorInfo.isOffLine()) {
                                Statistics.onEvent(activity, "fx3_refresh_follow_popupwindow_have_online_star");
                                break;
                            }
                        }
                    } else {
                        // 加载更多：已有的房间原位替换，其余追加到末尾
                        Map<Integer, Integer> tempMap = new HashMap<>();
                        // Maps each known room id to its list index; if a room id repeats, the
                        // later index wins.
                        for (int i = 0; i < anchors.size(); i++) {
                            CategoryAnchorInfo anchor = anchors.get(i);
                            if (anchor != null) {
                                tempMap.put(anchor.getRoomId(), i);
                            }
                        }
                        // Rooms already in the list are updated in place and dropped from the
                        // page, and the rest are appended, e.g. rooms [10,20,30] plus page [20,40]
                        // gives [10,20',30,40].
                        Iterator<CategoryAnchorInfo> iterator = entity.list.iterator();
                        while (iterator.hasNext()) {
                            CategoryAnchorInfo item = iterator.next();
                            if (item != null) {
                                if (tempMap.containsKey(item.getRoomId())) {
                                    Integer oldIndex = tempMap.get(item.getRoomId());
                                    if (oldIndex != -1) {
                                        anchors.set(oldIndex, item);
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                        anchors.addAll(entity.list);
                    }
                } else {
                    listSize = 0;
                }
                // Runs over every loaded anchor after each page, so the prefix check keeps an
                // anchor from being prefixed twice; only anchors that get the prefix are also
                // marked as followed.
                for (CategoryAnchorInfo i : anchors) {
                    if (!TextUtils.isEmpty(i.getSongName()) && !i.getSongName().startsWith("在唱:") && !i.getSongName().startsWith("在播:")) {
                        i.setFollow(true);
                        i.setSongName("在播:" + i.getSongName());
                    }
                }
                if (adapter != null) {
                    // The adapter update is delayed 380ms when requestType is 1 and posted right
                    // away otherwise.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setItems(anchors);
                        }
                    }, requestType == 1 ? 380 : 0);
                }
                if (listLoader != null) {
                    listLoader.onLoadSuccess(listSize, isFromCache(), System.currentTimeMillis());
                }
                if (entity.totalLiveCount > 0) {
                    Statistics.onEvent(activity, "fx3_home_page_menu_exposure");
                }
            }

            @Override
            public void onNetworkError() {
                if (listLoader != null) {
                    listLoader.onNetworkError();
                }
            }

            @Override
            public void onFail(Integer code, String errorMessage) {
                if (listLoader != null) {
                    listLoader.onLoadFail(isFromCache(), code, errorMessage);
                }
            }
        });
    }

    /**
     * With no animation it closes at once if showing; with animation it needs the enter animation
     * to have run, hides the background, and closes when the slide-out ends or is cancelled.
     */
    private void dismissPopup(boolean includeAnimation) {
        if (!includeAnimation) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        if (!animationShown) return;
        if (arrowView != null && arrowUpAnim != null) {
            arrowView.startAnimation(arrowUpAnim);
        }
        backGround.setVisibility(View.GONE);
        if (slideOutAnim != null) {
            slideOutAnim.start();
            slideOutAnim.addListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isShowing()) {
                        dismiss();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Clears shared state before dismissing, so the dismiss listener finds no pending handler work
     * and later getInstance() calls build a new window.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        instance = null;
        activity = null;
        dismissPopup(false);
    }
}
