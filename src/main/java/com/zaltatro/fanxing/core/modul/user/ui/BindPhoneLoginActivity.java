/*
 * Screen that finishes an account-and-password login by binding a phone number. createIntent packs
 * the account and password into the extras that onCreate reads back. The user asks for an SMS
 * code, which starts a 60-second resend countdown, and then submits a BindPhoneRequest through
 * LoginDispatcher. The phone and code text listeners keep the confirm button enabled only while
 * the phone is exactly 11 digits and the code is not empty. The sendingCode and submitting flags
 * stop a second request while one is pending, and each network callback returns early if the
 * activity is finishing. On success it sets RESULT_OK and finishes; onDestroy stops the countdown
 * and unregisters the login callback.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.UserSdkProxy;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.modul.user.login.LoginDispatcher;
import com.zaltatro.fanxing.core.modul.user.login.request.BindPhoneRequest;
import com.zaltatro.fanxing.core.protocol.account.SendMobileCodeProtocol;

@Deprecated
@PageInfoAnnotation(id = 127515359)
public class BindPhoneLoginActivity extends BaseUIActivity implements View.OnClickListener {
	private FXInputEditText phoneInput;
	private FXInputEditText codeInput;
	private Button sendCodeButton;
	private Button loginButton;
	private View dividerLine;
	private boolean sendingCode;
	private boolean submitting;
	/**
	 * Seconds left before a code can be requested again; setSendCodeEnabled(true) resets it to 60
	 * and the countdown task decrements it.
	 */
	private int countdownSeconds = 60;
	private Handler countdownHandler;
	private Runnable countdownTask;
	private SendMobileCodeProtocol sendCodeProtocol;
	private String account;
	private String password;
	/**
	 * Last phone text that passed isValidPhone, set by the phone listener; both the code request
	 * and the bind request send this value rather than re-reading the field.
	 */
	private String phoneNumber;
	private LoginCallback loginCallback;

	/**
	 * The extra keys "account" and "passwd" must match the ones onCreate reads back.
	 */
	public static Intent createIntent(Context context, String account, String password) {
		Intent intent = new Intent(context, BindPhoneLoginActivity.class);
		intent.putExtra("account", account);
		intent.putExtra("passwd", password);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatisticsReporter.onEvent(getActivity(), "fx_account_page_usage", "2");
		setContentView(R.layout.fx_bind_phone_login_activity);
		setFullScreenStatusBar(true);
		account = getIntent().getStringExtra("account");
		password = getIntent().getStringExtra("passwd");
		// Empty credentials show a toast and finish the screen; finish() does not return early, so
		// the rest of onCreate still runs and the views are still wired.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			showToast("数据异常，请返回重新输入账号密码");
			finish();
		}
		TextView textView = new TextView(this);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setTextColor(getResources().getColor(R.color.fa_c_666666));
		textView.setPadding(0, 0, 30, 0);
		textView.setText("遇到问题");
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountJumpHelper.openProblemPage(getActivity());
			}
		});
		setTopRightView(textView);
		phoneInput = findViewCompat(R.id.fx_phone_input);
		codeInput = findViewCompat(R.id.fx_code_input);
		sendCodeButton = findViewCompat(R.id.fx_send_code_btn);
		loginButton = findViewCompat(R.id.fx_login_btn);
		dividerLine = findViewById(R.id.fx_bindphone_login_line);
		sendCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		phoneInput.setTextChangeListener(new FXInputEditText.TextChangeListener() {
			@Override
			public void onTextChanged(String text) {
				boolean valid = false;

				// An invalid edit leaves phoneNumber holding the previous valid number; only the
				// button state reflects the new text.
				if (isValidPhone(text)) {
					phoneNumber = text;

					if (!TextUtils.isEmpty(codeInput.getText())) {
						loginButton.setEnabled(true);
						valid = true;
					}
				}
				// Every path that did not find both a valid phone and a non-empty code disables
				// the button.
				if (!valid) loginButton.setEnabled(false);
			}
		});
		phoneInput.setFocusChangeListener(new FXInputEditText.FocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					phoneInput.setBackgroundRes(R.drawable.fx_login_edittext_selected_bg);
				} else {
					phoneInput.setBackgroundRes(R.drawable.fx_login_edittext_normal_bg);
				}
			}
		});
		codeInput.setTextChangeListener(new FXInputEditText.TextChangeListener() {
			@Override
			public void onTextChanged(String text) {
				if (!TextUtils.isEmpty(text) && isValidPhone(phoneInput.getText())) {
					loginButton.setEnabled(true);
				} else if (loginButton.isEnabled()) {
					loginButton.setEnabled(false);
				}
			}
		});
		codeInput.setFocusChangeListener(new FXInputEditText.FocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Moving focus to the code field removes the phone field highlight and colours
					// the divider under the code field instead.
					phoneInput.setBackgroundRes(R.drawable.fx_login_edittext_normal_bg);
					dividerLine.setBackgroundColor(getResources().getColor(R.color.fa_primary_color));
				} else {
					dividerLine.setBackgroundColor(getResources().getColor(R.color.fa_c_e5e5e5));
				}
			}
		});
	}

	@Override
	public void applyActivityAnimation() {
		overridePendingTransition(R.anim.fa_slide_right_in, R.anim.fa_slide_left_out);
	}

	@Override
	public void finish() {
		super.finish();
		// Plays the reverse slide when leaving, mirroring the open animation in
		// applyActivityAnimation.
		overridePendingTransition(R.anim.fa_slide_left_in, R.anim.fa_slide_right_out);
	}

	@Override
	public boolean isSlidingAllowed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fx_send_code_btn:
				sendCode();
				break;
			case R.id.fx_login_btn:
				submitBind();
				break;
		}
	}

	/**
	 * Passing true restores "get code" and resets the counter to 60. Passing false shows the
	 * remaining seconds, disables the button and starts the one-second countdown.
	 */
	private void setSendCodeEnabled(boolean enable) {
		if (sendCodeButton == null) return;

		if (enable) {
			countdownSeconds = 60;
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText("获取验证码");
			sendCodeButton.setTextColor(getResources().getColor(R.color.fa_fx3_default_primary_color));
		} else {
			sendCodeButton.setEnabled(false);
			sendCodeButton.setText("重新获取" + countdownSeconds + "s");
			sendCodeButton.setTextColor(getResources().getColor(R.color.fa_fx3_default_gray3));
			startCountdown();
		}
	}

	private void startCountdown() {
		// The handler and task are created once and reused, so onDestroy can cancel the single
		// pending task by reference.
		if (countdownHandler == null) {
			countdownHandler = new Handler(Looper.getMainLooper());
			countdownTask = new Runnable() {
				@Override
				public void run() {
					// Trace from 60: the button first shows 60s; each tick shows 59, 58 … down to
					// 1, and on the sixtieth tick the counter reaches 0 and the button is
					// re-enabled, roughly 60 seconds after sending.
					--countdownSeconds;

					if (countdownSeconds > 0) {
						sendCodeButton.setText("重新获取" + countdownSeconds + "s");
						countdownHandler.postDelayed(this, 1000);
					} else {
						setSendCodeEnabled(true);
					}
				}
			};
		}
		countdownHandler.postDelayed(countdownTask, 1000);
	}

	private void sendCode() {
		if (!isValidPhone(phoneInput.getText())) {
			showToast("请输入有效的手机号");
			return;
		}
		if (sendCodeProtocol == null) {
			sendCodeProtocol = new SendMobileCodeProtocol(this);
		}
		// Drops taps while a code request is already in flight; the flag is cleared in both
		// callbacks below.
		if (sendingCode) return;

		sendingCode = true;
		// Sends phoneNumber with scene type 2; it has just been checked through the current field
		// text.
		sendCodeProtocol.sendCode(phoneNumber, 2, new SendMobileCodeProtocol.SendMobileCodeHandler() {
			@Override
			public void onCount(int count) {
				if (isFinishing()) return;

				sendingCode = false;
				showToast("验证码已发送");
				// The countdown starts only after a successful send; on error the button stays
				// enabled so the user can retry at once.
				setSendCodeEnabled(false);
			}

			@Override
			public void onError(int code, String message) {
				if (isFinishing()) return;

				sendingCode = false;

				if (TextUtils.isEmpty(message)) {
					message = getActivity().getString(R.string.fx_send_mobile_code_fail);
				}
				showToast(message);
			}
		});
	}

	private boolean isValidPhone(String phone) {
		// Accepts exactly 11 ASCII digits, e.g. "13800138000"; a "+86" prefix, spaces or 10 digits
		// fail.
		return !TextUtils.isEmpty(phone) && phone.matches("^\\d{11}$");
	}

	private void submitBind() {
		if (submitting) return;

		String code = codeInput.getText();

		if (TextUtils.isEmpty(code)) {
			showToast("请输入短信验证码");
			return;
		}
		// Set before the request so repeat taps return at the top, and the button switches to the
		// "binding" text and is disabled.
		submitting = true;
		updateLoginButton(true);
		BindPhoneRequest request = new BindPhoneRequest(account, password);
		request.setPhone(phoneNumber).setCode(code);
		// The callback is kept in a field so onDestroy can unregister it from the dispatcher
		// singleton.
		LoginDispatcher.getInstance(this).login(request,  loginCallback = new LoginCallback() {
			@Override
			public void onSuccess(UserEntity userEntity) {
				if (isFinishing()) return;

				submitting = false;
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onError(int code, String message, String obj) {
				if (isFinishing()) return;

				submitting = false;

				// Error handling by code: 34174 shows a bind-limit confirm dialog; 34216 with data
				// opens the web appeal using the request token; 2001005 with data opens the user
				// dialog, passing whether the data equals "1"; anything else shows the message, or
				// "登录失败" if it is empty.
				if (code == 34174) {
					DialogUtil.showConfirmDialog(getActivity(), getString(R.string.fx_bindmobile_fail), getString(R.string.fx_bindmobile_more_than_limit_tips), "确定", null, null);
				} else if (code == 34216 && !TextUtils.isEmpty(obj)) {
					AccountJumpHelper.openWebAppeal(getActivity(), obj, request.getRequestToken());
				} else if (code == 2001005 && obj != null) {
					UserSdkProxy.getInstance().openUserDialog(getActivity(), message, obj.equals("1"));
				} else {
					if (TextUtils.isEmpty(message)) {
						message = "登录失败";
					}
					showToast(message);
				}
				// submitting is false by now, so this restores the "确定" text and re-enables the
				// button if the inputs are still valid.
				updateLoginButton(submitting);
			}
		});
	}

	/**
	 * The false path never disables the button; it only re-enables it when the phone is valid and
	 * the code is not empty.
	 */
	private void updateLoginButton(boolean disable) {

		if (disable) {
			loginButton.setText("绑定中...");
			loginButton.setEnabled(false);
		} else {
			loginButton.setText("确定");

			if (isValidPhone(phoneInput.getText()) && !TextUtils.isEmpty(codeInput.getText())) {
				loginButton.setEnabled(true);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Removes the pending tick so the countdown cannot run and touch views after the screen is
		// gone.
		if (countdownHandler != null) {
			countdownHandler.removeCallbacks(countdownTask);
		}

		if (loginCallback != null) {
			LoginDispatcher.getInstance(this).unregister(loginCallback);
		}
	}
}
