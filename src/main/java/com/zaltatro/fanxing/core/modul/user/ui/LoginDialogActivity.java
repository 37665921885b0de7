/*
 * Hosts a login-guide dialog inside an activity and drives the chosen login path until the user
 * logs in or closes it. showLoginDialog picks a variant: a stored last account comes first, then
 * the result of KgAccountCheckTask when that config flag is on, otherwise a platform button chosen
 * from installed apps and the encrypted number extra. The chosen variant is kept in loginMode,
 * which onClick reads to decide which login to start. Login results come back through
 * LoginResultCallback instances, and the latest one is kept in loginCallback so onDestroy can
 * unregister it. Auth and login state arrive as event-bus events, and a LoginStateEvent of type
 * 0x101 finishes the page, after an optional guide-award request.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBusHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideHelper;
import com.zaltatro.fanxing.allinone.common.log.FxLog;
import com.zaltatro.fanxing.allinone.common.preference.SpHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsHelper;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginResultCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.UserLoginInfo;
import com.zaltatro.fanxing.allinone.common.user.event.LoginStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.InstallChecker;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.ParamUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.json.JsonUtils;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.user.realname.UserRealNameEvent;
import com.zaltatro.fanxing.common.rcv.widget.RcvBindActivity;
import com.zaltatro.fanxing.core.common.app.AppHelper;
import com.zaltatro.fanxing.core.common.auth.LoginPlatformHandler;
import com.zaltatro.fanxing.core.common.user.UserManager;
import com.zaltatro.fanxing.core.modul.user.account.MultiAccountHelper;
import com.zaltatro.fanxing.core.modul.user.controller.ThirdPartyAuthHelper;
import com.zaltatro.fanxing.core.modul.user.entity.KgAccountLoginEntity;
import com.zaltatro.fanxing.core.modul.user.entity.KgMultiAccountEntity;
import com.zaltatro.fanxing.core.modul.user.entity.LastAccountEntity;
import com.zaltatro.fanxing.core.modul.user.event.LoginEnabledEvent;
import com.zaltatro.fanxing.core.modul.user.event.ThirdLoginAuthEvent;
import com.zaltatro.fanxing.core.modul.user.helper.LastAccountHelper;
import com.zaltatro.fanxing.core.modul.user.helper.LoginStatHelper;
import com.zaltatro.fanxing.core.modul.user.helper.CmccLoginHelper;
import com.zaltatro.fanxing.core.modul.user.helper.OtherLoginHelper;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.core.modul.user.login.request.LoginRequest;
import com.zaltatro.fanxing.core.modul.user.task.KgAccountCheckTask;
import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeHelper;
import com.zaltatro.fanxing.core.widget.LoginPolicyLayout;
import com.zaltatro.fanxing.modul.mainframe.entity.GuideLoginAwardInfo;
import com.zaltatro.fanxing.modul.mainframe.entity.GuideLoginInfoEntity;
import com.zaltatro.fanxing.modul.mainframe.protocol.GuideLoginAwardRequest;
import com.zaltatro.fanxing.thirdparty.auth.handler.QqAuthHandler;
import com.zaltatro.fanxing.thirdparty.auth.handler.WxAuthHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录引导的dialog
 */
@PageInfoAnnotation(id = 343374783)
public class LoginDialogActivity extends BaseActivity implements View.OnClickListener {

    public static boolean dialogShowing;
    public static boolean skipLoginDialog;
    public static boolean useNewLoginFlow;
    public static int loginTypeExtra;
    /**
     * Assigned by createIntent and read in onCreate, so it must be set before the activity starts.
     * Because it is static, it outlives any one instance, and a null argument to createIntent
     * leaves the earlier value in place.
     */
    private static GuideLoginInfoEntity guideLoginInfo;
    // 是否在首页推荐tab 登录弹框时候要变化
    private boolean onMainRecommendTab;
    // 登录有礼弹框的礼物id
    private int giftId;
    /**
     * When non-empty, the standard layout shows this image in place of the title and uses the
     * other close icon. When empty, the title stays visible.
     */
    private String guideImageUrl = "";
    /**
     * A positive value makes a successful login request the guide award before finishing. It is
     * set back to 0 once a non-null award response is handled.
     */
    private int guideAid;

    /**
     * Public and static so it can be read outside this class. It is set together with
     * giftDialogGiftId when the gift layout is inflated, and both are reset in onDestroy.
     */
    public static boolean giftDialogShowing;
    // 当前弹框上的礼物id
    public static int giftDialogGiftId;

    // 0：微信，1：酷狗登录，2：上次登录，3：本机一键登录，4：QQ，5：手机账号登录
    private int loginMode;
    // cmcc加密号码
    private String encryptNumber;
    /**
     * Created lazily by the first showAccountList call and released in onDestroy.
     */
    private MultiAccountHelper accountHelper;
    // 多账号中选择的账号id
    private long selectedAccountId;

    /**
     * Replaced each time a dialog variant is built. Every variant gets dismissListener, which
     * finishes the activity unless finishOnDismiss was cleared just before the dismissal.
     */
    private Dialog mainDialog;
    // 为false的时候，dialog消失后Activity不会销毁
    private boolean finishOnDismiss = true;
    /**
     * Set when OtherLoginHelper is started. While it is true, ThirdLoginAuthEvent is ignored. It
     * is cleared when this activity becomes top-resumed again, or in onResume below API 29.
     */
    private boolean waitingForAuth;

