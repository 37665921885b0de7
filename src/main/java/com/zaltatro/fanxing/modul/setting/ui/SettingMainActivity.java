/*
 * Runs the settings screen. It binds the switches for background play, floating and global
 * floating playback, stream playback and conference mode to their stored settings. It shows or
 * hides entries by feature flags and login state, and onClick routes each tap to login, a web page
 * or a router page. Several flows are asynchronous: the cash-password status query, the
 * server-defined item list, account cancellation rules, customer service info and log upload.
 * Their callbacks check isActivityDestroyed or isFinishing before touching the UI. The two
 * floating switches, the overlay permission dialog, onActivityResult and onDestroy share state
 * through syncFloatingLiveState and globalFloatingEnabledByUser, and one lazily built loading
 * dialog serves the log upload, cancellation and customer service flows.
 */
package com.zaltatro.fanxing.modul.setting.ui;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.permission.PermissionRequest;
import com.zaltatro.common.widget.Switch;
import com.zaltatro.common.widget.TipDialog;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.LogUploadHelper;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.helper.BackgroundLiveSwitch;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;
import com.zaltatro.fanxing.allinone.common.log.FxLog;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.CustomerServiceUrlHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.floating.FloatingPermissionUtil;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.mainframe.lottery.ActivityPriorityTracker;
import com.zaltatro.fanxing.chat.connection.EntryRedPointHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.RegisterHelper;
import com.zaltatro.fanxing.core.protocol.setting.SettingDynacItemProtocol;
import com.zaltatro.fanxing.modul.mainframe.event.ConferenceModeChangedEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.HomeListExperiment;
import com.zaltatro.fanxing.modul.mainframe.widget.MeCommonItemLayout;
import com.zaltatro.fanxing.modul.me.helper.UpdateChecker;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.UserPrivilegeActivity;
import com.zaltatro.fanxing.modul.mystarbeans.event.CashPasswordVerifiedEvent;
import com.zaltatro.fanxing.modul.mystarbeans.helper.CashPasswordHelper;
import com.zaltatro.fanxing.modul.playlist.config.LiveStreamPlayConfig;
import com.zaltatro.fanxing.modul.setting.delegate.FloatingLiveSettingDelegate;
import com.zaltatro.fanxing.modul.setting.entity.CancelAccountRuleEntity;
import com.zaltatro.fanxing.modul.setting.entity.GetCustomerServiceInfoEntry;
import com.zaltatro.fanxing.modul.setting.entity.KeyValueEntity;
import com.zaltatro.fanxing.modul.setting.entity.SettingDynacItemEntity;
import com.zaltatro.fanxing.modul.setting.event.SettingFinishEvent;
import com.zaltatro.fanxing.modul.setting.protocol.CancelAccountRuleProtocol;
import com.zaltatro.fanxing.modul.setting.protocol.CustomerServiceInfoProtocol;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.splash.policy.PrivacyEntranceRedHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The same page id is used by launch to start this screen through the router, so the two values
 * must stay equal.
 */
@PageInfoAnnotation(id = 123215426)
public class SettingMainActivity extends BaseUIActivity implements View.OnClickListener {
    /**
     * Created and attached in onCreate and released in onDestroy; floating-entry taps are
     * forwarded to it from onClick.
     */
    private FloatingLiveSettingDelegate settingDelegate;
    private MeCommonItemLayout privilegeItem;
    private MeCommonItemLayout freeFlowItem;
    private Switch backgroundLiveSwitch;
    /**
     * Assigned only when AppConstants.isFloatingLiveSupported() is true; otherwise it stays null.
     */
    private Switch floatingLiveSwitch;
    /**
     * Assigned together with floatingLiveSwitch, so the two are either both null or both set.
     */
    private Switch globalFloatingLiveSwitch;
    private LinearLayout dynacItemContainer;
    private View logoutButton;
    /**
     * Built on first use by showLoadingDialog and set back to null in onDestroy.
     */
    private Dialog loadingDialog;
    /**
     * True while a cancel-account rule request is in flight; each callback path resets it so a
     * later tap can start a new request.
     */
    private boolean isCancelAccountRequesting;
    /**
     * Built once on the first permission prompt and reused for later prompts.
     */
    private TipDialog floatingPermissionDialog;
    /**
     * The last state the user chose on the global floating switch, recorded even while the overlay
     * permission is missing. onDestroy re-enables the global setting only when this is true and
     * the permission is held by then.
     */
    private boolean globalFloatingEnabledByUser;
    /**
     * Created lazily in onActivityResult; its pending callbacks are removed in onDestroy.
     */
    private Handler handler;
    private ImageView aboutRedPoint;

