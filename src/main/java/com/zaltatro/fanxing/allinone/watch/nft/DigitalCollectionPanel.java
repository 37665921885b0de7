/*
 * Shows one user's digital collection in a dialog panel as a two-column grid, loading it page by
 * page from the server and playing a video item automatically. Opening goes through
 * openOwnerCollection, which calls setOwner; setOwner fills the title and starts a refresh load.
 * loadPage keeps the paging state (page, hasNext, total, loading) and fills the adapter, the
 * empty-state view and the title. Scrolling asks for more pages, and the VisibleVideoPlayer picks
 * which visible cell plays. The panel passes its own pause, resume and destroy on to that player.
 */
package com.zaltatro.fanxing.allinone.watch.nft;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.helper.OnRcvScrollListener;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.helper.EmptyStateHelper;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.skin.DrawableCache;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.span.TextSpanBuilder;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.common.helper.PanelSizeHelper;
import com.zaltatro.fanxing.allinone.watch.nft.adapter.DigitalCollectionRecyclerAdapter;
import com.zaltatro.fanxing.allinone.watch.nft.entity.DigitalCollectionDetailListEntity;
import com.zaltatro.fanxing.allinone.watch.nft.page.NftResourceManager;
import com.zaltatro.fanxing.allinone.watch.nft.page.NftUrls;

public class DigitalCollectionPanel extends BaseDialogDelegate implements View.OnClickListener {
    private RecyclerView recyclerView;
    private DigitalCollectionRecyclerAdapter adapter;
    private EmptyStateHelper emptyView;
    private VisibleVideoPlayer autoPlayer;
    private TextView titleView;
    private TextView collectionButton;
    private TextView countTextView;

    /**
     * Next page number to request: loadPage sets it to 1 on every refresh, and each successful
     * response raises it only while the server reports more pages.
     */
    private int page;
    private long userId;
    private String ownerName;
    /**
     * Item count the server reported in the last response; openDetail hands it on together with
     * the loaded list.
     */
    private int total;

    /**
     * True from the moment a request is sent until its onFinish callback, so a scroll-triggered
     * load and a retry tap cannot run at the same time.
     */
    private boolean loading;
    private boolean hasNext;

    public DigitalCollectionPanel(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }

    /**
     * Destroying the panel also releases the auto-play player, so the video stops when the panel
     * goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoPlayer != null) {
            autoPlayer.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (autoPlayer != null) {
            autoPlayer.onPause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (autoPlayer != null) {
            autoPlayer.onResume();
        }
    }

    @Override
    protected View getContentView() {
        // The layout is inflated and wired only once; later calls return the cached view.
        if (contentView == null) {
            View panel = View.inflate(getContext(), ResourceIds.LayoutIds.nft_collection_panel, null);
            initView(panel);
            contentView = panel;
        }
        return contentView;
    }

    protected boolean hasCustomContent() {
        return true;
    }

    private void initView(View content) {
        titleView = content.findViewById(ResourceIds.IdRes.nft_collection_title);
        collectionButton = content.findViewById(ResourceIds.IdRes.nft_collection_market);
        collectionButton.setOnClickListener(this);
        // The skin drawable is used when the cache has it; otherwise the bundled panel background
        // is used.
        Drawable panelBg = DrawableCache.getInstance(getContext()).getDrawable("fa_nft_bg_half");
        int backgroundRes = ResourceIds.DrawableRes.nft_panel_bg;
        content.setBackgroundDrawable(panelBg != null ? panelBg : getContext().getResources().getDrawable(backgroundRes));
        initRecyclerView(content);
    }

    public void initRecyclerView(View panel) {
        recyclerView = panel.findViewById(ResourceIds.IdRes.nft_collection_list);
        // More pages are requested only while the last response said there are more; loadPage
        // itself drops the call if a request is still running.
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                if (hasNext) {
                    loadPage(false);
                }
            }
        });
        adapter = new DigitalCollectionRecyclerAdapter(false);
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openDetail(position);
            }
        });
        recyclerView.setAdapter(adapter);
        // VisibleVideoPlayer casts the layout manager to StaggeredGridLayoutManager, so a
        // different manager type would break auto-play.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        emptyView = new EmptyStateHelper(getContext());
        emptyView.attach(panel, recyclerView);
        emptyView.setMode(0);
        emptyView.setEmptyText("暂未购买数字藏品");
        // Retry always reloads from page 1.
        emptyView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(true);
            }
        });

        TextView introTv = panel.findViewById(ResourceIds.IdRes.nft_collection_intro);
        introTv.setVisibility(View.VISIBLE);
        introTv.setText("什么是数字藏品？");
        introTv.setOnClickListener(this);

        initAutoPlay();
        countTextView = panel.findViewById(ResourceIds.IdRes.nft_collection_count);
    }

    /**
     * The title is shown with a count of 0 first, so the owner's name appears before the first
     * page arrives.
     */
    public void setOwner(long userId, String name) {
        this.userId = userId;
        this.ownerName = name;
        updateTitle(0);
        loadPage(true);
    }

