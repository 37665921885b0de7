/*
 * Shows one safety tip text in the attached view: initArguments hides the view, and showTips fills
 * it and makes it visible.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * The safety tip above the chat input; hidden until the chat card brings one.
 */
public class SafeTipsDelegate extends MessageFactory {

    public SafeTipsDelegate(Activity activity, ChatFragmentBase host) {
        super(activity);
    }

    public void initArguments(Bundle args) {
        // The arguments are not read; this only resets the tip to hidden, so calling it after
        // showTips hides the tip again.
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public void showTips(String tips) {
        // An empty tip, or a root view that is not a TextView, leaves the view as it was, so it
        // stays hidden.
        if (rootView instanceof TextView && !TextUtils.isEmpty(tips)) {
            ((TextView) rootView).setText(tips);
            rootView.setVisibility(View.VISIBLE);
        }
    }
}
