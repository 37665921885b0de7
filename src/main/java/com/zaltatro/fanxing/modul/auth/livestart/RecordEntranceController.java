/*
 * Routes choices from a record/live menu into login, phone-binding, upload, music-upload and
 * live-start flows. Each menu handler either starts a login with a request code and stops, or runs
 * its action at once. onActivityResult maps those request codes back to the same actions once the
 * user is logged in. One OpenLiveHandler is held at a time and released before a new one is
 * created, and two readiness flags make the recorder and storage callbacks wait for each other
 * before the audio chooser opens.
 */
package com.zaltatro.fanxing.modul.auth.livestart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.zaltatro.common.player.svplayer.hardware.HardwareSupportCheck;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.web.WebPageOpener;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.redloading.ui.RedLoadingDialog;
import com.zaltatro.fanxing.allinone.watch.kumao.KuMaoHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.common.helper.WebLauncher;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.PhoneBindHelper;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.liveapi.check.PullDKAppHelper;
import com.zaltatro.fanxing.liveapi.check.RecordUploadEntryDelegate;
import com.zaltatro.fanxing.liveapi.check.RecorderEntranceHelper;
import com.zaltatro.fanxing.liveapi.livestart.OpenLiveHandler;
import com.zaltatro.fanxing.liveapi.livestart.StartLiveType;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.livebase.PlayStatusHelper;
import com.zaltatro.fanxing.modul.dynamics.entity.PhotoEntity;
import com.zaltatro.fanxing.modul.dynamics.helper.DynamicRecordHelper;
import com.zaltatro.fanxing.modul.dynamics.report.ReportParams;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEditUtils;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.song.helper.RecordMenuDialogHelper;

import org.json.JSONObject;

/**
 * Keeps the activity and lazily created helpers that are reused across calls. The PlayStatusHelper
 * overrides here are used as follows: setState shows the menu, onSave starts the upload check,
 * onRestore picks the upload entry, and play releases held dialogs and handlers.
 */
public class RecordEntranceController implements PlayStatusHelper {
    private Activity activity;
    /**
     * Both readiness flags start true and are set false only when that part's preparation begins,
     * so a callback for one part waits only if the other part is still pending.
     */
    private boolean recorderReady = true;
    private boolean storageReady = true;
    private boolean enabled = true;
    private String extra = "";
    private RecordMenuDialogHelper menuHelper;
    private RecordUploadEntryDelegate uploadEntryDelegate;
    private PullDKAppHelper pullDKAppHelper;
    private OpenLiveHandler openLiveHandler;
    private Dialog pullDialog;
    private Dialog progressDialog;
    /**
     * Set to true when the user cancels the progress dialog, and never cleared here.
     */
    private boolean cancelled;
    private boolean dialogPending;

    public RecordEntranceController(Activity activity) {
        this.activity = activity;
    }

    /**
     * If the helper is missing, nothing happens, and if it is fully ready, the chooser opens at
     * once. Otherwise each part that is not ready starts preparing, and a notice dialog is shown.
     * Example: recorder not ready, storage ready → recorderReady=false, storageReady stays true,
     * the dialog shows, and onReady later sets recorderReady=true, sees storageReady, dismisses
     * the dialog and opens the chooser.
     */
    public void startRecorderEntrance(final String audioInfo) {
        final RecorderEntranceHelper recorderHelper = LiveApiLocator.getRecordApi().getRecorderEntranceHelper();
        if (recorderHelper == null) {
            return;
        }

        if (recorderHelper.isReady()) {
            openAudioChoice(audioInfo);
            return;
        }

        if (!recorderHelper.isRecorderReady()) {
            recorderReady = false;
            recorderHelper.prepareRecorder(LiveDelegateHolder.getInstance().getApplication(), new RecorderEntranceHelper.RecorderCallback() {
                @Override
                public void onReady() {
                    recorderReady = true;
                    if (storageReady) {
                        dismissProgressDialog();
                        // Both flags being true is not taken as proof; the helper's own isReady is
                        // checked again before the chooser opens.
                        if (recorderHelper.isReady()) {
                            openAudioChoice(audioInfo);
                        }
                    }
                }
            });
        }
        if (!recorderHelper.isStorageReady()) {
            storageReady = false;
            recorderHelper.prepareStorage(LiveDelegateHolder.getInstance().getApplication(), new RecorderEntranceHelper.RecorderCallback() {
                @Override
                public void onReady() {
                    storageReady = true;
                    if (recorderReady) {
                        dismissProgressDialog();
                        if (recorderHelper.isReady()) {
                            openAudioChoice(audioInfo);
                        }
                    }
                }
            });
        }
        // Checked only after both preparations have been started, so if a callback has already set
        // its flag back to true, no dialog is shown for that part.
        if (!storageReady || !recorderReady) {
            showNoticeDialog();
        }
    }

