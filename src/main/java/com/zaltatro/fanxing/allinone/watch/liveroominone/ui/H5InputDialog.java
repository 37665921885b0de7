/*
 * Shows a bottom-anchored text input dialog in response to an H5InputEvent from the event bus and
 * answers it with an H5InputResEvent. An incoming event is stored as pendingEvent, and showInput
 * builds the view and dialog on first use, then fills the hint, text and length limit from that
 * event. A text watcher keeps a live character count coloured against the limit. Submit posts the
 * text back with the command fields copied from the pending event, while back or close go through
 * confirmExit, which asks before discarding edited text. The keyboard is raised on a short delay
 * after each show.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.event.FxEventBus;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.H5InputEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.H5InputResEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.BackEditText;

public class H5InputDialog extends LiveRoomDelegate implements View.OnClickListener {

    private BackEditText inputEditText;
    private TextView counterText;
    private TextView maxCountText;
    private View rootView;

    private H5InputEvent pendingEvent;
    /**
     * This is the default limit until an event supplies its own; each shown event replaces it, so
     * the value is whatever the last event set.
     */
    private int maxCount = 200;


    public H5InputDialog(Activity activity, MediaContext context) {
        super(activity, context);
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.h5_input_dialog, null, false);
        inputEditText = (BackEditText) rootView.findViewById(R.id.input_edit);
        counterText = (TextView) rootView.findViewById(R.id.input_count);
        maxCountText = (TextView) rootView.findViewById(R.id.input_max_count);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole editor length is read rather than the changed range, so the count
                // stays right for paste and delete alike. With a limit of 200, 200 characters keep
                // the normal colour and 201 switch to the over colour; typing past the limit is
                // allowed, and only submit rejects it.
                int len = inputEditText.getText().length();

                if (len <= maxCount) {
                    counterText.setTextColor(getResources().getColor(R.color.input_count_normal));
                } else {
                    counterText.setTextColor(getResources().getColor(R.color.input_count_over));
                }

                counterText.setText(String.valueOf(len));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The editor's back key takes the same exit path as the close button, so unsaved text gets
        // the same prompt either way.
        inputEditText.setOnBackKeyListener(new BackEditText.OnBackKeyListener() {
            @Override
            public void onBackKey(TextView view) {
                confirmExit();
            }
        });

        rootView.findViewById(R.id.input_close).setOnClickListener(this);
        rootView.setOnClickListener(this);
        rootView.findViewById(R.id.input_submit).setOnClickListener(this);
    }

    public void showInput() {
        // The view and dialog are created together on the first show and reused; later calls only
        // refill the fields from the pending event.
        if (dialog == null) {
            initViews();
            dialog = buildDialog(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.BOTTOM,
                    true, false);
        }

        // Without a pending event, the dialog reopens with whatever text and limit it had last.
        if (pendingEvent != null) {
            maxCount = pendingEvent.maxCount;
            inputEditText.setHint(pendingEvent.placeholder);
            inputEditText.setText(pendingEvent.input);
            maxCountText.setText("/" + pendingEvent.maxCount);

            // Puts the cursor after the prefilled text so that typing continues at its end.
            Selection.setSelection(inputEditText.getText(), inputEditText.getText().toString().length());
        }

        dialog.show();

        focusInputDelayed();
    }

    @Override
    public void onRelease() {
        super.onRelease();

        // An open dialog is cancelled when the delegate is released, so its window is not left
        // showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    private void setInputMode(int mode) {
        // The caller's adjust flag is OR-ed with SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the window
        // itself does not open the keyboard; showKeyboard does that explicitly.
        dialog.getWindow().setSoftInputMode(mode | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void focusInputDelayed() {
        if (inputEditText != null) {
            // The task is posted with a 50 ms delay so it runs after show() has returned. The null
            // check inside covers the gap between posting and running.
            inputEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inputEditText != null) {
                        setInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        showKeyboard();
                    }
                }
            }, 50);
        }
    }

    public void onEventMainThread(H5InputEvent event) {
        if (event != null) {
            this.pendingEvent = event;
            showInput();
        }
    }

    private void showKeyboard() {
        // Focus is cleared before it is requested, so the request takes effect even when the
        // editor already had focus, and only then is the soft input asked for.
        inputEditText.clearFocus();
        inputEditText.requestFocus();
        DisplayUtils.showSoftInput(activity, inputEditText);
    }

    @Override
    protected View getDialogView() {
        return rootView;
    }

    private void confirmExit() {
        // Text equal to the text the event supplied counts as unchanged and closes the dialog at
        // once; any edit leads to a confirmation first.
        if (TextUtils.equals(inputEditText.getText().toString(), pendingEvent.input)) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            // The dialog background is dimmed while the confirmation is open, and both buttons
            // restore the normal colour.
            getDialogView().setBackgroundColor(getResources().getColor(R.color.dialog_dim_bg));
            DialogUtils.showConfirmDialog(getContext(), "提示",
                    "您的内容尚未保存，确定退出编辑吗？", "确认退出", "继续编辑",
                    false, new DialogCallbacks.DialogClickListener() {
                        @Override
                        public void onOKClick(DialogInterface dialogInterface) {
                            getDialogView().setBackgroundColor(getResources().getColor(R.color.input_dialog_bg));
                            if (dialogInterface != null) dialogInterface.dismiss();
                            // The editor is emptied first, and closing the input dialog itself is
                            // posted 5 ms later, after the confirmation has been dismissed.
                            inputEditText.setText("");
                            inputEditText.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }, 5);
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialogInterface) {
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                            // Choosing to keep editing runs the delayed focus again to bring the
                            // keyboard back.
                            focusInputDelayed();
                            getDialogView().setBackgroundColor(getResources().getColor(R.color.input_dialog_bg));
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.input_back || id == R.id.input_close) {
            confirmExit();
        } else if (id == R.id.input_submit) {
            // Submit does nothing without a pending event, since there is no callback to answer.
            if (pendingEvent == null) {
                return;
            }

            int textLen = inputEditText.getText().length();

            // Over-length text stays in the editor and the dialog stays open after the toast. For
            // example, 201 characters against a limit of 200 are refused, while 200 are sent.
            if (textLen > maxCount) {
                FxToast.show(getContext(), "超过限定字数", 0, 1);
                return;
            }

            // The reply echoes callback, cmd and msgType from the request and adds the text and
            // its length.
            H5InputResEvent event = new H5InputResEvent();
            event.callBack = pendingEvent.callback;
            event.cmd = pendingEvent.cmd;
            event.msgType = pendingEvent.msgType;
            event.wordCount = textLen;
            event.input = inputEditText.getText().toString();
            FxEventBus.getInstance().post(event);

            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Nothing is cleared on room reset; the pending event and the editor text stay until the next
     * event replaces them.
     */
    @Override
    public void onRoomReset() {

    }
}
