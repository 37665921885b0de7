/*
 * Shows a paged list of comments on one dynamic post, with replies, likes, and deletion of
 * comments. The ids and the comment type come from the fragment arguments in onCreate, and every
 * later request uses them. onViewCreated builds the paging delegate, the input dialog, the adapter
 * and the listeners, then asks for the first page. CommentListPage (a PagingDelegate) asks the
 * type-specific DynamicsCommentLoader for pages, and the loader answers through this fragment's
 * callback methods, which feed the adapter and paging state. Posting or deleting a comment sets a
 * pending flag, so the next successful load scrolls back to the top, and count changes are
 * broadcast on FxEventBus.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.fragment.BaseFragment;
import com.zaltatro.fanxing.allinone.common.event.FxEventBus;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.widget.popup.FxPopupWindow;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.comment.DeleteCommentProtocol;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.widget.CommentItemClickListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.CommentCountEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.CountSyncEvent;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.adapter.CommentAdapter;
import com.zaltatro.fanxing.modul.dynamics.delegate.CommentInputDialog;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicEventTracker;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsCommentLoader;

import java.util.List;

@PageInfoAnnotation(id = 684749824)
public class DynamicCommentFragment extends BaseFragment implements CommentAdapter.CommentAdapterListener, CommentInputDialog.CommentCallback, DynamicsCommentLoader.DynamicsCommentCallback {
    private RecyclerView recyclerView;
    /**
     * Starts as an empty string, so the equals check in onEventMainThread has a non-null receiver
     * even when no arguments were supplied.
     */
    private String dynamicId = "";
    private String videoId;
    private long kugouId;
    private CommentAdapter commentAdapter;
    private DynamicCommentType commentType;
    private CommentListPage listPage;
    private CommentInputDialog inputDialog;
    /**
     * Last "more pages" flag reported through onLoadingChanged; hasNextPage returns it for the
     * normal, song, song-sheet and radio types. It starts as true.
     */
    private boolean hasMore = true;
    private DynamicsCommentLoader commentLoader;
    /**
     * Set by onCommentResult and cleared by scrollToTopIfNeeded, so exactly one load after a post
     * or delete jumps to the first item.
     */
    private boolean scrollToTopPending = false;
    private String childName;
    private String albumAudioId;
    private String childId;
    /**
     * Holds the delete popup from the latest long press so that onDestroy can dismiss it.
     */
    private FxPopupWindow popupWindow;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.kugouId = arguments.getLong("kugouId", 0);
            this.dynamicId = arguments.getString("dynamicId", "");
            this.videoId = arguments.getString("videoId", "");
            // getSerializable returns null when "type" is absent, and that null is passed on to
            // the loader factory and every type comparison.
            this.commentType = (DynamicCommentType) arguments.getSerializable("type");
            this.childName = arguments.getString("childName", "");
            this.albumAudioId = arguments.getString("albumAudioId", "");
            this.childId = arguments.getString("childId", "");
        }
        // Created after the arguments are read so that the factory receives the parsed comment
        // type; this fragment is passed as the loader's callback.
        this.commentLoader = DynamicsCommentLoader.DynamicsCommentLoaderFactory.create(getActivity(), this, this.commentType);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requests the first page again each time the fragment becomes visible to the user. Before
        // onViewCreated listPage is still null, so an early hint does nothing and the refresh at
        // the end of onViewCreated loads the first page instead.
        if (isVisibleToUser) {
            if (this.listPage != null) {
                this.listPage.refresh(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fa_dynamic_detail_comment_fragment, viewGroup, false);
    }

    public void onEventMainThread(CommentCountEvent commentCountEvent) {
        // Reacts only to type 1 events for this same dynamicId that ask for a refresh, and only
        // while the fragment is visible; the like fragment handles type 2.
        if (commentCountEvent != null && isVisible() && commentCountEvent.type == 1 && this.dynamicId.equals(commentCountEvent.dynamicId) && this.listPage != null && commentCountEvent.needRefresh) {
            this.listPage.refresh(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.listPage = new CommentListPage(getActivity());
        // Pull-to-refresh and the paging footer are turned off; further pages are requested only
        // by the scroll listener below.
        this.listPage.setPullRefreshEnabled(false);
        this.listPage.setFooterEnabled(false);
        this.listPage.setRecyclerViewId(R.id.fa_recyclerview);
        this.listPage.getStateViewConfig().setEmptyIconRes(0);
        this.listPage.getStateViewConfig().setEmptyText("暂无评论");
        this.listPage.getStateViewConfig().setNoNetworkIconRes(0);
        this.listPage.getStateViewConfig().setErrorIconRes(0);
        // The page id passed here is the same value as this class's PageInfoAnnotation id.
        this.listPage.attachView(view.findViewById(R.id.fa_resizelayout), 684749824);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.fa_recyclerview);
        this.inputDialog = new CommentInputDialog(getActivity(), this);
        // The dialog receives the child id, album audio id and child name from the arguments; each
        // is an empty string when it was not supplied.
        this.inputDialog.setSourceTag(this.childId);
        this.inputDialog.setSourceFrom(this.albumAudioId);
        this.inputDialog.setSourceExtra(this.childName);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView scrolledView, int newState) {
                int itemCount = linearLayoutManager.getItemCount();
                int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Load the next page once two thirds of the list have been scrolled past
                if (itemCount > 1 && NetworkUtils.isNetworkAvailable(DynamicCommentFragment.this.getActivity()) && DynamicCommentFragment.this.listPage != null && findLastVisibleItemPosition >= ((itemCount - 1) * 2) / 3 && DynamicCommentFragment.this.listPage.canLoadMore()) {
                    DynamicCommentFragment.this.listPage.loadNextPage(true);
                }
            }
        });
        this.commentAdapter = new CommentAdapter(getActivity(), this);
        this.recyclerView.setAdapter(this.commentAdapter);
        this.commentAdapter.setItemClickListener(new CommentItemClickListener<DynamicsCommentListEntity.DynamicsCommentEntity>() {
            @Override
            public void onItemClick(DynamicsCommentListEntity.DynamicsCommentEntity dynamicsCommentEntity) {
                // Opens the input dialog in reply mode for the tapped comment, passing the post
                // owner, dynamic id, video id and type it needs to build the reply.
                DynamicCommentFragment.this.inputDialog.openForReply(DynamicCommentFragment.this.kugouId, DynamicCommentFragment.this.dynamicId, dynamicsCommentEntity, DynamicCommentFragment.this.videoId, DynamicCommentFragment.this.commentType);
            }
        });
        this.commentAdapter.setOnItemLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int offsetY = 0;
                // The adapter tags each item view with its comment entity; returning false leaves
                // the long press unconsumed.
                if (view.getTag() == null) {
                    return false;
                }
                // Deletion is offered only for these five types; TYPE_MV, any other type and a
                // null type fall out here.
                if (!(DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_NORMAL || DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_SHORT_VIDEO || DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_SONG || DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_SONG_SHEET || DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_RADIO)) {
                    return false;
                }
                final DynamicsCommentListEntity.DynamicsCommentEntity dynamicsCommentEntity = (DynamicsCommentListEntity.DynamicsCommentEntity) view.getTag();
                if (dynamicsCommentEntity == null) {
                    return false;
                }
                // The popup is offered only when the logged-in user owns either the post or this
                // comment.
                if (!DynamicCommentFragment.this.canDeleteComment(dynamicsCommentEntity)) {
                    return false;
                }
                // A new popup is built on every long press, and the field is reassigned to it.
                DynamicCommentFragment.this.popupWindow = FxPopupWindow.create().setContentView(DynamicCommentFragment.this.getActivity(), R.layout.fx_dynamics_popupwindow).setFocusAndOutsideEnable(true).setElevation(DisplayUtils.dip2px(DynamicCommentFragment.this.getActivity(), 8.0f)).build();
                TextView textView = (TextView) DynamicCommentFragment.this.popupWindow.findViewById(R.id.fx_dynamics_popupwindow_tv);
                ImageView imageView = (ImageView) DynamicCommentFragment.this.popupWindow.findViewById(R.id.fx_dynamics_popupwindow_iv);
                textView.setText("删除");
                imageView.setImageDrawable(DynamicCommentFragment.this.getActivity().getResources().getDrawable(R.drawable.fx_dynamics_comment_pop_delete));
                DynamicCommentFragment.this.popupWindow.findViewById(R.id.fx_dynamics_popupwindow_parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DynamicCommentFragment.this.popupWindow.dismiss();
                        // Song, song-sheet and radio comments are deleted directly through
                        // DeleteCommentProtocol, which also sends the child and album ids. The
                        // other allowed types delete through the loader.
                        if (DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_SONG || DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_SONG_SHEET || DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_RADIO) {
                            DynamicCommentFragment.this.deleteComment(DynamicCommentFragment.this.dynamicId, dynamicsCommentEntity, DynamicCommentFragment.this.kugouId);
                        } else {
                            DynamicCommentFragment.this.commentLoader.deleteComment(DynamicCommentFragment.this.dynamicId, dynamicsCommentEntity, DynamicCommentFragment.this.kugouId);
                        }
                    }
                });
                // Shift the popup down when the item is close to the top of the screen or partly scrolled out
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Example: with 70dp at 210px, an item whose top is at y=40 gets offsetY = 210 -
                // 40 = 170. An item lower on screen whose parent is clipped at the top instead
                // uses the parent's hidden height, rect.top.
                if (location[1] < DisplayUtils.dip2px(DynamicCommentFragment.this.getActivity(), 70.0f)) {
                    offsetY = DisplayUtils.dip2px(DynamicCommentFragment.this.getActivity(), 70.0f) - location[1];
                } else if (view.getParent() != null) {
                    View parent = (View) view.getParent();
                    Rect rect = new Rect();
                    parent.getLocalVisibleRect(rect);
                    if (rect.top > 0) {
                        offsetY = rect.top;
                    }
                }
                // A fixed 8dp gap is added to the vertical offset computed above.
                DynamicCommentFragment.this.popupWindow.showAtAnchorView(view, 1, 0, 0, offsetY + DisplayUtils.dip2px(DynamicCommentFragment.this.getActivity(), 8.0f));
                return true;
            }
        });
        if (this.listPage != null) {
            this.listPage.refresh(true);
        }
        // The adapter is given the comment type after the first refresh has been requested.
        this.commentAdapter.setCommentType(this.commentType);
    }

    private boolean canDeleteComment(DynamicsCommentListEntity.DynamicsCommentEntity dynamicsCommentEntity) {
        // True only for a logged-in user who is either the post owner (kugouId from the arguments)
        // or the comment's author. A post owner can therefore delete anyone's comment on the post.
        return UserSession.isLoggedIn() && UserSession.getLoginUser() != null && (this.kugouId == UserSession.getLoginUser().getKugouId() || dynamicsCommentEntity.kugouId == UserSession.getLoginUser().getKugouId());
    }

    public void deleteComment(String targetDynamicId, DynamicsCommentListEntity.DynamicsCommentEntity dynamicsCommentEntity, long ownerKugouId) {
        // The request carries the post id, the comment's id, the owner id and the child and album
        // ids from the arguments.
        new DeleteCommentProtocol(getActivity()).request(targetDynamicId, dynamicsCommentEntity.id, ownerKugouId, this.childId, this.albumAudioId, new BeanFanCallback() {
            @Override
            public void onResult(String message, long value) {
                // Every callback first checks isFinishing2, so nothing is shown after the host has
                // become invalid.
                if (!DynamicCommentFragment.this.isFinishing2()) {
                    FxToast.show((Context) DynamicCommentFragment.this.getActivity(), "删除评论成功", 0);
                    // Reports action 3. onCommentResult then refreshes and scrolls to the top, but
                    // records its tracking event only for actions 1 and 2.
                    DynamicCommentFragment.this.onDeleteResult(true, 3);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!DynamicCommentFragment.this.isFinishing2()) {
                    FxToast.show((Context) DynamicCommentFragment.this.getActivity(), "操作太快，休息一会儿吧~", 0);
                }
            }

            @Override
            public void onStart() {
                if (!DynamicCommentFragment.this.isFinishing2()) {
                    FxToast.show((Context) DynamicCommentFragment.this.getActivity(), "操作太快，休息一会儿吧~", 0);
                }
            }
        });
    }

    @Override
    public boolean isFinishing2() {
        // Callback-facing check that delegates to the base fragment's isHostInvalid.
        return isHostInvalid();
    }

    @Override
    public void onDeleteResult(boolean success, int action) {
        onCommentResult(success, action);
    }

    @Override
    public void onLoadingChanged(boolean hasMore) {
        // Stored for CommentListPage.hasNextPage rather than acted on here.
        this.hasMore = hasMore;
    }

    @Override
    public void onCommentCountChanged(int count) {
        // Type 1 marks a comment count for this dynamicId; the like fragment posts type 2 for like
        // totals.
        FxEventBus.getDefault().post(new CountSyncEvent(1, this.dynamicId, count));
    }

    @Override
    public void onCommentsLoaded(List<DynamicsCommentListEntity.DynamicsCommentEntity> list, boolean isRefresh) {
        CommentAdapter adapter = this.commentAdapter;
        if (adapter != null) {
            // isRefresh tells the adapter whether this page replaces the list or is appended to
            // it.
            adapter.setData(list, isRefresh);
        }
        if (this.inputDialog != null) {
            this.inputDialog.updateUserLogo(list);
        }
        // A null list counts as a successful load of zero items. The scroll to the top runs after
        // the adapter has the new data, so position 0 is the fresh first item.
        this.listPage.onLoadSuccess(list != null ? list.size() : 0, false, System.currentTimeMillis());
        scrollToTopIfNeeded();
    }

    public void scrollToTopIfNeeded() {
        // One-shot: the flag is cleared before scrolling, so later page loads keep the user's
        // position.
        if (this.scrollToTopPending) {
            this.scrollToTopPending = false;
            RecyclerView list = this.recyclerView;
            if (list != null) {
                list.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onCommentsFailed(int errorCode, String errorMessage, boolean isNetworkError) {
        if (isNetworkError) {
            // Network failures show the no-network state; any other failure passes the error code
            // and message to the failed state.
            this.listPage.onNetworkError();
        } else {
            this.listPage.onLoadFailed(false, Integer.valueOf(errorCode), errorMessage);
        }
    }

    @Override
    public void onLikeResult(boolean success, boolean liked, DynamicsCommentListEntity.DynamicsCommentEntity dynamicsCommentEntity) {
        CommentAdapter adapter = this.commentAdapter;
        if (adapter != null) {
            // The adapter is updated with the reported like state even when the request failed,
            // but the like is tracked only when it succeeded and the comment ended up liked.
            adapter.updateLikeState(liked, dynamicsCommentEntity);
        }
        if (success && liked) {
            DynamicEventTracker.onLikeEvent(getContext(), DynamicEventTracker.getSourceName(8));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FxPopupWindow fxPopupWindow = this.popupWindow;
        if (fxPopupWindow != null) {
            // Dismissed here so the popup does not outlive the fragment; the reference is dropped
            // afterwards.
            fxPopupWindow.dismiss();
            this.popupWindow = null;
        }
    }

    @Override
    public void onCommentResult(boolean success, int action) {
        // The flag is set before the refresh so the page it triggers scrolls back to the top.
        this.scrollToTopPending = true;
        if (this.listPage != null) {
            this.listPage.refresh(true);
        }
        // Only actions 1 and 2 are tracked as comment events; the delete path reports 3 and is not
        // tracked.
        if (success && (action == 1 || action == 2)) {
            DynamicEventTracker.onCommentEvent(getContext(), DynamicEventTracker.getSourceName(8));
        }
    }

    @Override
    public void onLikeClick(DynamicsCommentListEntity.DynamicsCommentEntity dynamicsCommentEntity) {
        DynamicsCommentLoader loader = this.commentLoader;
        if (loader != null) {
            loader.likeComment(dynamicsCommentEntity);
        }
    }

    /**
     * This two-argument overload is not the loader callback; it forwards a type and count to the
     * input dialog's input mode.
     */
    public void onCommentCountChanged(int type, int count) {
        if (this.inputDialog != null) {
            this.inputDialog.setInputMode(type, count);
        }
    }

    public class CommentListPage extends PagingDelegate {
        public CommentListPage(Activity activity) {
            super(activity);
        }

        @Override
        protected boolean isDataEmpty() {
            // The list counts as empty while the adapter is missing or holds no items.
            return DynamicCommentFragment.this.commentAdapter == null || DynamicCommentFragment.this.commentAdapter.getItemCount() <= 0;
        }

        @Override
        protected boolean hasNextPage(int page) {
            // These types page by the flag reported through the loader callback
            if (DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_NORMAL || DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_SONG || DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_SONG_SHEET || DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_RADIO) {
                return DynamicCommentFragment.this.hasMore;
            }
            // Short-video, MV, other and null types use the base delegate's own paging rule.
            return super.hasNextPage(page);
        }

        @Override
        public boolean canRefresh() {
            return super.canRefresh();
        }

        @Override
        protected void requestPage(PagingDelegate.PagingRequest pagingRequest) {
            if (DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_NORMAL || DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_SONG || DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_SONG_SHEET || DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_RADIO) {
                // These four types pass an empty video id; short video and MV pass videoId. Any
                // other type, including null, sends no request at all.
                DynamicCommentFragment.this.commentLoader.loadComments(DynamicCommentFragment.this.dynamicId, "", pagingRequest);
            } else if (DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_SHORT_VIDEO) {
                DynamicCommentFragment.this.commentLoader.loadComments(DynamicCommentFragment.this.dynamicId, DynamicCommentFragment.this.videoId, pagingRequest);
            } else if (DynamicCommentFragment.this.commentType == DynamicCommentType.TYPE_MV) {
                DynamicCommentFragment.this.commentLoader.loadComments(DynamicCommentFragment.this.dynamicId, DynamicCommentFragment.this.videoId, pagingRequest);
            }
        }
    }
}
