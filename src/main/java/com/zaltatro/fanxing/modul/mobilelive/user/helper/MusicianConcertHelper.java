/*
 * Caches concert-schedule state for the current star's room and tells the server which live type
 * to use. fetchConcertInfo clears the cache and requests the schedule. updateConcertStatus takes a
 * MusicianConcertInfo and sets concertStatus to rehearsal (10) or live (11) by comparing the start
 * time with server time, or to 100 when there is no valid concert. requestPkMode sends either that
 * status or 100 as the room's live type. isConcertFinished uses the cached info plus elapsed
 * device time to judge whether the current status has run out.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.modul.mobilelive.entity.MusicianConcertInfo;
import com.zaltatro.fanxing.modul.mobilelive.protocol.MusicianConcertProtocol;

/**
 * 演唱会相关的缓存的帮助类
 */
public class MusicianConcertHelper {
    /**
     * Last info accepted by updateConcertStatus, with appTime stamped in seconds; null when there
     * is no valid concert.
     */
    private static MusicianConcertInfo concertInfo;
    /**
     * 100 matches StarMusicianLiveType.OTHER_LIVE_TYPE and means no concert mode was requested.
     */
    private static int pkStatus = 100;
    /**
     * 100 means no valid concert; otherwise one of the two concert values in StarMusicianLiveType.
     */
    private static int concertStatus = 100;

    public interface PkRequestCallback {
        void onSuccess();

        void onFailure();
    }

    public static void requestPkMode(boolean needPkMode, final PkRequestCallback callback) {
        // A logged-out user gets onFailure with no request sent, and pkStatus stays unchanged.
        if (!UserSession.isLogin()) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // Set before the request, so it reflects the choice even if the request fails; needPkMode
        // true with concertStatus 11 sends 11.
        pkStatus = needPkMode ? concertStatus : 100;

        // Room id 0 is sent when no user info is available.
        MusicianConcertProtocol.setLiveType(UserSession.getUserInfo() == null ? 0 : UserSession.getUserInfo().getRoomId(), pkStatus, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    public static boolean isPkActive() {
        return pkStatus != 100;
    }

    public static boolean isConcertActive() {
        return concertStatus != 100;
    }

    public static int updateConcertStatus(MusicianConcertInfo concertInfo) {
        // Reset first so that every early return reports 100.
        concertStatus = 100;
        if(concertInfo == null || !concertInfo.concertRoom ||
                concertInfo.concert == null || concertInfo.concert.isDataInvalid()) {
            // Also clears pkStatus and any cached info.
            resetConcertState();
            return concertStatus;
        }
        // Both sides are in seconds, using the server time when it is positive and the device
        // clock otherwise; start 10000 with server time 5000 leaves 5000.
        long leftStartTime = concertInfo.concert.startTime - (concertInfo.serviceTime > 0 ? concertInfo.serviceTime : (System.currentTimeMillis() / 1000L));
        // More than an hour before start counts as rehearsal; from an hour before onward counts as
        // live.
        if(leftStartTime > 3600L) {
            concertStatus = StarMusicianLiveType.MUSICIAN_LIVE_REHEARSAL;
        } else {
            concertStatus = StarMusicianLiveType.MUSICIAN_LIVE;
        }
        // Keeps the caller's object and stamps appTime on it, so isConcertFinished can add elapsed
        // device time to serviceTime.
        MusicianConcertHelper.concertInfo  = concertInfo;
        MusicianConcertHelper.concertInfo.appTime = System.currentTimeMillis() / 1000L;
        return concertStatus;
    }

    /**
     * 重置演唱会的状态缓存
     */
    public static void resetConcertState() {
        concertInfo = null;
        pkStatus = 100;
        concertStatus = 100;
    }

    /**
     * 演唱会是否已经结束了
     */
    public static boolean isConcertFinished() {
        // With no concert status, nothing can have finished.
        if(concertStatus == 100) return false;

        MusicianConcertInfo temp = concertInfo;
        // Missing schedule data is treated as finished.
        if(temp == null || temp.concert == null || temp.concert.startTime <= 0) return true;

        long concertStartTime = temp.concert.startTime;
        // Estimated current server time: serviceTime plus the seconds elapsed on the device since
        // appTime.
        long currentServiceTime = System.currentTimeMillis() / 1000L - temp.appTime + temp.serviceTime;
        // Rehearsal ends once the start is an hour or less away; start 10000 and estimated time
        // 6400 give 3600, so it reports finished.
        if(concertStatus == StarMusicianLiveType.MUSICIAN_LIVE_REHEARSAL && (concertStartTime - currentServiceTime) <= 3600L) {
            return true;
        }else if(concertStatus == StarMusicianLiveType.MUSICIAN_LIVE && currentServiceTime > temp.concert.endTime) {
            // Live status ends once the estimated time passes endTime.
            return true;
        }

        return false;
    }

    /**
     * 请求演唱会的时间排期数据
     */
    public static void fetchConcertInfo(RequestCallback<MusicianConcertInfo> callback) {
        //先清空，然后再请求
        resetConcertState();

        // State is cleared even when logged out or when no callback is given.
        if (!UserSession.isLogin() || callback == null) return;

        MusicianConcertProtocol.fetchConcertInfo(UserSession.getUserInfo() == null ? 0 : UserSession.getUserInfo().getRoomId(), callback);
    }
}
