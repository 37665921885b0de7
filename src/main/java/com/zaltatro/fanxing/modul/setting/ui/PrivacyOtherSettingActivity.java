/*
 * Shows a screen of privacy switches and keeps each one in step with the server and with a local
 * cache held in static helpers. The switches start from the cached values, and four requests
 * started in onCreate then refresh both the cache and the switches. applySwitch sets a switch from
 * code and raises ignoreCheckChange, so the check event that follows does not send the value back.
 * A user toggle goes through onCheckedChanged to a save method that posts the new value and
 * updates the cache only on success; on failure it shows a toast and flips the switch back through
 * revertSwitch.
 */
package com.zaltatro.fanxing.modul.setting.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.zaltatro.allinone.watch.dynamic.helper.FollowListHelper;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.widget.Switch;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.ObjectCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.setting.presenter.ChatSettingPresenter;
import com.zaltatro.fanxing.modul.setting.protocol.FollowSettingRequest;
import com.zaltatro.fanxing.modul.setting.entity.FollowSettingEntity;
import com.zaltatro.fanxing.modul.setting.entity.SwitchStatus;
import com.zaltatro.fanxing.modul.setting.helper.PrivacyStatusHelper;
import com.zaltatro.fanxing.modul.setting.helper.RichValueSettingHelper;
import com.zaltatro.fanxing.router.FARouterManager;

import org.json.JSONObject;

