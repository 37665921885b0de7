/*
 * Builds and drives the anchor's bottom interaction panel in a live room: a dialog whose grid
 * holds entries for several PK modes, topics, votes, lottery, float bottles, self portrait, a
 * mini-program game and more. The constructor inflates the layout and attaches one shared click
 * handler. refresh and loadPanelData start background requests that fill cached state or set entry
 * visibility, and showPanel re-checks every entry against MobileLiveStaticCache, config flags and
 * OC mode before showing the dialog. Most clicks hand the work off through sendMessage or
 * EventBus2 and then close the dialog. During an active concert, a server-supplied id list hides
 * entries and keeps async checks from showing them again, and first-use red dots are remembered
 * through SpHelper flags.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.RequestParamsHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsAgent;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsView;
import com.zaltatro.fanxing.allinone.common.widget.common.FxCornerTextView;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.callback.FxBaseEntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.network.callback.SuccessCallback;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.MessageBoardHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FloatBottleEnterWebHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyDataCache;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.statistics.KucyStatistics;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.OpenMiniProgramEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.TopicConfigEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.GuessMpHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.LiveRoomTypeHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.StarOcHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ProfileJumpHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerDialogDelegate;
import com.zaltatro.fanxing.allinone.widget.FlowLayout;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.livehall.widget.PopupWindowCompat;
import com.zaltatro.fanxing.modul.mainframe.entity.EmotionShowStateEntity;
import com.zaltatro.fanxing.modul.mobilelive.bottle.event.FloatBottleEvent;
import com.zaltatro.fanxing.modul.mobilelive.entity.ConcertCloseInteractEntity;
import com.zaltatro.fanxing.modul.mobilelive.multiroom.protocol.MultiRoomProtocol;
import com.zaltatro.fanxing.modul.mobilelive.protocol.ConcertProtocol;
import com.zaltatro.fanxing.modul.mobilelive.protocol.EmotionShowProtocol;
import com.zaltatro.fanxing.modul.mobilelive.taskpk.protocol.ShowStatusProtocol;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.QuickPkInfo;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.StarLeagueInfo;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.StarTeamPkTips;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.TeamPkEvent;
import com.zaltatro.fanxing.modul.mobilelive.teampk.protocol.TeamPkProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.MusicianConcertHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.TopicConfigProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.UserStateProtocol;
import com.zaltatro.shortvideo.common.utils.ClickUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One object serves as the dialog delegate, as the click listener for every entry and as the
 * socket listener for enrollment results. Anonymous network callbacks reach back through
 * StarBottomInteractView.this and mostly check isHostInvalid before they touch views.
 */
public class StarBottomInteractView extends BaseViewerDialogDelegate implements View.OnClickListener, SocketMessageListener {
    private FxCornerTextView brainRedPoint;
    private LinearLayout brainLayout;
    private LinearLayout artPkLayout;
    private LinearLayout taskPkLayout;
    private LinearLayout chickenPkLayout;
    private Dialog joinLeagueDialog;
    private LinearLayout teamPkLayout;
    /**
     * Holds the status from the most recent team PK tips response. checkTeamPkTips and
     * updateTeamPkEntry both write it, so whichever response arrives last wins. Status 1 and
     * status 2 pick different tip texts, and only status 1 can open the popup.
     */
    private int teamPkStatus;
    private LinearLayout quickPkLayout;
    private FxCornerTextView topicRedPoint;
    private PopupWindowCompat teamPkTipsPopup;
    private RelativeLayout topicLayout;
    private LinearLayout evaluationLayout;
    private FxCornerTextView evaluationRedPoint;
    private LinearLayout voteLayout;
    private ViewGroup emotionLayout;
    private FxCornerTextView emotionBoardRedPoint;
    private LinearLayout connectMicLayout;
    private FxCornerTextView connectMicRedPoint;
    private LinearLayout talentShowLayout;
    private LinearLayout lotteryLayout;
    private View lotteryRedDot;
    private LinearLayout freeConnectMicLayout;
    private LinearLayout ceremonyPkLayout;
    private LinearLayout sprintPkLayout;
    private UserStateProtocol userStateProtocol;
    private LinearLayout selfPortraitLayout;
    private View selfPortraitRedPoint;
    private LinearLayout guessLayout;
    private View guessRedDot;
    /**
     * Created lazily by the first showPanel call and then reused, so the content view is attached
     * to a single dialog.
     */
    private Dialog panelDialog;
    private View rootView;
    private FlowLayout gridFlowLayout;
    /**
     * Bound to the main looper, so the delayed TeamPkEvent post in the join-league dialog runs on
     * the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Unread count taken from the latest FloatBottleEvent that had a positive count, and reset to
     * zero on click. While it is positive, the float bottle red point stays visible and is drawn
     * as a wrapping text badge instead of a small dot.
     */
    private int floatBottleCount;
    private LinearLayout floatBottleLayout;
    private FxCornerTextView floatBottleRedPoint;
    /**
     * Entry ids the server marked as closed for the current concert. Null means not loaded or
     * cleared, and isEntranceEnabled then treats every entry as enabled.
     */
    private List<Integer> closeInteractIds;
    /**
     * Set while a close-interact request is in flight, so repeated showPanel or loadPanelData
     * calls start no second request. Every callback path and onDestroy reset it.
     */
    private boolean concertLoading = false;
    /**
     * Created once and passed to every user status fetch. It holds this view only through a
     * WeakReference, so a pending request does not keep the view strongly reachable.
     */
    private WeakStateCallback stateCallback = new WeakStateCallback(this);

