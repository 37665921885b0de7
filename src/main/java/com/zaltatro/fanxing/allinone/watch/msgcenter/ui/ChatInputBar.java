/*
 * Runs a chat screen's bottom input bar: a multi-line text box with a send button, an emoticon
 * panel sized to the soft keyboard, and a switch into a voice-recording mode. Lifecycle callbacks
 * from ChatInputPresenter and click handlers share the flags keyboardShown, keyboardAdjustEnabled,
 * autoHidePanel and isVoiceMode, and these flags decide whether the keyboard, the panel or the
 * recorder is showing. applyChatArguments sets the toolbar's visibility and asks MsgCenterApi
 * whether voice is open for this chat, then restores the input mode saved for that user. Typed
 * text is trimmed, validated and converted to face text before chatDelegate.showMessage, while
 * recordings go through IMVoiceRecordManager to chatDelegate.showTip.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.adapter.permission.StorageDelegate;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.event.EventDispatcher;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.helper.ClickHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.ResultPair;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.UiUtils;
import com.zaltatro.fanxing.allinone.common.widget.InterceptKeyPreImeEditText;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.sdk.main.emoticon.EmoticonPanelHelper;
import com.zaltatro.fanxing.allinone.watch.follow.FollowEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.OpenVoiceEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.ToggleEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.IMVoiceRecordManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.protocol.MsgCenterApi;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgExtBuilder;
import com.zaltatro.fanxing.allinone.watch.msgcenter.widget.IMEmoticonPanelLayout;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;
import com.zaltatro.fanxing.face.FaceSpanParser;

/**
 * Handles clicks for the edit text, the send button, the panel toggle button and the voice icon,
 * and dispatches them by view id in onClick.
 */
public class ChatInputBar extends ChatInputPresenter implements View.OnClickListener {
    private InputTextWatcher textWatcher;
    private InterceptKeyPreImeEditText inputEditText;
    private ImageButton voiceToggleButton;
    private View sendButton;
    private IMEmoticonPanelLayout emoticonPanel;
    private ImageView voiceIcon;
    private TextView voiceHintView;
    private View toolbarView;
    /**
     * Icons for the toggle button: voiceModeIconRes is shown while keyboardAdjustEnabled is true,
     * and textModeIconRes while the emoticon panel owns the bottom area.
     */
    private int voiceModeIconRes, textModeIconRes;
    /**
     * Changed only by setVoiceMode, and only after the audio permission is granted when entering
     * voice mode.
     */
    private boolean isVoiceMode;
    private boolean isStarChat;
    private ChatVoiceRecordView voiceRecordView;
    /**
     * Starts as a default entity and is replaced by each successful server reply, so a failed
     * fetch reuses the last known status.
     */
    private OpenVoiceEntity openVoiceInfo = new OpenVoiceEntity();
    /**
     * While false, a keyboard-hide event leaves the emoticon panel open; it is cleared when the
     * user switches to the panel and reset by collapseInput and releaseResources.
     */
    private boolean autoHidePanel = true;

    public ChatInputBar(Activity activity, MsgCenterView parent) {
        super(activity, parent);
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        initViews(rootView);
        // Runs after initViews so the panel exists; if a keyboard height is already known, the
        // panel is sized to it.
        updateEmoticonPanelHeight();
    }

