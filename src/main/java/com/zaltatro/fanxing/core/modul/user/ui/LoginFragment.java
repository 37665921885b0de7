/*
 * Runs the account-and-password login screen. The username goes into usernameEdit, while the
 * password is typed on a custom PasswordKeyboardHelper that holds the password text and shows it
 * in passwordEdit. Saved recent users from RecentUserStore prefill both fields and feed a dropdown
 * list whose rows can be picked or deleted. A login click passes a click throttle, the host
 * AbsLoginActivity's login policy check and RegisterHelper.ensureLogin. It then validates the
 * input and sends an AccountLoginRequest through LoginDispatcher. Success saves the user and
 * finishes the activity, and failure sends each error code to a dialog, another screen or a
 * message. The loggingIn flag keeps a second request from starting until the callback answers, and
 * LoginEvent messages posted from outside also switch the button between its logging-in and normal
 * states.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.UserSdkProxy;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginResult;
import com.zaltatro.fanxing.allinone.common.user.entity.RecentUserInfo;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ResultPair;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.allinone.json.JsonUtils;
import com.zaltatro.fanxing.allinone.watch.redloading.RedLoadingHelper;
import com.zaltatro.fanxing.common.rcv.widget.RcvBindActivity;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.modul.user.adapter.RecentUserAdapter;
import com.zaltatro.fanxing.core.modul.user.event.LoginEvent;
import com.zaltatro.fanxing.core.modul.user.helper.LoginStatistics;
import com.zaltatro.fanxing.core.modul.user.helper.PhoneValidator;
import com.zaltatro.fanxing.core.modul.user.helper.RecentUserStore;
import com.zaltatro.fanxing.core.modul.user.helper.RegisterHelper;
import com.zaltatro.fanxing.core.modul.user.helper.RetrievePwdLauncher;
import com.zaltatro.fanxing.core.modul.user.login.LoginDispatcher;
import com.zaltatro.fanxing.core.modul.user.login.request.AccountLoginRequest;
import com.zaltatro.fanxing.core.modul.user.login.keyboard.PasswordKeyboardHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own views and, through setListener(this), for the delete
 * icon on each recent-user row (id fa_input_clean_img).
 */
