/*
 * Runs an account-and-password login screen with a header, an account field that has a drop-down
 * of recently used accounts, and a password field typed through a custom PasswordKeyboard instead
 * of the system keyboard. The login button is enabled only while both fields hold text. A click
 * runs validateLoginInput, then doLogin, then requestLogin, which hands an AccountLoginRequest to
 * LoginManager, and the loggingIn flag with setLoggingInState and setIdleState locks the inputs
 * while a request is pending. Failure codes from the callback lead to a password-error dialog, an
 * image verify-code dialog, an external verification page or binding screens, whose results come
 * back through onActivityResult and can retry the login. Two keyboard flags decide when the
 * content is shifted up or back down by dp margins.
 */
package com.zaltatro.fanxing.core.module.user.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.AccountHelper;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.constant.UrlConstants;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.ImgVerifyCode;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginResult;
import com.zaltatro.fanxing.allinone.common.user.entity.RecentUserInfo;
import com.zaltatro.fanxing.allinone.common.utils.AlertDialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.Pair;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceHelper;
import com.zaltatro.fanxing.allinone.common.verifycode.entity.ThirdVerifyInfo;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.allinone.json.JsonUtils;
import com.zaltatro.fanxing.allinone.watch.redloading.RedLoadingHelper;
import com.zaltatro.fanxing.common.rcv.widget.RcvBindActivity;
import com.zaltatro.fanxing.core.common.helper.ImagePicker;
import com.zaltatro.fanxing.core.common.user.UserManager;
import com.zaltatro.fanxing.core.modul.user.adapter.RecentUserAdapter;
import com.zaltatro.fanxing.core.modul.user.event.LoginStateEvent;
import com.zaltatro.fanxing.core.modul.user.helper.RecentUserManager;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.core.modul.user.login.keyboard.PasswordKeyboard;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.SoftKeyboardWatcher;
import com.zaltatro.fanxing.core.modul.user.login.request.AccountLoginRequest;
import com.zaltatro.fanxing.core.modul.user.ui.BindPhoneLoginActivity;
import com.zaltatro.fanxing.core.modul.user.ui.DefaultLoginHintHelper;
import com.zaltatro.fanxing.core.modul.user.ui.LoginHintHelper;
import com.zaltatro.fanxing.core.modul.user.ui.RetrievepwdActivity;
import com.zaltatro.fanxing.core.protocol.user.UserDetailProtocol;
import com.zaltatro.fanxing.core.protocol.user.VerifyCodeProtocol;
import com.zaltatro.fanxing.modul.information.widget.RadianView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is also the shared click listener for several views: the login, clear-password and
 * forget-password buttons, the root layout, the account list's per-row delete buttons, and the
 * verify-code dialog's image and buttons. onClick tells them apart by view id, or by reference for
 * the drop arrow. The annotation's id is the same number that requestLogin passes to
 * loginDialogHelper.setSource.
 */
@PageInfoAnnotation(id = 489543225)
public class KucyAccountLoginActivty extends BaseUIActivity implements View.OnClickListener {

    private FXInputEditText phoneEdit;
    private FXInputEditText passwordEdit;
    private ImageView spiritView;
    private RadianView bottomRadiusView;
    private LinearLayout contentLayout;
    private Button loginButton;
    /**
     * Set only when recent accounts exist at startup, and stays null otherwise.
     */
    private ImageView dropArrow;//账号下拉
    private ImageView backButton;
    private View headerView;
    private ImageView clearPwdButton;//清除密码按钮
    private ListView userListView;
    private View userListLayout;//下拉用户列表
    private CheckBox pwdViewModeCheck;//查看密码选择框
    private View accountLoginLayout;//根布局

    /**
     * Holds the password text itself: every read of the password goes through getPassword, not
     * through passwordEdit. It is released and nulled in onDestroy.
     */
    private PasswordKeyboard keyboardHelper;//自定义密码键盘帮助类
    private RecentUserAdapter userListAdapter;
    private RedLoadingHelper loadingView;
    /**
     * The callback of the most recent login request, kept so that onDestroy can remove it from
     * LoginManager.
     */
    private LoginCallback loginCallback;

    /**
     * 验证码输入框EditText
     */
    private EditText verifyCodeEdit;

    /**
     * 正在请求验证码标志
     */
    private boolean verifyCodeRequesting;
    /**
     * 正在登录标志
     */
    private boolean loggingIn = false;

    /**
     * 是否已经从用户列表中填充了密码
     */
    private boolean passwordFilled;

    /**
     * 登录提示框
     */
    private LoginHintHelper loginDialogHelper = new DefaultLoginHintHelper();

    /**
     * 重置密码提示框
     */
    private Dialog findPasswordDialog;
    /**
     * Built on the first showVerifyCodeDialog call and reused after that; it also anchors the
     * loading popup.
     */
    private Dialog verifyCodeDialog;
    /**
     * Null until the verify-code dialog has been built, so an image that arrives before then is
     * not displayed.
     */
    private ImageView verifyCodeImage;
    //验证码请求实体类
    private VerifyCodeProtocol verifyCodeRequest;
    /**
     * Result of the last verify-code request. It supplies the verify key and, after external
     * verification, the ticket that doLogin sends. dismissVerifyCodeDialog clears it.
     */
    private ImgVerifyCode verifyCode;

