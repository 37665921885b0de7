package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.tab.TabFragment;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.entity.UserInfo;
import com.zaltatro.fanxing.allinone.common.user.event.LoginStateEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserInfoEvent;

/**
 * Base of the tab pages of the user-information and home screens: keeps the host activity and
 * whether the page is the one shown, and hands visibility, resume and tab-reselect on to the page.
 * The page also hears the app's own event bus (EventBus2) while it lives.
 */
public class BaseInfoFragment extends TabFragment {
    protected Activity activity;
    /** Follows setUserVisibleHint; a page outside a pager counts as shown, as Fragment's own hint does. */
    protected boolean isFragmentVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = hostActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (!EventBus2.getDefault().isRegistered(this)) {
                EventBus2.getDefault().register(this);
            }
        } catch (de.greenrobot.event.EventBusException e) {
            // Nothing to hear.
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageResumed();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
        onVisibilityChanged(isVisibleToUser);
    }

    /** The page became the one shown in its pager, or stopped being it. */
    public void onVisibilityChanged(boolean isVisibleToUser) {
    }

    @Override
    public void onTabFocusChange(boolean focused) {
        super.onTabFocusChange(focused);
        onTabSelectedChanged(focused);
    }

    /** The page's tab in the host's pager was selected (and the host shown), or left. */
    public void onTabSelectedChanged(boolean selected) {
    }

    /** The page came to the front again. */
    protected void onPageResumed() {
    }

    /** The screen's user was loaded or changed. */
    protected void onUserInfoChanged(UserInfo userInfo) {
    }

    /** The page's tab was tapped while already selected (TabReselectListener). */
    public void onTabReselected() {
    }

    /** A message posted through the page's handler; true when handled. */
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void onEventMainThread(LoginStateEvent event) {
    }

    public void onEventMainThread(UserInfoEvent event) {
    }
}
