package com.zaltatro.fanxing.modul.mainframe.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zaltatro.fanxing.allinone.common.ui.AbsRefreshController;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.RecExtEntity;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallOfficialRecommendListEntity;
import com.zaltatro.fanxing.core.protocol.livehall.OfficialRecommendProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.CrossbattleInfoEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HotRecommendEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the live tab's hot list page by page, the official recommendation shown among its rooms,
 * and the cross battle and PK info shown above it, and tells the view what came by
 * MainListContract's TYPE_ constants.
 */
public class MainListPresenter implements MainListContract.Presenter {
    private static final String LIST_URL = "https://service.example/mfanxing-home/live/hot/list";
    private static final String CROSSBATTLE_URL = "https://service.example/mfanxing-home/live/crossbattle/info";
    private static final String PK_URL = "https://service.example/mfanxing-home/live/pk/info";
    private static final int PAGE_SIZE = 20;
    /** An update of the official recommendation that the list asks for comes at most once a minute. */
    private static final long OFFICIAL_RECOMMEND_INTERVAL = 60000L;

    private final MainListContract.ViewCallback view;
    private final Gson gson = new Gson();
    private final List<CategoryAnchorItem> anchors = new ArrayList<>();
    private RedPacketHelper redPacketHelper;
    private RecExtEntity recExt;
    private CrossbattleInfoEntity crossbattleInfo;
    private CrossbattleInfoEntity pkInfo;
    private LiveHallOfficialRecommendListEntity officialRecommend;
    private boolean officialRequesting;
    private long lastOfficialRequestTime;
    private int listOption;
    private boolean loading;
    private boolean autoRefreshEnabled;
    private boolean pageVisible;
    private boolean destroyed;
    /** Counts the requests of the list, so that an answer to a replaced one is dropped. */
    private int requestSeq;

    public MainListPresenter(MainListContract.ViewCallback view) {
        this.view = view;
        view.setPresenter(this);
    }

    /** The list variant the server is asked for (online config). */
    public void setListOption(int option) {
        listOption = option;
    }

    @Override
    public AbsRefreshController.RefreshConfig getRefreshConfig() {
        return new AbsRefreshController.RefreshConfig(PAGE_SIZE, 1);
    }

    @Override
    public void setRedPacketHelper(RedPacketHelper helper) {
        redPacketHelper = helper;
    }

