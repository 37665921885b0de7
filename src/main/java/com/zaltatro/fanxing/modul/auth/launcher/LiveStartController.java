/*
 * Routes the user from a start menu into one of several flows: normal, virtual, game, DS and Kumao
 * live, sign-up, photo posting, short-video upload or recording, and music upload. Each flow that
 * needs an account checks the session first. If it is not logged in, it starts login with a
 * request code, and onActivityResult resumes the matching flow for that code once the session is
 * logged in. The live flows share one StartLiveHelper field: the old helper is released before a
 * new one is built and started, and release() tears it down with any open dialogs. Short-video
 * recording waits on two separate preparations, recorder and storage, tracked by two flags behind
 * one loading dialog. In the Kucy app the menu is replaced by a flavor dialog that gates live
 * start on a server config check.
 */
package com.zaltatro.fanxing.modul.auth.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.adapter.browser.H5Launcher;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.constant.ConstantConfig;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.json.JsonFieldHelper;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.LoadingProgressDialog;
import com.zaltatro.fanxing.allinone.watch.kumao.KumaoLiveHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.statistics.VirtualRoomStatistics;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.common.web.WebPageLauncher;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.core.modul.user.login.entity.TokenLoginRequest;
import com.zaltatro.fanxing.core.module.user.ui.flavor.StartLiveFlavorDialog;
import com.zaltatro.fanxing.liveapi.check.RecorderEntranceHelper;
import com.zaltatro.fanxing.modul.dynamics.report.ReportParams;
import com.zaltatro.fanxing.modul.dynamics.ui.PhotoMultiSelectActivity;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsPublishUtils;
import com.zaltatro.fanxing.modul.mainframe.helper.StartLiveHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.MobileLiveDialogHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.MobileLiveStateManager;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.LiveEntryUiHelper;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoManager;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoSupport;
import com.zaltatro.fanxing.shortvideo.song.helper.RecordMenuDialogHelper;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarConfigEntity;
import com.zaltatro.fanxing.virtualavatar.protocol.VirtualAvatarConfigProtocol;
import com.zaltatro.shortvideoapp.module.record.recordopt.dialog.UploadDialogPresenter;

import org.json.JSONObject;

public class LiveStartController {

    private Activity activity;
    private StartLiveHelper startLiveHelper;
    private ShortVideoSupport shortVideoSupport;
    private RecordMenuDialogHelper recordMenuDialogHelper;
    private StartLiveFlavorDialog flavorDialog;
    /**
     * pluginLoaded and resourceLoaded start true and go false only while their own preparation is
     * pending. Whichever callback sets the second flag back to true is the one that opens the
     * recorder.
     */
    private boolean pluginLoaded = true;
    private boolean resourceLoaded = true;
    private boolean enabled = true;
    private String source = "";
    private Dialog shortVideoDialog;
    private MobileLiveDialogHelper mobileLiveDialogHelper;
    /**
     * Built lazily on the first showLoading call and reused afterwards; it is shared by the
     * recorder preparation and the virtual avatar config check.
     */
    private Dialog loadingDialog;
    private boolean loadingCanceled;
    private boolean loading;
    private LiveEntryUiHelper liveEntryUiHelper = new LiveEntryUiHelper();
    private UploadDialogPresenter recordOptionDialog;

    public LiveStartController(Activity activity) {
        this.activity = activity;
    }

