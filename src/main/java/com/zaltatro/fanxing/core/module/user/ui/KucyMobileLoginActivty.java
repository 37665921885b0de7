/*
 * Logs a user in with a phone number and an SMS code, and brings up an image captcha when the SMS
 * service asks for one. Edits to the phone field decide whether the button can request a code. A
 * successful send starts a 60-second countdown: FATimer posts a tick each second to
 * CountdownHandler, which rewrites the button label. The fields countdownSeconds, isCounting and
 * phoneNumber are shared across these steps. Typing six code digits submits a FastLoginRequest
 * through LoginManager. A failed login may open a multi-account chooser, which logs in again with
 * the chosen child id, or a bind page whose result closes this page.
 */
package com.zaltatro.fanxing.core.module.user.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.famultitask.timer.FATimer;
import com.zaltatro.fanxing.allinone.base.famultitask.timer.FATimerTask;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.report.EventReporter;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginResultEntity;
import com.zaltatro.fanxing.allinone.common.user.event.LoginEvent;
import com.zaltatro.fanxing.allinone.common.utils.ScreenUtils;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.allinone.json.JsonUtils;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.common.rcv.widget.RcvBindActivity;
import com.zaltatro.fanxing.core.common.base.AppContextHolder;
import com.zaltatro.fanxing.core.common.global.GlobalUser;
import com.zaltatro.fanxing.core.modul.user.dialog.MultiAccountDialog;
import com.zaltatro.fanxing.core.modul.user.entity.KgMultiAccountEntity;
import com.zaltatro.fanxing.core.modul.user.helper.LoginStatHelper;
import com.zaltatro.fanxing.core.modul.user.helper.PhoneNumberChecker;
import com.zaltatro.fanxing.core.modul.user.helper.VerifyCodeDialogHelper;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.core.modul.user.login.request.FastLoginRequest;
import com.zaltatro.fanxing.core.modul.user.ui.DefaultLoadingDelegate;
import com.zaltatro.fanxing.core.modul.user.ui.LoadingDelegate;
import com.zaltatro.fanxing.core.protocol.sms.SendSmsCodeProtocol;
import com.zaltatro.fanxing.modul.information.widget.RadianView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号验证码登录，必要时弹出图形验证码校验
 */
@PageInfoAnnotation(id = 712489694)
public class KucyMobileLoginActivty extends BaseUIActivity implements View.OnClickListener, VerifyCodeDialogHelper.OnVerifyListener {

    private View headerView;
    private ImageView backButton;
    private LinearLayout contentLayout;
    private ImageView spiritView;

    private FXInputEditText phoneEdit;
    private FXInputEditText codeEdit;
    private TextView getCodeButton;//发送验证码按钮，登录按钮

    /**
     * Seconds left before a code can be requested again. Each successful send resets it to 60, and
     * CountdownHandler post-decrements it once per tick.
     */
    private int countdownSeconds = 60; //倒计时次数
    private String phoneNumber;
    private RadianView bottomRadiusView;
    /**
     * Set to true when a login starts, and back to false in both login callbacks and in
     * enableInputs.
     */
    private boolean isLoggingIn = false; //是否正在登录，进行网络请求
    private StringBuilder countdownText; //过多更新内部，采用stringbuilder
    private CountdownHandler countdownHandler; //倒计时
    /**
     * When true, every showVerifyDialog call reports the captcha popup exposure event.
     */
    public boolean isVerifyMode = false; //是否上报图形验证码弹窗曝光

    private PhoneNumberChecker phoneChecker;
    private PopupWindow loadingPopup; //发送验证码时的加载提示
    private VerifyCodeDialogHelper verifyHelper;

    private FATimer taskTimer; //倒计时计数器
    private LoginCallback loginListener;//登录回调, 用来注销
    /**
     * True from startCountdown until cancelCountdown. The text listeners and submitLogin check it
     * so the get-code button stays disabled during a countdown.
     */
    private boolean isCounting; //当前是否计时[1,60]
    private FATimerTask countdownTask; // 倒计时任务
    private MultiAccountDialog multiAccountHelper; //一机多号

    //加载框
    private LoadingDelegate loadingHelper = new DefaultLoadingDelegate();

