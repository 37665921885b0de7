/*
 * Drives the search panel of the preset-song screen: a result list inflated lazily from a
 * ViewStub, whose SearchAdapter switches between mode 0 (stored history), mode 1 (suggestion tips)
 * and mode 2 (song results), plus a hint bar above it. Text input enters through searchSongs: an
 * empty keyword shows the history kept by PresetSongPresenter, any other keyword sends a
 * SearchTipRequest. Tapping a tip or history row reaches onItemAction, which asks the presenter to
 * search, and the presenter answers through onSearchResult, onSearchEmpty and onSongItemChanged
 * because the constructor registered this object as its view. attachView must run before any show
 * or hide method, since the stub and hint views are looked up there.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.ResIds;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.helper.EmptyViewHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.json.JsonFieldHelper;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.SearchTipRequest;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.adapter.SearchAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SearchTip;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.presenter.PresetSongPresenter;
import com.zaltatro.fanxing.allinone.watch.starlight.listener.ItemActionListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MobileLiveSongSearchDelegate extends BaseActivityPresenter
        implements SearchAdapter.ClearHistoryListener, PresetSongPresenter.MobileLiveView, ItemActionListener<String> {

    /**
     * Source of searchResultView; it is replaced by the inflated layout on the first
     * ensureSearchView call.
     */
    private ViewStub stubSearchResult;

    private View searchResultView;
    private RecyclerView searchResultList;
    private View hintContainer;
    private View hintArrow;
    private TextView hintText;

    /**
     * Stays null until ensureSearchView runs, which is why every presenter callback tests it
     * before use.
     */
    private SearchAdapter searchAdapter;

    /**
     * Switches the screen between content and the empty state with retry; adapter updates below
     * run only when it is non-null.
     */
    private EmptyViewHelper loadingHelper;
    private PresetSongPresenter songPresetManager;

    public MobileLiveSongSearchDelegate(Activity activity, PresetSongPresenter preSetManager,
            EmptyViewHelper helper) {
        super(activity);
        this.loadingHelper = helper;
        this.songPresetManager = preSetManager;
        // Registers before initViews, so callbacks such as onSearchResult check searchAdapter
        // for null. The adapter exists only after ensureSearchView has run.
        songPresetManager.setMobileLiveView(this);
    }

    @Override
    public void attachView(View rootView) {
        super.attachView(rootView);
        stubSearchResult = (ViewStub) rootView.findViewById(ResIds.IdRes.search_result_stub);

        hintContainer = rootView.findViewById(ResIds.IdRes.hint_container);
        hintArrow = rootView.findViewById(ResIds.IdRes.hint_arrow);
        hintText = (TextView) rootView.findViewById(ResIds.IdRes.hint_text);
    }

    /**
     * A ViewStub can be inflated only once, so this guard must stay. attachView must run first or
     * stubSearchResult is null.
     */
    private void ensureSearchView() {
        if (this.searchResultView != null) {
            return;
        }

        searchResultView = stubSearchResult.inflate();
        searchResultList = (RecyclerView) searchResultView.findViewById(ResIds.IdRes.search_result_list);

        FixLinearLayoutManager manager = new FixLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        manager.setTag("PreSetSongListSearchDelegate");
        searchResultList.setLayoutManager(manager);
        searchAdapter = new SearchAdapter(false);
        // Song item events go to the activity only when it is the hot song list activity; in any
        // other host no song listener is set.
        if (activity instanceof MobileLivePreSetHotSongListActivity) {
            searchAdapter.setSongListener((MobileLivePreSetHotSongListActivity) activity);
        }
        // Tip and history taps come back through onItemAction, and the clear-history action comes
        // back through onClear.
        searchAdapter.setSearchListener(this);
        searchAdapter.setClearListener(this);
        searchResultList.setAdapter(searchAdapter);
    }

    /**
     * Shows stored history in mode 0. Unlike the empty-keyword branch of searchSongs, it does not
     * call loadingHelper.showContent.
     */
    void showDefaultList() {
        ensureSearchView();
        searchResultList.setVisibility(View.VISIBLE);

        if (songPresetManager != null) {
            List<String> keys = songPresetManager.getSearchHistory();
            if (searchAdapter != null && loadingHelper != null) {
                searchAdapter.setHistory(keys);
                searchAdapter.setMode(0);
            }
            // The history label shows only when at least one keyword is stored; with an empty
            // history the hint bar is hidden.
            if (keys.size() > 0) {
                showHintEmpty();
            } else {
                hideHint();
            }
        }
    }

    /**
     * INVISIBLE keeps the list's layout space while the hot-song label is shown in the hint bar.
     */
    void hideSearchList() {
        ensureSearchView();
        searchResultList.setVisibility(View.INVISIBLE);

        showHotSongHint();
    }

    void searchSongs(final String keyword) {
        // The keyword must be non-null. An empty keyword returns to the history view without any
        // network call.
        if (keyword.length() == 0) {
            if (songPresetManager != null) {
                List<String> keys = songPresetManager.getSearchHistory();
                if (searchAdapter != null && loadingHelper != null) {
                    loadingHelper.showContent();
                    searchAdapter.setHistory(keys);
                    searchAdapter.setMode(0);
                }
                if (keys.size() > 0) {
                    showHintEmpty();
                } else {
                    hideHint();
                }
            }
            return;
        }
        // Network errors and failures leave the current list and hint unchanged.
        new SearchTipRequest(activity).searchTip(keyword, 20, new NetworkCallback() {
            @Override
            public void onNetworkError() {

            }

            @Override
            public void onSuccess(String res) {
                ArrayList<SearchTip> list = parseTips(res);
                // A parse failure leaves the current view as it was.
                if (list == null) { // 解析失败
                    return;
                }
                // An empty tip list also changes nothing; only a non-empty list hides the hint and
                // switches the adapter to mode 1 for this keyword.
                if (searchAdapter != null && list.size() > 0 && loadingHelper != null) {
                    hideHint();
                    loadingHelper.showContent();
                    searchAdapter.setTips(list, keyword);
                    searchAdapter.setMode(1);
                }
            }

            // Reads data[0].RecordDatas from the response. If any level is missing, optJSONArray
            // or optJSONObject returns null, the next call on it throws, the catch logs it, and
            // null is returned.
            private ArrayList<SearchTip> parseTips(String res) {
                ArrayList<SearchTip> list = null;
                try {
                    list = JsonFieldHelper.parseList(
                            new JSONObject(res).optJSONArray("data").optJSONObject(0).optJSONArray("RecordDatas"),
                            SearchTip.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return list;
            }

            @Override
            public void onFail(Integer err, String msg) {

            }
        });
    }

    /**
     * Styles the hint bar as the history label: 16dip text, 2dp left padding and no arrow.
     */
    private void showHintEmpty() {
        hintContainer.setVisibility(View.VISIBLE);
        hintContainer.setBackgroundResource(ResIds.ColorIds.hint_background);
        hintText.setText(ResIds.StringRes.search_history_hint);
        hintText.setPadding(DisplayUtils.dip2px(getContext().getApplicationContext(), 2), 0, 0, 0);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        hintText.setTextColor(getContext().getResources().getColor(ResIds.ColorIds.history_hint_text));
        hintArrow.setVisibility(View.GONE);
    }

    private void hideHint() {
        hintContainer.setVisibility(View.GONE);
    }

    /**
     * Has the same effect as hideHint.
     */
    private void hideEmptyHint() {
        hintContainer.setVisibility(View.GONE);
    }

    /**
     * Styles the hint bar as the hot-song label: 12dip text, no padding and no arrow.
     */
    private void showHotSongHint() {
        hintContainer.setVisibility(View.VISIBLE);
        hintContainer.setBackgroundResource(ResIds.ColorIds.hint_background);
        hintText.setText("\u70ed\u95e8\u6b4c\u66f2");
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        hintText.setPadding(0, 0, 0, 0);
        hintText.setTextColor(getContext().getResources().getColor(ResIds.ColorIds.hot_song_hint_text));
        hintArrow.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows the presenter's songs in mode 2 and hides the soft keyboard.
     */
    @Override
    public void onSearchResult(List<MobileLiveSongEntity> songList, String keyWord) {
        if (searchAdapter != null && loadingHelper != null) {
            hideEmptyHint();
            loadingHelper.showContent();
            searchAdapter.setSongs(songList, keyWord);
            searchAdapter.setMode(2);
            DisplayUtils.hideSoftInput(getContext());
        }
    }

    /**
     * The adapter is not touched here. The empty state gets a retry listener, and hintContainer
     * must already be set by attachView.
     */
    @Override
    public void onSearchEmpty() {
        if (loadingHelper != null) {
            hideEmptyHint();
            loadingHelper.setRetryClickListener(retryClickListener);
            loadingHelper.showEmpty(getContext().getString(ResIds.StringRes.search_empty), ResIds.DrawableRes.search_empty_icon);
        }
    }

    /**
     * Positions refer to the song list, so rows are refreshed only in mode 2; in modes 0 and 1 the
     * same index would point at a history or tip row.
     */
    @Override
    public void onSongItemChanged(MobileLiveSongEntity entity, int position) {
        if (searchAdapter != null && searchAdapter.getMode() == 2) {
            searchAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onItemAction(View view, int position, String keyword) {
        if (songPresetManager != null) {
            songPresetManager.searchSongs(keyword, false);
        }
    }

    /**
     * After clearing, the history is read back from the presenter, so the adapter shows whatever
     * the presenter still holds.
     */
    @Override
    public void onClear() {
        if (songPresetManager != null && searchAdapter != null) {
            songPresetManager.clearSearchHistory();
            hideHint();
            searchAdapter.setHistory(songPresetManager.getSearchHistory());
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Retry sends an empty keyword with true as the second argument of searchSongs.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (songPresetManager != null) {
                songPresetManager.searchSongs("", true);
            }
        }
    };
}