    /**
     * The menu helper is created once and reused, so getMenuType in later calls reflects the menu
     * last shown; the sign-up manager is told each time the menu appears.
     */
    @Override
    public void setState(int state) {
        if (menuHelper == null) {
            menuHelper = new RecordMenuDialogHelper();
        }
        menuHelper.show(activity, state, createMenuListener(), createEnrollClickListener());

        SignUpEntryManager.getInstance().onMenuShown(activity);
    }

    /**
     * Same as setState, but the menu is anchored to the given view instead of shown in the default
     * position.
     */
    public void showRecordMenuAt(View anchorView, int state) {
        if (menuHelper == null) {
            menuHelper = new RecordMenuDialogHelper();
        }
        menuHelper.showMenuAt(activity, state, anchorView, createMenuListener(), createEnrollClickListener());

        SignUpEntryManager.getInstance().onMenuShown(activity);
    }

    private RecordMenuDialogHelper.OnMenuItemClickListener createMenuListener() {

        return new RecordMenuDialogHelper.OnMenuItemClickListener() {
            @Override
            public void onItemClick(RecordMenuDialogHelper.MenuItem menuItem) {
                if (menuItem == null) {
                    return;
                }
                // Resets the DS-live flag and KuMao mode before every item, so only the branch
                // chosen below can set them, e.g. type 256 sets DS live and type 512 sets mode 1
                // or 2.
                MobileLiveStaticCache.setDsLive(false);
                MobileLiveStaticCache.setKuMaoLiveMode(0);
                // Item types are single-bit values; types 1 and 1024 share one branch, and an
                // unknown type does nothing.
                switch (menuItem.getType()) {
                    case 4:
                        StatisticsReporter.onEvent(activity, "fx_main_virtual_live_btn_click");
                        if (!UserSession.isLoggedIn()) {
                            // Request code 5705 returns through onActivityResult, where it is
                            // handled as the virtual-live result.
                            LiveDelegateHolder.getInstance().startLoginWithEntrance(activity, 5705, 11);
                            return;
                        } else {
                            // Devices below the configured minimum SDK get an alert and a failed
                            // context-check report instead of the virtual live page.
                            if (Build.VERSION.SDK_INT < AppConstants.getVirtualLiveMinSdk()) {
                                DialogUtil.showAlert((Context) activity, (CharSequence) null, (CharSequence) AppConstants.getVirtualLiveLowSdkTip(),
                                        "",
                                        true, true, (DialogCallbacks.DialogClickListener) null);
                                LiveApiLocator.getLiveApi().getStarLiveReport().report("", "context_check", 0);
                                return;
                            }

                            // Virtual live needs a hardware H.264 (AVC) encoder; without one the
                            // same alert-and-report path is taken.
                            if (!HardwareSupportCheck.isSupport(MediaFormat.MIMETYPE_VIDEO_AVC, true)) {
                                DialogUtil.showAlert((Context) activity, (CharSequence) null, "你的设备不支持硬编码，无法正常直播，请更换设备重试",
                                        "",
                                        true, true, (DialogCallbacks.DialogClickListener) null);
                                LiveApiLocator.getLiveApi().getStarLiveReport().report("", "context_check", 0);
                                return;
                            }
                            // Opens a routed page with request code 5705; the star_live_type in
                            // its result intent picks the live variant in onActivityResult.
                            FARouterManager.getInstance().startActivityForResult(activity, 721966554, 5705);
                            return;
                        }
                    case 8:
                        if (!UserSession.isLoggedIn()) {
                            StatisticsReporter.onEvent(activity, "fx_game_live_click", "2");
                            LiveDelegateHolder.getInstance().startLoginWithEntrance(activity, 5704, 11);
                            return;
                        } else {
                            startGameLive();
                            return;
                        }
                    case 16:
                        StatisticsReporter.onEvent(activity, "fx_dynamics_btn_on_main_click", "", "");
                        StatisticsReporter.onEvent(activity, "fx_dynamics_create_click", "1", getMenuTypeCode());
                        if (!UserSession.isLoggedIn()) {
                            LiveDelegateHolder.getInstance().startLoginWithEntrance(activity, 5701, 11);
                            return;
                        } else {
                            // Logged-in users must also pass the phone-binding check before the
                            // dynamic editor opens.
                            PhoneBindHelper.checkBind(activity, isBind -> onBindResult(isBind));
                        }
                        break;
                    case 64:
                        // Upload started from the menu has no saved state, so null flows through
                        // to onRestore.
                        onSave(null);
                        break;
                    case 128:
                        startMusicUpload(activity);
                        break;
                    case 256:
                        // DS live uses the same normal live start, but with the DS flag set just
                        // before it.
                        StatisticsReporter.onEvent(activity, "fx_mine_dslive_click");
                        MobileLiveStaticCache.setDsLive(true);
                        if (!UserSession.isLoggedIn()) {
                            LiveDelegateHolder.getInstance().startLoginWithEntrance(activity, 5698, 11);
                            return;
                        } else {
                            startNormalLive();
                            return;
                        }
                    case 512:
                        // KuMao mode is 2 in the new mode and 1 otherwise; it stays 0 for every
                        // other item.
                        if (AppConstants.isKuMaoNewMode()) {
                            MobileLiveStaticCache.setKuMaoLiveMode(2);
                        } else {
                            MobileLiveStaticCache.setKuMaoLiveMode(1);
                        }
                        StatisticsReporter.onEvent(activity, "fx_mine_open_live_click", KuMaoHelper.getCategory());
                        if (!UserSession.isLoggedIn()) {
                            LiveDelegateHolder.getInstance().startLoginWithEntrance(activity, 5707, 11);
                            return;
                        } else {
                            startLiveFromMine();
                            return;
                        }
                    case 1:
                    case 1024:
                        StatisticsReporter.onEvent(activity, "fx_mine_open_live_click");
                        if (!UserSession.isLoggedIn()) {
                            LiveDelegateHolder.getInstance().startLoginWithEntrance(activity, 5698, 11);
                            return;
                        } else {
                            startNormalLive();
                            return;
                        }
                    default:
                        break;
                }
            }

            // When bound, marks a dynamic create, resets edit state and opens the editor with the
            // id from getMenuTypeId; when not bound, it shows the bind dialog instead.
            private void onBindResult(boolean isBind) {
                if (isBind) {
                    DynamicRecordHelper.markDynamicCreate("");
                    DynamicEditUtils.reset();
                    LiveDelegateHolder.getInstance().startDynamicEditActivity(activity, getMenuTypeId());
                } else {
                    PhoneBindHelper.createBindDialog(activity);
                }
            }
        };
    }


