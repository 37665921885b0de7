package com.zaltatro.allinone.watch.dynamic.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zaltatro.allinone.watch.dynamic.DynamicUserInfo;
import com.zaltatro.fanxing.allinone.common.base.tab.TabFragment;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.event.UserRefreshEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;

/**
 * A tab page of a user's information screen (dynamics, works, highlights, music). The screen hands
 * it the user it shows, the self mode and its tab focus; the page listens on the event bus while it
 * lives.
 */
public class BaseDynamicFragment extends TabFragment {

    protected Activity activity;
    /** The user the screen shows, once loaded. */
    protected UserEntity userEntity;
    protected boolean isSelfMode;
    protected boolean isTabFocused;
    /** The last value given to setUserVisibleHint. */
    protected boolean visibleToUser;
    /** Whether the page's tab is the one shown (its focus, under the names the pages use). */
    protected boolean tabVisible;
    protected boolean isPageVisible;
    /** The information screen that holds the page, when it is one. */
    protected DynamicUserInfo userInfoHost;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = hostActivity;
        if (context instanceof DynamicUserInfo) {
            userInfoHost = (DynamicUserInfo) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus2 bus = EventBus2.getDefault();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageResumed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    @Override
    public void onTabFocusChange(boolean focused) {
        super.onTabFocusChange(focused);
        isTabFocused = focused;
        onTabVisibilityChanged(focused);
        onPageSelected(focused);
    }

    public void onTabVisibilityChanged(boolean visible) {
        tabVisible = visible;
    }

    public void onPageSelected(boolean visible) {
        isPageVisible = visible;
    }

    /** Whether the page's screen is gone or the page left it. */
    public boolean isFinishedOrDetached() {
        return isHostInvalid();
    }

    /** A load of the page ended without data: false for a network error, true for a failed answer. */
    public void onLoadingStateChanged(boolean isLoading) {
    }

    /** The page came to the front again. */
    public void onPageResumed() {
    }

    /** The screen's user info arrived (or changed). */
    public void setUserInfo(UserEntity user) {
        if (user == null) {
            return;
        }
        userEntity = user;
        onUserInfoLoaded(user);
        onUserChanged(user);
    }

    public void updateUserInfo(UserEntity user) {
        setUserInfo(user);
    }

    public void onUserInfoLoaded(UserEntity user) {
        onUserLoaded(user);
    }

    public void onUserLoaded(UserEntity user) {
    }

    public void onUserChanged(UserEntity user) {
    }

    public void setSelfMode(boolean selfMode) {
        isSelfMode = selfMode;
    }

    /** The screen shows this tab again: the page takes it as a reload. */
    public void refreshContent() {
        refresh();
    }

    public void refresh() {
        onReload();
        onRefreshRequest();
    }

    public void onReload() {
    }

    public void onRefreshRequest() {
    }

    /** The tab of this page was tapped while already selected. */
    public void onTabReselected() {
    }

    /** The login changed. */
    public void onEventMainThread(UserStateEvent event) {
    }

    /** The logged-in user's info was reloaded. */
    public void onEventMainThread(UserRefreshEvent event) {
    }

    /** The network went down (networkError) or came back; the tabs that show it override this. */
    public void onNetworkStateChanged(boolean networkError) {
    }
}