    /**
     * If the manager already reports ready, the recorder opens at once. Otherwise only the missing
     * preparations are started, and the last one to finish opens it.
     */
    public void openShortVideoRecord(final String str) {
        if (ShortVideoManager.getInstance().isReady()) {
            openRecord(str);
            return;
        }
        // Both loads must finish before the record page is opened
        if (!ShortVideoManager.getInstance().isRecorderReady()) {
            // The flag is cleared before the request starts, so a storage callback that finishes
            // earlier sees this preparation as pending and does not open the recorder alone.
            this.pluginLoaded = false;
            ShortVideoManager.getInstance().prepareRecorder(LoginNavigator.getAppContext(), new RecorderEntranceHelper.RecorderCallback() {
                @Override
                public void onReady() {
                    LiveStartController.this.pluginLoaded = true;
                    // Only the later of the two callbacks passes this check. For example, storage
                    // finishes first: resourceLoaded becomes true but pluginLoaded is false, so it
                    // waits. The recorder then finishes, both flags are true, and the loading
                    // dialog is hidden before the record page opens.
                    if (LiveStartController.this.resourceLoaded) {
                        LiveStartController.this.hideLoading();
                        // isReady is checked again, so the record page opens only when the manager
                        // itself agrees that both parts are usable.
                        if (ShortVideoManager.getInstance().isReady()) {
                            LiveStartController.this.openRecord(str);
                        }
                    }
                }
            });
        }
        if (!ShortVideoManager.getInstance().isStorageReady()) {
            this.resourceLoaded = false;
            ShortVideoManager.getInstance().prepareStorage(LoginNavigator.getAppContext(), new RecorderEntranceHelper.RecorderCallback() {
                @Override
                public void onReady() {
                    LiveStartController.this.resourceLoaded = true;
                    if (LiveStartController.this.pluginLoaded) {
                        LiveStartController.this.hideLoading();
                        if (ShortVideoManager.getInstance().isReady()) {
                            LiveStartController.this.openRecord(str);
                        }
                    }
                }
            });
        }
        // Both flags still true means nothing is pending here, for example when both callbacks
        // already ran, so no loading dialog is shown.
        if (this.resourceLoaded && this.pluginLoaded) {
            return;
        }
        // This dialog is dismissed by whichever preparation callback completes last.
        showLoading();
    }

