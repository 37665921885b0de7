/*
 * Shows a full-width popup of classification tabs in a four-column grid and lets the user reorder
 * them by dragging while in edit mode. Tabs come from ClassifyHelper's cache through
 * loadClassifies and applyClassifies, which rebuild classifyItems and put a recommend tab (id
 * 3002) at the front when the source list lacks one. ClassifyHandler delivers fetched lists and
 * save confirmations back to the panel on the main thread. Drags swap entries in classifyItems and
 * clear orderSaved; commitOrder runs when the user taps done or the popup is dismissed, saves the
 * filtered order, submits it when logged in and broadcasts ClassifyTabChangeEvent.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.MaxHeightRecycleView;
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.GridSpacingItemDecoration;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.AppVersionInfo;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.event.ClassifyTabChangeEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.ClassifyHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListExperiment;
import com.zaltatro.fanxing2.allinone.watch.search.entity.ClassifyTabClickEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分类弹层：展示分类列表，支持拖拽排序并提交排序结果。
 */
public class ClassifyPanel extends MessageFactory implements View.OnClickListener {
    private TextView funcButton;
    private TextView tipsText;
    private com.zaltatro.fanxing.modul.mainframe.adapter.ClassifyAdapter classifyAdapter;
    private PopupWindow popupWindow;
    private View rootView;
    private View contentParent;
    private ViewGroup contentArea;
    private View dragTopMask;
    private MaxHeightRecycleView gridRecycler;
    private ItemTouchHelper itemTouchHelper;
    private ClassifyHelper classifyHelper;
    private final List<com.zaltatro.fanxing.modul.mainframe.entity.ClassifyItem> classifyItems = new ArrayList<>();
    private int mode = 0; //0 普通模式, 1 编辑模式
    /**
     * Cleared by onMove; set back to true either by a logged-out commit or by ClassifyHandler when
     * a save confirmation carries the current lastRequestTime.
     */
    private boolean orderSaved = true;// 标记排序是否已保存
    /**
     * Timestamp of the latest commit, passed to saveOrder and submitOrder so that ClassifyHandler
     * can ignore confirmations from earlier commits.
     */
    private long lastRequestTime;
    /**
     * Only ever set to true, in applyClassifies, so it stays true once a source list contained tab
     * 3002; while false, commitOrder leaves the inserted recommend tab out of the saved order.
     */
    private boolean hasRecommend = false;// 是否有推荐分类
    private int dragStartPosition = -1;// 拖拽起始位置
    private int dragEndPosition = -1;// 拖拽结束位置
    private boolean orderChanged = false;// 顺序是否改变
    /**
     * A single shared instance, so that each ThreadHelper.removeCallbacks(dragRunnable) cancels
     * whichever hold-to-drag timer is pending.
     */
    private DragRunnable dragRunnable = new DragRunnable();// 拖拽任务
    private boolean layoutDone = false;// 布局是否完成
    private boolean needStatusBarOffset = true;// 是否需要偏移状态栏高度

    /**
     * Posted 200 ms after ACTION_DOWN on a movable item in edit mode. It starts a drag on that
     * item unless movement past touchSlop, finger up or cancel, a long click or a data reset
     * removes it first.
     */
    private class DragRunnable implements Runnable {
        public View pressedView;
        public float startX;
        public float startY;

        @Override
        public void run() {
            // 按住计时到期后开始拖拽
            if (itemTouchHelper != null && gridRecycler != null && pressedView != null && !isHostFinished()) {
                itemTouchHelper.startDrag(gridRecycler.getChildViewHolder(pressedView));
            }
        }
    }

    private Animation arrowUpAnim, arrowDownAnim;
    private Animator showAnim, hideAnim;
    private Animation alphaAnim;
    private View dragBg, closeButton;
    private final int touchSlop;

    /**
     * For one device matched exactly on product, manufacturer and model, needStatusBarOffset is
     * turned off: the status bar height is then left out of the slide distance and the mask
     * margin, and popup clipping stays on.
     */
    public ClassifyPanel(Activity host) {
        super(host);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        String hType = Build.PRODUCT;
        String hUdid = Build.MANUFACTURER;
        String hPn = Build.MODEL;
        if ("Le2_CN1".equals(hType) && "LeMobile".equals(hUdid) && "LEX626".equals(hPn)) {
            needStatusBarOffset = false;
        }
    }

