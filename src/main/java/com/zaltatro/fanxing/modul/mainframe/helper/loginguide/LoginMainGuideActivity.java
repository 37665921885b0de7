/*
 * Shows a login guide screen that first waits for two lookups: a stored kg account loaded by a
 * background task, and the device phone number. It then picks one preferred login method and shows
 * a single button for it. The choice is kept in loginType and drives both the button styling in
 * showLoginView and the action in performLogin, which runs only after the policy check passes.
 * Each login path installs a LoginCallback in the shared loginCallback field. Third-party results
 * arrive either as a ThirdPartyAuthEvent or through handleThirdPartyIntent, and LoginGuideState is
 * updated on create, back, login success and destroy.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.loginguide;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.storage.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.AppInstallChecker;
import com.zaltatro.fanxing.allinone.json.JsonFieldHelper;
import com.zaltatro.fanxing.common.rcv.widget.RcvBindActivity;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.thirdparty.ThirdPartyLoginHelper;
import com.zaltatro.fanxing.core.modul.user.entity.KgAccountLoginEntity;
import com.zaltatro.fanxing.core.modul.user.entity.KgMultiAccountEntity;
import com.zaltatro.fanxing.core.modul.user.entity.LastAccountEntity;
import com.zaltatro.fanxing.core.modul.user.event.LoginStatusEvent;
import com.zaltatro.fanxing.core.modul.user.event.ThirdPartyAuthEvent;
import com.zaltatro.fanxing.core.modul.user.helper.LoginReporter;
import com.zaltatro.fanxing.core.modul.user.helper.KgLoginHelper;
import com.zaltatro.fanxing.core.modul.user.helper.KgLoginStarter;
import com.zaltatro.fanxing.core.modul.user.helper.LastAccountHelper;
import com.zaltatro.fanxing.core.modul.user.login.LoginFrame;
import com.zaltatro.fanxing.core.modul.user.login.request.LoginRequestThirdPartyEntity;
import com.zaltatro.fanxing.core.modul.user.task.KgAccountLoadTask;
import com.zaltatro.fanxing.core.modul.user.thirdparty.IntentLoginHelper;
import com.zaltatro.fanxing.core.modul.user.thirdparty.MultiAccountHelper;
import com.zaltatro.fanxing.core.modul.user.ui.DefaultLoginLoadingUi;
import com.zaltatro.fanxing.core.modul.user.ui.LoginLoadingUi;
import com.zaltatro.fanxing.core.widget.LoginPolicyLayout;
import com.zaltatro.fanxing.social.auth.login.QqLoginHelper;
import com.zaltatro.fanxing.social.auth.login.WxLoginHelper;
import com.zaltatro.fanxing.shortvideo.song.helper.NavigationColorHelper;
import com.zaltatro.fanxing.util.MainThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flow state lives in plain fields: kgReady and numberReady gate the first render, loginType fixes
 * the single offered method, and waitingForResult and thirdLoginPending hold back auth results
 * while another login screen or an intent login is in progress.
 */
@PageInfoAnnotation(
        id = 381316349
)
public class LoginMainGuideActivity extends BaseUIActivity {
    /**
     * Set only when the account load task parses a positive kg_userId; otherwise it stays null and
     * chooseLoginType skips type 9.
     */
    private KgAccountLoginEntity kgAccount;
    /**
     * The constructor sets this to false before onCreate pushes it into the policy layout; after
     * that, the LoginStatusEvent handler is its only writer.
     */
    private boolean policyAccepted;
    private LoginPolicyLayout policyLayout;
    private Dialog loadingDialog;
    private TextView nicknameView;
    /**
     * Reported as the guide source in onCreate and onResume; the constructor fixes it at 16.
     */
    private int guideId;
    /**
     * Holds only the callback of the latest login attempt, because each login path overwrites it;
     * onDestroy unregisters just that one from LoginFrame.
     */
    private com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback loginCallback;
    private LastAccountEntity lastAccount;
    /**
     * getLoginType returns this default of 7 until chooseLoginType runs after both lookups finish.
     */
    private int loginType = 7;
    /**
     * Account picked in the multi-account dialog; 0 means no account was chosen.
     */
    private long selectedKugouId;
    /**
     * Created only for types 5 and 6 in chooseLoginType; it is null for every other type, so
     * performLogin and onActivityResult skip it then.
     */
    private ThirdPartyLoginHelper thirdPartyLogin;
    private IntentLoginHelper intentLoginHelper;
    /**
     * True from onAuthStart of an intent login until its cancel, success or failure callback runs.
     */
    private boolean thirdLoginPending;
    private LoginLoadingUi loginLoadingUi;
    private MultiAccountHelper multiAccountHelper;
    /**
     * Phone number read at startup; it is replaced by the value in extra when one-key login fails
     * with code -2.
     */
    private String accountNum;
    /**
     * True while a login screen started through KgLoginStarter is in front; ThirdPartyAuthEvent is
     * ignored during that time.
     */
    private boolean waitingForResult;
    /**
     * Both flags start false and each is set once by its own lookup; whichever lookup finishes
     * second triggers the first render.
     */
    boolean numberReady;
    boolean kgReady;