    /**
     * Filled by parseResponse only when the check returns a positive kg_userId. Otherwise it keeps
     * its earlier value, possibly null.
     */
    private KgAccountLoginEntity kgAccount;
    /**
     * Read once in showLoginDialog. A non-null value selects mode 2 and makes onResume skip the
     * account recheck.
     */
    private LastAccountEntity lastAccount;
    /**
     * Kept so a replacement encrypted number can be shown after a -2 failure. It is nulled in
     * onDestroy so later callbacks skip the update.
     */
    private TextView nicknameView;
    /**
     * showLoadingDialog returns early while this one is showing, so at most one is visible at a
     * time.
     */
    private Dialog loadingDialog;
    /**
     * Separate from loadingDialog. Each flow passes the same request code to this controller and
     * to showLoadingDialog, such as 813367157 for the last-account login.
     */
    private LoginLoadingController loadingController = new DefaultLoginLoadingController();
    /**
     * Holds the callback of the most recent login request. Each new request overwrites it, so
     * onDestroy removes only the last one from LoginManager.
     */
    private LoginResultCallback loginCallback;
    /**
     * Changed only by LoginEnabledEvent while the page is not hidden. The fast-login and platform
     * buttons both refuse to proceed while it is false.
     */
    private boolean policyAgreed;

    /**
     * Created on the first onNewIntent that reaches handleThirdPartyLogin and released in
     * onDestroy.
     */
    private ThirdPartyAuthHelper thirdPartyAuthHelper;
    /**
     * True from onAuthStart until cancel, success or failure. While it is true, onNewIntent does
     * not pass intents on, and the delayed loading dialog may appear.
     */
    private boolean authInProgress;
    /**
     * A no-argument Handler binds to the looper of the constructing thread. Activities are
     * constructed on the main thread, so the posted runnables run there.
     */
    private Handler mainHandler = new Handler();
    /**
     * Assigned only in showLoginModeDialog, for modes 0 and 4. It stays null for the other modes.
     */
    private LoginPlatformHandler platformHandler;
    /**
     * Read from the key_extra_entrance extra, defaulting to 0, and sent with the show statistic.
     */
    private int entrance = 0;
    //初始参数，用以标识该调用需要执行的业务
    private int bizType;

    /**
     * The guide info is not put into the intent; it goes into the static field instead, so it
     * reaches only an activity in the same process. The encrypted number and the recommend-tab
     * flag travel as extras, read later by showLoginModeDialog and applyIntent.
     */
    public static Intent createIntent(Context activity, GuideLoginInfoEntity vo, String encryptNumber, boolean sOnMainRecommendTab) {
        final Intent intent = new Intent();
        intent.putExtra("encryptNumber", encryptNumber);
        intent.putExtra("sOnMainRecommendTab", sOnMainRecommendTab);
        intent.setClass(activity, LoginDialogActivity.class);
        if (vo != null) {
            guideLoginInfo = vo;
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In young mode the page closes before any statistic is recorded or any dialog is built.
        if (YoungModeHelper.isYoungMode()) {
            finish();
            return;
        }
        // Must run before showLoginDialog, because hasGiftAward reads onMainRecommendTab and
        // isForcedLogin reads bizType.
        applyIntent(getIntent());
        // Copies the image and aid out of the static guide info. Without guide info, the image
        // stays empty and the aid stays 0, so no award request is made after login.
        if (guideLoginInfo != null) {
            guideImageUrl = guideLoginInfo.getImage();
            guideAid = guideLoginInfo.getAid();
        }
        showLoginDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras are re-read first, so a later intent can update the recommend-tab flag and
        // entrance before it is handed to ThirdPartyAuthHelper.
        applyIntent(intent);
        // While an auth is already running, new intents are not processed again.
        if (!authInProgress) {
            handleThirdPartyLogin(intent);
        }
    }

    private void applyIntent(Intent intent) {
        // Once bizType is 1 it is never re-read, so a forced login stays forced for the life of
        // the activity. Any other value is replaced from the biz extra, which defaults to
        // BIZ_NORMAL.
        if (bizType != 1) {
            bizType = intent.getIntExtra("biz", BIZ_NORMAL);
        }
        // On the first call mainDialog is still null, so this only affects a dialog that already
        // exists. Newly built dialogs check isForcedLogin themselves.
        if (bizType == BIZ_NEED_APPROVAL && mainDialog != null) {
            mainDialog.setCanceledOnTouchOutside(false);
        }
        if (intent != null) {
            onMainRecommendTab = intent.getBooleanExtra("sOnMainRecommendTab", false);
        }
        entrance = intent.getIntExtra("key_extra_entrance", 0);
    }

    private void showLoginDialog() {
        // The gift variant records the show statistic with its gift id, and the plain one without
        // it.
        if (hasGiftAward()) {
            giftId = guideLoginInfo.gift.get(0).id;
            LoginStatHelper.recordLoginShow(getActivity(), 1, entrance,true, giftId, 0);
        } else {
            LoginStatHelper.recordLoginShow(getActivity(), 1, entrance,0);
        }
        // A stored last account takes priority over every other variant. The account check only
        // runs when there is none and the config flag is on, and its dialog comes later from
        // onResult.
        lastAccount = LastAccountHelper.getLastAccount(getActivity());
        if (lastAccount != null) {
            showLastAccountDialog(lastAccount);
        } else {
            if (FanxingConfig.isKugouLoginAndroid()) {
                checkKgAccount();
            } else {
                showLoginModeDialog();
            }
        }
    }

    /**
     * Builds the type-1 quick-login dialog, using the gift layout when hasGiftAward holds. A null
     * account leaves mainDialog and loginMode unchanged.
     */
    private void showKgAccountDialog(KgAccountLoginEntity account) {
        if (account != null) {
            mainDialog = DialogUtils.createViewDialog(getActivity(), createLoginView(1, account.getKgLoginHeadUrl(),
                    account.getKgLoginNickName(), hasGiftAward()), 0, 0, null);
            // A forced login also blocks cancelling with back.
            if (isForcedLogin()) {
                mainDialog.setCancelable(false);
            }
            mainDialog.setOnDismissListener(dismissListener);
            loginMode = 1;
        }
    }

    /**
     * Builds the type-2 dialog, never with the gift layout, since giftAward is passed as false. It
     * does nothing while the activity is gone or finishing.
     */
    private void showLastAccountDialog(LastAccountEntity entity) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (entity != null) {
            mainDialog = DialogUtils.createViewDialog(getActivity(), createLoginView(2, entity.getHeadUrl(), entity.getNickname(), false), 0, 0, null);
            if (isForcedLogin()) {
                mainDialog.setCancelable(false);
            }
            mainDialog.setOnDismissListener(dismissListener);
            loginMode = 2;
        }
    }

