/*
 * Base class for main-screen tab pages. On attach it keeps the context and host activity, and on
 * create it reads the page index from the arguments. The host's tab focus calls become a fixed
 * sequence of hook calls. A pager visibility hint that arrives before the fragment is added is
 * held until its view exists. start, resume, pause, stop and destroy are passed to a
 * DelegateManager that holds the page's delegates, always after the super call. Most hooks are
 * empty defaults for subclasses, and many of the queries are aliases of isShowing or
 * isHostInvalid. tabFocused and visible come from TabFragment.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.DelegateManager;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.base.tab.TabFragment;
import com.zaltatro.fanxing.allinone.common.user.event.UserRefreshEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.TabVisibilityFragment;

import java.util.List;

/**
 * 主界面各标签页（直播、动态、视频、消息、我的）片段的基类：记下所属的分类标签，
 * 接收标签焦点与可见性的变化，并让页面上的功能代理跟随片段的生命周期
 */
public abstract class AbsMainTabFragment extends TabFragment implements TabVisibilityFragment {

    /** 宿主页面，onAttach 时记下 */
    protected Activity mActivity;
    /**
     * This is the context passed to onAttach, which may differ from mActivity because mActivity
     * comes from getHostActivity.
     */
    protected Context context;
    /** onPause 之后、onResume 之前为 true */
    protected boolean paused;
    /**
     * Set only by setTabEntity; until then getTabEntity, getClassifyTab and getTabId see null.
     */
    private ClassifyTabEntity tabEntity;
    /**
     * Created with the fragment, so delegates can be added before any lifecycle call.
     */
    private final DelegateManager delegateManager = new DelegateManager();
    /** 页面创建时标签是否已被选中（首个标签页为 true） */
    protected boolean defaultFocused;
    /** 页面所属标签变化时的听者，没有时为 null */
    protected TabEntityListener tabEntityListener;
    /** 最近一次 onTabFocusChanged 给的焦点，子页据此跳过重复的通知 */
    protected boolean focused;
    /** 页面在父页面分页中的序号（参数 KEY_PAGE_INDEX），onCreate 时读出 */
    protected int pageIndex;

