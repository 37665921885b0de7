/*
 * Builds the bottom settings panel shown to a live room host and runs its leave flow. The
 * constructor inflates the panel and binds every entry. showDialog refreshes the camera-dependent
 * entries each time it opens, and each tap in onClick becomes a message code sent to the host,
 * usually followed by closing the panel. The leave flow starts with refreshLeaveEntrance, which
 * fetches the entrance config into leaveGray and leaveLimitTime; a leave is then confirmed,
 * requested, and shown as a countdown dialog. LeaveCountdownHandler runs the per-second ticks and
 * a 15-second server sync until the host comes back, a socket event ends the leave, or the time
 * runs out and leaveRoom(true) finishes the activity.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProvider;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.helper.Face240PointsSwtich;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.FontHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.allinone.common.socket.listener.ErrorListener;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.protocol.leave.LeaveProtocol;
import com.zaltatro.fanxing.allinone.watch.common.socket.sender.SocketSender;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MultiInteractHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LeaveResponse;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.widget.FlowLayout;
import com.zaltatro.fanxing.modul.absdressup.dressapi.DressGiftApi;
import com.zaltatro.fanxing.modul.absdressup.manager.DressInfoManager;
import com.zaltatro.fanxing.modul.absdressup.dressapi.ConfigListener;
import com.zaltatro.fanxing.modul.absdressup.dressapi.DressResourceManager;
import com.zaltatro.fanxing.modul.absdressup.dressapi.TransferListener;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;
import com.zaltatro.fanxing.modul.doublestream.delegate.DoubleStreamListener;
import com.zaltatro.fanxing.modul.externalreport.entity.LoadStatus;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.LeaveEntrance;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.AbsLivePanel;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarConfigEntity;
import com.zaltatro.fanxing.virtualavatar.store.AvatarSelectionStore;
import com.zaltatro.fanxing.virtualavatar.viewmodel.VideoLivePrepareViewModel;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Panel delegate that also acts as the socket ErrorListener. A single switch in onClick handles
 * every entry's tap, and the nested LeaveCountdownHandler drives the leave countdown.
 */
public class BottomSettingsDialogDelegate extends AbsLivePanel implements View.OnClickListener, ErrorListener {
    private View contentView;
    private LinearLayout lightLayout;
    private LinearLayout mirrorLayout;
    private View labelLayout;
    private LinearLayout magicGestureLayout;

    private LinearLayout leaveLayout;
    private TextView leaveTipsText;//挂机提示

    private CheckBox noMoreTipsCheck;

    private LinearLayout beautyLayout;
    private LinearLayout bigTextStyleLayout;
    private LinearLayout atmosphereLayout;
    private boolean mirrorOn;
    private boolean flashOn;
    private Dialog settingsDialog;
    private Dialog leaveConfirmDialog;
    private Dialog leaveLimitDialog;
    private Dialog leaveStatusDialog;

    private ImageView mirrorImage;
    private TextView mirrorText;
    private TextView lightText;
    private ImageView lightImg;
    private TextView comeBackText;
    private TextView countDownText;

    private View settingLayout;
    private View pendantLayout;
    /**
     * Preference key behind the leave dialog's no-more-tips checkbox. If it already holds true
     * when showLeaveDialog first runs, the confirm dialog is never built and leave is requested
     * directly.
     */
    private String leaveTipsKey = "no_more_show_leave_dialog_settings_tips";

    /**
     * Set by the confirm dialog's buttons: true after continuing, false after confirming leave.
     * While it is true, showLeaveDialog shows the dialog again even if the checkbox is ticked.
     */
    private boolean continueLive;
    private boolean comeBackDone;
    /**
     * Message codes handled by LeaveCountdownHandler: a per-second countdown tick, an immediate
     * end of the leave, and the 15-second server sync poll.
     */
    private Handler countDownHandler;
    private static final int COUNT_COME_BACK_DOWN = 1;
    private static final int CHECK_HAS_COME_BACK = 2;
    private static final int SYNC_LEAVE_TIMER = 3;
    /**
     * Copied from a successful leave response in requestLeave. syncLeaveTimer compares
     * leaveEndTime with the server time to decide whether the leave has run out.
     */
    private long leaveBeginTime;
    private long leaveEndTime;
    private TextView roomTitle;
    private FlowLayout roomGrid;
    private LinearLayout stickerLayout;

    private TextView coverTagText;
    private View virtualAvatarLayout;
    private ImageView bigTextImg;
    private TextView bigTextText;
    private ImageView danceMirrorImg;
    private TextView danceMirrorText;
    private LinearLayout danceMirrorLayout;
    private boolean largeTextEnabled;
    /**
     * Preference key written as soon as the big-text tip dialog is created, so the tip appears
     * only while the stored flag is still false.
     */
    private String bigTextTipsKey = "has_show_big_text_dialog_tips";

    private LinearLayout magicEmotionLayout;

    /**
     * Becomes true only when fetchLeaveEntrance receives a gray entrance. While it stays false,
     * showDialog keeps the leave entry hidden.
     */
    private boolean leaveGray;
    private int mode = 0;
    private TextView sceneTitle;
    private FlowLayout sceneGrid;
    private FlowLayout otherGrid;
    private View dressUpLayout;

    /**
     * Leave duration in milliseconds, 15 * 60 * 1000 = 900000 by default. fetchLeaveEntrance
     * replaces it with the server value. It sets the countdown start, the minutes shown in the
     * confirm text and finish route, and the elapsed-time statistic.
     */
    private long leaveLimitTime = 15 * 60 * 1000L;
    /**
     * Set once onClick starts a switch confirmation. Nothing in this class clears it, so after
     * that the direct virtual-avatar-live branch in onClick is skipped on later taps.
     */
    private boolean avatarSwitchPending = false;
    /**
     * Activity-scoped view model whose configStatus drives the visibility of the virtual avatar
     * entry.
     */
    private VideoLivePrepareViewModel prepareViewModel;
    private DoubleStreamListener doubleStreamHelper;// 双视频流

    /**
     * The view model is obtained before initViews, because initViews may call observeAvatarStatus,
     * which reads prepareViewModel. bindClicks must follow initViews since it uses the views found
     * there. The activity must be a FragmentActivity, or the cast throws ClassCastException.
     */
    public BottomSettingsDialogDelegate(Activity context, ViewerHelper viewerHelper, DoubleStreamListener doubleStreamHelper) {
        super(context, viewerHelper);
        this.doubleStreamHelper = doubleStreamHelper;
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
        prepareViewModel = new ViewModelProvider((FragmentActivity) getActivity(), factory).get(VideoLivePrepareViewModel.class);
        initViews();
        bindClicks();
        initHook();
    }

    /**
     * Passes this delegate as the LifecycleOwner, so updates follow its lifecycle. initViews calls
     * this only when the avatar entrance is enabled.
     */
    private void observeAvatarStatus() {
        prepareViewModel.configStatus.observe(this, value -> {
            onAvatarStatusChanged(value);
        });
    }

    /**
     * Status 2 decides visibility from the loaded config, and status 3 hides the entry by passing
     * null. A null status or any other value leaves visibility unchanged.
     */
    private void onAvatarStatusChanged(LoadStatus<VirtualAvatarConfigEntity> status) {
        if (status == null) {
            return;
        }
        switch (status.status){
            case 2:
                updateAvatarVisibility( status.data);
                break;
            case 3:
                updateAvatarVisibility(null);
                break;
        }
    }

