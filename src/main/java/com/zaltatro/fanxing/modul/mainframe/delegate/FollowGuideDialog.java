/*
 * Shows a dialog listing guide anchors the user has not followed yet. From the list the user can
 * follow an anchor, open the anchor's room, or page through more anchors from the server. Followed
 * entries are removed from every list before display, and an empty result keeps the dialog closed.
 * While shown, the dialog is registered on EventBus2 to receive FollowEvent updates; it
 * unregisters on dismiss. A registered DismissCallback is notified each time the dialog closes.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.EmptyViewHelper;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.follow.FollowEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.recGuide.helper.GuideStarReporter;
import com.zaltatro.fanxing.allinone.watch.recGuide.helper.GuideStarRouter;
import com.zaltatro.fanxing.allinone.watch.recGuide.request.HomeGuideRequest;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;
import com.zaltatro.fanxing.dialog.FxBaseDialog;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeFollowGuideAdapter;
import com.zaltatro.shortvideo.common.utils.DensityUtils;

import java.util.Iterator;
import java.util.List;

public class FollowGuideDialog extends FxBaseDialog implements View.OnClickListener, BaseRecyclerAdapter.LifecycleListener {
    private EmptyViewHelper emptyViewHelper;
    private TextView refreshText;
    private RecyclerView recyclerView;
    private HomeFollowGuideAdapter adapter;
    private View rootView;
    private DismissCallback dismissCallback;

    /**
     * Paging state for the refresh button; page starts at 1 and requestGuideData moves it forward
     * or resets it.
     */
    private boolean hasNextPage = true;
    private int page = 1;
    private int categoryId;
    private int sceneId;

    public interface DismissCallback {
        void onDismissed();
    }

    public FollowGuideDialog(Activity context, int sceneId, int categoryId) {
        super(context);
        this.sceneId = sceneId;
        this.categoryId = categoryId;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    protected View createView() {
        // Views, the empty-state helper and the adapter are created once on first use and reused
        // on every later show.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fx_home_follow_guide_dialog, null);
            refreshText = (TextView) rootView.findViewById(R.id.fx_follow_guide_refresh_tv);
            refreshText.setOnClickListener(this);
            emptyViewHelper = new EmptyViewHelper(activity);
            emptyViewHelper.bind(rootView, rootView.findViewById(R.id.fa_recyclerview));
            emptyViewHelper.setEmptyType(0);
            emptyViewHelper.setEmptyText("暂无数据");
            emptyViewHelper.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry passes true, which always reloads from page 1.
                    requestGuideData(true);
                }
            });

            recyclerView = (RecyclerView) rootView.findViewById(R.id.fa_recyclerview);
            adapter = new HomeFollowGuideAdapter();
            adapter.setItemChildClickListener(this);
            adapter.setSourceType(getSceneId());
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        }

        return rootView;
    }

    public void show(List<HomeGuideStarEntity> list) {
        // Filters the caller's list in place; if every entry was already followed, nothing is
        // shown.
        removeFollowed(list);
        if (list == null || list.isEmpty()) {
            return;
        }
        if (dialog == null) {
            // The window, 350dp high and full width, is set up once, and the dismiss listener is
            // attached only then, so it is never added twice.
            setWindowSize(-1, DensityUtils.dpToPx(getContext(), 350), true);
            //弹窗消失回调
            dialog.setOnDismissListener(dialog -> {
                notifyDismissCallback(dialog);
            });
        }
        adapter.setData(list);
        emptyViewHelper.refresh();
        recyclerView.scrollToPosition(0);
        dialog.show();
    }

    /**
     * 弹窗消失回调
     */
    private void notifyDismissCallback(DialogInterface dialog) {
        if (null != dismissCallback) {
            dismissCallback.onDismissed();
        }
    }

    @Override
    protected void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // onShow runs on every show, so the check avoids registering the same instance twice.
        if (!EventBus2.getInstance().isRegistered(this)) {
            EventBus2.getInstance().register(this);
        }

        if (null != adapter){
            GuideStarReporter.reportEventAt("fx_recommendtab_roomGuide3_show", adapter.getItem(0), getSceneId());
        }
    }

    private int getSceneId(){
        return sceneId;
    }

    @Override
    protected void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (null != adapter){
            // Clearing the reported set lets the next show report its events again.
            GuideStarReporter.clearReported();
        }

        if (EventBus2.getInstance().isRegistered(this)) {
            EventBus2.getInstance().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fx_follow_guide_refresh_tv:
                // Passes false so the page advances while the server reports more pages.
                requestGuideData(false);
                if (null != adapter){
                    GuideStarReporter.reportEventAt("fx_recommendtab_roomGuide3_refresh", adapter.getItem(0), getSceneId());
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // Guards against a click on a position the adapter no longer holds.
        if (null == adapter || adapter.getItemCount() <= position) {
            return;
        }
        HomeGuideStarEntity item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.fx_follow_guide_follow_tv:
                // The last argument is true only when the anchor has a room id above zero.
                FollowHelper.follow(getContext(), item.userId, item.roomId > 0);
                GuideStarReporter.reportEventAt("fx_recommendtab_roomGuide3_follow1", item, getSceneId());
                break;
            case R.id.fx_follow_guide_user_logo:
            case R.id.fx_follow_guide_nick_name_tv:
                GuideStarRouter.enterRoom(item, Source.HOME_GUIDE_FOLLOW_ENTER, 2331);
                GuideStarReporter.reportEventAt("fx_recommendtab_roomGuide3_enter", item, getSceneId());
                break;
        }
    }

    /**
     * 拉取引导数据
     */
    private void requestGuideData(boolean showEmptyView) {
        if (refreshText == null) {
            return;
        }
        // Disabled while a request is in flight; every callback re-enables it unless the activity
        // has finished.
        refreshText.setEnabled(false);
        // Example: page 1 with hasNextPage true, a refresh requests page 2. Once the server says
        // there is no next page, the next refresh wraps back to page 1. A retry always uses page
        // 1.
        if (hasNextPage && !showEmptyView) {
            page++;
        } else {
            page = 1;
        }

        HomeGuideRequest request = new HomeGuideRequest(getContext());
        RequestCallback<HomeGuideEntity> callback = new RequestCallback<HomeGuideEntity>() {
            @Override
            public void onSuccess(HomeGuideEntity result) {
                handleGuideData(result);
            }

            private void handleGuideData(HomeGuideEntity result) {
                // The response may arrive after the activity finished, so views are not touched
                // then.
                if (isActivityFinished()) {
                    return;
                }
                refreshText.setEnabled(true);
                // An empty or missing result keeps the current list and the previous hasNextPage
                // value.
                if (result == null || result.list == null || result.list.isEmpty()) {
                    return;
                }
                //是否存在下一页
                hasNextPage = result.hasNextPage();
                // New entries are filtered the same way as in show, then the list is replaced and
                // scrolled to the top.
                removeFollowed(result.list);
                adapter.setData(result.list);
                emptyViewHelper.refresh();
                recyclerView.scrollToPosition(0);
            }

            @Override
            public void onFail(Integer errorCode, String message) {
                if (isActivityFinished()) {
                    return;
                }
                refreshText.setEnabled(true);
            }

            @Override
            public void onNetworkError() {
                if (isActivityFinished()) {
                    return;
                }
                refreshText.setEnabled(true);
            }
        };
        request.requestByEntrance(categoryId, page, callback);
    }

    /**
     * Uses the iterator's own remove so the list can be changed while it is walked; null entries
     * are kept.
     */
    private static void removeFollowed(List<HomeGuideStarEntity> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        for (Iterator<HomeGuideStarEntity> iterator = data.iterator(); iterator.hasNext(); ) {
            HomeGuideStarEntity guideStarEntity = iterator.next();
            if (null != guideStarEntity && guideStarEntity.isFollowed()) {
                iterator.remove();
            }
        }
    }

    /**
     * Called on the main thread by EventBus2 while the dialog is registered. The event's list
     * replaces the adapter data as given, without removing followed entries.
     */
    public void onEventMainThread(FollowEvent event) {
        if (isActivityFinished() || event == null) {
            return;
        }
        adapter.setData(event.list);
    }
}