    /** 听页面所属分类标签的变化 */
    public interface TabEntityListener {
        void onTabEntityChanged(ClassifyTabEntity oldTab, ClassifyTabEntity newTab);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mActivity = getHostActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or without the key, pageIndex keeps its current value, which is 0
        // unless a subclass set it.
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("KEY_PAGE_INDEX", pageIndex);
        }
    }

    public void setTabEntity(ClassifyTabEntity tabEntity) {
        this.tabEntity = tabEntity;
    }

    public ClassifyTabEntity getTabEntity() {
        return tabEntity;
    }

    /** 所属的分类标签，没有时为 null */
    public ClassifyTabEntity getClassifyTab() {
        return tabEntity;
    }

    /** 列表滚回顶部，需要的页面覆写 */
    protected void onScrollToTop() {
    }

    /** 列表滚动：宿主页面听列表滚动时转给它，好让它的面板跟着滑动 */
    protected void onListScrolled(int dx, int dy, boolean scrolled) {
        // The third value sent is dy > 0, not the scrolled flag: dy of 12 sends true, while -12 or
        // 0 sends false. Hosts that do not implement ListScrollListener get nothing.
        if (getActivity() instanceof com.zaltatro.fanxing.modul.mainframe.helper.ListScrollListener) {
            ((com.zaltatro.fanxing.modul.mainframe.helper.ListScrollListener) getActivity()).onScrolled(dx, dy, dy > 0);
        }
    }

    public DelegateManager getDelegateManager() {
        return delegateManager;
    }

    public void addDelegate(Object delegate) {
        getDelegateManager().addDelegate(delegate);
    }

    public List<MessageFactory> getDelegates() {
        return getDelegateManager().getDelegates();
    }

    public List<MessageFactory> getSubDelegates() {
        // Returns the same list as getDelegates.
        return getDelegates();
    }

    /** 所属分类标签的 id，没有标签时为 0；各页面可覆写为自己的固定 id */
    public int getTabId() {
        // For example, a tab entity with cId 7 gives 7; a page with no entity gives 0.
        return tabEntity != null ? tabEntity.getcId() : 0;
    }

    /** 已选中的标签被再次点击时由标签宿主调用，需要的页面覆写以刷新 */
    public void onTabRefresh() {
        reloadPage();
    }

    public void reloadPage() {
    }

    /** 所在的标签被选中或离开时由标签宿主调用 */
    public void onTabFocusChanged(boolean focused) {
        // The field is stored first so that the hooks below read the new focus. Gaining focus
        // calls onTabFocusChange, then onTabResume, then onTabSelected. Losing focus calls
        // onTabFocusChange, then onTabPause, onTabUnselected and onTabHidden, in that order.
        this.focused = focused;
        onTabFocusChange(focused);
        if (focused) {
            onTabResume();
            onTabSelected();
        } else {
            onTabPause();
            onTabUnselected();
            onTabHidden();
        }
    }

    /** 标签被离开、页面不再显示后调用，需要的页面覆写 */
    public void onTabHidden() {
    }

    /** 父片段的标签被选中；不在另一个标签页里时为 true */
    public boolean isParentFocused() {
        android.support.v4.app.Fragment parent = getParentFragment();
        // True when there is no parent, or when the parent is not a tab page. Otherwise the parent
        // must have either its focused flag or its tabFocused flag set.
        return !(parent instanceof AbsMainTabFragment) || ((AbsMainTabFragment) parent).focused || ((AbsMainTabFragment) parent).tabFocused;
    }

    /** 页面里的聊天（消息、提醒）只在父片段的标签被选中时进行 */
    public boolean isChatEnabled() {
        return isParentFocused();
    }

    /** 页面在标签中显示：标签被选中，片段在页面上且未被隐藏 */
    public boolean isPageShown() {
        return isShowing();
    }

    /** 页面里的子页（子片段），没有时为空表 */
    public List<?> getChildPages() {
        // getChildFragmentManager throws when the fragment is not attached, so an empty list is
        // returned instead.
        return isAdded() ? getChildFragmentManager().getFragments() : java.util.Collections.emptyList();
    }

    /** 有直播间开着时页面作为直播间里的面板显示（不弹主界面的提示、不跳聊天） */
    public boolean isRoomMode() {
        return com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig.isInLiveRoom();
    }

    /** 页面发出的可见性事件里标明来源的键 */
    public String getSourceKey() {
        // The full class name, so all instances of the same page class share one key.
        return getClass().getName();
    }

    /** 父页面的分页切换到 position 时调用，需要的页面覆写 */
    public void onPageSelected(int position) {
    }

    /** 父页面的子标签切换到 position 时调用，需要的页面覆写 */
    public void onSubTabChanged(int position) {
    }

    /** 宿主要页面重新拉取数据，需要的页面覆写 */
    public void onDataRefresh() {
    }

    /** 所在的标签被选中，需要的页面覆写 */
    public void onTabSelected() {
    }

    /** 主界面选中的底部标签变了（MainTabManager），需要的页面覆写 */
    public void onSelectedTabChanged(int position) {
    }

    /** 所在的标签被离开，需要的页面覆写 */
    public void onTabUnselected() {
    }

    /** 标签被选中（或页面创建时已选中），且页面对用户可见、未被隐藏 */
    public boolean isActive() {
        // defaultFocused counts as focus, so the first tab is active before any focus call reaches
        // it. All three conditions must hold.
        return (tabFocused || defaultFocused) && getUserVisibleHint() && !isHidden();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Computed before super so that the comparison sees the old hint.
        boolean changed = getUserVisibleHint() != isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // A pager page made visible before it is added is told once its view exists.
        hintPending = isVisibleToUser && (hintPending || changed && !isAdded());
        // Once the fragment is added, only real changes are forwarded; repeating the same value
        // does nothing.
        if (changed && isAdded()) {
            onUserVisibleHint(isVisibleToUser);
        }
    }

    private boolean hintPending;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the hook can use the view. The flag is cleared first
        // so a held hint is delivered only once.
        if (hintPending) {
            hintPending = false;
            onUserVisibleHint(true);
        }
    }

    /** 页面对用户的可见性变化（分页切换、宿主显示或隐藏本页），需要的页面覆写 */
    public void onUserVisibleHint(boolean isVisibleToUser) {
    }

    /** 片段被显示或隐藏（onHiddenChanged），需要的页面覆写 */
    public void onShowChanged(boolean isShow) {
    }

    /** 返回键：页面用掉时返回 true，需要的页面覆写 */
    public boolean onBackPressed() {
        return false;
    }

    /** 页面上的浮层（如网页弹窗）把返回键交给页面 */
    public boolean dispatchBackPressed() {
        return onBackPressed();
    }

    /** 页面不处理的代理消息交给宿主页面（宿主实现 Handler.Callback 时） */
    public boolean handleMessage(Message msg) {
        Activity host = getActivity();
        // False when the host does not implement Handler.Callback or does not consume the message.
        return host instanceof Handler.Callback && ((Handler.Callback) host).handleMessage(msg);
    }

    /** 标签被选中，需要的页面覆写 */
    public void onTabResume() {
    }

    /** 标签离开，需要的页面覆写 */
    public void onTabPause() {
    }

    /** 标签宿主的状态变化，需要的页面覆写 */
    public void onTabChanged(int state) {
    }

    /** 页面 id：类上 PageInfoAnnotation 的 id，没有时为 0 */
    public int getPageId() {
        // The annotation is read by reflection on each call.
        com.zaltatro.common.base.page.PageInfoAnnotation annotation = getClass().getAnnotation(com.zaltatro.common.base.page.PageInfoAnnotation.class);
        return annotation != null ? annotation.id() : 0;
    }

    /** 父片段（没有时为宿主页面）正在显示 */
    public boolean isParentVisible() {
        android.support.v4.app.Fragment parent = getParentFragment();
        // True with no parent fragment. Otherwise the parent must be both visible and hinted
        // visible to the user.
        return parent == null || (parent.isVisible() && parent.getUserVisibleHint());
    }

    public boolean isTabFocus() {
        return tabFocused;
    }

    public boolean isTabFocused() {
        return tabFocused;
    }

    /** 标签被选中，且片段在前台显示 */
    public boolean isTabVisible() {
        // Differs from isShowing in needing isResumed rather than only isAdded.
        return tabFocused && isResumed() && !isHidden();
    }

    /** 标签被选中，且片段在页面上、未被隐藏（onResume 里也成立） */
    public boolean isShowing() {
        return tabFocused && isAdded() && !isHidden();
    }

    /** 页面在标签中显示，同 {@link #isPageShown()} */
    public boolean isPageVisible() {
        return isPageShown();
    }

    /** 标签页正在显示，同 {@link #isShowing()} */
    public boolean isTabShown() {
        return isShowing();
    }

    /** 页面没有显示（标签离开或片段被隐藏） */
    public boolean isPageHidden() {
        return !isShowing();
    }

    public boolean isPageResumed() {
        return isResumed();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // onDisplayChanged runs first, so the delegates' overlays are closed before onShowChanged
        // sees the change.
        super.onHiddenChanged(hidden);
        onDisplayChanged(!hidden);
        onShowChanged(!hidden);
    }

    /** 片段被显示或隐藏；隐藏时先收起各代理的浮层 */
    public void onDisplayChanged(boolean isDisplay) {
        // Showing does nothing by default; only hiding reaches onHideDelegates.
        if (!isDisplay) {
            onHideDelegates();
        }
    }

    /** 收起各代理的浮层，需要的页面覆写 */
    public void onHideDelegates() {
    }

    /** 片段在宿主分页中可见性变化时调用；可见性未变时不再转给 onVisibilityChanged（它可能回调本方法） */
    public void onFragmentVisibilityChanged(boolean visible) {
        // An unchanged value is dropped here, so a call that comes back into this method from
        // onVisibilityChanged stops.
        if (visible != this.visible) {
            onVisibilityChanged(visible);
        }
    }

    /** 主界面切换标签时告诉所选和离开的标签页 */
    @Override
    public void setVisibilityState(boolean visible) {
        // Visibility is handled before focus. The focus hooks run on every call, even when
        // visibility is unchanged.
        onFragmentVisibilityChanged(visible);
        onTabFocusChanged(visible);
    }

    /** 所在的父页面可见性变化时由父页面调用 */
    public void onParentVisibilityChanged(boolean visible) {
    }

    /** 登录状态变化（登录、退出、切换帐号）；注册了事件的页面覆写 */
    public void onEventMainThread(UserStateEvent event) {
        // Every UserStateEvent becomes onLoginStateChanged, whatever kind of change it carries.
        onLoginStateChanged();
    }

    /** 登录、退出或切换帐号之后调用，需要的页面覆写 */
    public void onLoginStateChanged() {
    }

    /** 登录用户的信息刷新了；注册了事件的页面覆写 */
    public void onEventMainThread(UserRefreshEvent event) {
    }

    /** 登录用户的资料（基本或扩展信息）更新了；注册了事件的页面覆写 */
    public void onEventMainThread(com.zaltatro.fanxing.allinone.common.user.event.UserInfoEvent event) {
    }

    /** 应用切到后台或回到前台（ForegroundTracker 发出的事件） */
    public void onEventMainThread(com.zaltatro.common.app.event.AppBackgroundEvent event) {
        if (event.isBackground) {
            onAppBackground();
        } else {
            onAppForeground();
        }
    }

    /** 应用切到后台；需要的页面覆写 */
    public void onAppBackground() {
    }

    /** 应用回到前台；需要的页面覆写 */
    public void onAppForeground() {
    }

    /** 宿主页面收到新的 Intent 时调用 */
    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    /** 处理宿主转来的 Intent（跳到某个子页等），默认不处理 */
    public void handleIntent(Intent intent) {
    }

    /** 直接挂在主界面上的标签页（不是另一个标签页里的子页） */
    public boolean isMainFrameTab() {
        return getParentFragment() == null;
    }

    /** 登录成功、切换账号、身份变化时由宿主通知，默认不处理 */
    public void onLoginSuccess() {
        // Only forwards to onLogin; onAccountChanged and onStatusChanged stay separate and empty.
        onLogin();
    }

    public void onLogin() {
    }

    public void onAccountChanged() {
    }

    public void onStatusChanged(int roleType) {
    }

    public void setUserVisible(boolean userVisible) {
        // Goes through setUserVisibleHint, so the hint held before add applies here too.
        setUserVisibleHint(userVisible);
    }

    public boolean isAppInBackground() {
        return !FanxingAppFacade.isForeground();
    }

    public boolean isHostFinished() {
        return isHostInvalid();
    }

    public boolean isActivityGone() {
        return isHostInvalid();
    }

    public boolean isFragmentActive() {
        return isAdded() && !isDetached() && !isRemoving();
    }

    public boolean isPageAvailable() {
        // Also false before the view is created and after it is destroyed.
        return isFragmentActive() && getView() != null;
    }

    public Activity getPageContext() {
        return getHostActivity();
    }

    /** FragmentPagerAdapter 给分页片段的标签 */
    public static String makeFragmentName(int viewId, long id) {
        // For example, viewId 100 and id 2 give "android:switcher:100:2", the tag format
        // FragmentPagerAdapter uses, so a pager page can be found with findFragmentByTag.
        return "android:switcher:" + viewId + ":" + id;
    }

    public static String getFragmentTag(int viewId, long id) {
        return makeFragmentName(viewId, id);
    }

    public <T extends View> T findChildView(View root, int id) {
        return findView(root, id);
    }

    public <T extends View> T findView(View root, int id, View.OnClickListener listener) {
        return findViewAndSetClick(root, id, listener);
    }

    public <T extends View> T bindClick(View root, int id, View.OnClickListener listener) {
        return findViewAndSetClick(root, id, listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        delegateManager.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the delegates resume and before onPageResumed, so both see the page as
        // not paused.
        paused = false;
        delegateManager.onResume();
        onPageResumed();
    }

    /** 页面回到前台，onResume 之后调用 */
    public void onPageResumed() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set after super.onPause and before the delegates pause.
        paused = true;
        delegateManager.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        delegateManager.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegateManager.onDestroy();
    }
}