    /**
     * The global entrance switch overrides the config: when it is off, the entry stays hidden even
     * if the entity asks to show it.
     */
    private void updateAvatarVisibility(VirtualAvatarConfigEntity entity) {
        if (!AvatarSelectionStore.isEntranceEnabled()) {
            virtualAvatarLayout.setVisibility(View.GONE);
            return;
        }
        if (entity!=null && entity.isShowVirtualAvatarEnter()){
            virtualAvatarLayout.setVisibility(View.VISIBLE);
        }else {
            virtualAvatarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The pendant entry is hidden in Oc mode or during multi-interaction and shown otherwise.
     * Nothing happens when the view has not been found.
     */
    private void updatePendantVisible() {
        Logger.debug("sale_live", "BottomSettingsDialogDelegate: updatePendantSetVisiable: ");
        if (pendantLayout != null) {
            if (RoomHelper.isOcMode() || MultiInteractHelper.isInteracting()) {
                Logger.debug("sale_live", "BottomSettingsDialogDelegate: updatePendantSetVisiable: 1");
                pendantLayout.setVisibility(View.GONE);
            } else {
                Logger.debug("sale_live", "BottomSettingsDialogDelegate: updatePendantSetVisiable: 2");
                pendantLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike the pendant entry, the setting entry depends only on Oc mode.
     */
    private void updateSettingVisible() {
        if (settingLayout != null) {
            if (RoomHelper.isOcMode()) {
                settingLayout.setVisibility(View.GONE);
            } else {
                settingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Public hook for mode changes. It re-evaluates both Oc-dependent entries, which are otherwise
     * set only during initViews.
     */
    public void onOcModeChange() {
        Logger.debug("sale_live", "BottomSettingsDialogDelegate: onOcModeChange: ");
        updatePendantVisible();
        updateSettingVisible();
    }

    private void initViews() {
        // Inflated without a parent. This view is what getContentView returns to the panel base
        // class.
        contentView = LayoutInflater.from(activity).inflate(R.layout.fx_mobile_live_room_star_bottom_settings_dialog_layout, null);
        sceneGrid = (FlowLayout) contentView.findViewById(R.id.fx_star_more_dialog_scene_gridlayout);
        // Each FlowLayout gets an item width of 100 here. Column counts are set later by
        // initFlowLayouts, when the dialog is first created.
        sceneGrid.setItemWidth(100);
        sceneTitle = (TextView) contentView.findViewById(R.id.fx_mobile_live_room_star_bottom_setting_scene_title_tv);
        lightLayout = (LinearLayout) contentView.findViewById(R.id.fx_mobile_live_room_star_light_ll);
        lightImg = (ImageView) contentView.findViewById(R.id.fx_mobile_live_room_star_light_img);
        lightText = (TextView) contentView.findViewById(R.id.fx_mobile_live_room_star_light_tv);
        // Camera, beauty, filter, music type, cover, share and the abs-star entries get their
        // listener directly in initViews. The entries stored in fields get theirs in bindClicks.
        contentView.findViewById(R.id.fx_mobile_live_room_star_camera_ll).setOnClickListener(this);
        mirrorLayout = (LinearLayout) contentView.findViewById(R.id.fx_mobile_live_room_star_mirror_ll);
        mirrorImage = (ImageView) contentView.findViewById(R.id.fx_mobile_live_room_star_mirror_img);
        mirrorText = (TextView) contentView.findViewById(R.id.fx_mobile_live_room_star_mirror_tv);
        beautyLayout = (LinearLayout) contentView.findViewById(R.id.fx_mobile_live_room_star_beauty_ll);
        beautyLayout.setOnClickListener(this);
        contentView.findViewById(R.id.fx_mobile_live_room_star_filter_ll).setOnClickListener(this);
        magicEmotionLayout = (LinearLayout) contentView.findViewById(R.id.fx_mobile_live_room_star_magic_emotion_ll);

        roomTitle = (TextView) contentView.findViewById(R.id.fx_mobile_live_room_star_bottom_setting_room_title_tv);
        roomGrid = (FlowLayout) contentView.findViewById(R.id.fa_star_more_dialog_live_room_gridlayout);
        roomGrid.setItemWidth(100);
        stickerLayout = (LinearLayout) contentView.findViewById(R.id.fx_mobile_live_room_star_sticker_ll);
        atmosphereLayout = (LinearLayout) contentView.findViewById(R.id.fx_mobile_live_room_star_atmosphere_ll);

        contentView.findViewById(R.id.fx_mobile_live_room_star_music_type_ll).setOnClickListener(this);
        bigTextStyleLayout = (LinearLayout) contentView.findViewById(R.id.fx_mobile_live_room_star_big_text_style_ll);
        bigTextImg = (ImageView) contentView.findViewById(R.id.fx_mobile_live_room_star_big_text_style_img);
        bigTextText = (TextView) contentView.findViewById(R.id.fx_mobile_live_room_star_big_text_style_tv);
        contentView.findViewById(R.id.fx_mobile_live_room_star_cover_ll).setOnClickListener(this);
        // The cover entry is hidden only when the adapter asks for it and the room is not abs-star
        // live. It still keeps the click listener set above.
        if (AdapterConfig.shouldHideCover() && !MobileLiveStaticCache.isAbsStarLive()) {
            contentView.findViewById(R.id.fx_mobile_live_room_star_cover_ll).setVisibility(View.GONE);
        }
        coverTagText = (TextView) contentView.findViewById(R.id.fx_mobile_live_room_star_tag_cover);

        otherGrid = (FlowLayout) contentView.findViewById(R.id.fa_star_more_dialog_other_gridlayout);
        otherGrid.setItemWidth(100);
        labelLayout = contentView.findViewById(R.id.fx_mobile_live_room_star_label_ll);
        magicGestureLayout = (LinearLayout) contentView.findViewById(R.id.fx_mobile_live_room_star_magic_gesture_ll);
        dressUpLayout = contentView.findViewById(R.id.fx_mobile_live_room_dress_up_ll);
        leaveLayout = (LinearLayout) contentView.findViewById(R.id.fx_mobile_live_room_star_leave_ll);
        settingLayout = contentView.findViewById(R.id.fx_mobile_live_room_star_setting_ll);
        // Called right after settingLayout is found, so the current Oc-mode state applies before
        // the first show.
        updateSettingVisible();
        contentView.findViewById(R.id.fx_mobile_live_share_label_ll).setOnClickListener(this);
        pendantLayout = contentView.findViewById(R.id.fx_mobile_live_room_pendant_label_ll);
        danceMirrorLayout = (LinearLayout) contentView.findViewById(R.id.fx_mobile_live_room_star_dance_mirror_ll);
        virtualAvatarLayout = contentView.findViewById(R.id.fx_mobile_live_room_virtual_avatar_ll);
        danceMirrorImg = (ImageView) contentView.findViewById(R.id.fx_mobile_live_room_star_dance_mirror_img);
        danceMirrorText = (TextView) contentView.findViewById(R.id.fx_mobile_live_room_star_dance_mirror_tv);
        // Runs after pendantLayout is assigned, for the same reason as the setting entry above.
        updatePendantVisible();
        if (MobileLiveStaticCache.isAbsStarLive()) {
            contentView.findViewById(R.id.fx_abs_star_moretab_ll).setVisibility(View.VISIBLE);
            // In a preset config the hair and cloth entries are hidden. onClick then sends
            // background and action as indexes 0 and 1 instead of 2 and 3.
            if(AbsStarDataManager.getConfig().isPreSet()){
                contentView.findViewById(R.id.fx_abs_star_hair).setVisibility(View.GONE);
                contentView.findViewById(R.id.fx_abs_star_cloth).setVisibility(View.GONE);
            }
            contentView.findViewById(R.id.fx_abs_star_hair).setOnClickListener(this);
            contentView.findViewById(R.id.fx_abs_star_cloth).setOnClickListener(this);
            contentView.findViewById(R.id.fx_abs_star_bg).setOnClickListener(this);
            contentView.findViewById(R.id.fx_abs_star_act).setOnClickListener(this);
            contentView.findViewById(R.id.fx_abs_star_cam_location).setOnClickListener(this);
            contentView.findViewById(R.id.fx_abs_star_face_view).setOnClickListener(this);

            // Abs-star live drops the whole scene section, both its title and its grid.
            hideSceneViews();
        }
        // The cover entry label switches between the tag-cover string and the plain cover-title
        // string, depending on StarTagManager.
        if (StarTagManager.isTagCoverEnabled()) {
            coverTagText.setText(getContext().getString(R.string.fa_star_live_cover_tag));
        } else {
            coverTagText.setText(getContext().getString(R.string.fa_star_live_cover_title));
        }

        // Voice live hides both the scene section and the room section, whatever other mode flags
        // are set.
        if (MobileLiveStaticCache.isVoiceLive()) {
            hideSceneViews();
            hideRoomViews();
        }

        // Passing true to these visibility setters hides the entry, so a disabled feature flag
        // removes that entry from the panel.
        if (!FanxingConfig.isMagicEmotionEnabled()) {
            //音效入口的功能
            setMagicEmotionVisible(true);
        }

        if (!FanxingConfig.isDanceMirrorEnabled()){
            setDanceMirrorVisible(true);
        }

        // Magic gesture needs a capable device level, the gesture flag, camera live and a room
        // that is not abs-star live. onConfigUpdated repeats this check later.
        if (!isFace240Supported()) {
            // 自拍独立魔法手势
            magicGestureLayout.setVisibility(View.GONE);
        }
        if (!isAtmosphereEnabled()) {
            // 气氛
            atmosphereLayout.setVisibility(View.GONE);
        }

        // When the entrance is on, visibility is left to the config observer. When it is off, the
        // entry is hidden once here and never observed.
        if (AvatarSelectionStore.isEntranceEnabled()){
            observeAvatarStatus();
        }else {
            // 虚拟形象
            virtualAvatarLayout.setVisibility(View.GONE);
        }

        // Created last. The default Handler constructor binds it to the Looper of the constructing
        // thread, so the delegate must be built on a thread that has a Looper.
        countDownHandler = new LeaveCountdownHandler(this);
    }

    /**
     * Sets listeners for the entries stored in fields. Every field used here is assigned in
     * initViews, so calling this earlier would throw NullPointerException.
     */
    private void bindClicks() {
        lightLayout.setOnClickListener(this);
        mirrorLayout.setOnClickListener(this);
        labelLayout.setOnClickListener(this);
        magicGestureLayout.setOnClickListener(this);
        leaveLayout.setOnClickListener(this);
        bigTextStyleLayout.setOnClickListener(this);
        atmosphereLayout.setOnClickListener(this);
        stickerLayout.setOnClickListener(this);
        magicEmotionLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        pendantLayout.setOnClickListener(this);
        danceMirrorLayout.setOnClickListener(this);
        dressUpLayout.setOnClickListener(this);
        virtualAvatarLayout.setOnClickListener(this);
    }

    @Override
    protected View getContentView() {
        return contentView;
    }


    /**
     * The bottom dialog, at full screen width, and the flow layout column counts are built once
     * and reused. Each call refreshes the camera-dependent entries and the leave entry before
     * showing.
     */
    public void showDialog() {
        if (settingsDialog == null) {
            settingsDialog = createBottomDialog(DisplayUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
            initFlowLayouts();
        }
        if (MobileLiveStaticCache.isCameraLive()) {
            // The flash entry is enabled only for the back camera. Mirror enablement follows
            // canToggleMirror.
            setLightEnabled(!doubleStreamHelper.isFrontCamera());
            setMirrorEnabled(canToggleMirror());
            // The large-text state is read from preferences on every show, defaulting to false. It
            // picks the enabled or disabled icon and text color.
            largeTextEnabled = (boolean) SpUtils.get(getActivity(), "large_text_state", false);
            if (largeTextEnabled) {
                bigTextImg.setImageDrawable(getResources().getDrawable(R.drawable.fa_mobile_live_big_style_enable_img));
                bigTextText.setTextColor(getActivity().getResources().getColor(R.color.fa_c_00D2BB));
            } else {
                bigTextImg.setImageDrawable(getResources().getDrawable(R.drawable.fa_mobile_live_big_style_disable_img));
                bigTextText.setTextColor(getActivity().getResources().getColor(R.color.fa_c_888888));
            }
        }
        // setLeaveVisible(true) hides the entry, so the leave entry shows only when no
        // multi-interaction runs and leaveGray is true. Example: leaveGray false makes the
        // argument true and hides it.
        setLeaveVisible(MultiInteractHelper.isInteracting()||!leaveGray?true:false);
        settingsDialog.show();
    }

    @Override
    protected void onConfigUpdated() {
        super.onConfigUpdated();
        // This only ever hides the gesture entry. Nothing here shows it again if the check later
        // passes.
        if (!isFace240Supported()) {
            // 自拍独立魔法手势
            magicGestureLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each entry forwards a message code to the host through sendMessage, usually followed by
     * dismissDialog. Entries that open their own dialogs or depend on state go through helper
     * methods.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fx_mobile_live_room_star_camera_ll:
                //切换摄像头
                sendMessage(obtainMessage(21, "fx3_star_live_more_switch_camera_btn"));
                dismissDialog();
                break;
            case R.id.fx_mobile_live_room_star_beauty_ll:
                // arg1 is set to 0 before sending. The filter entry below follows the same
                // pattern.
                Message msgBeauty = obtainMessage(900);
                msgBeauty.arg1 = 0;
                sendMessage(msgBeauty);
                Statistics.onEvent(getActivity(), "fx3_star_live_more_beauty_btn");
                dismissDialog();
                break;
            case R.id.fx_mobile_live_room_star_filter_ll:
                Message msgFilter = obtainMessage(912);
                msgFilter.arg1 = 0;
                sendMessage(msgFilter);
                Statistics.onEvent(getContext(), "fx3_star_live_more_filter_btn_click");
                dismissDialog();
                break;
            case R.id.fx_mobile_live_room_star_light_ll:
                //闪光灯
                sendMessage(obtainMessage(24));
                // The tip string comes from flashOn as last set through setFlashOn. It is not the
                // state that results from handling the message just sent.
                if (flashOn) {
                    FxToast.showTip(getActivity(), getContext().getString(R.string.fx_mobile_live_room_star_open_flash), 1);
                } else {
                    FxToast.showTip(getActivity(), getContext().getString(R.string.fx_mobile_live_room_star_close_flash), 1);
                }
                dismissDialog();
                Statistics.onEvent(getActivity(), "fx3_star_live_more_flashlight_btn");
                break;
            case R.id.fx_mobile_live_room_star_music_type_ll:
                sendMessage(obtainMessage(23));
                Statistics.onEvent(getActivity(), "fx3_star_live_more_music_type_btn");
                Statistics.onEvent(getContext(),"fx_liveroom_sound_eff_click","1");
                dismissDialog();
                break;
            case R.id.fx_mobile_live_room_star_mirror_ll:
                // toggleMirror closes the panel only when the mirror may be toggled. Otherwise the
                // panel stays open and nothing happens.
                toggleMirror();
                break;
            // The label entry sends its message without closing the panel. The cover entry reuses
            // the same code outside abs-star, chat and game live.
            case R.id.fx_mobile_live_room_star_label_ll:
                //标签管理
                sendMessage(obtainMessage(12240));
                break;
            case R.id.fx_mobile_live_room_star_magic_gesture_ll:
                openGesture();
                break;
            case R.id.fx_mobile_live_room_star_leave_ll:
                // onLeaveClick applies its own guards and closes the panel only when the leave
                // flow actually starts.
                onLeaveClick();
                break;
            case R.id.fx_mobile_live_room_star_setting_ll:
                sendMessage(obtainMessage(35));
                Statistics.onEvent(getActivity(), "fx3_star_live_more_setting_btn");
                dismissDialog();
                break;
            case R.id.fx_mobile_live_share_label_ll:
                sendMessage(obtainMessage(300));
                Statistics.onEvent(activity, FAStatisticsKey.fx_room_right_sidebar_button_share.getKey());
                dismissDialog();
                break;
            case R.id.fx_mobile_live_room_star_atmosphere_ll:
                // 气氛
                sendMessage(obtainMessage(20302));
                Statistics.onEvent(getActivity(), "fx3_star_live_share_btn", "", "", "new");
                dismissDialog();
                break;
            case R.id.fx_mobile_live_room_star_sticker_ll:
                // 贴纸
                Statistics.onEvent(getActivity(), "fx3_star_live_more_sticker_btn_click");
                sendMessage(obtainMessage(5215));
                dismissDialog();
                break;
            case R.id.fx_mobile_live_room_star_magic_emotion_ll:
                //音效
                Statistics.onEvent(getContext(), "fx3_star_live_more_spe_effect_btn_click");
                sendMessage(obtainMessage(5224));
                dismissDialog();
                break;
            case R.id.fx_mobile_live_room_star_big_text_style_ll:
                // The tip dialog is created before the message is sent, and only while its stored
                // flag is false.
                showBigTextTip();
                sendMessage(obtainMessage(5219));
                dismissDialog();
                break;
            case R.id.fx_mobile_live_room_star_cover_ll:
                // Abs-star, chat and game live send code 5208 with both args set to 1. Other rooms
                // send the label entry's code instead.
                if (MobileLiveStaticCache.isAbsStarLive() || MobileLiveStaticCache.isChatLive() || MobileLiveStaticCache.isGameLive()) {
                    sendMessage(obtainMessage(5208, 1, 1));
                } else {
                    sendMessage(obtainMessage(12240));
                }
                Statistics.onEvent(getContext(), "fx3_star_live_more_cover_title_btn_click");
                dismissDialog();
                break;
            // The hair, cloth, background and action entries send one code with an index and keep
            // the panel open. The camera location and selfie entries below close it.
            case R.id.fx_abs_star_hair:
                //头发
                sendMessage(obtainMessage(12217, 0));
                break;
            case R.id.fx_abs_star_cloth:
                //衣服
                sendMessage(obtainMessage(12217, 1));
                break;
            case R.id.fx_abs_star_bg:
                // 背景
                sendMessage(obtainMessage(12217, AbsStarDataManager.getConfig().isPreSet() ? 0 : 2));
                break;
            case R.id.fx_abs_star_act:
                //动作
                sendMessage(obtainMessage(12217, AbsStarDataManager.getConfig().isPreSet() ? 1 : 3));
                break;
            case R.id.fx_abs_star_cam_location:
                // 摄像头
                sendMessage(obtainMessage(12218));
                dismissDialog();
                break;
            case R.id.fx_abs_star_face_view:
                // 自拍
                sendMessage(obtainMessage(12219));
                dismissDialog();
                break;
            case R.id.fx_mobile_live_room_star_dance_mirror_ll:
                openSplitScreen();
                break;
            case R.id.fx_mobile_live_room_pendant_label_ll:
                openActivityPage();
                break;
            case R.id.fx_mobile_live_room_dress_up_ll:
                // Stops when checkLogin reports false, without closing the panel or querying dress
                // info.
                if (!LoginHelper.checkLogin()) {
                    return;
                }
                // The route choice in onSuccess reads DressInfoManager only after this query
                // reports success. The panel itself is not closed by this entry.
                DressGiftApi.queryMyDressInfo(new ConfigListener() {
                    @Override
                    public void onSuccess() {
                        Bundle bundle = new Bundle();
                        // Both routes get source 3. getIsFirstTime() equal to 1 picks the first
                        // route, and any other value picks the second.
                        bundle.putInt("source", 3);
                        if (DressInfoManager.getInstance().getDressInfo().getIsFirstTime()==1) {
                            FARouterManager.getInstance().startActivity(getActivity(), 447155143, bundle);
                        }else {
                            FARouterManager.getInstance().startActivity(getActivity(), 157446874, bundle);
                        }
                    }

                    @Override
                    public void onFailure(int errorType) {
                        // Error type 0 shows a toast. Type 1 shows a toast and starts a resource
                        // download whose listener only shows toasts. Any other type is ignored.
                        if (errorType==0){
                            FxToast.show(AppActivities.getTopActivity(), "");
                        }else if (errorType == 1){
                            FxToast.show(AppActivities.getTopActivity(), "\u88c5\u626e\u8d44\u6e90\u51c6\u5907\u4e2d...");
                            DressResourceManager.getInstance().download(new TransferListener() {
                                @Override
                                public void onStart() {
                                    FxToast.show(AppActivities.getTopActivity(), "\u8d44\u6e90\u4e0b\u8f7d\u5b8c\u6210");
                                }

                                @Override
                                public void onFinish() {
                                    FxToast.show(AppActivities.getTopActivity(), "\u8d44\u6e90\u4e0b\u8f7d\u5931\u8d25");

                                }

                                @Override
                                public void onProgress(long currentByte, long totalByte) {

                                }
                            });
                        }
                    }
                });
                break;
            // The entry does nothing unless AvatarSelectionStore reports it available. PK and
            // link-mic both show the busy dialog with an empty msg.
            case R.id.fx_mobile_live_room_virtual_avatar_ll:
                //虚拟形象
                if (AvatarSelectionStore.isAvailable()) {
                    if (MobileLiveStaticCache.isInPk()){
                        showAvatarBusyDialog("");
                    }else if (MobileLiveStaticCache.isInLinkMic()){
                        showAvatarBusyDialog("");
                    }else if (MobileLiveStaticCache.isVirtualAvatarLive() && !avatarSwitchPending){
                        if (!MobileLiveStaticCache.isAbsStarLive()){
                            // Args 2 and 0, with the selected avatar as the object.
                            // showAvatarSwitchConfirm sends the same message.
                            sendMessage(obtainMessage(122238,2,0,AvatarSelectionStore.getSelectedAvatar()));
                            dismissDialog();
                            return;
                        }
                        ConfirmDialogs.show(getActivity(), null, "\u901a\u8fc7\u840c\u8138\u5f00\u64ad\u540e\uff0c\u4e0d\u5141\u8bb8\u4e2d\u9014\u5173\u95ed\u6216\u5207\u6362\u840c\u8138\uff0c\u8bf7\u5c1d\u8bd5\u91cd\u65b0\u5f00\u64ad"
                                , getActivity().getString(R.string.fx_external_report_rules_ok), null
                                , new ConfirmDialogs.DialogClickListener() {
                                    @Override
                                    public void onOKClick(DialogInterface dialog) {
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            dialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onCancelClick(DialogInterface dialog) {
                                        //取消
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                    } else {
                        // The flag is set once the confirmation has started, so it stays true even
                        // if the user cancels that dialog.
                        showAvatarSwitchConfirm();
                        avatarSwitchPending = true;
                    }
                    dismissDialog();
                }
                break;
        }
    }

    /**
     * Availability is checked again here. With a selected tag the user must confirm, and OK clears
     * the tag and sends 12241 before the avatar message. Without a tag, the avatar message is sent
     * directly.
     */
    private void showAvatarSwitchConfirm() {
        if (AvatarSelectionStore.isAvailable()){
            if (StarTagManager.hasSelectedTag()) {
                String title  =String.format("\u4f7f\u7528\u840c\u8138\uff0c\u5c06\u53d6\u6d88\u4f60\u5f53\u524d\u6240\u9009\u7684%s\u6807\u7b7e\uff0c\u662f\u5426\u786e\u8ba4\u4f7f\u7528"
                        , StarTagManager.getSelectedTagName());
                ConfirmDialogs.show(getActivity(), null, title, "",
                        "", new ConfirmDialogs.DialogClickListener() {
                            @Override
                            public void onOKClick(DialogInterface dialog) {
                                // The dismiss runs only for a present, non-finishing activity. The
                                // tag clearing and both messages below run either way.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    dialog.dismiss();
                                }
                                StarTagManager.clearSelectedTag();
                                sendMessage(obtainMessage(12241));
                                sendMessage(obtainMessage(122238,2,0
                                        ,AvatarSelectionStore.getSelectedAvatar()));
                            }

                            @Override
                            public void onCancelClick(DialogInterface dialog) {
                                //取消
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
            }else {
                sendMessage(obtainMessage(122238,2,0,AvatarSelectionStore.getSelectedAvatar()));
            }
        }
    }

    /**
     * msg is inserted into the title through String.format. Both buttons only dismiss, guarded
     * against a missing or finishing activity.
     */
    private void showAvatarBusyDialog(String msg) {
        String title = String.format("\u60a8\u6b63\u5728\u8fdb\u884c<%s>\uff0c\u65e0\u6cd5\u5207\u6362\u840c\u8138", msg);
        ConfirmDialogs.show(getActivity(), null, title, getActivity().getString(R.string.fx_external_report_rules_ok),
                null , new ConfirmDialogs.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        //取消
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Records the click, asks the host for split screen with code 12254, and closes the panel.
     */
    private void openSplitScreen() {
        Statistics.onEvent(getContext(), "fx_star_live_split_screen_entrance_click");
        sendMessage(obtainMessage(12254));
        dismissDialog();
    }

    /**
     * Default web params get display mode 1. The URL comes from the HttpConfigManager key, falling
     * back to a built-in address when that is empty, and is posted on EventBus2 as a
     * GetCommonWebUrlEvent.
     */
    private void openActivityPage() {
        Statistics.onEvent(getContext(), "fx_liveroom_showactivity_sidebar_click");
        WebDialogParams webDialogParams = WebDialogParams.getDefaultParams(getContext(), false);
        webDialogParams.display = 1;
        String customUrl = HttpConfigManager.getInstance().getUrl(FxUrlKeys.actDisplayConfig);//自定义入口
        String targetUrl = TextUtils.isEmpty(customUrl) ? "https://act.example/cterm/act_display_config/m/views/index.html" :
                customUrl;
        String url = String.format("",targetUrl,"/widget?overlay=0&type=half&gravity=bottom&width=100&height=80");
        EventBus2.getDefault().post(new GetCommonWebUrlEvent(url, webDialogParams));
        dismissDialog();
    }

    /**
     * The stored mirror_state preference is the source of truth. It is read, inverted and written
     * back, then reflected in the icon, color, toast, statistic and the 5221 message.
     * setMirrorEnabled reads the same key.
     */
    private void toggleMirror() {
        if (canToggleMirror()) {
            // Example: a stored false gives mirrorOn true, statistic value 1 and the on icon. A
            // stored true gives false, value 2 and the off icon.
            mirrorOn = !(boolean) SpUtils.get(getActivity(), "mirror_state", false);
            SpUtils.put(getActivity(), "mirror_state", mirrorOn);
            String tip = getContext().getString(R.string.fx_mobile_live_room_star_mirror_off);
            if (mirrorOn) {
                tip = getContext().getString(R.string.fx_mobile_live_room_star_mirror_on);
                Statistics.onEvent(getActivity(), "fx3_star_live_more_mirror_btn_click", "1");
                mirrorImage.setImageResource(R.drawable.fa_mobile_live_mirror_on_img);
                mirrorText.setTextColor(getActivity().getResources().getColor(R.color.fa_c_00D2BB));
            } else {
                Statistics.onEvent(getActivity(), "fx3_star_live_more_mirror_btn_click", "2");
                mirrorImage.setImageResource(R.drawable.fa_mobile_live_mirror_off_img);
                mirrorText.setTextColor(getActivity().getResources().getColor(R.color.fa_c_888888));
            }
            FxToast.showTip(getActivity(), tip, 1);
            sendMessage(obtainMessage(5221, mirrorOn));

            dismissDialog();
        }
    }

    /**
     * When the host is invalid or multi-interaction is running, nothing happens and the panel
     * stays open. This matches the first guard in showLeaveDialog.
     */
    private void onLeaveClick() {
        if (!isHostInvalid() && !MultiInteractHelper.isInteracting()) {
            Statistics.onEvent(getContext(), "fx_hang_leave_button_click");
            showLeaveDialog();
            dismissDialog();
        }
    }

    /**
     * Records the click, sends code 5225 and closes the panel, with no device check of its own.
     */
    private void openGesture() {
        // 魔法手势
        Statistics.onEvent(getContext(), "fx_star_live_more_gesture_btn_click");
        sendMessage(obtainMessage(5225));
        dismissDialog();
    }

    /**
     * Only stores the flag. The light entry shows it on the next setLightEnabled call, which
     * showDialog makes in camera live.
     */
    public void setFlashOn(boolean flashOn) {
        this.flashOn = flashOn;
    }

    /**
     * A disabled entry is dimmed to alpha 0.3 with the normal icon and gray text. An enabled entry
     * uses full alpha and picks its icon and color from flashOn. lightImg and lightText are used
     * without a null check, so they must come from initViews.
     */
    public void setLightEnabled(boolean enabled) {
        if (lightLayout != null) {
            lightLayout.setEnabled(enabled);
            lightLayout.setClickable(enabled);
        }
        if (enabled) {
            lightImg.setAlpha(1f);
            lightText.setAlpha(1f);
            lightImg.setImageResource(R.drawable.fa_mobile_live_room_star_light_nor);
            lightText.setTextColor(getActivity().getResources().getColor(R.color.fa_c_888888));
            if (flashOn) {
                lightImg.setImageResource(R.drawable.fa_mobile_liveroom_star_light_enhance_img);
                lightText.setTextColor(getActivity().getResources().getColor(R.color.fa_c_00D2BB));
            } else {
                lightImg.setImageResource(R.drawable.fa_mobile_live_room_star_light_nor);
                lightText.setTextColor(getActivity().getResources().getColor(R.color.fa_c_888888));
            }
        } else {
            lightImg.setAlpha(0.3f);
            lightText.setAlpha(0.3f);
            lightImg.setImageResource(R.drawable.fa_mobile_live_room_star_light_nor);
            lightText.setTextColor(getActivity().getResources().getColor(R.color.fa_c_888888));
        }

    }

    /**
     * 重新装载FlowLayout
     */
    private void initFlowLayouts() {
        // Scene grid columns are set only for camera live outside abs-star, where the scene
        // section stays shown. The room and other grids get 5 columns.
        if (MobileLiveStaticCache.isCameraLive() && !MobileLiveStaticCache.isAbsStarLive() && sceneGrid != null) {
            sceneGrid.setColumnCount(5);
        }
        if (roomGrid != null) {
            roomGrid.setColumnCount(5);
        }

        if (roomGrid != null) {
            otherGrid.setColumnCount(5);
        }
    }

    /**
     * 刷新二级挂机入口
     */
    public void refreshLeaveEntrance() {
        // In camera live outside abs-star, the label entry is hidden, and nothing here shows it
        // again. The entrance config is fetched in every case.
        if (MobileLiveStaticCache.isCameraLive() && labelLayout != null) {
            if (isLeaveEntranceShown()) {
                labelLayout.setVisibility(View.GONE);
            }
        }
        fetchLeaveEntrance();
    }

    /**
     * 拉取二级挂机入口配置信息
     */
    private void fetchLeaveEntrance() {
        // Only a non-null gray entrance changes state: leaveGray becomes true and leaveLimitTime
        // takes the server value. Failures, network errors and non-gray answers keep the previous
        // values, so leaveGray never returns to false here.
        new LeaveProtocol().fetchEntrance(new ResponseCallback<LeaveEntrance>() {
            @Override
            public void onSuccess(LeaveEntrance leaveEntrance) {
                if (!isHostInvalid() && leaveEntrance != null && leaveEntrance.isGray()) {
                    leaveGray = true;
                    leaveLimitTime = leaveEntrance.getLeaveLimitTime();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * 二级挂机入口是否显示
     */
    private boolean isLeaveEntranceShown() {
        // The same condition, camera live and not abs-star, that refreshLeaveEntrance combines
        // with its own camera check.
        return MobileLiveStaticCache.isCameraLive() && !MobileLiveStaticCache.isAbsStarLive();
    }

    /**
     * All of these must hold: front camera, camera live, room mode other than PK, no
     * multi-interaction, and not abs-star live.
     */
    public boolean canToggleMirror() {
        return doubleStreamHelper.isFrontCamera() && MobileLiveStaticCache.isCameraLive() && MobileLiveStaticCache.getLiveRoomMode() != LiveRoomMode.PK && !MultiInteractHelper.isInteracting() && !MobileLiveStaticCache.isAbsStarLive();
    }

    /**
     * 贴纸
     */
    public void setStickerVisible(boolean stickerVisible) {
        // true hides the sticker entry and false shows it. A missing layout is ignored.
        if (stickerLayout != null) {
            if (stickerVisible) {
                stickerLayout.setVisibility(View.GONE);
            } else {
                stickerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 音效
     */
    public void setMagicEmotionVisible(boolean volumeVisible) {
        // true hides the magic emotion entry. initViews passes true when the feature flag is off.
        if (magicEmotionLayout != null) {
            if (volumeVisible) {
                magicEmotionLayout.setVisibility(View.GONE);
            } else {
                magicEmotionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 挂机
     */
    public void setLeaveVisible(boolean leaveVisible) {
        // true hides the leave entry. showDialog passes true unless leaveGray is set and no
        // multi-interaction is running.
        if (leaveLayout != null) {
            if (leaveVisible) {
                leaveLayout.setVisibility(View.GONE);
            } else {
                leaveLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setMirrorEnabled(boolean enabledMirror) {
        // Ignored unless the mirror entry exists and is visible. Enabled outside PK restores the
        // look stored in mirror_state. Disabled forces the off icon, gray text and alpha 0.3.
        if (mirrorLayout != null && mirrorLayout.getVisibility() == View.VISIBLE) {
            if (enabledMirror) {
                mirrorText.setAlpha(1f);
                mirrorImage.setAlpha(1f);
                if (enabledMirror && MobileLiveStaticCache.getLiveRoomMode() != LiveRoomMode.PK) {
                    mirrorOn = (boolean) SpUtils.get(getActivity(), "mirror_state", false);
                    if (mirrorOn) {
                        mirrorImage.setImageResource(R.drawable.fa_mobile_live_mirror_on_img);
                        mirrorText.setTextColor(getActivity().getResources().getColor(R.color.fa_c_00D2BB));
                    } else {
                        mirrorImage.setImageResource(R.drawable.fa_mobile_live_mirror_off_img);
                        mirrorText.setTextColor(getActivity().getResources().getColor(R.color.fa_c_888888));
                    }
                }
            } else {
                mirrorImage.setImageResource(R.drawable.fa_mobile_live_mirror_off_img);
                mirrorText.setTextColor(getActivity().getResources().getColor(R.color.fa_c_888888));
                mirrorText.setAlpha(0.3f);
                mirrorImage.setAlpha(0.3f);
            }
        }
    }

    /**
     * 舞镜
     */
    public void setDanceMirrorEnabled(boolean mirrorEnabled) {
        // Only changes the icon and text color. Whether the entry is shown at all is decided by
        // setDanceMirrorVisible.
        if (mirrorEnabled) {
            danceMirrorImg.setImageDrawable(getResources().getDrawable(R.drawable.fx_dance_mirror_enable));
            danceMirrorText.setTextColor(getActivity().getResources().getColor(R.color.fa_c_00D2BB));
        } else {
            danceMirrorImg.setImageDrawable(getResources().getDrawable(R.drawable.fx_dance_mirror_disable));
            danceMirrorText.setTextColor(getActivity().getResources().getColor(R.color.fa_c_888888));
        }
    }

    /**
     * Hides the scene title and grid, each only if it was found.
     */
    private void hideSceneViews() {
        if (sceneTitle != null) {
            sceneTitle.setVisibility(View.GONE);
        }
        if (sceneGrid != null) {
            sceneGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the room title and grid, each only if it was found.
     */
    private void hideRoomViews() {
        if (roomTitle != null) {
            roomTitle.setVisibility(View.GONE);
        }
        if (roomGrid != null) {
            roomGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEnterRoom(long kugouId) {
        super.onEnterRoom(kugouId);
        // Registers with SocketSender for the entered kugou id, passing this delegate as the
        // listener whose onError handles the leave-end event.
        SocketSender.register(kugouId, true, this, new int[]{});
    }

    /**
     * 自拍独立魔法手势
     */
    public boolean isFace240Supported() {
        // Combines the device level judged against the configured gesture level with the gesture
        // flag, camera live, and a room that is not abs-star live.
        return Face240PointsSwtich.deviceLevelJudge(FanxingConfig.getMagicGestureDeviceLevel())
                && FanxingConfig.isMagicGestureEnabled()
                && MobileLiveStaticCache.isCameraLive() && !MobileLiveStaticCache.isAbsStarLive();
    }

    /**
     * 气氛
     */
    public boolean isAtmosphereEnabled() {
        return FanxingConfig.isAtmosphereEnabled();
    }

    /**
     * After the host and multi-interaction guard, this either shows the confirm dialog or requests
     * leave directly. The dialog is built once, and only if the no-more-tips preference is still
     * false at that moment.
     */
    public void showLeaveDialog() {
        if (isHostInvalid() || MultiInteractHelper.isInteracting()) {
            return;
        }
        // Read on every call, but it affects only whether the dialog gets built on the first call.
        boolean leaveTipsChecked = (boolean) SpUtils.get(getContext(), leaveTipsKey, false);
        if (leaveConfirmDialog == null) {
            if (!leaveTipsChecked) {
                View leaveTipsView = LayoutInflater.from(getContext()).inflate(R.layout.fx_mobile_live_room_star_leave_setting_layout, null);
                leaveTipsText = leaveTipsView.findViewById(R.id.fx_mobile_live_room_star_leave_setting_content_tips_tv);
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                String content2 = getResources().getString(R.string.fx_mobile_live_room_star_leave_setting_content2);
                ssb.append(content2);
                // The color span covers only the first part, content2. The formatted text appended
                // afterwards keeps the default color.
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor(""));
                ssb.setSpan(fcs, 0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置特殊颜色显示
                String content = String.format(getResources().getString(R.string.fx_mobile_live_room_star_leave_setting_content), leaveLimitTime / 60 / 1000L);
                // The minutes come from leaveLimitTime / 60 / 1000. Example: the default 900000
                // gives 15.
                ssb.append(content);
                leaveTipsText.setText(ssb);
                noMoreTipsCheck = leaveTipsView.findViewById(R.id.fx_mobile_live_room_star_leave_setting_tips_cb);
                TextView noMoreTipsTv = leaveTipsView.findViewById(R.id.fx_mobile_live_room_star_leave_setting_no_more_tips_tv);
                // The checkbox writes the preference on every change. Tapping the label next to it
                // flips the box, which fires the same listener.
                noMoreTipsCheck.setOnCheckedChangeListener(this::saveLeaveTipsChecked);
                noMoreTipsTv.setOnClickListener(this::toggleLeaveCheckbox);
                leaveConfirmDialog = DialogUtils.createDialog(
                        getContext(),
                        leaveTipsView,
                        "",
                        "",
                        getContext().getString(R.string.fx_mobile_live_room_star_set_continue_live),
                        getContext().getString(R.string.fx_mobile_live_room_star_set_leave_confirm),
                        false,
                        false,
                        new ConfirmDialogs.DialogClickListener() {
                            // OK, labeled with the continue-live string, only closes the dialog
                            // and sets continueLive. Cancel, labeled with the leave-confirm
                            // string, records the click and sends the leave request.
                            @Override
                            public void onOKClick(DialogInterface dialog) {
                                if (isHostInvalid()) {
                                    return;
                                }
                                dialog.dismiss();
                                continueLive = true;
                            }

                            @Override
                            public void onCancelClick(DialogInterface dialog) {
                                if (isHostInvalid()) {
                                    return;
                                }
                                dialog.dismiss();
                                Statistics.onEvent(getContext(), "fx_hang_confirm_leave_click");
                                requestLeave();
                                continueLive = false;
                            }
                        }
                );
            }
        }
        // Example: on the first call the box is unchecked, so the dialog shows. After the user
        // ticks it and confirms leave, the next call goes straight to requestLeave. If the
        // preference was already true at the first call, noMoreTipsCheck is null and leave is
        // requested directly.
        if (continueLive || (noMoreTipsCheck != null && !noMoreTipsCheck.isChecked())) {
            leaveConfirmDialog.show();
        } else {
            requestLeave();
        }

    }

    /**
     * Bound as the checkbox listener. It stores the checked state under leaveTipsKey.
     */
    private void saveLeaveTipsChecked(CompoundButton buttonView, boolean isChecked) {
        SpUtils.put(getContext(), leaveTipsKey, isChecked);
    }

    /**
     * Bound to the label text. Flipping the box triggers saveLeaveTipsChecked through the checkbox
     * listener.
     */
    private void toggleLeaveCheckbox(View view) {
        boolean oldCheck = noMoreTipsCheck.isChecked();
        noMoreTipsCheck.setChecked(!oldCheck);
    }

    /**
     * On success the begin and end times are kept for syncLeaveTimer, and the status dialog starts
     * the countdown. Failures show the limit dialog, the server message or a network error toast.
     */
    private void requestLeave() {
        new LeaveProtocol().leave(new ResponseCallback<LeaveResponse>() {

            @Override
            public void onSuccess(LeaveResponse leaveResponse) {
                if (isHostInvalid() || leaveResponse == null) return;

                leaveBeginTime = leaveResponse.getLeaveBeginTime();
                leaveEndTime = leaveResponse.getLeaveEndTime();

                showLeaveStatusDialog();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isHostInvalid()) return;
                // The once-per-hour case is detected only when the server message exactly equals
                // this localized string resource.
                if (getContext().getString(R.string.fx_mobile_live_room_star_leave_once_in_one_hour).equals(errorMessage)) {
                    showLeaveLimitDialog();
                } else {
                    if (TextUtils.isEmpty(errorMessage)) {
                        FxToast.show(getActivity(), getActivity().getString(R.string.fx_mobile_live_room_star_leave_network_error), 0);
                    } else {
                        FxToast.show(getActivity(), errorMessage, 0);
                    }
                }
            }

            @Override
            public void onNetworkError() {
                FxToast.show(getActivity(), getActivity().getString(R.string.fx_mobile_live_room_star_leave_network_error), 0);

            }
        });
    }

    /**
     * The first call builds the dialog through DialogUtils.createDialog, and later calls show the
     * cached instance. Its only button closes it.
     */
    private void showLeaveLimitDialog() {
        if (leaveLimitDialog == null) {
            leaveLimitDialog = DialogUtils.createDialog(
                    getContext(),
                    null,
                    "",
                    getContext().getString(R.string.fx_mobile_live_room_star_leave_once_in_one_hour),
                    getContext().getString(R.string.fx_main_page_i_knew_it),
                    "",
                    false,
                    false,
                    new ConfirmDialogs.DialogClickListener() {
                        @Override
                        public void onOKClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {

                        }
                    }

            );
        } else {
            leaveLimitDialog.show();
        }

    }

    /**
     * Resets comeBackDone, starts the countdown at once from leaveLimitTime, and schedules the
     * first server sync after 15000 ms. The dialog view is built once and shown again on later
     * calls.
     */
    public void showLeaveStatusDialog() {
        if (isHostInvalid() || MultiInteractHelper.isInteracting()) return;
        comeBackDone = false;
        if (countDownHandler != null) {
            // The countdown starts from the full leave time, not from leaveEndTime. The first
            // sync, 15 seconds later, replaces the shown value with the server's remaining time
            // whenever local and server clocks differ.
            countDownHandler.sendMessage(Message.obtain(countDownHandler, COUNT_COME_BACK_DOWN, leaveLimitTime));
            countDownHandler.sendMessageDelayed(Message.obtain(countDownHandler, SYNC_LEAVE_TIMER), 15000);
        }

        if (leaveStatusDialog == null) {
            View leaveStatusView = LayoutInflater.from(getContext()).inflate(R.layout.fx_mobile_live_room_star_leave_status_layout, null);
            TextView tipsTv = leaveStatusView.findViewById(R.id.fx_mobile_live_room_star_leave_content_tv);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            String content2 = getResources().getString(R.string.fx_mobile_live_room_star_leave_status_content2);
            ssb.append(content2);
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor(""));
            ssb.setSpan(fcs, 0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String content = getResources().getString(R.string.fx_mobile_live_room_star_leave_status_content);
            ssb.append(content);
            tipsTv.setText(ssb);
            comeBackText = leaveStatusView.findViewById(R.id.fx_mobile_live_room_star_leave_come_back_tv);
            countDownText = leaveStatusView.findViewById(R.id.fa_mobile_live_room_star_leave_count_down_tv);
            // The digit typeface is applied only when FontHelper returns one. Otherwise the
            // default font stays.
            Typeface typeface = FontHelper.getInstance(getActivity()).getDigitTypeface();
            if (typeface != null) {
                countDownText.setTypeface(typeface);
            }
            // Tapping the come-back text sends the come-back request. The dialog has no buttons of
            // its own.
            comeBackText.setOnClickListener(this::requestComeBack);
            leaveStatusDialog = DialogUtils.createDialog(
                    getContext(),
                    leaveStatusView,
                    "",
                    "",
                    "",
                    "",
                    false,
                    false,
                    null
            );


        } else {
            leaveStatusDialog.show();
        }

    }


    /**
     * On success the elapsed seconds are logged from the current countdown text. The dialog then
     * closes and every queued tick, check and sync message is removed, ending the leave on this
     * side.
     */
    private void requestComeBack(View view) {
        new LeaveProtocol().comeBack(new NetworkCallback() {
            @Override
            public void onSuccess(String data) {
                if (isHostInvalid()) {
                    return;
                }
                // At this point the countdown text must still hold MM:SS, because remainingTime
                // parses it.
                Statistics.onEvent(getContext(), "fx_hang_come_back_click", remainingTime(countDownText.getText().toString()));
                comeBackDone = true;
                leaveStatusDialog.dismiss();
                if (countDownHandler != null) {
                    countDownHandler.removeCallbacksAndMessages(null);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isHostInvalid()) {
                    return;
                }
                if (TextUtils.isEmpty(errorMessage)) {
                    FxToast.show(getActivity(), getActivity().getString(R.string.fx_mobile_live_room_star_leave_network_error), 0);
                } else {
                    FxToast.show(getActivity(), errorMessage, 0);
                }
            }

            @Override
            public void onNetworkError() {
                FxToast.show(getActivity(), getActivity().getString(R.string.fx_mobile_live_room_star_leave_network_error), 0);
            }
        });
    }

    /**
     * Handles only command 302105 for the current room and user. Type 4 closes the status dialog
     * and stops all countdown messages. Any JSON problem, including a missing content object,
     * which getJSONObject reports by throwing, ends in the catch.
     */
    @Override
    public void onError(SocketMessageEvent msgEvent) {
        if (msgEvent == null) {
            return;
        }

        // Events for other rooms are ignored before any parsing.
        if (MobileLiveStaticCache.getRoomId() != msgEvent.roomId) {
            return;
        }
        if (msgEvent.cmd == 302105) {
            try {
                JSONObject json = new JSONObject(msgEvent.msg);
                JSONObject result = json.getJSONObject("content");
                if (result == null) {
                    return;
                }
                // Events whose content id differs from the cached kugou id are ignored.
                long kugouId = result.optLong("");
                if (kugouId != MobileLiveStaticCache.getKugouId()) {
                    return;
                }

                long type = result.optLong("type");

                if (type == 4) {
                    if (leaveStatusDialog != null && leaveStatusDialog.isShowing()) {
                        leaveStatusDialog.dismiss();
                    }
                    if (countDownHandler != null) {
                        countDownHandler.removeCallbacksAndMessages(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 轮询同步二级挂机用户倒计时
     */
    private void syncLeaveTimer() {
        // Each successful answer either ends the leave or re-aligns the countdown and schedules
        // the next poll in 15000 ms. Failures, network errors and a null answer schedule nothing,
        // so polling stops.
        new LeaveProtocol().syncLeaveTime(new ResponseCallback<LeaveResponse>() {
            @Override
            public void onSuccess(LeaveResponse leaveResponse) {
                if (isHostInvalid()) {
                    return;
                }
                if (leaveResponse != null && countDownHandler != null) {
                    //结束时间已到或已过，结束挂机
                    if (Math.abs(leaveEndTime - leaveResponse.getServerTime()) < 1 || leaveEndTime < leaveResponse.getServerTime()) {
                        countDownHandler.removeMessages(CHECK_HAS_COME_BACK);
                        countDownHandler.removeMessages(COUNT_COME_BACK_DOWN);
                        countDownHandler.sendMessage(Message.obtain(countDownHandler, CHECK_HAS_COME_BACK));
                        return;
                    }
                    //客户端时间与服务器时间不一致时，同步倒计时
                    if (Math.abs(System.currentTimeMillis() - leaveResponse.getServerTime()) > 1) {
                        countDownHandler.removeMessages(COUNT_COME_BACK_DOWN);
                        long localCountDownValue = leaveResponse.getLeaveEndTime() - leaveResponse.getServerTime();
                        countDownText.setText(formatCountdown(localCountDownValue));
                        countDownHandler.sendMessageDelayed(Message.obtain(countDownHandler, COUNT_COME_BACK_DOWN, localCountDownValue - 1000), 1000);
                    }
                    // Queued on every successful answer that did not end the leave, keeping the
                    // 15-second poll going.
                    countDownHandler.sendMessageDelayed(Message.obtain(countDownHandler, SYNC_LEAVE_TIMER), 15000);
                }
            }
            @Override
            public void onFail(Integer errorCode, String errorMessage) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * Stops every queued leave message and closes all three leave dialogs. With isFinish, the
     * activity finishes and a route opens with the total leave minutes. Otherwise, if the status
     * dialog was open, a come-back request is sent and its result ignored.
     */
    public void leaveRoom(boolean isFinish) {
        int leaveStatus = 0;
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
        }
        if (leaveLimitDialog != null && leaveLimitDialog.isShowing()) {
            leaveLimitDialog.dismiss();
        }
        if (leaveConfirmDialog != null && leaveConfirmDialog.isShowing()) {
            leaveConfirmDialog.dismiss();
        }
        if (leaveStatusDialog != null && leaveStatusDialog.isShowing()) {
            leaveStatus = 1;
            leaveStatusDialog.dismiss();
        }
        if (isFinish) {
            getActivity().finish();
            Bundle bundle = new Bundle();
            // The cast applies before the division: (int) 900000 / 60 / 1000 = 15.
            int totalLeaveTime = (int) leaveLimitTime / 60 / 1000;
            bundle.putInt("total_leave_time", totalLeaveTime);
            FARouterManager.getInstance().startActivity(getActivity(), 140514775, bundle);
        } else if (leaveStatus != 0) {
            new LeaveProtocol().comeBack(new NetworkCallback() {
                @Override
                public void onSuccess(String data) {

                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {

                }

                @Override
                public void onNetworkError() {

                }
            });
        }
    }

    /**
     * A static class with a weak owner, so queued delayed messages do not keep the delegate
     * reachable. Messages are dropped once the owner is gone or its host is invalid.
     */
    static class LeaveCountdownHandler extends Handler {
        WeakReference<BottomSettingsDialogDelegate> owner;

        LeaveCountdownHandler(BottomSettingsDialogDelegate owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null || !(owner != null && owner.get() != null && !owner.get().isHostInvalid())) {
                return;
            }
            BottomSettingsDialogDelegate owner = this.owner.get();
            if (msg.what == COUNT_COME_BACK_DOWN) {
                // Removing pending ticks first keeps a single countdown chain, even after
                // syncLeaveTimer has queued its own tick.
                removeMessages(COUNT_COME_BACK_DOWN);
                // obj must be a boxed Long in milliseconds. Both senders pass long values, which
                // autobox.
                long countdown = (long) msg.obj;
                // Ticks continue while at least one whole second remains. Example: 900000 shows
                // 15:00 and queues 899000, while any value below 1000, such as 0, ends the leave
                // through leaveRoom(true).
                if (countdown / 1000 > 0) {
                    owner.countDownText.setText(owner.formatCountdown(countdown));
                    Message countDownMsg = Message.obtain();
                    countDownMsg.what = msg.what;
                    countDownMsg.obj = countdown - 1000;
                    sendMessageDelayed(countDownMsg, 1000L);
                } else {
                    owner.leaveRoom(true);
                }
            } else if (msg.what == CHECK_HAS_COME_BACK) {
                // Sent by syncLeaveTimer once the server time has reached the end time. It ends
                // the leave without waiting for the countdown.
                owner.leaveRoom(true);
            } else if (msg.what == SYNC_LEAVE_TIMER) {
                owner.syncLeaveTimer();
            }
        }

    }


    /**
     * Converts milliseconds to zero-padded MM:SS, truncating leftover milliseconds. Examples:
     * 65000 gives 01:05 and 899000 gives 14:59. Minutes above 99 keep all their digits.
     */
    private String formatCountdown(long countdown) {
        StringBuilder ms = new StringBuilder();
        countdown = countdown / 1000;
        long m = countdown / 60;
        ms.append(m > 9 ? m : "0" + m);
        ms.append(":");
        int s = (int) (countdown % 60);
        ms.append(s > 9 ? s : "0" + s);
        return ms.toString();
    }

    /**
     * 已挂机的秒数
     */
    private String remainingTime(String countdown) {
        // An empty countdown text yields an empty statistic value.
        if (TextUtils.isEmpty(countdown)) return "";

        // The remaining MM:SS is turned into seconds and subtracted from the leave time in
        // seconds. Example with 900000 ms and 14:30 left: 900 - 870 = 30. Text without a colon or
        // with non-digits throws.
        String[] time = countdown.split(":");
        int remainTime = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
        remainTime = (int) leaveLimitTime / 1000 - remainTime;
        return String.valueOf(remainTime);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every queued tick, check and sync message so that none runs after destruction.
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Shows the double-tap hint only while the stored flag is false. The flag is written right
     * after the dialog is created, before the user has seen or closed it.
     */
    private void showBigTextTip() {
        boolean hasShowTips = (boolean) SpUtils.get(getActivity(), bigTextTipsKey, false);
        if (!hasShowTips) {
            Dialog dialog = DialogUtils.createConfirmDialog(
                    getActivity(),
                    "",
                    "\u53cc\u51fb\u804a\u5929\u533a\uff0c\u53ef\u4ee5\u5feb\u901f\u5207\u6362\u5927\u5b57\u7248\u54e6",
                    "",
                    "",
                    false,
                    false,
                    new ConfirmDialogs.DialogClickListener() {
                        @Override
                        public void onOKClick(DialogInterface dialog) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {

                        }
                    }

            );
            dialog.setOnDismissListener(dialog1 -> {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dialog1.dismiss();
                }
            });
            SpUtils.put(getActivity(), bigTextTipsKey, true);
        }

    }

    /**
     * 舞镜
     */
    private void setDanceMirrorVisible(boolean mirrorVisible) {
        // true hides the dance mirror entry, like the other visibility setters. initViews passes
        // true when the feature flag is off.
        danceMirrorLayout.setVisibility(mirrorVisible?View.GONE:View.VISIBLE);
    }

    private void initHook() {
    }

}
