/*
 * Full-screen dialog that lists one short video's comments with paged loading and opens
 * CommentInputDialog for new ones. CommentPageLoader, a BasePageDelegate of 20 items per page,
 * calls requestPage on refresh or load-more. That stores the ListRequest in loadState and asks
 * VideoApi.loadComments. Results return through the weakly held CommentListListener to
 * onCommentsLoaded or updateLoadState, which read loadState to choose between replacing and
 * appending, and publish counts as CommentCountEvent and DynamicsCommentEvent on the default
 * EventBus. An EmptyEvent received while showing triggers a refresh, and skipScrollTop stops a
 * load-more from jumping the list to the top.
 */
package com.zaltatro.fanxing.modul.video.ui;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.event.EmptyEvent;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate.ListRequest;
import com.zaltatro.fanxing.allinone.common.utils.format.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.redloading.ui.RedLoadingDialog;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.dynamics.event.DynamicsCommentEvent;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.video.api.VideoApi;
import com.zaltatro.fanxing.modul.video.comment.VideoCommentAdapter;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;
import com.zaltatro.fanxing.shortvideo.player.entity.CommentCountEvent;
import com.zaltatro.fanxing.shortvideo.player.entity.SVComment;
import com.zaltatro.fanxing.shortvideo.player.entity.SVCommentListResult;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CommentPanelDialog extends RedLoadingDialog  implements View.OnClickListener {

  private VideoEntity videoEntity;
  /**
   * ListRequest of the most recent page request, set in loadComments; callbacks use its
   * isFirstPage to tell a refresh from a next page.
   */
  private ListRequest loadState;
  private LinearLayoutManager layoutManager;
  private TextView countView;
  /**
   * Id of the shown video; it stays empty until openForVideo, and the input box does nothing while
   * it is empty.
   */
  private String videoId = "";
  private View panelView;
  /**
   * True means the next scrollToTop scrolls. A load-more clears it so that one scroll is skipped,
   * after which it is set back to true.
   */
  private boolean skipScrollTop = true;

  /**
   * Comments gathered across pages and handed to the adapter after each load; a first-page result
   * replaces them.
   */
  protected List<SVComment> comments = new ArrayList<>();
  private VideoCommentAdapter commentAdapter;
  private int sourceType;
  private VideoApi repository;
  private CommentListListener listListener;
  /**
   * Created on the first tap of the input box and reused afterwards.
   */
  private CommentInputDialog inputDialog;
  private CommentPageLoader pageLoader;
  private RecyclerView recyclerView;

  public CommentPanelDialog(Activity activity, int sourceType) {
    super(activity, R.style.Fanxing_Dialog);
    this.sourceType = sourceType;
    this.repository = new VideoApi();
    this.listListener = new CommentListListener(this);

    LayoutInflater mInflater = LayoutInflater.from(activity);
    panelView = mInflater.inflate(R.layout.fx_video_list_comment_panel_dialog, null);
    setContentView(panelView);

    Window mDialogWindow = getWindow();
    if (mDialogWindow != null) {
      mDialogWindow.setWindowAnimations(R.style.MenuWindowAnim);
      WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.MATCH_PARENT;
      // The soft keyboard does not resize this window, so the list layout stays put while typing.
      mDialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    setCancelable(true);
    setCanceledOnTouchOutside(true);

    initViews(activity);

  }

  /**
   * Returns early when the activity or panel view is missing. Otherwise it binds the page loader
   * to the common refresh layout, which serves as both refresh and scroll view, clears its state
   * icons and attaches the adapter to the list the loader provides.
   */
  private void initViews(final Activity activity) {
    if (activity == null || panelView == null) {
      return;
    }
    countView = ((TextView) this.panelView.findViewById(R.id.fx_sv_cpd_comment_count));
    findViewById(R.id.fx_sv_cpd_comment_input_tv).setOnClickListener(this);
    findViewById(R.id.fx_mask_view).setOnClickListener(this);

    pageLoader = new CommentPageLoader(activity);
    pageLoader.setRefreshLayoutId(R.id.fa_common_pulltorefresh_layout);
    pageLoader.setScrollViewId(R.id.fa_common_pulltorefresh_layout);
    pageLoader.getStateHelper().setEmptyText("数据为空");
    pageLoader.getStateHelper().setEmptyIcon(0);
    pageLoader.getStateHelper().setErrorIcon(0);
    pageLoader.getStateHelper().setNoNetworkIcon(0);
    View rootView = findViewById(R.id.fx_common_layout);
    pageLoader.bindView(rootView);

    recyclerView = (RecyclerView) pageLoader.getListView();
    layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);

    // 列表滚动事件，触发上拉加载下页
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (layoutManager == null) {
          return;
        }
        if (!pageLoader.hasMore()) {
          return;
        }
        // Loads the next page once the last item is visible after a scroll state change. Example:
        // with 20 items and item 19 visible, 19 >= 19, so loadMore runs; a list of one item never
        // triggers it. skipScrollTop is cleared first so the appended page keeps its position.
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // 加载下页数据
        if (totalItemCount > 1 && lastVisibleItem >= totalItemCount - 1) {
          skipScrollTop = false;
          pageLoader.loadMore(true);
        }
      }

    });

    commentAdapter = new VideoCommentAdapter(getContext(), sourceType);
    recyclerView.setAdapter(commentAdapter);

    // The red loading indicator follows the loader's setting.
    setShowRedLoading(pageLoader.isShowRedLoading());
  }

  /**
   * Ignores entities without a shortVideoId. When comments from an earlier load are still held,
   * red loading is turned off so the old list shows during the refresh, which is started before
   * the dialog is shown.
   */
  public void openForVideo(VideoEntity videoEntity) {
    if (videoEntity == null || videoEntity.video == null
      || TextUtils.isEmpty(videoEntity.video.shortVideoId)) {
      return;
    }
    this.videoEntity = videoEntity;
    if(commentAdapter != null){
      commentAdapter.setVideo(videoEntity);
    }
    
    videoId = videoEntity.video.shortVideoId;
    if (!comments.isEmpty()) {
      setShowRedLoading(false);
    }
    pageLoader.refresh(true);
    super.show();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The subscription lives only while the window is attached and is paired with the unregister
    // in onDetachedFromWindow.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Any EmptyEvent on the default bus reloads the first page, but only while the dialog is
   * showing.
   */
  public void onEventMainThread(EmptyEvent event) {
    if (event == null) {
      return;
    }
    if (this.isShowing()) {
      if (pageLoader != null) {
        pageLoader.refresh(true);
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fx_sv_cpd_comment_input_tv:
        // Does nothing until openForVideo has set videoId; a logged-out user is sent to login
        // instead of the input dialog.
        if (!TextUtils.isEmpty(videoId)) {
          if (!UserSession.isLoggedIn()) {
            FanxingAppFacade.startLogin(getContext());
            return;
          }
          if (inputDialog == null) {
            inputDialog = new CommentInputDialog(getContext(), sourceType);
          }
          inputDialog.openForVideo(videoEntity);
        }
        break;
      case R.id.fx_mask_view:
        dismiss();
        break;
      default:
        break;
    }
  }

  /**
   * Holds the panel weakly and drops results when it is gone or no longer showing, so a late
   * response does not touch a closed list.
   */
  public static class CommentListListener implements VideoApi.CommentListListener {
    private WeakReference<CommentPanelDialog> panelRef;

    public CommentListListener(CommentPanelDialog panel) {
      this.panelRef = new WeakReference<CommentPanelDialog>(panel);
    }

    /**
     * 评论列表加载成功
     */
    @Override
    public void onCommentsLoaded(SVCommentListResult result, long elapsedTime) {
      if (panelRef != null) {
        CommentPanelDialog panel = panelRef.get();
        if (panel == null) {
          return;
        }
        if (!panel.isShowing()) {
          return;
        }
        panel.onCommentsLoaded(result, elapsedTime);
      }
    }

    @Override
    public void onCommentsFailed(boolean isEmpty, int err, String errMsg, long elapsedTime) {
      if (panelRef != null) {
        CommentPanelDialog panel = panelRef.get();
        if (panel == null) {
          return;
        }
        if (!panel.isShowing()) {
          return;
        }
        panel.updateLoadState(isEmpty, err, errMsg,elapsedTime);
      }
    }
  }

  /**
   * Called after each non-empty load. A refresh jumps to the first item. After a load-more the
   * flag is false, so this call only resets it and the position stays.
   */
  public void scrollToTop() {
    if (!skipScrollTop) {
      skipScrollTop = true;
      return;
    }
    if (recyclerView != null) {
      recyclerView.scrollToPosition(0);
    }
  }

  /**
   * Every failure ends the pull-to-refresh animation and resets skipScrollTop, but the page state
   * changes only for a first page. isEmpty shows the fail state. Error -1 counts as an empty list:
   * finishLoad(0) when the video has a title, showEmpty otherwise. Other codes go to
   * finishLoadWithError.
   */
  private void updateLoadState(boolean isEmpty, int err, String errMsg, long elapsedTime) {
    if (!this.isShowing()) {
      return;
    }
    skipScrollTop = true;
    if (pageLoader == null) {
      return;
    }
    if (isEmpty) {
      if(pageLoader.getStateHelper() != null && pageLoader.getStateHelper().getRefreshLayout() != null){
        pageLoader.getStateHelper().getRefreshLayout().finishRefresh();
      }
      if (loadState != null && loadState.isFirstPage()) {
        pageLoader.showFailState();
      }
    } else {

      if(pageLoader.getStateHelper() != null && pageLoader.getStateHelper().getRefreshLayout() != null){
        pageLoader.getStateHelper().getRefreshLayout().finishRefresh();
      }

      if (loadState != null && loadState.isFirstPage()) {
        if (err == -1) {
          pageLoader.clearComments();
          if (videoEntity != null && videoEntity.video != null
            && !TextUtils.isEmpty(videoEntity.video.title)) {
            if(commentAdapter != null){
              commentAdapter.setVideo(videoEntity);
              pageLoader.finishLoad(0, false, elapsedTime);
            }
          }else{
            pageLoader.showEmpty();
          }
        } else {
          pageLoader.finishLoadWithError(false, err, errMsg);
        }
      }
      

    }
  }

  /**
   * The list update runs only while showing; the count events at the end go out for any non-null
   * data unless the empty branch returned.
   */
  private void onCommentsLoaded(SVCommentListResult data, long elapsedTime) {
    if (this.isShowing()) {
      if (pageLoader != null && pageLoader.getStateHelper() != null && pageLoader.getStateHelper().getRefreshLayout() != null){
        pageLoader.getStateHelper().getRefreshLayout().finishRefresh();
      }
      // An empty first page posts count 0 with no comments and clears the list. An empty later
      // page only resets the scroll skip. Both return before the count events below.
      if (data == null || data.list == null || data.list.size() <= 0) {
        if (loadState != null && loadState.isFirstPage()) {
          DynamicsCommentEvent dynamicsCommentEvent = new DynamicsCommentEvent(3, 0L, videoId, null);
          EventBus.getDefault().post(dynamicsCommentEvent);
          if(pageLoader != null){
            pageLoader.clearComments();
            if(commentAdapter != null){
              if (videoEntity != null && videoEntity.video != null
                && !TextUtils.isEmpty(videoEntity.video.title)) {
                commentAdapter.setVideo(videoEntity);
                pageLoader.finishLoad(0, false, elapsedTime);
              }else{
                pageLoader.showEmpty();
              }
            }
          }
        }
        skipScrollTop = true;

        return;
      }
      // A negative count is shown and published as 0.
      if (data.count < 0) {
        data.count = 0;
      }
      if (countView != null) {
        countView.setText(NumberFormatUtils.formatCount(data.count));
      }

      // tempList is data.list itself, so the removals below also change the list the preview
      // events read.
      List<SVComment> tempList = data.list;
      if(loadState!= null && loadState.isFirstPage()){
        comments.clear();
      }else {
        // For a later page, incoming comments whose id is already held are dropped before
        // appending, and null entries pass through. Example: held ids {1,2} with incoming [2,3]
        // leaves [3].
        Set<Object> ids = new HashSet<Object>();
        for (SVComment comment : comments) {
          if (comment == null) {
            continue;
          }
          ids.add(comment.id);
        }
        Iterator<SVComment> iterator = tempList.iterator();
        while (iterator.hasNext()){
          SVComment svComment = iterator.next();
          if (svComment == null || !ids.contains(svComment.id)) {
            continue;
          }
          iterator.remove();
        }
      }
      comments.addAll(tempList);

      if (commentAdapter != null) {
        commentAdapter.setComments(comments);
      }
      if(pageLoader != null){
        // finishLoad gets the size after duplicates were removed.
        pageLoader.finishLoad(tempList.size(), false, elapsedTime);
      }

      scrollToTop();
    }

    if (data != null) {
      EventBus.getDefault().post(new CommentCountEvent(videoId, data.count));

      DynamicsDetailEntity.DynamicsComments dynamicsComments1 = null;
      DynamicsDetailEntity.DynamicsComments dynamicsComments2 = null;

      // Up to two preview comments are built from the head of the list, each only when both count
      // and list size allow it. Example: count 5 with three items gives two previews; count 1
      // gives only the first.
      if(data.count > 0 && data.list != null && data.list.size() > 0){
        SVComment svComment = data.list.get(0);
        dynamicsComments1 = new DynamicsDetailEntity.DynamicsComments(0, svComment.id, String.valueOf(svComment.pid), svComment.user_id,
                svComment.user_name, svComment.content, 0, 0, svComment.puser,
                svComment.pcontent, 0);
      }
      if(data.count > 1 && data.list != null && data.list.size() > 1){
        SVComment svComment = data.list.get(1);
        dynamicsComments2 = new DynamicsDetailEntity.DynamicsComments(0, svComment.id, String.valueOf(svComment.pid), svComment.user_id,
                svComment.user_name, svComment.content, 0, 0, svComment.puser,
                svComment.pcontent, 0);
      }

      DynamicsCommentEvent dynamicsCommentEvent = new DynamicsCommentEvent(3, data.count, videoId + "", dynamicsComments1, dynamicsComments2);
      EventBus.getDefault().post(dynamicsCommentEvent);
    }
  }

  private class CommentPageLoader extends BasePageDelegate {
    public CommentPageLoader(Activity activity) {
      // Page size 20 matches the size passed to loadComments.
      super(activity, 20);
    }

    @Override
    protected boolean isDataEmpty() {
      // Emptiness is judged by the adapter, not by the comments list.
      return commentAdapter == null || commentAdapter.isEmpty();
    }

    @Override
    public boolean isAvailable() {
      return !isHostFinishing();
    }

    @Override
    protected void onLoadFinished(boolean notify) {
      if (isHostFinishing()) {
        return;
      }
    }

    @Override
    protected void requestPage(ListRequest request) {
      loadComments(request);
    }

    @Override
    protected void showEmpty() {
      if (isHostFinishing()) {
        return;
      }
      clearComments();
      hideLoading();
      getStateHelper().setEmptyText(context.getString(R.string.fx_sv_comment_empty_tip));
      super.showEmpty();
    }

    /**
     * Resets the shown count to 0, announces count 0 for videoId and empties both the held list
     * and the adapter; it is skipped once the host is finishing.
     */
    private void clearComments() {
      if (isHostFinishing()) {
        return;
      }
      if (countView != null) {
        countView.setText(NumberFormatUtils.formatCount(0));
      }

      EventBus.getDefault().post(new CommentCountEvent(videoId, 0));

      comments.clear();
      if (commentAdapter != null) {
        commentAdapter.clear();
      }
    }

    /**
     * loadState is stored before the request so the callbacks can tell whether this was the first
     * page. No request goes out while the activity is finishing, yet loadState still points at
     * this request.
     */
    private void loadComments(ListRequest loadState) {
      CommentPanelDialog.this.loadState = loadState;
      if (repository != null && getActivity() != null && !getActivity().isFinishing()) {
        int page = CommentPanelDialog.this.loadState.getPage();
        repository.loadComments(getActivity(), videoId, page, 20, listListener);
      }
    }
  }
}
