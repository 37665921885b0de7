package com.zaltatro.fanxing.allinone.watch.upgradeFeedbackActivity.delegate;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.DelegateManager;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.core.common.navigation.AppRouter;

/**
 * After an upgrade, asks the user once (per version) for feedback on the new version: check opens
 * the feedback page when the page is shown and the version has not been asked about yet.
 */
public class UpgradeFeedbackDelegate extends MessageFactory {
    private static final String PREFS = "upgrade_feedback";
    private static final String FEEDBACK_URL = "https://service.example/fxservice/feedback/upgrade";
    private final Fragment page;

    public UpgradeFeedbackDelegate(Activity activity, DelegateManager manager, Fragment page) {
        super(activity);
        this.page = page;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        rootView = view;
    }

    public void check() {
        if (isHostInvalid() || !page.isResumed()) {
            return;
        }
        String version;
        try {
            version = String.valueOf(getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return;
        }
        android.content.SharedPreferences prefs = getContext().getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE);
        String asked = prefs.getString("asked_version", null);
        if (asked == null) {
            // The first start of the app is no upgrade: only remember the version.
            prefs.edit().putString("asked_version", version).apply();
            return;
        }
        if (!asked.equals(version)) {
            prefs.edit().putString("asked_version", version).apply();
            BiReporter.onEvent(getContext(), "fx_upgrade_feedback_show", version);
            AppRouter.openWebPage(getContext(), FEEDBACK_URL);
        }
    }
}
