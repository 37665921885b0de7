/*
 * A bottom-anchored, full-width input dialog for square comments and replies. The send button
 * hands the trimmed text to the OnSubmitListener; it does not close the dialog. On any dismiss,
 * the input's current text goes to DraftManager. The key is the comment id if one was set above 0,
 * otherwise the dynamic id. reset empties the input so that a sent comment leaves no text behind.
 */
package com.zaltatro.fanxing.modul.square.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.module.drafts.manager.DraftManager;

/**
 * The square's comment or reply input at the bottom of the screen. Sending hands the text to the
 * listener; text left unsent when it closes is kept as the draft of the comment replied to, or of
 * the dynamic.
 */
public class CommentInputDialog extends Dialog {

    public interface OnSubmitListener {
        void onSubmit(String content);
    }

    private final EditText input;
    private OnSubmitListener submitListener;
    private long dynamicId;
    private long commentId;

    public CommentInputDialog(Activity activity) {
        super(activity);
        // The no-title feature must be requested before setContentView; Android throws if a window
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.fx_kucy_comment_input_dialog, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // MATCH_PARENT width with WRAP_CONTENT height makes the dialog a full-width strip at
            // the bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        input = (EditText) view.findViewById(R.id.fx_kucy_comment_input_edit);
        view.findViewById(R.id.fx_kucy_comment_input_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed before checking, so blank or whitespace-only input is never
                // sent, and "  hi " is sent as "hi". Nothing is sent while no listener is set.
                String content = input.getText().toString().trim();
                if (!TextUtils.isEmpty(content) && submitListener != null) {
                    submitListener.onSubmit(content);
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The untrimmed text is passed, and a positive commentId wins over dynamicId. For
                // example, commentId 7 with dynamicId 3 keys by comment 7. With both ids still 0,
                // nothing reaches DraftManager.
                String text = input.getText().toString();
                if (commentId > 0) {
                    DraftManager.clearDraftByComment(commentId, text);
                } else if (dynamicId > 0) {
                    DraftManager.clearDraftByDynamic(dynamicId, text);
                }
            }
        });
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * The ids must be set before the dialog is dismissed to take effect; 0, the default, counts as
     * not set.
     */
    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    /** Empties the input, so a sent comment leaves no draft. */
    public void reset() {
        input.setText("");
    }
}
