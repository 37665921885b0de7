/*
 * Adapts the third-party login row to the names a login page calls: initThirdParty and
 * handleActivityResult pass straight through to the inherited initView and onActivityResult.
 */
package com.zaltatro.fanxing.core.modul.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltatro.fanxing.core.modul.user.helper.LoginStateHolder;
import com.zaltatro.fanxing.core.modul.user.thirdparty.ThirdPartyLoginDelegate;

/**
 * The third-party login row of a login page under the name that the page uses: the row itself is
 * {@link ThirdPartyLoginDelegate}.
 */
public class LoginPresenter extends ThirdPartyLoginDelegate {
    private boolean recommendAward;
    private int recommendGiftId;

    public LoginPresenter(Activity activity, LoginStateHolder state, boolean fromLoginSource, boolean openToKugou) {
        super(activity, state, fromLoginSource, openToKugou);
    }

    /**
     * Stores the flag and gift id as given; a later call overwrites both.
     */
    public void setRecommendAward(boolean recommendAward, int giftId) {
        this.recommendAward = recommendAward;
        this.recommendGiftId = giftId;
    }

    public void initThirdParty(View stub, int loadingLayoutId) {
        initView(stub, loadingLayoutId);
    }

    /**
     * The page forwards its own onActivityResult here so the row's authorization result reaches
     * the inherited handler.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