    /**
     * Shows loading, then requests the avatar config; every outcome hides loading first. The
     * runnable runs only for showType 0 on a non-null config; every other result ends in a toast
     * or nothing.
     */
    private void checkVirtualAvatarConfig(final Runnable runnable) {
        showLoading();
        VirtualAvatarConfigProtocol.requestConfig(new ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The response entity is cast to the config type before it is handled.
                handleConfig((VirtualAvatarConfigEntity) entity);
            }

            public void handleConfig(VirtualAvatarConfigEntity virtualAvatarConfigEntity) {
                LiveStartController.this.hideLoading();
                // A null config only hides loading: no toast is shown and the runnable does not
                // run.
                if (virtualAvatarConfigEntity == null) {
                    return;
                }
                // showType 0 continues into the live start; 1, 3 and any other value each show a
                // long toast instead, and value 3 has its own fixed message.
                if (virtualAvatarConfigEntity.showType == 0) {
                    if (runnable != null) {
                        runnable.run();
                    }
                } else if (virtualAvatarConfigEntity.showType == 1) {
                    FxToast.show(LiveStartController.this.activity, "", 1);
                } else if (virtualAvatarConfigEntity.showType == 3) {
                    FxToast.show(LiveStartController.this.activity, "您的设备不符合虚拟开播/萌脸开播条件，请更换后再开播", 1);
                } else {
                    FxToast.show(LiveStartController.this.activity, "", 1);
                }
            }

            @Override
            public void onFail(Integer num, String str) {
                LiveStartController.this.hideLoading();
                // A failure without a message closes loading silently.
                if (!TextUtils.isEmpty(str)) {
                    FxToast.show(LiveStartController.this.activity, str, 1);
                }
            }

            @Override
            public void onNetworkError() {
                LiveStartController.this.hideLoading();
                // A network error uses a short toast with the common no-network string, unlike the
                // long toasts above.
                FxToast.show(LiveStartController.this.activity, R.string.fa_common_no_network, 0);
            }
        });
    }

    /**
     * The flavor dialog is created once and reused. Both choices need login first and then pass
     * through checkVirtualAvatarConfig before the live starts.
     */
    private void showFlavorDialog() {
        if (this.flavorDialog == null) {
            this.flavorDialog = new StartLiveFlavorDialog();
        }
        this.flavorDialog.show(this.activity, new StartLiveFlavorDialog.Callback() {
            @Override
            public void onVirtualLiveClick() {
                VirtualRoomStatistics.onEvent(LiveStartController.this.activity, "fx_kcyapp_virtuallive_click", "", "");
                if (!UserSession.isLoggedIn()) {
                    // Request code 5705 is matched in onActivityResult, which starts virtual live
                    // directly once the session is logged in.
                    LoginNavigator.startLogin(LiveStartController.this.activity, 5705, 11);
                    return;
                }
                LiveStartController.this.checkVirtualAvatarConfig(new Runnable() {
                    @Override
                    public void run() {
                        LiveStartController.this.startVirtualLive();
                    }
                });
            }

            @Override
            public void onNormalLiveClick() {
                VirtualRoomStatistics.onEvent(LiveStartController.this.activity, "fx_kcyapp_virtuallive_click", "", "");
                if (!UserSession.isLoggedIn()) {
                    // Request code 5698 is the one onActivityResult maps back to startNormalLive.
                    LoginNavigator.startLogin(LiveStartController.this.activity, 5698, 11);
                    return;
                }
                LiveStartController.this.checkVirtualAvatarConfig(new Runnable() {
                    @Override
                    public void run() {
                        LiveStartController.this.startNormalLive();
                    }
                });
            }
        });
    }

    /**
     * Outside the Kucy app this shows the reusable menu helper. Item types are the values 1, 4, 8,
     * 16, 64, 128, 256 and 512, each routed below to a flow with its own login request code.
     */
    public void showRecordMenu(int from) {
        if (AdapterConfig.isKucyApp()) {
            showFlavorDialog();
            return;
        }
        if (this.recordMenuDialogHelper == null) {
            this.recordMenuDialogHelper = new RecordMenuDialogHelper();
        }
        this.recordMenuDialogHelper.show(this.activity, from, new RecordMenuDialogHelper.OnMenuItemClickListener() {
            @Override
            public void onItemClick(RecordMenuDialogHelper.MenuItem menuItem) {
                if (menuItem == null) {
                    return;
                }
                // Both live-mode flags are cleared on every valid click, so only the 256 or 512
                // branch leaves one of them set to true.
                MobileLiveStaticCache.setDsLive(false);
                MobileLiveStaticCache.setKumaoLive(false);
                switch (menuItem.getType()) {
                    case 1:
                        Statistics.onEvent(LiveStartController.this.activity, "fx_mine_open_live_click");
                        if (!UserSession.isLoggedIn()) {
                            LoginNavigator.startLogin(LiveStartController.this.activity, 5698, 11);
                            return;
                        } else {
                            LiveStartController.this.startNormalLive();
                            return;
                        }
                    case 4:
                        Statistics.onEvent(LiveStartController.this.activity, "fx_main_virtual_live_btn_click");
                        if (!UserSession.isLoggedIn()) {
                            LoginNavigator.startLogin(LiveStartController.this.activity, 5705, 11);
                            return;
                        } else {
                            LiveStartController.this.startVirtualLive();
                            return;
                        }
                    case 8:
                        if (!UserSession.isLoggedIn()) {
                            Statistics.onEvent(LiveStartController.this.activity, "fx_game_live_click", "2");
                            LoginNavigator.startLogin(LiveStartController.this.activity, 5704, 11);
                            return;
                        } else {
                            LiveStartController.this.startGameLive();
                            return;
                        }
                    case 16:
                        Statistics.onEvent(LiveStartController.this.activity, "fx_dynamics_btn_on_main_click", "", "");
                        Statistics.onEvent(LiveStartController.this.activity, "fx_dynamics_create_click", "1", "1");
                        if (!UserSession.isLoggedIn()) {
                            LoginNavigator.startLogin(LiveStartController.this.activity, 5701, 11);
                            return;
                        }
                        // The publishing state is reset before the photo picker opens, so a new
                        // post does not carry state from an earlier one.
                        ReportParams.setPageSource("");
                        DynamicsPublishUtils.resetPublishState();
                        PhotoMultiSelectActivity.start(LiveStartController.this.activity);
                        return;
                    case 64:
                        // Short-video upload does its own login check inside uploadShortVideo,
                        // with request code 5702.
                        LiveStartController.this.uploadShortVideo((Bundle) null);
                        return;
                    case 128:
                        LiveStartController liveStartController = LiveStartController.this;
                        liveStartController.uploadMusic(liveStartController.activity);
                        return;
                    case 256:
                        Statistics.onEvent(LiveStartController.this.activity, "fx_mine_dslive_click");
                        // The DS flag is set before the login check, so it is already in place
                        // when onActivityResult starts normal live for code 5698 after login.
                        MobileLiveStaticCache.setDsLive(true);
                        if (!UserSession.isLoggedIn()) {
                            LoginNavigator.startLogin(LiveStartController.this.activity, 5698, 11);
                            return;
                        } else {
                            LiveStartController.this.startNormalLive();
                            return;
                        }
                    case 512:
                        // The Kumao flag is set before the login check, so it is already set when
                        // code 5707 resumes through onActivityResult.
                        MobileLiveStaticCache.setKumaoLive(true);
                        Statistics.onEvent(LiveStartController.this.activity, "fx_mine_open_live_click", KumaoLiveHelper.getLiveEventParam());
                        if (!UserSession.isLoggedIn()) {
                            LoginNavigator.startLogin(LiveStartController.this.activity, 5707, 11);
                            return;
                        } else {
                            LiveStartController.this.startKumaoLive();
                            return;
                        }
                    default:
                        return;
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sign-up entry uses request code 5706, which onActivityResult turns into
                // startSignUp after login.
                Statistics.onEvent(LiveStartController.this.activity, FAStatisticsKey.fx_baoming_enter_click.getKey());
                if (!UserSession.isLoggedIn()) {
                    LoginNavigator.startLogin(LiveStartController.this.activity, 5706, 11);
                } else {
                    LiveStartController.this.startSignUp();
                }
            }
        });
        // The entry manager is told after every menu display, but the Kucy path returns before
        // this line.
        LiveEntryManager.getInstance().onMenuShown(this.activity);
    }

    /**
     * Same routing as showRecordMenu(int). The only difference is that the given view is also
     * passed to the helper's show call.
     */
    public void showRecordMenu(View view, int from) {
        if (AdapterConfig.isKucyApp()) {
            showFlavorDialog();
            return;
        }
        if (this.recordMenuDialogHelper == null) {
            this.recordMenuDialogHelper = new RecordMenuDialogHelper();
        }
        this.recordMenuDialogHelper.show(this.activity, from, view, new RecordMenuDialogHelper.OnMenuItemClickListener() {
            @Override
            public void onItemClick(RecordMenuDialogHelper.MenuItem menuItem) {
                if (menuItem == null) {
                    return;
                }
                // Cleared for the same reason as in the other overload: only the 256 or 512 branch
                // sets its flag back to true.
                MobileLiveStaticCache.setDsLive(false);
                MobileLiveStaticCache.setKumaoLive(false);
                switch (menuItem.getType()) {
                    case 1:
                        Statistics.onEvent(LiveStartController.this.activity, "fx_mine_open_live_click");
                        if (!UserSession.isLoggedIn()) {
                            LoginNavigator.startLogin(LiveStartController.this.activity, 5698, 11);
                            return;
                        } else {
                            LiveStartController.this.startNormalLive();
                            return;
                        }
                    case 4:
                        Statistics.onEvent(LiveStartController.this.activity, "fx_main_virtual_live_btn_click");
                        if (!UserSession.isLoggedIn()) {
                            LoginNavigator.startLogin(LiveStartController.this.activity, 5705, 11);
                            return;
                        } else {
                            LiveStartController.this.startVirtualLive();
                            return;
                        }
                    case 8:
                        if (!UserSession.isLoggedIn()) {
                            Statistics.onEvent(LiveStartController.this.activity, "fx_game_live_click", "2");
                            LoginNavigator.startLogin(LiveStartController.this.activity, 5704, 11);
                            return;
                        } else {
                            LiveStartController.this.startGameLive();
                            return;
                        }
                    case 16:
                        Statistics.onEvent(LiveStartController.this.activity, "fx_dynamics_btn_on_main_click", "", "");
                        Statistics.onEvent(LiveStartController.this.activity, "fx_dynamics_create_click", "1", "1");
                        if (!UserSession.isLoggedIn()) {
                            LoginNavigator.startLogin(LiveStartController.this.activity, 5701, 11);
                            return;
                        }
                        ReportParams.setPageSource("");
                        DynamicsPublishUtils.resetPublishState();
                        PhotoMultiSelectActivity.start(LiveStartController.this.activity);
                        return;
                    case 64:
                        LiveStartController.this.uploadShortVideo((Bundle) null);
                        return;
                    case 128:
                        LiveStartController liveStartController = LiveStartController.this;
                        liveStartController.uploadMusic(liveStartController.activity);
                        return;
                    case 256:
                        Statistics.onEvent(LiveStartController.this.activity, "fx_mine_dslive_click");
                        MobileLiveStaticCache.setDsLive(true);
                        if (!UserSession.isLoggedIn()) {
                            LoginNavigator.startLogin(LiveStartController.this.activity, 5698, 11);
                            return;
                        } else {
                            LiveStartController.this.startNormalLive();
                            return;
                        }
                    case 512:
                        MobileLiveStaticCache.setKumaoLive(true);
                        Statistics.onEvent(LiveStartController.this.activity, "fx_mine_open_live_click", KumaoLiveHelper.getLiveEventParam());
                        if (!UserSession.isLoggedIn()) {
                            LoginNavigator.startLogin(LiveStartController.this.activity, 5707, 11);
                            return;
                        } else {
                            LiveStartController.this.startKumaoLive();
                            return;
                        }
                    default:
                        return;
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                Statistics.onEvent(LiveStartController.this.activity, FAStatisticsKey.fx_baoming_enter_click.getKey());
                // Same request code 5706 as the other overload, so both menus resume sign-up the
                // same way.
                if (!UserSession.isLoggedIn()) {
                    LoginNavigator.startLogin(LiveStartController.this.activity, 5706, 11);
                } else {
                    LiveStartController.this.startSignUp();
                }
            }
        });
        LiveEntryManager.getInstance().onMenuShown(this.activity);
    }

    /**
     * A config value of 2 opens the H5 home page. Value 1 and every other value open the musician
     * page. For example, 0 falls to the inner else and opens the musician page. Both statistics
     * events are logged after either branch.
     */
    private void uploadMusic(Context context) {
        int uploadLinkType = ConstantConfig.getInt(FAConstantKey.fx_uploadmusic_newlink);
        if (uploadLinkType != 1) {
            if (uploadLinkType != 2) {
                openMusicianPage(context);
            } else {
                H5Launcher.openHomePage(context);
            }
        } else {
            openMusicianPage(context);
        }
        Statistics.onEvent(this.activity, "fx_4970_musicUpload_click", "1");
        Statistics.onEvent(this.activity, "fx_dynamics_create_click", "4", "1");
    }

    private void openMusicianPage(Context context) {
        String url = HttpConfigManager.getInstance().getUrl(FxUrlKeys.musicianEnter);
        // The built-in address is used only when the URL config has no entry for this key.
        if (TextUtils.isEmpty(url)) {
            url = "https://h5.musicapp.example/apps/musician-enter/build/index.html?uploadSongTip=1";
        }
        WebPageLauncher.open(context, url);
    }

    /**
     * Statistics are logged before the login check, so a logged-out tap is still counted. The 5702
     * request code lets onActivityResult resume the upload after login.
     */
    public void uploadShortVideo(Bundle bundle) {
        Statistics.onEvent(this.activity, FAStatisticsKey.fx_496_upload_sv.getKey(), "1", "" + FanxingConfig.getFxUploadVideoState());
        Statistics.onEvent(this.activity, "fx_dynamics_create_click", "3", "1");
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.startLogin(this.activity, 5702, 11);
            return;
        }
        ReportParams.setEntryType("");
        startUploadVideo(bundle);
    }

    /**
     * Upload state 1 shows the upload dialog. State 2 shows the short-video dialog if the device
     * is supported, and the upload dialog if not. State 3 always shows the short-video dialog. Any
     * other value does nothing.
     */
    public void startUploadVideo() {
        int fxUploadVideoState = FanxingConfig.getFxUploadVideoState();
        if (fxUploadVideoState != 1) {
            if (fxUploadVideoState == 2) {
                // The support checker is created on first use and kept for later state-2 checks.
                if (this.shortVideoSupport == null) {
                    this.shortVideoSupport = new ShortVideoSupport();
                }
                if (this.shortVideoSupport.isSupported(this.activity)) {
                    showShortVideoDialog();
                    return;
                } else {
                    showUploadDialog();
                    return;
                }
            }
            if (fxUploadVideoState != 3) {
                return;
            }
            showShortVideoDialog();
            return;
        }
        showUploadDialog();
    }

    /**
     * Same state mapping as the no-argument version, but only state 1 forwards the bundle. The
     * unsupported-device fallback under state 2 shows the dialog without it.
     */
    public void startUploadVideo(Bundle bundle) {
        int fxUploadVideoState = FanxingConfig.getFxUploadVideoState();
        if (fxUploadVideoState == 1) {
            showUploadDialog(bundle);
            return;
        }
        if (fxUploadVideoState == 2) {
            if (this.shortVideoSupport == null) {
                this.shortVideoSupport = new ShortVideoSupport();
            }
            if (this.shortVideoSupport.isSupported(this.activity)) {
                showShortVideoDialog();
                return;
            } else {
                showUploadDialog();
                return;
            }
        }
        if (fxUploadVideoState != 3) {
            return;
        }
        showShortVideoDialog();
    }

    /**
     * The presenter is created once and reused. OK dismisses the entry and moves on to the
     * short-video dialog, Cancel does nothing, and the last argument passes the manager's current
     * readiness.
     */
    private void showUploadDialog() {
        if (this.recordOptionDialog == null) {
            this.recordOptionDialog = new UploadDialogPresenter(this.activity);
        }
        this.recordOptionDialog.showEntry(new ConfirmDialogs.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                LiveStartController.this.showShortVideoDialog();
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
            }
        }, ShortVideoManager.getInstance().isReady());
    }

    private void showUploadDialog(Bundle bundle) {
        if (this.recordOptionDialog == null) {
            this.recordOptionDialog = new UploadDialogPresenter(this.activity);
        }
        // State is restored before showEntry, so the entry that appears reflects the saved bundle.
        this.recordOptionDialog.restoreState(bundle);
        this.recordOptionDialog.showEntry(new ConfirmDialogs.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                LiveStartController.this.showShortVideoDialog();
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
            }
        }, ShortVideoManager.getInstance().isReady());
    }

    /**
     * Leaves any current live room and clears the virtual flag. The previous helper is released
     * before the field is overwritten, so it is not left running once the reference is replaced.
     */
    private void startNormalLive() {
        LoginNavigator.exitLiveRoom();
        MobileLiveStaticCache.setVirtualLive(false);
        StartLiveHelper helper = this.startLiveHelper;
        if (helper != null) {
            helper.release();
        }
        this.startLiveHelper = StartLiveHelper.forNormalLive(this.activity);
        this.startLiveHelper.start();
    }

    /**
     * Runs the same steps and the same normal-live helper as startNormalLive. The Kumao flag set
     * by the menu branch is left as it is.
     */
    private void startKumaoLive() {
        LoginNavigator.exitLiveRoom();
        MobileLiveStaticCache.setVirtualLive(false);
        StartLiveHelper helper = this.startLiveHelper;
        if (helper != null) {
            helper.release();
        }
        this.startLiveHelper = StartLiveHelper.forNormalLive(this.activity);
        this.startLiveHelper.start();
    }

    /**
     * Unlike the live starts, sign-up does not exit the current live room or touch any live-mode
     * flags.
     */
    private void startSignUp() {
        StartLiveHelper helper = this.startLiveHelper;
        if (helper != null) {
            helper.release();
        }
        this.startLiveHelper = StartLiveHelper.forSignUp(this.activity);
        this.startLiveHelper.start();
    }

    /**
     * Resets the shared live state manager rather than the virtual flag, then swaps in a game-live
     * helper.
     */
    private void startGameLive() {
        LoginNavigator.exitLiveRoom();
        MobileLiveStateManager.getInstance().reset();
        StartLiveHelper helper = this.startLiveHelper;
        if (helper != null) {
            helper.release();
        }
        this.startLiveHelper = StartLiveHelper.forGameLive(this.activity);
        this.startLiveHelper.start();
    }

    /**
     * Resets the state manager and sets the virtual flag to true before the virtual-live helper is
     * built, so the flag is already set when start() runs.
     */
    private void startVirtualLive() {
        LoginNavigator.exitLiveRoom();
        MobileLiveStateManager.getInstance().reset();
        MobileLiveStaticCache.setVirtualLive(true);
        StartLiveHelper helper = this.startLiveHelper;
        if (helper != null) {
            helper.release();
        }
        this.startLiveHelper = StartLiveHelper.forVirtualLive(this.activity);
        this.startLiveHelper.start();
    }

    /**
     * The direct entry is used only when storage is ready and that entry is enabled. Otherwise the
     * app leaves the live room and opens the record page with the given argument.
     */
    private void openRecord(String str) {
        if (ShortVideoManager.getInstance().isStorageReady() && ShortVideoManager.getInstance().isDirectEntryEnabled()) {
            ShortVideoManager.getInstance().openDirectEntry(this.activity);
        } else {
            LoginNavigator.exitLiveRoom();
            LoginNavigator.startRecord(this.activity, str);
        }
    }

    private void showLoading() {
        showLoading(923340312);
    }

    private void showLoading(int textResId) {
        if (this.loadingDialog == null) {
            // Built with the first text it is given, and cancelable by back press or an outside
            // touch. A cancel only sets loadingCanceled.
            this.loadingDialog = new LoadingDialogBuilder(this.activity, textResId).setCancelable(true).setCanceledOnTouchOutside(true).build();
            this.loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (!LiveStartController.this.loadingCanceled) {
                        LiveStartController.this.loadingCanceled = true;
                    }
                }
            });
        }
        // Skipped while the activity is finishing or the dialog is already up. Otherwise the text
        // is refreshed, but only when the built dialog is a LoadingProgressDialog.
        if (!isActivityFinishing() && !this.loadingDialog.isShowing()) {
            Dialog dialog = this.loadingDialog;
            if (dialog instanceof LoadingProgressDialog) {
                ((LoadingProgressDialog) dialog).setLoadingText(textResId);
            }
            this.loadingDialog.show();
        }
    }

    private void hideLoading() {
        // The loading flag is cleared even when the activity is finishing and the dialog is left
        // alone.
        this.loading = false;
        if (isActivityFinishing()) {
            return;
        }
        Dialog dialog = this.loadingDialog;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        this.loadingDialog.dismiss();
    }

    public boolean isActivityFinishing() {
        Activity activity = this.activity;
        // A null activity counts as finishing, so dialog calls are skipped when there is no host.
        return activity == null || activity.isFinishing();
    }

    /**
     * A null or empty token does nothing, and the callback is never invoked. Otherwise the token
     * is Base64-decoded with default flags into a JSON string, and invalid Base64 makes
     * Base64.decode throw IllegalArgumentException outside the try. userid and appid are read from
     * the JSON, and the whole decoded string is sent as the login payload.
     */
    public void loginByToken(Context context, String token, LoginCallback callback) {
        if (token != null && token.length() > 0) {
            String json = new String(Base64.decode(token, 0));
            String appId = "YOUR_APP_ID";
            long userId = 0L;
            try {
                JSONObject object = new JSONObject(json);
                // Missing fields in valid JSON fall back to the same defaults that a parse failure
                // keeps.
                userId = JsonFieldHelper.optLong(object, "userid", 0L);
                appId = object.optString("appid", "YOUR_APP_ID");
            } catch (Exception e) {
                // Malformed payload: log in with the defaults
            }
            LoginManager.getInstance(context).login(new TokenLoginRequest(userId, json, appId), callback);
        }
    }

    public void showShortVideoDialog() {
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            // A fresh ShortVideoSupport is used here, not the cached field. The returned dialog is
            // kept so that release() can dismiss it, and both button callbacks do nothing.
            this.shortVideoDialog = new ShortVideoSupport().showDialog(this.activity, "", "", "", "", "", "", new ShortVideoSupport.Callback() {
                @Override
                public void onPositive(int i) {
                }

                @Override
                public void onNegative(int i) {
                }
            });
        }
    }

    /**
     * Dismisses the flavor dialog, the menu and a showing short-video dialog, then releases both
     * helpers. The fields keep their references after this.
     */
    public void release() {
        StartLiveFlavorDialog flavorDialog = this.flavorDialog;
        if (flavorDialog != null) {
            flavorDialog.dismiss();
        }
        RecordMenuDialogHelper recordMenuDialogHelper = this.recordMenuDialogHelper;
        if (recordMenuDialogHelper != null) {
            recordMenuDialogHelper.dismiss();
        }
        Dialog dialog = this.shortVideoDialog;
        if (dialog != null && dialog.isShowing()) {
            this.shortVideoDialog.dismiss();
        }
        MobileLiveDialogHelper dialogHelper = this.mobileLiveDialogHelper;
        if (dialogHelper != null) {
            dialogHelper.release();
        }
        StartLiveHelper helper = this.startLiveHelper;
        if (helper != null) {
            helper.release();
        }
    }

    /**
     * The current helper sees every result first. The request code is then matched against the
     * login codes set in this class, and a flow resumes only if the session is now logged in,
     * whatever the result code. For example, a logged-out game tap starts login with 5704; on
     * return a logged-in session leads to startGameLive.
     */
    public void onActivityResult(int i, int i2, Intent intent) {
        StartLiveHelper helper = this.startLiveHelper;
        if (helper != null) {
            helper.onActivityResult(i, i2, intent);
        }
        if (i == 5698) {
            if (UserSession.isLoggedIn()) {
                startNormalLive();
                return;
            }
            return;
        }
        if (i == 5704) {
            if (UserSession.isLoggedIn()) {
                startGameLive();
                return;
            }
            return;
        }
        if (i == 5705) {
            if (UserSession.isLoggedIn()) {
                startVirtualLive();
                return;
            }
            return;
        }
        if (i == 5701) {
            if (UserSession.isLoggedIn()) {
                // The picker opens directly here after login, without the statistics and reset
                // steps of the menu path.
                PhotoMultiSelectActivity.start(this.activity);
                return;
            }
            return;
        }
        if (i == 5702) {
            if (UserSession.isLoggedIn()) {
                // This repeats uploadShortVideo after login but skips its statistics, and it uses
                // the no-bundle startUploadVideo.
                ReportParams.setEntryType("");
                startUploadVideo();
                return;
            }
            return;
        }
        if (i == 5706) {
            if (UserSession.isLoggedIn()) {
                startSignUp();
                return;
            }
            return;
        }
        // Code 5707 resumes Kumao live; the Kumao flag was set by the menu branch before login
        // started.
        if (i == 5707 && UserSession.isLoggedIn()) {
            startKumaoLive();
        }
    }
}
