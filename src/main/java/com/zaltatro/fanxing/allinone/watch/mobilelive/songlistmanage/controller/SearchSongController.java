/*
 * Runs song search for a live room: a search box in the anchor view, plus a result panel that is
 * inflated from a view stub the first time it is needed. Typing requests suggestion tips into a
 * tip list. Submitting a keyword from the keyboard, the button or a tapped tip goes through
 * search(), which hands the keyword to SearchResultPager to load songs into
 * MobileLiveSongListAdapter. inTipMode switches the button between search and cancel, and cancel
 * clears everything through resetSearch(). The add and remove buttons call the server, flip the
 * song's preset flag, refresh its row and post PresetSongChangedEvent. start() must be called
 * first; the panel and both adapters exist only after ensurePanel() has run.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.controller;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.ui.CommonLoadingPage;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.json.JsonFieldHelper;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.MoveAddSongRequest;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.MoveDelSongRequest;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.SearchTipRequest;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.adapter.MobileLiveSongListAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.adapter.SearchTipAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.helper.SongListLoader;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SearchTip;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 歌曲搜索控制器
 */
public class SearchSongController {
    private FragmentActivity activity;

    /**
     * The panel stub; it is inflated once, by ensurePanel().
     */
    private ViewStub viewStub;
    private View anchorView;
    private View searchPanel;

    private FXInputEditText searchInput;
    private EditText searchEdit;
    private Button searchButton;
    /**
     * Holds the suggestion tips, not songs: it is bound to searchTipList and given tipAdapter.
     */
    private RecyclerView resultList;
    /**
     * The result container from searchResultContainer; SearchResultPager binds to it, so it holds
     * the song list and the pager's state view.
     */
    private View emptyView;
    private SearchTipAdapter tipAdapter;
    private SearchResultPager resultPager;
    private MobileLiveSongListAdapter resultAdapter;

    /**
     * The last tip the user tapped; typing text equal to it does not start a new tip request.
     */
    private String lastKeyword;
    private ArrayList<SearchTip> tips = new ArrayList<>();
    private ArrayList<MobileLiveSongEntity> songs = new ArrayList<>();

    private boolean panelInitialized = false;
    /**
     * True while the button acts as search; false once results are shown and the button acts as
     * cancel.
     */
    private boolean inTipMode = true;
    private boolean showHint;

