/*
 * Shows a horizontal card of recommended streamers after a follow. loadGuide requests
 * recommendations for a star id, passes the list through GuideStarRouter.removeFollowed and hands
 * it to onDataLoaded, which replaces the adapter's contents and refreshes the title. A card's
 * follow button follows at once, or asks for confirmation before unfollowing; on success it flips
 * the entry's isFollow and redraws only that item. bindViews, called from onViewCreated, must run
 * first, because refreshList and updateTitle do nothing while the adapter and title view are null.
 * Subclasses change the request source, room-entry source and reporting origin through
 * getEntrySource and getFrom.
 */
package com.zaltatro.fanxing.allinone.watch.recGuide.guide;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ParamUtils;
import com.zaltatro.fanxing.allinone.common.widget.SpacingItemDecoration;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.request.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.recGuide.ui.adapter.GuideStarAdapter;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.FollowStarEvent;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.request.HomeGuideRequest;
import com.zaltatro.fanxing.allinone.watch.recGuide.helper.GuideStarReporter;
import com.zaltatro.fanxing.allinone.watch.recGuide.helper.GuideStarRouter;
import com.zaltatro.fanxing.enterproxy.Source;

/**
 * 关注主播时的推荐卡片
 */
public class FollowGuideDelegate extends BaseActivityPresenter implements View.OnClickListener {
    /**
     * Supplies the nickname for the title and the origin returned by getFrom(); when it is null
     * these fall back to "TA" and 0.
     */
    protected FollowStarEvent followEvent;//关注主播事件
    /** The card that the guide's views are bound in; subclasses size and show it. */
    protected View cardView;
    private TextView titleView;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private View emptyView;
    private GuideStarAdapter adapter;
    private HomeGuideRequest dataLoader;
    /**
     * True while a request is in flight, so repeated loadGuide calls are ignored until a callback
     * resets it.
     */
    private boolean loading;
    private FixLinearLayoutManager layoutManager;

    public FollowGuideDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // With no root view nothing is bound, so the adapter and views stay null and later list
        // refreshes are skipped.
        if (rootView == null) {
            return;
        }
        bindViews(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the request object makes the next loadGuide build a fresh one from the context
        // it is given.
        dataLoader = null;
    }

    @Override
    public void bindViews(View rootView) {
        cardView = rootView;
        emptyView = rootView.findViewById(ResIds.IdRes.followGuideEmpty);

        titleView = (TextView) rootView.findViewById(ResIds.IdRes.followGuideTitle);
        closeButton = (ImageView) rootView.findViewById(ResIds.IdRes.followGuideClose);

        recyclerView = (RecyclerView) rootView.findViewById(ResIds.IdRes.followGuideList);
        layoutManager = new FixLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setTag("FollowGuideCardDelegate");
        recyclerView.setLayoutManager(layoutManager);

        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(0,
                DisplayUtils.dip2px(getActivity(), 5.0F), false);
        int paddingH = DisplayUtils.dip2px(getActivity(), 10.0F);
        itemDecoration.setSpacing(paddingH);
        itemDecoration.setEdgeSpacing(paddingH);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new GuideStarAdapter(new GuideStarAdapter.ItemClickListener() {
            @Override
            public void onFollowClick(int position, HomeGuideStarEntity entity) {
                toggleFollow(position, entity);
            }

            @Override
            public void onItemClick(int position, HomeGuideStarEntity entity) {
                // The room-entry source follows getEntrySource(): 4 (the dialog subclass) uses the
                // room-dialog source, and anything else, including this class's 3, uses the
                // user-info source.
                GuideStarRouter.enterRoomWithList(entity, null,
                        getEntrySource() == 4 ? Source.FOLLOW_GUIDE_ROOM_DIALOG_ENTER : Source.FOLLOW_GUIDE_USERINFO_ENTER,
                        2332, true);
                GuideStarReporter.reportEventAt("fx_follow_recommend_enter", entity, getFrom());
            }
        });
        closeButton.setOnClickListener(this);

        recyclerView.setAdapter(adapter);

        // Setting the title here covers a followEvent that was assigned before the views existed.
        updateTitle();
    }

    protected int getFrom() {
        // With no follow event the origin is 0.
        return followEvent != null ? followEvent.from : 0;
    }

