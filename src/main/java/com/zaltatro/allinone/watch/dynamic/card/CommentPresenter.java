/*
 * Collects a comment on a dynamic in a dialog and posts it for the logged-in viewer.
 * handleCommentAction, also reached through send, checks the login first. Without a login it keeps
 * the action in pendingAction and opens the login page. reloadComments, also reached through
 * resume, shows the dialog for that action once the page is back and the viewer is logged in. A
 * successful post broadcasts the dynamic's new count on EventBus2 and, only when the action has a
 * packet id, hands the new comment's id to whichever listeners are set. Failures only show a toast
 * while the presenter is alive.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.zaltatro.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.allinone.watch.dynamic.widget.DynamicsFragment;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicCountChangeEvent;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONObject;

/**
 * Comments on the dynamics of a feed page: asks for the text and posts it. A viewer who is not
 * logged in is sent to log in first; the comment waits until the page shows again. After a comment
 * on a red packet's dynamic, the listener opens the packet with it.
 */
public class CommentPresenter extends DynamicLifecycleListener {

    /**
     * Called after a successful comment on a dynamic that has a packet id. commentCount is the
     * action's count plus one.
     */
    public interface OnCommentSubmitListener {
        void onCommentSubmit(String dynamicId, String packetId, String commentId, long kugouId, String userLogo, String nickName, long commentCount);
    }

    /** The same notice, under the name the detail page uses. */
    public interface SendListener {
        void onSend(String dynamicId, String packetId, String commentId, long kugouId, String userLogo, String nickName, long commentCount);
    }

    /**
     * Sent as the source parameter of every post.
     */
    private final int feedType;
    private OnCommentSubmitListener submitListener;
    private SendListener sendListener;
    /** The comment asked for before the viewer logged in. */
    private CommentAction pendingAction;

    public CommentPresenter(DynamicsFragment fragment, int feedType) {
        super(fragment);
        this.feedType = feedType;
    }

    public CommentPresenter(Activity activity, int feedType) {
        super(activity);
        this.feedType = feedType;
    }

    public void setOnCommentSubmitListener(OnCommentSubmitListener listener) {
        this.submitListener = listener;
    }

    public void setSendListener(SendListener listener) {
        this.sendListener = listener;
    }

    public void send(CommentAction action) {
        handleCommentAction(action);
    }

    public void resume(Activity activity) {
        reloadComments(activity);
    }

    public void handleCommentAction(CommentAction action) {
        // Does nothing when the action is null or getActivity gives null.
        Activity activity = getActivity();
        if (action == null || activity == null) {
            return;
        }
        if (!UserSession.isLogin()) {
            // Only one comment can wait: a second request made before logging in replaces the
            // first.
            pendingAction = action;
            FanxingAppFacade.openLogin(activity);
            return;
        }
        showInput(activity, action);
    }

    /** The page shows again: a comment that waited for the login goes on once logged in. */
    public void reloadComments(Activity activity) {
        if (pendingAction == null || activity == null || !UserSession.isLogin()) {
            return;
        }
        // The field is cleared before the dialog shows, so a later resume does not open the same
        // dialog a second time.
        CommentAction action = pendingAction;
        pendingAction = null;
        showInput(activity, action);
    }

    private void showInput(Activity activity, final CommentAction action) {
        final EditText input = new EditText(activity);
        input.setHint("输入评论");
        new AlertDialog.Builder(activity)
                .setView(input)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blank or whitespace-only text is dropped, with no request and no
                        // message.
                        String content = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(content)) {
                            post(action, content);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Sends the dynamic id, the text, the feed type and the session's kugou id and token. The
     * callbacks below handle the reply.
     */
    private void post(final CommentAction action, String content) {
        HttpClientFactory.newRequest().post()
                .url("https://platform-api.example/platform_business_service/star_dynamic/comment/add")
                .configKey(ApiPaths.DYNAMIC_COMMENT_ADD)
                .param("dynamicId", action.dynamicId)
                .param("content", content)
                .param("source", feedType)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body) {
                        // When isAlive() is false the reply is ignored: no count event and no
                        // listener call.
                        if (!isAlive()) {
                            return;
                        }
                        // The count is worked out locally, not read from the reply: an action
                        // carrying 5 comments broadcasts 6, narrowed to int for the event.
                        long count = action.commentCount + 1;
                        DynamicCountChangeEvent event = new DynamicCountChangeEvent();
                        event.dynamicId = action.dynamicId;
                        event.type = 1;
                        event.count = (int) count;
                        EventBus2.getDefault().post(event);
                        // Only a red packet's comment goes on to the listeners. A plain comment
                        // ends with the count event.
                        if (TextUtils.isEmpty(action.packetId)) {
                            return;
                        }
                        String commentId = commentIdOf(body);
                        // Each listener that is set gets the same values, submitListener first.
                        if (submitListener != null) {
                            submitListener.onCommentSubmit(action.dynamicId, action.packetId, commentId,
                                    action.kugouId, action.userLogo, action.nickName, count);
                        }
                        if (sendListener != null) {
                            sendListener.onSend(action.dynamicId, action.packetId, commentId,
                                    action.kugouId, action.userLogo, action.nickName, count);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (isAlive()) {
                            // Shows the server's message when there is one, otherwise a generic
                            // failure text.
                            FxToast.show(getActivity(), TextUtils.isEmpty(errorMessage) ? "评论失败" : errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (isAlive()) {
                            FxToast.show(getActivity(), "网络似乎不太好哦");
                        }
                    }
                });
    }

    /** The new comment's id in the answer ({"data":{"commentId":...}}), empty if none. */
    private static String commentIdOf(String body) {
        // Any parse failure, such as an empty or non-JSON body, yields an empty id instead of an
        // exception. A missing data object or commentId also gives an empty id, while
        // {"data":{"commentId":42}} gives "42".
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            return data != null ? data.optString("commentId") : "";
        } catch (Exception e) {
            return "";
        }
    }
}
