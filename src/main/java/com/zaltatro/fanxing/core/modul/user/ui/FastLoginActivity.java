/*
 * Phone-number step of the quick login. The system keyboard is suppressed and a custom keypad from
 * KeyboardHelper feeds digits through onKeyInput and onKeyDelete. The next button is enabled only
 * at 11 characters. A tap is throttled, ignored while a request is pending, and checked by
 * PhoneValidator before a code is sent with scene 5. When the send succeeds it opens the phone
 * login page with the number and whether the user came from a third-party page. The screen
 * finishes when a UserStateEvent with code 261 arrives.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.allinone.watch.input.keyboard.KeyInputListener;
import com.zaltatro.fanxing.allinone.watch.input.keyboard.KeyboardHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.modul.user.helper.PhoneValidator;
import com.zaltatro.fanxing.core.protocol.account.SendMobileCodeProtocol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Deprecated
@PageInfoAnnotation(id = 911436456)
public class FastLoginActivity extends AbsLoginActivity implements View.OnClickListener, KeyInputListener {

    private FXInputEditText phoneInput;
    private String phoneText;

    /**
     * 验证手机号的Validator
     */
    private PhoneValidator phoneValidator;
    private KeyboardHelper keyboardHelper;
    private Button loginButton;
    private String lastInput;
    private boolean submitting = false;
    private StringBuilder inputBuffer;
    /**
     * Set in onCreate when the intent's SOURCE extra names the third-party page; it is passed on
     * to the phone login page.
     */
    public boolean fromThirdParty = false;

    @Override
    public void onKeyInput(String digital) {
        // The cancel key hides the keypad and clears the field; if there is no keyboardHelper, it
        // falls through and is appended like any other key.
        if (digital.equals(getResources().getString(R.string.fa_fastlogin_mobile_code_cancel))) {
            if (keyboardHelper != null) {
                keyboardHelper.hide();
                phoneInput.setText("");
                return;
            }
        }
        if (phoneInput != null) {
            lastInput = phoneInput.getText();

            // The reused buffer is cleared and rebuilt as current text plus the key, e.g. "1380"
            // plus "0" becomes "13800", then written back in one setText.
            inputBuffer.delete(0, inputBuffer.length());
            inputBuffer.append(phoneInput.getText()).append(digital);

            phoneInput.getEditText().setText(inputBuffer);

            // The cursor moves to the end only while under 11 characters; at 11 the text listener
            // hides the cursor instead.
            if (inputBuffer.length() < 11) {
                phoneInput.setSelection(phoneInput.getText().length());
            }
        }
    }

    @Override
    public void onKeyDelete() {
        // Removes the last character, e.g. "138" becomes "13"; an empty field is left unchanged.
        lastInput = phoneInput.getText();
        if (phoneInput != null && lastInput.length() > 0) {
            phoneInput.setText(lastInput.substring(0, lastInput.length() - 1));
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode(final String token, final String transfer, final String extra) {
        // The phone number travels as the token argument, and scene type 5 is used for this
        // quick-login code request.
        new SendMobileCodeProtocol(getActivity()).sendCode(token, 5, new SendMobileCodeProtocol.SendMobileCodeHandler() {

            @Override
            public void onCount(int count) {
                // submitting is cleared before the finishing check, so the flag resets even when
                // the page is closing.
                submitting = false;
                if (isHostFinished())
                    return;

                AccountJumpHelper.openPhoneLogin(getActivity(), token, fromThirdParty);
            }

            @Override
            public void onError(int status, String error) {
                submitting = false;
                if (isHostFinished())
                    return;

                if (TextUtils.isEmpty(error)) {
                    error = getActivity().getString(R.string.fx_send_mobile_code_fail);
                }
                showToast(error);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPageShown() {
        super.onPageShown();
        // Reapplies the status bar style each time the page is shown.
        DisplayUtils.applyStatusBarStyle(getWindow());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_account_page_usage", "13");
        // Replaces the content view set by the base class with this page's layout.
        setContentView(R.layout.fx_fastlogin_activity);
        phoneValidator = new PhoneValidator(this);

        Intent intent = getIntent();
        // The constant-first equals is null-safe when the SOURCE extra is missing.
        if (intent != null && "THIRD_PARTY_PAGE_SOURCE".equals(intent.getStringExtra("SOURCE"))) {
            fromThirdParty = true;
        }

        if (fromThirdParty) {
            StatisticsReporter.onEvent(this, "fx_login_message_login_page_show");
        }
        initViews();
    }

    private void initViews() {
        phoneInput = findViewById(R.id.kg_fastlogin_phonenumber);
        // The system keyboard is suppressed before focus is requested, so focusing the field does
        // not pop it up.
        disableSystemKeyboard(phoneInput.getEditText());
        phoneInput.getEditText().requestFocus();
        loginButton = findViewWithClick(R.id.fx_btn_fastlogin_login, this);
        loginButton.setEnabled(false);
        phoneInput.setTextChangeListener(new FXInputEditText.TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                // Exactly 11 characters enables "next" and hides the cursor; any other length
                // disables it and shows the cursor.
                if (text.length() == 11) {
                    loginButton.setEnabled(true);
                    phoneInput.getEditText().setCursorVisible(false);
                } else {
                    loginButton.setEnabled(false);
                    phoneInput.getEditText().setCursorVisible(true);
                }
            }
        });

        // The keypad is attached to the page layout and reports key presses back to this activity.
        keyboardHelper = new KeyboardHelper(findViewCompat(R.id.fx_fastlogin_layout), this);
        keyboardHelper.setListener(this);
        keyboardHelper.init();

        inputBuffer = new StringBuilder();

        // Tapping the field brings the custom keypad back after it was hidden.
        phoneInput.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyboardHelper != null) {
                    keyboardHelper.show();
                }
            }
        });
    }

    private boolean isHostFinished() {
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onClick(View v) {

        // At most one tap per 1000 ms is handled, and taps are ignored while a code request is
        // pending.
        if (!ClickThrottle.tryAcquireEvery1000ms())
            return;

        if (submitting)
            return;

        if (v.getId() == R.id.fx_btn_fastlogin_login) {
            //快速登录页  下一步按钮点击量
            StatisticsReporter.onEvent(getActivity(), "fx3_login_quicklogin_next_click");
            phoneText = phoneInput.getText().trim();
            // submitting is set only when the validator accepts the number; the sendCode callbacks
            // clear it.
            if (phoneValidator.validatePhone(phoneText)) {
                submitting = true;
                sendCode(phoneText, null, null);
            }
        }
    }

    @Override
    public void onEventMainThread(UserStateEvent event) {
        super.onEventMainThread(event);
        // Code 261 from the user-state event closes this page.
        if (event.code == 261) {
            finish();
        }
    }

    public void disableSystemKeyboard(EditText editText) {
        //禁掉系统默认键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        String methodName = null;
        // Picks the method name that turns off soft input on focus for the running API level.
        // Below ICE_CREAM_SANDWICH there is none, and the field falls back to TYPE_NULL input.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = EditText.class.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNavigateBack() {
        super.onNavigateBack();
        finish();
    }

    @Override
    public boolean isSlidingAllowed() {
        // Unlike the bind-phone page, this page allows slide-to-close, which the base class
        // reports as a close.
        return true;
    }
}
