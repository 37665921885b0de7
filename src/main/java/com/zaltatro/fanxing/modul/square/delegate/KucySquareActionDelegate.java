/*
 * Handles the user actions on square posts and their comments: liking and unliking, writing
 * comments and replies, deleting posts and comments, and the bottom-sheet menus that lead to those
 * actions. Results reach the rest of the screen only as DynamicEvent objects posted on EventBus,
 * each carrying a numeric code, the post id and sometimes a count or detail. Like toggles update
 * the UI first and post a reverse event if the request fails. Comment deletion re-reads the post
 * detail so the posted comment count comes from the server. The two comment menus chain together:
 * the comment "more" sheet opens the delete sheet, and cancelling the delete sheet shows the
 * earlier sheet again.
 */
package com.zaltatro.fanxing.modul.square.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.AlertDialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.ClipboardUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ResourceUtils;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.network.callback.JsonApiCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.statistics.KucyStatistics;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.core.common.navigation.ImagePicker;
import com.zaltatro.fanxing.core.common.user.UserManager;
import com.zaltatro.fanxing.core.module.drafts.manager.DraftManager;
import com.zaltatro.fanxing.modul.square.event.DynamicEvent;
import com.zaltatro.fanxing.modul.square.helper.LikeAnimator;
import com.zaltatro.fanxing.modul.square.helper.SquareReportHelper;
import com.zaltatro.fanxing.modul.square.helper.SquareStatistics;
import com.zaltatro.fanxing.modul.square.entity.KucyDynamicItem;
import com.zaltatro.fanxing.modul.square.ui.CommentInputDialog;
import com.zaltatro.fanxing.modul.square.util.SquareViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 动态点赞、评论、删除等操作 delegate
 */
public class KucySquareActionDelegate extends BaseDelegate {

    /**
     * Set while a like or unlike request is in flight, so toggleLike ignores taps until one of
     * that request's callbacks clears it.
     */
    private boolean likePending = false;
    /**
     * Menu for a whole post; replaced on each showDynamicMenu call after any visible copy is
     * dismissed.
     */
    private Dialog moreDialog;
    /**
     * Created once and reused for every comment or reply; showReplyDialog changes its hint, ids
     * and submit listener on each call.
     */
    private CommentInputDialog commentDialog;
    /**
     * Delete-comment sheet built by showCommentMenu; its cancel button and its cancel listener
     * bring back commentMoreDialog.
     */
    private Dialog deleteCommentDialog; // 删除评论-更多

    /**
     * Kept after it opens the delete sheet, so cancelling that sheet can show this one again.
     */
    private Dialog commentMoreDialog; // 复制、删除动态评论-更多-弹窗

    public KucySquareActionDelegate(Activity activity) {
        super(activity);
    }

