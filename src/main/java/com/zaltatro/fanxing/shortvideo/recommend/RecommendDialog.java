/*
 * Shows, in a slide-in dialog, a two-column grid of short videos fetched page by page for the star
 * recorded when the dialog opens. show() builds the dialog once, resets the slide offset, scroll
 * position and close icon, records the star id, and asks RecommendPager to refresh. The pager's
 * callback fills the adapter's list, replacing it on refresh or appending de-duplicated entries
 * for later pages. The scroll listener tells RecommendScrollView whether the list sits at its very
 * top, and asks the pager for the next page once the last visible item passes two thirds of the
 * list. One Handler delays the title insertion and the exposure report by 100 ms, and release()
 * clears it.
 */
package com.zaltatro.fanxing.shortvideo.recommend;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.ResponseCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomReportHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.RecommendScrollView;
import com.zaltatro.fanxing.allinone.watch.shortvideo.ShortVideoDialogDelegate;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.shortvideo.adapter.ShortVideoAdapter;
import com.zaltatro.fanxing.shortvideo.entity.ShortVideoItemEntity;
import com.zaltatro.fanxing.shortvideo.opus.request.ShortVideoListRequest;
import com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class RecommendDialog extends ShortVideoDialogDelegate implements ShortVideoAdapter.OnItemClickListener {
    private View rootView;
    private final float translateOffset;
    private RecommendScrollView scrollView;
    private GridLayoutManager layoutManager;
    private RecommendPager pager;
    private final int dialogWidth;
    private final Handler handler;
    private ImageView closeImage;
    private RecyclerView recyclerView;
    private ShortVideoAdapter adapter;
    /**
     * The star id recorded in each show(). requestPage and onItemClick read it, so pages stay tied
     * to the star current when the dialog opened.
     */
    private long kugouId;

    public RecommendDialog(Activity activity, MediaManager mediaManager) {
        super(activity, mediaManager);

        // Both sizes come from screen height. On a 2000 px tall screen, dialogWidth is 1800 and
        // translateOffset is 600. dialogWidth is passed to createDialog as the second size, after
        // MATCH_PARENT.
        dialogWidth = (int) (DisplayUtils.getScreenHeight(activity) * 0.9);
        translateOffset = (float) (DisplayUtils.getScreenHeight(activity) * 0.3);
        handler = new Handler();
    }

    /**
     * Builds the view tree only on the first call; later calls return the same rootView.
     */
    @Override
    protected View createContentView() {
        if (rootView == null) {
            createView();
        }

        return rootView;
    }

    /**
     * Destroys the adapter and dismisses a showing dialog. It also removes every pending Handler
     * runnable (a null token matches all), so a delayed title or report cannot run after release.
     */
    @Override
    public void release() {
        if (adapter != null) adapter.destroy();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        handler.removeCallbacksAndMessages(null);
    }

    public void createView() {
        rootView = View.inflate(getContext(), R.layout.fx_recommend_short_video_list_dialog, null);

        // Taps on the root view and on the close icon both dismiss the dialog, unless the host is
        // invalid.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHostInvalid()) return;
                dismissDialog();
            }
        });

        rootView.findViewById(R.id.fa_recommend_sv_list_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHostInvalid()) return;
                dismissDialog();
            }
        });

        scrollView = (RecommendScrollView) rootView.findViewById(R.id.fa_recommend_sv_list_scroll_view);
        // onSlideToTop reveals the close icon that show() hides. closeImage is assigned a few
        // lines below, within this same method.
        scrollView.setOnSlideListener(new RecommendScrollView.OnSlideListener() {
            @Override
            public void onSlideDismiss() {
                dismissDialog();
            }

            @Override
            public void onSlideToTop() {
                closeImage.setVisibility(View.VISIBLE);
            }
        });

        closeImage = (ImageView) rootView.findViewById(R.id.fa_recommend_sv_list_close_img);

        pager = new RecommendPager(getActivity());
        pager.attachView(rootView);
        // The pager's own refresh and load-more are switched off, so loading comes only from
        // show() and the scroll listener.
        pager.setRefreshEnabled(false);
        pager.setLoadMoreEnabled(false);
        pager.getEmptyViewHelper().setEmptyImageResource(0);
        pager.getEmptyViewHelper().setEmptyText("Ta还没有视频作品哦~");

        layoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        // A placeholder lookup; it is replaced below once the adapter exists.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        recyclerView = (RecyclerView) pager.getListView();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        adapter = new ShortVideoAdapter(activity);
        adapter.setOnItemClickListener(this);
        adapter.setBottomSpace(DisplayUtils.dip2px(activity, 59f));

        // Items whose view type is 5 fill both columns, and every other item takes one of the two.
        // The lookup queries the adapter, so it is set after the adapter is created and replaces
        // the earlier one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return RecommendDialog.this.adapter.getItemViewType(position) == 5 ? 2 : 1;
            }
        });

        recyclerView.setAdapter(adapter);

        // Runs 100 ms later. If the item at position 0 has not been laid out by then, addListTitle
        // does nothing and is not retried.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addListTitle();
            }
        }, 100);
    }

    /**
     * Adds a bold, centered, 44dp-high title to the item at position 0 when that view is a
     * RelativeLayout. It runs once per createView, not on every show.
     */
    private void addListTitle() {
        View v = layoutManager.findViewByPosition(0);
        if (!(v instanceof RelativeLayout)) return;

        final RelativeLayout title = (RelativeLayout) v;
        final TextView titleTxt = new TextView(activity);
        titleTxt.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dip2px(activity, 44f)
        ));
        titleTxt.setText("主播短视频"); //设置内容
        titleTxt.setTextColor(getResources().getColor(R.color.fa_c_101010)); //设置颜色
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); //字体大小
        titleTxt.setGravity(Gravity.CENTER); //居中显示
        titleTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.addView(titleTxt);
    }

    @Override
    public void show() {
        // The dialog is created on the first show only; everything after this resets state on
        // every show.
        if (dialog == null) {
            createDialog(RelativeLayout.LayoutParams.MATCH_PARENT, dialogWidth, true);
        }

        // Each show starts from the slide offset, scrolled to the top, with the close icon hidden
        // until onSlideToTop.
        scrollView.setTranslationY(translateOffset);
        recyclerView.scrollToPosition(0);

        closeImage.setVisibility(View.GONE);
        // Read before refresh, because requestPage sends this id.
        kugouId = LiveRoomConfig.getStarKugouId();
        dialog.show();

        pager.refresh(true);
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only at rest does this report whether the list is exactly at the top. The first
            // position being 0 with top 0 means not scrolled. Anything else counts as scrolled,
            // including a first item with no view.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int scrollFirstPosition = layoutManager.findFirstVisibleItemPosition();
                if (scrollView != null) {
                    if (scrollFirstPosition == 0) {
                        View firstVisibleView = layoutManager.findViewByPosition(0);
                        if (firstVisibleView == null || firstVisibleView.getTop() != 0) {
                            scrollView.setListScrolled(true);
                        } else {
                            scrollView.setListScrolled(false);
                        }
                    } else {
                        scrollView.setListScrolled(true);
                    }
                }
            }

            // The load-more check below runs on every scroll-state change, not only at idle.
            if (adapter.getData().isEmpty()) return;

            int scrollCount = layoutManager.getItemCount();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            if (scrollCount < 1) return;

            if (!pager.hasNextPage()) return;

            // Uses integer math. With 31 items, (30 * 2) / 3 = 20, so the next page is requested
            // once item 20 or later is visible.
            if (lastVisibleItem >= (scrollCount - 1) * 2 / 3) {
                pager.loadNextPage(true);
            }
        }
    };

    /**
     * Runs the exposure report 100 ms later through the shared handler, which release() clears.
     */
    private void scheduleReport() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportVisibleItems();
            }
        }, 100);
    }

    /**
     * Reports the ids of the visible range joined by commas, plus their count. For example,
     * visible positions 2 to 4 give "id2,id3,id4" and 3. When nothing is visible both positions
     * are -1: start becomes 0, and an empty string with count 0 is reported.
     */
    public void reportVisibleItems() {
        if (layoutManager == null) return;

        List<ShortVideoItemEntity> data = adapter.getData();
        if (data == null || data.isEmpty()) return;

        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        if (start < 0) start = 0;
        if (end > data.size() - 1) end = data.size() - 1;

        StringBuilder sb = new StringBuilder();
        for (int i = start; i <= end; i++) {
            sb.append(data.get(i).id);
            if (i < end) {
                sb.append(",");
            }
        }

        LiveRoomReportHelper.reportExposure(sb.toString(), end - start + 1);
    }

    private class RecommendPager extends PagingDelegate {
        /**
         * Set from each response's hasNext flag. It starts false, so no next page is requested
         * until a response says there is one.
         */
        private boolean hasMore = false;
        private ShortVideoListRequest dataLoader;

        public RecommendPager(Activity activity) {
            super(activity);
        }

        /**
         * Emptiness is judged from the adapter's list, which this pager fills but does not hold.
         */
        @Override
        protected boolean isDataEmpty() {
            return adapter == null || adapter.getData() == null || adapter.getData().isEmpty();
        }

        @Override
        public boolean hasNextPage() {
            return hasMore;
        }

        @Override
        public boolean canRequest() {
            return !isDestroyed();
        }

        @Override
        protected void onNoMoreData(boolean silent) {
            if (isDestroyed()) return;

            // Silent requests skip the toast.
            if (!silent) FxToast.show(activity, "没有更多数据了", 0);
        }

        @Override
        protected void requestPage(final PagingDelegate.PagingRequest pagingRequest) {
            if (isDestroyed()) return;

            if (dataLoader == null) {
                dataLoader = new ShortVideoListRequest(getHostActivity());
            }

            // The second argument says whether the star is the logged-in user; the page number
            // comes from the pager.
            dataLoader.requestShortVideoList(kugouId, (kugouId == UserSession.getKugouId()),
                    pagingRequest.getPage(),
                    new ResponseCallbacks.ListCallback<ShortVideoItemEntity>(
                            "hasNext", "list") {

                        @Override
                        public void onSuccess(boolean hasNext_, List<ShortVideoItemEntity> list) {
                            // Results arriving after destroy are dropped. A null list also
                            // returns, leaving the data and pager untouched.
                            if (RecommendPager.this.isDestroyed()) return;

                            if (list == null) return;

                            hasMore = hasNext_;

                            // A refresh replaces the whole list and schedules an exposure report;
                            // later pages are merged instead.
                            if (pagingRequest.isRefresh()) {
                                adapter.getData().clear();
                                adapter.getData().addAll(list);
                                scheduleReport();

                            } else {
                                // Collects the existing ids, then removes incoming entries with a
                                // known id from the response list itself. A page that overlaps the
                                // previous one therefore appends only new videos; null entries are
                                // kept.
                                HashSet<Object> id = new HashSet<>();
                                for (ShortVideoItemEntity e : adapter.getData()) {
                                    if (e != null) {
                                        id.add(e.id);
                                    }
                                }

                                Iterator<ShortVideoItemEntity> i = list.iterator();
                                while (i.hasNext()) {
                                    ShortVideoItemEntity e = i.next();
                                    if (e != null && id.contains(e.id)) {
                                        i.remove();
                                    }
                                }

                                adapter.getData().addAll(list);
                            }

                            adapter.notifyDataSetChanged();

                            // Reports success to the pager with the loaded count and the
                            // callback's cache and update-time info.
                            RecommendPager.this.onRequestSuccess(RecommendPager.this.getLoadedCount(),
                                    isFromCache(), getLastUpdateTime());
                        }

                        @Override
                        public void onFail(Integer code, String msg) {
                            if (RecommendPager.this.isDestroyed()) return;
                            RecommendPager.this.onRequestFail(isFromCache(), code, msg);
                        }

                        @Override
                        public void onNetworkError() {
                            if (RecommendPager.this.isDestroyed()) return;
                            RecommendPager.this.onNetworkFail();
                        }
                    });
        }
    }

    @Override
    public void onItemClick(ArrayList<ShortVideoItemEntity> listData, ShortVideoItemEntity item, int pos) {
        // Requires login and a non-null item. The position is the item's index in listData. The
        // player receives a copy of that list, the pager's current page and the recorded star id.
        if (!LoginHelper.checkLogin()) return;
        if (item == null) return;

        Bundle args = new Bundle();
        args.putInt("key.from", 54);
        args.putInt("key.audio.sory.type", 1);
        args.putInt("key.position", listData.indexOf(item));
        args.putInt("key.page.index", pager.getCurrentPage());
        args.putLong("key.kugou.id", kugouId);
        SVPlayerActivity.start(getActivity(), args, new ArrayList<ShortVideoItemEntity>(listData));

        // The click event reads the star id afresh from LiveRoomConfig rather than using the value
        // recorded at show().
        LiveRoomReportHelper.onEvent(getContext(), "fx_4966_offlinelive_shortvideo_click", item.id,
                LiveRoomConfig.getStarKugouId(), "");
    }

    @Override
    public void onItemLongClick(ShortVideoItemEntity item) {

    }
}