    /**
     * -1 means the status is not known yet; otherwise it holds the "type" value from the status
     * response. onWithdrawClick acts on 1, 0 and -1, and CashPasswordVerifiedEvent forces it to 1.
     */
    private int cashPasswordType = -1;
    // Errors of the first, silent query are not shown to the user
    private boolean isFirstCashPasswordQuery = true;
    /**
     * Time of the last jump to the cash password page, so a second jump within one second is
     * dropped.
     */
    private long lastCashPasswordJumpTime;
    /**
     * Read from the launch extra in onCreate; when true, a successful logout brings the main frame
     * activity to the front.
     */
    private boolean jumpMain = true;
    /**
     * Shared by every status query: the one in onCreate, the one in onLoginSuccess and the
     * withdraw tap while the type is unknown. Each outcome clears isFirstCashPasswordQuery, except
     * onSuccess with null JSON or while finishing, so errors stay silent until the first query has
     * reported.
     */
    private JsonCallback cashPasswordCallback = new JsonCallback() {
        @Override
        public void onSuccess(JSONObject json) {
            if (json != null && !SettingMainActivity.this.isFinishing()) {
                // optInt yields 0 when "type" is absent or not a number, which sends the next
                // withdraw tap to the set-password dialog.
                SettingMainActivity.this.cashPasswordType = json.optInt("type");
                SettingMainActivity.this.isFirstCashPasswordQuery = false;
            }
        }

        @Override
        public void onNetworkError() {
            // The flag is read before it is cleared, so the first query's network error is never
            // toasted.
            if (!SettingMainActivity.this.isFirstCashPasswordQuery) {
                SettingMainActivity.this.showToast(R.string.fa_no_network_tip_toast);
            }
            SettingMainActivity.this.isFirstCashPasswordQuery = false;
        }

        @Override
        public void onFail(Integer num, String str) {
            // An empty server message produces no toast even after the first query.
            if (!TextUtils.isEmpty(str) && !SettingMainActivity.this.isFirstCashPasswordQuery) {
                SettingMainActivity.this.showToast(str);
            }
            SettingMainActivity.this.isFirstCashPasswordQuery = false;
        }
    };

