/*
 * Runs the SMS-code login screen: the user enters a phone number, requests a code, and then logs
 * in with the phone number and the code. Clicks on the send button go through checkAndSendCode,
 * sendCodeForPhone and sendMobileCode; on success the send button is disabled and a countdown
 * starts, driven by CountdownHandler, which re-posts itself every second until it re-enables the
 * button. Clicks on the login button go through the host's policy check, then RegisterHelper's
 * verification, then doPhoneLogin and fastLogin, which hand a request to LoginDispatcher. The
 * login callback finishes the host on success, shows an account picker for status 34175, or opens
 * a binding screen for status 34183. The mobileNumber field is shared between the send and login
 * paths, and the loggingIn flag makes onClick ignore clicks while a request is pending.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.log.sentry.Sentry;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.constant.DefaultUrls;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginEntity;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.common.rcv.widget.RcvBindActivity;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.account.MultiAccountHelper;
import com.zaltatro.fanxing.core.modul.user.entity.KgMultiAccountEntity;
import com.zaltatro.fanxing.core.modul.user.helper.LoginStatistics;
import com.zaltatro.fanxing.core.modul.user.helper.PhoneValidator;
import com.zaltatro.fanxing.core.modul.user.helper.RegisterHelper;
import com.zaltatro.fanxing.core.modul.user.login.LoginDispatcher;
import com.zaltatro.fanxing.core.modul.user.login.request.MobileCodeLoginRequest;
import com.zaltatro.fanxing.core.protocol.account.SendMobileCodeProtocol;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机验证码登录
 */
