/*
 * Shows a bottom-anchored text input dialog configured by a KeyBoardInfo (input type, send label,
 * length limit, default text, hints and an optional broadcast switch with tips) and hands the text
 * and switch state to an InputListener. bindInfo stores the config, and applyInfo applies it once
 * the views exist. show builds the dialog and views on first use, starts a keyboard-height watcher
 * and asks for the soft keyboard 100 ms later. The watcher calls onKeyboardStateChanged, which
 * stores the measured keyboard height in shared preferences to size a placeholder view, and
 * dismisses the dialog when the keyboard hides. The switch state is also kept in preferences, but
 * a configured switch resets it to its defaultStatus.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightHelper;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardStateListener;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.InterceptKeyPreImeEditText;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsRelativeLayout;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.tmeland.helper.TMEBitmapUtil;
import com.zaltatro.fanxing.util.MainThreadUtils;

public class TMELandH5InputDialog implements View.OnClickListener {

    // 配置界面
    public static class KeyBoardInfo implements BaseResponse {

        /**
         * With any value other than these two, applyInfo leaves the input type as it is.
         */
        public static final String TYPE_NUMBER = "number";
        public static final String TYPE_TEXT = "text";
        public String type;
        public String sendBtn;
        public int limit;
        public String defaultText;
        public String hint;
        public Switch switchInfo;

        /**
         * An empty string clears switchInfo, which hides the switch and tips; anything else is
         * parsed as JSON into a Switch.
         */
        public void parseSwitInfo(String switch_info) {
            if (TextUtils.isEmpty(switch_info)) {
                switchInfo = null;
                return;
            }
            switchInfo = JsonHelper.fromJson(switch_info, Switch.class);
        }

        public static class Switch implements BaseResponse {
            public String selectedHint;
            /**
             * 1 turns the switch on when applied; any other value turns it off.
             */
            public int defaultStatus;
            /**
             * Passed to TMEBitmapUtil.decodeDataUrlBitmap; a null result keeps the icon already
             * shown.
             */
            public String defaultIcon;
            public String selectedIcon;
            /**
             * Parsed with Color.parseColor, e.g. "#FF3366"; a malformed value throws, and
             * updateSwitch catches it.
             */
            public String defaultBgColor;
            public String selectedBgColor;
            public Tips tips;
        }

        public static class Tips implements BaseResponse {
            public String text;
            public String bgColor;
            public String textColor;
        }
    }

    private Activity activity;
    private Dialog dialog;

    private InputListener listener;
    /**
     * Set by showKeyboard, hideKeyboard and the keyboard watcher; reset only hides the keyboard
     * when this is true.
     */
    private boolean keyboardShown = false;
    private InputMethodManager inputMethodManager;
    /**
     * Last measured keyboard height in pixels, read from preferences; 0 means none has been stored
     * yet.
     */
    private int keyboardHeight = 0;
    /**
     * Loaded from preferences and saved again on every switch tap.
     */
    private boolean broadcastOpen = false;
    private SharedPreferences preferences;
    /**
     * Placeholder height used when no keyboard height has been stored.
     */
    private final int defaultHeight;


    public interface InputListener {
        void onSubmit(boolean broadcastOpen, String text);
        void onCancel();
    }

    public TMELandH5InputDialog(Activity activity) {
        this.activity = activity;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        keyboardHeight = preferences.getInt("com.zaltatro.fanxing.keyboard_height", 0);
        broadcastOpen = preferences.getBoolean("key_tme_land_boardcast_open", false);
        defaultHeight = (int) activity.getResources().getDimension(ResourceIds.DimenRes.tmeland_input_keyboard_default_height);
    }

    private KeyBoardInfo keyBoardInfo;

    /**
     * May be called before or after show: if the views don't exist yet, applyInfo returns early
     * and initViews applies the config later.
     */
    public void bindInfo(KeyBoardInfo info, InputListener inputListener) {
        this.listener = inputListener;
        this.keyBoardInfo = info;
        applyInfo();
    }

    private void applyInfo() {
        if (layout == null || (keyBoardInfo == null)) {
            return;
        }
        if (KeyBoardInfo.TYPE_NUMBER.equals(keyBoardInfo.type)) {
            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (KeyBoardInfo.TYPE_TEXT.equals(keyBoardInfo.type)) {
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        if (!TextUtils.isEmpty(keyBoardInfo.sendBtn)) {
            // The label is cut to 5 characters, e.g. "Submit now" becomes "Submi".
            if (keyBoardInfo.sendBtn.length() > 5) {
                sendButton.setText(keyBoardInfo.sendBtn.substring(0, 5));
            } else {
                sendButton.setText(keyBoardInfo.sendBtn);
            }
        } else {
            sendButton.setText("发送");
        }

        // A limit of 0 or less leaves the current filters; otherwise this single LengthFilter
        // replaces all existing filters.
        if (keyBoardInfo.limit > 0) {
            inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(keyBoardInfo.limit)});
        }

        if (!TextUtils.isEmpty(keyBoardInfo.defaultText)) {
            inputEditText.setText(keyBoardInfo.defaultText);
        }

        if (keyBoardInfo.switchInfo == null) {
            switchView.setVisibility(View.INVISIBLE);
            tipsView.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(keyBoardInfo.hint)) {
                inputEditText.setHint(keyBoardInfo.hint);
            }
        } else {
            switchView.setVisibility(View.VISIBLE);
            if (keyBoardInfo.switchInfo.tips != null) {
                tipsView.setVisibility(View.VISIBLE);
                // Posted so the width is measured after layout; the arrow ratio is 38dp over that
                // width, e.g. 114 px (38dp at density 3) over 570 px gives 0.2.
                tipsView.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = tipsView.getMeasuredWidth();
                        int dp38 = DisplayUtils.dp2px(activity, 38.0f);
                        tipsView.setArrowPositionRatio(dp38 * 1.0f / width);
                    }
                });
            } else {
                tipsView.setVisibility(View.INVISIBLE);
            }

            //  设置默认的 开关状态, 和 Hint
            broadcastOpen = keyBoardInfo.switchInfo.defaultStatus == 1;
            // broadcastOpen now comes from defaultStatus rather than the preference value, and
            // updateSwitch redraws icons and background to match.
            updateSwitch();
            if (broadcastOpen) {
                if (!TextUtils.isEmpty(keyBoardInfo.switchInfo.selectedHint)) {
                    inputEditText.setHint(keyBoardInfo.switchInfo.selectedHint);
                }
            } else {
                if (!TextUtils.isEmpty(keyBoardInfo.hint)) {
                    inputEditText.setHint(keyBoardInfo.hint);
                }
            }

            // Color.parseColor throws on a malformed color, and the catch stops the remaining
            // steps, e.g. a bad bgColor leaves the text and text color unset.
            try {
                KeyBoardInfo.Tips tips = keyBoardInfo.switchInfo.tips;
                if (tips != null) {
                    if (!TextUtils.isEmpty(tips.bgColor)) {
                        tipsView.setBgColor(Color.parseColor(tips.bgColor));
                    }
                    if (!TextUtils.isEmpty(tips.text)) {
                        tipsText.setText(tips.text);
                    }
                    if (!TextUtils.isEmpty(tips.textColor)) {
                        tipsText.setTextColor(Color.parseColor(tips.textColor));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void show() {
        // Must run first: startKeyboardWatch and the delayed task use layout and inputEditText,
        // which createDialog creates.
        createDialog();
        startKeyboardWatch();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The keyboard is requested 100 ms after the dialog is shown, and only if the activity is
        // still alive.
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActivityGone())
                    return;
                if (inputEditText != null)
                    showKeyboard();
            }
        }, 100);
        dialog.show();
    }

    private void showKeyboard() {
        // Marked as shown as soon as it is requested, before the watcher confirms it.
        keyboardShown = true;
        inputEditText.requestFocus();
        // The keyboard is requested whenever the input method manager is available.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(inputEditText, 0);
        }
    }

    private void hideKeyboard() {
        keyboardShown = false;
        // Reapplies the placeholder height so the dialog keeps its size while the keyboard goes
        // away.
        updateKeyboardHeight();
        if (inputMethodManager.isActive()) {
            inputEditText.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
    }


    private LinearLayout layout;
    private View tipsButton;
    private EasyTipsRelativeLayout tipsView;
    private View switchView;
    private TextView tipsText;
    private ImageView defaultIconView;
    private ImageView selectedIconView;
    private InterceptKeyPreImeEditText inputEditText;
    private RelativeLayout inputContainer;
    private TextView sendButton;
    private View keyboardPlaceholder;


    private void createDialog() {
        // The dialog and its views are built once and reused by every later show.
        if (dialog != null)
            return;

        initViews();

        dialog = new Dialog(getActivity(), ResourceIds.ResStyleHolder.tmeland_input_dialog_theme);
        dialog.setContentView(layout);

        Window window = dialog.getWindow();
        window.setWindowAnimations(0);
        WindowManager.LayoutParams windowAttrs = window.getAttributes();
        windowAttrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowAttrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Clearing the dim flag keeps the content behind the dialog from being darkened.
        windowAttrs.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        windowAttrs.gravity = Gravity.BOTTOM;
        window.setAttributes(windowAttrs);
        // An outside touch cancels the dialog, which reaches listener.onCancel; dismiss() alone
        // does not call the cancel listener.
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (isActivityGone())
                    return;
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                // Releasing and nulling the watcher lets startKeyboardWatch create a new one on
                // the next show.
                if (keyboardWatcher != null) {
                    keyboardWatcher.release();
                    keyboardWatcher = null;
                }
                if (isActivityGone())
                    return;
                MainThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityGone()) {
                            return;
                        }
                    }
                }, 100);
            }
        });
    }


    private void initViews() {
        // layout doubles as the marker that the views have already been created.
        if (layout != null)
            return;
        layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(ResourceIds.LayoutIds.tmeland_h5_input_dialog, null);
        tipsButton = layout.findViewById(ResourceIds.IdRes.tmeland_input_blank);
        tipsButton.setOnClickListener(this);
        tipsView = (EasyTipsRelativeLayout) layout.findViewById(ResourceIds.IdRes.tmeland_input_tips);
        tipsView.setOnClickListener(this);
        tipsText = (TextView) layout.findViewById(ResourceIds.IdRes.tmeland_input_tips_text);
        switchView = layout.findViewById(ResourceIds.IdRes.tmeland_input_switch);
        switchView.setOnClickListener(this);
        defaultIconView = (ImageView) layout.findViewById(ResourceIds.IdRes.tmeland_input_switch_default_icon);
        selectedIconView = (ImageView) layout.findViewById(ResourceIds.IdRes.tmeland_input_switch_selected_icon);
        // Draws the switch from the preference value; switchView and both icon views must be
        // looked up before this call.
        updateSwitch();
        keyboardPlaceholder = layout.findViewById(ResourceIds.IdRes.tmeland_input_keyboard_placeholder);
        inputEditText = (InterceptKeyPreImeEditText) layout.findViewById(ResourceIds.IdRes.input_edit_text);
        inputEditText.setOnKeyPreImeListener(new InterceptKeyPreImeEditText.OnKeyPreImeListener() {
            @Override
            public boolean onKeyPreIme(int keyCode, KeyEvent event) {
                // On a pre-IME key such as back, the resize mode is reapplied; returning false
                // lets the key go on to normal handling.
                if (keyboardShown) {
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                return false;
            }
        });

        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action submits; returning false leaves the rest of the action to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submit();
                }
                return false;
            }
        });

        inputEditText.setOnClickListener(this);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Disables sending empty text; sendButton is looked up only further down, so text
                // must not change before then.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    sendButton.setEnabled(false);
                } else {
                    sendButton.setEnabled(true);
                }
            }
        });
        inputContainer = (RelativeLayout) layout.findViewById(ResourceIds.IdRes.tmeland_input_container);
        sendButton = (TextView) layout.findViewById(ResourceIds.IdRes.tmeland_input_send);
        sendButton.setOnClickListener(this);

        // Applies a config that bindInfo stored before the views existed.
        applyInfo();
        updateKeyboardHeight();
    }

    /**
     * Resource backgrounds are set first; colors from the config, if any, then replace them with a
     * rounded shape.
     */
    private void updateSwitch() {
        if (broadcastOpen) {
            selectedIconView.setVisibility(View.VISIBLE);
            defaultIconView.setVisibility(View.GONE);
            switchView.setBackgroundResource(ResourceIds.DrawableRes.tmeland_switch_selected_bg);
        } else {
            selectedIconView.setVisibility(View.GONE);
            defaultIconView.setVisibility(View.VISIBLE);
            switchView.setBackgroundResource(ResourceIds.DrawableRes.tmeland_switch_default_bg);
        }

        try {
            if (keyBoardInfo == null || keyBoardInfo.switchInfo == null) {
                return;
            }

            if (broadcastOpen && !TextUtils.isEmpty(keyBoardInfo.switchInfo.selectedBgColor)) {
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(Color.parseColor(keyBoardInfo.switchInfo.selectedBgColor));
                // A 100dp radius gives fully rounded ends on any view under 200dp tall.
                shape.setCornerRadius(DisplayUtils.dp2px(activity, 100.0f));
                switchView.setBackground(shape);
            }
            if (!broadcastOpen && !TextUtils.isEmpty(keyBoardInfo.switchInfo.defaultBgColor)) {
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(Color.parseColor(keyBoardInfo.switchInfo.defaultBgColor));
                shape.setCornerRadius(DisplayUtils.dp2px(activity, 100.0f));
                switchView.setBackground(shape);
            }

            // Both icons are decoded on every call, so each toggle decodes them again.
            if (!TextUtils.isEmpty(keyBoardInfo.switchInfo.defaultIcon)) {
                Bitmap bitmap = TMEBitmapUtil.decodeDataUrlBitmap(keyBoardInfo.switchInfo.defaultIcon);
                if (bitmap != null) {
                    defaultIconView.setImageBitmap(bitmap);
                }
            }

            if (!TextUtils.isEmpty(keyBoardInfo.switchInfo.selectedIcon)) {
                Bitmap bitmap = TMEBitmapUtil.decodeDataUrlBitmap(keyBoardInfo.switchInfo.selectedIcon);
                if (bitmap != null) {
                    selectedIconView.setImageBitmap(bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setSoftInputMode(final int mode) {
        if (isActivityGone()) {
            return;
        }
        // Runs on the UI thread; STATE_ALWAYS_HIDDEN is added to every mode passed in, and it sets
        // the activity's window, not the dialog's.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().setSoftInputMode(mode | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });
    }

    private void updateKeyboardHeight() {
        // When the stored height equals defaultHeight, the placeholder keeps its layout height.
        // Otherwise the stored value is used, and with nothing stored yet (0) the placeholder
        // is set to defaultHeight.
        if (keyboardPlaceholder != null && keyboardHeight != defaultHeight) {
            ViewGroup.LayoutParams lp = keyboardPlaceholder.getLayoutParams();
            lp.height = keyboardHeight > 0 ? keyboardHeight : defaultHeight;
            keyboardPlaceholder.setLayoutParams(lp);
        }
    }


    /**
     * Keyboard hidden dismisses the dialog; keyboard shown with a new height stores it and resizes
     * the placeholder, e.g. height 820 with 0 stored saves 820 and sets the placeholder to 820 px.
     */
    public void onKeyboardStateChanged(boolean shown, int height) {
        keyboardShown = shown;
        if (!shown) {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            hideDialog();
            keyboardShown = false;
        } else {
            if (keyboardHeight != height) {
                preferences.edit().putInt("com.zaltatro.fanxing.keyboard_height", height).apply();
                keyboardHeight = height;
                updateKeyboardHeight();
            }
        }
    }

    private void hideDialog() {
        // The animation is cleared 50 ms later, while the dialog is dismissed at once.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.clearAnimation();
            }
        }, 50);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The throttle covers every click here, including taps on the edit text.
        if (!ClickThrottle.tryAcquire())
            return;

        if (id == ResourceIds.IdRes.tmeland_input_send) {
            submit();
        } else if (id == ResourceIds.IdRes.tmeland_input_switch) {
            // XOR with true flips the value, and the new state is saved right away.
            broadcastOpen = broadcastOpen ^ true;
            preferences.edit().putBoolean("key_tme_land_boardcast_open", broadcastOpen).apply();
            updateSwitch();
        } else if (id == ResourceIds.IdRes.tmeland_input_blank) {
            // A tap on the blank area first closes visible tips, and only a tap with tips hidden
            // dismisses the dialog, without calling onCancel.
            if (tipsView.getVisibility() == View.VISIBLE) {
                tipsView.setVisibility(View.INVISIBLE);
            } else {
                dismiss();
            }
        } else if (id == ResourceIds.IdRes.tmeland_input_tips) {
            tipsView.setVisibility(View.INVISIBLE);
        }
    }

    private void submit() {
        if (listener != null) {
            // The listener gets the text before reset clears it, so this call must stay before
            // reset.
            listener.onSubmit(broadcastOpen, inputEditText.getText().toString());
        }
        reset();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Unlike submit, this leaves the typed text in place for the next show.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private KeyboardHeightHelper keyboardWatcher;

    private void startKeyboardWatch() {
        // Runs on every show to make the layout visible and focus the input; a watcher is only
        // created when none exists.
        layout.clearAnimation();
        layout.setVisibility(View.VISIBLE);

        inputEditText.requestFocus();

        if (keyboardWatcher != null) {
            return;
        }
        keyboardWatcher = new KeyboardHeightHelper();
        keyboardWatcher.start(activity, new KeyboardStateListener() {
            @Override
            public void onKeyboardChanged(int keyboardStatus, int height) {
                // status 0 means the keyboard is shown
                onKeyboardStateChanged(keyboardStatus == 0, height);
            }
        });
    }

    private void reset() {
        // Clearing the text also disables the send button through its text watcher.
        inputEditText.setText("");
        if (keyboardShown) {
            hideKeyboard();
        }
        inputEditText.clearFocus();
    }

    private Activity getActivity() {
        return activity;
    }


    private boolean isActivityGone() {
        // A null activity or one that is finishing counts as gone.
        return activity == null || activity.isFinishing();
    }


}