    public StarBottomInteractView(Activity activity, ViewerDialogParams params) {
        super(activity, params);
        // The order matters. bindClickListeners dereferences every layout and the tips popup's
        // content view, so initViews must run first or a NullPointerException is thrown.
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        // Inflated without a parent. The view is not attached here; the dialog gets it through
        // getDialogContentView when createDialog runs in showPanel.
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.fx_mobile_live_room_star_bottom_interact_dialog_layout, (ViewGroup) null);
        this.gridFlowLayout = (FlowLayout) this.rootView.findViewById(R.id.fa_mobile_live_room_star_grid_fl);
        this.artPkLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_mobile_live_room_star_art_pk_ll);
        this.teamPkLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_mobile_live_star_room_team_pk_ll);
        this.quickPkLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_mobile_live_star_room_quick_pk_ll);
        this.sprintPkLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_mobile_live_star_room_sprint_pk_ll);
        this.ceremonyPkLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_mobile_live_room_star_ceremony_pk_ll);
        this.chickenPkLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_mobile_live_star_room_chicken_pk_ll);
        this.taskPkLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_mobile_live_star_room_task_pk_ll);
        this.evaluationLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_kucy_mobile_live_star_room_evaluation);
        this.evaluationRedPoint = (FxCornerTextView) this.rootView.findViewById(R.id.fa_kucy_live_room_evaluation_red);
        this.freeConnectMicLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_mobile_live_star_room_free_connect_microphone_ll);
        this.voteLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_mobile_live_star_room_vote_ll);
        this.emotionLayout = (ViewGroup) this.rootView.findViewById(R.id.fa_mobile_live_star_room_emotion_ll);
        this.topicLayout = (RelativeLayout) this.rootView.findViewById(R.id.fa_mobile_live_star_room_topic_rl);
        this.topicRedPoint = (FxCornerTextView) this.rootView.findViewById(R.id.fx_mobile_live_room_star_topic_red_point);
        // The tips popup is built here so that bindClickListeners can attach its tap handler right
        // after initViews returns.
        initTipsPopup();
        this.connectMicLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_mobile_live_interact_connect_mic_rl);
        // The connect-mic entry starts hidden and is only revealed when showConnectMic is called.
        // No update method in this class shows it.
        this.connectMicLayout.setVisibility(View.GONE);
        this.connectMicRedPoint = (FxCornerTextView) this.rootView.findViewById(R.id.fa_mobile_live_interact_connect_mic_red_point);
        this.brainLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_brain_layout);
        this.brainRedPoint = (FxCornerTextView) this.rootView.findViewById(R.id.fa_brain_detain_icon_red);
        this.floatBottleLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_float_bottle_layout);
        this.floatBottleRedPoint = (FxCornerTextView) this.rootView.findViewById(R.id.fa_float_bottle_icon_red);
        this.talentShowLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_live_room_star_talent_show_ll);
        this.lotteryLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_live_lottrey_layout);
        this.lotteryRedDot = this.rootView.findViewById(R.id.fa_live_lottrey_red);
        this.guessLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_live_room_star_guess_mp_layout);
        this.guessRedDot = this.rootView.findViewById(R.id.fa_live_room_star_guess_mp_red);
        this.selfPortraitLayout = (LinearLayout) this.rootView.findViewById(R.id.fa_live_self_portrait_layout);
        this.selfPortraitRedPoint = this.rootView.findViewById(R.id.fa_live_self_portrait_red);
        // This call also looks up emotionBoardRedPoint, so that field stays null until
        // updateBrainEntrance has run once.
        updateBrainEntrance();
    }

    /**
     * Runs on every showPanel. When the entry is enabled it becomes visible, a show event is
     * logged on each call, and the red dot follows GuessMpHelper. The early returns mean the entry
     * is hidden only when the feature is disabled.
     */
    private void updateGuessEntrance() {
        if (GuessMpHelper.isGuessMpEntryEnabled()) {
            if (this.guessLayout != null) {
                this.guessLayout.setVisibility(View.VISIBLE);
                StatisticsReporter.onEvent(getContext(), "fx_game_yuyan_entrance_new_show");
            }
            if (this.guessRedDot != null) {
                if (GuessMpHelper.shouldShowGuessMpInteractRed()) {
                    this.guessRedDot.setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.guessRedDot.setVisibility(View.GONE);
                    return;
                }
            }
            return;
        }
        if (this.guessLayout != null) {
            this.guessLayout.setVisibility(View.GONE);
        }
    }

    private void updateBrainEntrance() {
        // All four conditions must hold. An empty brain url or a blocked flag in the static cache
        // hides the entry even when the feature itself is enabled.
        if (AppConstants.isBrainEnabled() && AppConstants.isBrainAvailable() && !TextUtils.isEmpty(AppConstants.getBrainUrl()) && !MobileLiveStaticCache.isBrainBlocked()) {
            this.brainLayout.setVisibility(View.VISIBLE);
            // The default passed in is true, so the red point stays visible until onBrainClick
            // stores false under the same key.
            setBrainRedVisible(SpHelper.get(getContext(), "has_show_brain_red", true).booleanValue());
            StatisticsReporter.onEvent(getActivityContext(), "fx_mobile_brain_enter_show");
        } else {
            this.brainLayout.setVisibility(View.GONE);
        }
        this.emotionBoardRedPoint = (FxCornerTextView) this.rootView.findViewById(R.id.fa_emotion_board_message_new_count_point);
    }

    private void initTipsPopup() {
        int horizontalPadding = DisplayUtils.dp2px(getActivityContext(), 10.0f);
        int verticalPadding = DisplayUtils.dp2px(getActivityContext(), 5.0f);
        // The tip bubble gets the yellow background color, the 10dp and 5dp paddings computed
        // above, and the remaining arrow and position arguments of EasyTipsView as shown.
        EasyTipsView easyTipsView = new EasyTipsView(getActivityContext(), getResources().getColor(R.color.fa_c_ffdd22), 2, 0.5f, horizontalPadding, verticalPadding, horizontalPadding, horizontalPadding);
        easyTipsView.setTextColor(getResources().getColor(R.color.fa_c_660000));
        easyTipsView.setTextSize(12.0f);
        easyTipsView.setText(getResources().getString(R.string.fx_mobile_live_room_bottom_interact_popup_tips));
        // Measuring with 0 for both specs (UNSPECIFIED) gives the bubble its natural size before
        // it is ever shown. updateTeamPkEntry reads the measured width and height to place the
        // popup, so skipping this would leave both at 0.
        easyTipsView.measure(0, 0);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so the popup
        // matches the measured bubble.
        this.teamPkTipsPopup = new PopupWindowCompat(easyTipsView, -2, -2);
        this.teamPkTipsPopup.setOutsideTouchable(true);
        this.teamPkTipsPopup.setClippingEnabled(false);
        // Guarded because the platform PopupWindow overlap-anchor setting only exists from API
        // level 23. On older devices the popup keeps the default placement relative to the anchor.
        if (Build.VERSION.SDK_INT >= 23) {
            this.teamPkTipsPopup.setOverlapAnchor(true);
        }
    }

    private void bindClickListeners() {
        this.brainLayout.setOnClickListener(this);
        this.artPkLayout.setOnClickListener(this);
        this.teamPkLayout.setOnClickListener(this);
        this.chickenPkLayout.setOnClickListener(this);
        this.taskPkLayout.setOnClickListener(this);
        this.freeConnectMicLayout.setOnClickListener(this);
        this.voteLayout.setOnClickListener(this);
        this.topicLayout.setOnClickListener(this);
        this.sprintPkLayout.setOnClickListener(this);
        this.ceremonyPkLayout.setOnClickListener(this);
        this.connectMicLayout.setOnClickListener(this);
        this.quickPkLayout.setOnClickListener(this);
        this.evaluationLayout.setOnClickListener(this);
        this.emotionLayout.setOnClickListener(this);
        // A tap on the tip bubble closes it and records today, so isTeamPkToday keeps
        // updateTeamPkEntry from showing it again on the same day.
        this.teamPkTipsPopup.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StarBottomInteractView.this.teamPkTipsPopup != null && StarBottomInteractView.this.teamPkTipsPopup.isShowing() && !StarBottomInteractView.this.isHostInvalid()) {
                    StarBottomInteractView.this.teamPkTipsPopup.dismiss();
                    StarBottomInteractView.this.markTeamPkToday();
                }
            }
        });
        this.floatBottleLayout.setOnClickListener(this);
        this.talentShowLayout.setOnClickListener(this);
        this.lotteryLayout.setOnClickListener(this);
        this.selfPortraitLayout.setOnClickListener(this);
        this.guessLayout.setOnClickListener(this);
    }

    /**
     * Each of the three steps runs on its own: two may post tip messages and one fetches the user
     * status, and none depends on another's result.
     */
    public void refresh() {
        showLotteryTip();
        checkTeamPkTips();
        requestUserStatus();
    }

    /**
     * Only star anchors make the request. The protocol is created on the first call and reused.
     * Its result goes to WeakStateCallback, which caches the self-portrait status and then calls
     * showSelfPortraitTip.
     */
    private void requestUserStatus() {
        if (MobileLiveStaticCache.isStarAnchor()) {
            if (this.userStateProtocol == null) {
                this.userStateProtocol = new UserStateProtocol();
            }
            this.userStateProtocol.fetch(MobileLiveStaticCache.getStarUserId(), MobileLiveStaticCache.getStarRoomIdText(), this.stateCallback);
        }
    }

    private void showSelfPortraitTip() {
        // The tip is sent only when the just-cached status enables self portrait and the flag is
        // still at its true default. This class reads that flag but never writes it.
        if (MobileLiveStaticCache.isStarAnchor() && MobileLiveStaticCache.isSelfPortraitEnabled()) {
            Boolean bShowTip = SpHelper.get(getContext(), "sp_show_self_portraint_tip", true);
            if (bShowTip.booleanValue()) {
                sendMessage(obtainMessage(400028));
            }
        }
    }

    private void showLotteryTip() {
        // Both normal and special live modes count here, unlike most other entries, which accept
        // normal mode only.
        boolean isNormalLiveRoom = MobileLiveStaticCache.isNormalLiveMode() || MobileLiveStaticCache.isSpecialLiveMode();
        if (isNormalLiveRoom && !StarOcHelper.isOcMode() && AppConstants.isLotteryEnabled()) {
            Boolean bShowTip = SpHelper.get(getContext(), "SP_SHOW_LIVE_LOTTERY_TIP", true);
            if (bShowTip.booleanValue()) {
                sendMessage(obtainMessage(400024));
            }
        }
    }

    /**
     * Shows the emotion entry only when the server says show, the cached emotion level is 0 and OC
     * mode is off; otherwise it hides the entry. onFail and onNetworkError do nothing, so on
     * failure the entry keeps its current visibility.
     */
    public void checkEmotionShowState() {
        new EmotionShowProtocol().fetch(MobileLiveStaticCache.getStarRoomIdText(), new FxBaseEntityCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleEmotionState((EmotionShowStateEntity) entity);
            }

            public void handleEmotionState(EmotionShowStateEntity entity) {
                if (entity == null || StarBottomInteractView.this.emotionLayout == null) {
                    return;
                }
                boolean isShow = entity.show && MobileLiveStaticCache.getEmotionLevel() == 0 && !StarOcHelper.isOcMode();
                Logger.debug("checkEmotionShowState", "isShow:" + isShow + ",StarOcHelper.isOcMode():" + StarOcHelper.isOcMode());
                StarBottomInteractView.this.emotionLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (isShow) {
                    // The guide message goes out on every successful check for as long as the flag
                    // keeps its true default. Nothing in this class sets the flag to false.
                    boolean showGuide = SpHelper.getBoolean(StarBottomInteractView.this.getContext(), "SP_SHOW_EMOTION_NEW_MAN_TIP", true).booleanValue();
                    if (showGuide) {
                        StarBottomInteractView.this.sendMessage(MessageFactory.create(205268));
                    }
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

    private void checkQuickPkStatus() {
        // In special live mode the method returns without touching quickPkLayout, so the entry
        // keeps whatever visibility it had before.
        if (MobileLiveStaticCache.isSpecialLiveMode()) {
            return;
        }
        TeamPkProtocol.fetchQuickPkStatus(new SuccessCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleQuickPkInfo((QuickPkInfo) entity);
            }

            public void handleQuickPkInfo(QuickPkInfo quickPkInfo) {
                if (StarBottomInteractView.this.isHostInvalid() || quickPkInfo == null) {
                    return;
                }
                // Both fields are compared as doubles against 1.0. Example: status 1, quickIng 1
                // in normal mode without OC shows the entry, unless the concert closed id 102. Any
                // other combination hides it.
                if (quickPkInfo.getStatus() == 1.0d && quickPkInfo.getQuickIng() == 1.0d && MobileLiveStaticCache.isNormalLiveMode() && !StarOcHelper.isOcMode()) {
                    StarBottomInteractView.this.setQuickPkVisible(StarBottomInteractView.this.isEntranceEnabled(102));
                } else {
                    StarBottomInteractView.this.setQuickPkVisible(false);
                }
            }
        });
    }

    /**
     * Called from refresh. Depending on the returned status it posts message 5212 with one of two
     * tip strings; any status other than 1 or 2 posts nothing. Special live mode skips the
     * request.
     */
    private void checkTeamPkTips() {
        if (MobileLiveStaticCache.isSpecialLiveMode()) {
            return;
        }
        TeamPkProtocol.fetchTeamPkTips(new SuccessCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleTeamPkTips((StarTeamPkTips) entity);
            }

            public void handleTeamPkTips(StarTeamPkTips tips) {
                if (StarBottomInteractView.this.isHostInvalid() || tips == null) {
                    return;
                }
                StarBottomInteractView.this.teamPkStatus = tips.getStatus();
                if (StarBottomInteractView.this.teamPkStatus == 1) {
                    StarBottomInteractView.this.sendMessage(MessageFactory.create(5212, StarBottomInteractView.this.getContext().getString(R.string.fx_mobile_live_room_bottom_interact_popup_tips)));
                } else if (StarBottomInteractView.this.teamPkStatus == 2) {
                    StarBottomInteractView.this.sendMessage(MessageFactory.create(5212, StarBottomInteractView.this.getContext().getString(R.string.fx_mobile_live_room_team_pk_new_guide)));
                }
            }
        });
    }

    @Override
    protected View getDialogContentView() {
        return this.rootView;
    }

    private void updateTopicEntry() {
        // Reads the topic config that requestTopicConfig caches. Until that request has succeeded
        // with show set, getTopicConfig is null and the entry stays hidden on every showPanel.
        if (MobileLiveStaticCache.getTopicConfig() != null && MobileLiveStaticCache.getTopicConfig().isShow() && MobileLiveStaticCache.isNormalLiveMode()) {
            this.topicLayout.setVisibility(View.VISIBLE);
        } else {
            this.topicLayout.setVisibility(View.GONE);
        }
    }

    private void updateChickenEntry() {
        boolean isNormalMode = MobileLiveStaticCache.isNormalLiveMode();
        // Chicken PK needs normal mode, the config flag, OC mode off and a non-multi-room live.
        // The entry is not checked against concert closure here; hideClosedEntries can still hide
        // it later in showPanel.
        boolean isChickenOpen = isNormalMode && FxConfig.isChickenPkEnabled() && !StarOcHelper.isOcMode() && !MobileLiveStaticCache.isMultiRoomLive();
        this.chickenPkLayout.setVisibility(isChickenOpen ? View.VISIBLE : View.GONE);
    }

    private void checkTaskPkEntry() {
        ShowStatusProtocol showStatusProtocol = new ShowStatusProtocol();
        // The activity class is passed as the last fetch argument alongside the callback. A
        // business failure hides the entry, while a network error leaves it as it was.
        showStatusProtocol.fetch(new RequestCallback2() {
            @Override
            public void onSuccess(String content) {
                int showStatus = JsonHelper.getInt(content, "showStatus");
                boolean showTaskEntry = true;
                // Example: showStatus 1 with the feature on and id 104 not closed keeps
                // showTaskEntry true and shows the entry; showStatus 0, a missing key or a closed
                // 104 hides it.
                if (!AppConstants.isShowStatusEnabled() || showStatus != 1 || !StarBottomInteractView.this.isEntranceEnabled(104)) {
                    showTaskEntry = false;
                }
                if (showTaskEntry) {
                    StarBottomInteractView.this.taskPkLayout.setVisibility(View.VISIBLE);
                    StatisticsReporter.onEvent(StarBottomInteractView.this.getContext(), StatisticsAgent.EVENT_TASK_PK_SHOW);
                    return;
                }
                StarBottomInteractView.this.taskPkLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                StarBottomInteractView.this.taskPkLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNetworkError() {
            }
        }, getActivityContext().getClass());
    }

    private void updateEvaluationEntry() {
        // The entry appears only in virtual live with the virtual room feature on. The red point
        // is only ever turned on here, never cleared, so once shown it stays until
        // hideEvaluationRed runs.
        if (MobileLiveStaticCache.isVirtualLive() && AppConstants.isVirtualRoomEnabled()) {
            KucyStatistics.onEvent(getActivityContext(), "fx_virtualroom_testentry_show", "", "");
            this.evaluationLayout.setVisibility(View.VISIBLE);
            if (KucyDataCache.getEvaluationStatus() != null && KucyDataCache.getEvaluationStatus().showEvalRed()) {
                showEvaluationRed();
                return;
            }
            return;
        }
        this.evaluationLayout.setVisibility(View.GONE);
    }

    public void setEvaluationRedVisible(boolean visible) {
        if (visible) {
            showEvaluationRed();
        } else {
            hideEvaluationRed();
        }
    }

    public void showEvaluationRed() {
        // Does nothing outside virtual live, so setEvaluationRedVisible(true) can have no visible
        // effect in other rooms.
        if (MobileLiveStaticCache.isVirtualLive() && AppConstants.isVirtualRoomEnabled()) {
            this.evaluationRedPoint.setVisibility(View.VISIBLE);
        }
    }

    public void hideEvaluationRed() {
        // Null-safe, unlike showEvaluationRed, which dereferences the red point directly.
        if (this.evaluationRedPoint == null) {
            return;
        }
        this.evaluationRedPoint.setVisibility(View.GONE);
    }

    private void updateArtPkEntry() {
        // setArtPkVisible logs a show event only when the entry goes from hidden to visible, so
        // repeated showPanel calls do not log it again.
        if (MobileLiveStaticCache.isNormalLiveMode() && !StarOcHelper.isOcMode()) {
            setArtPkVisible(true);
        } else {
            setArtPkVisible(false);
        }
    }

    private void setQuickPkVisible(boolean visible) {
        LinearLayout linearLayout = this.quickPkLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void updateTeamPkEntry() {
        // Team PK shows in any mode except special live, as long as the entry flag is on, OC mode
        // is off and the live is not multi-room.
        boolean isNormalMode = FxConfig.isTeamPkEntryEnabled() && !MobileLiveStaticCache.isSpecialLiveMode();
        if (isNormalMode && !StarOcHelper.isOcMode() && !MobileLiveStaticCache.isMultiRoomLive()) {
            this.teamPkLayout.setVisibility(View.VISIBLE);
            // While the entry is visible, tips are fetched again on every showPanel. The popup
            // opens at most once per calendar day, because a successful show calls markTeamPkToday
            // and isTeamPkToday blocks the next show.
            TeamPkProtocol.fetchTeamPkTips(new SuccessCallback() {
                @Override
                public void onSuccess(BaseEntity entity) {
                    handleTeamPkTips((StarTeamPkTips) entity);
                }

                public void handleTeamPkTips(StarTeamPkTips tips) {
                    if (StarBottomInteractView.this.isHostInvalid() || tips == null) {
                        return;
                    }
                    StarBottomInteractView.this.teamPkStatus = tips.getStatus();
                    // isHostInvalid is checked a second time because layout positions and the
                    // popup window are used right after it.
                    if (StarBottomInteractView.this.teamPkStatus == 1 && !StarBottomInteractView.this.isTeamPkToday() && StarBottomInteractView.this.teamPkTipsPopup != null && !StarBottomInteractView.this.isHostInvalid()) {
                        // Show the tips centered above the team PK entry
                        int yoff = -StarBottomInteractView.this.teamPkTipsPopup.getContentView().getMeasuredHeight();
                        // Example: a 300px wide entry and a 180px wide bubble give (300 - 180) >>
                        // 1 = 60, shifting the bubble right by 60px so both centers line up.
                        int xoff = (StarBottomInteractView.this.teamPkLayout.getWidth() - StarBottomInteractView.this.teamPkTipsPopup.getContentView().getMeasuredWidth()) >> 1;
                        StarBottomInteractView.this.teamPkTipsPopup.showAsDropDown(StarBottomInteractView.this.teamPkLayout, xoff, yoff);
                        StatisticsReporter.onEvent(StarBottomInteractView.this.activity, "fx_star_teampk_firstwin_toast_show");
                        StatisticsReporter.onEvent(StarBottomInteractView.this.activity, "fx_star_teampk_enter_show", "1");
                        StarBottomInteractView.this.markTeamPkToday();
                        return;
                    }
                    // The show event carries "1" when the first-win tip popped up and "0"
                    // otherwise, including status 2 and days that were already marked.
                    StatisticsReporter.onEvent(StarBottomInteractView.this.activity, "fx_star_teampk_enter_show", "0");
                }
            });
            return;
        }
        this.teamPkLayout.setVisibility(View.GONE);
        // The hidden branch also closes a popup left over from an earlier show, so it cannot point
        // at an entry that is gone.
        if (this.teamPkTipsPopup != null && this.teamPkTipsPopup.isShowing() && !isHostInvalid()) {
            this.teamPkTipsPopup.dismiss();
        }
    }

    public void showPanel() {
        if (this.panelDialog == null) {
            // The dialog spans the full screen width; -2 makes its height wrap the content.
            this.panelDialog = createDialog(DisplayUtils.getScreenWidth(getContext()), -2);
        }
        // The synchronous update methods set visibility before the dialog opens. Their
        // asynchronous parts, and those of the three fetching checks, can change entries after the
        // dialog is already on screen.
        checkQuickPkStatus();
        updateChickenEntry();
        checkTaskPkEntry();
        updateArtPkEntry();
        updateTeamPkEntry();
        updateTopicEntry();
        updateEvaluationEntry();
        updateFloatBottleEntry();
        updateTalentShowEntry();
        updateLotteryEntry();
        updateSelfPortraitEntry();
        updateGuessEntrance();
        // Runs after the synchronous updates, so cached closed ids hide entries those updates just
        // made visible, for example art PK or chicken PK. On the first call the ids are fetched
        // and applied when the response arrives.
        loadConcertCloseInteract();
        FlowLayout flowLayout = this.gridFlowLayout;
        if (flowLayout != null) {
            // The grid limits are set on every show, before the dialog is displayed.
            flowLayout.setMaxLines(6);
            this.gridFlowLayout.setColumnCount(4);
        }
        this.panelDialog.show();
    }

    private void updateSelfPortraitEntry() {
        if (this.selfPortraitLayout == null) {
            return;
        }
        // Like the other red dots, the self-portrait one depends on a flag that defaults to true
        // and is only cleared by onSelfPortraitClick.
        if (MobileLiveStaticCache.isStarAnchor() && MobileLiveStaticCache.isSelfPortraitEnabled()) {
            this.selfPortraitLayout.setVisibility(View.VISIBLE);
            if (this.selfPortraitRedPoint != null) {
                Boolean showRed = SpHelper.get(getContext(), "has_show_self_portrait_red", true);
                if (showRed.booleanValue()) {
                    this.selfPortraitRedPoint.setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.selfPortraitRedPoint.setVisibility(View.GONE);
                    return;
                }
            }
            return;
        }
        this.selfPortraitLayout.setVisibility(View.GONE);
    }

    private void updateLotteryEntry() {
        // In allowed modes the red dot is updated even when the lottery feature flag has hidden
        // the layout, so the dot's state does not depend on that flag.
        if ((MobileLiveStaticCache.isNormalLiveMode() || MobileLiveStaticCache.isSpecialLiveMode()) && !StarOcHelper.isOcMode()) {
            if (this.lotteryLayout != null) {
                if (AppConstants.isLotteryEnabled()) {
                    this.lotteryLayout.setVisibility(View.VISIBLE);
                } else {
                    this.lotteryLayout.setVisibility(View.GONE);
                }
            }
            if (this.lotteryRedDot != null) {
                Boolean showRed = SpHelper.get(getContext(), "has_show_lottery_red", true);
                if (showRed.booleanValue()) {
                    this.lotteryRedDot.setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.lotteryRedDot.setVisibility(View.GONE);
                    return;
                }
            }
            return;
        }
        if (this.lotteryLayout != null) {
            this.lotteryLayout.setVisibility(View.GONE);
        }
    }

    private void updateTalentShowEntry() {
        // The entry is hidden first and only shown again when the async multi-room check returns
        // true and id 107 is not closed. A null result leaves it hidden.
        if (this.talentShowLayout != null) {
            this.talentShowLayout.setVisibility(View.GONE);
        }
        if (MobileLiveStaticCache.isNormalLiveMode() && !StarOcHelper.isOcMode()) {
            MultiRoomProtocol.fetchMultiRoomStatus(new RequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleMultiRoomResult((Boolean) result);
                }

                public void handleMultiRoomResult(Boolean entity) {
                    if (StarBottomInteractView.this.isHostInvalid() || entity == null) {
                        return;
                    }
                    StarBottomInteractView.this.setTalentShowVisible(entity.booleanValue() && StarBottomInteractView.this.isEntranceEnabled(107));
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    if (StarBottomInteractView.this.isHostInvalid()) {
                        return;
                    }
                    StarBottomInteractView.this.setTalentShowVisible(false);
                }

                @Override
                public void onNetworkError() {
                    if (StarBottomInteractView.this.isHostInvalid()) {
                        return;
                    }
                    StarBottomInteractView.this.setTalentShowVisible(false);
                }
            });
        }
    }

    private void setTalentShowVisible(boolean visible) {
        if (this.talentShowLayout != null) {
            this.talentShowLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void updateFloatBottleEntry() {
        // The red point shows if the stored flag is still true or unread bottles are pending.
        // Example: flag false with floatBottleCount 3 still shows it, and as a count badge.
        if (FloatBottleEnterWebHelper.isEnabled() && MobileLiveStaticCache.isNormalLiveMode() && !StarOcHelper.isOcMode()) {
            this.floatBottleLayout.setVisibility(View.VISIBLE);
            updateFloatBottleRed(SpHelper.get(getContext(), "has_show_bottle_red", true).booleanValue() || this.floatBottleCount > 0);
            return;
        }
        this.floatBottleLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // All clickable entries send here. The switch picks the handler by view id.
        switch (v.getId()) {
            case R.id.fa_mobile_live_room_star_art_pk_ll:
                onArtPkClick();
                break;
            case R.id.fa_mobile_live_room_star_ceremony_pk_ll:
                onCeremonyPkClick();
                break;
            case R.id.fa_brain_layout:
                onBrainClick();
                break;
            case R.id.fa_mobile_live_star_room_chicken_pk_ll:
                onChickenClick();
                break;
            case R.id.fa_mobile_live_star_room_task_pk_ll:
                onTaskPkClick();
                break;
            case R.id.fa_mobile_live_star_room_team_pk_ll:
                onTeamPkClick();
                break;
            case R.id.fa_mobile_live_star_room_quick_pk_ll:
                onQuickPkClick();
                break;
            case R.id.fa_mobile_live_star_room_sprint_pk_ll:
                onSprintPkClick();
                break;
            case R.id.fa_mobile_live_star_room_vote_ll:
                onVoteClick();
                break;
            case R.id.fa_mobile_live_star_room_topic_rl:
                onTopicClick();
                break;
            case R.id.fa_mobile_live_star_room_free_connect_microphone_ll:
                onFreeConnectMicClick();
                break;
            case R.id.fa_mobile_live_interact_connect_mic_rl:
                onConnectMicClick();
                break;
            case R.id.fa_mobile_live_star_room_emotion_ll:
                onEmotionClick();
                break;
            case R.id.fa_kucy_mobile_live_star_room_evaluation:
                onEvaluationClick();
                break;
            case R.id.fa_float_bottle_layout:
                // 3 is passed through as the fromSource value of FloatBottleEnterWebHelper.open;
                // other callers of the public onFloatBottleClick may pass other values.
                onFloatBottleClick(3);
                break;
            case R.id.fa_live_room_star_talent_show_ll:
                onTalentShowClick();
                break;
            case R.id.fa_live_lottrey_layout:
                onLotteryClick();
                break;
            case R.id.fa_live_room_star_guess_mp_layout:
                onGuessClick();
                break;
            case R.id.fa_live_self_portrait_layout:
                onSelfPortraitClick(v);
                break;
        }
        // The panel closes after every click, also when the handler returned early because of a
        // rapid-click guard or a blocked PK.
        dismissDialog();
    }

    private void onSelfPortraitClick(View v) {
        // A click right after another one is dropped, but onClick still closes the panel
        // afterwards.
        if (ClickUtil.isRapidClickDefault()) {
            return;
        }
        if (this.selfPortraitRedPoint != null) {
            this.selfPortraitRedPoint.setVisibility(View.GONE);
        }
        // Storing false makes the red point hidden on later showPanel calls, since
        // updateSelfPortraitEntry reads this key with a true default.
        SpHelper.put(getContext(), "has_show_self_portrait_red", false);
        ProfileJumpHelper.jump("");
    }

    private void onGuessClick() {
        if (ClickUtil.isRapidClickDefault()) {
            return;
        }
        if (this.guessRedDot != null) {
            this.guessRedDot.setVisibility(View.GONE);
        }
        // The red dot is hidden locally and GuessMpHelper is told to drop its red state, so
        // shouldShowGuessMpInteractRed can report it on the next showPanel.
        GuessMpHelper.dismissGuessMpInteractRed();
        OpenMiniProgramEvent event = new OpenMiniProgramEvent();
        event.setMiniAppId(GuessMpHelper.getGuessMpAppId());
        // The mini program is opened through an event that carries only its app id.
        EventBus2.getInstance().post(event);
        StatisticsReporter.onEvent(getActivityContext(), "fx_game_yuyan_entrance_new_click", "", String.valueOf(MobileLiveStaticCache.getStarUserId()));
    }

    private void onEmotionClick() {
        if (ClickUtil.isRapidClickDefault()) {
            return;
        }
        if (this.emotionBoardRedPoint != null) {
            this.emotionBoardRedPoint.setVisibility(View.GONE);
            // The count text is cleared as well, so setEmotionRedText must be called again before
            // a number shows.
            this.emotionBoardRedPoint.setText("");
        }
        MessageBoardHelper.showEmotionBoard();
    }

    private void onQuickPkClick() {
        // Quick PK opens directly with the current team PK id and runs none of the isPkBlocked or
        // running-PK checks the other PK entries use.
        TeamPkProtocol.openTeamPk(TeamPkProtocol.getTeamPkId(), "");
    }

    /**
     * Compares the stored day and month with the current ones. 0 is used when nothing was stored.
     */
    private boolean isTeamPkToday() {
        return DateUtils.getCalendarField(5) == SpHelper.get(getContext(), "team_pk_day", 0).intValue()
                && getTeamPkMonth() == SpHelper.get(getContext(), "team_pk_month", 0).intValue();
    }

    private int getTeamPkMonth() {
        // Folds two calendar fields into one int. Example: field 1 = 10 and field 2 = 3 give 10 *
        // 12 + 3 + 1 = 124. isTeamPkToday compares this value, and the stored default 0 never
        // matches a computed value that is at least 1.
        return DateUtils.getCalendarField(1) * 12 + DateUtils.getCalendarField(2) + 1;
    }

    /**
     * Both keys are written together; isTeamPkToday needs the day and the folded value to match
     * before it reports true.
     */
    private void markTeamPkToday() {
        SpHelper.put(getContext(), "team_pk_day", Integer.valueOf(DateUtils.getCalendarField(5)));
        SpHelper.put(getContext(), "team_pk_month", Integer.valueOf(getTeamPkMonth()));
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // The tips popup belongs to its own window, so it has to be closed here or it would stay
        // on screen after the panel goes away.
        if (this.teamPkTipsPopup != null && this.teamPkTipsPopup.isShowing() && !isHostInvalid()) {
            this.teamPkTipsPopup.dismiss();
        }
    }

    private void onArtPkClick() {
        // isPkBlocked shows its own toast when it blocks, so returning here is enough.
        if (isPkBlocked()) {
            return;
        }
        if (MobileLiveStaticCache.isPkRunning()) {
            FxToast.show(getActivityContext(), getActivityContext().getString(R.string.fx_team_pk_cannot_do_during_pk), 1);
            return;
        }
        // The show event is logged only after both checks pass, so blocked clicks are not counted.
        StatisticsReporter.onEvent(getActivityContext(), "fx_mobile_pk_enter_click", MobileLiveStaticCache.getStarRoomIdText());
        sendMessage(obtainMessage(12100));
    }

    private void onTalentShowClick() {
        if (isPkBlocked()) {
            return;
        }
        if (MobileLiveStaticCache.isPkRunning()) {
            FxToast.show(getActivityContext(), getActivityContext().getString(R.string.fx_team_pk_cannot_do_during_pk), 1);
            return;
        }
        // Talent show uses the same two guards as the PK entries before it posts its message.
        sendMessage(obtainMessage(122250));
    }

    private void onTeamPkClick() {
        // The first click of a day logs "1" and records the day before isPkBlocked runs, so even a
        // blocked click uses up that day's first-click state and the popup.
        if (isTeamPkToday()) {
            StatisticsReporter.onEvent(getActivityContext(), "fx_star_teampk_enter_click", "0");
        } else {
            markTeamPkToday();
            StatisticsReporter.onEvent(getActivityContext(), "fx_star_teampk_enter_click", "1");
        }
        if (isPkBlocked()) {
            return;
        }
        TeamPkProtocol.fetchLeagueInfo(new SuccessCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleLeagueInfo((StarLeagueInfo) entity);
            }

            // An empty league id leads to the join guide; any other id opens team PK with
            // "create". A null entity does nothing.
            public void handleLeagueInfo(StarLeagueInfo entity) {
                super.onSuccess(entity);
                if (StarBottomInteractView.this.isHostInvalid() || entity == null) {
                    return;
                }
                if (TextUtils.isEmpty(entity.getId())) {
                    StarBottomInteractView.this.showJoinLeagueGuide();
                } else {
                    TeamPkProtocol.openTeamPk("", "create");
                }
            }
        });
    }

    private void showJoinLeagueGuide() {
        StatisticsReporter.onEvent(getActivityContext(), "fx_star_teampk_join_guide_show");
        // The confirm dialog is built once and reused. The guide show event is logged every time,
        // including reuse.
        if (this.joinLeagueDialog != null) {
            this.joinLeagueDialog.show();
            return;
        }
        // The two false arguments are passed to DialogUtil.createConfirmDialog as given. Only the
        // OK button does something; cancel leaves closing to the dialog.
        this.joinLeagueDialog = DialogUtil.createConfirmDialog(getContext(), getContext().getString(R.string.fx_mobile_live_room_join_league_title), getContext().getString(R.string.fx_mobile_live_room_join_league_content), getContext().getString(R.string.fx_mobile_live_room_star_join_team), getContext().getString(R.string.fa_common_cancel), false, false, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                if (!StarBottomInteractView.this.isHostInvalid()) {
                    dialog.dismiss();
                    // TeamPkEvent(false) is posted 2000 ms after OK, while the league page is
                    // opened right away through AccountJumpHelper.
                    StarBottomInteractView.this.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus2.getInstance().post(new TeamPkEvent(false));
                        }
                    }, 2000L);
                    Intent intent = new Intent();
                    intent.putExtra("show_more_button", false);
                    intent.putExtra("KEY_FROM_SOURCE", "");
                    AccountJumpHelper.jumpTo(StarBottomInteractView.this.getContext(), TeamPkProtocol.getLeagueUrl(), intent);
                    StatisticsReporter.onEvent(StarBottomInteractView.this.getActivityContext(), "fx_star_teampk_join_guide_btn_click");
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
            }
        });
    }

    private void onChickenClick() {
        // OC mode blocks chicken PK with a toast; unlike the other PK entries, no isPkBlocked
        // check follows.
        if (StarOcHelper.isOcMode()) {
            FxToast.show(getActivityContext(), getActivityContext().getString(R.string.fx_oc_star_live_tips), 1);
            return;
        }
        FxConfigManager fxc = FxConfigManager.getInstance();
        String url = fxc.getUrl(ApiPaths.CHICKEN_PK_ENTRY);
        // An empty configured url falls back to a fixed half-screen bottom page path under the H5
        // base url.
        if (TextUtils.isEmpty(url)) {
            url = AppConfig.getH5BaseUrl() + "/cterm/pubg_pk/m/views/index.html?uesrRole=1&overlay=0.25&type=half&gravity=bottom&width=100&height=80";
        }
        // The kugou id is appended before parsing, so the web dialog params are parsed from the
        // final url. display is then forced to 1 whatever the url says.
        String url2 = WebDialogParams.addParams(url, "kugouId", String.valueOf(UserSession.getKugouId()));
        WebDialogParams dialogParams = WebDialogParams.parseParamsByUrl(url2, false);
        dialogParams.display = 1;
        EventBus2.getInstance().post(new GetCommonWebUrlEvent(url2, dialogParams));
        BiReporter.onEvent("fx_chicken_entrance_click", MobileLiveStaticCache.getRoomId(), UserSession.getUserId());
    }

    private void onTaskPkClick() {
        if (isPkBlocked()) {
            return;
        }
        // Unlike art PK, the click event is logged before the running-PK check, so clicks that
        // only show the toast are still counted.
        StatisticsReporter.onEvent(getContext(), StatisticsAgent.EVENT_TASK_PK_CLICK);
        if (MobileLiveStaticCache.isPkRunning()) {
            FxToast.show(getActivityContext(), getActivityContext().getString(R.string.fx_team_pk_cannot_do_during_pk), 1);
        } else {
            sendMessage(obtainMessage(12257));
        }
    }

    private void onSprintPkClick() {
        if (isPkBlocked()) {
            return;
        }
        if (MobileLiveStaticCache.isPkRunning()) {
            FxToast.show(getActivityContext(), getActivityContext().getString(R.string.fx_team_pk_cannot_do_during_pk), 1);
        } else {
            sendMessage(obtainMessage(12130));
        }
    }

    private void onCeremonyPkClick() {
        if (isPkBlocked()) {
            return;
        }
        if (MobileLiveStaticCache.isPkRunning()) {
            FxToast.show(getActivityContext(), getActivityContext().getString(R.string.fx_team_pk_cannot_do_during_pk), 1);
        } else {
            sendMessage(obtainMessage(12136));
        }
    }

    /**
     * Checks in a fixed order: a locked operation blocks without a toast; OC mode; any active art
     * PK or PK info; TLS. Only the first match is reported, and false means the entry may go
     * ahead.
     */
    private boolean isPkBlocked() {
        if (MobileLiveStaticCache.isOperationLocked()) {
            return true;
        }
        if (StarOcHelper.isOcMode()) {
            FxToast.show(getActivityContext(), getActivityContext().getString(R.string.fx_oc_star_live_tips), 1);
            return true;
        }
        ArtPkInfo artPkInfo = MobileLiveStaticCache.getArtPkInfo();
        // Inside an active PK, matchType picks the toast. Example: 6 shows the sprint text, 7 the
        // ceremony text, 4 the team text only when team PK is enabled, and anything else (4
        // included when team PK is off, or a null art PK info) the generic art PK text.
        if (MobileLiveStaticCache.hasArtPk() || MobileLiveStaticCache.getPkInfo() != null) {
            if (artPkInfo != null && MobileLiveStaticCache.getArtPkInfo().matchType == 4 && AppConstants.isTeamPkEnabled()) {
                FxToast.show(getActivityContext(), getActivityContext().getString(R.string.fx_team_pk_cannot_do_during_pk), 1);
                return true;
            }
            if (artPkInfo != null && artPkInfo.matchType == 6) {
                FxToast.show(getActivityContext(), getActivityContext().getString(R.string.fx_sprint_pk_cannot_do_during_pk), 1);
                return true;
            }
            if (artPkInfo != null && artPkInfo.matchType == 7) {
                FxToast.show(getActivityContext(), getActivityContext().getString(R.string.fx_ceremony_pk_cannot_do_during_pk), 1);
                return true;
            }
            FxToast.show(getActivityContext(), getActivityContext().getString(R.string.fx_art_pk_cannot_do_during_pk), 1);
            return true;
        }
        if (MobileLiveStaticCache.isInTls()) {
            FxToast.show(getActivityContext(), getActivityContext().getString(R.string.fx_tls_cannot_do_in_tls), 1);
            return true;
        }
        return false;
    }

    private void onVoteClick() {
        // Vote and topic clicks post their messages without the PK or rapid-click checks.
        sendMessage(obtainMessage(5201));
    }

    private void onTopicClick() {
        if (this.topicRedPoint != null) {
            this.topicRedPoint.setVisibility(View.GONE);
        }
        // The topic red point is hidden only in this instance; the stored has_show_topic flag was
        // already set when the red point first appeared.
        sendMessage(obtainMessage(5202));
    }

    private void onConnectMicClick() {
        if (this.connectMicRedPoint != null) {
            // Clears only the badge view. A later setConnectMicUnreadCount call with a positive
            // count shows it again.
            this.connectMicRedPoint.setVisibility(View.GONE);
        }
        sendMessage(obtainMessage(12232));
    }

    private void onEvaluationClick() {
        KucyStatistics.onEvent(getActivityContext(), "fx_virtualroom_testentry_click", "", "");
        sendMessage(obtainMessage(400014));
    }

    private void onBrainClick() {
        // The stored flag is cleared first, so the next updateBrainEntrance keeps the red point
        // hidden.
        SpHelper.put(getContext(), "has_show_brain_red", false);
        setBrainRedVisible(false);
        sendMessage(obtainMessage(122245));
        StatisticsReporter.onEvent(getActivityContext(), "fx_mobile_brain_enter_click");
    }

    private void setBrainRedVisible(boolean isVisible) {
        if (this.brainRedPoint != null) {
            this.brainRedPoint.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void applyEnrollResult(JSONObject contentJo) {
        // The server's tips text wins when present. Otherwise enrollResult 1 picks the success
        // text and any other value, a missing key included, picks the failure text.
        String tips = contentJo.optString("tips");
        if (TextUtils.isEmpty(tips)) {
            tips = contentJo.optInt("enrollResult") == 1 ? "报名成功，比赛即将开始" : "报名失败";
        }
        // The message dialog has a single acknowledge button that only closes it; the cancel
        // handler is empty.
        DialogUtils.showMessageDialog(getContext(), null, tips, "我知道了", true, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
            }
        });
    }

    public void setArtPkVisible(boolean visible) {
        if (this.artPkLayout != null) {
            // The show event fires only on a change from not-visible to visible. A caller setting
            // true twice logs once, and after a hide the next show logs again.
            if (visible && this.artPkLayout.getVisibility() != View.VISIBLE) {
                StatisticsReporter.onEvent(this.activity, "fx_mobile_pk_enter_show", MobileLiveStaticCache.getStarRoomIdText());
            }
            this.artPkLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void registerSocketListener(long types) {
        // Only command 301101 is subscribed, with this object as the listener. onSocketMessage
        // checks the command again.
        SocketManager.subscribe(types, true, this, new int[]{301101});
    }

    @Override
    public void onSocketMessage(SocketMessage message) {
        // Null messages, empty bodies and other commands are ignored before any JSON parsing.
        if (message != null && !TextUtils.isEmpty(message.body) && message.cmd == 301101) {
            try {
                JSONObject jo = new JSONObject(message.body);
                // Both sides are compared as strings. Example: room text "123" matches a body
                // roomid of "123"; a missing roomid gives "" and the message is dropped.
                if (!TextUtils.equals(jo.optString("roomid"), String.valueOf(MobileLiveStaticCache.getStarRoomIdText()))) {
                    return;
                }
                JSONObject contentJo = jo.optJSONObject("content");
                if (contentJo == null) {
                    return;
                }
                String actionId = contentJo.optString("actionId", "");
                // Only the enroll-result action is handled; any other actionId is silently
                // ignored.
                if ("CJ_PK_ENROLL_RESULT".equals(actionId)) {
                    applyEnrollResult(contentJo);
                }
            } catch (Exception e) {
                // A malformed body throws from the JSONObject constructor and ends here, so socket
                // handling goes on with the next message.
                e.printStackTrace();
            }
        }
    }

    private void requestTopicConfig() {
        // Topic config is only requested in normal live mode, matching the condition in
        // updateTopicEntry.
        if (!MobileLiveStaticCache.isNormalLiveMode()) {
            return;
        }
        new TopicConfigProtocol(getContext()).fetch(MobileLiveStaticCache.getRoomId(), MobileLiveStaticCache.getStarUserId(), new SuccessCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleTopicConfig((TopicConfigEntity) entity);
            }

            public void handleTopicConfig(TopicConfigEntity entity) {
                // A response with show false returns here without caching, so a config cached
                // earlier stays in MobileLiveStaticCache.
                if (StarBottomInteractView.this.isHostInvalid() || entity == null || !entity.isShow()) {
                    return;
                }
                StarBottomInteractView.this.topicLayout.setVisibility(View.VISIBLE);
                MobileLiveStaticCache.setTopicConfig(entity);
                // The red point appears the first time a topic config arrives, and the flag is
                // stored at once. Later instances therefore never show it, even if the user never
                // clicked the topic entry.
                boolean hasShowTopic = SpHelper.get(StarBottomInteractView.this.getContext(), "has_show_topic", false).booleanValue();
                if (!hasShowTopic) {
                    if (StarBottomInteractView.this.topicRedPoint != null) {
                        StarBottomInteractView.this.topicRedPoint.setVisibility(View.VISIBLE);
                    }
                    SpHelper.put(StarBottomInteractView.this.getContext(), "has_show_topic", true);
                }
            }
        });
    }

    public void loadPanelData() {
        requestTopicConfig();
        // The sprint PK flag guards requestCeremonyPkEntry, whose response controls
        // sprintPkLayout. The ceremony flag guards requestCeremonyEndShow, which also skips
        // audio-only rooms and controls ceremonyPkLayout.
        if (FxConfig.isSprintPkEnabled() && !MobileLiveStaticCache.isMultiRoomLive()) {
            requestCeremonyPkEntry();
        }
        if (FxConfig.isCeremonyPkEnabled() && !MobileLiveStaticCache.isMultiRoomLive() && !LiveRoomTypeHelper.isAudioOnly()) {
            requestCeremonyEndShow();
        }
        checkEmotionShowState();
        // This also starts the concert close-interact fetch, so the ids may be ready before the
        // first showPanel.
        loadConcertCloseInteract();
    }

    private void requestCeremonyPkEntry() {
        HttpClientFactory.newRequest().setUrl("http://api.service.example/platform_middle_ceremony/common/pk_entry").setConfigKey(ApiPaths.CEREMONY_PK_CHECK).addParam("kugouId", Long.valueOf(UserSession.getKugouId())).get().execute(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jSONObject) {
                if (StarBottomInteractView.this.isHostInvalid()) {
                    return;
                }
                // The sprint PK entry is shown only for status 1 with id 105 not closed. Any other
                // successful status leaves it as it was, while failures below hide it.
                if (jSONObject != null && jSONObject.optInt("status") == 1 && StarBottomInteractView.this.isEntranceEnabled(105) && StarBottomInteractView.this.sprintPkLayout != null) {
                    StarBottomInteractView.this.sprintPkLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (StarBottomInteractView.this.sprintPkLayout != null) {
                    StarBottomInteractView.this.sprintPkLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetworkError() {
                if (StarBottomInteractView.this.sprintPkLayout != null) {
                    StarBottomInteractView.this.sprintPkLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void requestCeremonyEndShow() {
        HttpClientFactory.newRequest().setUrl("https://api.service.example/platform/activity_ceremony/end/2020/pk/show").setConfigKey(ApiPaths.CEREMONY_END_SHOW).addParams(RequestParamsHelper.getCommonParams()).addParam("std_rid", MobileLiveStaticCache.getStarRoomIdText()).post().execute(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject jSONObject) {
                if (StarBottomInteractView.this.isHostInvalid()) {
                    return;
                }
                if (jSONObject != null) {
                    JSONObject result = jSONObject.optJSONObject("result");
                    // The status here sits under a nested result object. Example:
                    // {"result":{"status":1}} shows the ceremony entry unless id 106 is closed; a
                    // top-level status alone is ignored.
                    if (!StarBottomInteractView.this.isHostInvalid() && result != null && result.optInt("status") == 1 && StarBottomInteractView.this.isEntranceEnabled(106) && StarBottomInteractView.this.ceremonyPkLayout != null) {
                        StarBottomInteractView.this.ceremonyPkLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // Unlike onSuccess, the failure paths skip the isHostInvalid check and only
                // null-check the layout.
                if (StarBottomInteractView.this.ceremonyPkLayout != null) {
                    StarBottomInteractView.this.ceremonyPkLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetworkError() {
                if (StarBottomInteractView.this.ceremonyPkLayout != null) {
                    StarBottomInteractView.this.ceremonyPkLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setConnectMicUnreadCount(int num) {
        if (this.connectMicRedPoint == null) {
            return;
        }
        // Example: 5 shows "5", 150 shows "99+", and 0 or a negative count hides the badge.
        if (num > 0) {
            String newMsgCount = String.valueOf(num);
            if (num > 99) {
                newMsgCount = "99+";
            }
            this.connectMicRedPoint.setVisibility(View.VISIBLE);
            this.connectMicRedPoint.setText(newMsgCount);
            return;
        }
        this.connectMicRedPoint.setVisibility(View.GONE);
    }

    public void showConnectMic() {
        if (this.connectMicLayout != null) {
            this.connectMicLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setEmotionHidden(boolean isNeedHide) {
        if (this.emotionLayout != null) {
            // Overrides the visibility checkEmotionShowState set; the next successful emotion
            // state check can change it again.
            this.emotionLayout.setVisibility(isNeedHide ? View.GONE : View.VISIBLE);
        }
    }

    public void setEmotionRedText(String str) {
        if (this.emotionBoardRedPoint != null) {
            // The point is made visible even for an empty string, so passing "" shows an empty
            // badge instead of hiding it.
            this.emotionBoardRedPoint.setVisibility(View.VISIBLE);
            this.emotionBoardRedPoint.setText(str);
        }
    }

    private void updateFloatBottleRed(boolean needShow) {
        if (this.floatBottleRedPoint != null) {
            if (needShow) {
                // The layout params are changed in place and set again so the new size is applied.
                // Null params skip resizing but still change visibility.
                ViewGroup.LayoutParams params = this.floatBottleRedPoint.getLayoutParams();
                if (params != null) {
                    // A count badge wraps its text; otherwise a small dot is shown
                    if (this.floatBottleCount > 0) {
                        params.height = -2;
                        params.width = -2;
                    } else {
                        // With no pending count the point is a 7dp square, so width is copied from
                        // the converted height.
                        params.height = DisplayUtils.dp2px(getContext(), 7.0f);
                        params.width = params.height;
                    }
                    this.floatBottleRedPoint.setLayoutParams(params);
                }
                this.floatBottleRedPoint.setVisibility(View.VISIBLE);
            } else {
                this.floatBottleRedPoint.setVisibility(View.GONE);
            }
            // The visibility result is posted with message 205284 on both the show and hide paths.
            // Nothing is posted when the red point view is null.
            sendMessage(obtainMessage(205284, Boolean.valueOf(needShow)));
        }
    }

    public void onFloatBottleClick(int fromSource) {
        // The red point is hidden, the page is opened, then the stored flag and count are cleared,
        // so the next updateFloatBottleEntry keeps it hidden until a new event arrives.
        updateFloatBottleRed(false);
        FloatBottleEnterWebHelper.open(fromSource);
        SpHelper.put(getContext(), "has_show_bottle_red", false);
        this.floatBottleCount = 0;
    }

    public void onEventMainThread(FloatBottleEvent event) {
        if (isHostInvalid()) {
            return;
        }
        // Only positive counts are handled, so an event with 0 never clears the red point. The
        // count is stored even when the red point view is missing.
        if (event.getCount() > 0) {
            this.floatBottleCount = event.getCount();
            if (this.floatBottleRedPoint != null) {
                // The badge text is capped at 6. Example: a count of 9 shows "6", while
                // floatBottleCount keeps 9.
                this.floatBottleRedPoint.setText(String.valueOf(Math.min(event.getCount(), 6)));
                updateFloatBottleRed(true);
            }
        }
    }

    private void onLotteryClick() {
        if (ClickUtil.isRapidClickDefault()) {
            return;
        }
        if (this.lotteryRedDot != null) {
            this.lotteryRedDot.setVisibility(View.GONE);
        }
        // Storing false keeps the red dot hidden on later updateLotteryEntry calls, which read
        // this key with a true default.
        SpHelper.put(getContext(), "has_show_lottery_red", false);
        sendMessage(obtainMessage(122256));
        StatisticsReporter.onEvent(getActivityContext(), "fx_lottery_password_click");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag and list means a reused instance would fetch the concert data again on
        // its next load.
        this.concertLoading = false;
        if (this.closeInteractIds != null) {
            this.closeInteractIds.clear();
            this.closeInteractIds = null;
        }
    }

    private void loadConcertCloseInteract() {
        // Three cases: cached ids are applied right away, a fetch starts when none is in flight,
        // and a finished concert drops the cache so isEntranceEnabled goes back to allowing
        // everything.
        if (MusicianConcertHelper.isPkActive()) {
            if (this.closeInteractIds != null) {
                hideClosedEntries(this.closeInteractIds);
            } else if (!this.concertLoading) {
                this.concertLoading = true;
                ConcertProtocol.fetchCloseInteract(MobileLiveStaticCache.getRoomId(), new RequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The loading flag is reset before the host check, so a response arriving
                        // after the host became invalid still allows a later fetch.
                        StarBottomInteractView.this.concertLoading = false;
                        handleConcertCloseInteract((ConcertCloseInteractEntity) result);
                    }

                    public void handleConcertCloseInteract(ConcertCloseInteractEntity entity) {
                        if (StarBottomInteractView.this.isHostInvalid() || entity == null) {
                            return;
                        }
                        StarBottomInteractView.this.applyCloseInteract(entity);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        StarBottomInteractView.this.concertLoading = false;
                    }

                    @Override
                    public void onNetworkError() {
                        StarBottomInteractView.this.concertLoading = false;
                    }
                });
            }
        } else {
            if (this.closeInteractIds != null) {
                this.closeInteractIds.clear();
                this.closeInteractIds = null;
            }
        }
    }

    private void applyCloseInteract(ConcertCloseInteractEntity entity) {
        if (entity == null) {
            return;
        }
        // The list is replaced, not merged, so ids closed by an earlier response are forgotten. An
        // empty closeEnums gives an empty list, which hides nothing.
        this.closeInteractIds = new ArrayList<>();
        if (!TextUtils.isEmpty(entity.closeEnums)) {
            String[] ids = entity.closeEnums.split(",");
            if (ids != null && ids.length > 0) {
                for (String str : ids) {
                    try {
                        // Example: "100,abc,107" keeps 100 and 107 and drops "abc", whose parse
                        // error is caught, so art PK and talent show get hidden. Spaces around an
                        // id also make it fail to parse.
                        int id = Integer.parseInt(str);
                        this.closeInteractIds.add(Integer.valueOf(id));
                    } catch (Exception e) {
                    }
                }
            }
        }
        hideClosedEntries(this.closeInteractIds);
    }

    private void hideClosedEntries(List<Integer> closeIds) {
        // Null or empty lists return at once. For other ids, getEntryViewById returns null for
        // unknown values, and those are skipped.
        if (closeIds == null || closeIds.size() <= 0) {
            return;
        }
        for (Integer id : closeIds) {
            View v = getEntryViewById(id.intValue());
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    // During a concert, entries listed as closed by the server are disabled
    private boolean isEntranceEnabled(int id) {
        // Outside a concert every id is enabled. Example: during a concert with cached ids [102,
        // 104], id 102 gives false and id 105 gives true; a null or empty list gives true.
        if (!MusicianConcertHelper.isPkActive()) {
            return true;
        }
        if (this.closeInteractIds != null && !this.closeInteractIds.isEmpty()) {
            boolean enabled = !this.closeInteractIds.contains(Integer.valueOf(id));
            return enabled;
        }
        return true;
    }

    private View getEntryViewById(int id) {
        // Ids in the 100 range map to PK and show entries and ids from 200 to other entries. Any
        // id not listed has no view, so the server cannot hide topic, vote, lottery or the other
        // unmapped entries this way.
        switch (id) {
            case 100:
                return this.artPkLayout;
            case 101:
                return this.teamPkLayout;
            case 102:
                return this.quickPkLayout;
            case 103:
                return this.chickenPkLayout;
            case 104:
                return this.taskPkLayout;
            case 105:
                return this.sprintPkLayout;
            case 106:
                return this.ceremonyPkLayout;
            case 107:
                return this.talentShowLayout;
            case 200:
                return this.connectMicLayout;
            case 201:
                return this.freeConnectMicLayout;
            case 202:
                return this.brainLayout;
            case 203:
                return this.evaluationLayout;
            default:
                return null;
        }
    }

    private void onFreeConnectMicClick() {
    }

    /**
     * Static so it holds no hidden strong link to the outer view. The owner is reached only
     * through ownerRef.
     */
    private static class WeakStateCallback implements UserStateProtocol.StateCallback {
        private WeakReference<StarBottomInteractView> ownerRef;

        public WeakStateCallback(StarBottomInteractView owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onStateResult(boolean show) {
            StarBottomInteractView owner;
            // Nothing happens once the view has been collected or its host is invalid; otherwise
            // the status is cached and then used right away by showSelfPortraitTip.
            if (this.ownerRef != null && (owner = this.ownerRef.get()) != null && !owner.isHostInvalid()) {
                MobileLiveStaticCache.setSelfPortraitStatus(show);
                owner.showSelfPortraitTip();
            }
        }
    }
}