    private void showLoginModeDialog() {
        // Read fresh from the intent each time, so a replacement number written back after a -2
        // failure is picked up on the next rebuild.
        encryptNumber = getIntent().getStringExtra("encryptNumber");
        // Mode priority, highest first: WxAuthHandler when that app is installed (0), number login
        // when an encrypted number exists (3), QqAuthHandler when that app is installed (4), and
        // account login (5). For example, with the first app absent, a number present and the QQ
        // app installed, the mode is 3.
        if (InstallChecker.isWxInstalled(this)) {
            loginMode = 0;
            platformHandler = new WxAuthHandler(getActivity());
        } else if (!TextUtils.isEmpty(encryptNumber)) {
            loginMode = 3;
        } else if (InstallChecker.isQqInstalled(this)) {
            loginMode = 4;
            platformHandler = new QqAuthHandler(getActivity());
        } else {
            loginMode = 5;
        }
        // Empty head and nickname are passed because modes 0, 4 and 5 do not use them, and mode 3
        // shows encryptNumber instead.
        mainDialog = DialogUtils.createViewDialog(getActivity(), createLoginView(loginMode, "", "", hasGiftAward()), 0, 0, null);
        if (isForcedLogin()) {
            mainDialog.setCancelable(false);
        }
        mainDialog.setOnDismissListener(dismissListener);
    }

    /**
     * Every condition must hold: the page is on the recommend tab, the guide info has a non-empty
     * gift list, its first entry is non-null with a positive id, and the gift config is enabled.
     * Callers rely on this check before indexing gift.get(0).
     */
    private boolean hasGiftAward() {
        return onMainRecommendTab && guideLoginInfo != null && guideLoginInfo.gift != null
                && guideLoginInfo.gift.size() > 0 && guideLoginInfo.gift.get(0) != null
                && guideLoginInfo.gift.get(0).id > 0 && AppConfig2.isLoginGiftEnabled();
    }