    private void initViews(View rootView) {
        textModeIconRes = R.drawable.im_chat_text_mode_icon;
        voiceModeIconRes = R.drawable.im_chat_voice_mode_icon;
        voiceToggleButton = (ImageButton) rootView.findViewById(R.id.im_chat_voice_button);
        toolbarView = rootView.findViewById(R.id.im_chat_toolbar_layout);
        voiceToggleButton.setOnClickListener(this);
        voiceToggleButton.setImageResource(voiceModeIconRes);


        sendButton = rootView.findViewById(R.id.im_input_send_button);
        ViewGroup.LayoutParams lp = sendButton.getLayoutParams();
        // Fixes the send button's height at 34 dp, converted to pixels for this screen's density.
        lp.height = UiUtils.dip2px(getContext(), 34.0f);
        sendButton.setOnClickListener(this);
        sendButton.setVisibility(View.GONE);

        textWatcher = new InputTextWatcher();
        inputEditText = (InterceptKeyPreImeEditText) rootView.findViewById(R.id.im_input_edit_view);
        inputEditText.setSingleLine(false);
        inputEditText.setMaxLines(3);
        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The send button is visible only while the input has focus, so clearing focus
                // anywhere also hides it.
                int status = hasFocus ? View.VISIBLE : View.GONE;
                sendButton.setVisibility(status);
            }
        });
        inputEditText.addTextChangedListener(textWatcher);
        inputEditText.setOnClickListener(this);

        emoticonPanel = (IMEmoticonPanelLayout) rootView.findViewById(R.id.im_emoticon_panel_layout);
        // The VIP flag is read once here; a later change in VIP status does not rebind the panel.
        emoticonPanel.bindEditText(inputEditText, LoginUser.isVip());
        emoticonPanel.setOnVipEmoticonClickListener(new EmoticonPanelHelper.VipEmoticonListener() {
            @Override
            public void onVipEmoticonClicked() {
                showVipDialog();
            }
        });

        // Starts unfocused so the keyboard and send button stay hidden until the user taps the
        // input.
        inputEditText.clearFocus();

        voiceIcon = (ImageView) rootView.findViewById(R.id.im_chat_voice_icon);
        voiceHintView = (TextView) rootView.findViewById(R.id.im_chat_voice_text);
        voiceRecordView = (ChatVoiceRecordView) rootView.findViewById(R.id.im_private_chat_voice_record_layout);
        voiceRecordView.setRecordListener(new VoiceRecordListener() {
            @Override
            public boolean tryStartRecord() {
                // Refuses to record once the host is no longer valid, so the record view does not
                // go on to start recording.
                if (isHostInvalid()) {
                    return false;
                } else {
                    return IMVoiceRecordManager.INSTANCE.startRecord();
                }
            }

            @Override
            public void finishRecording(boolean upload) {
                // The message ext carries the logged-in user's id and the chat target's id, with 0
                // as the target when no delegate is attached.
                IMVoiceRecordManager.INSTANCE.stopRecord(upload, MsgExtBuilder.buildExt(LoginUser.getKugouId(), chatDelegate != null ? chatDelegate.getUserId() : 0L), new IMVoiceRecordManager.RecordCallback() {
                    @Override
                    public void onSuccess(String file, long timeLen) {
                        if (!TextUtils.isEmpty(file) && chatDelegate != null) {
                            // Duration in seconds is truncated and capped at 60: timeLen 4500
                            // gives 4, and 75000 gives 75, which becomes 60.
                            chatDelegate.showTip(file, (int) Math.min(timeLen / 1000, 60));
                        }
                    }

                    @Override
                    public void onError(int voiceErrorEnum) {
                        if (isHostInvalid()) {
                            return;
                        }
                        // Only error code 2 produces a toast; all other codes fail silently.
                        if (voiceErrorEnum == 2) {
                            FxToast.show(getHostActivity(), R.string.im_voice_record_error);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public int getRecordDecibel() {
                return IMVoiceRecordManager.INSTANCE.getCurDb();
            }

            @Override
            public boolean isRecording() {
                return IMVoiceRecordManager.INSTANCE.isRecording();
            }
        });

        voiceIcon.setOnClickListener(this);
        // With ADJUST_NOTHING the window is not resized when the keyboard opens, and the emoticon
        // panel's own height keeps the bar above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * With null args the toolbar is left as it is and only the voice icon and voice settings are
     * refreshed.
     */
    public void applyChatArguments(Bundle args) {
        if (args != null) {
            isStarChat = args.getBoolean("key_im_private_chat_is_star");
            int messageListType = args.getInt("key_im_msg_list_type");
            // List types 8 and 10 hide the toolbar, and the early return skips voice setup for
            // them.
            setToolbarVisible(isSupportedListType(messageListType));
            if (!isSupportedListType(messageListType)) {
                return;
            }
        }
        if (voiceIcon != null) {
            if (isVoiceEnabled()) {
                voiceIcon.setVisibility(View.VISIBLE);
            } else {
                voiceIcon.setVisibility(View.GONE);
            }
        }
        // 加载完成之后根据“语音/键盘”切换状态
        loadVoiceSettings();
    }

    /** The private chat's arguments; listType is their key_im_msg_list_type. */
    public void initArguments(Bundle args, int listType) {
        // Delegates straight to applyChatArguments, which reads the list type from args itself.
        applyChatArguments(args);
    }

    /** The input's hint names whom the chat is with. */
    public void setNickName(String nickName) {
        if (inputEditText != null && !TextUtils.isEmpty(nickName)) {
            inputEditText.setHint("和" + nickName + "聊聊吧");
        }
    }

    /** The chat's target is known; while on a mic link no voice message can be recorded. */
    public void bindTarget(boolean isMicLinked, long targetId) {
        // Ignored until the views exist and the target id is positive; the icon shows only when
        // voice is enabled and there is no mic link.
        if (voiceIcon != null && targetId > 0) {
            voiceIcon.setVisibility(!isMicLinked && isVoiceEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Caps the text at defaultKeyboardHeight characters, a limit inherited from
     * ChatInputPresenter. For example, with a limit of 500 and 503 characters, the first 500 are
     * re-parsed into face spans and set back, and the caret is clamped to the new length. That
     * setText re-enters onTextChanged, which stops because the length now fits.
     */
    private void enforceMaxLength() {
        Editable editable = inputEditText.getText();
        if (editable.length() > (defaultKeyboardHeight)) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0, defaultKeyboardHeight);
            // Re-parsing restores emoticon spans, because substring on the plain string drops
            // them.
            SpannableString newSS = FaceSpanParser.getInstance().parse(getContext(), true, inputEditText, newStr);
            inputEditText.setText(newSS);
            editable = inputEditText.getText();
            int newLen = editable.length();
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
            FxToast.show(getContext(), "输入字数超过限制", 0, 1);
        }
    }

    public void showKeyboard() {
        keyboardShown = true;
        inputEditText.requestFocus();
        // keyboardShown is set before the request so onResume and collapseInput treat the keyboard
        // as open even if the IME has not appeared yet.
        UiUtils.showSoftInput(getHostActivity(), inputEditText);
    }

    private void hideKeyboard() {
        keyboardShown = false;
        // Resizes the panel to the last known keyboard height before the keyboard goes away, so a
        // panel shown next matches it.
        updateEmoticonPanelHeight();
        if (inputMethodManager.isActive()) {
            // The edit text's window token is the one passed to hideSoftInputFromWindow, so the
            // edit text is focused first.
            inputEditText.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
    }

    /**
     * Returns the bar to its resting state: panel hidden, keyboard hidden, input unfocused, and
     * auto-hide re-armed.
     */
    public void collapseInput() {
        if (isEmoticonPanelVisible()) {
            hideEmoticonPanel();
        }
        if (keyboardShown) {
            hideKeyboard();
        }
        if (inputEditText != null) {
            inputEditText.clearFocus();
        }
        autoHidePanel = true;
    }

    public boolean isInputActive() {
        return keyboardShown || isEmoticonPanelVisible();
    }

    private void setSoftInputMode(int mode) {
        if (chatDelegate != null) {
            Window window = chatDelegate.getWindow2();
            if (window != null) {
                // Always ORs STATE_ALWAYS_HIDDEN with the given adjust flag, so the window never
                // opens the keyboard by itself; this does nothing without a delegate or window.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | mode);
            }
        }
    }

    /**
     * 隐藏表情布局，并切换底部按钮图标
     */
    private void hideEmoticonPanel() {
        // Returns the bottom area to keyboard mode, and keyboardAdjustEnabled tells onClick and
        // onKeyboardStateChanged that the panel is no longer in front.
        keyboardAdjustEnabled = true;
        emoticonPanel.setVisibility(View.GONE);
        voiceToggleButton.setImageResource(voiceModeIconRes);
    }

    /**
     * 显示表情布局，并切换底部按钮图标
     */
    private void showEmoticonPanel() {
        // keyboardAdjustEnabled = false marks panel mode, which the next tap on the toggle or the
        // input switches back to keyboard mode.
        keyboardAdjustEnabled = false;
        emoticonPanel.setVisibility(View.VISIBLE);
        voiceToggleButton.setImageResource(textModeIconRes);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the keyboard was up when the screen paused, it is reopened after 100 ms, posted
        // through the edit text instead of called at once.
        if (keyboardShown) {
            if (inputEditText != null) {
                inputEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                }, 100L);
            }
        }
    }

    /**
     * 将表情布局高度同步为键盘高度
     */
    private void updateEmoticonPanelHeight() {
        // Acts only once a height above minKeyboardHeight is known, and skips the layout pass when
        // the height already matches.
        if (emoticonPanel != null && keyboardHeight > minKeyboardHeight) {
            ViewGroup.LayoutParams lp = emoticonPanel.getLayoutParams();
            if (lp.height != keyboardHeight) {
                lp.height = keyboardHeight;
                emoticonPanel.setLayoutParams(lp);
            }
        }
    }

    public boolean isEmoticonPanelVisible() {
        // Any state other than GONE counts as visible, INVISIBLE included.
        return emoticonPanel != null && emoticonPanel.getVisibility() != View.GONE;
    }

    @Override
    public void onKeyboardStateChanged(boolean isShow, int keyboardHeight) {
        super.onKeyboardStateChanged(isShow, keyboardHeight);
        // A keyboard-hide event closes the panel and unfocuses the input only while autoHidePanel
        // is true; after a switch to the panel it stays open.
        if (!isShow) {
            // 键盘隐藏时关闭表情面板
            if (autoHidePanel) {
                hideEmoticonPanel();
                if (inputEditText != null) {
                    inputEditText.clearFocus();
                }
            }
        } else {
            if (keyboardHeight > 0 && this.keyboardHeight != keyboardHeight) {
                // A new positive height is persisted in preferences and applied to the panel, so
                // later screens can size the panel before the keyboard has ever shown.
                preferences.edit().putInt("pref_moblie_liveroom_keyboard_height", keyboardHeight).apply();
                this.keyboardHeight = keyboardHeight;
                updateEmoticonPanelHeight();
            }
            if (!isEmoticonPanelVisible()) {
                // The panel is kept visible under the open keyboard; it uses the same height, so
                // the bar stays in place when one replaces the other.
                emoticonPanel.setVisibility(View.VISIBLE);
            }
            // If the keyboard opened while the panel was active, the flag and toggle icon return
            // to keyboard mode.
            if (!keyboardAdjustEnabled) {
                keyboardAdjustEnabled = true;
                voiceToggleButton.setImageResource(voiceModeIconRes);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // When ClickHelper rejects the click, every button here ignores it.
        if (!ClickHelper.isClickAllowed()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.im_input_edit_view) {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // Tapping the input while the panel is active switches back to keyboard mode and marks
            // the keyboard as shown.
            if (!keyboardAdjustEnabled) {
                keyboardAdjustEnabled = true;
                keyboardShown = true;
                voiceToggleButton.setImageResource(voiceModeIconRes);
            }
        } else if (id == R.id.im_input_send_button) {
            sendText();
        } else if (id == R.id.im_chat_voice_button) {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // In keyboard mode the toggle leaves voice mode without opening the keyboard, disables
            // auto-hide, hides the keyboard and then shows the panel. autoHidePanel must be false
            // before hideKeyboard, or the resulting keyboard-hide event would close the panel
            // again.
            if (keyboardAdjustEnabled) {
                // 切换到表情布局时，键盘收起不自动隐藏表情布局
                setVoiceMode(false, false);
                autoHidePanel = false;
                hideKeyboard();
                showEmoticonPanel();
                requestRefresh();
            } else {
                // From panel mode the toggle reopens the keyboard; the panel stays until the
                // keyboard-hide or keyboard-show callbacks update it.
                keyboardAdjustEnabled = true;
                voiceToggleButton.setImageResource(voiceModeIconRes);
                showKeyboard();
            }
        } else if (id == R.id.im_chat_voice_icon) {
            fetchOpenVoiceStatus();
        }
    }


    /**
     * Re-queries the open-voice status on every tap of the voice icon; success, failure and
     * network error all go on to toggleVoiceMode.
     */
    private void fetchOpenVoiceStatus() {
        if (chatDelegate != null && isVoiceEnabled()) {
            MsgCenterApi.getOpenVoiceStatus(chatDelegate.getUserId(), chatDelegate.getType(), new EntityCallback() {

                @Override
                public void onSuccess(BaseEntity result) {
                    onOpenVoiceLoaded((OpenVoiceEntity) result);
                }

                public void onOpenVoiceLoaded(OpenVoiceEntity info) {
                    openVoiceInfo = info;
                    toggleVoiceMode();
                }

                @Override
                public void onFail(Integer code, String message) {
                    toggleVoiceMode();
                }

                @Override
                public void onNetworkError() {
                    toggleVoiceMode();
                }
            });
        }
    }

    private void toggleVoiceMode() {
        // Leaving voice mode is always allowed, but entering it needs openVoiceInfo.isOpen();
        // otherwise the server's tip text is shown and the mode stays the same.
        if (isVoiceMode || openVoiceInfo.isOpen()) {
            setVoiceMode(!isVoiceMode, true);
        } else {
            FxToast.show(getHostActivity(), openVoiceInfo.getTips());
        }
    }

    private void requestRefresh() {
        if (chatDelegate != null) {
            chatDelegate.resumeRefresh();
        }
    }

    /**
     * Checks run in order: loading state, network, then non-empty text after trimming, so input of
     * only spaces shows the empty-message tip.
     */
    private void sendText() {
        if (chatDelegate.isShowing()) {
            FxToast.showWarning(getContext(), "加载中，请稍后再试");
            return;
        }
        if (!NetworkUtils.isAvailable(getContext())) {
            FxToast.showWarning(getContext(), R.string.im_no_network_tip);
            return;
        }

        String inputText = inputEditText.getText().toString().trim();
        ResultPair<Boolean, String> result = validateMessage(activity, inputText);
        if (!result.getFirst()) {
            String message = result.getSecond();
            if (!TextUtils.isEmpty(message)) {
                FxToast.showWithDuration(activity, message, Toast.LENGTH_LONG);
            }
            return;
        }

        // Face codes are converted with a flag that is true for non-VIP users, and the converted
        // content is what is sent.
        String content = FaceSpanParser.getInstance().parseText(getContext(), !LoginUser.isVip(), inputText);
        if (chatDelegate != null) {
            chatDelegate.showMessage(content);
        }

        // Clearing the text fires InputTextWatcher, which does nothing at length 0.
        clearInput();
    }

    private void clearInput() {
        inputEditText.setText("");
    }

    /**
     * Detaches the listeners set in initViews, re-arms auto-hide and tells the shared
     * IMVoiceRecordManager singleton that the screen is destroyed.
     */
    private void releaseResources() {
        if (inputEditText != null) {
            inputEditText.setOnClickListener(null);
            inputEditText.setOnKeyPreImeListener((InterceptKeyPreImeEditText.OnKeyPreImeListener) null);
            inputEditText.removeTextChangedListener(textWatcher);
        }
        autoHidePanel = true;
        IMVoiceRecordManager.INSTANCE.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    private void showVipDialog() {
        // The dialog is shown only to non-VIP users; for VIP users a tap on a VIP emoticon does
        // nothing here.
        if (!LoginUser.isVip()) {
            FaceSpanParser.getInstance().showVipDialog(getContext());
        }
    }

    /**
     * Only onTextChanged acts, and it runs the length cap after every edit, including programmatic
     * ones.
     */
    protected class InputTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            enforceMaxLength();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 切换语音/文字输入模式
     *
     * @param isVoice     是否为语音模式
     * @param checkPermit 切换为文字模式时，是否弹出键盘
     */
    private void setVoiceMode(final boolean isVoice, boolean checkPermit) {
        // Returns when the mode is unchanged, so a saved mode equal to the current one causes no
        // permission prompt and no keyboard.
        if (isVoiceMode == isVoice) {
            return;
        }
        if (isVoice) {
            // Entering voice mode asks for RECORD_AUDIO first; the views, the saved preference and
            // isVoiceMode change only in onGranted.
            FaceSpanParser.getInstance().requestPermission(getHostActivity(), getContext().getString(R.string.im_record_permission_title), getContext().getString(R.string.im_record_permission_tip),
                    new StorageDelegate.StoragePermissionCallback() {
                        @Override
                        public void onGranted() {
                            voiceIcon.setImageResource(R.drawable.im_chat_text_mode_icon);
                            inputEditText.setVisibility(View.GONE);
                            voiceHintView.setVisibility(View.VISIBLE);
                            // Collapsing the input here hides the keyboard and panel that voice
                            // mode replaces.
                            collapseInput();
                            if (chatDelegate != null) {
                                // The mode is saved per chat user under the key plus the user id;
                                // for example, user 123 gives "key_input_mode_is_voice123".
                                SpUtils.put(getContext(), "key_input_mode_is_voice" + chatDelegate.getUserId(), isVoice);
                            }
                            isVoiceMode = isVoice;
                            voiceRecordView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onDenied() {
                            // A denial saves text mode for this user and leaves isVoiceMode and
                            // the views unchanged.
                            SpUtils.put(getContext(), "key_input_mode_is_voice" + chatDelegate.getUserId(), false);
                        }
                    }, Manifest.permission.RECORD_AUDIO);
        } else {
            voiceIcon.setImageResource(R.drawable.im_chat_voice_switch_icon);
            inputEditText.setVisibility(View.VISIBLE);
            voiceHintView.setVisibility(View.GONE);
            // Keyboard opens only when checkPermit is true; the panel toggle passes false because
            // it shows the panel instead.
            if (checkPermit) {
                showKeyboard();
            }
            if (chatDelegate != null) {
                SpUtils.put(getContext(), "key_input_mode_is_voice" + chatDelegate.getUserId(), isVoice);
            }
            isVoiceMode = isVoice;
            voiceRecordView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载语音设置
     */
    private void loadVoiceSettings() {
        // Runs only with a delegate and voice enabled, and each outcome applies a mode only if the
        // delegate is still set.
        if (chatDelegate != null && isVoiceEnabled()) {
            MsgCenterApi.getOpenVoiceStatus(chatDelegate.getUserId(), chatDelegate.getType(), new EntityCallback() {
                @Override
                public void onSuccess(BaseEntity result) {
                    onOpenVoiceLoaded((OpenVoiceEntity) result);
                }

                public void onOpenVoiceLoaded(OpenVoiceEntity info) {
                    openVoiceInfo = info;
                    if (chatDelegate != null) {
                        // When the server says voice is open, the saved mode is restored;
                        // otherwise text mode is forced.
                        if (openVoiceInfo.isOpen()) {
                            setVoiceMode((boolean) SpUtils.get(getContext(), "key_input_mode_is_voice" + chatDelegate.getUserId(), false), true);
                        } else {
                            setVoiceMode(false, true);
                        }
                    }
                }

                @Override
                public void onFail(Integer code, String message) {
                    if (chatDelegate != null) {
                        // A failed or unreachable request treats voice as open, so the user's
                        // saved mode is still restored.
                        openVoiceInfo.setOpen(true);
                        setVoiceMode((boolean) SpUtils.get(getContext(), "key_input_mode_is_voice" + chatDelegate.getUserId(), false), true);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (chatDelegate != null) {
                        openVoiceInfo.setOpen(true);
                        setVoiceMode((boolean) SpUtils.get(getContext(), "key_input_mode_is_voice" + chatDelegate.getUserId(), false), true);
                    }
                }
            });
        }
    }

    public void onEventMainThread(FollowEvent event) {
        // Only a follow event for the user currently being chatted with re-queries the open-voice
        // status and re-applies the mode.
        if (event == null || chatDelegate == null || chatDelegate.getGuestUserInfo() == null) {
            return;
        }
        if (chatDelegate.getGuestUserInfo().getUserId() == event.userId) {
            loadVoiceSettings();
        }
    }

    public boolean isVoiceEnabled() {
        // Voice is off in restricted adapter mode, when the app config disables it, and in star
        // chats.
        if (AdapterConfig.isRestricted()) {
            return false;
        }
        boolean enable = AppConfig2.isImVoiceEnabled();
        // 明星私聊不支持语音
        return enable && !isStarChat;
    }

    /**
     * 校验聊天文字信息
     *
     * @param context 上下文对象
     * @param msg     消息内容
     * @return 校验结果及提示文案
     */
    private static ResultPair<Boolean, String> validateMessage(Context context, String msg) {
        ResultPair<Boolean, String> result = new ResultPair<>(false, null);
        // A null message counts as empty; the result is (false, tip) for empty text and (true,
        // null) otherwise.
        if (TextUtils.isEmpty(msg == null ? "" : msg)) {
            result.setSecond(context.getString(R.string.im_send_empty_tip));
            return result;
        }
        result.setFirst(true);
        return result;
    }

    public void onEventMainThread(ToggleEvent event) {
        if (event != null) {
            // Re-posts the toggle as a PlayerStateEvent, 1 when enabled and 0 when not, with false
            // as the second argument.
            EventDispatcher.getInstance().post(new PlayerStateEvent(event.getEnabled() ? 1 : 0, false));
        }
    }

    /**
     * 设置工具条是否显示
     */
    public void setToolbarVisible(boolean visible) {
        // Toolbar, toggle button and voice icon share one visibility; showing them here does not
        // check isVoiceEnabled.
        if (toolbarView != null) {
            toolbarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (voiceToggleButton != null) {
            voiceToggleButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (voiceIcon != null) {
            voiceIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isSupportedListType(int messageListType) {
        // Every list type other than 8 and 10 is supported.
        return !(messageListType == 8 || messageListType == 10);
    }
}
