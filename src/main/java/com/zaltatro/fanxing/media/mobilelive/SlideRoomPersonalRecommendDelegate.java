/*
 * Loads pages of recommended rooms for the slide-room viewer and feeds them into the host's
 * current list or its next-page cache. canLoadNext decides whether a request may start, and
 * loadNextPage builds the request from the host's current room (or the first entered room) and the
 * chosen cid, then handles the reply. The first reply rebuilds the list around already-seen rooms
 * and parks the new page in the cache. Later replies are de-duplicated and then cached, prepended
 * or appended. After the first request, further pages are allowed only once interceptNextReq is
 * true, which a success or a splash cid sets.
 */
package com.zaltatro.fanxing.media.mobilelive;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.common.protocol.slideroom.SlideRoomListRequest;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomLogger;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder;
import com.zaltatro.fanxing.allinone.watch.promote.entity.SlideRoomListEntity;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.enterproxy.SplashRecExtData;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.entity.PageLoadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SlideRoomPersonalRecommendDelegate extends PageDelegateBase {
    /**
     * True from the moment a request is sent until its callback runs; while set, loadNextPage
     * returns without telling the host.
     */
    private boolean isLoading;
    /**
     * Counts pages that came back non-empty; the request asks for pageIndex + 1, so the first
     * request asks for page 1.
     */
    private int pageIndex;
    /**
     * Cleared when the first request is sent and set again only if that request fails.
     */
    private boolean firstRequest = true;
    /**
     * Once the first request has been sent, canLoadNext allows a load only while this is true.
     */
    private boolean interceptNextReq;
    /**
     * Empty until a splash cid is applied; once non-empty it takes priority over the host's cid in
     * getCid2.
     */
    private String cid = "";
    /**
     * One second after the last success; prefetch loads that arrive earlier are dropped.
     */
    private long nextRequestTime;

    public SlideRoomPersonalRecommendDelegate(SlideRoomHost slideRoomViewer) {
        super(slideRoomViewer);
        // Passed as the event value in every onDataChange and onDataRequestFail call this delegate
        // makes.
        lastEventTime = 9;
    }

    @Override
    public boolean canLoadNext(PageLoadInfo loadInfo) {
        // The first request is always allowed. Otherwise a forward load needs hasMore and a
        // position within the last two items: with 20 items, positions 18 and 19 pass because they
        // exceed 17. A reverse load needs a position of 0, 1 or 2 and does not check hasMore.
        if (firstRequest || isInterceptNextReq2()) {
            return firstRequest || ((hasMore && !loadInfo.isReverse() && host.getCurrentPosition() > host.getCurrentList().size() - 3) || (loadInfo.isReverse() && host.getCurrentPosition() < 3));
        }
        return false;
    }

    @Override
    public void loadNextPage(final PageLoadInfo loadInfo) {
        if (!canLoadNext(loadInfo)) {
            // A refused load still reports a failure so the host does not wait for data.
            host.onDataRequestFail(lastEventTime, loadInfo);
            return;
        }
        if (isLoading) {
            return;
        }

        // Prefetch requests are throttled to one per second after a success; non-prefetch loads
        // are not.
        if (loadInfo.isPrefetch()
                && System.currentTimeMillis() < nextRequestTime) {
            return;
        }

        isLoading = true;
        // wasFirst is captured before firstRequest is cleared, so the callback knows which path to
        // take. A failed first request sets firstRequest again, so the next load retries it.
        final boolean wasFirst = firstRequest;
        firstRequest = false;
        // Must run before the builder calls getCid2, so that a splash cid is used by the first
        // request.
        setCidFromSplash2(wasFirst);

        SlideRoomListRequest request = new SlideRoomListRequest(AppFacade.getApplication());
        SlideRoomListRequest.Builder builder = SlideRoomListRequest.Builder.newBuilder()
                .setNeedCache(true)
                .setPage(pageIndex + 1).setPageSize(20).setPageType(pageType)
                .setRoomId(host.getCurrent().getRoomId())
                .setKugouId(host.getCurrent().getKugouId())
                .setRecommendType(host.getRecommendType())
                .setEnterRoomSource(host.getEnterRoomSource())
                .setSongName(host.getSongName())
                .setSongHash(host.getSongHash())
                .setSingerName(host.getSingerName())
                .setCid(getCid2());
        // When a first-entered room exists, its room and kugou ids replace the current room's ids
        // set above.
        if (host.getFirstEnterRoomEntity() != null) {
            builder.setRoomId(host.getFirstEnterRoomEntity().getRoomId())
                    .setKugouId(host.getFirstEnterRoomEntity().getKugouId());
        }

        request.load(builder, new NetworkCallbacks.ListCallback<SlideRoomListEntity>() {

            @Override
            public void onSuccess(boolean hasMore, List<SlideRoomListEntity> list) {
                // Any success allows later pages through canLoadNext.
                interceptNextReq = true;
                isLoading = false;
                SlideRoomPersonalRecommendDelegate.this.hasMore = hasMore;
                nextRequestTime = System.currentTimeMillis() + 1000;

                if (wasFirst) {
                    List<MobileLiveRoomListItemEntity> tempList = new ArrayList<>();
                    // A single-item list keeps that item and marks it seen. A longer list keeps
                    // only seen items: of three items where only the middle one is seen, only that
                    // one remains.
                    if (host.getCurrentList().size() == 1) {
                        MobileLiveRoomListItemEntity first = host.getCurrentList().get(0);
                        first.setHaveSeenFlag(true);
                        tempList.add(first);
                    } else {
                        for (MobileLiveRoomListItemEntity entity : host.getCurrentList()) {
                            if (entity.isHaveSeenFlag()) {
                                tempList.add(entity);
                            }
                        }
                    }
                    host.getCurrentList().clear();
                    host.getCurrentList().addAll(tempList);

                    // The first page goes only to the next-page cache, and onDataChange is called
                    // with false even when the page is empty.
                    if (!list.isEmpty()) {
                        pageIndex++;
                        host.onlyAddListToNextPageCache(RoomListEntityBuilder.build(list, false));
                    }

                    host.onDataChange(lastEventTime, false);
                    return;
                }

                // An empty later page ends here without notifying the host and without advancing
                // pageIndex.
                if (list.isEmpty()) {
                    return;
                }

                pageIndex++;
                List<MobileLiveRoomListItemEntity> newList = RoomListEntityBuilder.build(list, false);
                // New rooms are filtered through ListUtils.removeDuplicates against the current
                // list before anything is added.
                List<MobileLiveRoomListItemEntity> newRecommendRoomListEntityList =
                        ListUtils.removeDuplicates(newList, host.getCurrentList());

                if (loadInfo.isPrefetch()) {
                    //仅仅作为缓存
                    host.addListToNextPageCache(newRecommendRoomListEntityList);
                    return;
                }

                // The page is reversed and then inserted at index 0: [A, B, C] becomes C, B, A
                // followed by the old head, so A stays next to the item the user came from.
                if (loadInfo.isReverse()) {
                    Collections.reverse(newRecommendRoomListEntityList);
                    host.getCurrentList().addAll(0, newRecommendRoomListEntityList);
                } else {
                    host.getCurrentList().addAll(newRecommendRoomListEntityList);
                }
                host.onDataChange(lastEventTime, true);
            }

            @Override
            public void onNetworkError() {
                // A network error is handled like a failure with code 100000, including the
                // first-request retry.
                onFail(100000, "当前没有网络,请检查网络设置");
            }

            @Override
            public void onFail(Integer integer, String s) {
                // After a failed first request, interceptNextReq is false and firstRequest is set
                // again, so canLoadNext lets the next load retry it as the first request. Any
                // failure also clears hasMore.
                if (wasFirst) {
                    interceptNextReq = false;
                    firstRequest = true;
                }
                isLoading = false;
                hasMore = false;
                host.onDataRequestFail(lastEventTime, loadInfo);
            }
        });
    }

    /**
     * Acts only on the first request, for app type one entered from URI_FLASH with a positive
     * splash cid. In that case it stores the cid and sets interceptNextReq, which allows paging
     * even before a success.
     */
    public void setCidFromSplash2(boolean wasFirst) {
        if (wasFirst) {
            boolean isCidEnter = AdapterBase.isAppTypeOne() && LiveRoomConfig.getSource() == Source.URI_FLASH;
            if (isCidEnter) {
                SplashRecExtData ext = LiveRoomConfig.getSplashRecExtData();
                if (ext != null && ext.cid > 0) {
                    cid = String.valueOf(ext.cid);
                    interceptNextReq = true;
                    LiveRoomLogger.debug("SlideRoomPersonalRecommendPageDelegate->setCidFromSplash():" + cid);
                }
            }
        }
    }

    /**
     * The stored cid wins, then the host's cid; the result is empty when neither applies.
     */
    private String getCid2() {
        String tcid = "";
        if (!TextUtils.isEmpty(cid)) {
            tcid = cid;
        } else {
            if (host != null) {
                tcid = host.getCid();
            }
        }
        LiveRoomLogger.debug("SlideRoomPersonalRecommendPageDelegate->getCid():" + tcid);
        return tcid;
    }

    @Override
    public boolean isInterceptNextReq2() {
        LiveRoomLogger.debug("SlideRoomPersonalRecommendPageDelegate->isInterceptNextReq():" + interceptNextReq);
        return interceptNextReq;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }
}
