/*
 * Drives the reward page's song search through PagingDelegate. start loads the hot song list,
 * search stores the keyword and refreshes, and requestPage posts each page of that keyword's
 * results. Hot songs and search results live in two lists that the page reads back. hotList says
 * which list was filled last, and loadFailed says whether the last load failed. The history is
 * kept as one newline-joined string in private shared preferences. After detach, answers that are
 * still arriving find no callback and are dropped.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.entity.SongEntity;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.entity.SongRecommendEntity;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.protocol.SongProtocol;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.RequestCallbacks;
import com.zaltatro.fanxing.allinone.watch.songsquare.protocol.SongSquareProtocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The song search of the reward page: the hot songs, the pages of a keyword's results, typed
 * suggestions, the recommended words and the search history (kept on the device), and the
 * registering of a song reward. Results go to the callback; the page's state is read from the
 * listener.
 */
public class SearchPresenter extends PagingDelegate {

    /** The page's state, as the presenter reads it. */
    public interface SearchPresenterListener {
        boolean isHotMode();

        String getKeyword();
    }

    public interface SearchPresenterCallback {
        void onRecommendWordsLoaded(SongRecommendEntity entity);

        void onDefaultWordsLoaded(ArrayList<String> suggestions);

        void onSuggestionsLoaded(ArrayList<String> resultList);

        void onSearchResult(String keyword, ArrayList<SongEntity> songs);

        void onHotSongsLoaded(ArrayList<SongEntity> songs);

        void onLoadFailed(int errorCode);

        /** The reward's id, or -1 with the server's message when it failed. */
        void onRegisterResult(long registerResult, String msg);
    }

    /**
     * The history is saved under this preferences file and key, newest first.
     */
    private static final String PREFS = "song_square_search";
    private static final String KEY_HISTORY = "history";
    /**
     * HISTORY_SIZE caps the saved words; PAGE_SIZE is the page length handed to PagingDelegate.
     */
    private static final int HISTORY_SIZE = 10;
    private static final int PAGE_SIZE = 30;

    private final SearchPresenterListener listener;
    private SearchPresenterCallback callback;
    /**
     * The callbacks receive these same lists, not copies, so the page sees later clears and
     * appends.
     */
    private final ArrayList<SongEntity> hotSongs = new ArrayList<>();
    private final ArrayList<SongEntity> searchSongs = new ArrayList<>();
    private String searchKeyword = "";
    /**
     * True while the hot list is the one shown. It is set by a hot-song load or onHotListShown and
     * cleared by a search result.
     */
    private boolean hotList = true;
    private boolean loadFailed;
    private View coverView;

    public SearchPresenter(Activity activity, SearchPresenterListener listener, SearchPresenterCallback callback) {
        super(activity, PAGE_SIZE);
        this.listener = listener;
        this.callback = callback;
    }

    /** The page's list sits in the view of this id; its empty state goes there too. */
    public void setEmptyParentId(int id) {
        setEmptyViewId(id);
    }

    /** A view laid over the list while the first page loads. */
    public void setCoverView(View coverView) {
        this.coverView = coverView;
    }

    /** Loads the hot songs. */
    @Override
    public void start() {
        loadHotSongs();
    }

