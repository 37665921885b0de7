/*
 * Provides a bottom-anchored chat input dialog for a live room, with a single-line text field, an
 * emoji panel, a character counter and a send path. showWithText builds the dialog and views on
 * first use through ensureDialog and initViews, fills the field, posts BrowserEvent(false), shows
 * the dialog and requests the keyboard 100 ms later. Sending runs the chat-forbidden check, the
 * content filter and the speak limit, then wraps a ChatMessageEvent in message code 19 or 20. That
 * message is nested inside a code 4 message and handed to the callback. Dismissal posts
 * BrowserEvent(true) and sends code 1 to the callback, while the emoticonHidden and
 * keyboardShowing flags record which of keyboard and emoji panel is currently meant to be up.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.Pair;
import com.zaltatro.fanxing.allinone.common.widget.InterceptKeyPreImeEditText;
import com.zaltatro.fanxing.allinone.watch.browser.event.BrowserEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.ChatMessageEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.EmoticonPanel;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.LiveRoomInOneEnterRoomInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.EditTextSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SocketMsgFilter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.TopicSpan;

/**
 * 小程序输入框
 *
 */
public class MiniProgramInputDialog extends com.zaltatro.fanxing.allinone.common.base.MessageFactory implements View.OnClickListener {

    /**
     * Obtained from the activity in the constructor and used only to show or hide the soft
     * keyboard for editText.
     */
    private android.view.inputmethod.InputMethodManager inputMethodManager;

    /**
     * Set true when the keyboard is requested and false when it is hidden; the pre-IME key handler
     * and resetInput read it to decide what must be closed.
     */
    private boolean keyboardShowing = false;

    //表情面板
    private com.zaltatro.fanxing.allinone.watch.liveroom.widget.EmoticonPanel emoticonPanel;
    /**当前表情状态是否为 隐藏状态*/
    private boolean emoticonHidden = true;

    //键盘的高度
    private int keyboardHeight = 0;
    /**
     * Read once in the constructor for the stored keyboard height; nothing in this class writes to
     * it.
     */
    private SharedPreferences preferences;

    /**
     * Receives the dismiss notice as code 1 and every outgoing chat message wrapped in code 4;
     * when null, both are dropped.
     */
    private Handler.Callback callback;

    /**
     * Limit passed to SocketMsgFilter.updateInputCount for the counter shown in countText.
     */
    private int maxLength = 50;
    private android.widget.TextView countText;

    /**
     * Only resolves services and sizes here; the views and the dialog are not created until the
     * first showWithText.
     */
    public MiniProgramInputDialog(Activity activity, Handler.Callback callback) {
        super(activity);
        this.callback = callback;
        inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        //初始化键盘高度
        keyboardHeight = preferences.getInt("com.zaltatro.fanxing.mp_keyboard_height", 0);

        // Threshold used by resetPanelHeight; it is assigned here because the field is final.
        defaultPanelHeight = (int) activity.getResources().getDimension(R.dimen.fx_input_default_panel_height);
    }