@PageInfoAnnotation(id = 744345719)
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    private FXInputEditText usernameEdit;
    private FXInputEditText passwordEdit;
    private ImageView dropdownButton;
    private View userListLayout;
    private LinearLayout otherLoginLayout;
    private ListView userListView;
    private RecentUserAdapter userListAdapter;

    private Button loginButton;
    /**
     * Set true in startLogin and cleared in both callback paths; while it is true, onClick ignores
     * every click and startLogin returns at once.
     */
    private boolean loggingIn;
    private CheckBox pwdViewModeCheck;
    private ImageView clearPwdButton;
    /**
     * Built only on the second and later wrong-password failures, then kept so that later failures
     * just show it again.
     */
    private Dialog passwordErrorDialog;
    private RedLoadingHelper redLoading;
    /**
     * The callback of the latest login request, kept so onDestroy can unregister it from the
     * dispatcher.
     */
    private LoginCallback loginCallback;

    private boolean fromMainRecommendAward; // 是否从主页推荐奖励进入
    /**
     * Defaults to 0 when the intent has no extra and is only forwarded to the login statistics.
     */
    private int recommendGiftId;

    /**
     * Told about each request: onStart before sending, then onSuccess, or onFailed and possibly
     * onError with the message.
     */
    private LoginRequestTracker loginStatusListener = new DefaultLoginRequestTracker();

    /**
     * Holds the real password text; passwordEdit only displays it. Listeners registered in
     * onViewCreated use it when they fire, and it is created near the end of that method, before
     * fillRecentUser sets any text.
     */
    private PasswordKeyboardHelper keyboard;

    /**
     * True only while the password came from a saved recent user; any username edit then clears
     * the password and resets this flag, so a stored password never stays paired with a different
     * name.
     */
    private boolean passwordAutoFilled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras fall back to false and 0 when the page was opened without them.
        Intent intent = getActivity().getIntent();
        fromMainRecommendAward = intent.getBooleanExtra("KEY_LOGIN_FORM_MAIN_RECOMMEND_AWARD", false);
        recommendGiftId = intent.getIntExtra("KEY_LOGIN_FORM_MAIN_RECOMMEND_AWARD_GIFTID", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fx_account_login_fragment, container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginButton = (Button) view.findViewById(R.id.love_btn_login);
        loginButton.setOnClickListener(this);
        clearPwdButton = (ImageView) view.findViewById(R.id.fx_clear_pwd);
        clearPwdButton.setOnClickListener(this);
        view.findViewById(R.id.fx_accountlogin_layout).setOnClickListener(this);
        usernameEdit = (FXInputEditText) view.findViewById(R.id.fx_username_edit);
        // Clears the name before any text listener is attached, so nothing reacts to this change.
        usernameEdit.setInputText("");

        otherLoginLayout = (LinearLayout) view.findViewById(R.id.fx_login_other);

        passwordEdit = (FXInputEditText) view.findViewById(R.id.fx_password_edit);
        // Reserves 70dp of right padding inside the password field, converted to pixels for the
        // screen density.
        passwordEdit.getEditText().setPadding(0, 0, DisplayUtils.dip2px(getContext(), 70.0F), 0);

        // A tap on empty page space hides both the system soft input and the custom password
        // keyboard.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayUtils.hideSoftInput(getActivity());
                if (keyboard != null) {
                    keyboard.dismiss();
                }
            }
        });

        usernameEdit.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usernameEdit.setInputText("");
                keyboard.setText("");
            }
        });

        // The first of two text listeners on the username field; it drops an auto-filled password
        // as soon as the name changes.
        usernameEdit.addTextChangedListener(new FXInputEditText.TextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                if (passwordAutoFilled) {
                    keyboard.setText("");
                    passwordAutoFilled = false; // 只要修改用户名就将该标记还原，同时将密码清空
                }
            }
        });

        userListLayout = view.findViewById(R.id.login_userlist_layout);
        userListView = (ListView) view.findViewById(R.id.login_users_listview);
        // The dropdown icon is wired only when the store returns a list; otherwise dropdownButton
        // stays null and the dropdown branch in onClick never matches.
        if (hasRecentUsers()) {
            usernameEdit.setDropdownEnabled(true);
            dropdownButton = usernameEdit.getDropdownIcon();
            dropdownButton.setOnClickListener(this);
        } else {
            usernameEdit.setDropdownEnabled(false);
        }
        // Focusing the name field closes the user list and shows the clear button only when the
        // field has text.
        FXInputEditText.FocusChangeListener focusListener = new FXInputEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (usernameEdit.getInputText().length() > 0) {
                        usernameEdit.setClearButtonVisible(true);
                    }
                    hideUserList();
                    usernameEdit.setInputBackground(R.drawable.fx_login_edittext_selected_bg);
                } else {
                    usernameEdit.setInputBackground(R.drawable.fx_login_edittext_normal_bg);
                }
            }

        };
        usernameEdit.setFocusChangeListener(focusListener);
        passwordEdit.setFocusChangeListener(new FXInputEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideUserList();
                    // The clear-password button appears only when there is password text to clear.
                    if (keyboard.getText().length() > 0) {
                        clearPwdButton.setVisibility(View.VISIBLE);
                    }
                    passwordEdit.setInputBackground(R.drawable.fx_login_edittext_selected_bg);
                    usernameEdit.setInputBackground(R.drawable.fx_login_edittext_normal_bg);
                    // Focusing the password opens the custom keyboard rather than the system input
                    // method, and losing focus closes it.
                    if (keyboard != null) {
                        keyboard.showKeyboard();
                    }
                } else {
                    clearPwdButton.setVisibility(View.GONE);
                    passwordEdit.setInputBackground(R.drawable.fx_login_edittext_normal_bg);
                    if (keyboard != null) {
                        keyboard.dismiss();
                    }
                }
            }
        });

        // A tap on the field while it already has focus does not change focus, so this listener
        // reopens the keyboard in that case.
        passwordEdit.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyboard != null) {
                    keyboard.showKeyboard();
                }
            }
        });

        pwdViewModeCheck = (CheckBox) view.findViewById(R.id.fx_cb_pwd_view_mode);
        pwdViewModeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means the password is shown; the same flag goes to
                // keyboard.setScrambled, and the cursor moves to the end of the password text.
                passwordEdit.setPasswordHidden(!isChecked);
                keyboard.setScrambled(!isChecked);
                passwordEdit.setSelection(keyboard.getText().length());
            }
        });

        view.findViewById(R.id.forgotpassword_text).setOnClickListener(this);
        passwordEdit.addTextChangedListener(new FXInputEditText.TextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // This listener and the second username listener below follow the same rule: the
                // login button is enabled only when both fields have text. Emptying the password
                // also brings back the view-mode checkbox that auto-fill hides.
                if (text.length() == 0) {
                    pwdViewModeCheck.setVisibility(View.VISIBLE);
                    clearPwdButton.setVisibility(View.GONE);
                    loginButton.setEnabled(false);
                } else {
                    clearPwdButton.setVisibility(View.VISIBLE);
                    if (usernameEdit.getInputText().length() > 0) {
                        loginButton.setEnabled(true);
                    }
                }
            }
        });

        usernameEdit.addTextChangedListener(new FXInputEditText.TextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                if (text.length() == 0) {
                    loginButton.setEnabled(false);
                } else if (keyboard.getText().length() > 0) {
                    loginButton.setEnabled(true);
                }
            }
        });

        // Moves the starting focus to the login button instead of an input field.
        loginButton.requestFocus();
        // Both fields are empty at this point, because the name was cleared above and no password
        // has been set yet.
        if (usernameEdit.getInputText().length() == 0 && passwordEdit.getInputText().length() == 0) {
            loginButton.setEnabled(false);
        }

        otherLoginLayout.setGravity(Gravity.RIGHT);
        LinearLayout.LayoutParams lLayoutpar = (LinearLayout.LayoutParams) view.findViewById(R.id.login_container).getLayoutParams();
        LinearLayout.LayoutParams btLayoutpar = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
        LinearLayout.LayoutParams oLayoutpar = (LinearLayout.LayoutParams) otherLoginLayout.getLayoutParams();
        // Margins use a 5dp unit in three tiers. For example, a screen width of 1080 takes the
        // first tier, giving 25dp, 35dp and 25dp. Widths above 1080 keep the margins from the
        // layout.
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int top = DisplayUtils.dip2px(getContext(), 5.0F);
        if (screenWidth > 720 && screenWidth <= 1080) {
            lLayoutpar.topMargin = 5 * top;
            btLayoutpar.topMargin = 7 * top;
            oLayoutpar.topMargin = 5 * top;
        } else if (screenWidth > 480 && screenWidth <= 720) {
            lLayoutpar.topMargin = 5 * top;
            btLayoutpar.topMargin = 6 * top;
            oLayoutpar.topMargin = 5 * top;
        } else if (screenWidth <= 480) {
            lLayoutpar.topMargin = 3 * top;
            btLayoutpar.topMargin = 3 * top;
            oLayoutpar.topMargin = 3 * top;
        }
        // The keyboard view is looked up in the activity, not in this fragment's view.
        keyboard = new PasswordKeyboardHelper(getActivity(), passwordEdit.getEditText(),
                getActivity().findViewById(R.id.fx_login_keyboard_layout));
        keyboard.setMode(6);
        keyboard.setText("");
        keyboard.setVisibilityListener(new PasswordKeyboardHelper.VisibilityListener() {
            @Override
            public void onVisibilityChanged(int state, EditText view) {
                // Only visibility state 1 under an AbsLoginActivity host resets that activity's
                // login policy; any other state or host is ignored.
                if (state == 1 && getActivity() instanceof AbsLoginActivity) {
                    ((AbsLoginActivity) getActivity()).resetLoginPolicy();
                }
            }
        });

        // Runs last because prefilling the password needs the keyboard built above.
        fillRecentUser();
    }

    /**
     * Index 0 of the stored list is the entry used for prefilling. Setting the name first is
     * harmless because passwordAutoFilled is still false at that point. The clear button is then
     * hidden after the password is set, overriding anything the password text listener showed.
     */
    private void fillRecentUser() {
        List<RecentUserInfo> users = RecentUserStore.getRecentUsers();
        if (users != null) {
            RecentUserInfo user = users.get(0);
            usernameEdit.setInputText(user.getUsername());
            if (!TextUtils.isEmpty(user.getPassword())) {
                keyboard.setText(user.getPassword());
                passwordAutoFilled = true; // 设置自动填充保存密码标记
                clearPwdButton.setVisibility(View.GONE);
                pwdViewModeCheck.setChecked(false);
                pwdViewModeCheck.setVisibility(View.GONE);
                return;
            }
        }
        passwordAutoFilled = false;
    }

    /**
     * Does nothing unless the list is showing; when it closes the list it also refreshes the
     * dropdown arrow.
     */
    private void hideUserList() {
        if (userListLayout != null && userListLayout.getVisibility() == View.VISIBLE) {
            userListLayout.setVisibility(View.GONE);
            usernameEdit.updateDropdownIcon();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the username clear button every time the page resumes.
        usernameEdit.getClearButton().setVisibility(View.INVISIBLE);
    }

    /**
     * Called by event type on the main thread: 1 shows the logging-in state, 2 re-enables
     * everything, and 3 enables the button only if both fields are filled.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event.type == 1) {
            showLoggingIn();
        } else if (event.type == 2) {
            restoreLoginButton();
        } else if (event.type == 3) {
            updateLoginButtonState();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 3 and 4 are the bind-phone and certify-bind screens started from onFailure; an OK
        // result from either closes this login activity.
        if ((requestCode == 3 || requestCode == 4) && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the close-page event on every destroy and unregisters the latest login callback. The
     * keyboard is destroyed and nulled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (redLoading != null) {
            redLoading.release();
        }
        BiReporter.onEvent("fx3_login_page_close_btn_click");
        if (loginCallback != null) {
            LoginDispatcher.getInstance(getContext()).unregister(loginCallback);
        }
        if (keyboard != null) {
            keyboard.onDestroy();
            keyboard = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Both gates apply to every click, including deleting a recent-user row.
        if (!ClickThrottle.canClick()) {
            return;
        }
        if (loggingIn) {
            return;
        }
        int i = v.getId();
        if (i == R.id.love_btn_login) {
            if (keyboard != null) {
                keyboard.dismiss();
            }
            DisplayUtils.hideSoftInput(getActivity());
            // The host is cast to AbsLoginActivity and given onLoginPermitted as a callback. When
            // the policy check returns true, login continues right away. When it returns false,
            // this click stops here.
            if (getActivity() == null || !((AbsLoginActivity) getActivity()).checkLoginPolicy(() -> onLoginPermitted())) {
                return;
            }
            verifyThenLogin();
        } else if (i == R.id.fx_clear_pwd) {
            keyboard.setText("");
        } else if (i == R.id.forgotpassword_text) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                RetrievePwdLauncher.openRetrievePwd(activity);
            }
        } else if (v == dropdownButton) {
            DisplayUtils.hideSoftInput(getActivity());
            toggleUserList();
        } else if (i == R.id.fa_input_clean_img) {
            // The row's tag carries its RecentUserInfo. Deleting the name that is currently
            // entered clears both fields. Deleting the last row hides the list and the dropdown
            // icon and clears the inputs, while otherwise the list is redrawn and resized.
            RecentUserInfo user = (RecentUserInfo) v.getTag();
            RecentUserStore.removeRecentUser(user.getUsername());
            if (user.getUsername().equals(usernameEdit.getInputText())) {
                usernameEdit.setInputText("");
                keyboard.setText("");
            }
            userListAdapter.removeItem(user);
            if (userListAdapter.getCount() == 0) {
                userListLayout.setVisibility(View.GONE);
                dropdownButton.setVisibility(View.GONE);
                keyboard.setText("");
                usernameEdit.setInputText("");
            } else {
                userListAdapter.notifyDataSetChanged();
                updateUserListHeight();
            }
            ((BaseActivity) getActivity()).showToast("删除成功");
            BiReporter.onEvent("fx_del_account_by_myself");
        } else if (i == R.id.fx_accountlogin_layout) {
            DisplayUtils.hideSoftInput(getActivity());
        }
    }


    private void onLoginPermitted() {
        verifyThenLogin();
    }


    /**
     * The adapter is built on the first open, with this fragment as the listener for the row
     * delete icons; later opens reload the data from the store. Closing the list only hides it. In
     * both cases the dropdown arrow is refreshed.
     */
    private void toggleUserList() {
        if (userListLayout.getVisibility() != View.VISIBLE) {
            // 填充用户列表视图
            if (userListAdapter == null) {
                List<RecentUserInfo> users = RecentUserStore.getRecentUsers();
                userListAdapter = new RecentUserAdapter(getContext(), users);
                userListAdapter.setListener(this);
                userListView.setAdapter(userListAdapter);
                userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (userListAdapter != null) {
                            RecentUserInfo user = (RecentUserInfo) userListAdapter.getItem(position);
                            // Setting the name fires the username listener, which may clear an
                            // earlier auto-filled password. The picked user's stored password is
                            // then set again below, and the field is reset to hidden mode.
                            usernameEdit.setInputText(user.getUsername());
                            keyboard.setScrambled(true);
                            userListLayout.setVisibility(View.GONE);
                            usernameEdit.updateDropdownIcon();
                            clearPwdButton.setVisibility(View.GONE);
                            passwordEdit.setPasswordHidden(true);
                            pwdViewModeCheck.setChecked(false);
                            usernameEdit.setClearButtonVisible(false);
                            // With a stored password, the field is auto-filled and the view-mode
                            // checkbox is hidden. Without one, the password is cleared and the
                            // checkbox is shown.
                            if (!TextUtils.isEmpty(user.getPassword())) {
                                keyboard.setText(user.getPassword());

                                passwordAutoFilled = true;
                                // 在select点击某条帐户记录的时候，如果caches里有password,则把pwdViewModeCheck隐藏掉
                                pwdViewModeCheck.setVisibility(View.GONE);
                            } else {
                                keyboard.setText("");
                                passwordAutoFilled = false;
                                pwdViewModeCheck.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            } else {
                userListAdapter.setData(RecentUserStore.getRecentUsers()); // 刷新
            }
            updateUserListHeight();
            userListLayout.setVisibility(View.VISIBLE);
            userListLayout.requestFocus();
        } else {
            userListLayout.setVisibility(View.GONE);
        }
        usernameEdit.updateDropdownIcon();
    }

    /**
     * 根据用户列表数据集的大小更新整体列表 View的高度
     */
    private void updateUserListHeight() {
        ViewGroup.LayoutParams params = userListLayout.getLayoutParams();
        // Height is the edit-text row height times the count, capped at 4 rows. For example, 2
        // users give 2 rows and 6 users give 4 rows.
        int usernameCount = userListAdapter.getCount();
        // 用户名列表中最多展示四个用户名
        int count = 4;
        if (userListAdapter != null && usernameCount > 0) {
            params.height = (int) (getResources().getDimension(R.dimen.fa_login_edittext_height)
                    * (usernameCount > count ? count : usernameCount));
        } else {
            params.height = 0;
        }
        userListLayout.setLayoutParams(params);
    }

    /**
     * Called back by RegisterHelper.ensureLogin through verifyThenLogin.
     */
    private void performLogin() {
        doLogin();
    }

    /**
     * The next step, performLogin, runs only when RegisterHelper.ensureLogin calls it back.
     */
    private void verifyThenLogin() {
        RegisterHelper.ensureLogin(getActivity(), this::performLogin);
    }

    /**
     * A valid input starts the request; otherwise the host shows the hint string chosen by
     * validateInput. The login-click statistic with source 3 is sent in both cases, together with
     * the award flag and gift id.
     */
    private void doLogin() {
        ResultPair<Boolean, Integer> validateResult = validateInput();
        if (validateResult.getFirst()) {
            // 输入没问题，开始登录
            startLogin();
            DisplayUtils.hideSoftInput(getActivity());
        } else {
            ((BaseActivity) getActivity()).showToastRes(validateResult.getSecond());
            // 输入错误
        }
        // statistic
        if (fromMainRecommendAward) {
            LoginStatistics.reportLoginClick(getActivity(), 3, true, recommendGiftId);
        } else {
            LoginStatistics.reportLoginClick(getActivity(), 3, false, recommendGiftId);
        }
    }

    /**
     * The loading helper is created on first use and reused after that. Both values are trimmed,
     * the input is locked, and the timing is started before the request.
     */
    private void startLogin() {
        if (loggingIn) {
            return;
        }
        loggingIn = true;
        if (redLoading == null) {
            redLoading = new RedLoadingHelper(433043149, this.getClass(), 1, null);
        }
        showLoading();
        final String username = usernameEdit.getInputText().trim();
        final String password = keyboard.getText().trim();
        showLoggingIn();
        ApmDataEnum.APM_FX_LOGIN_TIME.startTimeConsuming();
        requestLogin(username, password);
    }

    private void showLoading() {
        if (redLoading == null) {
            return;
        }
        redLoading.start();
    }

    private void hideLoading() {
        if (redLoading == null) {
            return;
        }
        redLoading.stop();
    }

    /**
     * The new callback is stored in loginCallback as it is passed in, so only the latest request's
     * callback can be unregistered.
     */
    private void requestLogin(final String username, final String password) {
        final AccountLoginRequest request = new AccountLoginRequest(username, password);
        loginStatusListener.onStart(this, 433043149);
        LoginDispatcher.getInstance(getContext()).login(request, loginCallback = new LoginCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                hideLoading();
                loggingIn = false;
                loginStatusListener.onSuccess();
                // The user and password are saved and the statistics are sent before the host
                // check, so they are recorded even if the fragment is no longer attached.
                RecentUserStore.addRecentUser(username, password);
                ApmDataEnum.APM_FX_LOGIN_TIME.end();
                BiReporter.onEvent("fx2_login_account_login_success");
                BiReporter.onEvent("fx2_login", "1");
                BiReporter.onEvent("fx3_login_success");
                if (fromMainRecommendAward) {
                    LoginStatistics.reportLoginSuccess(null, 3, true, recommendGiftId);
                } else {
                    LoginStatistics.reportLoginSuccess(null, 3);
                }
                // The activity is finished only when isHostInvalid returns false.
                if (isHostInvalid()) {
                    return;
                }
                getActivity().finish();
            }

            @Override
            public void onFailure(int errorCode, String message, String jsonResult) {
                // The loading state and the loggingIn flag are reset before the host check, so a
                // detached fragment does not stay locked.
                hideLoading();
                loggingIn = false;
                if (isHostInvalid()) {
                    return;
                }
                loginStatusListener.onFailed();
                // An empty server message is replaced with a formatted string that includes the
                // error code.
                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.fx_login_failture, errorCode);
                }

                // Each code takes one path: 30702 shows the password dialog, 30798 opens phone
                // binding, and 34175 with a valid phone number opens SMS code login. The certify
                // code from AppConfig reads certifycode and userid from the JSON. Code 34216 with
                // JSON opens the verify page, and 2001005 opens the user dialog. Any other code
                // except 34216 shows the message through the tracker.
                if (errorCode == 30702) {
                    showPasswordErrorDialog();
                } else if (30798 == errorCode) {
                    Intent intent = BindPhoneLoginActivity.createIntent(getContext(), username, password);
                    startActivityForResult(intent, 3);
                } else if (34175 == errorCode && PhoneValidator.isValidPhone(username)) {
                    Intent intent = new Intent(getContext(), MobileCodeLoginActivity.class);
                    intent.putExtra("SOURCE_MOBILE_CODE_LOGIN", 1);
                    intent.putExtra("KEY_MOBILE_NUMBER", username);
                    startActivity(intent);
                } else if (errorCode == AppConfig.getCertifyErrorCode()) {
                    try {
                        JSONObject json = new JSONObject(jsonResult);
                        String certifyCode = json.optString("certifycode");
                        long kugouId = JsonUtils.getLong(json, "userid");
                        // The bind screen opens only when the user id is nonzero and the certify
                        // code is present; a JSON parse error skips it silently.
                        if (kugouId != 0L && !TextUtils.isEmpty(certifyCode)) {
                            Intent intent = RcvBindActivity.createIntent(AccountJumpHelper.getAppContext(), 99, null);
                            intent.putExtra("KUGOU_ID", kugouId);
                            intent.putExtra("LOGIN_TOKEN", certifyCode);
                            startActivityForResult(intent, 4);
                        }
                    } catch (JSONException e) {
                    }
                } else if (errorCode == 34216 && !TextUtils.isEmpty(jsonResult)) {
                    AccountJumpHelper.openVerifyPage((Context) getActivity(), jsonResult, request.getUsername());
                } else if (errorCode == 2001005 && jsonResult != null) {
                    // The last argument is true only when the JSON text is exactly "1".
                    UserSdkProxy.getInstance().openUserDialog(getActivity(), message, jsonResult.equals("1"));
                } else if (errorCode != 34216) {
                    loginStatusListener.onStart(LoginFragment.this, 433043149);
                    loginStatusListener.onError(getActivity(), message);
                }
                // Every failure ends by unlocking the fields and the button; for example, 34216
                // with an empty JSON shows nothing and only reaches this step.
                restoreLoginButton();
                BiReporter.onEvent("fx2_login", "0");
            }
        });
    }

    /**
     * @return 用户是否有最近登录过的账户
     */
    private boolean hasRecentUsers() {
        // Only a null list counts as having no users; an empty list returns true.
        return RecentUserStore.getRecentUsers() != null;
    }

    /**
     * Used both by startLogin and by LoginEvent type 1; it locks both fields and the button.
     */
    public void showLoggingIn() {
        usernameEdit.setEnabled(false);
        passwordEdit.setEnabled(false);
        loginButton.setEnabled(false);
        loginButton.setText("登录中...");
    }

    /**
     * Enables the button without checking the fields, unlike updateLoginButtonState below.
     */
    public void restoreLoginButton() {
        usernameEdit.setEnabled(true);
        passwordEdit.setEnabled(true);
        loginButton.setEnabled(true);
        loginButton.setText(R.string.fa_login_btn_login);
    }

    /**
     * 根据用户输入修改登录按钮的状态
     */
    public void updateLoginButtonState() {
        usernameEdit.setEnabled(true);
        passwordEdit.setEnabled(true);
        if (!TextUtils.isEmpty(usernameEdit.getInputText()) &&
                !TextUtils.isEmpty(keyboard.getText())) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
        loginButton.setText(R.string.fa_login_btn_login);
    }

    /**
     * The do-while(false) lets each check break out early. The username is checked first, so with
     * both fields empty only the username hint is returned. A valid result is (true, 0).
     */
    private ResultPair<Boolean, Integer> validateInput() {
        int hintResId = 0;
        boolean valid = true;
        do {
            if (TextUtils.isEmpty(usernameEdit.getInputText())) {
                valid = false;
                hintResId = R.string.fx_reg_username_null;
                break;
            }
            if (TextUtils.isEmpty(keyboard.getText())) {
                valid = false;
                hintResId = R.string.fx_reg_tip_pwd_null;
                break;
            }
        } while (false);
        return new ResultPair<Boolean, Integer>(valid, hintResId);
    }

    /**
     * The first wrong password ever, tracked by a persisted SpHelper flag, gets a one-button retry
     * dialog, and the flag is then cleared. Later failures get the forgot-password dialog, built
     * once per fragment and shown again afterward.
     */
    private void showPasswordErrorDialog() {
        boolean isFirst = SpHelper.get(getContext(), "key_is_first_pass_error", true);
        if (isFirst) {
            Dialog confirmDialog = DialogUtil.showDialog(getContext(), (CharSequence) null, "密码错误,请重新输入",
                    "确定", (DialogCallbacks.DialogClickListener) new DialogCallbacks.DialogClickListener() {

                        @Override
                        public void onOKClick(DialogInterface dialog) {
                            dialog.dismiss();
                            if (passwordEdit != null) {
                                keyboard.setText("");
                                // Clears the password, then 100 ms later on the field's queue
                                // refocuses it and reopens the keyboard, after dismiss() has
                                // returned.
                                passwordEdit.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        passwordEdit.getEditText().requestFocus();
                                        keyboard.showKeyboard();
                                    }
                                }, 100);
                            }
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {
                        }
                    });
            // android.R.id.button1 is the dialog's positive button, which is recolored here.
            Button okButton = (Button) confirmDialog.findViewById(android.R.id.button1);
            okButton.setTextColor(getResources().getColor(R.color.fa_fx3_default_blue));
            SpHelper.put(getContext(), "key_is_first_pass_error", false);
        } else if (passwordErrorDialog == null) {
            passwordErrorDialog = DialogUtil.showDialog(getContext(), null,
                    "密码错误,是否忘记密码？", "忘记密码", "取消",
                    new DialogCallbacks.DialogClickListener() {

                        @Override
                        public void onOKClick(DialogInterface dialog) {
                            dialog.dismiss();
                            // 跳转到忘记密码activity
                            try {
                                // Chooses between the web page and the retrieve-password activity;
                                // if either throws, the catch opens the matching URL through
                                // ACTION_VIEW instead.
                                if (AppConstants.useNewForgetPassword()) {
                                    AccountJumpHelper.openWebPage(getContext(),
                                            FxConfig.getNewForgetPasswordUrl());
                                } else {
                                    RetrievepwdActivity.start(getContext());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                                webIntent.setData(Uri.parse(AppConstants.useNewForgetPassword() ? FxConfig
                                        .getNewForgetPasswordUrl() : FxConfig
                                        .getForgetPasswordUrl()));
                                startActivity(webIntent);
                            }
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {
                            // Cancel goes back to re-entering the password, like the first-time
                            // dialog's OK button.
                            dialog.dismiss();
                            if (passwordEdit != null) {
                                keyboard.setText("");
                                passwordEdit.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        passwordEdit.getEditText().requestFocus();
                                        keyboard.showKeyboard();
                                    }
                                }, 100);
                            }
                        }
                    });

            Button okButton = (Button) passwordErrorDialog.findViewById(android.R.id.button1);
            okButton.setTextColor(getResources().getColor(R.color.fa_fx3_default_blue));
        } else {
            // Shows the cached dialog again instead of building a new one.
            passwordErrorDialog.show();
        }
    }
}
