/*
 * Base page for short-video fragments that owns a lazily created BaseContextHolder of
 * MessageFactory delegates and forwards start, resume, pause, stop, detach, destroy and tab
 * changes to it. When the view is created, delegates already added receive it first. A
 * FragmentTopBar is then built, attached and added as a delegate, so later dispatches reach it
 * too. A one-shot lazyInit runs once the view exists and the page is visible, checked from both
 * setUserVisibleHint and onResume. The IContainerFragment hooks answer no to animation and sliding
 * and do nothing otherwise, leaving subclasses to override them.
 */
package com.zaltatro.shortvideoapp.common;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseUIFragment;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.shortvideo.common.base.IContainerFragment;

import java.util.List;

/**
 * 程序描述：小视频Fragment基类
 */

public class BaseShortVideoFragment extends BaseUIFragment implements IContainerFragment {
    /**
     * Set true at the end of onViewCreated; tryLazyInit waits for it so that lazyInit does not run
     * before the view exists.
     */
    protected boolean viewCreated = false;
    /**
     * Read from the "KEY_FRAG_TITLE" argument, which SVFragContainerActivity.createFragmentIntent
     * puts into the extras it hands over as arguments; stays null when there are no arguments.
     */
    protected String title;
    private BaseContextHolder delegateManager;
    private FragmentTopBar topBarController;
    /**
     * Limits lazyInit to one call per fragment instance; it is not reset if the view is created
     * again.
     */
    private boolean lazyInitDone = false;

    protected void initTopBar(View view) {
        ensureDelegateManager();
        // Builds the bar only once per fragment; setTitle uses the title read in onCreate and has
        // no effect when the layout has no top_bar_layout view.
        if (topBarController == null) {
            topBarController = new FragmentTopBar(getActivity(), shouldShowTopBar());
            topBarController.attachView(view);
            topBarController.setTitle(title);
            delegateManager.addDelegate(topBarController);
        }
    }

    protected void ensureDelegateManager() {
        if (delegateManager == null) {
            delegateManager = new BaseContextHolder();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("KEY_FRAG_TITLE");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Delegates added through addDelegate before the view existed get it here; the top bar is
        // not among them yet, because initTopBar attaches its own view below.
        if (delegateManager != null) {
            List<MessageFactory> delegates = delegateManager.getDelegates();
            if (delegates != null && !delegates.isEmpty()) {
                for (MessageFactory delegate : delegates) {
                    if (delegate != null) {
                        delegate.attachView(view);
                    }
                }
            }
        }
        if (shouldInitTopBar()) {
            initTopBar(view);
        }
        viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyInit();
    }

    private void tryLazyInit() {
        // The two callers can arrive in either order: a visible hint before onViewCreated does
        // nothing and the later onResume runs lazyInit, while a hint arriving after resume runs it
        // at that point.
        if (viewCreated && getUserVisibleHint() && !lazyInitDone) {
            Logger.debug("sv_dev", "lazyInit: ");
            lazyInitDone = true;
            lazyInit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lazy init therefore happens before the delegates resume and before onResume3.
        tryLazyInit();
        if (delegateManager != null) {
            delegateManager.dispatchResume();
        }
        onResume3();
    }

    /**
     * The page's resume, after its delegates have resumed; a page that follows it overrides this.
     */
    public void onResume3() {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (delegateManager != null) {
            delegateManager.dispatchPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (delegateManager != null) {
            delegateManager.dispatchStop();
        }
        onStop2();
    }

    /**
     * The page's stop, after its delegates have stopped; a page that follows it overrides this.
     */
    public void onStop2() {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (delegateManager != null) {
            delegateManager.dispatchStart();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (delegateManager != null) {
            delegateManager.dispatchDetach();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delegateManager != null) {
            delegateManager.dispatchDestroy();
        }
    }

    @Override
    public void onTabChanged(int pageTabIndex) {
        super.onTabChanged(pageTabIndex);
        if (delegateManager != null) {
            delegateManager.dispatchTabChanged(pageTabIndex);
        }
    }

    @Override
    public boolean isContainerAnimationEnabled() {
        return false;
    }

    @Override
    public void applyContainerAnimation() {

    }

    @Override
    public boolean isContainerSlidingAllowed() {
        return false;
    }

    @Override
    public void onContainerPostResume() {

    }

    @Override
    public void onContainerPostCreate(Bundle savedInstanceState) {
    }

    /**
     * Creates the holder on demand so delegates can be added before onViewCreated, where they then
     * receive the view.
     */
    public void addDelegate(MessageFactory delegate) {
        ensureDelegateManager();
        if (delegateManager != null) {
            delegateManager.addDelegate(delegate);
        }
    }

    /**
     * Has no effect while the holder has not been created.
     */
    public void removeDelegate(MessageFactory delegate) {
        if (delegateManager != null) {
            delegateManager.removeDelegate(delegate);
        }
    }

    @Override
    public void onContainerRelease() {

    }

    /**
     * Passed to FragmentTopBar; false only skips the bar's layout adjustment, and the bar is still
     * created.
     */
    protected boolean shouldShowTopBar() {
        return true;
    }

    /**
     * Returning false skips creating the top bar, so getTopBarController returns null.
     */
    protected boolean shouldInitTopBar() {
        return true;
    }

    /**
     * 懒加载：视图创建后首次对用户可见时调用
     */
    protected void lazyInit() {

    }

    /**
     * Whether the page blocks its host; none does unless it says so.
     */
    public boolean isBlocking() {
        return false;
    }

    /**
     * Null until initTopBar has run from onViewCreated.
     */
    public FragmentTopBar getTopBarController() {
        return topBarController;
    }

    @Override
    public void onContainerFinish() {
    }
}
