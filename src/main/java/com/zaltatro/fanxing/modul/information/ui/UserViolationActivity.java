/*
 * Shows a user's violation records in a paged list, below a summary of count, points and reset
 * date. ViolationPageLoader fetches each page through ViolationPenaltyProtocol for the session
 * user. Every successful page overwrites the three summary fields, fills the adapter, reports the
 * item count to the pager and then calls bindSummary. isDataEmpty reads the same summary fields,
 * so the empty state depends on the summary rather than the rows. A scroll listener asks for the
 * next page once the last item is visible.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.network.http.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.SpacingItemDecoration;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.modul.information.adapter.ViolationAdapter;
import com.zaltatro.fanxing.modul.information.entity.ViolationItemEntity;
import com.zaltatro.fanxing.modul.information.request.ViolationPenaltyProtocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@PageInfoAnnotation(id = 576260561)
@Deprecated
public class UserViolationActivity extends BaseUIActivity {

    private ViolationPageLoader pageLoader;
    private ViolationAdapter adapter;
    private RecyclerView list;
    /**
     * These three summary values are overwritten by every page response, including later pages,
     * and feed both bindSummary and isDataEmpty.
     */
    private int violationCount;
    private int points;
    private String refreshTime;
    private View summaryLayout;
    private TextView violationCountText;
    private TextView pointsText;
    private TextView refreshTimeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.user_violation_activity);
        setTitleBarEnabled(true);
        summaryLayout = findViewById(ResourceIds.IdRes.violation_summary_layout);
        violationCountText = (TextView) findViewById(ResourceIds.IdRes.violation_count_text);
        pointsText = (TextView) findViewById(ResourceIds.IdRes.violation_point_text);
        refreshTimeText = (TextView) findViewById(ResourceIds.IdRes.violation_refresh_time_text);
        pageLoader = new ViolationPageLoader(this);
        pageLoader.setRefreshEnabled(true);
        // The refresh view and the list view are given the same id.
        pageLoader.setRefreshViewId(ResourceIds.IdRes.refresh_list_view);
        pageLoader.setListViewId(ResourceIds.IdRes.refresh_list_view);
        pageLoader.getStateViewHelper().setEmptyText("暂时没有记录");
        pageLoader.attachRootView(findViewById(ResourceIds.IdRes.violation_state_layout), 576260561);
        list = (RecyclerView) findViewById(ResourceIds.IdRes.violation_recycler_view);
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setDebugTag("UserFansContributopnDelegate");
        list.setLayoutManager(layoutManager);
        // 5 dp of item spacing, converted to pixels for this screen.
        list.addItemDecoration(new SpacingItemDecoration(DisplayUtils.dpToPx(this, 5F), 0, true));
        adapter = new ViolationAdapter();
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager != null) {
                    // With zero or one item in the adapter, scrolling never triggers paging.
                    if (adapter.getItemCount() <= 1) {
                        return;
                    }
                    int count = layoutManager.getItemCount();
                    int lastIndex = layoutManager.findLastVisibleItemPosition();
                    // For example, with 20 items the next page loads when the last visible index
                    // reaches 19 and the pager reports another page.
                    if (count > 1 && pageLoader.hasNextPage() && lastIndex >= count - 1) {
                        pageLoader.loadNextPage(true);
                    }
                }
            }
        });
        // Starts the first-page load as soon as the views are wired.
        pageLoader.refresh(true);
    }

    private void bindSummary() {
        if (violationCountText != null) {
            // For example, violationCount=3 is shown as "3次".
            violationCountText.setText(String.format("%d次", violationCount));
        }
        if (pointsText != null) {
            pointsText.setText(String.format("%d分", points));
        }
        if (refreshTimeText != null) {
            // refreshTime is never null when this runs, because bindSummary is called only after
            // parsing, where it defaults to "".
            refreshTimeText.setText(String.format("分数重置日期：%s", refreshTime));
        }
        if (summaryLayout != null) {
            summaryLayout.setVisibility(View.VISIBLE);
        }
    }

    public class ViolationPageLoader extends PagingDelegate {

        public ViolationPageLoader(Activity activity) {
            super(activity, 20);
        }

        @Override
        protected boolean isDataEmpty() {
            // A page counts as empty when the reset date is missing, or when both points and
            // violations are zero or less. For example, points=0 with violationCount=2 is not
            // empty, even if rows is empty.
            return TextUtils.isEmpty(refreshTime) || (points <= 0 && violationCount <= 0);
        }

        @Override
        protected void requestPage(final PagingDelegate.PagingRequest request) {
            recordPageRequest(576260561);
            new ViolationPenaltyProtocol(getContext()).fetchViolationPenalty(UserSession.getKugouId(),
                request.getPage(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // A null body is reported as a failure only on the first page; on
                            // later pages it returns without reporting anything.
                            if (response == null && request.isFirstPage()) {
                                ViolationPageLoader.this.onLoadFail(false, 0, null);
                                return;
                            } else if (response == null) {
                                return;
                            }
                            JSONObject json = new JSONObject(response);
                            violationCount = json.optInt("violationCount");
                            points = json.optInt("point");
                            refreshTime = json.optString("refreshTime", "");
                            JSONArray rows = json.optJSONArray("rows");
                            List<ViolationItemEntity> items = new ArrayList<>();
                            // An empty or missing array clears the data on the first page, keeps
                            // it on later pages, and reports 0 items.
                            if (rows != null && rows.length() > 0) {
                                for (int i = 0, size = rows.length(); i < size; i++) {
                                    ViolationItemEntity item = new ViolationItemEntity();
                                    JSONObject record = rows.getJSONObject(i);
                                    // The user id is read through GsonUtil; the other fields use
                                    // opt defaults, with pointType defaulting to 1 and the int
                                    // fields to 0.
                                    item.kugouId = GsonUtil.getString(record, "kugouId");
                                    item.time = record.optString("time", "");
                                    item.violateTime = record.optString("violateTime", "");
                                    item.violateCategory = record.optString("violateCategory", "");
                                    item.violateType = record.optString("violateType", "");
                                    item.violateDetail = record.optString("violateDetail", "");
                                    item.points = record.optInt("points");
                                    item.penaltyRemark = record.optString("penaltyRemark", "");
                                    item.penaltyType = record.optString("penaltyType", "");
                                    item.penaltyDesc = record.optString("penaltyDesc", "");
                                    item.pointType = record.optInt("pointType", 1);
                                    items.add(item);
                                }
                                // The first page replaces the adapter data and later pages append
                                // to it.
                                if (request.isFirstPage()) {
                                    adapter.setData(items);
                                } else {
                                    adapter.addData(items);
                                }
                            } else if (request.isFirstPage()) {
                                adapter.setData(items);
                            }
                            // The pager gets the number of rows parsed from this response, for
                            // example 20, or 0 when rows is empty.
                            ViolationPageLoader.this.onLoadSuccess(items.size(), false, System.currentTimeMillis());
                            bindSummary();
                        } catch (Exception e) {
                            // Any parse error, including a non-object entry in rows, is reported
                            // as a load failure with code 0.
                            e.printStackTrace();
                            ViolationPageLoader.this.onLoadFail(false, 0, null);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        // The host check runs when the error arrives, and the error view is then
                        // shown after a 500 ms delay.
                        if (isHostDestroyed()) {
                            return;
                        }
                        ThreadHelper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showNetworkError();
                            }
                        }, 500L);
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        // The server's error code and message are passed to the pager unchanged.
                        ViolationPageLoader.this.onLoadFail(false, error, msg);
                    }
                });
        }
    }
}
