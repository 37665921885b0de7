/*
 * Shows a user's fan contribution ranking in a RecyclerView, with loading, empty, error and
 * pull-to-refresh states handled by the inner ContributionRefreshDelegate. The constructor builds
 * the refresh delegate and reads the target user id from the host activity. createView then
 * inflates the layout, wires the adapter and scroll listener, attaches the refresh delegate to the
 * root view and starts the first load. Each request fetches the list for targetUserId and replaces
 * the adapter data on success. Scrolling pauses the star diamond animations of attached rows, and
 * going idle resumes them.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.ui.CommonLoadingPage;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.watch.information.adapter.FansContributionRankAdapter;
import com.zaltatro.fanxing.allinone.watch.stardiamond.ui.FaStarDiamondKingView;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.RankVOListItemEntity;
import com.zaltatro.fanxing.allinone.watch.starlight.protocol.ContributionRankProtocol;
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator;

import java.util.List;

/**
 * 更多粉丝排名
 */
public class FansContributionRankDelegate {
    private FansContributionRankAdapter rankAdapter;
    private View rootView;
    private RecyclerView recyclerView;
    private Activity activity;
    /**
     * Last state applied by toggleStarDiamondIcons; it starts true, so a first call with true
     * changes nothing.
     */
    private boolean starDiamondShown = true;
    private ContributionRefreshDelegate refreshDelegate;
    private long targetUserId;

    public FansContributionRankDelegate(Activity activity) {
        init(activity);
    }

    private void init(Activity activity) {
        this.activity = activity;
        refreshDelegate = new ContributionRefreshDelegate(activity);
        refreshDelegate.setRefreshEnabled(true);
        refreshDelegate.setRefreshLayoutId(R.id.fa_common_pulltorefresh_layout);
        refreshDelegate.setContentLayoutId(R.id.fa_common_pulltorefresh_layout);
        refreshDelegate.getStateView().setEmptyText(this.activity.getResources().getText(R.string.fa_contribution_tip));
        // The host must be a UserFansContributionActivity, or this cast throws ClassCastException;
        // the id is read once here and used by every later request.
        targetUserId = (((UserFansContributionActivity) this.activity)).getTargetUserId();
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fa_star_light_ranking_fragment, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fa_recyclerview);
        FixGridLayoutManager layoutManager = new FixGridLayoutManager(this.activity, 1, 1, false);
        layoutManager.setLogTag("UserFansContributopnDelegate");
        recyclerView.setLayoutManager(layoutManager);
        // The refresh delegate binds to views inside rootView, so this must run after inflation
        // and before refreshList below.
        refreshDelegate.setupView(rootView, 951166762);

        rankAdapter = new FansContributionRankAdapter(activity);
        rankAdapter.setOnItemClickListener(new FansContributionRankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RankVOListItemEntity entity) {
                if (!LoginHelper.canClick()) {
                    return;
                }
                openUserDetail(entity);
            }
        });

        recyclerView.setAdapter(rankAdapter);
        /**
         * 添加滚动监听  控制星钻是否现实
         */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // IDLE resumes the animations and tells the adapter scrolling stopped; DRAGGING
                // and SETTLING both pause them, so they stay paused through a drag and its fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    rankAdapter.setScrolling(false);
                    toggleStarDiamondIcons(true);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    rankAdapter.setScrolling(true);
                    toggleStarDiamondIcons(false);
                }
            }
        });
        refreshList(true);
        return rootView;
    }


    public void openUserDetail(RankVOListItemEntity entity) {
        LoginNavigator.openUserInfo(activity, entity.userId);
    }

    public void refreshList(boolean showLoading) {
        // recyclerView is null until createView has run; the refresh still goes through in that
        // case. Otherwise the list jumps to its first row before reloading.
        if (recyclerView != null) {
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
        refreshDelegate.refresh(showLoading);
    }

    /** The host page's visibility: star diamond animations run only while it shows. */
    public void setPageVisible(boolean visible) {
        // Showing the page resumes the animations and hiding it pauses them, through the same
        // change check as scrolling.
        toggleStarDiamondIcons(visible);
    }

    /**
     * 批量更新星钻
     */
    public void toggleStarDiamondIcons(boolean show) {
        // Acts only when the requested state differs from the last applied one, so repeated IDLE
        // events don't resume again. While recyclerView is null the flag stays unchanged. Only
        // currently attached rows are walked, and within them only king views that are VISIBLE.
        if (starDiamondShown != show && recyclerView != null) {
            starDiamondShown = show;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View view = recyclerView.getChildAt(i);
                FaStarDiamondKingView faStarDiamondKingView = (FaStarDiamondKingView) view
                        .findViewById(R.id.fa_rank_detail_base_stardiamond_king);
                if (show) {
                    if (faStarDiamondKingView != null && faStarDiamondKingView.getVisibility() == View.VISIBLE) {
                        AnimatorUtils.resume(faStarDiamondKingView.animView);
                    }
                } else {
                    if (faStarDiamondKingView != null && faStarDiamondKingView.getVisibility() == View.VISIBLE) {
                        AnimatorUtils.pause(faStarDiamondKingView.animView);
                    }
                }
            }
        }
    }

    public class ContributionRefreshDelegate extends CommonLoadingPage {

        public ContributionRefreshDelegate(Activity activity) {
            super(activity, true, true);
        }

        /**
         * Whether refresh or load-more, each call asks ContributionRankProtocol for page 1 of
         * targetUserId, and the callback replaces the whole adapter list.
         */
        @Override
        protected void requestData(boolean isLoadMore) {
            ContributionRankProtocol.Callback listener = new ContributionRankProtocol.Callback() {

                @Override
                public void onSuccess(int page, int pageSize, List<RankVOListItemEntity> list) {
                    // A null list keeps the previous rows, but the request is still reported as
                    // successful, with the current time in milliseconds.
                    if (list != null) {
                        rankAdapter.setData(list);
                        rankAdapter.notifyDataSetChanged();
                    }
                    refreshDelegate.onRequestSuccess(false, System.currentTimeMillis());
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    // With a network, the failure and its error code go to the page's error
                    // handling; without one, the refresh is finished and the no-network view is
                    // shown instead.
                    if (LoginNavigator.isNetworkAvailable()) {
                        refreshDelegate.onRequestFail(false, errorCode, msg);
                    } else {
                        refreshDelegate.finishRefresh();
                        refreshDelegate.showNoNetworkView();
                    }
                }
            };
            refreshDelegate.startRequest(951166762);
            ContributionRankProtocol.request(getActivity(), 1, targetUserId, listener);
        }

        @Override
        protected boolean isDataEmpty() {
            // rankAdapter exists only after createView, so a check made before then reports empty.
            return rankAdapter == null ? true : rankAdapter.isEmpty();
        }

    }
}