    /**
     * This class only posts events and declares no event handlers.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    // ==================== 点赞 ====================

    /** 点赞或取消点赞，请求失败时回滚点赞数 */
    public void toggleLike(final KucyDynamicItem dynamic, final ImageView likeIcon,
            final ImageView likeCountView) {
        // The likePending check drops repeat taps until the current request answers. A null
        // argument also returns before the flag is set, so it cannot leave the flag stuck.
        if (dynamic == null || likeCountView == null || likeIcon == null || likePending) {
            return;
        }
        likePending = true;

        // A like value of 0 takes the like path and any other value takes the unlike path. This
        // method never writes dynamic.like itself; the value changes only if a listener of the
        // posted events writes it back.
        if (dynamic.like == 0) {
            LikeAnimator.getInstance().playAnimation(true, likeIcon, likeCountView);
            // Listeners get the new count at once, before the server answers. If likeCnt is 5, the
            // event carries 6.
            DynamicEvent event = new DynamicEvent(1, dynamic.id,
                    dynamic.likeCnt + 1);
            EventBus.getInstance().post(event);

            // The current statistics key is sent with the request along with the post id and the
            // author's id.
            KucyApi.likeDynamic(dynamic.id, dynamic.kugouId, SquareStatistics.getStatisticsKey(), new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The flag is cleared before the isFinished check, so every outcome clears it
                    // even after the screen has closed.
                    likePending = false;
                    if (isFinished()) {
                        return;
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    likePending = false;
                    if (isFinished()) {
                        return;
                    }
                    // For this one error code, event code 9 is posted instead of code 2 and no
                    // toast is shown. The count sent with it still comes from likeCnt - 1, clamped
                    // at zero.
                    if (errorCode == 112023) {
                        EventBus.getInstance()
                                .post(new DynamicEvent(9, dynamic.id,
                                        Math.max(dynamic.likeCnt - 1, 0)));
                        return;
                    }
                    // The reverse event for a failed like. Math.max keeps the count at zero or
                    // above: a likeCnt of 0 sends 0, not -1.
                    EventBus.getInstance()
                            .post(new DynamicEvent(2, dynamic.id,
                                    Math.max(dynamic.likeCnt - 1, 0)));
                    // The server's message is shown when there is one; otherwise a fixed "like
                    // failed" string is shown.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        FxToast.b(mActivity, errorMessage, Toast.LENGTH_LONG);
                    } else {
                        FxToast.b(mActivity, ResourceUtils.getString(
                                R.string.fx_kucy_add_like_fail), Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onNetworkError() {
                    likePending = false;
                    if (isFinished()) {
                        return;
                    }
                    // A network failure posts the same reverse event as a normal failure, but
                    // shows a short no-network toast.
                    EventBus.getInstance()
                            .post(new DynamicEvent(2, dynamic.id,
                                    Math.max(dynamic.likeCnt - 1, 0)));
                    FxToast.a(mActivity, ResourceUtils.getString(R.string.fa_no_network_tip_toast),
                            Toast.LENGTH_SHORT, 1);
                }
            });
        } else {
            // Unliking also updates the UI before the request. The count is clamped at zero, so a
            // likeCnt of 0 sends 0.
            LikeAnimator.getInstance().playAnimation(false, likeIcon, likeCountView);
            EventBus.getInstance()
                    .post(new DynamicEvent(2, dynamic.id,
                            Math.max(dynamic.likeCnt - 1, 0)));

            KucyApi.unlikeDynamic(dynamic.id, dynamic.kugouId, SquareStatistics.getStatisticsKey(), new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    likePending = false;
                    if (isFinished()) {
                        return;
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    likePending = false;
                    if (isFinished()) {
                        return;
                    }
                    // The reverse event for a failed unlike posts code 1 again with likeCnt + 1,
                    // just as the like path does before its request.
                    EventBus.getInstance()
                            .post(new DynamicEvent(1, dynamic.id,
                                    dynamic.likeCnt + 1));
                    if (!TextUtils.isEmpty(errorMessage)) {
                        FxToast.b(mActivity, errorMessage, Toast.LENGTH_LONG);
                    } else {
                        FxToast.b(mActivity, ResourceUtils.getString(
                                R.string.fx_kucy_delete_like_fail), Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onNetworkError() {
                    likePending = false;
                    if (isFinished()) {
                        return;
                    }
                    EventBus.getInstance()
                            .post(new DynamicEvent(1, dynamic.id,
                                    dynamic.likeCnt + 1));
                    FxToast.a(mActivity, ResourceUtils.getString(R.string.fa_no_network_tip_toast),
                            Toast.LENGTH_SHORT, 1);
                }
            });
        }
    }

    /** 弹出评论或回复输入框 */
    public void showReplyDialog(final String replyName, final long replyKugouId,
            final long dynamicId, final long commentId) {
        // A logged-out user is sent to login and no dialog is created or shown.
        if (!UserManager.isLogin()) {
            ImagePicker.openLogin(mActivity);
            return;
        }

        // The dialog is built lazily and then reused, so text left in it by a failed submit is
        // still there when it reopens.
        if (commentDialog == null) {
            commentDialog = new CommentInputDialog(mActivity);
        }
        // With a reply name such as "Tom" the hint becomes "回复Tom:". A null or empty name gives
        // the plain comment hint "评论".
        String hint = !TextUtils.isEmpty(replyName) ? "回复" + replyName + ":" : "评论";

        commentDialog.setHint(hint);
        // The listener is replaced on each call, so a submit always uses the ids from the latest
        // showReplyDialog call. A replyKugouId or commentId that means "no target" is sent to the
        // server unchanged.
        commentDialog.setOnSubmitListener(new CommentInputDialog.OnSubmitListener() {
            @Override
            public void onSubmit(String content) {
                KucyApi.addComment(dynamicId, replyKugouId, content,
                        SquareStatistics.getStatisticsKey(), commentId,
                        new JsonApiCallback() {
                            @Override
                            public void onSuccess(JSONObject json) {
                                if (isFinished()) {
                                    return;
                                }
                                // The input is reset and the dialog closed only on success. On
                                // failure the dialog stays open with the typed text, so the user
                                // can resend.
                                if (commentDialog != null) {
                                    commentDialog.reset();
                                    commentDialog.dismiss();
                                }
                                FxToast.b(mActivity, ResourceUtils
                                        .getString(R.string.fx_kucy_add_comment_success),
                                        Toast.LENGTH_LONG);
                                // Two events are posted on success: code 3 with only the post id,
                                // then code 5 with the server's comment detail.
                                EventBus
                                        .getInstance().post(
                                        new DynamicEvent(3,
                                                dynamicId));

                                if (json != null) {
                                    try {
                                        // JSONObject.optString returns "" when the key is missing,
                                        // so event code 5 is still posted, with an empty detail.
                                        String comment = json
                                                .optString("commentDetail");
                                        DynamicEvent event = new DynamicEvent(
                                                5,
                                                dynamicId);
                                        event.detail = comment;
                                        // The comment id is set only when this is a reply, that is
                                        // when commentId > 0. Otherwise the event keeps its
                                        // default commentId.
                                        if (commentId > 0) {
                                            event.commentId = commentId;
                                        }
                                        EventBus
                                                .getInstance().post(event);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // A saved draft is cleared for the reply target when there is one,
                                // or else for the post. For example, dynamicId 10 with commentId 0
                                // clears the post draft, and a dynamicId of 0 or less clears
                                // nothing.
                                if (dynamicId > 0 && commentId > 0) {
                                    DraftManager.clearDraftByComment(commentId, "");
                                } else if (dynamicId > 0) {
                                    DraftManager.clearDraftByDynamic(dynamicId, "");
                                }
                            }

                            @Override
                            public void onFail(Integer errorCode, String errorMessage) {
                                if (isFinished()) {
                                    return;
                                }
                                // Failure toasts the server message if there is one, otherwise a
                                // fixed "comment failed" string. The dialog keeps its content.
                                if (!TextUtils.isEmpty(errorMessage)) {
                                    FxToast.b(mActivity, errorMessage, Toast.LENGTH_LONG);
                                } else {
                                    FxToast.b(mActivity, ResourceUtils
                                            .getString(R.string.fx_kucy_add_comment_fail),
                                            Toast.LENGTH_LONG);
                                }
                            }

                            @Override
                            public void onNetworkError() {
                                if (isFinished()) {
                                    return;
                                }
                                FxToast.a(mActivity, ResourceUtils
                                        .getString(R.string.fa_no_network_tip_toast),
                                        Toast.LENGTH_SHORT, 1);
                            }
                        });
            }
        });

        // The ids are stored on the dialog after the listener is set. They are separate from the
        // values the listener captured.
        commentDialog.setDynamicId(dynamicId);
        commentDialog.setCommentId(commentId);
        // A second call while the dialog is already open only updates its hint, listener and ids.
        if (!commentDialog.isShowing()) {
            commentDialog.show();
        }
    }

    // ==================== 删除动态 ====================

    public void confirmDeleteDynamic(final KucyDynamicItem dynamic) {
        // A confirm dialog with an empty title. OK runs the delete request and cancel only closes
        // the dialog.
        DialogUtils.showConfirmDialog(
                mActivity,
                "",
                "确定删除这条动态吗？",
                "删除",
                "取消",
                new AlertDialogHelper.OnDialogClickListener() {
                    @Override
                    public void onOKClick(android.content.DialogInterface dialog) {
                        // The dialog is closed before the null check, so a null item still closes
                        // it and then sends no request.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (dynamic == null) {
                            return;
                        }
                        // The delete API takes the author id first and the post id second, the
                        // reverse of the like APIs.
                        KucyApi.deleteDynamic(dynamic.kugouId, dynamic.id,
                                new ApiCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        if (isFinished()) {
                                            return;
                                        }
                                        // Event code 4 with the post id is the only signal of
                                        // success; no toast is shown here.
                                        EventBus
                                                .getInstance()
                                                .post(new DynamicEvent(4,
                                                        dynamic.id));
                                    }

                                    @Override
                                    public void onFail(Integer errorCode, String errorMessage) {
                                        if (isFinished()) {
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            FxToast.b(mActivity, errorMessage, Toast.LENGTH_LONG);
                                        } else {
                                            FxToast.b(mActivity, ResourceUtils
                                                    .getString(R.string.fx_kucy_delete_dynamic_fail),
                                                    Toast.LENGTH_LONG);
                                        }
                                    }

                                    @Override
                                    public void onNetworkError() {
                                        if (isFinished()) {
                                            return;
                                        }
                                        FxToast.b(mActivity, ResourceUtils
                                                        .getString(R.string.fa_no_network_tip_toast),
                                                Toast.LENGTH_SHORT, 1);
                                    }
                                });
                    }

                    @Override
                    public void onCancelClick(android.content.DialogInterface dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * @param author 作者kugouId
     */
    public void deleteComment(boolean needBlacklist, long dynamicId, long author, long commentId) {
        // One callback serves both the plain delete and the block-and-delete request. None of its
        // branches checks isFinished.
        ApiCallback callback = new ApiCallback() {

            @Override
            public void onSuccess(Object data) {
                String tip;
                // needBlacklist picks both the success text and, below, which API is called.
                if (needBlacklist) {
                    tip = "已成功删除并拉黑";
                } else {
                    tip = "已成功删除";
                }
                FxToast.b(mActivity, tip, Toast.LENGTH_LONG);
                // After a successful delete the comment count is read again from the server rather
                // than worked out locally.
                refreshCommentCount(dynamicId, commentId, author);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // For this one error code the comment list and count are refreshed just as on
                // success, and the error toast below is still shown.
                if (errorCode == 112071) {
                    refreshCommentCount(dynamicId, commentId, author);
                }

                if (!TextUtils.isEmpty(errorMessage)) {
                    FxToast.b(getContext(), errorMessage, Toast.LENGTH_LONG);
                } else {
                    FxToast.b(mActivity, ResourceUtils
                            .getString(R.string.fx_kucy_delete_dynamic_comment_fail), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onNetworkError() {
                FxToast.b(mActivity, ResourceUtils.getString(R.string.fa_no_network_tip_toast), Toast.LENGTH_LONG);
            }
        };

        // needBlacklist true calls the block-and-delete endpoint; false calls the plain delete.
        // Both take the same post, author and comment ids.
        if (needBlacklist) {
            KucyApi.blockAndDeleteComment(dynamicId, author, commentId, callback);
        } else {
            KucyApi.deleteComment(dynamicId, author, commentId, callback);
        }
    }

    /**
     * 主动请求更新评论
     */
    private void refreshCommentCount(final long dynamicId, long commentId, final long authorKugouId) {
        // Event code 6 carries the removed comment's id and is posted at once, before the detail
        // request is sent.
        DynamicEvent event = new DynamicEvent(6, dynamicId);
        event.commentId = commentId;
        EventBus.getInstance().post(event);

        // The post detail is fetched again with the author's id; a successful reply leads to event
        // code 8.
        KucyApi.getDynamicDetail(authorKugouId, dynamicId, SquareStatistics.getStatisticsKey(), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The result is cast to KucyDynamicItem, so this callback must be given a post
                // detail object.
                onDetailLoaded((KucyDynamicItem) data);
            }

            // Failures are ignored, so event code 8 is not sent and no toast is shown.
            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }

            // A plain method of the anonymous callback, called only from onSuccess above.
            public void onDetailLoaded(KucyDynamicItem detail) {
                if (detail == null) {
                    return;
                }
                // Event code 8 carries the server's commentCnt, so listeners can set the count
                // directly instead of subtracting.
                EventBus.getInstance().post(
                        new DynamicEvent(8, dynamicId, detail.commentCnt));
            }
        });
    }

    // ==================== 评论“更多” -- 删除评论 ====================

    public void showCommentMenu(final boolean canBlackDelete, final long dynamicId,
            final long commentKugouId, final long commentId, final boolean hideBlackButton) {
        // Any open copy is closed first, because the field is overwritten below and the old dialog
        // would have no reference left.
        if (deleteCommentDialog != null && deleteCommentDialog.isShowing()) {
            deleteCommentDialog.dismiss();
        }

        final View view = LayoutInflater.from(mActivity)
                .inflate(R.layout.fa_kucy_dynamic_comment_delete_dialog, null);

        LinearLayout container = (LinearLayout) view
                .findViewById(R.id.fa_kucy_dynamic_comment_container);

        List<MenuItemBean> list = new ArrayList<>();
        // The grey notice row has no click listener; tapping it passes the login checks in
        // addMenuItem and then does nothing.
        if (canBlackDelete) {
            MenuItemBean item = new MenuItemBean("删除评论后，评论下所有的回复都会被删除", null);
            item.textColor = Color.parseColor("#666666");
            item.textSize = 13;
            list.add(item);
        }
        // Passes true to deleteComment, so the comment is deleted and its author is blacklisted in
        // one request.
        MenuItemBean blacklistItem = new MenuItemBean("删除评论并加入黑名单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteComment(true, dynamicId, commentKugouId, commentId);
                // Closing with dismiss() does not call the OnCancelListener below, so after an
                // action the parent sheet stays closed.
                if (deleteCommentDialog != null) {
                    deleteCommentDialog.dismiss();
                }
            }
        });
        // The blacklist row is built every time but added only when not hidden. The red delete row
        // is always added.
        if (!hideBlackButton) {
            list.add(blacklistItem);
        }

        MenuItemBean deleteItem = new MenuItemBean("删除评论", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteComment(false, dynamicId, commentKugouId, commentId);
                if (deleteCommentDialog != null) {
                    deleteCommentDialog.dismiss();
                }
            }
        });
        deleteItem.textColor = Color.parseColor("#FF6666");
        list.add(deleteItem);

        // Row order is notice (if any), blacklist (if shown), delete. Whichever row comes first
        // loses its top divider.
        markFirstItem(list);

        for (MenuItemBean item : list) {
            addMenuItem(container, item);
        }

        // The cancel button closes this sheet and reopens the "more" sheet it came from.
        view.findViewById(R.id.fa_kucy_dynamic_comment_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteCommentDialog != null) {
                            deleteCommentDialog.dismiss();
                        }

                        if (commentMoreDialog != null) {
                            commentMoreDialog.show(); // 点击取消按钮，需要显示上一级dialog
                        }
                    }
                });

