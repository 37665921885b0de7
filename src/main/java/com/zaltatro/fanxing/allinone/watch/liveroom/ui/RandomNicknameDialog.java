/*
 * Shows a one-time, full-screen dialog in the live room that offers random nicknames from the
 * server, then saves the one the user picks. After a room-entry event it starts fetching
 * candidates and arms a countdown. When the countdown fires it shows the dialog, fetching and
 * retrying if the list is still empty. The user can cycle candidates, save one (guest submit or
 * logged-in profile update), close through a save prompt, or go to manual editing or login. All
 * steps share nicknameList, nicknameIndex, the in-flight flags and a persisted "already shown"
 * preference. Any user-state change resets that state and fetches again.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.eventbus.NicknameEditedEvent;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.user.entity.ExtUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.span.TextSpanBuilder;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.UserProfileProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RandomNicknameEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.EnterRoomEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.GuestNicknameChangedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.UserNicknameChangedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.NicknameHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.modul.information.request.PortraitLabelApi;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.util.MainThreadUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds on the inherited dialog field and the createDialog, dismissDialog, isHostInvalid and
 * sendMessage members. It also receives the inherited lifecycle and event callbacks, and handles
 * clicks for every control in its own layout.
 */
public class RandomNicknameDialog extends LiveRoomDelegate implements View.OnClickListener {

    private TextView nicknameText;
    private TextView changeNameButton;
    private TextView currentNicknameText;
    private TextView confirmButton;
    private View rootView;

    /**
     * Each nickname put on screen is added here. The set is cleared by resetState and by a reset
     * fetch.
     */
    private final Set<String> shownNicknames = new HashSet<>();
    /**
     * Ordered candidate list with no duplicates and no empty names. Fetches append to it, and
     * resetState or a reset fetch empties it.
     */
    private final List<String> nicknameList = new ArrayList<>();
    /**
     * 0 while no candidates are loaded, 1 for a guest, 2 for a logged-in user. Only updateViews
     * sets it, so isLoggedOut reflects the session as of the last refresh.
     */
    private int userState = 0;
    /**
     * Starts false and becomes true once the user asks for another name. It picks the confirm
     * button label and which confirm statistic is sent.
     */
    private boolean confirmMode = false;
    /**
     * Set when this dialog sends the user to login. A later login event uses it to open the edit
     * screen.
     */
    private boolean waitingForLogin = false;
    /**
     * Set when a fetch returns no names or marks the user as gray type 2. It blocks
     * shouldShowDialog until a reset.
     */
    private boolean nicknamesExhausted = false;
    /**
     * Counts load-and-retry rounds in showDialogIfNeeded, so an empty list cannot retry forever.
     */
    private int retryCount = 0;
    private String selectedNickname = "";
    private Dialog saveDialog;
    private int nicknameIndex = 0;
    /**
     * Cached preference value; null means the next shouldShowDialog call reads the preference
     * again.
     */
    private Boolean alreadyShownCache = null;
    /**
     * Guards against overlapping nickname fetches and is cleared in the fetch's onFinish.
     */
    private boolean requesting = false;

    /**
     * Created lazily by scheduleAutoSwitch; a no-argument Handler binds to the calling thread's
     * Looper.
     */
    private Handler handler;
    /**
     * True once the countdown has fired or been cancelled. A run that arrives after cancellation
     * does nothing.
     */
    private boolean countdownCancelled;

