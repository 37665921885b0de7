/*
 * Shows a paged list of recent visitors fetched over HTTP. onCreate reads the jump source from the
 * intent extras. initViews then builds the adapter, the list, a scroll listener and the
 * VisitorPager delegate, after which the pager is told to refresh. VisitorPager.requestPage sends
 * the request; on success it replaces the adapter data for a refresh or appends it otherwise, then
 * reports the show statistic once. Scrolling to the last visible item loads the next page until a
 * size cap. On the first resume an event is posted on the event bus, 500ms late for jump source 2.
 * The activity's requesting flag, shared with the pager, drops requests made while one is in
 * flight.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.UserSourceHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.PlaceholderEvent;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.msgcenter.adapter.RecentVisitorAdapter;
import com.zaltatro.fanxing.modul.msgcenter.entity.RecentVisitorEntity;

import java.util.List;

@PageInfoAnnotation(id = 473472438)
public class RecentVisitorListActivity extends BaseUIActivity {

    private RecyclerView recyclerView;
    private RecentVisitorAdapter adapter;
    private VisitorPager pager;
    private LinearLayoutManager layoutManager;
    private static final int VISITOR_PAGE_SIZE = 30;
    /**
     * Defaults to 1 when the intent carries no extras or no value for the key; 2 delays the posted
     * event and 3 is reported as "mine".
     */
    private int jumpSource = 1;

    /**
     * Created lazily on the main looper the first time scheduleLoad runs, so onDestroy must check
     * it for null.
     */
    private Handler handler;
    /**
     * Stays true for the life of the instance, so later resumes never post the event again.
     */
    private boolean loadScheduled;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_recent_visitor_list_activity);
        setTitleBarVisible(true);
        setTitle("最近访客");
        readJumpSource();
        initViews();
        // Must follow initViews, because pager is only created there.
        pager.refresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scheduleLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a refresh post still waiting on its delay, so it cannot fire after the page is
            // gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void readJumpSource() {
        if (getIntent()==null || getIntent().getExtras()==null){
            return;
        }
        jumpSource = getIntent().getExtras().getInt("key_recent_visitor_jump_source",1);
    }

    /**
     * Posts the refresh event once per page instance; jump source 2 waits 500ms first.
     */
    private void scheduleLoad() {
        if (loadScheduled) {
            return;
        }
        loadScheduled = true;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // This local shadows the field and holds the post delay in milliseconds: 0 normally, 500
        // when the field is 2.
        int jumpSource = 0;
        if (this.jumpSource == 2) {
            jumpSource = 500;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                postRefreshEvent();
            }
        }, jumpSource);
    }

    private static void postRefreshEvent() {
        EventBus2.getDefault().post(new PlaceholderEvent());
    }

    private void initViews() {
        adapter = new RecentVisitorAdapter();
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                RecentVisitorEntity item = adapter.getItem(position);
                // Only items with a positive user id open the profile; a null item or an id of 0
                // or less is ignored.
                if (item != null && item.userId > 0) {
                    // A tap rejected by the one-second throttle returns before the click statistic
                    // or the source flag is set.
                    if (!ClickThrottle.tryAcquireEvery1000ms()) {
                        return;
                    }
                    StatisticsReporter.onEvent(RecentVisitorListActivity.this, "fx_message_recentvisit_list_click");
                    UserSourceHelper.setSourceFlag(true);
                    FanxingAppFacade.showUserInfo(RecentVisitorListActivity.this, item.userId);
                }
            }
        });

        recyclerView = findViewById(R.id.fa_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load the next page once the last item is visible, up to ten pages in total
                int count = layoutManager.getItemCount();
                int index = layoutManager.findLastVisibleItemPosition();
                // The cap is 30 * 10 = 300 loaded items; once the adapter holds 300 or more,
                // scrolling to the end no longer requests another page.
                if (count >= 1 && count < VISITOR_PAGE_SIZE * 10 && index >= count - 1 && pager != null && pager.hasNextPage()) {
                    pager.loadMore(true);
                }
            }
        });

        // Built after the list and adapter exist, because its success callbacks write into the
        // adapter; the same view id serves as both its pull-to-refresh and content view.
        pager = new VisitorPager(getHostActivity());
        pager.setPullToRefreshId(R.id.fa_common_pulltorefresh_layout);
        pager.setContentViewId(R.id.fa_common_pulltorefresh_layout);
        pager.initView(getContentView2());
    }

    /**
     * Set by requestPage and cleared in each of the three callbacks, before the destroyed-page
     * check, so the flag never stays set after a response.
     */
    private boolean requesting;
    /**
     * Ensures the show statistic is sent at most once per instance, on the first successful load.
     */
    private boolean statsReported;

    private void ensureContentInitialized() {
        if (statsReported) {
            return;
        }
        statsReported = true;
        String mode = String.valueOf(jumpSource);
        // The mode label is the jump source number as text, for example "2", except that 3 is
        // reported as "mine".
        StatisticsReporter.onEvent(this, "fx_message_recentvisit_list_show", jumpSource == 3 ? "mine" : mode);
    }

    private class VisitorPager extends BasePageDelegate {

        public VisitorPager(Activity mActivity) {
            super(mActivity, VISITOR_PAGE_SIZE, 1);
            setLoadMoreEnabled(true);
        }

        @Override
        protected void requestPage(final ListRequest request) {
            // A call made while another request is in flight returns without sending anything.
            if (requesting) return;
            requesting = true;
            HttpClientFactory.create()
                    .url("https://api.example/service/userspace/recent/vistors/list")
                    .configKey(ApiPaths.RECENT_VISITOR_LIST)
                    .withParams()
                    .param("appid", AppConstants2.APP_ID)
                    .param("pid", UserSession.getPid())
                    .param("token", UserSession.getToken())
                    .param("platform", AppConfig.getLegacyTimeout())
                    .param("version", FanxingAppFacade.getVersionCode())
                    .param("pageSize", VISITOR_PAGE_SIZE)
                    .param("page", request.getPage())
                    .execute(new NetworkCallbacks.ListCallback<RecentVisitorEntity>() {
                        @Override
                        public void onSuccess(List<RecentVisitorEntity> entities) {
                            requesting = false;
                            if (isPageDestroyed()) {
                                return;
                            }
                            // A refresh replaces the list contents and any later page appends to
                            // them, so page order follows the order in which responses arrive.
                            if (request.isRefresh()) {
                                adapter.setData(entities);
                            } else {
                                adapter.addData(entities);
                            }
                            ensureContentInitialized();
                            // Passes this page's item count to the delegate, which is what it has
                            // for judging whether more pages remain.
                            VisitorPager.this.onLoadSuccess(entities.size(), false, getLastUpdateTime());
                        }

                        @Override
                        public void onFail(final Integer code, final String msg) {
                            requesting = false;
                            if (isPageDestroyed()) {
                                return;
                            }
                            VisitorPager.this.onLoadFail(false, code, msg);
                        }

                        @Override
                        public void onNetworkError() {
                            requesting = false;
                            if (isPageDestroyed()) {
                                return;
                            }
                            VisitorPager.this.onNetworkError();
                        }
                    });
        }

        @Override
        protected boolean isDataEmpty() {
            // Returns false while the adapter is null, so the list counts as empty only once an
            // adapter exists and holds no items.
            return adapter != null && adapter.isEmpty();
        }
    }
}