    /**
     * The enroll button runs the KuMao live start for logged-in users, or logs in with request
     * code 5706, which onActivityResult turns into the same start.
     */
    private View.OnClickListener createEnrollClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_baoming_enter_click.getKey());
                if (!UserSession.isLoggedIn()) {
                    LiveDelegateHolder.getInstance().startLoginWithEntrance(activity, 5706, 11);
                    return;
                } else {
                    startKuMaoLive();
                }
            }
        };
    }

    /**
     * A config value of 2 opens the default page; 1 and every other value open the music upload
     * page. Both events are reported after navigation.
     */
    private void startMusicUpload(Context aty) {
        int type = AppConstants.getIntConfig(FAConstantKey.fx_uploadmusic_newlink);
        switch (type) {
            case 1:
                openMusicWeb(aty);
                break;
            case 2:
                WebPageOpener.openDefaultPage(aty);
                break;
            default:
                openMusicWeb(aty);
                break;
        }
        StatisticsReporter.onEvent(activity, "fx_4970_musicUpload_click", "1");
        StatisticsReporter.onEvent(activity, "fx_dynamics_create_click", "4", getMenuTypeCode());
    }


    /**
     * Uses the configured URL, or the built-in address when the config value is null or empty.
     */
    private void openMusicWeb(Context context) {
        String path = FxConfigManager.getInstance().getConfigUrl(ApiPaths.MUSIC_UPLOAD_PAGE_KEY);
        WebLauncher.open(context, TextUtils.isEmpty(path) ? "https://h5.musician.example/apps/musician-enter/build/index.html?uploadSongTip=1" : path);
    }

    /**
     * Reports upload events first. If not logged in, it logs in with 5702, whose result marks the
     * video upload and runs startUploadFlow; if logged in, it runs the bind check and then
     * onUploadAuthResult.
     */
    @Override
    public void onSave(Bundle savedInstanceState) {
        StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_496_upload_sv.getKey(), "1", FxConfig.getUploadEntryType() + "");
        StatisticsReporter.onEvent(activity, "fx_dynamics_create_click", "3", getMenuTypeCode());
        if (!UserSession.isLoggedIn()) {
            LiveDelegateHolder.getInstance().startLoginWithEntrance(activity, 5702, 11);
            return;
        } else {
            PhoneBindHelper.checkBind(activity, isBind -> onUploadAuthResult(savedInstanceState, isBind));
        }

    }

    /**
     * Public entry point for upload with caller-supplied state; same as onSave.
     */
    public void startUpload(Bundle args) {
        onSave(args);
    }

    /**
     * Only a bound phone lets the upload go on, with the bundle passed into onRestore so entry
     * type 1 can restore it.
     */
    private void onUploadAuthResult(Bundle savedInstanceState, boolean isBind) {
        if (isBind) {
            DynamicRecordHelper.markVideoUpload("");
            onRestore(savedInstanceState);
        } else {
            PhoneBindHelper.createBindDialog(activity);
        }
    }

    /**
     * Menu type 4 → "7", type 2 → "6"; any other type, or no menu shown yet, → "1".
     */
    private String getMenuTypeCode() {
        if (menuHelper != null) {
            if (menuHelper.getMenuType() == 4) {
                return "7";
            } else if (menuHelper.getMenuType() == 2) {
                return "6";
            }
        }
        return "1";

    }

    /**
     * Same mapping as getMenuTypeCode, but the fallback is 7 instead of 1, e.g. menu type 3 gives
     * code "1" but id 7.
     */
    private int getMenuTypeId() {
        if (menuHelper != null) {
            if (menuHelper.getMenuType() == 4) {
                return 7;
            } else if (menuHelper.getMenuType() == 2) {
                return 6;
            }
        }
        return 7;
    }

    /**
     * Entry type 1 shows the upload entry; type 2 asks the pull helper whether to show the
     * app-pull dialog first; type 3 always shows the pull dialog; other values do nothing.
     */
    public void startUploadFlow() {
        int uploadType = FxConfig.getUploadEntryType();
        switch (uploadType) {
            case 1:
                showUploadEntry();
                break;
            case 2:
                if (pullDKAppHelper == null) {
                    // The pull helper is fetched once and cached in a field shared with onRestore.
                    pullDKAppHelper = LiveApiLocator.getRecordApi().getPullDKAppHelper();
                }
                boolean isFirst = pullDKAppHelper.shouldPullApp(activity);
                if (isFirst) {
                    openPullDialog();
                } else {
                    showUploadEntry();
                }
                break;
            case 3:
                openPullDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Matches startUploadFlow, except that entry type 1 restores the bundle into the upload
     * delegate; the type 2 and 3 paths ignore the bundle.
     */
    @Override
    public void onRestore(Bundle savedInstanceState) {
        int uploadType = FxConfig.getUploadEntryType();
        switch (uploadType) {
            case 1:
                showUploadEntryWithData(savedInstanceState);
                break;
            case 2:
                if (pullDKAppHelper == null) {
                    pullDKAppHelper = LiveApiLocator.getRecordApi().getPullDKAppHelper();
                }
                boolean isFirst = pullDKAppHelper.shouldPullApp(activity);
                if (isFirst) {
                    openPullDialog();
                } else {
                    showUploadEntry();
                }
                break;
            case 3:
                openPullDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the report entrance source to 7 or 6 from the menu type and leaves it unchanged for
     * other types. The delegate is fetched once and cached, and showEntry also gets the recorder's
     * current readiness.
     */
    private void showUploadEntry() {
        if (menuHelper != null) {
            if (menuHelper.getMenuType() == 4) {
                ReportParams.setEntranceSource(7);
            } else if (menuHelper.getMenuType() == 2) {
                ReportParams.setEntranceSource(6);
            }
        }
        if (uploadEntryDelegate == null) {
            uploadEntryDelegate = LiveApiLocator.getRecordApi().getRecordUploadEntryDelegate(activity);
        }
        if (uploadEntryDelegate != null) {
            uploadEntryDelegate.showEntry( new DialogCallbacks.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    // Dismisses the entry dialog before the pull dialog opens, so the two are not
                    // stacked; cancel does nothing.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    openPullDialog();
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {

                }
            }, LiveApiLocator.getRecordApi().getRecorderEntranceHelper().isReady());
        }
    }

    /**
     * Same as showUploadEntry, but the saved state is restored into the delegate first so the
     * entry shows with that data.
     */
    private void showUploadEntryWithData(Bundle savedInstanceState) {
        if (menuHelper != null) {
            if (menuHelper.getMenuType() == 4) {
                ReportParams.setEntranceSource(7);
            } else if (menuHelper.getMenuType() == 2) {
                ReportParams.setEntranceSource(6);
            }
        }
        if (uploadEntryDelegate == null) {
            uploadEntryDelegate = LiveApiLocator.getRecordApi().getRecordUploadEntryDelegate(activity);
        }
        if (uploadEntryDelegate != null) {
            uploadEntryDelegate.restoreState(savedInstanceState);
            uploadEntryDelegate.showEntry( new DialogCallbacks.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    openPullDialog();
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {

                }
            }, LiveApiLocator.getRecordApi().getRecorderEntranceHelper().isReady());
        }
    }

    /**
     * 正常开播
     */
    public void startNormalLive() {
        // Leaves any room being watched, clears the AbsStar flag, and releases the previous
        // handler before a Normal one is made; start runs only if the API returns a handler.
        LiveDelegateHolder.getInstance().checkAndExitLivingRoom();
        MobileLiveStaticCache.setAbsStarLive(false);
        if (openLiveHandler != null) {
            openLiveHandler.release();
        }
        openLiveHandler = LiveApiLocator.getLiveApi().getOpenLiveHandler(activity, StartLiveType.Normal);
        if (openLiveHandler != null) {
            openLiveHandler.start();
        }
    }

    /**
     * 正常开播
     */
    private void startLiveFromMine() {
        // Same steps as startNormalLive; reached from menu type 512 and from request code 5707.
        LiveDelegateHolder.getInstance().checkAndExitLivingRoom();
        MobileLiveStaticCache.setAbsStarLive(false);
        if (openLiveHandler != null) {
            openLiveHandler.release();
        }
        openLiveHandler = LiveApiLocator.getLiveApi().getOpenLiveHandler(activity, StartLiveType.Normal);
        if (openLiveHandler != null) {
            openLiveHandler.start();
        }
    }

    /**
     * KuMao 开播
     */
    private void startKuMaoLive() {
        // Unlike the other starts, this one neither leaves the current room nor touches the
        // AbsStar flag.
        if (openLiveHandler != null) {
            openLiveHandler.release();
        }
        openLiveHandler = LiveApiLocator.getLiveApi().getOpenLiveHandler(activity, StartLiveType.KuMao);
        if (openLiveHandler != null) {
            openLiveHandler.start();
        }
    }

    /**
     * 游戏开播
     */
    private void startGameLive() {
        // Also runs the sales auth check before the previous handler is released and a Game
        // handler is started.
        LiveDelegateHolder.getInstance().checkAndExitLivingRoom();
        LiveApiLocator.getLiveApi().getSalesAuthHelper().check();
        if (openLiveHandler != null) {
            openLiveHandler.release();
        }
        openLiveHandler = LiveApiLocator.getLiveApi().getOpenLiveHandler(activity, StartLiveType.Game);
        if (openLiveHandler != null) {
            openLiveHandler.start();
        }
    }

    /**
     * AbsStar 开播
     */
    private void startAbsStarLive() {
        // The only place in this class that sets the AbsStar flag to true; each other room-leaving
        // start resets it or leaves it as is.
        LiveDelegateHolder.getInstance().checkAndExitLivingRoom();
        LiveApiLocator.getLiveApi().getSalesAuthHelper().check();
        MobileLiveStaticCache.setAbsStarLive(true);
        if (openLiveHandler != null) {
            openLiveHandler.release();
        }
        openLiveHandler = LiveApiLocator.getLiveApi().getOpenLiveHandler(activity, StartLiveType.AbsStar);
        if (openLiveHandler != null) {
            openLiveHandler.start();
        }
    }

    /**
     * 音频选择
     *
     * @param audioInfo 传给音频选择页的参数
     */
    public void openAudioChoice(String audioInfo) {
        // Takes the direct entry only when storage is ready and direct entry is enabled; otherwise
        // it leaves the current room and opens the audio choice page with audioInfo.
        if (LiveApiLocator.getRecordApi().getRecorderEntranceHelper().isStorageReady() && LiveApiLocator.getRecordApi().getRecorderEntranceHelper().isDirectEntryEnabled()) {
            LiveApiLocator.getRecordApi().getRecorderEntranceHelper().openDirectEntry(activity);
        } else {
            LiveDelegateHolder.getInstance().checkAndExitLivingRoom();
            LiveDelegateHolder.getInstance().AudioChoiceActivity(activity, audioInfo);
        }
    }

    private void showNoticeDialog() {
        showProgressDialog(R.string.fx_edit_video_start_notice_message);
    }

    /**
     * The dialog is built once with the first message id. Later calls update the message only when
     * it is a RedLoadingDialog, and it is shown only while the activity is alive and not already
     * showing it.
     */
    private void showProgressDialog(int messageResId) {
        if (progressDialog == null) {
            progressDialog = new DialogBuilder(activity, messageResId)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .build();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (!cancelled) {
                        cancelled = true;
                    }
                }
            });
        }
        if (!isActivityGone()) {
            if (!progressDialog.isShowing()) {
                if (progressDialog instanceof RedLoadingDialog) {
                    ((RedLoadingDialog) progressDialog).setMessage(messageResId);
                }
                progressDialog.show();
            }
        }
    }

    /**
     * The pending flag is cleared even when the activity is gone and nothing is dismissed.
     */
    private void dismissProgressDialog() {
        dialogPending = false;
        if (isActivityGone()) return;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isActivityGone() {
        // A null activity counts as gone, as does one that is finishing.
        return activity == null || activity.isFinishing();
    }


    /**
     * A null or empty token returns without calling the callback. Otherwise it is Base64-decoded
     * with default flags into a string using the platform charset.
     */
    public void loginWithEncodedToken(Context aty, String token, LoginCallback callback) {
        if (token == null || token.length() <= 0) return;
        String json = new String(Base64.decode(token, Base64.DEFAULT));
        try {
            // A JSON parse error is caught here, so the login below still runs with the decoded
            // text.
            JSONObject obj = new JSONObject(json);
            GsonUtil.optLong(obj, "userid", 0L);
            obj.optString("appid", "YOUR_APP_ID");
        } catch (Exception e) {
        }

        StatisticsReporter.onEvent(aty, "fx_short_video_login_event2");
        // The decoded JSON text, not the encoded token, is what the login service receives.
        LiveDelegateHolder.getInstance().getLoginService().loginWithToken(json, callback);
    }

    public void openPullDialog() {
        // Shown only for a live activity; the dialog is kept so play can dismiss it.
        if (activity != null && !activity.isFinishing()) {
            pullDialog = LiveApiLocator.getRecordApi().getPullDKAppHelper().showDownloadDialog(activity, "", "", "", "", "", "",
                    new PullDKAppHelper.DKAppCallback() {
                        @Override
                        public void onPositive(int from) {

                        }

                        @Override
                        public void onNegative(int from) {

                        }
                    });
        }
    }

    @Override
    public void play() {
        // Releases and dismisses what is held but keeps the fields, so later calls reuse the same
        // delegate and menu helper.
        if (uploadEntryDelegate != null) {
            uploadEntryDelegate.release();
        }
        if (menuHelper != null) {
            menuHelper.dismiss();
        }
        if (pullDialog != null && pullDialog.isShowing()) {
            pullDialog.dismiss();
        }
        if (openLiveHandler != null) {
            openLiveHandler.release();
        }
    }

    /**
     * 回调处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the current live handler first, then the virtual-live flags are
        // reset, then the request code picks an action, each only for a logged-in user. Example:
        // 5705 with star_live_type 2 sets the type-two flag and starts normal live; a missing
        // value reads as 0 and starts nothing.
        if (openLiveHandler != null) {
            openLiveHandler.onActivityResult(requestCode, resultCode, data);
        }
        MobileLiveStaticCache.setStarLiveTypeTwo(false); // 重置虚拟直播状态
        MobileLiveStaticCache.setStarLiveTypeThree(false);
        if (requestCode == 5698) {
            if (UserSession.isLoggedIn()) {
                //开直播
                startNormalLive();
            }
        } else if (requestCode == 5704) {
            if (UserSession.isLoggedIn()) {
                startGameLive();
            }
        } else if (requestCode == 5705) {
            if (UserSession.isLoggedIn() && data != null) {
                int virtualType = data.getIntExtra("star_live_type", 0);
                if (virtualType == 1) {
                    startAbsStarLive();
                } else if (virtualType == 2) {
                    MobileLiveStaticCache.setStarLiveTypeTwo(true);
                    startNormalLive();
                } else if (virtualType == 3) {
                    MobileLiveStaticCache.setStarLiveTypeThree(true);
                    startNormalLive();
                }
            }
        } else if (requestCode == 5701) {
            if (UserSession.isLoggedIn()) {
                // After login through 5701, the editor opens with no photo and without the
                // phone-bind check that the menu path runs.
                LiveDelegateHolder.getInstance().startDynamicEditActivity(activity, (PhotoEntity) null);
            }
        } else if (requestCode == 5702) {
            if (UserSession.isLoggedIn()) {
                // After login through 5702, the upload goes on through startUploadFlow, so no
                // saved state is restored.
                DynamicRecordHelper.markVideoUpload("");
                startUploadFlow();
            }
        } else if (requestCode == 5706) {
            if (UserSession.isLoggedIn()) {
                startKuMaoLive();
            }
        } else if (requestCode == 5707) {
            if (UserSession.isLoggedIn()) {
                startLiveFromMine();
            }
        }
    }
}
