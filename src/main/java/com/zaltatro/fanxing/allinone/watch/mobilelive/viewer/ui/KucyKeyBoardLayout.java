/*
 * Hosts an emoticon panel below an EditText that is bound from outside, and sizes the panel to the
 * last known soft keyboard height. bindEditText attaches the panel to the field and installs a
 * length limit made of an InputFilter plus a TextWatcher, which also updates the counter and the
 * clear view. On the first window focus a SoftKeyboardWatcher starts reporting keyboard state to
 * updateState, which shows or hides this layout, saves a changed height in default
 * SharedPreferences and resizes the panel. The emoticon button switches between keyboard and
 * panel, and inputMode and keyboardShown decide whether a keyboard report closes the layout.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightListener;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.SoftKeyboardWatcher;
import com.zaltatro.fanxing.allinone.common.utils.ByteLimitUtils;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.EmoticonPanel;

import java.io.UnsupportedEncodingException;

public class KucyKeyBoardLayout extends FrameLayout implements View.OnClickListener {

    public static int defaultState = 2;

    private Activity activity;
    private View rootView;
    private EditText inputEditText;
    private EmoticonPanel emoticonPanel;
    private ImageView emoticonButton;
    private InputMethodManager inputMethodManager;
    private TextView countView;
    private TextView limitView;
    private View clearView;
    /**
     * 177 (60 * 3 - 3); the InputFilter counts it in UTF-16 chars, and the watcher also passes it
     * to ByteLimitUtils.cutByBytes together with the GBK charset.
     */
    private int maxLength = 60 * 3 - 3;
    /**
     * The last state reported to updateState; it starts at 1, so the first button press takes the
     * showKeyboard branch.
     */
    private int inputMode = 1;
    /**
     * While true, any non-zero keyboard state closes this layout; toggleEmoticon clears it when
     * switching to the panel so the keyboard going away leaves the panel on screen, and dismiss
     * sets it back.
     */
    private boolean keyboardShown = true;
    private SharedPreferences preferences;
    private int keyboardHeight = 0;
    private SoftKeyboardWatcher keyboardHeightWatcher;
    public StateListener stateListener;

    public KucyKeyBoardLayout(Context context) {
        super(context);
        initContext(context);
    }

    public KucyKeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public KucyKeyBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    /**
     * Must be called before anything that uses inputEditText, since the constructors leave it
     * null. It runs setupInputLimit again because the run from initViews returned early; each call
     * adds one more TextWatcher and replaces all filters on the field.
     */
    public void bindEditText(EditText editText){
        this.inputEditText = editText;
        emoticonPanel.attachInput(editText, false);
        setupInputLimit();
    }

    private void initContext(Context context) {
        // With a non-Activity context, activity stays null, and initViews calls methods on it
        // straight away, so the layout needs an Activity context.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        initViews();
    }

    private void initViews() {
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fx_keyboard_layout_kucy, this, true);
        emoticonButton = (ImageView) rootView.findViewById(R.id.fx_show_emoticon_layout);
        emoticonButton.setOnClickListener(this);
        emoticonPanel = (EmoticonPanel) rootView.findViewById(R.id.fx_emoticon_layout);
        clearView = rootView.findViewById(R.id.fx_mobile_message_clear);
        countView = (TextView) rootView.findViewById(R.id.fx_mobile_message_counter);
        limitView = (TextView) rootView.findViewById(R.id.fx_text_total_max_input);
        limitView.setText("/" + maxLength);

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The saved height is 0 until a keyboard report is first stored, so the panel starts
        // collapsed on a first run.
        keyboardHeight = preferences.getInt("com.zaltatro.fanxing.keyboard_height", 0);
        applyKeyboardHeight();
        setupInputLimit();
    }

    private void setupInputLimit() {
        if (inputEditText == null) return;
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is in UTF-16 units, so an emoji stored as a surrogate pair counts as
                // 2.
                int len = inputEditText.getText().length();
                countView.setText(String.valueOf(len));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    clearView.setVisibility(View.GONE);
                    inputEditText.setTextColor(ContextCompat.getColor(getContext(),R.color.fx_comment_msg_color));
                } else {
                    clearView.setVisibility(View.VISIBLE);
                }

                // The shortened text is built from the trimmed string, so when the limit is passed
                // setText also drops leading and trailing whitespace; setSelection then puts the
                // cursor at the end.
                String oldStr = s.toString().trim();
                String newStr = "";
                try {
                    newStr = ByteLimitUtils.cutByBytes(oldStr, "GBK", maxLength, true);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(oldStr) && oldStr.length() > maxLength) {
                    FxToast.show(getContext(), "最多只能输入" + maxLength + "个字符", 0, 1);
                    inputEditText.setText(newStr);
                    inputEditText.setSelection(inputEditText.length());
                }
            }
        });
        inputEditText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                        // characters still allowed after replacing dest[dstart, dend)
                        int j = maxLength - (spanned.length() - (dend - dstart));
                        // No room left: the whole insertion is dropped, and the toast appears only
                        // when there was text to insert.
                        if (j <= 0) {
                            if (charSequence != null && charSequence.length() > 0) {
                                FxToast.show(getContext(), "最多只能输入" + maxLength + "个字符", 0, 1);
                            }
                            return "";
                        }
                        // Returning null keeps the source as it is, because it fits.
                        if (j >= end - start) {
                            return null;
                        }
                        // Keeps only the first j chars; e.g. with 170 chars in the field and 10
                        // pasted, j = 177 - 170 = 7 and the first 7 are inserted.
                        int k = start + j;
                        // If the cut would end on a high surrogate, that half is dropped so an
                        // emoji is never split; if nothing is left, the insertion is rejected
                        // without a toast.
                        if (Character.isHighSurrogate(charSequence.charAt(k - 1))) {
                            --k;
                            if (k == start) {
                                return "";
                            }
                        }
                        FxToast.show(getContext(), "最多只能输入" + maxLength + "个字符", 0, 1);
                        return charSequence.subSequence(start, k);
                    }
                }
        });
    }


    private void toggleEmoticon() {
        // When the last reported state is 1 the soft keyboard is reopened; otherwise keyboardShown
        // is cleared before the keyboard is hidden, so the report that follows keeps this layout
        // and its panel visible, and the button icon is reset.
        if (inputMode == 1) {
            showKeyboard();
            keyboardShown = true;
        } else {
            keyboardShown = false;
            hideKeyboard();
            emoticonButton.setImageResource(R.drawable.fx_show_emoticon_default);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every window focus change and registers a SoftKeyboardWatcher only the first time.
        if (keyboardHeightWatcher == null) {
            listenKeyboardHeight();
        }
    }

    public void listenKeyboardHeight() {
        keyboardHeightWatcher = new SoftKeyboardWatcher();
        keyboardHeightWatcher.register(activity, new KeyboardHeightListener() {
            @Override
            public void onKeyboardChanged(int state, int height) {
                updateState(state, height);
            }
        });
    }

    public void applyKeyboardHeight() {
        ViewGroup.LayoutParams params = emoticonPanel.getLayoutParams();
        // A height of 0 collapses the panel until a real keyboard height is reported.
        params.height = keyboardHeight;
        emoticonPanel.setLayoutParams(params);
    }

    private void hideKeyboard() {
        // Focus is cleared before hiding so the field does not keep an active input connection
        // that could bring the keyboard back.
        inputEditText.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    public void showKeyboard() {
        DensityUtils.showSoftInput(getContext(),inputEditText);
    }

    public void dismiss() {
        DensityUtils.hideSoftInput(activity,inputEditText);
        setVisibility(GONE);
        // Reset to true so that after a dismiss the next non-zero keyboard report closes the
        // layout again.
        keyboardShown = true;
        if(stateListener != null){
            stateListener.onVisibilityChanged(false);
        }
    }

    /**
     * State 0 shows this layout and the panel, tells the listener, and stores a height that
     * differs from the saved one; e.g. saved 0 and reported 800 stores 800 and resizes the panel.
     * Any other state hides both, but only while keyboardShown is true, so after toggleEmoticon
     * switches to the panel that report is ignored.
     */
    public void updateState(int state, int height) {
        inputMode = state;
        if (state == 0) {
            setVisibility(VISIBLE);
            emoticonPanel.setVisibility(VISIBLE);
            if(stateListener != null){
                stateListener.onVisibilityChanged(true);
            }
            // 同步键盘高度
            if (keyboardHeight != height) {
                keyboardHeight = height;
                preferences.edit().putInt("com.zaltatro.fanxing.keyboard_height", height).apply();
                applyKeyboardHeight();
            }
            emoticonButton.setImageResource(R.drawable.fx_show_keyboard_default);
        } else if (keyboardShown) {
            emoticonPanel.setVisibility(GONE);
            setVisibility(GONE);
            if(stateListener != null){
                stateListener.onVisibilityChanged(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!LoginHelper.canClick()) return;
        if (v.getId() == R.id.fx_show_emoticon_layout) {
            toggleEmoticon();
        }
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Receives true when state 0 shows the layout and false when it is dismissed or closed by a
     * keyboard report.
     */
    public interface StateListener{
        void onVisibilityChanged(boolean isVisible);
    }
}