    /**
     * Margins in dp for setLayoutMargins. The top value becomes a negative top margin on the
     * content and the bottom value becomes a bottom margin on the spirit image, so the larger
     * shown values lift the content while a keyboard is open.
     */
    private int keyboardHiddenTop = 90;
    private int keyboardShownTop = 150;
    private int keyboardHiddenBottom = 55;
    private int keyboardShownBottom = 115;
    private PopupWindow loadingPopup;
    /**
     * hintKeyboardShowing tracks the system soft keyboard reported for the account field, and
     * keyboardShowing tracks the custom password keyboard. Both delayed hide handlers read the two
     * flags to decide whether to restore the hidden-keyboard margins.
     */
    private boolean hintKeyboardShowing = false;
    private boolean keyboardShowing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up any view by id, so it is set
        // first.
        setContentView(R.layout.fa_kucy_account_login_layout);
        initData();
        initViews();
    }

    /**
     * 页面初始设置：和手机号登录页一样不用基类的标题栏，本页画自己的头部
     */
    private void initData() {
        setupBaseViews();
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        accountLoginLayout = findViewById(R.id.fa_kucy_accountlogin_layout);
        // A tap on the empty root area goes to onClick, which closes both keyboards.
        accountLoginLayout.setOnClickListener(this);

        headerView = findViewById(R.id.fa_kcy_login_header_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
        // Multiplying before dividing keeps integer arithmetic from turning 4/10 into zero: a
        // 1920px screen gives a 768px header.
        layoutParams.height = DensityUtils.getScreenHeight(getActivity()) * 4 / 10;
        headerView.setLayoutParams(layoutParams);

        backButton = (ImageView) findViewById(R.id.fa_kcy_back_btn);

        bottomRadiusView = (RadianView) findViewById(R.id.fa_kcy_bottom_radius_view);
        bottomRadiusView.setRadianColor(ContextCompat.getColor(KucyAccountLoginActivty.this, R.color.fa_white));


        contentLayout = (LinearLayout) findViewById(R.id.fa_kcy_content_layout);

        spiritView = (ImageView) findViewById(R.id.fa_kcy_login_spirit_view);
        loginButton = (Button) findViewById(R.id.fa_kucy_login_btn);
        loginButton.setOnClickListener(this);

        clearPwdButton = (ImageView) findViewById(R.id.fa_kucy_clear_pwd);
        clearPwdButton.setOnClickListener(this);

        //账号输入框
        phoneEdit = (FXInputEditText) findViewById(R.id.fa_kucy_phone_edit);
        // Cleared before any text listener is attached, so this call triggers none of them.
        phoneEdit.setInputText("");

        //密码输入框
        passwordEdit = (FXInputEditText) findViewById(R.id.fa_kucy_password_edit);
        EditText editText = passwordEdit.getEditText();
        // Leaves 70dp of right padding inside the password text.
        editText.setPadding(0, 0, DensityUtils.dip2px(getActivity(), 70f), 0);
        // Clearing the account also wipes the password and any typed verify code, so the cleared
        // field keeps no credentials from the previous account.
        phoneEdit.setOnCleanClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEdit.setInputText("");
                keyboardHelper.setPassword("");
                if (verifyCodeEdit != null) {
                    verifyCodeEdit.setText("");
                }
            }
        });
        // A password filled from the saved list belongs to that account, so the first edit of the
        // account text discards it. A password the user typed is kept, because passwordFilled is
        // false then.
        phoneEdit.addOnTextChangeListener(new FXInputEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                if (passwordFilled) {
                    keyboardHelper.setPassword("");
                    passwordFilled = false;
                }
            }
        });

        userListLayout = findViewById(R.id.fa_kucy_login_userlist_layout);
        userListView = (ListView) findViewById(R.id.fa_kucy_login_users_listview);


        //账号输入框 箭头
        if (hasRecentUsers()) {
            phoneEdit.setArrowEnabled(true);
            dropArrow = phoneEdit.getArrowView();
            dropArrow.setOnClickListener(this);
        } else {
            phoneEdit.setArrowEnabled(false);
        }

        FXInputEditText.OnFocusChangeListener phoneFocusListener = new FXInputEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // The clean button appears on focus only when the account field already has
                    // text.
                    if (phoneEdit.getInputText().length() > 0) {
                        phoneEdit.setCleanVisible(true);
                    }
                    hideUserList();
                }
            }
        };

        phoneEdit.setInputFocusChangeListener(phoneFocusListener);

        /**
         * 密码输入框获取变化
         */
        passwordEdit.setInputFocusChangeListener(new FXInputEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the password closes the account list. The custom keyboard opens on
                    // focus and closes when focus leaves, and the clear button is hidden on
                    // leaving.
                    hideUserList();
                    if (keyboardHelper.getPassword().length() > 0) {
                        clearPwdButton.setVisibility(View.VISIBLE);
                    }
                    if (keyboardHelper != null) {
                        keyboardHelper.show();
                    }

                } else {
                    clearPwdButton.setVisibility(View.GONE);
                    if (keyboardHelper != null) {
                        keyboardHelper.hide();
                    }
                }
            }
        });

        // A tap on a field that is already focused brings no focus change, so this handler reopens
        // the custom keyboard after it has been dismissed.
        passwordEdit.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyboardHelper != null) {
                    keyboardHelper.show();
                }
            }
        });

        //查看密码选择框
        pwdViewModeCheck = (CheckBox) findViewById(R.id.fa_kucy_pwd_view_mode);
        pwdViewModeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean bool) {
                // Checked means visible, so hidden is the inverse. Both the field and the keyboard
                // are updated, and the cursor moves to the end of the password.
                passwordEdit.setPasswordHidden(!bool);
                keyboardHelper.setPasswordHidden(!bool);
                passwordEdit.setSelection(keyboardHelper.getPassword().length());
            }
        });

        //密码忘记按钮
        findViewById(R.id.fa_kucy_forget_password_btn).setOnClickListener(this);

        passwordEdit.addOnTextChangeListener(new FXInputEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // An empty password brings back the show-password box that is hidden whenever a
                // saved password is filled in. It also hides the clear button and disables login.
                if (text.length() == 0) {
                    pwdViewModeCheck.setVisibility(View.VISIBLE);
                    clearPwdButton.setVisibility(View.GONE);
                    loginButton.setEnabled(false);
                } else {
                    clearPwdButton.setVisibility(View.VISIBLE);
                    if (phoneEdit.getInputText().length() > 0) {
                        loginButton.setEnabled(true);
                    }
                }
            }
        });

        // This listener only enables login when a password is still present.
        phoneEdit.addOnTextChangeListener(new FXInputEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String s) {
                // An empty account disables login whatever the password holds.
                if (s.length() == 0) {
                    loginButton.setEnabled(false);
                } else {
                    if (keyboardHelper.getPassword().length() > 0) {
                        loginButton.setEnabled(true);
                    }
                }
            }
        });

        loginButton.requestFocus();
        // With both fields empty at startup the button starts disabled. The fillRecentUser call
        // below can enable it later through the text listeners.
        if (phoneEdit.getInputText().length() == 0 && passwordEdit.getInputText().length() == 0) {
            loginButton.setEnabled(false);
        }

        //自定义密码键盘
        EditText passwordEdit = this.passwordEdit.getEditText();
        // The custom keyboard is drawn into fx_login_keyboard_layout, which is looked up on the
        // activity.
        View viewGroup = getActivity().findViewById(R.id.fx_login_keyboard_layout);
        // Created after the listeners above, which use keyboardHelper only when they fire. It must
        // also be created before fillRecentUser, whose setInputText and setPassword calls reach
        // those listeners.
        keyboardHelper = new PasswordKeyboard(getActivity(), passwordEdit, viewGroup);
        keyboardHelper.setMode(6);
        keyboardHelper.setListener(new PasswordKeyboard.PasswordKeyboardListener() {
            @Override
            public void onKeyboardStateChanged(int i, EditText editText) {
                // State 1 means the custom keyboard opened, and the margins move at once. Any
                // other state restores them only after 300ms, so a switch to the system keyboard
                // within that window keeps the raised layout.
                if (i == 1) {
                    keyboardShowing = true;
                    setLayoutMargins(keyboardShownTop, keyboardShownBottom);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The margins are reset unless both keyboards are still flagged open;
                            // keyboardShowing is cleared afterwards either way.
                            if (!hintKeyboardShowing || !keyboardShowing) {
                                setLayoutMargins(keyboardHiddenTop, keyboardHiddenBottom);
                            }
                            keyboardShowing = false;
                        }
                    }, 300);
                }
            }
        });
        // Starts empty before any saved password is filled in.
        keyboardHelper.setPassword("");
        fillRecentUser();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only the account field's edit text is watched for the system keyboard.
        bindSoftKeyboardListener(phoneEdit.getEditText());
    }

    /**
     * 填充密码
     */
    private void fillRecentUser() {
        List<RecentUserInfo> list = RecentUserManager.getRecentUsers();
        if (list != null) {
            // Only the first entry of the list is filled in.
            RecentUserInfo recentUserInfo = list.get(0);
            // Setting the account text fires the phone text listeners, which clear a filled
            // password, so the saved password must be set after the account and never before it.
            phoneEdit.setInputText(recentUserInfo.getUsername());
            // With a saved password the show-password box is unchecked and hidden, and the early
            // return keeps passwordFilled true, so the next edit of the account clears this
            // password.
            if (!TextUtils.isEmpty(recentUserInfo.getPassword())) {
                keyboardHelper.setPassword(recentUserInfo.getPassword());
                passwordFilled = true;
                clearPwdButton.setVisibility(View.GONE);
                pwdViewModeCheck.setChecked(false);
                pwdViewModeCheck.setVisibility(View.GONE);
                return;
            }
        }
        // Reached when there are no recent users or the first one has no saved password; the
        // account may still have been filled in, but passwordFilled stays false.
        passwordFilled = false;
    }

    private void hideUserList() {
        // Acts only when the list is open, and refreshes the arrow so it matches the closed list.
        if (userListLayout != null && userListLayout.getVisibility() == View.VISIBLE) {
            userListLayout.setVisibility(View.GONE);
            phoneEdit.refreshArrow();
        }
    }


    /**
     * 监听软键盘操作
     */
    private void bindSoftKeyboardListener(View view) {
        // Shown raises the layout at once. Hidden waits 300ms, like the custom keyboard, so the
        // two handlers can see each other's flags.
        KeyboardVisibilityHelper keyboardWatcher = new KeyboardVisibilityHelper(view);
        keyboardWatcher.setListener(new KeyboardVisibilityHelper.OnKeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                hintKeyboardShowing = true;
                setLayoutMargins(keyboardShownTop, keyboardShownBottom);
            }

            @Override
            public void onKeyboardHidden() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: the user moves from the account field to the password. The
                        // system keyboard hides and posts this runnable, and the custom keyboard
                        // opens within 300ms and sets keyboardShowing. When this runs both flags
                        // are true, so the layout stays raised, and only the hint flag is cleared.
                        if (!hintKeyboardShowing || !keyboardShowing) {
                            setLayoutMargins(keyboardHiddenTop, keyboardHiddenBottom);
                        }
                        hintKeyboardShowing = false;
                    }
                }, 300);
            }
        });
    }

    /**
     * @param top    Dp
     * @param bottom Dp
     *               设置为负数 view 向  上 移动了
     */
    public void setLayoutMargins(int top, int bottom) {

        // For example, top 150 is converted by dip2px and negated, which pulls the content up over
        // the header; the spirit image's bottom margin gets the bottom value unnegated.
        RelativeLayout.LayoutParams contentLayoutLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutLayoutParams.topMargin = -DensityUtils.dip2px(this, top);
        contentLayout.setLayoutParams(contentLayoutLayoutParams);

        RelativeLayout.LayoutParams spiritViewLayoutParams = (RelativeLayout.LayoutParams) spiritView.getLayoutParams();
        spiritViewLayoutParams.bottomMargin = DensityUtils.dip2px(this, bottom);
        spiritView.setLayoutParams(spiritViewLayoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The account field's icon is hidden again on every resume.
        phoneEdit.getIconView().setVisibility(View.INVISIBLE);
    }


    /**
     * Type 1 locks the inputs as during a login. Type 2 unlocks them and enables the button
     * unconditionally. Type 3 unlocks them and enables the button only when both fields hold text.
     * Any other type is ignored.
     */
    public void onEventMainThread(LoginStateEvent event) {
        if (event.type == 1) {
            setLoggingInState();
        } else if (event.type == 2) {
            setIdleState();
        } else if (event.type == 3) {
            restoreInputState();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 2 comes from the external verification started in requestVerifyCode. Its
        // ticket is stored on verifyCode, and doLogin sends it when the code field is empty. The
        // login is retried even if the result carries no info.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {

                ThirdVerifyInfo verifyInfo = data.getParcelableExtra("result");
                if (verifyInfo != null && verifyCode != null) {
                    verifyCode.setTicket(verifyInfo.ticket);
                }

                doLogin();
            }

        } else if (requestCode == 3 || requestCode == 4) {
            // Codes 3 and 4 are the binding screens started from onLoginFailed. A successful
            // result there closes this screen too.
            if (resultCode == RESULT_OK) {
                getActivity().finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loadingView != null) {
            loadingView.release();
        }

        if (loginCallback != null) {
            LoginManager.getInstance(getActivity()).removeCallback(loginCallback);
        }

        if (keyboardHelper != null) {
            keyboardHelper.release();
            // Nulled so that the null-checked paths here skip the released keyboard.
            keyboardHelper = null;
        }
    }


    @Override
    public void onClick(View v) {

        // The guards run in order: a finishing activity, a click refused by LoginHelper, or a
        // pending login turns any click routed here into a no-op, including the dialog's cancel
        // button.
        if (this.isActivityFinishing()) {
            return;
        }

        if (!LoginHelper.isClickAllowed()) {
            return;
        }

        if (loggingIn) {
            return;
        }

        int id = v.getId();

        if (id == R.id.fa_kucy_login_btn) {

            // Both keyboards close before validation, so the layout goes back to its resting
            // margins.
            if (keyboardHelper != null) {
                keyboardHelper.hide();
            }
            DensityUtils.hideSoftInput(getActivity());
            attemptLogin();
        }
        //清除密码按钮
        else if (id == R.id.fa_kucy_clear_pwd) {
            // Cleared through keyboardHelper, which holds the password.
            keyboardHelper.setPassword("");
        }
        //密码忘记按钮
        else if (id == R.id.fa_kucy_forget_password_btn) {
            try {
                // If the retrieve-password screen cannot be started, the retrieve-password URL is
                // opened with ACTION_VIEW instead.
                RetrievepwdActivity.start(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(UrlConstants.getRetrievePasswordUrl()));
                startActivity(intent);
            }
        }
        //账号下拉按钮
        else if (v == dropArrow) {
            // dropArrow is null when no recent accounts existed at startup, and then this branch
            // never matches.
            DensityUtils.hideSoftInput(getActivity());
            toggleUserList();
        }
        //账户列表清除按钮
        else if (id == R.id.fa_input_clean_img) {
            // The row view's tag must hold its RecentUserInfo. The account is removed both from
            // stored recent users and from the adapter.
            RecentUserInfo userInfo = (RecentUserInfo) v.getTag();
            RecentUserManager.remove(userInfo.getUsername());
            // Deleting the account that is currently typed also clears its password and verify
            // code.
            if (userInfo.getUsername().equals(phoneEdit.getInputText())) {
                phoneEdit.setInputText("");
                keyboardHelper.setPassword("");
                if (verifyCodeEdit != null) {
                    verifyCodeEdit.setText("");
                }
            }
            userListAdapter.remove(userInfo);
            // When the last account is deleted, the list and arrow are hidden and all inputs are
            // cleared. Otherwise the list height is recomputed for the smaller count.
            if (userListAdapter.getCount() == 0) {
                userListLayout.setVisibility(View.GONE);
                dropArrow.setVisibility(View.GONE);
                keyboardHelper.setPassword("");
                phoneEdit.setInputText("");
                if (verifyCodeEdit != null) {
                    verifyCodeEdit.setText("");
                }
            } else {
                userListAdapter.notifyDataSetChanged();
                updateUserListHeight();
            }
            FxToast.showShort(getActivity(), getString(R.string.fa_kucy_account_delete_success));
        }
        //账户跟布局点击事件
        else if (id == R.id.fa_kucy_accountlogin_layout) {
            DensityUtils.hideSoftInput(getActivity());
            if (keyboardHelper != null) {
                keyboardHelper.hide();
            }
        }

        //验证码图片刷新
        else if (id == R.id.fx_verify_code_img) {
            // Tapping the image fetches a fresh code of type 0.
            requestVerifyCode(0);
        }
        //图片验证码确定按钮
        else if (id == R.id.fa_btn_ok) {
            // An empty code only shows a toast. Otherwise the login is retried with the typed code
            // and the loading popup appears over the dialog.
            if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
                FxToast.show(getActivity(), getString(R.string.fx_verify_code_null), Toast.LENGTH_SHORT);
            } else {
                //验证码不为空 开始登录
                doLogin();
                showLoadingPopup();
            }
        }
        //图片验证码取消按钮
        else if (id == R.id.fx_btn_cancel) {
            // Cancelling also drops verifyCode, so the next login sends no verify key.
            dismissVerifyCodeDialog();
        }
    }

    private void toggleUserList() {
        // The adapter and its item-click handler are built on the first open only; later opens
        // reload the data from RecentUserManager.
        if (userListLayout.getVisibility() != View.VISIBLE) {
            if (userListAdapter == null) {
                List<RecentUserInfo> recentUsers = RecentUserManager.getRecentUsers();
                userListAdapter = new RecentUserAdapter(getActivity(), recentUsers);
                userListAdapter.setOnCleanClickListener(this);
                userListView.setAdapter(userListAdapter);
                userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (userListAdapter != null) {

                            RecentUserInfo userInfo = (RecentUserInfo) userListAdapter.getItem(position);
                            // Setting the account clears a filled password through the phone
                            // text listeners, so the stored password is applied further down,
                            // after this line.
                            phoneEdit.setInputText(userInfo.getUsername());
                            // Selecting an account masks the password again, closes the list and
                            // hides both clear buttons.
                            keyboardHelper.setPasswordHidden(true);
                            userListLayout.setVisibility(View.GONE);
                            phoneEdit.refreshArrow();
                            clearPwdButton.setVisibility(View.GONE);
                            passwordEdit.setPasswordHidden(true);
                            pwdViewModeCheck.setChecked(false);
                            phoneEdit.setCleanVisible(false);

                            // A saved password fills the field and hides the show-password box.
                            // Without one the field is emptied and the box is shown.
                            if (!TextUtils.isEmpty(userInfo.getPassword())) {
                                keyboardHelper.setPassword(userInfo.getPassword());
                                passwordFilled = true;
                                pwdViewModeCheck.setVisibility(View.GONE);
                            } else {
                                keyboardHelper.setPassword("");
                                passwordFilled = false;
                                pwdViewModeCheck.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            } else {
                userListAdapter.setData(RecentUserManager.getRecentUsers());
            }
            // The height is set before showing, so the list opens at its capped size.
            updateUserListHeight();
            userListLayout.setVisibility(View.VISIBLE);
            // Focus moves to the list, away from the input fields.
            userListLayout.requestFocus();
        } else {
            userListLayout.setVisibility(View.GONE);
        }

        phoneEdit.refreshArrow();
    }

    private void updateUserListHeight() {
        ViewGroup.LayoutParams layoutParams = userListLayout.getLayoutParams();
        int recentUserCount = userListAdapter.getCount();
        if (userListAdapter != null && recentUserCount > 0) {
            // At most 4 rows are shown. With 6 accounts the height is 4 × fa_login_edittext_height
            // in pixels, truncated to int; with 2 accounts it is 2 rows, and with none it is 0.
            int count = recentUserCount > 4 ? 4 : recentUserCount;
            int height = (int) (getResources().getDimension(R.dimen.fa_login_edittext_height) * count);
            layoutParams.height = height;
        } else {
            layoutParams.height = 0;
        }
        userListLayout.setLayoutParams(layoutParams);
    }

    private void attemptLogin() {

        // On failure the toast shows the string resource chosen by validateLoginInput.
        Pair<Boolean, Integer> v = validateLoginInput();
        if (v.getFirst()) {
            doLogin();
            DensityUtils.hideSoftInput(getActivity());
        } else {
            showToast(v.getSecond());
        }
    }

    private void doLogin() {
        // Repeated calls do nothing until a callback clears the flag, so this screen has one login
        // request in flight at a time.
        if (loggingIn) {
            return;
        }

        loggingIn = true;
        if (loadingView == null) {
            // Created lazily on the first login and reused after that.
            loadingView = new RedLoadingHelper(433043149, getClass(), 1, null);
        }
        startLoadingAnimation();

        // Both values are trimmed before sending, and the same trimmed values are saved on
        // success.
        String account = phoneEdit.getInputText().trim();
        String password = keyboardHelper.getPassword().trim();
        setLoggingInState();
        // The login timer starts here and is ended only on success.
        ApmDataEnum.APM_FX_LOGIN_TIME.startTimeConsuming();
        // A typed code takes precedence; when it is empty, the ticket from external verification
        // is used. The verify key is empty when no code has been requested.
        String inputCode = verifyCodeEdit != null ? verifyCodeEdit.getText().toString() : "";
        String verifyKey = this.verifyCode != null ? this.verifyCode.mVerifyKey : "";
        if (TextUtils.isEmpty(inputCode) && this.verifyCode != null) {
            inputCode = this.verifyCode.getTicket();
        }

        requestLogin(account, password, inputCode, verifyKey);
    }

    private void startLoadingAnimation() {
        if (loadingView == null) {
            return;
        }

        loadingView.start();
    }

    private void stopLoadingAnimation() {
        if (loadingView == null) {
            return;
        }

        loadingView.stop();
    }

    /**
     * The code and key are attached only when a code is present. The callback captures account,
     * password and verifyCode for saving, binding and the bind-phone check.
     */
    private void requestLogin(final String account, final String password, final String verifyCode, String verifyKey) {
        final AccountLoginRequest request = new AccountLoginRequest(account, password);
        if (!TextUtils.isEmpty(verifyCode)) {
            request.setVerifyCode(verifyCode).setVerifyKey(verifyKey);
        }
        loginDialogHelper.setSource(getActivity(), 489543225);
        loginCallback = new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginResult loginResponse) {
                // On success the animation stops and the flag is cleared, and the account and
                // password are saved to the recent list before the finishing check.
                stopLoadingAnimation();
                loggingIn = false;
                loginDialogHelper.onSuccess();
                //记录用户登录信息
                RecentUserManager.save(account, password);

                ApmDataEnum.APM_FX_LOGIN_TIME.end();
                if (isActivityFinishing()) {
                    return;
                }

                getActivity().finish();
                //图片验证码不为空时检查绑定手机
                if (!TextUtils.isEmpty(verifyCode)) {
                    // A negative state asks the server through checkBindMobile, 0 opens phone
                    // binding, and a positive state does nothing.
                    int bState = UserManager.getBindMobileState();
                    if (bState < 0) {
                        checkBindMobile();
                    } else if (bState == 0) {
                        ImagePicker.startBindPhone(getActivity(), 0);
                    }
                }
            }

            @Override
            public void onLoginFailed(int code, String errMessage, String extras) {
                // The flag is cleared first. If the activity is finishing nothing else happens, so
                // the inputs stay locked.
                stopLoadingAnimation();
                loggingIn = false;

                if (isActivityFinishing()) {
                    return;
                }
                loginDialogHelper.onFail();
                if (TextUtils.isEmpty(errMessage)) {
                    // The fallback message formats the numeric code into fx_login_failture.
                    errMessage = getString(R.string.fx_login_failture, code);
                }
                // Each code takes exactly one branch. The verify-code dialog is dismissed for
                // 30702, 2001005 and the default branch, and kept open for 20020 and 20021, which
                // fetch a new image and clear the typed code.
                if (code == 30702) {
                    showPasswordErrorDialog();
                    dismissVerifyCodeDialog();
                } else if (code == 20021 || code == 20020) {
                    requestVerifyCode(0);
                    if (verifyCodeEdit != null) {
                        verifyCodeEdit.setText("");
                    }
                } else if (code == 30701 || code == 30709) {
                    showVerifyCodeDialog();
                } else if (code == 30791) {
                    // Requests a code of type 3 instead of the usual 0.
                    requestVerifyCode(3);
                } else if (code == 30798) {
                    // Account and password are handed to the binding screen, and its result
                    // returns as request code 3.
                    Intent intent = BindPhoneLoginActivity.createIntent(getActivity(), account, password);
                    //账户登陆信息传给绑定activty
                    startActivityForResult(intent, 3);
                } else if (code == 34183) {
                    try {
                        // extras must be JSON with certifycode and a nonzero userid; binding opens
                        // as request code 4 only when both are present. Malformed JSON is ignored,
                        // and the screen just returns to idle.
                        JSONObject json = new JSONObject(extras);
                        String token = json.optString("certifycode");
                        long kugouId = JsonUtils.getLong(json, "userid");
                        if (kugouId != 0 && !TextUtils.isEmpty(token)) {
                            Intent intent = RcvBindActivity.createIntent(ImagePicker.getContext(), 99, null);
                            intent.putExtra("KUGOU_ID", kugouId);
                            intent.putExtra("LOGIN_TOKEN", token);
                            startActivityForResult(intent, 4);
                        }
                    } catch (JSONException ignored) {
                    }
                } else if (code == 34216 && !TextUtils.isEmpty(extras)) {
                    // Starts third-party verification with the account taken from the request.
                    ImagePicker.startThirdVerify(getActivity(), extras, request.getAccount());
                } else if (code == 2001005 && extras != null) {
                    // An extras value of exactly "1" is passed as the flag.
                    AccountHelper.getInstance().handleAccountError(getActivity(), errMessage, extras.equals("1"));
                    dismissVerifyCodeDialog();
                } else {
                    // 34216 reaches this branch only with empty extras, and then no message is
                    // shown, though the dialog is still dismissed.
                    if (code != 34216) {
                        loginDialogHelper.setSource(getActivity(), 433043149);
                        loginDialogHelper.showMessage(getActivity(), errMessage);
                    }
                    dismissVerifyCodeDialog();
                }
                // Every failure that gets past the finishing check unlocks the inputs, enables the
                // button and removes the loading popup.
                setIdleState();
                dismissLoadingPopup();
            }
        };
        LoginManager.getInstance(getActivity()).login(request, loginCallback);
    }


    /**
     * 是否具有最近使用过的账号
     */
    private boolean hasRecentUsers() {
        // Only null counts as no recent users; an empty list returns true.
        return RecentUserManager.getRecentUsers() != null;
    }

    /**
     * Called by doLogin and by event type 1.
     */
    public void setLoggingInState() {
        phoneEdit.setEnabled(false);
        passwordEdit.setEnabled(false);
        loginButton.setEnabled(false);
        loginButton.setText(getString(R.string.fa_kucy_logining));
    }

    /**
     * Enables the button without checking the fields, unlike restoreInputState.
     */
    public void setIdleState() {
        phoneEdit.setEnabled(true);
        passwordEdit.setEnabled(true);
        loginButton.setEnabled(true);
        loginButton.setText(R.string.fa_login_btn_login);
    }

    public void restoreInputState() {
        phoneEdit.setEnabled(true);
        passwordEdit.setEnabled(true);
        // The button is enabled only when both the account and the password are present.
        if ((TextUtils.isEmpty(phoneEdit.getInputText())) || TextUtils.isEmpty(keyboardHelper.getPassword())) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
        loginButton.setText(R.string.fa_login_btn_login);
    }

    /**
     * 检查输入是否合法
     */
    private Pair<Boolean, Integer> validateLoginInput() {
        // The account is checked first, so with both fields empty the username message wins. A
        // pass returns (true, 0).
        boolean ret = true;
        int errMessage = 0;
        //如果名字为空
        if (TextUtils.isEmpty(phoneEdit.getInputText())) {
            ret = false;
            errMessage = R.string.fx_reg_username_null;
        } else if (TextUtils.isEmpty(keyboardHelper.getPassword())) {//如果密码为空
            ret = false;
            errMessage = R.string.fx_reg_tip_pwd_null;
        }
        return new Pair<Boolean, Integer>(ret, errMessage);
    }

    /***
     * 弹出验证码输入框
     */
    private void showVerifyCodeDialog() {
        // The dialog is built once and shown again on later calls. Each call clears the input,
        // fetches a new code and raises the soft keyboard after 100ms.
        if (verifyCodeDialog == null) {
            View containerView = LayoutInflater.from(getActivity()).inflate(R.layout.fx_identify_code_dialog, null);
            initVerifyCodeViews(containerView);
            verifyCodeDialog = DialogHelper.createViewDialog(getActivity(), containerView, null, null, null);
            View line = verifyCodeDialog.findViewById(R.id.fa_bottom_divider);
            // The dialog's bottom divider is hidden.
            line.setVisibility(View.GONE);
        } else {
            verifyCodeDialog.show();
        }
        verifyCodeEdit.setText("");
        requestVerifyCode(0);
        verifyCodeEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                DensityUtils.showSoftInput(getActivity(), verifyCodeEdit);
            }
        }, 100);
    }

    private void dismissVerifyCodeDialog() {
        if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {
            verifyCodeDialog.dismiss();
        }
        if (verifyCodeEdit != null) {
            verifyCodeEdit.setText("");
        }
        // Dropping verifyCode means the next doLogin sends neither a key nor a ticket.
        verifyCode = null;
        DensityUtils.hideSoftInput(getActivity());
    }

    private void initVerifyCodeViews(View containerView) {
        // These views are kept in fields and reused each time the dialog is shown; their clicks go
        // to onClick.
        verifyCodeImage = (ImageView) containerView.findViewById(R.id.fx_verify_code_img);
        verifyCodeEdit = (EditText) containerView.findViewById(R.id.fx_identify_code_input);
        bindClickListener(containerView, R.id.fx_btn_cancel, this);
        bindClickListener(containerView, R.id.fa_btn_ok, this);
        verifyCodeImage.setOnClickListener(this);
    }



    /**
     * 请求获取图片验证码
     */
    private void requestVerifyCode(int type) {
        // The protocol object is created once. The flag drops overlapping requests, and every
        // callback clears it before the finishing check, so a later request is never left blocked.
        if (verifyCodeRequest == null) {
            verifyCodeRequest = new VerifyCodeProtocol();
        }
        if (verifyCodeRequesting) {
            return;
        }
        verifyCodeRequesting = true;
        verifyCodeRequest.request("LoginCheckCode", type, new VerifyCodeProtocol.VerifyCodeCallback() {
            @Override
            public void onSuccess(ImgVerifyCode verify) {
                verifyCodeRequesting = false;
                if (isActivityFinishing()) {
                    return;
                }
                verifyCode = verify;
                // A URL starts external verification as request code 2, handled in
                // onActivityResult. Otherwise the bitmap goes into the dialog image when that
                // exists, and the input is cleared.
                if (!TextUtils.isEmpty(verify.mUrl)) {
                    ImagePicker.startVerifyForResult(getActivity(), verify.mUrl, 2);
                } else if (verify.mVerifyCode != null && verifyCodeImage != null) {
                    verifyCodeImage.setImageBitmap(verify.mVerifyCode);
                    verifyCodeEdit.setText("");
                }
            }

            @Override
            public void onFail(int errCode) {
                verifyCodeRequesting = false;
                if (isActivityFinishing()) {
                    return;
                }
                // Only errCode 0 swaps in the error image; other codes leave the image unchanged.
                if (errCode == 0 && verifyCodeImage != null) {
                    verifyCodeImage.setImageResource(R.drawable.fx_img_verify_code_error);
                }
            }

            @Override
            public void onNetworkError() {
                verifyCodeRequesting = false;
                if (isActivityFinishing()) {
                    return;
                }
                //网络错误
                FxToast.show(getActivity(), getString(R.string.fa_kucy_check_net), Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * 检测是否绑定手机
     */
    private void checkBindMobile() {
        // The query uses the current user's id and token from UserManager.
        UserDetailProtocol protocol = new UserDetailProtocol(getActivity());
        protocol.request(UserManager.getKugouId(), UserManager.getToken(), new UserDetailProtocol.BindMobileCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // bindmobile 1 stores state 1. Any other value, including a missing key, which
                // optInt reads as 0, stores 0 and opens phone binding. A failure leaves the state
                // unchanged.
                int yes = json.optInt("bindmobile");
                if (yes == 1) {
                    UserManager.setBindMobileState(1);
                } else {
                    UserManager.setBindMobileState(0);
                    ImagePicker.startBindPhone(getActivity(), 0);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 弹出密码错误提示框
     */
    private void showPasswordErrorDialog() {
        // The preference defaults to true, so the first password error shows a one-button tip and
        // flips the flag. Later errors show the find-password confirm dialog, which is built once
        // and shown again after that.
        boolean isFirst = PreferenceHelper.get(getActivity(), "key_is_first_pass_error", true);
        if (isFirst) {
            Button btn = (Button) DialogHelper.showTipDialog(getActivity(), null, getString(R.string.fa_kucy_password_error), getString(R.string.fa_kucy_sure_tips), new AlertDialogHelper.Listener() {

                @Override
                public void onOKClick(DialogInterface dialog) {
                    dialog.dismiss();
                    // Confirming clears the password, then after 100ms refocuses the field and
                    // reopens the custom keyboard.
                    if (passwordEdit != null) {
                        keyboardHelper.setPassword("");
                        passwordEdit.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                passwordEdit.getEditText().requestFocus();
                                keyboardHelper.show();
                            }
                        }, 100);
                    }
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {

                }
            }).findViewById(android.R.id.button1);
            // Recolours the dialog's positive button, button1.
            btn.setTextColor(getResources().getColor(R.color.fa_fx3_default_blue));
            PreferenceHelper.put(getActivity(), "key_is_first_pass_error", false);
        } else {
            if (findPasswordDialog == null) {
                // OK opens retrieve-password, with the ACTION_VIEW fallback. Cancel clears the
                // password and reopens the keyboard, as the tip dialog does.
                Button btn = (Button) (findPasswordDialog = DialogHelper.showConfirmDialog(getActivity(), null, getString(R.string.fa_kucy_find_password), getString(R.string.fa_kucy_forget_password), getString(R.string.fa_kucy_cancel_tips), new AlertDialogHelper.Listener() {

                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                        try {
                            RetrievepwdActivity.start(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(UrlConstants.getRetrievePasswordUrl()));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                        if (passwordEdit != null) {
                            keyboardHelper.setPassword("");
                            passwordEdit.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    passwordEdit.getEditText().requestFocus();
                                    keyboardHelper.show();
                                }
                            }, 100);
                        }
                    }
                })).findViewById(android.R.id.button1);
                btn.setTextColor(getResources().getColor(R.color.fa_fx3_default_blue));
            } else {
                findPasswordDialog.show();
            }

        }
    }

    private void showLoadingPopup() {
        if (loadingPopup == null) {
            // Built once. It is neither focusable nor touchable, so it takes no input from the
            // dialog beneath it.
            loadingPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View contentView = View.inflate(getActivity(), R.layout.fx3_loading_toast_layout, null);
            loadingPopup.setContentView(contentView);
            loadingPopup.setFocusable(false);
            loadingPopup.setTouchable(false);
            loadingPopup.setOutsideTouchable(false);
            BitmapDrawable dw = new BitmapDrawable();
            loadingPopup.setBackgroundDrawable(dw);
        }
        // Shown only while the verify-code dialog exists, anchored to the bottom of that dialog's
        // window with a -20dp vertical offset.
        if (loadingPopup != null && !loadingPopup.isShowing() && verifyCodeDialog != null) {
            loadingPopup.showAtLocation(verifyCodeDialog.getWindow().getDecorView(), Gravity.BOTTOM, 0, -DensityUtils.dip2px(getActivity(), 20));
        }

    }

    private void dismissLoadingPopup() {
        // Safe to call when the popup was never built or is already hidden.
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
    }

}