        // The bottom dialog is full width and fits its content. The two flags are passed through
        // to DialogHelper unchanged.
        deleteCommentDialog = DialogHelper.createBottomDialog(mActivity, view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM, true, false, R.style.Fanxing_LiveRoom_Dialog);

        // The back key and other cancel paths reopen the parent sheet, just like the cancel
        // button.
        deleteCommentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (commentMoreDialog != null) {
                    commentMoreDialog.show(); // 支持返回按钮，需要显示上一级dialog
                }
            }
        });

        deleteCommentDialog.show();
    }

    /**
     * Marks only the item at index 0, and only if it is not null. With [notice, blacklist,
     * delete], only the notice gets isFirst. If index 0 is null, no item is marked. The flag is
     * never cleared on other items.
     */
    private void markFirstItem(List<MenuItemBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null || i != 0) {
                continue;
            } else {
                list.get(i).isFirst = true;
                break;
            }
        }
    }

    /**
     * Called by the hide action in showDynamicMenu, only after the hide request succeeds.
     */
    public interface OnItemHiddenListener {
        void onItemHidden(KucyDynamicItem item);
    }

    /**
     * 动态更多弹窗
     */
    public void showDynamicMenu(final KucyDynamicItem dynamic, final KucyDynamicItem.CommentItem comment,
            final OnItemHiddenListener listener) {
        // The old menu is closed before a new one takes the field. A null dynamic fails at the
        // next line.
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }

        // Ownership is worked out by comparing the post's kugouId with the current user's id.
        final boolean isMyDynamic = dynamic.kugouId == UserManager.getUserId();

        View view = LayoutInflater.from(mActivity).inflate(R.layout.fa_kucy_dynamic_more_action_dialog, null);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.fa_kucy_dynamic_more_action_container);
        List<MenuItemBean> list = new ArrayList<>();

        // Despite its label, this row calls the hide endpoint. The listener is notified only on
        // success. A failure toasts the server message as it is, and a network error shows
        // nothing.
        MenuItemBean reportItem = new MenuItemBean("违规送审", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreDialog != null && moreDialog.isShowing()) {
                    moreDialog.dismiss();
                }
                KucyApi.hideDynamic(dynamic.id, dynamic.kugouId, new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        FxToast.c(getContext(), "隐藏成功");
                        if (listener != null) {
                            listener.onItemHidden(dynamic);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        FxToast.c(getContext(), errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                    }
                });
            }
        });
        // Only users whose id is in the configured whitelist see the hide row.
        if (isWhitelisted()) {
            list.add(reportItem);
        }
        MenuItemBean copyItem = new MenuItemBean("复制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreDialog != null && moreDialog.isShowing()) {
                    moreDialog.dismiss();
                }

                // Copies the post text; the row is added only when that text is non-empty.
                ClipboardUtils.copy(mActivity, dynamic.content);
                FxToast.a(mActivity, "已复制到剪贴板", Toast.LENGTH_LONG);
            }
        });
        if (!TextUtils.isEmpty(dynamic.content)) {
            list.add(copyItem);
        }

        MenuItemBean deleteItem = new MenuItemBean("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreDialog != null && moreDialog.isShowing()) {
                    moreDialog.dismiss();
                }
                // The menu is closed first, then the confirm dialog opens; the post is not deleted
                // until the user confirms.
                confirmDeleteDynamic(dynamic);
            }
        });
        deleteItem.textColor = Color.parseColor("#FF6666");

        // Only the post's author gets the delete row.
        if (isMyDynamic) {
            list.add(deleteItem);
        }

        MenuItemBean accuseItem = new MenuItemBean("举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report page is opened as a URL built from the post and author ids, and the
                // menu is closed after it opens.
                String url = SquareReportHelper.buildReportUrl(dynamic.id, dynamic.kugouId);
                ImagePicker.openUrl(mActivity, url);

                if (moreDialog != null && moreDialog.isShowing()) {
                    moreDialog.dismiss();
                }
            }
        });
        // Report needs all three: review enabled in AppConstants, a post the user does not own,
        // and type 1. Any other type never shows it.
        boolean showReport = AppConstants.isReviewEnabled() && !isMyDynamic && dynamic.type == 1;
        if (showReport) {
            list.add(accuseItem);
        }

        // Row order is hide, copy, delete, report, and each is optional. If none apply, the sheet
        // shows only its cancel button.
        markFirstItem(list);

        for (MenuItemBean item : list) {
            addMenuItem(container, item);
        }

        view.findViewById(R.id.fa_kucy_dynamic_more_action_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (moreDialog != null) {
                            moreDialog.dismiss();
                        }
                    }
                });

        moreDialog = DialogHelper.createBottomDialog(mActivity, view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM, true, false, R.style.Fanxing_LiveRoom_Dialog);
        moreDialog.show();
    }

    /**
     * 评论“更多”按钮，复制、删除评论
     */
    public void showCommentMoreMenu(final long dynamicId, final long commentKugouId,
            final String content, final long commentId, final long dynamicKugouId,
            final boolean canBlackDelete) {
        // The same layout as the post menu is used, filled with comment actions.
        if (commentMoreDialog != null && commentMoreDialog.isShowing()) {
            commentMoreDialog.dismiss();
        }

        View view = LayoutInflater.from(mActivity).inflate(R.layout.fa_kucy_dynamic_more_action_dialog, null);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.fa_kucy_dynamic_more_action_container);
        List<MenuItemBean> actionList = new ArrayList<>();
        final boolean isMyComment = commentKugouId == UserManager.getUserId();
        final boolean isMyDynamic = dynamicKugouId == UserManager.getUserId();

        // Copy is always shown and always first. Each click also logs a statistics event with
        // value "1", "2" or "3" for copy, delete or cancel.
        MenuItemBean copyAction = new MenuItemBean("复制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentMoreDialog != null && commentMoreDialog.isShowing()) {
                    commentMoreDialog.dismiss();
                }

                ClipboardUtils.copy(mActivity, content);
                FxToast.a(mActivity, "已复制到剪贴板", Toast.LENGTH_LONG);
                KucyStatistics.onEvent(mActivity, "fx_kcyapp_universenelcomment_click", "1");
            }
        });
        // isFirst is set here and also by markFirstItem below; either alone hides the first
        // divider.
        copyAction.isFirst = true;
        actionList.add(copyAction);

        if (isMyDynamic || isMyComment) {
            // Deleting is allowed when the user owns the dynamic or owns the comment. The
            // blacklist option only appears to the dynamic owner, and never on the user's own
            // comment.
            final boolean hideBlackButton = !isMyDynamic || isMyComment;
            MenuItemBean deleteAction = new MenuItemBean("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This sheet is closed with dismiss, not cancel, before the delete sheet
                    // opens. The field still holds it, so the delete sheet can show it again.
                    if (commentMoreDialog != null && commentMoreDialog.isShowing()) {
                        commentMoreDialog.dismiss();
                    }

                    // canBlackDelete only decides whether the notice row appears in the delete
                    // sheet. Whether the blacklist row appears is decided by hideBlackButton.
                    showCommentMenu(canBlackDelete, dynamicId, commentKugouId, commentId, hideBlackButton);
                    KucyStatistics.onEvent(mActivity, "fx_kcyapp_universenelcomment_click", "2");
                }
            });
            deleteAction.textColor = Color.parseColor("#FF6666");

            actionList.add(deleteAction);
        }

        markFirstItem(actionList);

        for (MenuItemBean item : actionList) {
            addMenuItem(container, item);
        }

        view.findViewById(R.id.fa_kucy_dynamic_more_action_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentMoreDialog != null) {
                            commentMoreDialog.dismiss();
                        }
                        KucyStatistics.onEvent(mActivity, "fx_kcyapp_universenelcomment_click", "3");
                    }
                });

        // The new dialog replaces the field, which is what the delete sheet's cancel paths show
        // again.
        commentMoreDialog = DialogHelper.createBottomDialog(mActivity, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM, true, false, R.style.Fanxing_LiveRoom_Dialog);

        commentMoreDialog.show();
    }

    private void addMenuItem(LinearLayout container, final MenuItemBean bean) {
        // Items with no text are skipped altogether, so they add no row and no divider.
        if (bean == null || TextUtils.isEmpty(bean.text)) {
            return;
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fa_kucy_dynamic_more_action_item, null);
        View line = view.findViewById(R.id.fa_kucy_dynamic_more_item_line);
        TextView textView = (TextView) view.findViewById(R.id.fa_kucy_dynamic_more_item_text);

        // The divider is visible on every row except the one marked first, so no line sits above
        // the top row.
        SquareViewUtils.setVisible(!bean.isFirst, line);
        if (!TextUtils.isEmpty(bean.text)) {
            textView.setText(bean.text);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two login checks run in turn. If LoginHelper reports logged out, the tap is
                // silently ignored. Only if it passes and UserManager reports logged out does the
                // login page open.
                if (!LoginHelper.isLoggedIn()) {
                    return;
                }

                if (!UserManager.isLogin()) {
                    ImagePicker.openLogin(mActivity);
                    return;
                }
                // Items built without a listener, like the notice row, end here with nothing to
                // run.
                if (bean.onClickListener != null) {
                    bean.onClickListener.onClick(v);
                }
            }
        });
        // The int is passed to setTextSize(float), which treats it as sp. The defaults are 16 sp
        // and #101010.
        textView.setTextSize(bean.textSize);
        textView.setTextColor(bean.textColor);

        container.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The whitelist is a comma-separated list of user ids compared as exact strings. With
     * "100,200" and user 200 the result is true. No spaces are trimmed, so the entry " 200" does
     * not match. Any exception gives false.
     */
    public boolean isWhitelisted() {
        try {
            String whitelist = AppConstants.getWhitelist();
            if (TextUtils.isEmpty(whitelist)) {
                return false;
            }
            String[] split = whitelist.split(",");
            if (split != null && split.length > 0) {
                for (String s : split) {
                    if (String.valueOf(UserManager.getUserId()).equals(s)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * A row description used by the three menus. Its fields are public and set directly after
     * construction: isFirst hides the divider, and textSize and textColor override the defaults
     * below.
     */
    public static class MenuItemBean implements BaseEntity {

        public String text;

        public boolean isFirst;

        public View.OnClickListener onClickListener;

        public int textSize = 16;

        public int textColor = Color.parseColor("#101010");

        /**
         * Text and click action only; a null listener makes the row do nothing when tapped.
         */
        public MenuItemBean(String text, View.OnClickListener onClickListener) {
            this.text = text;
            this.onClickListener = onClickListener;
        }
    }

}