    /**
     * Sets the flag before showing, so the cancelCountdown call inside showDialogIfNeeded returns
     * at once instead of removing itself.
     */
    private Runnable autoSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (!countdownCancelled) {
                countdownCancelled = true;
                Logger.debug("REQ-13986_随机昵称", "接收进房事件--触发完成");
                showDialogIfNeeded();
            } else {
                Logger.debug("REQ-13986_随机昵称", "接收进房事件--倒计时已经取消");
            }
        }
    };

    public RandomNicknameDialog(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    /**
     * Guests always qualify. A logged-in user qualifies only if ExtUserInfo is present and the
     * limit status is not 1. For example, status 0 gives true, status 1 gives false, and missing
     * ExtUserInfo gives false.
     */
    private boolean shouldShowForUser() {
        boolean loggedOut = !UserSession.isLoggedIn();
        UserEntity2 user = UserSession.getUser();
        boolean nicknameLimit = user != null && user.getExtUserInfo() != null && user.getExtUserInfo().getNickNameLimitStatus() != 1;
        return loggedOut || nicknameLimit;
    }

    /**
     * All four conditions must hold: the user qualifies, the feature switch is on, the dialog has
     * not been shown before, and the list is not exhausted. The preference is read only when the
     * cache is null.
     */
    private boolean shouldShowDialog() {
        if (alreadyShownCache == null) {
            alreadyShownCache = SpHelper.get(getContext(), "RANDOM_NICKNAME_DIALOG_ALREADY_SHOW", false);
        }
        boolean alreadyShown = alreadyShownCache;
        return shouldShowForUser() && AppConstants.isRandomNicknameEnabled() && !alreadyShown && !nicknamesExhausted;
    }

    private boolean hasNicknameList() {
        return nicknameList != null && !nicknameList.isEmpty();
    }

    /**
     * Adds to shouldShowDialog the need for at least one loaded candidate.
     */
    private boolean canShowNow() {
        return shouldShowDialog() && hasNicknameList();
    }

    /**
     * Sets userState even before the view exists, so isLoggedOut works early. Text is written only
     * once bindViews has filled the view fields.
     */
    private void updateViews() {
        if (!hasNicknameList()) {
            userState = 0;
            return;
        }
        userState = UserSession.isLoggedIn() ? 2 : 1;
        if (rootView == null) {
            return;
        }

        // A guest is offered "name yourself" with an arrow icon. A logged-in user sees the current
        // nickname and a "keep using" action with no icon.
        if (userState == 1) {
            currentNicknameText.setText("对这些昵称都不满意?");
            changeNameButton.setText("自己起名");
            changeNameButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.DrawableRes.ic_random_nickname_arrow, 0);
        } else {
            currentNicknameText.setText("当前昵称：" + UserSession.getUser().getNickName());
            changeNameButton.setText("继续使用");
            changeNameButton.setCompoundDrawables(null, null, null, null);
        }

        confirmButton.setText(confirmMode ? "确定" : "我知道了");

        // After a reset, nicknameIndex is 0, so the first candidate is shown. An index past the
        // end leaves the old text in place.
        if (nicknameIndex < nicknameList.size()) {
            selectedNickname = nicknameList.get(nicknameIndex);
            shownNicknames.add(selectedNickname);
            nicknameText.setText(selectedNickname);
        }
    }

    /**
     * Persists the flag and updates the cache together, so shouldShowDialog returns false at once
     * and on later launches. The statistic sends "1" for logged in and "2" for a guest.
     */
    @Override
    protected void onDialogShown() {
        super.onDialogShown();
        SpHelper.put(getContext(), "RANDOM_NICKNAME_DIALOG_ALREADY_SHOW", true);
        alreadyShownCache = true;
        StatisticsReporter.onEvent(getContext(), "fx_nickename_get_new_nickname_dialogs_show", UserSession.isLoggedIn() ? "1" : "2");
    }

    /**
     * Still being logged out on resume means a login screen opened from here was left without
     * logging in. The flag is cleared so a later unrelated login does not open the editor.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("REQ-13986_随机昵称", "onResume时是否为已登录状态：" + UserSession.isLoggedIn());
        if(!UserSession.isLoggedIn()){
            waitingForLogin = false;
        }
    }

    @Override
    protected View onCreateView() {
        // Inflates and binds only once, so later calls reuse the same views and listeners.
        if (rootView == null) {
            rootView = LayoutInflater.from(getHostActivity()).inflate(ResourceIds.LayoutIds.dialog_random_nickname, null);
            bindViews(rootView);
        }
        return rootView;
    }

    private void showDialogIfNeeded() {
        if (LiveRoomConfig.isRestrictedRoom()) {
            return;
        }

        if (isHostInvalid()) {
            return;
        }
        // Stops a pending countdown when this is reached by another path, so the dialog is not
        // shown twice.
        cancelCountdown();
        if (shouldShowDialog()) {
            // Nicknames not loaded yet: request them and retry shortly, at most three times
            if (!hasNicknameList() && retryCount < 3) {
                // Example: with an empty list, calls with retryCount 0, 1 and 2 each fetch and
                // re-arm a two-second timer. The fourth call falls through, resets the count and
                // shows nothing if the list is still empty.
                requestNicknames(UserSession.isLoggedIn(), true, false);
                scheduleAutoSwitch(2000);
                retryCount++;
                return;
            }
        }

        // Reset so a later room entry gets a fresh set of retries.
        retryCount = 0;
        if (canShowNow()) {
            if (dialog == null) {
                dialog = createDialog(-1, -1);
            }
            // Refreshes texts and userState right before showing, because the login state may have
            // changed since the dialog was built.
            updateViews();
            dialog.show();
        }
    }

    /**
     * Two close views both lead to the save prompt. The "change" view cycles candidates, and the
     * action view either sends a guest to login or keeps the current name.
     */
    private void bindViews(View view) {
        View closeButton = view.findViewById(ResourceIds.IdRes.random_nickname_close);
        nicknameText = view.findViewById(ResourceIds.IdRes.random_nickname_text);
        TextView changeButton = view.findViewById(ResourceIds.IdRes.random_nickname_change);
        confirmButton = view.findViewById(ResourceIds.IdRes.random_nickname_confirm);
        currentNicknameText = view.findViewById(ResourceIds.IdRes.random_nickname_tip);
        changeNameButton = view.findViewById(ResourceIds.IdRes.random_nickname_action);
        ImageView editBtn = view.findViewById(ResourceIds.IdRes.random_nickname_close_icon);

        closeButton.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        changeNameButton.setOnClickListener(this);
        editBtn.setOnClickListener(this);
    }

    /**
     * The dialog ignores outside touches, so closing always goes through the close views. Without
     * dim, FLAG_DIM_BEHIND is cleared and the amount set to zero; with dim, the amount is 0.2. A
     * transparent request uses a zero-alpha ColorDrawable.
     */
    @Override
    protected Dialog buildDialog(View contentView, int width, int height, int gravity, boolean dim, boolean transparent, int styleRes) {
        Dialog dialog = new Dialog(getHostActivity(), styleRes);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (!dim) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0;
        } else {
            params.dimAmount = 0.2f;
        }
        params.gravity = gravity;
        params.width = width;
        params.height = height;
        window.setAttributes(params);

        if (transparent) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Throttling drops rapid repeat taps, which could otherwise start duplicate saves or
        // stacked prompts.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        int viewId = view.getId();
        if (viewId == ResourceIds.IdRes.random_nickname_text) {
            showEditNameConfirm();
            StatisticsReporter.onEvent(getContext(), "fx_nickename_get_new_nickname_dialogs_editbox_click", UserSession.isLoggedIn() ? "1" : "2");
        } else if (viewId == ResourceIds.IdRes.random_nickname_change) {
            onChangeNickname();
            StatisticsReporter.onEvent(getContext(), "fx_nickename_get_new_nickname_dialogs_change", UserSession.isLoggedIn() ? "1" : "2");
        } else if (viewId == ResourceIds.IdRes.random_nickname_confirm) {
            saveSelectedNickname();
            if (confirmMode) {
                StatisticsReporter.onEvent(getContext(), "fx_nickename_get_new_nickname_dialogs_ok_click", UserSession.isLoggedIn() ? "1" : "2");
            } else {
                StatisticsReporter.onEvent(getContext(), "fx_nickename_get_new_nickname_dialogs_iknow_click", UserSession.isLoggedIn() ? "1" : "2");
            }
        } else if (viewId == ResourceIds.IdRes.random_nickname_close || viewId == ResourceIds.IdRes.random_nickname_close_icon) {
            showSaveDialog();
            StatisticsReporter.onEvent(getContext(), "fx_nickename_get_new_nickname_dialogs_close", UserSession.isLoggedIn() ? "1" : "2");
        } else if (viewId == ResourceIds.IdRes.random_nickname_action) {
            // A guest is sent to login, and waitingForLogin makes the login event open the editor.
            // A logged-in user keeps the current name, so the dialog simply closes.
            if (isLoggedOut()) {
                StatisticsReporter.onEvent(getContext(), "fx_nickename_get_new_nickname_dialogs_name_yourself_click", "2");
                StatisticsReporter.onEvent(getContext(), "fx_nickename_get_new_nickname_dialogs_login_dialogs_show");
                AppFacade.startLogin(getContext(), 0);
                waitingForLogin = true;
            } else {
                dismissDialog();
                StatisticsReporter.onEvent(getContext(), "fx_nickename_get_new_nickname_dialogs_keep_use_click","1");
            }
        }
    }

    /**
     * Reads the cached userState, not the live session.
     */
    private boolean isLoggedOut() {
        return userState == 1;
    }

    /**
     * Also updates the label directly, because switching names does not rerun updateViews.
     */
    private void onChangeNickname() {
        confirmMode = true;
        if (confirmButton != null) {
            confirmButton.setText("确定");
        }
        switchToNextNickname();
    }

    private void switchToNextNickname() {
        // With an empty list and a fetch in flight there is nothing to move to, so the call waits
        // for the data.
        if (nicknameList.isEmpty() && requesting) {
            return;
        }
        String nickname;
        int totalCount = nicknameList.size();
        // The index wraps to the start. With 5 names, index 4 becomes 0 and index 2 becomes 3.
        if (nicknameIndex + 1 < totalCount) {
            nicknameIndex++;
        } else {
            nicknameIndex = 0;
        }

        nickname = nicknameIndex < nicknameList.size() ? nicknameList.get(nicknameIndex) : "";

        // Near the end of the list: fetch more nicknames
        if (shouldShowDialog()&&nicknameList.size() - 2 <= nicknameIndex) {
            requestNicknames(UserSession.isLoggedIn(), false, true);
        }

        // An empty result keeps the previous selection on screen.
        if (!TextUtils.isEmpty(nickname)) {
            selectedNickname = nickname;
            shownNicknames.add(selectedNickname);
            if (nicknameText != null) {
                nicknameText.setText(selectedNickname);
            }
        }
    }

    /**
     * Builds a three-part message: normal text, the highlighted selected name, then a save
     * question. The current nickname is appended only for a logged-in user whose name is not
     * empty.
     */
    private void showSaveDialog() {
        String currentNickname = isLoggedOut() ? "" : UserSession.getUser().getNickName();

        SpannableStringBuilder spannable = TextSpanBuilder.create("你选择的新昵称 ")
                .color(ColorUtils.getColor(ResourceIds.ColorRes.dialog_text_normal))
                .append(selectedNickname)
                .color(ColorUtils.getColor(ResourceIds.ColorRes.dialog_text_highlight))
                .append(TextUtils.isEmpty(currentNickname)
                        ? " 尚未保存，是否需要保存并使用？"
                        : String.format(" 尚未保存，是否需要保存并使用？（当前昵称：%s）", currentNickname))
                .color(ColorUtils.getColor(ResourceIds.ColorRes.dialog_text_normal))
                .build();

        // Closes any earlier prompt so saveDialog refers to only one open prompt.
        dismissSaveDialog();
        StatisticsReporter.onEvent(getContext(), "fx_nickename_new_nickname_save_dialogs_show", UserSession.isLoggedIn() ? "1" : "2");

        View dialogView = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.dialog_random_nickname_save, null);
        TextView message = dialogView.findViewById(ResourceIds.IdRes.random_nickname_save_message);
        message.setText(spannable);

        // On save, the prompt stays open until applyNickname closes it after a successful update.
        // Declining closes both the prompt and the main dialog.
        saveDialog = DialogUtil.showViewDialog(getContext(), dialogView, "立即保存", "不保存", true, false, new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                StatisticsReporter.onEvent(getContext(), "fx_nickename_new_nickname_save_dialogs_save_click", UserSession.isLoggedIn() ? "1" : "2");
                saveSelectedNickname();
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                StatisticsReporter.onEvent(getContext(), "fx_nickename_new_nickname_save_dialogs_nosave_click", UserSession.isLoggedIn() ? "1" : "2");
                dialogInterface.dismiss();
                dismissDialog();
            }
        });
    }

    /**
     * Reads the name from the TextView rather than selectedNickname. Guests go to the guest
     * submit; logged-in users go to the profile update, which shows errors.
     */
    private void saveSelectedNickname() {
        if (isHostInvalid() || rootView == null)
            return;
        String nickname = nicknameText.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            FxToast.showHint(getContext(), "没有选中昵称");
            return;
        }

        Logger.debug("REQ-13986_随机昵称", "当前选中的昵称" + nickname);

        if (isLoggedOut()) {
            updateNickname(nickname);
        } else {
            updateUserNickname(nickname, false);
        }

    }

    /**
     * Closes both dialogs and passes the applied nickname on through the inherited message
     * channel.
     */
    private void applyNickname(String nickname) {
        dismissSaveDialog();
        dismissDialog();
        sendMessage(obtainMessage(205334, nickname));
    }

    /**
     * Runs when the server rejects the name as taken. It drops the prompt and moves to the next
     * candidate in confirm mode.
     */
    private void handleTakeUpChange() {
        dismissSaveDialog();
        onChangeNickname();
        StatisticsReporter.onEvent(getContext(), "fx_nickename_new_nickname_dialogs_takeup_change", UserSession.isLoggedIn() ? "1" : "2");
    }

    private void dismissSaveDialog() {
        if (saveDialog != null) {
            saveDialog.dismiss();
            saveDialog = null;
        }
    }

    /**
     * Only the OK choice leads to jumpToNicknameEdit; cancel just closes the question.
     */
    private void showEditNameConfirm() {
        StatisticsReporter.onEvent(getContext(), "fx_nickename_get_new_nickname_dialogs_editname_dialogs_show", UserSession.isLoggedIn() ? "1" : "2");
        DialogUtil.showDialog(getContext(), "", "是否要手动编辑你的昵称？", "确定", "取消",
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        StatisticsReporter.onEvent(getContext(), "fx_nickename_get_new_nickname_dialogs_editname_dialogs_ok", UserSession.isLoggedIn() ? "1" : "2");
                        jumpToNicknameEdit();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        StatisticsReporter.onEvent(getContext(), "fx_nickename_get_new_nickname_dialogs_editname_dialogs_close", UserSession.isLoggedIn() ? "1" : "2");
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onEventMainThread(UserStateEvent event) {
        super.onEventMainThread(event);
        // Any user-state change empties the candidates and reloads them for the new account.
        resetState();
        // After a login started from this dialog, the edit screen opens after one second. The
        // runnable rechecks the flag so one jump happens even if events repeat.
        if (event.state == 257 && waitingForLogin) {
            MainThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (waitingForLogin) {
                        jumpToNicknameEdit();
                        waitingForLogin = false;
                    }
                }
            }, 1000);
        }
    }

    /**
     * Clearing the cache makes shouldShowDialog read the preference again for the current account.
     * If the dialog is still eligible, a reset fetch repopulates the views; otherwise any open
     * dialogs close.
     */
    private void resetState() {
        nicknamesExhausted = false;
        shownNicknames.clear();
        nicknameList.clear();
        selectedNickname = "";
        alreadyShownCache = null;
        requesting = false;
        if (shouldShowDialog()) {
            requestNicknames(UserSession.isLoggedIn(), true, false);
        } else {
            dismissSaveDialog();
            dismissDialog();
        }
    }

    /**
     * A guest is sent to login first. For a logged-in user, switch 1 with status 0 opens the
     * editor with the server warning, and status 1 only shows the server toast. Switch 1 with any
     * other status does nothing. Switch 0 or any other value opens the editor without a warning.
     */
    private void jumpToNicknameEdit() {
        if (!UserSession.isLoggedIn()) {
            StatisticsReporter.onEvent(getContext(), "fx_nickename_get_new_nickname_dialogs_login_dialogs_show");
            AppFacade.startLogin(getContext(), 0);
            waitingForLogin = true;
            return;
        }

        UserEntity2 userEntity = UserSession.getUser();
        if (userEntity == null){
            return;
        }

        ExtUserInfo extUserInfo = userEntity.getExtUserInfo();
        if (extUserInfo == null){
            return;
        }

        int switchStatus = extUserInfo.getNickNameLimitSwitch();

        if (switchStatus == 1) {
            int limitStatus = extUserInfo.getNickNameLimitStatus();
            if (limitStatus == 0) {
                // 开关=1，且状态=0：允许修改（带提示）
                String warnMsg = extUserInfo.getNickNameLimitUIMsg();
                Bundle bundle = new Bundle();
                bundle.putString("warning_msg", warnMsg);
                bundle.putBoolean("extra_show_warning", true);
                bundle.putInt("extra_jump_source", 1);
                FARouterManager.getInstance().startActivity(getContext(), 969125657, bundle);
            } else if (limitStatus == 1) {
                // 开关=1，且状态=1：禁止修改
                String toastMsg = extUserInfo.getNickNameLimitToastMsg();
                if (!TextUtils.isEmpty(toastMsg)){
                    FxToast.show(getHostActivity(), toastMsg);
                }
            }
        } else if (switchStatus == 0) {
            // 开关=0：允许修改（无提示）
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_show_warning", false);
            bundle.putInt("extra_jump_source", 1);
            FARouterManager.getInstance().startActivity(getContext(), 969125657, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_show_warning", false);
            bundle.putInt("extra_jump_source", 1);
            FARouterManager.getInstance().startActivity(getContext(), 969125657, bundle);
        }
    }

    /**
     * A reset fetch replaces the list, restarts at index 0 and refreshes the views. A non-reset
     * fetch only appends. A response is dropped if the login state differs from when the request
     * was made.
     */
    private void requestNicknames(final boolean isLoggedIn, final boolean reset, final boolean fromTimer) {
        if(isHostInvalid() || requesting){
            return;
        }
        requesting = true;
        Logger.debug("REQ-13986_随机昵称", "请求昵称数据：" + isLoggedIn);
        PortraitLabelApi.requestRandomNicknames(getHostActivity().getClass(), new NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                RandomNicknameEntity entity = (RandomNicknameEntity) response;
                if(isHostInvalid()){
                    return;
                }
                if (entity == null || isLoggedIn != UserSession.isLoggedIn()) {
                    return;
                }
                // 判断当前用户是否是灰度用户
                if (entity.grayUser == 2) {
                    SpHelper.put(getContext(), "RANDOM_NICKNAME_DIALOG_ALREADY_SHOW", true);
                    alreadyShownCache = true;
                    nicknamesExhausted = true;
                }


                if (reset) {
                    shownNicknames.clear();
                    nicknameList.clear();
                    nicknamesExhausted = false;
                    confirmMode = false;
                    nicknameIndex = 0;
                }

                // An empty response marks the candidates exhausted. A reset fetch has already
                // cleared the list, so nothing remains to show.
                if (entity.nickNamelist == null || entity.nickNamelist.isEmpty()) {
                    nicknamesExhausted = true;
                    return;
                }

                // Skips names already present and empty ones. For example, [a, b] plus a response
                // of [b, c, ""] gives [a, b, c].
                for (String name : entity.nickNamelist) {
                    if (!nicknameList.contains(name) && !TextUtils.isEmpty(name)) {
                        nicknameList.add(name);
                    }
                }

                // Only a reset fetch redraws; appended names appear as the user advances.
                if (reset) {
                    updateViews();
                }
            }


            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if(isHostInvalid()){
                    return;
                }
            }
            @Override
            public void onNetworkError() {
                if(isHostInvalid()){
                    return;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared here, whatever the outcome, so the next fetch can start.
                requesting = false;
            }
        });
    }


    @Override
    public void onDestroy() {
        // Closes the dialog and stops the countdown, then drops every pending handler message.
        // Clearing the cache makes a new instance read the preference again.
        dismissDialog();
        cancelAutoSwitch();
        if (handler != null) {
            handler.removeCallbacks(autoSwitchTask);
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        dismissSaveDialog();
        confirmMode = false;
        alreadyShownCache = null;
    }

    @Override
    public void onHide() {

    }

    /**
     * Replaces any pending run and clears countdownCancelled so the new run will act.
     */
    public void scheduleAutoSwitch(long delayMillis) {
        if (isHostInvalid()) {
            return;
        }
        cancelAutoSwitch();
        countdownCancelled = false;

        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(autoSwitchTask, delayMillis);
    }

    /**
     * Removes the task even when cancelCountdown returned early because its flag was already set.
     */
    public void cancelAutoSwitch() {
        cancelCountdown();
        if (handler != null) {
            handler.removeCallbacks(autoSwitchTask);
        }
    }

    /**
     * The flag makes repeat calls do nothing after the first cancellation or after the task has
     * run.
     */
    private void cancelCountdown(){
        if (countdownCancelled) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(autoSwitchTask);
        }
        countdownCancelled = true;
    }

    /**
     * Starts the fetch at once, so the candidates are usually loaded when the countdown fires.
     */
    public void onEventMainThread(EnterRoomEvent event) {
        if (LiveRoomConfig.isRestrictedRoom()) {
            return;
        }
        if (!shouldShowDialog()) {
            return;
        }
        if (!hasNicknameList()) {
            requestNicknames(UserSession.isLoggedIn(), true, false);
        }
        Logger.debug("REQ-13986_随机昵称", "接收进房事件--触发倒计时");
        // The configured seconds are multiplied as a long. For example, 5 gives 5000 ms.
        scheduleAutoSwitch(AppConstants.getRandomNicknameDelaySeconds() * 1000L);
    }

    /**
     * A name saved from the manual editor goes through the profile update in silent mode, so
     * failures are logged without a toast.
     */
    public void onEventMainThread(NicknameEditedEvent event) {
        if (event != null && !TextUtils.isEmpty(event.nickname)) {
            updateUserNickname(event.nickname, true);
        }
    }

    /**
     * One flag is shared by the guest and logged-in saves, so only one save runs at a time; it is
     * cleared in each callback's onFinish.
     */
    private volatile boolean updating = false;

    /**
     * On success, the name is stored through NicknameHelper, guest listeners are notified, and
     * both dialogs close.
     */
    private void updateNickname(final String nickname) {
        if (updating) {
            return;
        }
        updating = true;
        PortraitLabelApi.submitGuestNickname(getHostActivity().getClass(), nickname, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                NicknameHelper.getInstance().setNickname(nickname);
                EventBus2.getInstance().post(new GuestNicknameChangedEvent());
                applyNickname(nickname);
            }
            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if(isHostInvalid()){
                    return;
                }
                FxToast.show(getContext(), TextUtils.isEmpty(errorMessage) ? "服务器异常" : errorMessage);
            }
            @Override
            public void onNetworkError() {
                // A network error reuses onFail with a fixed code and message, so it shows the
                // same toast path.
                onFail(Integer.valueOf(600001), "当前没有网络,请检查网络设置");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                updating = false;
            }
        });
    }

    /**
     * Only the nickname is sent; the other profile fields are passed empty or null. On success the
     * user info is refreshed, listeners are notified, and the dialog closes.
     */
    private void updateUserNickname(final String nickname, final boolean silent) {
        if (updating) {
            return;
        }
        UserProfileProtocol protocol = new UserProfileProtocol(getContext());
        updating = true;
        protocol.updateUserInfo(nickname, "", null, null, null,
                new RequestCallback2() {
                    @Override
                    public void onNetworkError() {
                        onFail(Integer.valueOf(600001), "当前没有网络,请检查网络设置");
                    }

                    @Override
                    public void onSuccess(String userInfoEntity) {
                        if(isHostInvalid()){
                            return;
                        }
                        AppFacade.refreshUserInfo(getContext());
                        EventBus2.getInstance().post(new UserNicknameChangedEvent());
                        applyNickname(nickname);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if(isHostInvalid()){
                            return;
                        }
                        Logger.error("REQ-13986_随机昵称", "UpdateUserInfo 3thParty onFail errorCode=" + errorCode
                                + "errorMessage=" + errorMessage);
                        // Silent mode, used for names from the manual editor, suppresses the toast
                        // but still runs the taken-name handling.
                        if(!TextUtils.isEmpty(errorMessage) && !silent) {
                            FxToast.showWithDuration(getContext(), errorMessage, 1);
                        }
                        // Nickname already taken: switch to the next candidate
                        if (errorCode == 1111022)
                            handleTakeUpChange();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        updating = false;
                    }
                });
    }

}
