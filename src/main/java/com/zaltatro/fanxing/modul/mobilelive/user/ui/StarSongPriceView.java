/*
 * A bottom dialog lets a streamer view their song list and change each song's request price, or
 * set one price for every song. showDialog builds the views once, fetches the price limits
 * (falling back to a SharedPreferences copy) and reloads the paged song list on every show.
 * Tapping a row's price opens a number input whose result is kept only in the adapter until the
 * confirm button sends all edited prices in one request. The "edit all" button goes through the
 * same input, then asks for confirmation and sends right away. The shared fields editIndex and
 * currentSong decide which of these two paths a confirmed input takes, and both successful
 * requests post a SongListRefreshEvent.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.preference.SpHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsParams;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.JsonUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.GiftPopupWindow;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.NumberInputPopup;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.SongListRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.work.SongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.work.SongWorkDataEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.protocol.SongWorkListProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.song.statistics.SongStatistics;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.StarSongPriceAdapter;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.StarSongPriceEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.ChangeAllSongPriceProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.ChangeSongPriceProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.protocol.StarSongPriceProtocol;

/**
 * 明星曲目调价
 */
@PageInfoAnnotation(id = 357402583)
public class StarSongPriceView extends BaseViewerDialogDelegate implements View.OnClickListener {
    private TextView titleView; // 顶层标题

    private TextView editAllView; // 一键调整
    private View sureLayout; // 确认调整的容器布局(列表为空时隐藏)
    private TextView sureView; // 确认调整（批量调整）
    private RecyclerView recyclerView;

    /**
     * Set from the server's totalCount on each first-page load; it is sent with
     * SongListRefreshEvent and in the edit-all statistics.
     */
    private int totalSongCount; // 当前歌曲总数
    private StarSongPriceAdapter adapter;
    private SongPriceListDelegate listDelegate;
    private FixLinearLayoutManager layoutManager;

    private View contentView;

    /**
     * Filled from priceInfo once loaded. It is the starting value of the edit-all input and the
     * "beforeprice" in statistics, and it changes only after a successful edit-all.
     */
    private int currentPrice; // 当前点歌价格
    private SongEntity currentSong; // 当前调价的曲目
    /**
     * Read when the input dialog confirms, so it must be set before showPriceInputDialog is
     * called: a row tap sets the row position, and the edit-all button sets -1.
     */
    private int editIndex; // 当前点歌曲目列表下标，-1 表示对所有歌曲调价

    /**
     * Stays null until loadPriceInfo or the cache yields an entity; while null, showDialog
     * requests it again and the input dialog falls back to a generic hint and a limit of -1.
     */
    private StarSongPriceEntity priceInfo;
    /**
     * True between onViewPause and onViewResume; it only blocks showSongRuleDialog.
     */
    private boolean hidden;

    public StarSongPriceView(Activity activity, ViewerHelper viewerHelper) {
        super(activity, viewerHelper);
    }

    @Override
    protected View getDialogContentView() {
        return contentView;
    }

    @Override
    public void onViewResume() {
        super.onViewResume();

        this.hidden = false;
    }

    @Override
    public void onViewPause() {
        super.onViewPause();

        this.hidden = true;
    }

    /**
     * Resolved lazily on the first showSongRuleDialog call and reused afterwards, so later config
     * changes are not picked up.
     */
    String helpUrl;

    /**
     * 点歌说明
     */
    public void showSongRuleDialog() {
        // Skips opening the rules page when the host is gone or the view is paused.
        if (isHostInvalid() || hidden) {
            return;
        }

        if (TextUtils.isEmpty(helpUrl)) {
            // The server-configured URL wins; the constant below is used only when the config has
            // none.
            String tempUrl = HttpConfigManager.getInstance().getUrl(FxUrlKeys.jumpSongRule);
            if (TextUtils.isEmpty(tempUrl)) {
               helpUrl = "https://m.liveapp.example/cterm/ssr/ether_viewer/m/views/index.html?id=ZXQwMDAwMTA4";
            } else {
               helpUrl = tempUrl;
            }
            // The display suffix is appended only if missing, so a configured URL that already
            // carries it is not doubled.
            if (!helpUrl.contains("&gravity=center&width=100&height=100&type=half")) {
               helpUrl += "&gravity=center&width=100&height=100&type=half";
            }
        }
        // The page is requested at full screen width and height; posting GetCommonWebUrlEvent
        // leaves opening the web dialog to whoever handles that event.
        WebDialogParams params = WebDialogParams.getDefaultParams(getPageContext(), LiveRoomConfig.isLandscape());
        params.display = 1;
        params.width = DisplayUtils.getScreenWidth(getPageContext());
        params.height = DisplayUtils.getScreenHeight(getPageContext());
        EventBus2.getDefault().post(new GetCommonWebUrlEvent(helpUrl, params));
    }

