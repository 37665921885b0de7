/*
 * Manages the sign-in reminder switch on a settings screen. The whole section shows only when
 * signing is enabled, a user is logged in and AppConfig2 allows it, and then it loads the saved
 * state from the server into the switch. A tap, when the network is available, flips the switch at
 * once and sends the new state, and a failed request puts the switch back. Each network callback
 * checks isHostInvalid before touching views.
 */
package com.zaltatro.fanxing.modul.setting.presenter;

import android.app.Activity;
import android.view.View;

import com.zaltatro.common.widget.Switch;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.user.UserSession;
import com.zaltatro.fanxing.modul.taskcenter.entity.sign.SignSettingStateEntity;
import com.zaltatro.fanxing.modul.taskcenter.protocol.GetSignPushStateProtocol;
import com.zaltatro.fanxing.modul.taskcenter.protocol.SetSignPushProtocol;

/**
 * 签到提醒开关Presenter
 */
public class SignPushPresenter extends BaseActivityPresenter {

    private Switch pushSwitch;
    /**
     * The last value given to the constructor or setSignPushEnabled.
     */
    private boolean signEnabled;

    public SignPushPresenter(Activity hostActivity, boolean enableSign){
        super(hostActivity);
        this.signEnabled = enableSign;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        bindViews(view);
        // Must come after bindViews, because the load it starts writes to pushSwitch.
        setSignPushEnabled(signEnabled);
    }

    public void bindViews(View view){
        pushSwitch = (Switch)view.findViewById(R.id.fa_sign_push_checkbox);
        // The click listener sits on the container around the switch, and the switch is flipped in
        // code.
        view.findViewById(R.id.fa_sign_push_checkbox_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network a toast is shown and the switch stays as it was.
                if (!AppContext.isNetworkAvailable()) {
                    FxToast.show(getActivity(), getContext().getResources().getString(R.string.fa_no_network_tip_toast));
                    return;
                }
                // The switch flips first, and its new checked state is what gets sent. A failed
                // request sets it back.
                pushSwitch.toggle();
                updateSignSetting(pushSwitch.isChecked());
            }
        });
    }

    /**
     * 设置是否显示签到设置
     * @param enabled
     */
    public void setSignPushEnabled(boolean enabled){
        this.signEnabled = enabled;
        // If any one of the three conditions fails, the whole rootView is hidden and no request is
        // made.
        if(!enabled || !UserSession.isLoggedIn() || !AppConfig2.isSignPushEnabled()){
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            // Each call that leaves the section visible starts a new state load.
            loadSignState();
        }
    }

    /**
     * 设置签到设置
     * @param check 是否开启签到提醒
     */
    private void updateSignSetting(final boolean check){
        if(!isHostInvalid()){
            // The checked state is sent as 1 and unchecked as 0.
            new SetSignPushProtocol().request(check ? 1 : 0, new NetCallback() {
                @Override
                public void onSuccess(NetResponse response) {
                    if(!isHostInvalid()){

                    }
                }

                @Override
                public void onFailure(NetResponse response) {
                    if(!isHostInvalid()) {
                        // Before the toggle the switch held the opposite of check, so this
                        // restores it.
                        pushSwitch.setChecked(!check);

                    }
                }
            });
        }
    }

    /**
     * 加载用户签到设置状态
     */
    private void loadSignState(){
        if(isHostInvalid()){
            return;
        }
        new GetSignPushStateProtocol().request(new ResponseCallback<SignSettingStateEntity>() {
            @Override
            public void onSuccess(SignSettingStateEntity signSettingStateEntity) {
                handleSignState(signSettingStateEntity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                // On a server error the switch keeps its current state.
                if(!isHostInvalid()){

                }
            }

            @Override
            public void onNetworkError() {
                // On a network error the switch keeps its current state.
                if(!isHostInvalid()){

                }
            }
        });
    }

    private void handleSignState(SignSettingStateEntity entity){
        if(isHostInvalid()){
            return;
        }
        // Only state 1 means on; 0 or any other value, such as 2, unchecks the switch.
        boolean enabled = entity.getState() == 1;
        pushSwitch.setChecked(enabled);

    }
}
