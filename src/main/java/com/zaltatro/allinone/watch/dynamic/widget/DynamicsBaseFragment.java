package com.zaltatro.allinone.watch.dynamic.widget;

import android.os.Bundle;
import android.view.View;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;

/**
 * A page of the full-screen dynamics pager. The pager says which page is selected
 * (setPageSelected) and whether its tab has focus (setTabFocus); the page is shown while both
 * hold, and onPageShow / onPageHide run once per change. The card delegates live in
 * getDelegateManager() and follow the page's visibility and lifecycle; messages the page does not
 * handle itself go on to its activity. The page is on the event bus while it exists.
 */
public class DynamicsBaseFragment extends BaseFragment {

    private final DelegateHolder delegateManager = new DelegateHolder();
    private boolean pageSelected;
    private boolean tabFocus = true;
    private boolean pageShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }
    }

    /** Finds the view by id in root and hands its clicks to the listener. */
    protected void bindClick(View root, int id, View.OnClickListener listener) {
        findViewAndSetClick(root, id, listener);
    }

    public DelegateHolder getDelegateManager() {
        return delegateManager;
    }

    protected void addDelegate(Object delegate) {
        delegateManager.addDelegate(delegate);
    }

    /** A message the page did not take goes on to its activity, when that takes messages. */
    public boolean handleMessage(Message msg) {
        return getActivity() instanceof Handler.Callback && ((Handler.Callback) getActivity()).handleMessage(msg);
    }

    /** The login changed; pages that show user state override this. */
    public void onEventMainThread(UserStateEvent event) {
    }

    /** Whether the page's video info panel is open (the back key closes it first). */
    public boolean isVideoInfoShowing() {
        return false;
    }

    public void setPageSelected(boolean selected) {
        pageSelected = selected;
        updatePageVisible();
    }

    public void setTabFocus(boolean focus) {
        tabFocus = focus;
        updatePageVisible();
    }

    public boolean isPageVisible() {
        return pageSelected && tabFocus;
    }

    private void updatePageVisible() {
        boolean show = isPageVisible();
        if (show == pageShown) {
            return;
        }
        pageShown = show;
        if (show) {
            onPageShow();
        } else {
            onPageHide();
        }
    }

    public void onPageShow() {
        delegateManager.setHidden(false);
    }

    public void onPageHide() {
        delegateManager.setHidden(true);
    }

    /** true when the page handled the back key itself */
    public boolean onBackPressed() {
        return false;
    }

    public boolean isFragmentFinishing() {
        return getActivity() == null || getActivity().isFinishing() || isRemoving() || isDetached();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegateManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegateManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
        delegateManager.onDestroy();
        delegateManager.clear();
    }

    /** The page's delegates, with the source type of the list the page came from. */
    public static class DelegateHolder extends BaseContextHolder {
        private int sourceType;

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public boolean contains(Object delegate) {
            return getDelegates().contains(delegate);
        }
    }
}
