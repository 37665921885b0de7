/*
 * Hosts the screen for composing and publishing a post that carries text plus exactly one
 * attachment kind: photos, a video or a red packet. Four delegates own the attachments and hot
 * topics, while the activity keeps the text box, the emoticon panel and the keyboard in step.
 * updateWordLimit is the hub: every attachment change ends there, which picks the visible
 * attachment and the text limit. Topic types flow from the intent or the topic callbacks into a
 * static map, and applyTopics later uses that map to split topics among the delegates. publish
 * sends the text to whichever delegate's attachment is active.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.route.module.shortvideo.IPreviewStateListener;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightHelper;
import com.zaltatro.fanxing.allinone.common.helper.keyboard.KeyboardHeightListener;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks.DialogClickListener;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ViewVisibilityUtil;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.EmoticonPanel;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.res.R;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.liveapi.dynamic.DynamicEditVideoView;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.auth.livestart.LiveStartAuthHelper;
import com.zaltatro.fanxing.modul.dynamics.delegate.EditDelegateHost;
import com.zaltatro.fanxing.modul.dynamics.delegate.HotTopicDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.PhotoSelectDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.RedPacketDelegate;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicEditHotTopicEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicRedPacketEntity;
import com.zaltatro.fanxing.modul.dynamics.event.RedPacketEvent;
import com.zaltatro.fanxing.modul.dynamics.publish.PublishTracker;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEditUtils;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicTopicTracker;
import com.zaltatro.fanxing.modul.dynamics.view.SelectableEditText;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *发布动态
 */
@PageInfoAnnotation(id = 891249777)
public class DynamicEditActivity extends BaseUIActivity implements TopicEditCallback {

    /**
     * Default shared preferences; the last measured keyboard height is stored here so the emoticon
     * panel opens at that size before the keyboard has been seen this session.
     */
    private SharedPreferences preferences;
    private InputMethodManager inputMethodManager;
    /**
     * Enforces the per-attachment character limit on the text box, drives the counter view and
     * holds the draft; its limit is set only by updateWordLimit.
     */
    private DynamicEditUtils textLimiter;
    private PhotoSelectDelegate pictureDelegate;
    private DynamicEditVideoView videoDelegate;
    private HotTopicDelegate hotTopicDelegate;
    private RedPacketDelegate redPacketDelegate;
    /**
     * Entry source passed to the page-show tracker; it starts as the live-start auth level and is
     * replaced by the intent extra when one is present.
     */
    private int editFrom = 0;

    private SelectableEditText editText;
    private EmoticonPanel emoticonPanel;
    private ImageButton emoticonToggle;
    private TextView hintView;
    private TextView countView;
    private View emoticonContainer;
    private KeyboardHeightHelper keyboardHelper;
    /**
     * Keyboard height in pixels, loaded from preferences in initViews and updated when the
     * keyboard helper reports state 0 with a new height; zero until either happens.
     */
    private int keyboardHeight = 0;
    /**
     * Lets the red-packet text line be appended only for the first red packet set on this screen;
     * it is cleared after that first attempt even if the line did not fit.
     */
    private boolean autoInsertPending = true;

    /**
     * Maps a topic to its type string. Being static, it is shared by every instance and outlives
     * the activity. A topic keeps the first types recorded for it, and later calls with other
     * types do not replace them.
     */
    private static HashMap<String, String> topicTypeMap = new HashMap<>();
    /**
     * Called by the delegates before adding media of kind pType (0, 1 or 2 here). It checks the
     * other two kinds in the order photos, video, red packet, and on the first one already present
     * it shows that kind's toast and reports a conflict. So a post never holds two attachment
     * kinds.
     */
    private final SupportChecker supportChecker = new SupportChecker() {
        @Override
        public boolean hasConflict(int pType) {
            if (pType != 0 && pictureDelegate.hasPhotos()) {
                showToast(ViewVisibilityUtil.getStringById(R.string.dynamic_edit_picture_selected));
                return true;
            }
            if (pType != 1 && videoDelegate.isReady()) {
                showToast(ViewVisibilityUtil.getStringById(R.string.dynamic_edit_video_selected));
                return true;
            }
            if (pType != 2 && redPacketDelegate.hasRedPacket()) {
                showToast(ViewVisibilityUtil.getStringById(R.string.dynamic_edit_red_packet_selected));
                return true;
            }
            return false;
        }
    };

