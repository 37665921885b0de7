/*
 * Drives an in-app password keyboard for one EditText. It hides the system input method, shows a
 * KeyboardView inside the given root and turns each key press into an edit of the field. The field
 * can hold a scrambled form in which every char is XORed with a per-instance key, so getText and
 * setText convert between the stored and the plain form, and insertText scrambles new input before
 * placing it. The mode number picks which layout and which view switchLayout binds, and the
 * layout-switch key codes change the mode and rebuild through show(true). Showing goes through a
 * main-thread handler whose pending runnable is cancelled on dismiss, on every show and in
 * onDestroy.
 */
package com.zaltatro.fanxing.core.modul.user.login.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.List;

/**
 * 密码输入框安全加强帮助类（带乱序功能）
 *
 */
public class PasswordKeyboardHelper extends
        com.zaltatro.fanxing.allinone.common.base.MessageFactory {
    /**
     * 键盘显示与隐藏监听接口，state 为 1 表示显示，2 表示隐藏
     *
     */
    public interface VisibilityListener {
        void onVisibilityChanged(int state, EditText editText);
    }

    /**
     * 按键点击监听器接口
     *
     */
    public interface KeyActionListener {
        /**
         * keyCode is the primary code for the cancel key, or the current mode (4 or 5) for the
         * done key.
         */
        void onKeyAction(int keyCode, EditText editText);
    }

    /**
     * Drawn from 1 to 125, so it is never zero and every scrambled char differs from its plain
     * one.
     */
    private char xorKey;
    /**
     * True while the EditText holds the scrambled form; getText, setText and insertText all check
     * it before converting.
     */
    private boolean scrambled;
    private EditText editText;
    private FxPwKeyboardView keyboardView;
    private View keyboardRoot;
    private ImageView closeButton;

    VisibilityListener visibilityListener;
    KeyActionListener actionListener;// 点击完成、下一步按钮
    /**
     * Tracks the case of the letter keys on the current layout. toggleShift flips it, and the
     * switch codes 123123, 456456 and 789789 reset it.
     */
    public boolean shifted = false;
    public boolean visible = false;
    /**
     * Static, so these layouts are shared by every helper instance, and switchLayout replaces one
     * of them with a freshly built LetterKeyboard each time it runs.
     */
    public static LetterKeyboard letterKeyboard;
    public static LetterKeyboard symbolKeyboard;
    public static LetterKeyboard numberKeyboard;
    /**
     * The default of 1 selects the number view with the plain symbols layout. Modes 1 to 5 and 8
     * use the number view, 6 the letters view and 7 the symbols view.
     */
    private int mode = 1;

    /**
     * Bound to the main looper, so the delayed show posted by show(false) runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs showInternal(false), which shows the root and reuses the bound layout;
            // show(false) posts it 400 ms after the system input method reports it was hidden.
            showInternal(false);
        }
    };

    /**
     * System editing is disabled first. The key is drawn once for this instance, scrambling is on
     * from the start, and bindKeyboardView leaves the root hidden.
     */
    public PasswordKeyboardHelper(Activity context, EditText editText,
                                  View keyboardRoot) {
        super(context);
        this.editText = editText;
        disableSystemEditing(editText);
        xorKey = (char) (new SecureRandom().nextInt(125) + 1);
        scrambled = true;
        bindKeyboardView(keyboardRoot);
    }

    /**
     * 禁用输入框的长按、文本选择及光标控制
     */
    public static void disableSystemEditing(final EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        // Every callback returns false, so no selection action mode, with its copy and paste
        // actions, can start on this field.
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });

        // 按下时禁用插入光标和文本选择控制器
        editText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int mAction = event.getAction();
                // Each press disables the cursor controllers again before the field handles the
                // touch; returning false lets normal touch handling continue.
                if (mAction == MotionEvent.ACTION_DOWN) {
                    disableCursorControllers(editText);
                }
                return false;
            }
        });
    }

    /**
     * Reaches into the framework's TextView editor by reflection and switches off its insertion
     * and selection controllers, so no cursor or selection handles appear. Any failure, such as a
     * hidden field that does not exist on the device, is printed and ignored.
     */
    private static void disableCursorControllers(final EditText editText) {
        try {
            Field editorField = android.widget.TextView.class
                    .getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(editText);

            Class<?> editorClass = Class.forName("android.widget.Editor");

            Field mInsertionControllerEnabledField = editorClass
                    .getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editor, false);

            Field mSelectionControllerEnabledField = editorClass
                    .getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editor, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否输入数据是乱序的
     */
    public void setScrambled(boolean scrambled) {
        // Only a real change does anything. Because XOR with the same key undoes itself, one
        // scramble pass turns plain text into scrambled text or back: with key 5, 'a' (97) becomes
        // 'd' (100), and 'd' becomes 'a' again.
        if (this.scrambled != scrambled) {
            // 状态切换
            this.scrambled = scrambled;
            if (editText != null) {
                int selectionStart = editText.getSelectionStart();
                // 将当前的内容还原，再按新的乱序方式置入文本框
                editText.setText(scramble(editText.getText().toString()));
                // 恢复光标的位置
                Editable text = editText.getText();
                // Scrambling keeps the length, so the old cursor still sits between the same
                // chars; it is clamped to the text length anyway.
                Selection
                        .setSelection(text,
                                selectionStart > text.length() ? text.length()
                                        : selectionStart);
            }
        }
    }

    /**
     * 获取文本框的内容，这个内容是原始传入的内容，可直接用于业务逻辑
     */
    public String getText() {
        if (editText == null) {
            return "";
        }
        // When the field is scrambled, one more XOR pass restores the plain text; an empty field
        // gives "" either way.
        return scrambled ? scramble(editText.getText().toString()) : editText
                .getText().toString();
    }

    /**
     * 设置文本内容
     */
    public void setText(String text) {
        if (editText == null) {
            return;
        }
        if (text == null) {
            text = "";
        }
        // 如果和原有内容不相同，则重新赋值
        if (!text.equals(getText())) {
            // The comparison uses plain text, so setting the same password again leaves the field
            // and the cursor untouched. Otherwise the stored form is written and the cursor moves
            // to the end.
            String t = scrambled ? scramble(text) : text;
            editText.setText(t);
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * 字符串每个字符同xorKey做一次异或运算，生成一个可通过同样的算法还原的乱序字符串
     */
    private String scramble(String text) {
        // Null or empty input gives "" rather than throwing.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        int len = text.length();
        StringBuilder sd = new StringBuilder();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            char sc = xorChar(c);
            sd.append(sc);
        }
        return sd.toString();
    }

    /**
     * 字符c同xor异或运算
     */
    private char xorChar(int c) {
        // The result is cast back to char; because the key is below 128, only the low 7 bits of a
        // char can change.
        return (char) (c ^ xorKey);
    }

    /**
     * 布置键盘View
     */
    private void bindKeyboardView(View keyboardRoot) {
        // The root is stored even when null, so later show calls return early instead of failing.
        this.keyboardRoot = keyboardRoot;
        if (this.keyboardRoot == null) {
            return;
        }
        // The keyboard starts hidden until showInternal makes the root visible.
        this.keyboardRoot.setVisibility(View.GONE);
        this.keyboardRoot.setBackgroundColor(activity.getResources().getColor(
                R.color.fx_c_efeef4));
        applyLayout();
    }

    /**
     * 布置键盘打底View
     */
    public void applyLayout() {
        // Expects keyboardRoot to be set and to contain the close button and the top bar.
        ViewGroup.LayoutParams params = keyboardRoot.getLayoutParams();
        RelativeLayout number_toggle_layout = (RelativeLayout) keyboardRoot.findViewById(R.id.fx_login_keyboard_view_top_rl);
        closeButton = (ImageView) keyboardRoot.findViewById(R.id.fx_login_keyboard_iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
        if (null != params) {
            DisplayMetrics metrics = activity.getResources()
                    .getDisplayMetrics();
            // Sizes come from the screen height: on a 1920 px screen the root gets (int)(1920 ×
            // 0.391) = 750 px and the top bar gets (int)(1920 × 0.053) = 101 px.
            params.height = (int) (metrics.heightPixels * 0.391F);// 键盘高度
            keyboardRoot.setLayoutParams(params);
        }

        ViewGroup.LayoutParams paramsTop = number_toggle_layout
                .getLayoutParams();
        if (null != paramsTop) {
            DisplayMetrics metrics = activity.getResources()
                    .getDisplayMetrics();
            paramsTop.height = (int) (metrics.heightPixels * 0.053F);// 顶部栏高度
            number_toggle_layout.setLayoutParams(paramsTop);
        }
    }

    // 隐藏系统输入法，并禁止输入框获得焦点时弹出系统输入法
    private boolean hideSystemKeyboard() {
        // Keeps the result of hiding the system input method, which show(false) uses to decide
        // whether to wait. Then it stops the field from opening the system input method on focus.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.isActive();
        boolean result = imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        String methodName = null;

        // API 16 and up use setShowSoftInputOnFocus and API 14 and 15 use
        // setSoftInputShownOnFocus, both called by reflection. Below API 14, or when the method is
        // missing, the input type is set to TYPE_NULL instead, and any other reflection failure is
        // printed and leaves the field unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName,
                        boolean.class);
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
        return result;
    }

    /**
     * Changing the mode rebinds the layout at once, even while the keyboard is hidden.
     */
    public void setMode(int mode) {
        this.mode = mode;
        switchLayout();
    }

    public boolean isShowing() {
        return visible;
    }

    /**
     * 文本框输入
     */
    private void insertText(String text) {
        if (editText == null) {
            return;
        }
        // Builds the new content from the text before the cursor, the input (scrambled if
        // scrambling is on) and the text after the cursor; only the selection start serves as the
        // insertion point.
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        editText.getSelectionEnd();
        String t = scrambled ? scramble(text) : text;
        String resultStr = editable.subSequence(0, start) + t
                + editable.subSequence(start, editable.length());
        editText.setText(resultStr);
        editable = editText.getText();
        // Scrambling maps one char to one char, so the cursor lands right after the input. For
        // example, field "ab" with the cursor at 1 plus input "c" gives three chars with the
        // cursor at 2.
        int newStart = start + text.length();
        Selection.setSelection(editable, newStart > editable.length() ? editable
                .length() : newStart);
    }

    /**
     * shift切换键盘大小写
     */
    private void toggleShift() {
        // Only keys whose label is a letter change, and their first code moves by 32, the gap
        // between lower and upper case ASCII, so 'a' (97) becomes 'A' (65). Keys are changed in
        // place, so the caller resets the keyboard to redraw them.
        List<Keyboard.Key> keys = keyboardView.getKeyboard().getKeys();
        if (shifted) {
            shifted = false;
            for (Keyboard.Key key : keys) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] = key.codes[0] + 32;
                }
            }

        } else {
            shifted = true;
            for (Keyboard.Key key : keys) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] = key.codes[0] - 32;
                }
            }
        }
    }

    /**
     * When resetLayout is false, the previously bound keyboardView is shown again; with none bound
     * yet, the mode's layout is bound. The current view is hidden first because switchLayout may
     * bind a different one.
     */
    private void showKeyboard(boolean resetLayout) {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
        // 根据显示模式布局键盘
        if (resetLayout || keyboardView == null) {
            switchLayout();
        }
        visible = true;
        keyboardView.setVisibility(View.VISIBLE);
    }

    /**
     * Attaches the shared key listener. The touch listener consumes move events, so the view never
     * receives them while a finger slides across the keys.
     */
    private void bindKeyboardView(int viewID) {
        keyboardView = (FxPwKeyboardView) keyboardRoot
                .findViewById(viewID);
        keyboardView.setEnabled(true);
        keyboardView.setOnKeyboardActionListener(keyListener);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnTouchListener((v, event) -> isTouchMove(v, event));
    }

    private static boolean isTouchMove(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }

    /**
     * Each mode builds a new layout from its XML and sets it on the newly bound view; a mode
     * outside 1 to 8 binds nothing and leaves keyboardView as it was.
     */
    private void switchLayout() {
        if (mode == 1) {
            bindKeyboardView(R.id.fx_login_keyboard_view_num);
            keyboardView.setPreviewEnabled(false);
            numberKeyboard = new LetterKeyboard(0, getContext(),
                    R.xml.fx_login_keyboard_symbols);
            setKeyboard(numberKeyboard);
        } else if (mode == 2) {
            bindKeyboardView(R.id.fx_login_keyboard_view_num);
            keyboardView.setPreviewEnabled(false);
            numberKeyboard = new LetterKeyboard(0, getContext(),
                    R.xml.fx_login_keyboard_symbols_finish);
            setKeyboard(numberKeyboard);
        } else if (mode == 3) {
            bindKeyboardView(R.id.fx_login_keyboard_view_num);
            keyboardView.setPreviewEnabled(false);
            numberKeyboard = new LetterKeyboard(0, getContext(),
                    R.xml.fx_login_keyboard_symbols_point);
            setKeyboard(numberKeyboard);
        } else if (mode == 4) {
            bindKeyboardView(R.id.fx_login_keyboard_view_num);
            keyboardView.setPreviewEnabled(false);
            numberKeyboard = new LetterKeyboard(0, getContext(),
                    R.xml.fx_login_keyboard_symbols_x);
            setKeyboard(numberKeyboard);
        } else if (mode == 5) {
            bindKeyboardView(R.id.fx_login_keyboard_view_num);
            keyboardView.setPreviewEnabled(false);
            numberKeyboard = new LetterKeyboard(0, getContext(),
                    R.xml.fx_login_keyboard_symbols_next);
            setKeyboard(numberKeyboard);
        } else if (mode == 6) {
            bindKeyboardView(R.id.fx_login_keyboard_view_abc_sym);
            keyboardView.setPreviewEnabled(false);
            letterKeyboard = new LetterKeyboard(1, getContext(),
                    R.xml.fx_login_keyboard_symbols_abc);
            setKeyboard(letterKeyboard);
        } else if (mode == 7) {
            bindKeyboardView(R.id.fx_login_keyboard_view_abc_sym);
            keyboardView.setPreviewEnabled(false);
            symbolKeyboard = new LetterKeyboard(2, getContext(),
                    R.xml.fx_login_keyboard_symbols_symbol);
            setKeyboard(symbolKeyboard);
        } else if (mode == 8) {
            bindKeyboardView(R.id.fx_login_keyboard_view_num);
            keyboardView.setPreviewEnabled(false);
            numberKeyboard = new LetterKeyboard(0, getContext(),
                    R.xml.fx_login_keyboard_symbols_num_abc);
            setKeyboard(numberKeyboard);
        }
    }

    /**
     * 设置键盘布局
     */
    private void setKeyboard(LetterKeyboard keyboard) {
        keyboardView.setKeyboard(keyboard);
    }

    /**
     * Shared by every view bound through bindKeyboardView; only onText and onKey act, and the
     * swipe, press and release hooks are empty.
     */
    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
            // Multi-char key output goes through the same insert path as single keys.
            insertText(text.toString());
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // The cursor is read before the key is handled, and delete and insert act at that
            // position.
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            // Cancel hides the keyboard first and then reports its key code to the action
            // listener.
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onKeyAction(primaryCode, editText);
                }

            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Deletes the one char before the cursor; because scrambling is one char for one
                // char, this removes exactly one typed char. At position 0 or on an empty field
                // nothing happens.
                if (editable != null && editable.length() > 0 && start > 0) {
                    editable.delete(start - 1, start);
                }
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                // 切换键盘字母大小写
                toggleShift();
                // Setting the same keyboard again makes the view redraw the relabelled keys.
                keyboardView.setKeyboard(keyboardView.getKeyboard());
            } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                // In mode 4, done closes the keyboard and reports the mode; in mode 5 it reports
                // without closing; in any other mode it does nothing.
                if (mode == 4) {
                    dismiss();
                    if (actionListener != null) {
                        actionListener.onKeyAction(mode,
                                editText);
                    }
                } else if (mode == 5) {
                    // 下一步
                    if (actionListener != null) {
                        actionListener.onKeyAction(mode,
                                editText);
                    }
                }
            } else if (primaryCode == 0) {

            } else if (primaryCode == 123123) {
                // Layout-switch codes: 123123 goes to mode 8, 456456 and 741741 go to mode 6, and
                // 789789 goes to mode 7; the first three also clear shifted before the new layout
                // is built.
                shifted = false;
                showKeyboardMode(8);
            } else if (primaryCode == 456456) {
                shifted = false;
                showKeyboardMode(6);
            } else if (primaryCode == 789789) {
                shifted = false;
                showKeyboardMode(7);
            } else if (primaryCode == 741741) {
                showKeyboardMode(6);
            } else {
                // Any other code is treated as a char and inserted, scrambled if scrambling is on.
                insertText(String.valueOf((char) primaryCode));
            }
        }

    };

    /**
     * show(true) rebuilds the layout for the new mode right away and leaves the system input
     * method alone.
     */
    private void showKeyboardMode(int modeStr) {
        this.mode = modeStr;
        show(true);

    }

    public void dismiss() {
        // Cancels a pending delayed show first, so a dismiss within 400 ms of show(false) keeps
        // the keyboard closed. Listeners hear state 2 only if the keyboard was showing.
        handler.removeCallbacks(hideRunnable);
        if (isShowing()) {
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(2,
                        editText);
            }
            hideInternal();
        }
    }

    public void showKeyboard() {
        show(false);
    }

    /**
     * 显示键盘
     */
    public void show(boolean animation) {
        // Without a root there is nothing to show. Cancelling any pending delayed show means only
        // the latest call takes effect.
        if (keyboardRoot == null) {
            return;
        }

        handler.removeCallbacks(hideRunnable);
        if (animation) {
            showInternal(true);
        } else {
            // When the system input method was actually hidden, showing waits 400 ms; otherwise
            // the keyboard appears at once. This path keeps the bound layout, while show(true)
            // rebuilds it.
            boolean result = hideSystemKeyboard();
            if (result) {
                handler.postDelayed(hideRunnable, 400);
            } else {
                showInternal(false);
            }
        }

    }

    private void showInternal(boolean withAnimation) {
        if (keyboardRoot == null) {
            return;
        }

        // The root becomes visible before a view is chosen, and withAnimation is passed on as the
        // rebuild flag of showKeyboard.
        keyboardRoot.setVisibility(View.VISIBLE);

        showKeyboard(withAnimation);
        if (visibilityListener != null) {
            // Listeners hear state 1 on every show, even when the keyboard was already showing.
            visibilityListener.onVisibilityChanged(1, editText);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideInternal() {
        // keyboardView goes INVISIBLE rather than GONE, while the root itself is set GONE.
        visible = false;
        if (keyboardView != null && keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
        if (keyboardRoot != null) {
            keyboardRoot.setVisibility(View.GONE);
        }
    }

    /**
     * True when the lowercased label occurs in the alphabet string, so a single letter of either
     * case counts and digits or symbols do not.
     */
    private boolean isLetter(String str) {
        String wordstr = "abcdefghijklmnopqrstuvwxyz";
        if (wordstr.contains(str.toLowerCase())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置键盘隐藏或显示状态监听器
     */
    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public void onDestroy() {
        // Clears the close button listener, every pending handler message and all listener and
        // view references. Afterwards keyboardRoot is null, so show returns early.
        super.onDestroy();
        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        actionListener = null;
        visibilityListener = null;
        keyboardRoot = null;
        keyboardView = null;
    }

    @Override
    protected boolean shouldSecure() {
        return false;
    }
}
