/*
 * Posts kugouId, userId and page to the music tab path. On a readable answer with status 1, it
 * turns the data object into a flat list of FxMusicItemEntity rows for the callback. Sections are
 * read in a fixed order. Albums, MVs, live MVs and song sheets each become a single row holding
 * their whole list, while songs and radios become a header row followed by one row per item. Any
 * other status goes to onLoadError, and destroy keeps later answers from reaching the callback.
 */
package com.zaltatro.fanxing.modul.information.userinfo;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.sdk.main.mv.entity.LiveMvInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.FxSong;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvInfo;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioEntity;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.information.entity.AlbumItemEntity;
import com.zaltatro.fanxing.modul.information.entity.FxMusicItemEntity;
import com.zaltatro.fanxing.modul.information.entity.SongSheetEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the music tab of a user's page and turns it into the rows of the music list: albums, the
 * songs header and its songs, MVs, live MVs, song sheets, the radio header and its radios. Each
 * section of the answer is {"total":n,"list":[..]}; empty sections give no rows.
 */
public class SongListPresenter {

    private static final String PATH = "/mfx/user/music/tab";

    /** What the page gets back from a load. */
    public interface SongListCallback<T> {
        void onSongListLoaded(List<T> list);

        void onLoadError(int errCode, String errorMessage);

        /** The load ended without an answer: false for a network error, true for an unreadable one. */
        void onLoadingStateChanged(boolean isLoading);
    }

    private final Activity activity;
    private final SongListCallback<FxMusicItemEntity> callback;
    /**
     * Set by destroy and checked in every response branch. It is never reset, so a destroyed
     * presenter stays silent from then on.
     */
    private boolean destroyed;

    public SongListPresenter(Activity activity, SongListCallback<FxMusicItemEntity> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void load(long kugouId, long userId, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("userId", userId);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new CoreProtocol(activity, false, true).requestPost(PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                if (destroyed) {
                    return;
                }
                JSONObject answer;
                try {
                    // An empty text and an unparsable one are treated alike: the answer stays
                    // null.
                    answer = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                } catch (JSONException e) {
                    answer = null;
                }
                if (answer == null) {
                    // Reported as true, which the callback's contract reserves for an unreadable
                    // answer as opposed to a network failure.
                    callback.onLoadingStateChanged(true);
                } else if (answer.optInt("status") != 1) {
                    // A missing errorcode is reported as -1 and a missing msg as an empty string.
                    // For example, {"status":0,"msg":"x"} gives onLoadError(-1, "x").
                    callback.onLoadError(answer.optInt("errorcode", -1), answer.optString("msg"));
                } else {
                    // A status-1 answer with no data object still succeeds, with an empty list.
                    callback.onSongListLoaded(parse(answer.optJSONObject("data")));
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (!destroyed) {
                    // A null error code from the network layer is reported as -1.
                    callback.onLoadError(errorCode != null ? errorCode : -1, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (!destroyed) {
                    callback.onLoadingStateChanged(false);
                }
            }
        });
    }

    /**
     * Package-private and static, so it can run on a data object without a presenter or a request.
     */
    static List<FxMusicItemEntity> parse(JSONObject data) {
        List<FxMusicItemEntity> rows = new ArrayList<>();
        if (data == null) {
            return rows;
        }
        JSONObject section = data.optJSONObject("albumList");
        List<AlbumItemEntity> albums = list(section, AlbumItemEntity.class);
        if (!albums.isEmpty()) {
            // For example, albumList {"total":12,"list":[a,b]} gives one TYPE_ALBUM row with total
            // 12 and albumList [a,b].
            FxMusicItemEntity row = section(FxMusicItemEntity.TYPE_ALBUM, section, albums.size());
            row.albumList = albums;
            rows.add(row);
        }
        section = data.optJSONObject("songList");
        List<FxSong> songs = list(section, FxSong.class);
        if (!songs.isEmpty()) {
            // The header row carries only the total, and each song follows as its own
            // TYPE_SONG_ITEM row, so three songs give four rows.
            rows.add(section(FxMusicItemEntity.TYPE_SONG_TITLE, section, songs.size()));
            for (FxSong song : songs) {
                FxMusicItemEntity row = new FxMusicItemEntity(FxMusicItemEntity.TYPE_SONG_ITEM);
                row.songItem = song;
                rows.add(row);
            }
        }
        section = data.optJSONObject("mvList");
        List<MvInfo> mvs = list(section, MvInfo.class);
        if (!mvs.isEmpty()) {
            FxMusicItemEntity row = section(FxMusicItemEntity.TYPE_MV, section, mvs.size());
            row.mvList = mvs;
            rows.add(row);
        }
        section = data.optJSONObject("liveMvList");
        List<LiveMvInfo> liveMvs = list(section, LiveMvInfo.class);
        if (!liveMvs.isEmpty()) {
            FxMusicItemEntity row = section(FxMusicItemEntity.TYPE_LIVE_MV, section, liveMvs.size());
            row.liveMvList = liveMvs;
            rows.add(row);
        }
        section = data.optJSONObject("songSheetList");
        List<SongSheetEntity> sheets = list(section, SongSheetEntity.class);
        if (!sheets.isEmpty()) {
            FxMusicItemEntity row = section(FxMusicItemEntity.TYPE_SONGSHEET, section, sheets.size());
            row.mSongSheet = sheets;
            rows.add(row);
        }
        section = data.optJSONObject("radioList");
        List<RadioEntity> radios = list(section, RadioEntity.class);
        if (!radios.isEmpty()) {
            // Radios follow the same header-then-items pattern as songs.
            rows.add(section(FxMusicItemEntity.TYPE_RADIO_TITLE, section, radios.size()));
            for (RadioEntity radio : radios) {
                FxMusicItemEntity row = new FxMusicItemEntity(FxMusicItemEntity.TYPE_RADIO_ITEM);
                row.radioEntity = radio;
                rows.add(row);
            }
        }
        return rows;
    }

    private static FxMusicItemEntity section(int type, JSONObject section, int count) {
        FxMusicItemEntity row = new FxMusicItemEntity(type);
        // total falls back to the parsed list's size when the section has no total; in the album
        // example without "total" it would be 2.
        row.total = section.optLong("total", count);
        return row;
    }

    private static <T> List<T> list(JSONObject section, Class<T> cls) {
        JSONArray array = section != null ? section.optJSONArray("list") : null;
        // A null section or a missing list gives a new empty list, which the callers treat as no
        // rows for that section.
        return array != null ? GsonUtil.parseList(array, cls) : new ArrayList<T>();
    }

    /** Answers that come in after this are dropped. */
    public void destroy() {
        // The request itself is not cancelled; only its answer is ignored.
        destroyed = true;
    }
}
