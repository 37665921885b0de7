/*
 * A full-screen translucent dialog that collects a comment or a reply, checks login, and sends the
 * text to one of several backends chosen by the comment type. Callers open it with openForComment
 * or openForReply. These set the target ids, the reply state and the hint, then pass through
 * checkLogin and onLoginChecked to showInput, which clears the field, registers a layout watcher
 * and shows the dialog. The send button goes through onClick to sendComment, which validates the
 * text, dispatches it, and dismisses at once; results arrive later as toasts, CommentCallback
 * calls and, on most paths, a CommentSuccessEvent. The host switches between keyboard and emoticon
 * panel through setInputMode, which also saves the keyboard height.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.event.EventCenter;
import com.zaltatro.fanxing.allinone.common.helper.ClickHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.ResourceUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringByteUtils;
import com.zaltatro.fanxing.allinone.common.utils.TimeFormatter;
import com.zaltatro.fanxing.allinone.common.utils.TimeUtils;
import com.zaltatro.fanxing.allinone.common.utils.UrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.ViewUtils;
import com.zaltatro.fanxing.allinone.common.utils.VipHelper;
import com.zaltatro.fanxing.allinone.common.utils.number.NumberParser;
import com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.watch.common.musicbar.LayoutWatcherAnimator;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamic.DynamicCommentProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamic.DynamicReplyProtocol;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.allinone.watch.dynamic.helper.EmojiHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.EmoticonPanel;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.core.common.account.AccountInfo;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.modul.dynamics.event.CommentSuccessEvent;
import com.zaltatro.fanxing.modul.dynamics.event.KeyboardPositionEvent;
import com.zaltatro.fanxing.shortvideo.player.manager.PlayerApiManager;
import com.zaltatro.fanxing2.allinone.watch.mv.protocol.MvCommentProtocol;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CommentInputDialog extends Dialog implements View.OnClickListener {

    private EditText inputEditText;

    private Activity activity;
    private ImageView emotionButton;

    private ImageView avatarView;
    private TextView nameView;
    private TextView addTimeView;
    private TextView contentView;
    private View replySourceView;

    private EmoticonPanel emoticonPanel;

    /**
     * Id supplied by the opener; the dynamic and song/sheet/radio submit calls send it as their
     * second argument, separately from the reply entity's own id.
     */
    private long targetId;
    /**
     * Sent with the dynamic and song/sheet/radio requests, and carried in every
     * CommentSuccessEvent this dialog posts.
     */
    private String dynamicId;
    /**
     * Video id for short video comments and comment reports; sendMvComment parses it to a number
     * as the MV id.
     */
    private String shortVideoId;

    //一级评论视为1，二级评论或者回复为2
    private int replyState = 1;
    /**
     * Screen y of the root view recorded at the first layout after showing; 0 means not yet
     * recorded, and onDismiss resets it to 0 so each showing records a new baseline.
     */
    private int baseScreenY;
    /**
     * Height given to the emoticon panel. It is loaded from default shared preferences in the
     * constructor and is 0 until a height has been saved by setInputMode.
     */
    private int keyboardHeight = 0;
    /**
     * Formats reply times that arrive in seconds, after they are multiplied by 1000 into
     * milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * When false, a non-zero setInputMode leaves the emoticon panel as it is. The emotion button
     * clears it just before hiding the keyboard; dismiss and the outside tap set it back to true.
     */
    private boolean panelAutoHide = true;

    private LayoutWatcherAnimator keyboardHelper;
    private InputMethodManager inputMethodManager;

    /**
     * Last mode given to setInputMode, starting at 1. The emotion button reads it: 1 brings up the
     * soft keyboard, and any other value hides the keyboard and shows the keyboard icon.
     */
    private int inputMode = 1;

    /**
     * Together with sourceTag and sourceExtra, sent only by the song, song sheet and radio request
     * in sendReplyComment.
     */
    private String sourceFrom;
    private String sourceTag;
    private String sourceExtra;
    /**
     * May be null. Success paths pass level 1, except a short video reply, which passes 2 and only
     * when handleDefaultResponse accepts the response.
     */
    private CommentCallback callback;

    private SharedPreferences preferences;
    private DynamicCommentType commentType;

    /**
     * Every call in this dialog passes true as success; failures are shown only as toasts.
     */
    public interface CommentCallback {
        void onCommentResult(boolean success, int level);
    }

    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    public void setSourceExtra(String extra) {
        this.sourceExtra = extra;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    /**
     * Set by openForReply and read by onClick when replyState is 2 and by updateUserLogo.
     * openForComment does not clear it, but replyState 1 makes onClick send with no entity.
     */
    private DynamicsCommentListEntity.DynamicsCommentEntity replyTarget;

    private View rootView;


    public CommentInputDialog(Activity context, CommentCallback callback) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.activity = context;
        this.callback = callback;

        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);


        rootView = LayoutInflater.from(context).inflate(R.layout.fx_dynamics_comment_input_dialog, null);
        setContentView(rootView);

        Window window = getWindow();
        window.setWindowAnimations(R.style.MenuWindowAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewUtils.getScreenWidth(context);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Assigning flags replaces all flags set earlier on these attributes with exactly these
        // three.
        getWindow().getAttributes().flags =
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
        // ADJUST_NOTHING keeps the window from resizing when the keyboard opens, so keyboard
        // movement is followed by the layout listener and the panel height instead. STATE_VISIBLE
        // asks for the keyboard when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Must run before updatePanelHeight below, which uses the emoticon panel that initViews
        // looks up.
        initViews(context);

        // Tapping the holder area closes the dialog and the keyboard, acting as the outside tap
        // for this full-screen window.
        rootView.findViewById(R.id.fa_input_container_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                panelAutoHide = true;
                hideKeyboard();
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Restores the last saved keyboard height; with nothing saved, the panel starts at height
        // 0.
        keyboardHeight = preferences.getInt("com.zaltatro.fanxing.keyboard_height", 0);
        updatePanelHeight();
    }

    /**
     * Sets up a top-level comment: hides the reply source block, sets replyState to 1 and the
     * hint, then shows the dialog only if the login check passes.
     */
    public void openForComment(long id, String dynamicsId, String shortVideoId, DynamicCommentType type) {
        this.targetId = id;
        this.dynamicId = dynamicsId;
        this.shortVideoId = shortVideoId;
        this.commentType = type;

        replySourceView.setVisibility(View.GONE);
        replyState = 1;
        inputEditText.setHint("输入评论");
        checkLogin();
    }

    private void checkLogin() {
        // The dialog appears only when the check reports logged in; otherwise the login screen is
        // started and the dialog stays hidden.
        LoginHelper.checkLogin(activity, isLogin -> onLoginChecked(isLogin));
    }

    private void onLoginChecked(boolean isLogin) {
        if (isLogin) {
            showInput();
        } else {
            LoginHelper.startLogin(activity);
        }
    }

    public void openForReply(long id, String dynamicsId, DynamicsCommentListEntity.DynamicsCommentEntity entity, String shortVideoId, DynamicCommentType type) {
        // A null entity returns before any field or view is touched.
        if (entity == null)
            return;
        this.targetId = id;
        this.dynamicId = dynamicsId;
        this.commentType = type;
        this.shortVideoId = shortVideoId;

        replySourceView.setVisibility(View.VISIBLE);
        contentView.setText(EmojiHelper.parseEmoji(getContext(), true, contentView, entity.content));

        addTimeView.setVisibility(View.VISIBLE);
        // Normal, song, song sheet and radio types show addTime when it is positive: for example
        // 1500 seconds becomes 1500000 ms before formatting. Other types, and these types with no
        // time, fall through to the checks below.
        if (((commentType == DynamicCommentType.TYPE_NORMAL) || (commentType == DynamicCommentType.TYPE_SONG)
                || (commentType == DynamicCommentType.TYPE_SONG_SHEET) || (commentType == DynamicCommentType.TYPE_RADIO))
                && entity.addTime > 0) {
            addTimeView.setText(TimeUtils.formatTime(entity.addTime * 1000, dateFormat));
        } else {
            // Short videos prefer the svAddTime string, then fall back to addTime; with neither,
            // the time view is hidden.
            if (commentType == DynamicCommentType.TYPE_SHORT_VIDEO) {
                if (!TextUtils.isEmpty(entity.svAddTime)) {
                    addTimeView.setText(TimeFormatter.getInstance().format(entity.svAddTime));
                } else if (entity.addTime > 0) {
                    addTimeView.setText(TimeUtils.formatTime(entity.addTime * 1000, dateFormat));
                } else {
                    addTimeView.setVisibility(View.GONE);
                }
            } else {
                addTimeView.setVisibility(View.GONE);
            }
        }

        nameView.setText(entity.nickName);
        // The avatar is loaded at 45x45 as a circle; if userLogo is empty, updateUserLogo can fill
        // it in and reload it later.
        ImageLoader.with(activity).load(ImageUrlHelper.getSizedUrl(UrlUtils.fixUrl(entity.userLogo), "45x45")).asCircle().placeholder(R.drawable.fa_default_user_circle).into(avatarView);

        replyState = 2;
        replyTarget = entity;

        inputEditText.setHint("回复" + entity.nickName + ":");
        checkLogin();
    }

    /**
     * Each showing clears the field, focuses it and registers a new LayoutWatcherAnimator on the
     * root view; the dismiss listener releases it.
     */
    private void showInput() {
        inputEditText.setText("");
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        keyboardHelper = new LayoutWatcherAnimator();
        keyboardHelper.register(rootView, layoutListener);
        show();
    }

    /**
     * The first callback after a reset records the root's screen y as the baseline. Later
     * callbacks post a KeyboardPositionEvent with the current y whenever it differs, for example
     * baseline 1200 then y 700 posts 700, and a return to 1200 posts nothing.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int[] location = new int[2];
            rootView.getLocationOnScreen(location);
            if (baseScreenY == 0) {
                baseScreenY = location[1];
            } else {
                if (baseScreenY != location[1]) {
                    EventCenter.getInstance().post(new KeyboardPositionEvent(location[1]));
                }
            }
        }
    };

    public void updatePanelHeight() {
        // Writes into the existing layout params, so the new height shows at the next layout pass.
        emoticonPanel.getLayoutParams().height = keyboardHeight;
    }

    private void initViews(final Activity activity) {
        inputEditText = (EditText) rootView.findViewById(R.id.fx_sv_cid_comment_input_et);
        emotionButton = (ImageView) rootView.findViewById(R.id.fa_id_mobile_liveroom_input_emotion);
        emoticonPanel = (EmoticonPanel) rootView.findViewById(R.id.fa_id_mobile_live_room_input_emoticon);
        // Emoticons chosen in the panel go into the input field.
        emoticonPanel.attachInput(inputEditText, true);
        // Clicking a VIP emoticon shows the VIP tip for non-VIP accounts.
        emoticonPanel.setVipEmoticonClickListener(() -> showLoginIfNeeded(activity));
        // The send button is handled by this dialog's own onClick.
        rootView.findViewById(R.id.fx_sv_cid_comment_send_btn).setOnClickListener(this);

        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputMode == 1) {
                    showKeyboard();
                } else {
                    panelAutoHide = false;
                    hideKeyboard();
                    emotionButton.setImageResource(R.drawable.fa_mobile_live_room_private_chat_input_keybaord);

                }
            }
        });

        // Trims the text, cuts it to 140 GBK bytes, and when the trimmed text has more characters
        // than the cut result, shows a toast and puts the cut text back with the cursor at the
        // end. GBK uses two bytes for most Chinese characters, so about 70 of those fit against
        // 140 ASCII characters. The setText call runs this watcher again, but the lengths then
        // match, so it stops.
        inputEditText.addTextChangedListener(new ResourceUtils.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString().trim();
                String result = "";
                try {
                    result = StringByteUtils.truncateByBytes(input, "GBK", 140, true);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if ((!TextUtils.isEmpty(input) && (input.length()) > result.length())) {
                    FxToast.showStyled(getContext(), "评论太长了哦", 0, 1);
                    inputEditText.setText(result);
                    inputEditText.setSelection(inputEditText.length());
                }

            }
        });

        // These views are found through the dialog itself, which works because the content view
        // was set in the constructor.
        replySourceView = findViewById(R.id.fx_sv_comment_input_reply_source);
        replySourceView.setVisibility(View.GONE);
        addTimeView = (TextView) findViewById(R.id.fx_comment_input_reply_add_time);

        contentView = (TextView) findViewById(R.id.fx_sv_comment_input_reply_content);
        nameView = (TextView) findViewById(R.id.fx_sv_comment_input_reply_name);
        avatarView = (ImageView) findViewById(R.id.fx_sv_comment_input_reply_avatar);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the baseline makes the next showing record a fresh screen position.
                baseScreenY = 0;
                if (keyboardHelper != null) {
                    keyboardHelper.release();
                }
            }
        });
    }

    /**
     * Shows the VIP tip for non-VIP accounts only; VIP accounts see nothing.
     */
    private static void showLoginIfNeeded(Activity activity) {
        boolean isVip = AccountInfo.isVip();

        if (!isVip) {
            VipHelper.showVipTip(activity);
        }
    }

    private void showKeyboard() {
        // Clearing focus before requesting it again makes the field take focus afresh before the
        // soft input is shown.
        inputEditText.clearFocus();
        inputEditText.requestFocus();
        ViewUtils.showSoftInput(getContext(), inputEditText);
    }

    private void hideKeyboard() {
        inputEditText.requestFocus();
        // Hides the keyboard through the field's window token while focus stays in the field.
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.fx_sv_cid_comment_send_btn) {
            // ClickHelper drops taps that come too fast, so one press sends one request.
            if (!ClickHelper.isClickable()) {
                return;
            }
            // replyState 1 sends a top-level comment; 2 replies to replyTarget. Any other value
            // sends nothing.
            switch (replyState) {
                case 1:
                    sendComment((DynamicsCommentListEntity.DynamicsCommentEntity) null);
                    break;
                case 2:
                    sendComment(replyTarget);
                    break;
            }
        }
    }

    /**
     * 评论
     *
     * @param entity
     */
    private void sendComment(DynamicsCommentListEntity.DynamicsCommentEntity entity) {
        // Checks run in this order: network, VIP emoticons on the raw text, cut to 140 GBK bytes,
        // then empty. Each failed check shows a toast and keeps the dialog open.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            FxToast.show(getContext(), getContext().getResources().getString(R.string.fx_network_error_off));
            return;
        }

        String content = inputEditText.getText().toString();

        //非VIP过滤的多余的
        if (!AccountInfo.isVip() && EmojiHelper.containsVipEmoticon(content)) {
            FxToast.showStyled(getContext(), getContext().getString(R.string.fx_vip_prevent_tip), 0, 1);
            return;
        }

        //按GBK字节长度截断到140
        try {
            // Unlike the watcher, this does not trim, and the empty check below rejects only a
            // zero-length string.
            content = StringByteUtils.truncateByBytes(content, "GBK", 140, true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(content)) {
            FxToast.showStyled(getContext(), "请输入评论内容", 0, 1);
            return;
        }

        // Normal goes to sendCommentRequest. Short video goes to reply or comment depending on the
        // entity. Song, song sheet and radio go to sendReplyComment, and MV goes to sendMvComment
        // with the entity id or 0. Any other type sends nothing and leaves the dialog open.
        if (commentType == DynamicCommentType.TYPE_NORMAL) {
            sendCommentRequest(entity, content);
        } else if (commentType == DynamicCommentType.TYPE_SHORT_VIDEO) {
            if (entity != null) {
                sendShortVideoReply(entity, content);
            } else {
                sendShortVideoComment(content);
            }

        } else if (commentType == DynamicCommentType.TYPE_SONG || commentType == DynamicCommentType.TYPE_SONG_SHEET || commentType == DynamicCommentType.TYPE_RADIO) {
            sendReplyComment(entity, content);
        } else if (commentType == DynamicCommentType.TYPE_MV) {
            sendMvComment(content, entity == null ? 0 : entity.id);
        }
    }

    /**
     * 歌曲、歌单、电台评论
     *
     * @param entity
     * @param content
     */
    private void sendReplyComment(DynamicsCommentListEntity.DynamicsCommentEntity entity, final String content) {
        // A top-level comment sends reply id 0 and an empty quote.
        long replyId = entity == null ? 0 : entity.id;
        StringBuilder result = new StringBuilder("");
        if (entity != null) {
            // The quote joins "@", the nickname and the content with no separator: nickname "Ann"
            // and content "hi" give "@Annhi".
            result.append("@")
                    .append(entity.nickName)
                    .append(entity.content);
        }
        DynamicCommentProtocol commentProtocol = new DynamicCommentProtocol(getContext());
        commentProtocol.submit(dynamicId, targetId, replyId, content, sourceTag, sourceExtra, sourceFrom, result.toString(), new BeanFanCallback() {
            @Override
            public void onResult(String model, long total) {
                // Callbacks may arrive after the dialog is gone, so each one checks that the
                // activity is still alive before showing anything.
                if (activity != null && !activity.isFinishing()) {
                    FxToast.show(activity, "评论成功");
                    if (callback != null) {
                        callback.onCommentResult(true, 1);
                    }
                    EventCenter.getInstance().post(new CommentSuccessEvent(dynamicId, content));
                    StatisticsReporter.onEvent(activity, "fx_v494_followedtab_commentsucess");
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (activity != null && !activity.isFinishing()) {
                    FxToast.show(activity, getErrorMessage(errorCode, errorMsg));
                }
            }

            @Override
            public void onStart() {
                if (activity != null && !activity.isFinishing()) {
                    FxToast.show(activity, getErrorMessage(1, ""));
                }
            }
        });
        // The dialog closes right after the request is queued, without waiting for its result.
        dismiss();
    }

    /**
     * 动态评论
     *
     * @param content
     */
    private void sendCommentRequest(DynamicsCommentListEntity.DynamicsCommentEntity entity, final String content) {
        // This local targetId is the reply entity's id, or 0 for a top-level comment, and shadows
        // the field; the field is passed as this.targetId.
        long targetId = entity == null ? 0 : entity.id;
        DynamicReplyProtocol commentProtocol = new DynamicReplyProtocol(getContext());
        // The current live room id is passed as the last argument.
        commentProtocol.submit(dynamicId, this.targetId, targetId, content, new BeanFanCallback() {

            @Override
            public void onResult(String model, long total) {
                if (activity != null && !activity.isFinishing()) {
                    FxToast.show(activity, "评论成功");
                    if (callback != null) {
                        callback.onCommentResult(true, 1);
                    }
                    StatisticsReporter.onEvent(activity, "fx_v494_followedtab_commentsucess");
                    EventCenter.getInstance().post(new CommentSuccessEvent(dynamicId, content));
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (activity != null && !activity.isFinishing()) {
                    FxToast.show(activity, getErrorMessage(errorCode, errorMsg));
                }
            }

            @Override
            public void onStart() {
                if (activity != null && !activity.isFinishing()) {
                    FxToast.show(activity, getErrorMessage(1, ""));
                }
            }
        }, LiveRoomConfig.getCurrentRoomId());
        dismiss();
    }

    /**
     * 短视频评论
     *
     * @param content
     */
    private void sendShortVideoComment(final String content) {
        // A top-level short video comment passes null for both extra ids.
        PlayerApiManager.getInstance(getContext().getApplicationContext())
                .requestSubmit(shortVideoId, content, null, null, new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (activity != null && !activity.isFinishing()) {
                            // The comment is reported only when handleResponse accepts the
                            // response, but the callback and the success event below fire either
                            // way.
                            if (PlayerApiManager.getInstance(getContext()).handleResponse(1, shortVideoId, response, "评论成功")) {
                                PlayerApiManager.getInstance(getContext()).reportComment(shortVideoId, 1, 0L, content, null);
                            }
                            if (callback != null) {
                                callback.onCommentResult(true, 1);
                            }
                            StatisticsReporter.onEvent(activity, "fx_v494_followedtab_commentsucess");
                            EventCenter.getInstance().post(new CommentSuccessEvent(dynamicId, content));
                        }
                    }

                    @Override
                    public void onFail(Integer err, String msg) {
                        if (activity != null && !activity.isFinishing()) {
                            FxToast.show(activity, "评论失败");
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (activity != null && !activity.isFinishing()) {
                            FxToast.show(activity, getErrorMessage(1, ""));
                        }
                    }
                });
        dismiss();
    }

    private void sendShortVideoReply(final DynamicsCommentListEntity.DynamicsCommentEntity entity, final String content) {
        // The reply text is the new content followed by "//@", the nickname, ":" and the quoted
        // content: "ok", "Ann" and "hi" give "ok//@Ann:hi". The 140-byte cut was applied before
        // this, so the joined text can be longer.
        final String c = content + "//@" + entity.nickName + ":" + entity.content;
        // The reply goes to the entity's special_child_id, with the entity's atId and id sent as
        // strings.
        PlayerApiManager.getInstance(getContext()).requestSubmit(entity.special_child_id, c, String.valueOf(entity.atId), String.valueOf(entity.id), new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                if (activity != null && !activity.isFinishing()) {
                    // The callback, with level 2, and the report depend on handleDefaultResponse.
                    // This path posts no CommentSuccessEvent.
                    if (PlayerApiManager.getInstance(getContext()).handleDefaultResponse(response, "回复成功")) {
                        PlayerApiManager.getInstance(getContext()).reportComment(shortVideoId, 0, entity.kugouId, c, null);
                        if (callback != null) {
                            callback.onCommentResult(true, 2);
                        }
                    }
                    StatisticsReporter.onEvent(activity, "fx_v494_followedtab_commentsucess");
                }
            }

            @Override
            public void onFail(Integer err, String msg) {
                if (activity != null && !activity.isFinishing()) {
                    FxToast.show(activity, "评论失败");
                }
            }

            @Override
            public void onNetworkError() {
                if (activity != null && !activity.isFinishing()) {
                    FxToast.show(activity, getErrorMessage(1, ""));
                }
            }
        });
        dismiss();
    }


    private void sendMvComment(final String content, long replyTargetId) {
        // The protocol gets 1 when a reply target id is positive and 0 for a top-level comment.
        MvCommentProtocol commentProtocol = new MvCommentProtocol(getContext(), replyTargetId > 0 ? 1 : 0);
        commentProtocol.submit(NumberParser.parse(shortVideoId), content, replyTargetId, 0, new JsonHttpCallback() {
            @Override
            public void onSuccess(JSONObject arg0) {
                if (activity != null && !activity.isFinishing()) {
                    FxToast.show(activity, "评论成功");
                    if (callback != null) {
                        callback.onCommentResult(true, 1);
                    }
                    StatisticsReporter.onEvent(getContext(), "fx2_mv_play_comment_send_success");
                    StatisticsReporter.onEvent(activity, "fx_v494_followedtab_commentsucess");
                    EventCenter.getInstance().post(new CommentSuccessEvent(dynamicId, content));
                }
            }

            @Override
            public void onFail(Integer err, String msg) {
                // An empty server message falls back to the MV failure string from resources.
                if (TextUtils.isEmpty(msg)) {
                    msg = getContext().getString(R.string.fa_mv_comment_fail);
                }
                FxToast.show(activity, msg);
            }

            @Override
            public void onNetworkError() {
                if (activity != null && !activity.isFinishing()) {
                    FxToast.show(activity, getErrorMessage(1, ""));
                }
            }
        });
        dismiss();
    }

    /**
     * Starts from the given message, or the generic failure text when it is empty, then replaces
     * it with a fixed text for each listed code. For example code 5 with an empty message returns
     * the generic text. Code 1, which the onStart and network error callbacks pass, shares a fixed
     * text with six other codes.
     */
    public String getErrorMessage(int errorCode, String errorMsg) {
        String msg;
        if (TextUtils.isEmpty(errorMsg)) {
            msg = "评论失败";
        } else {
            msg = errorMsg;
        }
        switch (errorCode) {
            case 100040219:
                msg = "您的财富等级不足，请加油哦";
                break;
            case 100035009:
                msg = "操作太快了，休息一会儿吧";
                break;
            case 100040020:
                msg = "涉及敏感词，评论失败，发言要做个乖宝宝哦";
                break;
            case 100040217:
                msg = "星币不足，请先充值吧";
                break;
            case 100040002:
            case 1:
            case 100040003:
            case 100040008:
            case 100035035:
            case 100035033:
            case 100035000:
                msg = "网络开小差，请亲稍后再试哦";
                break;
            case 100040220:
                msg = "只有豆粉才可评论私密动态哦~";
                break;
        }
        return msg;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the window goes away, and panelAutoHide is reset so the
        // next showing starts with the panel hiding normally.
        hideSoftInput();
        panelAutoHide = true;
        super.dismiss();
    }

    public void hideSoftInput() {
        ViewUtils.hideSoftInput(getOwnerActivity(), inputEditText);
    }

    /**
     * Mode 0 saves a changed height to preferences asynchronously through apply, resizes the
     * panel, restores the emotion icon and shows the panel. For example, setInputMode(0, 800) with
     * a stored 0 saves 800 and sets the panel to 800. Any other mode hides the panel only while
     * panelAutoHide is true.
     */
    public void setInputMode(int mode, int keyboardHeight) {
        this.inputMode = mode;
        if (mode == 0) {
            if (this.keyboardHeight != keyboardHeight) {
                preferences.edit().putInt("com.zaltatro.fanxing.keyboard_height", keyboardHeight).apply();
                this.keyboardHeight = keyboardHeight;
                updatePanelHeight();
            }

            emotionButton.setImageResource(R.drawable.fa_mobile_live_room_private_chat_input_emotion);
        }

        if (mode == 0) {
            emoticonPanel.setVisibility(View.VISIBLE);
        } else if (panelAutoHide) {
            emoticonPanel.setVisibility(View.GONE);
        }

    }

    //回复对象没有头像时，从评论列表中补全并重新加载
    public void updateUserLogo(List<DynamicsCommentListEntity.DynamicsCommentEntity> comments) {
        if (replyTarget != null && TextUtils.isEmpty(replyTarget.userLogo) && comments != null) {
            if (comments != null) {
                for (DynamicsCommentListEntity.DynamicsCommentEntity entity : comments) {
                    if (entity != null && entity.id == replyTarget.id) {
                        replyTarget.userLogo = entity.userLogo;
                        break;
                    }
                }
            }

            if (avatarView != null && activity != null) {
                ImageLoader.with(activity).load(ImageUrlHelper.getSizedUrl(UrlUtils.fixUrl(replyTarget.userLogo), "45x45")).asCircle()
                        .placeholder(R.drawable.fa_default_user_circle).into(avatarView);
            }
        }
    }

}
