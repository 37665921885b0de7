package com.zaltatro.fanxing.modul.mainframe.presenter;

import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.api.PositiveEnergyApi;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.PositiveEnergyMoreEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.PositiveEnergyStarMoreEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.TitleMoreEntity;
import com.zaltatro.fanxing.modul.mainframe.protocol.StarMoreModel;
import com.zaltatro.fanxing.modul.mainframe.presenter2.PageItemListener;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads "more" pages of positive-energy content. It picks the MV loader or the star room loader
 * once, in the constructor, based on uitype.
 */
public class PositiveEnergyPresenter implements HomeListContract.Presenter {
    public final String TAG="PositiveEnergyPresenter";
    private HomeListContract.HomeListView view;

    private PageItemListener dataSource;

    public PositiveEnergyPresenter(HomeListContract.HomeListView view,int uitype,String category) {
        this.view = view;
        // Only TYPE_OFFLINE_CONTENT uses the MV loader, which needs category. Every other uitype
        // gets the star loader, which never uses category.
        if (uitype== TitleMoreEntity.TYPE_OFFLINE_CONTENT) {
            dataSource = new MvMoreLoader(view,category);
        } else {
            dataSource = new StarMoreLoader(view);
        }
    }

    @Override
    public void requestData(PagingDelegate.PagingRequest request) {
        if (dataSource != null) {
            dataSource.onPageChanged(request);
        }
    }

    private class StarMoreLoader implements PageItemListener {
        private StarMoreModel requestModel;

        private HomeListContract.HomeListView view;

        public StarMoreLoader(HomeListContract.HomeListView view) {
            this.view = view;
        }

        @Override
        public void onPageChanged(PagingDelegate.PagingRequest request) {
            // The model is created on the first page request and reused for every later page.
            if (requestModel == null) {
                requestModel = new StarMoreModel();
            }

            requestModel.loadMore(request.getPage(), request.getPageSize(), new RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Casts to PositiveEnergyStarMoreEntity; any other type throws
                    // ClassCastException.
                    handleStarMoreData((PositiveEnergyStarMoreEntity) data);
                }

                public void handleStarMoreData(PositiveEnergyStarMoreEntity entity) {
                    long time = getLastUpdateTime();
                    // If the entity or its list is null, the view still gets an empty list with
                    // hasMore false, never a null list.
                    List<HomeListUiEntity> uiEntityList = new ArrayList<>(0);
                    boolean hasMore = false;
                    if (entity != null) {
                        // Only hasNext == 1 means more pages. Any other value ends paging.
                        hasMore = entity.hasNext == 1;
                        List<HomeRoom> rooms = entity.list;
                        if (rooms != null && !rooms.isEmpty()) {
                            for (HomeRoom room : rooms) {
                                // The server's room object is flagged in place before it is
                                // wrapped.
                                room.isPositiveEnergy = true;
                                HomeListUiEntity uie = new HomeListUiEntity();
                                uie.setUiType("star");
                                // Every entry gets fixed position 0.
                                uie.setFixedPosition(0);
                                uie.setData(room);
                                uiEntityList.add(uie);
                            }
                        }
                    }

                    if (view != null) {
                        // totalNum is always 0. isFirstPage tells the view whether this page
                        // starts a fresh list.
                        view.onDataLoaded(request.isFirstPage(), uiEntityList, 0, hasMore, time);
                    }
                }

                @Override
                public void onFail(Integer errCode, String msg) {
                    if (view != null) {
                        view.onRequestFail(errCode, msg);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (view != null) {
                        view.onNetworkError();
                    }
                }
            });
        }
    }

    /**
     * Mv加载器
     */
    private class MvMoreLoader implements PageItemListener {
        private PositiveEnergyApi requestModel;

        private HomeListContract.HomeListView view;
        private String category;

        public MvMoreLoader(HomeListContract.HomeListView view,String category) {
            this.view = view;
            this.category=category;
        }

        @Override
        public void onPageChanged(PagingDelegate.PagingRequest request) {
            if (requestModel == null) {
                requestModel = new PositiveEnergyApi();
            }

            requestModel.loadMore(category,request.getPage(), request.getPageSize(), new RequestCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Casts to PositiveEnergyMoreEntity; any other type throws ClassCastException.
                    handleMvMoreData((PositiveEnergyMoreEntity) data);
                }

                // Builds the list the same way as the star handler, but uses type "mv_video" and
                // leaves the MV items unflagged.
                public void handleMvMoreData(PositiveEnergyMoreEntity entity) {
                    long time = getLastUpdateTime();
                    List<HomeListUiEntity> uiEntityList = new ArrayList<>(0);
                    boolean hasMore = false;
                    if (entity != null) {
                        hasMore = entity.hasNext == 1;
                        List<MvVideoEntity> mvList = entity.list;
                        if (mvList != null && !mvList.isEmpty()) {
                            for (MvVideoEntity mv : mvList) {
                                HomeListUiEntity uie = new HomeListUiEntity();
                                uie.setUiType("mv_video");
                                uie.setFixedPosition(0);
                                uie.setData(mv);
                                uiEntityList.add(uie);
                            }
                        }
                    }

                    if (view != null) {
                        view.onDataLoaded(request.isFirstPage(), uiEntityList, 0, hasMore, time);
                    }
                }

                @Override
                public void onFail(Integer errCode, String msg) {
                    if (view != null) {
                        view.onRequestFail(errCode, msg);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (view != null) {
                        view.onNetworkError();
                    }
                }
            });
        }
    }
}
