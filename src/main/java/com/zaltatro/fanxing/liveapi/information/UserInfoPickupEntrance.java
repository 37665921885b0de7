package com.zaltatro.fanxing.liveapi.information;

import android.view.View;

public interface UserInfoPickupEntrance {

    void onBackPressed();

    boolean isShowing();

    void setUserId(long userId);

    /**
     * childAt is the view the entrance attaches to.
     */
    void attachView(View childAt);

    interface PickupCallback {

        void callback();
    }
}
