/*
 * Builds the rank page entirely in code and takes one of two paths from the intent's rank type.
 * The hour path only hosts a fragment and returns early, so every other field stays null there;
 * the RankListView methods, which touch statusView and adapter, belong to the area path. On the
 * area path, loadAreas fills a three-column area grid. The area adapter's change listener then
 * names the area, hides the grid and calls loadRank, which builds a fresh RankListPresenter for
 * that area. That presenter drives the page through the RankListView callbacks, and one status
 * text laid over the list shows loading, errors or emptiness.
 */
package com.zaltatro.fanxing.modul.ranking.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.starlight.ui.HourRankFragment;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.AreaEntity;
import com.zaltatro.fanxing.modul.ranking.adapter.AreaListAdapter;
import com.zaltatro.fanxing.modul.ranking.adapter.RankListAdapter;
import com.zaltatro.fanxing.modul.ranking.area.AreaListRequest;
import com.zaltatro.fanxing.modul.ranking.presenter.RankListPresenter;
import com.zaltatro.fanxing.modul.ranking.presenter.RankRuleDialog;
import com.zaltatro.fanxing.resource.ResourceIds.IdRes;
import com.zaltatro.fanxing.resource.ResourceIds.LayoutIds;

import java.util.List;

/**
 * The rankings, of the type in RANK_TYPE_EXTRA: type 6 is the hour rank (HourRankFragment, one
 * nationwide page where RANK_IS_KUMAO is set); any other type is the city lord rank of the area
 * picked in the area list (AreaListRequest), loaded by RankListPresenter into RankListAdapter; a row
 * enters its room, "规则" opens the rank rules (shown once on their own).
 */
public class RankActivity extends BaseUIActivity implements RankListView {

    /** The hour rank, as the home page's top bar and hour rank module ask for it. */
    private static final int RANK_TYPE_HOUR = 6;

