/*
 * Shows the startup privacy consent dialog. Back and outside touches cannot close it, so the user
 * must press agree or disagree. onCreate fills the title and the tappable policy text from
 * PrivacyUtil. Agreeing reports an update event when a newer protocol is stored, records consent,
 * clears the dialog-showing flag and starts the protocol update check. Disagreeing only dismisses.
 * In both branches the dialog is dismissed before the matching callback runs.
 */
package com.zaltatro.fanxing.splash.privacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceStore;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.RoundLinearLayout;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

public class PrivacyNoticeDialog extends Dialog implements View.OnClickListener {
    private RoundLinearLayout rootLayout;
    private TextView titleView;
    private TextView contentView;
    private TextView agreeView;
    private TextView disagreeView;

    private Runnable onAgree;
    private Runnable onDisagree;
    private String defaultText = "";

    public PrivacyNoticeDialog(Context context, Runnable onAgree, Runnable onDisagree) {
        super(context, R.style.fa_Fanxing_Check_Permission_Dialog);
        this.onAgree = onAgree;
        this.onDisagree = onDisagree;
        // Together with setCancelable(false), this leaves the two buttons as the only way to close
        // the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_notice_dialog_layout);
        rootLayout = (RoundLinearLayout) findViewById(R.id.privacy_notice_dialog_root_layout);
        rootLayout.setCornerRadius(DisplayUtils.dp2px(getContext(), 10.0F));

        titleView = (TextView) findViewById(R.id.privacy_notice_dialog_title);
        titleView.setText(PrivacyUtil.getDialogTitle());

        contentView = (TextView) findViewById(R.id.privacy_notice_dialog_content);
        // The content arrives with its links already replaced by PrivacySpans. LinkMovementMethod
        // lets those spans receive taps and scroll the capped text, and a highlight colour of 0
        // hides the pressed-link background.
        contentView.setText(PrivacyUtil.buildSpannedContent(getContext()));
        contentView.setHighlightColor(0);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        int screenHeight = DisplayUtils.getScreenHeight(getContext());
        // Caps the text at 70% of screen height minus 148 dp. For example, a 2000 px screen at 3x
        // density gives 1400 − 444 = 956 px.
        contentView.setMaxHeight((int) (0.7 * screenHeight) - DisplayUtils.dp2px(getContext(), 148.0F));
        agreeView = (TextView) findViewById(R.id.privacy_notice_dialog_agree);
        agreeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        agreeView.setOnClickListener(this);

        disagreeView = (TextView) findViewById(R.id.privacy_notice_dialog_disagree);
        disagreeView.setOnClickListener(this);

        agreeView.setText("同意");
        disagreeView.setText("不同意并退出APP");
        disagreeView.setVisibility(View.VISIBLE);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Dialog width is the screen width minus 120 px.
            params.width = DisplayUtils.getScreenWidth(getContext()) - 120;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.privacy_notice_dialog_agree) {
            int protocolVersion  = PrivacyUtil.getProtocolVersion();
            // The stored version defaults to 1000 and rises only when fetchProtocolUpdate saves a
            // newer protocol, so a value above 1000 marks this agreement as one to an updated
            // protocol.
            if (protocolVersion > 1000){
                //协议更新-用户点击同意协议
                StatisticsReporter.onEvent(AccountJumpHelper.getContext(), "fx_4970_Agreement_update_click", String.valueOf(protocolVersion), AccountJumpHelper.getStatisticsParam());
            }
            // Consent is written before dismiss and onAgree, so code run by the callback already
            // sees the user as agreed.
            PrivacyUtil.markStartAgreed(getContext());
            PreferenceStore.putBoolean(PreferenceStore.privacyDialogShowing, false);
            // The application context is passed because the request callback keeps it after this
            // dialog is gone.
            PrivacyUtil.fetchProtocolUpdate(getContext().getApplicationContext());
            dismiss();
            if (onAgree != null) {
                onAgree.run();
            }
        } else if (v.getId() == R.id.privacy_notice_dialog_disagree) {
            dismiss();
            if (onDisagree != null) {
                onDisagree.run();
            }
        }
    }

}