    /**
     * An already-followed entry opens a confirm dialog whose OK button only closes it and whose
     * cancel button unfollows; an entry not yet followed is followed at once and the follow click
     * is reported.
     */
    private void toggleFollow(int position, HomeGuideStarEntity entity) {
        //已关注再次点击，显示取消关注弹窗
        if (entity.isFollowed()) {
            DialogUtils.showConfirmDialog(getContext(), null, "取消关注后，将不能收到主播的开播通知哦", "继续关注", "不再关注", new ConfirmDialogs.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    unfollowStar(entity, position);
                    dialog.dismiss();
                }
            });
        } else {//未关注点击，直接去关注
            followStar(position, entity);
            GuideStarReporter.reportEventAt("fx_follow_recommend_follow1", entity, getFrom());
        }
    }

    private void followStar(int position, HomeGuideStarEntity entity) {
        FollowHelper.followWithCallback(getActivity(), entity.userId, true,
                new FollowHelper.FollowCallback() {
                    @Override
                    public void onSuccess() {
                        // When isHostInvalid() is true, the result is dropped without updating the
                        // entry or the list.
                        if (isHostInvalid()) {
                            return;
                        }
                        if (adapter != null) {
                            // The entry is changed in place, and only the item at the position
                            // captured at click time is redrawn.
                            entity.isFollow = 1;
                            adapter.refreshItem(position);
                        }
                    }

                    // A failed follow leaves the entry and the list unchanged.
                    @Override
                    public void onFail(int statusCode, String errorMessage) {
                    }
                });
    }

    private void unfollowStar(HomeGuideStarEntity entity, int position) {
        FollowHelper.unfollowWithCallback(getActivity(), entity.userId, true, new FollowHelper.FollowCallback() {
            @Override
            public void onSuccess() {
                if (isHostInvalid()) {
                    return;
                }
                if (adapter != null) {
                    // Mirrors followStar: isFollow becomes 0 and only that item is redrawn.
                    entity.isFollow = 0;
                    adapter.refreshItem(position);
                }
            }

            @Override
            public void onFail(int statusCode, String errorMessage) {
            }
        });
    }

    /**
     * Only one request runs at a time; a call made while loading is dropped rather than queued, so
     * its star id is lost.
     */
    public void loadGuide(Context context, long starId) {
        if (loading) {
            return;
        }
        loading = true;
        // The request object is created once and reused until onDestroy clears it.
        if (dataLoader == null) {
            dataLoader = new HomeGuideRequest(context);
        }
        dataLoader.requestByStar(getEntrySource(), starId, new RequestCallback<HomeGuideEntity>() {
            @Override
            public void onSuccess(HomeGuideEntity entity) {
                onGuideLoaded(entity);
            }

            public void onGuideLoaded(HomeGuideEntity entity) {
                // loading is reset before any early return, so an empty result or one that arrives
                // after the host is gone still allows the next request.
                loading = false;
                if (entity == null || entity.list == null || entity.list.isEmpty()) {
                    return;
                }

                if (isHostInvalid()) {
                    return;
                }

                // onDataLoaded checks again for an empty list, so a list emptied by removeFollowed
                // shows nothing.
                GuideStarRouter.removeFollowed(entity.list);

                onDataLoaded(entity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // Errors only clear the flag; the card keeps whatever it showed before.
                loading = false;
            }

            @Override
            public void onNetworkError() {
                loading = false;
            }
        });
    }

    /**
     * Subclasses override this to choose how results are shown; here a non-empty list goes
     * straight to refreshList.
     */
    protected void onDataLoaded(HomeGuideEntity entity) {
        if (entity == null || entity.list == null || entity.list.isEmpty()) {
            return;
        }

        refreshList(entity);
    }

    protected void updateTitle() {
        if (titleView == null) {
            return;
        }
        String nickname = "";
        // No event or an empty nickname falls back to "TA"; otherwise the nickname is shortened by
        // ParamUtils.ellipsize with a limit of 15 before it is placed into the title string
        // resource.
        if (followEvent == null || TextUtils.isEmpty(followEvent.nickname)) {
            nickname = "TA";
        } else {
            nickname = ParamUtils.ellipsize(followEvent.nickname, 15, true);
        }
        titleView.setText(getActivity().getString(ResIds.StringRes.followGuideTitle, nickname));
    }

    protected void refreshList(HomeGuideEntity entity) {
        // The adapter is cleared before adding, so each load replaces the list rather than
        // appending; the title is refreshed even when the list is skipped.
        if (adapter != null && entity != null && entity.list != null) {
            adapter.clearStars();
            adapter.addStars(entity.list);
            adapter.setRefer(getFrom());
        }
        updateTitle();
    }

    protected boolean isAdapterEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    /**
     * Returns null when there is no adapter or it holds no stars.
     */
    protected HomeGuideStarEntity getFirstStar() {
        return isAdapterEmpty() ? null : adapter.getStar(0);
    }

    /**
     * 3 identifies this card to the request and to the room-entry choice; GuideDialogDelegate
     * returns 4.
     */
    protected int getEntrySource() {
        return 3;
    }

    /**
     * Clicks, including the close button registered in bindViews, are handled by subclasses; this
     * base does nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
