/*
 * Shows the comments of one dynamics post, named by the "dynamics_id" and "dynamics_star_kugouid"
 * intent extras, as a paged list with pull-to-refresh and load-more. The inner
 * CommentRefreshDelegate requests each page, fills CommentAdapter and posts a CommentSyncEvent on
 * EventBus with the total count and the first two comments. CommentInputDialog posts new comments
 * and replies, and a long press lets the post's owner or the comment's author delete a comment.
 * Both of these reload the list through refreshComments, which sets the needScrollToTop flag that
 * a successful load then uses up. onCreate must run initViews before parseIntent, because
 * parseIntent uses the views and the dialog created there.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.paging.listener.OnLoadMoreListener;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.popup.FxPopupWindow;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.DynamicsCommentListProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.DynamicsCommentDeleteProtocol;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.dynamic.event.CommentSyncEvent;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity.DynamicsCommentEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.widget.CommentItemClickListener;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;
import com.zaltatro.fanxing.core.common.user.UserSession;
import com.zaltatro.fanxing.modul.dynamics.adapter.CommentAdapter;
import com.zaltatro.fanxing.modul.dynamics.delegate.CommentInputDialog;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEventTracker;

import de.greenrobot.event.EventBus;

/**
 * 评论详情页
 *
 */
@PageInfoAnnotation(id = 125094373)
public class DynamicsCommentActivity extends BaseUIActivity implements View.OnClickListener {

    /**
     * Drives refresh, load-more and the status view; its load callback writes every page into
     * commentAdapter.
     */
    private CommentRefreshDelegate commentList;
    private RecyclerView recyclerView;
    private CommentAdapter commentAdapter;
    /**
     * Both ids come from the intent; starKugouId is -1 when the extra is absent, which parseIntent
     * rejects, and it is compared with the logged-in user's id in canDeleteComment.
     */
    private String dynamicsId;
    private long starKugouId;

    /**
     * Set only by refreshComments and cleared by scrollToTopIfNeeded, so only reloads after
     * posting or deleting jump to the top; the first load and load-more pages leave the scroll
     * position alone.
     */
    private boolean needScrollToTop = false;