    public void showToast(String pMsg) {
        FxToast.b(getApplicationContext(), pMsg, 1);
    }

    /**
     * Order matters: preferences and textLimiter must exist before initViews reads them, and the
     * views must exist before the delegates and updateWordLimit touch countView. saveTopicTypes
     * runs only after the delegates are built, because it calls into them.
     */
    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        editFrom = LiveStartAuthHelper.getAuthLevel();
        LiveStartAuthHelper.refresh();
        if (getIntent() != null && getIntent().hasExtra("KEY_DYNAMIC_EDIT_FROM")) {
            editFrom = getIntent().getIntExtra("KEY_DYNAMIC_EDIT_FROM", 0);
        }

        EditDelegateHost host = new EditDelegateHost(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        textLimiter = new DynamicEditUtils(this);

        setContentView(R.layout.activity_dynamic_edit);
        initTitleBar();
        initViews();

        pictureDelegate = new PhotoSelectDelegate(this, host, supportChecker, this);
        videoDelegate = LiveApiLocator.getDynamicApi().getDynamicEditVideoDelegate(this, host, supportChecker, this);
        hotTopicDelegate = new HotTopicDelegate(this, host, textLimiter, this);
        redPacketDelegate = new RedPacketDelegate(this, host, supportChecker, this);
        redPacketDelegate.attachTo(getRootLayout());

        if (getIntent() != null) {
            saveTopicTypes(getIntent().getStringExtra("dynamic_topic"),
                    getIntent().getStringExtra("dynamic_unsupport_types"));
        }

        // The limit is set before the draft is restored so the restored text is measured against
        // the right limit; the limit callback reports overruns with the attachment-specific toast.
        updateWordLimit();
        loadHotTopics();
        textLimiter.setLimitCallback(() -> showLimitToast());
        if (!TextUtils.isEmpty(DynamicEditUtils.getDraft())) {
            textLimiter.restoreDraft();
        }
        setSlidingTouchEnabled(false);

        if (!AppEnv.isEmbeddedMode()) {
            EventBus.getDefault().post(new VideoEditEvent());
        }
        reportPageShow();
    }

    /**
     * Codes match getTypeLabel: "1" photos, "3" video, "9" red packet. The first present kind wins
     * in that order, and null means no attachment.
     */
    public String getCurrentType() {
        if (pictureDelegate.hasPhotos()) {
            return String.valueOf(1);
        } else if (videoDelegate.isReady()) {
            return String.valueOf(3);
        } else if (redPacketDelegate.hasRedPacket()) {
            return String.valueOf(9);
        }
        return null;
    }

    /**
     * Type matching is by substring, so "1,9" or "19" both route the topic to the photo and
     * red-packet delegates. If either argument is empty, nothing is routed and nothing is
     * recorded.
     */
    @Override
    public void saveTopicTypes(String pTopic, String pTypes) {
        if (TextUtils.isEmpty(pTopic) || TextUtils.isEmpty(pTypes)) {
            return;
        }

        if (pTypes.contains(String.valueOf(1))) {
            pictureDelegate.addTopic(pTopic);
        }
        if (pTypes.contains(String.valueOf(3))) {
            videoDelegate.setVideoPath(pTopic);
        }
        if (pTypes.contains(String.valueOf(9))) {
            redPacketDelegate.addTopic(pTopic);
        }

        if (!topicTypeMap.containsKey(pTopic)) {
            topicTypeMap.put(pTopic, pTypes);
        }
    }

    /**
     * Each topic is sent to every delegate whose code appears in its recorded types. Topics never
     * recorded in topicTypeMap are dropped. All three delegates are always given a list, even an
     * empty one, so passing null or an empty list clears their topics.
     */
    @Override
    public void applyTopics(List<String> pTopics) {
        List<String> pictureTopics = new ArrayList<>();
        List<String> videoTopics = new ArrayList<>();
        List<String> redPacketTopics = new ArrayList<>();
        if (pTopics != null && pTopics.size() > 0) {
            for (String topic : pTopics) {
                if (topicTypeMap.containsKey(topic)) {
                    String types = topicTypeMap.get(topic);
                    if (types.contains(String.valueOf(1))) {
                        pictureTopics.add(topic);
                    }
                    if (types.contains(String.valueOf(3))) {
                        videoTopics.add(topic);
                    }
                    if (types.contains(String.valueOf(9))) {
                        redPacketTopics.add(topic);
                    }
                }
            }
        }
        pictureDelegate.setTopics(pictureTopics);
        videoDelegate.setSelectedPaths(videoTopics);
        redPacketDelegate.setTopics(redPacketTopics);
    }

