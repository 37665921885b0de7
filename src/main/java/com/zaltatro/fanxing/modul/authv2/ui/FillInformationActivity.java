/*
 * Collects a real name, an ID number and, where needed, a phone number and SMS code, then runs the
 * real-name flow chosen by the "auth_type" and "biz" intent extras. Setup reads the extras, builds
 * an AuthProvider and decides whether the phone section shows a fixed number, an editable field or
 * nothing. A confirm tap either submits the real-name data directly or first binds the typed phone
 * through UpdateLoginMobileProtocol or IdAuthManager and then submits. Results come back through
 * the AuthResultListener callbacks, which may set the activity result, poll sign progress or
 * youth-mode status, or report pay status. CountdownHandler shares countdownSeconds and the poll
 * counters with the activity and drives both the resend countdown and the one-second poll retries.
 */
package com.zaltatro.fanxing.modul.authv2.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.IdCardValidator;
import com.zaltatro.fanxing.allinone.common.network.http.callback.HttpCallback;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.event.BindPhoneEvent;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.validate.StringValidate;
import com.zaltatro.fanxing.allinone.common.validate.ValidateItem;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.allinone.redloading.ui.RedLoadingDialog;
import com.zaltatro.fanxing.allinone.watch.user.idauth.IDAuthEvent;
import com.zaltatro.fanxing.common.rcv.event.AuthCompleteEvent;
import com.zaltatro.fanxing.core.common.config.CommonConstants;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.browser.status.WebResult;
import com.zaltatro.fanxing.core.modul.user.helper.PhoneValidator;
import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeHelper;
import com.zaltatro.fanxing.core.protocol.sign.SignProgressProtocol;
import com.zaltatro.fanxing.core.protocol.account.SendMobileCodeProtocol;
import com.zaltatro.fanxing.core.protocol.account.UpdateLoginMobileProtocol;
import com.zaltatro.fanxing.core.protocol.account.UserInfoProtocol;
import com.zaltatro.fanxing.idauth.IdAuthManager;
import com.zaltatro.fanxing.idauth.bind.IdAuthCallback;
import com.zaltatro.fanxing.idauth.gift.IdAuthGiftCallback;
import com.zaltatro.fanxing.modul.auth.ui.GuildApplyReportSuccessActivity;
import com.zaltatro.fanxing.modul.me.event.AuthStatusEvent;
import com.zaltatro.fanxing.modul.authv2.protocol.PayAuthStatusProtocol;
import com.zaltatro.fanxing.modul.authv2.protocol.YoungModeStatusProtocol;
import com.zaltatro.fanxing.modul.authv2.request.AuthPresenter;
import com.zaltatro.fanxing.modul.authv2.request.AuthProvider;
import com.zaltatro.fanxing.modul.authv2.request.AuthProviderFactory;
import com.zaltatro.fanxing.modul.authv2.request.AuthCallback;
import com.zaltatro.fanxing.modul.authv2.request.SendCodeCallback;
import com.zaltatro.fanxing.modul.authv2.request.RealNameAuthPresenter;
import com.zaltatro.fanxing.modul.authv2.entity.AuthEntity;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthResultListener;
import com.zaltatro.fanxing.modul.authv2.strategy.RetryAuthContext;
import com.zaltatro.fanxing.modul.mainframe.entity.SignProgressStatusEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity that acts as the click listener for its own views and as the AuthResultListener that
 * RetryAuthContext reports back to.
 */
@PageInfoAnnotation(id = 727221256)
public class FillInformationActivity extends BaseUIActivity implements View.OnClickListener, AuthResultListener {
  /**
   * Used both as the duration argument of every FxToast.showWithDuration call and as handler
   * message 1, which starts the resend countdown.
   */
  private static final int CODE_DEFAULT = 1;
  /**
   * Poll message codes for CountdownHandler, kept apart from the countdown codes -1, 0, 1 and 2.
   */
  private static final int MSG_POLL_SIGN_PROGRESS = 3;
  private static final int MSG_POLL_YOUNG_STATUS = 4;
  private static final int COUNT_TIME = 60;
  private String phoneNumber;
  private int authType;
  private String imagePath;
  private String businessToken;
  private AuthProvider authProvider;
  private TextView phoneNumberView;
  private FXInputEditText realNameEdit;
  private FXInputEditText idNumberEdit;
  private FXInputEditText phoneEdit;
  private FXInputEditText smsCodeEdit;
  private View changePhoneLayout;
  private TextView sendCodeView;
  private Button confirmButton;
  private View authResultLayout;
  private TextView returnButton;
  private Handler uiHandler;
  /**
   * Created in readIntentExtras; ID checks in validateIdNumber go through the static
   * IdCardValidator.validate.
   */
  private IdCardValidator loadingHelper;
  private Dialog progressDialog;
  private Dialog loadingDialog;
  /**
   * From the "trigger" extra; for authType 0 it decides whether onAuthSuccess finishes at once or
   * first polls sign progress.
   */
  private boolean triggered;
  private RetryAuthContext authStrategy;
  private AuthEntity authEntity;
  /**
   * Seconds left before the code can be resent; handler message 2 lowers it by one and message 0
   * resets it to COUNT_TIME.
   */
  private int countdownSeconds = COUNT_TIME;
  /**
   * Attempt counters for the two polls; each call adds one, and a call that lifts a counter past 5
   * stops polling. Neither counter is ever reset.
   */
  private int signPollCount;
  private int youngModePollCount;
  /**
   * From the "biz" extra: 1 or 2 selects simple mode (isSimpleAuthMode), and 3 makes onStop post
   * AuthCompleteEvent.
   */
  private int bizType;
  private String scene = "CERTIFY";
  /**
   * Filled only when a scene code is sent while scene is "IDCardVerify"; passed on to
   * startIdAuthGift when the phone was already known.
   */
  private String smsCaptchaToken = "";
  private String realNameSource;
  /**
   * Set only after a phone bind succeeds; from then on confirm goes straight to submitRealName,
   * and authType 5 uses boundPhone because phoneNumber still holds the old value.
   */
  private boolean phoneBound;
  private String boundPhone = "";
  /**
   * Set by any success path and read in onStop when the page finishes with bizType 3.
   */
  private boolean authSucceeded = false;