    private View inputView;
    private CommentInputDialog inputDelegate;
    /**
     * Kept in a field so onDestroy can dismiss it; each long press replaces it with a new window.
     */
    private FxPopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideBackEnabled(true);
        setContentView(R.layout.fx_dynamics_comment_activity);
        // parseIntent reads recyclerView, inputView and inputDelegate, so the views must exist
        // first.
        initViews();
        parseIntent();
        // commentAdapter stays null only when parseIntent returned early on invalid extras, so no
        // listeners are bound on an activity that is about to finish.
        if (commentAdapter != null) {
            bindListeners();
        }
    }

    private void initViews() {
        commentList = new CommentRefreshDelegate(DynamicsCommentActivity.this, 1);
        commentList.setRefreshLayoutId(R.id.fa_common_pulltorefresh_layout);
        commentList.setListViewId(R.id.fa_common_pulltorefresh_layout);
        // No icons for the empty and error states, and the empty text invites the user to write
        // the first comment.
        commentList.getStatusView().setEmptyIconRes(0);
        commentList.getStatusView().setErrorIconRes(0);
        commentList.getStatusView().setEmptyText("没有评论，第一个发言吧");
        commentList.initView(findViewById(R.id.fa_resizelayout));
        // The delegate's list view is cast to RecyclerView, so the layout must hold a RecyclerView
        // under that id.
        recyclerView = (RecyclerView) commentList.getListView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        inputView = findViewAndBindClick(R.id.fx_dynamics_comment_input, this);
        inputDelegate = new CommentInputDialog(this, new CommentInputDialog.CommentCallback() {
            @Override
            public void onCommentResult(boolean isSuccess, int errorCode) {
                // The list reloads after every result, success or not, and refreshComments makes
                // that reload scroll to the top; the tracking event is sent only on success with
                // error code 1 or 2.
                refreshComments();
                if (isSuccess && (errorCode == 1 || errorCode == 2))
                    DynamicEventTracker.onCommentEvent(getActivity(), DynamicEventTracker.getSourceName(8));
            }
        });
        findViewById(R.id.fa_dynamics_comment_dialog_count).setVisibility(View.GONE);
        findViewById(R.id.fa_dynamics_comment_title_line).setVisibility(View.GONE);
    }

    /**
     * Checks the extras; on an empty id or a negative star id it shows a toast whose action
     * finishes the activity, and it returns before the adapter is created or any load starts.
     */
    private void parseIntent() {
        if (getIntent() != null) {
            dynamicsId = getIntent().getStringExtra("dynamics_id");
            starKugouId = getIntent().getLongExtra("dynamics_star_kugouid", -1);
            if (TextUtils.isEmpty(dynamicsId) || starKugouId < 0) {
                FxToast.showWithAction(this, "非法动态id", Toast.LENGTH_SHORT, 0, 0, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
                return;
            }
            // The input opens 50 ms after being posted on inputView. A logged-out user is sent to
            // login instead; a serialized comment under "key_dynamics_show_reply_input" opens a
            // reply to it, otherwise a new comment is opened.
            if (getIntent().getBooleanExtra("key_dynamics_show_input", false)) {
                inputView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLoggedIn()) {
                            LoginNavigator.startLoginActivity(DynamicsCommentActivity.this);
                            return;
                        }
                        if (getIntent().getExtras() != null) {
                            DynamicsCommentEntity entity = (DynamicsCommentEntity) getIntent().getExtras().getSerializable("key_dynamics_show_reply_input");
                            if (entity != null) {
                                inputDelegate.openForReply(starKugouId, dynamicsId, entity, "", DynamicCommentType.TYPE_NORMAL);
                                return;
                            }
                        }
                        inputDelegate.openForComment(starKugouId, dynamicsId, "", DynamicCommentType.TYPE_NORMAL);
                    }
                }, 50);
            }
        }
        // When getIntent() is null, the checks are skipped and the adapter is still created and
        // the first refresh started.
        commentAdapter = new CommentAdapter(this, new CommentAdapter.CommentAdapterListener() {
            @Override
            public void onLikeClick(DynamicsCommentEntity data) {

            }
        });
        recyclerView.setAdapter(commentAdapter);
        commentList.refresh(true);
    }

    private void bindListeners() {
        commentList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests a page only while the delegate reports a next page, so
                // reaching the end of the list sends no extra request.
                if (commentList.hasNextPage()) {
                    commentList.loadNextPage(true);
                }
            }
        });

        commentAdapter.setItemClickListener(new CommentItemClickListener<DynamicsCommentEntity>() {
            @Override
            public void onItemClick(DynamicsCommentEntity entity) {
                // Tapping a comment opens the input as a reply to that comment.
                inputDelegate.openForReply(starKugouId, dynamicsId, entity, "", DynamicCommentType.TYPE_NORMAL);
            }
        });
        commentAdapter.setOnItemLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The adapter stores the comment entity as the view's tag. Returning false leaves
                // the long press unconsumed, and no popup is built for users who may not delete.
                if (view.getTag() != null) {
                    DynamicsCommentEntity entity = (DynamicsCommentEntity) view.getTag();
                    if (entity != null) {
                        final boolean canDelete = canDeleteComment(entity);
                        if (!canDelete) return false;
                        final DynamicsCommentEntity comment = entity;
                        popupWindow = FxPopupWindow.create()
                                .setContentView(DynamicsCommentActivity.this, R.layout.fx_dynamics_popupwindow)
                                .setFocusAndOutsideEnable(true)
                                .setElevation(DisplayUtils.dip2px(DynamicsCommentActivity.this, 8f))
                                .apply();
                        TextView textView = (TextView) popupWindow.findViewById(R.id.fx_dynamics_popupwindow_tv);
                        ImageView imageView = (ImageView) popupWindow.findViewById(R.id.fx_dynamics_popupwindow_iv);
                        if (canDelete) {
                            textView.setText("删除");
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.fx_dynamics_comment_pop_delete));
                        } else {
                            textView.setText("举报");
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.fx_dynamics_comment_pop_report));
                        }
                        // The popup is dismissed before the action runs on the comment captured
                        // for this long press.
                        popupWindow.findViewById(R.id.fx_dynamics_popupwindow_parent).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                if (canDelete) {
                                    deleteComment(comment);
                                } else {
                                    reportComment(comment);
                                }
                            }
                        });
                        int[] mLocation = new int[2];
                        view.getLocationOnScreen(mLocation);
                        // Keeps the popup clear of the top 70 dp. At density 3, 70 dp is 210 px: a
                        // row whose top is at y=40 gives an offset of 170, while a row at y=300
                        // gives 0.
                        int screenOffset = mLocation[1] < DisplayUtils.dip2px(getActivity(), 70.0f) ? DisplayUtils.dip2px(getActivity(), 70.0f) - mLocation[1] : 0;
                        popupWindow.showAtAnchorView(view, 1, 0, 0, screenOffset);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /*
     * 举报评论
     */
    private void reportComment(DynamicsCommentEntity entity){

    }
    /**
     * 删除评论
     */
    private void deleteComment(DynamicsCommentEntity entity){
        // Sends the post id, the comment id and the star id. Each callback first checks that the
        // activity still exists and is not finishing; on success it shows a toast and calls
        // refreshComments, so the list reloads and scrolls to the top.
        new DynamicsCommentDeleteProtocol(this).deleteComment(dynamicsId, entity.id, starKugouId, new BeanFanCallback() {
            @Override
            public void onResult(String dailyTopicSkins, long starKugouId) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    FxToast.show(getActivity(), "删除评论成功", Toast.LENGTH_SHORT);
                    refreshComments();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    FxToast.show(getActivity(), "删除评论失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onStart() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    FxToast.show(getActivity(), "删除评论失败", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * True only for a logged-in user with user info who is either the post owner (starKugouId) or
     * the author of the comment (entity.kugouId).
     */
    private boolean canDeleteComment(DynamicsCommentEntity entity) {
        return (UserSession.isLoggedIn() && UserSession.getUserInfo() != null && (starKugouId == UserSession.getUserInfo().getKugouId() || entity.kugouId == UserSession.getUserInfo().getKugouId()));
    }

    @Override
    public void onClick(View view) {
        // Tapping the input bar sends a logged-out user to login, otherwise it opens a new
        // top-level comment.
        if (view.getId() == R.id.fx_dynamics_comment_input) {
            if (!isLoggedIn()) {
                LoginNavigator.startLoginActivity(this);
                return;
            }
            inputDelegate.openForComment(starKugouId, dynamicsId, "", DynamicCommentType.TYPE_NORMAL);
        }
    }

    public void refreshComments() {
        // The flag is set before the refresh starts so that the load callback, which runs later,
        // scrolls to position 0.
        needScrollToTop = true;
        if (commentList != null) {
            commentList.refresh(true);
        }
    }

    public void scrollToTopIfNeeded() {
        // Uses up the flag once; a later load with the flag cleared leaves the scroll position
        // alone.
        if (!needScrollToTop)
            return;
        needScrollToTop = false;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open popup so it does not outlive the activity.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * A non-static inner class, so it reads dynamicsId and commentAdapter straight from the
     * activity.
     */
    private class CommentRefreshDelegate extends PagingDelegate {

        public CommentRefreshDelegate(Activity delegateActivity, int pageSize) {
            super(delegateActivity, pageSize);
        }

        @Override
        protected void loadComments(final PagingRequest param) {
            // The first argument is true only for a pull refresh of the first page; the page
            // number comes from the paging request.
            new DynamicsCommentListProtocol(getHostActivity()).requestCommentList(param.isPullRefresh() && param.isFirstPage(), "" + dynamicsId,
                    param.getPage(), new BeanFanCallback.ObjectCallback<DynamicsCommentListEntity>() {
                        @Override
                        public void onObjectResult(DynamicsCommentListEntity result, long starKugouId) {
                            // Each callback returns at once if the host is destroyed, so nothing
                            // touches the adapter or views after teardown.
                            if (CommentRefreshDelegate.this.isHostDestroyed()) {
                                return;
                            }
                            if (result != null && result.list != null && result.list.size() > 0) {
                                // A non-empty page goes to the adapter along with the first-page
                                // flag, and the delegate is told how many items arrived.
                                commentAdapter.setData(result.list, param.isFirstPage());
                                CommentRefreshDelegate.this.onLoadSuccess(result.list.size(), false, System.currentTimeMillis());
                                DynamicsDetailEntity.DynamicsComments comment1 = null;
                                // Builds previews of at most the first two comments, each only
                                // when both totalNum and the list size allow it: with totalNum 1
                                // and one item, comment1 is set and comment2 stays null.
                                if (result.totalNum > 0 && result.list != null && result.list.size() > 0) {
                                    DynamicsCommentEntity comment = result.list.get(0);
                                    comment1 = new DynamicsDetailEntity.DynamicsComments(0, String.valueOf(comment.id),
                                            String.valueOf(comment.atId), comment.kugouId, comment.nickName, comment.content,
                                            comment.addTime, comment.followKugouId, comment.followNickName, comment.followContent, 0);
                                }
                                DynamicsDetailEntity.DynamicsComments comment2 = null;
                                if (result.totalNum > 1 && result.list != null && result.list.size() > 1) {
                                    DynamicsCommentEntity comment = result.list.get(1);
                                    comment2 = new DynamicsDetailEntity.DynamicsComments(0, String.valueOf(comment.id),
                                            String.valueOf(comment.atId), comment.kugouId, comment.nickName, comment.content,
                                            comment.addTime, comment.followKugouId, comment.followNickName, comment.followContent, 0);
                                }
                                //同步评价总数量至外部
                                EventBus.getDefault().post(new CommentSyncEvent(
                                        1, result.totalNum, dynamicsId, comment1, comment2));
                                // Runs after the data is set, so a reload caused by posting or
                                // deleting shows the newest first page from its top.
                                scrollToTopIfNeeded();
                            } else {
                                // A zero count is posted only for an empty first page, because an
                                // empty later page does not mean the post has no comments.
                                if (param.isFirstPage()) {
                                    //同步评价总数量至外部
                                    EventBus.getDefault().post(new CommentSyncEvent(
                                            1, 0L, dynamicsId, null));
                                }
                                // Clears the adapter with null and reports zero loaded items,
                                // which lets the delegate show its empty state.
                                commentAdapter.setData(null, param.isFirstPage());
                                commentAdapter.notifyDataSetChanged();
                                CommentRefreshDelegate.this.onLoadSuccess(0, false, System.currentTimeMillis());
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            if (CommentRefreshDelegate.this.isHostDestroyed()) {
                                return;
                            }
                            Logger.debug("devuser", "onFailure" + errorMessage);
                            // A failed request is passed to the delegate with its code and
                            // message.
                            CommentRefreshDelegate.this.onLoadFail(false, errorCode, errorMessage);
                        }

                        @Override
                        public void onStart() {
                            if (CommentRefreshDelegate.this.isHostDestroyed()) {
                                return;
                            }
                            Logger.debug("devuser", "onNetworkError");
                            CommentRefreshDelegate.this.onNetworkError();
                        }
                    });
        }

        @Override
        protected boolean isListEmpty() {
            // Reports the list as empty when the adapter does not exist yet or holds no items.
            return commentAdapter == null || commentAdapter.getItemCount() <= 0;
        }
    }
}