    public LoginMainGuideActivity() {
        this.guideId = 16;
        this.loginLoadingUi = new DefaultLoginLoadingUi();
        this.policyAccepted = false;
        this.waitingForResult = false;
        this.numberReady = false;
        this.kgReady = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the shared closed flag first; onBackPressed and onLoginSuccess later set it back
        // to true.
        LoginGuideState.setClosed(false);
        this.setContentView(R.layout.fx_login_main_guide_layout);
        this.setViewClickListener(R.id.fx_login_guide_cancel, (v) -> this.onCancelClick(v));
        // When forced, the cancel button is GONE; otherwise it is VISIBLE.
        boolean isHideCancel = LoginGuideState.isForceShow();
        if (isHideCancel) {
            this.findView(R.id.fx_login_guide_cancel).setVisibility(View.GONE);
        } else {
            this.findView(R.id.fx_login_guide_cancel).setVisibility(View.VISIBLE);
        }

        NavigationColorHelper.dealSystemNavigationColor(this);
        this.setupStatusBar();
        // The null checks here and in showLoginView allow the layout to lack this view.
        this.policyLayout = (LoginPolicyLayout) this.findViewById(R.id.fx_login_policy_layout);
        if (this.policyLayout != null) {
            this.policyLayout.setChecked(this.policyAccepted);
            this.policyLayout.refresh();
        }

        // Read synchronously before the lookups start, so it is already known when chooseLoginType
        // gives it first priority.
        this.lastAccount = LastAccountHelper.getLastAccount(this.getActivity());
        // Starts both asynchronous lookups; the login button appears only after both have reported
        // back.
        this.loadKgAccountInfo();
        this.setViewClickListener(R.id.fx_login_guide_other, (v) -> {
            this.onOtherLoginClick(v);
        });
        // The cancel-visibility argument is "0" when the guide is forced and its cancel button
        // hidden, and "1" otherwise.
        LoginReporter.reportGuideShow(this, 5, this.guideId, false, 0, isHideCancel ? "0" : "1", FanxingConfig.getLoginGuideConfig());
    }

    private void onCancelClick(View v) {
        this.onBackPressed();
    }

    private void onOtherLoginClick(View v) {
        // Set before launching the other login screen so auth events raised meanwhile are not
        // handled here; it is cleared when this activity is top-resumed again or, below API 29, in
        // onResume.
        this.waitingForResult = true;
        // With a known number, the launched screen shows it prefilled; without one, one-key login
        // is turned off because there is no number to use.
        if (!TextUtils.isEmpty(this.accountNum)) {
            KgLoginStarter.builder().setShowPhoneNumber(true).setPhoneNumber(this.accountNum).start(this);
        } else {
            KgLoginStarter.builder().setOneKeyLogin(false).start(this);
        }

    }

