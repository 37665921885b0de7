/*
 * Serves as the base for fragments shown as tabs, turning tab focus changes and resume or pause
 * into onTabEnter and onTabExit calls tagged with a TabSource code. onCreate reads the page index
 * and tab entity from the arguments. onCreateView inflates getLayoutId once, keeps the view in a
 * SoftReference and reuses it later, running onArgumentsReady, initViews and onViewReady only for
 * a fresh view. currentVisible, written by onTabFocusChanged, gates the resume and pause
 * callbacks, and the singMsgPending flag suppresses focus-driven callbacks and stops tabActive
 * from turning on.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import com.zaltatro.fanxing.allinone.common.base.DelegateManager;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.modul.mainframe.helper.ITabEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.TabFocusable;

import java.lang.ref.SoftReference;

public abstract class TabFocusFragment extends BaseFragment implements TabFocusable {
    /**
     * Created with the fragment; onDestroy passes the fragment's destruction on to it.
     */
    private final DelegateManager delegateManager = new DelegateManager();

    protected boolean currentVisible;
    protected int pageIndex;
    protected boolean previousVisible;
    protected View rootView;
    protected boolean tabActive;
    protected ITabEntity tabEntity;
    protected SoftReference<View> viewCache;

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt yields 0 when the key is absent, so a missing index reads as page 0.
            this.pageIndex = arguments.getInt("KEY_PAGE_INDEX");
            this.tabEntity = (ITabEntity) arguments.getParcelable("KEY_CLASSIFY_TAB");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        SoftReference<View> softReference = this.viewCache;
        View view = softReference != null ? softReference.get() : null;
        // Null when nothing is cached yet or the softly held view was reclaimed under memory
        // pressure; in either case the three setup hooks run again on the new view.
        if (view == null) {
            this.rootView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
            this.viewCache = new SoftReference<>(this.rootView);
            onArgumentsReady(getArguments());
            initViews(bundle, this.rootView);
            onViewReady();
        } else {
            // Reuse the cached view after detaching it from its old parent
            ViewGroup viewGroup2 = (ViewGroup) view.getParent();
            if (viewGroup2 != null) {
                // A view can have only one parent, and returning it while it is still attached
                // elsewhere would make adding it throw IllegalStateException.
                viewGroup2.removeAllViews();
            }
            this.rootView = view;
        }
        return this.rootView;
    }

    @Override
    public void onDetach() {
        SoftReference<View> softReference = this.viewCache;
        // Dropping the cache on detach makes a reattached fragment inflate and initialize a fresh
        // view.
        if (softReference != null) {
            softReference.clear();
            this.viewCache = null;
        }
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Gives subclasses the current visibility hint once the view exists, since
        // setUserVisibleHint may have fired before that.
        onUserVisibilityChanged(getUserVisibleHint());
    }

    @Override // com.zaltatro.fanxing.modul.mainframe.helper.TabFocusable
    public void setTabEntity(ITabEntity iTabEntity) {
        this.tabEntity = iTabEntity;
    }

    @Override // com.zaltatro.fanxing.modul.mainframe.helper.TabFocusable
    public ITabEntity getTabEntity() {
        return this.tabEntity;
    }

    @Override // com.zaltatro.fanxing.modul.mainframe.helper.TabFocusable
    public void onTabFocusChanged(boolean z) {
        // Only changes fire callbacks: false to true calls onTabEnter(1), true to false calls
        // onTabExit(1), and a repeated value does nothing. While singMsgPending is set neither
        // callback fires, though the focus state is still recorded.
        this.previousVisible = this.currentVisible;
        this.currentVisible = z;
        setTabActive(z);
        if (this.previousVisible) {
            if (!z && !this.singMsgPending) {
                onTabExit(1);
                return;
            }
            return;
        }
        if (z && !this.singMsgPending) {
            onTabEnter(1);
        }
    }

    @Override // com.zaltatro.fanxing.modul.mainframe.helper.TabFocusable
    public boolean isTabFocused() {
        return this.currentVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause report enter and exit with source 2 only for the tab that currently
        // holds focus.
        if (isTabFocused()) {
            setTabActive(true);
            onTabEnter(2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exit is reported before tabActive drops, mirroring onResume, which sets it first.
        if (isTabFocused()) {
            onTabExit(2);
            setTabActive(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        onUserVisibilityChanged(z);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegateManager.onDestroy();
    }

    /** The page's delegates: they are ended with the page. */
    public DelegateManager getDelegateManager() {
        return delegateManager;
    }

    protected void addDelegate(MessageFactory delegate) {
        delegateManager.addDelegate(delegate);
    }

    protected void setTabActive(boolean z) {
        // While singMsgPending is set, tabActive can be cleared but not set: with it pending, true
        // leaves the field unchanged and false sets it to false.
        if (!this.singMsgPending || !z) {
            this.tabActive = z;
        }
    }

    /**
     * The int is a TabSource code; the base version only logs it.
     */
    protected void onTabEnter(int i) {
        log("---onTabEnter myIndex=" + this.pageIndex);
    }

    protected void onTabExit(int i) {
        log("---onTabExit myIndex=" + this.pageIndex);
    }

    private void log(String str) {
        Logger.log("TabFocusFragment", str);
    }

    protected void onArgumentsReady(Bundle bundle) {
    }

    protected void initViews(Bundle bundle, View view) {
    }

    protected void onViewReady() {
    }

    protected void onUserVisibilityChanged(boolean z) {
    }

    /**
     * Source codes passed to onTabEnter and onTabExit: 1 comes from onTabFocusChanged and 2 from
     * onResume and onPause, while this class never passes 0.
     */
    public @interface TabSource {
        int changeTab = 1;
        int resume = 2;
        int visible = 0;
    }
}