    /**
     * The gift layout returns early with only its button and close wired. In the standard layout,
     * types 1, 2 and 3 show the fast-login row, while types 0, 4 and 5 show the platform button
     * with its own label, icon and background.
     */
    private View createLoginView(int type, String defaultHead, String defaultNickName, boolean giftAward) {
        View loginDialogView;
        //首页推荐tab弹框
        if (giftAward) {
            // Publishes the gift id and the showing flag so they can be read from outside.
            // onDestroy resets both.
            giftId = guideLoginInfo.gift.get(0).id;
            giftDialogShowing = true;
            giftDialogGiftId = giftId;
            loginDialogView = View.inflate(getActivity(), R.layout.fx_guide_login_dialog, null);
            TextView guideLoginName = (TextView) loginDialogView.findViewById(R.id.fx_guide_login_name);
            guideLoginName.setText(guideLoginInfo.gift.get(0).name + "x" + guideLoginInfo.gift.get(0).number);
            ImageView guideLoginAwardImage = (ImageView) loginDialogView.findViewById(R.id.fx_guide_login_award_image);
            ImageLoader.with(this)
                    .load(guideLoginInfo.gift.get(0).image)
                    .placeholder(R.drawable.fa_gift_default_circle)
                    .into(guideLoginAwardImage);

            // The gift button opens the gift page and records a click. It does not start a login.
            loginDialogView.findViewById(R.id.fx_guide_login_bt).setOnClickListener((v) -> onGiftButtonClick(v));
            // Close is handled by onClick, the same as in the standard layout.
            loginDialogView.findViewById(R.id.fx_login_dialog_close).setOnClickListener(this);
            return loginDialogView;
        } else {
            loginDialogView = View.inflate(getActivity(), R.layout.fx_login_dialog, null);
        }

        ImageView awardImage = (ImageView) loginDialogView.findViewById(R.id.fx_login_dialog_award_image);
        final View wechatLogin = loginDialogView.findViewById(R.id.fx_login_dialog_wechat_login);
        TextView otherLoginTips = (TextView) loginDialogView.findViewById(R.id.fx_login_dialog_other_login_tips);
        ImageView close = (ImageView) loginDialogView.findViewById(R.id.fx_login_dialog_close);
        View fastLogin = loginDialogView.findViewById(R.id.fx_login_dialog_fast_login_layout);//快登
        ImageView fastLoginUserlogo = (ImageView) loginDialogView.findViewById(R.id.fx_login_dialog_fast_login_userlogo);//快登头像
        TextView fastLoginTips = (TextView) loginDialogView.findViewById(R.id.fx_login_dialog_fast_login_tips);//快登提示
        nicknameView = (TextView) loginDialogView.findViewById(R.id.fx_login_dialog_fast_login_nickname);//快登昵称
        TextView title = (TextView) loginDialogView.findViewById(R.id.fx_login_dialog_title);//标题

        // The view may be absent, hence the null check. The policy row is shown only for type 3,
        // and it starts from the current policyAgreed value.
        LoginPolicyLayout policyLayout = loginDialogView.findViewById(R.id.fx_login_dialog_policy_layout);
        if (policyLayout != null) {
            policyLayout.setAgreed(policyAgreed);
            policyLayout.setPolicyVisibility(type == 3 ? View.VISIBLE : View.GONE);
        }

        close.setOnClickListener(this);
        fastLogin.setOnClickListener(this);
        otherLoginTips.setOnClickListener(this);
        wechatLogin.setOnClickListener(this);
        // Types 1, 2 and 3 use the fast-login row, and every other type falls through to the
        // platform-button branch.
        boolean showFastLogin = type == 2 || type == 1 || type == 3;
        if (showFastLogin) {
            //快登
            fastLogin.setVisibility(View.VISIBLE);
            wechatLogin.setVisibility(View.GONE);
            close.setImageResource(R.drawable.fa_ic_close_36);
            awardImage.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            // Type 2 always keeps the title. Types 1 and 3 swap the title for the guide image when
            // one is set.
            if (type != 2 && !TextUtils.isEmpty(guideImageUrl)) {
                title.setVisibility(View.GONE);
                awardImage.setVisibility(View.VISIBLE);
                ImageLoader.with(this).load(guideImageUrl).placeholder(R.drawable.fx_sign_in_bg_new_550x120).into(awardImage);
                close.setImageResource(R.drawable.fx_bean_fans_privilege_close);
            }

            if (type == 1) { //酷狗快登
                fastLogin.setBackgroundResource(R.drawable.fx_shape_0090ff_50);
                ImageLoader.with(this)
                        .load(ImageUrlHelper.getSizedUrl(defaultHead, "200x200"))
                        .placeholder(R.drawable.fa_default_user_circle)
                        .circle()
                        .into(fastLoginUserlogo);
                fastLoginTips.setText(R.string.fx_login_dialog_kg_account_tips);
                nicknameView.setText(defaultNickName);
            } else if (type == 2) { //上次登录快登
                fastLogin.setBackgroundResource(R.drawable.fx_shape_00d2bb_50);
                ImageLoader.with(this)
                        .load(ImageUrlHelper.getSizedUrl(defaultHead, "200x200"))
                        .placeholder(R.drawable.fa_default_user_circle)
                        .circle()
                        .into(fastLoginUserlogo);
                fastLoginTips.setText(R.string.fx_login_dialog_last_account_tips);
                nicknameView.setText(defaultNickName);
            } else if (type == 3) { //cmcc快登
                fastLogin.setBackgroundResource(R.drawable.fx_shape_login_phone);
                fastLoginUserlogo.setImageResource(R.drawable.fx_sign_in_phone_number);
                fastLoginTips.setText("本机一键登录");
                nicknameView.setText(encryptNumber);
            }
        } else {
            //非快登
            fastLogin.setVisibility(View.GONE);
            wechatLogin.setVisibility(View.VISIBLE);

            // Same image-or-title rule as the fast-login branch, with no exception by type.
            if (TextUtils.isEmpty(guideImageUrl)) {
                awardImage.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                close.setImageResource(R.drawable.fa_ic_close_36);
            } else {
                awardImage.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                ImageLoader.with(this).load(guideImageUrl).placeholder(R.drawable.fx_sign_in_bg_new_550x120).into(awardImage);
                close.setImageResource(R.drawable.fx_bean_fans_privilege_close);
            }

            // These two views are looked up only in this branch, since only platform types use
            // them.
            ImageView logoImgImageView = (ImageView) loginDialogView.findViewById(R.id.fx_login_dialog_logo_img);
            TextView platForm = (TextView) loginDialogView.findViewById(R.id.fx_login_dialog_platform_tv);
            if (type == 0) { //微信登录
                platForm.setText("微信一键登录");
                logoImgImageView.setImageResource(R.drawable.fx_sign_in_icon_wx_40x40);
                wechatLogin.setBackgroundResource(R.drawable.fx_shape_login_wx);
            } else if (type == 4) { //qq登录
                platForm.setText("QQ一键登录");
                logoImgImageView.setImageResource(R.drawable.fx_sign_in_icon_qq);
                wechatLogin.setBackgroundResource(R.drawable.fx_shape_login_qq);
            } else if (type == 5) { //手机登录
                platForm.setText("手机账号登录");
                logoImgImageView.setImageResource(R.drawable.fx_login_icon_phone);
                wechatLogin.setBackgroundResource(R.drawable.fx_shape_login_phone);
            }
        }
        return loginDialogView;
    }

    private void onGiftButtonClick(View v) {
        // Uses the giftId set while the gift layout was being built.
        AppHelper.openGiftPage(getActivity(), giftId);
        LoginStatHelper.recordGiftClick(getActivity(), 1, giftId);
    }

