/*
 * Verifies a login from a new device with an SMS code. The user requests a code for the id passed
 * in the "userid" extra, then enters the code and submits a verify-code login through
 * LoginDispatcher. requestSmsCode avoids overlapping sends through requestingSms and
 * canRequestCode. A successful send starts a per-second countdown on the main looper, which allows
 * new requests again when it ends. Login failures map two error codes to fixed messages, and one
 * case opens a bind screen under request 1 whose result closes this screen.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.common.rcv.widget.RcvBindActivity;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.modul.user.login.LoginDispatcher;
import com.zaltatro.fanxing.core.modul.user.login.request.VerifyCodeLoginRequest;
import com.zaltatro.fanxing.core.protocol.account.SendMobileCodeProtocol;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@PageInfoAnnotation(id = 127182129)
@Deprecated
public class NewDeviceVerifyActivity extends BaseUIActivity
  implements View.OnClickListener
{
  /**
   * Countdown length in seconds. It is static, so every instance shares it, and it is copied into
   * countdown each time a countdown starts.
   */
  private static int countdownSeconds = 60;
  private boolean canRequestCode = true;
  private boolean requestingSms;
  private TextView requestCodeView;
  private EditText codeInput;
  private Button loginButton;
  private String userId;
  private int countdown = countdownSeconds;
  private Runnable countdownRunnable;
  private Handler countdownHandler;
  private LoadingPresenter loader = new LoadingPresenterImpl();
  private SendMobileCodeProtocol smsRequest;
  private int enabledColor;
  private int disabledColor;
  private LoginCallback loginCallback;
  /**
   * Keeps the login button enabled exactly while the code field is non-empty. The isEnabled check
   * skips redundant calls.
   */
  private ViewVisibilityUtil.SimpleTextWatcher codeWatcher = new ViewVisibilityUtil.SimpleTextWatcher()
  {
    @Override
    public void afterTextChanged(Editable editable) {
		if (TextUtils.isEmpty(editable.toString())) {
			NewDeviceVerifyActivity.this.loginButton.setEnabled(false);
		} else {
			if (!NewDeviceVerifyActivity.this.loginButton.isEnabled())
        		NewDeviceVerifyActivity.this.loginButton.setEnabled(true); 
		} 
	}
  };

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    StatisticsReporter.onEvent(getActivity(), "fx_account_page_usage", "5");
    setContentView(R.layout.fx_new_devide_verify_activity);
    setTitleBarEnabled(true);
    // userId may be null or non-numeric. It is passed as-is to the SMS request and parsed to a
    // long only at login.
    this.userId = getIntent().getStringExtra("userid");
    this.requestCodeView = ((TextView)findViewWithClick(R.id.fx_request_sms_verify_code, this));
    this.loginButton = ((Button)findViewWithClick(R.id.fx_login, this));
    this.codeInput = ((EditText)findViewById(R.id.fx_sms_verify_code_input));
    this.codeInput.addTextChangedListener(this.codeWatcher);
    this.enabledColor = getResources().getColor(R.color.fa_primary_color);
    this.disabledColor = getResources().getColor(R.color.fa_fx3_default_gray3);
  }

  @Override
  public void onClick(View view)
  {
    int id = view.getId();
    if (id == R.id.fx_request_sms_verify_code) {
      requestSmsCode();
    } else if (id == R.id.fx_login) {
      submitLogin();
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // The handler and runnable exist only after the first successful send, hence the null check.
    // Removing the callbacks stops a pending tick from updating views after destroy.
    if (this.countdownHandler != null)
      this.countdownHandler.removeCallbacks(this.countdownRunnable);
    this.codeInput.removeTextChangedListener(this.codeWatcher);
    // Unregisters the callback that submitLogin handed to the dispatcher. The field is null if
    // login was never submitted.
    if (this.loginCallback != null)
      LoginDispatcher.getInstance(this).removeCallback(this.loginCallback);
  }

  private void requestSmsCode()
  {
    // The protocol object is created on the first tap and reused for later sends.
    if (this.smsRequest == null)
      this.smsRequest = new SendMobileCodeProtocol(this);
    // A tap is ignored while a send is in flight (requestingSms), or while a countdown runs
    // (canRequestCode stays false until it ends).
    if ((!this.requestingSms) && (this.canRequestCode))
    {
      this.requestingSms = true;
      this.loader.showLoading(this, 127182129);
      this.smsRequest.sendCodeInternal(null, this.userId, 5, new SendMobileCodeProtocol.SendMobileCodeHandler()
      {
        @Override
        public void onCount(int count)
        {
          // On a successful send, new requests are locked until the countdown finishes, and the
          // loading view is hidden before the countdown starts.
          NewDeviceVerifyActivity.this.requestingSms = false;
          NewDeviceVerifyActivity.this.canRequestCode = false;
          NewDeviceVerifyActivity.this.loader.hideLoading();
          if (!NewDeviceVerifyActivity.this.isFinishing())
            NewDeviceVerifyActivity.this.startCountdown();
        }

        @Override
        public void onError(int errorCode, String message)
        {
          // On error only requestingSms resets and canRequestCode stays true, so the user can
          // retry at once. An empty message falls back to the generic send-failure string.
          NewDeviceVerifyActivity.this.requestingSms = false;
          if (!NewDeviceVerifyActivity.this.isFinishing())
          {
            String str = message;
            if (TextUtils.isEmpty(str))
              str = NewDeviceVerifyActivity.this.getActivity().getString(R.string.fx_send_mobile_code_fail);
            NewDeviceVerifyActivity.this.loader.dismissWithMessage(NewDeviceVerifyActivity.this, str);
          }
        }
      });
    }
  }

  private void submitLogin() {
	// An empty code does nothing, which matches the disabled state the watcher sets.
	if (TextUtils.isEmpty(this.codeInput.getText())) 
		return;
	// The button is disabled while the login runs to stop resubmission; restoreLoginButton turns
	// it back on afterwards.
	this.loginButton.setEnabled(false);
	long l = 0L;
	try {
		// A null or non-numeric userId leaves the id at 0, and the request is still sent.
		l = Long.valueOf(this.userId).longValue();
	} catch (Exception e) {
		e.printStackTrace();
	} 
	VerifyCodeLoginRequest request = new VerifyCodeLoginRequest(null, 
		l, this.codeInput.getText()
		.toString());
	this.loader.showLoading(this, 127182129);
	// The callback is stored in loginCallback as it is handed over, so onDestroy can remove the
	// same instance.
	LoginDispatcher.getInstance(this).login(request, 
		this.loginCallback = new LoginCallback() {
			@Override
			public void onSuccess(LoginUserInfo loginInfo) {
				NewDeviceVerifyActivity.this.loader.hideLoading();
				restoreLoginButton();
				NewDeviceVerifyActivity.this.finish();
			}

			@Override
			public void onFailure(int errorCode, String errorMsg, String content) {
				if (NewDeviceVerifyActivity.this.isActivityDestroyed())
					return; 
				// Code 20020 shows the invalid-code text and 20021 the wrong-code text. A code
				// equal to AppConfig.getAuthPort() with non-empty content tries the bind path.
				// Every other code shows errorMsg or a fallback.
				if (errorCode == 20020) {
					NewDeviceVerifyActivity.this.loader.dismissWithMessage(NewDeviceVerifyActivity.this, NewDeviceVerifyActivity.this.getString(R.string.fx_unlogin_verify_code_invalid));
				} else {
					if (errorCode == 20021) {
						NewDeviceVerifyActivity.this.loader.dismissWithMessage(NewDeviceVerifyActivity.this, NewDeviceVerifyActivity.this.getString(R.string.fx_unlogin_verify_code_error));
					} else {
						// content is parsed as JSON, and the bind screen opens under request 1
						// only when "userid" is non-zero and "certifycode" is non-empty. Its
						// return skips restoreLoginButton. A parse failure or missing field falls
						// through to the message.
						if (errorCode == AppConfig.getAuthPort() && !TextUtils.isEmpty(content)) {
							try {
								JSONObject json = new JSONObject(content);
								String code = json.optString("certifycode");
								long kuguId = GsonUtil.parseLong(json, "userid");
								if (kuguId != 0L && !TextUtils.isEmpty(code)) {
									Intent intent = RcvBindActivity.createIntent(AccountJumpHelper.getContext(), 99, null);
									intent.putExtra("KUGOU_ID", kuguId);
									intent.putExtra("LOGIN_TOKEN", code);
									NewDeviceVerifyActivity.this.startActivityForResult(intent, 1);
									return;
								} 
							} catch (JSONException e) {}
							String message = errorMsg;
							if (TextUtils.isEmpty(message))
								message = String.format(Locale.CHINA, "登录失败（code=%d)", new Object[] { Integer.valueOf(errorCode) }); 
							NewDeviceVerifyActivity.this.loader
								.dismissWithMessage(NewDeviceVerifyActivity.this, message);
						} else {
							String message = errorMsg;
							if (TextUtils.isEmpty(message))
								message = String.format(Locale.CHINA, "登录失败（code=%d)", new Object[] { Integer.valueOf(errorCode) }); 
							NewDeviceVerifyActivity.this.loader
								.dismissWithMessage(NewDeviceVerifyActivity.this, message);
						} 
					} 
				} 
				restoreLoginButton();
			}

			// Turns the button back on only while the screen is not finishing and the code field
			// still has text.
			private void restoreLoginButton() {
				if (!NewDeviceVerifyActivity.this.isFinishing()) {
					if (!TextUtils.isEmpty(NewDeviceVerifyActivity.this.codeInput
						.getText()))
						NewDeviceVerifyActivity.this.loginButton
							.setEnabled(true); 
				} 
			}
		});
	}

  /**
   * The handler and runnable are built once and reused. Each call resets countdown to
   * countdownSeconds and posts the first tick immediately.
   */
  private void startCountdown()
  {
    if (this.countdownHandler == null)
    {
      this.countdownHandler = new Handler(Looper.getMainLooper());
      this.countdownRunnable = new Runnable()
      {
        @Override
        public void run()
        {
          // With the default of 60, the pre-decrement makes the first tick show 59. The tick that
          // shows 0 reposts once more. The next tick sees 0, restores the original label and
          // enabled color and sets canRequestCode, about 60 seconds after the start.
          if (NewDeviceVerifyActivity.this.countdown > 0)
          {
            NewDeviceVerifyActivity.this.requestCodeView.setText(NewDeviceVerifyActivity.this.getString(R.string.fx_request_sms_verify_code_again, new Object[] { Integer.valueOf(--NewDeviceVerifyActivity.this.countdown) }));
            NewDeviceVerifyActivity.this.requestCodeView.setTextColor(NewDeviceVerifyActivity.this.disabledColor);
            NewDeviceVerifyActivity.this.countdownHandler.postDelayed(this, 1000L);
            return;
          }
          NewDeviceVerifyActivity.this.requestCodeView.setText(NewDeviceVerifyActivity.this.getString(R.string.fx_regpho_btn_getcode_text));
          NewDeviceVerifyActivity.this.requestCodeView.setTextColor(NewDeviceVerifyActivity.this.enabledColor);
          NewDeviceVerifyActivity.this.canRequestCode = true;
        }
      };
    }
    this.countdown = countdownSeconds;
    this.countdownHandler.post(this.countdownRunnable);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Returning from the bind screen (request 1) closes this screen whatever the result code,
    // unless it is already finishing.
    if ((requestCode == 1) && (!isFinishing()))
      finish();
    super.onActivityResult(requestCode, resultCode, data);
  }
}
