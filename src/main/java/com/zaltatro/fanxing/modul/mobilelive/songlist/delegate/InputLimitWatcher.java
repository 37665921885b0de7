/*
 * Enforces length limits on a song list text field as the user types. afterTextChanged measures
 * the trimmed text. When the text is too long it shows a toast and cuts the text back. Otherwise
 * it shows or hides a tip view for empty or too-short input. The type passed to the constructor
 * picks the limits and the empty-input tip string.
 */
package com.zaltatro.fanxing.modul.mobilelive.songlist.delegate;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.navigator.LoginNavigator;

public class InputLimitWatcher implements TextWatcher {
    /** 1: song list name, 2: song list intro. */
    private int type = 1;

    private EditText editText = null;

    private TextView tipsView = null;

    private int maxLength = 60;

    private int minLength = 0;

    /**
     * Type 1 gives limits of 5 to 30 characters and type 2 gives 10 to 2000; any other type keeps
     * the field defaults of 0 to 60.
     */
    public InputLimitWatcher(int type, EditText editText, TextView textView) {
        this.type = type;
        this.editText = editText;
        this.tipsView = textView;
        if (this.type == 1) {
            this.maxLength = 30;
            this.minLength = 5;
        } else if (this.type == 2) {
            this.maxLength = 2000;
            this.minLength = 10;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Leading and trailing spaces are not counted, so text made only of spaces counts as empty
        // and gets the empty tip.
        int length = editable.toString().trim().length();
        if (length > this.maxLength) {
            FxToast.show(LoginNavigator.getContext(), "输入字数超过限制");
            // The trimmed length already exceeds maxLength, so the raw text is at least that long
            // and cutting at maxLength stays in range.
            int end = this.maxLength;
            String text = editable.subSequence(0, end).toString();
            // Do not keep half of a surrogate pair at the cut position
            if (Character.isHighSurrogate(text.charAt(text.length() - 1))) {
                // For example, with the name limit of 30 and a high surrogate as the 30th char, 29
                // chars are kept and the cursor goes to position 29.
                text = text.substring(0, text.length() - 1);
                end = end - 1;
            }
            if (this.editText != null) {
                // setText fires afterTextChanged again, and the shorter text then falls through to
                // the tip branch.
                this.editText.setText(text);
                this.editText.setSelection(end);
            }
        } else if (this.tipsView != null) {
            if (length == 0) {
                int inputType = this.type;
                if (inputType == 1) {
                    this.tipsView.setText(this.editText.getContext().getResources().getString(R.string.fx_songlist_create_name_empty_tips));
                } else if (inputType == 2) {
                    this.tipsView.setText(this.editText.getContext().getResources().getString(R.string.fx_songlist_create_intro_empty_tips));
                }
                this.tipsView.setVisibility(View.VISIBLE);
            } else if (length < this.minLength) {
                // Builds the minimum-length tip from minLength, for example 5 for names.
                this.tipsView.setText("不少于" + this.minLength + "个字");
                this.tipsView.setVisibility(View.VISIBLE);
            } else {
                this.tipsView.setVisibility(View.GONE);
            }
        }
    }
}
