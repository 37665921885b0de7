/*
 * Listens for live-room socket messages about title and cover audits and shows a warning dialog
 * for each. onReceiveMessage routes command 300110 to the title handler and 302103 to the cover
 * handler. Each handler parses the JSON payload, creates its dialog on first use and reuses it
 * afterwards. Both dialogs get the shared warnCallback, which turns button taps and warn-type
 * choices into delegate messages carrying either a feedback action or a help page URL. onDestroy
 * releases whichever dialogs were created.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.utils.JsonUtils;
import com.zaltatro.fanxing.allinone.common.base.DelegateConfig;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigManager;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.watch.common.socket.registry.SocketRegistry;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.BaseLiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomListener;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarLiveCoverAuditSocketEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class StarWarnAllDelegate extends BaseLiveRoomDelegate implements SocketMessageListener {

    private static final String TAG = StarWarnAllDelegate.class.getSimpleName();
    private StarTitleWarnDialog titleWarnDialog;
    private StarCoverWarnDialog coverWarnDialog;

    private WarnCallback warnCallback = new WarnCallback() {
        @Override
        public void onButtonClick(int type) {
            // The type argument is ignored here. With the new feedback entrance the message is
            // 12240 with no arguments; otherwise it is 5208 with arguments 1 and 2.
            if (StarWarnHelper.isNewFeedbackEntrance()) {
                sendMessage(MessageHelper.obtain(12240));
            } else {
                sendMessage(MessageHelper.obtainWithArgs(5208, 1, 2));
            }
        }

        @Override
        public void onWarnTypeChosen(int warnType) {
            // Stays null for a type other than TYPE_COVER or TYPE_TITLE, and the 5209 message is
            // then still sent with a null URL.
            String url = null;
            if (warnType == WarnType.TYPE_COVER) {
                // In dual cover mode the cover page URL comes from a separate config key. Each key
                // falls back to a built-in address when its config value is empty.
                if (MobileLiveStaticCache.isDualCoverMode()){
                    url = ConfigManager.getInstance().getString(ConfigKeys.STAR_COVER_WARN_DUAL_URL);
                    if (TextUtils.isEmpty(url)) {
                        url = "https://m.live.example/cterm/ssr/ether_viewer/m/views/index.html?id=ZXQwMDAwNjQ=&width=100&height=70&overlay=0.3&type=half&display=1";
                    }

                }else{
                    url = ConfigManager.getInstance().getString(ConfigKeys.STAR_COVER_WARN_URL);
                    if (TextUtils.isEmpty(url)) {
                        url = "https://m.live.example/cterm/ssr/ether_viewer/m/views/index.html?id=ZXQwMDAwNTY=&width=100&height=70&overlay=0.3&type=half&display=1";
                    }
                }


            } else if (warnType == WarnType.TYPE_TITLE) {
                url = ConfigManager.getInstance().getString(ConfigKeys.STAR_TITLE_WARN_URL);
                if (TextUtils.isEmpty(url)) {
                    url = "https://m.live.example/cterm/ssr/ether_viewer/m/views/index.html?id=ZXQwMDAwNTc=&width=100&height=70&overlay=0.3&type=half&display=1";
                }
            }
            sendMessage(MessageHelper.obtainWithObject(5209, url));
        }
    };


    public StarWarnAllDelegate(Activity activity, DelegateConfig config, MobileLiveRoomListener mobileLiveRoomListener) {
        super(activity, config, mobileLiveRoomListener);
    }

    @Override
    public void registerSocketListener(long cmd) {
        SocketRegistry.register(cmd, this, new int[]{});
    }

    @Override
    public void onDestroy() {
        releaseDialogs();
    }

    private void releaseDialogs() {
        if (titleWarnDialog != null) {
            titleWarnDialog.release();
        }
        if (coverWarnDialog != null) {
            coverWarnDialog.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * 封面审核的处理
     */
    private void handleCoverAudit(String data) {
        // The payload nests twice, with the cover fields in content.content. A missing level or a
        // null mapping ends handling quietly, and any parse exception is swallowed too, so a bad
        // message shows nothing.
        try {
            JSONObject json = new JSONObject(data);
            JSONObject jData = json.optJSONObject("content");
            if (jData == null) {
                return;
            }
            JSONObject jContent = jData.optJSONObject("content");
            if (jContent == null) {
                return;
            }

            StarLiveCoverAuditSocketEntity entity =
                    JsonUtils.fromJson(jContent.toString(), StarLiveCoverAuditSocketEntity.class);
            if (entity == null) {
                return;
            }
            if (coverWarnDialog == null) {
                // Created once and reused for later audits; the last argument is 1, the same value
                // as WarnType.TYPE_COVER.
                coverWarnDialog = new StarCoverWarnDialog(getContext(), warnCallback, 1);
            }
            coverWarnDialog.showCoverWarn(entity);

        } catch (Exception ignore) {

        }
    }

    /**
     * 标题的处理
     */
    private void handleTitleAudit(String data) {
        try {
            JSONObject json = new JSONObject(data);
            JSONObject jData = json.optJSONObject("content");
            if (jData == null) {
                return;
            }
            // auditResult defaults to 1 when absent, so only an explicit 0 shows the title
            // warning. A missing slogan or reason comes through as an empty string, and a missing
            // submitTime as 0.
            int auditResult = jData.optInt("auditResult", 1);
            if (auditResult != 0) {
                return;
            }
            String oldTitle = jData.optString("slogan");
            String auditInfo = jData.optString("reason");
            long submitTime = jData.optLong("submitTime", 0);

            if (titleWarnDialog == null) {
                // Built lazily like the cover dialog, passing 0, the value of WarnType.TYPE_TITLE.
                titleWarnDialog = new StarTitleWarnDialog(getContext(), warnCallback, 0);
            }
            titleWarnDialog.showTitleWarn(oldTitle, auditInfo, submitTime);

        } catch (Exception ignore) {

        }
    }

    @Override
    public void onReceiveMessage(SocketMessage data) {
        // Messages are dropped when null or when the host is invalid, before any logging.
        if (data == null || isHostInvalid()) {
            return;
        }
        Logger.debugFormat(TAG, "socket msg = %s", new Object[]{data.content});
        if (data.cmd == 300110) {
            handleTitleAudit(data.content);
        } else if (data.cmd == 302103 && !MobileLiveStaticCache.isCoverWarnDisabled()) {
            handleCoverAudit(data.content);
        }
    }


    /**
     * Source-only int constants that tag which warning a callback call refers to.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WarnType {
        int TYPE_TITLE = 0;
        int TYPE_COVER = 1;
    }

    /**
     * Implemented once by warnCallback and passed into both dialog constructors.
     */
    public interface WarnCallback {
        void onButtonClick(@WarnType int type);

        void onWarnTypeChosen(@WarnType int type);
    }
}