    public void loadHotSongs() {
        // The cover shows until the answer arrives or fails; hideCover removes it.
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }
        new Request(context, "/fxservice/activity/songsquare/song/hot").songs(new JSONObject(),
                new RequestCallbacks.ResultCallback<SongPage>() {
                    @Override
                    public void onSuccess(SongPage page) {
                        // After detach the answer is ignored and the cover is left as it is.
                        if (callback == null) {
                            return;
                        }
                        hideCover();
                        loadFailed = false;
                        hotList = true;
                        // The list is emptied before the new songs go in, so a null page or list
                        // leaves it empty.
                        hotSongs.clear();
                        if (page != null && page.list != null) {
                            hotSongs.addAll(page.list);
                        }
                        callback.onHotSongsLoaded(hotSongs);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        // Sets loadFailed, hides the cover and reports the code to the page.
                        onRequestFailed(errorCode);
                    }
                });
    }

    public void onHotListShown() {
        hotList = true;
    }

    public boolean isHotList() {
        return hotList;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public ArrayList<SongEntity> getHotSongs() {
        return hotSongs;
    }

    public ArrayList<SongEntity> getSearchSongs() {
        return searchSongs;
    }

    /** Searches the first page of the keyword's songs. */
    public void search(String keyword) {
        // The keyword is stored before refresh because requestPage reads searchKeyword rather than
        // taking it as a parameter. A null keyword searches with an empty string.
        searchKeyword = keyword == null ? "" : keyword;
        refresh(false);
    }

    public void searchPage(String keyword, int page, int pageSize) {
        search(keyword);
    }

    @Override
    protected void requestPage(final PagingRequest request) {
        JSONObject params = new JSONObject();
        try {
            params.put("keyword", searchKeyword);
            params.put("page", request.getPage());
            params.put("pageSize", request.getPageSize());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Captured now so a result is reported under the keyword it was asked for, even if a later
        // search has changed searchKeyword.
        final String keyword = searchKeyword;
        new Request(context, "/fxservice/activity/songsquare/song/search").songs(params,
                new RequestCallbacks.ResultCallback<SongPage>() {
                    @Override
                    public void onSuccess(SongPage page) {
                        // A request the paging cancelled is dropped, so its songs never mix into a
                        // newer search's list.
                        if (callback == null || request.isCancelled()) {
                            return;
                        }
                        hideCover();
                        loadFailed = false;
                        hotList = false;
                        // Only the first page clears the results and later pages append; for
                        // example, two full pages of 30 leave 60 songs.
                        if (request.isFirstPage()) {
                            searchSongs.clear();
                        }
                        int count = page != null && page.list != null ? page.list.size() : 0;
                        if (count > 0) {
                            searchSongs.addAll(page.list);
                        }
                        // The count, 0 for an empty page, tells PagingDelegate how many songs
                        // came.
                        onLoadSuccess(count, false, System.currentTimeMillis());
                        callback.onSearchResult(keyword, searchSongs);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        if (request.isCancelled()) {
                            return;
                        }
                        // Both the paging and the page hear the failure. onLoadFailed updates the
                        // paging's state, and onRequestFailed sets the flag, hides the cover and
                        // calls back.
                        onLoadFailed(false, errorCode, errorMessage);
                        onRequestFailed(errorCode);
                    }
                });
    }

    /** Suggestions for what is typed; an empty keyword gets none. */
    public void requestSuggestions(String keyword) {
        // An empty or null keyword gets an empty list at once, with no request.
        if (TextUtils.isEmpty(keyword)) {
            if (callback != null) {
                callback.onSuggestionsLoaded(new ArrayList<String>());
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Request(context, "/fxservice/activity/songsquare/song/suggest").words(params,
                new RequestCallbacks.ResultCallback<Words>() {
                    @Override
                    public void onSuccess(Words words) {
                        if (callback != null) {
                            // Copies the answer's list. A missing answer or list, or a failure,
                            // gives an empty list, so the page always gets a list.
                            callback.onSuggestionsLoaded(words != null && words.list != null
                                    ? new ArrayList<>(words.list) : new ArrayList<String>());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onSuggestionsLoaded(new ArrayList<String>());
                        }
                    }
                });
    }

    /** The search history as the default words, then the recommended words. */
    public void loadDefaultWords() {
        if (callback == null) {
            return;
        }
        // The history comes from storage at once; the recommended words follow only if the request
        // succeeds with a body.
        callback.onDefaultWordsLoaded(readHistory());
        new Request(context, "/fxservice/activity/songsquare/song/recommend").recommend(new JSONObject(),
                new RequestCallbacks.ResultCallback<SongRecommendEntity>() {
                    @Override
                    public void onSuccess(SongRecommendEntity entity) {
                        if (callback != null && entity != null) {
                            callback.onRecommendWordsLoaded(entity);
                        }
                    }

                    // A failure leaves only the history on the page.
                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                    }
                });
    }

    /** Puts the keyword first in the history, which keeps the last ten. */
    public void saveHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ArrayList<String> history = readHistory();
        // Removing first moves a repeat to the front instead of listing it twice; for example,
        // history [a, b, c] with b gives [b, a, c].
        history.remove(keyword);
        history.add(0, keyword);
        // Trims from the end, so an 11th word pushes out the oldest one.
        while (history.size() > HISTORY_SIZE) {
            history.remove(history.size() - 1);
        }
        // Joined with newlines and read back by readHistory, which splits on them; apply writes in
        // the background.
        prefs().edit().putString(KEY_HISTORY, TextUtils.join("\n", history)).apply();
    }

    /** The add button under the suggestions searches what was typed. */
    public void handleAdd() {
        // Reads the typed text from the page; nothing happens when there is none.
        String keyword = listener != null ? listener.getKeyword() : null;
        if (!TextUtils.isEmpty(keyword)) {
            saveHistory(keyword);
            search(keyword);
        }
    }

    /** Registers a reward for the song; a coupon id of "0" means none. */
    public void registerSong(String couponId, String couponCategoryId, String songName, String singerName, String price,
                             long userId, String hash) {
        // The price goes as the request's coin string, and the two coupon ids go as couponNo and
        // couponConfigId.
        new SongProtocol(context).requestReward(couponId, couponCategoryId, songName, singerName, price, userId, hash,
                new SongProtocol.ProtocolCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer id) {
                        if (callback != null) {
                            // A null id becomes -1, the value a failure reports along with the
                            // server's message. Success passes a null message.
                            callback.onRegisterResult(id != null ? id : -1, null);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onRegisterResult(-1, errorMessage);
                        }
                    }
                });
    }

    /** No callback reaches the page after this. */
    public void detach() {
        // Clearing callback first makes answers still in flight stop at their null checks; release
        // then hands over to PagingDelegate.
        callback = null;
        release();
    }

    private void onRequestFailed(int errorCode) {
        loadFailed = true;
        hideCover();
        if (callback != null) {
            callback.onLoadFailed(errorCode);
        }
    }

    private void hideCover() {
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * An empty or missing value gives an empty list; otherwise the newline-split words come back,
     * newest first.
     */
    private ArrayList<String> readHistory() {
        ArrayList<String> history = new ArrayList<>();
        String saved = prefs().getString(KEY_HISTORY, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String word : saved.split("\n")) {
                history.add(word);
            }
        }
        return history;
    }

    public static class SongPage {
        public List<SongEntity> list;
    }

    public static class Words {
        public List<String> list;
    }

    /** A song square request to the given path. */
    private static class Request extends SongSquareProtocol {
        private final String path;

        Request(Context context, String path) {
            super(context);
            this.path = path;
        }

        void songs(JSONObject params, RequestCallbacks.ResultCallback<SongPage> callback) {
            // songs, words and recommend each post to path and pass the parsed answer on
            // unchanged. They differ only in the answer's type.
            createRequest().post().setParams(withBase(params)).execute(new Answer<SongPage, SongPage>(callback) {
                @Override
                protected SongPage result(SongPage answer) {
                    return answer;
                }
            });
        }

        void words(JSONObject params, RequestCallbacks.ResultCallback<Words> callback) {
            createRequest().post().setParams(withBase(params)).execute(new Answer<Words, Words>(callback) {
                @Override
                protected Words result(Words answer) {
                    return answer;
                }
            });
        }

        void recommend(JSONObject params, RequestCallbacks.ResultCallback<SongRecommendEntity> callback) {
            createRequest().post().setParams(withBase(params)).execute(new Answer<SongRecommendEntity, SongRecommendEntity>(callback) {
                @Override
                protected SongRecommendEntity result(SongRecommendEntity answer) {
                    return answer;
                }
            });
        }

        /**
         * Starts from the base parameters and copies each of the caller's keys over them, so a
         * caller's key replaces a base key of the same name.
         */
        private JSONObject withBase(JSONObject params) {
            JSONObject all = baseParams();
            java.util.Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    all.put(key, params.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return all;
        }

        @Override
        protected String getPath() {
            return path;
        }
    }
}
