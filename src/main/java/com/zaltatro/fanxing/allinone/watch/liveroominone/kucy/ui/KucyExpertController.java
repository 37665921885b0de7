/*
 * Queries the server with the current room id and, from the returned info, opens one of two
 * panels: KucyExpertPanel when isExpert() is true, otherwise a KucyExpertInfoPanel that is handed
 * the info. Each panel is built at most once and registered with the container through addDelegate
 * before first use, so repeated requests reuse the same instances. Every callback path returns
 * early once this panel reports itself destroyed, so nothing is created or toasted after teardown.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.base.PageDelegateHolder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyExpertInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.studio.StudioApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomBasePanel;

public class KucyExpertController extends LiveRoomBasePanel {

    /**
     * Built on first need by getExpertPanel and kept for later requests.
     */
    private KucyExpertPanel expertPanel;
    /**
     * Null until the first non-expert result; handleInfo creates and registers it once, then only
     * refreshes it with new info.
     */
    private KucyExpertInfoPanel infoPanel;
    private Activity activity;
    private MediaManager mediaManager;
    /**
     * Receives each lazily created panel through addDelegate.
     */
    private PageDelegateHolder container;

    public KucyExpertController(Activity activity, MediaManager mediaManager, PageDelegateHolder container) {
        super(activity, mediaManager);
        this.activity = activity;
        this.mediaManager = mediaManager;
        this.container = container;
    }

    /**
     * Fire-and-forget: the outcome is handled only in the callbacks, and calling this again
     * creates no duplicate panels because both panels are cached.
     */
    public void requestExpertInfo() {
        StudioApi.queryExpertQualification(String.valueOf(LiveRoomConfig.getRoomId()), new RequestCallback<KucyExpertInfoEntity>() {
            @Override
            public void onSuccess(KucyExpertInfoEntity info) {
                handleInfo(info);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isDestroyed()) {
                    return;
                }
                // Only non-empty server messages are toasted; a failure with an empty message
                // shows nothing.
                if (!TextUtils.isEmpty(errorMessage)) {
                    FxToast.show((Context) activity, (CharSequence) errorMessage, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onNetworkError() {
                if (isDestroyed()) {
                    return;
                }
                FxToast.show((Context) activity, "", Toast.LENGTH_SHORT);
            }

            // Ignores a null result; isExpert() alone decides which panel opens.
            public void handleInfo(KucyExpertInfoEntity info) {
                if (isDestroyed()) {
                    return;
                }
                if (info == null) {
                    return;
                }
                if (info.isExpert()) {
                    getExpertPanel().show(false);
                } else {
                    if (infoPanel == null) {
                        infoPanel = new KucyExpertInfoPanel(activity, mediaManager);
                        container.addDelegate(infoPanel);
                    }
                    infoPanel.showInfo(info);
                }
            }
        });
    }

    /**
     * Lazy getter whose null check keeps addDelegate to one call per controller.
     */
    private KucyExpertPanel getExpertPanel() {
        if (expertPanel == null) {
            expertPanel = new KucyExpertPanel(activity, mediaManager);
            container.addDelegate(expertPanel);
        }
        return expertPanel;
    }

    @Override
    public void onPanelShow() {
        super.onPanelShow();
    }

    @Override
    public void onPanelHide() {

    }
}
