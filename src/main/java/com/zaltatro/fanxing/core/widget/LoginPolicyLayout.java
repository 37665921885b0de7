/*
 * Ties the login forms to a policy checkbox. isAgreed counts the row as agreed when the box is
 * ticked or when the row or the box is hidden. Each box change, and each visibility change that
 * can change that result, posts a LoginEnabledEvent. checkPolicy is the gate a login calls before
 * going ahead: it either allows the login at once or shows a dialog whose OK button ticks the box
 * and then runs the deferred login.
 */
package com.zaltatro.fanxing.core.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.core.modul.user.event.LoginEnabledEvent;
import com.zaltatro.fanxing.core.modul.user.event.LoginStatusEvent;

/**
 * The "I have read and agree" row under the login forms. A login goes ahead only once the box is
 * ticked; otherwise the user is asked to agree first, and agreeing ticks the box and continues the
 * login. With the box hidden, agreement is not asked for.
 */
public class LoginPolicyLayout extends LinearLayout {
    private final CheckBox checkBox;
    private final TextView agreementText;

    public LoginPolicyLayout(Context context) {
        this(context, null);
    }

    public LoginPolicyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        checkBox = new CheckBox(context);
        agreementText = new TextView(context);
        agreementText.setText("我已阅读并同意《用户服务协议》和《隐私政策》");
        agreementText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text toggles the box, so the whole row acts as one control.
                checkBox.toggle();
            }
        });
        // The other login pages follow the box (LoginStatusEvent); the login buttons follow the
        // agreement (LoginEnabledEvent).
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LoginStatusEvent event = new LoginStatusEvent();
                event.policyChecked = isChecked;
                EventBus2.getDefault().post(event);
                postLoginEnabled();
            }
        });
        addView(checkBox);
        addView(agreementText);
    }

    public void setChecked(boolean checked) {
        // setChecked, setAgreed and reset all go through the box. The listener posts events only
        // when the state actually changes.
        checkBox.setChecked(checked);
    }

    public void setAgreed(boolean agreed) {
        checkBox.setChecked(agreed);
    }

    public void reset() {
        checkBox.setChecked(false);
    }

    public void setCheckBoxVisibility(int visibility) {
        checkBox.setVisibility(visibility);
        // Hiding the box counts as agreed, so the login buttons are told again.
        postLoginEnabled();
    }

    public void setAgreementVisibility(int visibility) {
        // The text plays no part in isAgreed, so no event is posted here.
        agreementText.setVisibility(visibility);
    }

    public void setPolicyVisibility(int visibility) {
        setVisibility(visibility);
        postLoginEnabled();
    }

    private void postLoginEnabled() {
        LoginEnabledEvent event = new LoginEnabledEvent();
        // Carries the same result checkPolicy tests, so the buttons and the gate agree.
        event.enabled = isAgreed();
        EventBus2.getDefault().post(event);
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    private boolean isAgreed() {
        // Example: with the row GONE this is true whatever the box holds; with both visible it
        // follows isChecked.
        return getVisibility() != VISIBLE || checkBox.getVisibility() != VISIBLE || checkBox.isChecked();
    }

    /** True when agreed; else asks, and on agreement ticks the box and runs onAgreed. */
    public boolean checkPolicy(Activity activity, final Runnable onAgreed) {
        if (isAgreed()) {
            return true;
        }
        // Without a live activity no dialog can show, so the login is refused and onAgreed never
        // runs.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage("请阅读并同意《用户服务协议》和《隐私政策》后登录")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ticking the box first posts both events, so other pages and the buttons
                        // update before the deferred login runs.
                        checkBox.setChecked(true);
                        if (onAgreed != null) {
                            onAgreed.run();
                        }
                    }
                })
                .show();
        // Returns false while the dialog is open. The login continues only through onAgreed, and
        // Cancel leaves the box unticked.
        return false;
    }

    public boolean checkAgreed(Activity activity, Runnable onAgreed) {
        return checkPolicy(activity, onAgreed);
    }
}
