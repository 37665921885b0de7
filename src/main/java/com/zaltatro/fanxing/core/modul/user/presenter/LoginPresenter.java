package com.zaltatro.fanxing.core.modul.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;

import com.zaltatro.fanxing.core.modul.user.helper.LoginStateHolder;

/**
 * The third-party login row of a login page: it shows the row from its stub. The platforms'
 * sign-in SDKs are stand-ins here, so no sign-in result comes back to hand on.
 */
public class LoginPresenter {
    private final Activity activity;
    private final LoginStateHolder state;
    private final boolean fromLoginSource;
    private final boolean openToKugou;
    private boolean recommendAward;
    private int recommendGiftId;
    private View thirdPartyView;
    private int loadingLayoutId;

    public LoginPresenter(Activity activity, LoginStateHolder state, boolean fromLoginSource, boolean openToKugou) {
        this.activity = activity;
        this.state = state;
        this.fromLoginSource = fromLoginSource;
        this.openToKugou = openToKugou;
    }

    public void setRecommendAward(boolean recommendAward, int giftId) {
        this.recommendAward = recommendAward;
        this.recommendGiftId = giftId;
    }

    public void initThirdParty(View stub, int loadingLayoutId) {
        this.loadingLayoutId = loadingLayoutId;
        thirdPartyView = stub instanceof ViewStub ? ((ViewStub) stub).inflate() : stub;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (state != null && resultCode != Activity.RESULT_OK) {
            state.setLoggingIn(false);
        }
    }

    public void onResume() {
        if (thirdPartyView != null) {
            thirdPartyView.setEnabled(state == null || !state.isLoggingIn());
        }
    }

    public void onPause() {
    }

    public void onDestroy() {
        thirdPartyView = null;
    }
}