@PageInfoAnnotation(id = 937491457)
public class PrivacyOtherSettingActivity extends BaseUIActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Bound to the chat settings sub-view in initChatSetting; onResume and onDestroy pass their
     * calls on to it when it is non-null.
     */
    private ChatSettingPresenter chatSettingPresenter;
    // Set when a switch is changed from code, so the resulting check event is skipped
    private boolean ignoreCheckChange;
    /**
     * Each switch pairs with one cached flag: rich value with RichValueSettingHelper, fans list
     * with FollowListHelper, and the last two with the personal and show-user flags of
     * PrivacyStatusHelper.
     */
    private Switch richValueSwitch;
    private Switch fansListSwitch;
    private Switch richLevelSwitch;
    private Switch notRecommendToStarSwitch;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fx_setting_privacy_other);
        enableTitleBar(true);
        initSwitches();
        initChatSetting();
        ensureContentInitialized();
        loadFollowSetting();
        loadPersonalSwitch();
        loadShowUserSwitch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.chatSettingPresenter != null) {
            this.chatSettingPresenter.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.chatSettingPresenter != null) {
            this.chatSettingPresenter.onResume();
        }
    }

    private void initChatSetting() {
        ChatSettingPresenter chatSettingPresenter = new ChatSettingPresenter(getActivity());
        this.chatSettingPresenter = chatSettingPresenter;
        chatSettingPresenter.attachView(findViewById(R.id.fx_setting_privacy_chat_setting));
    }

    private void initSwitches() {
        Switch switchR = (Switch) findViewById(R.id.fx_setting_privacy_rich_value_switch_btn);
        this.richValueSwitch = switchR;
        // Each switch is seeded from its cached flag before its listener is attached, so this
        // first setChecked reaches no listener and sends nothing to the server.
        switchR.setChecked(RichValueSettingHelper.isRichProgressOn());
        this.richValueSwitch.setOnCheckedChangeListener(this);
        Switch switchR2 = (Switch) findViewById(R.id.fx_setting_privacy_fans_switch_btn);
        this.fansListSwitch = switchR2;
        switchR2.setChecked(FollowListHelper.isShowFansList());
        this.fansListSwitch.setOnCheckedChangeListener(this);
        // When the rich setting is hidden, the whole row group goes, but the switch keeps its
        // listener and still receives the value loaded in ensureContentInitialized.
        if (AppConstants.isRichSettingHidden()) {
            findViewById(R.id.fx_rich_viewgroup).setVisibility(View.GONE);
        }
        findViewById(R.id.fx_setting_privacy_blacklist).setOnClickListener(this);
        // The rich-level and not-recommend rows share one visibility rule; their switches are
        // wired and loaded even when the rows are gone.
        findViewById(R.id.fx_show_richlevel_viewgroup).setVisibility(AppConstants.isFlowSwitchEnabled() ? View.VISIBLE : View.GONE);
        findViewById(R.id.fx_not_recommend_to_star_viewgroup).setVisibility(AppConstants.isFlowSwitchEnabled() ? View.VISIBLE : View.GONE);
        Switch switchR3 = (Switch) findViewById(R.id.fx_setting_privacy_not_show_richlevel_switch_btn);
        this.richLevelSwitch = switchR3;
        switchR3.setChecked(PrivacyStatusHelper.isPersonalSwitchOn());
        this.richLevelSwitch.setOnCheckedChangeListener(this);
        Switch switchR4 = (Switch) findViewById(R.id.fx_setting_privacy_not_recommend_to_star_switch_btn);
        this.notRecommendToStarSwitch = switchR4;
        switchR4.setChecked(PrivacyStatusHelper.isShowUserSwitchOn());
        this.notRecommendToStarSwitch.setOnCheckedChangeListener(this);
    }

    private void loadFollowSetting() {
        // Only the fans list switch is on this screen, but both follow-list flags are cached from
        // the reply.
        new FollowSettingRequest(this).request(UserSession.getUserId(), new ObjectCallback() {
            @Override
            public void onSuccess(Object obj) {
                onFollowSettingLoaded((FollowSettingEntity) obj);
            }

            public void onFollowSettingLoaded(FollowSettingEntity followSettingEntity) {
                // A null entity, or any value other than 1, stores false; for example,
                // isShowFansList 0 stores false and unchecks the fans switch if it was on.
                FollowListHelper.setShowFollowList(followSettingEntity != null && followSettingEntity.isShowFollowList == 1);
                FollowListHelper.setShowFansList(followSettingEntity != null && followSettingEntity.isShowFansList == 1);
                PrivacyOtherSettingActivity privacyOtherSettingActivity = PrivacyOtherSettingActivity.this;
                privacyOtherSettingActivity.applySwitch(privacyOtherSettingActivity.fansListSwitch, FollowListHelper.isShowFansList());
            }

            // On failure or network error the switch keeps the cached value it was seeded with;
            // the same holds for the other three loads.
            @Override
            public void onFail(Integer num, String str) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    private void ensureContentInitialized() {
        HttpClientFactory.newRequest().url("https://user-api.example/mfx-user/user/getPrivacySetting").configKey(ApiPaths.GET_PRIVACY_SETTING).method("POST").execute(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jSONObject) {
                if (jSONObject == null) {
                    return;
                }
                // optBoolean yields false when the key is missing or is not a boolean, so an
                // incomplete reply turns the flag off.
                RichValueSettingHelper.setRichProgressOn(jSONObject.optBoolean("richProgressSwitch"));
                PrivacyOtherSettingActivity privacyOtherSettingActivity = PrivacyOtherSettingActivity.this;
                privacyOtherSettingActivity.applySwitch(privacyOtherSettingActivity.richValueSwitch, RichValueSettingHelper.isRichProgressOn());
            }

            @Override
            public void onFail(Integer num, String str) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    private void loadPersonalSwitch() {
        // Both flow switch loads send the user id, the app id and the session token as parameters,
        // and read the same SwitchStatus shape.
        HttpClientFactory.newRequest().param("pid", Long.valueOf(UserSession.getUserId())).param("appid", Integer.valueOf(AppFacade.getAppId())).param("token", UserSession.getToken()).url("https://flow-api.example/flow/flow_making_friends/star/get_personal_switch").configKey(ApiPaths.GET_PERSONAL_SWITCH).method("GET").execute(new EntityCallback<SwitchStatus>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                onSwitchStatusLoaded((SwitchStatus) entity);
            }

            public void onSwitchStatusLoaded(SwitchStatus switchStatus) {
                if (switchStatus == null) {
                    return;
                }
                // Only status 1 counts as on; 2 (the off value used when saving) or any other
                // value stores false.
                PrivacyStatusHelper.setPersonalSwitchOn(switchStatus.switchStatus == 1);
                PrivacyOtherSettingActivity privacyOtherSettingActivity = PrivacyOtherSettingActivity.this;
                privacyOtherSettingActivity.applySwitch(privacyOtherSettingActivity.richLevelSwitch, PrivacyStatusHelper.isPersonalSwitchOn());
            }

            @Override
            public void onFail(Integer num, String str) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    private void loadShowUserSwitch() {
        HttpClientFactory.newRequest().param("pid", Long.valueOf(UserSession.getUserId())).param("appid", Integer.valueOf(AppFacade.getAppId())).param("token", UserSession.getToken()).url("https://flow-api.example/flow/flow_making_friends/star/get_show_user_switch").configKey(ApiPaths.GET_SHOW_USER_SWITCH).method("GET").execute(new EntityCallback<SwitchStatus>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                onSwitchStatusLoaded((SwitchStatus) entity);
            }

            public void onSwitchStatusLoaded(SwitchStatus switchStatus) {
                if (switchStatus == null) {
                    return;
                }
                PrivacyStatusHelper.setShowUserSwitchOn(switchStatus.switchStatus == 1);
                PrivacyOtherSettingActivity privacyOtherSettingActivity = PrivacyOtherSettingActivity.this;
                privacyOtherSettingActivity.applySwitch(privacyOtherSettingActivity.notRecommendToStarSwitch, PrivacyStatusHelper.isShowUserSwitchOn());
            }

            @Override
            public void onFail(Integer num, String str) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    /**
     * Sets a switch from code without causing a save. The flag is raised only when the state will
     * actually change, because setChecked with the same state fires no check event, and a flag
     * left unconsumed would swallow the user's next toggle. Example: the switch is checked and z
     * is false, so true ^ false is true, the flag is set, and the event that follows is dropped.
     */
    private void applySwitch(Switch switchR, boolean z) {
        if (switchR == null) {
            return;
        }
        if (switchR.isChecked() ^ z) {
            this.ignoreCheckChange = true;
        }
        switchR.setChecked(z);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Consumes the flag for exactly one event, the one caused by applySwitch.
        if (this.ignoreCheckChange) {
            this.ignoreCheckChange = false;
            return;
        }
        // Switches are told apart by identity. Rich value and fans list log a click event here,
        // with "1" for on and "0" for off; the other two log only after a successful save.
        if (compoundButton == this.richValueSwitch) {
            saveRichProgress(z);
            StatisticsReporter.onEvent(this, "fx_setting_shield_exp_btn_click", !z ? "0" : "1");
        } else if (compoundButton == this.fansListSwitch) {
            saveFansListStatus(z);
            StatisticsReporter.onEvent(this, StatisticsReporter.FANS_LIST_SWITCH_CLICK, !z ? "0" : "1");
        } else if (compoundButton == this.richLevelSwitch) {
            savePersonalSwitch(z);
        } else if (compoundButton == this.notRecommendToStarSwitch) {
            saveShowUserSwitch(z);
        }
    }

    private void saveRichProgress(final boolean z) {
        // Sends the new value as a boolean parameter. The switch already shows it, and the cache
        // is written only once the server accepts it.
        HttpClientFactory.newRequest().url("https://user-api.example/mfx-user/user/setPrivacySetting").configKey(ApiPaths.SET_PRIVACY_SETTING).param("richProgress", Boolean.valueOf(z)).method("POST").execute(new ObjectCallback() {
            @Override
            public void onSuccess(Object obj) {
                RichValueSettingHelper.setRichProgressOn(z);
            }

            @Override
            public void onFail(Integer num, String str) {
                PrivacyOtherSettingActivity privacyOtherSettingActivity = PrivacyOtherSettingActivity.this;
                // An empty server message falls back to the generic loading-error text; a network
                // error uses the no-network text instead.
                privacyOtherSettingActivity.revertSwitch(privacyOtherSettingActivity.richValueSwitch, z, TextUtils.isEmpty(str) ? ViewVisibilityUtil.getString(R.string.fa_common_loading_net_error) : str);
            }

            @Override
            public void onNetworkError() {
                PrivacyOtherSettingActivity privacyOtherSettingActivity = PrivacyOtherSettingActivity.this;
                privacyOtherSettingActivity.revertSwitch(privacyOtherSettingActivity.richValueSwitch, z, ViewVisibilityUtil.getString(R.string.fa_common_no_network));
            }
        });
    }

    private void saveFansListStatus(final boolean z) {
        // showStatus is sent as the string "1" or "0", together with the user id.
        HttpClientFactory.newRequest().url("https://focus-api.example/show-focus/json/v2/focus/switchShowMyFansListStatus").configKey(ApiPaths.SWITCH_SHOW_FANS_LIST).param("showStatus", String.valueOf(z ? 1 : 0)).param("pid", Long.valueOf(UserSession.getUserId())).method("POST").execute(new ObjectCallback() {
            @Override
            public void onSuccess(Object obj) {
                FollowListHelper.setShowFansList(z);
            }

            @Override
            public void onFail(Integer num, String str) {
                PrivacyOtherSettingActivity privacyOtherSettingActivity = PrivacyOtherSettingActivity.this;
                privacyOtherSettingActivity.revertSwitch(privacyOtherSettingActivity.fansListSwitch, z, TextUtils.isEmpty(str) ? ViewVisibilityUtil.getString(R.string.fa_common_loading_net_error) : str);
            }

            @Override
            public void onNetworkError() {
                PrivacyOtherSettingActivity privacyOtherSettingActivity = PrivacyOtherSettingActivity.this;
                privacyOtherSettingActivity.revertSwitch(privacyOtherSettingActivity.fansListSwitch, z, ViewVisibilityUtil.getString(R.string.fa_common_no_network));
            }
        });
    }

    /**
     * Shared failure path of the four save methods. Nothing happens once the activity is no longer
     * active, so a late reply neither shows a toast nor touches the switch. Otherwise it shows the
     * message and sets the switch to !z, the state before the toggle; going through applySwitch
     * keeps that change from starting another save.
     */
    private void revertSwitch(Switch switchR, boolean z, String str) {
        if (!isActivityActive()) {
            return;
        }
        FxToast.show((Context) getActivity(), (CharSequence) str, 1);
        applySwitch(switchR, !z);
    }

    // switchStatus: 1 = on, 2 = off
    private void savePersonalSwitch(final boolean z) {
        // Example: turning the switch off sends switchStatus 2; the statistics event and the cache
        // update happen only after success.
        HttpClientFactory.newRequest().url("https://flow-api.example/flow/flow_making_friends/star/save_personal_switch").configKey(ApiPaths.SAVE_PERSONAL_SWITCH).param("pid", Long.valueOf(UserSession.getUserId())).param("appid", Integer.valueOf(AppFacade.getAppId())).param("token", UserSession.getToken()).param("switchStatus", Integer.valueOf(z ? 1 : 2)).method("POST").execute(new ObjectCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The answer (its text) is only used as a success signal.
                onSaved(obj);
            }

            public void onSaved(Object result) {
                StatisticsReporter.onEvent(PrivacyOtherSettingActivity.this.getActivity(), "fx_flow_tools_user_list_recommend_switch", z ? "1" : "0");
                PrivacyStatusHelper.setPersonalSwitchOn(z);
            }

            @Override
            public void onFail(Integer num, String str) {
                PrivacyOtherSettingActivity privacyOtherSettingActivity = PrivacyOtherSettingActivity.this;
                privacyOtherSettingActivity.revertSwitch(privacyOtherSettingActivity.richLevelSwitch, z, TextUtils.isEmpty(str) ? ViewVisibilityUtil.getString(R.string.fa_common_loading_net_error) : str);
            }

            @Override
            public void onNetworkError() {
                PrivacyOtherSettingActivity privacyOtherSettingActivity = PrivacyOtherSettingActivity.this;
                privacyOtherSettingActivity.revertSwitch(privacyOtherSettingActivity.richLevelSwitch, z, ViewVisibilityUtil.getString(R.string.fa_common_no_network));
            }
        });
    }

    private void saveShowUserSwitch(final boolean z) {
        // Same flow as savePersonalSwitch, but for the not-recommend switch, with its own event
        // name and cached flag.
        HttpClientFactory.newRequest().url("https://flow-api.example/flow/flow_making_friends/star/save_show_user_switch").configKey(ApiPaths.SAVE_SHOW_USER_SWITCH).param("pid", Long.valueOf(UserSession.getUserId())).param("appid", Integer.valueOf(AppFacade.getAppId())).param("token", UserSession.getToken()).param("switchStatus", Integer.valueOf(z ? 1 : 2)).method("POST").execute(new ObjectCallback() {
            @Override
            public void onSuccess(Object obj) {
                onSaved(obj);
            }

            public void onSaved(Object result) {
                StatisticsReporter.onEvent(PrivacyOtherSettingActivity.this.getActivity(), "fx_flow_tools_dont_recommend_to_star_switch", z ? "1" : "0");
                PrivacyStatusHelper.setShowUserSwitchOn(z);
            }

            @Override
            public void onFail(Integer num, String str) {
                PrivacyOtherSettingActivity privacyOtherSettingActivity = PrivacyOtherSettingActivity.this;
                privacyOtherSettingActivity.revertSwitch(privacyOtherSettingActivity.notRecommendToStarSwitch, z, TextUtils.isEmpty(str) ? ViewVisibilityUtil.getString(R.string.fa_common_loading_net_error) : str);
            }

            @Override
            public void onNetworkError() {
                PrivacyOtherSettingActivity privacyOtherSettingActivity = PrivacyOtherSettingActivity.this;
                privacyOtherSettingActivity.revertSwitch(privacyOtherSettingActivity.notRecommendToStarSwitch, z, ViewVisibilityUtil.getString(R.string.fa_common_no_network));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Throttled clicks are dropped before the view id is checked. The blacklist row is the
        // only view registered here, and it opens a page by route id through the router.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        if (view.getId() == R.id.fx_setting_privacy_blacklist) {
            FARouterManager.getInstance().startActivity(getBaseContext(), 659450414);
        }
    }
}