    public void showDialog() {
        if (dialog == null) {
            // initView must run before createDialog, because getDialogContentView returns
            // contentView, which initView creates.
            initView();
            dialog = createDialog(-1, DisplayUtils.dip2px(getContext(), 455.0F));
        }
        if (priceInfo == null) {
            // The request is asynchronous, so an input dialog opened before it answers shows the
            // fallback hint and limit.
            loadPriceInfo();
        }
        if (adapter != null && !adapter.isEmpty()) {
            recyclerView.scrollToPosition(0);
        }
        // The list reloads from the first page on every show, which replaces the adapter rows and
        // drops unsent edits held in the adapter.
        listDelegate.refresh(true);

        dialog.show();
    }

    /**
     * Any usable response is parsed into priceInfo and its raw JSON is saved under
     * "DEF_STAR_SONG_PRICE". An empty body, a parse error, a null entity, a server failure or a
     * network error all fall back to that saved copy.
     */
    private void loadPriceInfo() {
        StarSongPriceProtocol protocol = new StarSongPriceProtocol(getContext());
        protocol.requestPriceInfo(MobileLiveStaticCache.getKugouId(), MobileLiveStaticCache.getRoomId(), new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    loadCachedPrice();
                    return;
                }

                try {
                    priceInfo = JsonUtil.fromJson(result, StarSongPriceEntity.class);
                    if (priceInfo != null) {
                        currentPrice = priceInfo.currentPrice;
                        SpHelper.putString("DEF_STAR_SONG_PRICE", result);
                    } else {
                        loadCachedPrice();
                    }
                } catch (Exception e) {
                    loadCachedPrice();
                }
            }

            // 请求失败时使用上次缓存的价格信息
            private void loadCachedPrice() {
                // With no saved copy, priceInfo and currentPrice keep their current values. Parse
                // errors in the copy are ignored the same way.
                String cacheInfo = SpHelper.getString("DEF_STAR_SONG_PRICE", "");
                if (!TextUtils.isEmpty(cacheInfo)) {
                    try{
                        priceInfo = JsonUtil.fromJson(cacheInfo, StarSongPriceEntity.class);
                        currentPrice = priceInfo.currentPrice;
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFail(Integer errCode, String errMsg) {
                loadCachedPrice();
            }

            @Override
            public void onNetworkError() {
                loadCachedPrice();
            }

        });
    }

    /**
     * Sets one price for every song on the server. Only on success does it rewrite all adapter
     * rows and notify other song lists. On failure the list stays unchanged and only a toast is
     * shown.
     */
    private void changeSongPrice(final int price) {
        ChangeAllSongPriceProtocol protocol = new ChangeAllSongPriceProtocol(getContext());
        protocol.requestChangeAll(MobileLiveStaticCache.getKugouId(), price, MobileLiveStaticCache.getRoomId(),new NetworkCallback() {

            @Override
            public void onSuccess(String s) {
                if (adapter != null) {
                    adapter.updateAllPrice(price);
                }
                EventBus2.getDefault().post(new SongListRefreshEvent(totalSongCount, true, true));
                FxToast.showToast(getContext(), "修改成功", 0);

                // Logged before currentPrice is updated, so beforeprice holds the old value: with
                // currentPrice 10 and price 30 this logs 10 and 30, and currentPrice then becomes
                // 30. Type "1" marks the edit-all path.
                SongStatistics.onEventWithType("fx_4968_changeprice_sucess",
                        String.valueOf(MobileLiveStaticCache.getKugouId()),
                        StatisticsParams.create().put("beforeprice", currentPrice).put("afterprice", price).build(), "1");
                currentPrice = price;
            }

            @Override
            public void onFail(Integer errCode, String errMsg) {
                FxToast.showToast(getContext(), TextUtils.isEmpty(errMsg) ? "修改失败" : errMsg, 0);
            }

            @Override
            public void onNetworkError() {
                FxToast.showToast(getContext(), "修改失败", 0);
            }
        });
    }