    /**
     * A non-positive id sends the user to login, and the user's own id opens the full collection
     * screen instead of this panel.
     */
    public void openOwnerCollection(long ownerId, String nick) {
        if (ownerId <= 0) {
            FanxingAppFacade.startLogin(getContext());
            return;
        }
        long myUserId = UserSession.getUserId();
        if (ownerId == myUserId) {
            MyDigitalCollectionActivity.start(getContext());
            return;
        }

        // The dialog is built once and reused, so later openings only swap the owner and reload.
        if (dialog == null) {
            dialog = createDialog(-1, PanelSizeHelper.getPanelHeight(), true);
        }

        setOwner(ownerId, nick);
        dialog.show();
    }

    private void initAutoPlay() {
        autoPlayer = new VisibleVideoPlayer(getActivity());
        autoPlayer.setRecyclerView(recyclerView);
        // The player looks for a video cell only after the adapter reports its layout is ready,
        // because before that no view holders exist to play into.
        adapter.setOnLayoutReadyListener(new DigitalCollectionRecyclerAdapter.OnLayoutReadyListener() {
            @Override
            public void onLayoutReady() {
                autoPlayer.bindPlayer();
            }
        });
    }

    @Override
    protected void onDialogDismiss(DialogInterface dialog) {
        super.onDialogDismiss(dialog);
    }

    /**
     * With refresh true it restarts from page 1, shows the loading state and replaces the
     * adapter's data; otherwise it appends the next page. Only one request runs at a time.
     */
    private void loadPage(final boolean refresh) {
        if (loading) {
            return;
        }
        if (refresh) {
            page = 1;
            emptyView.showLoading();
        }

        loading = true;
        CollectionApi.fetchUserCollectionList(userId, page, new NetworkCallbacks.EntityCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                DigitalCollectionDetailListEntity entity = (DigitalCollectionDetailListEntity) response;
                // Responses that arrive after the host is gone, or with no body, are ignored, so
                // the paging state stays as it was.
                if (isHostInvalid() || entity == null) {
                    return;
                }

                hasNext = entity.hasNext;
                if (refresh) {
                    // Playback stops before the list is replaced, so no video keeps playing in a
                    // cell whose item has changed.
                    if (autoPlayer != null) {
                        autoPlayer.stopPlayback();
                    }
                    adapter.setData(entity.list);
                    if (entity.isEmpty()) {
                        emptyView.showEmpty();
                    } else {
                        emptyView.hideState();
                    }
                } else {
                    adapter.addData(entity.list);
                }

                updateTitle(entity.total);

                // The page number is not advanced when the server says there are no more pages, so
                // the last page is not skipped.
                if (hasNext) {
                    page++;
                }

                total = entity.total;
            }

            @Override
            public void onFail(Integer status, String message) {
                if (isHostInvalid()) {
                    return;
                }
                // An error page is shown only for a failed refresh with nothing loaded yet; a
                // failed next page leaves the list as it is.
                if (refresh && adapter.isEmpty()) {
                    emptyView.showError();
                }
            }

            @Override
            public void onNetworkError() {
                if (refresh && adapter.isEmpty()) {
                    emptyView.showError();
                }
            }

            @Override
            public void onFinish() {
                loading = false;
            }
        });
    }

    /**
     * Fills both the title and the count line. For example, total 3 shows the name followed by the
     * collection label and "（3）", and the count line reads " (3件)". With total 0 the title has no
     * count, but the count line still shows " (0件)".
     */
    private void updateTitle(int total) {
        if (titleView != null) {
            TextSpanBuilder.SpanBuilder spanBuilder = TextSpanBuilder.from(ownerName + " " + "的收藏").bold();
            if (total > 0) {
                spanBuilder.append("（" + total + "）").textSize(DisplayUtils.dip2px(getContext(), 14.0f));
            }
            titleView.setText(spanBuilder.build());
        }
        if (countTextView != null) {
            TextSpanBuilder.SpanBuilder spanBuilder = TextSpanBuilder.from("拥有数量").bold();
            spanBuilder.append(String.format(" (%d件)", total)).
                    textSize(DisplayUtils.dip2px(getContext(), 14.0f)).
                    color(getContext().getResources().getColor(ResourceIds.ColorRes.nft_count_color));
            countTextView.setText(spanBuilder.build());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.IdRes.nft_collection_market) {
            openMarket();
            StatisticsReporter.onEvent(view.getContext(), "fx_virtual_goods_User_room_Collection_click", "1");
        } else if (id == ResourceIds.IdRes.nft_collection_intro) {
            NftUrls.openIntroPage(getContext());
        }
    }

    /**
     * Before the detail screen opens, the loaded list, the next page number and the total are
     * stored in NftResourceManager.
     */
    private void openDetail(int index) {
        NftResourceManager.updateCollectionList(adapter.getData(), page, total);
        DigitalCollectionDetailActivity.start(getContext(), userId, index, ownerName, null);
    }


    private void openMarket() {
        DigitalCollectionMatketActivity.start(getContext());
    }
}
