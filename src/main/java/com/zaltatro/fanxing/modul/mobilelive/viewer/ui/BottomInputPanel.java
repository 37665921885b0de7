/*
 * Runs the bottom bar of a mobile live room for viewers. The bar has a default row of entrance
 * buttons (chat, gift, song, interact, settings, more, fans) and an input row. The input row swaps
 * between the soft keyboard, an emoticon panel, a chat-bubble picker and a fly-screen picker, and
 * all three panels are sized from the last keyboard height reported. Clicks land in onClick, which
 * either posts numbered messages to the host through sendMessage or changes which input surface is
 * shown; the back key, outside taps and keyboard-hidden callbacks fold the input row back into the
 * default row. The flags keyboardVisible, emoticonShowing, atMentionPending and keyboardWasShown
 * are shared by these paths and decide whether a keyboard hide closes the whole input or only
 * swaps to another surface. The views exist only after onViewReady, which registers the listeners
 * that onViewDestroyed later removes; badges, tips and theme colours change through event-bus
 * handlers and public setters.
 */
package com.zaltatro.fanxing.modul.mobilelive.viewer.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.TaskCenterAdapterConfig;
import com.zaltatro.fanxing.allinone.common.account.AccountManager;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.ui.CommonLoadingPage;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.tracker.StatisticsTracker;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.Pair;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.widget.InterceptKeyPreImeEditText;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsView;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.common.widget.popup.FxPopupWindow;
import com.zaltatro.fanxing.allinone.network.callback.TotalListCallback;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.LittleGuardCountEntity;
import com.zaltatro.fanxing.allinone.sdk.main.emoticon.listener.OnVipEmoticonClickListener;
import com.zaltatro.fanxing.allinone.watch.guard.callback.GuardCountCallback;
import com.zaltatro.fanxing.allinone.watch.guard.callback.GuardCountListener;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardListEntity;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.ChangeRoomTypeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.SendChatEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.OpenChatEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.RoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.MessageSender;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.IndexListener;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileRoomHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserRoleHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatBubbleAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.ChatFlyScreenAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatBubbleConfigEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatBubbleEnterConfigEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatFlyScreenConfigEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatFlyScreenEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.AtMentionHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.AtMentionSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatBubbleManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatEditableFactory;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatFlyScreenConfigHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatIconClickHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SocketMsgFilter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MentionSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SongListManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.LiveViewerBaseUi;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.TouchInterceptHost;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.CountEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgBadgeHelper;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.mobilegame.event.MobileGameEvent;
import com.zaltatro.fanxing.modul.mobilelive.user.event.TipsItemEvent;

import java.util.List;

/**
 * 底部输入面板：聊天、礼物、聊天输入窗口等
 */
