/*
 * Lets the user edit their nickname: the field is prefilled from UserSession, an optional warning
 * passed in the Intent is shown, and rule text is fetched over HTTP and revealed only when the
 * server returns some. Confirming validates the input, may ask for confirmation in a dialog, and
 * then posts a ModifyNickNameEvent on the default EventBus; this class does not apply the change
 * itself. A NickNameChangedEvent delivered to onEventMainThread closes the page. When the Intent's
 * jump source is 1, page show, confirm and close are reported to StatisticsReporter, and
 * shouldReportClose suppresses the close report after a successful change.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.event.ModifyNickNameEvent;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.validate.StringValidate;
import com.zaltatro.fanxing.allinone.common.validate.ValidateRule;
import com.zaltatro.fanxing.allinone.common.view.ExpandableTextView;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.common.event.NickNameChangedEvent;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.resources.ResourceIds;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

@PageInfoAnnotation(id = 969125657)
public class UserChangeNikeNameActivity extends BaseUIActivity implements View.OnClickListener {
    private FXInputEditText nickNameInput;
    private Button confirmButton;
    private ImageView clearButton;
    private TextView warningText;
    private ExpandableTextView ruleText;
    private TextView ruleToggleText;
    /**
     * Text from the "warning_msg" extra, used both in the on-screen warning and in the
     * confirmation dialog.
     */
    private String warningMsg;
    private boolean showWarning = false;
    /**
     * Value of "extra_jump_source"; only 1 turns on the statistics events, and the default 0
     * leaves them off.
     */
    private int jumpSource = 0;
    /**
     * Cleared when a nickname change is confirmed, so onDestroy skips the close event.
     */
    private boolean shouldReportClose = true;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceIds.LayoutIds.activity_change_nickname);
        setTitle("修改昵称");
        setBackNavigationEnabled(true);

        nickNameInput = (FXInputEditText)findViewById(ResourceIds.IdRes.nickname_input);
        nickNameInput.setTextChangeListener(new FXInputEditText.TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                // Shows the clear icon only for non-empty text in a focused field; the focus
                // listener below applies the same rule, so both ways of reaching that state update
                // it.
                if (!TextUtils.isEmpty(text) && nickNameInput.hasFocus()) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        // Together with the editor-action listener, this makes the keyboard action key do nothing,
        // because returning true marks the action as handled.
        nickNameInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_NONE);
        nickNameInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        nickNameInput.setFocusChangeListener(new FXInputEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(nickNameInput.getInputText())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        nickNameInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NONE) {
                    return true;
                }
                return false;
            }
        });

        clearButton = (ImageView) findViewById(ResourceIds.IdRes.nickname_clear);
        // clearButton is looked up before the prefill, so it is already set if setting the text
        // fires the text-change listener.
        nickNameInput.setInputText(UserSession.getNickName());
        confirmButton = (Button) findViewById(ResourceIds.IdRes.nickname_confirm);
        warningText = (TextView) findViewById(ResourceIds.IdRes.nickname_warning);
        confirmButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        ruleText = (ExpandableTextView) findViewById(ResourceIds.IdRes.nickname_rule);
        ruleToggleText = (TextView) findViewById(ResourceIds.IdRes.nickname_rule_more);
        ruleToggleText.setOnClickListener(this);
        // The rule views stay hidden unless loadRuleInfo gets a non-empty "value" back.
        ruleToggleText.setVisibility(View.GONE);
        ruleText.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            warningMsg = intent.getStringExtra("warning_msg");
            showWarning = intent.getBooleanExtra("extra_show_warning", false);
            jumpSource = intent.getIntExtra("extra_jump_source", 0);
        }
        // The warning needs both the flag and a non-empty message; a flag with no message hides
        // it.
        if (showWarning && !TextUtils.isEmpty(warningMsg)) {
            warningText.setText(getString(ResourceIds.StringIds.nickname_warning_tip, warningMsg));
            warningText.setVisibility(View.VISIBLE);
            // Center a single-line warning, left-align a wrapped one
            warningText.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so that the line count is read after the view has been laid out.
                    if (warningText.getLineCount() < 2) {
                        warningText.setGravity(Gravity.CENTER);
                    } else {
                        warningText.setGravity(Gravity.LEFT);
                    }
                }
            });
        } else {
            warningText.setVisibility(View.GONE);
        }

        loadRuleInfo();

        if (jumpSource == 1) {
            StatisticsReporter.onEvent(this, "fx_nickename_get_new_nickname_editname_page_show", "1");
        }
    }

    /**
     * Sends a GET for the nickname-modify "ruleInfo" setting and puts the "value" string into the
     * expandable rule text; on failure or a network error the rule views simply stay hidden.
     */
    private void loadRuleInfo() {
        HttpClientFactory
                .create()
                .url("https://config.service.example/general/config/setting")
                .apiPath(ApiPaths.CONFIG_SETTING)
                .param("functionKey", "nicknameModify")
                .param("configKey", "ruleInfo")
                .method("GET")
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject == null) {
                            return;
                        }
                        // The reply may arrive after the page starts closing, so the views are
                        // left alone then.
                        if (isActivityFinishing()) {
                            return;
                        }
                        String value = jsonObject.optString("value");
                        if (!TextUtils.isEmpty(value)) {
                            ruleText.setText(value);
                            ruleText.setVisibility(View.VISIBLE);
                            ruleToggleText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(Integer integer, String s) {
                        if (isActivityFinishing()) {
                            return;
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (isActivityFinishing()) {
                            return;
                        }
                    }
                });
    }

    /**
     * The event is posted straight away when no warning is shown or the warning text is empty;
     * otherwise it is posted only after the dialog's OK. If validation fails, nothing is posted.
     */
    private void submitNickName() {
        final String nickName = nickNameInput.getInputText();
        if (validateNickName(nickName)) {
            if (showWarning) {
                if (TextUtils.isEmpty(warningMsg)) {
                    EventBus.getDefault().post(new ModifyNickNameEvent(nickName));
                } else {
                    String message = getString(ResourceIds.StringIds.nickname_modify_confirm_tip,
                            warningMsg, nickName);
                    DialogCallbacks.showDialog(getHostContext(), null, "",
                            message, "确定修改", "暂不修改", false, false, new DialogCallbacks.DialogClickListener() {
                                @Override
                                public void onOKClick(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                    EventBus.getDefault().post(new ModifyNickNameEvent(nickName));
                                }

                                @Override
                                public void onCancelClick(DialogInterface dialogInterface) {
                                    dialogInterface.dismiss();
                                }
                            });
                }
            } else {
                EventBus.getDefault().post(new ModifyNickNameEvent(nickName));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ResourceIds.IdRes.nickname_confirm) {
            submitNickName();
            // This is reported on every confirm tap, whether or not validation passed.
            if (jumpSource == 1) {
                StatisticsReporter.onEvent(this, "fx_nickename_get_new_nickname_editname_page_ok", "1");
            }

        } else if (viewId == ResourceIds.IdRes.nickname_clear) {
            // Clearing an already empty field does nothing.
            if (nickNameInput == null || TextUtils.isEmpty(nickNameInput.getInputText())) {
                return;
            }
            nickNameInput.setInputText("");
        } else if (viewId == ResourceIds.IdRes.nickname_rule_more) {
            // INVISIBLE hides the toggle once the text is expanded but keeps its space, so the
            // layout does not shift.
            ruleText.expand();
            ruleToggleText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true only if no rule is violated. The loop stops at the first violated rule, so at
     * most one toast appears, and the rules are checked in the order empty, length (bounds 3 and
     * 15), then characters.
     */
    private boolean validateNickName(String nickName) {
        boolean result = true;
        int warningResId = 0;
        ValidateRule[] rules = {new ValidateRule<>("isEmpty", ResourceIds.StringIds.nickname_empty_tip,
                new Object[]{nickName}),
                new ValidateRule<>(false, "validateLength",
                        ResourceIds.StringIds.nickname_length_tip, new Object[]{nickName, 3, 15}),
                new ValidateRule<>(false, "chineseAndLetterAndNumber", ResourceIds.StringIds.nickname_char_tip,
                        new Object[]{nickName})};
        // Rules are checked in order; validate() returns true for a violated rule,
        // whose tip becomes the toast message
        for (ValidateRule rule : rules) {
            if (StringValidate.validate(rule)) {
                result = false;
                // tip holds the string resource id given when the rule was built.
                warningResId = (Integer) rule.tip;
                break;
            }
        }
        if (!result) {
            FxToast.show(getHostContext(), warningResId, 1);
        }
        return result;
    }

    public void onEventMainThread(NickNameChangedEvent event) {
        // Marks the close as the result of a change, so it is not reported as the user abandoning
        // the page.
        shouldReportClose = false;
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The close event is sent only for jump source 1 and only if no NickNameChangedEvent
        // arrived first.
        if (jumpSource == 1 && shouldReportClose) {
            StatisticsReporter.onEvent(this, "fx_nickename_get_new_nickname_editname_page_close", "1");
        }
    }
}
