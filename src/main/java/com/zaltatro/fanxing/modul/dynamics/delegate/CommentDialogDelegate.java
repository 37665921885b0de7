/*
 * Runs a bottom sheet of comments for one dynamic post, plus an input dialog for writing and
 * replying. show() stores the target ids from a CommentAction, builds the dialog once, and
 * refreshes a paged list whose loadPage calls the loader that matches the comment type. The loader
 * answers through the callback methods here, which feed the adapter, the count label and the
 * paging state. A scroll helper passes input-mode state changes to the input dialog and to an
 * outside listener. Long-pressing your own comment opens a delete popup, and the
 * pendingScrollToTop flag makes the next loaded page jump to the top after an add or delete.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.scroll.CommentScrollHelper;
import com.zaltatro.fanxing.allinone.common.helper.scroll.ScrollCallback;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.number.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.widget.popup.FxPopupWindow;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.comment.DeleteCommentProtocol;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.widget.CommentItemClickListener;
import com.zaltatro.fanxing.core.common.login.LoginNavigator;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.adapter.CommentAdapter;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicsFragment;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEventTracker;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsCommentLoader;

import java.util.List;

/**
 * One instance is reused across many show calls, so the id fields below always hold the post shown
 * last, and every later callback, load and delete acts on that post.
 */
public class CommentDialogDelegate extends DynamicsBaseDelegate implements View.OnClickListener, CommentAdapter.CommentAdapterListener, CommentInputDialog.CommentCallback, DynamicsCommentLoader.DynamicsCommentCallback {
    private Dialog dialog;
    private CommentInputDialog inputDialog;
    private RecyclerView commentRecycler;
    private CommentAdapter commentAdapter;
    private View inputView;
    private FxPopupWindow popupWindow;
    private TextView countView;
    /**
     * Both constructors overwrite this default. It is used only to pick the source name given to
     * the event tracker after a successful comment.
     */
    private int sourceType = 1;
    private DynamicCommentType commentType;
    /**
     * Loader for the current commentType. show rebuilds it only when the type changes or none
     * exists yet, and it reports back to this delegate through the DynamicsCommentCallback
     * methods.
     */
    private DynamicsCommentLoader actionHelper;
    private String videoId;//MV或小视频id
    private String dynamicsId;//动态id
    private String childrenId;//彩铃专辑/歌单id
    private String childrenName;//彩铃专辑/歌单名称
    private String albumAudioId;//彩铃id
    /**
     * Also passed as the kugouId to every open, delete and send call. If it matches the logged-in
     * user, that user may delete any comment in the list.
     */
    private long startKgId;//当前评论楼的主评论kgId
    /**
     * Only stored and returned by setPosition/getPosition; nothing in this class reads it.
     */
    private int position;
    private ScrollCallback listener;
    private CommentScrollHelper scrollHelper;
    /**
     * Created in createDialog, so it stays null until the first valid show.
     */
    private CommentPageList commentList;

    public CommentDialogDelegate(Activity activity, int sourceType) {
        super(activity);
        this.sourceType = sourceType;
    }

    public CommentDialogDelegate(DynamicsFragment fr, int sourceType) {
        super(fr);
        this.sourceType = sourceType;
    }

    /** Told each comment that the user sent, with its dynamic, target and star (toKugouId). */
    public interface OnCommentSendListener {
        /**
         * Called only from onCommentResult, for a successful new comment made while inputOnly is
         * set. Content, toLogo and toNickName are then null or empty, and toKugouId is startKgId.
         */
        void onCommentSend(String commentContent, String commentKey, String shortVideoId, long toKugouId, String toLogo,
                           String toNickName, long commentCount);
    }

    private OnCommentSendListener sendListener;
    /** The last show opened the input alone (a red packet's comment to receive it), without the list. */
    private boolean inputOnly;
    /**
     * Count copied from the last CommentAction. onCommentSend reports it plus one, and this field
     * is never updated afterwards.
     */
    private long commentCount;

