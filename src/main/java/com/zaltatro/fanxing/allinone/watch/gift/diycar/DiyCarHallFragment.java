/*
 * Lists the cars the current anchor received in a three-column grid paged ten at a time, and
 * starts a resource download when one is tapped. CarHallListPage requests each page from the
 * rank-list endpoint and fills the fragment's shared details list. CarHallAdapter reads that list
 * and binds it into CarItemViewHolder rows. A tap on a car with parts shows a shared LoadingDialog
 * and registers a DiyCarGiftDownloader listener. That listener's callbacks update the progress
 * text on the UI thread and, on completion or an empty result, post a DiyCarBuildEvent carrying
 * that detail. Listeners are tracked in activeListeners so onDestroy can unregister them and close
 * the dialog.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diycar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.common.skin.DrawableCache;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.gift.diycar.entity.DiyCarBuildEvent;
import com.zaltatro.fanxing.allinone.watch.gift.diycar.entity.DiyCarHallEntity;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.DiyRocketUrlUtils;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.weight.LoadingDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarDownEntity;

import java.util.ArrayList;
import java.util.List;

public class DiyCarHallFragment extends Fragment {

    private View rootView;
    private TextView titleText;
    private CarHallListPage listPage;
    private RecyclerView recyclerView;
    private CarHallAdapter adapter;
    /**
     * Single backing list: the page delegate clears and appends to it, the adapter reads its size
     * and items, and isDataEmpty checks it.
     */
    private final List<DiyCarHallEntity.DiyCarHallDetail> details = new ArrayList<>();
    /**
     * Created by the first tap that needs it and reused for every later download.
     */
    private LoadingDialog downloadDialog;
    /**
     * Every listener registered by downloadCar, kept so onDestroy can unregister them; finished
     * downloads stay in the list.
     */
    private final List<DiyCarGiftDownloader.DiyCarListener> activeListeners = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Views are built and the first load is started only while rootView is null, so a
        // re-created view reuses the same grid, adapter and loaded rows without a new request.
        if (rootView == null) {
            rootView = inflater.inflate(ResourceIds.LayoutIds.fragment_diy_car_hall, container, false);
            initViews();
            updateTitle();
        }
        return rootView;
    }

    private void initViews() {
        rootView.setBackgroundResource(ResourceIds.DrawableRes.diy_car_page_bg);
        SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_show_bg", rootView);

        titleText = rootView.findViewById(ResourceIds.IdRes.diy_car_hall_title);
        // 10 is the page size sent as pageSize with every request.
        listPage = new CarHallListPage(getActivity(), 10);
        // The same view id serves as both the refresh view and the list view.
        listPage.setRefreshViewId(ResourceIds.IdRes.diy_car_hall_list);
        listPage.setListViewId(ResourceIds.IdRes.diy_car_hall_list);
        listPage.getStateView().setEmptyText("主播暂未收到定制战舰");
        listPage.init(rootView, 923340312);
        listPage.getStateView().setTextColor(getResources().getColor(ResourceIds.ColorRes.diy_car_hint_text));
        // Three columns per row.
        FixGridLayoutManager layoutManager = new FixGridLayoutManager(getContext(), 3);
        layoutManager.setLogTag("DiyCarHallFragment");
        recyclerView = (RecyclerView) listPage.getListView();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new CarHallAdapter();
        recyclerView.setAdapter(adapter);
        // Load the next page once the last item is visible.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs on every scroll state change. With 10 items loaded, a last visible position
                // of 9 reaches totalItemCount - 1, and the next page is requested if the delegate
                // still reports more data; an empty adapter never triggers a load.
                if (adapter != null && adapter.getItemCount() != 0) {
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItemPo = layoutManager.findLastVisibleItemPosition();
                    if (totalItemCount >= 1) {
                        if (lastVisibleItemPo >= (totalItemCount - 1)) {
                            if (listPage.hasMoreData()) {
                                listPage.loadNextPage(true);
                            }
                        }
                    }
                }
            }
        });
        listPage.getStateView().setEmptyIcon(ResourceIds.DrawableRes.diy_car_empty_icon);
        listPage.getStateView().setErrorIcon(ResourceIds.DrawableRes.diy_car_empty_icon);
    }

    private void updateTitle() {
        // Title uses the anchor's nickname; the first page load starts here, once per inflated
        // view.
        titleText.setText(RoomStateHelper.getNickName() + " 本月收到的定制战舰");
        listPage.startLoad(true);
    }

    /**
     * Paging delegate bound to this fragment's list: onLoadPage issues the request, and results
     * return through onLoadSuccess, onLoadFail or onLoadNetworkError.
     */
    public class CarHallListPage extends BasePageDelegate {

        public CarHallListPage(Activity activity, int pageSize) {
            super(activity, pageSize);
        }

        @Override
        protected void onLoadPage(ListRequest request) {
            requestRankList(request);
        }

        @Override
        public boolean isDataEmpty() {
            // Emptiness is judged by the fragment's list, not by the delegate.
            return details.isEmpty();
        }

        private void requestRankList(final ListRequest listRequest) {
            // Page number and size come from the delegate's request, starKugouId ties the list to
            // the current room's anchor, and bizId is fixed at 2.
            HttpClientFactory.getInstance().newRequest()
                    .addParam("pageNum", Integer.valueOf(listRequest.getPage()))
                    .addParam("pageSize", Integer.valueOf(getPageSize()))
                    .setCallerClass(getHostActivity().getClass())
                    .addParam("starKugouId", Long.valueOf(RoomStateHelper.getStarKugouId()))
                    .addParam("bizId", 2)
                    .setConfigKey(ApiPaths.DIY_CAR_HALL_LIST_RANK)
                    .setUrl("http://api.service.example/revenue/specialGift/customRocket/query/listRank")
                    .execute(new NetworkCallbacks.NetworkCallback<DiyCarHallEntity>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    onDataLoaded((DiyCarHallEntity) baseResponse);
                }

                public void onDataLoaded(DiyCarHallEntity diyCarHallEntity) {
                    // Results that arrive after the host is gone are dropped, leaving the list and
                    // adapter untouched.
                    if (isHostInvalid()) {
                        return;
                    }
                    // A first-page result replaces the list; later pages append. For example, page
                    // 1 with 10 rows then page 2 with 4 rows leaves 14.
                    if (listRequest.isFirstPage()) {
                        details.clear();
                    }
                    int dataCount = 0;
                    // A null entity, null list or empty list adds nothing and reports a count of 0
                    // to the delegate.
                    if (diyCarHallEntity != null && diyCarHallEntity.list != null && diyCarHallEntity.list.size() > 0) {
                        details.addAll(diyCarHallEntity.list);
                        dataCount = diyCarHallEntity.list.size();
                    }
                    adapter.notifyDataSetChanged();
                    // onLoadSuccess gets the rows added by this page, not the list total.
                    onLoadSuccess(dataCount, false, System.currentTimeMillis());
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    if (isHostInvalid()) {
                        return;
                    }
                    // The delegate owns the error state; whether the data came from cache is
                    // passed along.
                    onLoadFail(isFromCache(), errorCode, errorMsg);
                }

                @Override
                public void onNetworkError() {
                    if (isHostInvalid()) {
                        return;
                    }
                    onLoadNetworkError();
                }
            });
        }
    }

    public class CarItemViewHolder extends RecyclerView.ViewHolder {

        public TextView receiveText;

        public ImageView carImage;

        public ImageView avatarView;

        /**
         * Total item count from the latest onCountReady, used as the divisor for the progress
         * text; 0 until then.
         */
        int downloadProgress;

        /**
         * Bound detail read by the avatar click; the item click reads the view's tag instead,
         * which bind sets to the same object.
         */
        private DiyCarHallEntity.DiyCarHallDetail detail;

        public CarItemViewHolder(View itemView) {
            super(itemView);
            receiveText = itemView.findViewById(ResourceIds.IdRes.diy_car_receive_count);
            carImage = itemView.findViewById(ResourceIds.IdRes.diy_car_image);
            avatarView = itemView.findViewById(ResourceIds.IdRes.diy_car_sender_avatar);
            ImageView stage = itemView.findViewById(ResourceIds.IdRes.diy_car_stage);
            SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_show_stage", stage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bind clears the tag for a null or incomplete item, so such taps do nothing
                    // and are not counted.
                    if (v.getTag() instanceof DiyCarHallEntity.DiyCarHallDetail) {
                        DiyCarHallEntity.DiyCarHallDetail detail = (DiyCarHallEntity.DiyCarHallDetail) v.getTag();
                        // Only a car with at least one part is downloaded; others get a failure
                        // toast. Both paths report the click statistic.
                        if (detail != null && detail.parts != null && detail.parts.size() > 0) {
                            if (downloadDialog == null) {
                                // Full screen width by 428.5 dp, cancelable, and not closed by
                                // outside touches.
                                downloadDialog = new LoadingDialog(getActivity())
                                        .withCancelable(true)
                                        .withSize(DisplayUtils.getScreenWidth(getActivity()), DisplayUtils.dip2px(getActivity(), 428.5f))
                                        .withOutsideTouchable(false);
                            }
                            downloadDialog.showLoading();
                            downloadCar(detail);
                        } else {
                            FxToast.show(getActivity(), "加载失败，请稍后重试");
                        }
                        StatisticsReporter.onLiveRoomEvent(getContext(),
                                FAStatisticsKey.fx_warship_showpage_warshipdetail_click.getKey());
                    }
                }
            });
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detail != null && detail.user != null) {
                        if (detail.user.isStarVipHide || detail.user.kugouId <= 0) {
                            FxToast.showWithDuration(getActivity(), "神秘送礼隐身中（星钻俱乐部特权）", 1);
                            return;
                        }
                        MobileViewerEntity entity = new MobileViewerEntity();
                        entity.userId = detail.user.userId;
                        entity.kugouId = detail.user.kugouId;
                        entity.userLogo = detail.user.userLogo;
                        if (getActivity() instanceof MediaContext) {
                            ((MediaContext) getActivity()).handleMessage(MessageFactory.obtainMessage(700, entity));
                        }
                    }
                }
            });
        }

        private void downloadCar(final DiyCarHallEntity.DiyCarHallDetail detail) {
            // Each tap registers its own listener. It stays registered until onAllDownloaded,
            // onFailed, onEmpty, an onItemDownloaded with no items left, or onDestroy removes it.
            DiyCarGiftDownloader.DiyCarListener listener = new DiyCarGiftDownloader.DiyCarListener() {
                // Every view update below is posted through ThreadHelper.runOnUiThread, while
                // listener removal runs directly in the callback.
                @Override
                public void onCountReady(int s) {
                    ThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stores the total for later percentages and resets the text to 0%.
                            downloadProgress = s;
                            if (downloadDialog != null) {
                                downloadDialog.setProgressText("下载资源，0%");
                            }
                        }
                    });
                }

                @Override
                public void onItemDownloaded(DiyCarDownEntity.CarDownItemInfo itemInfo, final int s) {
                    // A remaining count of 0 is handled like onAllDownloaded: the dialog closes,
                    // the build event with this detail is posted, and the listener is
                    // unregistered.
                    if (s == 0) {
                        ThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadDialog != null) {
                                    downloadDialog.dismissLoading();
                                }
                                EventBus2.getDefault().post(DiyCarBuildEvent.createWithDetail(3, detail));
                            }
                        });
                        DiyCarGiftDownloader.getInstance().removeListener(this);
                    } else {
                        ThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // downloadProgress > 0 rules out division by zero before a total
                                // has arrived.
                                if (downloadDialog != null && downloadProgress > 0) {
                                    // Share of finished items, in percent with one decimal place.
                                    float percent = (downloadProgress - s) * 1000 / downloadProgress * 1.0f / 10;
                                    downloadDialog.setProgressText("下载资源，" + percent + "%");
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAllDownloaded() {
                    // Same finish path as the zero-remaining case in onItemDownloaded.
                    ThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadDialog != null) {
                                downloadDialog.dismissLoading();
                            }
                            EventBus2.getDefault().post(DiyCarBuildEvent.createWithDetail(3, detail));
                        }
                    });
                    DiyCarGiftDownloader.getInstance().removeListener(this);
                }

                @Override
                public void onFailed() {
                    // No event is posted on failure; the dialog closes and a failure toast is
                    // shown.
                    ThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadDialog != null) {
                                downloadDialog.dismissLoading();
                            }
                            FxToast.showWithDuration(getActivity(), "资源下载失败，请稍后再试", 1);
                        }
                    });
                    DiyCarGiftDownloader.getInstance().removeListener(this);
                }

                @Override
                public void onEmpty() {
                    // Nothing to download counts as ready: the event is posted just as on
                    // completion.
                    ThreadHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadDialog != null) {
                                downloadDialog.dismissLoading();
                            }
                            EventBus2.getDefault().post(DiyCarBuildEvent.createWithDetail(3, detail));
                        }
                    });
                    DiyCarGiftDownloader.getInstance().removeListener(this);
                }
            };
            // A second tap during a download adds a second listener beside the first; both stay
            // tracked here.
            activeListeners.add(listener);
            DiyCarGiftDownloader.getInstance().addListener(listener);
        }

        public void bind(DiyCarHallEntity.DiyCarHallDetail item) {
            // An item that is null or has no giftInfo clears the holder's tag, detail, car image
            // and count.
            if (item == null || item.giftInfo == null) {
                detail = null;
                itemView.setTag(null);
                carImage.setImageDrawable(null);
                receiveText.setText("");
                return;
            }
            detail = item;
            itemView.setTag(item);
            // Icon URL is built from giftIcon via DiyRocketUrlUtils, with a skin drawable as the
            // placeholder.
            ImageLoader.with(carImage.getContext())
                    .placeholder(DrawableCache.getInstance(carImage.getContext()).getDrawable("fa_liveroom_diy_car_default_car"))
                    .load(DiyRocketUrlUtils.getGiftIconUrl(item.giftInfo.giftIcon)).into(carImage);
            receiveText.setText("收到" + item.receiveNum + "次");
            // The avatar is loaded, cropped to a circle, only when the item has a user.
            if (item.user != null) {
                ImageLoader.with(avatarView.getContext())
                        .placeholderResource(ResourceIds.DrawableRes.default_user_avatar)
                        .load(item.user.userLogo)
                        .circle().into(avatarView);
            }
        }
    }

    public class CarHallAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every position uses CarItemViewHolder, because onCreateViewHolder ignores viewType.
            bindItemHolder((CarItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        /**
         * Private, so only this fragment creates the adapter.
         */
        private CarHallAdapter() {
        }

        public CarItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new CarItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    ResourceIds.LayoutIds.item_diy_car_hall,
                    parent, false));
        }

        public void bindItemHolder(CarItemViewHolder holder, int pos) {
            // Reads the fragment's shared list directly, so the list may only change together with
            // a notifyDataSetChanged, as onDataLoaded does.
            holder.bind(details.get(pos));
        }

        @Override
        public int getItemCount() {
            return details.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters every listener ever registered here, finished or not, then empties the list;
        // the dialog is closed if it was ever created.
        for (DiyCarGiftDownloader.DiyCarListener listener : activeListeners) {
            DiyCarGiftDownloader.getInstance().removeListener(listener);
        }
        activeListeners.clear();
        if (downloadDialog != null) {
            downloadDialog.dismissLoading();
        }
    }
}
