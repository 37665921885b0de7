/*
 * Lets a logged-in user change the account password. Each edit in any of the three password fields
 * reruns validateInputs, which enables the confirm button only once the old, new and confirm
 * fields pass the empty and length rules. A click validates again. Then submitPassword checks that
 * the two new entries match and meet the character rules, hashes the old and new values, and sends
 * them through RegisterHelper.modifyPassword while a progress dialog shows. With no login present
 * at creation, the screen first launches login under request 123 and builds its views only after
 * onActivityResult finds a logged-in session.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.HashUtil;
import com.zaltatro.fanxing.allinone.common.utils.Tuple;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.allinone.common.validate.StringValidate;
import com.zaltatro.fanxing.allinone.common.validate.ValidateRule;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.RegisterHelper;

@PageInfoAnnotation(id = 123426613)
public class ModifyPassActivity extends BaseUIActivity implements TextWatcher, View.OnClickListener, FXInputEditText.OnInputFocusChangeListener {
    private FXInputEditText oldPassInput;
    private FXInputEditText newPassInput;
    private FXInputEditText confirmPassInput;
    private View confirmButton;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE: keep password input out of screenshots
        getWindow().addFlags(8192);
        // Without login info the views are never built here. On a first launch the login screen
        // starts for request 123. On recreation (savedInstanceState non-null) nothing is started
        // again, and the screen waits for the earlier request's result in onActivityResult.
        if (!UserSession.hasLoginInfo()) {
            if (savedInstanceState == null) {
                AccountJumpHelper.startLoginForResult(this, 123);
                return;
            }
            return;
        }
        initViews();
    }

    /**
     * Builds the content and wires the listeners. It must run before any method that touches the
     * input fields or confirmButton, because they stay null until then. It is called from onCreate
     * when already logged in, or from onActivityResult after a successful login.
     */
    private void initViews() {
        setTitleBarEnabled(true);
        setTitle(getString(R.string.fx_settings_items_modify_pass));
        setContentView(R.layout.fx_modify_pass_activity);
        this.oldPassInput = ((FXInputEditText) findView(R.id.fx_old_pass));
        this.newPassInput = ((FXInputEditText) findView(R.id.fx_new_pwd));
        this.confirmPassInput = ((FXInputEditText) findView(R.id.fx_confirm_pass_txt));
        CheckBox showPassCheckBox = (CheckBox) findView(R.id.fx_cb_show_pass);
        // Toggling the box switches all three fields together between plain text and masked
        // characters, so they never show mixed states.
        showPassCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    ModifyPassActivity.this.oldPassInput.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ModifyPassActivity.this.newPassInput.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ModifyPassActivity.this.confirmPassInput.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    return;
                }
                ModifyPassActivity.this.oldPassInput.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                ModifyPassActivity.this.newPassInput.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                ModifyPassActivity.this.confirmPassInput.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        this.confirmButton = findViewWithClick(R.id.fx_confirm_modify_pass_btn, this);
        // These three registrations make any edit in any field rerun validation and update the
        // confirm button.
        this.oldPassInput.getEditText().addTextChangedListener(this);
        this.newPassInput.getEditText().addTextChangedListener(this);
        this.confirmPassInput.getEditText().addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        // validateInputs is checked again at click time instead of relying on the button's enabled
        // state, and only a passing result leads to submission.
        if ((view.getId() == R.id.fx_confirm_modify_pass_btn) && (validateInputs().first.booleanValue())) {
            // Blocks repeat taps on the confirm button for 1000 ms, so a double tap cannot start
            // two requests.
            ViewVisibilityUtil.preventRepeatClick(this.confirmButton, 1000L);
            submitPassword();
        }
    }

    private void submitPassword() {
        // Only the old password is trimmed. The new and confirm values are compared and validated
        // exactly as typed, so a trailing space makes them differ or fail the letters-and-numbers
        // rule.
        String oldPass = this.oldPassInput.getInputText().trim();
        String newPass = this.newPassInput.getInputText();
        String confirmPass = this.confirmPassInput.getInputText();
        // Checks run in order: match, then letters and numbers only, then PasswordValidator. The
        // first failure shows its toast and nothing is sent; for example "abc123" against "abc124"
        // stops at the first check.
        if (!newPass.equals(confirmPass)) {
            FxToast.showRes(getActivity(), R.string.fx_register_input_pass_not_right, 0);
            return;
        }
        if (!StringValidate.lettersAndNumbers(newPass)) {
            FxToast.showRes(getActivity(), R.string.fx_register_input_pass_only_letter_number, 0);
            return;
        }
        if (!com.zaltatro.fanxing.modul.mystarbeans.helper.PasswordValidator.isValid(newPass)) {
            FxToast.showRes(getActivity(), R.string.fx_register_input_pass_not_valid, 0);
            return;
        }
        this.oldPassInput.clearFocus();
        this.newPassInput.clearFocus();
        this.confirmPassInput.clearFocus();
        // Both values are replaced by their HashUtil.hash result before the call, so
        // RegisterHelper receives the hashed forms and never the typed text.
        oldPass = HashUtil.hash(oldPass);
        newPass = HashUtil.hash(newPass);
        showProgress();
        // The callbacks may arrive after the screen is gone, so each one first returns on
        // isActivityDestroyed before touching views or starting activities.
        RegisterHelper.modifyPassword(this, UserSession.getKugouId(), oldPass, newPass, new RegisterHelper.ModifyPassCallback() {
            @Override
            public void onSuccess() {
                if (ModifyPassActivity.this.isActivityDestroyed()) {
                    return;
                }
                // After a change the user is sent to login under request 3 with "passwd" true, and
                // this screen closes with RESULT_OK.
                Bundle extras = new Bundle();
                extras.putBoolean("passwd", true);
                AccountJumpHelper.startLoginWithExtras(ModifyPassActivity.this, 3, extras);
                ModifyPassActivity.this.dismissProgress();
                Toast.makeText(ModifyPassActivity.this, R.string.fx_settings_items_modify_pass, Toast.LENGTH_SHORT).show();
                ModifyPassActivity.this.setResult(RESULT_OK);
                ModifyPassActivity.this.finish();
            }

            @Override
            public void onFailure(String message) {
                if (ModifyPassActivity.this.isActivityDestroyed()) {
                    return;
                }
                // A null or empty message falls back to the generic failure string; any other
                // message is shown as given. The progress dialog closes either way, so the user
                // can retry.
                if (("".equals(message)) || (message == null)) {
                    FxToast.showRes(ModifyPassActivity.this.getActivity(), R.string.fx_settting_modify_pass_faile, 0);
                } else {
                    FxToast.showText(ModifyPassActivity.this.getActivity(), message, 0);
                }
                ModifyPassActivity.this.dismissProgress();
            }
        });
    }

    /**
     * First value is true when every rule passes; second value is the message of the first failing rule.
     */
    public Tuple<Boolean, Integer> validateInputs() {
        String oldPass = this.oldPassInput.getInputText();
        String newPass = this.newPassInput.getInputText();
        String confirmPass = this.confirmPassInput.getInputText();
        // Rules are checked in array order and the loop stops at the first failing one, so earlier
        // rules decide the message. Example: old empty and new "abc" gives i=0, the
        // old-password-empty message and first=false. With all filled and new "abc123", i reaches
        // 4, first=true and messageId stays 0. The confirm field is only checked for emptiness
        // here; a mismatch is caught in submitPassword.
        ValidateRule[] rules = new ValidateRule[4];
        rules[0] = new ValidateRule("isEmpty", Integer.valueOf(R.string.fx_reg_modify_old_pass_null), new Object[]{oldPass});
        rules[1] = new ValidateRule("isEmpty", Integer.valueOf(R.string.fx_reg_modify_new_pass_null), new Object[]{newPass});
        // The new password's length must fall within the bounds 6 and 16 passed to
        // "validateLength". A 5-character entry stops here with the length tip.
        rules[2] = new ValidateRule(false, "validateLength", Integer.valueOf(R.string.fx_reg_tip_pwd_length), new Object[]{newPass, Integer.valueOf(6), Integer.valueOf(16)});
        rules[3] = new ValidateRule("isEmpty", Integer.valueOf(R.string.fx_reg_tip_pwd_confirm_null), new Object[]{confirmPass});
        int i = 0;
        int messageId = 0;
        for (; i < rules.length; i++) {
            ValidateRule rule = rules[i];
            // A true result from validate marks the rule as failing, so the loop breaks with i
            // below rules.length.
            if (StringValidate.validate(rule)) {
                messageId = ((Integer) rule.messageResId).intValue();
                break;
            }
        }
        return new Tuple<>(Boolean.valueOf(i == rules.length), Integer.valueOf(messageId));
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            ensureContentInitialized();
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Runs on every keystroke in any of the three fields, keeping the button state current.
        ensureContentInitialized();
    }

    /**
     * Sets confirmButton enabled only when every rule passes, and returns true when some rule
     * fails. confirmButton must already have been set by initViews.
     */
    private boolean ensureContentInitialized() {
        Tuple<Boolean, Integer> result = validateInputs();
        if (!result.first.booleanValue()) {
            this.confirmButton.setEnabled(false);
        } else {
            this.confirmButton.setEnabled(true);
        }
        return !result.first.booleanValue();
    }

    @Override
    public void onSlidePageScrolled(int position, float offset, int offsetPixels) {
        super.onSlidePageScrolled(position, offset, offsetPixels);
        // Hides the keyboard only when the absolute swipe offset lies strictly between 0.5 and
        // 0.6. That happens around the middle of a slide gesture, not on every scroll frame.
        float f = Math.abs(offset);
        if ((f > 0.5F) && (f < 0.6F)) {
            DisplayUtils.hideSoftInput(this);
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard first, so it does not stay open once this screen closes.
        DisplayUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login launched from onCreate (request 123) is handled here. A logged-in session
        // builds the views; otherwise the screen closes with no transition animation, since
        // nothing was shown.
        if (requestCode == 123) {
            if (UserSession.hasLoginInfo()) {
                initViews();
            } else {
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    private void dismissProgress() {
        // The null check is needed because onDestroy calls this even when no submission ever
        // created the dialog.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    private void showProgress() {
        // The dialog is created on the first submit and reused after that. It can be cancelled
        // with back or by touching outside it.
        if (this.progressDialog == null) {
            this.progressDialog = new DialogBuilder(getActivity(), 123426613).setCancelable(true).setCanceledOnTouchOutside(true).show();
        } else {
            this.progressDialog.show();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }
}
