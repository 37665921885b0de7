/*
 * Runs one mini program full screen: the parent's title row is left empty and its per-app parts
 * are two delegates built from the "appInfo" entity. createParts registers a listener on the app's
 * context manager that opens the feedback dialog on message 53 from this app, then asks for the
 * window info; releaseParts removes that listener and destroys both delegates. The parent page
 * calls releaseParts and createParts around each switch of app, so each app gets fresh delegates
 * and its own listener.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.base.famp.FampInstance;
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;
import com.zaltatro.fanxing.allinone.base.famp.core.context.FampContextListener;
import com.zaltatro.fanxing.allinone.base.famp.ui.delegate.full.FeedbackDialogDelegate;
import com.zaltatro.fanxing.allinone.base.famp.ui.delegate.full.FullScreenDelegate;
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPSimpleEntity;
import com.zaltatro.fanxing.allinone.common.utils.SVLightModeHelper;

/**
 * A mini program ("appInfo") over the whole screen, without a title row: its window info
 * (FullScreenDelegate) sets the orientation and the status bar's text colour (message 6), and
 * the app's message 53 opens the feedback dialog (FeedbackDialogDelegate).
 */
public class FAMPFullScreenActivity extends FAMPActivity implements Handler.Callback {

    private FullScreenDelegate fullScreenDelegate;
    private FeedbackDialogDelegate feedbackDialogDelegate;
    private FampContextListener appListener;

    @Override
    protected void addHeader(LinearLayout parent) {
    }

    @Override
    protected void createParts() {
        MPSimpleEntity entity = (MPSimpleEntity) getIntent().getSerializableExtra("appInfo");
        fullScreenDelegate = new FullScreenDelegate(this, this, entity);
        feedbackDialogDelegate = new FeedbackDialogDelegate(this, this, entity);
        // Captured so the listener keeps matching the app it was made for even after appId moves
        // on to another app.
        final String id = appId;
        appListener = new FampContextListener() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 53 && id.equals(msg.getData().getString("ipc_sender_id"))) {
                    feedbackDialogDelegate.show2();
                }
            }
        };
        // getApp is not null here because openApp calls getOrCreateApp before it calls
        // createParts.
        FampServiceLauncher.getContainer().getApp(appId).contextManager().addListener(appListener);
        fullScreenDelegate.requestWindowInfo();
    }

    @Override
    protected void releaseParts() {
        FampInstance app = FampServiceLauncher.getContainer().getApp(appId);
        if (app != null && appListener != null) {
            app.contextManager().removeListener(appListener);
        }
        // Both delegates are created together in createParts, so a set fullScreenDelegate means
        // feedbackDialogDelegate is set as well.
        if (fullScreenDelegate != null) {
            fullScreenDelegate.onDestroy();
            feedbackDialogDelegate.onDestroy();
        }
    }

    /**
     * Message 6: whether the app's bar text is white (else dark).
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 6) {
            // An obj of Boolean.TRUE (white bar text) turns light mode off; anything else, null
            // included, turns it on.
            SVLightModeHelper.setLightMode(this, !Boolean.TRUE.equals(msg.obj));
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (fullScreenDelegate != null) {
            fullScreenDelegate.onConfigurationChanged(newConfig);
            feedbackDialogDelegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (feedbackDialogDelegate != null) {
            feedbackDialogDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }
}
