/*
 * Coordinates a song-request screen made of three optional views: recommended songs, the user's
 * preset list and keyword search results. It sends network requests and pushes the results into
 * whichever views are attached. Each view is registered by a setter and may be null, so every
 * callback checks it before use. The presenter owns three in-memory lists and a preset count
 * shared by all the views. Adds and removals adjust that count, flip the preset flag on the
 * affected items and tell each view which position changed. Search results get a second request
 * for preset status before they are shown, and the removing and adding flags allow one request of
 * each kind in flight.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.resource.ResIds;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.AddPresetProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.KeywordSearchProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.PresetStatusProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.RecommendSongsRequest;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.SearchCorrectionRequest;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.SongDetailRequest;
import com.zaltatro.fanxing.allinone.watch.common.protocol.preset.SongPresetProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetStatusInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SongListBaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SearchHistoryHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongPresetRequest;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongJsonParser;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PresetSongPresenter {
    private SongListView songListView;
    private PresetSongView presetSongView;
    private MobileLiveView mobileLiveView;
    /**
     * Recommended songs accumulated across pages; only clearAll empties it.
     */
    private List<SongListBaseEntity> songListEntities = new ArrayList();
    /**
     * Preset songs loaded so far; a refresh page replaces the contents, other pages append to
     * them.
     */
    private List<PresetSongInfo> presetSongs = new ArrayList();
    /**
     * Current search results, replaced wholesale on each successful search; preset flags are then
     * set in place by applyPresetStatus and by the add and remove paths.
     */
    private List<MobileLiveSongEntity> mobileLiveSongs = new ArrayList();
    /**
     * Starts null; it is created on the first save or replaced by whatever getSearchHistory gets
     * from the helper.
     */
    private LinkedList<String> searchHistory;
    /**
     * Server-reported total of preset songs, which can exceed presetSongs.size() while not every
     * page is loaded; adjusted locally on add and remove.
     */
    private int presetCount = 0;
    private Context context;
    /**
     * Last search keyword, reused when a new search arrives with an empty keyword.
     */
    private String keyword;
    private long removedSongId;
    /**
     * Busy flags: while one is true, a further remove or add call returns at once, and every
     * callback path of that request resets it.
     */
    private boolean removing = false;
    private boolean adding = false;

    public PresetSongPresenter(Context context) {
        this.context = context;
    }

    /**
     * Fetches one page of recommendations and appends it, so the view always receives the full
     * accumulated list. An empty page reaches onLoadEmpty only when nothing was loaded before.
     */
    public void loadSongList(int page, int pageSize) {
        new RecommendSongsRequest(context).requestRecommendSongs(page, pageSize, new ListResponseCallback<SongListBaseEntity>() {
            @Override
            public void onListSuccess(List<SongListBaseEntity> list) {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        SongListBaseEntity songListBaseEntity = list.get(i);
                        if (songListBaseEntity != null) {
                            // Tags each item with source type 2, the same value toSongListEntity
                            // gives converted search results.
                            songListBaseEntity.sourceType = 2;
                        }
                    }
                    songListEntities.addAll(list);
                }
                if (songListView != null) {
                    if (songListEntities.size() == 0) {
                        songListView.onLoadEmpty(isFromCache(), getLastUpdateTime());
                    } else {
                        songListView.onSongListLoaded(songListEntities);
                        // Reports the size of this page, not the total: 20 for a full page even
                        // with 40 already loaded, and 0 when the server sent null.
                        songListView.onLoadSuccess(list != null ? list.size() : 0, isFromCache(), getLastUpdateTime());
                    }
                }
            }

            @Override
            public void onNetworkError() {
                if (songListView != null) {
                    songListView.onLoadNetworkError();
                }
            }

            @Override
            public void onFail(Integer integer, String s) {
                if (songListView != null) {
                    songListView.onLoadFail(isFromCache(), integer, s);
                }
            }
        });
    }


    public void loadPresetSongs(PagingDelegate.PagingRequest paging) {
        SongPresetRequest.requestPresetList(
                true,
                LoginUser.getUserId(),
                paging.getPage(),
                paging.getPageSize(),
                new SongPresetProtocol.PagedCallback<PresetSongInfo>() {
                    @Override
                    public void onPageSuccess(int totalCount, int takePastPerformance, List<PresetSongInfo> list) {
                        // Captured before any clear, so on a refresh startCount is the old list
                        // size, for example 30, even though the list now restarts from this page;
                        // it is passed to the view together with the page size.
                        int startCount = presetSongs.size();
                        if (paging.isRefresh()) {
                            presetSongs.clear();
                        }
                        presetSongs.addAll(list);

                        // The server total, not the loaded size, drives the count shown in both
                        // views.
                        presetCount = totalCount;
                        if (presetSongView != null) {
                            presetSongView.onPresetSongsLoaded(presetSongs, paging.isRefresh(), startCount, list.size());
                            presetSongView.onLoadSuccess(list.size(), isFromCache(), getLastUpdateTime());
                            presetSongView.onPresetCountChanged(presetCount);
                        }
                        if (songListView != null) {
                            songListView.onPresetCountChanged(presetCount);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (presetSongView != null) presetSongView.onLoadNetworkError();
                    }

                    @Override
                    public void onFail(Integer integer, String s) {
                        if (presetSongView != null) {
                            presetSongView.onLoadFail(isFromCache(), integer, s);
                        }
                    }
                });
    }


    /**
     * The previous keyword is kept only when isNew is true and the new one is empty. So
     * searchSongs("", true) repeats the last search, while searchSongs("", false) searches for the
     * empty string. Loading is shown only if a song list view is attached, and every callback
     * hides it again.
     */
    public void searchSongs(String keyword, boolean isNew) {
        if (!isNew || !TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
        }
        if (songListView != null) {
            songListView.onSearchKeyword(this.keyword);
            notifyLoading(true);
        }

        // A config switch picks one of two search endpoints. Both ask for page 1 with 20 results
        // and handle the outcome the same way, differing only in how the response is parsed.
        if (AppConfig2.isKeywordSearchEnabled()) {
            new KeywordSearchProtocol(context).search(this.keyword, 1, 20, new NetworkCallback() {
                @Override
                public void onSuccess(String content) {
                    notifyLoading(false);
                    List<MobileLiveSongEntity> mixedSongs =
                            SongJsonParser.parseMixedSongList(content);
                    // Results replace the previous search. A non-empty list is not shown yet:
                    // loadPresetStatus fetches the preset flags first and then delivers the list
                    // to the view.
                    mobileLiveSongs.clear();
                    mobileLiveSongs.addAll(mixedSongs);
                    if (mobileLiveSongs.size() == 0) {
                        if (mobileLiveView != null) {
                            mobileLiveView.onSearchEmpty();
                        }
                    } else {
                        loadPresetStatus(2);
                    }
                    // History is saved on every successful response, empty or not. It uses the
                    // field because an empty new keyword may have been ignored above.
                    saveSearchHistory(PresetSongPresenter.this.keyword);
                }

                @Override
                public void onNetworkError() {
                    FxToast.showResource(context, ResIds.StringRes.network_error);
                    notifyLoading(false);
                }

                @Override
                public void onFail(Integer integer, String s) {
                    FxToast.showText(context, s);
                    notifyLoading(false);
                }
            });
        } else {
            new SearchCorrectionRequest(context).searchCorrection(this.keyword, 1, 20, 0, new NetworkCallback() {
                @Override
                public void onSuccess(String content) {
                    notifyLoading(false);
                    List<MobileLiveSongEntity> mixedSongs = parseSongs(content);
                    mobileLiveSongs.clear();
                    mobileLiveSongs.addAll(mixedSongs);
                    if (mobileLiveSongs.size() == 0) {
                        if (mobileLiveView != null) {
                            mobileLiveView.onSearchEmpty();
                        }
                    } else {
                        loadPresetStatus(2);
                    }
                    saveSearchHistory(PresetSongPresenter.this.keyword);

                }

                // Songs without a positive id are skipped.
                private List<MobileLiveSongEntity> parseSongs(String content) {
                    // A parse error is caught and logged, and the songs collected before it are
                    // returned. Malformed content therefore gives an empty or partial list, which
                    // the caller treats like any other result.
                    ArrayList<MobileLiveSongEntity> songInfos = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        JSONArray data = jsonObject.getJSONObject("data").getJSONArray("lists");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject songObj = data.getJSONObject(i);
                            // A missing or non-numeric id reads as 0, so the check below skips it.
                            int id = songObj.optInt("id");
                            if (id > 0) {
                                MobileLiveSongEntity songInfo = new MobileLiveSongEntity();
                                songInfo.setSongName(songObj.optString("songName"));
                                songInfo.setSongId(id);
                                songInfo.setSingerId(songObj.optInt("singerId"));
                                songInfo.setSingerName(songObj.optString("singerName"));
                                songInfo.setBitRate(songObj.optInt("bitRate"));
                                songInfo.setPlayTime(songObj.optInt("playTime"));
                                songInfo.setHashKey(songObj.optString("hashKey"));
                                songInfo.setComposeHash(songObj.optString("composeHash"));
                                songInfos.add(songInfo);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return songInfos;
                }

                @Override
                public void onNetworkError() {
                    FxToast.showResource(context, ResIds.StringRes.network_error);
                    notifyLoading(false);
                }

                @Override
                public void onFail(Integer integer, String s) {
                    FxToast.showText(context, s);
                    notifyLoading(false);
                }
            });
        }
    }

    /**
     * Asks for the preset status of every current search result in the user's room, sending the
     * ids in list order. Type 2 routes every outcome to the search view; type 1 routes only
     * failures to the song list view. On a network error or failure the search results are still
     * delivered, carrying whatever preset flags they already had.
     */
    private void loadPresetStatus(final int type) {
        new PresetStatusProtocol(context).requestPresetStatus(
                LoginUser.getRoomId(),
                getSongIds(mobileLiveSongs),
                new ListResponseCallback<PresetStatusInfo>() {
                    @Override
                    public void onListSuccess(List<PresetStatusInfo> list) {
                        if (type == 2) {
                            // Statuses are applied before the view sees the list, so the rows
                            // render with the fetched preset flags.
                            applyPresetStatus(mobileLiveSongs, list);
                            if (mobileLiveView != null) {
                                mobileLiveView.onSearchResult(mobileLiveSongs, keyword);
                            }
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (type == 1) {
                            if (songListView != null) songListView.onLoadNetworkError();
                        }
                        if (type == 2) {
                            if (mobileLiveView != null) {
                                mobileLiveView.onSearchResult(mobileLiveSongs, keyword);
                            }
                        }
                    }

                    @Override
                    public void onFail(Integer integer, String s) {
                        if (type == 1) {
                            if (songListView != null) {
                                songListView.onLoadFail(isFromCache(), integer, s);
                            }
                        }
                        if (type == 2) {
                            if (mobileLiveView != null) {
                                mobileLiveView.onSearchResult(mobileLiveSongs, keyword);
                            }
                        }
                    }
                });
    }

    /**
     * Ignored while another removal is in flight. On success the song leaves the local preset
     * list, and its preset flag is cleared in the recommendation list, matched by hash, and in the
     * search list, matched by id; only the first match in each is updated.
     */
    public void removePresetSong(final PresetSongInfo info, final int position) {
        final long songId = info.id;
        if (removing) {
            return;
        }
        removing = true;
        new SongDetailRequest(context).requestSongDetail(context, songId, new NetworkCallback() {
            @Override
            public void onSuccess(String content) {
                removedSongId = songId;
                FxToast.showText(context, "移除歌曲成功");
                // Clamped at zero, so a count of 0 stays 0 instead of becoming -1.
                presetCount--;
                presetCount = presetCount >= 0 ? presetCount : 0;

                // The preset view hears of the removal only if the item was still in the list, so
                // a repeated or stale info changes no rows there while the count still drops.
                if (presetSongs.remove(info)) {
                    if (presetSongView != null) {
                        presetSongView.onItemRemoved(position);
                        if (presetCount == 0) {
                            presetSongView.onPresetListEmpty();
                        }
                        // Fewer than five rows loaded while the server still counts five or more
                        // asks the view to load more. For example, removing one of 5 loaded rows
                        // out of 13 leaves 4 of 12.
                        if (presetSongs.size() < 5 && presetCount >= 5) {
                            presetSongView.onNeedLoadMore(true);
                        }
                        presetSongView.onPresetCountChanged(presetCount);
                    }
                }
                if (songListView != null) {
                    songListView.onPresetCountChanged(presetCount);
                }

                for (SongListBaseEntity songListEntity : songListEntities) {
                    if (songListEntity.hash.equals(info.hash)) {
                        // indexOf returns the first equal element, which is this one because the
                        // loop stops at the first match.
                        int pos = songListEntities.indexOf(songListEntity);
                        songListEntity.isPreset = false;
                        if (songListView != null) {
                            songListView.onSongItemChanged(songListEntity, pos);
                        }
                        break;
                    }
                }
                for (MobileLiveSongEntity mobileLiveSongEntity : mobileLiveSongs) {
                    if (mobileLiveSongEntity.getSongId() == info.id) {
                        int pos = mobileLiveSongs.indexOf(mobileLiveSongEntity);
                        mobileLiveSongs.get(pos).setPreset(false);
                        if (mobileLiveView != null) {
                            mobileLiveView.onSongItemChanged(mobileLiveSongEntity, pos);
                        }
                        break;
                    }
                }
                // Every callback path clears the flag so that the next removal can run.
                removing = false;
            }

            @Override
            public void onNetworkError() {
                removing = false;
                FxToast.showResource(context, ResIds.StringRes.network_error);
            }

            @Override
            public void onFail(Integer integer, String s) {
                removing = false;
                if (!TextUtils.isEmpty(s)) {
                    FxToast.showText(context, s);
                } else {
                    FxToast.showText(context, "移除歌曲失败");
                }
            }
        });
    }


    /**
     * Returns false without sending when an add is already in flight or song is null. True only
     * means the request was sent; the outcome arrives through toasts and view callbacks. The
     * adding flag is shared with addMobileLiveSong, so only one add of either kind runs at a time.
     */
    public boolean addPresetSong(final SongListBaseEntity song, final int position) {
        if (adding || song == null) {
            return false;
        }
        adding = true;
        AddPresetProtocol addPresetProtocol = new AddPresetProtocol(context);
        List<SongListBaseEntity> list = new ArrayList<>();
        list.add(song);
        addPresetProtocol.addPresetSongs(context, list,
                new NetworkCallback() {
                    @Override
                    public void onSuccess(String content) {
                        adding = false;
                        FxToast.showText(context, "加入点歌单成功");

                        if (songListView != null) {
                            songListView.onSongItemChanged(song, position);
                        }
                        song.isPreset = true;
                        if (songListView != null) {
                            // Pre-increment, so the view receives the new value: a count of 7
                            // becomes 8 and 8 is passed. The increment sits inside the null check,
                            // so the count changes only when a song list view is attached.
                            songListView.onPresetCountChanged(++presetCount);
                        }


                        Statistics.onEvent(
                                context,
                                "fx3_star_live_preset_songlist_add_preset_success"
                        );
                    }

                    @Override
                    public void onNetworkError() {
                        adding = false;
                        FxToast.showResource(context, ResIds.StringRes.network_error);
                    }

                    @Override
                    public void onFail(Integer integer, String s) {
                        adding = false;
                        if (!TextUtils.isEmpty(s))
                            FxToast.showText(context, s);
                        else
                            FxToast.showText(context, "加入点歌单失败");
                    }
                }
        );
        return true;
    }


    /**
     * Adds a search result by converting it into the recommendation entity shape that the add
     * request takes. The busy flag and return value follow the same rules as addPresetSong.
     */
    public boolean addMobileLiveSong(final MobileLiveSongEntity song, final int position) {
        if (adding || song == null) {
            return false;
        }
        adding = true;

        song.getSongId();
        song.getSongName();
        song.getUsefulHash();
        LoginUser.getRoomId();
        song.getSingerName();

        List<SongListBaseEntity> songList = new ArrayList<>();
        songList.add(toSongListEntity(song));

        new AddPresetProtocol(context).addPresetSongs(context, songList,
                new NetworkCallback() {
                    @Override
                    public void onSuccess(String content) {
                        adding = false;
                        FxToast.showText(context, "加入点歌单成功");

                        // The flag is set before the view is notified, so the changed row reads as
                        // preset.
                        song.setPreset(true);
                        if (mobileLiveView != null) {
                            mobileLiveView.onSongItemChanged(song, position);
                        }

                        if (songListView != null) {
                            songListView.onPresetCountChanged(++presetCount);
                        }

                        Statistics.onEvent(
                                context,
                                "fx3_star_live_preset_songlist_add_preset_success"
                        );
                    }

                    @Override
                    public void onNetworkError() {
                        adding = false;
                        FxToast.showResource(context, ResIds.StringRes.network_error);
                    }

                    @Override
                    public void onFail(Integer integer, String s) {
                        adding = false;
                        if (!TextUtils.isEmpty(s))
                            FxToast.showText(context, s);
                        else
                            FxToast.showText(context, "加入点歌单失败");
                    }
                }
        );
        return true;
    }

    // Keeps the five most recent keywords, newest first, and persists them comma-separated.
    private void saveSearchHistory(String keyword) {
        // Until a first save or a getSearchHistory call, the history is null; it then starts with
        // just this keyword.
        if (searchHistory == null) {
            searchHistory = new LinkedList<>();
            searchHistory.addFirst(keyword);
        } else {
            // A repeated keyword moves to the front instead of appearing twice: [b, a, c] plus a
            // gives [a, b, c].
            if (searchHistory.contains(keyword)) {
                searchHistory.remove(keyword);
            }
            searchHistory.addFirst(keyword);
            // Trims to five entries, so adding a sixth distinct keyword drops the oldest one.
            if (searchHistory.size() > 5) {
                searchHistory.removeLast();
            }
        }
        StringBuffer buffer = new StringBuffer();
        for (String search : searchHistory) {
            buffer.append(search).append(",");
        }
        // Drops the trailing comma, so [a, b] is saved as "a,b". The list always holds at least
        // the keyword just added, so the buffer is never empty here.
        buffer.delete(buffer.length() - 1, buffer.length());
        SearchHistoryHelper.getInstance().saveHistory(buffer.toString());
    }

    public List<String> getSearchHistory() {
        // Replaces the in-memory list with the helper's stored copy, so later saves build on the
        // persisted history.
        searchHistory = SearchHistoryHelper.getInstance().getHistory();
        return searchHistory;
    }

    private void notifyLoading(boolean loading) {
        if (songListView != null) songListView.onLoadingChanged(loading);
    }

    /**
     * Ids come out in list order; applyPresetStatus relies on that order when it pairs the
     * statuses back by index.
     */
    private ArrayList<Integer> getSongIds(List<MobileLiveSongEntity> mobileLiveSongs) {
        ArrayList<Integer> songIds = new ArrayList<>();
        for (MobileLiveSongEntity mobileLiveSong : mobileLiveSongs) {
            songIds.add(mobileLiveSong.getSongId());
        }
        return songIds;
    }

    /**
     * Pairs songs and statuses by position, not by id, so the response must follow the request
     * order. A null or empty status list marks every song not preset. Otherwise status 1 means
     * preset and any other value means not, and songs past the end of a shorter status list keep
     * their flags: with 3 songs and 2 statuses the third is unchanged.
     */
    private void applyPresetStatus(List<MobileLiveSongEntity> mobileLiveSongs, List<PresetStatusInfo> statusInfos) {
        if (mobileLiveSongs == null) {
            return;
        }
        if (statusInfos == null || statusInfos.size() <= 0) {
            for (int i = 0; i < mobileLiveSongs.size(); i++) {
                mobileLiveSongs.get(i).setPreset(false);
            }
        } else {
            for (int i = 0; i < Math.min(mobileLiveSongs.size(), statusInfos.size()); i++) {
                MobileLiveSongEntity song = mobileLiveSongs.get(i);
                PresetStatusInfo statusInfo = statusInfos.get(i);
                song.setPreset(statusInfo.status == 1);
            }
        }
    }

    /**
     * Views may be attached, replaced or set to null at any time; every callback checks for null
     * before using one.
     */
    public void setSongListView(SongListView view) {
        this.songListView = view;
    }

    public void setPresetSongView(PresetSongView view) {
        this.presetSongView = view;
    }

    public void setMobileLiveView(MobileLiveView view) {
        this.mobileLiveView = view;
    }

    /**
     * Clears only the persisted history; the in-memory list stays until clearAll runs or
     * getSearchHistory is next called.
     */
    public void clearSearchHistory() {
        SearchHistoryHelper.getInstance().clearHistory();
    }

    /**
     * Empties the in-memory lists and history. presetCount, keyword and the busy flags keep their
     * values, and the persisted history is left as it is.
     */
    public void clearAll() {
        songListEntities.clear();
        presetSongs.clear();
        mobileLiveSongs.clear();
        if (searchHistory != null) {
            searchHistory.clear();
        }
    }

    /**
     * Callbacks for the recommendation list screen, which also receives the search loading state,
     * the search keyword and the shared preset count.
     */
    public interface SongListView {
        void onLoadNetworkError();

        void onLoadFail(boolean fromCache, Integer errorCode, String errorMsg);

        void onSongListLoaded(List<SongListBaseEntity> songs);

        void onSearchKeyword(String keyword);

        void onPresetCountChanged(int count);

        void onLoadSuccess(int addFinish, boolean isCache, long lastUpdateTime);

        void onSongItemChanged(SongListBaseEntity songListEntity, int pos);

        void onLoadEmpty(boolean isCache, long lastUpdateTime);

        void onLoadingChanged(boolean loading);
    }

    /**
     * Callbacks for the user's preset list, including removal of a single row and a prompt to load
     * more.
     */
    public interface PresetSongView {
        void onLoadNetworkError();

        void onLoadFail(boolean fromCache, Integer errorCode, String errorMsg);

        void onPresetSongsLoaded(List<PresetSongInfo> presetSongInfo, boolean isNewRequest, int startCount, int count);

        void onItemRemoved(int pos);

        void onLoadSuccess(int addFinish, boolean isCache, long lastUpdateTime);

        void onPresetCountChanged(int count);

        void onNeedLoadMore(boolean needLoadMore);

        void onPresetListEmpty();
    }

    /**
     * Callbacks for search results, an empty search and preset changes on a single row.
     */
    public interface MobileLiveView {
        void onSearchResult(List<MobileLiveSongEntity> lists, String keyword);

        void onSearchEmpty();

        void onSongItemChanged(MobileLiveSongEntity mobileLiveSongEntity, int pos);
    }

    /**
     * Copies the fields that the add request needs. Both mixSongId and sourceId take the mix song
     * id, and source type 2 matches the tag that loadSongList gives recommended songs.
     */
    public SongListBaseEntity toSongListEntity(MobileLiveSongEntity mobileLiveSongEntity) {
        SongListBaseEntity entity = new SongListBaseEntity();
        entity.songName = mobileLiveSongEntity.getSongName();
        entity.singerName = mobileLiveSongEntity.getSingerName();
        entity.hash = mobileLiveSongEntity.getHashKey();
        entity.duration = mobileLiveSongEntity.getPlayTime();
        entity.sourceType = 2;
        entity.mixSongId = mobileLiveSongEntity.getMixSongId();
        entity.sourceId = mobileLiveSongEntity.getMixSongId();
        return entity;
    }

}
