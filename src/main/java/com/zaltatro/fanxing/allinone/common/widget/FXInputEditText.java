/*
 * Builds its whole row in code: a vertical outer layout holds one horizontal inputLayout with an
 * icon, a weighted EditText, a clear button and a dropdown arrow, and the icon, clear button and
 * arrow start hidden. One TextWatcher and one focus listener on the EditText feed every listener
 * kind this class takes, so callers attach to the row rather than to the box. The clear button's
 * visibility is recomputed on each text and focus change. Many public methods are second names
 * that forward to another unchanged.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * An input row: an icon, the edit box, a clear button that shows while there is text, and an
 * optional dropdown arrow (e.g. for a list of recent accounts). Listeners hear of text and focus
 * changes of the edit box.
 */
public class FXInputEditText extends LinearLayout {

    /** Told of the edit box's focus changes. */
    public interface FocusChangeListener {
        default void onFocusChange(View v, boolean hasFocus) {
        }

        default void onFocusChanged(View v, boolean hasFocus) {
        }
    }

    /**
     * Adds nothing to View.OnFocusChangeListener; setInputFocusChangeListener accepts it like any
     * other.
     */
    public interface OnFocusChangeListener extends View.OnFocusChangeListener {
    }

    public interface OnInputFocusChangeListener extends View.OnFocusChangeListener {
        /** The focus change under the name that some listeners implement instead of onFocusChange. */
        default void onFocusChanged(View v, boolean hasFocus) {
        }

        @Override
        default void onFocusChange(View v, boolean hasFocus) {
            onFocusChanged(v, hasFocus);
        }
    }

    /** Told of the text after each change. */
    public interface OnTextChangeListener {
        /**
         * Both methods default to doing nothing and both are called with the same text on each
         * change, so an implementer overrides one; overriding both gets two calls.
         */
        default void onTextChange(String text) {
        }

        default void onTextChanged(String text) {
        }
    }

    /**
     * TextChangeListener, TextChangedListener and OnTextChangedListener share one method shape;
     * the first and last each have a set slot, while the middle one reaches the row only through
     * addTextChangedListener.
     */
    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    public interface TextChangedListener {
        void onTextChanged(String text);
    }

    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    private final LinearLayout inputLayout;
    private final ImageView iconView;
    private final EditText editText;
    private final ImageView clearButton;
    private final ImageView dropdownIcon;
    private boolean clearEnabled = true;
    private boolean dropdownEnabled;
    private View.OnClickListener clearClickListener;
    private FocusChangeListener focusChangeListener;
    /**
     * Any View.OnFocusChangeListener; OnInputFocusChangeListener instances land here too and route
     * onFocusChange to onFocusChanged.
     */
    private View.OnFocusChangeListener inputFocusChangeListener;
    private OnTextChangeListener onTextChangeListener;
    private TextChangeListener textChangeListener;
    private OnTextChangedListener onTextChangedListener;
    /**
     * Filled by both add methods and told in order of adding, after the single
     * onTextChangeListener; entries stay for the life of the view, and a listener added twice
     * hears each change twice.
     */
    private final java.util.List<OnTextChangeListener> addedTextChangeListeners = new java.util.ArrayList<>();

    public FXInputEditText(Context context) {
        this(context, null);
    }

