/*
 * Each loader sends the page number and page size from the PagingRequest to its own endpoint. It
 * wraps every returned entity in a HomeListUiEntity at fixed position 0, then gives the rows to
 * the view's onSuccess with a success entity holding hasMore and the update time. Failures go to
 * the view as a LoadCategoryFailEntity, and network errors go with the callback's error type.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter;

import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.api.PositiveEnergyApi;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.PositiveEnergyMoreEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.PositiveEnergyStarMoreEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.TitleMoreEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryFailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategorySuccessEntity;
import com.zaltatro.fanxing.modul.mainframe.protocol.StarMoreProtocol;
import com.zaltatro.fanxing.modul.mainframe.presenter2.HomeListLoader;
import com.zaltatro.fanxing.modul.mainframe.presenter2.PageItemListener;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads "more" pages of positive-energy content. It picks the MV loader or the star room loader
 * once, in the constructor, based on uitype. Each page's rows, a failure or a missing answer go to
 * the view.
 */
public class PositiveEnergyPresenter {
    public final String TAG="PositiveEnergyPresenter";
    /**
     * Only handed on to the chosen loader, and each loader keeps its own reference to the same
     * callback.
     */
    private HomeListLoader.Callback view;

    private PageItemListener dataSource;

    public PositiveEnergyPresenter(HomeListLoader.Callback view,int uitype,String category) {
        this.view = view;
        // Any uitype other than TYPE_OFFLINE_CONTENT, including an unknown one, gets the star
        // loader. category is used only by the MV loader.
        if (uitype== TitleMoreEntity.TYPE_OFFLINE_CONTENT) {
            dataSource = new MvMoreLoader(view,category);
        } else {
            dataSource = new StarMoreLoader(view);
        }
    }

    /**
     * dataSource is set on both constructor paths, so each request reaches one loader. No page
     * state is kept here, and each call sends whatever page the request names.
     */
    public void requestData(PagingDelegate.PagingRequest request) {
        if (dataSource != null) {
            dataSource.onPageRequest(request);
        }
    }

    /**
     * Shared by both loaders. The entity is built with null, and only its next-page flag and
     * update time are filled in.
     */
    private static LoadCategorySuccessEntity successEntity(boolean hasMore, long time) {
        LoadCategorySuccessEntity entity = new LoadCategorySuccessEntity(null);
        entity.setHasNextPage(hasMore);
        entity.setLastUpdateTime(time);
        return entity;
    }

    private class StarMoreLoader implements PageItemListener {
        private StarMoreProtocol requestModel;

        private HomeListLoader.Callback view;

        public StarMoreLoader(HomeListLoader.Callback view) {
            this.view = view;
        }

        @Override
        public void onPageRequest(PagingDelegate.PagingRequest request) {
            // Created on the first page request and reused for all later pages.
            if (requestModel == null) {
                requestModel = new StarMoreProtocol();
            }

            requestModel.requestStarMore(request.getPage(), request.getPageSize(), new NetworkCallbacks.RequestCallback<PositiveEnergyStarMoreEntity>() {
                @Override
                public void onSuccess(PositiveEnergyStarMoreEntity data) {
                    handleStarMoreData(data);
                }

                public void handleStarMoreData(PositiveEnergyStarMoreEntity entity) {
                    // The time is read when the answer arrives, before any row is built.
                    long time = getLastUpdateTime();
                    List<HomeListUiEntity> uiEntityList = new ArrayList<>(0);
                    boolean hasMore = false;
                    if (entity != null) {
                        // Only hasNext equal to 1 means there is another page. A null entity or
                        // any other value stops paging, and onSuccess is still called, with an
                        // empty list.
                        hasMore = entity.hasNext == 1;
                        List<HomeRoom> rooms = entity.list;
                        if (rooms != null && !rooms.isEmpty()) {
                            for (HomeRoom room : rooms) {
                                // Each room is flagged in place before it is wrapped, so the row
                                // carries the same HomeRoom object with the flag set.
                                room.isPositiveEnergy = true;
                                HomeListUiEntity uie = new HomeListUiEntity();
                                // The "star" and "mv_video" ui types are what tell the two kinds
                                // of rows apart, and every row gets fixed position 0.
                                uie.setUiType("star");
                                uie.setFixedPosition(0);
                                uie.setData(room);
                                uiEntityList.add(uie);
                            }
                        }
                    }

                    // With a null callback the result is dropped. The same check guards the fail
                    // and network-error paths.
                    if (view != null) {
                        view.onSuccess(uiEntityList, successEntity(hasMore, time));
                    }
                }

                @Override
                public void onFail(Integer errCode, String msg) {
                    if (view != null) {
                        // The server's code and message are passed on unchanged, with null as the
                        // first argument, as in successEntity.
                        view.onFail(new LoadCategoryFailEntity(null, errCode, msg));
                    }
                }

                @Override
                public void onNetworkError() {
                    if (view != null) {
                        view.onNetworkError(getErrorType());
                    }
                }
            });
        }
    }

    /**
     * Mv加载器
     */
    private class MvMoreLoader implements PageItemListener {
        /**
         * Created lazily like the star loader's protocol, then reused for later pages.
         */
        private PositiveEnergyApi requestModel;

        private HomeListLoader.Callback view;
        /**
         * Sent with every page request, so all pages of one loader come from the same category.
         */
        private String category;

        public MvMoreLoader(HomeListLoader.Callback view,String category) {
            this.view = view;
            this.category=category;
        }

        @Override
        public void onPageRequest(PagingDelegate.PagingRequest request) {
            if (requestModel == null) {
                requestModel = new PositiveEnergyApi();
            }

            // This uses a different callback type from the star loader, but the three outcomes are
            // handled the same way.
            requestModel.loadMore(category,request.getPage(), request.getPageSize(), new RequestCallback<PositiveEnergyMoreEntity>() {
                @Override
                public void onSuccess(PositiveEnergyMoreEntity data) {
                    handleMvMoreData(data);
                }

                public void handleMvMoreData(PositiveEnergyMoreEntity entity) {
                    long time = getLastUpdateTime();
                    List<HomeListUiEntity> uiEntityList = new ArrayList<>(0);
                    boolean hasMore = false;
                    if (entity != null) {
                        // For example, hasNext 1 with 10 videos gives 10 rows and hasMore true,
                        // while hasNext 0 with 3 videos gives 3 rows and false.
                        hasMore = entity.hasNext == 1;
                        List<MvVideoEntity> mvList = entity.list;
                        if (mvList != null && !mvList.isEmpty()) {
                            // Unlike star rooms, the video entities are wrapped as they are, with
                            // no flag set on them.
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
                        view.onSuccess(uiEntityList, successEntity(hasMore, time));
                    }
                }

                @Override
                public void onFail(Integer errCode, String msg) {
                    if (view != null) {
                        view.onFail(new LoadCategoryFailEntity(null, errCode, msg));
                    }
                }

                @Override
                public void onNetworkError() {
                    if (view != null) {
                        view.onNetworkError(getErrorType());
                    }
                }
            });
        }
    }
}