public class BottomInputPanel extends LiveViewerBaseUi implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, IndexListener, MessageSender.SendCallback {
    /**
     * Root of the whole bar. The outside-touch listener compares touches against its top edge, and
     * getContentView and getBottomView both return it.
     */
    private android.view.View bottomLayout;
    /**
     * Row of entrance buttons. The show and hide paths keep it and inputLayout in turn, so only
     * one of them is visible once a path has finished.
     */
    private android.view.View defaultLayout;
    private android.view.View clickableLayout;
    private android.widget.ImageView interactImg;
    private android.widget.RelativeLayout interactLayout;
    private android.view.View interactRedPoint;
    private android.view.View kucyEvalRedPoint;
    private android.widget.ImageButton emotionSwitchBtn;
    private com.zaltatro.fanxing.allinone.common.widget.common.SwitchButton flyMessageSwitch;
    private android.widget.TextView sendText;
    private com.zaltatro.fanxing.allinone.watch.liveroom.widget.EmoticonPanel emoticonPanel;
    private android.widget.TextView pauseLiveText;
    private android.widget.TextView privateHeaderText;
    private android.widget.TextView publicHeaderText;
    private android.widget.TextView privateRedPointText;
    private android.widget.TextView privateMsgRedCount;
    private android.widget.ImageView chatEntranceImg;
    private com.zaltatro.fanxing.allinone.common.widget.common.FxCornerTextView chatRedPointText;
    private android.view.View chatIcon;
    private android.widget.RelativeLayout settingsLayout;
    private android.widget.ImageView settingsImg;
    private android.widget.ImageView songImg;
    private android.view.View songLayout;
    private android.widget.ImageView beanFanBtnImg;
    private android.view.View inputContainer;
    private com.zaltatro.fanxing.allinone.common.widget.InterceptKeyPreImeEditText inputEdit;
    private android.view.View inputLayout;
    private android.widget.ImageView moreIcon;
    private android.widget.FrameLayout bubbleLayout;
    private android.widget.ImageView bubbleEntranceImg;
    /**
     * Gates the bubble entrance icon in showChat. It starts true and is overwritten by each
     * ChatBubbleEnterConfigEntity event.
     */
    private boolean bubbleEnterEnabled = true;
    private android.widget.FrameLayout flyScreenLayout;
    private android.widget.TextView beanFansNumText;
    private android.widget.TextView chatMsgNumText;
    private android.view.View beanFanLayout;
    private android.view.View fansBeanLayout;
    private com.zaltatro.fanxing.allinone.common.widget.FansEntranceLayout fansEntranceLayout;
    private android.view.View songDivider;
    private android.view.View beanFanDivider;
    private android.widget.RelativeLayout moreLayout = null;
    private android.view.View moreDivider;
    private android.view.View giftDivider;
    private android.widget.ImageView giftImg;
    private boolean fullScreen;
    /**
     * True while the switch button shows the expression icon, which means the next tap on it opens
     * the emoticon panel. False while it shows the keyboard icon, which means the next tap brings
     * the keyboard back.
     */
    private boolean emoticonShowing = true;
    /**
     * The panel's own belief about the soft keyboard. It is set by showKeyboard, hideKeyboard,
     * onKeyboardVisibilityChanged and a tap on the text field, and it decides whether hides also
     * close the keyboard and whether message 4010 is sent.
     */
    private boolean keyboardVisible = false;
    /**
     * Set when fly-screen mode is entered while the keyboard is up. The next keyboard-hidden
     * callback then swaps surfaces instead of closing the input row, and clears this flag.
     */
    private boolean keyboardWasShown;
    private boolean bubbleShowing = false;
    /**
     * Drawable shown on the switch button while the emoticon panel is open (emoticonShowing
     * false). expressionIconRes is its counterpart for keyboard mode, and applyLightTheme resets
     * both to the same drawables.
     */
    private int keyboardIconRes;
    private int expressionIconRes;
    private boolean livePaused;
    private android.content.SharedPreferences prefs;
    /**
     * Last keyboard height in pixels, stored in default shared preferences so panels can be sized
     * before the keyboard ever opens in this run. 0 means no height has been measured yet.
     */
    private int keyboardHeight = 0;
    private InterceptKeyPreImeEditText.KeyPreImeListener keyPreImeListener;
    /**
     * Passed to SocketMsgFilter.updateInputCount. onCheckedChanged switches it between 50 for
     * normal chat and 40 for fly messages.
     */
    private int inputLimit = 50; // 普通聊天 字数上限
    private InterceptKeyPreImeEditText.DelKeyListener delKeyListener;
    private ChatBubbleAdapter bubbleAdapter;
    private BubblePanel bubblePanel;
    private ChatFlyScreenAdapter flyScreenAdapter;
    private FlyScreenPanel flyScreenPanel;
    /**
     * @-mention spans taken out of the text when the fly switch is checked, kept so unchecking can
     * put them back. Null means there is nothing to restore.
     */
    private AtMentionSpan[] atSpans;
    private InputTextWatcher textWatcher;
    private MessageSender messageSender;
    /**
     * Registered with the room's touch host. On an ACTION_DOWN above the bar it collapses every
     * open input surface, and it consumes the touch only when hideAllPanels reports that something
     * was open.
     */
    private android.view.View.OnTouchListener touchListener = new android.view.View.OnTouchListener() {
        @Override
        public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
            if (bottomLayout == null)
                return false;
            int[] location = new int[2];
            // location[1] is the bar's top edge. For example, with the top at 1700 a touch at raw
            // Y 900 counts as above the bar, and one at 1750 falls through.
            bottomLayout.getLocationInWindow(location);
            if (motionEvent.getRawY() < location[1]) {
                // 触摸点在底部布局上方
                if (motionEvent.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    return hideAllPanels();
                }
            }
            return false;
        }
    };
    private InputMethodManager inputMethodManager;

    /**
     * Reads the stored keyboard height so panels get a size before the first keyboard callback. It
     * also builds the guard count listener and the main-thread handler that findViews needs for
     * its delayed emoticon binding.
     */
    public BottomInputPanel(Activity activity, boolean fullScreen, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
        this.fullScreen = fullScreen;
        prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(activity);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Lower bound for panel heights. applyKeyboardHeight, applyBubbleHeight and
        // adjustFlyScreenHeight ignore any keyboard height at or below it, and
        // setEmoticonHeight(true) raises the emoticon panel to at least this value.
        emoticonMinHeight = (int) activity.getResources().getDimension(R.dimen.fa_liveroom_emoticon_layout_min_height);
        keyboardHeight = prefs.getInt("com.zaltatro.fanxing.keyboard_height", 0);
        // Updates the bean-fans count badge when guard counts load. A null entity counts as 0, and
        // 0 or below hides the badge; for example 42 shows "42" and 12000 shows "9999+".
        guardCountListener = new GuardCountCallback() {
            @Override
            public void onGuardCountLoaded(GuardListEntity guardListEntity, LittleGuardCountEntity littleGuardCountEntity) {
                if (beanFansNumText != null) {
                    int count = littleGuardCountEntity == null ? 0 : littleGuardCountEntity.count;
                    if (count <= 0) {
                        beanFansNumText.setVisibility(android.view.View.GONE);
                    } else {
                        beanFansNumText.setVisibility(android.view.View.VISIBLE);
                        String numberStr = count > 9999 ? "9999+" : String.valueOf(count);
                        beanFansNumText.setText(numberStr);
                    }
                }
            }
        };
        // Created at the end of the constructor, before onViewReady, because findViews posts the
        // emoticon binding on it and showInteractTip schedules its dismissal on it.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private final GuardCountListener guardCountListener;

    /**
     * Exposes the count listener so a caller can register it. The badge it updates exists only
     * after findViews has run.
     */
    public GuardCountListener getGuardCountListener() {
        return guardCountListener;
    }

    @Override
    public void onViewReady(android.view.View view) {
        // findViews must run first because setupInputListeners and applyKeyboardHeight dereference
        // the views it looks up. refreshChatBadge comes last, when the badge views exist.
        super.onViewReady(view);
        findViews(view);
        setupInputListeners();
        applyKeyboardHeight();
        refreshChatBadge();
    }

    /**
     * Reacts to the fly-message switch. Checking it lowers the limit to 40, sets the fly hint
     * (taken from the selected fly item when the fans team is enabled), strips mentions and, with
     * the fans team enabled, opens the fly-screen picker. Unchecking reverses each step, and both
     * branches end by refreshing the character counter.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            inputLimit = 40; // 飞屏聊天 字数上限
            if (MobileRoomHelper.isFansTeamEnabled() && flyScreenAdapter != null && flyScreenAdapter.getSelectedEntity() != null)
                inputEdit.setHint(flyScreenAdapter.getSelectedEntity().getSelectHintText());
            else
                inputEdit.setHint(activity.getResources().getString(R.string.fa_fly_message_comment_hint));
            // Mentions stay out of fly-mode text. The returned spans are kept so the unchecked
            // branch can restore them.
            atSpans = AtMentionHelper.removeMentions(inputEdit);
            if (MobileRoomHelper.isFansTeamEnabled()) {
                setInputMode(true);
            }
        } else {
            inputLimit = 50; // 普通聊天 字数上限
            inputEdit.setHint(activity.getResources().getString(R.string.fa_chat_hint_text));
            if (atSpans != null) {
                AtMentionHelper.restoreMentions(inputEdit, atSpans);
                atSpans = null;
            }
            if (MobileRoomHelper.isFansTeamEnabled()) {
                setInputMode(false);
            }
        }
        refreshInputState();
    }

    /**
     * MessageSender callback. When it reports closed, the input is cleared and the switch is
     * unchecked, and that in turn runs onCheckedChanged(false) to restore the normal limit, hint
     * and mentions.
     */
    @Override
    public void onPanelClosed(boolean isClosed) {
        if (isClosed) {
            clearInputAfterSend();
            if (flyMessageSwitch != null) {
                flyMessageSwitch.setChecked(false);
            }
        }
    }

    /**
     * Picks mode 3 only when the fly switch is both checked and visible, otherwise mode 1. A
     * checked switch that is hidden, as in PC rooms or simple mode, therefore counts as normal
     * chat.
     */
    private void refreshInputState() {
        int mode = 1;
        if (flyMessageSwitch != null && flyMessageSwitch.isChecked() && flyMessageSwitch.getVisibility() == android.view.View.VISIBLE)
            mode = 3;
        SocketMsgFilter.updateInputCount(getContext(), inputEdit, chatMsgNumText, inputLimit, mode);
    }

    @Override
    public void onPanelResume() {
        super.onPanelResume();
        // Handles the case where the emoticon panel is visible while the flag still offers
        // emoticons. The flag and icon are put back in step, so the next switch tap brings up the
        // keyboard.
        if (isEmoticonShowing() && emoticonShowing) {
            emoticonShowing = false;
            emotionSwitchBtn.setImageResource(keyboardIconRes);
        }
    }

    private void findViews(android.view.View view) {
        bottomLayout = view.findViewById(R.id.fa_bottom_layout);
        inputContainer = view.findViewById(R.id.fx_mobile_live_room_star_input_container);
        chatMsgNumText = view.findViewById(R.id.fx_mobile_live_room_star_chat_msg_number);
        // The message-count label starts from a formatted 0 before any text is typed.
        chatMsgNumText.setText(activity.getResources().getString(R.string.fa_chat_message_number, 0));
        defaultLayout = view.findViewById(R.id.fx_id_mobile_live_room_bottom_default_layout);
        inputLayout = view.findViewById(R.id.fa_id_mobile_live_room_input_layout);
        inputEdit = view.findViewById(R.id.fx_mobile_live_room_star_public_input_edit);
        emotionSwitchBtn = view.findViewById(R.id.fx_mobile_live_room_star_input_emotion_switch_img);
        flyMessageSwitch = view.findViewById(R.id.fa_id_mobile_liveroom_send_fly_message);
        sendText = view.findViewById(R.id.fx_mobile_live_room_star_input_send_tv);
        emoticonPanel = view.findViewById(R.id.fa_id_mobile_live_room_input_emoticon);
        // Emoticon binding is posted 500 ms late on mainHandler. The runnable is kept so
        // onViewDestroyed can cancel it if the view goes away first, and the PC-room flag is
        // passed to bindEditText.
        this.mainHandler.postDelayed(bindEmoticonRunnable = new Runnable() {
            @Override
            public void run() {
                emoticonPanel.bindEditText(inputEdit, LiveRoomConfig.getLiveRoomType() == LiveRoomType.PC);
                emoticonPanel.initEmoticons();
                emoticonPanel.setVipEmoticonClickListener(new OnVipEmoticonClickListener() {
                    @Override
                    public void onVipEmoticonClicked() {
                        // A VIP emoticon tap goes to showLoginPrompt.
                        showLoginPrompt();
                    }
                });
            }
        }, 500);
        // Both pickers look up their containers through rootView rather than the view argument,
        // and are sized from keyboardHeight as it stands now.
        setupBubbleList();
        setupFlyScreenList();
        pauseLiveText = view.findViewById(R.id.fx_id_mobile_live_room_star_pause_live);
        chatEntranceImg = view.findViewById(R.id.fx_mobile_live_room_star_chat_entrance_img);
        chatRedPointText = view.findViewById(R.id.fx_mobile_live_room_star_chat_entrance_red_point_tv);
        chatIcon = view.findViewById(R.id.fx_mobile_live_room_star_icon);
        // The chat entrance container only gets this listener; it is not kept in a field.
        view.findViewById(R.id.fx_mobile_live_room_star_chat_entrance_rl).setOnClickListener(this);
        privateHeaderText = view.findViewById(R.id.fx_mobile_live_room_input_private_header_tv);
        publicHeaderText = view.findViewById(R.id.fx_mobile_live_room_input_public_header_tv);
        privateRedPointText = view.findViewById(R.id.fx_mobile_live_room_input_private_header_red_point_tv);
        privateMsgRedCount = view.findViewById(R.id.fx_mobile_live_room_input_private_msg_red_count);
        interactLayout = view.findViewById(R.id.fx_mobile_live_room_star_interact_rl);
        interactImg = view.findViewById(R.id.fx_mobile_live_room_star_interact_img);
        interactRedPoint = view.findViewById(R.id.fx_mobile_live_room_star_interact_red_point);
        kucyEvalRedPoint = view.findViewById(R.id.fx_kucy_eval_red_point);
        settingsLayout = view.findViewById(R.id.fx_mobile_live_room_star_settings_rl);
        settingsImg = view.findViewById(R.id.fx_mobile_live_room_star_settings_img);
        songLayout = view.findViewById(R.id.fx_mobile_live_room_star_song_rl);
        songImg = view.findViewById(R.id.fx_mobile_live_room_star_song_img);
        songDivider = view.findViewById(R.id.fx_mobile_live_room_star_song_divider);

        // 用户豆粉
        beanFanLayout = view.findViewById(R.id.bottom_bean_fan_layout);
        // The bean-fan layout and the fans-bean layout both go to onClick. fansBeanLayout shares a
        // branch there with the fans team entrance.
        beanFanLayout.setOnClickListener(this);
        beanFanDivider = view.findViewById(R.id.bottom_bean_fan_btn_divider); // 分割线
        beanFanBtnImg = view.findViewById(R.id.fx_bottom_bean_fan_btn);
        beanFansNumText = view.findViewById(R.id.fa_bottom_bean_fans_enter_num_txt); // 豆粉数量显示
        fansBeanLayout = view.findViewById(R.id.fa_bottomn_fans_bean_layout);
        fansBeanLayout.setOnClickListener(this);

        // 粉丝团
        fansEntranceLayout = view.findViewById(R.id.fa_bottom_fans_team_entrance_layout);
        fansEntranceLayout.setOnClickListener(this);
        // Runs at once so exactly one of the two fans entrances is visible from the start.
        updateFansEntrance();

        view.findViewById(R.id.fx_rl_mobile_live_star_gift).setOnClickListener(this);
        giftImg = view.findViewById(R.id.fx_mobile_live_star_gift);
        giftDivider = view.findViewById(R.id.bottom_gift_btn_divider); // 分割线

        moreLayout = view.findViewById(R.id.fx_id_mobile_live_room_more);
        moreIcon = view.findViewById(R.id.fx_star_mobile_live_more_icon);
        moreDivider = view.findViewById(R.id.bottom_more_btn_divider); // 分割线
        // Default icons for the switch button. Both theme methods and every show or hide path read
        // these fields instead of fixed drawables.
        keyboardIconRes = R.drawable.fa_icon_chat_keyboard;
        expressionIconRes = R.drawable.fa_icon_chat_expression;

        // The bean-fan entrance statistic is logged each time findViews runs.
        Statistics.onEvent(activity, "fx_liveroom_doufen_entry_rkcontri_show", Statistics.getRoomTypeParam(), "", "new");
    }

    /**
     * Keeps exactly one fans entrance visible: the fans team layout when that feature is enabled,
     * otherwise the fans-bean layout. It runs again on every RoomRefreshEvent, and that resets the
     * team entrance to its black background.
     */
    private void updateFansEntrance() {
        if (MobileRoomHelper.isFansTeamEnabled()) {
            fansEntranceLayout.setVisibility(android.view.View.VISIBLE);
            fansEntranceLayout.setBackgroundResource(R.drawable.fa_fans_bottom_entrance_bg_black);
            fansBeanLayout.setVisibility(android.view.View.GONE);
        } else {
            fansEntranceLayout.setVisibility(android.view.View.GONE);
            fansBeanLayout.setVisibility(android.view.View.VISIBLE);
        }
    }

    private void setupInputListeners() {
        // With no touch host, taps above the bar do not collapse the input; only the back key and
        // the keyboard callbacks do.
        TouchInterceptHost touchHost = getRoomHost().getTouchHost();
        if (touchHost != null) {
            touchHost.addTouchListener(touchListener);
        }
        inputEdit.setEditableFactory(new ChatEditableFactory(new MentionSpanHelper()));
        // Delete presses go through AtMentionHelper.handleDelete, and its boolean result is handed
        // back to the edit text.
        delKeyListener = new InterceptKeyPreImeEditText.DelKeyListener() {
            @Override
            public boolean onDelKey(EditText editText) {
                return AtMentionHelper.handleDelete(editText);
            }
        };
        inputEdit.setDelKeyListener(delKeyListener);
        // Sees the back key before the IME handles it. It hides a visible emoticon panel when the
        // keyboard is up, then folds the input row away with resize mode and message 4010 and
        // hides both pickers along with the bubble entrance. Returning false lets the IME still
        // close itself.
        keyPreImeListener = new InterceptKeyPreImeEditText.KeyPreImeListener() {
            @Override
            public boolean onKeyPreIme(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isEmoticonShowing()) {
                        if (keyboardVisible) {
                            setSoftInputMode2(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            emoticonPanel.setVisibility(android.view.View.GONE);
                        }
                    }
                    setSoftInputMode2(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    hideInputPanel();
                    sendMessage(BaseDelegate.obtainMessage(4010));
                    hideOverlays(true);
                    hideFlyScreen(true);
                }
                return false;
            }
        };
        inputEdit.setKeyPreImeListener(keyPreImeListener);
        inputEdit.setOnClickListener(this);
        // Each text change re-runs refreshInputState, so the counter follows what is typed.
        textWatcher = new InputTextWatcher();
        inputEdit.addTextChangedListener(textWatcher);
        emotionSwitchBtn.setOnClickListener(this);
        // Toggling the switch goes through onCheckedChanged, including the setChecked(false) calls
        // in showChat, onPanelClosed and the bubble entrance branch.
        flyMessageSwitch.setOnCheckedChangeListener(this);
        sendText.setOnClickListener(this);
        pauseLiveText.setOnClickListener(this);
        privateHeaderText.setOnClickListener(this);
        interactLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        songLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
    }

    /**
     * Reached from VIP emoticon clicks. It shows the VIP dialog only for non-VIP accounts; VIP
     * accounts see nothing.
     */
    private void showLoginPrompt() {
        if (!AccountManager.isVip())
            DialogUtils2.showVipDialog(activity);
    }

    /**
     * The bubble adapter can ask to collapse every input surface, or ask for message 400002 to be
     * sent to the host.
     */
    private ChatBubbleAdapter.ActionListener bubbleActionListener = new ChatBubbleAdapter.ActionListener() {
        @Override
        public void onHidePanel() {
            hideAllPanels();
        }

        @Override
        public void onJumpClicked() {
            sendMessage(BaseDelegate.obtainMessage(400002));
        }
    };

    /**
     * Sets up the bubble picker. A three-column grid inside a loading page is attached to the
     * container, with pull-to-refresh and load-more both off, so each refresh reloads the whole
     * list through loadChatBubbles.
     */
    private void setupBubbleList() {
        bubbleEntranceImg = rootView.findViewById(R.id.fa_input_bubble_entrance);
        bubbleLayout = rootView.findViewById(R.id.fa_bubble_layout_2);
        bubbleEntranceImg.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = bubbleLayout.getLayoutParams();
        // The height is set directly from keyboardHeight here, with no check against
        // emoticonMinHeight. applyBubbleHeight later moves it only to heights above that minimum.
        layoutParams.height = keyboardHeight;
        bubbleAdapter = new ChatBubbleAdapter(getContext());
        bubblePanel = new BubblePanel(getActivityContext());
        bubblePanel.attachTo(bubbleLayout);
        bubblePanel.setPullRefreshEnabled(false);
        bubblePanel.setLoadMoreEnabled(false);
        RecyclerView bubbleList = (RecyclerView) bubblePanel.getListView();
        bubbleList.setLayoutManager(new FixGridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false));
        bubbleList.setAdapter(bubbleAdapter);
        bubbleAdapter.setActionListener(bubbleActionListener);
    }

    /**
     * When a fly item is selected its hint replaces the current one and the counter is refreshed.
     * Jumps go by type: 1 enters the current star's room, 4 opens the rich-level icon action, and
     * any other type opens redirectUrl.
     */
    private ChatFlyScreenAdapter.ActionListener flyScreenActionListener = new ChatFlyScreenAdapter.ActionListener() {
        @Override
        public void onItemSelected(ChatFlyScreenEntity entity) {
            if (entity != null) {
                inputEdit.setHint(entity.getSelectHintText());
                refreshInputState();
            }
        }

        @Override
        public void onItemJump(ChatFlyScreenEntity entity) {
            if (entity.type == 1) {
                RoomJumpHelper.enterRoom(getContext(), MobileRoomHelper.getRoomId(), MobileRoomHelper.getStarKugouId(),
                        MobileRoomHelper.getStarUserId(), MobileRoomHelper.getStarNickName(), true, false);
            } else if (entity.type == 4) {
                ChatIconClickHelper.onIconClick(getContext(), "RICHLEVEL", false, true, null);
            } else {
                AppActivities.openUrl(getContext(), entity.redirectUrl);
            }
        }
    };

    /**
     * Built the same way as the bubble picker, but the container height is set only when a
     * keyboard height has already been stored.
     */
    private void setupFlyScreenList() {
        flyScreenLayout = (android.widget.FrameLayout) rootView.findViewById(R.id.fa_chat_fly_screen_layout);
        if (keyboardHeight > 0) {
            ViewGroup.LayoutParams layoutParams = flyScreenLayout.getLayoutParams();
            layoutParams.height = keyboardHeight;
        }
        flyScreenAdapter = new ChatFlyScreenAdapter(getContext());
        flyScreenPanel = new FlyScreenPanel(getActivityContext());
        flyScreenPanel.attachTo(flyScreenLayout);
        flyScreenPanel.setPullRefreshEnabled(false);
        flyScreenPanel.setLoadMoreEnabled(false);
        RecyclerView flyScreenList = (RecyclerView) flyScreenPanel.getListView();
        flyScreenList.setLayoutManager(new FixGridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false));
        flyScreenList.setAdapter(flyScreenAdapter);
        flyScreenAdapter.setActionListener(flyScreenActionListener);
    }

    /**
     * Hides the fly-screen picker. When neither the emoticon panel nor the keyboard is left up,
     * message 9008 is sent to the host.
     */
    private void hideFlyScreen(boolean option) {
        if (flyScreenLayout != null) {
            flyScreenLayout.setVisibility(android.view.View.GONE);
            if (!isEmoticonShowing() && !keyboardVisible) {
                sendMessage(obtainMessage(9008));
            }
        }
    }

    /**
     * Follows keyboardHeight only when it is above emoticonMinHeight. For example, with a minimum
     * of 250 a keyboard of 820 makes the picker 820 tall, while a stored 0 leaves it unchanged.
     */
    private void adjustFlyScreenHeight() {
        if (flyScreenLayout == null || keyboardHeight <= emoticonMinHeight) {
            return;
        }
        android.view.ViewGroup.LayoutParams layoutParams = flyScreenLayout.getLayoutParams();
        layoutParams.height = keyboardHeight;
        flyScreenLayout.setLayoutParams(layoutParams);
    }

    /**
     * True only when the picker exists and is VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    public boolean isFlyScreenVisible() {
        return flyScreenLayout != null && flyScreenLayout.getVisibility() == android.view.View.VISIBLE;
    }

    /**
     * Fly mode swaps the keyboard for the fly-screen picker. If the keyboard is up,
     * keyboardWasShown stops the coming hidden callback from closing the input row; the bubble
     * picker is hidden but its entrance is kept. The picker reloads only when it goes from hidden
     * to shown, and leaving fly mode brings the keyboard back only if the picker is showing.
     */
    private void setInputMode(boolean isFlyScreenMode) {
        if (isFlyScreenMode) {
            // Pan mode stops the window from resizing while the keyboard goes away and the picker
            // takes its place.
            setSoftInputMode2(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            if (keyboardVisible)
                keyboardWasShown = true;
            hideKeyboard();
            emoticonShowing = true;
            emotionSwitchBtn.setImageResource(R.drawable.fa_icon_chat_expression);
            hideOverlays(false);
            if (flyScreenLayout != null && flyScreenAdapter != null) {
                if (flyScreenLayout.getVisibility() != android.view.View.VISIBLE) {
                    flyScreenLayout.setVisibility(android.view.View.VISIBLE);
                    if (flyScreenPanel != null)
                        flyScreenPanel.refresh(true);
                    if (isEmoticonShowing())
                        emoticonPanel.setVisibility(android.view.View.GONE);
                }
            }
            inputEdit.clearFocus();
        } else {
            if (isFlyScreenVisible()) {
                emoticonShowing = true;
                emotionSwitchBtn.setImageResource(R.drawable.fa_icon_chat_expression);
                showKeyboard();
            }
        }
    }

    /**
     * Fetches the user's bubble list through ChatBubbleManager, passing the new-user and
     * star-followed flags, and reads the response through the "total" and "list" keys. Results
     * that come back after the panel is released, or with a null list, are dropped before any view
     * is touched.
     */
    private void loadChatBubbles() {
        ChatBubbleManager.getInstance().fetchUserBubbleList(new TotalListCallback<ChatBubbleConfigEntity>("total", "list") {
            @Override
            public void onSuccess(int total, List<ChatBubbleConfigEntity> entities) {
                if (BottomInputPanel.this.isReleased() || entities == null) {
                    return;
                }
                if (bubbleAdapter != null) {
                    bubbleAdapter.setData(entities);
                }
                if (bubblePanel != null) {
                    // Tells the loading page it succeeded, with the cache flag and the current
                    // time, so it can leave its loading state.
                    bubblePanel.onLoadSuccess(isFromCache(), System.currentTimeMillis());
                }
                StatisticsTracker.onEvent(FAStatisticsKey.fx_setpage_specialbubble_show.getKey(),
                        MobileLiveStaticCache.getRoomIdForStat(), MobileLiveStaticCache.getStarIdForStat());
            }

            @Override
            public void onFail(Integer code, String msg) {
                if (bubblePanel != null) {
                    bubblePanel.onLoadFail(isFromCache(), code, msg);
                }
            }

            @Override
            public void onNetworkError() {
                if (bubblePanel != null) {
                    bubblePanel.showNetworkError();
                }
            }
        }, UserSession.isNewUser(), LiveRoomConfig.isStarFollowed());
    }

    /**
     * Both getters return the same bar root; it is null before findViews.
     */
    protected View getContentView() {
        return bottomLayout;
    }

    public View getBottomView() {
        return bottomLayout;
    }

    /**
     * Replaces the default row with the input row. With a known keyboard height the emoticon panel
     * is made INVISIBLE, so it still holds its space, capped at the keyboard height, and pan mode
     * keeps the window from resizing; with height 0 resize mode lets the layout shrink to the
     * keyboard instead. For example, the first open uses resize, and after a measured 820 later
     * opens use the INVISIBLE panel at most 820 tall.
     */
    private void showKeyboardInput() {
        defaultLayout.setVisibility(android.view.View.GONE);
        if (keyboardHeight != 0) {
            if (emoticonPanel != null) {
                emoticonPanel.setVisibility(android.view.View.INVISIBLE);
                setEmoticonHeight(false);
                setSoftInputMode2(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        } else {
            setSoftInputMode2(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        inputLayout.setVisibility(android.view.View.VISIBLE);
        emotionSwitchBtn.setImageResource(expressionIconRes);
        emoticonShowing = true;
        inputEdit.requestFocus();
    }

    /**
     * Created once and reused by every hideInputPanel call.
     */
    private Runnable hideInputRunnable;

    /**
     * The row swap is posted to inputLayout, so it happens after the current event finishes, and
     * then message 5222 with arg 1 and false goes to the host. The icon and flag, by contrast,
     * return to keyboard mode at once.
     */
    private void hideInputPanel() {
        if (hideInputRunnable == null) {
            hideInputRunnable = new Runnable() {
                @Override
                public void run() {
                    inputLayout.setVisibility(android.view.View.GONE);
                    defaultLayout.setVisibility(android.view.View.VISIBLE);
                    sendMessage(BaseDelegate.obtainMessage(5222, 1, 0, Boolean.valueOf(false)));
                }
            };
        }
        inputLayout.post(hideInputRunnable);
        emotionSwitchBtn.setImageResource(expressionIconRes);
        emoticonShowing = true;
    }

    /**
     * Same result as hideInputPanel's runnable, but done at once and without message 5222.
     */
    private void showDefaultBar() {
        inputLayout.setVisibility(android.view.View.GONE);
        defaultLayout.setVisibility(android.view.View.VISIBLE);
        emotionSwitchBtn.setImageResource(expressionIconRes);
        emoticonShowing = true;
    }

    /**
     * keyboardVisible is set at once, but the IME request waits 150 ms after the field takes
     * focus.
     */
    private void showKeyboard() {
        keyboardVisible = true;
        inputEdit.requestFocus();
        inputEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                DisplayUtils.showSoftInput(activity, inputEdit);
            }
        }, 150);
    }

    /**
     * applyKeyboardHeight runs first so whichever panel replaces the keyboard uses the latest
     * height. keyboardVisible becomes false even when the input method manager is not active and
     * no hide request is made.
     */
    private void hideKeyboard() {
        applyKeyboardHeight();
        if (inputMethodManager.isActive()) {
            inputEdit.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
        keyboardVisible = false;
    }

    /**
     * Every mode change adds SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the window never opens the
     * keyboard by itself. For example, ADJUST_PAN (0x20) becomes 0x23.
     */
    private void setSoftInputMode2(int mode) {
        activity.getWindow().setSoftInputMode(mode | android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Hides the emoticon panel and returns to the default row. Message 4010 is sent only when no
     * keyboard, bubble picker or fly picker still fills the space.
     */
    private void closeInputPanel() {
        emoticonPanel.setVisibility(android.view.View.GONE);
        showDefaultBar();
        if (!keyboardVisible && !isBubbleShowing() && !isFlyScreenVisible()) {
            sendMessage(obtainMessage(4010));
        }
    }

    /**
     * Resizes the emoticon panel, then the bubble and fly containers, to keyboardHeight. Nothing
     * changes unless the height is above emoticonMinHeight and the emoticon panel exists; the
     * emoticon panel is relaid out only when its height actually differs.
     */
    private void applyKeyboardHeight() {
        if (emoticonPanel != null && keyboardHeight > emoticonMinHeight) {
            final ViewGroup.LayoutParams params = emoticonPanel.getLayoutParams();
            if (params.height != keyboardHeight) {
                params.height = keyboardHeight;
                emoticonPanel.setLayoutParams(params);
            }
            applyBubbleHeight();
            adjustFlyScreenHeight();
        }
    }

    /**
     * Moves the bubble container to keyboardHeight under the same above-minimum rule as the other
     * panels.
     */
    private void applyBubbleHeight() {
        if (bubbleLayout == null || keyboardHeight <= emoticonMinHeight)
            return;
        final ViewGroup.LayoutParams params = bubbleLayout.getLayoutParams();
        params.height = keyboardHeight;
        bubbleLayout.setLayoutParams(params);
    }

    /**
     * Increase raises the panel to at least emoticonMinHeight; decrease caps it at keyboardHeight.
     * For example, with a minimum of 250 and a keyboard of 820, 300 stays 300 both ways and 900
     * drops to 820. Decrease is called from showKeyboardInput only once keyboardHeight is
     * non-zero.
     */
    private void setEmoticonHeight(boolean isIncrease) {
        if (emoticonPanel == null)
            return;
        final ViewGroup.LayoutParams params = emoticonPanel.getLayoutParams();
        if (isIncrease) {
            params.height = Math.max(params.height, emoticonMinHeight);
        } else {
            params.height = Math.min(params.height, keyboardHeight);
        }
        emoticonPanel.setLayoutParams(params);
    }

    /**
     * True only for VISIBLE, so the INVISIBLE placeholder set by showKeyboardInput does not count
     * as showing.
     */
    public boolean isEmoticonShowing() {
        return emoticonPanel != null && emoticonPanel.getVisibility() == android.view.View.VISIBLE;
    }

    private final int emoticonMinHeight;
    /**
     * Set when the bubble entrance is tapped with the keyboard up. The hidden callback that
     * follows then keeps the input row and leaves the switch icon unchanged, and clears this flag.
     */
    private boolean atMentionPending;

    /**
     * Called with the keyboard's new state. On hide, the IME is told to hide again unless a
     * private-chat flag in SpUtils says otherwise, and failures are ignored. The input row stays
     * when another surface is taking over; otherwise it folds away as the back key does. All
     * one-shot flags are then reset. On show, a changed height is saved and applied.
     */
    public void onKeyboardVisibilityChanged(boolean visible, int height) {
        keyboardVisible = visible;
        if (!visible) {
            boolean isHideInput = SpUtils.get(this.getContext(), "from_private_chat_hide_keyboard", Boolean.valueOf(false));
            if (!isHideInput) {
                try {
                    if (inputMethodManager.isActive()) {
                        inputEdit.requestFocus();
                        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                        keyboardVisible = false;
                    }
                } catch (Exception e) {
                    // 收起键盘失败时忽略
                }
            }
            // Any of these four means another surface is replacing the keyboard. Only a pending
            // bubble switch leaves the icon as it was.
            if (isEmoticonShowing() || atMentionPending || isHideInput || keyboardWasShown) {
                keyboardVisible = false;
                if (!atMentionPending)
                    emotionSwitchBtn.setImageResource(keyboardIconRes);
            } else {
                setSoftInputMode2(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                hideInputPanel();
                sendMessage(obtainMessage(4010));
                hideOverlays(true);
                hideFlyScreen(true);
            }
            // The private-chat flag and both one-shot flags last for a single hidden callback.
            SpUtils.put(this.getContext(), "from_private_chat_hide_keyboard", Boolean.valueOf(false));
            atMentionPending = false;
            keyboardWasShown = false;
        } else {
            // A height is saved only when it changes. For example, the first show at 820 against a
            // stored 0 writes 820 and resizes all three panels.
            if (keyboardHeight != height) {
                prefs.edit().putInt("com.zaltatro.fanxing.keyboard_height", height).apply();
                keyboardHeight = height;
                applyKeyboardHeight();
            }
        }
    }

    /**
     * Consumes back only while the emoticon panel or a picker is visible, and closes them all. A
     * back press with just the keyboard up is handled in onKeyPreIme instead.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && (isEmoticonShowing() || isBubbleShowing() || isFlyScreenVisible())) {
            setSoftInputMode2(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            closeInputPanel();
            hideOverlays(true);
            hideFlyScreen(true);
            return true;
        }
        return false;
    }

    /**
     * Opens the public chat input. It first drops the interact tip, does nothing outside a room,
     * and sends logged-out users to the host's login handler. It then resets the hint, shows the
     * input row with the keyboard in resize mode, and unchecks the fly switch, which runs
     * onCheckedChanged(false) if the switch was on. The switch itself shows only outside simple
     * mode and PC rooms.
     */
    public void showChat() {
        if (interactTipsPopup != null) interactTipsPopup.dismissPopup();
        if (MobileLiveStaticCache.isNotInRoom()) {
            return;
        }
        if (!AccountManager.isLogin()) {
            getRoomHost().onLoginRequired();
            return;
        }
        // The bubble entrance appears only when enabled by config and the room is not a PC room.
        if (bubbleEntranceImg != null && bubbleEnterEnabled && !MobileRoomHelper.isPcRoom()) {
            bubbleEntranceImg.setVisibility(android.view.View.VISIBLE);
        }
        sendMessage(obtainMessage(5222, 1, 0, Boolean.valueOf(true)));
        Statistics.onEvent(getActivityContext(), FAStatisticsKey.fx3_mobile_liveroom_chat_click_chat_view.getKey());
        bubbleShowing = false;
        inputEdit.setHint(activity.getResources().getString(R.string.fa_chat_hint_text));
        setSoftInputMode2(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showKeyboardInput();
        showKeyboard();
        flyMessageSwitch.setChecked(false);
        if (!TaskCenterAdapterConfig.isSimpleMode() && !MobileRoomHelper.isPcRoom())
            flyMessageSwitch.setVisibility(android.view.View.VISIBLE);
        else
            flyMessageSwitch.setVisibility(android.view.View.GONE);
        Statistics.onEvent(getActivityContext(), "fx3_star_live_chat_btn");
    }

    /**
     * Hides the bubble picker and, when hideEntrance is true, its entrance icon as well. Message
     * 4010 goes out only if neither the emoticon panel nor the keyboard is left up. Any fans tip
     * popup and pending hideTipsRunnable are dropped too.
     */
    private void hideOverlays(boolean hideEntrance) {
        if (bubbleLayout != null) {
            bubbleLayout.setVisibility(android.view.View.GONE);
            if (!isEmoticonShowing() && !keyboardVisible)
                sendMessage(obtainMessage(4010));
        }
        if (hideEntrance && bubbleEntranceImg != null)
            bubbleEntranceImg.setVisibility(android.view.View.GONE);
        if (fansTipsPopup != null && fansTipsPopup.isPopupShowing()) {
            fansTipsPopup.dismissPopup();
        }
        if (mainHandler != null && hideTipsRunnable != null) {
            mainHandler.removeCallbacks(hideTipsRunnable);
        }
    }

    public boolean isBubbleShowing() {
        return bubbleLayout != null && bubbleLayout.getVisibility() == android.view.View.VISIBLE;
    }

    /**
     * A tap on the text field is handled before the click gate. If the emoticon panel is up while
     * the switch offers the keyboard, the flag and icon flip to keyboard mode, since the tap
     * brings the keyboard. Every other click is ignored while LoginHelper.isClickEnabled is false.
     */
    @Override
    public void onClick(android.view.View view) {
        int id = view.getId();
        if (id == R.id.fx_mobile_live_room_star_public_input_edit) {
            if (isEmoticonShowing() && !emoticonShowing) {
                emoticonShowing = true;
                keyboardVisible = true;
                emotionSwitchBtn.setImageResource(expressionIconRes);
            }
            return;
        }

        if (!LoginHelper.isClickEnabled()) {
            return;
        }

        if (id == R.id.fx_mobile_live_room_star_input_send_tv) {
            // The fly path needs the switch both checked and visible. MessageSender is built on
            // first use with this panel as its callback, so onPanelClosed hears about its result.
            if (flyMessageSwitch != null && flyMessageSwitch.isChecked() && flyMessageSwitch.getVisibility() == View.VISIBLE) {
                if (messageSender == null) {
                    messageSender = new MessageSender(getActivityContext(), this);
                }
                if (MobileLiveStaticCache.isNotInRoom()) {
                    FxToast.show(getActivityContext(), getActivityContext().getString(R.string.fa_live_room_not_enter_room), 0);
                    return;
                }
                // Fly messages send the trimmed raw text, the room and account ids, type 1 and the
                // selected fly item, or null when the adapter is missing.
                this.messageSender.sendFlyMessage(inputEdit.getText().toString().trim(),
                        MobileLiveStaticCache.getRoomId(), AccountManager.getKugouId(),
                        1, flyScreenAdapter != null ? flyScreenAdapter.getSelectedEntity() : null);
            } else {
                sendChatMessage();
                StatisticsTracker.onEvent(getActivityContext(), "fx3_star_live_chat_sent_btn");
            }
        } else if (id == R.id.fx_mobile_live_room_star_input_emotion_switch_img) {
            // With the flag true, the emoticon panel replaces the keyboard: pan mode, bubble
            // picker hidden with its entrance kept, fly picker hidden, keyboard closed and the
            // panel raised to at least the minimum height. Otherwise the keyboard comes back and
            // the panel is capped at the keyboard height. Both branches send message 5222 with
            // true.
            if (emoticonShowing) {
                emoticonShowing = false;
                emotionSwitchBtn.setImageResource(keyboardIconRes);
                setSoftInputMode2(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                emoticonPanel.show();
                hideOverlays(false);
                hideFlyScreen(false);
                hideKeyboard();
                setEmoticonHeight(true);
            } else {
                emoticonShowing = true;
                emotionSwitchBtn.setImageResource(expressionIconRes);
                setSoftInputMode2(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                showKeyboard();
                setEmoticonHeight(false);
            }
            sendMessage(obtainMessage(5222, 1, 0, Boolean.valueOf(true)));
        } else if (id == R.id.fa_bottomn_fans_bean_layout || id == R.id.fa_bottom_fans_team_entrance_layout) {
            if (MobileLiveStaticCache.isNotInRoom()) {
                return;
            }
            // Both fans entrances lead to the contribution page and then post OpenChatEvent.
            GuardJumpHepler.jumpToContribution(activity);
            Statistics.onEvent(activity, "fx_liveroom_doufen_entry_rkcontri_click", Statistics.getRoomTypeParam(), "", "new");
            EventBus2.getDefault().post(new OpenChatEvent());
        } else if (id == R.id.fx_mobile_live_room_star_interact_rl) { // 互动入口
            if (MobileLiveStaticCache.isNotInRoom())
                return;
            // Opening interactions clears both red points before message 12234 goes to the host.
            interactRedPoint.setVisibility(android.view.View.GONE);
            kucyEvalRedPoint.setVisibility(android.view.View.GONE);
            Statistics.onEvent(this.getContext(), "fx_star_live_interaction_entrance_click");
            sendMessage(obtainMessage(12234));
            if (interactPopup != null && interactPopup.isPopupShowing()) {
                interactPopup.dismissPopup();
            }
        } else if (id == R.id.fx_mobile_live_room_star_settings_rl) { // 设置入口
            if (MobileLiveStaticCache.isNotInRoom())
                return;
            if (interactTipsPopup != null) interactTipsPopup.dismissPopup();
            Statistics.onEvent(this.getContext(), "fx_star_live_setting_btn_click");
            sendMessage(obtainMessage(12235));
        } else if (id == R.id.fx_mobile_live_room_star_song_rl) { // 点歌入口
            if (MobileLiveStaticCache.isNotInRoom())
                return;
            Statistics.onEvent(this.getContext(), "fx_star_live_new_sing_btn_click");
            sendMessage(obtainMessage(12236));
        } else if (id == R.id.fx_id_mobile_live_room_more) { // 更多
            sendMessage(obtainMessage(26));
            Statistics.onEvent(getActivityContext(), "fx3_star_live_more_btn");
        } else if (id == R.id.fx_mobile_live_room_star_chat_entrance_rl) {
            Statistics.onEvent(this.getContext(), "fx_star_live_chat_entrance_click");
            if (AppConfig2.isNewMsgCenterEnabled()) {
                Statistics.onEvent(activity, "fx_message_1v1_chat_click", String.valueOf(2));
            }
            // Opens private chat when either the count badge or the chat icon is visible;
            // otherwise it opens the public input.
            if (hasUnreadChat())
                openPrivateChat();
            else
                showChat();
            EventBus2.getDefault().post(new OpenChatEvent());
        } else if (id == R.id.fx_mobile_live_room_input_private_header_tv) {
            // Before private chat opens, the header red point, field focus, emoticon panel and
            // every other input surface are cleared.
            if (privateRedPointText != null)
                privateRedPointText.setVisibility(android.view.View.GONE);
            inputEdit.clearFocus();
            if (emoticonPanel != null)
                emoticonPanel.setVisibility(android.view.View.GONE);
            hideAllPanels();
            openPrivateChat();
        } else if (id == R.id.fx_rl_mobile_live_star_gift) {
            if (MobileLiveStaticCache.isNotInRoom())
                return;
            // The gift entrance sends message 400 with both args set to 1 and no object.
            sendMessage(obtainMessage(400, 1, 1, null));
            Statistics.onEvent(getActivityContext(), "fx3_star_live_send_gift_btn");
        } else if (id == R.id.fx_id_mobile_live_room_star_pause_live) {
            toggleLivePause();
        } else if (id == R.id.fa_input_bubble_entrance) {
            // Unlike showChat, a logged-out tap here starts the login screen directly.
            if (!AccountManager.isLogin()) {
                AppActivities.startLogin((Context) getActivityContext());
                return;
            }
            setSoftInputMode2(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Marks the keyboard hide that follows as a swap to the bubble picker, so
            // onKeyboardVisibilityChanged keeps the input row.
            if (keyboardVisible)
                atMentionPending = true;
            hideKeyboard();
            hideFlyScreen(false);
            if (flyMessageSwitch != null)
                flyMessageSwitch.setChecked(false);
            if (bubbleLayout != null && bubbleAdapter != null) {
                // The picker reloads and the emoticon panel is hidden only when the picker goes
                // from hidden to shown; a tap while it is already open changes neither.
                if (bubbleLayout.getVisibility() != android.view.View.VISIBLE) {
                    bubbleLayout.setVisibility(android.view.View.VISIBLE);
                    if (bubblePanel != null)
                        bubblePanel.refresh(true);
                    if (isEmoticonShowing())
                        emoticonPanel.setVisibility(android.view.View.GONE);
                }
            }
            inputEdit.clearFocus();
            StatisticsTracker.onEvent(FAStatisticsKey.fx_entry_specialbubble_click.getKey(),
                    MobileLiveStaticCache.getRoomIdForStat(),
                    MobileLiveStaticCache.getStarIdForStat());
        }
    }

    /**
     * Uses the non-short-circuit |, so both visibilities are read; chatIcon must be non-null
     * whenever chatRedPointText is.
     */
    private boolean hasUnreadChat() {
        return chatRedPointText != null && (chatRedPointText.getVisibility() == android.view.View.VISIBLE | chatIcon.getVisibility() == android.view.View.VISIBLE);
    }

    /**
     * Only works inside a room. The mention spans removed here are not kept, the fly switch is
     * hidden, and message 36 goes to the host. The badge is then refreshed under the new message
     * centre or cleared with a count of 0 under the old one.
     */
    private void openPrivateChat() {
        if (MobileLiveStaticCache.isNotInRoom())
            return;
        AtMentionHelper.removeMentions(inputEdit);
        flyMessageSwitch.setVisibility(android.view.View.GONE);
        Statistics.onEvent(getActivityContext(), "fx3_star_live_private_chat_btn");
        sendMessage(obtainMessage(36));
        if (AppConfig2.isNewMsgCenterEnabled()) {
            refreshChatBadge();
        } else
            updatePrivateChatBadge(0);
    }

    /**
     * Any ChatBubbleEnterConfigEntity event re-reads the entrance setting from ChatBubbleManager;
     * the event's own fields are not used.
     */
    public void onEventMainThread(ChatBubbleEnterConfigEntity entity) {
        bubbleEnterEnabled = ChatBubbleManager.getInstance().isEnterConfigShown();
    }

    /*直播游戏功能*/
    private void toggleLivePause() {
        // Each call flips livePaused and swaps the label and icon. Message 12224 carries the new
        // state in arg1: 1 when pausing, 0 when resuming.
        if (livePaused) {
            pauseLiveText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fx_icon_continue_15dpx15dp, 0, 0, 0);
            pauseLiveText.setText(getAppResources().getString(R.string.fx_live_pause_str));
            livePaused = false;
            sendMessage(obtainMessage(12224, 0, 0));
        } else {
            pauseLiveText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fx_icon_suspend_15dpx15dp, 0, 0, 0);
            pauseLiveText.setText(getAppResources().getString(R.string.fx_live_continue_str));
            livePaused = true;
            sendMessage(obtainMessage(12224, 1, 0));
        }
    }

    /**
     * Every MobileGameEvent toggles the pause state just as a tap does, whatever the event holds.
     */
    public void onEventMainThread(MobileGameEvent event) {
        toggleLivePause();
    }

    /**
     * Turns mentions into plain text, trims it and replaces newlines with spaces before the
     * content check. A failed check shows its tip, if it has one, and sends nothing.
     */
    private void sendChatMessage() {
        String msg = AtMentionHelper.toPlainText(inputEdit.getText()).trim();
        msg = msg.replaceAll("\n", " ");
        Pair<Boolean, String> resultPair = SocketMsgFilter.checkContent(activity, false, msg, "ALL");
        if (!resultPair.getFirst()) {
            String tip = resultPair.getSecond();
            if (!TextUtils.isEmpty(tip))
                FxToast.showMsg(activity, tip);
            return;
        }
        SendChatEvent sendChatEvent;
        UserEntity userEntity = AccountManager.getUserInfo();
        // The ternary binds looser than +, so a missing user entity falls back to the user id as a
        // string; for example, id 123 gives "123".
        String nickName = userEntity != null ? userEntity.getNickName() : "" + AccountManager.getUserId();
        int richLevel = userEntity != null ? userEntity.getRichLevel() : 0;
        MobileViewerEntity mv = null;
        AtMentionSpan span = AtMentionHelper.getMentionSpan(inputEdit);
        if (span != null) {
            mv = span.getViewer();
        }
        // A mention with a non-negative user id is sent as message 19 with its target's name and
        // level; anything else goes as plain message 20.
        if (mv != null && mv.userId >= 0) {
            sendChatEvent = new SendChatEvent(nickName, richLevel, "" + mv.userId, mv.nickName, mv.richLevel, msg);
            sendMessage(obtainMessage(19, sendChatEvent));
            Statistics.onEvent(activity, FAStatisticsKey.fx_4970_room_chat_at_use.getKey(), "" + mv.from);
        } else {
            sendChatEvent = new SendChatEvent(nickName, richLevel, msg);
            sendMessage(obtainMessage(20, sendChatEvent));
        }
        clearInputAfterSend();
    }

    /**
     * Clears the text and closes whichever surface is open, checked in the order emoticon panel,
     * bubble picker, fly picker, then hides the keyboard. It also runs from onPanelClosed, so the
     * send-chat statistic is logged on that path too.
     */
    private void clearInputAfterSend() {
        inputEdit.setText("");
        if (isEmoticonShowing())
            closeInputPanel();
        else if (isBubbleShowing()) {
            hideOverlays(true);
            showDefaultBar();
        } else if (isFlyScreenVisible())
            hideFlyScreen(true);
        if (keyboardVisible)
            hideKeyboard();
        inputEdit.clearFocus();
        Statistics.onEvent(getActivityContext(), "fx3_mobile_live_star_click_send_chat_btn");
    }

    /**
     * This mirrors setupInputListeners by removing the touch listener and text watcher, and
     * cancels the pending tips and emoticon binding runnables.
     */
    @Override
    public void onViewDestroyed() {
        TouchInterceptHost touchHost = getRoomHost().getTouchHost();
        if (touchHost != null) {
            touchHost.removeTouchListener(touchListener);
        }
        if (inputEdit != null) {
            inputEdit.removeTextChangedListener(textWatcher);
        }
        if (mainHandler != null && hideTipsRunnable != null) {
            mainHandler.removeCallbacks(hideTipsRunnable);
        }
        if (mainHandler != null && bindEmoticonRunnable != null) {
            mainHandler.removeCallbacks(bindEmoticonRunnable);
        }
        // The base class is torn down only after this panel's listeners and callbacks are gone.
        super.onViewDestroyed();
    }

    /**
     * Returns false when nothing is open, which lets the outside-touch listener pass the touch on.
     * Otherwise it closes every surface, returns to the default row, hides the keyboard in resize
     * mode, drops focus and returns true.
     */
    private boolean hideAllPanels() {
        if (!isEmoticonShowing() && !keyboardVisible && !isBubbleShowing() && !isFlyScreenVisible())
            return false;
        if (isEmoticonShowing() || isBubbleShowing() || isFlyScreenVisible()) {
            closeInputPanel();
            hideOverlays(true);
            hideFlyScreen(true);
        }
        inputLayout.setVisibility(android.view.View.GONE);
        defaultLayout.setVisibility(android.view.View.VISIBLE);
        if (keyboardVisible) {
            setSoftInputMode2(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            hideKeyboard();
        }
        inputEdit.clearFocus();
        return true;
    }

    /**
     * Empties the text before collapsing, so the next open starts blank.
     */
    public void resetInput() {
        inputEdit.setText("");
        hideAllPanels();
    }

    public boolean isInputVisible() {
        return inputLayout != null && inputLayout.getVisibility() == android.view.View.VISIBLE;
    }

    /**
     * Nothing happens while clickableLayout is null.
     */
    public void setTipsClickable(boolean clickable) {
        if (clickableLayout != null) {
            clickableLayout.setClickable(clickable);
        }
    }

    /**
     * Lets the host close the keyboard; nothing happens unless the panel thinks the keyboard is
     * up.
     */
    public void onKeyboardHidden() {
        if (keyboardVisible) {
            setSoftInputMode2(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            hideKeyboard();
        }
    }

    /**
     * Ignored in PC rooms and handed to refreshChatBadge when the new message centre is on. On the
     * old path, counts above 99 show "99+" on the entrance badge and light the header dot; 0 or
     * below clears both. For example, 150 shows "99+" and 0 hides the badge.
     */
    public void updatePrivateChatBadge(int privateMsgCount) {
        if (MobileRoomHelper.isPcRoom())
            return;
        if (AppConfig2.isNewMsgCenterEnabled()) {
            refreshChatBadge();
            return;
        }
        privateMsgRedCount.setVisibility(android.view.View.GONE);
        chatIcon.setVisibility(android.view.View.GONE);
        if (privateMsgCount > 0) {
            String textStr = privateMsgCount > 99 ? "99+" : String.valueOf(privateMsgCount);
            chatRedPointText.setText(textStr);
            chatRedPointText.setVisibility(android.view.View.VISIBLE);
            privateRedPointText.setVisibility(android.view.View.VISIBLE);
        } else {
            chatRedPointText.setVisibility(android.view.View.GONE);
            chatRedPointText.setText("");
            privateRedPointText.setVisibility(android.view.View.GONE);
        }
    }

    public void applyLightTheme() {
        android.content.res.Resources resources = getActivityContext().getResources();
        inputContainer.setBackgroundColor(resources.getColor(R.color.fa_white));
        inputEdit.setTextColor(resources.getColor(R.color.fa_fx3_default_primary_text_color));
        inputEdit.setHintTextColor(resources.getColor(R.color.fa_c_888888));
        inputEdit.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_input_bg);
        keyboardIconRes = R.drawable.fa_icon_chat_keyboard;
        expressionIconRes = R.drawable.fa_icon_chat_expression;
        // The switch icon follows the current flag so the theme change does not misreport which
        // surface the next tap opens.
        emotionSwitchBtn.setImageResource(emoticonShowing ? R.drawable.fa_icon_chat_expression : R.drawable.fa_icon_chat_keyboard);
        interactImg.setBackgroundResource(R.drawable.fx_mobile_live_room_star_interact_entrance_white);
        settingsImg.setBackgroundResource(R.drawable.fx_mobile_live_room_star_settings_entrance_white);
        songImg.setBackgroundResource(R.drawable.fx_mobile_live_room_star_song_entrance_white);
        moreIcon.setBackgroundResource(R.drawable.fa_pc_live_more_btn_selector);
        beanFanBtnImg.setBackgroundResource(R.drawable.fa_live_room_bottom_bean_fan_icon);
        fansEntranceLayout.setBackgroundResource(R.drawable.fa_fans_bottom_entrance_bg_white);
        chatEntranceImg.setBackgroundResource(R.drawable.fx_mobile_live_room_star_chat_white);
        giftImg.setImageResource(R.drawable.fa_mobile_live_gift__btn_selector);
    }

    /**
     * Reached from onIndexChanged for any index other than 1. Unlike the light theme it keeps the
     * current icon resource fields and only reapplies the one the flag selects.
     */
    private void applyDarkTheme() {
        android.content.res.Resources resources = getActivityContext().getResources();
        inputContainer.setBackgroundResource(R.drawable.fa_white_10_top_corner_bg);
        inputEdit.setTextColor(resources.getColor(R.color.fa_c_333333));
        inputEdit.setHintTextColor(resources.getColor(R.color.fa_c_999999));
        inputEdit.setBackgroundResource(R.color.fa_transparent);
        emotionSwitchBtn.setImageResource(emoticonShowing ? expressionIconRes : keyboardIconRes);
        interactImg.setBackgroundResource(R.drawable.fx_mobile_live_room_star_interact_entrance);
        settingsImg.setBackgroundResource(R.drawable.fx_mobile_live_room_star_settings_entrance);
        songImg.setBackgroundResource(R.drawable.fx_mobile_live_room_star_song_entrance);
        moreIcon.setBackgroundResource(R.drawable.fa_mobile_live_more_btn_selector);
        beanFanBtnImg.setBackgroundResource(R.drawable.fa_live_room_bottom_bean_fan__black_icon);
        fansEntranceLayout.setBackgroundResource(R.drawable.fa_fans_bottom_entrance_bg_black);
        chatEntranceImg.setBackgroundResource(R.drawable.fx_mobile_live_room_star_chat);
        giftImg.setImageResource(R.drawable.fa_live_gift_black_btn_selector);
    }

    /**
     * PC rooms keep their current state; elsewhere the layout and its divider are shown or hidden
     * together.
     */
    public void setBeanFanVisible(boolean isShow) {
        if (MobileRoomHelper.isPcRoom())
            return;
        if (beanFanLayout != null && beanFanDivider != null) {
            beanFanLayout.setVisibility(isShow ? android.view.View.VISIBLE : android.view.View.GONE);
            beanFanDivider.setVisibility(isShow ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    public void setPauseLiveVisible(boolean isShow) {
        if (pauseLiveText != null) {
            pauseLiveText.setVisibility(isShow ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        if (index == 1) {
            applyLightTheme();
        } else {
            applyDarkTheme();
        }
    }

    /**
     * Shown at most once per install, tracked by a SpUtils flag, and never for restricted roles.
     * It lights the interact red point and posts a persistent tip.
     */
    public void showConnectMicTips() {
        boolean hasShowConnectMicPriceTips = SpUtils.get(getActivityContext(),
                "SP_CONNECT_MIC_PRICE_TIPS", Boolean.valueOf(false));
        if (!hasShowConnectMicPriceTips && !UserRoleHelper.isRestricted()) {
            SpUtils.put(getActivityContext(), "SP_CONNECT_MIC_PRICE_TIPS", Boolean.valueOf(true));
            interactRedPoint.setVisibility(android.view.View.VISIBLE);
            showPersistentTip("新增观众连麦付费");
        }
    }

    public void showApplyMicTip(String userName) {
        showPersistentTip(userName + " 申请连麦");
    }

    /**
     * Posts a tip on the event bus, anchored over the interact icon with 10 dp side padding, 5 dp
     * top, 8 dp bottom, a -4 dp offset and a centred downward arrow, lasting 3000 ms.
     */
    public void showTip(String message) {
        MobileLiveBottomTabTipsDelegate.TipsItem item = new MobileLiveBottomTabTipsDelegate.TipsItem();
        item.dismissOnTouchOutside = true;
        item.text = message;
        item.type = 1;
        item.anchorView = interactImg;
        int paddingHorizontal = DisplayUtils.dip2px(getContext(), 10.0F);
        int paddingTop = DisplayUtils.dip2px(getContext(), 5.0F);
        int paddingBottom = DisplayUtils.dip2px(getContext(), 8.0F);
        item.paddingLeft = paddingHorizontal;
        item.paddingTop = paddingTop;
        item.offset = -DisplayUtils.dip2px(getContext(), 4.0F);
        item.paddingRight = paddingHorizontal;
        item.paddingBottom = paddingBottom;
        item.arrowPosition = 0.5F;
        item.arrowDirection = 2;
        item.duration = 3000L;
        EventBus2.getDefault().post(new TipsItemEvent(item));
    }

    /**
     * Same layout as showTip, but the duration is -1 instead of 3000 ms; how -1 is handled is left
     * to the tips delegate.
     */
    private void showPersistentTip(String message) {
        MobileLiveBottomTabTipsDelegate.TipsItem item = new MobileLiveBottomTabTipsDelegate.TipsItem();
        item.dismissOnTouchOutside = true;
        item.text = message;
        item.type = 1;
        item.anchorView = interactImg;
        int paddingHorizontal = DisplayUtils.dip2px(getContext(), 10.0F);
        int paddingTop = DisplayUtils.dip2px(getContext(), 5.0F);
        int paddingBottom = DisplayUtils.dip2px(getContext(), 8.0F);
        item.paddingLeft = paddingHorizontal;
        item.paddingTop = paddingTop;
        item.offset = -DisplayUtils.dip2px(getContext(), 4.0F);
        item.paddingRight = paddingHorizontal;
        item.paddingBottom = paddingBottom;
        item.arrowPosition = 0.5F;
        item.arrowDirection = 2;
        item.duration = -1L;
        EventBus2.getDefault().post(new TipsItemEvent(item));
    }

    /**
     * A count of 0 or less hides the dot; the number itself is never shown.
     */
    public void setInteractRedPoint(int count) {
        if (interactRedPoint == null) {
            return;
        }
        if (count > 0) {
            interactRedPoint.setVisibility(android.view.View.VISIBLE);
        } else {
            interactRedPoint.setVisibility(View.GONE);
        }
    }

    public void showInteractRedPoint() {
        if (interactRedPoint == null) {
            return;
        }
        interactRedPoint.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * Unlike the other red-point setters this one has no null check, so it must not be called
     * before findViews.
     */
    public void setKucyEvalRedPoint(boolean show) {
        kucyEvalRedPoint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Release is checked before the query and again in its callback, because the result arrives
     * later. Only a new song posts a type-3 tip anchored on the song entrance.
     */
    public void showNewSongTip(long kugouId) {
        if (this.isReleased()) {
            return;
        }
        SongListManager.INSTANCE.queryNewSong(getContext(), kugouId, new SongListManager.NewSongCallback() {
            @Override
            public void onResult(boolean isNewSong) {
                if (BottomInputPanel.this.isReleased()) {
                    return;
                }
                if (isNewSong) {
                    MobileLiveBottomTabTipsDelegate.TipsItem item = new MobileLiveBottomTabTipsDelegate.TipsItem();
                    item.dismissOnTouchOutside = true;
                    String name;
                    if (MobileRoomHelper.getStarNickName() == null) {
                        name = "";
                    } else {
                        name = MobileRoomHelper.getStarNickName();
                    }
                    // 昵称过长时截断
                    item.text = (!TextUtils.isEmpty(name) && name.length() > 10 ? name.substring(0, 9) + "..." : name)
                            + "的新歌发布了哦";
                    item.type = 3;
                    item.anchorView = songLayout;
                    EventBus2.getDefault().post(new TipsItemEvent(item));
                }
            }
        });
    }

    public void hideSongEntrance() {
        if (songLayout != null) {
            songLayout.setVisibility(View.GONE);
        }
        if (songDivider != null) {
            songDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any existing mention with one for the given viewer and puts the caret after it,
     * then opens the input with the keyboard. A null viewer still opens the input, with mentions
     * cleared.
     */
    public void onViewerChanged(MobileViewerEntity mobileViewerEntity) {
        bubbleShowing = false;
        AtMentionHelper.removeMentions(inputEdit);
        if (mobileViewerEntity != null) {
            int curPosition = AtMentionHelper.insertMention(inputEdit, mobileViewerEntity);
            inputEdit.setSelection(curPosition);
        }
        showKeyboardInput();
        setSoftInputMode2(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showKeyboard();
    }

    /**
     * The visibility is applied to the whole bottom bar, not just a fans entrance, and is ignored
     * once the panel is released.
     */
    public void updateFansEntranceVisibility(int visibility) {
        if (isReleased()) {
            return;
        }
        if (bottomLayout != null) {
            bottomLayout.setVisibility(visibility);
        }
    }

    /**
     * Shown once per install, tracked by a SpUtils flag, unless tips are blocked or the role is
     * restricted. The popup is kept in interactTipsPopup so showChat and the settings click can
     * close it early; otherwise it is dismissed after 5 s.
     */
    public void showInteractTip(String message) {
        if (MobileLiveStaticCache.isTipsBlocked()) {
            return;
        }
        boolean hasShownInteractTips =
                SpUtils.get(getActivityContext(), "has_show_interact_tips", Boolean.valueOf(false));
        if (!hasShownInteractTips && !MobileLiveStaticCache.isInteractTipsBlocked() && !UserRoleHelper.isRestricted()) {
            int paddingHorizontal = DisplayUtils.dip2px(getActivityContext(), 10.0F);
            int paddingVertical = DisplayUtils.dip2px(getActivityContext(), 5.0F);
            EasyTipsView tipsView = new EasyTipsView(getActivityContext(), getAppResources().getColor(R.color.fa_c_ffdd22),
                    2, 0.5F, paddingHorizontal, paddingVertical,
                    paddingHorizontal, paddingHorizontal);
            tipsView.setTextColor(getAppResources().getColor(R.color.fa_c_660000));
            tipsView.setTextSize(12.0F);
            tipsView.setText(message);
            interactTipsPopup = FxPopupWindow.newBuilder().setContentView(tipsView)
                    .setOutsideTouchable(true).setFocusable(false).setAnimEnabled(false).build();
            interactTipsPopup.showAtAnchor(interactLayout, 1, 0);
            SpUtils.put(getActivityContext(), "has_show_interact_tips", Boolean.valueOf(true));
            if (mainHandler == null) {
                return;
            }
            // Nothing is scheduled when the handler is missing, so the popup then stays until
            // another path dismisses it.
            mainHandler.postDelayed(() -> dismissInteractTips(), 5000L);
        }
    }

    private Handler mainHandler;
    private Runnable hideTipsRunnable;
    private Runnable bindEmoticonRunnable;
    private FxPopupWindow interactPopup;
    private FxPopupWindow fansTipsPopup;
    private FxPopupWindow interactTipsPopup = null;

    /**
     * Skips a dismissal that fires after the panel is released.
     */
    private void dismissInteractTips() {
        if (this.isReleased()) {
            return;
        }
        if (interactTipsPopup != null) {
            interactTipsPopup.dismissPopup();
        }
    }

    /**
     * Starts true and is cleared the first time the bean-fan tip is posted, so each panel instance
     * shows that tip at most once.
     */
    private boolean tipsShown = true;
    private final int tipsPaddingPx = DisplayUtils.dip2px(getContext(), 10.0F);
    private final int tipsSmallPaddingPx = DisplayUtils.dip2px(getContext(), 5.0F);

    /**
     * Posts a persistent type-5 tip on the bean-fan entrance only when it is visible and both the
     * new-fans tip and the fans team are enabled. Blocked tips and restricted roles are turned
     * away first.
     */
    public void maybeShowBeanFanTip() {
        if (MobileLiveStaticCache.isTipsBlocked()) {
            return;
        }
        if (UserRoleHelper.isRestricted()) {
            return;
        }
        if (tipsShown && (NewFansHelper.isTipEnabled() && MobileRoomHelper.isFansTeamEnabled()) && beanFanLayout != null && beanFanLayout.getVisibility() == android.view.View.VISIBLE) {
            tipsShown = false;
            MobileLiveBottomTabTipsDelegate.TipsItem item = new MobileLiveBottomTabTipsDelegate.TipsItem();
            item.dismissOnTouchOutside = false;
            item.type = 5;
            item.anchorView = beanFanLayout;
            item.duration = -1L;
            EventBus2.getDefault().post(new TipsItemEvent(item));
        }
    }

    public void setMoreVisible(boolean isShow) {
        if (moreLayout == null || moreDivider == null)
            return;
        if (MobileRoomHelper.isPcRoom()) { // PC直播间不处理“更多”
            return;
        }
        if (isShow) {
            moreLayout.setVisibility(android.view.View.VISIBLE);
            moreDivider.setVisibility(android.view.View.VISIBLE);
        } else {
            moreLayout.setVisibility(android.view.View.GONE);
            moreDivider.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Any non-null count event redraws the badges from MsgBadgeHelper; the event's own fields are
     * not read.
     */
    public void onEventMainThread(CountEvent dto) {
        if (dto != null)
            refreshChatBadge();
    }

    /**
     * Runs only under the new message centre and puts the badges into one of four states: feature
     * disabled clears everything; an unread count above 0 shows the number ("99+" above 99) on
     * both count badges; otherwise a red-point flag shows the header dot and chat icon; otherwise
     * everything is cleared. For example, unread 5 shows "5" on both.
     */
    private void refreshChatBadge() {
        if (!AppConfig2.isNewMsgCenterEnabled())
            return;
        int unReadCount = MsgBadgeHelper.getInstance().getUnreadCount();
        boolean showRedPoint = MsgBadgeHelper.getInstance().isRedPointShown();
        boolean isFelowFans = MsgBadgeHelper.getInstance().isEnabled();
        if (!isFelowFans) {
            privateRedPointText.setVisibility(android.view.View.GONE);
            privateMsgRedCount.setText("");
            privateMsgRedCount.setVisibility(android.view.View.GONE);
            chatRedPointText.setVisibility(android.view.View.GONE);
            chatRedPointText.setText("");
            chatIcon.setVisibility(android.view.View.GONE);
        } else if (unReadCount > 0) {
            privateRedPointText.setVisibility(android.view.View.GONE);
            privateMsgRedCount.setVisibility(android.view.View.VISIBLE);
            String textStr = unReadCount > 99 ? "99+" : String.valueOf(unReadCount);
            privateMsgRedCount.setText(textStr);
            chatRedPointText.setText(textStr);
            chatRedPointText.setVisibility(android.view.View.VISIBLE);
            chatIcon.setVisibility(android.view.View.GONE);
        } else if (showRedPoint) {
            privateRedPointText.setVisibility(android.view.View.VISIBLE);
            privateMsgRedCount.setVisibility(android.view.View.GONE);
            privateMsgRedCount.setText("");
            chatRedPointText.setVisibility(android.view.View.GONE);
            chatRedPointText.setText("");
            chatIcon.setVisibility(android.view.View.VISIBLE);
        } else {
            privateMsgRedCount.setVisibility(android.view.View.GONE);
            privateMsgRedCount.setText("");
            privateRedPointText.setVisibility(android.view.View.GONE);
            chatRedPointText.setVisibility(android.view.View.GONE);
            chatRedPointText.setText("");
            chatIcon.setVisibility(android.view.View.GONE);
        }
    }

    public void onEventMainThread(ChangeRoomTypeEvent event) {
        // PC rooms hide every entrance except chat, fans and bean-fan, along with their dividers.
        if (MobileRoomHelper.isPcRoom()) {
            privateHeaderText.setVisibility(android.view.View.GONE);
            moreLayout.setVisibility(android.view.View.GONE);
            songLayout.setVisibility(android.view.View.GONE);
            interactLayout.setVisibility(android.view.View.GONE);
            privateRedPointText.setVisibility(android.view.View.GONE);
            publicHeaderText.setVisibility(android.view.View.GONE);
            giftImg.setVisibility(android.view.View.GONE);

            songDivider.setVisibility(android.view.View.GONE);
            giftDivider.setVisibility(android.view.View.GONE);
            moreDivider.setVisibility(android.view.View.GONE);
        } else {
            privateHeaderText.setVisibility(android.view.View.VISIBLE);
            songLayout.setVisibility(android.view.View.VISIBLE);
            interactLayout.setVisibility(android.view.View.VISIBLE);
            publicHeaderText.setVisibility(android.view.View.VISIBLE);
            giftImg.setVisibility(android.view.View.VISIBLE);

            songDivider.setVisibility(android.view.View.VISIBLE);
            giftDivider.setVisibility(android.view.View.VISIBLE);

            // Outside PC rooms, "more" and its divider come back only when that entrance is
            // neither hidden for this role nor restricted.
            if (!UserRoleHelper.isMoreEntranceHidden() && !UserRoleHelper.isRestricted()) {
                moreLayout.setVisibility(android.view.View.VISIBLE);
                moreDivider.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    /**
     * A room refresh re-runs the fans entrance choice, because the fans team setting may differ
     * after it.
     */
    public void onEventMainThread(RoomRefreshEvent event) {
        if (event == null) {
            return;
        }
        updateFansEntrance();
    }

    /**
     * Posts a persistent tip over the interact icon with the same layout as showPersistentTip,
     * then writes false to the emotion-tip SpUtils flag.
     */
    public void showEmotionTip() {
        MobileLiveBottomTabTipsDelegate.TipsItem item = new MobileLiveBottomTabTipsDelegate.TipsItem();
        item.dismissOnTouchOutside = true;
        item.text = "情感留言板互动上线啦";
        item.type = 1;
        item.anchorView = interactImg;
        int paddingHorizontal = DisplayUtils.dip2px(getContext(), 10.0F);
        int paddingTop = DisplayUtils.dip2px(getContext(), 5.0F);
        int paddingBottom = DisplayUtils.dip2px(getContext(), 8.0F);
        item.paddingLeft = paddingHorizontal;
        item.paddingTop = paddingTop;
        item.offset = -DisplayUtils.dip2px(getContext(), 4.0F);
        item.paddingRight = paddingHorizontal;
        item.paddingBottom = paddingBottom;
        item.arrowPosition = 0.5F;
        item.arrowDirection = 2;
        item.duration = -1L;
        EventBus2.getDefault().post(new TipsItemEvent(item));
        SpUtils.put(this.getContext(), "SP_SHOW_EMOTION_NEW_MAN_TIP", Boolean.valueOf(false));
    }

    public void onViewerClicked(MobileViewerEntity mobileViewerEntity) {
    }

    /**
     * Only onTextChanged does work: each change refreshes the character counter.
     */
    class InputTextWatcher implements android.text.TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshInputState();
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
        }
    }

    /**
     * Loading page for the bubble picker. Its empty state reads bubbleAdapter, and every load goes
     * through loadChatBubbles whatever isFirstPage says, since paging is turned off in
     * setupBubbleList.
     */
    private class BubblePanel extends CommonLoadingPage {

        BubblePanel(Activity activity) {
            super(activity, true, true);
        }

        @Override
        protected boolean isDataEmpty() {
            return bubbleAdapter == null || bubbleAdapter.isEmpty();
        }

        @Override
        protected void requestData(boolean isFirstPage) {
            loadChatBubbles();
        }

    }

    /**
     * Loading page for the fly-screen picker. It loads the fly config list into flyScreenAdapter
     * and reports success, failure or network errors back to itself.
     */
    private class FlyScreenPanel extends CommonLoadingPage {

        public FlyScreenPanel(Activity activity) {
            super(activity, true, true);
        }

        @Override
        protected boolean isDataEmpty() {
            return flyScreenAdapter == null || flyScreenAdapter.isEmpty();
        }

        @Override
        protected void requestData(boolean isFirstPage) {
            ChatFlyScreenConfigHelper.getInstance().loadConfig(new ListResponseCallback<ChatFlyScreenConfigEntity>() {
                @Override
                public void onSuccess(List<ChatFlyScreenConfigEntity> entities) {
                    // Drops results that arrive after the hosting page is destroyed, or with a
                    // null list, before the adapter is touched.
                    if (FlyScreenPanel.this.isHostDestroyed() || entities == null) {
                        return;
                    }
                    if (flyScreenAdapter != null) {
                        flyScreenAdapter.setData(entities);
                    }
                    if (flyScreenPanel != null) {
                        flyScreenPanel.onLoadSuccess(isFromCache(), System.currentTimeMillis());
                    }
                }

                @Override
                public void onFail(Integer code, String msg) {
                    if (flyScreenPanel != null) {
                        flyScreenPanel.onLoadFail(isFromCache(), code, msg);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (flyScreenPanel != null) {
                        flyScreenPanel.showNetworkError();
                    }
                }
            });
        }
    }
}