  /**
   * Views must be looked up before readIntentExtras, because it may call refreshPhoneViews or
   * loadBoundPhone, which touch them; the title comes last because it depends on authType.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setImmersiveMode(true);
    setContentView(R.layout.fx_zm_auth_artist_activity);
    ensureContentInitialized();
    readIntentExtras();
    setupTitle();
  }

  private void setupTitle() {
    // authType 3 is the youth-mode appeal flow and gets its own title; every other type shares the
    // real-name title.
    if (authType == 3) {
      setTitle("青少年模式申诉");
    } else {
      setTitle("实名认证");
    }
  }

  private void ensureContentInitialized() {

    this.realNameEdit = (FXInputEditText) this.findView(R.id.fx_auth_edt_realname);
    this.idNumberEdit = (FXInputEditText) this.findView(R.id.fx_auth_edt_id);

    this.phoneEdit = (FXInputEditText) this.findView(R.id.fx_auth_edt_phone);
    this.phoneNumberView = (TextView) this.findView(R.id.fx_auth_number_phone);

    this.smsCodeEdit = (FXInputEditText) this.findView(R.id.fx_auth_edt_code);

    this.changePhoneLayout = findView(R.id.fx_auth_llayout_change_phone);
    findView(R.id.fx_auth_tv_change_phone).setOnClickListener(this);
    this.sendCodeView = (TextView) this.findView(R.id.zm_auth_code);
    this.confirmButton = (Button) this.findView(R.id.fx_btn_confirm);
    this.authResultLayout = findView(R.id.fx_simple_auth_result_lin);
    this.returnButton = (TextView) this.findView(R.id.fx_return_btn);

    // A no-op listener makes the result overlay consume taps, so views underneath can't be clicked
    // while it is visible.
    this.authResultLayout.setOnClickListener(v -> ignoreClick(v));
    this.confirmButton.setOnClickListener(this);
    this.sendCodeView.setOnClickListener(this);
    this.returnButton.setOnClickListener(this);
    this.findView(R.id.fx_user_agreement).setOnClickListener(this);
  }

  /**
   * Does more than read extras: it also builds the auth provider, sets up the tips banner and
   * decides how the phone section is shown.
   */
  private void readIntentExtras() {
    this.triggered = this.getIntent().getBooleanExtra("trigger", false);
    this.imagePath = this.getIntent().getStringExtra("img_path");
    this.authType = this.getIntent().getIntExtra("auth_type", -1);
    this.businessToken = this.getIntent().getStringExtra("business_token");
    this.phoneNumber = this.getIntent().getStringExtra("PHONE_NUMBER");
    // A missing or empty SCENE extra keeps the default "CERTIFY".
    if (getIntent().hasExtra("SCENE")) {
      String tempScene = getIntent().getStringExtra("SCENE");
      this.scene = !TextUtils.isEmpty(tempScene) ? tempScene : "CERTIFY";
    }
    this.realNameSource = this.getIntent().getStringExtra("real_name_source");
    this.bizType = this.getIntent().getIntExtra("biz", 0);
    this.loadingHelper = new IdCardValidator();
    this.uiHandler = new CountdownHandler(this);
    if (!TextUtils.isEmpty(realNameSource) && realNameSource.equals("external_reporter")) {
      StatisticsReporter.onEvent(this.getActivityContext(), "fx_xgt_real_name_page_show");
    }
    this.authStrategy = new RetryAuthContext(this);
    // The factory picks a provider from authType; null means the type is not supported, so the
    // page shows a toast and closes, returning before anything uses the provider.
    this.authProvider = AuthProviderFactory.create(this.getApplicationContext(), this.authType);
    if (this.authProvider == null) {
      FxToast.show(this, "认证类型出错");
      this.finishIfAlive();
      return;
    }
    this.authProvider.setBusinessToken(this.businessToken);
    // When tips are requested, bizType 1 and 2 show a fixed string; other biz types show the
    // provider title only if it is non-empty, and otherwise the banner keeps its layout default.
    if (this.getIntent().getBooleanExtra("is_show_auth_tips", false)) {
      TextView authTips = (TextView) this.findViewById(R.id.fx_auth_tips);
      if (this.bizType == 2) {
        authTips.setText(this.getString(R.string.fx_ID_auth_TIPS));
        this.findViewById(R.id.fx_auth_layout).setVisibility(View.VISIBLE);
      } else if (this.bizType == 1) {
        authTips.setText(this.getString(R.string.fx_ID_auth_TIPS));
        this.findViewById(R.id.fx_auth_layout).setVisibility(View.VISIBLE);
      } else if (!TextUtils.isEmpty(this.authProvider.getTitle())) {
        authTips.setText(this.authProvider.getTitle());
        this.findViewById(R.id.fx_auth_layout).setVisibility(View.VISIBLE);
      }
    } else {
      this.findViewById(R.id.fx_auth_layout).setVisibility(View.GONE);
    }
    // Simple mode hides the phone and code rows once a number came in the intent. Full mode
    // without an 11-character number fetches the bound phone with a loading dialog; with one, it
    // only renders it.
    if (this.isSimpleAuthMode()) {
      if (!TextUtils.isEmpty(this.phoneNumber)) {
        this.findViewById(R.id.fx_zm_auth_phone_layout).setVisibility(View.GONE);
        this.findViewById(R.id.fx_zm_auth_code_layout).setVisibility(View.GONE);
        this.findViewById(R.id.fx_zm_auth_divider_below_phone).setVisibility(View.GONE);
        this.findViewById(R.id.fx_zm_auth_divider_below_code).setVisibility(View.GONE);
      }
    } else if (!this.hasValidPhone()) {
      this.loadBoundPhone(true);
    } else {
      this.refreshPhoneViews();
    }
  }

  /**
   * Fetches the bound phone again on every resume without a dialog, so a number changed on another
   * page shows up on return.
   */
  @Override
  protected void onPageResume() {
    super.onPageResume();
    this.loadBoundPhone(false);
  }

