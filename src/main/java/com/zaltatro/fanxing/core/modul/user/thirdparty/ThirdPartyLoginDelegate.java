/*
 * Runs the third-party and linked-account login part of a login screen. It inflates one button per
 * provider into a container, waits for each provider's authorization result as a ThirdAuthEvent,
 * and turns a successful authorization into a LoginManager request. The shared LoginState gates
 * these paths: doLogin sets it to 1 (in progress), its callbacks move it to 2 or 3, and the click,
 * event and login entry points return early while it is 1. When the config flag allows, it also
 * queries a linked account in the background, shows a one-tap entry for it that hands off to an
 * external app by an ACTION_VIEW intent, and processes the intent that app sends back through
 * QuickLoginHandler. initView is expected to run first, because it sets contentView for later view
 * lookups and creates thirdPartyHelper and quickLoginHandler.
 */
package com.zaltatro.fanxing.core.modul.user.thirdparty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.AccountErrorHelper;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.storage.SpHelper;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginResult;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.json.JsonFieldHelper;
import com.zaltatro.fanxing.common.rcv.event.RcvRefreshEvent;
import com.zaltatro.fanxing.common.rcv.widget.RcvBindActivity;
import com.zaltatro.fanxing.core.common.router.LoginNavigator;
import com.zaltatro.fanxing.core.common.thirdparty.ThirdPartyHelper;
import com.zaltatro.fanxing.core.common.thirdparty.ThirdPartyItem;
import com.zaltatro.fanxing.core.modul.user.event.FullScreenEvent;
import com.zaltatro.fanxing.core.modul.user.event.LoginStateEvent;
import com.zaltatro.fanxing.core.modul.user.event.ThirdAuthEvent;
import com.zaltatro.fanxing.core.modul.user.entity.KgAccountLoginEntity;
import com.zaltatro.fanxing.core.modul.user.entity.UserEntity;
import com.zaltatro.fanxing.core.modul.user.task.KgAccountQueryTask;
import com.zaltatro.fanxing.core.modul.user.helper.LoginRecordHelper;
import com.zaltatro.fanxing.core.modul.user.helper.LoginState;
import com.zaltatro.fanxing.core.modul.user.helper.LoginStatHelper;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.core.modul.user.login.request.LoginRequest;
import com.zaltatro.fanxing.core.modul.user.ui.AbsLoginActivity;
import com.zaltatro.fanxing.core.modul.user.ui.LoadingIndicator;
import com.zaltatro.fanxing.core.modul.user.ui.LoadingIndicatorImpl;
import com.zaltatro.fanxing.core.modul.user.ui.LoginDialogActivity;
import com.zaltatro.fanxing.core.widget.KgAccountLoginView;
import com.zaltatro.fanxing.quicklogin.event.QuickLoginEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyLoginDelegate extends BaseActivityPresenter {
    /**
     * Starts true and is cleared only when launchQuickLogin hands off to the external app, which
     * stops onResume from posting RcvRefreshEvent.
     */
    private boolean pendingEventPost;
    /**
     * Shared with the host; 1 means a login request is running, 2 means success and 3 means
     * failure, as set in doLogin's callback.
     */
    private LoginState loginState;
    /**
     * Holds the callback created most recently, by doLogin or handleQuickLoginIntent; onResume
     * hands it to LoginManager again.
     */
    private LoginCallback loginCallback;
    private LoadingIndicator loadingView;
    /**
     * When true, quick login launches as soon as the linked-account query finds an account, with
     * no tap needed.
     */
    private boolean autoQuickLogin;
    private Dialog loadingDialog;
    private View contentView;
    /**
     * Style passed to LoadingDialogBuilder for the authorization dialog.
     */
    private int dialogStyle;
    /**
     * Taken from the constructor's sendEvent argument; together with pendingEventPost it decides
     * whether onResume posts RcvRefreshEvent.
     */
    private boolean fromLoginScreen;
    private KgAccountLoginEntity kgAccountLoginEntity;
    private KgAccountLoginView kgAccountLoginView;
    private boolean kgLoginFlag = false;
    private TextView questionButton;
    private QuickLoginHandler quickLoginHandler;
    private boolean quickLoginConfirmed;
    /**
     * Set by setLoginOptions, and overwritten after a quick-login success; it chooses between
     * reportClick and reportClickWithType and is copied into each LoginRequest.
     */
    private boolean useNewLoginFlow;
    private int loginType;
    private UserEntity userEntity;
    /**
     * Set only after the external quick-login app has actually been started; read by the host
     * through isQuickLoginStarted.
     */
    private boolean quickLoginStarted;
    private ThirdPartyHelper thirdPartyHelper;

    /**
     * The sendEvent argument is stored as fromLoginScreen; no views are touched here, since
     * contentView only exists after initView.
     */
    public ThirdPartyLoginDelegate(Activity activity, LoginState loginState, boolean sendEvent, boolean autoQuickLogin) {
        super(activity);
        this.pendingEventPost = true;
        this.loadingView = new LoadingIndicatorImpl();
        this.autoQuickLogin = false;
        this.kgLoginFlag = false;
        this.loginState = loginState;
        this.fromLoginScreen = sendEvent;
        this.autoQuickLogin = autoQuickLogin;
        this.quickLoginStarted = false;
    }

    @Override
    public void setupView(View view) {
        // Delegates with a fixed dialog style value, so callers that need another style must call
        // initView directly.
        initView(view, 541136143);
    }

    public void initView(View container, int dialogStyle) {
        super.setupView(container);
        contentView = container;
        this.dialogStyle = dialogStyle;
        // A ViewStub is replaced by its inflated layout so that every later findViewById runs on
        // real views rather than on the stub.
        if (contentView instanceof ViewStub) {
            contentView = ((ViewStub) contentView).inflate();
        }
        addThirdPartyButtons(contentView);
        boolean needResolveQuestionBtn = AdapterConfig.isKucyMode();
        if (needResolveQuestionBtn) {
            setupQuestionButton();
        }
        if (FanxingConfig.isKugouLoginAndroid()) {
            initKgAccountLogin();
            // The activity's launch intent is processed here because the external app returns to
            // this screen through an intent.
            handleQuickLoginIntent(getActivity().getIntent());
        }
    }

    /**
     * Toggles the whole content view, where status is a View visibility constant; it does nothing
     * before initView has run.
     */
    public void setLoadingVisibility(int status) {
        if (contentView != null) {
            contentView.setVisibility(status);
        }
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public void setupQuestionButton() {
        questionButton = (TextView) contentView.findViewById(R.id.fa_kucy_login_question_btn);
        questionButton.setVisibility(View.VISIBLE);
        questionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to a fixed support page when the configured customer service address
                // is empty.
                String url = HttpConfigManager.getInstance().getConfig(HttpParams2.CUSTOMER_SERVICE_URL);
                if (TextUtils.isEmpty(url)) {
                    url = "https://service.example/pub/mkefu/index.html";
                }
                Statistics.onEvent(getActivity(), "fx_login_number_login_page_question_click");
                Intent mainIntent = new Intent();
                Uri uri = Uri.parse(url + "?from=login");
                mainIntent.setData(uri);
                mainIntent.putExtra("show_more_button", false);
                mainIntent.putExtra("can_go_back", true);
                mainIntent.putExtra("KEY_FROM_SOURCE", "客服中心");
                mainIntent.putExtra("navigation_back", true);
                mainIntent.putExtra("KEY_FROM_SOURCE", "KEY_FROM_LOGIN_ACTIVITY");

                // Only the extras bundle of the intent is passed on, together with the uri, so the
                // Intent serves just to collect the extras.
                LoginNavigator.openWeb(getActivity(), mainIntent.getExtras(), uri);
            }
        });
    }

    /**
     * Request code 10 belongs to the bind page started from doLogin's onFail for code 34183;
     * coming back from it finishes the host whatever the result code is. Every other code is
     * forwarded to the provider helper.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10) {
            // 从绑定页面返回
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
            return;
        }
        if (thirdPartyHelper != null) {
            thirdPartyHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The authorization dialog is dismissed on pause and again on resume so it does not stay
        // up after returning from a provider's app.
        dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissDialog();
        // Posted on every resume while no quick-login hand-off has taken place.
        if (fromLoginScreen && pendingEventPost) {
            EventBus.getDefault().post(new RcvRefreshEvent());
        }
        if (quickLoginHandler != null) {
            quickLoginHandler.onResume();
        }
        // The last login callback is reattached on each resume so LoginManager reports to this
        // instance.
        if (loginCallback != null) {
            LoginManager.getInstance(getContext()).attachCallback(loginCallback);
        }

        if (thirdPartyHelper != null) {
            thirdPartyHelper.onResume();
        }
    }

    /**
     * A null loginState counts as not in progress here.
     */
    private boolean isLoginInProgress() {
        return loginState != null && loginState.getState() == 1;
    }

    /**
     * Returns without adding anything when there is no helper or it offers no items; otherwise one
     * button is added per item, in list order.
     */
    private void addThirdPartyButtons(View contentView) {
        View rootView = contentView;
        thirdPartyHelper = LoginNavigator.createThirdPartyHelper(getActivity());
        if (thirdPartyHelper == null) {
            return;
        }
        List<ThirdPartyItem> items = thirdPartyHelper.getItems();

        if (items == null || items.isEmpty()) {
            return;
        }

        ViewGroup mContainer = rootView.findViewById(R.id.thirdpartys_container);
        for (final ThirdPartyItem item : items) {
            mContainer.addView(createThirdPartyButton(false, item));
        }
    }

    /**
     * The only caller passes false, so the icon always comes from item.getIconRes(false).
     */
    private View createThirdPartyButton(boolean isCellPhoneItem, final ThirdPartyItem item) {
        // Inflated with a null parent, so layout params on the item's root in XML are not applied
        // until addView supplies defaults.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fx_login_thirdparty_item, null);
        LinearLayout mLayout = rootView.findViewById(R.id.btn_login_item_layout);
        ImageView mBtn = rootView.findViewById(R.id.btn_login_item);
        if (isCellPhoneItem) {
            mBtn.setImageResource(R.drawable.fx_sign_in_icon_phone_80x80);
        } else {
            mBtn.setImageResource(item.getIconRes(false));
        }

        mLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // LoginHelper.isClickAllowed throttles rapid repeated taps.
                if (!LoginHelper.isClickAllowed()) {
                    return;
                }
                // The host must be an AbsLoginActivity. When checkAgreement returns true the click
                // proceeds at once; the lambda is what checkAgreement receives for the case where
                // it returns false.
                if (getActivity() != null && ((AbsLoginActivity) getActivity()).checkAgreement(() -> onThirdPartyClick(item))) {
                    onThirdPartyClick(item);
                }
            }

        });
        return rootView;
    }

    private void onThirdPartyClick(final ThirdPartyItem item) {
        if (isLoginInProgress()) {
            return;
        }

        if (null == item) {
            return;
        }
        DisplayUtils.hideSoftInput(getActivity());

        // Types 36 and 0 only dismiss any existing dialog, and every other type shows the
        // authorization dialog; for example type 1 shows it.
        if (item.getType() != 36 && item.getType() != 36 && item.getType() != 0) {
            showAuthDialog();
        } else {
            dismissDialog();
        }

        // The loading indicator is shown before authorize() starts the provider flow, whose
        // outcome arrives later as a ThirdAuthEvent.
        if (activity instanceof BaseActivity) {
            loadingView.show((BaseActivity) activity, 541136143);
        }
        item.authorize();

        // Maps provider type to a statistics type: 1 gives 6, 3 gives 8, 36 gives 5, and any other
        // type reports 0.
        int statType = 0;
        switch (item.getType()) {
            case 1:
                statType = 6;
                break;
            case 3:
                statType = 8;
                break;
            case 36:
                statType = 5;
                break;
            default:
                break;
        }

        if (useNewLoginFlow) {
            LoginStatHelper.reportClickWithType(getContext(), statType, true, loginType);
        } else {
            LoginStatHelper.reportClick(getContext(), statType);
        }
    }

    /**
     * A dialog that is still showing is reused, so repeated calls never stack dialogs; the user
     * can cancel it by back or by touching outside.
     */
    private void showAuthDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        } else {
            loadingDialog = new LoadingDialogBuilder(getContext(), dialogStyle)
                    .setMessage("正在请求授权...")
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .show();
        }
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * State 0 means the user cancelled, 1 means authorized and anything else is a failure. Events
     * are ignored once the host is invalid or while a login is running.
     */
    public void onEventMainThread(ThirdAuthEvent event) {
        if (event != null) {
            if (isHostInvalid()) {
                return;
            }
            if (isLoginInProgress()) {
                return;
            }
            dismissDialog();

            if (event.state == 0) {
                loadingView.dismiss();
                showSuccessToast(getContext().getString(R.string.fx_thirdlogin_auth_cancel));

            } else if (event.state == 1) {
                showSuccessToast("授权成功，正在登录...");
                loadingView.dismissOnSuccess();

                // A duplicate success event does not start a second request while LoginManager is
                // already logging in.
                if (!LoginManager.getInstance(LoginNavigator.getAppContext()).isLoggingIn()) {
                    doLogin(event.loginType, event.uid, event.token, event.extra);
                }
            } else {
                // A failure that carries its own message is shown as a toast; one without a
                // message goes to the indicator's auth-error display with a stock text.
                if (!TextUtils.isEmpty(event.message)) {
                    loadingView.dismiss();
                    showSuccessToast(event.message);
                } else {
                    String errorMessage = getContext().getString(R.string.fx_thirdlogin_auth_fail);
                    loadingView.showAuthError(activity, errorMessage);
                }
            }
        }
    }

    /**
     * Marks the state as in progress before sending the request, so a second call returns early
     * until a callback runs; loginState must not be null here.
     */
    public void doLogin(final int loginType, String uid, String token, String extra) {
        if (isLoginInProgress()) {
            return;
        }
        loginState.setState(1);
        DisplayUtils.hideSoftInput(getActivity());
        EventBus2.getInstance().post(new LoginStateEvent(loginState.getState()));

        // The provider's login type goes into the constructor, while setLoginType receives
        // this.loginType from setLoginOptions, so the two values are separate.
        LoginRequest request = new LoginRequest(loginType, uid, token);
        if (activity != null && activity instanceof BaseActivity) {
            loadingView.show((BaseActivity) activity, 541136143);
        }
        request.setUseNewFlow(useNewLoginFlow);
        request.setLoginType(this.loginType);
        // The callback is stored in loginCallback as it is passed, so onResume can reattach it.
        LoginManager.getInstance(getContext()).login(request, loginCallback = new LoginCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                loadingView.dismissOnSuccess();
                loginState.setState(2);
                EventBus2.getInstance().post(new LoginStateEvent(loginState.getState()));
                // The toast uses the application context and a 300 ms delay because the activity
                // is finished right after.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FxToast.showGlobal(LoginNavigator.getAppContext(), getContext().getText(R.string.fx_login_success), 1);
                    }
                }, 300);
                if (!isHostInvalid()) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFail(int code, String message, String extra) {
                // Returns before any state update or event when the host is already gone.
                if (isHostInvalid()) {
                    return;
                }
                loginState.setState(3);
                // For code 2001005, an extra of "1" is passed to AccountErrorHelper as true and
                // any other non-null extra as false.
                if (code == 2001005 && extra != null) {
                    AccountErrorHelper.getInstance().handleAccountError(getActivity(), message, extra.equals("1"));
                } else if (code == 34183 && !TextUtils.isEmpty(extra)) {
                    try {
                        JSONObject jsonObject = new JSONObject(extra);
                        String token = jsonObject.optString("certifycode");
                        long userId = JsonFieldHelper.getLong(jsonObject, "userid");
                        if (userId != 0 && !TextUtils.isEmpty(token)) {
                            Intent intent = RcvBindActivity.createIntent(LoginNavigator.getAppContext(), 99, null);
                            intent.putExtra("KUGOU_ID", userId);
                            intent.putExtra("LOGIN_TOKEN", token);
                            getActivity().startActivityForResult(intent, 10);
                            return;
                        }
                    } catch (JSONException e) {

                    }
                    if (TextUtils.isEmpty(message)) {
                        // The fallback text is formatted with the numeric code.
                        message = getContext().getString(R.string.fx_login_failture, code);
                    }
                    showErrorToast(message);
                } else {
                    if (TextUtils.isEmpty(message)) {
                        message = getContext().getString(R.string.fx_login_failture, code);
                    }
                    loadingView.showLoginError(activity, message);
                }
                // Reached on every failure path except the bind-page hand-off, so listeners see
                // state 3.
                EventBus2.getInstance().post(new LoginStateEvent(loginState.getState()));
            }
        });

    }


    /**
     * Any exception thrown while showing the toast is swallowed; the third argument is 0 here and
     * 1 in showErrorToast.
     */
    private void showSuccessToast(String successMsg) {
        try {
            FxToast.showWithIcon(getActivity(), successMsg, 0, 0);
        } catch (Exception ex) {
        }
    }

    private void showErrorToast(String errorMsg) {
        try {
            FxToast.showWithIcon(getActivity(), errorMsg, 1, 0);
        } catch (Exception ex) {
        }
    }

    /**
     * The query runs in the background. parseResult reports an account only when kg_userId is
     * above 0, and in that case it fills kgAccountLoginEntity and stores the appid and id through
     * SpHelper. onResult then receives that boolean.
     */
    private void initKgAccountLogin() {
        new KgAccountQueryTask(getContext(), new KgAccountQueryTask.Callback() {

            @Override
            public boolean parseResult(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    long kgUserId = JsonFieldHelper.getLong(json, "kg_userId");
                    String fanxingImg = json.optString("fx_img");
                    String fanxingNickName = json.optString("fx_nickname");
                    String kugouImg = json.optString("kg_img");
                    String kugouNickName = json.optString("kg_nickname");
                    String kugouUserName = json.optString("kg_name");
                    String kugouAppid = json.optString("appid");
                    if (kgUserId > 0) {
                        kgAccountLoginEntity = new KgAccountLoginEntity();
                        kgAccountLoginEntity.setKgLoginAccount(kugouUserName);

                        SpHelper.putString("kugou_login_appid", kugouAppid);
                        SpHelper.putLong("kugou_login_kugouid", kgUserId);

                        // The fx_ image and nickname are used only when both are non-empty; for
                        // example an fx_img with an empty fx_nickname falls back to the kg_ pair.
                        if (fanxingImg != null && fanxingNickName != null && fanxingImg.length() > 0 && fanxingNickName.length() > 0) {
                            kgAccountLoginEntity.setKgLoginHeadUrl(fanxingImg);
                            kgAccountLoginEntity.setKgLoginNickName(fanxingNickName);
                        } else {
                            kgAccountLoginEntity.setKgLoginHeadUrl(kugouImg);
                            kgAccountLoginEntity.setKgLoginNickName(kugouNickName);

                        }
                        return true;
                    } else {
                        return false;
                    }
                } catch (JSONException e) {
                    // Malformed JSON counts as no linked account.
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onResult(boolean isShow) {
                if (isHostInvalid()) {
                    return;
                }
                // The config flag is checked again when the result arrives, as well as when the
                // query started.
                if (isShow && FanxingConfig.isKugouLoginAndroid() && kgAccountLoginEntity != null) {
                    // The view is looked up once and cached for later calls.
                    if (kgAccountLoginView == null) {
                        kgAccountLoginView = contentView.findViewById(R.id.fx_kg_account_login_view);
                    }

                    // 部分模式下不显示酷狗账号登录入口
                    boolean isKgEntryVisible = !AdapterConfig.isKucyMode();
                    // In kucy mode the entry stays hidden, but autoQuickLogin below still launches
                    // quick login.
                    if (isKgEntryVisible) {
                        showKgAccountView();
                        kgAccountLoginView.bindData(kgAccountLoginEntity);
                        kgAccountLoginView.setOnLoginClickListener(new KgAccountLoginView.OnLoginClickListener() {
                            @Override
                            public void onLoginClick() {
                                // Same agreement pattern as the provider buttons; doQuickLogin is
                                // the action handed to checkAgreement, and both paths end in
                                // finishQuickLogin.
                                if (getActivity() != null && ((AbsLoginActivity) getActivity()).checkAgreement(() -> doQuickLogin())) {
                                    finishQuickLogin();
                                }
                            }

                            private void doQuickLogin() {
                                finishQuickLogin();
                            }
                        });
                    }
                    if (autoQuickLogin) {
                        launchQuickLogin();
                    }
                } else if (!isShow && isKgAccountVisible()) {
                    hideKgAccountView();
                }
            }
        }).execute();
    }

    /**
     * Launches the hand-off first, then reports statistics type 9 in the style chosen by
     * useNewLoginFlow.
     */
    private void finishQuickLogin() {
        launchQuickLogin();
        if (useNewLoginFlow) {
            LoginStatHelper.reportClickWithType(getContext(), 9, true, loginType);
        } else {
            LoginStatHelper.reportClick(getContext(), 9);
        }
    }

    private boolean isKgAccountVisible() {
        return kgAccountLoginView != null && kgAccountLoginView.getVisibility() == View.VISIBLE;
    }

    private void hideKgAccountView() {
        if (kgAccountLoginView != null && kgAccountLoginView.getVisibility() == View.VISIBLE) {
            kgAccountLoginView.setVisibility(View.GONE);
        }
    }

    private void showKgAccountView() {
        if (kgAccountLoginView != null && kgAccountLoginView.getVisibility() != View.VISIBLE) {
            kgAccountLoginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On a config change, a hidden entry triggers a new query when the flag is on, and a visible
     * entry is hidden when the flag is off.
     */
    public void onEventMainThread(AppConfig.ConfigChangedEvent event) {
        if (!isKgAccountVisible() && FanxingConfig.isKugouLoginAndroid()) {
            initKgAccountLogin();
        } else if (isKgAccountVisible() && !FanxingConfig.isKugouLoginAndroid()) {
            hideKgAccountView();
        }
    }

    public void onEventMainThread(FullScreenEvent event) {
        if (event == null) {
            return;
        }
        // Only records the flag; nothing else here reads it.
        kgLoginFlag = event.fullScreen;
    }


    /**
     * Builds an ACTION_VIEW intent for the quick-login scheme and adds a return URI built from
     * this package name plus the app's display name. queryIntentActivities checks that some
     * activity can handle it before startActivity is called; when none can, an error toast is
     * shown and the entry is hidden.
     */
    private void launchQuickLogin() {
        PackageManager packageManager = getContext().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("kugou://start.quicklogin"));
        intent.putExtra("quick_login_uri", "fanxing://" + getContext().getPackageName()
                + ".start.quicklogin");
        intent.putExtra("quick_login_app_name", getHostContext().getString(R.string.fx_app_name));
        if (!packageManager.queryIntentActivities(intent, 0).isEmpty()) {
            try {
                getContext().startActivity(intent);
                // Once the hand-off succeeds, the refresh event is suppressed and the flag read by
                // isQuickLoginStarted is set before the host finishes.
                pendingEventPost = false;
                quickLoginStarted = true;
                getActivity().finish();
                // overridePendingTransition is called right after finish so the slide animation
                // applies to this exit.
                getActivity().overridePendingTransition(R.anim.fa_slide_right_in, R.anim.fa_slide_left_out);
                if (userEntity != null) {
                    LoginRecordHelper.saveRecord(userEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                FxToast.showMessage(getActivity(), "启动酷狗失败，请使用其他方式登录", 0);
                hideKgAccountView();
            }
        } else {
            FxToast.showMessage(getActivity(), "启动酷狗失败，请使用其他方式登录", 0);
            hideKgAccountView();
        }
    }

    /**
     * The handler is created once and reused. Confirm shows the authorization dialog, cancel shows
     * a toast, and the login callback is stored in loginCallback so onResume can reattach it.
     */
    private void handleQuickLoginIntent(Intent intent) {
        if (quickLoginHandler == null) {
            quickLoginHandler = new QuickLoginHandler(getActivity());
        }
        quickLoginHandler.handleIntent(intent, new QuickLoginHandler.Listener() {

            @Override
            public void onConfirm() {
                quickLoginConfirmed = true;
                showAuthDialog();
            }

            @Override
            public void onCancel() {
                FxToast.showRes(getActivity(), R.string.fx_thirdlogin_auth_cancel, 0);
            }

        }, loginCallback = new LoginCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                quickLoginConfirmed = false;
                dismissDialog();
                Statistics.onEvent(getActivity(), "fx3_kugou_login_tips_login_success");
                // Static values from LoginDialogActivity replace whatever setLoginOptions set,
                // before the success report.
                useNewLoginFlow = LoginDialogActivity.useNewLoginFlow;
                loginType = LoginDialogActivity.loginTypeExtra;
                if (useNewLoginFlow) {
                    LoginStatHelper.reportSuccessWithType(getActivity(), 9, true, loginType);
                } else {
                    LoginStatHelper.reportSuccess(getActivity(), 9);
                }
                // The host finishes first; the success toast is posted 300 ms later on the
                // application context.
                getActivity().finish();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FxToast.showGlobalRes(LoginNavigator.getAppContext(), R.string.fx_login_success);
                    }
                }, 300);
            }

            @Override
            public void onFail(int code, String message, String extra) {
                quickLoginConfirmed = false;
                dismissDialog();
                if (TextUtils.isEmpty(message)) {
                    message = getContext().getString(R.string.fx_login_failture, code);
                }
                FxToast.showText(getActivity(), message, 0);
                Statistics.onEvent(getActivity(), "fx3_kugou_login_tips_login_fail", message);
            }
        });
    }


    /**
     * Should be called before any click or login, since both statistics reports and LoginRequest
     * read these values.
     */
    public void setLoginOptions(boolean useNewLoginFlow, int loginType) {
        this.useNewLoginFlow = useNewLoginFlow;
        this.loginType = loginType;
    }

    /**
     * Lets the host tell whether this screen was closed by a hand-off to the external app.
     */
    public boolean isQuickLoginStarted() {
        return quickLoginStarted;
    }

    /**
     * Launches quick login and reports the click directly, with no agreement check on this path.
     */
    public void onEventMainThread(QuickLoginEvent evt) {
        finishQuickLogin();
    }

    /**
     * Always reports full screen to the base presenter.
     */
    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