    /**
     * Sends only the per-song prices the adapter marks as changed. With no changes, the confirm
     * button just closes the dialog without a request.
     */
    private void submitChangedPrices() {
        if (adapter == null || adapter.getChangedPrices().isEmpty()) {
            dismissDialog();
            return;
        }

        // 确认修改价格，上报时转义双引号
        SongStatistics.onEvent("fx_4968_room_music_changeprice_ok",
                String.valueOf(MobileLiveStaticCache.getKugouId()),adapter.getChangedPriceJson().toString().replaceAll("\"","\\\\\\\""));
        ChangeSongPriceProtocol protocol = new ChangeSongPriceProtocol(getContext());
        protocol.requestChangeSongs(MobileLiveStaticCache.getKugouId(), MobileLiveStaticCache.getRoomId(), adapter.getChangedPrices(), new NetworkCallback() {

            @Override
            public void onSuccess(String s) {
                // The dialog closes only on success; on failure it stays open with the edits still
                // in the adapter, so the user can press confirm again.
                dismissDialog();

                // Type "2" separates batch per-song edits from the edit-all event, which uses the
                // same event name.
                SongStatistics.onEventWithType("fx_4968_changeprice_sucess",
                        String.valueOf(MobileLiveStaticCache.getKugouId()),
                        adapter.getChangedPriceJson().toString().replaceAll("\"","\\\\\\\""), "2");
                FxToast.showToast(getContext(), "修改成功", 0);
                EventBus2.getDefault().post(new SongListRefreshEvent(totalSongCount, true, true));
            }

            @Override
            public void onFail(Integer errCode, String errMsg) {
                FxToast.showToast(getContext(), TextUtils.isEmpty(errMsg) ? "修改失败" : errMsg, 0);
            }

            @Override
            public void onNetworkError() {
                FxToast.showToast(getContext(), "修改失败", 0);
            }
        });
    }

    /**
     * Loads the streamer's songs page by page into the outer adapter. Each state-change override
     * below also shows the confirm bar only while the adapter holds rows.
     */
    private class SongPriceListDelegate extends PagingDelegate {
        private SongWorkListProtocol songWorkLoader;

        public SongPriceListDelegate(Activity a) {
            super(a, 20, 1);
            this.setRefreshLayoutId(R.id.fa_common_pulltorefresh_layout);
            // initView later calls setPullRefreshEnabled(true) on this instance, which overrides
            // the false set here.
            this.setPullRefreshEnabled(false);
            this.setLoadMoreEnabled(true);
        }

        @Override
        protected void showLoading() {
            super.showLoading();
            sureLayout.setVisibility(isDataEmpty()? View.GONE : View.VISIBLE);
        }

        @Override
        protected void showContent() {
            super.showContent();
            sureLayout.setVisibility(isDataEmpty()? View.GONE : View.VISIBLE);
        }

        @Override
        protected void showEmpty(String emptyTips) {
            super.showEmpty(emptyTips);
            sureLayout.setVisibility(isDataEmpty()? View.GONE : View.VISIBLE);
        }

        @Override
        protected void hideLoading() {
            super.hideLoading();
        }

        @Override
        protected void showError(String errorTips) {
            super.showError(errorTips);
            sureLayout.setVisibility(isDataEmpty()? View.GONE : View.VISIBLE);
        }

        @Override
        public void showNetworkError() {
            super.showNetworkError();
            sureLayout.setVisibility(isDataEmpty()? View.GONE : View.VISIBLE);
        }

        @Override
        protected void showLoadFinished() {
            super.showLoadFinished();
            sureLayout.setVisibility(isDataEmpty()? View.GONE : View.VISIBLE);
        }

        @Override
        protected void requestPage(final PagingRequest request) {
            // The protocol object is created on the first page request and reused for later pages.
            if (songWorkLoader == null) {
                songWorkLoader = new SongWorkListProtocol(getActivity());
            }
            // The page size 20 here matches the 20 reported to onLoadSucceeded when more pages
            // exist.
            songWorkLoader.requestSongList(0, MobileLiveStaticCache.getRoomId(), MobileLiveStaticCache.getKugouId(), request.getPage(), 20, new ResponseCallback() {
                @Override
                public void onSuccess(BaseEntity baseData) {
                    onWorkLoaded((SongWorkDataEntity) baseData);
                }

                public void onWorkLoaded(SongWorkDataEntity songList) {
                    // lastUpdateTime is read from the ResponseCallback itself and passed on to the
                    // paging base.
                    appendSongPage(request, songList, this.lastUpdateTime);
                }

                @Override
                public void onFail(Integer errCode, String errMsg) {
                   // listDelegate is the same instance as this delegate, so failures are reported
                   // back to it.
                   listDelegate.onLoadFailed(false, errCode, errMsg);
                }

                @Override
                public void onNetworkError() {
                    listDelegate.onLoadFailed(false, 0, null);
                }
            });
        }

