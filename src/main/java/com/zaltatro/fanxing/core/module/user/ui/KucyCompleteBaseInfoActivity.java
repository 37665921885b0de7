/*
 * Collects a signed-in user's nickname, avatar, sex and birthday on one screen and sends them to
 * the server in a chain of calls before closing. onCreate reads from the intent extras which
 * fields may be edited, initViews wires the listeners, and loadUserInfo and loadBirthday fill the
 * form from the cached user entity and a profile request. Edits, sex clicks, birthday
 * confirmations and activity results all call updateSubmitButton. It enables submit only when the
 * birthday is set, sex is chosen where editable, and any non-empty nickname has passed the server
 * check recorded in nicknameCheckState. Submitting runs submitBirthday, then compressAndUpload and
 * uploadLogo when a new avatar bitmap exists, then updateBaseInfo, which finishes the activity on
 * a non-null response.
 */
package com.zaltatro.fanxing.core.module.user.ui;

import com.zaltatro.fanxing.R;

@com.zaltatro.common.base.page.PageInfoAnnotation(id = 274897293)
public class KucyCompleteBaseInfoActivity extends com.zaltatro.fanxing.allinone.common.base.BaseUIActivity implements android.view.View.OnClickListener, android.view.View.OnFocusChangeListener, android.widget.RadioGroup.OnCheckedChangeListener, com.zaltatro.fanxing.allinone.common.helper.ImageUploader.UploadCallback {
    private android.widget.EditText nicknameEdit;
    private android.widget.TextView nicknameErrorText;
    /**
     * Trimmed text of nicknameEdit, refreshed by the text watcher and the keyboard and focus
     * handlers. It stays null while the nickname is locked, because the watcher ignores edits
     * then, and updateBaseInfo may replace it with an empty string.
     */
    private java.lang.String nickname;
    private com.zaltatro.fanxing.allinone.common.widget.circle.imageview.CircleImage headerImage;
    private android.widget.TextView submitButton;
    private android.widget.ImageView cleanButton;
    private android.widget.TextView birthdayText;
    /**
     * Birthday in zero-padded year-month-day form as built by setBirthdayParts, or the raw picker
     * result. Empty means no birthday is chosen, which keeps submit disabled.
     */
    private java.lang.String birthday = "";
    /**
     * Raw birthday string from the profile request, possibly with a time part after a space. It is
     * only used to preset the picker when birthday is empty.
     */
    private java.lang.String serverBirthday = "";
    private com.zaltatro.fanxing.core.module.user.ui.component.AvatarUploadPresenter avatarUploadPresenter;
    private com.zaltatro.fanxing.core.module.user.ui.dialog.BirthdayDialog birthdayDialog;
    private android.widget.TextView maleButton;
    private android.widget.TextView femaleButton;
    /**
     * 0 means no choice, 1 male, 2 female, as set by the sex buttons. loadUserInfo copies the
     * stored sex only when sex is editable, and this value is what updateBaseInfo sends.
     */
    private int sex = 0;
    // 0: not checked yet, 1: nickname accepted, 2: nickname rejected
    private int nicknameCheckState = 0;
    /**
     * Bitmap picked in handleImageResult and not yet uploaded. A non-null value makes the submit
     * chain go through compressAndUpload before updateBaseInfo.
     */
    private android.graphics.Bitmap avatarBitmap = null;
    private boolean isMultiAccount = false;
    /**
     * Url string handed to onUploadSuccess. It is null unless an upload succeeded, and
     * updateBaseInfo sends it as it stands.
     */
    private java.lang.String logoUrl;
    /**
     * Nickname from the cached entity at load time; updateBaseInfo compares the current nickname
     * with it to detect an unchanged name.
     */
    private java.lang.String originalNickname;
    private android.widget.RelativeLayout birthdayLayout;
    /**
     * 1 lets the user edit the nickname and 0 locks it. onCreate overwrites the default from the
     * extras, where a missing key reads as 0.
     */
    private int canUpdateNickname = 1;
    /**
     * 1 lets the user change sex and 0 locks it, read from the extras like canUpdateNickname; when
     * locked, updateSubmitButton does not require a sex.
     */
    private int canUpdateSex = 1;
    /**
     * Loading dialog created by the submit click and cancelled through dismissProgress by the
     * later steps of the submit chain.
     */
    private android.app.Dialog progressDialog;
    /**
     * Login method from the extras, passed unchanged to saveLoginInfo after a successful update.
     */
    private int loginMethod;