    /**
     * Used when the biz extra is missing.
     */
    private static final int BIZ_NORMAL = 0;
    /** The business type of the login guide's dialog: a normal login. */
    public static final int DIALOG_TYPE = BIZ_NORMAL;
    /**
     * A biz extra of 1 marks a forced login.
     */
    private static final int BIZ_NEED_APPROVAL = 1;
    /**
     * A forced login makes each dialog variant non-cancelable, and makes the close button post a
     * UserRealNameEvent after dismissing.
     */
    private boolean isForcedLogin() {
        return bizType == BIZ_NEED_APPROVAL;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With finishOnDismiss true, dismissing here also finishes the activity through
            // dismissListener. The event is posted after that finish request.
            case R.id.fx_login_dialog_close:
                dismissLoginDialog();
                if (isForcedLogin()) {
                    EventBusHelper.getDefault().post(new UserRealNameEvent(1, 0));
                }
                break;
            case R.id.fx_login_dialog_fast_login_layout:
                // The hint text for mode 3 differs from the one for the other modes.
                if (!policyAgreed) {
                    FxToast.showHint(getActivity(), loginMode == 3 ? R.string.fa_common_login_policy_tip_for_cmcc : R.string
                            .fa_common_login_policy_tip, 1);
                    return;
                }

                // The last-account path and the number path open a loading dialog and the
                // controller with one shared request code. The mode-1 path opens no loading
                // dialog, because it leaves for another app.
                if (loginMode == 2 && lastAccount != null) {
                    //上次登录快速登录
                    showLoadingDialog(getString(R.string.fx_login_dialog_loading_login), 813367157);
                    quickLoginLastAccount();
                    LoginStatHelper.recordLoginClick(getActivity(), 10);
                } else if (loginMode == 1) { //酷狗快登
                    launchKugouQuickLogin();
                    LoginStatHelper.recordLoginClick(getActivity(), 9);
                } else if(loginMode == 3){ //cmcc快登
                    showLoadingDialog(getString(R.string.fx_login_dialog_loading_login), 224395688);
                    loginByNumber();
                    LoginStatHelper.recordLoginClick(getActivity(),1);
                }
                break;
            // No policy check here. Setting waitingForAuth makes this page ignore auth events
            // until it is top-resumed again.
            case R.id.fx_login_dialog_other_login_tips:
                waitingForAuth = true;

                // The encrypted number is passed along only when one exists. Otherwise number
                // login is marked off as the default.
                if (!TextUtils.isEmpty(encryptNumber)) {
                    OtherLoginHelper.getInstance()
                            .setNumberLogin(true)
                            .setEncryptNumber(encryptNumber)
                            .start(this);
                } else {
                    OtherLoginHelper.getInstance()
                            .setNumberLoginDefault(false)
                            .start(this);
                }
                break;
            // This one button serves modes 0, 4 and 5, and only its label and colours differ.
            case R.id.fx_login_dialog_wechat_login:
                if (!policyAgreed) {
                    FxToast.showHint(getActivity(), R.string.fa_common_login_policy_tip, 1);
                    return;
                }
                // Mode 5 takes the same route as the other-login tips.
                if(loginMode == 5){
                    waitingForAuth = true;
                    if (!TextUtils.isEmpty(encryptNumber)) {
                        OtherLoginHelper.getInstance()
                                .setNumberLogin(true)
                                .setEncryptNumber(encryptNumber)
                                .start(this);
                    } else {
                        OtherLoginHelper.getInstance()
                                .setNumberLoginDefault(false)
                                .start(this);
                    }
                }else if (platformHandler != null) {
                    // The loading dialog and the controller share code 843320265. The auth outcome
                    // is handled in onEventMainThread(ThirdLoginAuthEvent), and activity results
                    // are forwarded to platformHandler. The click statistic is 6 for mode 4 and 5
                    // otherwise.
                    showLoadingDialog(getString(R.string.fx_login_dialog_loading_auth), 843320265);
                    loadingController.show(this, 843320265);
                    platformHandler.startAuth();
                    LoginStatHelper.recordLoginClick(getActivity(), loginMode == 4 ? 6 : 5);
                }
                break;
            default:
                break;
        }
    }

    /**
     * This callback exists from API 29, which is why onResume clears the flag itself on older
     * versions.
     */
    @Override
    public void onTopResumedActivityChanged(boolean topResumed) {
        super.onTopResumedActivityChanged(topResumed);
        // 回到前台时重置等待授权标记
        if (topResumed) {
            waitingForAuth = false;
        }
    }

    /** 本机号码一键登录 */
    private void loginByNumber() {
        // Called first from the click, and again from showAccountList after the user picks an
        // account.
        loadingController.show(this, 224395688);
        // The callback is stored in loginCallback so onDestroy can remove it if the page closes
        // mid-request.
        CmccLoginHelper.loginByToken(getActivity().getApplicationContext(), encryptNumber, selectedAccountId, loginCallback = new LoginResultCallback() {
            @Override
            public void onLoginSuccess(UserLoginInfo user) {
                // The controller is dismissed even if the page is gone, but the toast and dialog
                // dismissal run only on a live page. The dismissal finishes the activity through
                // dismissListener.
                loadingController.dismiss();
                LoginStatHelper.recordLoginSuccess(null, 1);
                if (!isPageDestroyed()) {
                    FxToast.showSuccess(getActivity().getApplicationContext(), R.string.fx_login_success);
                    dismissLoginDialog();
                    dismissLoading();
                }
            }

            @Override
            public void onLoginFail(int errorCode, String message, String errorData) {
                if (!isPageDestroyed()) {
                    dismissLoading();
                    // With error -2 and a non-empty message and data, errorData is taken as a
                    // replacement number. It goes into the field, the nickname view and the intent
                    // extra, and the user must tap again.
                    if (errorCode == -2 && !TextUtils.isEmpty(message) && !TextUtils.isEmpty(errorData)) {
                        FxToast.showMessage(getActivity(), message, 0);
                        // 更换加密号码
                        encryptNumber = errorData;
                        if (nicknameView != null) {
                            nicknameView.setText(encryptNumber);
                        }
                        getIntent().putExtra("encryptNumber", encryptNumber);
                        return;
                    }
                    // This code returns a list of accounts. Choosing one stores its id and repeats
                    // loginByNumber.
                    if (errorCode == 34175) {
                        showAccountList(errorData);
                    } else if (errorCode == 34183) {
                        // For 34183, a non-zero userid plus a certifycode open RcvBindActivity
                        // with request code 10. onActivityResult finishes this page when that
                        // returns. Otherwise it ends in the select-other error.
                        try {
                            JSONObject jsonObject = new JSONObject(errorData);
                            String certifyCode = jsonObject.optString("certifycode");
                            long userId = JsonUtils.getLong(jsonObject, "userid");
                            if (userId != 0 && !TextUtils.isEmpty(certifyCode)) {
                                Intent intent = RcvBindActivity.createIntent(AppHelper.getContext(), 99, null);
                                intent.putExtra("KUGOU_ID", userId);
                                intent.putExtra("LOGIN_TOKEN", certifyCode);
                                getActivity().startActivityForResult(intent, 10);
                                return;
                            }
                        } catch (JSONException e) {
                        }
                        // Reached when errorData is not JSON, or when it lacks a non-zero userid
                        // or a certifycode.
                        loadingController.showSelectOtherError(LoginDialogActivity.this,
                                TextUtils.isEmpty(message) ? getString(R.string.fx_login_failture_selectother) : message);
                    } else {
                        if (errorCode == 34256) {
                            // 清空号码登录信息
                            CmccLoginHelper.resetAuthTime();
                        }
                        // Both branches fall back to the generic string when the message is empty.
                        loadingController.showSelectOtherError(LoginDialogActivity.this,
                                TextUtils.isEmpty(message) ? getString(R.string.fx_login_failture_selectother) : message);
                    }
                }
            }
        });
        // Cleared as soon as the request is sent, so a later retry without a new pick sends 0.
        selectedAccountId = 0;
    }

    /**
     * Reads info_list from errorData and shows the picker. Empty data returns quietly. A parse
     * failure only prints the trace, and because loading was already dismissed, the user is left
     * on the dialog with no message.
     */
    private void showAccountList(String errorData) {
        if (TextUtils.isEmpty(errorData)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(errorData);
            JSONArray jsonArray = jsonObject.getJSONArray("info_list");
            ArrayList<KgMultiAccountEntity> accounts = JsonUtils.parseList(jsonArray, KgMultiAccountEntity.class);
            if (accountHelper == null) {
                accountHelper = new MultiAccountHelper(getActivity());
            }
            accountHelper.show(accounts, new MultiAccountHelper.OnAccountSelectedListener() {
                @Override
                public void onAccountSelected(long userId) {
                    selectedAccountId = userId;
                    // A selection triggers a new login only in mode 3.
                    if (loginMode == 3) {
                        loginByNumber();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The task calls parseResponse with the raw result, and then onResult with its boolean. When
     * kg_userId is positive, kgAccount is filled and the appid and user id are stored through
     * SpHelper.
     */
    private void checkKgAccount() {
        new KgAccountCheckTask(this, new KgAccountCheckTask.CheckCallback() {

            @Override
            public boolean parseResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    long kgUserId = JsonUtils.getLong(jsonObject, "kg_userId");
                    String fx_img = jsonObject.optString("fx_img");
                    String fx_nickname = jsonObject.optString("fx_nickname");
                    String kg_img = jsonObject.optString("kg_img");
                    String kg_nickname = jsonObject.optString("kg_nickname");
                    String kg_name = jsonObject.optString("kg_name");
                    String fx_appid = jsonObject.optString("appid");
                    if (kgUserId > 0) {
                        kgAccount = new KgAccountLoginEntity();
                        kgAccount.setKgLoginAccount(kg_name);
                        SpHelper.put("kugou_login_appid", fx_appid);
                        SpHelper.put("kugou_login_kugouid", kgUserId);
                        // The fx image and nickname are used only as a pair. For example, a
                        // non-empty fx_img with an empty fx_nickname makes both values come from
                        // the kg fields.
                        if (fx_img == null || fx_nickname == null || fx_img.length() <= 0 || fx_nickname.length() <= 0) {
                            kgAccount.setKgLoginHeadUrl(kg_img);
                            kgAccount.setKgLoginNickName(kg_nickname);
                        } else {
                            kgAccount.setKgLoginHeadUrl(fx_img);
                            kgAccount.setKgLoginNickName(fx_nickname);
                        }
                        return true;
                    } else {
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onResult(boolean kgLogin) {
                // A result that arrives after destroy is dropped, so no dialog is built on a dead
                // activity.
                if (isPageDestroyed()) {
                    return;
                }
                // finishOnDismiss is cleared before dismissing, so swapping variants does not
                // finish the activity. The listener sets it back to true afterwards.
                if (kgLogin && FanxingConfig.isKugouLoginAndroid() && kgAccount != null) {
                    if (isDialogShowing()) {
                        finishOnDismiss = false;
                        dismissLoginDialog();
                    }
                    showKgAccountDialog(kgAccount);
                } else {
                    // If the check failed, any current dialog is swapped without finishing. If
                    // kgLogin is true but the config flag is off or no account was parsed, the
                    // mode dialog is built directly.
                    if (!kgLogin) {
                        if (isDialogShowing()) {
                            finishOnDismiss = false;
                            dismissLoginDialog();
                        }
                        showLoginModeDialog();
                    } else {
                        showLoginModeDialog();
                    }
                }
            }
        }).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks on each resume while a dialog is up, except for the last-account variant and
        // while loading shows, so a type-1 dialog can replace the current one.
        if (isDialogShowing() && loginMode != 2 && FanxingConfig.isKugouLoginAndroid() && !isLoadingShowing()) {
            checkKgAccount();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // 29以下没有onTopResumedActivityChanged回调
            waitingForAuth = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a page closed without a login records the destroy statistic and resets
        // LoginGuideHelper.
        if (!UserManager.isLogin()) {
            LoginStatHelper.recordLoginDestroy(0);
        }
        if (!UserManager.isLogin()) {
            LoginGuideHelper.reset();
        }
        // Cleared first so the later dismissals and any callbacks still in flight skip the
        // nickname update.
        nicknameView = null;
        dismissLoginDialog();
        dismissLoading();
        if (thirdPartyAuthHelper != null) {
            thirdPartyAuthHelper.release();
        }
        if (platformHandler != null) {
            platformHandler.cancelAuth();
        }
        // Only the last stored callback is removed, because each request overwrites the field.
        if (loginCallback != null) {
            LoginManager.getInstance(this).removeCallback(loginCallback);
        }
        // Resets the public gift state published by createLoginView.
        giftDialogShowing = false;
        giftDialogGiftId = 0;
        if (accountHelper != null) {
            accountHelper.release();
        }
    }

    /**
     * The dismissal runs dismissListener, so a caller that wants to keep the activity must clear
     * finishOnDismiss first.
     */
    private void dismissLoginDialog() {
        if (isDialogShowing()) {
            mainDialog.dismiss();
        }
    }

    private boolean isDialogShowing() {
        return mainDialog != null && mainDialog.isShowing();
    }

    /**
     * Finishes the activity and records a close statistic, with the gift id for the gift variant,
     * when the user is still logged out. It then always sets finishOnDismiss back to true, so a
     * suppression lasts for one dismissal only.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (finishOnDismiss) {
                finish();
                if (!UserManager.isLogin()) {
                    if (hasGiftAward()) {
                        LoginStatHelper.recordLoginClose(AppHelper.getContext(), 1, true, giftId);
                    } else {
                        LoginStatHelper.recordLoginClose(AppHelper.getContext(), 1);
                    }
                }
            }
            finishOnDismiss = true;
        }
    };

    /**
     * Runs LoginManager.quickLogin with false for the stored account. Every failure shows the same
     * select-other message, whatever the code.
     */
    private void quickLoginLastAccount() {
        FxLog.e("login", "LoginDialogActivity", "Last account fast login.");
        loadingController.show(this, 813367157);
        LoginManager.getInstance(this).quickLogin(false, loginCallback = new LoginResultCallback() {
            @Override
            public void onLoginSuccess(UserLoginInfo user) {
                loadingController.dismiss();
                LoginStatHelper.recordLoginSuccess(null, 10);
                if (!isPageDestroyed()) {
                    FxToast.showSuccess(getActivity().getApplicationContext(), R.string.fx_login_success);
                    dismissLoginDialog();
                    dismissLoading();
                }
            }

            @Override
            public void onLoginFail(int errorCode, String message, String errorData) {
                if (!isPageDestroyed()) {
                    loadingController.showSelectOtherError(LoginDialogActivity.this, getString(R.string.fx_login_failture_selectother));
                    dismissLoading();
                }
            }
        });
    }

    private void launchKugouQuickLogin() {
        // 判断是否安装酷狗
        PackageManager packageManager = getPackageManager();
        // Builds an ACTION_VIEW intent for the custom scheme. It carries a return URI made from
        // this package name (scheme fanxing, then the package name plus
        // .start.quicklogin.logindialog) and the app name.
        Intent startKgIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("kugou://start.quicklogin"));
        startKgIntent.putExtra("quick_login_uri", "fanxing://" + getPackageName() + ".start.quicklogin.logindialog");
        startKgIntent.putExtra("quick_login_app_name", getResources().getString(R.string.fx_app_name));

        // The app counts as installed when queryIntentActivities finds at least one handler. A
        // failure at startActivity gives the same hint.
        List<ResolveInfo> resolves = packageManager.queryIntentActivities(startKgIntent, 0);
        boolean installed = !resolves.isEmpty();

        if (installed) {
            try {
                startActivity(startKgIntent);
            } catch (Exception e) {
                e.printStackTrace();
                FxToast.showHint(getActivity(), "启动酷狗失败，请使用其他方式登录", 0);
            }
        } else {
            FxToast.showHint(getActivity(), "启动酷狗失败，请使用其他方式登录", 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 belongs to the RcvBindActivity launched on error 34183. Its return finishes this
        // page whatever the result code.
        if (requestCode == 10) {
            if (!isFinishing()) {
                finish();
            }
        } else {
            // Every other request code is passed to platformHandler.
            platformHandler.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void onEventMainThread(ThirdLoginAuthEvent event) {
        // Ignored while finishing, and while another login flow is in front (waitingForAuth).
        if (event == null || isFinishing()) {
            return;
        }
        if (waitingForAuth) {
            return;
        }
        dismissLoading();
        // Result 0 is handled as a cancel and 1 as success; any other value shows its message, or
        // the default auth-failure text.
        if (event.resultCode == 0) {
            loadingController.onCancel();
            showToast(R.string.fx_thirdlogin_auth_cancel);
        } else if (event.resultCode == 1) {
            showToast("授权成功，正在登录...");
            loadingController.dismiss();
            // The loading dialog and loginWithAuth's controller share code 336857357, as in the
            // other flows.
            showLoadingDialog(getString(R.string.fx_login_dialog_loading_login), 336857357);
            loginWithAuth(event.loginType, event.openId, event.accessToken, event.extra);
        } else {
            String errorMessage = event.errorMessage;
            if (!TextUtils.isEmpty(errorMessage)) {
                loadingController.showError(this, errorMessage);
            } else {
                loadingController.showError(this, getString(R.string.fx_thirdlogin_auth_fail));
            }
        }
    }

    /**
     * 第三方授权后登录
     */
    public void loginWithAuth(int snsMedia, String snsOpenId, String snsAccessToken, String snsExtraParams) {
        // Hides the keyboard before the request, because the loading UI replaces the current
        // input.
        DisplayUtils.hideKeyboard(getActivity());
        LoginRequest request = new LoginRequest(snsMedia, snsOpenId, snsAccessToken);
        // The gift flag and id go on the request only when the gift variant applies.
        if (hasGiftAward()) {
            request.setHasGift(true);
            request.setGiftId(giftId);
        }
        // Pairs with the code used in the ThirdLoginAuthEvent handler.
        loadingController.show(this, 336857357);
        LoginManager.getInstance(this).login(request, loginCallback = new LoginResultCallback() {
            @Override
            public void onLoginSuccess(UserLoginInfo user) {
                // Nothing here finishes the page or closes the loading dialog. Finishing happens
                // in onEventMainThread(LoginStateEvent) for event type 0x101.
                loadingController.dismiss();
                FxToast.showHint(getActivity(), getText(R.string.fx_login_success), 0, new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }

            @Override
            public void onLoginFail(int errorCode, String message, String errorData) {
                // Same binding path as in the number login, but it also needs non-empty errorData.
                // When the binding starts, the loading dialog is left open.
                if (errorCode == 34183 && !TextUtils.isEmpty(errorData))   {
                    try {
                        JSONObject jsonObject = new JSONObject(errorData);
                        String certifyCode = jsonObject.optString("certifycode");
                        long userId = JsonUtils.getLong(jsonObject, "userid");
                        if (userId != 0 && !TextUtils.isEmpty(certifyCode)) {
                            Intent intent = RcvBindActivity.createIntent(AppHelper.getContext(), 99, null);
                            intent.putExtra("KUGOU_ID", userId);
                            intent.putExtra("LOGIN_TOKEN", certifyCode);
                            getActivity().startActivityForResult(intent, 10);
                            return;
                        }
                    } catch (JSONException e) {
                    }
                }
                dismissLoading();
                // An empty message is replaced by fx_login_failture formatted with the code. For
                // example, code 500 gives that string with 500 filled in.
                message = TextUtils.isEmpty(message) ?
                        getString(R.string.fx_login_failture, errorCode) :
                        message;
                loadingController.showLoginError(LoginDialogActivity.this, message);
            }
        });
    }

    public void onEventMainThread(LoginEnabledEvent event) {
        if (event == null) {
            return;
        }
        // Only a visible page takes the value, so an event posted while another screen covers this
        // one leaves its agreement state unchanged.
        if (!isPageHidden()) {
            policyAgreed = event.enabled;
        }
    }

    public void onEventMainThread(LoginStateEvent event) {
        if (isPageDestroyed()) {
            return;
        }
        // Records that a login has succeeded. With a positive guideAid it requests the award
        // first; otherwise it finishes at once.
        if (event.type == 0x101){
            SpUtils.put(getApplicationContext(), "EVER_LOGIN_SUCCESS", true);
            if (guideAid > 0) {
                new GuideLoginAwardRequest(getApplicationContext()).request(new ResponseCallback() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        // Every callback outcome finishes the page, except a destroyed page with a
                        // non-null award, which just returns.
                        handleGuideAward((GuideLoginAwardInfo) data);
                    }
                    public void handleGuideAward(GuideLoginAwardInfo awardInfo) {
                        if (awardInfo != null) {
                            if (isPageDestroyed()) {
                                return;
                            }
                            // The web page opens only for a non-empty URL with a positive aid.
                            if (!ParamUtils.isEmpty(awardInfo.getPageUrl()) && awardInfo.getAid() > 0) {
                                String url = appendAid(awardInfo.getPageUrl(), awardInfo.getAid());
                                AppHelper.openWebPage(getActivity(), url, false, false, true);
                            }
                            guideAid = 0;
                        }
                        finish();
                    }

                    @Override
                    public void onNetworkError() {
                        finish();
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        finish();
                    }
                });
            } else {
                finish();
            }
        }
    }

    private String appendAid(String url, int aid) {
        // Example with aid 5: a/b becomes a/b?aid=5, and a/b?x=1 becomes a/b?x=1&aid=5.
        return url + (url.contains("?") ? "&" : "?") + "aid=" + aid;
    }

    /**
     * Passes the intent to ThirdPartyAuthHelper along with auth callbacks and a login callback.
     * The helper is created once and reused for later intents.
     */
    private void handleThirdPartyLogin(Intent intent) {
        if (thirdPartyAuthHelper == null) {
            thirdPartyAuthHelper = new ThirdPartyAuthHelper(getActivity());
        }
        thirdPartyAuthHelper.handleIntent(intent, new ThirdPartyAuthHelper.AuthCallback() {
            @Override
            public void onAuthStart() {
                authInProgress = true;
                // The loading dialog appears only if the auth is still running after 500 ms, so
                // fast results avoid a brief flash.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (authInProgress) {
                            showLoadingDialog(getString(R.string.fx_login_dialog_loading_auth), 843320265);
                        }
                    }
                }, 500);
            }

            @Override
            public void onAuthCancel() {
                authInProgress = false;
                dismissLoading();
                FxToast.showMessage(getActivity(), R.string.fx_thirdlogin_auth_cancel, 0);
            }
        }, loginCallback = new LoginResultCallback() {
            @Override
            public void onLoginSuccess(UserLoginInfo user) {
                authInProgress = false;
                dismissLoading();
                StatisticsHelper.onEvent(getActivity(), "fx3_kugou_login_tips_login_success");
                LoginStatHelper.recordLoginSuccess(getActivity(), 9);
                // On success the page finishes first. The toast is posted 300 ms later through the
                // application context, which stays valid after the activity is gone.
                finish();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FxToast.showSuccess(getApplicationContext(), R.string.fx_login_success);
                    }
                }, 300);
            }

            @Override
            public void onLoginFail(int errorCode, String message, String errorData) {
                authInProgress = false;
                dismissLoading();
                // Same empty-message fallback as loginWithAuth, but shown as a toast, and the page
                // stays open.
                message = TextUtils.isEmpty(message) ?
                        getString(R.string.fx_login_failture, errorCode) :
                        message;
                FxToast.showMessage(getActivity(), message, 0);
                StatisticsHelper.onEvent(getActivity(), "fx3_kugou_login_tips_login_fail", message);
            }
        });
    }

    private boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * The request code goes to LoadingDialogBuilder. An empty message falls back to the default
     * text, and the dialog can be cancelled with back or by touching outside.
     */
    private void showLoadingDialog(String content, int requestCode) {
        if (isLoadingShowing()) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            content = "正在请求...";
        }

        loadingDialog = new LoadingDialogBuilder(this, requestCode)
                .setMessage(content)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .build();
        loadingDialog.show();
    }

    private void dismissLoading() {
        // Safe to call when nothing is showing, which onDestroy and several callbacks depend on.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
