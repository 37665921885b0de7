/*
 * Builds the anchor-side bottom dialog of live-room interaction entries and keeps each entry's
 * visibility in step with room state. The constructor inflates the layout and binds clicks. show()
 * recomputes visibility from MobileLiveStaticCache, config switches and async requests, then shows
 * a dialog created on first use; refreshEntries runs the remaining entry requests when called from
 * outside. Taps go through onClick to a handler that checks PK state and then sends a numbered
 * message, posts an event or opens a page, and every tap then dismisses the dialog. A team PK tip
 * bubble appears at most once per stored day key, and socket command 301101 delivers enroll
 * results that are shown in a tips dialog.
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
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.CommonParamsHelper;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.report.StatisticsTracker;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.allinone.common.socket.listener.ErrorListener;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs.DialogClickListener;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsView;
import com.zaltatro.fanxing.allinone.common.widget.common.FxCornerTextView;
import com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.network.callback.SimpleResponseCallback;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.sender.SocketSender;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.MessageBoardHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.MyLevelCache;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.VirtualRoomStatistics;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity.TopicConfigEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.OcStarHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseMobileLiveDialogDelegate;
import com.zaltatro.fanxing.allinone.widget.FlowLayout;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.livehall.widget.PopupWindowCompat;
import com.zaltatro.fanxing.modul.mainframe.entity.EmotionShowStateEntity;
import com.zaltatro.fanxing.modul.mobilelive.protocol.EmotionStateProtocol;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.LeagueStateChangeEvent;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.QuickPkInfo;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.StarLeagueInfo;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.StarTeamPkTips;
import com.zaltatro.fanxing.modul.mobilelive.teampk.helper.TeamPkHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.TopicConfigProtocol;
import com.zaltatro.shortvideo.common.utils.ClickUtil;

import org.json.JSONObject;

/**
 * 主播直播间底部互动玩法入口弹窗
 */
public class StarBottomInteractDialog extends BaseMobileLiveDialogDelegate implements View.OnClickListener, ErrorListener {
    /**
     * Inflated once in initViews and handed out by getContentView, so every entry view below is a
     * child of it and keeps its state across repeated show calls.
     */
    private View rootView;
    /**
     * Its line limit is reset to 4 on every show before the dialog appears.
     */
    private FlowLayout gridFlow;
    
    // UI 组件
    private LinearLayout artPkLayout, teamPkLayout, quickPkLayout, chickenPkLayout,
            freeMicLayout, voteLayout, sprintPkLayout, ceremonyPkLayout, evaluationLayout;
    private FxCornerTextView evaluationRedPoint;
    private LinearLayout brainLayout;
    private FxCornerTextView brainRedIcon;
    private RelativeLayout topicLayout;

    /**
     * Bubble shown above the team PK entry; it must exist before bindClickListeners runs, because
     * that method attaches a click handler to its content view.
     */
    private PopupWindowCompat tipsPopup;
    /**
     * Written by both team PK tip requests. In loadTeamPkTips, 1 and 2 pick the text sent with
     * message 5212; in updateTeamPkVisibility, only 1 can show the bubble.
     */
    private int teamPkStatus; // 保存战队pk最后一场的状态

    /**
     * Created lazily on the first show and reused by every later show.
     */
    private Dialog mainDialog; // 主弹窗
    /**
     * Bound to the main looper so the delayed league-state event from the join dialog is posted on
     * the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()); //主线程

    private FxCornerTextView topicRedPoint;

    private LinearLayout connectMicLayout;//连麦
    private FxCornerTextView connectMicRedPoint;//连麦申请数
    /**
     * Kept after its first creation so later prompts reuse the same dialog instead of building
     * another one.
     */
    private Dialog joinLeagueDialog;
    private FxCornerTextView emotionRedPoint;
    private ViewGroup emotionLayout;//声音表情

    /**
     * Order matters: initViews must finish first, because bindClickListeners dereferences every
     * layout and the tipsPopup that it creates.
     */
    public StarBottomInteractDialog(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fx_mobile_live_room_star_bottom_interact_dialog_layout, null);
        gridFlow = (FlowLayout) rootView.findViewById(R.id.fa_mobile_live_room_star_grid_fl);

        artPkLayout = (LinearLayout) rootView.findViewById(R.id.fa_mobile_live_room_star_art_pk_ll);
        teamPkLayout = (LinearLayout) rootView.findViewById(R.id.fa_mobile_live_star_room_team_pk_ll);
        quickPkLayout = (LinearLayout) rootView.findViewById(R.id.fa_mobile_live_star_room_quick_pk_ll);//直接pk
        sprintPkLayout = (LinearLayout) rootView.findViewById(R.id.fa_mobile_live_star_room_sprint_pk_ll);
        ceremonyPkLayout = (LinearLayout) rootView.findViewById(R.id.fa_mobile_live_room_star_ceremony_pk_ll);
        chickenPkLayout = (LinearLayout) rootView.findViewById(R.id.fa_mobile_live_star_room_chicken_pk_ll);//吃鸡PK
        evaluationLayout = (LinearLayout) rootView.findViewById(R.id.fa_kucy_mobile_live_star_room_evaluation);
        evaluationRedPoint = (FxCornerTextView) rootView.findViewById(R.id.fa_kucy_live_room_evaluation_red);
        freeMicLayout = (LinearLayout) rootView.findViewById(R.id.fa_mobile_live_star_room_free_connect_microphone_ll);
        voteLayout = (LinearLayout) rootView.findViewById(R.id.fa_mobile_live_star_room_vote_ll);
        emotionLayout = (ViewGroup) rootView.findViewById(R.id.fa_mobile_live_star_room_emotion_ll);