    @Override
    public List<CategoryAnchorItem> getAnchorList() {
        return anchors;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void requestPage(AbsRefreshController.LoadParams params, boolean fromTop) {
        boolean first = params.isFirstPage();
        if (first) {
            requestOfficialRecommend(false);
        }
        load(params.getPage(), params.getPageSize(), first ? MainListContract.TYPE_FIRST_PAGE : MainListContract.TYPE_MORE);
    }

    @Override
    public void requestRefresh(boolean autoRefresh, boolean fromTop) {
        if (autoRefresh) {
            autoRefreshEnabled = true;
        } else {
            requestOfficialRecommend(false);
        }
        load(1, PAGE_SIZE, autoRefresh ? MainListContract.TYPE_AUTO_REFRESH : MainListContract.TYPE_FIRST_PAGE);
    }

    private void load(final int page, int pageSize, final int type) {
        if (destroyed) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(view.getHostActivity())) {
            view.onNetworkUnavailable();
            return;
        }
        loading = true;
        final int seq = ++requestSeq;
        HttpClientFactory.create()
                .setUrl(LIST_URL)
                .useGet()
                .addParam("page", Integer.valueOf(page))
                .addParam("pageSize", Integer.valueOf(pageSize))
                .addParam("option", Integer.valueOf(listOption))
                .request(new RequestCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        if (!isCurrent(seq)) {
                            return;
                        }
                        loading = false;
                        HotRecommendEntity entity = data != null ? gson.fromJson(data, HotRecommendEntity.class) : null;
                        onPageLoaded(entity, page, type, isFromCache());
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (!isCurrent(seq)) {
                            return;
                        }
                        loading = false;
                        view.onDataFail(isFromCache(), errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        if (!isCurrent(seq)) {
                            return;
                        }
                        loading = false;
                        view.onNetworkUnavailable();
                    }
                });
    }

    private boolean isCurrent(int seq) {
        return !destroyed && seq == requestSeq && view.isHostAlive();
    }

    private void onPageLoaded(HotRecommendEntity entity, int page, int type, boolean fromCache) {
        List<CategoryAnchorItem> list = entity != null && entity.list != null ? entity.list : new ArrayList<CategoryAnchorItem>();
        if (entity != null && entity.ext != null) {
            recExt = entity.ext;
        }
        if (type == MainListContract.TYPE_AUTO_REFRESH && !autoRefreshEnabled) {
            // The reader scrolled while the update was on its way: the shown list stays.
            view.onDataLoaded(MainListContract.TYPE_RESET_AUTO, list.size(), fromCache, System.currentTimeMillis());
            return;
        }
        if (page <= 1) {
            anchors.clear();
        }
        anchors.addAll(list);
        if (redPacketHelper != null && redPacketHelper.isEnabled()) {
            List<Long> kugouIds = new ArrayList<>();
            for (CategoryAnchorItem item : list) {
                kugouIds.add(item.kugouId);
            }
            redPacketHelper.updateKugouIds(kugouIds);
        }
        // The controller counts a page short of PAGE_SIZE as the last one.
        int count = entity != null && entity.hasNextPage == 1 ? Math.max(list.size(), PAGE_SIZE) : list.size();
        view.onDataLoaded(type, count, fromCache, System.currentTimeMillis());
    }

    @Override
    public void setAutoRefreshEnabled(boolean enabled) {
        autoRefreshEnabled = enabled;
    }

    @Override
    public void setPageVisible(boolean visible, boolean resetTimer) {
        pageVisible = visible;
        if (resetTimer) {
            autoRefreshEnabled = visible;
        }
    }

    @Override
    public void insertItem(CategoryAnchorItem item, int position) {
        if (item == null) {
            return;
        }
        anchors.add(Math.max(0, Math.min(position, anchors.size())), item);
    }

    @Override
    public void removeRoom(int roomId) {
        Iterator<CategoryAnchorItem> iterator = anchors.iterator();
        while (iterator.hasNext()) {
            CategoryAnchorItem item = iterator.next();
            if (item != null && item.roomId == roomId) {
                iterator.remove();
            }
        }
    }

    /** The user changed (login, logout): the list is asked for again. */
    @Override
    public void reload() {
        requestRefresh(false, false);
    }

    @Override
    public void clearData() {
        anchors.clear();
        recExt = null;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loading = false;
    }

    @Override
    public RecExtEntity getRecExt() {
        return recExt;
    }

    /** The official recommendation's tile is in view: its update is asked for (once a minute at most). */
    @Override
    public void applyOfficialRecommend(boolean apply) {
        if (apply) {
            requestOfficialRecommend(true);
        }
    }

    @Override
    public LiveHallOfficialRecommendListEntity getOfficialRecommend() {
        return officialRecommend;
    }

    /** One request at a time; an automatic one only a minute after the last one began. */
    private void requestOfficialRecommend(boolean autoRefresh) {
        if (destroyed || officialRequesting) {
            return;
        }
        if (autoRefresh && System.currentTimeMillis() - lastOfficialRequestTime < OFFICIAL_RECOMMEND_INTERVAL) {
            return;
        }
        lastOfficialRequestTime = System.currentTimeMillis();
        officialRequesting = true;
        new OfficialRecommendProtocol(view.getHostActivity()).request(new RequestCallback<LiveHallOfficialRecommendListEntity>() {
            @Override
            public void onSuccess(LiveHallOfficialRecommendListEntity data) {
                officialRequesting = false;
                if (destroyed || !view.isHostAlive()) {
                    return;
                }
                officialRecommend = data;
                view.onDataLoaded(MainListContract.TYPE_ENTRANCE, 0, isFromCache(), System.currentTimeMillis());
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // The recommendation shown stays.
                officialRequesting = false;
            }

            @Override
            public void onNetworkError() {
                officialRequesting = false;
            }
        });
    }

    @Override
    public CrossbattleInfoEntity getCrossbattleInfo() {
        return crossbattleInfo;
    }

    @Override
    public void setCrossbattleInfo(CrossbattleInfoEntity entity) {
        crossbattleInfo = entity;
    }

    @Override
    public CrossbattleInfoEntity getPkInfo() {
        return pkInfo;
    }

    @Override
    public void requestCrossbattleInfo() {
        requestBattle(CROSSBATTLE_URL, MainListContract.TYPE_CROSSBATTLE);
    }

    @Override
    public void requestPkInfo() {
        requestBattle(PK_URL, MainListContract.TYPE_PK);
    }

    private void requestBattle(String url, final int type) {
        if (destroyed) {
            return;
        }
        HttpClientFactory.create().setUrl(url).useGet().request(new RequestCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                if (destroyed || !view.isHostAlive() || data == null) {
                    return;
                }
                CrossbattleInfoEntity entity = gson.fromJson(data, CrossbattleInfoEntity.class);
                if (type == MainListContract.TYPE_CROSSBATTLE) {
                    crossbattleInfo = entity;
                } else {
                    pkInfo = entity;
                }
                view.onDataLoaded(type, 0, isFromCache(), System.currentTimeMillis());
            }
        });
    }
}