    /**
     * Created lazily by ensureDialog and reused across shows; onDestroy dismisses it.
     */
    private Dialog dialog;
    /**
     * The field is emptied before the optional mention is inserted, so for atOneSelf true and text
     * "hi" it holds the star's @ span followed by hi, with the cursor at the end.
     */
    public void showWithText(boolean atOneSelf, String text) {
        ensureDialog();

        // Each show starts in keyboard mode, with the emoji panel gone and the toggle showing the
        // emoji icon.
        emoticonPanel.setVisibility(View.GONE);
        emoticonToggle.setImageResource(R.drawable.fx_input_bar_emoticon);
        editText.setText("");

        // The mention target is the star from the normal room info; nothing is inserted when that
        // info is null.
        if (atOneSelf){
            prepareSenderEntity();
        }

        editText.append(text);
        editText.setSelection(editText.getText().length());

        showInputBar();
        // setSoftInputMode2 combines this pan mode with SOFT_INPUT_STATE_ALWAYS_HIDDEN on the
        // activity window.
        setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //通知网页组件隐藏
        BrowserEvent browserEvent = new BrowserEvent(false);
        EventBus2.getInstance().post(browserEvent);

        // Posted before dialog.show() below, so the keyboard request runs after the dialog has
        // been shown; it is skipped if the activity was destroyed during the delay.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActivityDestroyed()) return;

                if (editText != null) {
                    showSoftKeyboard();
                }
            }
        }, 100);
        dialog.show();
    }


    /**
     * Copies the star's identity into a MobileViewerEntity and clears existing @ spans first, so
     * the field carries at most this one mention; the position returned by insertAtSpan becomes
     * the cursor.
     */
    private void prepareSenderEntity() {
        LiveRoomInOneEnterRoomInfo.NormalRoomInfo roomInfo = LiveRoomConfig.getEnterRoomInfo().getNormalRoomInfo();
        if (roomInfo == null) {
            return;
        }

        MobileViewerEntity at = new MobileViewerEntity();
        at.kugouId = roomInfo.kugouId;
        at.userId = roomInfo.userId;
        at.nickName = roomInfo.nickName;
        at.userLogo = roomInfo.userLogo;
        at.starLevel = roomInfo.starLevel;

        EditTextSpanHelper.clearAtSpans(editText);
        editText.setSelection(EditTextSpanHelper.insertAtSpan(editText, at));
    }

    /**
     * The flag is set even when the IME is not active for editText, in which case showSoftInput is
     * not called.
     */
    private void showSoftKeyboard() {
        keyboardShowing = true;
        editText.requestFocus();

        if (inputMethodManager != null && inputMethodManager.isActive(editText)) {
            inputMethodManager.showSoftInput(editText, 0);
        }
    }
    
    /**
     * The panel height is reset before hiding, so an emoji panel shown right afterwards takes the
     * stored keyboard height.
     */
    private void hideSoftKeyboard() {
        keyboardShowing = false;

        resetPanelHeight();

        if (inputMethodManager.isActive()) {
            editText.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    private InterceptKeyPreImeEditText editText;

    private LinearLayout panelContainer;


    /**
     * The first call inflates the views and sets the window to full width, wrap-content height,
     * bottom gravity, no animation and cancel on outside touch; the hint is applied on every call.
     */
    private void ensureDialog() {
        if (dialog == null) {
            initViews();
            dialog = new Dialog(getContext(), R.style.FxHorizontalScreenDialog);
            dialog.setContentView(panelContainer);
            Window window = dialog.getWindow();
            window.setWindowAnimations(0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.FILL_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Clearing FLAG_DIM_BEHIND leaves the content behind the input bar undimmed.
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                }
            });
            // Runs for every dismissal path, including outside touch, sendMessage and onDestroy;
            // the notifications are skipped once the activity is destroyed.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (MiniProgramInputDialog.this.isActivityDestroyed()) return;
                    //通知网页组件显示
                    BrowserEvent browserEvent = new BrowserEvent(true);
                    EventBus2.getInstance().post(browserEvent);
                    notifyDismissed();
                }
            });
        }

        editText.setHint(activity.getResources().getString(R.string.fx_mp_edit_hint));
    }

    /**
     * Code 1 is built by createMessage and delivered straight to the callback, not wrapped in code
     * 4 as chat messages are.
     */
    private void notifyDismissed() {
        if (callback != null) {
            callback.handleMessage(createMessage(1));
        }
    }

    /**
     * The early return keeps listeners from being attached twice if this is ever called again.
     */
    private void initViews() {
        if (panelContainer != null) {
            return;
        }

        panelContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.fx_mp_input_panel, null);

        editText = (InterceptKeyPreImeEditText) panelContainer.findViewById(R.id.fx_input_bar_edit_text);;

        editText.setSingleLine();

        // When the emoji panel is visible while the keyboard flag is set, a key event arriving
        // before the IME hides the panel and the whole input bar; returning false lets the event
        // continue to normal handling.
        editText.setOnKeyPreImeListener(new InterceptKeyPreImeEditText.OnKeyPreImeListener() {
            @Override
            public boolean onKeyPreIme(int keyCode, KeyEvent event) {
                //键盘隐藏，
                if (isEmoticonPanelVisible() && keyboardShowing ) {
                    setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    hideEmoticonPanel();
                }
                return false;
            }
        });
        // Delete presses go to EditTextSpanHelper so @ spans are handled as units, and its return
        // value decides whether the key is consumed.
        editText.setOnDeleteKeyListener(new InterceptKeyPreImeEditText.OnDeleteKeyListener() {
            @Override
            public boolean onDeleteKey(EditText editText) {
                return EditTextSpanHelper.handleDeleteKey(editText);
            }
        });

        // The IME send action triggers sendMessage; returning false leaves the editor's default
        // action handling in place.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                }

                return false;
            }
        });

        editText.setOnClickListener(this);
        editText.addTextChangedListener(new InputTextWatcher());

        emoticonToggle = (ImageView) panelContainer.findViewById(R.id.fx_input_bar_emoticon_toggle);
        emoticonToggle.setOnClickListener(this);

        sendButton = panelContainer.findViewById(R.id.fx_input_bar_send);
        sendButton.setOnClickListener(this);

        emoticonPanel = (EmoticonPanel) panelContainer.findViewById(R.id.fx_input_bar_emoticon_panel);
        // Ties the emoji panel to this field before the emoticons are loaded.
        emoticonPanel.bindEditText(editText, false);

        emoticonPanel.initEmoticons();

        countText = (TextView) panelContainer.findViewById(R.id.fx_input_bar_count);
        // The counter starts at zero until the text watcher first updates it.
        countText.setText(activity.getResources().getString(R.string.fx_mp_edit_text_count, 0));
        countText.setVisibility(View.VISIBLE);
    }


    /**
     * Runs on the UI thread and ORs in SOFT_INPUT_STATE_ALWAYS_HIDDEN whatever mode is passed;
     * nothing happens if the activity is already destroyed.
     */
    private void setSoftInputMode2(final int mode) {
        if (isActivityDestroyed()) return;;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().setSoftInputMode(
                        mode | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });
    }

    private final int defaultPanelHeight;//缺省高度
    /**
     * 重置表情面板的高度
     */
    private void resetPanelHeight() {
        // Example: keyboardHeight 600 with defaultPanelHeight 400 sets the panel to 600; with
        // keyboardHeight 0 the layout height is left unchanged.
        if (emoticonPanel != null && keyboardHeight > defaultPanelHeight) {
            ViewGroup.LayoutParams params = emoticonPanel.getLayoutParams();
            params.height = keyboardHeight;
            emoticonPanel.setLayoutParams(params);
        }
    }

    /**
     * Taps on the text field bypass ClickThrottle and switch from emoji mode back to keyboard
     * mode; the send and toggle clicks are throttled.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.fx_input_bar_edit_text) {
            if (isEmoticonPanelVisible() && !emoticonHidden) {
                emoticonHidden = true;
                keyboardShowing = true;
                emoticonToggle.setImageResource(R.drawable.fx_input_bar_emoticon);
                emoticonPanel.setVisibility(View.GONE);
            }
            return;
        }

        if (!ClickThrottle.canClick()) {
            return;
        }

        if (id == R.id.fx_input_bar_send) {
            sendMessage();
        } else if (id == R.id.fx_input_bar_emoticon_toggle) {
            // Entering emoji mode hides the keyboard first, which also resizes the panel, then
            // shows the panel; leaving it hides the panel and requests the keyboard.
            if (emoticonHidden) {
                emoticonHidden = false;
                emoticonToggle.setImageResource(R.drawable.fx_input_bar_keyboard);
                setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                hideSoftKeyboard();

                emoticonPanel.showPanel();
            } else {
                emoticonHidden = true;
                emoticonToggle.setImageResource(R.drawable.fx_input_bar_emoticon);
                setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                emoticonPanel.setVisibility(View.GONE);
                showSoftKeyboard();
            }
        }
    }

    /**
     * When chat is forbidden, one of two toasts is shown and the input stays untouched.
     */
    private void sendMessage() {
        if (LiveRoomConfig.isChatForbidden()) {
            if (LiveRoomConfig.isPrivateRoom()) {
                FxToast.showResource(getContext(), R.string.fx_in_private_room_hint);
            } else {
                FxToast.showResource(getContext(), R.string.fx_player_forbid);
            }

            return;
        }

        // The input is cleared and the dialog dismissed only when sendComment sent the message.
        if (!sendComment()) return;
        resetInput();
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Builds plain text from the span-bearing field, trims it and turns newlines into spaces, so "
     * a\nb " becomes "a b". It then applies the content filter and, unless the user is the star,
     * the speak limit. It returns true only once a message has been dispatched.
     */
    private boolean sendComment() {
        String content = EditTextSpanHelper.getPlainText(editText.getText());
        content = content.trim().replaceAll("\n", " ");

        Pair<Boolean, String> result = SocketMsgFilter.checkContent(activity, false, content, "ALL");
        if (!result.getFirst()) {
            String msg = result.getSecond();
            // A rejected message shows a toast only when the filter supplied text.
            if (!TextUtils.isEmpty(msg)) {
                FxToast.show(activity, msg);
            }
            return false;
        }

        // When the current user id equals the star's user id, the speak limit check is skipped.
        boolean onSelf = UserSession.getUserId() == LiveRoomConfig.getStarUserId();
        if (!onSelf) {
            String msg = SocketMsgFilter.checkSpeakLimit(activity, LiveRoomConfig.getSpeakLimitType(), LiveRoomConfig.getSpeakLimitValue());
            if (!TextUtils.isEmpty(msg)) {
                FxToast.show(activity, msg);
                return false;
            }
        }

        UserEntity2 selfEntity = UserSession.getUserInfo();
        // Without user info, the sender name falls back to the user id as a string and the rich
        // level to 0.
        String nickName = selfEntity != null ? selfEntity.getNickName() : UserSession.getUserId() + "";
        int richLevel = selfEntity != null ? selfEntity.getRichLevel() : 0;

        MobileViewerEntity at = null;
        TopicSpan span = EditTextSpanHelper.findAtSpan(editText);
        if (span != null) {
            at = span.getEntity();
        }
        // A mention entity with userId 0 or more produces code 19 carrying the target's id,
        // nickname and rich level; an entity with userId -1, or no @ span at all, produces the
        // plain code 20 message.
        if (at != null && at.userId >= 0) {
            ChatMessageEvent msg = new ChatMessageEvent(nickName, richLevel, at.userId + "", at.nickName, at.richLevel, content);
            dispatchMessage(createMessage(19, msg));
        } else {
            ChatMessageEvent msg = new ChatMessageEvent(nickName, richLevel, content);
            dispatchMessage(createMessage(20, msg));
        }
        return true;
    }

    /**
     * The chat message becomes the payload of an outer code 4 message, so the callback sees code 4
     * first.
     */
    private void dispatchMessage(Message message) {
        if (callback != null) {
            callback.handleMessage(createMessage(4, message));
        }
    }

    private ImageView emoticonToggle;
    private View sendButton;

    private void showInputBar() {
        // Clearing any pending animation makes the container visible at once.
        panelContainer.clearAnimation();
        panelContainer.setVisibility(View.VISIBLE);
        editText.requestFocus();
    }

    /**
     * Emptying the text also updates the counter through the watcher; after that, the panel, the
     * keyboard and the focus are released in turn.
     */
    private void resetInput() {
        editText.setText("");

        if (isEmoticonPanelVisible()) {
            hideEmoticonPanel();
        }

        if (keyboardShowing) {
            hideSoftKeyboard();
        }

        editText.clearFocus();
    }

    /**
     * Hiding the emoji panel also hides the whole input bar and resets the toggle icon and the
     * emoticonHidden flag.
     */
    private void hideEmoticonPanel() {
        emoticonPanel.setVisibility(View.GONE);
        hideInputBar();
    }

    private void hideInputBar() {
        // INVISIBLE rather than GONE keeps the bar's layout space in the dialog.
        panelContainer.setVisibility(View.INVISIBLE);

        emoticonToggle.setImageResource(R.drawable.fx_input_bar_emoticon);
        emoticonHidden = true;
    }

    private boolean isEmoticonPanelVisible() {
        return emoticonPanel != null && emoticonPanel.getVisibility() == View.VISIBLE;
    }


    /**
     * Refreshes the counter on every change, including the programmatic setText and append calls.
     */
    class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateWordCount();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void updateWordCount() {
        // Recomputes the count shown in countText against maxLength.
        SocketMsgFilter.updateInputCount(getContext(), editText, countText, maxLength, 1);
    }

    /**
     * Dismissing after super.onDestroy means the dismiss listener skips its event and callback
     * when isActivityDestroyed reports true.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