    private void loadKgAccountInfo() {
        // Shared by both lookup callbacks; whichever finishes second posts it, and proceedIfReady
        // checks both flags again on the UI thread.
        Runnable runnable = () -> {
            this.proceedIfReady();
        };
        // onNumberRead posts its work through runOnUiThread, so the views are touched on the UI
        // thread whichever thread delivers the number.
        KgLoginHelper.readPhoneNumber(this, (number) -> {
            this.onNumberRead(runnable, number);
        });
        KgAccountLoadTask task = new KgAccountLoadTask(this, new KgAccountLoadTask.ResultCallback() {
            @Override
            public boolean onParseResult(String data) {
                try {
                    JSONObject jsonMap = new JSONObject(data);
                    // An account counts only if its id is positive; a missing or zero id returns
                    // false and leaves kgAccount null.
                    long KgId = JsonFieldHelper.getLong(jsonMap, "kg_userId");
                    String dataFx = jsonMap.optString("fx_img");
                    String dataFxNick = jsonMap.optString("fx_nickname");
                    String dataKg = jsonMap.optString("kg_img");
                    String dataKGNick = jsonMap.optString("kg_nickname");
                    String dataKgName = jsonMap.optString("kg_name");
                    String isAppidUse = jsonMap.optString("appid");
                    if (KgId > 0L) {
                        LoginMainGuideActivity.this.kgAccount = new KgAccountLoginEntity();
                        LoginMainGuideActivity.this.kgAccount.setKgLoginAccount(dataKgName);
                        // The appid and id are written to SpHelper under fixed keys before the
                        // display fields are chosen.
                        SpHelper.putString("kugou_login_appid", isAppidUse);
                        SpHelper.putLong("kugou_login_kugouid", KgId);
                        // Prefer the Fanxing profile when both avatar and nickname are present
                        if (dataFx != null && dataFxNick != null && dataFx.length() > 0 && dataFxNick.length() > 0) {
                            LoginMainGuideActivity.this.kgAccount.setKgLoginHeadUrl(dataFx);
                            LoginMainGuideActivity.this.kgAccount.setKgLoginNickName(dataFxNick);
                            return true;
                        } else {
                            LoginMainGuideActivity.this.kgAccount.setKgLoginHeadUrl(dataKg);
                            LoginMainGuideActivity.this.kgAccount.setKgLoginNickName(dataKGNick);
                            return true;
                        }
                    } else {
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onTaskFinished(boolean result) {
                // After destroy, kgReady is never set, so a late result cannot trigger a render.
                if (!LoginMainGuideActivity.this.isActivityDestroyed()) {
                    Log.d("xw_login_guide", "readKg:" + result);
                    // Set whatever the parse returned, so a failed load still lets the guide
                    // proceed, just without type 9.
                    LoginMainGuideActivity.this.kgReady = true;
                    if (LoginMainGuideActivity.this.kgReady && LoginMainGuideActivity.this.numberReady) {
                        LoginMainGuideActivity.this.runOnUiThread(runnable);
                    }

                }
            }
        });
        task.execute(new Integer[0]);
    }

    // Shows the login entry once both the KuGou account and the phone number lookups have finished
    private void proceedIfReady() {
        if (this.kgReady && this.numberReady) {
            // The type has to be chosen first, because showLoginView reads it through
            // getLoginType.
            this.chooseLoginType();
            this.showLoginView();
        }

    }

    private void onNumberRead(Runnable runnable, String value) {
        // Same guard as in the task callback: after destroy the flag stays false and nothing
        // renders.
        if (!this.isActivityDestroyed()) {
            this.numberReady = true;
            // May be null or empty, in which case chooseLoginType skips type 1.
            this.accountNum = value;
            Log.d("xw_login_guide", "readNum:" + this.accountNum);
            if (this.kgReady && this.numberReady) {
                this.runOnUiThread(runnable);
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is ignored while a third-party login from an earlier intent is still
        // pending. The callbacks below reset the flag, on success, on failure and on cancel.
        if (!this.thirdLoginPending) {
            // Handles login intents delivered to this activity while it is already running.
            this.handleThirdPartyIntent(intent);
        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        super.onTopResumedActivityChanged(isTopResumedActivity);
        // Android calls this only on API 29 and later; becoming top-resumed means the screen
        // launched for a result has gone.
        if (isTopResumedActivity) {
            this.waitingForResult = false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume rather than once, so the reporter values are current whenever this
        // screen is in front.
        LoginReporter.setGuideSource(this.guideId);
        LoginReporter.setLoginScene(5);
        // Older versions lack onTopResumedActivityChanged, so onResume clears the flag there
        // instead.
        if (Build.VERSION.SDK_INT < 29) {
            this.waitingForResult = false;
        }

    }

    private void showLoginView() {
        FrameLayout loginViewContainer = (FrameLayout) this.findView(R.id.fx_login_view_container);
        // Removes any earlier button so a second render does not stack views.
        loginViewContainer.removeAllViews();
        // The placeholder shown during the lookups is hidden once a method is known.
        View loadingView = this.findView(R.id.fx_login_loading);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        int mainType = this.getLoginType();
        // LoginGuideViews builds a layout that depends on the type; bindLoginView fills in the
        // icon, texts and name at the end of this method.
        View loginView = LoginGuideViews.createLoginView(this, loginViewContainer, mainType);
        this.nicknameView = (TextView) loginView.findViewById(R.id.fx_login_dialog_fast_login_nickname);
        loginView.setOnClickListener((view) -> {
            this.onLoginClick(view);
        });
        if (loginView != null) {
            loginViewContainer.addView(loginView);
        }

        if (this.policyLayout != null) {
            // 0 and 8 are View.VISIBLE and View.GONE, so the agree checkbox shows only for
            // device-number one-key login (type 1).
            this.policyLayout.setCheckBoxVisibility(mainType == 1 ? 0 : 8);
            this.policyLayout.refresh();
        }

        String loginDesc = null;
        String userName = null;
        Drawable icon = null;
        // Each case sets the background, icon, description and name; values a case leaves unset
        // reach bindLoginView as null. For example, types 5, 6 and 7 pass a null userName, and
        // type 9 passes a null icon.
        switch (mainType) {
            case 1:
                loginView.setBackgroundResource(R.drawable.fx_shape_login_phone);
                icon = this.getResources().getDrawable(R.drawable.fx_sign_in_phone_number);
                loginDesc = "本机一键登录";
                // The name line shows the device number itself; a later code -2 failure rewrites
                // it through nicknameView.
                userName = this.accountNum;
                break;
            case 5:
                loginView.setBackgroundResource(R.drawable.fx_shape_login_wx);
                icon = this.getResources().getDrawable(R.drawable.fx_sign_in_icon_wx_40x40);
                loginDesc = this.getString(R.string.fx_login_dialog_wechat_login);
                break;
            case 6:
                loginView.setBackgroundResource(R.drawable.fx_shape_login_qq);
                icon = this.getResources().getDrawable(R.drawable.fx_sign_in_icon_qq);
                loginDesc = "QQ一键登录";
                break;
            case 7:
                loginView.setBackgroundResource(R.drawable.fx_shape_login_phone);
                icon = this.getResources().getDrawable(R.drawable.fx_login_icon_phone);
                loginDesc = "手机账号登录";
                break;
            case 9:
                loginView.setBackgroundResource(R.drawable.fx_shape_0090ff_50);
                loginDesc = this.getString(R.string.fx_login_dialog_kg_account_tips);
                if (this.kgAccount != null) {
                    ImageView userLogo = (ImageView) loginView.findViewById(R.id.fx_login_dialog_fast_login_userlogo);
                    // The avatar URL is requested at 200x200 and drawn as a circle, with a default
                    // avatar as placeholder.
                    ImageLoader.with(this).load(ImageUrlHelper.getSizedUrl(this.kgAccount.getKgLoginHeadUrl(), "200x200")).placeholder(R.drawable.fa_default_user_circle).circleCrop().into(userLogo);
                    userName = this.kgAccount.getKgLoginNickName();
                }
                break;
            case 10:
                loginView.setBackgroundResource(R.drawable.fx_shape_00d2bb_50);
                if (this.lastAccount != null) {
                    ImageView userLogo = (ImageView) loginView.findViewById(R.id.fx_login_dialog_fast_login_userlogo);
                    ImageLoader.with(this).load(ImageUrlHelper.getSizedUrl(this.lastAccount.getHeadUrl(), "200x200")).placeholder(R.drawable.fa_default_user_circle).circleCrop().into(userLogo);
                    loginDesc = this.getString(R.string.fx_login_dialog_last_account_tips);
                    userName = this.lastAccount.getNickName();
                }
        }

        LoginGuideViews.bindLoginView(loginView, mainType, icon, loginDesc, userName);
    }

    private void onLoginClick(View v) {
        this.checkPolicyThenLogin(v);
    }

    private boolean isLoadingShowing() {
        return this.loadingDialog != null && this.loadingDialog.isShowing();
    }

    private void showLoadingDialog(String tips, int mode) {
        // If a dialog is already visible it is kept, so the message of the first call wins over
        // later ones.
        if (!this.isLoadingShowing()) {
            if (TextUtils.isEmpty(tips)) {
                tips = "正在请求...";
            }

            this.loadingDialog = (new LoadingDialogBuilder(this, mode)).setMessage(tips).setCancelable(true).setCanceledOnTouchOutside(true).show();
        }
    }

    private void dismissLoadingDialog() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }

    }

    /**
     * Read by showLoginView, performLogin and the multi-account listener; only chooseLoginType
     * writes the field.
     */
    protected int getLoginType() {
        return this.loginType;
    }

    /**
     * Priority runs: last account, kg account, WeChat installed, device number, QQ installed, then
     * plain phone login. For example, with no saved accounts, no WeChat and a number read, type 1
     * is chosen even if QQ is installed.
     */
    private void chooseLoginType() {
        if (this.lastAccount != null) {
            this.loginType = 10;
        } else if (this.kgAccount != null) {
            this.loginType = 9;
        } else if (AppInstallChecker.isWeChatInstalled(this)) {
            this.loginType = 5;
            // Only the two third-party branches create a helper; performLogin and onActivityResult
            // depend on it.
            this.thirdPartyLogin = new WxLoginHelper(this.getActivity());
        } else if (!TextUtils.isEmpty(this.accountNum)) {
            this.loginType = 1;
        } else if (AppInstallChecker.isQQInstalled(this)) {
            this.loginType = 6;
            this.thirdPartyLogin = new QqLoginHelper(this.getActivity());
        } else {
            this.loginType = 7;
        }

    }

    /**
     * Another screen's policy state is stored here only while this screen is paused; it is not
     * pushed to policyLayout at this point.
     */
    public void onEventMainThread(LoginStatusEvent event) {
        if (event != null) {
            if (this.isPaused()) {
                this.policyAccepted = event.policyChecked;
            }

        }
    }

    @Override
    public void applyExitTransition() {
        // Passes 0 for the enter animation and uses the given animation for this screen's exit.
        this.overridePendingTransition(0, R.anim.fx_from_top_bottom);
    }

    @Override
    public boolean isSlidingAllowed() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // When the guide is forced, back is ignored entirely, matching the hidden cancel button.
        if (!LoginGuideState.isForceShow()) {
            // closed is set before super finishes the activity, and showing is cleared afterwards.
            LoginGuideState.setClosed(true);
            super.onBackPressed();
            LoginGuideState.setShowing(false);
            LoginReporter.onGuideClosed(this.getApplication());
        }
    }

    @Override
    protected void onFinishCleanup() {
        super.onFinishCleanup();
        LoginReporter.onGuideClosed(this.getApplication());
    }

    private void onPolicyConfirmed() {
        this.performLogin();
    }

    private void checkPolicyThenLogin(View view) {
        // A null view ends here, with no login and no click report.
        if (view != null) {
            // A false return means agreement is not yet given; the runnable passed in calls
            // onPolicyConfirmed, which performs the login by that route instead.
            if (!this.policyLayout.checkAgreed(this, () -> {
                this.onPolicyConfirmed();
            })) {
                return;
            }

            this.performLogin();
        }
    }

    /**
     * Dispatches on the chosen type, with each branch starting its own flow. The click is reported
     * after the switch for every type, including 8 and unknown types, which do nothing.
     */
    private void performLogin() {
        int type = this.getLoginType();
        switch (type) {
            case 1:
                this.showLoadingDialog(this.getString(R.string.fx_login_dialog_loading_login), 224395688);
                this.loginWithKgAccount();
                break;
            case 5:
            case 6:
                if (this.thirdPartyLogin != null) {
                    this.showLoadingDialog(this.getString(R.string.fx_login_dialog_loading_auth), 843320265);
                    // Two indicators are shown, the loading dialog and loginLoadingUi; the
                    // ThirdPartyAuthEvent handler later updates them separately.
                    this.loginLoadingUi.showLoading(this, 843320265);
                    this.thirdPartyLogin.login();
                }
                break;
            case 7:
                // Same launch as the other-login button: the flag holds back auth events while
                // that screen is in front.
                this.waitingForResult = true;
                if (!TextUtils.isEmpty(this.accountNum)) {
                    KgLoginStarter.builder().setShowPhoneNumber(true).setPhoneNumber(this.accountNum).start(this);
                } else {
                    KgLoginStarter.builder().setOneKeyLogin(false).start(this);
                }
                break;
            case 8:
            default:
                break;
            case 9:
                // No loading dialog is shown, because control passes to another app.
                this.launchQuickLogin();
                break;
            case 10:
                this.showLoadingDialog(this.getString(R.string.fx_login_dialog_loading_login), 813367157);
                this.loginWithLastAccount();
        }

        LoginReporter.reportLoginClick(this.getActivity(), type);
    }

    private void loginWithKgAccount() {
        this.loginLoadingUi.showLoading(this, 224395688);
        // selectedKugouId is 0 unless a multi-account choice was made just before this call.
        KgLoginHelper.oneKeyLogin(this.getApplicationContext(), this.accountNum, this.selectedKugouId, this.loginCallback = new com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback() {
            @Override
            public void onLoginSuccess(com.zaltatro.fanxing.allinone.common.user.entity.LoginUserEntity userEntity) {
                LoginMainGuideActivity.this.loginLoadingUi.hideLoading();
                LoginReporter.reportLoginSuccess(null, 1);
                if (!LoginMainGuideActivity.this.isActivityDestroyed()) {
                    // The toast uses the application context because finish follows immediately.
                    FxToast.showSuccess(LoginMainGuideActivity.this.getActivity().getApplicationContext(), R.string.fx_login_success);
                    LoginMainGuideActivity.this.dismissLoadingDialog();
                    LoginMainGuideActivity.this.finish();
                }

            }

            @Override
            public void onLoginFailed(int code, String msg, String extra) {
                if (!LoginMainGuideActivity.this.isActivityDestroyed()) {
                    LoginMainGuideActivity.this.dismissLoadingDialog();
                    // Code -2 with a message and a number: the number in extra becomes accountNum
                    // and the displayed name, so the next tap retries with it.
                    if (code == -2 && !TextUtils.isEmpty(msg) && !TextUtils.isEmpty(extra)) {
                        FxToast.showText(LoginMainGuideActivity.this.getActivity(), msg, 0);
                        LoginMainGuideActivity.this.accountNum = extra;
                        if (LoginMainGuideActivity.this.nicknameView != null) {
                            LoginMainGuideActivity.this.nicknameView.setText(LoginMainGuideActivity.this.accountNum);
                        }

                    } else if (code == 34175) {
                        // Code 34175 carries an account list in extra; choosing one from the
                        // dialog calls this method again.
                        LoginMainGuideActivity.this.handleMultiAccounts(extra);
                    } else if (code == 34183) {
                        // Code 34183 with a user id and certify code opens the bind screen with
                        // request code 10, and onActivityResult finishes this guide when that
                        // screen returns. Missing fields or bad JSON lead to nothing further.
                        try {
                            JSONObject jo = new JSONObject(extra);
                            String token = jo.optString("certifycode");
                            long userId = JsonFieldHelper.getLong(jo, "userid");
                            if (userId != 0L && !TextUtils.isEmpty(token)) {
                                Intent intent = RcvBindActivity.createIntent(LoginNavigator.getCurrentActivity(), 99, null);
                                intent.putExtra("KUGOU_ID", userId);
                                intent.putExtra("LOGIN_TOKEN", token);
                                LoginMainGuideActivity.this.getActivity().startActivityForResult(intent, 10);
                            }
                        } catch (JSONException e) {
                        }
                    } else {
                        if (code == 34256) {
                            // Code 34256 additionally clears the pre-login state before the
                            // generic error is shown.
                            KgLoginHelper.clearPreLogin();
                        }

                        // When no message is given, the generic error falls back to a fixed
                        // select-another-method string.
                        LoginMainGuideActivity.this.loginLoadingUi.showSelectOtherError(LoginMainGuideActivity.this, TextUtils.isEmpty(msg) ? LoginMainGuideActivity.this.getString(R.string.fx_login_failture_selectother) : msg);
                    }
                }

            }
        });
        // Cleared after being passed as an argument, so this request keeps the chosen id while
        // later taps send 0.
        this.selectedKugouId = 0L;
    }

    private void handleMultiAccounts(String info) {
        // Empty info does nothing; JSON without info_list throws and is only logged, so no dialog
        // appears.
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject jobject = new JSONObject(info);
                JSONArray jarray = jobject.getJSONArray("info_list");
                ArrayList<KgMultiAccountEntity> accounts = JsonFieldHelper.parseList(jarray, KgMultiAccountEntity.class);
                // Created once, reused for later lists, and released in onDestroy.
                if (this.multiAccountHelper == null) {
                    this.multiAccountHelper = new MultiAccountHelper(this.getActivity());
                }

                this.multiAccountHelper.show(accounts, new MultiAccountHelper.Listener() {
                    @Override
                    public void onAccountSelected(long kugouId) {
                        LoginMainGuideActivity.this.selectedKugouId = kugouId;
                        // Retries only while type 1 is active; loginWithKgAccount is the only
                        // caller that leads here.
                        if (LoginMainGuideActivity.this.getLoginType() == 1) {
                            LoginMainGuideActivity.this.loginWithKgAccount();
                        }

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    // Hands the login over to the KuGou app, which calls back through the quick_login_uri
    private void launchQuickLogin() {
        PackageManager mPackageManager = this.getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("kugou://start.quicklogin"));
        // The return URI is built from this app's package name plus a fixed suffix.
        intent.putExtra("quick_login_uri", "fanxing://" + this.getPackageName() + ".start.quicklogin.login.main.guide");
        intent.putExtra("quick_login_app_name", this.getResources().getString(R.string.fx_app_name));
        // Checking for a handler first gives a friendly toast instead of a launch exception; the
        // try below still catches other launch failures and shows the same toast.
        List<ResolveInfo> activities = mPackageManager.queryIntentActivities(intent, 0);
        if (activities.isEmpty()) {
            FxToast.showFailure(this.getActivity(), "启动酷狗失败，请使用其他方式登录", 0);
        } else {
            try {
                this.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                FxToast.showFailure(this.getActivity(), "启动酷狗失败，请使用其他方式登录", 0);
            }

        }
    }

    private void handleThirdPartyIntent(Intent intent) {
        // Created lazily on the first intent, reused after that, and released in onDestroy.
        if (this.intentLoginHelper == null) {
            this.intentLoginHelper = new IntentLoginHelper(this.getActivity());
        }

        this.intentLoginHelper.handleIntent(intent, new IntentLoginHelper.Callback() {
            @Override
            public void onAuthStart() {
                LoginMainGuideActivity.this.thirdLoginPending = true;
                // The dialog appears only if the login is still pending after 500 ms, so quick
                // results never flash it.
                MainThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (LoginMainGuideActivity.this.thirdLoginPending) {
                            LoginMainGuideActivity.this.showLoadingDialog(LoginMainGuideActivity.this.getString(R.string.fx_login_dialog_loading_auth), 843320265);
                        }

                    }
                }, 500L);
            }

            @Override
            public void onAuthCancel() {
                LoginMainGuideActivity.this.thirdLoginPending = false;
                LoginMainGuideActivity.this.dismissLoadingDialog();
                FxToast.showRes(LoginMainGuideActivity.this.getActivity(), R.string.fx_thirdlogin_auth_cancel, 0);
            }
        }, this.loginCallback = new com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback() {
            @Override
            public void onLoginSuccess(com.zaltatro.fanxing.allinone.common.user.entity.LoginUserEntity userEntity) {
                LoginMainGuideActivity.this.thirdLoginPending = false;
                LoginMainGuideActivity.this.dismissLoadingDialog();
                Statistics.onEvent(LoginMainGuideActivity.this.getActivity(), "fx3_kugou_login_tips_login_success");
                LoginReporter.reportLoginSuccess(LoginMainGuideActivity.this.getActivity(), 9);
                // The activity finishes first; the toast is posted 300 ms later using the
                // application context, which outlives the activity.
                LoginMainGuideActivity.this.finish();
                MainThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FxToast.showSuccess(LoginMainGuideActivity.this.getApplicationContext(), R.string.fx_login_success);
                    }
                }, 300L);
            }

            @Override
            public void onLoginFailed(int code, String msg, String extra) {
                LoginMainGuideActivity.this.thirdLoginPending = false;
                LoginMainGuideActivity.this.dismissLoadingDialog();
                if (TextUtils.isEmpty(msg)) {
                    // Without a server message, the code becomes the format argument of the
                    // generic failure string.
                    msg = LoginMainGuideActivity.this.getString(R.string.fx_login_failture, new Object[]{code});
                }

                FxToast.showText(LoginMainGuideActivity.this.getActivity(), msg, 0);
                Statistics.onEvent(LoginMainGuideActivity.this.getActivity(), "fx3_kugou_login_tips_login_fail", msg);
            }
        });
    }

    /**
     * Builds a third-party request from the type, open id and token and logs in through
     * LoginFrame, keeping loginLoadingUi up until the callback runs.
     */
    public void loginWithAuthInfo(int type, String openId, String accessToken, String unionId) {
        DisplayUtils.hideSoftInput(this.getActivity());
        LoginRequestThirdPartyEntity entity = new LoginRequestThirdPartyEntity(type, openId, accessToken);
        this.loginLoadingUi.showLoading(this, 336857357);
        LoginFrame.getInstance(this).loginByThirdParty(entity, this.loginCallback = new com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback() {
            @Override
            public void onLoginSuccess(com.zaltatro.fanxing.allinone.common.user.entity.LoginUserEntity userEntity) {
                LoginMainGuideActivity.this.loginLoadingUi.hideLoading();
                FxToast.showSuccessText(LoginMainGuideActivity.this.getActivity(), LoginMainGuideActivity.this.getText(R.string.fx_login_success));
            }

            @Override
            public void onLoginFailed(int code, String msg, String extra) {
                // In the bind case the method returns early, so the loading dialog and indicator
                // are left untouched while the bind screen opens.
                if (code == 34183 && !TextUtils.isEmpty(extra)) {
                    try {
                        JSONObject jo = new JSONObject(extra);
                        String token = jo.optString("certifycode");
                        // optLong yields 0 when userid is missing, which the next check rejects.
                        long userId = jo.optLong("userid");
                        if (userId != 0L && !TextUtils.isEmpty(token)) {
                            Intent intent = RcvBindActivity.createIntent(LoginNavigator.getCurrentActivity(), 99, null);
                            intent.putExtra("KUGOU_ID", userId);
                            intent.putExtra("LOGIN_TOKEN", token);
                            LoginMainGuideActivity.this.getActivity().startActivityForResult(intent, 10);
                            return;
                        }
                    } catch (JSONException e) {
                    }
                }

                LoginMainGuideActivity.this.dismissLoadingDialog();
                String tips = TextUtils.isEmpty(msg) ? LoginMainGuideActivity.this.getString(R.string.fx_login_failture, new Object[]{code}) : msg;
                LoginMainGuideActivity.this.loginLoadingUi.showLoginError(LoginMainGuideActivity.this, tips);
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        LoginGuideState.setClosed(true);
        LoginGuideState.setShowing(false);
        this.finish();
    }

    public void onEventMainThread(ThirdPartyAuthEvent event) {
        // Ignored while finishing, or while a screen launched by this one is in front.
        if (event != null && !this.isFinishing() && !this.waitingForResult) {
            this.dismissLoadingDialog();
            // Status 0 is cancel and 1 is success, which chains into loginWithAuthInfo; any other
            // status is an error, and the event's own message is preferred when present.
            if (event.status == 0) {
                this.loginLoadingUi.onAuthCancel();
                this.showToast(R.string.fx_thirdlogin_auth_cancel);
            } else if (event.status == 1) {
                this.showToast("授权成功，正在登录...");
                this.loginLoadingUi.hideLoading();
                this.showLoadingDialog(this.getString(R.string.fx_login_dialog_loading_login), 336857357);
                this.loginWithAuthInfo(event.platform, event.openId, event.accessToken, event.unionId);
            } else if (!TextUtils.isEmpty(event.errorMessage)) {
                this.loginLoadingUi.showAuthError(this, event.errorMessage);
            } else {
                this.loginLoadingUi.showAuthError(this, this.getString(R.string.fx_thirdlogin_auth_fail));
            }

        }
    }

    private void loginWithLastAccount() {
        // Logs in with the saved last account through LoginFrame, showing loginLoadingUi until the
        // callback runs.
        this.loginLoadingUi.showLoading(this, 813367157);
        LoginFrame.getInstance(this).loginByLastAccount(false, this.loginCallback = new com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback() {
            @Override
            public void onLoginSuccess(com.zaltatro.fanxing.allinone.common.user.entity.LoginUserEntity userEntity) {
                LoginMainGuideActivity.this.loginLoadingUi.hideLoading();
                LoginReporter.reportLoginSuccess(null, 10);
                if (!LoginMainGuideActivity.this.isActivityDestroyed()) {
                    FxToast.showSuccess(LoginMainGuideActivity.this.getActivity().getApplicationContext(), R.string.fx_login_success);
                    LoginMainGuideActivity.this.dismissLoadingDialog();
                }

            }

            @Override
            public void onLoginFailed(int code, String msg, String extra) {
                if (!LoginMainGuideActivity.this.isActivityDestroyed()) {
                    // Every failure shows the fixed select-other message; msg and code are not
                    // used here.
                    LoginMainGuideActivity.this.loginLoadingUi.showSelectOtherError(LoginMainGuideActivity.this, LoginMainGuideActivity.this.getString(R.string.fx_login_failture_selectother));
                    LoginMainGuideActivity.this.dismissLoadingDialog();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the bind screen started on code 34183 failures; its return closes the
        // guide whatever the result code.
        if (requestCode == 10) {
            if (!this.isFinishing()) {
                this.finish();
            }
        } else if (this.thirdPartyLogin != null) {
            this.thirdPartyLogin.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guide source is reset only when the screen closes without a logged-in user.
        if (!UserSession.isLoggedIn()) {
            LoginReporter.setGuideSource(0);
        }

        LoginGuideState.setShowing(false);
        // The -2 failure branch checks this view for null before writing to it.
        this.nicknameView = null;
        this.dismissLoadingDialog();
        if (this.intentLoginHelper != null) {
            this.intentLoginHelper.release();
        }

        if (this.thirdPartyLogin != null) {
            this.thirdPartyLogin.release();
        }

        // Only the latest callback is unregistered, since the field holds just one.
        if (this.loginCallback != null) {
            LoginFrame.getInstance(this).removeCallback(this.loginCallback);
        }

        if (this.multiAccountHelper != null) {
            this.multiAccountHelper.release();
        }

    }
}
