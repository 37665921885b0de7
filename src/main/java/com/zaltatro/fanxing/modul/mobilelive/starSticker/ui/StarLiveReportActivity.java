/*
 * Hosts a Flutter live-report page and answers its calls on four method channels: opening a web
 * page, closing the page, opening the live-forecast or song-list screens, and reporting the song
 * count or uploading logs. On creation it may show a dialog built from the intent's
 * total_leave_time extra. The song-list helper and its context holder are built on the first
 * song-list request. A keyboard-height helper is attached on the first window focus and forwards
 * keyboard changes to that song-list helper. All three are released in onDestroy.
 */
package com.zaltatro.fanxing.modul.mobilelive.starSticker.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fasense.core.AvatarHelper;
import com.zaltatro.fanxing.allinone.base.log.sentry.Sentry;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightHelper;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightListener;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.flutter.FlutterBaseActivity;
import com.zaltatro.fanxing.modul.mobilelive.songlist.data.SongListStore;
import com.zaltatro.fanxing.modul.mobilelive.songlist.impl.SongListHelper;
import com.zaltatro.fanxing.router.FABundleConstant;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

@PageInfoAnnotation(id = 140514775)
public class StarLiveReportActivity extends FlutterBaseActivity {

    /**
     * Null until the first song_list_create call; every later use checks for null first.
     */
    private SongListHelper songListHelper = null;
    private BaseContextHolder liveReportHelper;
    /**
     * Holds the keyboard-height helper, which is created at most once in onWindowFocusChanged.
     */
    private KeyboardHeightHelper stickerDialog;
    private long lastTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLeaveTimeDialog();
        // The shared AvatarHelper instance is destroyed each time this page is created.
        AvatarHelper.getInstance().destroy();
    }

    private void ensureContentInitialized() {
        // A new context holder is made here, and the helper is bound to it so that onDestroy
        // releases both.
        liveReportHelper = new BaseContextHolder();
        songListHelper = new SongListHelper(getActivity(), liveReportHelper, null);
    }

    @Override
    public boolean isSlidingAllowed() {
        return false;
    }

    @Override
    public String getPageName() {
        return "live_report_home";
    }


    @Override
    public void setFlutterView(FlutterView view) {
        // Each channel forwards every call to one handler, which checks call.method and replies
        // notImplemented for any name it does not handle.
        view.registerMethodChannel("flutter.fanxing.zaltatro.com/open_webview", (call, result) -> {
            handleOpenWebview(call, result);
        });

        view.registerMethodChannel("flutter.fanxing.zaltatro.com/close_view", (call, result) -> {
            handleExit(call, result);
        });

        view.registerMethodChannel("flutter.fanxing.zaltatro.com/open_view", (call, result) -> {
            handleLiveView(call, result);
        });

        view.registerMethodChannel("flutter.fanxing.zaltatro.com/star_song_list", (call, result) -> {
            handleStarSongList(call, result);
        });
    }

    private void handleOpenWebview(MethodCall call, MethodChannel.Result result) {
        Logger.debug("onMethodCall effect\t" + call.method + "\t" + call.arguments);
        if ("open".equals(call.method)) {
            try {
                if (call.arguments != null) {
                    Logger.debug("json is " + JsonUtil.toJson(call.arguments));
                }
                // A missing url key yields null, which is passed to showBrowserWithNav as is; any
                // exception is reported back as an error with an empty code.
                String url = call.argument("url");
                AppFacade.showBrowserWithNav(getActivity(), url, false, true);
                result.success(null);

            } catch (Exception e) {
                result.error("", "参数解析异常： " + e.getMessage(), null);
            }

        } else {
            result.notImplemented();
        }
    }

    private void handleExit(MethodCall call, MethodChannel.Result result) {
        if ("exit".equals(call.method)) {
            try {
                // The reply is sent before finish, so the Dart side gets its answer before the
                // activity starts closing.
                result.success(null);
                finish();

            } catch (Exception e) {
                result.error("", "参数解析异常： " + e.getMessage(), null);
            }

        } else {
            result.notImplemented();
        }
    }

    private void handleLiveView(MethodCall call, MethodChannel.Result result) {
        if ("live_forecast".equals(call.method)) {
            try {
                // Success is replied before the settings screen opens, so the Flutter caller does
                // not wait on it.
                result.success(null);
                FanxingAppFacade.showLiveForecastSettingActivity(StarLiveReportActivity.this, FABundleConstant.LIVE_FORECAST_FROM_LIVE_REPORT);

            } catch (Exception e) {
                result.error("", "参数解析异常： " + e.getMessage(), null);
            }

        } else if ("song_list_create".equals(call.method)) {
            try {
                result.success(null);
                // The helper and its holder are only built when the song list is first requested.
                if (songListHelper == null) {
                    ensureContentInitialized();
                }
                songListHelper.showSongListDialog();

            } catch (Exception e) {
                result.error("", "参数解析异常： " + e.getMessage(), null);
            }

        } else {
            result.notImplemented();
        }
    }

    /**
     * Static, because it reads only the shared SongListStore and Sentry instances.
     */
    private static void handleStarSongList(MethodCall call, MethodChannel.Result result) {
        if ("song_play_num".equals(call.method)) {
            try {
                HashMap<String,Object> map = new HashMap<>();
                // Replies with a map such as {num: 3} when the store holds three songs.
                map.put("num", SongListStore.getInstance().getSongList().size());
                result.success(map);

            } catch (Exception e) {
                result.error("", "参数解析异常： " + e.getMessage(), null);
            }

        } else if ("on_report_feedback".equals(call.method)) {
            // 上传live report日志
            Sentry.instance().upload();
            result.success(null);
          
        } else {
            result.notImplemented();
        }
    }

    private void showLeaveTimeDialog() {
        Intent intent = getIntent();
        if (intent != null) {
            // A value of zero, whether from an absent extra or an explicit 0, skips the dialog
            // entirely.
            int leaveLiveTime = intent.getIntExtra("total_leave_time", 0);
            if (leaveLiveTime != 0) {
                //统计自动下播弹窗展现
                StatisticsReporter.onEvent(this, "fx_hang_auto_live_end_show");
                // The same extra is read again, so this equals leaveLiveTime and fills the format
                // string; for example, 30 becomes the number shown in the tips text.
                int totalLeaveTime = intent.getIntExtra("total_leave_time", 0);
                String msg = String.format(getString(R.string.fx_mobile_live_room_star_finish_live_tips), totalLeaveTime);
                String okShow = getString(R.string.fx_main_page_i_knew_it);
                // Both the cancel label and onCancelClick are empty, so only the OK button has an
                // effect, which dismisses the dialog.
                String cancelShow = "";
                DialogUtil.showDialog(this, null, "", msg, okShow, cancelShow, false, false, new DialogCallbacks.DialogClickListener() {
                    @Override        public void onOKClick(DialogInterface dialog)
                    {
                        dialog.dismiss();
                    }

                    @Override        public void onCancelClick(DialogInterface dialog)
                    {
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 128 is forwarded, and only if the song-list helper has already been
        // created.
        if (requestCode == 128) {
            if (songListHelper != null) {
                songListHelper.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        // A helper may still be null if its feature was never used, so each one is checked before
        // release.
        super.onDestroy();
        if (songListHelper != null) {
            songListHelper.release();
        }
        if (liveReportHelper != null) {
            liveReportHelper.release();
        }
        if (stickerDialog != null) {
            stickerDialog.release();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be gained many times, and the null check attaches the keyboard helper only on
        // the first gain.
        if (hasFocus && stickerDialog == null) {
            stickerDialog = new KeyboardHeightHelper();
            stickerDialog.attach(this, new KeyboardHeightListener() {
                        @Override
                        public void onKeyboardChanged(int state, int height) {
                            super.onKeyboardChanged(state, height);
                            if (songListHelper != null) {
                                // A state of 0 is passed as true for the first argument, together
                                // with the height reported by the helper.
                                songListHelper.onKeyboardVisibilityChanged(state == 0, height);
                            }
                        }
                    });
        }
    }
}