    /**
     * The extras must be read before initViews because initViews branches on canUpdateNickname.
     * loadUserInfo must follow initViews because it writes into the views. UserInfoCacheHelper is
     * initialised here, ahead of its use in updateBaseInfo.
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fa_kucy_complete_base_info_layout);
        setupSystemUi();
        setSlideBackEnabled(false);
        this.avatarUploadPresenter = new com.zaltatro.fanxing.core.module.user.ui.component.AvatarUploadPresenter(getActivity());
        android.os.Bundle extras = getIntent().getExtras();
        this.isMultiAccount = extras.getBoolean("isMultiAccount", false);
        this.loginMethod = extras.getInt("method");
        this.canUpdateNickname = extras.getInt("canUpdateNickname");
        this.canUpdateSex = extras.getInt("canUpdateSex");
        initViews();
        loadUserInfo();
        com.zaltatro.fanxing.core.modul.user.helper.UserInfoCacheHelper.init(getActivity());
    }

    /**
     * Looks up the views, then sets the nickname behaviour from canUpdateNickname. An editable
     * field starts unfocused with a hidden cursor, while a locked one starts focused. A locked
     * field also gets input type 0 and loses its clean button, so it cannot be typed in from the
     * keyboard or cleared.
     */
    public void initViews() {
        this.headerImage = this.findViewById(R.id.fa_kucy_user_header_iv);
        this.nicknameEdit = this.findViewById(R.id.fa_kucy_nickname_et);
        this.nicknameErrorText = this.findViewById(R.id.fa_kucy_nickname_error);
        this.nicknameErrorText.setVisibility(android.view.View.GONE);
        this.birthdayText = this.findViewById(R.id.fa_kucy_birthday_tv);
        this.submitButton = this.findViewById(R.id.fa_kucy_submit_btn);
        this.maleButton = this.findViewById(R.id.fa_kucy_sex_male);
        this.femaleButton = this.findViewById(R.id.fa_kucy_sex_female);
        this.cleanButton = this.findViewById(R.id.fa_kucy_clean_btn);
        this.birthdayLayout = this.findViewById(R.id.fa_kucy_birthday_layout);
        this.nicknameEdit.setSingleLine();
        if (this.canUpdateNickname == 1) {
            this.nicknameEdit.clearFocus();
            this.nicknameEdit.setCursorVisible(false);
        } else {
            this.nicknameEdit.requestFocus();
            this.nicknameEdit.setCursorVisible(true);
        }
        // Runs only for an editable nickname. Every change resets nicknameCheckState to 0, so
        // submit stays disabled for a non-empty nickname until the next server check accepts it.
        this.nicknameEdit.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(java.lang.CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.canUpdateNickname == 1) {
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nickname = com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nicknameEdit.getText().toString().trim();
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nicknameCheckState = 0;
                    if (android.text.TextUtils.isEmpty(com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nickname)) {
                        com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.cleanButton.setVisibility(android.view.View.GONE);
                        com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nicknameErrorText.setVisibility(android.view.View.GONE);
                    } else {
                        com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.cleanButton.setVisibility(android.view.View.VISIBLE);
                        // The length test uses the trimmed text while the cut uses the raw text.
                        // Example: 16 typed characters become the first 15, and setText re-enters
                        // this watcher with the shorter text, which then takes the else branch and
                        // hides the error.
                        if (com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nickname.length() > 15) {
                            com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nicknameEdit.setText(s.toString().substring(0, 15));
                            com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nicknameEdit.setSelection(15);
                        } else {
                            com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nicknameErrorText.setVisibility(android.view.View.GONE);
                        }
                    }
                    // Also runs for empty text, so clearing the field can enable submit when
                    // birthday and sex are already set, since an empty nickname skips the check
                    // requirement.
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.updateSubmitButton();
                }
            }
        });
        // Sets SpaceFilter as the field's only input filter.
        this.nicknameEdit.setFilters(new android.text.InputFilter[]{new com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.SpaceFilter()});
        this.nicknameEdit.setFocusableInTouchMode(true);
        this.nicknameEdit.setOnClickListener(this);
        this.cleanButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        // Starts disabled; the updateSubmitButton call at the end of loadUserInfo then sets the
        // real state.
        this.submitButton.setEnabled(false);
        this.headerImage.setOnClickListener(this);
        this.birthdayLayout.setOnClickListener(this);
        bindClickListener(R.id.fa_kucy_upload_logo_btn, this);
        // The keyboard-hidden callback is what validates a typed nickname and sends it for the
        // server check.
        bindKeyboardListener(this.nicknameEdit);
        // The input type of 0 is applied after all listeners are attached, so taps still reach
        // onClick and show the locked-nickname tips.
        if (this.canUpdateNickname == 0) {
            this.cleanButton.setVisibility(android.view.View.GONE);
            this.nicknameEdit.setInputType(0);
        }
        this.maleButton.setOnClickListener(this);
        this.femaleButton.setOnClickListener(this);
    }

    /**
     * Attaches a KeyboardVisibilityHelper to the given view; only the hidden callback does any
     * work.
     */
    private void bindKeyboardListener(android.view.View view) {
        new com.zaltatro.fanxing.core.module.user.ui.KeyboardVisibilityHelper(view).setListener(new com.zaltatro.fanxing.core.module.user.ui.KeyboardVisibilityHelper.OnKeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
            }

            @Override
            public void onKeyboardHidden() {
                if (com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nicknameEdit != null && com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.canUpdateNickname == 1) {
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nicknameEdit.clearFocus();
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nicknameEdit.setCursorVisible(false);
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nickname = com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nicknameEdit.getText().toString().trim();
                    // An empty nickname, or one that was already checked, is not sent again, and a
                    // rejected one only re-shows its stored error. Only a non-empty, unchecked
                    // nickname that passes validateNickname goes on to checkNickname.
                    if (android.text.TextUtils.isEmpty(com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nickname) || com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nicknameCheckState != 0) {
                        if (com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nicknameCheckState == 2) {
                            com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nicknameErrorText.setVisibility(android.view.View.VISIBLE);
                        }
                    } else if (com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.validateNickname(com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nickname)) {
                        com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.checkNickname();
                    }
                }
            }
        });
    }

    /**
     * Starts the asynchronous birthday request first, then fills the nickname, avatar and sex from
     * the cached user entity. A null entity leaves these fields empty and only refreshes submit.
     */
    public void loadUserInfo() {
        loadBirthday();
        com.zaltatro.fanxing.allinone.common.user.entity.UserEntity entity = com.zaltatro.fanxing.core.common.account.UserManager.getUserEntity();
        if (entity != null) {
            this.originalNickname = entity.getNickName();
            if (!android.text.TextUtils.isEmpty(this.originalNickname)) {
                // With an editable nickname, this setText runs the text watcher, which copies the
                // trimmed text into nickname. With a locked nickname the watcher does nothing, so
                // nickname stays null, checkNickname below returns without a request, and submit
                // ignores the nickname.
                this.nicknameEdit.setText(this.originalNickname);
                // A nickname over 15 characters is flagged locally without a server request. This
                // sets nicknameCheckState to 2 and keeps submit disabled while the nickname is
                // non-empty.
                if (com.zaltatro.fanxing.core.common.account.UserManager.getNickName().length() > 15) {
                    showNicknameError(getString(R.string.fa_kucy_nickname_role_tips));
                } else {
                    checkNickname();
                }
            }
            // Loads the cached logo url, requested at the 200x200 size, into the header without a
            // placeholder.
            com.zaltatro.fanxing.allinone.base.faimage.ImageLoader.with(getActivity()).load(com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper.getSizedUrl(com.zaltatro.fanxing.core.common.account.UserManager.getUserEntity().getUserLogo(), "200x200")).placeholder((android.graphics.drawable.Drawable) null).into(this.headerImage);
            // The buttons show the stored sex either way, but sex is copied only when editable, so
            // a locked sex keeps its initial 0 here.
            if (this.canUpdateSex == 1) {
                this.sex = entity.getSex();
            }
            updateSexButtons(entity.getSex());
        }
        updateSubmitButton();
    }

    /**
     * Requests the user's profile and, on success, parses its birthday into birthday and the
     * label. onFail is empty, so a failed request leaves birthday as it was.
     */
    public void loadBirthday() {
        new com.zaltatro.fanxing.core.protocol.profile.UserDetailProtocol(getActivity()).requestUserDetail(com.zaltatro.fanxing.core.common.account.UserManager.getKugouId(), 1, com.zaltatro.fanxing.core.common.account.UserManager.getToken(), new com.zaltatro.fanxing.core.protocol.profile.UserDetailProtocol.Callback() {

            @Override
            public void onSuccess(org.json.JSONObject data) {
                if (com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.isHostInvalid()) {
                    return;
                }
                if (data != null) {
                    // optString returns an empty string for a missing key, which skips the parsing
                    // below.
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.serverBirthday = data.optString("birthday");
                    try {
                        if (!android.text.TextUtils.isEmpty(com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.serverBirthday)) {
                            java.lang.String[] parts;
                            // Example: "1995-3-7 00:00:00" is cut at the first whitespace to
                            // "1995-3-7" and split into three parts. Any other part count is
                            // ignored, exceptions are swallowed, and updateSubmitButton still
                            // runs.
                            if (com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.serverBirthday.contains(" ")) {
                                parts = com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.serverBirthday.split("\\s+")[0].split("-");
                            } else {
                                parts = com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.serverBirthday.split("-");
                            }
                            if (parts != null && parts.length == 3) {
                                com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.setBirthdayParts(parts);
                            }
                        }
                    } catch (java.lang.Exception e) {
                    }
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.updateSubmitButton();
                }
            }

            @Override
            public void onFail(int errorCode, java.lang.String msg) {
            }
        });
    }

    /**
     * Shows the parts with year, month and day characters as suffixes and stores birthday
     * zero-padded. Example: parts 1995, 3, 7 display as 1995年3月7日 and store 1995-03-07, while
     * 2001, 11, 23 store 2001-11-23. A non-numeric part throws before the label is set, so the
     * label keeps its old text while birthday becomes empty. Callers pass exactly three parts.
     */
    public void setBirthdayParts(java.lang.String[] parts) {
        try {
            int year = java.lang.Integer.valueOf(parts[0]).intValue();
            int month = java.lang.Integer.valueOf(parts[1]).intValue();
            int day = java.lang.Integer.valueOf(parts[2]).intValue();
            java.lang.StringBuilder sb = new java.lang.StringBuilder();
            sb.append(year);
            sb.append("年");
            sb.append(month);
            sb.append("月");
            sb.append(day);
            sb.append("日");
            this.birthdayText.setText(sb.toString());
            java.lang.String str = "";
            // Only values below 10 get a leading zero; "03" from the server also parses to 3 and
            // is padded back to "03".
            if (month < 10) {
                java.lang.StringBuilder sb2 = new java.lang.StringBuilder();
                sb2.append("0");
                sb2.append(month);
                str = sb2.toString();
            } else {
                java.lang.StringBuilder sb3 = new java.lang.StringBuilder();
                sb3.append(month);
                sb3.append(str);
                str = sb3.toString();
            }
            java.lang.StringBuilder sb4 = new java.lang.StringBuilder();
            sb4.append(year);
            sb4.append("-");
            sb4.append(str);
            sb4.append("-");
            java.lang.String str2 = "";
            if (day < 10) {
                java.lang.StringBuilder sb5 = new java.lang.StringBuilder();
                sb5.append("0");
                sb5.append(day);
                str2 = sb5.toString();
            } else {
                java.lang.StringBuilder sb6 = new java.lang.StringBuilder();
                sb6.append(day);
                sb6.append(str2);
                str2 = sb6.toString();
            }
            sb4.append(str2);
            this.birthday = sb4.toString();
        } catch (java.lang.Exception e) {
            e.printStackTrace();
            this.birthday = "";
        }
    }

    /**
     * Dispatches by view id to the nickname field, clean, avatar upload, birthday, submit and the
     * two sex buttons.
     */
    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.fa_kucy_nickname_et) {
            if (this.canUpdateNickname == 0) {
                showNicknameLockedTips();
                return;
            }
            this.nicknameEdit.requestFocus();
            this.nicknameEdit.setCursorVisible(true);
            this.nicknameErrorText.setVisibility(android.view.View.GONE);
        } else if (v.getId() == R.id.fa_kucy_clean_btn) {
            // setText(null) re-enters the text watcher, which hides the clean button and refreshes
            // submit.
            this.nickname = null;
            this.nicknameEdit.setText(null);
            this.nicknameErrorText.setVisibility(android.view.View.GONE);
        } else if (v.getId() == R.id.fa_kucy_upload_logo_btn) {
            // The picker starts only after PhotoPickerHelper reports the permission as granted; a
            // denial does nothing.
            com.zaltatro.fanxing.core.modul.user.helper.PhotoPickerHelper.checkPermission(getActivity(), new com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter.PermissionCallback() {
                @Override
                public void onGranted() {
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.avatarUploadPresenter.startPick("LOGO_MODE");
                }

                @Override
                public void onDenied() {
                }
            });
        } else if (v.getId() == R.id.fa_kucy_birthday_layout) {
            showBirthdayPicker();
        } else if (v.getId() == R.id.fa_kucy_submit_btn) {
            // When LoginHelper.checkLogin returns false, the click ends before any dialog is
            // shown.
            if (!com.zaltatro.fanxing.allinone.common.helper.LoginHelper.checkLogin()) {
                return;
            }
            // The dialog is cancelable, so the user can close it while the chain keeps running;
            // the chain's failure callbacks and final success cancel it through dismissProgress.
            this.progressDialog = new com.zaltatro.fanxing.allinone.common.utils.LoadingDialog(getActivity(), 274897293).setCancelable(true).show();
            // A set birthday starts the chain with submitBirthday, which itself continues to the
            // avatar upload or updateBaseInfo. The other two branches run only when birthday is
            // empty at click time.
            if (!android.text.TextUtils.isEmpty(this.birthday)) {
                submitBirthday();
            } else if (this.avatarBitmap != null) {
                compressAndUpload(this.avatarBitmap);
            } else {
                updateBaseInfo();
            }
        } else if (v.getId() == R.id.fa_kucy_sex_male) {
            // A locked sex shows a tips dialog instead of changing the choice; the female branch
            // below does the same.
            if (this.canUpdateSex == 0) {
                showSexLockedTips();
            } else {
                this.sex = 1;
                updateSexButtons(1);
                updateSubmitButton();
            }
        } else if (v.getId() == R.id.fa_kucy_sex_female) {
            if (this.canUpdateSex == 0) {
                showSexLockedTips();
            } else {
                this.sex = 2;
                updateSexButtons(2);
                updateSubmitButton();
            }
        }
    }

    /**
     * Highlights the chosen button and greys the other. Values other than 1 and 2, such as 0 for
     * no choice, leave both buttons as they are.
     */
    public void updateSexButtons(int checkedSex) {
        if (checkedSex == 1) {
            this.maleButton.setBackground(getResources().getDrawable(R.drawable.fa_kucy_bg_round_rect_75baff_70));
            this.femaleButton.setBackground(getResources().getDrawable(R.drawable.fa_kucy_bg_round_rect_e9e9e9_70));
            this.maleButton.setTextColor(getResources().getColor(R.color.fa_white));
            this.femaleButton.setTextColor(getResources().getColor(R.color.fa_c_666666));
        } else if (checkedSex == 2) {
            this.maleButton.setBackground(getResources().getDrawable(R.drawable.fa_kucy_bg_round_rect_e9e9e9_70));
            this.femaleButton.setBackground(getResources().getDrawable(R.drawable.fa_kucy_bg_round_rect_ff91a5_70));
            this.maleButton.setTextColor(getResources().getColor(R.color.fa_c_666666));
            this.femaleButton.setTextColor(getResources().getColor(R.color.fa_white));
        }
    }

    /**
     * Makes the same decision as the keyboard-hidden handler. On losing focus, an editable,
     * non-empty, unchecked nickname is validated locally and then checked by the server, while a
     * rejected one re-shows its error.
     */
    @Override
    public void onFocusChange(android.view.View v, boolean hasFocus) {
        if (!hasFocus && this.canUpdateNickname == 1) {
            this.nickname = this.nicknameEdit.getText().toString().trim();
            if (!android.text.TextUtils.isEmpty(this.nickname) && this.nicknameCheckState == 0) {
                if (validateNickname(this.nickname)) {
                    checkNickname();
                }
            } else if (this.nicknameCheckState == 2) {
                this.nicknameErrorText.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    /**
     * Sends the current nickname for a server check, and sends nothing when it is empty. A
     * response with isEnable 1 sets nicknameCheckState to 1; any other response sets it to 2,
     * shows the server's reason and refreshes submit. A request failure shows its message as the
     * nickname error, and a network error changes nothing.
     */
    public void checkNickname() {
        if (!android.text.TextUtils.isEmpty(this.nickname)) {
            com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi.checkNickname(com.zaltatro.fanxing.core.common.account.UserManager.getKugouId(), this.nickname, new com.zaltatro.fanxing.allinone.network.callback.ApiCallback() {

                @Override
                public void onSuccess(java.lang.Object result) {
                    handleResult((com.zaltatro.fanxing.core.module.user.entity.CheckNicknameEntity) result);
                }

                public void handleResult(com.zaltatro.fanxing.core.module.user.entity.CheckNicknameEntity result) {
                    // Returns early when isHostInvalid() is true, before any view is touched; the
                    // other async callbacks in this class use the same guard.
                    if (com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.isHostInvalid()) {
                        return;
                    }
                    // A null result leaves nicknameCheckState unchanged and does not refresh
                    // submit.
                    if (result != null) {
                        if (result.isEnable == 1) {
                            com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nicknameCheckState = 1;
                        } else {
                            com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nicknameCheckState = 2;
                            com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.showNicknameError(result.reason);
                        }
                        com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.updateSubmitButton();
                    }
                }

                @Override
                public void onFail(java.lang.Integer errorCode, java.lang.String errorMessage) {
                    if (com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.isHostInvalid()) {
                        return;
                    }
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.showNicknameError(errorMessage);
                }

                @Override
                public void onNetworkError() {
                    if (com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.isHostInvalid()) {
                    }
                }
            });
        }
    }

    /**
     * Marks the nickname as rejected and shows the error line. An empty message keeps the text the
     * error view already had, so the previous reason stays visible.
     */
    public void showNicknameError(java.lang.String message) {
        this.nicknameCheckState = 2;
        this.nicknameErrorText.setVisibility(android.view.View.VISIBLE);
        if (!android.text.TextUtils.isEmpty(message)) {
            this.nicknameErrorText.setText(message);
        }
    }

    /**
     * Runs two local rules in order: a length rule with bounds 3 and 15, then the rule named
     * chineseAndLetterAndNumber. It stops at the first rule for which StringValidate.validate
     * returns true and treats that as a failure. It then shows that rule's tip through
     * showNicknameError and returns false. When no rule fires it returns true and changes no error
     * state.
     */
    private boolean validateNickname(java.lang.String username) {
        boolean match = true;
        com.zaltatro.fanxing.allinone.common.validate.ValidateRule[] validators = {new com.zaltatro.fanxing.allinone.common.validate.ValidateRule(false, "validateLength", java.lang.Integer.valueOf(R.string.fx_reg_tip_nickname_length), username, java.lang.Integer.valueOf(3), java.lang.Integer.valueOf(15)), new com.zaltatro.fanxing.allinone.common.validate.ValidateRule(false, "chineseAndLetterAndNumber", java.lang.Integer.valueOf(R.string.fa_reg_tip_not_nickname), username)};
        int tips = 0;
        int i = 0;
        int length = validators.length;
        while (true) {
            if (i >= length) {
                break;
            }
            com.zaltatro.fanxing.allinone.common.validate.ValidateRule validator = validators[i];
            if (com.zaltatro.fanxing.allinone.common.validate.StringValidate.validate(validator)) {
                // The tip was passed to the constructor as an Integer string resource id, so the
                // cast recovers it for getString below.
                tips = ((java.lang.Integer) validator.tip).intValue();
                match = false;
                break;
            }
            i++;
        }
        if (!match) {
            this.nicknameCheckState = 2;
            showNicknameError(getString(tips));
        }
        return match;
    }

    /**
     * Maps a radio group's checked id to sex, using the same values as the sex buttons. Any other
     * id leaves sex unchanged but still refreshes submit.
     */
    @Override
    public void onCheckedChanged(android.widget.RadioGroup radioGroup, int i) {
        if (i == R.id.fa_kucy_sex_male) {
            this.sex = 1;
        } else if (i == R.id.fa_kucy_sex_female) {
            this.sex = 2;
        }
        updateSubmitButton();
    }

    /**
     * A non-empty nickname must have nicknameCheckState 1, birthday must be non-empty, and sex
     * must be above 0 unless it is locked. Example: a set but unchecked nickname (state 0) with
     * birthday and sex set keeps submit off, while the same with an empty nickname enables it.
     * With canUpdateSex 0 and sex 0 the sex condition is skipped.
     */
    public void updateSubmitButton() {
        if (!android.text.TextUtils.isEmpty(this.nickname)) {
            if (this.nicknameCheckState != 1 || android.text.TextUtils.isEmpty(this.birthday) || (this.canUpdateSex != 0 && this.sex <= 0)) {
                this.submitButton.setEnabled(false);
            } else {
                this.submitButton.setEnabled(true);
            }
        } else if (android.text.TextUtils.isEmpty(this.birthday) || (this.canUpdateSex != 0 && this.sex <= 0)) {
            this.submitButton.setEnabled(false);
        } else {
            this.submitButton.setEnabled(true);
        }
    }

    /**
     * Creates the dialog once and reuses it. Each opening presets it from the local birthday,
     * otherwise from the raw server string, and sets no preset when both are empty.
     */
    private void showBirthdayPicker() {
        if (this.birthdayDialog == null) {
            this.birthdayDialog = new com.zaltatro.fanxing.core.module.user.ui.dialog.BirthdayDialog(this, R.style.Fanxing_Custom_Dialog);
            this.birthdayDialog.setTitleText("出生日期");
            this.birthdayDialog.setOnConfirmListener(new com.zaltatro.fanxing.core.module.user.ui.dialog.BirthdayDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // The dialog's string replaces birthday before splitting. A result that does
                    // not split into three dash-separated parts is kept as it is rather than
                    // normalised, and submit is refreshed either way.
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.birthday = com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.birthdayDialog.getBirthday();
                    java.lang.String[] parts = com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.birthday.split("-");
                    if (parts != null && parts.length == 3) {
                        com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.setBirthdayParts(parts);
                    }
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.updateSubmitButton();
                }
            });
        }
        if (!android.text.TextUtils.isEmpty(this.birthday)) {
            this.birthdayDialog.setBirthday(this.birthday);
        } else if (!android.text.TextUtils.isEmpty(this.serverBirthday)) {
            this.birthdayDialog.setBirthday(this.serverBirthday);
        }
        this.birthdayDialog.show();
    }

    /**
     * Tells the user the nickname cannot be changed; both dialog buttons only dismiss it.
     */
    private void showNicknameLockedTips() {
        com.zaltatro.fanxing.allinone.common.utils.AlertDialogHelper.showDialog(this, null, "", getString(R.string.fx_kucy_unable_update_nickname_tips), getString(R.string.fx_kucy_i_know), null, true, false, false, true, 99, 3, new com.zaltatro.fanxing.allinone.common.utils.AlertDialogHelper.DialogCallback() {
            @Override
            public void onOKClick(android.content.DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(android.content.DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Tells the user sex cannot be changed; both dialog buttons only dismiss it.
     */
    private void showSexLockedTips() {
        com.zaltatro.fanxing.allinone.common.utils.AlertDialogHelper.showDialog(this, null, "", getString(R.string.fx_kucy_unable_update_sex_tips), getString(R.string.fx_kucy_i_know), null, true, false, false, true, 99, 3, new com.zaltatro.fanxing.allinone.common.utils.AlertDialogHelper.DialogCallback() {
            @Override
            public void onOKClick(android.content.DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(android.content.DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // A result for request 12 launches request 13 only when a crop
        // is pending and a capture Uri exists. The pending flag is cleared right after launching.
        if (resultCode == RESULT_OK) {
            if (requestCode == 12) {
                android.net.Uri uri = com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil.getCaptureUri();
                if (com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil.isCropPending(getActivity()) && uri != null) {
                    android.content.Intent intent = com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil.getCropIntent(getActivity());
                    intent.setData(uri);
                    startActivityForResult(intent, 13);
                    com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil.setCropPending(getActivity(), false);
                }
            } else if (requestCode == 13) {
                if (data == null) {
                    return;
                }
                handleImageResult(data);
            }
        } else if (requestCode == 16 && resultCode == 17) {
            // Request 16 is accepted only with result code 17 rather than RESULT_OK; like the crop
            // result, it ends in handleImageResult, and a null intent is ignored.
            if (data == null) {
                return;
            }
            handleImageResult(data);
        }
        // Runs for every result, including cancelled ones, before the result is passed to the
        // superclass.
        updateSubmitButton();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns a picker or crop result into avatarBitmap and shows it in the header. The upload
     * itself waits until submit.
     */
    private void handleImageResult(android.content.Intent data) {
        if (data == null) {
            return;
        }
        java.lang.String action = data.getAction();
        // Any action other than "inline-data" is parsed as an image Uri, and without an action the
        // intent's data Uri is used. A load that throws is logged and leaves avatarBitmap at its
        // previous value, which is then shown again.
        if (android.text.TextUtils.isEmpty(action) || !"inline-data".equals(action)) {
            android.net.Uri uri = android.text.TextUtils.isEmpty(action) ? data.getData() : android.net.Uri.parse(action);
            try {
                this.avatarBitmap = android.provider.MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
            } catch (java.lang.Exception e) {
                com.zaltatro.fanxing.allinone.common.base.DebugLog.error(e.getMessage());
            }
        } else {
            // The inline-data path reads the bitmap from the extras key "data".
            this.avatarBitmap = (android.graphics.Bitmap) data.getExtras().get("data");
        }
        this.headerImage.setImageBitmap(this.avatarBitmap);
    }

    /**
     * Dismisses the birthday dialog and any dialog open in the presenter, releases the presenter,
     * and drops both references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.birthdayDialog != null) {
            if (this.birthdayDialog.isShowing()) {
                this.birthdayDialog.dismiss();
            }
            this.birthdayDialog = null;
        }
        if (this.avatarUploadPresenter != null) {
            if (this.avatarUploadPresenter.isDialogShowing()) {
                this.avatarUploadPresenter.dismissDialog();
            }
            this.avatarUploadPresenter.release();
            this.avatarUploadPresenter = null;
        }
    }

    /**
     * Sends the normalised birthday as the first step of the submit chain. A failure cancels
     * progress and toasts the server message, or a fallback string when the message is empty, and
     * ends the chain. Success keeps the progress dialog open and continues with the avatar upload
     * when a bitmap is waiting, otherwise with updateBaseInfo.
     */
    private void submitBirthday() {
        new com.zaltatro.fanxing.core.protocol.profile.BirthdaySubmitProtocol(this).submit(com.zaltatro.fanxing.core.common.account.UserManager.getKugouId(), com.zaltatro.fanxing.core.common.account.UserManager.getToken(), this.birthday, new com.zaltatro.fanxing.core.protocol.profile.BirthdaySubmitProtocol.Callback() {
            @Override
            public void onFail(int errorCode, java.lang.String msg) {
                if (com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.isHostInvalid()) {
                    return;
                }
                com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.dismissProgress();
                com.zaltatro.fanxing.allinone.common.utils.FxToast.showToast(com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.getActivity(), android.text.TextUtils.isEmpty(msg) ? com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.getResources().getString(R.string.fx_kucy_birthday_error) : msg);
            }

            @Override
            public void onSuccess() {
                if (!com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.isHostInvalid()) {
                    if (com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.avatarBitmap != null) {
                        com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.compressAndUpload(com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.avatarBitmap);
                    } else {
                        com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.updateBaseInfo();
                    }
                }
            }
        });
    }

    /**
     * Final step: sends nickname, logoUrl and sex together. An unchanged nickname is replaced by
     * an empty string before sending; for example, original "abc" and current "abc" send "", while
     * "abcd" is sent as typed. logoUrl is null unless onUploadSuccess ran before this call.
     */
    public void updateBaseInfo() {
        if (!android.text.TextUtils.isEmpty(this.originalNickname) && this.originalNickname.equals(this.nickname)) {
            this.nickname = "";
        }
        com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi.updateBaseInfo(this.nickname, this.logoUrl, this.sex, new com.zaltatro.fanxing.allinone.network.callback.ApiCallback() {
            @Override
            public void onSuccess(java.lang.Object result) {
                handleResult((com.zaltatro.fanxing.core.module.user.entity.UpdateUserBaseInfoEntity) result);
            }

            // On a non-null response, cancels progress and copies sex, nickname and logoUrl into
            // the cached entity. It then saves login info and account details through
            // UserInfoCacheHelper, posts a UserInfoChangedEvent with code 257 and the
            // multi-account flag on the default EventBus, and finishes.
            public void handleResult(com.zaltatro.fanxing.core.module.user.entity.UpdateUserBaseInfoEntity response) {
                if (!com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.isHostInvalid() && response != null) {
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.dismissProgress();
                    com.zaltatro.fanxing.allinone.common.user.entity.UserEntity cacheEntity = com.zaltatro.fanxing.core.common.account.UserManager.getUserEntity();
                    if (cacheEntity != null) {
                        cacheEntity.setSex(com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.sex);
                        cacheEntity.setNickName(com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.nickname);
                        cacheEntity.setUserLogo(com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.logoUrl);
                    }
                    com.zaltatro.fanxing.core.modul.user.helper.UserInfoCacheHelper.saveLoginInfo(com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.getActivity(), com.zaltatro.fanxing.core.common.account.UserManager.getKugouId(), com.zaltatro.fanxing.core.common.account.UserManager.getUserId(), com.zaltatro.fanxing.core.common.account.UserManager.getToken(), com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.loginMethod);
                    com.zaltatro.fanxing.core.modul.user.helper.UserInfoCacheHelper.saveAccount(com.zaltatro.fanxing.core.common.account.UserManager.getKugouId(), com.zaltatro.fanxing.core.common.account.UserManager.getUserId(), com.zaltatro.fanxing.core.common.account.UserManager.getToken(), com.zaltatro.fanxing.allinone.common.utils.DensityUtils.getDensityValue());
                    com.zaltatro.fanxing.allinone.common.user.event.UserInfoChangedEvent userInfoChangedEvent = new com.zaltatro.fanxing.allinone.common.user.event.UserInfoChangedEvent(257, com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.isMultiAccount);
                    de.greenrobot.event.EventBus.getDefault().post(userInfoChangedEvent);
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.finish();
                }
            }

            @Override
            public void onFail(java.lang.Integer errorCode, java.lang.String errorMessage) {
                if (!com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.isHostInvalid()) {
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.dismissProgress();
                    com.zaltatro.fanxing.allinone.common.utils.FxToast.showFailToast(com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.getActivity(), errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (!com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.isHostInvalid()) {
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.dismissProgress();
                    com.zaltatro.fanxing.allinone.common.utils.FxToast.showToast((android.content.Context) com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.getActivity(), "当前没有网络,请检查网络设置");
                }
            }
        });
    }

    /**
     * Uses cancel rather than dismiss, so a cancel listener on the dialog also runs. It does
     * nothing when no dialog was created or the dialog is already hidden.
     */
    private void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        // Focus is dropped only at the start of a gesture, and the
        // down event is still dispatched normally afterwards.
        if (ev.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            // Tapping outside the focused EditText hides the keyboard, and an editable nickname
            // also loses its focus and cursor.
            if (isTouchOutsideEditText(getCurrentFocus(), ev)) {
                hideKeyboard();
                if (this.nicknameEdit != null && this.canUpdateNickname == 1) {
                    this.nicknameEdit.clearFocus();
                    this.nicknameEdit.setCursorVisible(false);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else if (getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the touch point with the view's rectangle in window coordinates, and only a focused
     * EditText can count as outside; null or any other view returns false. Edges count as outside:
     * with left 40 and width 200, x of 40 or 240 is outside while 41 is inside.
     */
    public boolean isTouchOutsideEditText(android.view.View view, android.view.MotionEvent event) {
        if (view != null && (view instanceof android.widget.EditText)) {
            this.nicknameEdit = (android.widget.EditText) view;
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            if ((event.getX() <= ((float) left) || event.getX() >= ((float) (view.getWidth() + left))) || event.getY() <= ((float) top) || event.getY() >= ((float) bottom)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Passes the bitmap and getLubanCacheDir to the Luban builder. The callback that receives a
     * File continues the submit chain. The Throwable overload cancels progress and toasts an
     * upload-failure text, and the no-argument overload does nothing.
     */
    private void compressAndUpload(android.graphics.Bitmap bitmap) {
        com.zaltatro.common.luban.Luban.a(getActivity()).a(com.zaltatro.common.luban.Luban.CompressSourceMode.MODE_BITMAP).a(bitmap).b(getLubanCacheDir()).b(100).a(new com.zaltatro.common.luban.CompressCallback<java.io.File>() {
            @Override
            public void a(java.lang.Throwable th) {
                com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.dismissProgress();
                com.zaltatro.fanxing.allinone.common.utils.FxToast.showToastWithDuration(com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.getActivity(), "图片上传失败，请重试或者更换新的图片", 0);
            }

            @Override
            public void a() {
            }

            @Override
            public void a(java.io.File file) {
                // A null or non-regular output is routed to onUploadFail with code 0, which only
                // cancels progress.
                if (file == null || !file.isFile()) {
                    com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.onUploadFail(java.lang.Integer.valueOf(0), "图片为空");
                    return;
                }
                // Logs the size in whole kilobytes by integer division; for example, 150000 bytes
                // logs as 146kb.
                com.zaltatro.fanxing.allinone.common.base.DebugLog.debug("portrait:upload file size: " + (file.length() / 1024) + "kb");
                // The file is decoded back into a bitmap because uploadLogo takes a Bitmap.
                com.zaltatro.fanxing.core.module.user.ui.KucyCompleteBaseInfoActivity.this.uploadLogo(android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath()));
            }
        }).a();
    }

    /**
     * Builds the cache directory path followed by LubanImage and a trailing separator. The mkdirs
     * result is ignored, so an existing directory, for which mkdirs returns false, and a newly
     * created one give the same path.
     */
    private java.lang.String getLubanCacheDir() {
        java.lang.StringBuilder buf = new java.lang.StringBuilder();
        buf.append(getCacheDir().getAbsolutePath());
        buf.append(java.io.File.separator);
        buf.append("LubanImage");
        buf.append(java.io.File.separator);
        java.lang.String dir = buf.toString();
        if (new java.io.File(dir).mkdirs()) {
        }
        return dir;
    }

    /**
     * Uploads under the key fxuserlogo to the url from AppConstants, passing this activity as the
     * UploadCallback.
     */
    private void uploadLogo(android.graphics.Bitmap bitmap) {
        new com.zaltatro.fanxing.allinone.common.helper.ImageUploader(getActivity()).upload("fxuserlogo", bitmap, com.zaltatro.fanxing.allinone.common.constant.AppConstants.getUserLogoUploadUrl(), true, this);
    }

    /**
     * Takes the result string as the new logo url and moves the chain on to updateBaseInfo.
     */
    @Override
    public void onUploadSuccess(java.lang.String key, java.lang.String result, long fileSize) {
        this.logoUrl = result;
        updateBaseInfo();
    }

    /**
     * Only cancels progress; unlike the compression-error path, no message is shown.
     */
    @Override
    public void onUploadFail(java.lang.Integer error, java.lang.String msg) {
        dismissProgress();
    }

    /**
     * Because super is not called, the back key does nothing here. With slide-back disabled in
     * onCreate, the finish after a successful updateBaseInfo is the only exit this class performs.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * "input_method" is the input-method service name. Hiding is attempted only when the manager
     * is active and a focused view with a window token exists.
     */
    public void hideKeyboard() {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getSystemService("input_method");
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // Drops typed spaces from the nickname input.
    private class SpaceFilter implements android.text.InputFilter {
        @Override
        public java.lang.CharSequence filter(java.lang.CharSequence charSequence, int start, int end, android.text.Spanned spanned, int dstart, int dend) {
            // The test is equals against a one-space String, so a longer insertion such as pasted
            // text with spaces is not filtered. Returning null keeps the source as typed.
            if (charSequence.equals(" ")) {
                return "";
            }
            return null;
        }
    }
}