  /**
   * With showLoading, the first call builds the progress dialog and later calls re-show it;
   * confirm stays disabled until either callback runs, so nothing is submitted against an unknown
   * phone state.
   */
  private void loadBoundPhone(final boolean showLoading) {
    if (showLoading) {
      if (this.progressDialog == null) {
        this.progressDialog = (new DialogBuilder(this, 0)).setCancelable(true).build();
      } else {
        this.progressDialog.show();
      }
      this.setConfirmEnabled(false);
    }

    (new UserInfoProtocol(this.getActivityContext())).getUserInfoV4(UserSession.getKugouId(), 1, UserSession.getKugouToken(), new UserInfoProtocol.UserInfoCallback() {
      @Override
      public void onSuccess(JSONObject object) {
        if (FillInformationActivity.this.isFinishing()) {
          return;
        }
        // A null body goes through onFailure so that the same view refresh, re-enable and toast
        // run.
        if (object == null) {
          this.onFailure(200002, "获取已绑定手机号码失败");
          return;
        }
        // optString returns an empty string when the key is missing, which hasValidPhone treats as
        // no phone.
        FillInformationActivity.this.phoneNumber = object.optString("login_mobile");
        FillInformationActivity.this.refreshPhoneViews();
        // Confirm is re-enabled only when this call was the one that disabled it.
        if (showLoading) {
          FillInformationActivity.this.setConfirmEnabled(true);
        }
        FillInformationActivity.this.dismissProgressDialog();
      }

      @Override
      public void onFailure(int code, String message) {
        if (FillInformationActivity.this.isFinishing()) {
          return;
        }
        FillInformationActivity.this.refreshPhoneViews();
        if (showLoading) {
          FillInformationActivity.this.setConfirmEnabled(true);
        }
        FillInformationActivity.this.dismissProgressDialog();
        // An empty server message falls back to a generic text about failing to fetch the bound
        // phone.
        message = TextUtils.isEmpty(message) ? "获取已绑定手机号码失败" : message;
        FxToast.showWithDuration(FillInformationActivity.this.getActivityContext(), message, CODE_DEFAULT);
      }
    });
  }

  private void dismissProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * A valid phone is shown read-only with the change-phone link, and the editable phone field is
   * hidden; otherwise the reverse.
   */
  private void refreshPhoneViews() {
    boolean hasPhone = this.hasValidPhone();
    this.phoneEdit.setVisibility(hasPhone ? View.GONE : View.VISIBLE);
    this.phoneNumberView.setVisibility(hasPhone ? View.VISIBLE : View.GONE);
    this.changePhoneLayout.setVisibility(hasPhone ? View.VISIBLE : View.GONE);
    if (hasPhone) {
      this.phoneNumberView.setText(this.phoneNumber);
    }
  }

  /**
   * Sets both enabled and clickable so the button neither looks active nor reacts while a request
   * is pending.
   */
  private void setConfirmEnabled(boolean isEnabled) {
    if (this.confirmButton != null) {
      this.confirmButton.setEnabled(isEnabled);
      this.confirmButton.setClickable(isEnabled);
    }
  }