@PageInfoAnnotation(id = 774347268)
public class MobileCodeLoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Only message type used by CountdownHandler; each message is one tick of the resend
     * countdown.
     */
    private static final int MSG_WHAT_COUNT = 1;
    /**
     * Key read from the login-failure data, together with JSON_KEY_USERID, to open the binding
     * screen.
     */
    private static final String JSON_KEY_CERTIFYCODE = "certifycode";
    private static final String JSON_KEY_USERID = "userid";
    //number of second to countdown
    private int countdownSeconds = 30;
    //button to send mobile code
    private TextView sendCodeView;
    //input field for mobile code
    private FXInputEditText codeInput;
    //input field for mobile number
    private FXInputEditText phoneInput;
    /**
     * Read from the launching intent; when true, login click and success statistics also report
     * recommendGiftId.
     */
    private boolean recommendAward;
    private int recommendGiftId;
    /**
     * Current right margin of the code input in px, kept so that CountdownHandler can skip
     * re-applying a margin that is already set.
     */
    public int rightMargin;

    private Dialog progressDialog;
    /**
     * Kept so that onDestroy can unregister this callback from LoginDispatcher once the page is
     * gone.
     */
    private LoginCallback loginCallback;
    private MultiAccountHelper multiAccountHelper;
    private PhoneValidator loginHelper;
    /**
     * Reused buffer for the "resend(Ns)" label; it is cleared before each tick and before each
     * login.
     */
    private StringBuilder countdownText;
    /**
     * True from startCountdown until stopCountdown; the phone text listener reads it so that
     * editing the number during a countdown does not re-enable the send button.
     */
    private boolean countingDown;
    private CountdownHandler countdownHandler;
    private View rootView;
    private Button loginButton;
    private int loginSource;
    /**
     * Phone number used by the send and login requests; it starts from the intent extra and is
     * replaced by the trimmed input on each send or login attempt.
     */
    private String mobileNumber;
    /**
     * Reports the start, success and error of the send-code and login requests; onError also
     * receives the host activity for showing the message.
     */
    private LoginRequestTracker statusHelper = new DefaultLoginRequestTracker();

    /**
     * Set as a side effect of the CountdownHandler constructor and used by it to read the resend
     * label.
     */
    private Resources resources;

    /**
     * Checked by async callbacks before they touch views, because responses can arrive after the
     * host is finishing or the fragment has been detached.
     */
    public boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog so that it does not outlive the page if a send-code
        // request is still pending.
        hideProgress();
        if (loginCallback != null) {
            // Unregisters the pending login callback so that a late response does not reach this
            // destroyed fragment.
            LoginDispatcher.getInstance(getActivity()).removeLoginCallback(loginCallback);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginHelper = new PhoneValidator(getActivity());
        loginSource = 0;
        mobileNumber = "";

        // Defaults set above stay in place when the host has no intent; if the KEY_MOBILE_NUMBER
        // extra is absent, getStringExtra leaves mobileNumber null, and later code checks it with
        // TextUtils.isEmpty.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            recommendAward = intent.getBooleanExtra("KEY_LOGIN_FORM_MAIN_RECOMMEND_AWARD", false);
            recommendGiftId = intent.getIntExtra("KEY_LOGIN_FORM_MAIN_RECOMMEND_AWARD_GIFTID", 0);
            loginSource = getActivity().getIntent().getIntExtra("SOURCE_MOBILE_CODE_LOGIN", 0);
            mobileNumber = getActivity().getIntent().getStringExtra("KEY_MOBILE_NUMBER");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fx_mobile_code_login_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        // Tapping empty space in the page closes the soft keyboard.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayUtils.hideSoftInput(getActivity());
            }
        });

        phoneInput = (FXInputEditText) view.findViewById(R.id.fx_phone_num_edit);
        codeInput = (FXInputEditText) view.findViewById(R.id.fx_code_edit);

        sendCodeView = (TextView) findViewAndSetClick(view, R.id.fx_send_code, this);
        phoneInput.getEditText().requestFocus();

        loginButton = (Button) findViewAndSetClick(view, R.id.fx_phone_btn_login, this);
        // Login stays disabled until the text listeners see an 11-character phone number and a
        // code of at least 4 characters.
        loginButton.setEnabled(false);
        codeInput.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the code disables login right away instead of waiting for the text
                // listener.
                codeInput.setInputText("");
                loginButton.setEnabled(false);
            }
        });
        codeInput.setOnTextChangedListener(new FXInputEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // Both fields are checked on every change, so the button follows whichever field
                // changed last; for example, phone "13800000000" (11 chars) with code "1234"
                // enables it, and deleting one code digit disables it again.
                if (text.length() >= 4 && phoneInput.getEditText().getText().toString().length() == 11) {
                    loginButton.setEnabled(true);
                    phoneInput.getEditText().setCursorVisible(false);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });

        phoneInput.setOnTextChangedListener(new FXInputEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The send button needs a non-empty number and no running countdown.
                sendCodeView.setEnabled(text.length() > 0 && !countingDown);
                if (text.length() == 11 && codeInput.getEditText().getText().toString().length() >= 4) {
                    loginButton.setEnabled(true);
                    phoneInput.getEditText().setCursorVisible(false);
                } else {
                    loginButton.setEnabled(false);
                    // The phone cursor is hidden only while both inputs are complete and comes
                    // back as soon as they are not.
                    phoneInput.getEditText().setCursorVisible(true);
                }
            }
        });

        phoneInput.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneInput.setInputText("");
            }
        });

        // Send stays disabled until the phone listener sees text, which also happens when a number
        // from the intent is filled in below.
        sendCodeView.setEnabled(false);
        countdownText = new StringBuilder();
        // Created here because its constructor needs the host activity for resources and dp
        // conversion; the countdown cannot run before this line.
        countdownHandler = new CountdownHandler(this);

        // Both inputs take digits only, which keeps the length checks above meaningful.
        codeInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        // Starting margin is 100dp; sendMobileCode widens it to 125dp and the countdown narrows it
        // to 115dp and then 84dp.
        setRightMargin(DisplayUtils.dip2px(getActivity(), 100.0F));

        View containerLayout = view.findViewById(R.id.fx_phone_login_container);
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
        int displayWidth = DisplayUtils.getScreenWidth(getContext());
        // Vertical spacing is a multiple of 5dp chosen by the raw pixel width: above 720px it is
        // 25dp/35dp, above 480px it is 25dp/30dp, otherwise 15dp/15dp. For example, a 1080px-wide
        // screen gets a container top margin of 5×5dp.
        int baseline = DisplayUtils.dip2px(getContext(), 5F);
        if (displayWidth > 720) {
            containerParams.topMargin = 5 * baseline;
            buttonParams.topMargin = 7 * baseline;
        } else if (displayWidth > 480) {
            containerParams.topMargin = 5 * baseline;
            buttonParams.topMargin = 6 * baseline;
        } else {
            containerParams.topMargin = 3 * baseline;
            buttonParams.topMargin = 3 * baseline;
        }

        TextView verifyTips = (TextView) findView(view, R.id.fx_phone_login_tv_verify_tips);
        View csLayout = findView(view, R.id.fx_phone_login_layout_customer_service);
        findViewAndSetClick(view, R.id.fx_phone_login_tv_customer_service, this);

        // With source 1 and a valid preset number, the phone field is hidden and a tip showing the
        // masked number is shown with a customer-service entry; the hidden field still holds the
        // number, so the send and login paths read it as usual.
        if (loginSource == 1 && PhoneValidator.isValidPhone(mobileNumber)) {
            verifyTips.setVisibility(View.VISIBLE);
            csLayout.setVisibility(View.VISIBLE);
            phoneInput.setVisibility(View.GONE);
        } else {
            verifyTips.setVisibility(View.GONE);
            csLayout.setVisibility(View.GONE);
            phoneInput.setVisibility(View.VISIBLE);
        }

        // Prefilling the field fires the phone text listener, which enables the send button.
        if (!TextUtils.isEmpty(mobileNumber)) {
            phoneInput.setInputText(mobileNumber);
            verifyTips.setText(getContext().getString(R.string.fx_kugou_verify_tips, PhoneValidator.maskPhone(mobileNumber)));
        }

        // Source 1 sends the code as soon as the view is built, without a click; checkAndSendCode
        // skips the policy check for this source.
        if (loginSource == 1) {
            checkAndSendCode();
        }
    }

    /**
     * used to adjust right side margin of the code input layout
     */
    public void setRightMargin(int margin) {
        // The field is updated before the layout params, so CountdownHandler's comparison sees the
        // new value.
        this.rightMargin = margin;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) codeInput.getInputLayout().getLayoutParams();
        layoutParams.rightMargin = this.rightMargin;
        codeInput.getInputLayout().setLayoutParams(layoutParams);
    }

    private void startCountdown() {
        countingDown = true;
        // Drops any pending tick first, so a resend does not leave two tick chains running and
        // counting down twice per second.
        countdownHandler.removeMessages(MSG_WHAT_COUNT);
        countdownHandler.sendEmptyMessage(MSG_WHAT_COUNT);
    }

    public void stopCountdown() {
        countingDown = false;
        // Passing null clears every pending message and Runnable on this handler, including the
        // delayed soft-keyboard Runnable posted by sendMobileCode.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * login with mobile code, used for fast login
     */
    private void fastLogin(long certifyId) {
        loginButton.setEnabled(false);
        // Clears the countdown buffer; any tick still running rebuilds the text from scratch on
        // its next pass.
        countdownText.delete(0, countdownText.length());
        setLoggingInState();
        // Set after setLoggingInState; from here onClick ignores every click until resetLoginState
        // runs in either callback.
        loggingIn = true;
        String code = codeInput.getInputText();
        final MobileCodeLoginRequest request = new MobileCodeLoginRequest(mobileNumber, code, true);
        // Zero means a plain login; a positive value comes only from the multi-account picker,
        // where the selected account id is passed as the certify id.
        if (certifyId > 0) request.setCertifyId(certifyId);
        statusHelper.onStart(this, 774347268);
        LoginDispatcher.getInstance(getActivity()).login(request, loginCallback = new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginEntity doLoginEntity) {
                // Responses can arrive after the host is gone, so the callback returns before
                // touching any view.
                if (isHostDestroyed()) return;

                statusHelper.onSuccess();

                // The extra value "1" marks a login that came from the multi-account picker.
                BiReporter.onEvent("fx2_login_fast_login_success", certifyId > 0 ? "1" : "");

                BiReporter.onEvent("fx3_login_success");

                if (recommendAward) {
                    LoginStatistics.reportLoginSuccess(null, 2, true, recommendGiftId);
                } else {
                    LoginStatistics.reportLoginSuccess(null, 2);
                }
                if (UserSession.isNewUser()) {
                    StatisticsReporter.onEvent(getActivity(), "fx2_mobile_register_success");
                }

                loggingIn = false;
                resetLoginState();
                loginButton.setEnabled(true);

                // Finishing the host ends the login flow once the session has been established.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getBaseActivity().finish();
                }
            }

            @Override
            public void onLoginFail(final int status_code, final String message, final String data) {
                if (isHostDestroyed()) return;

                loginButton.setEnabled(true);
                loggingIn = false;
                resetLoginState();

                // For 34175 the data carries an account list; the picker then calls fastLogin
                // again with the chosen id, and the phone number and code are read again at that
                // point.
                if (status_code == 34175) {
                    showMultiAccounts(data);
                } else if (status_code == 34183 && !TextUtils.isEmpty(data)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String certifyCode = json.optString(JSON_KEY_CERTIFYCODE);
                        long userId = GsonUtil.getLong(json, JSON_KEY_USERID);
                        if (userId != 0 && !TextUtils.isEmpty(certifyCode)) {
                            Intent intent = RcvBindActivity.createIntent(AccountJumpHelper.getAppContext(), 99, null);
                            intent.putExtra("KUGOU_ID", userId);
                            intent.putExtra("LOGIN_TOKEN", certifyCode);
                            // Request code 1 is matched in onActivityResult, which finishes the
                            // host when the binding returns RESULT_OK.
                            startActivityForResult(intent, 1);
                            return;
                        }
                    } catch (JSONException ignore) {}

                    // Uses the server message if there is one, otherwise the failure text with the
                    // status code filled in.
                    String msg = TextUtils.isEmpty(message) ? MobileCodeLoginFragment.this.getString(R.string.fx_login_failture, status_code) : message;
                    getBaseActivity().showToast(msg);
                } else {
                    String msg = TextUtils.isEmpty(message) ? MobileCodeLoginFragment.this.getString(R.string.fx_login_failture, status_code) : message;
                    // For all other statuses the error is routed through statusHelper rather than
                    // a direct toast.
                    statusHelper.onError(attachedActivity, msg);
                }
            }
        });
    }

    private void showMultiAccounts(String data) {
        // A null or empty payload shows nothing; a payload without "info_list" throws
        // JSONException, which is caught and only logged.
        if (TextUtils.isEmpty(data)) return;
        try {
            JSONArray array = new JSONObject(data).getJSONArray("info_list");
            ArrayList list = GsonUtil.parseList(array, KgMultiAccountEntity.class);
            // Created lazily and reused, so repeated 34175 failures use the same helper.
            if (multiAccountHelper == null) multiAccountHelper = new MultiAccountHelper(getActivity());

            multiAccountHelper.show(list, new MultiAccountHelper.OnAccountSelectedListener() {

                @Override
                public void onAccountSelected(long kugouId) {
                    fastLogin(kugouId);
                }
            });
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    public void onEventMainThread(UserStateEvent e) {
        // Event type 261 closes the host; any other type is ignored.
        if (e.type == 261) {
            getActivity().finish();
        }
    }

    private static class CountdownHandler extends Handler {
        /**
         * Weak reference, so pending delayed messages do not keep a destroyed fragment reachable;
         * each tick returns early once the fragment is collected or its host is gone.
         */
        private final WeakReference<MobileCodeLoginFragment> activityRef;
        private int targetMargin;

        public CountdownHandler(MobileCodeLoginFragment activity) {
            activityRef = new WeakReference<>(activity);
            // Writes the fragment's resources field, which the ticks below rely on.
            activity.resources = activity.getBaseActivity().getResources();
            targetMargin = DisplayUtils.dip2px(activity.getActivity(), 115F);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MobileCodeLoginFragment outer = activityRef.get();
            if (outer == null || outer.isActivityGone()) {
                return;
            }
            if (msg.what == MSG_WHAT_COUNT) {
                // Each tick shows the current value and then decrements it: starting at 30, the
                // first label reads "(30s)" and the last "(1s)", and the tick after that finds 0
                // and resets the button, so the cycle lasts about 30 seconds.
                if (outer.countdownSeconds > 0) {
                    outer.countdownText.delete(0, outer.countdownText.length());
                    outer.countdownText.append(outer.resources.getString(R.string.fx_fastlogin_mobile_code_resend)).append("(")
                            .append(outer.countdownSeconds--).append("s)");
                    outer.sendCodeView.setText(outer.countdownText);

                    // The decrement happens in the line above, so this fires on the tick labelled
                    // "(9s)" (count now 8), narrowing the margin to 115dp for one-digit labels;
                    // after that the margins are equal and it does not fire again.
                    if (outer.rightMargin != targetMargin && outer.countdownSeconds < 9) {
                        outer.setRightMargin(targetMargin);
                    }

                    // The next tick is scheduled only while the count is positive, so the chain
                    // ends on its own.
                    sendEmptyMessageDelayed(MSG_WHAT_COUNT, 1000);
                } else if (outer.countdownSeconds == 0) {
                    outer.sendCodeView.setText(R.string.fx_fastlogin_mobile_code_resend);
                    outer.sendCodeView.setEnabled(true);
                    outer.setRightMargin(DisplayUtils.dip2px(outer.getActivity(), 84.0F));
                    outer.stopCountdown();

                }
            }
        }
    }

    /**
     * sign whether user is logging in
     */
    private boolean loggingIn = false;

    /**
     * Locks both inputs and the button while the login request runs; the button text shows the
     * in-progress state.
     */
    public void setLoggingInState() {
        phoneInput.setEnabled(false);
        codeInput.setEnabled(false);
        loginButton.setEnabled(false);
        loginButton.setText("登录中...");
    }

    /**
     * Called from both login callbacks; it unlocks the form and clears loggingIn.
     */
    public void resetLoginState() {
        loggingIn = false;
        phoneInput.setEnabled(true);
        codeInput.setEnabled(true);
        loginButton.setEnabled(true);
        loginButton.setText(R.string.fa_login_btn_login);
    }

    @Override
    public void onPageClose() {
        super.onPageClose();
        getActivity().finish();
    }

    /**
     * show progress dialog
     */
    private void showProgress() {
        // The dialog is built once, on first use; later calls only re-show it if it is hidden.
        if (progressDialog == null) {
            DialogBuilder builder = new DialogBuilder(getActivity(), 0);
            progressDialog = builder.setCancelable(false).setAutoShow(true).create();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * dismiss progress dialog when network request finished
     */
    private void hideProgress() {
        // Safe to call before any dialog exists or after it is dismissed, which is why onDestroy
        // can call it without checks.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any click within 1000ms of the previous accepted one is dropped before any handling.
        if (!ClickThrottle.tryAcquireEvery1000ms()) return;

        if (loggingIn) {
            return;
        }

        final int id = v.getId();
        if (id == R.id.fx_send_code) {
            checkAndSendCode();
        } else if (id == R.id.fx_phone_btn_login) {
            DisplayUtils.hideSoftInput(getActivity());

            // The host's policy check may refuse now and later call retryPhoneLogin, which resumes
            // from startPhoneLogin and does not run the check again.
            if (getActivity() instanceof AbsLoginActivity) {
                if (!((AbsLoginActivity) getActivity()).checkLoginPolicy(() -> retryPhoneLogin())) {
                    return;
                }
            }
            startPhoneLogin();
        } else if (id == R.id.fx_phone_login_tv_customer_service) {
            // Falls back to the built-in URL when the remote config has no value.
            String cs = FxConfigManager.getInstance().getString(ConfigKeys.CUSTOMER_SERVICE_URL);
            if (TextUtils.isEmpty(cs)) cs = DefaultUrls.CUSTOMER_SERVICE_URL;
            Bundle bundle = new Bundle();
            Uri uri = Uri.parse(cs + "?from=login");
            bundle.putBoolean("show_more_button", false);
            bundle.putBoolean("can_go_back", true);
            bundle.putString("KEY_FROM_SOURCE", "客服中心");
            bundle.putBoolean("navigation_back", true);
            bundle.putString("KEY_FROM_SOURCE", "KEY_FROM_LOGIN_ACTIVITY");
            AccountJumpHelper.openWebPage(getActivity(), bundle, uri);
            // When enabled, the log upload runs after the help page is opened.
            if (UserSession.isSentryEnabled()) Sentry.instance().upload();
        }
    }

    private void retryPhoneLogin() {
        startPhoneLogin();
    }

    /**
     * 检查手机号，然后发送验证码
     */
    private void checkAndSendCode() {
        FragmentActivity activity = getActivity();
        // Source 1 skips the policy check, matching the automatic send done in initViews.
        if (activity instanceof AbsLoginActivity && loginSource != 1) {
            if (!((AbsLoginActivity) activity).checkLoginPolicy(() -> sendCodeForPhone())) {
                return;
            }
        }

        sendCodeForPhone();
    }

    private void sendCodeForPhone() {
        // The send path reads the number again from the input, so a number edited after the intent
        // prefill is used.
        mobileNumber = phoneInput.getInputText().trim();

        // validatePhoneWithToast shows its own message on failure, so nothing else is done here.
        if (loginHelper.validatePhoneWithToast(mobileNumber, 1)) {
            sendMobileCode(mobileNumber);
        }
    }

    /**
     * 请求服务端发送验证码
     */
    private void sendMobileCode(String number) {
        showProgress();
        SendMobileCodeProtocol protocol = new SendMobileCodeProtocol(getActivity());
        // The send-code request is reported under its own page id, separate from the login id used
        // in fastLogin.
        statusHelper.onStart(this, 853349986);
        protocol.sendCode(number, 5, new SendMobileCodeProtocol.SendMobileCodeHandler() {
            @Override
            public void onCount(int count) {
                statusHelper.onSuccess();
                // statusHelper is told about the success before this host check, so it is reported
                // even if the host is gone.
                if (isActivityGone()) {
                    return;
                }
                hideProgress();

                getBaseActivity().showToast("已发送验证码");
                sendCodeView.setEnabled(false);
                // 125dp leaves room for the longer "resend(30s)" label.
                setRightMargin(DisplayUtils.dip2px(getActivity(), 125.0F));

                // Reset on every successful send, so a resend always restarts from 30.
                countdownSeconds = 30;
                startCountdown();

                // The keyboard is opened on the code input after 500ms, through the countdown
                // handler.
                countdownHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DisplayUtils.showSoftInput(getContext(), codeInput.getEditText());
                    }
                }, 500);
            }

            @Override
            public void onError(int status, String error) {
                if (isActivityGone()) {
                    return;
                }
                // An empty server error is replaced with the generic send-failure text.
                error = (!TextUtils.isEmpty(error) ? error : MobileCodeLoginFragment.this.getContext().getString(R.string.fx_send_mobile_code_fail));
                hideProgress();
                statusHelper.onError(attachedActivity, error);
            }
        });
    }

    /**
     * 手机登录
     */
    private void startPhoneLogin() {
        // The login only continues through onVerifiedLogin, and only if RegisterHelper calls it
        // back.
        RegisterHelper.verifyBeforeLogin(getActivity(), () -> onVerifiedLogin());
    }

    private void onVerifiedLogin() {
        doPhoneLogin();
    }

    private void doPhoneLogin() {
        StatisticsReporter.onEvent(getActivity(), "fx3_login_smscode_close_click");

        if (recommendAward) {
            LoginStatistics.reportLoginClick(getContext(), 2, true, recommendGiftId);
        } else {
            LoginStatistics.reportLoginClick(getContext(), 2);
        }

        // The number is read from the input again, so fastLogin uses what is on screen even when
        // the field is hidden in source-1 mode.
        mobileNumber = phoneInput.getInputText().trim();

        if (loginHelper.validatePhoneWithToast(mobileNumber, 1)) {
            // Zero certify id marks a normal login, not a retry from the account picker.
            fastLogin(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the binding screen started with request code 1 closes the host;
        // cancelling leaves the login form open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }
}
