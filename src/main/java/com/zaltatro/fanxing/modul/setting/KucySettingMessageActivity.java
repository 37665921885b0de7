/*
 * Shows a notification settings screen with one master switch (notice type 99) and four per-type
 * switches (types 1 to 4), and keeps each state both in local preferences and on the server
 * through KucyApi. onCreate reads the LoginState flag, builds the views and fetches the server
 * notice list. onResume re-reads that flag, applies any pending return from the system
 * notification settings, updates visibility and fetches the list again. Master changes go to the
 * server first, and the switch flips only on success; its change listener then saves the
 * preference and turns push on or off. The noticeRequesting flag keeps at most one fetch in
 * flight.
 */
package com.zaltatro.fanxing.modul.setting;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.widget.Switch;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.AlertDialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceHelper;
import com.zaltatro.fanxing.allinone.base.push.manager.PushManager;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.core.common.user.UserManager;
import com.zaltatro.fanxing.core.common.utils.LoginState;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.LinkTouchMovementMethod;
import com.zaltatro.fanxing.modul.square.util.SquareViewUtils;
import com.zaltatro.fanxing.allinone.watch.push.PushPermissionHelper;
import com.zaltatro.fanxing.push.helper.PushConfigHelper;

import java.util.List;

@PageInfoAnnotation(id = 497499566)
public class KucySettingMessageActivity extends BaseUIActivity implements View.OnClickListener {
    /**
     * Read from LoginState on create and on every resume. When false, the per-type block is
     * hidden, the tip is shown, the master switch is forced off, and tapping an unchecked master
     * opens the settings dialog instead of calling the server.
     */
    private boolean loggedIn = true;
    private TextView noPermissionTips;
    private View masterCheckboxContainer;
    private View kucyMessageAllView;
    private Switch allSwitch;
    private Switch chatSwitch;
    private Switch starLiveSwitch;
    private Switch taskCenterSwitch;
    private Switch squareSwitch;
    /**
     * Set once the user chooses to open the system notification settings. The next
     * refreshPermissionState checks the master switch if the LoginState flag is now true, and then
     * always clears this flag.
     */
    private boolean pendingSettingsReturn = false;
    /**
     * True while a fetchNotices call is outstanding. Each of its three callbacks resets it, so a
     * failed request does not block later fetches.
     */
    private boolean noticeRequesting = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fx_kucy_setting_message);
        setTitle("消息通知");
        // Must be read before initViews, because isAllSwitchOn uses this flag to set the master
        // switch's initial state.
        loggedIn = LoginState.getInstance(this).isLoggedIn();
        enableTitleBar(true);
        initViews();
        // initViews has already called this through refreshSwitchState, so if that request is
        // still running, this call returns at once on the noticeRequesting guard.
        loadNoticesIfLoggedIn();
    }

    private void initViews() {
        noPermissionTips = (TextView) findView(R.id.fa_kucy_no_perssion_tips);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Tapping the link does nothing unless LoginHelper.check() passes; after that it shows the
        // same go-to-settings dialog as the master container.
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (LoginHelper.check()) {
                    DialogHelper.showDialog(getBaseActivity(), "", "请先在系统“设置”-“通知”中，" +
                            "允许酷次元通知", "去设置", "取消", true, true, new AlertDialogHelper.OkCancelListener() {
                        @Override
                        public void onOKClick(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                            PushPermissionHelper.openNotificationSettings(KucySettingMessageActivity.this);
                            // Recorded after the settings screen is launched so the following
                            // onResume can switch the master on if the LoginState flag has become
                            // true.
                            pendingSettingsReturn = true;
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                        }
                    });
                }
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(Color.parseColor("#998BFF"));
                textPaint.setTextSize(DensityUtils.spToPx(getBaseActivity(), 13.0f));
                textPaint.setUnderlineText(false);
            }
        };

        spannableStringBuilder.append("你已在系统设置中关闭酷次元的通知，请在系统设置-通知中，");
        spannableStringBuilder.append("允许酷次元通知");
        // Only the "允许酷次元通知" part is clickable
        spannableStringBuilder.setSpan(clickableSpan, 28, "你已在系统设置中关闭酷次元的通知，请在系统设置-通知中，".length() + "允许酷次元通知".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("以便及时收到新消息提醒");
        this.noPermissionTips.setText(spannableStringBuilder);
        // A ClickableSpan only gets taps when the TextView has a link movement method. The
        // transparent highlight stops the pressed link from showing a colored background.
        this.noPermissionTips.setMovementMethod(LinkTouchMovementMethod.getInstance());
        this.noPermissionTips.setHighlightColor(Color.TRANSPARENT);

        kucyMessageAllView = findView(R.id.kucy_message_all);
        allSwitch = (Switch) findView(R.id.bother_checkbox);
        // The initial value is set before the listener is attached, so it does not run the push
        // register/disable logic. Because the switch is not clickable, its state changes only
        // through the container click or setChecked calls.
        allSwitch.setChecked(isAllSwitchOn());
        allSwitch.setClickable(false);
        allSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    PreferenceHelper.put(getBaseActivity(), "key_kucy_all_switch", true);
                    PushConfigHelper.onPushSwitchOn();
                    if (UserManager.isLogin()) {
                        PushManager.getInstance().register(UserManager.getUserId(), UserManager.getToken());
                    } else {
                        PushManager.getInstance().enablePush();
                    }
                } else {
                    PreferenceHelper.put(getBaseActivity(), "key_kucy_all_switch", false);
                    PushManager.getInstance().disablePush();
                }
                refreshSwitchState();
            }
        });
        masterCheckboxContainer = findView(R.id.fx_kucy_master_checkbox_container);
        masterCheckboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the LoginState flag false, turning the master on is sent to system settings
                // instead of the server. Turning it off still goes to the server.
                if (!loggedIn && !allSwitch.isChecked()) {
                    DialogHelper.showDialog(getBaseActivity(), "", "请先在系统“设置”-“通知”中，" +
                            "允许酷次元通知", "去设置", "取消", true, true, new AlertDialogHelper.OkCancelListener() {
                        @Override
                        public void onOKClick(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                            PushPermissionHelper.openNotificationSettings(KucySettingMessageActivity.this);
                            pendingSettingsReturn = true;
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                        }
                    });
                } else {
                    // Sends the state the switch should move to: 2 (closed) when it is checked
                    // now, 1 (open) when it is not. For example, an unchecked master sends (99, 1)
                    // and toggles on success, which fires the change listener above.
                    KucyApi.updateNotice(99, allSwitch.isChecked() ? 2 : 1, new ApiCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            toggleAllSwitch((Boolean) o);
                        }

                        private void toggleAllSwitch(Boolean isChecked) {
                            allSwitch.toggle();
                        }

                        // On failure the switch is left untouched. The server's message is shown
                        // when there is one, otherwise a fixed retry message.
                        @Override
                        public void onFail(Integer errorCode, String errorMsg) {
                            if (!TextUtils.isEmpty(errorMsg)) {
                                showToast(errorMsg);
                            } else {
                                showToast("设置开关失败,请重试");
                            }
                        }

                        @Override
                        public void onNetworkError() {
                            KucySettingMessageActivity.this.showToast(getBaseActivity().getResources().getString(R.string.fa_no_network_tip_toast));
                        }
                    });
                }
            }
        });
        // Cached per-type states default to off until a server fetch or a successful update writes
        // them.
        boolean chatPushSwitch = PreferenceHelper.getBoolean(getBaseActivity(), "key_kucy_chat_msg_push_switch", false);
        boolean starLivePushSwitch = PreferenceHelper.getBoolean(getBaseActivity(), "key_kucy_star_live_push_switch", false);
        boolean taskCenterPushSwitch = PreferenceHelper.getBoolean(getBaseActivity(), "key_kucy_task_center_push_switch", false);
        boolean squarePushSwitch = PreferenceHelper.getBoolean(getBaseActivity(), "key_kucy_square_push_switch", false);

        chatSwitch = (Switch) this.findViewById(R.id.kucy_message_chat_checkbox);
        chatSwitch.setChecked(chatPushSwitch);
        // The per-type switches are clickable, so by the time onClick runs, isChecked() already
        // holds the new value to send. The failure handlers toggle it back.
        chatSwitch.setOnClickListener(this);

        starLiveSwitch = (Switch) this.findViewById(R.id.kucy_message_star_live_checkbox);
        starLiveSwitch.setChecked(starLivePushSwitch);
        starLiveSwitch.setOnClickListener(this);

        taskCenterSwitch = (Switch) this.findViewById(R.id.kucy_message_task_center_checkbox);
        taskCenterSwitch.setChecked(taskCenterPushSwitch);
        taskCenterSwitch.setOnClickListener(this);

        squareSwitch = (Switch) this.findViewById(R.id.kucy_message_square_checkbox);
        squareSwitch.setChecked(squarePushSwitch);
        squareSwitch.setOnClickListener(this);
        refreshSwitchState();
    }

    /**
     * The per-type block is shown only when UserManager reports a login and isAllSwitchOn is true.
     * The notice list is then fetched again.
     */
    private void refreshSwitchState() {
        SquareViewUtils.setVisible(UserManager.isLogin() && isAllSwitchOn(), new View[]{this.kucyMessageAllView});
        loadNoticesIfLoggedIn();
    }

    private void loadNoticesIfLoggedIn() {
        // Both login sources must agree before the server is asked for notice states.
        if (UserManager.isLogin() && loggedIn) {
            requestNotices();
        }
    }

    private void requestNotices() {
        if (this.noticeRequesting) {
            return;
        }
        this.noticeRequesting = true;
        KucyApi.fetchNotices(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleNotices((List<NoticeBean>) o);
            }

            // Clears the guard before applying, so a new fetch can start as soon as this result is
            // handled.
            private void handleNotices(List<NoticeBean> noticeBeanList) {
                KucySettingMessageActivity.this.noticeRequesting = false;
                KucySettingMessageActivity.this.applyNotices(noticeBeanList);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                KucySettingMessageActivity.this.noticeRequesting = false;
                if (TextUtils.isEmpty(errorMsg)) {
                    KucySettingMessageActivity.this.showToast(getBaseActivity().getResources().getString(R.string.fa_no_network_tip_toast));
                } else {
                    KucySettingMessageActivity.this.showToast(errorMsg);
                }
            }

            @Override
            public void onNetworkError() {
                KucySettingMessageActivity.this.noticeRequesting = false;
                KucySettingMessageActivity.this.showToast(getBaseActivity().getResources().getString(R.string.fa_no_network_tip_toast));
            }
        });
    }

    /**
     * Null or empty lists, null entries and unknown types are ignored. For example, [{noticeType:
     * 2, noticeStatus: 2}] unchecks starLiveSwitch and saves false under its key.
     */
    private void applyNotices(List<NoticeBean> list) {
        if (list != null) {
            if (list.size() != 0) {
                int i = 0;

                for (int len = list.size(); i < len; ++i) {
                    NoticeBean receiverDto = list.get(i);
                    if (receiverDto != null) {
                        switch (receiverDto.noticeType) {
                            case 1:
                                this.chatSwitch.setChecked(receiverDto.isOpen());
                                PreferenceHelper.put(getBaseActivity(), "key_kucy_chat_msg_push_switch", receiverDto.noticeStatus == 1);
                                break;
                            case 2:
                                this.starLiveSwitch.setChecked(receiverDto.isOpen());
                                PreferenceHelper.put(getBaseActivity(), "key_kucy_star_live_push_switch", receiverDto.noticeStatus == 1);
                                break;
                            case 3:
                                this.taskCenterSwitch.setChecked(receiverDto.isOpen());
                                PreferenceHelper.put(getBaseActivity(), "key_kucy_task_center_push_switch", receiverDto.noticeStatus == 1);
                                break;
                            case 4:
                                this.squareSwitch.setChecked(receiverDto.isOpen());
                                PreferenceHelper.put(getBaseActivity(), "key_kucy_square_push_switch", receiverDto.noticeStatus == 1);
                                break;
                            // The master switch is changed only while the LoginState flag is true,
                            // but the preference is always written. With the flag false,
                            // isAllSwitchOn still reports false.
                            case 99:
                                if (loggedIn) {
                                    this.allSwitch.setChecked(receiverDto.isOpen());
                                }
                                PreferenceHelper.put(getBaseActivity(), "key_kucy_all_switch", receiverDto.noticeStatus == 1);
                        }
                    }
                }

            }
        }
    }

    private boolean isAllSwitchOn() {
        // Defaults to true when nothing is saved. With the flag true and no saved value, the
        // master starts on; with the flag false it is off whatever is saved.
        return loggedIn && PreferenceHelper.get(getBaseActivity(), "key_kucy_all_switch", true);
    }

    /**
     * Re-reads the flag, forces the master off if it is false, or turns it on after a return from
     * settings. It then sets the visibility of the per-type block and of the permission tip, which
     * is shown only when the flag is false.
     */
    private void refreshPermissionState() {
        this.loggedIn = LoginState.getInstance(this).isLoggedIn();
        if (!this.loggedIn) {
            this.allSwitch.setChecked(false);
        } else if (this.pendingSettingsReturn) {
            this.allSwitch.setChecked(true);
        }
        this.pendingSettingsReturn = false;
        SquareViewUtils.setVisible(this.isAllSwitchOn(), new View[]{this.kucyMessageAllView});
        SquareViewUtils.setVisible(!this.loggedIn, new View[]{this.noPermissionTips});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs first so refreshSwitchState sees the updated flag. Its visibility result, which
        // also checks UserManager login, is the one that stays.
        this.refreshPermissionState();
        this.refreshSwitchState();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.kucy_message_chat_checkbox) {
            updateNoticeSwitch(1, chatSwitch.isChecked(), chatSwitch, "key_kucy_chat_msg_push_switch");
        } else if (id == R.id.kucy_message_star_live_checkbox) {
            updateNoticeSwitch(2, starLiveSwitch.isChecked(), starLiveSwitch, "key_kucy_star_live_push_switch");
        } else if (id == R.id.kucy_message_task_center_checkbox) {
            updateNoticeSwitch(3, taskCenterSwitch.isChecked(), taskCenterSwitch, "key_kucy_task_center_push_switch");
        } else if (id == R.id.kucy_message_square_checkbox) {
            updateNoticeSwitch(4, squareSwitch.isChecked(), squareSwitch, "key_kucy_square_push_switch");
        }
    }

    /**
     * The preference is written only after the server accepts the change. On failure or network
     * error, the switch is toggled back so the UI matches the last accepted state.
     */
    private void updateNoticeSwitch(int noticeType, boolean isChecked, final Switch noticeSwitch, final String preferenceKey) {
        // 1 = open, 2 = closed
        final int state = isChecked ? 1 : 2;
        KucyApi.updateNotice(noticeType, state, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSwitchResult((Boolean) o);
            }

            private void handleSwitchResult(Boolean result) {
                PreferenceHelper.put(getBaseActivity(), preferenceKey, state == 1);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                showToast("操作失败，请稍候重试");
                noticeSwitch.toggle();
            }

            @Override
            public void onNetworkError() {
                KucySettingMessageActivity.this.showToast(getBaseActivity().getResources().getString(R.string.fa_no_network_tip_toast));
                noticeSwitch.toggle();
            }
        });
    }

    public void showToast(String msg) {
        FxToast.show(getBaseActivity(), msg);
    }

    /**
     * noticeType 1 to 4 selects a per-type switch and 99 the master. noticeStatus 1 means open,
     * and any other value is treated as closed.
     */
    public static class NoticeBean implements BaseEntity {
        public int noticeType;
        public int noticeStatus;

        public boolean isOpen() {
            return noticeStatus == 1;
        }
    }
}