    public FXInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inputLayout = new LinearLayout(context);
        inputLayout.setOrientation(HORIZONTAL);
        inputLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The outer layout has only this row as a child; setInputBackground styles the row, not
        // the outer layout.
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        inputLayout.addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setBackground(null);
        // The layout's android:hint is the box's hint.
        if (attrs != null) {
            // A hint given as a string resource wins; otherwise the literal value is used, which
            // is null when the attribute is absent.
            int hintRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "hint", 0);
            editText.setHint(hintRes != 0 ? context.getString(hintRes)
                    : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint"));
        }
        // Width 0 with weight 1 gives the box whatever width the icon, clear button and arrow
        // leave.
        inputLayout.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(GONE);
        inputLayout.addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        dropdownIcon = new ImageView(context);
        dropdownIcon.setImageResource(android.R.drawable.arrow_down_float);
        dropdownIcon.setVisibility(GONE);
        inputLayout.addView(dropdownIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text runs the TextWatcher first, so text listeners hear an empty
                // string and the button hides before clearClickListener runs.
                editText.setText("");
                if (clearClickListener != null) {
                    clearClickListener.onClick(v);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged is used; text set through setText or setInputText reaches
                // the listeners the same way typing does.
                onInputChanged(s.toString());
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus listeners see the clear button already updated: it hides when the box
                // loses focus, even if text remains.
                updateClearButton();
                if (focusChangeListener != null) {
                    // Both methods are called one after the other, so either name works for an
                    // implementer.
                    focusChangeListener.onFocusChange(v, hasFocus);
                    focusChangeListener.onFocusChanged(v, hasFocus);
                }
                if (inputFocusChangeListener != null) {
                    inputFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    private void onInputChanged(String text) {
        // Order: clear button, the set OnTextChangeListener (onTextChange then onTextChanged),
        // added listeners in order of adding, then TextChangeListener, then OnTextChangedListener.
        updateClearButton();
        if (onTextChangeListener != null) {
            onTextChangeListener.onTextChange(text);
            onTextChangeListener.onTextChanged(text);
        }
        for (OnTextChangeListener listener : addedTextChangeListeners) {
            listener.onTextChange(text);
            listener.onTextChanged(text);
        }
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(text);
        }
        if (onTextChangedListener != null) {
            onTextChangedListener.onTextChanged(text);
        }
    }

    private void updateClearButton() {
        // Shown only when all three hold; for example, text in an unfocused box keeps it hidden.
        boolean show = clearEnabled && editText.hasFocus() && editText.length() > 0;
        clearButton.setVisibility(show ? VISIBLE : GONE);
    }

    // The text.

    public EditText getEditText() {
        return editText;
    }

    public LinearLayout getInputLayout() {
        return inputLayout;
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    public String getText() {
        return getInputText();
    }

    public void setInputText(String text) {
        editText.setText(text);
    }

    public void setText(String text) {
        setInputText(text);
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setSelection(int index) {
        // EditText throws IndexOutOfBoundsException when index lies outside 0..length.
        editText.setSelection(index);
    }

    /** Shows the text as dots, or as it is. */
    public void setPasswordHidden(boolean hidden) {
        if (hidden) {
            // Input type and transformation change together, so the keyboard class and the shown
            // text match.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor at the end after the switch.
        editText.setSelection(editText.length());
    }

    public void setInputBackground(int resId) {
        inputLayout.setBackgroundResource(resId);
    }

    public void setBackgroundRes(int resId) {
        setInputBackground(resId);
    }

    /** The text's length counting a Chinese character as 1 and any other character as 0.5. */
    public static double calculateLength(String text) {
        double length = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                // Characters from U+4E00 to U+9FA5 count 1 and every other char 0.5: "ab中" gives
                // 2.0, null or empty gives 0, and a character stored as a surrogate pair counts
                // 0.5 twice.
                length += c >= 0x4e00 && c <= 0x9fa5 ? 1 : 0.5;
            }
        }
        return length;
    }

    // The buttons.

    public ImageView getIconView() {
        return iconView;
    }

    public ImageView getClearButton() {
        return clearButton;
    }

    /** Whether the clear button may show (it shows while the box has focus and text). */
    public void setClearButtonVisible(boolean visible) {
        clearEnabled = visible;
        // Turning it on only allows the button; it appears once the box also has focus and text.
        updateClearButton();
    }

    public void setCleanVisible(boolean visible) {
        setClearButtonVisible(visible);
    }

    /** Called after the clear button emptied the box. */
    public void setOnClearClickListener(View.OnClickListener listener) {
        clearClickListener = listener;
    }

    public void setOnCleanClickListener(View.OnClickListener listener) {
        setOnClearClickListener(listener);
    }

    public ImageView getDropdownIcon() {
        return dropdownIcon;
    }

    public ImageView getArrowView() {
        return dropdownIcon;
    }

    public void setDropdownEnabled(boolean enabled) {
        dropdownEnabled = enabled;
        // Only visibility changes; the arrow keeps whichever image and selected state it had.
        dropdownIcon.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setArrowEnabled(boolean enabled) {
        setDropdownEnabled(enabled);
    }

    /** Turns the dropdown arrow over: it points up while its list shows and down again after. */
    public void updateDropdownIcon() {
        // Each call flips the state without checking whether a list is really showing, so callers
        // call it once on open and once on close; with the arrow disabled it does nothing.
        if (dropdownEnabled) {
            dropdownIcon.setSelected(!dropdownIcon.isSelected());
            dropdownIcon.setImageResource(dropdownIcon.isSelected()
                    ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
        }
    }

    public void refreshArrow() {
        updateDropdownIcon();
    }

    // Listeners.

    public void setFocusChangeListener(FocusChangeListener listener) {
        // Replaces any earlier listener; null stops focus calls to this slot.
        focusChangeListener = listener;
    }

    public void setInputFocusChangeListener(View.OnFocusChangeListener listener) {
        inputFocusChangeListener = listener;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        // A single slot, apart from the list filled by the add methods; setting it never removes
        // added listeners.
        onTextChangeListener = listener;
    }

    /** Adds a listener beside the one set with setOnTextChangeListener. */
    public void addOnTextChangeListener(OnTextChangeListener listener) {
        if (listener != null) {
            addedTextChangeListeners.add(listener);
        }
    }

    public void setOnInputFocusChangeListener(OnInputFocusChangeListener listener) {
        // Stored in the same slot as setInputFocusChangeListener, replacing whatever was there.
        setInputFocusChangeListener(listener);
    }

    public void setTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        onTextChangedListener = listener;
    }

    public void addTextChangedListener(TextChangedListener listener) {
        if (listener != null) {
            // Wraps the listener so it hears only onTextChanged; onInputChanged also calls
            // onTextChange on the wrapper, which the default leaves empty, so each change reaches
            // it once.
            addedTextChangeListeners.add(new OnTextChangeListener() {
                @Override
                public void onTextChanged(String text) {
                    listener.onTextChanged(text);
                }
            });
        }
    }
}