    public void setOnCommentSendListener(OnCommentSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setListener(ScrollCallback listener) {
        this.listener = listener;
    }

    /**
     * Same as initHelper; repeated calls keep the first helper because one is only created while
     * the field is null.
     */
    public void attachActivity(Activity activity) {
        initHelper(activity);
    }

    public void initHelper(Activity activity) {
        if (scrollHelper == null) {
            scrollHelper = new CommentScrollHelper();
            // Each state change goes first to the input dialog, so it can switch its input mode,
            // then to the outside listener if one is set.
            scrollHelper.attach(activity, new ScrollCallback() {
                @Override
                public void onStateChanged(int currentState, int oldState) {
                    super.onStateChanged(currentState, oldState);
                    if (inputDialog != null) {
                        inputDialog.setInputMode(currentState, oldState);
                    }
                    if (listener != null) {
                        listener.onStateChanged(currentState, oldState);
                    }


                }
            });
        }
    }

    public void show(CommentAction data) {
        // The post id must be non-empty and startKgId must not be negative: -1 is rejected with a
        // toast, 0 is accepted.
        if (data == null || TextUtils.isEmpty(data.dynamicsId) || data.startKgId < 0) {
            FxToast.show(getActivity(), "非法动态id");
            return;
        }
        if (commentType != data.type || actionHelper == null) {
            actionHelper = DynamicsCommentLoader.DynamicsCommentLoaderFactory.create(getActivity(), this, data.type);
        }
        commentType = data.type;
        inputOnly = !data.showComment;
        videoId = data.videoId;
        dynamicsId = data.dynamicsId;
        startKgId = data.startKgId;
        commentCount = data.commentCount;
        childrenId = data.childrenid;
        childrenName = data.childrenname;
        albumAudioId = data.album_audio_id;
        // The dialog is built lazily, once; later shows reuse it and its list, adapter and input
        // dialog.
        if (dialog == null) {
            createDialog();
        }
        if (data.showComment) {
            // With a count of 0 the label keeps its earlier text, for example from
            // onCommentCountChanged. The cast to int cuts counts above the int range.
            if (data.commentCount > 0 && countView != null) {
                countView.setText("评论 " + NumberFormatUtils.formatCount((int) data.commentCount));
            }
            dialog.show();
        }
        if (commentAdapter != null) {
            commentAdapter.setCommentType(commentType);
        }
        // The refresh runs even when showComment is false, so the list also loads while only the
        // input dialog is opened.
        if (commentList != null) {
            commentList.refresh(true);
        }
        if (data.showInput) {
            openCommentInput(data.commentEntity);
        }

    }


    /**
     * 启动回复评论
     */
    private void openCommentInput(DynamicsCommentListEntity.DynamicsCommentEntity mEntity) {
        // When LoginUser.isVip() is false, the login screen opens and no input dialog is shown.
        if (!LoginUser.isVip()) {
            LoginNavigator.startLogin(getActivity());
            return;
        }

        // inputDialog exists only once createDialog has run, which show does before it gets here.
        if (inputDialog != null) {
            inputDialog.setSourceFrom(albumAudioId);
            inputDialog.setSourceTag(childrenId);
            inputDialog.setSourceExtra(childrenName);
            // A null entity starts a new comment on the post; a non-null entity starts a reply to
            // that comment.
            if (mEntity != null) {
                inputDialog.openForReply(startKgId, dynamicsId, mEntity, videoId, commentType);
            } else {
                inputDialog.openForComment(startKgId, dynamicsId, videoId, commentType);
            }
        }
    }

    private void createDialog() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fx_dynamics_comment_activity, null);
        dialog = new Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootView);

        Window window = dialog.getWindow();

        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.gravity = android.view.Gravity.BOTTOM;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Fixed sheet height of 385dp converted to pixels. ADJUST_RESIZE below lets the
                // window shrink when the keyboard appears.
                params.height = DisplayUtils.dip2px(getActivity(), 385f);
            }

            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // On dismiss, paging resets to page 1 and the adapter is emptied. This stops the next show
        // from briefly showing the previous post's comments.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (commentList != null) {
                    commentList.reset(1);
                }
                if (commentAdapter != null) {
                    commentAdapter.setData(null, true);//清除数据
                }
            }
        });
        // Must run before bindAdapterListeners, which uses the commentAdapter that initCommentList
        // creates.
        initCommentList(rootView);
        bindAdapterListeners();
    }

    private void initCommentList(View rootView) {
        // Pages of 20 comments. Both ids below point to the same pull-to-refresh layout.
        commentList = new CommentPageList(getActivity(), 20);
        commentList.setPullToRefreshId(R.id.fa_common_pulltorefresh_layout);
        commentList.setListViewId(R.id.fa_common_pulltorefresh_layout);
        // A 0 resource id is passed for both the empty and error images, leaving only the empty
        // text.
        commentList.getStateView().setEmptyImageResource(0);
        commentList.getStateView().setErrorImageResource(0);
        commentList.getStateView().setEmptyText("没有评论，第一个发言吧");
        commentList.init(rootView.findViewById(R.id.fa_resizelayout));
        commentRecycler = (RecyclerView) commentList.getListView();

        inputView = rootView.findViewById(R.id.fx_dynamics_comment_input);
        inputView.setOnClickListener(this);
        countView = rootView.findViewById(R.id.fa_dynamics_comment_dialog_count);
        inputDialog = new CommentInputDialog(getActivity(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        commentRecycler.setLayoutManager(layoutManager);
        commentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Preloads when scrolling reaches about two thirds of the list. Example: with 31
                // items the threshold is 30 * 2 / 3 = 20, so the next page loads once item 20 is
                // visible. Lists of 0 or 1 items, or no network, never trigger it.
                int totalCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (totalCount > 1
                        && NetworkUtils.isNetworkAvailable(context)
                        && commentList != null) {
                    if (lastVisibleItem >= (totalCount - 1) * 2 / 3 && commentList.hasNextPage()) {
                        commentList.loadNextPage(true);
                    }
                }
            }
        });
        commentAdapter = new CommentAdapter(getActivity(), this);
        commentRecycler.setAdapter(commentAdapter);
    }

    @Override
    public void onCommentResult(boolean isAddCommentSuccess, int type) {
        // Set before the refresh, so the onCommentsLoaded that follows scrolls to the top.
        pendingScrollToTop = true;
        if (commentList != null) {
            commentList.refresh(true);
        }
        // Types 1 and 2 count as comment events. Type 3, used by deleteComment, skips tracking
        // here and skips the send listener below.
        if (isAddCommentSuccess && (type == 1 || type == 2)) {
            DynamicEventTracker.onCommentEvent(getActivity(), DynamicEventTracker.getSourceName(sourceType));
        }
        if (isAddCommentSuccess && type == 1 && inputOnly && sendListener != null) {
            // Only a type-1 success made in input-only mode reaches the listener, with the stored
            // count plus one as the new total.
            sendListener.onCommentSend(null, dynamicsId, videoId, startKgId, "", "", commentCount + 1);
        }
    }

    /**
     * 是否页面退出了
     */
    @Override
    public boolean isFinishing2() {
        // True once the host is gone. The delete protocol callbacks use it to drop late results.
        return !isHostAlive();
    }

    @Override
    public void onCommentsFailed(int errorCode, String msg, boolean isRefresh) {
        // A failed refresh and a failed next-page load are reported to the paging list through
        // different methods.
        if (isRefresh) {
            commentList.onRefreshFailed();
        } else {
            commentList.onLoadFailed(false, errorCode, msg);
        }
    }

    @Override
    public void onLikeResult(boolean isSuccess, boolean isLike, DynamicsCommentListEntity.DynamicsCommentEntity mEntity) {
        if (commentAdapter != null) {
            commentAdapter.updateLikeState(isLike, mEntity);
        }
    }

    @Override
    public void onCommentCountChanged(int size) {
        if (countView != null) {
            // A size of 0 leaves the label as "评论 " with no number.
            countView.setText("评论 " + (size > 0 ? NumberFormatUtils.formatCount(size) : ""));
        }
    }

    @Override
    public void onCommentsLoaded(List<DynamicsCommentListEntity.DynamicsCommentEntity> mList, boolean hasMore) {
        if (commentAdapter != null) {
            commentAdapter.setData(mList, hasMore);
        }
        if (inputDialog != null) {
            inputDialog.updateUserLogo(mList);
        }
        // A null list counts as 0 loaded items. scrollToTop after this only acts if an add or
        // delete set the pending flag.
        commentList.onLoadSucceeded(mList != null ? mList.size() : 0, false, System.currentTimeMillis());
        scrollToTop();
    }

    @Override
    public void onDeleteResult(boolean isDeleteCommentSuccess, int type) {
        // Delete results take the same refresh and scroll path as adds; the type decides tracking
        // and notification.
        onCommentResult(isDeleteCommentSuccess, type);
    }

    /**
     * Set by the loader through onLoadingChanged. Read only by isLoadEnabled for the normal, song,
     * song sheet and radio types.
     */
    private boolean canLoadMore = true;

    @Override
    public void onLoadingChanged(boolean isLastLoading) {
        canLoadMore = isLastLoading;
    }

    @Override
    public void onLikeClick(DynamicsCommentListEntity.DynamicsCommentEntity mEntity) {
        if (actionHelper != null) {
            actionHelper.likeComment(mEntity);
        }
    }

    private boolean pendingScrollToTop = false;

    /**
     * One-shot: the flag is cleared before scrolling, so later page loads leave the scroll
     * position alone.
     */
    public void scrollToTop() {
        if (!pendingScrollToTop) return;
        pendingScrollToTop = false;
        if (commentRecycler != null) {
            commentRecycler.scrollToPosition(0);
        }
    }

    /**
     * An inner, non-static class, so each page request reads the delegate's current commentType,
     * ids and actionHelper.
     */
    public class CommentPageList extends PagingDelegate {

        public CommentPageList(Activity activity, int pageSize) {
            super(activity, pageSize);
        }

        @Override
        protected void loadPage(PagingRequest pagingRequest) {
            // Normal, song, song sheet and radio load with an empty video id; short video and MV
            // pass videoId. Any other type sends no request.
            if (commentType == DynamicCommentType.TYPE_NORMAL || commentType == DynamicCommentType.TYPE_SONG || commentType == DynamicCommentType.TYPE_SONG_SHEET || commentType == DynamicCommentType.TYPE_RADIO) {
                actionHelper.loadComments(dynamicsId, "", pagingRequest);
            } else if (commentType == DynamicCommentType.TYPE_SHORT_VIDEO) {
                actionHelper.loadComments(dynamicsId, videoId, pagingRequest);
            } else if (commentType == DynamicCommentType.TYPE_MV) {
                actionHelper.loadComments(dynamicsId, videoId, pagingRequest);
            }

        }

        @Override
        protected boolean isListEmpty() {
            // Empty when the adapter does not exist yet or has no items.
            return commentAdapter == null || commentAdapter.getItemCount() <= 0;
        }

        @Override
        protected boolean isLoadEnabled(int position) {
            // For these four types, paging follows the loader's canLoadMore flag; other types use
            // PagingDelegate's own rule.
            if (commentType == DynamicCommentType.TYPE_NORMAL || commentType == DynamicCommentType.TYPE_SONG || commentType == DynamicCommentType.TYPE_SONG_SHEET || commentType == DynamicCommentType.TYPE_RADIO) {
                return canLoadMore;

            } else {
                return super.isLoadEnabled(position);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Closes the popup, the input dialog and the sheet, releases the scroll helper, and drops
        // the outside listener so it receives no later state changes.
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (scrollHelper != null) {
            scrollHelper.release();
        }
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener = null;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the input bar registers this delegate as its click listener; clicking it starts a
        // new comment, not a reply.
        if (i == R.id.fx_dynamics_comment_input) {
            openCommentInput((DynamicsCommentListEntity.DynamicsCommentEntity) null);

        }
    }

    private void bindAdapterListeners() {
        commentAdapter.setItemClickListener(new CommentItemClickListener<DynamicsCommentListEntity.DynamicsCommentEntity>() {
            @Override
            public void onItemClick(DynamicsCommentListEntity.DynamicsCommentEntity mEntity) {
                openCommentInput(mEntity);
            }
        });
        commentAdapter.setOnItemLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Object obj = v.getTag();
                int startY = 0;
                // Needs the comment entity in the view's tag and one of five types. MV is left
                // out, so MV comments never show the delete popup.
                if (obj != null && (commentType == DynamicCommentType.TYPE_NORMAL || commentType == DynamicCommentType.TYPE_SHORT_VIDEO || commentType == DynamicCommentType.TYPE_SONG || commentType == DynamicCommentType.TYPE_SONG_SHEET || commentType == DynamicCommentType.TYPE_RADIO)) {
                    DynamicsCommentListEntity.DynamicsCommentEntity entity = (DynamicsCommentListEntity.DynamicsCommentEntity) v.getTag();
                    if (entity == null) {
                        return false;
                    } else if (!isOwnComment(entity)) {
                        return false;
                    }
                    // A new popup is built on each long press and replaces the field reference,
                    // which onDestroy later dismisses.
                    popupWindow = FxPopupWindow.create().setContentView(getActivity(), R.layout.fx_dynamics_popupwindow).setOutsideTouchable(true).setElevation(DisplayUtils.dip2px(getActivity(), 8f)).apply();
                    TextView nameView = (TextView) popupWindow.findViewById(R.id.fx_dynamics_popupwindow_tv);
                    ImageView iconView = (ImageView) popupWindow.findViewById(R.id.fx_dynamics_popupwindow_iv);
                    nameView.setText("删除");
                    iconView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.fx_dynamics_comment_pop_delete));
                    popupWindow.findViewById(R.id.fx_dynamics_popupwindow_parent).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Song, song sheet and radio comments go through deleteComment with
                            // the album and item ids; normal and short video comments go through
                            // the loader.
                            if (commentType == DynamicCommentType.TYPE_SONG || commentType == DynamicCommentType.TYPE_SONG_SHEET || commentType == DynamicCommentType.TYPE_RADIO) {
                                deleteComment(dynamicsId, entity, startKgId);
                            } else {
                                actionHelper.deleteComment(dynamicsId, entity, startKgId);

                            }
                        }
                    });
                    int[] xy = new int[2];
                    v.getLocationOnScreen(xy);
                    // Pushes the popup down when the item sits near the top of the screen. Example
                    // at density 3: the threshold is 210px, so an item at y = 150 gives 60, plus
                    // 8dp = 24, for an offset of 84.
                    if (xy[1] < DisplayUtils.dip2px(getActivity(), 70f)) {
                        startY = (DisplayUtils.dip2px(getActivity(), 70f) - xy[1]);
                    } else if (v.getParent() != null) {
                        View parent = (View) v.getParent();
                        Rect rect = new Rect();
                        parent.getLocalVisibleRect(rect);
                        // Otherwise, when the parent's visible rect starts below its own top
                        // because it is partly scrolled out, the popup is offset by that hidden
                        // amount.
                        if (rect.top > 0) {
                            startY = rect.top;
                        }
                    }

                    startY += DisplayUtils.dip2px(getActivity(), 8f);
                    popupWindow.showAtAnchorView(v, 1, 0, 0, startY);
                    return true;
                }
                return false;

            }
        });
    }

    /**
     * 彩铃 评论删除
     */
    public void deleteComment(String dynamicsId, final DynamicsCommentListEntity.DynamicsCommentEntity entity, long kugouId) {
        // Sends the post id, comment id, kugouId, childrenId and albumAudioId. Each callback
        // returns at once if the host has gone away.
        new DeleteCommentProtocol(getActivity()).request(dynamicsId, entity.id, kugouId, childrenId, albumAudioId, new BeanFanCallback() {
            @Override
            public void onStart() {
                if (isFinishing2()) {
                    return;
                }
                FxToast.show(getActivity(), "操作太快，休息一会儿吧~", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(String msg, long total) {
                if (isFinishing2()) {
                    return;
                }
                FxToast.show(getActivity(), "删除评论成功", Toast.LENGTH_SHORT);
                // Type 3 refreshes the list and scrolls to top, but triggers neither tracking nor
                // the send listener.
                onDeleteResult(true, 3);
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isFinishing2()) {
                    return;
                }
                // A failed delete only shows a toast; the list is not refreshed.
                FxToast.show(getActivity(), "操作太快，休息一会儿吧~", Toast.LENGTH_SHORT);

            }
        });

    }


    private boolean isOwnComment(DynamicsCommentListEntity.DynamicsCommentEntity mEntity) {
        // Owner means the logged-in user is either the thread's main commenter (startKgId) or the
        // comment's author. Logged-out users or missing user info give false.
        if (UserSession.isLoggedIn() && UserSession.getUserInfo() != null) {
            if (startKgId == UserSession.getUserInfo().getKugouId() || mEntity.kugouId == UserSession.getUserInfo().getKugouId()) {
                return true;
            }
        }
        return false;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * False before the first show, because the dialog does not exist yet.
     */
    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();

    }

    /**
     * False until createDialog has built the input dialog.
     */
    public boolean isInputShowing() {
        return inputDialog != null && inputDialog.isShowing();
    }

}