    @Override
    public void attachView(View mainView) {
        super.attachView(mainView);
        mainView.setOnClickListener(this);
        classifyHelper = new ClassifyHelper(getHostActivity(), new ClassifyHandler(this));
        loadClassifies();
    }

    /**
     * Called only from show, when the PopupWindow is first created, so the listeners, adapter and
     * layout callback below are wired once per panel.
     */
    private void bindPanelViews(View view) {
        rootView = view;
        dragTopMask = view.findViewById(R.id.fx_drag_top_mask);
        closeButton = view.findViewById(R.id.fx_pop_colse);

        tipsText = view.findViewById(R.id.fx_nagivate_func_tips);
        funcButton = view.findViewById(R.id.fx_navigate_func_btn);
        contentParent = view.findViewById(R.id.fx_drag_content_parent);
        contentArea = view.findViewById(R.id.fx_drag_content_area);
        dragBg = view.findViewById(R.id.fx_drag_bg);
        dragBg.setOnClickListener(this);
        funcButton.setOnClickListener(this);

        gridRecycler = view.findViewById(R.id.fx_drag_gridview);

        ViewGroup.LayoutParams titleLP = view.findViewById(R.id.fx_navigate_title_layout).getLayoutParams();
        ViewGroup.LayoutParams funcLP = view.findViewById(R.id.fx_nagivate_func_layout).getLayoutParams();

        int titleH = titleLP != null ? titleLP.height : DisplayUtils.dip2px(getContext(), 44);
        int funcH = funcLP != null ? funcLP.height : DisplayUtils.dip2px(getContext(), 47);

        // The grid may use at most 60% of the screen height minus the title and function bars,
        // with 44dp and 47dp used when a bar has no layout params. Example: on a 2000 px screen
        // with 132 px and 141 px bars, the limit is 1200 - 273 = 927 px, and taller content
        // scrolls.
        gridRecycler.setMaxHeight(DisplayUtils.getScreenHeight(getHostActivity()) * 60 / 100 - titleH - funcH);
        // 设置分隔线
        gridRecycler.addItemDecoration(new GridSpacingItemDecoration(4, DisplayUtils.dip2px(getContext(), 8), true));
        gridRecycler.setItemViewCacheSize(-1);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        gridRecycler.setLayoutManager(layoutManager);

        classifyAdapter = new com.zaltatro.fanxing.modul.mainframe.adapter.ClassifyAdapter(getContext(), gridRecycler);

        classifyAdapter.setOnItemListener(new com.zaltatro.fanxing.modul.mainframe.adapter.ClassifyAdapter.OnItemListener() {
            @Override
            public void onItemClick(View v, int index, com.zaltatro.fanxing.modul.mainframe.entity.ClassifyItem data) {
                // Clicks navigate only in normal mode: the tab's id and key are posted on
                // EventBus2 and the panel then slides away.
                if (mode == 0 && data != null && data.tab != null) {
                    EventBus2.getDefault().post(new ClassifyTabClickEntity(data.tab.getcId(), data.tab.getcKey()));
                    dismissPanel(true);
                    // 点击具体分类打点
                    BiReporter.onEvent(FanxingAppFacade.getApplication(), "fx_classification_click");
                }
            }

            @Override
            public void onItemLongClick(View v, int index, com.zaltatro.fanxing.modul.mainframe.entity.ClassifyItem data) {
                // A long press is the gesture that enters edit mode, and it drags the pressed item
                // at once unless the item is fixed. The pending hold timer is removed so that it
                // cannot start a second drag on the same press.
                if (mode == 0) {
                    mode = 1;
                    updateModeViews();
                    if (!data.isFixed() && itemTouchHelper != null && gridRecycler != null) {
                        itemTouchHelper.startDrag(gridRecycler.getChildViewHolder(v));
                    }
                    ThreadHelper.removeCallbacks(dragRunnable);
                    // 打点
                    BiReporter.onEvent(FanxingAppFacade.getApplication(), "fx_classification_edit_state_begin", "", "", "1");
                }

            }

            @Override
            public void onItemTouch(View v, int index, com.zaltatro.fanxing.modul.mainframe.entity.ClassifyItem data, MotionEvent event) {
                // In edit mode a movable item starts dragging after a 200 ms hold. Moving more
                // than touchSlop on either axis cancels it, so a scroll gesture does not pick up
                // an item. Example: with a 16 px slop, a 20 px vertical move before the timer
                // fires cancels the drag.
                if (mode == 1 && !data.isFixed() && itemTouchHelper != null && gridRecycler != null) {
                    int action = event.getAction();
                    float x = event.getX();
                    float y = event.getY();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            dragRunnable.startX = x;
                            dragRunnable.startY = y;
                            ThreadHelper.removeCallbacks(dragRunnable);
                            dragRunnable.pressedView = v;
                            ThreadHelper.postDelayed(dragRunnable, 200);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (Math.abs(x - dragRunnable.startX) > touchSlop ||
                                    Math.abs(y - dragRunnable.startY) > touchSlop) {
                                ThreadHelper.removeCallbacks(dragRunnable);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            ThreadHelper.removeCallbacks(dragRunnable);
                            break;
                        default:
                            break;
                    }

                }
            }
        });
        // 设置适配器
        gridRecycler.setAdapter(classifyAdapter);
        // Must follow setAdapter, because the ItemTouchHelper attaches to gridRecycler and reads
        // adapter positions.
        setupItemTouch();
        mode = 0;
        classifyAdapter.setMode(mode);
        closeButton.setOnClickListener(this);

        funcButton.setOnClickListener(this);
        updateModeViews();
        GlobalLayoutHelper ly = new GlobalLayoutHelper();
        // Deferred to a global layout pass because contentArea has no height until it is measured.
        // The layoutDone check keeps the work to one pass per show. Example: a 900 px content area
        // plus a 60 px status bar gives animH 960, so show slides from -960 to 0 in 150 ms and
        // hide slides back in 100 ms.
        ly.addGlobalLayoutListener(contentArea, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!layoutDone) {
                    int statusBarH = needStatusBarOffset ? DisplayUtils.getStatusBarHeight(getHostActivity()) : 0;
                    int animH = contentArea.getHeight() + statusBarH;
                    int topMaskH = DisplayUtils.dip2px(getContext(), 10.0f);
                    ViewGroup.LayoutParams lp = dragTopMask.getLayoutParams();
                    // The 10dp top mask is moved below the status bar only when its params support
                    // margins; otherwise it keeps its inflated layout.
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        lp.height = topMaskH;
                        ((ViewGroup.MarginLayoutParams) lp).topMargin = statusBarH;
                        dragTopMask.setLayoutParams(lp);
                    }
                    showAnim = ObjectAnimator.ofFloat(contentParent, View.TRANSLATION_Y, -animH, 0).setDuration(150);
                    hideAnim = ObjectAnimator.ofFloat(contentParent, View.TRANSLATION_Y, 0, -animH).setDuration(100);
                    showAnim.start();
                    // Because alphaAnim is created only once, the background fade-in plays on the
                    // first layout pass only and not on later shows.
                    if (alphaAnim == null) {
                        alphaAnim = new AlphaAnimation(0.0f, 1.0f);
                        alphaAnim.setStartOffset(100);
                        dragBg.startAnimation(alphaAnim);
                    }
                    layoutDone = true;
                }
            }
        });
    }


    /**
     * Keeps the tip text, the button label and the adapter's mode in step with mode; values other
     * than 0 and 1 change nothing.
     */
    private void updateModeViews() {
        if (mode == 0) {
            tipsText.setText("点击进入分类");
            funcButton.setText("排序");
            classifyAdapter.setMode(0);
        } else if (mode == 1) {
            tipsText.setText("拖动可排序");
            funcButton.setText("完成");
            classifyAdapter.setMode(1);
        }
    }

    /**
     * Does nothing unless the popup is showing. The arrow is rotated back and the background is
     * hidden at once. With canAnim set and hideAnim built, the content slides up and the popup is
     * dismissed on animation end or cancel; otherwise it is dismissed at once. Either way the
     * dismiss listener set in show then runs commitOrder.
     */
    private void dismissPanel(boolean canAnim) {
        if (popupWindow != null && popupWindow.isShowing()) {
            if (closeButton != null && arrowDownAnim != null) {
                closeButton.startAnimation(arrowDownAnim);
            }
            dragBg.setVisibility(View.GONE);
            if (hideAnim != null && canAnim) {
                hideAnim.start();
                hideAnim.addListener(new AnimatorUtils.AnimatorEndAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (null != popupWindow) {
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if (null != popupWindow) {
                            popupWindow.dismiss();
                        }
                    }

                });

            } else {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped globally before any mode or dismiss logic runs.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.fx_pop_colse: // 关闭按钮，普通/编辑统一走同一 dismiss 路径
                if (mode == 1) {
                    // 打点
                    BiReporter.onEvent(FanxingAppFacade.getApplication(), "fx_classification_edit_state_end", "", "", "1");
                }
                dismissPanel(true);
                break;
            // Leaving edit mode commits the order before the toggle below. Entering edit mode is
            // refused with a toast while there are no items or no helper, and mode then stays 0.
            case R.id.fx_navigate_func_btn:
                if (mode == 1) {
                    // 编辑完成点击打点
                    BiReporter.onEvent("fx_classification_edit_complete");
                    // 编辑状态结束打点
                    BiReporter.onEvent(FanxingAppFacade.getApplication(), "fx_classification_edit_state_end", "", "", "2");
                    // 提交排序
                    commitOrder();
                }
                if (mode == 0) {
                    // 进入编辑点击打点
                    BiReporter.onEvent("fx_classification_edit_click");
                    // 编辑状态的打点
                    BiReporter.onEvent(FanxingAppFacade.getApplication(), "fx_classification_edit_state_begin", "", "", "2");
                    if (classifyItems == null || classifyItems.size() <= 0 || classifyHelper == null) {
                        FxToast.show(getContext(), "暂无分类", 0, 1);
                        return;
                    }
                }
                mode = (mode == 1) ? 0 : 1;
                updateModeViews();
                break;
            // A tap on the dimmed background closes the panel; in edit mode the end of editing is
            // reported first.
            case R.id.fx_drag_bg://点击空白处
                if (mode == 1) {
                    // 空白处
                    BiReporter.onEvent(FanxingAppFacade.getApplication(), "fx_classification_edit_state_end", "", "", "1");
                }
                dismissPanel(true);
        }
    }

    /**
     * 展示分类面板主入口。
     * 负责懒初始化 PopupWindow、刷新当前分类来源，并启动展开动画。
     */
    public void show(View v) {
        // Cleared so that the layoutDone check in the layout callback lets the slide-in be
        // computed and played again for this show.
        layoutDone = false;
        if (popupWindow == null) {
            // The width is the full screen width and -1 is MATCH_PARENT for the height, so the
            // popup covers the window from the top-left anchor.
            popupWindow = new PopupWindow(DisplayUtils.getScreenWidth(getContext()), -1);
            popupWindow.setAnimationStyle(0);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fx_navigate_pannel_layout, null);
            bindPanelViews(view);
            popupWindow.setContentView(rootView);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            // A non-null background lets the focusable popup close on back press and outside
            // touches on older platform versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 需要偏移状态栏时关闭裁剪
            if (needStatusBarOffset) {
                popupWindow.setClippingEnabled(false);
            }

        }
        // Made visible before the isShowing check, because dismissPanel hides it and a repeated
        // show must restore it.
        dragBg.setVisibility(View.VISIBLE);
        // A second show while the popup is visible keeps the current mode and data.
        if (popupWindow.isShowing()) return;
        mode = 0;
        updateModeViews();
        // 加载分类
        loadClassifies();
        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, 0, 0);
        // Committing on every dismiss covers the close button, background taps, item clicks and
        // system dismissal alike; it is skipped once the host activity has finished.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 面板关闭时提交排序
                if (!isHostFinished()) {
                    commitOrder();
                }
            }
        });
        if (arrowUpAnim == null) {
            // The arrow turns -90 degrees about its own centre (1 is Animation.RELATIVE_TO_SELF,
            // 0.5f the midpoint) on opening; arrowDownAnim turns it back on dismiss.
            arrowUpAnim = new RotateAnimation(0.0f, -90.0f, 1, 0.5f, 1, 0.5f);
            arrowUpAnim.setDuration(200);
        }
        if (arrowDownAnim == null) {
            arrowDownAnim = new RotateAnimation(-90.0f, 0.0f, 1, 0.5f, 1, 0.5f);
            arrowDownAnim.setDuration(200);
        }
        // Delayed 100 ms so that the arrow rotation starts after the popup is on screen.
        closeButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.startAnimation(arrowUpAnim);
            }
        }, 100);
    }

    /**
     * 加载界面可见的分类集合。
     */
    private void loadClassifies() {
        // Shows cached tabs immediately and asks for a fetch only when the cache is empty; fetched
        // tabs come back through ClassifyHandler as message 258.
        if (classifyHelper == null) {
            return;
        }

        // 先使用缓存数据，没有缓存时展示空分类
        List<ClassifyTabEntity> classifies = classifyHelper.getClassifies();
        if (classifies == null) {
            applyClassifies(new ArrayList<ClassifyTabEntity>());
        } else {
            applyClassifies(classifies);
        }
        // 缓存为空时拉取分类
        if (classifies == null || classifies.size() <= 0) {
            classifyHelper.requestClassifies();
        }
    }

    /**
     * 提交当前分类排序。
     */
    private void commitOrder() {
        // Builds the list to save from classifyItems, skipping null items, tab 3001, and tab 3002
        // when hasRecommend is false. Example: items [3002, A, 3001, B] with hasRecommend false
        // are saved as [A, B].
        if (classifyItems != null && classifyItems.size() > 0 && classifyHelper != null) {
            List<ClassifyTabEntity> tabs = new ArrayList<>();
            for (com.zaltatro.fanxing.modul.mainframe.entity.ClassifyItem item : classifyItems) {
                if (item == null) {
                    continue;
                }
                ClassifyTabEntity entity = item.tab;
                if (entity != null && entity.getcId() == 3001) {
                    continue;
                }
                if (!hasRecommend && entity != null && entity.getcId() == 3002) {
                    continue;
                }
                tabs.add(entity);
            }
            // 记录本次提交时间，用于匹配提交结果
            lastRequestTime = AppVersionInfo.getCurrentTime();
            // Nothing is saved unless a drag has moved an item since the last save. While logged
            // in, orderSaved stays false until the matching confirmation arrives, so a commit
            // before that resubmits with a new timestamp.
            if (!orderSaved) {
                if (classifyHelper == null) {
                    return;
                }
                classifyHelper.saveOrder(tabs, this.lastRequestTime);

                // 已登录时向服务器提交排序
                if (UserSession.isLogin()) {
                    classifyHelper.submitOrder(tabs, this.lastRequestTime);
                } else {
                    // 未登录时直接视为已保存
                    orderSaved = true;
                }
                // The reordered tabs are broadcast right after saving, without waiting for the
                // server result.
                EventBus2.getDefault().post(new ClassifyTabChangeEvent(tabs, false));
            }
        }
    }

    /**
     * 缓存分类tab数据
     *
     * @param tabs 分类tab数据
     */
    private void applyClassifies(List<ClassifyTabEntity> tabs) {
        // Rebuilds classifyItems from tabs in their current order; the list instance is kept
        // because the adapter receives it through setData.
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        for (ClassifyTabEntity entity : tabs) {
            if (entity.getcId() == 3002) {
                hasRecommend = true;
            }
        }
        classifyItems.clear();
        // Runs on the source list before the items are built, so any change it makes to that list
        // shows up in classifyItems.
        HomeListExperiment.applyTo(tabs);
        for (ClassifyTabEntity entity : tabs) {
            com.zaltatro.fanxing.modul.mainframe.entity.ClassifyItem item = new com.zaltatro.fanxing.modul.mainframe.entity.ClassifyItem();
            item.tab = entity;
            classifyItems.add(item);
        }
        // Example: a source list [A, B] without id 3002 becomes the items [recommend, A, B], with
        // the recommend tab marked orderable 0.
        if (!hasRecommend) {
            ClassifyTabEntity recommendClassifyTabEntity = new ClassifyTabEntity();
            recommendClassifyTabEntity.setcName("推荐");
            recommendClassifyTabEntity.setcId(3002);
            recommendClassifyTabEntity.setcKey("recommend");
            recommendClassifyTabEntity.setOrderable(0);
            com.zaltatro.fanxing.modul.mainframe.entity.ClassifyItem addItem = new com.zaltatro.fanxing.modul.mainframe.entity.ClassifyItem();
            addItem.tab = recommendClassifyTabEntity;
            classifyItems.add(0, addItem);
        }
        // The adapter exists only after the first show, so earlier calls update classifyItems
        // alone. A pending hold timer is cancelled because its pressed view is about to be
        // rebound.
        if (classifyAdapter != null) {
            ThreadHelper.removeCallbacks(dragRunnable);
            classifyAdapter.setData(classifyItems);
            classifyAdapter.notifyDataSetChanged();
            GlobalLayoutHelper ly2 = new GlobalLayoutHelper();
            ly2.addGlobalLayoutListener(gridRecycler, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 列表可滚动时开启裁剪，否则关闭
                    if (contentArea != null && gridRecycler != null) {
                        // Children are clipped only while the grid can scroll in either direction,
                        // so that a lifted item is not cut at the grid edge when all rows fit.
                        if (gridRecycler.canScrollVertically(-1) || gridRecycler.canScrollVertically(1)) {
                            contentArea.setClipChildren(true);
                        } else {
                            contentArea.setClipChildren(false);
                        }
                    }
                }
            });

        }

    }


    /**
     * 生命周期结束时释放所有触摸与定时回调，避免悬浮面板残留后台任务。
     */
    @Override
    public void onDestroy() {
        // Dismissing here still calls the dismiss listener, which skips commitOrder once the host
        // has finished.
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        ThreadHelper.removeCallbacks(dragRunnable);
    }

    /**
     * 处理用户状态变化事件，重新加载分类数据。
     */
    public void onEventMainThread(UserStateEvent event) {
        // State 257 reloads the cache when isLogin is true and then always asks for a fresh fetch;
        // state 260 only reloads the cache. Other states are ignored.
        if (event == null)
            return;
        if (event.state == 257) {
            if (event.isLogin) {
                reloadClassifies();
            }
            if (classifyHelper != null) {
                classifyHelper.requestClassifies();
            }
        } else if (event.state == 260) {
            reloadClassifies();
        }
    }

    /**
    * 重载分类数据源。
     */
    private void reloadClassifies() {
        // Unlike loadClassifies, this also posts ClassifyTabChangeEvent with the cached list,
        // which may be null.
        if (classifyHelper != null) {
            List<ClassifyTabEntity> classifies = classifyHelper.getClassifies();
            applyClassifies(classifies);
            EventBus2.getDefault().post(new ClassifyTabChangeEvent(classifies));
            if (classifies == null || classifies.size() <= 0) {
                if (classifyHelper != null) {
                    classifyHelper.requestClassifies();
                }
            }

        }

    }

    /**
     * 初始化 RecyclerView 的拖拽排序行为。
     * 拖拽期间维护临时列表顺序，松手后统一交给提交逻辑落库。
     */
    private void setupItemTouch() {
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            private View heldView;

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int drag = 0;
                // 只有网格才允许多方向拖动
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    drag = (ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
                } else {
                    drag = (ItemTouchHelper.UP | ItemTouchHelper.DOWN);
                }
                return makeMovementFlags(drag, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
                int fromPos = src.getAdapterPosition();
                int toPos = target.getAdapterPosition();
                // Moves involving other holder types are accepted but leave the data untouched.
                if (!(target instanceof com.zaltatro.fanxing.modul.mainframe.adapter.ClassifyAdapter.ClassifyViewHolder) ||
                        !(src instanceof com.zaltatro.fanxing.modul.mainframe.adapter.ClassifyAdapter.ClassifyViewHolder))
                    return true;

                com.zaltatro.fanxing.modul.mainframe.adapter.ClassifyAdapter.ClassifyViewHolder t = (com.zaltatro.fanxing.modul.mainframe.adapter.ClassifyAdapter.ClassifyViewHolder) target;

                // A fixed target keeps its slot: the move is accepted but nothing is swapped.
                if (t.item.isFixed()) {
                    // 固定项不参与交换
                    return true;
                }
                // 交换数据
                if (fromPos < toPos) {
                    for (int i = fromPos; i < toPos; i++) {
                        Collections.swap(classifyItems, i, i + 1);
                    }
                } else {
                    for (int i = fromPos; i > toPos; i--) {
                        Collections.swap(classifyItems, i, i - 1);
                    }
                }
                // 标记排序尚未提交，等待面板关闭/完成时提交
                orderSaved = false;
                classifyAdapter.notifyItemMoved(fromPos, toPos);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            // Drags start only through startDrag, either from onItemLongClick or from
            // dragRunnable.
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // The lifted item is scaled to 1.1 and faded to 0.6. Its view is kept in heldView
                // because ItemTouchHelper reports the idle state with a null holder.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    heldView = viewHolder.itemView;
                    viewHolder.itemView.setScaleX(1.1f);
                    viewHolder.itemView.setScaleY(1.1f);
                    viewHolder.itemView.setAlpha(0.6f);
                } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    if (heldView != null) {
                        heldView.setScaleX(1.0f);
                        heldView.setScaleY(1.0f);
                        heldView.setAlpha(1.0f);
                        heldView = null;
                    }

                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setPressed(false);
                // Compares the drop position with dragStartPosition to set orderChanged, then
                // resets the lifted item's scale and alpha.
                dragEndPosition = viewHolder.getAdapterPosition();
                if (dragStartPosition != dragEndPosition) {
                    orderChanged = true;
                }
                viewHolder.itemView.setScaleX(1.0f);
                viewHolder.itemView.setScaleY(1.0f);
                viewHolder.itemView.setAlpha(1.0f);
                // RecyclerView 正在计算布局时不刷新
                if (!gridRecycler.isComputingLayout()) {
                    classifyAdapter.notifyDataSetChanged();
                }
            }

        });
        itemTouchHelper.attachToRecyclerView(gridRecycler);
    }

    /**
     * ClassifyHelper -> UI 的消息分发器。
     * 通过 weak ref 避免 Handler 持有悬浮面板导致泄漏。
     */
    private static class ClassifyHandler extends Handler {
        /**
         * Holds the panel weakly so that pending messages do not keep it alive; messages are
         * dropped once it is collected or its host has finished.
         */
        private final WeakReference<ClassifyPanel> panelRef;

        private ClassifyHandler(ClassifyPanel panel) {
            this.panelRef = new WeakReference<>(panel);
        }

        @Override
        public void handleMessage(Message msg) {
            ClassifyPanel panel = panelRef.get();
            if (panel == null || panel.isHostFinished()) {
                return;
            }

            switch (msg.what) {
                // 257 asks for a fetch; 258 applies the delivered list (null becomes empty) and
                // broadcasts it; 262 marks the order saved only if its Long timestamp equals
                // lastRequestTime.
                case 257: {
                    panel.classifyHelper.requestClassifies();
                    break;
                }
                case 258: {
                    @SuppressWarnings("unchecked")
                    List<ClassifyTabEntity> classifies = (List<ClassifyTabEntity>) msg.obj;
                    if (classifies == null) {
                        classifies = new ArrayList<ClassifyTabEntity>();
                    }
                    panel.applyClassifies(classifies);
                    EventBus2.getDefault().post(new ClassifyTabChangeEvent(classifies));
                    break;
                }
                case 262: {
                    if (msg.obj instanceof Long && ((Long) msg.obj).longValue() == panel.lastRequestTime) {
                        panel.orderSaved = true;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