    /**
     * A topic is rejected when an attachment already present has its code inside pTopicTypes. An
     * empty name or type string always passes with no toast.
     */
    @Override
    public boolean checkTypeSupported(String pTopicName, String pTopicTypes) {
        boolean supported;
        if (TextUtils.isEmpty(pTopicName) || TextUtils.isEmpty(pTopicTypes)) {
            supported = true;
        } else {
            supported = !((pictureDelegate.hasPhotos() && pTopicTypes.contains(String.valueOf(1)))
                    || (videoDelegate.isReady() && pTopicTypes.contains(String.valueOf(3)))
                    || (redPacketDelegate.hasRedPacket() && pTopicTypes.contains(String.valueOf(9))));
        }
        // The toast names the topic and then lists, in order 1, 3, 9, the labels of each code
        // absent from pTopicTypes, joined by the Chinese enumeration comma. For example,
        // pTopicTypes "3" yields the photo label then the red-packet label.
        if (!supported) {
            StringBuilder toastText = new StringBuilder(pTopicName).append(" 仅支持发布");
            boolean isFirst = true;
            int[] types = {1, 3, 9};
            for (int type : types) {
                if (!pTopicTypes.contains(String.valueOf(type))) {
                    if (!isFirst) {
                        toastText.append("、");
                    }
                    toastText.append(getTypeLabel(type));
                    isFirst = false;
                }
            }
            toastText.append("，请选择其他话题");
            FxToast.a(getHostContext(), (CharSequence) toastText.toString(), 0, 1);
        }
        return supported;
    }

