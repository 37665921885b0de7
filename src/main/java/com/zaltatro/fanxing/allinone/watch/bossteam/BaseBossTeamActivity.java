/*
 * Base activity for boss team screens. It registers itself with EventBus2 in onCreate and
 * unregisters in onDestroy, binds the shared image and two text views, and opens three help pages.
 * The explain page opens through FanxingAppFacade.openWebPage. The guide and notice pages share
 * one BrowserDialog, built on first use and sized to the full screen. Each page URL is worked out
 * on first use and kept in a field, so later calls reuse it, and the dialog is released in
 * onDestroy before the superclass teardown.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialog;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.browser.BrowserDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.ContainerLayout;

import org.json.JSONObject;

public class BaseBossTeamActivity extends BaseUIActivity {
    public ImageView bossTeamImage;
    public TextView bossTeamTextOne;
    public TextView bossTeamTextTwo;
    protected BrowserDialog browserDialog;
    private String explainUrl;
    private String guideUrl;
    private String noticeUrl;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Checked first so this instance is never registered twice; onDestroy uses the same
        // isRegistered guard before unregistering.
        if (!EventBus2.getInstance().isRegistered(this)) {
            EventBus2.getInstance().register(this);
        }
    }

    /**
     * When true, a ContainerLayout is built around the activity. When false, only the given view
     * is fitted under the status bar, and that happens only with AdapterProvider ready and a
     * non-null view; otherwise nothing is done.
     */
    public void showBossTeamView(boolean showContainer, View view) {
        if (showContainer) {
            showContainerLayout();
        } else {
            showBossTeamDialog(view);
        }
    }

    private void showContainerLayout() {
        ContainerLayout containerLayout = new ContainerLayout(this);
        // The layout is not kept in a field, so after attaching, this activity holds no reference
        // to it.
        containerLayout.attachToActivity(this);
        containerLayout.setFitsSystemWindows(true);
    }

    private void showBossTeamDialog(View view) {
        // Both conditions must hold. With a null view or an unready provider, neither the status
        // bar fit nor the status bar adapter is applied.
        if (AdapterProvider.isReady() && view != null) {
            DisplayUtils.fitStatusBar(view, this);
            AdapterProvider.getInstance().getStatusBarAdapter().apply(this);
        }
    }

    /**
     * Precondition: backId must exist in the current content view, because the result of
     * findViewById is used without a null check.
     */
    public void setBackClickListener(int backId) {
        findViewById(backId).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                BaseBossTeamActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Precondition: id must name a TextView in the current layout, because the cast and the
     * setText call have no null or type check.
     */
    public void setTextById(int id, String content) {
        ((TextView) findViewById(id)).setText(content);
    }

    /**
     * Call after a layout holding these three ids is set. The image is hidden and both texts are
     * shown.
     */
    public void initViews() {
        this.bossTeamImage = (ImageView) findViewById(ResourceIds.IdRes.boss_team_image);
        this.bossTeamTextOne = (TextView) findViewById(ResourceIds.IdRes.boss_team_text_one);
        this.bossTeamTextTwo = (TextView) findViewById(ResourceIds.IdRes.boss_team_text_two);
        // The image starts hidden. A subclass that wants it shown must change the visibility after
        // this call.
        this.bossTeamImage.setVisibility(View.GONE);
        this.bossTeamTextOne.setVisibility(View.VISIBLE);
        this.bossTeamTextTwo.setVisibility(View.VISIBLE);
    }

    public void openExplainPage() {
        // Nothing opens once the activity is finishing or destroyed, which keeps pages from
        // opening on a dying screen.
        if (!isFinishing() && !isActivityDestroyed()) {
            // The URL is resolved in this order: the cached explainUrl, then the online config
            // value under BOSS_TEAM_EXPLAIN_URL, then the H5 host plus a fixed path. The first
            // non-empty result is stored and reused by later calls.
            if (TextUtils.isEmpty(this.explainUrl)) {
                String config = FxConfigManager.getInstance().getString(ApiPaths.BOSS_TEAM_EXPLAIN_URL);
                if (TextUtils.isEmpty(config)) {
                    config = AppConfig.getH5Host() + "/cterm/boss_team/m/views/explaintion.html";
                }
                this.explainUrl = config;
            }
            // Unlike the guide and notice pages, this page does not go through browserDialog.
            FanxingAppFacade.openWebPage(this, this.explainUrl, "", true, false, true);
        }
    }

    public void openGuidePage() {
        if (!isFinishing() && !isActivityDestroyed()) {
            if (TextUtils.isEmpty(this.guideUrl)) {
                // There is no fallback here. If AppConstants returns an empty value, it is fetched
                // again on the next call and passed to showWebDialog as it is.
                this.guideUrl = AppConstants.getBossTeamGuideUrl();
            }
            showWebDialog(this.guideUrl);
        }
    }

    /**
     * Shows the notice page in browserDialog. The URL comes from the cached noticeUrl, then the
     * BOSS_TEAM_NOTICE_URL config value, then a default page on the H5 host.
     */
    public void ensureContentInitialized() {
        if (!isFinishing() && !isActivityDestroyed()) {
            if (TextUtils.isEmpty(this.noticeUrl)) {
                String config = FxConfigManager.getInstance().getString(ApiPaths.BOSS_TEAM_NOTICE_URL);
                if (TextUtils.isEmpty(config)) {
                    config = AppConfig.getH5Host() + "/cterm/icon_event/m/views/index.html?gravity=center&width=100&height=100&offsetX=0&offsetY=0&overlay=0.2&type=half&iconType=BOSSNOTICE";
                }
                this.noticeUrl = config;
            }
            showWebDialog(this.noticeUrl);
        }
    }

    private void showWebDialog(String url) {
        // The dialog is created once and shared by openGuidePage and ensureContentInitialized, so
        // the listener and the subscribed command list are set only on first use.
        if (this.browserDialog == null) {
            this.browserDialog = BrowserDialog.create(this, false, false);
            this.browserDialog.subscribeCmds(new int[]{628});
            this.browserDialog.setListener(new WebDialog.WebDialogListener() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onMessage(Message msg) {
                }

                @Override
                public void onJsEvent(int cmd, JSONObject json) {
                    super.onJsEvent(cmd, json);
                    Logger.debug("callReceiveSubscribeCmd: cmd = " + cmd + " ; json = " + json);
                }

                @Override
                public boolean handleBackPressed() {
                    // The result follows the activity's destroyed state, so it is false for as
                    // long as the activity is alive.
                    return BaseBossTeamActivity.this.isActivityDestroyed();
                }
            });
        }
        // A dialog that is already showing keeps its current page, so a second request made while
        // it is open is dropped instead of replacing the URL.
        if (!this.browserDialog.isShowing()) {
            WebDialogParams dialogParams = WebDialogParams.getDefaultParams(getActivity(), LiveRoomConfig.isLandscape());
            // After the default params are taken, width and height are overwritten with the full
            // screen size whatever the landscape flag chose, and display is set to 1.
            dialogParams.display = 1;
            dialogParams.width = DisplayUtils.getScreenWidth(getActivity());
            dialogParams.height = DisplayUtils.getScreenHeight(getActivity());
            this.browserDialog.setParams(dialogParams);
            this.browserDialog.loadUrl(url);
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        // Released before super.onDestroy. The field stays null if showWebDialog was never
        // reached, and then nothing is released.
        BrowserDialog dialog = this.browserDialog;
        if (dialog != null) {
            dialog.release();
        }
        super.onDestroy();
        if (EventBus2.getInstance().isRegistered(this)) {
            EventBus2.getInstance().unregister(this);
        }
    }
}
