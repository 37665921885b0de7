/*
 * Builds an AlertDialog from the intent's extras when the activity is created, and the activity
 * lasts only as long as that dialog, because every dismissal finishes it. The verifying flag is
 * set only once the browser page is really started, and it decides on dismissal whether a
 * VerifyCancelEvent is posted. The from-source tag travels unchanged from this activity's intent
 * into the browser's intent.
 */
package com.zaltatro.fanxing.common.rcv.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.common.rcv.entity.FxRiskEntity;
import com.zaltatro.fanxing.common.rcv.event.VerifyCancelEvent;

/**
 * Explains a risk-control check and offers to take it: the button opens the check's page in the
 * browser, tagged with the flow that asked for it, whose result comes back as a BrowserResultEvent.
 * Leaving the dialog cancels the check (VerifyCancelEvent).
 */
public class RcvDialogActivity extends BaseActivity {
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_MSG = "KEY_MSG";
    private static final String KEY_BUTTON = "KEY_BUTTON";
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_FROM_SOURCE = "KEY_FROM_SOURCE";
    private static final String KEY_RISK_ENTITY = "KEY_RISK_ENTITY";
    /**
     * Started by class name, and setClassName(Context, String) takes this app's own package, so
     * the browser activity must live in it.
     */
    private static final String BROWSER_ACTIVITY = "com.zaltatro.fanxing.core.modul.browser.ui.BrowserActivity";

    /**
     * Stays false when the url extra is empty, so the button then only closes the dialog and the
     * check counts as cancelled.
     */
    private boolean verifying;

    public static Intent createIntent(Context context, String title, String msg, String button, String url,
                                      String fromSource, FxRiskEntity entity) {
        Intent intent = new Intent(context, RcvDialogActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_MSG, msg);
        intent.putExtra(KEY_BUTTON, button);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_FROM_SOURCE, fromSource);
        if (entity != null) {
            intent.putExtra(KEY_RISK_ENTITY, entity);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String button = intent.getStringExtra(KEY_BUTTON);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(intent.getStringExtra(KEY_MSG))
                .setPositiveButton(TextUtils.isEmpty(button) ? "验证" : button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openVerifyPage();
                    }
                })
                .setNegativeButton("取消", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Every way out (either button, back, or a touch outside) ends here; only
                        // a click that actually opened the browser skips the cancel event.
                        if (!verifying) {
                            EventBus2.getDefault().post(new VerifyCancelEvent());
                        }
                        // The activity shows nothing but the dialog, so it finishes together with
                        // it.
                        finish();
                    }
                });
        String title = intent.getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    private void openVerifyPage() {
        String url = getIntent().getStringExtra(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Set before the dialog's own dismissal, which follows the positive click, so onDismiss
        // sees it.
        verifying = true;
        Intent browser = new Intent();
        browser.setClassName(this, BROWSER_ACTIVITY);
        browser.setData(Uri.parse(url));
        // Passed on under the same extra key name that this activity received it by.
        browser.putExtra(KEY_FROM_SOURCE, getIntent().getStringExtra(KEY_FROM_SOURCE));
        startActivity(browser);
    }
}
