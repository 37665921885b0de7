/*
 * Shows one ranking list in search. The classify type in the fragment's arguments selects one of
 * five presenters, which loads data and calls back showLoading, showResults, showError or
 * hideLoading to switch among the list, loading, empty and error views. Tapping the empty or error
 * view reloads the data when the user is logged in. A "recommended list shown" event carrying the
 * rank title is logged when the page becomes visible with data, or when data arrives while the
 * page is visible.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing2.allinone.watch.search.adapter.SearchResultAdapter;
import com.zaltatro.fanxing2.allinone.watch.search.contract.RankContract;
import com.zaltatro.fanxing2.allinone.watch.search.presenter.FifthRankPresenter;
import com.zaltatro.fanxing2.allinone.watch.search.presenter.FirstRankPresenter;
import com.zaltatro.fanxing2.allinone.watch.search.presenter.FourthRankPresenter;
import com.zaltatro.fanxing2.allinone.watch.search.presenter.RankPresenter;
import com.zaltatro.fanxing2.allinone.watch.search.presenter.SecondRankPresenter;
import com.zaltatro.fanxing2.allinone.watch.search.presenter.ThirdRankPresenter;

import java.util.List;

@PageInfoAnnotation(id = 747496422)
public class SearchRankFragment extends BaseFragment implements View.OnClickListener, RankContract.View2 {
    /**
     * Argument keys read in onCreate. The fragment's arguments must be set before onCreate runs.
     */
    public static String RANK_TITLE_KEY = "RANK_TITLE";
    public static String RANK_CLASSIFY_TYPE_KEY = "RANK_CLASSIFY_TYPE";
    private RecyclerView recyclerView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private SearchResultAdapter rankAdapter;
    private RankPresenter rankPresenter;

    private String rankTitle;
    /**
     * Values 0 to 4 pick a presenter. Any other value leaves no presenter, so nothing loads and
     * retries do nothing.
     */
    private int classifyType;
    /**
     * Holds the last value passed to setUserVisibleHint, so showResults can tell whether to log
     * the show event.
     */
    private boolean isVisibleToUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classifyType = getArguments().getInt(RANK_CLASSIFY_TYPE_KEY, 0);
        rankTitle = getArguments().getString(RANK_TITLE_KEY, "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Logs only when the views exist and the list already has items. Otherwise showResults
        // logs once the data arrives.
        if (isVisibleToUser && rankAdapter != null && !rankAdapter.isEmpty()) {
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_search_recommendedlist_show.getKey(),
                    rankTitle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fa_search_rank_fragment, container, false);
        // initViews also starts loading, so data is requested each time the view is created.
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.fa_search_rank_recycler_view);
        loadingView = view.findViewById(R.id.fa_search_rank_loading_view);
        emptyView = view.findViewById(R.id.fa_search_rank_empty_view);
        errorView = view.findViewById(R.id.fa_search_rank_error_view);
        // Both views retry through onClick.
        emptyView.setOnClickListener(this);
        errorView.setOnClickListener(this);
        rankAdapter = new SearchResultAdapter(rankTitle);
        recyclerView.setAdapter(rankAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the soft keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    DisplayUtils.hideSoftInput(getActivity());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // A presenter left from an earlier view is destroyed before a new one replaces it, so only
        // one presenter reports to this fragment.
        if (rankPresenter != null) {
            rankPresenter.destroy();
        }
        rankPresenter = createPresenter(classifyType);
        if (rankPresenter != null) {
            rankPresenter.loadData();
        }
    }

    /**
     * For example, classifyType 2 gives ThirdRankPresenter. The activity class passed in is null
     * when the fragment is not attached.
     */
    private RankPresenter createPresenter(int classifyType) {
        switch (classifyType) {
            case 0:
                return new FirstRankPresenter(this, getActivityClass());
            case 1:
                return new SecondRankPresenter(this, getActivityClass());
            case 2:
                return new ThirdRankPresenter(this, getActivityClass());
            case 3:
                return new FourthRankPresenter(this, getActivityClass());
            case 4:
                return new FifthRankPresenter(this, getActivityClass());
        }
        return null;
    }

    /**
     * Shows the list and hides the other three views. The adapter receives the items and is
     * redrawn as a whole.
     */
    @Override
    public void showResults(List<?> result) {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        if (rankAdapter != null) {
            rankAdapter.setItems(result);
            rankAdapter.notifyDataSetChanged();
        }
        if (isVisibleToUser) {
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_search_recommendedlist_show.getKey(),
                    rankTitle);
        }
    }

    /**
     * Each of the four state callbacks makes exactly one of the list, loading, empty and error
     * views visible and hides the rest.
     */
    @Override
    public void showError() {
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed with the fragment, not when its view is destroyed.
        if (rankPresenter != null) {
            rankPresenter.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Without a login, taps on the empty and error views do nothing.
        if (!LoginHelper.checkLogin()) return;

        int id = v.getId();
        if (id == R.id.fa_search_rank_empty_view || id == R.id.fa_search_rank_error_view) {
            if (rankPresenter != null) {
                rankPresenter.loadData();
            }
        }
    }

    /**
     * Returns null when the fragment is not attached to an activity.
     */
    private Class<? extends Activity> getActivityClass() {
        return getActivity() != null ? getActivity().getClass() : null;
    }
}