        topicLayout = (RelativeLayout) rootView.findViewById(R.id.fa_mobile_live_star_room_topic_rl);
        topicRedPoint = (FxCornerTextView) rootView.findViewById(R.id.fx_mobile_live_room_star_topic_red_point);

        initTipsPopup(); // 初始化PopupWindow
        connectMicLayout = (LinearLayout) rootView.findViewById(R.id.fa_mobile_live_interact_connect_mic_rl);
        // Starts hidden and is revealed only by setConnectMicVisible; nothing in this class hides
        // it again.
        connectMicLayout.setVisibility(View.GONE);
        connectMicRedPoint = (FxCornerTextView) rootView.findViewById(R.id.fa_mobile_live_interact_connect_mic_red_point);
        brainLayout = (LinearLayout) rootView.findViewById(R.id.fa_brain_layout);
        brainRedIcon = (FxCornerTextView) rootView.findViewById(R.id.fa_brain_detain_icon_red);
        initBrainEntry();
    }

    /**
     * Shows the brain entry only when both switches are on and the entry config text is non-empty.
     * The red dot follows a stored flag that defaults to true and is cleared for good in
     * onBrainClicked. The method also looks up emotionRedPoint, whichever branch is taken.
     */
    private void initBrainEntry() {
        if (AppConfig2.isBrainSwitchOn() && AppConfig2.isBrainEntryEnabled()
                && !TextUtils.isEmpty(AppConfig2.getBrainEntryConfig())) {
            brainLayout.setVisibility(View.VISIBLE);
            boolean shouldShowRed = (Boolean) SpUtils.get(getActivity(), "has_show_brain_red", true);
            setBrainRedVisible(shouldShowRed);
            // Logged once per dialog instance that is built with the entry visible.
            Statistics.onEvent(getContext(), "fx_mobile_brain_enter_show");
        } else {
            brainLayout.setVisibility(View.GONE);
        }
        emotionRedPoint = (FxCornerTextView) rootView.findViewById(R.id.fa_emotion_board_message_new_count_point);
    }

    /**
     * 初始化战队pk提示气泡
     */
    private void initTipsPopup() {
        int padding = DisplayUtils.dip2px(getContext(), 10);
        int paddingVertical = DisplayUtils.dip2px(getContext(), 5);
        EasyTipsView tipsView = new EasyTipsView(getContext(), getResources().getColor(R.color.fa_c_ffdd22),
                2, 0.5f, padding, paddingVertical, padding, padding);
        tipsView.setTextColor(getResources().getColor(R.color.fa_c_660000));
        tipsView.setTextSize(12f);
        tipsView.setText(getResources().getString(R.string.fx_mobile_live_room_bottom_interact_popup_tips));
        // Measuring with a 0 spec (unspecified) gives the bubble a measured width and height
        // before it is ever shown, which updateTeamPkVisibility needs to compute its offsets.
        tipsView.measure(0, 0);
        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height
        // of the bubble window.
        tipsPopup = new PopupWindowCompat(tipsView, -2, -2);
        tipsPopup.setOutsideTouchable(true);
        // With clipping off, the bubble may extend past the screen edge when it is shifted above
        // the anchor.
        tipsPopup.setClippingEnabled(false);

        if (Build.VERSION.SDK_INT >= 23) {
            tipsPopup.setOverlapAnchor(true);
        }
    }


    private void bindClickListeners() {
        brainLayout.setOnClickListener(this);
        artPkLayout.setOnClickListener(this);
        teamPkLayout.setOnClickListener(this);
        chickenPkLayout.setOnClickListener(this);
        freeMicLayout.setOnClickListener(this);
        voteLayout.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
        sprintPkLayout.setOnClickListener(this);
        ceremonyPkLayout.setOnClickListener(this);
        connectMicLayout.setOnClickListener(this);
        quickPkLayout.setOnClickListener(this);
        evaluationLayout.setOnClickListener(this);
        emotionLayout.setOnClickListener(this);
        // Tapping the bubble closes it and marks today, so it stays hidden until the stored day or
        // month key no longer matches. The guard skips taps that arrive after the bubble is gone
        // or the host is no longer valid.
        tipsPopup.getContentView().setOnClickListener(view -> {
            if (tipsPopup == null || !tipsPopup.isShowing() || isHostInvalid()) {
                return;
            }

            tipsPopup.dismiss();
            markTeamPkToday();
        });

    }

    /**
     * 刷新战队pk提示
     */
    public void refreshTeamPkTips() {
        // Only forwards to loadTeamPkTips, so it also returns without a request when team PK is
        // forbidden.
        loadTeamPkTips();
    }

    //玩法入口声音表情
    public void loadEmotionState() {
        // Requests the emotion entry state for the current room. Failures and network errors leave
        // the entry's visibility as it was.
        new EmotionStateProtocol().request(MobileLiveStaticCache.getRoomId(), new ResponseCallback<EmotionShowStateEntity>() {
            @Override
            public void onSuccess(EmotionShowStateEntity entity) {
                if (entity == null || StarBottomInteractDialog.this.emotionLayout == null)
                    return;
                // The entry appears only when the server flag is set and live mode is 0; any other
                // mode hides it even when show is true.
                boolean showEntry = entity.show && MobileLiveStaticCache.getLiveMode() == 0;
                emotionLayout.setVisibility(showEntry ? View.VISIBLE : View.GONE);
                // The stored flag defaults to true, so message 205268 is sent on every load that
                // shows the entry until that key is set to false; nothing in this class writes it.
                if (showEntry && SpUtils.getBoolean(getActivity(), "SP_SHOW_EMOTION_NEW_MAN_TIP", true)) {
                    sendMessage(BaseActivityPresenter.obtainMessage(205268));
                }
            }

            @Override
            public void onFail(Integer code, String msg) {
            }

            @Override
            public void onNetworkError() {
            }
        });

    }

    //快速pk入口
    private void loadQuickPk() {
        // When team PK is forbidden, no request is made and the quick PK entry keeps whatever
        // visibility it already had.
        if (MobileLiveStaticCache.isTeamPkForbidden())
            return;
        TeamPkHelper.requestQuickPkInfo(new SimpleResponseCallback<QuickPkInfo>() {
            @Override
            public void onSuccess(QuickPkInfo quickPkInfo) {
                if (isHostInvalid() || quickPkInfo == null) {
                    return;
                }
                // All four conditions must hold; for example, status 1 with quickIng 0 hides the
                // entry, as does any case where the room is not live.
                if (quickPkInfo.getStatus() == 1 && quickPkInfo.getQuickIng() == 1 && MobileLiveStaticCache.isLiving()
                        && !OcStarHelper.isOcStarLive()) {
                    setQuickPkVisible(true);
                } else {
                    setQuickPkVisible(false);
                }
            }
        });
    }

    // 获取战队pk tips
    private void loadTeamPkTips() {
        if (MobileLiveStaticCache.isTeamPkForbidden()) {
            return;
        }
        TeamPkHelper.requestTeamPkTips(new SimpleResponseCallback<StarTeamPkTips>() {
            @Override
            public void onSuccess(StarTeamPkTips tips) {
                if (isHostInvalid() || tips == null) {
                    return;
                }
                // Status 1 sends message 5212 with the popup tip text, status 2 sends it with the
                // new-guide text, and any other status sends nothing.
                teamPkStatus = tips.getStatus();
                if (teamPkStatus == 1) {
                    sendMessage(BaseActivityPresenter.obtainMessage(5212,
                            getActivity().getString(R.string.fx_mobile_live_room_bottom_interact_popup_tips)));
                } else if (teamPkStatus == 2) {
                    sendMessage(BaseActivityPresenter.obtainMessage(5212,
                            getActivity().getString(R.string.fx_mobile_live_room_team_pk_new_guide)));
                }
            }
        });
    }

    @Override
    protected View getContentView() {
        return rootView;
    }

    private void updateTopicVisibility() {
        // The topic config is filled by loadTopicConfig, so the entry stays hidden on show until
        // that request has cached a config with isShow true and the room is live.
        if (MobileLiveStaticCache.getTopicConfig() != null && MobileLiveStaticCache.getTopicConfig().isShow()
                && MobileLiveStaticCache.isLiving()) {
            topicLayout.setVisibility(View.VISIBLE);
        } else {
            topicLayout.setVisibility(View.GONE);
        }
    }

    private void updateChickenPkVisibility() {
        // Needs all four: live state, the config switch, no oc-star live according to
        // OcStarHelper, and no PK entry restriction. Any one failing hides the entry.
        if (MobileLiveStaticCache.isLiving()
                && FanxingConfig.isFxAnchorEatChickenPk() && !OcStarHelper.isOcStarLive()
                && !MobileLiveStaticCache.isPkEntryRestricted()) {
            chickenPkLayout.setVisibility(View.VISIBLE);
        } else {
            chickenPkLayout.setVisibility(View.GONE);
        }
    }

    private void updateEvaluationVisibility() {
        // The show statistic is logged on every show while the entry is enabled. The red dot is
        // only ever turned on here, so it stays visible until hideEvaluationRed or
        // setEvaluationRed(false) runs.
        if (MobileLiveStaticCache.isVirtualRoom() && AppConfig2.isEvaluationEntryEnabled()) {
            VirtualRoomStatistics.onEvent(getContext(), "fx_virtualroom_testentry_show", "", "");
            evaluationLayout.setVisibility(View.VISIBLE);
            if (MyLevelCache.getLevelInfo() != null && MyLevelCache.getLevelInfo().showEvalRed()) {
                showEvaluationRed();
            }
        } else {
            evaluationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示评测红点
     */
    public void setEvaluationRed(boolean hasUpdate) {
        // true still goes through showEvaluationRed, which ignores the request unless the
        // virtual-room entry conditions hold.
        if (hasUpdate) {
            showEvaluationRed();
        } else {
            hideEvaluationRed();
        }
    }

    public void showEvaluationRed(){
        // Same test as updateEvaluationVisibility, so the dot is only turned on under the
        // conditions that make the entry visible.
        if (MobileLiveStaticCache.isVirtualRoom() && AppConfig2.isEvaluationEntryEnabled()) {
            evaluationRedPoint.setVisibility(View.VISIBLE);
        }
    }

    public void hideEvaluationRed(){
        if (evaluationRedPoint == null) return;
        evaluationRedPoint.setVisibility(View.GONE);
    }

    private void updateArtPkVisibility() {
        // Both branches go through setArtPkVisible so that its show statistic is logged on
        // transitions.
        if (MobileLiveStaticCache.isLiving() && !OcStarHelper.isOcStarLive()) {
            setArtPkVisible(true);
        } else {
            setArtPkVisible(false);
        }
    }

    private void setQuickPkVisible(boolean visible) {
        if (quickPkLayout != null)
            quickPkLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateTeamPkVisibility() {
        // Any disabling condition hides the entry and closes a bubble that is still open. The tip
        // request is made only when the entry is shown.
        if (!FanxingConfig.isTeamPkEntryEnabled() || MobileLiveStaticCache.isTeamPkForbidden()
                || OcStarHelper.isOcStarLive() || MobileLiveStaticCache.isPkEntryRestricted()) {
            teamPkLayout.setVisibility(View.GONE);
            if (tipsPopup != null && tipsPopup.isShowing() && !isHostInvalid()) {
                tipsPopup.dismiss();
            }
            return;
        }
        teamPkLayout.setVisibility(View.VISIBLE);
        TeamPkHelper.requestTeamPkTips(new SimpleResponseCallback<StarTeamPkTips>() {
            @Override
            public void onSuccess(StarTeamPkTips tips) {
                if (isHostInvalid() || tips == null) {
                    return;
                }
                teamPkStatus = tips.getStatus();
                // 上场是赢家且今天未提示过时显示 tips
                if (teamPkStatus == 1 && !isTeamPkToday() && tipsPopup != null && !isHostInvalid()) {
                    int height = tipsPopup.getContentView().getMeasuredHeight();
                    int offsetY = -height; // 在控件上面显示
                    // offsetX centres the bubble over the entry: an entry 200 px wide and a bubble
                    // 120 px wide give (200 - 120) >> 1 = 40 px. offsetY is minus the bubble's
                    // measured height, which lifts it by its own height.
                    int offsetX = (teamPkLayout.getWidth() - tipsPopup.getContentView().getMeasuredWidth()) >> 1;
                    tipsPopup.showAsDropDown(teamPkLayout, offsetX, offsetY);
                    Statistics.onEvent(StarBottomInteractDialog.this.mActivity,
                            "fx_star_teampk_firstwin_toast_show");
                    Statistics.onEvent(StarBottomInteractDialog.this.mActivity, "fx_star_teampk_enter_show", "1");
                    markTeamPkToday();
                } else {
                    Statistics.onEvent(StarBottomInteractDialog.this.mActivity, "fx_star_teampk_enter_show", "0");
                }
            }
        });
    }

    /**
     * 显示 dialog
     */
    public void show() {
        if (mainDialog == null) {
            // Built once at full screen width; the -2 height is the WRAP_CONTENT value.
            mainDialog = createDialog(DisplayUtils.getScreenWidth(getActivity()), -2);
        }
        // Visibility is recomputed on every show. Quick PK and the team PK tip return
        // asynchronously, so those parts may change after the dialog is already on screen.
        loadQuickPk();
        updateChickenPkVisibility();
        updateArtPkVisibility();
        updateTeamPkVisibility();
        updateTopicVisibility();
        updateEvaluationVisibility();
        if (gridFlow != null) {
            gridFlow.setMaxLine(4);
        }
        mainDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Every branch, including handlers that return early and any id not
        // listed, falls through to dismiss.
        int id = v.getId();
        if (id == R.id.fa_kucy_mobile_live_star_room_evaluation) {
            onEvaluationClicked();
        } else if (id == R.id.fa_mobile_live_room_star_art_pk_ll) {
            onArtPkClicked();
        } else if (id == R.id.fa_mobile_live_star_room_team_pk_ll) {
            onTeamPkClicked();
        } else if (id == R.id.fa_mobile_live_star_room_quick_pk_ll) {
            onQuickPkClicked();
        } else if (id == R.id.fa_mobile_live_star_room_sprint_pk_ll) {
            //冲刺吃鸡入口
            onSprintPkClicked();
        } else if (id == R.id.fa_mobile_live_room_star_ceremony_pk_ll) {
            //庆典吃鸡入口
            onCeremonyPkClicked();
        } else if (id == R.id.fa_mobile_live_star_room_chicken_pk_ll) {
            onChickenClicked();
        } else if (id == R.id.fa_mobile_live_star_room_emotion_ll) {
            onEmotionClicked();
        } else if (id == R.id.fa_mobile_live_star_room_free_connect_microphone_ll) {
            onFreeMicClicked();
        } else if (id == R.id.fa_mobile_live_star_room_vote_ll) {
            onVoteClicked();
        } else if (id == R.id.fa_mobile_live_star_room_topic_rl) {
            onTopicClicked();
        } else if (id == R.id.fa_mobile_live_interact_connect_mic_rl) {
            onConnectMicClicked();
        } else if (id == R.id.fa_brain_layout) {
            onBrainClicked();
        }
        // Runs after every handler, so a blocked PK tap still closes the dialog after its toast.
        dismiss();
    }

    /**
     * 声音表情
     */
    private void onEmotionClicked() {
        // Rapid repeated taps return before the red dot is cleared, so a fast second tap neither
        // clears the count nor opens the board again.
        if (ClickUtil.isRapidClickDefault()) return;
        if (emotionRedPoint != null) { //隐藏红点
            emotionRedPoint.setVisibility(View.GONE);
            emotionRedPoint.setText("");
        }
        MessageBoardHelper.showEmotionBoard();
    }

    /**
     * 直接pk
     */
    private void onQuickPkClicked() {
        // Opens the team PK page with the quick-PK source and an empty second argument; no PK
        // state check runs before it.
        TeamPkHelper.openTeamPkPage(TeamPkHelper.getQuickPkSource(), "");
    }

    /**
     * 判断今天是否已经记录过战队 pk
     *
     * @return true 已记录，false 未记录
     */
    private boolean isTeamPkToday() {
        // Compares calendar field 5 with the stored day, and the derived month key with the stored
        // month. Both stored values read as 0 until markTeamPkToday has written them.
        return DateUtils.getCalendarField(5) ==
                (int) SpUtils.get(getActivity(), "team_pk_day", 0)
                && getTeamPkMonth() == (int) SpUtils.get(getActivity(), "team_pk_month", 0);
    }

    private int getTeamPkMonth() {
        // Key is field 1 times 12 plus field 2 plus 1; for example, field 1 = 5 and field 2 = 3
        // give 5 * 12 + 3 + 1 = 64. A change in either field changes the key, so a matching day
        // value alone is not enough.
        return DateUtils.getCalendarField(1) * 12 + DateUtils.getCalendarField(2) + 1;
    }

    private void markTeamPkToday() {
        // Both keys are written together, because isTeamPkToday requires the pair to match.
        SpUtils.put(getActivity(), "team_pk_day", Integer.valueOf(DateUtils.getCalendarField(5)));
        SpUtils.put(getActivity(), "team_pk_month", Integer.valueOf(getTeamPkMonth()));
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // The bubble is its own popup window, so it is closed here explicitly when the dialog goes
        // away.
        if (tipsPopup != null && tipsPopup.isShowing() && !isHostInvalid()) {
            tipsPopup.dismiss();
        }
    }

    private void onArtPkClicked() {
        // checkPkBlocked runs first and shows its own toast. The isInPk test then adds a check on
        // a flag that checkPkBlocked does not read.
        if (checkPkBlocked()) {
            return;
        }
        if (MobileLiveStaticCache.isInPk()) { // 如果已经在PK中，toast提示
            FxToast.show(getContext(), getContext().getString(R.string.fx_team_pk_cannot_do_during_pk), 1);
            return;
        }
        Statistics.onEvent(getContext(), "fx_mobile_pk_enter_click", MobileLiveStaticCache.getRoomId());
        // Message 12100 is sent only after both checks pass, together with the click statistic.
        sendMessage(obtainMessage(12100));
    }

    private void onTeamPkClicked() {
        // The day is marked and statistic 1 logged before checkPkBlocked. A blocked first tap of
        // the day therefore still counts, and it also keeps the bubble from showing for the rest
        // of that day.
        if (isTeamPkToday()) {
            Statistics.onEvent(getContext(), "fx_star_teampk_enter_click", "0");
        } else {
            markTeamPkToday();
            Statistics.onEvent(getContext(), "fx_star_teampk_enter_click", "1");
        }

        if (checkPkBlocked()) {
            return;
        }

        // A null league info is ignored. An empty league id opens the join prompt; any other id
        // opens the team PK page with "create".
        TeamPkHelper.requestLeagueInfo(new SimpleResponseCallback<StarLeagueInfo>(){
            @Override
            public void onSuccess(StarLeagueInfo starLeagueInfo) {
                super.onSuccess(starLeagueInfo);
                if(isHostInvalid()) return;
                if(starLeagueInfo == null) return;

                if(TextUtils.isEmpty(starLeagueInfo.getId())){
                    showJoinLeagueDialog();
                    return;
                }
                TeamPkHelper.openTeamPkPage("", "create");
            }
        });
    }

    /**
     * 未加入战队时的引导弹窗
     */
    private void showJoinLeagueDialog() {
        // Logged on every call, including when the existing dialog is only shown again.
        Statistics.onEvent(getContext(), "fx_star_teampk_join_guide_show");
        if (joinLeagueDialog != null) {
            joinLeagueDialog.show();
            return;
        }
        joinLeagueDialog = DialogUtils.showConfirmDialog(getActivity(), getActivity().getString(R.string.fx_mobile_live_room_join_league_title), getActivity().getString(R.string.fx_mobile_live_room_join_league_content),
                getActivity().getString(R.string.fx_mobile_live_room_star_join_team), getActivity().getString(R.string.fa_common_cancel), false, false, new DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        if (isHostInvalid()) return;
                        dialog.dismiss();
                        // The league-state event fires 2 seconds later on the main thread, after
                        // the join page below has been opened.
                        mainHandler.postDelayed(() -> notifyLeagueStateChanged(), 2000);

                        Intent intent = new Intent();
                        // The join page is opened without the more button and with an empty source
                        // extra.
                        intent.putExtra("show_more_button", false);
                        intent.putExtra("KEY_FROM_SOURCE", "");
                        LoginNavigator.open(getActivity(), TeamPkHelper.getJoinLeagueUrl(), intent);
                        Statistics.onEvent(getContext(), "fx_star_teampk_join_guide_btn_click");
                    }

                    private void notifyLeagueStateChanged() {
                        EventBus2.getDefault().post(new LeagueStateChangeEvent(false));
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                    }
                });
    }

    private void onChickenClicked() {
        // Only the oc-star check runs here; unlike the art, sprint and ceremony entries,
        // checkPkBlocked is not consulted.
        if (OcStarHelper.isOcStarLive()) {
            FxToast.show(getContext(), getContext().getString(R.string.fx_oc_star_live_tips), 1);
            return;
        }
        String url = HttpConfigManager.getInstance().getUrl(FxUrlKeys.pubgPkEnroll);
        // A built-in address is used when no URL is configured. The user id parameter is then
        // appended before the web dialog params are parsed from the URL.
        url = TextUtils.isEmpty(url) ? "https://m.liveapp.example/cterm/pubg_pk/m/views/index.html?" +
                "uesrRole=1&overlay=0.25&type=half&gravity=bottom&width=100&height=80" : url;
        url = WebDialogParams.addParams(url, "kugouId", String.valueOf(UserSession.getKugouId()));
        WebDialogParams params = WebDialogParams.parseParamsByUrl(url, false);
        // Set after parsing, so this value replaces whatever display value parsing produced.
        params.display = 1;
        EventBus2.getDefault().post(new GetCommonWebUrlEvent(url, params));
        StatisticsTracker.onEvent(
                "fx_chicken_entrance_click", MobileLiveStaticCache.getStarKugouId(), UserSession.getUserId());
    }

    private void onSprintPkClicked() {
        if (checkPkBlocked()) {
            // Same two checks as the art PK entry, followed by message 12130.
            return;
        }
        if (MobileLiveStaticCache.isInPk()) { // 如果已经在PK中，toast提示
            FxToast.show(getContext(), getContext().getString(R.string.fx_team_pk_cannot_do_during_pk), 1);
            return;
        }
        sendMessage(obtainMessage(12130));
    }

    private void onCeremonyPkClicked() {
        if (checkPkBlocked()) {
            // Same two checks as the art PK entry, followed by message 12136.
            return;
        }
        if (MobileLiveStaticCache.isInPk()) { // 如果已经在PK中，toast提示
            FxToast.show(getContext(), getContext().getString(R.string.fx_team_pk_cannot_do_during_pk), 1);
            return;
        }
        sendMessage(obtainMessage(12136));
    }

    /**
     * 分别针对不同PK进行校验，如果存在PK则toast并返回true，不存在则返回false
     */
    private boolean checkPkBlocked() {
        // Checks run in order and the first hit wins. A blocked live returns true with no toast;
        // an oc-star live shows its own tip.
        if (MobileLiveStaticCache.isLiveBlocked()) {
            return true;
        }
        if (OcStarHelper.isOcStarLive()) {
            FxToast.show(getContext(), getContext().getString(R.string.fx_oc_star_live_tips), 1);
            return true;
        }
        ArtPkInfo artPkInfo = MobileLiveStaticCache.getArtPkInfo();
        // Any active art PK or current PK info blocks. The toast depends on artPkInfo.matchType: 4
        // with team PK matching enabled gives the team text, 6 the sprint text, 7 the ceremony
        // text, and anything else (including null info, or 4 with matching off) the art PK text.
        if (MobileLiveStaticCache.isArtPking() || MobileLiveStaticCache.getCurrentPkInfo() != null) {
            if (artPkInfo != null && MobileLiveStaticCache.getArtPkInfo().matchType == 4 &&
                    AppConfig2.isTeamPkMatchEnabled()) { // 如果处于战队PK中，toast提示
                FxToast.show(getContext(), getContext().getString(R.string.fx_team_pk_cannot_do_during_pk), 1);
            } else if (artPkInfo != null && artPkInfo.matchType == 6) { // 如果处于冲刺PK中，toast提示
                FxToast.show(getContext(), getContext().getString(R.string.fx_sprint_pk_cannot_do_during_pk), 1);
            } else if (artPkInfo != null && artPkInfo.matchType == 7) { // 如果处于庆典PK中，toast提示
                FxToast.show(getContext(), getContext().getString(R.string.fx_ceremony_pk_cannot_do_during_pk), 1);
            } else { // 如果处于才艺PK中，toast提示
                FxToast.show(getContext(), getContext().getString(R.string.fx_art_pk_cannot_do_during_pk), 1);
            }
            return true;
        }
        return false;
    }

    private void onFreeMicClicked() {
    }

    private void onVoteClicked() {
        // Sends message 5201 with no state check.
        sendMessage(obtainMessage(5201));
    }

    private void onTopicClicked() {
        // The red dot is cleared before message 5202 is sent; loadTopicConfig does not show it
        // again once its stored flag is set.
        if (topicRedPoint != null) {
            topicRedPoint.setVisibility(View.GONE);
        }
        sendMessage(obtainMessage(5202));
    }

    private void onConnectMicClicked() {
        // Clears the request-count dot; a later setConnectMicCount with a positive count shows it
        // again.
        if (connectMicRedPoint != null) {
            connectMicRedPoint.setVisibility(View.GONE);
        }
        sendMessage(obtainMessage(12232));
    }

    private void onEvaluationClicked() {
        // The click statistic and message 400014 are sent; the evaluation red dot is left as it
        // is.
        VirtualRoomStatistics.onEvent(getContext(), "fx_virtualroom_testentry_click", "", "");
        sendMessage(obtainMessage(400014));
    }


    private void onBrainClicked() {
        // Persisting false means later dialog instances also start with the brain dot hidden in
        // initBrainEntry.
        SpUtils.put(getActivity(), "has_show_brain_red", false);
        setBrainRedVisible(false);
        sendMessage(obtainMessage(122245));
        Statistics.onEvent(getContext(), "fx_mobile_brain_enter_click");
    }

    private void setBrainRedVisible(boolean visible) {
        if (brainRedIcon != null) {
            brainRedIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示报名结果
     */
    private void showEnrollResult(JSONObject jsonObject) {
        // Server tips take precedence. Only an empty tips string falls back to local text chosen
        // by enrollResult, where 1 means success and any other value, including a missing field
        // read as 0, means failure.
        String tips = jsonObject.optString("tips");
        if (TextUtils.isEmpty(tips)) {
            boolean success = jsonObject.optInt("enrollResult") == 1;
            tips = success ? "报名成功，比赛即将开始" : "报名失败";
        }
        // Shows the text with a null title; the OK button only dismisses, and cancel does nothing.
        DialogUtils2.showTipsDialog(getActivity(), null, tips, "我知道了", true, new DialogClickListener() {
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
        if (artPkLayout != null) {
            // The show statistic fires only on a change from not visible to visible, so repeated
            // shows with the entry already visible log nothing.
            if (visible && artPkLayout.getVisibility() != View.VISIBLE) {
                Statistics.onEvent(mActivity, "fx_mobile_pk_enter_show",
                        MobileLiveStaticCache.getRoomId());
            }
            artPkLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void registerSocketListener(long roomId) {
        // Subscribes this instance to command 301101 for the room; onError receives those messages
        // and checks the command again.
        SocketSender.register(roomId, true, this, new int[]{301101});
    }

    @Override
    public void onError(SocketMessageEvent event) {
        // Ignores null events, empty bodies and any other command.
        if (event == null || TextUtils.isEmpty(event.msg) || event.cmd != 301101) {
            return;
        }
        try {
            JSONObject json = new JSONObject(event.msg);
            String roomId = json.optString("roomid");
            // The room id in the message is compared as text with the cached room id, so messages
            // for another room are dropped.
            if (!TextUtils.equals(roomId, String.valueOf(MobileLiveStaticCache.getRoomId()))) {
                return;
            }
            JSONObject content = json.optJSONObject("content");
            if (content == null) {
                return;
            }
            String actionId = content.optString("actionId", ""); // 消息类型
            // Only the enroll-result action is handled; other action ids under this command are
            // ignored.
            if ("CJ_PK_ENROLL_RESULT".equals(actionId)) {
                showEnrollResult(content);
            }
        } catch (Exception e) {
            // Malformed JSON is caught and printed, leaving the UI unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 获取兴趣话题配置
     */
    private void loadTopicConfig() {
        // No request is made unless the room is live, so the topic entry keeps its current state.
        if (!MobileLiveStaticCache.isLiving()) {
            return;
        }

        TopicConfigProtocol protocol = new TopicConfigProtocol(getActivity());
        protocol.request(MobileLiveStaticCache.getStarKugouId(), MobileLiveStaticCache.getStarUserId(), new SimpleResponseCallback<TopicConfigEntity>() {
            @Override
            public void onSuccess(TopicConfigEntity configEntity) {
                if (isHostInvalid() || configEntity == null) {
                    return;
                }
                // A config with isShow false changes nothing here: the entry is not hidden and the
                // cache keeps its previous value.
                if (configEntity.isShow()) {
                    topicLayout.setVisibility(View.VISIBLE);
                    // Cached so that updateTopicVisibility shows the entry on later dialog opens.
                    MobileLiveStaticCache.setTopicConfig(configEntity);
                    // The flag defaults to false. The first successful load shows the dot and
                    // writes true, so later loads never show it again.
                    boolean hasShowTopic = (Boolean) SpUtils.get(getActivity(), "has_show_topic", false);
                    if (!hasShowTopic) {
                        if (topicRedPoint != null) {
                            topicRedPoint.setVisibility(View.VISIBLE);
                        }
                        SpUtils.put(getActivity(), "has_show_topic", true);
                    }
                }
            }
        });
    }

    public void refreshEntries() {
        // Starts independent requests; each one updates only its own entry when it returns, in no
        // fixed order.
        loadTopicConfig();
        // The sprint entry request depends on the sprint switch. The ceremony-end request also
        // requires that RoomHelper does not block the ceremony entry.
        if (FanxingConfig.isSprintPkEntryEnabled() && !MobileLiveStaticCache.isPkEntryRestricted()) {
            loadCeremonyPkEntry();
        }
        if (FanxingConfig.isCeremonyEndPkEntryEnabled() && !MobileLiveStaticCache.isPkEntryRestricted()
                && !RoomHelper.isCeremonyEntryBlocked()) {
            loadCeremonyEndEntry();
        }
        loadEmotionState();
    }

    private void loadCeremonyPkEntry() {
        HttpRequestBuilder.create().url("http://service.liveapp.example/platform_middle_ceremony/common/pk_entry")
                .configKey(FxUrlKeys.anchorMiCeremonyPkEntry)
                .param("kugouId", UserSession.getKugouId()).asGet()
                .enqueue(new JsonHttpCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Status 1 shows the sprint entry; any other status leaves it unchanged,
                        // while failures and network errors hide it.
                        if (isHostInvalid() || response == null) {
                            return;
                        }
                        int status = response.optInt("status");
                        if (status == 1) {
                            if (sprintPkLayout != null) {
                                sprintPkLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFail(Integer statusCode, String failMsg) {
                        if (sprintPkLayout != null) {
                            sprintPkLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (sprintPkLayout != null) {
                            sprintPkLayout.setVisibility(View.GONE);
                        }
                    }

                });
    }

    private void loadCeremonyEndEntry() {
        // POST with the common parameters plus the current room id.
        HttpRequestBuilder.create().url("https://service.liveapp.example/platform/activity_ceremony/end/2020/pk/show")
                .configKey(FxUrlKeys.anchorCeremonyPkEntry)
                .params(CommonParamsHelper.getParams())
                .param("std_rid", MobileLiveStaticCache.getRoomId())
                .asPost().enqueue(new JsonHttpCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (isHostInvalid() || response == null) {
                    return;
                }
                // The status comes from the nested result object. A missing result returns without
                // change; status 1 shows the ceremony entry, and failures hide it.
                JSONObject result = response.optJSONObject("result");
                if (isHostInvalid() || result == null) {
                    return;
                }
                int status = result.optInt("status");
                if (status == 1) {
                    if (ceremonyPkLayout != null) {
                        ceremonyPkLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(Integer statusCode, String failMsg) {
                if (ceremonyPkLayout != null) {
                    ceremonyPkLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetworkError() {
                if (ceremonyPkLayout != null) {
                    ceremonyPkLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setConnectMicCount(int count) {
        if (connectMicRedPoint == null) {
            return;
        }
        // Counts above 99 are capped: 150 shows "99+", 42 shows "42", and 0 or a negative count
        // hides the dot.
        if (count > 0) {
            String number = String.valueOf(count);
            if (count > 99) {
                number = "99+";
            }
            connectMicRedPoint.setVisibility(View.VISIBLE);
            connectMicRedPoint.setText(number);
        } else {
            connectMicRedPoint.setVisibility(View.GONE);
        }
    }

    public void setConnectMicVisible() {
        if (connectMicLayout == null) {
            return;
        }
        // Only ever shows the entry; initViews hid it at creation.
        connectMicLayout.setVisibility(View.VISIBLE);
    }

    public void setEmotionVisible(boolean hidden) {
        if (emotionLayout != null) {
            // The argument means hidden: true hides the entry and false shows it.
            emotionLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    public void setEmotionNewCount(String number) {
        if (emotionRedPoint != null) {
            // Shows the dot even for an empty string; onEmotionClicked hides it and clears the
            // text.
            emotionRedPoint.setVisibility(View.VISIBLE);
            emotionRedPoint.setText(number);
        }
    }
}