    /**
     * Shared by every presenter: loadRank registers it as each new presenter's listener, and
     * setHasData(false) clears it.
     */
    private RankListAdapter adapter;
    private AreaListAdapter areaAdapter;
    /**
     * Null until the first area is chosen and replaced on each area change; the row and status
     * taps check it for null.
     */
    private RankListPresenter presenter;
    private RankRuleDialog ruleDialog;
    private TextView areaView;
    private RecyclerView areaList;
    private TextView statusView;
    private ListView listView;
    /**
     * The last value from setHasData; setRefreshing uses it to keep the rows visible during a
     * reload.
     */
    private boolean hasData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("排行榜");
        // Without the extra the type reads as 0, which takes the area path.
        if (getIntent().getIntExtra("RANK_TYPE_EXTRA", 0) == RANK_TYPE_HOUR) {
            showHourRank(savedInstanceState);
            return;
        }
        ruleDialog = new RankRuleDialog(this);
        TextView ruleView = new TextView(this);
        ruleView.setText("规则");
        ruleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruleDialog.showRuleDialog();
            }
        });
        setTopRightView(ruleView);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        areaView = new TextView(this);
        areaView.setGravity(Gravity.CENTER);
        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaList.setVisibility(areaList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        content.addView(areaView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        areaList = new RecyclerView(this);
        areaList.setLayoutManager(new GridLayoutManager(this, 3));
        areaAdapter = new AreaListAdapter();
        areaAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap only marks the position in the adapter; loading the rank is left to the
                // AreaChangedListener below.
                areaAdapter.selectPosition(position);
            }
        });
        areaAdapter.setListener(new AreaListAdapter.AreaChangedListener() {
            @Override
            public void onAreaChanged(int position, AreaEntity entity) {
                // formatAreaName is preferred; when it is null or empty the plain areaName shows.
                areaView.setText(TextUtils.isEmpty(entity.formatAreaName) ? entity.areaName : entity.formatAreaName);
                areaList.setVisibility(View.GONE);
                loadRank(String.valueOf(entity.areaId));
            }
        });
        areaList.setAdapter(areaAdapter);
        content.addView(areaList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout listFrame = new FrameLayout(this);
        listView = new ListView(this);
        adapter = new RankListAdapter(this, true, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (presenter != null) {
                    presenter.enterRoom(position, adapter.getUserAt(position));
                }
            }
        });
        listFrame.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        statusView = new TextView(this);
        statusView.setGravity(Gravity.CENTER);
        // A presenter exists only once an area was chosen, so a tap then retries the rank list;
        // before that it was the area request that failed or found nothing, and the areas are
        // requested again.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.loadRankList();
                } else {
                    loadAreas();
                }
            }
        });
        // Added after the list and at full size, the status text covers the list whenever it is
        // visible.
        listFrame.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the list frame whatever height the header and the grid
        // leave.
        content.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);

        ruleDialog.showRuleOnce();
        loadAreas();
    }

    private void showHourRank(Bundle savedInstanceState) {
        setContentView(LayoutIds.activityFragmentContainer);
        // After a restore the fragment manager brings back the fragment it held, so adding another
        // would stack a second one.
        if (savedInstanceState != null) {
            return;
        }
        Bundle extra = new Bundle();
        extra.putBoolean("is_kuMao", getIntent().getBooleanExtra("RANK_IS_KUMAO", false));
        Bundle args = new Bundle();
        args.putBundle("extra_bundle", extra);
        HourRankFragment fragment = new HourRankFragment();
        fragment.setArguments(args);
        // commitNowAllowingStateLoss runs the transaction at once and does not throw if the state
        // was already saved.
        getSupportFragmentManager().beginTransaction().replace(IdRes.fragmentContainer, fragment).commitNowAllowingStateLoss();
    }

    private void loadAreas() {
        statusView.setVisibility(View.VISIBLE);
        statusView.setText("加载中");
        AreaListRequest.requestAreaList(getClass(), 1, new NetworkCallbacks.ListCallback<AreaEntity>() {
            @Override
            public void onSuccess(List<AreaEntity> data) {
                // The answer can arrive after the page closes; nothing is touched then.
                if (isFinishing()) {
                    return;
                }
                areaAdapter.setData(data);
                // Choosing the first area starts the first rank load; an empty list shows status
                // 4, "暂无内容".
                if (areaAdapter.getItemCount() > 0) {
                    areaAdapter.selectPosition(0);
                } else {
                    showStatus(4);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (!isFinishing()) {
                    showStatus(2);
                }
            }

            @Override
            public void onNetworkError() {
                if (!isFinishing()) {
                    showStatus(1);
                }
            }
        });
    }

    private void loadRank(String cityId) {
        // Each area gets its own presenter; the previous one is only dropped from this field.
        presenter = new RankListPresenter(this, cityId, this);
        presenter.setListener(adapter);
        setRefreshing(true);
        presenter.loadRankList();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Only the start of a refresh is handled here; the overlay is hidden by showStatus(3).
        if (refreshing) {
            statusView.setText("加载中");
            // With rows on screen the loading text stays hidden, so a reload does not blank the
            // list; with none, it covers the empty list.
            statusView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setHasData(boolean hasData) {
        this.hasData = hasData;
        if (!hasData) {
            // An area without data does not keep the previous area's rows in the adapter.
            adapter.clearData();
        }
    }

    @Override
    public void showStatus(int status) {
        if (status == 3) {
            statusView.setVisibility(View.GONE);
            return;
        }
        statusView.setVisibility(View.VISIBLE);
        if (status == 1) {
            statusView.setText(getString(R.string.fx_base_no_network_text));
        } else if (status == 2) {
            statusView.setText("加载失败，请稍后重试");
        } else {
            // Status 4 and any value other than 1, 2 and 3 show "暂无内容".
            statusView.setText("暂无内容");
        }
    }

    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void onLoadSuccess() {
    }
}
