/*
 * Cuts the watched EditText back to maxLength characters whenever it grows longer, keeps the caret
 * within the new text and shows a toast with the limit. The check runs in onTextChanged, and a
 * maxLength of zero or less turns it off.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.textlimit;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;

public class TextLengthWatcher implements TextWatcher {

    private int maxLength;
    private TextView textView = null;
    private Context context;
    /**
     * The limit is appended to this prefix in the toast.
     */
    private String overflowMsg = "地区字数不能超过";

    public TextLengthWatcher(Context context, EditText textView) {
        this.context = context;
        this.textView = textView;

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // 超过maxLength时截断文本并恢复光标位置
        Editable mEditable = (Editable) textView.getText();
        // setText below fires onTextChanged again, but the new length equals maxLength, so this
        // branch does not run a second time.
        if (maxLength > 0 && mEditable.length() > maxLength) {
            String mStr = mEditable.toString();
            int sEnd = Selection.getSelectionEnd(mEditable);// 检测光标位置
            String strNew = mStr.substring(0, maxLength);// 截取指定字符数的文本
            textView.setText(strNew);
            mEditable = (Editable) textView.getText();
            int nLen = mEditable.length();// 重新得到文本输入的长度
            // Clamps the old caret to the new length: with a limit of 10 and 12 characters typed
            // with the caret at 12, the caret lands at 10.
            Selection.setSelection(mEditable,
                    (sEnd > nLen) ? nLen : sEnd);
            FxToast.show(context, overflowMsg+maxLength);
        }

    }


    @Override
    public void afterTextChanged(Editable s) {

    }
}
