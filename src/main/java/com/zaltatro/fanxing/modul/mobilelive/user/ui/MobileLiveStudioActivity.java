package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.DelegateConfig;
import com.zaltatro.fanxing.allinone.common.base.DelegateManager;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightHelper;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightListener;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.ResponseCallbacks;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.SendChatEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.sender.SocketSender;
import com.zaltatro.fanxing.allinone.watch.livehall.location.LiveHallLocationManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;
import com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback.ResultCallback;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.callback.ArtPkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.delegate.ArtPkDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.PkMessageHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.BeginLiveEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.StarOptionalTagEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.DelegateHost;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseMobileLiveRoomActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.TouchInterceptHost;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.modul.absstar.ui.AbsStarSelectPanel;
import com.zaltatro.fanxing.modul.doublestream.delegate.DoubleStreamListener;
import com.zaltatro.fanxing.modul.mobilelive.delegate.CoverCaptureDelegate2;
import com.zaltatro.fanxing.modul.liverecord.LiveRecordManager;
import com.zaltatro.fanxing.modul.mobilelive.artpk.ui.PkRecordDialog;
import com.zaltatro.fanxing.modul.mobilelive.artpk.ui.PkStartDialog;
import com.zaltatro.fanxing.modul.mobilelive.artpk.ui.PkVideoDelegate;
import com.zaltatro.fanxing.modul.mobilelive.artpk.ui.StarPkBapingDelegate;
import com.zaltatro.fanxing.modul.mobilelive.artpk.ui.TaskPkEnterDialog;
import com.zaltatro.fanxing.modul.mobilelive.guardplate.ui.GuardPlateDialog;
import com.zaltatro.fanxing.modul.mobilelive.kucard.delegate.KuCardOrderDelegate;
import com.zaltatro.fanxing.modul.mobilelive.kucard.delegate.KuCardOrderHistoryDelegate;
import com.zaltatro.fanxing.modul.mobilelive.kucard.delegate.KuCardStarWelcomeDialogDelegate;
import com.zaltatro.fanxing.modul.mobilelive.protocol.OptionalTagProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatMessageAdapter;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarLiveCoverInfoRobotEntrance;
import com.zaltatro.fanxing.modul.mobilelive.user.officallive.ui.StarOcDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.modul.mobilelive.tips.KucyEvaluationDelegate;
import com.zaltatro.fanxing.modul.mobilelive.tips.MobileLiveTipsDelegate;
import com.zaltatro.fanxing.modul.mobilelive.viewer.ui.BottomInputPanel;
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.ui.MoreTabPanel;
import com.zaltatro.fanxing.modul.mobilelive.viewer.ui.MobileLiveBottomTabTipsDelegate;
import com.zaltatro.fanxing.modul.mobilelive.viewer.ui.MobileLiveEvaluationDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The star's own live studio (the anchor side of a mobile live). It opens on the live-prepare page
 * (cover, title, location, camera); the start button asks the server to begin the live, and once
 * the room is given the studio is on air: its parts (notices, guard plate, upgrade notices, tips,
 * evaluations, PK and ku-card dialogs, the pat list, the cover and tag panel, the topic dialog, the
 * cover and title warnings, the cover's audit, the live helper robot, the bottom bar) take the room and its messages. Other screens
 * find it on top, hand it account messages, and its delegates report back through its callbacks.
 */
@PageInfoAnnotation(id = 491153471)
public class MobileLiveStudioActivity extends BaseMobileLiveRoomActivity
        implements VideoLivePrepareHost, DoubleStreamListener, MobileLiveRoomListener, DelegateHost, TouchInterceptHost,
        SocketMessageListener2, LiveStudioUi {

    /** A step of the studio (the camera, a PK's video) is ready. */
    public interface Callback {
        void onComplete();
    }

    /** Gives a delegate the star's room information. */
    public interface RoomInfoProvider {
    }

    /** The photo picked (and cropped) for the cover. */
    private static final int REQUEST_TAKE_COVER = 2;
    /** The cover panel's photo, cropped (with the KuMao guide: 256). */
    private static final int REQUEST_CROP_COVER = 32;
    private static final int REQUEST_GUIDE_CROP_COVER = 256;
    /** The cover page that uploads the picked photo and answers its address. */
    private static final int REQUEST_UPLOAD_COVER = 64;

    private View rootView;
    private TextView statusView;
    private VideoLivePrepareDelegate prepareDelegate;
    private BottomSettingsDialogDelegate settingsDelegate;
    private View prepareView;
    private String coverUrl;
    private LocationTask.LocationInfo locationInfo;
    private LocationTask.LocationListener locationListener;
    private boolean frontCamera = true;
    private boolean beginRequesting;
    private long roomId;

    private LiveNoticeDialog liveNoticeDialog;
    private LiveAdvocacyDialog liveAdvocacyDialog;
    private GuardPlateDialog guardPlateDialog;
    private StarUpgradeNoticeView starUpgradeNoticeView;
    private FaceGiftPlayer faceGiftPlayer;
    private MobileLiveTipsDelegate tipsDelegate;
    private MobileLiveBottomTabTipsDelegate bottomTabTipsDelegate;
    private KucyEvaluationDelegate kucyEvaluationDelegate;
    private MobileLiveEvaluationDelegate evaluationDelegate;
    private PkStartDialog pkStartDialog;
    private PkRecordDialog pkRecordDialog;
    private TaskPkEnterDialog taskPkEnterDialog;
    private KuCardOrderHistoryDelegate kuCardOrderHistoryDelegate;
    private KuCardOrderDelegate kuCardOrderDelegate;
    private KuCardStarWelcomeDialogDelegate kuCardStarWelcomeDialogDelegate;
    private BottomKuCardListDialogDelegate bottomKuCardListDialogDelegate;
    private PatMsgListView patMsgListView;
    private StarBottomInteractView bottomInteractView;
    private StarOptionalTagController tagController;
    private TopicStartDialogView topicStartDialogView;
    private StarWarnAllDelegate warnDelegate;
    private CoverAuditDialog coverAuditDialog;
    private LiveHelperRobotDelegate robotDelegate;
    private BottomInputPanel bottomInputPanel;
    /** The star's more tab (the bottom bar's more button, 26): the entries of the star's module list. */
    private MoreTabPanel moreTabPanel;
    private AbsStarSelectPanel absStarSelectPanel;
    private StarSongListDialog songListDialog;
    /** Tells the input panel when the soft keyboard shows or hides. */
    private KeyboardHeightHelper keyboardHelper;
    /** The parts that hear the touches on the studio's content (the input panel closes its panels). */
    private final List<View.OnTouchListener> touchListeners = new CopyOnWriteArrayList<>();
    /** The star's chat list: the live's messages. */
    private ChatMessageAdapter chatAdapter;
    /** The star's camera and PK video (the PK's two halves over the studio, its mic and mix). */
    private PkVideoDelegate pkVideoDelegate;
    /** The star's camera out of a PK, on the studio's player view (the cover panel's camera too). */
    private com.zaltatro.fanxing.modul.mobilelive.artpk.ui.ArtPkDelegate cameraDelegate;
    /** The art PK's takeover of the screen over the PK video (its camera follows the takeover's scale). */
    private StarPkBapingDelegate pkBapingDelegate;
    /** The art PK's board on the star's side (the room's ArtPkDelegate as the anchor): its votes, blood bar and clock. */
    private ArtPkDelegate artPkDelegate;
    /** The cover photo panel over the camera (910) and the camera that it was shown with. */
    private CoverCaptureDelegate2 coverDelegate;
    private boolean cameraBeforeCover = true;
    /** The star's official channel performance (its state comes on the room's socket, 301305). */
    private StarOcDelegate starOcDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_mobile_live_studio_activity);
        LiveRecordManager.getInstance().onCreateStudio();
        rootView = findViewById(R.id.fa_root_layout);
        statusView = (TextView) findViewById(R.id.fx_mobile_live_studio_status);
        coverUrl = getIntent().getStringExtra("cover_path");
        initDelegates();
        initChatList();
        prepareDelegate.onViewCreated(rootView);
        prepareView = findViewById(R.id.fx_video_prepare_live_root);
        // The bottom bar shows once the prepare page is gone.
        bottomInputPanel.updateFansEntranceVisibility(isPrepareShowing() ? View.GONE : View.VISIBLE);
        requestLocation();
    }

    private void initDelegates() {
        DelegateManager delegateManager = getDelegateManager();
        prepareDelegate = new VideoLivePrepareDelegate(this, this, this);
        settingsDelegate = new BottomSettingsDialogDelegate(this, this, this);
        liveNoticeDialog = new LiveNoticeDialog(this, this);
        liveAdvocacyDialog = new LiveAdvocacyDialog(this, this);
        guardPlateDialog = new GuardPlateDialog(this, this);
        starUpgradeNoticeView = new StarUpgradeNoticeView(this, this);
        faceGiftPlayer = new FaceGiftPlayer(this, this, LiveRoomType.MOBILE);
        tipsDelegate = new MobileLiveTipsDelegate(this, this);
        tipsDelegate.attachView(rootView);
        bottomTabTipsDelegate = new MobileLiveBottomTabTipsDelegate(this, this);
        bottomTabTipsDelegate.attachView(rootView);
        kucyEvaluationDelegate = new KucyEvaluationDelegate(this, this);
        evaluationDelegate = new MobileLiveEvaluationDelegate(this, this);
        pkStartDialog = new PkStartDialog(this, this);
        pkRecordDialog = new PkRecordDialog(this, this);
        taskPkEnterDialog = new TaskPkEnterDialog(this, this);
        kuCardOrderHistoryDelegate = new KuCardOrderHistoryDelegate(this, this);
        kuCardOrderDelegate = new KuCardOrderDelegate(this, this);
        kuCardStarWelcomeDialogDelegate = new KuCardStarWelcomeDialogDelegate(this, this);
        bottomKuCardListDialogDelegate = new BottomKuCardListDialogDelegate(this, this);
        patMsgListView = new PatMsgListView(this);
        bottomInteractView = new StarBottomInteractView(this, this);
        tagController = new StarOptionalTagController(this, delegateManager, this);
        tagController.attachView(rootView);
        topicStartDialogView = new TopicStartDialogView(this, this);
        warnDelegate = new StarWarnAllDelegate(this, new DelegateConfig(), this);
        coverAuditDialog = new CoverAuditDialog(this, this);
        robotDelegate = new LiveHelperRobotDelegate(this, this);
        robotDelegate.attachView(findViewById(R.id.fx_mobile_live_robot_layout));
        patMsgListView.attachView(rootView);
        bottomInputPanel = new BottomInputPanel(this, false, this);
        bottomInputPanel.onViewReady(rootView);
        View moreTabLayer = getLayoutInflater().inflate(R.layout.fa_liveroom_more_tab, (ViewGroup) rootView, false);
        ((ViewGroup) rootView).addView(moreTabLayer);
        moreTabPanel = new MoreTabPanel(this, this, true);
        moreTabPanel.attachView(moreTabLayer);
        songListDialog = new StarSongListDialog(this, this);
        EventBus2.getDefault().register(songListDialog);
        keyboardHelper = new KeyboardHeightHelper();
        keyboardHelper.attach(this, new KeyboardHeightListener() {
            @Override
            public void onKeyboardChanged(int state, int height) {
                bottomInputPanel.onKeyboardVisibilityChanged(state == 0, height);
            }
        });
        delegateManager.addDelegate(prepareDelegate);
        delegateManager.addDelegate(settingsDelegate);
        delegateManager.addDelegate(liveNoticeDialog);
        delegateManager.addDelegate(liveAdvocacyDialog);
        delegateManager.addDelegate(guardPlateDialog);
        delegateManager.addDelegate(starUpgradeNoticeView);
        delegateManager.addDelegate(faceGiftPlayer);
        delegateManager.addDelegate(tipsDelegate);
        delegateManager.addDelegate(bottomTabTipsDelegate);
        delegateManager.addDelegate(kucyEvaluationDelegate);
        delegateManager.addDelegate(evaluationDelegate);
        delegateManager.addDelegate(pkStartDialog);
        delegateManager.addDelegate(pkRecordDialog);
        delegateManager.addDelegate(taskPkEnterDialog);
        delegateManager.addDelegate(kuCardOrderHistoryDelegate);
        delegateManager.addDelegate(kuCardOrderDelegate);
        delegateManager.addDelegate(kuCardStarWelcomeDialogDelegate);
        delegateManager.addDelegate(bottomKuCardListDialogDelegate);
        delegateManager.addDelegate(patMsgListView);
        delegateManager.addDelegate(bottomInteractView);
        delegateManager.addDelegate(tagController);
        delegateManager.addDelegate(topicStartDialogView);
        delegateManager.addDelegate(warnDelegate);
        delegateManager.addDelegate(coverAuditDialog);
        delegateManager.addDelegate(robotDelegate);
        delegateManager.addDelegate(bottomInputPanel);
        delegateManager.addDelegate(songListDialog);
        delegateManager.addDelegate(moreTabPanel);
        // The star's plain camera (out of a PK) previews from the prepare page on.
        cameraDelegate = new com.zaltatro.fanxing.modul.mobilelive.artpk.ui.ArtPkDelegate(this, this);
        cameraDelegate.attachView(rootView);
        delegateManager.addDelegate(cameraDelegate);
        cameraDelegate.startPreview();
        pkVideoDelegate = new PkVideoDelegate(this, this);
        pkVideoDelegate.attachView(rootView);
        delegateManager.addDelegate(pkVideoDelegate);
        EventBus2.getDefault().register(pkVideoDelegate);
        pkBapingDelegate = new StarPkBapingDelegate(this, this, new StarPkBapingDelegate.PkScaleCallback() {
            @Override
            public boolean onHostSizeChanged(boolean isExpanded) {
                return pkVideoDelegate.useRenderScale(isExpanded);
            }

            @Override
            public boolean onCameraScaleChanged(float scale, float translation) {
                return pkVideoDelegate.updateRenderScale(scale, translation);
            }
        });
        pkBapingDelegate.onViewCreated(rootView);
        delegateManager.addDelegate(pkBapingDelegate);
        EventBus2.getDefault().register(pkBapingDelegate);
        // The art PK's board on its layer over the studio (the anchor's side of the room's ArtPkDelegate, which joins
        // the studio's delegates): the takeover hears its blood bar, and the PK video shows its halves with the board.
        ((ViewGroup) rootView).addView(getLayoutInflater().inflate(R.layout.fa_liveroom_art_pk_layer, (ViewGroup) rootView, false));
        artPkDelegate = new ArtPkDelegate(this, delegateManager, rootView, this, true, false);
        artPkDelegate.attachView(rootView);
        artPkDelegate.addBloodBarListener(pkBapingDelegate);
        artPkDelegate.addBloodBarListener(new ArtPkCallback() {
            @Override
            public void onBloodBarShowed() {
                pkVideoDelegate.onMiniBoardStatusChanged(1);
            }

            @Override
            public void onBloodBarHided() {
                pkVideoDelegate.onMiniBoardStatusChanged(0);
            }
        });
        coverDelegate = new CoverCaptureDelegate2(this, this, this);
        coverDelegate.setCoverView(findViewById(R.id.fx_mobile_live_cover_stub));
        coverDelegate.enableFlash(!frontCamera);
        starOcDelegate = new StarOcDelegate(this, this, delegateManager, this);
        delegateManager.addDelegate(starOcDelegate);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 21:
                // The prepare page, the settings or the cover panel switched the camera; the flash
                // is the back camera's.
                frontCamera = !frontCamera;
                coverDelegate.enableFlash(!frontCamera);
                return true;
            case 24:
                // The settings' or the cover panel's flash.
                pkVideoDelegate.toggleFlashLight();
                return true;
            case 240:
            case 241:
                // The camera's flash went on (240) or off.
                coverDelegate.updateFlashIcon(msg.what == 240);
                return true;
            case 910:
                // The cover photo panel (arg1 1; arg2 comes back with its cancel, arg1 0).
                if (msg.arg1 == 1) {
                    cameraBeforeCover = frontCamera;
                    coverDelegate.showCover(msg.arg2);
                }
                return true;
            case 26:
                moreTabPanel.showPanel();
                return true;
            case 19:
            case 20:
                // A line that the star typed in the chat input (19: to the viewer it mentions): the room's chat request.
                return msg.obj instanceof SendChatEvent && SocketManager.sendChat(msg.what == 19, (SendChatEvent) msg.obj);
            case 12240:
                // The cover and tag panel: from the prepare page's tag entry (off air it picks among
                // the tags that the page loaded), or on air from the settings' cover entry and the
                // warnings about a refused cover or title.
                tagController.loadOptionalTags(false, 1, MobileLiveStaticCache.getOptionalTags());
                return true;
            case 12250:
                // A tag tapped in the panel while off air: the prepare page's cover follows it.
                prepareDelegate.onTagSelected(msg.obj);
                return true;
            case 122249:
                // The tag confirmed off air: saved for the live.
                saveOptionalTag((StarOptionalTagEntity) msg.obj);
                return true;
            case 12241:
                // The tags' choice changed: the prepare page's label shows it.
                prepareDelegate.refreshOptionalTagLabel(false);
                return true;
            case 12243:
                // The tag's AI recognition may start.
                tagController.startAiRecognize();
                return true;
            case 5202:
                // The interaction panel's topic entry.
                topicStartDialogView.showDialog();
                return true;
            case 12106:
                // The cover and tag panel's audit badge: the cover's audit.
                coverAuditDialog.showDialog((StarLiveCoverInfoRobotEntrance) msg.obj, true);
                return true;
            case 12202:
                // The cover audit's edit entry: a new photo for the cover, which goes back to the audit.
                TakingUserImageUtil.CropOptions cropOptions = TakingUserImageUtil.createCropOptions(this);
                cropOptions.outputX = 640;
                cropOptions.outputY = 640;
                AccountJumpHelper.startPhotoCrop(this, REQUEST_TAKE_COVER, false, cropOptions);
                return true;
            case 5209:
                // A warning's rules page.
                if (msg.obj instanceof String) {
                    FanxingAppFacade.showBrowser(this, (String) msg.obj);
                }
                return true;
            case 12234:
                // The bottom bar's interaction entry.
                bottomInteractView.showPanel();
                return true;
            case 12110:
                // The PK start dialog's countdown ended: the star's camera and mic join the PK (its
                // own camera takes over from the plain one).
                cameraDelegate.stopPreview();
                pkVideoDelegate.startPk(MobileLiveStaticCache.getArtPkInfo(), frontCamera);
                return true;
            case 12257:
                // The interaction panel's task PK entry.
                taskPkEnterDialog.show();
                return true;
            case 12236:
                // The bottom bar's song entry: the star's own song list.
                songListDialog.showSongListDialog();
                return true;
            case 12235:
                // The bottom bar's settings entry.
                settingsDelegate.showDialog();
                return true;
            case 5219:
                // The settings' large-text entry: the chat list switches its large text.
                chatAdapter.toggleLargeText(true);
                return true;
            case 122262:
                // The ku-card order panel.
                kuCardOrderDelegate.loadConfig();
                return true;
            case 122263:
                // The order panel's order history.
                kuCardOrderDelegate.hidePopup();
                kuCardOrderHistoryDelegate.show();
                return true;
            case 122264:
                // The ku-card introduction, from where it was asked (arg1).
                kuCardStarWelcomeDialogDelegate.showWelcome(msg.arg1);
                return true;
            case 12217:
                // The settings' 3D star entries (hair, cloth, background, action): the material
                // panel at that tab (obj).
                if (absStarSelectPanel == null) {
                    absStarSelectPanel = new AbsStarSelectPanel(this, this);
                    getDelegateManager().addDelegate(absStarSelectPanel);
                }
                absStarSelectPanel.showChooseDialog((Integer) msg.obj);
                return true;
            case 122266:
                // The ku-card list (arg1 1: after the introduction).
                bottomKuCardListDialogDelegate.showDialog(msg.arg1);
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    private void initChatList() {
        RecyclerView chatList = (RecyclerView) findViewById(R.id.fa_mobile_chat_list);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new ChatMessageAdapter(this, new ArrayList<MobileSocketEntity>());
        chatList.setAdapter(chatAdapter);
    }

    /** A message of the live for the star's chat list. */
    public void addChatMessage(MobileSocketEntity entity) {
        chatAdapter.addMessages(Collections.singletonList(entity), true);
    }

    private void saveOptionalTag(StarOptionalTagEntity tag) {
        OptionalTagProtocol.checkTagVersion(tag == null ? "" : String.valueOf(tag.tagId),
                new OptionalTagProtocol.SaveTagCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail(String msg) {
                        if (!isFinishing()) {
                            FxToast.show(MobileLiveStudioActivity.this, TextUtils.isEmpty(msg) ? "保存失败" : msg);
                        }
                    }
                });
    }

    // ---- The prepare page's host.

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public LocationTask.LocationInfo getLocationInfo() {
        return locationInfo;
    }

    @Override
    public void requestLocation() {
        final LiveHallLocationManager manager = LiveHallLocationManager.getInstance(this);
        if (locationListener != null) {
            manager.removeListener(locationListener);
        }
        locationListener = new LocationTask.LocationListener() {
            @Override
            public void onLocationReceived(LocationTask.LocationInfo info, int clientCode) {
                manager.removeListener(this);
                if (isFinishing() || info == null) {
                    return;
                }
                locationInfo = info;
                prepareDelegate.setLocationText(info.city);
            }

            @Override
            public void onLocationError(boolean refresh) {
                manager.removeListener(this);
                if (!isFinishing()) {
                    prepareDelegate.setLocationText(null);
                }
            }
        };
        manager.addListener(locationListener);
        manager.startLocate();
    }

    // ---- The camera as the cover panel sees it.

    /** The camera's next frame (the PK video's camera, which only a PK creates). */
    @Override
    public void captureFrame(ResultCallback callback) {
        pkVideoDelegate.captureImage(callback::onResult);
    }

    @Override
    public boolean isDoubleStreamOn() {
        return MobileLiveStaticCache.isDsLive();
    }

    @Override
    public boolean isCameraChanged() {
        return frontCamera != cameraBeforeCover;
    }

    @Override
    public void restoreCameraState() {
        if (isCameraChanged()) {
            handleMessage(Message.obtain(null, 21));
        }
    }

    /** The camera in use (the prepare page and the settings switch it). */
    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    public boolean isPrepareShowing() {
        return prepareView != null && prepareView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setPrepareVisible(boolean visible) {
        if (prepareView != null) {
            prepareView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        bottomInputPanel.updateFansEntranceVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /** Asks the server to begin the live; the room it gives puts the studio on air. */
    @Override
    public void startLive() {
        if (beginRequesting || MobileLiveStaticCache.isLiving()) {
            return;
        }
        beginRequesting = true;
        setWaiting(true);
        LiveRecordManager.getInstance().requestLive(false);
        double longitude = locationInfo != null ? locationInfo.longitude : 0;
        double latitude = locationInfo != null ? locationInfo.latitude : 0;
        // The live's title, cover and city as the prepare page has them go with the request.
        MobileLiveStaticCache.getLiveInfo().title = prepareDelegate.getTitleText();
        MobileLiveStaticCache.getLiveInfo().imgPath = coverUrl;
        MobileLiveStaticCache.getLiveInfo().location = locationInfo != null ? locationInfo.city : "";
        String tag = StarTagManager.getSelectedTagName();
        LiveRecordManager.getInstance().requestLiveWithLocation(0, 0, 0, 0, 0, "", longitude, latitude, false,
                tag != null ? tag : "",
                new ResponseCallbacks.EntityCallback<BeginLiveEntity>() {
                    @Override
                    public void onSuccess(BeginLiveEntity begin) {
                        beginRequesting = false;
                        setWaiting(false);
                        if (isFinishing()) {
                            return;
                        }
                        if (begin == null || begin.roomId <= 0) {
                            onFail(null, null);
                            return;
                        }
                        LiveRecordManager.getInstance().onLiveRequestSuccess(begin);
                        onLiveBegun(begin);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        beginRequesting = false;
                        setWaiting(false);
                        LiveRecordManager.getInstance().onLiveRequestFail(errorCode, errorMessage);
                        if (!isFinishing()) {
                            FxToast.show(MobileLiveStudioActivity.this,
                                    TextUtils.isEmpty(errorMessage) ? "开播失败，请稍后重试" : errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        beginRequesting = false;
                        setWaiting(false);
                        LiveRecordManager.getInstance().onLiveRequestNetworkError();
                        if (!isFinishing()) {
                            FxToast.show(MobileLiveStudioActivity.this, "当前没有网络,请检查网络设置");
                        }
                    }
                });
    }

    /** On air in the given room: the prepare page goes, the parts take the room. */
    private void onLiveBegun(BeginLiveEntity begin) {
        roomId = begin.roomId;
        MobileLiveStaticCache.getLiveInfo().roomId = (int) roomId;
        MobileLiveStaticCache.getLiveInfo().beginTime = System.currentTimeMillis();
        MobileLiveStaticCache.setLiveRoomId(roomId);
        // The room's parts (the bottom bar) read the room's kind as a room page keeps it.
        LiveRoomConfig.setLiveRoomType(LiveRoomType.MOBILE);
        LiveRecordManager.getInstance().startLive(begin, true);
        getDelegateManager().setRoomId(roomId);
        prepareDelegate.submitLive();
        setPrepareVisible(false);
        statusView.setText("直播中 · 房间 " + roomId);
        statusView.setVisibility(View.VISIBLE);
        settingsDelegate.onEnterRoom(roomId);
        guardPlateDialog.registerSocket(roomId);
        starUpgradeNoticeView.subscribeRoom(roomId);
        kucyEvaluationDelegate.onEnterRoom(roomId);
        evaluationDelegate.onEnterRoom(roomId);
        patMsgListView.registerSocketListener(UserSession.getKugouId());
        bottomInteractView.registerSocketListener(roomId);
        SocketManager.subscribe(roomId, true, this, 301101, 501);
        // The room's socket (as the studio opens it once on air): the messages that its parts take come from the server.
        SocketManager.connect((int) roomId, 5, 0, AppConstants.getClientType(), LiveRoomConfig.getSourceType());
        bottomInteractView.loadPanelData();
        bottomInteractView.refresh();
        tagController.registerSocketListener(roomId);
        warnDelegate.registerSocketListener(roomId);
        robotDelegate.subscribeRoom(roomId);
        starOcDelegate.registerSocketListener(roomId);
        starOcDelegate.loadOcStatus(false);
        tagController.onMobileLiveSuccess();
        liveNoticeDialog.showDialog();
        liveNoticeDialog.requestNotices();
    }

    /**
     * The room's chat (501) goes to the star's chat list. The star's art PK messages (301101): a
     * match or an accepted invitation is the star's PK, whose start dialog counts down to the PK's
     * video (12110); the PK's start shows its board, the other actions go to the board, and the
     * story's end ends the PK.
     */
    @Override
    public void onMainThreadReceiveMessage(SocketMessage message) {
        if (message.cmd == 501) {
            // The room's chat (as the room's chat list takes it): the public messages of this room; a
            // line without a room is skipped.
            MobileChatMsg chat = new Gson().fromJson(message.content, MobileChatMsg.class);
            if (chat != null && chat.roomid != null && chat.roomid.trim().equals(String.valueOf(roomId))
                    && !chat.isPrivateChat()) {
                addChatMessage(chat);
            }
            return;
        }
        MobilePKActionMsg pk = message.cmd == 301101 ? PkMessageHelper.parseMobilePkAction(message.body) : null;
        String action = pk != null && pk.content != null ? pk.content.actionId : null;
        if ("STORY_END".equals(action) && MobileLiveStaticCache.getArtPkInfo() != null) {
            // The PK's story ends (as in the room): the board goes, the PK's halves with it, and the PK's link ends.
            MobileLiveStaticCache.setArtPkInfo(null);
            artPkDelegate.onRoomModeChange(LiveRoomMode.NORMAL);
            pkVideoDelegate.endPkStream();
            cameraDelegate.startPreview();
            return;
        }
        if (pk != null && pk.content != null && !"PK_START".equals(action) && MobileLiveStaticCache.getArtPkInfo() != null) {
            if (pk.content.stage != null) {
                // A stage of the star's PK: its takeover ends outside the PK's final window.
                MobileLiveStaticCache.getArtPkInfo().stage = pk.content.stage;
                pkBapingDelegate.onStageChange(pk.content, SystemClock.elapsedRealtime());
            }
            // The board takes the PK's stages and votes (PK_VOTES), as the room's does.
            artPkDelegate.onStageChange(pk.content, SystemClock.elapsedRealtime());
            if ("PK_VOTES".equals(action)) {
                // The takeover sways by the votes as the board now counts them (its current blood).
                artPkDelegate.onBloodStatus(pkBapingDelegate::onVoteChanged);
            }
        }
        if (pk == null || pk.content == null || isFinishing()
                || !"MATCH_SUCCESS".equals(action) && !"INVITE_SUCCESS".equals(action) && !"PK_START".equals(action)) {
            return;
        }
        ArtPkInfo info = new Gson().fromJson(JsonParser.parseString(message.body).getAsJsonObject().get("content"), ArtPkInfo.class);
        // As in the start dialog: the star is the competitor when the message names it so, else the master.
        info.isMaster = pk.content.competitorKugouId == UserSession.getKugouId() ? 0 : 1;
        MobileLiveStaticCache.setArtPkInfo(info);
        if ("PK_START".equals(action)) {
            // The PK begins (as in the room: the message's content is the PK): the star's board shows.
            artPkDelegate.onRoomModeChange(LiveRoomMode.PK);
            return;
        }
        pkStartDialog.show(pk.content);
    }

    @Override
    public void closePrepare() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cover and tag panel keeps the photo that it asked for (its picker's 2, crop's 32 and 256).
        tagController.handleActivityResult(requestCode, resultCode, data);
        // The photo picker answers its cropped photo with 17 (as the cover and tag panel reads it).
        boolean pickedCover = requestCode == REQUEST_TAKE_COVER && resultCode == 17;
        if (resultCode != RESULT_OK && !pickedCover || data == null) {
            return;
        }
        if (requestCode == REQUEST_TAKE_COVER || requestCode == REQUEST_CROP_COVER
                || requestCode == REQUEST_GUIDE_CROP_COVER) {
            // A photo for the cover (picked, or taken in the cover panel and cropped).
            if (coverDelegate.isShowing()) {
                coverDelegate.hideCover();
            }
            Intent coverIntent = new Intent(data);
            coverIntent.putExtra("cover_from_type", 1);
            coverIntent.setClass(this, UploadStarCoverActivity.class);
            startActivityForResult(coverIntent, REQUEST_UPLOAD_COVER);
        } else if (requestCode == REQUEST_UPLOAD_COVER) {
            Uri uri = data.getData();
            if (MobileLiveStaticCache.isLiving() && coverAuditDialog.isCoverEdited()) {
                // A cover edited from its audit.
                coverAuditDialog.onCoverPicked(data);
            } else if (MobileLiveStaticCache.isLiving()) {
                // On air the cover is changed in the cover and tag panel.
                tagController.handleIntent(data);
            } else if (uri != null) {
                setCoverUrl(uri.toString());
                prepareDelegate.refreshCover();
            }
        }
    }

    // ---- Leaving.

    @Override
    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDownEvent(keyCode, event);
        }
        if (coverDelegate.handleBack()) {
            return true;
        }
        if (bottomInputPanel.onKeyDown(keyCode, event)) {
            return true;
        }
        if (!MobileLiveStaticCache.isLiving()) {
            finish();
            return true;
        }
        DialogUtil.showDialog(this, null, "确定要结束直播吗？", "结束直播", false, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                stopLive();
                finish();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        return true;
    }

    @Override
    protected void stopLive() {
        super.stopLive();
        SocketManager.close();
        MobileLiveStaticCache.reset();
        LiveRoomConfig.setLiveRoomType(null);
    }

    // ---- The touches on the content, for the input panel.

    @Override
    public TouchInterceptHost getTouchHost() {
        return this;
    }

    @Override
    public void addTouchListener(View.OnTouchListener listener) {
        touchListeners.add(listener);
    }

    @Override
    public void removeTouchListener(View.OnTouchListener listener) {
        touchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (View.OnTouchListener listener : touchListeners) {
            if (listener.onTouch(rootView, ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        coverDelegate.onResume();
    }

    @Override
    public void onDestroy() {
        cameraDelegate.stopPreview();
        coverDelegate.onDestroy();
        keyboardHelper.release();
        bottomInputPanel.onViewDestroyed();
        songListDialog.onExitRoom();
        EventBus2.getDefault().unregister(songListDialog);
        EventBus2.getDefault().unregister(pkVideoDelegate);
        EventBus2.getDefault().unregister(pkBapingDelegate);
        SocketManager.subscribe(roomId, false, this, 301101, 501);
        SocketSender.registerListener(roomId, false, starOcDelegate, new int[]{});
        if (locationListener != null) {
            LiveHallLocationManager.getInstance(this).removeListener(locationListener);
        }
        if (MobileLiveStaticCache.isLiving()) {
            stopLive();
        }
        LiveRecordManager.getInstance().onDestroyStudio();
        super.onDestroy();
    }

    /** A message about the star's account, shown while the studio is in front. */
    public void showAccountMessage(String msg) {
        if (!isFinishing()) {
            FxToast.show(this, msg);
        }
    }
}