    /**
     * The extra is read back in onCreate with a default of true when it is missing.
     */
    public static void launch(Context context, boolean jumpToMain) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_jump_main", jumpToMain);
        FARouterManager.getInstance().startActivity(context, 123215426, bundle);
    }

    @Override
    protected void onPageShow() {
        super.onPageShow();
        // The window style is applied on every page show, not only once at creation.
        DisplayUtils.applyWindowStyle(getActivity().getWindow());
        StatisticsReporter.onEvent(getActivity(), "fx_homepage_install_show");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setUseDefaultTitleBar(true);
        setContentView(R.layout.fx_setting_main);
        // The delegate is attached to the root settings layout before initFloatingLive is called
        // on it further down.
        View settingLayout = findViewById(R.id.fx_setting_ll);
        this.settingDelegate = new FloatingLiveSettingDelegate(this);
        this.settingDelegate.attachView(settingLayout);

        ((TextView) findView(R.id.version_text)).setText("V" + DisplayUtils.getVersionName((Context) getActivity()));

        this.dynacItemContainer = (LinearLayout) findView(R.id.fx_id_settings_dynac_lin);
        this.privilegeItem = (MeCommonItemLayout) findView(R.id.fx_common_privilege);
        this.freeFlowItem = (MeCommonItemLayout) findView(R.id.fx_common_free_flow);
        // Needs privilegeItem and freeFlowItem assigned just above.
        initCommonItems();

        setClickListener(R.id.fx_id_settings_msg, this);
        setClickListener(R.id.fx_id_settings_about, this);
        setClickListener(R.id.fx_id_settings_check_update, this);

        this.backgroundLiveSwitch = (Switch) findViewById(R.id.fx_id_settings_background_live_checkbox);
        // The stored state is set before the listener is attached, so restoring it neither reports
        // an event nor writes the setting back.
        this.backgroundLiveSwitch.setChecked(BackgroundLiveSwitch.isEnabled());
        this.backgroundLiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The listener has no isPressed gate, so any later change, pressed or
                // programmatic, is reported and saved.
                StatisticsReporter.onEvent(FanxingAppFacade.getContext(), StatisticsReporter.EVENT_BACKGROUND_LIVE_SWITCH, isChecked ? "1" : "0");
                BackgroundLiveSwitch.setEnabled(isChecked);
            }
        });

        View floatingDivider = findViewById(R.id.fx_settings_floating_live_divider);
        View floatingItem = findViewById(R.id.fx_settings_floating_live);
        View globalFloatingItem = findViewById(R.id.fx_settings_global_floating_live);
        // When floating playback is unsupported, the three rows are hidden and both floating
        // switch fields stay null.
        if (AppConstants.isFloatingLiveSupported()) {
            floatingDivider.setVisibility(View.VISIBLE);
            floatingItem.setVisibility(View.VISIBLE);
            globalFloatingItem.setVisibility(View.VISIBLE);
            // Taps on this view reach onClick and are handed to settingDelegate.onEntryClick.
            setClickListener(com.zaltatro.fanxing.kucy.R.id.hvs, this);
            settingDelegate.initFloatingLive();
            this.floatingLiveSwitch = (Switch) findViewById(com.zaltatro.fanxing.kucy.R.id.hvq);
            this.globalFloatingLiveSwitch = (Switch) findViewById(com.zaltatro.fanxing.kucy.R.id.hvu);
            this.floatingLiveSwitch.setChecked(FloatingLiveManager.getInstance().isFloatingLiveEnabled());
            this.floatingLiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Only user presses act here. setChecked calls made elsewhere in this class,
                    // from the global switch listener or from syncFloatingLiveState, change the
                    // switch without re-entering this logic.
                    if (compoundButton.isPressed()) {
                        FloatingLiveManager.getInstance().setFloatingLiveEnabled(isChecked);
                        FloatingLiveEventHelper.reportFloatingSwitch("2", isChecked);
                        // Turning floating off also turns global off. The user flag is cleared so
                        // onDestroy will not re-enable global. The manager is updated explicitly
                        // because the global switch's own listener ignores this programmatic
                        // uncheck.
                        if (!isChecked) {
                            if (SettingMainActivity.this.globalFloatingLiveSwitch.isChecked()) {
                                SettingMainActivity.this.globalFloatingEnabledByUser = false;
                                SettingMainActivity.this.globalFloatingLiveSwitch.setChecked(false);
                                FloatingLiveManager.getInstance().setGlobalFloatingEnabled(false);
                            }
                            SettingMainActivity.this.showFloatingLiveEntry();
                        }
                    }
                }
            });
            this.globalFloatingLiveSwitch.setChecked(FloatingLiveManager.getInstance().isGlobalFloatingEnabled());
            this.globalFloatingLiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Uses the same isPressed gate, so syncFloatingLiveState unchecking this
                    // switch does not reach this branch.
                    if (compoundButton.isPressed()) {
                        if (isChecked) {
                            // With the permission held, global is enabled, the floating switch is
                            // forced on and the global window is shown. Forcing floating on is the
                            // counterpart of turning floating off clearing global.
                            if (FloatingPermissionUtil.hasPermission(SettingMainActivity.this)) {
                                FloatingLiveManager.getInstance().setGlobalFloatingEnabled(true);
                                SettingMainActivity.this.floatingLiveSwitch.setChecked(true);
                                FloatingLiveManager.getInstance().showGlobalFloatingWindow(SettingMainActivity.this);
                            } else {
                                // Without the permission, the switch stays checked and the manager
                                // is left untouched. The dialog's buttons, or onActivityResult,
                                // later call syncFloatingLiveState to apply the choice or uncheck
                                // the switch.
                                showFloatingPermissionDialog(SettingMainActivity.this);
                            }
                        } else {
                            FloatingLiveManager.getInstance().setGlobalFloatingEnabled(false);
                            SettingMainActivity.this.showFloatingLiveEntry();
                        }
                        // Recorded even when the permission is missing, so a permission granted
                        // later still lets onDestroy enable global floating.
                        SettingMainActivity.this.globalFloatingEnabledByUser = isChecked;
                        FloatingLiveEventHelper.reportGlobalFloatingSwitch(isChecked);
                    }
                }
            });
        } else {
            floatingDivider.setVisibility(View.GONE);
            floatingItem.setVisibility(View.GONE);
            globalFloatingItem.setVisibility(View.GONE);
        }

        View liveStreamDivider = findViewById(R.id.fx_settings_live_stream_divider);
        View liveStreamItem = findViewById(R.id.fx_settings_live_stream_enable);
        // The stream row is shown only when supported, and its switch writes straight to
        // LiveStreamPlayConfig on every change.
        if (LiveStreamPlayConfig.isSupported()) {
            liveStreamDivider.setVisibility(View.VISIBLE);
            liveStreamItem.setVisibility(View.VISIBLE);
            Switch liveStreamSwitch = (Switch) findViewById(R.id.fx_settings_live_stream_checkbox);
            liveStreamSwitch.setChecked(LiveStreamPlayConfig.isEnabled());
            liveStreamSwitch.setOnCheckedChangeListener((button, isChecked) -> onLiveStreamCheckChanged(button, isChecked));
        } else {
            liveStreamDivider.setVisibility(View.GONE);
            liveStreamItem.setVisibility(View.GONE);
        }

        setClickListener(R.id.fx_id_account_safe, this);
        setClickListener(R.id.fx_id_account_modify, this);
        setClickListener(R.id.fx_id_settings_cancel_account, this);
        setClickListener(R.id.fx_id_settings_withdraw_pass, this);
        // This only makes the entry visible and clickable; when the flag is off the view keeps the
        // visibility the layout gives it.
        if (FxConfig.isSettingFeedbackEnabled()) {
            View feedbackView = findView(R.id.fx_id_settings_feedback);
            feedbackView.setOnClickListener(this);
            feedbackView.setVisibility(View.VISIBLE);
        }

        findView(R.id.fx_id_account_safe).setVisibility(FxConfig.isAccountSafeEnabled() ? View.VISIBLE : View.GONE);
        findView(R.id.fx_id_account_modify).setVisibility(FxConfig.isModifyPasswordEnabled() ? View.VISIBLE : View.GONE);

        // Row visibility depends on support, but the switch below is bound and listened to either
        // way.
        findView(R.id.fx_id_conference_mode).setVisibility(HomeListExperiment.isConferenceModeSupported() ? View.VISIBLE : View.GONE);
        Switch sw = (Switch) findViewById(R.id.fx_id_fx_id_conference_mode_checkbox);
        sw.setChecked(HomeListExperiment.isConferenceModeEnabled());
        // Each change, pressed or not, is saved and then posted to EventBus subscribers as
        // ConferenceModeChangedEvent.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                HomeListExperiment.setConferenceModeEnabled(isChecked);
                EventBus.getDefault().post(new ConferenceModeChangedEvent(isChecked));
            }
        });

        // The group's visibility follows the same flag as the feedback entry.
        if (FxConfig.isSettingFeedbackEnabled()) {
            findView(R.id.fx_id_settings_group1).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.fx_id_settings_group1).setVisibility(View.GONE);
        }

        this.logoutButton = findView(R.id.logout_button);
        this.logoutButton.setOnClickListener(this);
        // Hidden while logged out; onLoginSuccess makes it visible again.
        if (!UserSession.hasLoginInfo()) {
            this.logoutButton.setVisibility(View.GONE);
        }
        this.jumpMain = getIntent().getBooleanExtra("extra_jump_main", true);
        UpdateChecker.attach(this);
        // This is the first status query, whose errors are not shown to the user.
        CashPasswordHelper.queryStatus(this, this.cashPasswordCallback);
        loadDynacItems();
        initAboutRedPoint();
        setupLogUpdate();
    }

    private static void onLiveStreamCheckChanged(CompoundButton compoundButton, boolean isChecked) {
        LiveStreamPlayConfig.setEnabled(isChecked);
    }

    /**
     * The entry appears only when LogUploadHelper.isEnabled(). A tap shows the loading dialog,
     * which stays up until onLogUploadResult runs.
     */
    private void setupLogUpdate() {
        View logUpdateView = findViewById(R.id.fx_id_settings_log_update);
        if (LogUploadHelper.isEnabled()) {
            logUpdateView.setVisibility(View.VISIBLE);
            logUpdateView.setOnClickListener(v -> {
                showLoadingDialog();
                LogUploadHelper.upload(success -> onLogUploadResult(success));
            });
        } else {
            logUpdateView.setVisibility(View.GONE);
        }
    }

    private void onLogUploadResult(boolean success) {
        // The upload result can arrive after the activity is destroyed; the dialog and the toast
        // are then skipped.
        if (!isActivityDestroyed()) {
            dismissLoadingDialog();
            FxToast.show((Context) this, success ? "日志上传成功" : "日志上报失败");
        }
    }

    private void initAboutRedPoint() {
        this.aboutRedPoint = (ImageView) findViewById(R.id.fx_setting_iv_about_red_point);
        // Observed with this activity as lifecycle owner, so updates stop when it is destroyed. A
        // null value counts as false and hides the dot.
        PrivacyEntranceRedHelper.instance.getUserRuleRedLiveData().observe(this, new Observer<Boolean>() {
            public void updateRedPoint(Boolean bool) {
                SettingMainActivity.this.aboutRedPoint.setVisibility(bool != null && bool ? View.VISIBLE : View.GONE);
            }

            public void onChanged(Boolean bool) {
                updateRedPoint(bool);
            }
        });
    }

    private void showFloatingLiveEntry() {
        FloatingLiveManager.getInstance().updateFloatingEntry(this, "8");
    }

    private void initCommonItems() {
        this.privilegeItem.setTitle("特权设置");
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the title is 12dp.
        this.privilegeItem.getTitleView().setTextSize(1, 12.0f);
        this.privilegeItem.setSubtitle("隐身和神秘嘉宾");
        this.privilegeItem.setOnClickListener(this);
        this.freeFlowItem.setTitle("免流量服务");
        this.freeFlowItem.setOnClickListener(this);
        // The free-flow item is hidden unless AppConfig.isFreeFlowEnabled(); its taps still route
        // through onClick.
        this.freeFlowItem.setVisibility(AppConfig.isFreeFlowEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests the server-defined rows for the current user and rebuilds dynacItemContainer from
     * them. Failures, network errors and empty lists are ignored, so the container keeps what it
     * already had.
     */
    private void loadDynacItems() {
        new SettingDynacItemProtocol(this).request(UserSession.getKugouId(), new ListCallback<SettingDynacItemEntity>() {
            @Override
            public void onSuccess(List<SettingDynacItemEntity> list) {
                if (!SettingMainActivity.this.isActivityDestroyed()) {
                    if (list != null && !list.isEmpty()) {
                        // The container is cleared only once a non-empty list arrives, so a failed
                        // or empty reply never blanks existing rows.
                        SettingMainActivity.this.dynacItemContainer.removeAllViews();
                        for (SettingDynacItemEntity settingDynacItemEntity : list) {
                            // Each group is filtered on its own; a group left with no usable items
                            // adds no rows.
                            List<SettingDynacItemEntity.DynacItemItemEntity> items = SettingMainActivity.this.filterDynacItems(settingDynacItemEntity.groupItem);
                            if (items != null && !items.isEmpty()) {
                                int size = items.size();
                                for (int i = 0; i < size; i++) {
                                    SettingDynacItemEntity.DynacItemItemEntity itemEntity = items.get(i);
                                    DynacItemView itemView = new DynacItemView(SettingMainActivity.this);
                                    // First and last are positions inside the filtered group. For
                                    // example, three items bind as (true, false), (false, false)
                                    // and (false, true).
                                    itemView.bind(itemEntity, i == 0, i == size - 1);
                                    SettingMainActivity.this.dynacItemContainer.addView(itemView);
                                }
                            }
                        }
                    }
                }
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
     * Keeps non-null items that have both a non-empty link and a non-empty leftItem, at most five
     * of them. Null or empty input returns an empty list, never null.
     */
    private List<SettingDynacItemEntity.DynacItemItemEntity> filterDynacItems(List<SettingDynacItemEntity.DynacItemItemEntity> list) {
        ArrayList arrayList = new ArrayList();
        if (list == null || list.isEmpty()) {
            return arrayList;
        }
        for (SettingDynacItemEntity.DynacItemItemEntity itemEntity : list) {
            if (itemEntity != null && !TextUtils.isEmpty(itemEntity.link) && !TextUtils.isEmpty(itemEntity.leftItem)) {
                // The size is checked before adding, so the list stops at five. After the fifth
                // valid item the size is 5, and the sixth valid item hits 5 > 4 and returns.
                // Invalid items never count toward the limit.
                if (arrayList.size() > 4) {
                    return arrayList;
                }
                arrayList.add(itemEntity);
            }
        }
        return arrayList;
    }

    private void showLogoutDialog() {
        DialogUtil.showConfirmDialog(this, "提示", "您确定要退出当前账号吗?", "确定", "再看看", new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                // Returning before cancel leaves the confirm dialog open, so the user can retry
                // once the network is back or back out.
                if (!NetworkUtils.isNetworkAvailable()) {
                    FxToast.show((Context) SettingMainActivity.this.getActivity(), R.string.fx_setting_network_error);
                    return;
                }
                // From here the steps run in order: close the dialog, log and record the logout,
                // clear the session, optionally bring the main frame forward, report the event,
                // then finish this screen.
                dialogInterface.cancel();
                FxLog.e("login", "SettingActivity", "User logout.");
                RegisterHelper.onLogout(UserSession.getKugouId());
                FanxingAppFacade.logout((Context) SettingMainActivity.this.getActivity());
                if (SettingMainActivity.this.jumpMain) {
                    ActivityPriorityTracker.bringToFront("MainFrameActivity");
                }
                BiReporter.onEvent(SettingMainActivity.this, "fx_logout");
                SettingMainActivity.this.finish();
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
            }
        });
    }

    private void showLoadingDialog() {
        // Built once and reused; setCancelable(false) keeps it up until dismissLoadingDialog runs.
        if (this.loadingDialog == null) {
            this.loadingDialog = new DialogBuilder(getActivity(), 0).setCancelable(false).build();
        }
        // The isShowing check makes repeated calls from overlapping flows harmless.
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        // The null check covers calls before the first show and after onDestroy has cleared the
        // field.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Logged out: opens login only. Logged in: shows the loading dialog and requests the
     * cancellation rules unless a request is already in flight.
     */
    private void cancelAccount() {
        if (UserSession.hasLoginInfo()) {
            // Shown before the in-flight check, so a second tap during a request only keeps the
            // dialog up; the running request's callback dismisses it.
            showLoadingDialog();
            if (!this.isCancelAccountRequesting) {
                this.isCancelAccountRequesting = true;
                new CancelAccountRuleProtocol(getActivity()).request(UserSession.getKugouId(), UserSession.getKugouToken(), FanxingAppFacade.getPlatformId(), new NetworkCallback() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        handleRule((CancelAccountRuleEntity) entity);
                    }

                    public void handleRule(CancelAccountRuleEntity cancelAccountRuleEntity) {
                        // Reset before the destroy check, so the flag is cleared even if the
                        // activity is already gone.
                        SettingMainActivity.this.isCancelAccountRequesting = false;
                        if (!SettingMainActivity.this.isActivityDestroyed()) {
                            SettingMainActivity.this.dismissLoadingDialog();
                            // CODE_NORMAL continues to cancellation; any other result shows the
                            // tip dialog with the server's info text.
                            if (cancelAccountRuleEntity.result == CancelAccountRuleEntity.CODE_NORMAL) {
                                // The AppEnv check chooses between the native cancellation flow
                                // and the account help web page.
                                if (AppEnv.isFanxing()) {
                                    SettingAboutHelper.startCancelAccount(SettingMainActivity.this);
                                } else {
                                    String url = AppConstants.getCancelAccountUrl();
                                    // The Intent only carries the URI and two extras; its extras
                                    // bundle and the URI are passed to
                                    // AccountJumpHelper.openWebPage, and the Intent itself is
                                    // never started.
                                    Intent intent = new Intent();
                                    Uri uri = Uri.parse(url);
                                    intent.setData(uri);
                                    intent.putExtra("show_more_button", false);
                                    intent.putExtra("KEY_FROM_SOURCE", "账号帮助中心");
                                    if (SettingMainActivity.this.getActivity() != null && !SettingMainActivity.this.getActivity().isFinishing()) {
                                        AccountJumpHelper.openWebPage(SettingMainActivity.this.getActivity(), intent.getExtras(), uri);
                                    }
                                }
                            } else {
                                SettingMainActivity.this.showCancelAccountTip(cancelAccountRuleEntity.info);
                            }
                        }
                    }

                    @Override
                    public void onFail(Integer num, String str) {
                        // The toast appears only while the activity is alive and falls back to
                        // generic text when the message is empty. The dialog is dismissed either
                        // way.
                        SettingMainActivity.this.isCancelAccountRequesting = false;
                        if (!(SettingMainActivity.this.getActivity() == null || SettingMainActivity.this.getActivity().isFinishing())) {
                            FxToast.show(SettingMainActivity.this.getActivity(), TextUtils.isEmpty(str) ? "数据异常" : str, 0);
                        }
                        SettingMainActivity.this.dismissLoadingDialog();
                    }

                    @Override
                    public void onNetworkError() {
                        SettingMainActivity.this.isCancelAccountRequesting = false;
                        if (!(SettingMainActivity.this.getActivity() == null || SettingMainActivity.this.getActivity().isFinishing())) {
                            FxToast.show(SettingMainActivity.this.getActivity(), "网络异常请稍后重试", 0);
                        }
                        SettingMainActivity.this.dismissLoadingDialog();
                    }
                });
                return;
            }
            return;
        }
        FanxingAppFacade.startLogin((Context) this);
    }

    private void showCancelAccountTip(String str) {
        // A null or empty server text is replaced by the built-in message. The confirm button
        // starts a customer service info request.
        DialogUtil.showConfirmDialog(this, "提示", !(str != null && str.length() > 0) ? "您的账号属于平台的重要帐号，为确保安全，需联系人工客服进行注销" : str, "确定", "取消", new DialogCallbacks.DialogClickListener() {
            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
            }

            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                // The null check guards the dismiss before the loading dialog takes over.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                SettingMainActivity.this.showLoadingDialog();
                new CustomerServiceInfoProtocol(SettingMainActivity.this.getActivity()).request(UserSession.getKugouId(), new ApiCallback<GetCustomerServiceInfoEntry>() {

                    @Override
                    public void onSuccess(FxNetResponse<GetCustomerServiceInfoEntry> fxNetResponse) {
                        // The loading dialog is dismissed on any success while the activity is
                        // alive, even when the body turns out to be null.
                        if (!SettingMainActivity.this.isActivityDestroyed()) {
                            SettingMainActivity.this.dismissLoadingDialog();
                        }
                        // With a null body nothing is opened and no message is shown.
                        if (!SettingMainActivity.this.isActivityDestroyed() && fxNetResponse.body != null) {
                            // The default URL is used unless parsing succeeds. With errorCode 0
                            // and data present, the parsed parameter builds the URL. If any
                            // exception occurs while parsing, it is logged and the default stays.
                            // With a non-zero errorCode, the server message is toasted and the
                            // default URL is still opened.
                            String url = CustomerServiceUrlHelper.getDefaultUrl();
                            if (fxNetResponse.body.errorCode == 0) {
                                if (fxNetResponse.body.data != null) {
                                    try {
                                        UserSession.getUserNickname();
                                        SettingMainActivity.this.getString(R.string.fx_live_account_number);
                                        UserSession.getKugouId();
                                        Gson gson = new Gson();
                                        GetCustomerServiceInfoEntry.ServiceInfo info = gson.fromJson(fxNetResponse.body.data, GetCustomerServiceInfoEntry.ServiceInfo.class);
                                        if (info.e != null) {
                                            String nickName = info.e;
                                        }
                                        // Only serviceParam feeds the final URL; an absent value
                                        // becomes an empty string.
                                        String serviceParam = info.a != null ? info.a : "";
                                        UserSession.getKugouId();
                                        new Date().getTime();
                                        String userType = info.b == 1 ? "【主播】" : "【用户】";
                                        String richIdentity = info.c != null && info.c.length() > 0 ? "【" + info.c + "】" : "【普通】";
                                        String exclusiveService = info.d != null ? "【" + info.d + "】" : "【】";
                                        ArrayList arrayList = new ArrayList();
                                        arrayList.add(new KeyValueEntity("用户身份", userType));
                                        arrayList.add(new KeyValueEntity("金主身份", richIdentity));
                                        arrayList.add(new KeyValueEntity("专属客服", exclusiveService));
                                        gson.toJson(arrayList);
                                        url = CustomerServiceUrlHelper.getUrl(serviceParam);
                                    } catch (Exception e) {
                                        KugouLog.log("SettingMainActivity", e.toString());
                                    }
                                }
                            } else {
                                FxToast.show(SettingMainActivity.this.getActivity(), fxNetResponse.body.errorMessage, 0);
                            }
                            // Runs for both the zero and non-zero errorCode cases, titled with the
                            // customer service string.
                            FanxingAppFacade.openWebPage(SettingMainActivity.this.getActivity(), url, SettingMainActivity.this.getActivity().getString(R.string.fx_setting_customer_service), true, false, true);
                        }
                    }

                    @Override
                    public void onFailure(FxNetResponse<GetCustomerServiceInfoEntry> fxNetResponse) {
                        if (!SettingMainActivity.this.isActivityDestroyed()) {
                            SettingMainActivity.this.dismissLoadingDialog();
                            // A null response or body shows the network message; otherwise the
                            // server message, or generic text when that is empty.
                            if (fxNetResponse == null || fxNetResponse.body == null) {
                                FxToast.show(SettingMainActivity.this.getActivity(), "网络异常请稍后重试", 0);
                            } else {
                                FxToast.show(SettingMainActivity.this.getActivity(), TextUtils.isEmpty(fxNetResponse.body.errorMessage) ? "数据异常" : fxNetResponse.body.errorMessage, 0);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // ClickThrottle gates every entry, so a rejected tap does nothing at all, statistics
        // included.
        if (ClickThrottle.tryAcquire()) {
            int id = view.getId();
            if (id == R.id.fx_id_account_modify) {
                StatisticsReporter.onEvent(getActivity(), "fx_homepage_install_password");
                // Branches are tried in order: logged out opens login, status 1 opens the password
                // web page, a non-zero level shows the refusal toast, and anything else opens the
                // router page.
                if (!UserSession.hasLoginInfo()) {
                    FanxingAppFacade.startLogin((Context) this);
                } else if (UserSession.getStatus() == 1) {
                    FanxingAppFacade.openWebPage(this, FxConfig.getModifyPasswordUrl(), "修改密码", true, false, true);
                } else if (UserSession.getLevel() != 0) {
                    showToastMessage((CharSequence) "第三方登录不能修改密码");
                } else {
                    FARouterManager.getInstance().startActivity(this, 123426613);
                }
            } else if (id == R.id.fx_id_account_safe) {
                if (!UserSession.hasLoginInfo()) {
                    FanxingAppFacade.startLogin((Context) this);
                } else if (AppEnv.isFanxing()) {
                    FARouterManager.getInstance().startActivity(this, 123426614);
                } else {
                    FanxingAppFacade.openWebPage(this, FxConfig.getAccountSafeUrl(), false);
                }
            } else if (id == R.id.fx_id_settings_cancel_account) {
                StatisticsReporter.onEvent(getActivity(), "fx_homepage_install_cancel");
                cancelAccount();
            } else if (id == R.id.fx_id_settings_about) {
                StatisticsReporter.onEvent(getActivity(), "fx_homepage_install_about");
                FARouterManager.getInstance().startActivity(this, 886125478);
                // Opening About clears the agreement policies in PrivacyEntranceRedHelper, whose
                // live data drives the red dot set up in initAboutRedPoint.
                PrivacyEntranceRedHelper.instance.removeAgreementPolicies();
            } else if (id == R.id.fx_id_settings_check_update) {
                StatisticsReporter.onEvent(getActivity(), "fx_homepage_install_upgrade");
                checkUpdate();
            } else if (id == R.id.fx_id_settings_feedback) {
                StatisticsReporter.onEvent(this, "fx3_setting_click_feedback");
                Bundle bundle = new Bundle();
                bundle.putInt("report_type", 0);
                FARouterManager.getInstance().startActivity(this, 211397515, bundle, null, new int[]{268435456});
            } else if (id == R.id.fx_id_settings_msg) {
                FARouterManager.getInstance().startActivity(this, 123328335);
                StatisticsReporter.onEvent(this, StatisticsReporter.EVENT_SETTING_MSG_CLICK);
            } else if (id == R.id.logout_button) {
                if (UserSession.hasLoginInfo()) {
                    // When UserSession.isVerified() is true, a parent-mode tip replaces the logout
                    // confirmation.
                    if (UserSession.isVerified()) {
                        ParentModeHelper.showParentModeTip(this, getResources().getString(R.string.fx_young_mode_logout_text), null);
                    } else {
                        showLogoutDialog();
                    }
                } else {
                    FxToast.show(this, getResources().getString(R.string.fx_unlogin_tip), 0);
                }
            } else if (id == R.id.fx_id_settings_withdraw_pass) {
                StatisticsReporter.onEvent(this, "fx_homepage_install_cashout");
                // Withdraw taps need a login; logged-in users go through the cached cash password
                // status in onWithdrawClick.
                if (UserSession.hasLoginInfo()) {
                    onWithdrawClick();
                } else {
                    FanxingAppFacade.startLogin((Context) this);
                }
            } else if (id == R.id.fx_common_privilege) {
                StatisticsReporter.onEvent(getActivity(), "fx_mine_priviledge_click");
                if (!UserSession.hasLoginInfo()) {
                    AccountJumpHelper.startLogin((Context) getActivity(), 10);
                    return;
                }
                startActivity(new Intent(getActivity(), UserPrivilegeActivity.class));
            } else if (id == R.id.fx_common_free_flow) {
                StatisticsReporter.onEvent(getActivity(), "fx_mine_flowfree_click");
                if (!UserSession.hasLoginInfo()) {
                    AccountJumpHelper.startLogin((Context) getActivity(), 10);
                    return;
                }
                AccountJumpHelper.openFreeFlowPage(this);
            } else if (id == com.zaltatro.fanxing.kucy.R.id.hvs) {
                // This branch can match only when the floating rows were set up, since the click
                // listener is registered only in that case.
                settingDelegate.onEntryClick(view);
            }
        }
    }

    private void checkUpdate() {
        // The entry red point is reset before a user-started update check.
        EntryRedPointHelper.getInstance().reset();
        UpdateChecker.checkUpdate(this, true, true, true);
    }

    /**
     * Called by EventBus on the main thread while this activity is registered. It marks the
     * password as set and opens the page in verified mode.
     */
    public void onEventMainThread(CashPasswordVerifiedEvent event) {
        if (event != null) {
            this.cashPasswordType = 1;
            openCashPasswordPage(true);
        }
    }

    private void openCashPasswordPage(boolean verified) {
        // A jump within 1000 ms of the previous one is dropped. For example, a tap at t=0 opens
        // the page, and an event arriving at t=400 does nothing.
        if (System.currentTimeMillis() - this.lastCashPasswordJumpTime > 1000L) {
            this.lastCashPasswordJumpTime = DisplayUtils.currentTimeMillis();
            Bundle bundle = new Bundle();
            bundle.putBoolean("verifiedCashPassword", verified);
            FARouterManager.getInstance().startActivity(this, 793123554, bundle);
        }
    }

    /**
     * Acts on the cached status. When it is -1 the method only re-queries, so the user must tap
     * again after the answer arrives; any other value does nothing.
     */
    private void onWithdrawClick() {
        int type = this.cashPasswordType;
        if (type == 1) {
            openCashPasswordPage(false);
        } else if (type == 0) {
            showSetCashPasswordDialog();
        } else if (type == -1) {
            CashPasswordHelper.queryStatus(this, this.cashPasswordCallback);
        }
    }

    private void showSetCashPasswordDialog() {
        DialogUtil.showConfirmDialog(this, null, "您还未设置提现兑换密码哦！", "去设置", "取消", true, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                // The dialog is dismissed before navigating; the set-password page is opened with
                // enterBeans false.
                dialogInterface.dismiss();
                Bundle bundle = new Bundle();
                bundle.putBoolean("enterBeans", false);
                FARouterManager.getInstance().startActivity(SettingMainActivity.this.getActivity(), 711214723, bundle);
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * The dialog is built on the first call, and its listeners capture the activity passed then;
     * later calls reuse it.
     */
    private void showFloatingPermissionDialog(final Activity activity) {
        if (this.floatingPermissionDialog == null) {
            View.OnClickListener openSettingsListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Below API 23 the positive button only dismisses. From 23 up it opens this
                    // package's overlay permission settings. If no activity resolves that intent,
                    // or there is no package manager, NetworkHelper.requestPermission is used
                    // instead and its callback syncs the switch state.
                    if (Build.VERSION.SDK_INT >= 23) {
                        PackageManager packageManager = activity.getPackageManager();
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
                        if (packageManager == null || intent.resolveActivity(packageManager) == null) {
                            NetworkHelper.requestPermission(activity, new PermissionRequest.Callback() {
                                @Override
                                public void onResult() {
                                    SettingMainActivity.this.syncFloatingLiveState();
                                }
                            });
                        } else {
                            // Request code 9527 is matched in onActivityResult to resync the
                            // switches.
                            activity.startActivityForResult(intent, 9527);
                        }
                    }
                    SettingMainActivity.this.floatingPermissionDialog.dismiss();
                }
            };
            this.floatingPermissionDialog = TipDialog.builder(getActivity()).setTitle("开启右滑悬浮小窗播放功能").setMessage(getResources().getString(R.string.permission_floating_live_introduce)).setPositiveClickListener(openSettingsListener).setNegativeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining syncs the state; without the permission this toasts and unchecks
                    // the global switch.
                    SettingMainActivity.this.syncFloatingLiveState();
                    SettingMainActivity.this.floatingPermissionDialog.dismiss();
                }
            }).build();
        }
        this.floatingPermissionDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For request 9527, syncFloatingLiveState runs 500 ms later on a lazily created handler
        // rather than right away. onDestroy removes the pending run if the activity goes first.
        super.onActivityResult(requestCode, resultCode, intent);
        // Returned from the overlay permission settings page
        if (requestCode == 9527) {
            if (this.handler == null) {
                this.handler = new Handler();
            }
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SettingMainActivity.this.syncFloatingLiveState();
                }
            }, 500L);
        }
    }

    /**
     * Matches the global switch to the overlay permission. Without the permission it toasts and
     * unchecks the switch; that programmatic uncheck is ignored by the listener, so neither the
     * manager nor globalFloatingEnabledByUser changes. With the permission the manager takes the
     * switch's state, and when it is on the window is shown and the floating switch is forced on.
     */
    private void syncFloatingLiveState() {
        if (!FloatingPermissionUtil.hasPermission(this)) {
            FxToast.show((Context) this, "未获得悬浮窗权限");
            Switch globalSwitch = this.globalFloatingLiveSwitch;
            if (globalSwitch != null) {
                globalSwitch.setChecked(false);
            }
        } else if (this.globalFloatingLiveSwitch != null) {
            FloatingLiveManager.getInstance().setGlobalFloatingEnabled(this.globalFloatingLiveSwitch.isChecked());
            if (this.globalFloatingLiveSwitch.isChecked()) {
                FloatingLiveManager.getInstance().showGlobalFloatingWindow(this);
                // floatingLiveSwitch is non-null here because it is assigned together with
                // globalFloatingLiveSwitch.
                this.floatingLiveSwitch.setChecked(true);
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // Re-queries the cash password status for the new account. Its errors are toasted unless
        // the first query has not reported yet.
        CashPasswordHelper.queryStatus(this, this.cashPasswordCallback);
        if (this.logoutButton != null) {
            // Undoes the hiding done in onCreate for logged-out users.
            this.logoutButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by EventBus on the main thread while registered; it closes this screen.
     */
    public void onEventMainThread(SettingFinishEvent event) {
        finish();
    }

    /**
     * One server-defined row: leftItem as the name, rightItem as the tip, and taps open the item's
     * link.
     */
    public class DynacItemView extends LinearLayout {
        SettingDynacItemEntity.DynacItemItemEntity entity;
        TextView nameView;
        TextView tipView;

        public DynacItemView(Context context) {
            super(context);
            LayoutInflater.from(getContext()).inflate(R.layout.fx_setting_dynacitem, this, true);
            this.nameView = (TextView) findViewById(R.id.fx_id_settings_item_name);
            this.tipView = (TextView) findViewById(R.id.fx_id_settings_item_tip);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are throttled the same way as onClick and ignored until bind has
                    // supplied an entity with a non-empty link.
                    if (ClickThrottle.tryAcquire() && DynacItemView.this.entity != null && !TextUtils.isEmpty(DynacItemView.this.entity.link)) {
                        FanxingAppFacade.openLink(DynacItemView.this.getContext(), DynacItemView.this.entity.link);
                    }
                }
            });
        }

        public void bind(SettingDynacItemEntity.DynacItemItemEntity dynacItemItemEntity, boolean isFirst, boolean isLast) {
            this.entity = dynacItemItemEntity;
            this.nameView.setText(dynacItemItemEntity.leftItem);
            // A null or empty rightItem shows as empty text.
            this.tipView.setText(TextUtils.isEmpty(dynacItemItemEntity.rightItem) ? "" : dynacItemItemEntity.rightItem);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so this is harmless if the activity was never
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        this.loadingDialog = null;
        settingDelegate.release();
        // Removes a pending delayed sync so it cannot run after destruction.
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Re-enables global floating when the user's last choice was on and the permission is now
        // held, even if no sync applied it while the screen was open.
        if (this.globalFloatingEnabledByUser && FloatingPermissionUtil.hasPermission(this)) {
            FloatingLiveManager.getInstance().setGlobalFloatingEnabled(true);
        }
    }
}