    /**
     * Shown when the user tries to publish while some selected hot topics do not allow
     * pUnsupportedType. The dialog can strip those topics from the text and publish again.
     */
    @Override
    public void onHotTopicUnsupported(int pUnsupportedType, final List<DynamicEditHotTopicEntity.HotTopicContentEntity> pContents) {
        if (pContents == null || pContents.size() == 0) {
            return;
        }

        // tempBuilder is put into the message twice, once as the subject and once in the delete
        // question. The set gives fast lookup while matching and folds duplicate contents
        // together.
        StringBuilder builder = new StringBuilder();
        StringBuilder tempBuilder = new StringBuilder();
        for (DynamicEditHotTopicEntity.HotTopicContentEntity content : pContents) {
            tempBuilder.append(content.getContent()).append(" ");
        }
        final HashSet<String> topicContents = new HashSet<>();
        for (DynamicEditHotTopicEntity.HotTopicContentEntity content : pContents) {
            topicContents.add(content.getContent());
        }
        builder.append(tempBuilder).append("暂不支持发布").append(getTypeLabel(pUnsupportedType)).append("，是否删除").append(tempBuilder).append("后发布？");
        DialogCallbacks.showDialog(getHostContext(), null, builder.toString(), "删除并发布", "返回", new DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface pDialog) {
                pDialog.dismiss();
                // Remove the unsupported topics and the space or line break that follows a removed one
                Matcher matcher = Pattern.compile(AppConstants.getTopicPattern()).matcher(editText.getText().toString());
                int start;
                StringBuffer buffer = new StringBuffer();
                boolean isFirst = true;
                // appendReplacement copies everything since the last append, including topics that
                // are kept, and then drops the unsupported match. start points at the first copied
                // character, so when a topic was already removed, a leading space or newline there
                // is the one that followed it. Trace "A T1 B T2 C" with both removed: "A " then "A
                // B " becomes "A B ", and the tail " C" gives "A B C".
                while (matcher.find()) {
                    if (topicContents.contains(matcher.group())) {
                        start = buffer.length();
                        matcher.appendReplacement(buffer, "");
                        if (!isFirst && start < buffer.length()
                                && (buffer.charAt(start) == ' ' || buffer.charAt(start) == '\n')) {
                            buffer.deleteCharAt(start);
                        }
                        isFirst = false;
                    }
                }
                // The tail gets the same treatment, so a space or newline after the last removed
                // topic is dropped too; with no removal (isFirst still true) the text is copied
                // unchanged.
                start = buffer.length();
                matcher.appendTail(buffer);
                if (!isFirst && start < buffer.length()
                        && (buffer.charAt(start) == ' ' || buffer.charAt(start) == '\n')) {
                    buffer.deleteCharAt(start);
                }
                // Setting the text before publish() means the stripped content goes through the
                // length and emoji checks again.
                editText.setText(buffer.toString());
                publish();
            }

            @Override
            public void onCancelClick(DialogInterface pDialog) {
                pDialog.dismiss();
            }

        });
    }

    /**
     * Skipped if either delegate is missing, so it reports only once both have been created.
     */
    private void reportPageShow() {
        if (pictureDelegate == null || videoDelegate == null) {
            return;
        }
        DynamicTopicTracker.onDynamicEditPageShowEvent(pictureDelegate.hasPhotos(), videoDelegate.isReady(), editFrom);
    }

    /**
     * Which toast appears follows the same branch order publish uses; when neither branch holds,
     * the overrun is silent.
     */
    private void showLimitToast() {
        if (pictureDelegate.isPhotoListVisible()) {
            FxToast.b(getHostContext(), R.string.dynamic_edit_picture_text_too_long, 1);
        } else if (videoDelegate.isCancelled()) {
            FxToast.b(getHostContext(), R.string.dynamic_edit_video_text_too_long, 1);
        }
    }

    /**
     * Returns false, and shows the toast, when the current text length exceeds the active limit;
     * publish stops on false.
     */
    private boolean checkTextLength() {
        int length = editText.getText().length();
        boolean exceeded = textLimiter.exceedsLimit(length);
        if (exceeded) {
            showLimitToast();
        }
        return !exceeded;
    }

    /**
     * A new intent can carry a new photo selection, so photos reload, the video delegate is
     * released, and the limit and visible attachment are recomputed.
     */
    @Override
    protected void onNewIntent(Intent pIntent) {
        super.onNewIntent(pIntent);
        pictureDelegate.reloadFromIntent(pIntent);
        videoDelegate.release();
        updateWordLimit();
    }

    private void loadHotTopics() {
        hotTopicDelegate.load();
    }

    /** The photos have changed: the limit and the shown part follow them (updateWordLimit). */
    public void refreshPublishState() {
        updateWordLimit();
    }

    /**
     * Resets every attachment view first, then shows exactly one. A ready video hides the video
     * view and sets a limit of 30. Otherwise a red packet shows its card, or existing photos show
     * the list, both with limit 140. The counter suffix follows, for example "/30" for video.
     */
    public void updateWordLimit() {
        pictureDelegate.hidePhotoList();
        videoDelegate.show();
        redPacketDelegate.reset();
        int limit;
        if (videoDelegate.isReady()) {
            videoDelegate.hide();
            limit = 30;
        } else if (redPacketDelegate.hasRedPacket()) {
            redPacketDelegate.showRedPacket();
            limit = 140;
        } else {
            if (pictureDelegate.hasPhotos()) {
                pictureDelegate.showPhotoList();
            }
            limit = 140;
        }
        textLimiter.setLimit(limit);
        String countText = String.format("/%d", limit);
        countView.setText(countText);
    }

    /**
     * The default top bar is hidden and replaced by a custom title view that fills the top center
     * area.
     */
    private void initTitleBar() {
        setTopBarVisible(false);
        View titleView = this.getLayoutInflater().inflate(R.layout.dynamic_edit_title_bar, null);
        this.addTopCenterView(titleView, new ViewGroup.LayoutParams(-1, -1));
        titleView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmExit();
            }
        });
        titleView.findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // Publish taps closer together than the throttle window are ignored, so one burst
                // of taps cannot start two uploads.
                if (!ClickThrottle.tryAcquireEvery500ms()) {
                    return;
                }
                publish();
            }
        });
    }

    /**
     * The emoticon panel gets its height from the stored keyboard height at once, so it matches
     * the keyboard before any measurement this session.
     */
    private void initViews() {
        emoticonPanel = (EmoticonPanel) findViewById(R.id.emoticon_panel);
        emoticonToggle = (ImageButton) findContentView(R.id.btn_emoticon);
        emoticonContainer = findContentView(R.id.emoticon_container);
        editText = (SelectableEditText) findContentView(R.id.edit_content);
        hintView = (TextView) findContentView(R.id.edit_counter);
        countView = (TextView) findContentView(R.id.edit_limit);
        emoticonPanel.bindEditText(editText, true);
        emoticonPanel.setOnEmoticonClickListener(() -> requireLogin());
        keyboardHeight = preferences.getInt("com.zaltatro.fanxing.keyboard_height", 0);
        adjustPanelHeight();
        textLimiter.bindCounter(editText, hintView);
        // Swaps the emoticon panel and the keyboard: an open panel is closed and the keyboard
        // shown; otherwise the keyboard is hidden and the panel opened, with the icon set to the
        // keyboard image. This relies on keyboardHelper, which exists only after the window first
        // gains focus.
        emoticonToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hotTopicDelegate.dismissSuggestions();
                if (emoticonPanel.isPanelShowing()) {
                    emoticonPanel.hidePanel();
                    emoticonContainer.setVisibility(View.GONE);
                    showKeyboard();
                    return;
                }
                if (keyboardHelper.isKeyboardShowing()) {
                    hideKeyboard();
                }
                emoticonToggle.setImageResource(R.drawable.ic_keyboard);
                emoticonPanel.showPanel();
                emoticonContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs on every emoticon tap; users who are not VIP get the login dialog, and the tap itself
     * is not blocked here.
     */
    private void requireLogin() {
        if (!UserSession.isVipUser()) {
            DialogUtils.showLoginDialog(getHostContext());
        }
    }

    /**
     * Checks run in order: text length, emoji use by users who are not VIP, then formatting of
     * non-empty text. The tracker is reset before the first track call so the trace starts fresh
     * for this attempt.
     */
    protected void publish() {
        if (!checkTextLength()) {
            return;
        }
        String content = editText.getText().toString();
        if (!UserSession.isVipUser() && EmojiHelper.containsEmoji(content)) {
            FxToast.a(getHostContext(), R.string.dynamic_edit_emoji_not_allowed, 0, 1);
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            content = DynamicEditUtils.formatContent(content);
        }
        PublishTracker.reset();
        PublishTracker.track("[DynamicEditActivity#publish]");
        // The first matching branch picks the publish type (1, 3 or 9). When no attachment branch
        // holds, a toast asks the user to add an image, video or red packet.
        if (pictureDelegate.isPhotoListVisible()) {
            pictureDelegate.publishWithType(1, content);
        } else if (videoDelegate.isCancelled()) {
            videoDelegate.publishWithType(3, content);
        } else if (redPacketDelegate.hasContent()) {
            redPacketDelegate.publishWithType(9, content);
        } else {
            showToast("请添加图片/视频/红包再发送");
        }
    }

    /**
     * Formats the current and total counts into the hint resource and shows it through the photo
     * delegate's loading view.
     */
    public void showCountExceeded(int pCurrent, int pLimit) {
        setTextContent(String.format(getResources().getString(R.string.dynamic_edit_count_format), pCurrent, pLimit));
    }

    // The publish controller's names for the calls below.
    public void showLoading(String pHintText) {
        setTextContent(pHintText);
    }

    public void hideLoading() {
        ensureContentInitialized();
    }

    public void updateUploadProgress(int pCurrent, int pTotal) {
        showCountExceeded(pCurrent, pTotal);
    }

    public void setPublishing(boolean pPublishing) {
        setDelegateVisible(pPublishing);
    }

    public void updateHotTopics(DynamicEditHotTopicEntity topic) {
        insertHotTopic(topic);
    }

    public void showSearchResult(DynamicEditHotTopicEntity pEntity) {
        selectHotTopic(pEntity);
    }

    public void showSearchError() {
        refreshHotTopics();
    }

    public void showTopicError(String pTopic) {
        removeTopicText(pTopic);
    }

    public void onTopicAdded(String pTopic) {
        insertTopicText(pTopic);
    }

    public void setTextContent(String pHintText) {
        pictureDelegate.showLoading(pHintText);
    }

    public void setDelegateVisible(boolean pVisible) {
        pictureDelegate.showResult(pVisible);
    }

    public void ensureContentInitialized() {
        pictureDelegate.hideLoading();
    }

    /**
     * With a ready video, the dialog offers to save a draft or discard. Otherwise a plain confirm
     * dialog ends editing and closes. Back press and the cancel button both come here.
     */
    protected void confirmExit() {
        if (videoDelegate.isReady()) {
            DialogUtil.showConfirmDialog(this, null, "提示", ViewVisibilityUtil.getStringById(R.string.dynamic_edit_save_draft_message), ViewVisibilityUtil.getStringById(R.string.dynamic_edit_save_draft), ViewVisibilityUtil.getStringById(R.string.dynamic_edit_discard), true, true, true, false, new DialogClickListener() {
                @Override
                public void onCancelClick(DialogInterface pDialog) {
                    pDialog.dismiss();
                    videoDelegate.finishEdit();
                    finish();
                }

                @Override
                public void onOKClick(DialogInterface pDialog) {
                    pDialog.dismiss();
                    // The draft is saved through the live delegate. On success the screen closes
                    // after a 500 ms delay on the helper's thread. On failure a toast asks the
                    // user to try again and the screen stays open.
                    LiveDelegateHolder.getDelegate().saveDraft(true, new IPreviewStateListener() {
                        @Override
                        public void onToggle(boolean pSaved) {
                            if (pSaved) {
                                ThreadHelper.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoDelegate.finishEdit();
                                        finish();
                                    }
                                }, 500L);
                                return;
                            }

                            showToast("保存资源失败，请重新操作");
                        }
                    });
                }
            });
        } else {
            DialogUtil.showSimpleDialog(this, R.layout.dialog_dynamic_edit_exit, R.id.btn_confirm, R.id.btn_cancel, new DialogClickListener() {
                @Override
                public void onCancelClick(DialogInterface pDialog) {
                    pDialog.dismiss();
                }

                @Override
                public void onOKClick(DialogInterface pDialog) {
                    pDialog.dismiss();
                    videoDelegate.finishEdit();
                    finish();
                }
            });
        }
    }

    /**
     * The keyboard helper is created on the first focus gain, since it needs an attached window;
     * later focus gains reuse it. The red-packet delegate refreshes on every focus gain.
     */
    @Override
    public void onWindowFocusChanged(boolean pHasFocus) {
        super.onWindowFocusChanged(pHasFocus);
        if (pHasFocus && keyboardHelper == null) {
            keyboardHelper = new KeyboardHeightHelper();
            keyboardHelper.start(getHostContext(), new KeyboardHeightListener() {
                @Override
                public void onKeyboardHeightChanged(int pState, int pHeight) {
                    super.onKeyboardHeightChanged(pState, pHeight);
                    // In state 0, a height that differs from the stored one is saved and resizes
                    // the panel, and the icon goes back to emoticon. In any other state the
                    // keyboard icon is shown only while the panel is open.
                    if (pState == 0) {
                        if (keyboardHeight != pHeight) {
                            preferences.edit().putInt("com.zaltatro.fanxing.keyboard_height", pHeight).apply();
                            keyboardHeight = pHeight;
                            adjustPanelHeight();
                        }
                        emoticonToggle.setImageResource(R.drawable.ic_emoticon);
                    } else {
                        if (emoticonPanel.isPanelShowing()) {
                            emoticonToggle.setImageResource(R.drawable.ic_keyboard);
                        }
                    }
                }
            });
        }
        if (pHasFocus) {
            redPacketDelegate.refreshOnFocus();
        }
    }

    private void showKeyboard() {
        DisplayUtils.showSoftInput(getHostContext(), editText);
    }

    /**
     * Hides the soft keyboard only when the helper reports it showing; called before the helper
     * exists, it would fail, so callers rely on focus having arrived.
     */
    public void hideKeyboard() {
        if (keyboardHelper.isKeyboardShowing()) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void hideEmoticonPanel() {
        if (emoticonPanel.isPanelShowing()) {
            emoticonPanel.hidePanel();
            emoticonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The panel takes the keyboard height exactly; the container adds 17 dp of padding. For
     * example, an 800 px keyboard at density 3 gives a panel of 800 px and a container of 851 px.
     */
    private void adjustPanelHeight() {
        ViewGroup.LayoutParams panelParams = emoticonPanel.getLayoutParams();
        panelParams.height = keyboardHeight;
        emoticonPanel.setLayoutParams(panelParams);

        ViewGroup.LayoutParams containerParams = emoticonContainer.getLayoutParams();
        containerParams.height = keyboardHeight + DisplayUtils.dipToPx(this, 17.0f);
        emoticonContainer.setLayoutParams(containerParams);
    }

    /**
     * Results go to both the photo and video delegates, and each decides whether the request code
     * is its own.
     */
    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        pictureDelegate.onActivityResult(pRequestCode, pResultCode, pData);
        videoDelegate.onActivityResult(pRequestCode, pResultCode, pData);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * The red-packet, hot-topic and keyboard helpers are null-checked since they may not exist.
     * The draft cache is cleared here, so a later screen starts without it.
     */
    @Override
    public void onDestroy() {
        ExclusionManager.getInstance().unregister(this);
        DynamicEditUtils.clearDraftCache();
        pictureDelegate.onDestroy();
        videoDelegate.onDestroy();
        if (redPacketDelegate != null) {
            redPacketDelegate.onDestroy();
        }
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
        emoticonPanel.release();
        if (hotTopicDelegate != null) {
            hotTopicDelegate.onDestroy();
        }
        textLimiter.release();
        super.onDestroy();
    }

    public void insertHotTopic(DynamicEditHotTopicEntity topic) {
        hotTopicDelegate.insert(topic);
    }

    public void selectHotTopic(DynamicEditHotTopicEntity pEntity) {
        hotTopicDelegate.select(pEntity);
    }

    public void insertTopicText(String pTopic) {
        hotTopicDelegate.insertText(pTopic);
    }

    public void removeTopicText(String pTopic) {
        hotTopicDelegate.removeText(pTopic);
    }

    public void refreshHotTopics() {
        hotTopicDelegate.refresh();
    }

    /**
     * Delivered by EventBus on the main thread. Type 1 removes the red packet and type 0 sets one;
     * other types do nothing.
     */
    public void onEventMainThread(RedPacketEvent pEvent) {
        if (redPacketDelegate == null) {
            return;
        }
        // Removal clears the packet and strips the last occurrence of the newline-prefixed
        // red-packet line, keeping any text after it. For example, with a 20-character text and a
        // 6-character suffix at index 12, the result is the first 12 characters plus the last 2.
        // Topic slot 1 is cleared only when that line was found.
        if (pEvent.type == 1) {
            redPacketDelegate.setRedPacket((DynamicRedPacketEntity) null);
            String content = editText.getText().toString();
            String suffix = "\n" + ViewVisibilityUtil.getStringById(R.string.dynamic_edit_red_packet_text);
            int start = content.lastIndexOf(suffix);
            if (start > -1) {
                String newContent = content.substring(0, start);
                if (start + suffix.length() < content.length()) {
                    newContent = newContent + content.substring(start + suffix.length());
                }
                hotTopicDelegate.clearTopic(1);
                editText.setText(newContent);
            }
            updateWordLimit();
        } else if (pEvent.type == 0) {
            // The limit is updated before the append check, so the line is measured against the
            // red-packet limit of 140. With 135 characters and a 6-character line, 141 exceeds 140
            // and nothing is appended, yet autoInsertPending is still cleared.
            redPacketDelegate.setRedPacket(pEvent.redPacket);
            updateWordLimit();
            if (pEvent.redPacket != null) {
                if (autoInsertPending) {
                    hotTopicDelegate.clearTopic(1);
                    String content = editText.getText().toString();
                    String topic = "\n" + ViewVisibilityUtil.getStringById(R.string.dynamic_edit_red_packet_text);
                    int limit = textLimiter.getLimit();
                    if (content.length() + topic.length() <= limit) {
                        content += topic;
                        editText.setText(content);
                    }
                    autoInsertPending = false;
                }
                hideKeyboard();
            }
        }
    }

    /**
     * Labels for the type codes used in toasts and dialogs; any other code gives an empty label.
     */
    private String getTypeLabel(int type) {
        if (type == 1) {
            return "图文";
        }
        if (type == 9) {
            return "红包";
        }
        if (type == 3) {
            return "视频";
        }
        return "";
    }
}
