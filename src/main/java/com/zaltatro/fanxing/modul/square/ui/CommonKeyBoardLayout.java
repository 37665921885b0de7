/*
 * A FrameLayout that builds an input bar with an emoticon panel, a picture button, a send button
 * and a live character counter, and sizes the emoticon panel to the last measured soft-keyboard
 * height. The constructors capture the Activity and build the views. initViews wires clicks, loads
 * the stored keyboard height from the default SharedPreferences, and installs length limits on the
 * edit text. On the first window focus change a SoftKeyboardWatcher is registered, and its
 * callbacks drive panelState, the panel's visibility and size, and a one-time tip. Clicks need a
 * logged-in user, and the picture action is gated by comparing KucyResourceConfig's level with
 * minLevel.
 */
package com.zaltatro.fanxing.modul.square.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightListener;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.SoftKeyboardWatcher;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceHelper;
import com.zaltatro.fanxing.allinone.common.utils.ByteLimitUtils;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.EmoticonPanel;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.config.KucyResourceConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui.KucyTaskListActivity;
import com.zaltatro.fanxing.core.common.session.SessionManager;
import com.zaltatro.fanxing.core.common.user.UserManager;
import com.zaltatro.fanxing.modul.square.SquareConstants;
import com.zaltatro.fanxing.modul.square.util.ViewVisibilityUtils;
import com.zaltatro.fanxing.router.FARouterManager;

import java.io.UnsupportedEncodingException;

public class CommonKeyBoardLayout extends FrameLayout implements View.OnClickListener {

    private View rootView;
    private Activity activity;
    private SoftKeyboardWatcher keyboardListener;
    private InputMethodManager inputMethodManager;
    private View inputContainerHolder;
    private ImageView picBtn;
    private ImageView emotionBtn;
    private Button sendBtn;
    private View textCountView;
    private TextView countText;
    private EditText inputEdit;
    private EmoticonPanel emoticonPanel;
    private TextView tipsActionText;
    private View tipContainer;
    private TextView limitText;
    /**
     * Limit used by the input filter, by the afterTextChanged check and by the "/177" suffix in
     * limitText.
     */
    private int maxLength = 177;
    /**
     * Set by the input filter whenever it drops or shortens inserted text.
     */
    private boolean overLimit;
    /**
     * Last state reported by the keyboard watcher; it starts at 1, so before any callback the
     * emoticon button opens the keyboard.
     */
    private int panelState = 1;
    /**
     * While true, a non-zero keyboard state hides the emoticon panel; toggleEmoticon clears it so
     * the panel stays up in place of the keyboard.
     */
    private boolean emoticonShown = true;
    /**
     * Loaded from preferences with default 0, so the emoticon panel has height 0 until a height
     * has been measured and stored.
     */
    private int keyboardHeight = 0;
    private EditText pendingEdit = null;
    private SharedPreferences prefs;
    /**
     * Level threshold: below it the picture button is dimmed, its click only shows a toast, and
     * the tip may appear.
     */
    public static int minLevel = 2;
    private KeyboardPicListener listener;

    public CommonKeyBoardLayout(Context context) {
        super(context);
        // All three constructors go through attachContext, so the views exist before bindEditText
        // can be called.
        attachContext(context);
    }

