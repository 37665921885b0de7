/*
 * Screen for viewing and changing the logged-in user's birthday and its secrecy mode. On create it
 * shows the birthday passed in the intent or, if there is none, fetches it from the user-info
 * service, and it reads the secrecy mode into birthdayStatus and the switch. Confirming a date in
 * BirthdayDialog sends it to the server. On success the text updates, a BirthdayChangedEvent is
 * posted, and the server time is fetched to test whether the new date makes the user under 18.
 * Toggling the switch sends mode 0 or 1, and every outcome except a finishing activity resets the
 * switch from birthdayStatus.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.widget.Switch;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.event.FxEventBus;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.network.http.HttpCallbacks;
import com.zaltatro.fanxing.allinone.common.network.http.RequestConfigKeys;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.module.user.ui.dialog.BirthdayDialog;
import com.zaltatro.fanxing.core.modul.user.youngmode.entity.BaseRetResponse;
import com.zaltatro.fanxing.core.modul.user.youngmode.entity.GetServiceTimeEntity;
import com.zaltatro.fanxing.core.protocol.account.UpdateUserInfoRequest;
import com.zaltatro.fanxing.core.protocol.account.UserInfoProtocol;
import com.zaltatro.fanxing.modul.mainframe.event.BirthdayChangedEvent;
import com.zaltatro.fanxing.modul.mainframe.protocol.BirthdayModelQueryProtocol;
import com.zaltatro.fanxing.modul.mainframe.protocol.BirthdayModelUpdateProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.UserPrivilegeActivity;

import org.json.JSONException;
import org.json.JSONObject;

@PageInfoAnnotation(id = 123304967)
public class UpdateBirthdayInfoActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * Created on first open and reused afterwards.
     */
    private BirthdayDialog birthdayPickerDialog;
    private View birthdayLine;
    private TextView birthdayContent;
    /**
     * Raw birthday string, empty or null when unset. It is used to preselect the picker.
     */
    private String birthday;
    private Switch secrecySwitch;
    /**
     * Last mode the server reported, where 0 means the switch is checked. It stays 0 until a query
     * or update succeeds, which matches the initial checked state.
     */
    private int birthdayStatus;
    private UnderageTipDelegate underageTipDelegate;
    private TextView serviceDescText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without login info the screen closes before any view exists. initViews must run before
        // initData, because setBirthdayText writes to birthdayContent.
        if (!UserSession.hasLoginInfo()) {
            finish();
            return;
        }
        enableTitleBar(true);
        setContentView(R.layout.fx_update_birthday_activity);
        initViews();
        initData();
    }

    private void initData() {
        // A non-empty DATA_BIRTHDAY extra skips the user-info request. The mode query always runs.
        String stringExtra = getIntent().getStringExtra("DATA_BIRTHDAY");
        setBirthdayText(stringExtra);
        if (TextUtils.isEmpty(stringExtra)) {
            requestUserInfo();
        }
        queryBirthdayModel();
    }

    private void queryBirthdayModel() {
        new BirthdayModelQueryProtocol(this).queryBirthModel(UserSession.getKugouId(), new HttpCallbacks.StringCallback() {
            @Override
            public void onSuccess(String result) {
                // Skipped when the activity is finishing or the body is null. Network errors and
                // failures leave the switch and birthdayStatus unchanged.
                if (UpdateBirthdayInfoActivity.this.isFinishing() || result == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    int status = object.getInt("status");
                    UpdateBirthdayInfoActivity.this.birthdayStatus = status;
                    if (UpdateBirthdayInfoActivity.this.secrecySwitch != null) {
                        // Mode 0 shows as checked; updateSecrecy uses the same mapping in reverse.
                        UpdateBirthdayInfoActivity.this.secrecySwitch.setChecked(status == 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    private void requestUserInfo() {
        new UserInfoProtocol(this).getUserInfoV4(UserSession.getKugouId(), 1, UserSession.getKugouToken(), new UserInfoProtocol.UserInfoCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (UpdateBirthdayInfoActivity.this.isFinishing() || jsonObject == null) {
                    return;
                }
                try {
                    // getString throws when the key is absent. The exception is logged and the
                    // placeholder text stays.
                    String birthday = jsonObject.getString("birthday");
                    UpdateBirthdayInfoActivity.this.setBirthdayText(birthday);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
            }
        });
    }

    private void setBirthdayText(String str) {
        this.birthday = str;
        // An empty or null value shows a fixed placeholder text, while birthday keeps the raw
        // value.
        this.birthdayContent.setText(TextUtils.isEmpty(str) ? "暂未设置" : str);
    }

    private void initViews() {
        this.birthdayLine = findView(R.id.fx_update_birthday_line);
        this.birthdayContent = (TextView) findView(R.id.fx_content_birthday);
        this.secrecySwitch = (Switch) findView(R.id.fx_switch_secrecy);
        this.serviceDescText = (TextView) findView(R.id.fx_birthday_service_des_text);
        this.birthdayLine.setOnClickListener(this);
        this.secrecySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.tryAcquire()) {
                    return;
                }
                boolean isCheck = UpdateBirthdayInfoActivity.this.secrecySwitch.isChecked();
                UpdateBirthdayInfoActivity.this.updateSecrecy(isCheck);
            }
        });
        // Starts checked, which matches birthdayStatus 0 until the query answers.
        this.secrecySwitch.setChecked(true);
    }

    private void updateSecrecy(boolean isCheck) {
        int birthdayModel;
        BirthdayModelUpdateProtocol updateProtocol = new BirthdayModelUpdateProtocol(getHostActivity());
        // Checked maps to mode 0 and unchecked to mode 1.
        if (isCheck) {
            birthdayModel = 0;
        } else {
            birthdayModel = 1;
        }
        updateProtocol.updateBirthModel(UserSession.getKugouId(), birthdayModel, new HttpCallbacks.StringCallback() {
            @Override
            public void onSuccess(String response) {
                // On a finishing activity nothing is touched, not even the switch.
                if (UpdateBirthdayInfoActivity.this.isFinishing()) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt("status");
                    // Status 2 asks for a second confirmation; the switch falls back to the last known state.
                    if (status == 2) {
                        UpdateBirthdayInfoActivity.this.showSecondConfirm();
                    } else {
                        UpdateBirthdayInfoActivity.this.birthdayStatus = status;
                    }
                    // The switch is reset from birthdayStatus in every branch, so it shows the
                    // server's state rather than the user's tap.
                    if (UpdateBirthdayInfoActivity.this.secrecySwitch != null) {
                        UpdateBirthdayInfoActivity.this.secrecySwitch.setChecked(UpdateBirthdayInfoActivity.this.birthdayStatus == 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that is not JSON or lacks status also restores the switch.
                    UpdateBirthdayInfoActivity.this.secrecySwitch.setChecked(UpdateBirthdayInfoActivity.this.birthdayStatus == 0);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The switch is restored first. The toast then shows the server message, or a
                // fixed fallback when that message is empty.
                UpdateBirthdayInfoActivity.this.secrecySwitch.setChecked(UpdateBirthdayInfoActivity.this.birthdayStatus == 0);
                String str;
                if (TextUtils.isEmpty(msg)) {
                    str = "修改失败";
                } else {
                    str = msg;
                }
                FxToast.showWithDuration(UpdateBirthdayInfoActivity.this.getHostActivity(), str, 1);
            }

            @Override
            public void onNetworkError() {
                // Network errors reuse onFailure with code 100000 and a fixed no-network message.
                onFailure(100000, "当前没有网络,请检查网络设置");
            }
        });
    }

    private void showSecondConfirm() {
        // Shown when an update returns status 2. OK opens UserPrivilegeActivity; cancel only
        // dismisses the dialog.
        DialogCallbacks.showDialog(this, null, getResources().getString(R.string.fx_birthday_tips_confire_second_mystery), "去关闭", "暂不关闭", new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                UpdateBirthdayInfoActivity.this.getHostActivity().startActivity(new Intent(UpdateBirthdayInfoActivity.this.getHostActivity(), UserPrivilegeActivity.class));
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks refused by ClickThrottle are dropped. Only the birthday line is handled here.
        if (!ClickThrottle.tryAcquire()) {
            return;
        }
        if (v.getId() == R.id.fx_update_birthday_line) {
            showBirthdayPicker();
        }
    }

    private void showBirthdayPicker() {
        if (this.birthdayPickerDialog == null) {
            // The confirm listener is attached once, at creation, and sends whatever date the
            // dialog reports.
            this.birthdayPickerDialog = new BirthdayDialog(this, R.style.Fanxing_Custom_Dialog);
            this.birthdayPickerDialog.setOnConfirmListener(new BirthdayDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    String dateStr = UpdateBirthdayInfoActivity.this.birthdayPickerDialog.getBirthday();
                    UpdateBirthdayInfoActivity.this.updateBirthday(dateStr);
                }
            });
        }
        // An empty birthday leaves the dialog at its default or at its last selection.
        if (!TextUtils.isEmpty(this.birthday)) {
            this.birthdayPickerDialog.setBirthday(this.birthday);
        }
        this.birthdayPickerDialog.show();
    }

    private void showUnderageTip() {
        if (this.underageTipDelegate == null) {
            // Created on the first tip and reused for later ones.
            this.underageTipDelegate = new UnderageTipDelegate(this);
        }
        this.underageTipDelegate.showTip();
    }

    private void checkUnderage(final String str) {
        // Uses the server's time rather than the device clock; ctime carries the device time in
        // milliseconds. A failure, a null body, a non-zero ret or missing data all end silently,
        // so no tip is shown.
        HttpClientFactory.newRequest().url("https://api.example/platform/user/youngModeService/getServiceTime").configKey(RequestConfigKeys.GET_SERVICE_TIME).param("ctime", Long.valueOf(System.currentTimeMillis())).build().enqueue(new ApiCallback<BaseRetResponse<GetServiceTimeEntity>>() {
            @Override
            public void onSuccess(FxNetResponse<BaseRetResponse<GetServiceTimeEntity>> baseResultResponseFxNetResponse) {
                if (baseResultResponseFxNetResponse == null || baseResultResponseFxNetResponse.body == null || baseResultResponseFxNetResponse.body.ret != 0 || baseResultResponseFxNetResponse.body.data == null) {
                    return;
                }
                // serviceTime is compared against a millisecond parse divided by 1000, so it is
                // treated as seconds. The year is read back from birthdayPickerDialog; example:
                // with selected year Y, the text Y in str becomes Y+18. If str does not contain
                // that text, the date is compared unshifted.
                long mServiceTime = baseResultResponseFxNetResponse.body.data.serviceTime;
                // Moves the picked birth year 18 years ahead; if that date is still after the server time, the user is a minor.
                if (DateUtils.parseToMillis(str.replace(String.valueOf(UpdateBirthdayInfoActivity.this.birthdayPickerDialog.getSelectedYear()), String.valueOf(UpdateBirthdayInfoActivity.this.birthdayPickerDialog.getSelectedYear() + 18))) / 1000L > mServiceTime) {
                    UpdateBirthdayInfoActivity.this.showUnderageTip();
                }
            }

            @Override
            public void onFailure(FxNetResponse<BaseRetResponse<GetServiceTimeEntity>> baseResultResponseFxNetResponse) {
            }
        });
    }

    private void updateBirthday(final String str) {
        new UpdateUserInfoRequest(this).requestUpdateUserInfo(UserSession.getKugouId(), UserSession.getKugouToken(), str, new UpdateUserInfoRequest.UpdateUserInfoCallback() {
            @Override
            public void onSuccess() {
                if (UpdateBirthdayInfoActivity.this.isFinishing()) {
                    return;
                }
                // checkUnderage only enqueues a request, so the text, the event for other
                // listeners and the success toast follow at once without waiting for it.
                UpdateBirthdayInfoActivity.this.checkUnderage(str);
                UpdateBirthdayInfoActivity.this.setBirthdayText(str);
                FxEventBus.getInstance().post(new BirthdayChangedEvent(str));
                FxToast.showWithDuration(UpdateBirthdayInfoActivity.this.getHostActivity(), "修改生日成功", 0);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (UpdateBirthdayInfoActivity.this.isFinishing()) {
                    return;
                }
                // Failures without a message show nothing.
                if (!TextUtils.isEmpty(errorMsg)) {
                    FxToast.show(UpdateBirthdayInfoActivity.this.getHostActivity(), errorMsg);
                }
            }
        });
    }
}
