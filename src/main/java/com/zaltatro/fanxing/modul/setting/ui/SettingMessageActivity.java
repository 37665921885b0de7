/*
 * Shows the push message setting: one master switch that starts and stops push, plus a
 * PushSettingPresenter for the child options. The switch counts as on only when system
 * notification permission is granted and the stored notify_switch value is 0; the listener stores
 * "0" for on and "1" for off. Taps go through the container, not the switch. When permission is
 * off, a tap opens system notification settings instead, and onResume reconciles the switch with
 * the permission on return.
 */
package com.zaltatro.fanxing.modul.setting.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.widget.Switch;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.push.core.PushManager;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.watch.push.PushPermissionHelper;
import com.zaltatro.fanxing.core.common.preference.PreferenceHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.utils.NotificationUtils;
import com.zaltatro.fanxing.modul.setting.presenter.PushSettingPresenter;
import com.zaltatro.fanxing.push.helper.PushConfigHelper;

@PageInfoAnnotation(id = 123328335)
public class SettingMessageActivity extends BaseUIActivity {
    private com.zaltatro.common.widget.Switch switchView;
    private View checkboxContainer;
    private PushSettingPresenter pushSettingPresenter;
    private boolean notificationEnabled = true;
    /**
     * Set while the user is sent to system settings from an off switch, so that returning with
     * permission granted can turn push on.
     */
    private boolean pendingOpenSetting = false;

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.fx_setting_message);
        notificationEnabled = NotificationUtils.from(this).isEnabled();
        setSlidingEnabled(true);
        // Order matters here. The switch gets its initial state before its listener is attached,
        // so opening the screen saves nothing and starts no push. The presenter is built
        // afterwards, before any later change can reach setPushEnabled.
        ensureContentInitialized();
        initPushSettingPresenter();
    }

    private void initPushSettingPresenter() {
            pushSettingPresenter = new PushSettingPresenter(getActivity(), isNotifySwitchOn());
            pushSettingPresenter.attachView(findViewById(R.id.fa_push_setting_child_layout));
        }


    private void ensureContentInitialized() {
        checkboxContainer = findView(R.id.fx_master_checkbox_container);
        switchView = (Switch) findView(R.id.bother_checkbox);
        switchView.setChecked(isNotifySwitchOn());
        // The switch ignores direct taps; all toggling goes through onCheckboxClicked so the
        // permission check runs first.
        switchView.setClickable(false);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean) {
                // Turning on stores 0, starts push with the user id and token when logged in or
                // without them otherwise, and reports the on event. Turning off stores 1, stops
                // push and reports the off event.
                if (paramAnonymousBoolean) {
                    saveNotifySwitch("0");
                    PushConfigHelper.onPushSwitchOn();
                    if (UserSession.isLoggedIn()) {
                        PushManager.getInstance().start(UserSession.getUserId(), UserSession.getToken());
                    } else {
                        PushManager.getInstance().start();
                    }
                    StatisticsReporter.onEvent(getActivity(), StatisticsReporter.EVENT_PUSH_ON);
                } else {
                    saveNotifySwitch("1");
                    PushManager.getInstance().stop();
                    StatisticsReporter.onEvent(getActivity(), StatisticsReporter.EVENT_PUSH_OFF);
                }
                pushSettingPresenter.setPushEnabled(paramAnonymousBoolean);
            }
        });
        checkboxContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                onCheckboxClicked();
            }
        });
    }

    /**
     * With both permission and switch off, the switch cannot be turned on, so the user is sent to
     * settings instead. In every other case the switch toggles and its listener does the work.
     */
    public void onCheckboxClicked() {
        if ((!notificationEnabled) && (!switchView.isChecked())) {
            PushPermissionHelper.openNotificationSettings(this);
            pendingOpenSetting = true;
            return;
        }
        switchView.toggle();
    }

    private boolean isNotifySwitchOn() {
        return (notificationEnabled) && (getNotifySwitchValue() == 0);
    }

    private void saveNotifySwitch(String paramString) {
            PreferenceHelper.putString(this, "notify_switch", paramString);
    }

    private int getNotifySwitchValue() {
        return NumberFormatUtils.toInt(PreferenceHelper.getString(this, "notify_switch"));
    }

    /**
     * Reads only the stored value, without the permission check that isNotifySwitchOn adds.
     */
    public static boolean isNotifyEnabled() {
        return NumberFormatUtils.toInt(PreferenceHelper.getString(AccountJumpHelper.getAppContext(), "notify_switch")) == 0;
    }

    /**
     * Lost permission forces the switch off. Regained permission turns it on only after a settings
     * trip started by onCheckboxClicked. The pending flag is cleared on every resume.
     */
    private void refreshSwitchState() {
        boolean bool = NotificationUtils.from(this).isEnabled();
        this.notificationEnabled = bool;
        if (!bool) {
            switchView.setChecked(false);
        }
        else if (pendingOpenSetting) {
            switchView.setChecked(true);
        }
        pendingOpenSetting = false;
    }

    protected void onResume() {
        super.onResume();
        refreshSwitchState();
        if (pushSettingPresenter != null) {
            pushSettingPresenter.onResume();
        }
    }

    protected void onPause() {
        super.onPause();
        if (pushSettingPresenter != null) {
            pushSettingPresenter.onPause();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (pushSettingPresenter != null) {
            pushSettingPresenter.onDestroy();
        }
    }
}