        @Override
        protected boolean isDataEmpty() {
            // Returns false while the adapter is null, so the confirm bar counts as having data
            // until the adapter exists.
            return adapter != null && adapter.isEmpty();
        }

        private void appendSongPage(PagingRequest request, SongWorkDataEntity songList, long lastUpdateTime) {
            if (songList == null) {
                // A null response counts as a failure with an empty message, unlike an empty list.
                listDelegate.onLoadFailed(false, 0, "");
                return;
            }
            // An empty or null list still counts as a successful load. On the first page it clears
            // the earlier adapter rows and takes totalSongCount from the response.
            if (!(songList.list == null || songList.list.isEmpty())) {
                if (request.isFirstPage()) {
                    totalSongCount = songList.totalCount;
                    if (adapter != null) {
                        adapter.setData(songList.list);
                    }
                } else {
                    if (adapter != null) {
                        adapter.addData(songList.list);
                    }
                }


            } else if (request.isFirstPage()) {
                totalSongCount = songList.totalCount;
                if (adapter != null) {
                    adapter.setData(new ArrayList<SongEntity>());
                }
            }
            // Reports 20 when the server's hasNext is 1 and 0 otherwise, no matter how many rows
            // actually arrived on this page.
            listDelegate.onLoadSucceeded(songList.hasNext == 1 ? 20 : 0, false, lastUpdateTime);
        }
    }