  /**
   * Routes taps by view id; confirm chooses between a direct real-name submit and
   * bind-then-submit.
   */
  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.fx_btn_confirm) {
      // Simple mode only needs a non-empty phoneNumber, while full mode needs 11 characters. For
      // example, phoneNumber "123" submits directly in simple mode but goes through binding in
      // full mode; after a bind, phoneBound sends both modes straight to submitRealName.
      if (this.isSimpleAuthMode()) {
        // 简化版：有手机号→走实名提交，无手机号→走认证+绑定
        if (phoneBound || !TextUtils.isEmpty(phoneNumber)) {
          submitRealName();
        } else {
          submitAuthByType();
        }
      } else {
        // 完整版：有手机号→走实名提交，无手机号→走认证+绑定
        if (this.hasValidPhone() || phoneBound) {
          submitRealName();
        } else {
          submitAuthByType();
        }
      }
    } else if (id == R.id.zm_auth_code) {
      // At most one send per second, so a double tap does not ask for two codes.
      if (!ClickThrottle.tryAcquireEvery1000ms()) {
        return;
      }

      // A known phone gets its code through the provider; otherwise the code goes to whatever is
      // typed in phoneEdit.
      if (this.hasValidPhone()) {
        sendVerifyCode();
      } else {
        sendPhoneCode();
      }
    } else if (id == R.id.fx_user_agreement) {
      AccountJumpHelper.openUrl(this, FxConfig.staticBaseUrl, false);
    } else if (id == R.id.fx_return_btn) {
      this.finish();
    } else if (id == R.id.fx_auth_tv_change_phone) {
      // Opens the change-phone page; a new number comes back through the WebResult event or the
      // reload in onPageResume.
      AccountJumpHelper.openUrlWithTitle(this, FxConfig.getNewForgetPasswordUrl());
    }
  }

  /**
   * Checks only that the number is non-empty and passes PhoneValidator.hasLength(phone, 11);
   * unlike validatePhone it does not call isValidPhone.
   */
  private boolean hasValidPhone() {
    String phone = this.phoneNumber;
    if (TextUtils.isEmpty(phone)) {
      return false;
    } else {
      return PhoneValidator.hasLength(phone, 11);
    }
  }

  private void sendSceneCode() {
    // Scene codes need the AuthPresenter API; with any other provider this method does nothing.
    if (this.authProvider instanceof AuthPresenter) {
      ((AuthPresenter) this.authProvider).verifyByScene(this.scene, new SendCodeCallback() {
        @Override
        public void onSuccess(String value) {
          if (FillInformationActivity.this.isFinishing()) {
            return;
          }
          // Only the "IDCardVerify" scene returns a token that startIdAuthGift needs later; other
          // scenes drop the value.
          if (scene.equals("IDCardVerify")) {
            smsCaptchaToken = value;
          }
          FxToast.showWithDuration(FillInformationActivity.this.getActivityContext(), "发送验证码成功", FillInformationActivity.CODE_DEFAULT);
          // Message 1 greys out the send link and starts the countdown.
          FillInformationActivity.this.uiHandler.sendEmptyMessage(CODE_DEFAULT);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
          errorMsg = TextUtils.isEmpty(errorMsg) ? "发送验证码失败" : errorMsg;
          FxToast.showWithDuration(FillInformationActivity.this.getActivityContext(), errorMsg, FillInformationActivity.CODE_DEFAULT);
        }

        @Override
        public void onNoNetwork() {
          // No network is reported as error 600001 with a fixed message, so the user sees one kind
          // of toast.
          this.onError(600001, "当前没有网络,请检查网络设置");
        }
      });
    }
  }

  /**
   * authType 5 sends a scene-based code, and every other type asks the provider for a plain SMS
   * code; a null provider sends nothing.
   */
  private void sendVerifyCode() {
    if (TextUtils.isEmpty(this.phoneNumber)) {
      FxToast.show(this, "手机号码异常");
    } else {
      if (this.authProvider != null) {
        if (this.authType == 5) {
          this.sendSceneCode();
        } else {
          this.authProvider.sendSmsCode(new SendCodeCallback() {
            @Override
            public void onSuccess(String value) {
              if (FillInformationActivity.this.isFinishing()) {
                return;
              }
              FxToast.showWithDuration(FillInformationActivity.this.getActivityContext(), "发送验证码成功", FillInformationActivity.CODE_DEFAULT);
              FillInformationActivity.this.uiHandler.sendEmptyMessage(CODE_DEFAULT);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
              errorMsg = TextUtils.isEmpty(errorMsg) ? "发送验证码失败" : errorMsg;
              FxToast.showWithDuration(FillInformationActivity.this.getActivityContext(), errorMsg, FillInformationActivity.CODE_DEFAULT);
            }

            @Override
            public void onNoNetwork() {
              this.onError(600001, "当前没有网络,请检查网络设置");
            }
          });
        }
      }

    }
  }


  private void sendPhoneCode() {
    // The typed number must pass validatePhone, which shows its own toast and stops the send if it
    // fails.
    final String phone = this.phoneEdit.getInputText().trim();
    if (this.validatePhone(phone)) {
      SendMobileCodeProtocol protocol = new SendMobileCodeProtocol(this.getActivityContext());
      protocol.sendCode(phone, 2, new SendMobileCodeProtocol.SendMobileCodeHandler() {
        // onCount is the success callback: it shows the toast and starts the local countdown;
        // leftSeconds is not used.
        @Override
        public void onCount(int leftSeconds) {
          if (FillInformationActivity.this.isFinishing()) {
            return;
          }
          FxToast.showWithDuration(FillInformationActivity.this.getActivityContext(), "发送验证码成功", FillInformationActivity.CODE_DEFAULT);
          FillInformationActivity.this.uiHandler.sendEmptyMessage(CODE_DEFAULT);
          FillInformationActivity.this.dismissLoadingDialog();
        }

        @Override
        public void onError(int code, String errorMsg) {
          // The error toast is shown only while the activity is alive, and an empty message falls
          // back to a resource string.
          if (FillInformationActivity.this.getActivityContext() != null && !FillInformationActivity.this.isFinishing()) {
            errorMsg = TextUtils.isEmpty(errorMsg) ? FillInformationActivity.this.getActivityContext().getString(R.string.fx_send_mobile_code_fail) : errorMsg;
            FxToast.showWithDuration(FillInformationActivity.this.getActivityContext(), errorMsg, FillInformationActivity.CODE_DEFAULT);
            FillInformationActivity.this.dismissLoadingDialog();
          }
        }
      });
    }
  }

  /**
   * 提交认证：首次绑定手机号码、身份证认证
   */
  private void submitAuthByType() {
    // Both paths bind the typed phone first and, only when that succeeds, continue into
    // submitRealName.
    if (this.authType == 5) {
      submitIdCardAuth();
    } else {
      submitBindAndCode();
    }
  }

  /**
   * 用验证码绑定手机号码，成功后提交实名信息
   */
  private void submitBindAndCode() {
    // Checks phone, code, name and ID in that order; && stops at the first failure, so only that
    // check's toast appears and no request is sent.
    final String phone = this.phoneEdit.getInputText().trim();
    String regcode = this.smsCodeEdit.getInputText().trim();
    if (this.validatePhone(phone) && this.validateSmsCode(regcode)) {
      String username = this.realNameEdit.getInputText().trim();
      String idNumber = this.idNumberEdit.getInputText().trim();
      if (this.validateRealName(username) && this.validateIdNumber(idNumber)) {
        // The loading dialog stays up on success, because submitRealName shows it again, and is
        // dismissed on failure.
        this.toggleLoading(true, 332497845);

        UpdateLoginMobileProtocol bindMobileProtocol = new UpdateLoginMobileProtocol(this);
        bindMobileProtocol.updateLoginMobile(UserSession.getKugouId(), "", phone, regcode, new UpdateLoginMobileProtocol.UpdateLoginMobileCallback() {
          @Override
          public void onSuccess(JSONObject json) {
            if (FillInformationActivity.this.isFinishing()) {
              return;
            }
            // phoneBound and boundPhone are set before submitRealName runs, so it skips the SMS
            // re-check and, for authType 5, uses the newly bound number.
            FillInformationActivity.this.phoneBound = true;
            FillInformationActivity.this.boundPhone = phone;
            EventBus2.getInstance()
              .post(new BindPhoneEvent(true));
            UserSession.setStatus(1);
            FillInformationActivity.this.submitRealName();
          }

          @Override
          public void onFailure(int code, String errorMsg) {
            if (FillInformationActivity.this.isFinishing()) {
              return;
            }
            FillInformationActivity.this.showLoading(false);
            // A server message wins; when it is blank, codes 30733, 30730 and -1 map to their
            // resource strings, and any other code gets a generic bind-failed text.
            if (TextUtils.isEmpty(errorMsg)) {
              if (30733 == code) {
                errorMsg = FillInformationActivity.this.getString(R.string.fx_bindmobile_already_binded);
              } else if (30730 == code) {
                errorMsg = FillInformationActivity.this.getString(R.string.fx_bindmobile_errorpassword);
              } else if (-1 == code) {
                errorMsg = FillInformationActivity.this.getString(R.string.fx_bindmobile_no_network);
              } else {
                errorMsg = "绑定失败";
              }
            }

            FxToast.showWithDuration(FillInformationActivity.this.getActivityContext(), errorMsg, FillInformationActivity.CODE_DEFAULT);
          }
        });
      }
    }
  }

  /**
   * 通过实名认证组件绑定手机号码，成功后提交实名信息
   */
  private void submitIdCardAuth() {
    // Same input checks as submitBindAndCode, but here the IdAuthManager component does the
    // binding.
    final String phone = this.phoneEdit.getInputText().trim();
    String regcode = this.smsCodeEdit.getInputText().trim();
    if (this.validatePhone(phone) && this.validateSmsCode(regcode)) {
      String username = this.realNameEdit.getInputText().trim();
      String idNumber = this.idNumberEdit.getInputText().trim();
      if (this.validateRealName(username) && this.validateIdNumber(idNumber)) {
        this.toggleLoading(true, 332497845);

        // IdAuthManager is initialised with the current session credentials before each
        // verification, so it always uses the logged-in user.
        IdAuthManager.init(UserSession.getKugouId(),
          UserSession.getKugouToken(), CommonConstants.clientVersion, AccountJumpHelper.getDeviceKey(),
          AppConfig.getLegacyTimeout(), AccountJumpHelper.getSignKey());

        IdAuthManager.startVerify(this, phone, regcode, new IdAuthCallback() {
          @Override
          public void onSuccess() {
            if (FillInformationActivity.this.isFinishing()) {
              return;
            }
            FillInformationActivity.this.phoneBound = true;
            FillInformationActivity.this.boundPhone = phone;
            EventBus2.getInstance()
              .post(new BindPhoneEvent(true));
            UserSession.setStatus(1);
            FillInformationActivity.this.submitRealName();
          }

          @Override
          public void onFailure(int code, String errorMsg) {
            if (FillInformationActivity.this.isFinishing()) {
              return;
            }
            FillInformationActivity.this.showLoading(false);
            // A blank error message is replaced by one that includes the numeric code, for example
            // code 7 reads "(code=7)".
            FxToast.show(FillInformationActivity.this.getActivityContext(), TextUtils.isEmpty(errorMsg)
              ? String.format("绑定手机失败(code=%d)", code) : errorMsg);
          }
        });
      }
    }
  }

  /**
   * IdCardValidator.validate returns an empty string for a valid number and a message otherwise;
   * the length message is swapped for the app's own prompt before it is shown.
   */
  private boolean validateIdNumber(String idNo) {
    String errorCode = IdCardValidator.validate(idNo);
    if (!TextUtils.isEmpty(errorCode)) {
      if ("身份证号码长度应该为15位或18位".equals(errorCode)) {
        errorCode = this.getString(R.string.fx_auth_enter_real_id);
      }

      FxToast.show(this.getActivityContext(), errorCode);
      return false;
    } else {
      return true;
    }
  }

  /**
   * 提交实名认证信息
   */
  private void submitRealName() {
    // Full mode needs an SMS code when a known phone is used and no bind happened in this session,
    // and authType 5 always needs one; in all other cases code stays "". For example, simple mode
    // with bizType 2 and authType 2 submits with an empty code.
    final String username = this.realNameEdit.getInputText().trim();
    final String idNumber = this.idNumberEdit.getInputText().trim();
    String smsCode = "";
    if (!this.isSimpleAuthMode() && this.hasValidPhone() && !this.phoneBound) {
      smsCode = this.smsCodeEdit.getInputText().trim();
      if (!this.validateSmsCode(smsCode)) {
        return;
      }
    } else if (this.authType == 5) {
      smsCode = this.smsCodeEdit.getInputText().trim();
      if (!this.validateSmsCode(smsCode)) {
        return;
      }
    }

    // Final copy so the callbacks below can pass the code on.
    final String code = smsCode;
    if (!TextUtils.isEmpty(realNameSource) && realNameSource.equals("external_reporter")) {
      StatisticsReporter.onEvent(this.getActivityContext(), "fx_xgt_real_name_submit_click");
    }

    // If name or ID fails, any loading dialog left open by the bind path is dismissed in the else
    // branch.
    if (this.validateRealName(username) && this.validateIdNumber(idNumber)) {
      this.showLoading(true);
      // Simple mode requires authProvider to be a RealNameAuthPresenter, and the cast throws
      // otherwise.
      if (this.isSimpleAuthMode()) {
        ((RealNameAuthPresenter) this.authProvider).submitIdAuth(username, idNumber,
          new RealNameAuthPresenter.RealNameCallback() {
            @Override
            public void onSuccess() {
              // Set before the finishing check, so onStop still reports success if the page is
              // already closing.
              authSucceeded = true;
              if (FillInformationActivity.this.isFinishing()) {
                return;
              }
              EventBus2.getInstance().post(new IDAuthEvent(2));
              FxToast.showWithDuration(FillInformationActivity.this.getActivityContext(), "实名认证成功", CODE_DEFAULT);
              FillInformationActivity.this.showLoading(false);
              // Confirm is disabled and the page finishes after 2000 ms through uiHandler;
              // onDestroy clears that runnable if the page goes away first.
              FillInformationActivity.this.confirmButton.setEnabled(false);
              FillInformationActivity.this.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  FillInformationActivity.this.finish();
                }
              }, 2000);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
              if (FillInformationActivity.this.isFinishing()) {
                return;
              }
              FillInformationActivity.this.showLoading(false);
              FxToast.showWithDuration(FillInformationActivity.this.getActivityContext(), errorMsg, CODE_DEFAULT);
              // Error code 30001405 leaves confirm disabled, so the same data can't be sent again
              // from this page.
              if (code == 30001405) {
                FillInformationActivity.this.confirmButton.setEnabled(false);
              }

              // IDAuthEvent carries 1 (CODE_DEFAULT) on failure and 2 on success.
              EventBus2.getInstance().post(new IDAuthEvent(CODE_DEFAULT));
            }
          });
      } else {
        // Shows the loading dialog again, or updates its message if it is already a
        // RedLoadingDialog.
        this.toggleLoading(true, 163325426);
        AuthCallback callback = new AuthCallback() {
          @Override
          public void onSuccess(AuthEntity entity) {
            if (FillInformationActivity.this.isFinishing()) {
              return;
            }
            // Kept for pollYoungModeStatus, which reads its transactionId.
            FillInformationActivity.this.authEntity = entity;
            FillInformationActivity.this.authEntity.isShowRetry = false;
            // For authType 5 the scene picks the next step. "IDCardVerify" goes straight to gift
            // verification, with smsCaptchaToken for a known phone or boundPhone after a bind.
            // Other scenes go to authStrategy, passed as 7 with the entity for a known phone, or
            // as 8 with a transaction id and a new idauth entity after a bind. An empty scene
            // stops here.
            if (FillInformationActivity.this.authType == 5) {
              if (entity != null && !TextUtils.isEmpty(entity.scene)) {
                if (FillInformationActivity.this.hasValidPhone()) {
                  if (entity.scene.equals("IDCardVerify")) {
                    FillInformationActivity.this.startIdAuthGift(entity.transactionId, username, idNumber, code, smsCaptchaToken, "");
                  } else if (FillInformationActivity.this.authStrategy != null) {
                    entity.isFinishActivity = true;
                    FillInformationActivity.this.authStrategy.startWithAuthEntity(entity, 7, FillInformationActivity.this);
                  }
                } else if (FillInformationActivity.this.phoneBound) {
                  if (entity.scene.equals("IDCardVerify")) {
                    FillInformationActivity.this.startIdAuthGift(entity.transactionId, username, idNumber, code, "", FillInformationActivity.this.boundPhone);
                  } else if (FillInformationActivity.this.authStrategy != null) {
                    entity.isFinishActivity = true;
                    com.zaltatro.fanxing.idauth.AuthEntity authEntity = new com.zaltatro.fanxing.idauth.AuthEntity(entity.transactionId, "userCertifyGift", username, idNumber, FillInformationActivity.this.boundPhone, "", code);
                    FillInformationActivity.this.authStrategy.startWithTransactionId(entity.transactionId, entity.scene, authEntity, 8, FillInformationActivity.this);
                  }
                }
              }
            } else if (FillInformationActivity.this.authStrategy != null && entity != null) {
              entity.isFinishActivity = true;
              FillInformationActivity.this.authStrategy.startWithAuthEntity(entity, 0, FillInformationActivity.this);
            }
          }

          @Override
          public void onFailure(String errorMsg) {
            if (FillInformationActivity.this.isFinishing()) {
              return;
            }
            FillInformationActivity.this.showLoading(false);
            FxToast.showWithDuration(FillInformationActivity.this.getActivityContext(), errorMsg, CODE_DEFAULT);
          }
        };
        // An AuthPresenter also learns whether an 11-character phone is known; other providers get
        // the plain submit.
        if (this.authProvider instanceof AuthPresenter) {
          ((AuthPresenter) this.authProvider).submitAuthInfo(username, idNumber, code, this.hasValidPhone(), callback);
        } else {
          this.authProvider.submitAuth(username, idNumber, code, callback);
        }

      }
    } else {
      this.showLoading(false);
    }
  }

  /**
   * Builds an idauth entity for the "userCertifyGift" scene and starts gift verification. On
   * success the page stays open with authResultLayout shown and the result already set, and the
   * return button finishes it.
   */
  private void startIdAuthGift(String transactionId, String username, String id, String code, String smsCaptchaToken, String mobile) {
    IdAuthManager.init(UserSession.getKugouId(),
      UserSession.getKugouToken(), CommonConstants.clientVersion, AccountJumpHelper.getDeviceKey(),
      AppConfig.getLegacyTimeout(), AccountJumpHelper.getSignKey());

    com.zaltatro.fanxing.idauth.AuthEntity authEntity = new com.zaltatro.fanxing.idauth.AuthEntity(transactionId, "userCertifyGift", username, id, mobile, smsCaptchaToken, code);
    IdAuthManager.startVerifyWithGift(this, authEntity, new IdAuthGiftCallback() {
      @Override
      public void onSuccess() {
        // Recorded before the finishing check so onStop can report it even while the page closes.
        authSucceeded = true;
        if (FillInformationActivity.this.isFinishing()) {
          return;
        }

        FillInformationActivity.this.showLoading(false);
        FillInformationActivity.this.setSuccessResult();
        if (FillInformationActivity.this.authResultLayout != null) {
          FillInformationActivity.this.authResultLayout.setVisibility(View.VISIBLE);
        }
        FxToast.showWithDuration(FillInformationActivity.this.getActivityContext(), "实名认证成功", CODE_DEFAULT);
      }

      @Override
      public void onFailure(int code, String errorMsg) {
        if (FillInformationActivity.this.isFinishing()) {
          return;
        }
        FillInformationActivity.this.showLoading(false);
        FxToast.showWithDuration(FillInformationActivity.this.getActivityContext(), errorMsg, CODE_DEFAULT);
      }
    });
  }

  /**
   * Checks a list of ValidateItem rules in order, and StringValidate.validate returning true
   * counts as a failed rule. The first failure stops the loop and its string resource is shown.
   * Only the "isEmpty" rule is listed, so in practice this rejects an empty name.
   */
  private boolean validateRealName(String uName) {
    List<ValidateItem> records = new ArrayList();
    records.add(new ValidateItem("isEmpty", R.string.fx_auth_enter_real_name, new Object[]{uName}));
    boolean result = true;
    int resId = 0;

    for (ValidateItem record : records) {
      if (StringValidate.validate(record)) {
        result = false;
        resId = (Integer) record.resId;
        break;
      }
    }

    if (!result) {
      FxToast.showRes(this.getActivityContext(), resId);
    }

    return result;
  }

  /**
   * Empty input, a length other than 11, or a number PhoneValidator.isValidPhone rejects all show
   * the same toast and return false.
   */
  private boolean validatePhone(String phone) {
    if (TextUtils.isEmpty(phone)) {
      FxToast.showRes(this, R.string.fx_regpho_phonenumber_error);
      return false;
    } else {
      if (PhoneValidator.hasLength(phone, 11) && PhoneValidator.isValidPhone(phone)) {
        return true;
      } else {
        FxToast.showRes(this, R.string.fx_regpho_phonenumber_error);
        return false;
      }
    }
  }

  /**
   * Accepts one or more ASCII digits of any length: "0000000" passes, while "" and "12a4" fail
   * with a toast.
   */
  private boolean validateSmsCode(String regcode) {
    if (!TextUtils.isEmpty(regcode) && regcode.matches("^[0-9]*$")) {
      return true;
    } else {
      FxToast.show(this, "请输入正确验证码");
      return false;
    }
  }

  /**
   * true shows the loading dialog with message id 0, and false dismisses it.
   */
  private void showLoading(boolean canTouch) {
    this.toggleLoading(canTouch, 0);
  }

  /**
   * The first show builds the dialog with stringId. Later shows only change the message when the
   * dialog is a RedLoadingDialog, and then re-show it; hiding dismisses it without clearing the
   * field.
   */
  private void toggleLoading(boolean canTouch, int stringId) {
    if (canTouch) {
      if (this.loadingDialog == null) {
        this.loadingDialog = (new DialogBuilder(this, stringId)).setCancelable(true).build();
      } else {
        if (this.loadingDialog instanceof RedLoadingDialog) {
          ((RedLoadingDialog) this.loadingDialog).setMessageResId(stringId);
        }

        this.loadingDialog.show();
      }
    } else if (this.loadingDialog != null) {
      this.loadingDialog.dismiss();
    }

  }

  /**
   * Removing every handler message and runnable stops the countdown, both polls and the delayed
   * finish from running after destroy; authStrategy is released and set to null.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (this.uiHandler != null) {
      this.uiHandler.removeCallbacksAndMessages(null);
    }

    if (this.authStrategy != null) {
      this.authStrategy.release();
      this.authStrategy = null;
    }
    dismissProgressDialog();
  }

  /**
   * Branches on authType. Type 0 finishes with a result unless triggered, in which case it polls
   * sign progress. Type 3 polls youth-mode status when an entity exists and otherwise finishes.
   * Type 4 sets the result and reports pay status, which then finishes. Every other type shows a
   * toast, sets the result and finishes.
   */
  @Override
  public void onAuthSuccess() {
    this.showLoading(false);
    this.authSucceeded = true;
    if (this.authType == 0) {
      FxToast.showRes(this.getActivityContext(), R.string.fx_zm_auth_success);
      if (!this.triggered) {
        StatisticsReporter.onEvent(this.getActivityContext(), "fx3_zhima_auth_success_status");
        setSuccessResult();
        EventBus2.getInstance().post(new AuthStatusEvent(1));
        this.finish();
      } else {
        this.toggleLoading(true, 993326778);
        this.pollSignProgress(this.imagePath);
      }
    } else if (this.authType == 3) {
      if (authEntity != null) {
        this.showLoading(true);
        this.pollYoungModeStatus();
      } else {
        setSuccessResult();
        this.finish();
      }
    } else if (this.authType == 4) {
      setSuccessResult();
      this.reportPayAuthStatus();
    } else {
      if (!TextUtils.isEmpty(realNameSource) && realNameSource.equals("external_reporter")) {
        StatisticsReporter.onEvent(this.getActivityContext(), "fx_xgt_real_name_status_result", "1");
      }

      FxToast.showRes(this.getActivityContext(), R.string.fx_zm_auth_success);
      setSuccessResult();
      this.finish();
    }

  }

  /**
   * Event-bus handler for the change-phone page: a successful event with a non-empty message
   * becomes the phone number, and anything else clears it so the editable field shows.
   */
  public void onEventMainThread(WebResult event) {
    if (!isDestroyedCompat() && event != null) {
      if (event.success && !TextUtils.isEmpty(event.message)) {
        this.phoneNumber = event.message;
      } else {
        phoneNumber = null;
      }
      this.refreshPhoneViews();
    }
  }

  /**
   * Marks RESULT_OK with auth_result 1; the caller sees it once the activity finishes.
   */
  private void setSuccessResult() {
    Intent intent = new Intent();
    intent.putExtra("auth_result", 1);
    setResult(RESULT_OK, intent);
  }

  /**
   * Ignored while finishing; otherwise it reports the outcome for the external_reporter source,
   * shows a non-empty message and hides loading.
   */
  @Override
  public void onAuthFailure(int errorCode, String errorMsg) {
    if (this.isFinishing()) {
      return;
    }

    if (!TextUtils.isEmpty(realNameSource) && realNameSource.equals("external_reporter")) {
      StatisticsReporter.onEvent(this.getActivityContext(), "fx_xgt_real_name_status_result", "0");
    }

    if (!TextUtils.isEmpty(errorMsg)) {
      FxToast.show(this.getActivityContext(), errorMsg);
    }

    this.showLoading(false);
  }

  /**
   * A cancel only hides the loading dialog and leaves the form for another try.
   */
  @Override
  public void onAuthCancel() {
    this.showLoading(false);
  }

  /**
   * Each call uses one of five attempts. "waitClanCheck" opens the guild-apply success page,
   * "isStar" sets the result and posts AuthStatusEvent, and any other status retries after 1000
   * ms. For example, a pending status on attempt 5 still schedules a sixth call, which gives up
   * with an error and closes the page.
   */
  private void pollSignProgress(String path) {
    ++this.signPollCount;
    if (this.signPollCount > 5) {
      this.showLoading(false);
      FxToast.showRes(this, R.string.fx_info_exception_message);
      this.finishIfAlive();
    } else {
      SignProgressProtocol protocol = new SignProgressProtocol(this);
      protocol.getSignProgress(new SignProgressProtocol.SignProgressCallback<SignProgressStatusEntity>() {
        @Override
        public void onSuccess(SignProgressStatusEntity entity) {
          if (FillInformationActivity.this.isFinishing()) {
            return;
          }
          String status = entity.progress;
          if ("waitClanCheck".equals(status)) {
            FillInformationActivity.this.showLoading(false);
            Intent intent = GuildApplyReportSuccessActivity.createIntent(FillInformationActivity.this.getActivityContext(), entity.clanName);
            FillInformationActivity.this.startActivity(intent);
            FillInformationActivity.this.finishIfAlive();
          } else if ("isStar".equals(status)) {
            FillInformationActivity.this.showLoading(false);
            FillInformationActivity.this.setSuccessResult();
            EventBus2.getInstance().post(new AuthStatusEvent(1));
            FillInformationActivity.this.finishIfAlive();
          } else if (FillInformationActivity.this.signPollCount <= 5) {
            // Clearing any queued poll first keeps at most one retry pending.
            FillInformationActivity.this.uiHandler.removeMessages(MSG_POLL_SIGN_PROGRESS);
            Message msg = Message.obtain();
            msg.what = MSG_POLL_SIGN_PROGRESS;
            FillInformationActivity.this.uiHandler.sendMessageDelayed(msg, 1000L);
          }

        }

        @Override
        public void onFailure(String errorMsg) {
          if (FillInformationActivity.this.isFinishing()) {
            return;
          }
          FillInformationActivity.this.showLoading(false);
          FxToast.show(FillInformationActivity.this.getActivityContext(), errorMsg);
          FillInformationActivity.this.finishIfAlive();
        }
      });
    }
  }

  /**
   * Fetches the pay-auth status once. The status is only parsed for logging, and the page closes
   * on success, failure or no network.
   */
  private void reportPayAuthStatus() {
    this.showLoading(true);
    PayAuthStatusProtocol protocol = new PayAuthStatusProtocol(this.getActivityContext());
    protocol.getStatus(new HttpCallback() {
      @Override
      public void onSuccess(String value) {
        if (FillInformationActivity.this.isFinishing()) {
          return;
        }
        int status = 0;

        try {
          JSONObject json = new JSONObject(value);
          status = json.getInt("status");
          Logger.log("auth_report", "reportPayUserAuthStatus -> status = %s", new Object[]{status});
        } catch (Exception e) {
          e.printStackTrace();
        }

        FillInformationActivity.this.showLoading(false);
        FillInformationActivity.this.finishIfAlive();
      }

      @Override
      public void onFailure(int errorCode, String errorMsg) {
        if (FillInformationActivity.this.isFinishing()) {
          return;
        }
        FillInformationActivity.this.showLoading(false);
        if (!TextUtils.isEmpty(errorMsg)) {
          FxToast.show(FillInformationActivity.this.getActivityContext(), errorMsg);
        }

        FillInformationActivity.this.finishIfAlive();
      }

      @Override
      public void onNoNetwork() {
        this.onFailure(600001, "当前没有网络,请检查网络设置");
      }
    }, this.getClass());
  }

  /**
   * Same five-attempt pattern as pollSignProgress, keyed by the stored transactionId. Status 1
   * marks the appeal as passed through YoungModeHelper and closes the page. A parse failure leaves
   * status 0, which is retried like a pending status.
   */
  private void pollYoungModeStatus() {
    if (this.authEntity != null) {
      ++this.youngModePollCount;
      if (this.youngModePollCount > 5) {
        this.showLoading(false);
        FxToast.showRes(this, R.string.fx_info_exception_message);
        this.finishIfAlive();
      } else {
        YoungModeStatusProtocol protocol = new YoungModeStatusProtocol(this);
        protocol.getStatus(this.authEntity.transactionId, new HttpCallback() {
          @Override
          public void onSuccess(String value) {
            if (FillInformationActivity.this.isFinishing()) {
              return;
            }
            int status = 0;

            try {
              JSONObject json = new JSONObject(value);
              status = json.getInt("status");
            } catch (Exception e) {
              e.printStackTrace();
            }

            if (status == 1) {
              YoungModeHelper.onAppealPassed(FillInformationActivity.this.getBaseContext());
              FillInformationActivity.this.showLoading(false);
              FillInformationActivity.this.finishIfAlive();
            } else if (FillInformationActivity.this.youngModePollCount <= 5) {
              FillInformationActivity.this.uiHandler.removeMessages(FillInformationActivity.MSG_POLL_YOUNG_STATUS);
              Message msg = Message.obtain();
              msg.what = FillInformationActivity.MSG_POLL_YOUNG_STATUS;
              FillInformationActivity.this.uiHandler.sendMessageDelayed(msg, 1000L);
            }

          }

          @Override
          public void onFailure(int errorCode, String errorMsg) {
            if (FillInformationActivity.this.isFinishing()) {
              return;
            }
            FillInformationActivity.this.showLoading(false);
            if (!TextUtils.isEmpty(errorMsg)) {
              FxToast.show(FillInformationActivity.this.getActivityContext(), errorMsg);
            }

            FillInformationActivity.this.finishIfAlive();
          }

          @Override
          public void onNoNetwork() {
            this.onFailure(600001, "当前没有网络,请检查网络设置");
          }
        });
      }
    }
  }

  /**
   * Avoids calling finish again on a page that is already finishing.
   */
  private void finishIfAlive() {
    if (!this.isFinishing()) {
      this.finish();
    }
  }

  /**
   * Posts AuthCompleteEvent with the recorded outcome only when the page is really closing and
   * bizType is 3.
   */
  @Override
  protected void onStop() {
    super.onStop();
    if (this.isFinishing() && this.bizType == 3) {
      EventBus2.getInstance().post(new AuthCompleteEvent(authSucceeded));
    }
  }

  private void dismissLoadingDialog() {
    if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
      this.loadingDialog.dismiss();
    }
  }

  /**
   * bizType 1 and 2 share the simple form, which skips phone binding when a number was passed in.
   */
  private boolean isSimpleAuthMode() {
    return this.bizType == 1 || this.bizType == 2;
  }

  private static void ignoreClick(View v) {
  }

  /**
   * Static, with a weak reference, so queued messages do not keep the activity alive; messages
   * that arrive once it is gone or finishing are dropped.
   */
  private static class CountdownHandler extends Handler {
    WeakReference<FillInformationActivity> activityRef;

    public CountdownHandler(FillInformationActivity activity) {
      this.activityRef = new WeakReference(activity);
    }

    /**
     * Message 1 locks the link and starts the ticks. Each message 2 lowers the count, queues a
     * redraw (-1), and either ticks again after 1 s or queues reset message 0 once the count drops
     * below zero. Starting from 60, the first tick shows 59 at once, and the reset comes on the
     * 61st tick, about 60 s after the send.
     */
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      FillInformationActivity activity = this.activityRef.get();
      if (activity != null && !activity.isFinishing()) {
        switch (msg.what) {
          case -1:
            activity.sendCodeView.setText(activity.getResources().getString(R.string.fx_regpho_btn_regetcode_text) + activity.countdownSeconds + "s");
            break;
          case 0:
            activity.sendCodeView.setClickable(true);
            activity.countdownSeconds = COUNT_TIME;
            activity.sendCodeView.setTextColor(activity.getResources().getColor(R.color.fa_c_101010));
            activity.sendCodeView.setText(activity.getResources().getString(R.string.fx_regpho_btn_getcode_text));
            break;
          case 1:
            activity.sendCodeView.setClickable(false);
            activity.sendCodeView.setTextColor(activity.getResources().getColor(R.color.fa_c_888888));
            // Removing pending ticks before starting keeps a single tick chain, so the countdown
            // never runs twice as fast.
            activity.uiHandler.removeMessages(2);
            activity.uiHandler.sendEmptyMessage(2);
            break;
          case 2:
            --activity.countdownSeconds;
            activity.uiHandler.sendEmptyMessage(-1);
            if (activity.countdownSeconds < 0) {
              activity.uiHandler.sendEmptyMessage(0);
            } else {
              activity.uiHandler.removeMessages(2);
              activity.uiHandler.sendEmptyMessageDelayed(2, 1000L);
            }
            break;
          // Poll retries scheduled by the two polling methods come back through here, one second
          // after they are queued.
          case MSG_POLL_SIGN_PROGRESS:
            activity.pollSignProgress(activity.imagePath);
            break;
          case MSG_POLL_YOUNG_STATUS:
            activity.pollYoungModeStatus();
        }
      }

    }
  }
}