    public SearchSongController(FragmentActivity activity, View anchorView, View viewStub,
            boolean showHint) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.viewStub = (ViewStub) viewStub;
        this.showHint = showHint;
    }

    public void start() {
        bindViews();
    }

    public void clearResults() {
        tips.clear();
        songs.clear();
    }

    private void bindViews() {
        searchInput = (FXInputEditText) anchorView.findViewById(ResIds.IdRes.searchInput);
        searchButton = (Button) anchorView.findViewById(ResIds.IdRes.searchButton);
        searchInput.setOnTextChangeListener(new FXInputEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                ensurePanel();
                setResultsVisible(false);
                tipAdapter.clear();
                // Tips are fetched only for non-empty text that differs from lastKeyword, so
                // putting a tapped tip into the box does not request tips for it again.
                if (!TextUtils.isEmpty(text) && !text.equals(lastKeyword)) {
                    fetchTips(text);
                }
                // Clearing the box returns the whole panel to its initial tip mode.
                if (TextUtils.isEmpty(text)) {
                    resetSearch();
                }
            }
        });
        searchEdit = searchInput.getEditText();
        if (showHint) {
            searchEdit.setHint("\u6b4c\u66f2\u540d/\u6b4c\u624b\u540d");
        }
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so the key-code and action checks apply only to the
                // Enter branch; the IME search action alone is enough to search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ensurePanel();
                    String keyword = searchInput.getInputText();
                    if (!TextUtils.isEmpty(keyword)) {
                        search(keyword);
                        inTipMode = false;
                        setSearchButtonStyle(false);
                        DisplayUtils.hideSoftInput(activity);
                    }
                    // The action is consumed even when the keyword is empty, so nothing else
                    // handles that key press.
                    return true;
                }
                return false;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClick();
            }
        });

    }

    private void onSearchClick() {
        ensurePanel();
        DisplayUtils.hideSoftInput(activity);
        // In tip mode the button searches the current text; after a search the same button cancels
        // through resetSearch().
        if (inTipMode) {
            String keyword = searchInput.getInputText();
            if (!TextUtils.isEmpty(keyword)) {
                search(keyword);
                inTipMode = false;
                setSearchButtonStyle(false);
            }
        } else {
            resetSearch();
        }
    }

    /**
     * Needs ensurePanel() to have run first, because tipAdapter and resultAdapter are created
     * there.
     */
    private void resetSearch() {
        inTipMode = true;
        setSearchButtonStyle(true);
        searchInput.setInputText("");
        setResultsVisible(false);
        setTipsVisible(false);
        tipAdapter.clear();
        resultAdapter.clear();
    }

    private void updateSong(MobileLiveSongEntity song) {
        if (song == null) {
            return;
        }
        // Matching is by songId, and the loop does not stop early, so the last matching index
        // wins. Example: with ids [7, 9] and a song of id 9, pos becomes 1 and that entry is
        // replaced.
        int pos = -1;
        int index = -1;
        MobileLiveSongEntity item;
        for (Iterator localIterator = songs.iterator(); localIterator.hasNext();) {
            index++;
            item = (MobileLiveSongEntity) localIterator.next();
            if ((item != null) && (song.getSongId() == item.getSongId())) {
                pos = index;
            }
        }
        if ((pos != -1) && (songs.size() > pos)) {
            songs.set(pos, song);
        }
        // The whole adapter is notified even when no entry matched.
        resultAdapter.notifyDataSetChanged();
    }

    private void setSearchButtonStyle(boolean tipMode) {
        if (tipMode) {
            searchButton.setBackgroundResource(ResIds.DrawableRes.searchButtonBg);
            searchButton.setText(ResIds.StringRes.searchText);
            searchButton.setTextColor(activity.getResources().getColor(ResIds.ColorIds.searchModeColor));
        } else {
            searchButton.setBackgroundResource(ResIds.DrawableRes.cancelButtonBg);
            searchButton.setText(ResIds.StringRes.cancelText);
            searchButton.setTextColor(activity.getResources().getColor(ResIds.ColorIds.cancelModeColor));
        }
    }

    private void search(String key) {
        // Shows the result container and hides the tip list; the keyword must be set before
        // refresh because requestData reads it.
        setTipsVisible(true);
        resultPager.setKeyword(key);
        resultPager.refresh(true);
    }

    private void setResultsVisible(boolean visible) {
        if (resultList != null) {
            resultList.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        updatePanelVisibility();
    }

    /**
     * Despite the parameter name, true shows the result container and hides the tip list, and
     * false only hides the container.
     */
    private void setTipsVisible(boolean showEmpty) {
        if (showEmpty) {
            setResultsVisible(false);
        }
        if (emptyView != null) {
            emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        }
        updatePanelVisibility();
    }

    private void updatePanelVisibility() {
        // The panel stays shown while either the tip list or the result container is visible.
        // Example: both GONE makes the panel GONE, and either one VISIBLE makes it VISIBLE. This
        // assumes the panel has already been inflated.
        boolean invisible = !(resultList.getVisibility() == View.VISIBLE) && !(emptyView.getVisibility() == View.VISIBLE);
        searchPanel.setVisibility(invisible ? View.GONE : View.VISIBLE);
    }

    private void ensurePanel() {
        // This guard keeps the stub from being inflated twice, which would throw.
        if (panelInitialized) {
            return;
        }
        searchPanel = viewStub.inflate();
        // Setting a listener, even null, makes the panel clickable, so taps on it are consumed
        // instead of passing to views beneath.
        searchPanel.setOnClickListener(null);
        resultList = (RecyclerView) searchPanel.findViewById(ResIds.IdRes.searchTipList);
        emptyView = searchPanel.findViewById(ResIds.IdRes.searchResultContainer);
        RecyclerView songList = (RecyclerView) searchPanel.findViewById(ResIds.IdRes.searchSongList);
        songList.setBackgroundColor(activity.getResources().getColor(ResIds.ColorIds.searchModeColor));
        // Both areas start hidden; updatePanelVisibility() later decides the panel's own
        // visibility from them.
        resultList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        FixLinearLayoutManager tipLayout = new FixLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        tipLayout.setLogTag("SearchSongController");
        resultList.setLayoutManager(tipLayout);
        tipAdapter = new SearchTipAdapter(activity, tips);
        resultList.setAdapter(tipAdapter);

        tipAdapter.setListener(new SearchTipAdapter.SearchTipListener() {
            @Override
            public void onTipClick(SearchTip tip) {
                DisplayUtils.hideSoftInput(activity);
                // lastKeyword is set before the text is put into the box, so the text-change check
                // treats it as already handled.
                lastKeyword = tip.getHintInfo();
                searchInput.setInputText(lastKeyword);
                search(lastKeyword);
                // Once the result container is shown, the tip list is hidden and emptied.
                setResultsVisible(false);
                tipAdapter.clear();
            }
        });
        resultPager = new SearchResultPager(activity);
        resultPager.setListViewId(ResIds.IdRes.searchSongList);
        // Pull-to-refresh is off; results reload only through search().
        resultPager.setRefreshEnabled(false);
        resultPager.bindView(emptyView);
        // This text and image appear in the container when a search returns no songs.
        resultPager.getStateView().setEmptyText(activity.getString(ResIds.StringRes.searchEmptyText));
        resultPager.getStateView().setEmptyImage(ResIds.DrawableRes.searchEmptyIcon);
        FixLinearLayoutManager songLayout = new FixLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        songLayout.setLogTag("");
        songList.setLayoutManager(songLayout);
        resultAdapter = new MobileLiveSongListAdapter(activity, songs);
        songList.setAdapter(resultAdapter);

        resultAdapter.setListener(new MobileLiveSongListAdapter.ListSongActionListener() {
            @Override
            public void onAddClick(View view, MobileLiveSongEntity song) {
                addSong(song);
            }

            @Override
            public void onRemoveClick(View view, MobileLiveSongEntity song) {
                removeSong(song);
            }
        });

        // The flag is set only after every view, adapter and listener above is wired.
        panelInitialized = true;
    }

    private void fetchTips(String key) {
        tipAdapter.setKeyword(key);
        new SearchTipRequest(activity).searchTip(key, 20, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                ArrayList<SearchTip> tips = parseTips(response);
                // Tips are shown only when parsing produced a non-empty list; an empty or
                // unparseable response hides the tip list instead.
                if (tips != null && tips.size() > 0) {
                    tipAdapter.setTips(tips);
                    setResultsVisible(true);
                } else {
                    reset();
                }
            }

            // Tips are read from the RecordDatas array of the first element of data; any missing
            // field or bad JSON ends in the catch block and yields null.
            private ArrayList<SearchTip> parseTips(String response) {
                ArrayList<SearchTip> tips;
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray array = json.getJSONArray("data");
                    JSONObject jsonObject = (JSONObject) array.get(0);
                    tips = JsonFieldHelper.parseList(jsonObject.getJSONArray("RecordDatas"), SearchTip.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    tips = null;
                }
                return tips;
            }

            @Override
            public void onNetworkError() {
                reset();
            }

            @Override
            public void onFail(Integer errorCode, String s) {
                reset();
            }

            // Shared by every failure path: empties the tips and hides the tip list.
            private void reset() {
                tipAdapter.clear();
                setResultsVisible(false);
            }
        });
    }

    private class SearchResultPager extends CommonLoadingPage {
        /**
         * Set by search() before each refresh; requestData sends whatever value it holds.
         */
        private String keyword;

        public SearchResultPager(FragmentActivity activity) {
            super(activity, true, false);
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        protected boolean isDataEmpty() {
            // Also reports empty before ensurePanel() has created the adapter.
            return resultAdapter == null || resultAdapter.isEmpty();
        }

        @Override
        protected void requestData(boolean isRefresh) {
            new SongListLoader().loadSongList(activity, keyword, new SongListLoader.LoadCallback() {
                @Override
                public void onLoaded(ArrayList<MobileLiveSongEntity> list, boolean hasMore, long updateTime) {
                    // A non-empty result switches the button to cancel mode; an empty one clears
                    // any earlier results.
                    if (list != null && list.size() > 0) {
                        resultAdapter.setData(list);
                        inTipMode = false;
                        setSearchButtonStyle(false);
                    } else {
                        resultAdapter.clear();
                    }
                    // Success is reported even for an empty list, so the pager can show its empty
                    // text and image.
                    SearchResultPager.this.onLoadSuccess(hasMore, updateTime);
                }

                @Override
                public void onLoadError(int subCode) {
                    SearchResultPager.this.onLoadNetworkError();
                }

                @Override
                public void onLoadFail(boolean cache, Integer errorCode, String errorMsg, int subCode) {
                    SearchResultPager.this.onLoadFail(cache, errorCode, errorMsg);
                }
            });
        }
    }

    private void addSong(final MobileLiveSongEntity song) {
        long id = song.getSongId();
        String name = song.getSongName();
        String hash;
        // A non-empty compose hash is sent in place of the plain hash key.
        if (!TextUtils.isEmpty(song.getComposeHash())) {
            hash = song.getComposeHash();
        } else {
            hash = song.getHashKey();
        }
        long roomId = LoginUser.getRoomId();
        String singerName = song.getSingerName();
        new MoveAddSongRequest(activity).moveAddSong(id, name, hash, 0L, roomId, singerName, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                FxToast.show(activity, "加入点歌单成功", Toast.LENGTH_SHORT);
                // The preset flag is toggled rather than set, then the matching row is refreshed
                // and subscribers are told the preset list changed.
                song.setPreset(!song.isPreset());
                updateSong(song);
                EventBus2.getDefault().post(
                        new com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongChangedEvent());
            }

            @Override
            public void onFail(Integer errorCode, String s) {
                // The server's message is shown when present; otherwise the toast text is empty.
                if (!TextUtils.isEmpty(s)) {
                    FxToast.show(activity, s, Toast.LENGTH_SHORT);
                } else {
                    FxToast.show(activity, "", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    private void removeSong(final MobileLiveSongEntity song) {
        long id = song.getSongId();
        long roomId = LoginUser.getRoomId();
        new MoveDelSongRequest(activity).moveDelSong(id, roomId, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                FxToast.show(activity, "移除歌曲成功", Toast.LENGTH_SHORT);
                // Same flow as adding: toggle the flag, refresh the row, then post the change
                // event.
                song.setPreset(!song.isPreset());
                updateSong(song);
                EventBus2.getDefault().post(
                        new com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetSongChangedEvent());
            }

            @Override
            public void onFail(Integer errorCode, String s) {
                if (!TextUtils.isEmpty(s)) {
                    FxToast.show(activity, s, Toast.LENGTH_SHORT);
                } else {
                    FxToast.show(activity, "", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onNetworkError() {

            }
        });
    }
}
