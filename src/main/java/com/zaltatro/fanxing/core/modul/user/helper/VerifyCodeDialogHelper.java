/*
 * Shows a dialog, built on the first show and reused after, that holds a server-supplied image
 * code, a text field and a confirm button. Each show clears the field and fetches a fresh image,
 * and a tap on the image fetches another. The request callbacks keep the latest ImgVerifyCode, and
 * confirm hands the trimmed text with that code's key to the listener. The dialog stays open after
 * confirm, so closing it is left to the caller through dismiss.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.common.user.entity.ImgVerifyCode;
import com.zaltatro.fanxing.core.protocol.user.VerifyCodeProtocol;

/**
 * The image-code dialog that sending an SMS code needs after too many sends: it shows the image
 * that the server gives (a tap asks for another), and hands the typed code with the image's key
 * to the listener.
 */
public class VerifyCodeDialogHelper {

    public interface OnVerifyListener {
        /** code: what the user typed; smsToken: the key of the image it was typed for. */
        void onVerified(String code, String smsToken);
    }

    private final Activity activity;
    private final OnVerifyListener listener;
    private final VerifyCodeProtocol protocol = new VerifyCodeProtocol();
    private Dialog dialog;
    private ImageView codeImage;
    private EditText codeEdit;
    /**
     * The last image answer; it is null before the first answer and after a failed request, and
     * while it is null the confirm button does nothing.
     */
    private ImgVerifyCode verifyCode;

    public VerifyCodeDialogHelper(Activity activity, OnVerifyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        // A finishing activity gets no dialog, and the call leaves any earlier dialog as it was.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // codeImage and codeEdit are only set inside createDialog, so this step must come before
        // the field is cleared below.
        if (dialog == null) {
            dialog = createDialog();
        }
        codeEdit.setText("");
        // The image arrives later through the callback, so the dialog can show briefly with an
        // empty image.
        requestImage();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The dialog once it has been shown, else null. */
    public Dialog getDialog() {
        return dialog;
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(activity);
        d.setTitle("请输入图形验证码");
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        codeImage = new ImageView(activity);
        codeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestImage();
            }
        });
        codeEdit = new EditText(activity);
        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key sent is that of the latest image answer, so a tap that loads a new image
                // pairs the typed text with the new key.
                if (listener != null && verifyCode != null) {
                    listener.onVerified(codeEdit.getText().toString().trim(), verifyCode.mVerifyKey);
                }
            }
        });
        content.addView(codeImage);
        content.addView(codeEdit);
        content.addView(confirm);
        d.setContentView(content);
        return d;
    }

    private void requestImage() {
        protocol.request("SmsCheckCode", 0, new VerifyCodeProtocol.VerifyCodeCallback() {
            @Override
            public void onSuccess(ImgVerifyCode verify) {
                verifyCode = verify;
                if (codeImage != null && verify.mVerifyCode != null) {
                    codeImage.setImageBitmap(verify.mVerifyCode);
                }
            }

            @Override
            public void onFail(int errCode) {
                // A refused request also blanks the picture, so no old image stays on screen
                // without a key.
                verifyCode = null;
                if (codeImage != null) {
                    codeImage.setImageDrawable(null);
                }
            }

            @Override
            public void onNetworkError() {
                // Only the key is dropped here; the old picture stays visible, but confirm does
                // nothing until a tap fetches another image.
                verifyCode = null;
            }
        });
    }
}
