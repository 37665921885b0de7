/*
 * Runs song actions from a live room page: ordering, downloading, fetching a song URL and
 * favoriting. Ordering goes through SongListManager after login and star-online checks. The other
 * actions pass SongEntity fields, with the held Activity, to the ShareLauncher taken from
 * AdapterProvider at construction. getPayTypeName turns a pay type code into a name.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.adapter.share.ShareLauncher;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.work.SongEntity;

import java.util.Map;

/**
 * 点歌、下载、分享助手
 *
 */
public class SongActionHelper {

    private Activity activity;
    private ShareLauncher songService;

    public SongActionHelper(Activity context) {
        activity = context;
        songService = AdapterProvider.getInstance().getShareLauncher();
    }

    /**
     * 点歌
     */
    public void orderSong(SongEntity entity) {
        if (entity == null) {
            return;
        }
        Map<String, String> map = StatisticsReporter.getCommonParams();
        // The click event is reported before the login check, so taps by logged-out users are
        // counted too.
        StatisticsReporter.onEvent(activity, "fx_liveroom_xiangting_djxt_xtbtn_click", map);
        if (!UserSession.isLoggedIn()) {
            AppFacade.startLoginDialogWithEntrance(activity, 12);
            return;
        }
        // While the star is offline, the order is blocked with a short toast.
        if (LiveRoomConfig.isStarOffline()) {
            FxToast.show(activity, "主播未开播，暂不能点歌哦", 0);
            return;
        }
        // A song that already has an order is rewarded through its orderId; otherwise a new order
        // is placed with the song's fields.
        if (entity.hasOrder()) {
            SongListManager.INSTANCE.rewardSong(1, entity.orderId,
                    LiveRoomConfig.getRoomId(), entity.singerKugouId,
                    entity.songName, entity.hashValue);
        } else {
            SongListManager.INSTANCE.orderSong(activity, 1, LiveRoomConfig.getRoomId(), entity.singerKugouId, entity.audioId,
                    entity.songName, entity.singerName, 0L, entity.hashValue, entity.songLen);
        }
    }

    /**
     * 下载歌曲
     */
    public void downloadSong(SongEntity entity) {
        if (entity == null) {
            return;
        }
        // The boolean passed after albumId is true when the entity has no hashValue.
        songService.downloadSong(activity, entity.songName, entity.hashValue,
                entity.singerName, 0, entity.audioId,
                entity.albumId, TextUtils.isEmpty(entity.hashValue), 0L, 0L);
    }

    /**
     * 获取歌曲下载链接
     */
    public void requestSongUrl(SongEntity entity, long str,
                               ShareLauncher.ShareCallback callback) {
        // Unlike orderSong and downloadSong, this method and favoriteSong read entity fields
        // without a null check, so callers must pass a non-null entity.
        songService.requestSongUrl(activity, entity.singerKugouId, str,
                entity.songName, entity.source, entity.singerName,
                entity.newPayType, entity.hashValue, entity.albumId, callback);
    }

    /**
     * 收藏歌曲
     */
    public void favoriteSong(SongEntity entity) {
        songService.favoriteSong(activity, entity.hashValue, entity.albumId, entity.singerName, entity.songName);
    }

    /**
     * 下载歌曲
     */
    public void downloadSongWithStats(SongEntity entity, int star_fxid, long star_fanxingid,
                                      long singer_kg_id1, String singer_name_encode, final String singer_encry_id1) {
        // The stats event is sent first; then the entity's song fields are combined with the
        // caller's star and singer ids.
        StatisticsReporter.onEvent(activity, "fx_userinfo_song_down_btn_click");

        songService.downloadSongWithStats(activity, star_fxid, star_fanxingid, singer_kg_id1,
                entity.songName, entity.dataSource, entity.source, entity.singerName, entity.albumCoverUrl,
                entity.newPayType, entity.hashValue, entity.albumId, singer_name_encode, singer_encry_id1);
    }

    public static String getPayTypeName(int newPayType) {
        // Only codes 2 and 3 have paid names; any other value, such as 0 or 5, maps to "free".
        switch (newPayType) {
            case 2:
                return "fxpay";
            case 3:
                return "kugoupay";
            default:
                return "free";
        }
    }
}