    // 滑到列表底部时加载下一页
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (layoutManager != null) {
                final int total = layoutManager.getItemCount();
                final int end = layoutManager.findLastVisibleItemPosition();
                if (total > 1 && end >= total - 1 && listDelegate != null && listDelegate.hasMore()) {
                    listDelegate.loadMore(true);
                }
            }
        }
    };

    /**
     * Runs its body only once, guarded by contentView. The paging delegate attaches to the
     * inflated view, so the state view and refresh layout come from this layout.
     */
    private void initView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.fx_star_song_price_list_layout, null);
            titleView = (TextView) contentView.findViewById(R.id.fa_song_price_title);
            editAllView = (TextView) contentView.findViewById(R.id.fa_song_price_edit_all);
            sureLayout = contentView.findViewById(R.id.fa_song_price_edit_sure_lin);
            sureView = (TextView) contentView.findViewById(R.id.fa_song_price_edit_sure);
            recyclerView = (RecyclerView) contentView.findViewById(R.id.fa_recyclerview);
            titleView.setOnClickListener(this);
            editAllView.setOnClickListener(this);
            sureView.setOnClickListener(this);

            listDelegate = new SongPriceListDelegate(hostActivity);
            listDelegate.setLoadMoreEnabled(true);
            listDelegate.setPullRefreshEnabled(true);
            listDelegate.setShowEmptyView(true);
            listDelegate.setShowErrorView(true);
            listDelegate.setShowLoadingView(true);
            listDelegate.attachView(contentView);
            listDelegate.getStateView().setEmptyImage(0);
            listDelegate.getStateView().setEmptyText("当前暂无歌曲");
            layoutManager = new FixLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            layoutManager.setLogTag("StarSongListPriceDelegate");
            recyclerView.setLayoutManager(layoutManager);
            adapter = new StarSongPriceAdapter();
            // Row price taps go to priceChangeListener, which records the row before opening the
            // input.
            adapter.setOnPriceClickListener(priceChangeListener);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    /**
     * Stores the tapped row and song in shared fields so the input dialog's confirm callback knows
     * which row to update.
     */
    StarSongPriceAdapter.SongPriceChangeListener priceChangeListener =
            new StarSongPriceAdapter.SongPriceChangeListener() {
        @Override
        public void onPriceClick(SongEntity song, int position) {
            editIndex = position; // 当前点歌曲目列表下标
            currentSong = song; // 当前调价的曲目
            showPriceInputDialog();
            SongStatistics.onEvent("fx_4968_changeprice_window",
                    String.valueOf(MobileLiveStaticCache.getKugouId()), currentSong.hashValue);
        }
    };

    /**
     * Created on first use and reused, so its single confirm listener always reads the current
     * editIndex and currentSong.
     */
    private GiftPopupWindow priceDialog;


    private void confirmChangeAll(final int songPrice) {
        DialogUtils.showConfirmDialog(getContext(), "", "所有歌曲的点歌价格会修改为"+songPrice+"星币，确认修改吗？",
                "确认", "取消", true, false, new ConfirmDialogs.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                        changeSongPrice(songPrice);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss(); // 取消
                    }
                });
    }

    private void showPriceInputDialog() {
        if (priceDialog == null) {
            priceDialog = new GiftPopupWindow(hostActivity);
            priceDialog.setButtonBackground(R.drawable.fa_order_song_reward_btn);
            priceDialog.setOnCountConfirmListener(new NumberInputPopup.GiftCountListener() {
                @Override
                public void onCountConfirmed(int songPrice) {
                    // A negative index means the edit-all path, which asks for confirmation and
                    // then calls the server. Otherwise the new price is kept locally only if it
                    // differs from the song's current price.
                    if (editIndex < 0) {
                        confirmChangeAll(songPrice);
                    } else if(currentSong != null && songPrice != currentSong.songPrice) {
                        SongStatistics.onEvent("fx_4968_changeprice_ok",
                                String.valueOf(MobileLiveStaticCache.getKugouId()), currentSong.hashValue);
                        // The song entity is edited in place and flagged with customPrice 1.
                        // Nothing is sent until the confirm button calls submitChangedPrices.
                        currentSong.songPrice = songPrice;
                        currentSong.customPrice = 1;
                        if (adapter != null) {
                            adapter.updateItem(currentSong, editIndex);
                        }
                    }
                }
            });
        }
        String msgHint = "请输入点歌价格";
        // A levelType below 3 turns the hint into the maximum price; level 3 and any missing
        // priceInfo keep the generic hint.
        if (priceInfo != null && priceInfo.levelType < 3) {
            msgHint = "最多输入" + priceInfo.topPrice;
        }

        // The level name comes from levelType: 2 and 3 have their own names, and any other value
        // or missing priceInfo uses this default.
        String levelName = "钻石以下";
        if (priceInfo != null ) {
            if (priceInfo.levelType == 2) {
                levelName = "钻石";
            } else if (priceInfo.levelType == 3) {
                levelName = "皇冠以上";
            }
        }

        // Without priceInfo the tip and the input limit both use -1.
        priceDialog.setMaxTip("你当前明星等级为"+levelName+"，点歌价格不能超过"+(priceInfo != null ? priceInfo.topPrice : -1)+"星币");
        priceDialog.setMinTip("点歌价格不能少于0");
        // Edit-all opens with an empty title and currentPrice; a single song opens with its name
        // and its present price.
        if (editIndex < 0) {
            priceDialog.showInput(0, DisplayUtils.dip2px(getContext(), 430.0F), "",msgHint, priceInfo != null ? priceInfo.topPrice : -1, currentPrice);
        } else {
            priceDialog.showInput(0, DisplayUtils.dip2px(getContext(), 430.0F), currentSong.songName ,msgHint, priceInfo != null ? priceInfo.topPrice : -1, currentSong.songPrice);
        }
    }

    @Override
    public void onClick(View v) {
        // Every button needs a logged-in user; otherwise the click is ignored.
        if (!LoginHelper.checkLogin()) {
            return;
        }

        switch (v.getId()){
            case R.id.fa_song_price_title:
                SongStatistics.onEvent("fx_4968_room_music_question", "2", "");
                showSongRuleDialog();
                break;

            case R.id.fa_song_price_edit_all:
                // Setting -1 here sends the next confirmed input to confirmChangeAll instead of a
                // single row.
                editIndex = -1; // 对所有歌曲进行调价
                showPriceInputDialog();
                SongStatistics.onEvent("fx_4968_room_music_changeall_window",
                        String.valueOf(MobileLiveStaticCache.getKugouId()), String.valueOf(totalSongCount));
                break;
            case R.id.fa_song_price_edit_sure:
                // 提交本次调改的价格
                submitChangedPrices();
                break;
        }
    }

    @Override
    protected void onViewDetached() {
        super.onViewDetached();
    }

    @Override
    public void onViewDestroy() {
        super.onViewDestroy();
    }
}