    public CommonKeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachContext(context);
    }

    public CommonKeyBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachContext(context);
    }

    /**
     * Redirects the emoticon panel and the length limits to an outside EditText; the inflated edit
     * text keeps the watcher and filter it already has.
     */
    public void bindEditText(EditText editText) {
        this.inputEdit = editText;
        emoticonPanel.attachInput(editText, false);
        setupInputLimit();
    }

    /**
     * The layout expects an Activity context, because initViews reads activity for the input
     * method service and the preferences.
     */
    private void attachContext(Context context) {
        if (context instanceof Activity){
            activity = (Activity) context;
        }

        initViews();
    }

    private void initViews() {
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Inflating with attachToRoot true returns this layout, so rootView is the view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fa_kucy_common_keyboard_view_layout, this, true);
        tipContainer = rootView.findViewById(R.id.fa_kucy_keyboard_tip_container);
        tipContainer.setOnClickListener(this);
        tipsActionText = (TextView) rootView.findViewById(R.id.fa_kucy_keyboard_tips_action);
        tipsActionText.setOnClickListener(this);
        picBtn = (ImageView) rootView.findViewById(R.id.fa_input_pic_btn);
        picBtn.setOnClickListener(this);
        // The button is visible at every level; only its alpha (0.3 versus 1) shows whether the
        // level reaches minLevel.
        if(KucyResourceConfig.getLevel() < minLevel) {
            ViewVisibilityUtils.show(picBtn);
            picBtn.setAlpha(0.3f);
        } else {
            ViewVisibilityUtils.show(picBtn);
            picBtn.setAlpha(1f);
        }
        inputContainerHolder = rootView.findViewById(R.id.fa_input_container_holder);
        inputContainerHolder.setOnClickListener(this);
        emotionBtn = (ImageView) rootView.findViewById(R.id.fa_input_emotion_btn);
        emotionBtn.setOnClickListener(this);
        sendBtn = (Button) rootView.findViewById(R.id.fa_input_send_btn);
        sendBtn.setOnClickListener(this);
        inputEdit = (EditText) rootView.findViewById(R.id.fa_input_edit_text);
        emoticonPanel = (EmoticonPanel) rootView.findViewById(R.id.fa_input_emoticon);
        emoticonPanel.attachInput(inputEdit, false);
        textCountView = rootView.findViewById(R.id.fa_kucy_text_count);
        countText = (TextView) rootView.findViewById(R.id.fa_count_text);
        limitText = (TextView) rootView.findViewById(R.id.fa_kucy_common_keyboard_dialog_layout);
        limitText.setText("/" + maxLength);
        rootView.findViewById(R.id.fa_input_send_btn).setOnClickListener(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Applying the stored height now lets the panel have its size before the watcher reports
        // anything.
        keyboardHeight = prefs.getInt("com.zaltatro.fanxing.keyboard_height", 0);
        applyKeyboardHeight();

        setupInputLimit();
    }

    /**
     * Installs two limits: a TextWatcher that updates the counter and cuts overflowing text, and
     * an InputFilter that caps each insertion; setFilters replaces any filters the EditText
     * already had.
     */
    private void setupInputLimit() {
        // 限制最大长度
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts UTF-16 chars of the whole text, so an emoji made of a surrogate pair
                // counts as 2.
                int wordNum = inputEdit.getText().length();
                countText.setText(String.valueOf(wordNum));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the counter and resets the text color.
                if (TextUtils.isEmpty(s)) {
                    ViewVisibilityUtils.hide(textCountView);
                    inputEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.fx_dynamic_edit_content_color));
                } else {
                    ViewVisibilityUtils.show(textCountView);
                }

                // The text is trimmed first, so leading and trailing spaces never trigger the cut.
                // If the encoding is missing, temp stays "" and an overflow clears the field.
                String str = s.toString().trim();
                String temp = "";
                try {
                    temp = ByteLimitUtils.truncate(str, "GBK", maxLength, true);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                // setText runs this watcher again with the cut text, and setSelection moves the
                // cursor to the end because setText resets it.
                if (!TextUtils.isEmpty(str) && str.length() > maxLength) {
                    FxToast.showWithStyle(getContext(), "最多只能输入" + maxLength +"个字符", 0, 1);
                    inputEdit.setText(temp);
                    inputEdit.setSelection(inputEdit.length());
                }

            }
        });
        inputEdit.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // Room left once the replaced range is removed: with 175 chars and no selection,
                // keep is 2; if 3 chars are selected in a full 177-char field, keep is 177 - 174 =
                // 3.
                int keep = maxLength - (dest.length() - (dend - dstart));

                // No room: the whole insertion is refused, and the toast shows only when something
                // was actually typed or pasted.
                if (keep <= 0) {
                    if (null != source && source.length() > 0) {
                        overLimit = true;
                        FxToast.showWithStyle(getContext(), "最多只能输入" + maxLength + "个字符", 0, 1);
                    }
                    return "";
                } else if (keep >= end - start) {
                    return null;// keep original
                } else {
                    // keep becomes an end index in source. If the last kept char is a high
                    // surrogate it is dropped so a pair is not split: with start 0, keep 2 and
                    // source "a" plus an emoji, index 1 is the high surrogate, so only "a" is
                    // inserted.
                    keep += start;
                    if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                        --keep;
                        if (keep == start) {
                            return "";
                        }
                    }
                    overLimit = true;
                    FxToast.showWithStyle(getContext(), "最多只能输入" + maxLength + "个字符", 0, 1);
                    return source.subSequence(start, keep);
                }
            }
        }});
    }
    /**
     * In state 1 this opens the keyboard. Any other state clears emoticonShown so the panel
     * survives the keyboard closing, hides the keyboard and switches the icon to the text-edit
     * one.
     */
    private void toggleEmoticon() {
        if (panelState == 1) {
            showKeyboard();
        } else {
            emoticonShown = false;
            hideKeyboard();
            emotionBtn.setImageResource(R.drawable.fa_kucy_keyboard_text_edit_ic);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The null check keeps later focus changes from registering a second watcher.
        if (keyboardListener == null) {
            registerKeyboardListener();
        }
    }

    public void registerKeyboardListener() {
        keyboardListener = new SoftKeyboardWatcher();
        keyboardListener.register(activity, new KeyboardHeightListener() {
            @Override
            public void onKeyboardChanged(int state, int keyboardHeight) {
                onKeyboardStateChanged(state, keyboardHeight);
            }
        });
    }

    /**
     * Gives the emoticon panel the stored keyboard height, so it fills the space the keyboard
     * takes up.
     */
    public void applyKeyboardHeight() {
        ViewGroup.LayoutParams layoutParams = emoticonPanel.getLayoutParams();
        layoutParams.height = keyboardHeight;
        emoticonPanel.setLayoutParams(layoutParams);
    }

    private void hideKeyboard() {
        inputEdit.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    /**
     * Unlike hideKeyboard, this also removes the whole layout with GONE.
     */
    private void hideKeyboardAndPanel() {
        inputEdit.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        setVisibility(GONE);
    }

    public void showKeyboard() {
        DensityUtils.showSoftInput(getContext(), inputEdit);
    }

    public void hideSoftKeyboard(){
        DensityUtils.hideSoftInput(activity, inputEdit);
    }

    /**
     * State 0 is the one that carries a height worth storing: a changed height is saved to
     * preferences and applied to the panel, the emotion icon comes back, and the tip may show. In
     * other states the panel is hidden only while emoticonShown is true, and the tip is always
     * hidden.
     */
    public void onKeyboardStateChanged(int state, int keyboardHeight) {
        panelState = state;
        if (state == 0) {
            setVisibility(View.VISIBLE);
            if (this.keyboardHeight != keyboardHeight) {
                this.keyboardHeight = keyboardHeight;
                prefs.edit().putInt("com.zaltatro.fanxing.keyboard_height", keyboardHeight).apply();
                applyKeyboardHeight();
            }
            emotionBtn.setImageResource(R.drawable.fa_kucy_keyboard_emotion_ic);
            showTipIfNeeded();
        }

        if (state == 0) {
            setVisibility(View.VISIBLE);
            ViewVisibilityUtils.show(emoticonPanel);
        } else {
            if (emoticonShown) {
                ViewVisibilityUtils.hide(emoticonPanel);
            }
            ViewVisibilityUtils.hide(tipContainer);
        }
    }

    /**
     * The flag key includes the user id, and the flag is written as soon as the tip shows, so each
     * user sees it at most once. It shows only below minLevel and hides itself after 3000 ms.
     */
    private void showTipIfNeeded() {
        String tipKey = SquareConstants.KEY_KEYBOARD_TIP_SHOWN + UserManager.getUserId();
        boolean has = PreferenceHelper.get(getContext(), tipKey, false);
        if (has) {
            ViewVisibilityUtils.hide(tipContainer);
            return;
        }
        int level = KucyResourceConfig.getLevel();
        boolean showAction = level < minLevel;
        if (!showAction) {
            ViewVisibilityUtils.hide(tipContainer);
            return;
        }

        ViewVisibilityUtils.show(tipContainer);
        tipContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewVisibilityUtils.hide(tipContainer);
            }
        }, 3000);
        PreferenceHelper.put(getContext(), tipKey, true);
    }

    @Override
    public void onClick(View v) {
        // Every button, the send button included, does nothing unless the login check passes.
        if (!LoginHelper.checkLogin()) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.fa_input_send_btn) {
            sendComment();
            return;
        }

        if (viewId == R.id.fa_input_container_holder) {
            // Setting emoticonShown first makes the next non-zero keyboard state hide the emoticon
            // panel too.
            emoticonShown = true;
            hideKeyboardAndPanel();
            return;
        }

        if (viewId == R.id.fa_input_emotion_btn) {
            toggleEmoticon();

        } else if (viewId == R.id.fa_kucy_keyboard_tip_container) {
            ViewVisibilityUtils.hide(tipContainer);
            return;
        } else if (viewId == R.id.fa_kucy_keyboard_tips_action) {
            hideKeyboardAndPanel();
            // The task list opens only when a session user exists; the layout is hidden either
            // way.
            if (SessionManager.getCurrentUser() != null) {
                Bundle taskData = new Bundle();
                taskData.putBoolean(KucyTaskListActivity.EXTRA_IS_FROM_ROOM, false);
                FARouterManager.getInstance().startActivity(getContext(), 724069156, taskData);
            }
            return;
        } else if (viewId == R.id.fa_input_pic_btn) {
            // The level is read again at click time, so a level change after construction takes
            // effect here even though the alpha set in initViews does not change.
            int level = KucyResourceConfig.getLevel();
            if(level < minLevel) {
                FxToast.showCenter(getContext(), "元气等级不够哦，快去升级吧", 1);
            } else {
                hideKeyboardAndPanel();
                if(listener != null) {
                    listener.onPicClick();
                }
            }
        }
    }

    public void setListener(KeyboardPicListener listener) {
        this.listener = listener;
    }

    /**
     * Checks the network first, then cuts the content with ByteLimitUtils using GBK and maxLength.
     * If the encoding is missing, the content stays as typed. Empty content shows a prompt toast.
     */
    private void sendComment() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            FxToast.show(getContext(), getContext().getResources().getString(R.string.fx_network_error_off));
            return;
        }

        String content = inputEdit.getText().toString();
        try {
            content = ByteLimitUtils.truncate(content, "GBK", maxLength, true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(content)) {
            FxToast.showWithStyle(getContext(), "请输入评论内容", 0, 1);
        }
    }

    /**
     * Receives picture-button taps that pass the level check, after the keyboard and this layout
     * have been hidden.
     */
    public interface KeyboardPicListener {
        void onPicClick();
    }
}
