/*
 * Controls a user-info pickup view attached to a View, with back and destroy handling; setKugouId
 * and onDestroyView are defaults that call setUserId and onDestroy.
 */
package com.zaltatro.fanxing.liveapi.information;

import android.view.View;

public interface UserInfoPickupEntrance {

    void onBackPressed();

    boolean isShowing();

    void setUserId(long userId);

    void attachView(View childAt);

    void onDestroy();

    default void setKugouId(long kugouId) {
        setUserId(kugouId);
    }

    default void onDestroyView() {
        onDestroy();
    }

    interface PickupCallback {

        void callback();
    }
}