    /**
     * Negative top margin of the content and bottom margin of the sprite, in dp, for the
     * keyboard-hidden state (90/55) and the keyboard-shown state (135/100).
     */
    private int collapseHeaderDp = 90;
    private int expandHeaderDp = 135;
    private int collapseBottomDp = 55;
    private int expandBottomDp = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fa_kucy_mobile_login_layout);
        setupBaseViews();

        initViews();
    }

    public void initViews() {
        headerView = findViewById(R.id.fa_kcy_login_header_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
        // Integer maths, multiplying before dividing: on a 2000 px tall screen the header is
        // 2000*4/10 = 800 px.
        layoutParams.height = ScreenUtils.getScreenHeight(getActivity()) * 4 / 10;
        headerView.setLayoutParams(layoutParams);

        backButton = (ImageView) findViewById(R.id.fa_kcy_back_btn);
        backButton.setOnClickListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.fa_kcy_content_layout);
        spiritView = (ImageView) findViewById(R.id.fa_kcy_login_spirit_view);

        phoneEdit = (FXInputEditText) findViewById(R.id.fa_kucy_phone_num_edit);
        codeEdit = (FXInputEditText) findViewById(R.id.fa_kucy_code_edit);
        phoneEdit.getEditText().requestFocus();
        getCodeButton = (TextView) bindClick(R.id.fa_kucy_get_code_btn, this);
        getCodeButton.setEnabled(false);
        codeEdit.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the code field restores the get-code label only if the phone field
                // holds exactly 11 characters and no countdown is running.
                codeEdit.setInputText(""); //清除已输入的验证码

                //如果手机号为11且目前处于可获取验证码状态下，重置按钮提示文案
                if (phoneEdit.getEditText().getText().toString().length() == 11
                        && !isCounting) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText(getString(R.string.fa_kucy_get_code));
                }
            }
        });

        codeEdit.setOnTextChangeListener(new FXInputEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String editText) {
                //验证码字符输入到6位后，手机号为11，提交登录
                if (editText.length() == 6 && phoneEdit.getEditText().getText().toString().length() == 11) {
                    //提交登录
                    getCodeButton.setText(getString(R.string.fa_kucy_auth_logining));
                    getCodeButton.setEnabled(false); //正在提交登录，按钮不可点击
                    phoneEdit.getEditText().setCursorVisible(false);
                    submitLogin();
                } else if (editText.length() == 0) { //输入框无输入
                    //如果手机号为11且目前处于可获取验证码状态下，重置按钮提示文案
                    if (phoneEdit.getEditText().getText().toString().length() == 11 && !isCounting) {
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText(getString(R.string.fa_kucy_get_code));
                    }
                }
            }
        });
        phoneEdit.setOnTextChangeListener(new FXInputEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String editText) {
                // Both branches below reset the enabled state, so in practice only an 11-character
                // number with no countdown running enables the button.
                getCodeButton.setEnabled(editText.length() > 0 && !isCounting);

                if (editText.length() == 11) { //手机号输满11位，按钮可点击并隐藏光标
                    getCodeButton.setEnabled(!isCounting);

                    phoneEdit.getEditText().setCursorVisible(false);
                } else { //输入的手机号字符长度不是11，无论处于哪种编辑框输入状态，都是不可点击状态，且设置文案显示获取验证码

                    // Any length other than 11 forces the label back to get-code, even during a
                    // countdown. The next tick overwrites it while countdownSeconds is still above
                    // 0.
                    getCodeButton.setText(getString(R.string.fa_kucy_get_code));
                    getCodeButton.setEnabled(false);
                    phoneEdit.getEditText().setCursorVisible(true);
                }
            }
        });
        phoneEdit.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEdit.setInputText(""); //清除已输入的手机号
            }
        });
        phoneChecker = new PhoneNumberChecker(getActivity());
        countdownText = new StringBuilder();
        countdownHandler = new CountdownHandler();

        // Both fields accept digits only, which keeps the length checks of 11 and 6 counting
        // digits.
        codeEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        bottomRadiusView = (RadianView) findViewById(R.id.fa_kcy_bottom_radius_view);
        bottomRadiusView.setRadianColor(ContextCompat.getColor(this, R.color.fa_white));

        // Each field gets its own keyboard listener. Both drive the same adjustLayoutMargins, so
        // the layout follows whichever field the keyboard shows for.
        bindKeyboardListener(phoneEdit.getEditText());
        bindKeyboardListener(codeEdit.getEditText());
    }

    private void bindKeyboardListener(View editText) {
        KeyboardVisibilityHelper helper = new KeyboardVisibilityHelper(editText);
        helper.setOnVisibilityChangeListener(new KeyboardVisibilityHelper.OnVisibilityChangeListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                adjustLayoutMargins(expandHeaderDp, expandBottomDp);
            }

            @Override
            public void onKeyboardHide() {
                //此处没有考虑切换编辑框，调整kbHeight的情况
                adjustLayoutMargins(collapseHeaderDp, collapseBottomDp);

            }
        });
    }

    public void adjustLayoutMargins(int headerDpHeight, int bottomMargins) {
        //调整内容区上边距与精灵图下边距
        RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The negative margin pulls the content up so it overlaps the header. With the keyboard
        // shown the overlap grows from 90 dp to 135 dp, lifting the fields above the keyboard.
        contentLp.topMargin = -ScreenUtils.dp2px(this, headerDpHeight);
        contentLayout.setLayoutParams(contentLp);

        RelativeLayout.LayoutParams spiritLp = (RelativeLayout.LayoutParams) spiritView.getLayoutParams();
        spiritLp.bottomMargin = ScreenUtils.dp2px(this, bottomMargins);
        spiritView.setLayoutParams(spiritLp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fa_kucy_get_code_btn) {
            // Saved in a field because onVerified resends to it later and login builds the request
            // from it.
            phoneNumber = phoneEdit.getInputText().trim();
            if (phoneChecker.check(phoneNumber, 1)) {
                sendVerifyCode(phoneNumber, null, null);
            }
        } else if (v.getId() == R.id.fa_kcy_back_btn) {
            finish();
        }
    }

    /**
     * 图形验证码弹窗校验回调
     */
    @Override
    public void onVerified(String code, String smsToken) {
        // A captcha result missing either the code or the token is ignored, and the dialog stays
        // as it is.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(smsToken)) {
            sendVerifyCode(phoneNumber, code, smsToken);
            //校验通过后显示发送中的加载提示，在网络请求返回之后关闭
            showLoadingPopup();
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode(final String phoneNumber, String code, String smsToken) {
        SendSmsCodeProtocol request = new SendSmsCodeProtocol(getActivity());
        loadingHelper.showLoading(getActivity(), 853349986);
        request.sendCode(phoneNumber, 5, code, smsToken, new SendSmsCodeProtocol.Callback() {
            @Override
            public void onSuccess(int sc) {
                // The loading view is hidden before the finishing check, so it is dismissed even
                // when the page is closing.
                loadingHelper.hideLoading();
                if (isFinishingOrDestroyed()) {
                    return;
                }
                dismissLoadingPopup();
                // A successful send also closes a captcha dialog left open from an earlier
                // failure.
                if (verifyHelper != null) {
                    verifyHelper.dismiss(); //关闭图形验证码popup
                }
                showToast(getString(R.string.fa_kucy_send_code));

                // The countdown restarts from 60 on every successful send. Because startCountdown
                // schedules with no delay, the button reads 60s at once.
                countdownSeconds = 60;
                startCountdown();
            }

            @Override
            public void onFail(int sc, String msg) {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                // These three service codes open the captcha dialog. The service message is still
                // shown below in every failure case.
                if (sc == 30709 || sc == 20021 || sc == 20020) { //弹出图形验证码
                    showVerifyDialog();

                }
                //关闭loading popup
                dismissLoadingPopup();

                loadingHelper.showMessage(getActivity(), msg);

            }
        });
    }

    /**
     * 显示图形校验对话框
     */
    private void showVerifyDialog() {
        // The helper is created once and reused. Later calls just show it again unless it is
        // already visible.
        if (verifyHelper == null) {
            verifyHelper = new VerifyCodeDialogHelper(getActivity(), this);
            verifyHelper.show();
        } else {
            if (!verifyHelper.isShowing()) {
                verifyHelper.show();
            }
        }
        if (isVerifyMode) {
            StatisticsHelper.onEvent(getActivity(), "fx_login_message_login_page_verify_popup_show");
        }
    }

    /**
     * 设置倒计时，实际为重发验证码，1-60
     */
    private void startCountdown() {
        // Timer and task are reused while they exist; cancelCountdown nulls both, so the next
        // countdown creates fresh ones.
        if (taskTimer == null) { //控制短信的发送频率
            taskTimer = new FATimer();
        }
        if (countdownTask == null) {
            countdownTask = new FATimerTask() {
                @Override
                public void run() {
                    countdownHandler.sendEmptyMessage(1);
                }
            };
        }
        isCounting = true;
        // A delay of 0 and a period of 1000 ms mean the first tick fires at once and then once per
        // second. The task only posts message 1, and all view changes happen in CountdownHandler.
        taskTimer.schedule(countdownTask, 0L, 1000L);
    }

    /**
     * 取消计时器
     */
    public void cancelCountdown() {
        // Clearing isCounting first lets the text listeners enable the button again as soon as the
        // timer is gone.
        isCounting = false;
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (taskTimer != null) {
            taskTimer.cancel();
            taskTimer = null;
        }
    }

    /**
     * 快速登录
     *
     * @param childUserId 子账户
     */
    private void login(final long childUserId) {
        getCodeButton.setEnabled(false);
        // Empties the countdown buffer. The label is then set to the logging-in text by
        // showLoggingIn.
        countdownText.delete(0, countdownText.length());

        showLoggingIn();
        isLoggingIn = true;

        String secret = codeEdit.getInputText();
        FastLoginRequest fastLoginRequest = new FastLoginRequest(phoneNumber, secret, true);
        // A childUserId of 0, as passed by submitLogin, means an ordinary login. A positive id
        // comes from the multi-account chooser.
        if (childUserId > 0) {
            fastLoginRequest.setChildUserId(childUserId);
        }

        loadingHelper.showLoading(getActivity(), 774347268);
        // Stored in a field so onDestroy can remove it from LoginManager and stop late callbacks.
        loginListener = new LoginCallback() {
            @Override
            public void onSuccess(LoginResultEntity entity) {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                loadingHelper.hideLoading(); //登录成功 关闭loading弹窗
                // The second argument is "1" only for logins made with a chosen child account.
                EventReporter.onEvent("fx2_login_fast_login_success", childUserId > 0 ? "1" : "");
                //登录成功打点
                EventReporter.onEvent("fx3_login_success");
                LoginStatHelper.reportLoginSuccess(null, 2);

                if (GlobalUser.isNewUser()) {
                    StatisticsHelper.onEvent(getActivity(), "fx2_mobile_register_success");
                }
                isLoggingIn = false;
                enableInputs();

                getCodeButton.setEnabled(true); // 只要请求回调，登录失败，验证码错误，都是可获取状态


            }

            @Override
            public void onFail(int errorCode, String msg, String jsonStr) {
                if (isFinishingOrDestroyed()) {
                    return;
                }
                getCodeButton.setEnabled(true);
                isLoggingIn = false;
                enableInputs();

                // Code 34175 returns a list of accounts for this phone. handleMultiAccount lets
                // the user pick one and logs in again.
                if (errorCode == 34175) {
                    loadingHelper.hideLoading();
                    handleMultiAccount(jsonStr);

                } else if (errorCode == 34183 && !TextUtils.isEmpty(jsonStr)) {
                    loadingHelper.hideLoading();
                    //跳转绑定页
                    try {
                        JSONObject object = new JSONObject(jsonStr);
                        String certCode = object.optString("certifycode");
                        long userId = JsonUtils.getLong(object, "userid");

                        if (userId != 0 && !TextUtils.isEmpty(certCode)) {
                            Context context = AppContextHolder.getContext();
                            Intent intent = RcvBindActivity.createIntent(context, 99, null);
                            intent.putExtra("KUGOU_ID", userId);
                            intent.putExtra("LOGIN_TOKEN", certCode);

                            // Request code 1 ties this launch to onActivityResult, which closes
                            // this page once the bind page returns.
                            startActivityForResult(intent, 1);
                            return;
                        }
                    } catch (JSONException e) {
                        //解析失败时按普通失败提示
                    }
                    // Reached when the bind fields are missing or the JSON fails to parse. An
                    // empty message is replaced by the formatted failure string holding errorCode.
                    msg = TextUtils.isEmpty(msg) ? getString(R.string.fx_login_failture, errorCode) : msg;
                    showToast(msg);
                } else {
                    // Any other code gets the same fallback text, but shown through loadingHelper
                    // instead of a toast.
                    msg = TextUtils.isEmpty(msg) ? getString(R.string.fx_login_failture, errorCode) : msg;
                    loadingHelper.showMessage(getActivity(), msg);

                }


            }
        };

        LoginManager.getInstance(getActivity()).login(fastLoginRequest, loginListener);
    }

    /**
     * 处理一机多号
     */
    private void handleMultiAccount(String jsonString) {
        // An empty body opens no chooser. The inputs were already re-enabled by onFail, so the
        // user can try again.
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(jsonString);
            // A missing info_list makes getJSONArray throw. The exception is caught and printed,
            // and no dialog appears.
            JSONArray json = object.getJSONArray("info_list");
            ArrayList<KgMultiAccountEntity> list = JsonUtils.parseList(json, KgMultiAccountEntity.class);
            if (multiAccountHelper == null) {
                multiAccountHelper = new MultiAccountDialog(getActivity());
            }

            multiAccountHelper.show(list, new MultiAccountDialog.OnAccountSelectListener() {
                @Override
                public void onAccountSelected(long userId) {
                    // The chosen account restarts the whole login with the same phone and code,
                    // now carrying that child id.
                    login(userId);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventMainThread(LoginEvent event) {
        super.onEventMainThread(event);
        // Only event type 261 closes the page. Every other type is handled by the superclass
        // alone.
        switch (event.type) {
            case 261: {
                getActivity().finish();
                break;
            }
        }
    }

    /**
     * 登录中，禁用输入与按钮
     */
    public void showLoggingIn() {
        // Locks both fields and the button while a login request is in flight. enableInputs
        // reverses all of this.
        phoneEdit.setEnabled(false);
        codeEdit.setEnabled(false);
        getCodeButton.setEnabled(false);
        getCodeButton.setText(getString(R.string.fa_kucy_logining));

    }

    public void enableInputs() {
        // Also resets isLoggingIn and the label, so both login callbacks leave the page ready for
        // a new code request.
        isLoggingIn = false;
        phoneEdit.setEnabled(true);
        codeEdit.setEnabled(true);
        getCodeButton.setEnabled(true);
        getCodeButton.setText(R.string.fa_kucy_get_code);

    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        getActivity().finish();
    }

    private void showLoadingPopup() {
        // Without a visible captcha dialog there is nothing to anchor to, so no popup is shown.
        if (verifyHelper == null || !verifyHelper.isShowing()) {
            return;
        }
        if (loadingPopup == null) {
            loadingPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = View.inflate(getActivity(), R.layout.fx3_loading_toast_layout, null);
            if (view != null) {
                View progressView = view.findViewById(R.id.fa_loading_progress_bar);
                if (progressView instanceof FACommonLoadingView) {
                    ((FACommonLoadingView) progressView).setLoadingColor(853349986);
                }
            }
            loadingPopup.setContentView(view);
            // The popup is neither focusable nor touchable, so it never takes input focus or
            // touches away from the captcha dialog under it.
            loadingPopup.setFocusable(false);
            loadingPopup.setTouchable(false);
            loadingPopup.setOutsideTouchable(false);
            loadingPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        Dialog dialog = verifyHelper.getDialog();
        if (dialog != null) {
            // Anchored to the bottom of the captcha dialog's window, with a y offset of minus 20
            // dp.
            loadingPopup.showAtLocation(dialog.getWindow().getDecorView(), Gravity.BOTTOM, 0, -ScreenUtils.dp2px(getActivity(), 20.0F));
        }
    }

    private void dismissLoadingPopup() {
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
    }

    private void submitLogin() {
        // The login start is reported before the phone check, so a rejected number still counts as
        // a started attempt.
        LoginStatHelper.reportLoginStart(getActivity(), 2);

        phoneNumber = phoneEdit.getInputText().trim();
        if (phoneChecker.check(phoneNumber, 1)) {
            login(0L);
        } else {
            // With an invalid number the label goes back to get-code, and the button stays
            // disabled while a countdown runs.
            getCodeButton.setText(getString(R.string.fa_kucy_get_code));
            getCodeButton.setEnabled(!isCounting);
        }
    }

    /**
     * Built in initViews on the main thread, so the no-argument Handler uses that thread's looper
     * and the button is updated there.
     */
    private class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishingOrDestroyed()) {
                return;
            }
            if (msg.what == 1) {
                // Post-decrement shows the value before lowering it. From 60 the ticks read 60s,
                // 59s and so on down to 1s; the 61st tick finds 0, restores get-code and stops the
                // timer.
                if (countdownSeconds > 0) {
                    countdownText.delete(0, countdownText.length());
                    countdownText.append(getString(R.string.fx_fastlogin_mobile_code_resend))
                            .append("(")
                            .append(countdownSeconds--)
                            .append("s)");
                    getCodeButton.setText(countdownText.toString());
                    getCodeButton.setEnabled(false);
                } else if (countdownSeconds == 0) {
                    getCodeButton.setText(getString(R.string.fa_kucy_get_code));
                    getCodeButton.setEnabled(true);
                    cancelCountdown();
                }


            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the bind page uses request code 1. Any result from it, including cancel, closes the
        // login page.
        if (requestCode == 1) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Closes the captcha dialog and loading popup, stops the countdown and unregisters the
        // login callback, so no callback touches a destroyed page.
        super.onDestroy();
        if (verifyHelper != null && verifyHelper.isShowing()) {
            verifyHelper.dismiss();
        }
        dismissLoadingPopup();
        cancelCountdown();
        if (loginListener != null) {
            LoginManager.getInstance(getActivity()).removeCallback(loginListener);
        }
    }
}
