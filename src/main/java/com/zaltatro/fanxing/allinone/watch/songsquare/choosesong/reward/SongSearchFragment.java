/*
 * Runs a song search screen where the user finds a song and picks it for a reward request. Tapping
 * the search bar or input opens an overlay with a suggestion list and recommended tags. Typing
 * asks SearchPresenter for suggestions, and a search action or a suggestion tap starts a search.
 * The presenter calls back to fill one RecyclerView with either hot songs or search results, or to
 * show the error view. Picking a song pushes SongRewardFragment. A pay confirmation checks the
 * balance and registers the song through the presenter; on success it opens the hunting page and
 * finishes the activity. The fields keyword, hotMode and selectedSong carry state between these
 * callbacks.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.reward;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.FeatureSwitch;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.browser.event.BrowserEvent;
import com.zaltatro.fanxing.allinone.watch.coupon.entity.CouponEntity2;
import com.zaltatro.fanxing.allinone.watch.playtogether.playpage.BaseStackFragment;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.PayPresenter;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.RecommendHelper;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.adapter.SearchSongAdapter;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.adapter.SongListAdapter;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.entity.SongEntity;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.entity.SongRecommendEntity;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.presenter.SearchPresenter;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.textlimit.TextLengthWatcher;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.HuntingFragment2;

import java.util.ArrayList;

/**
 * Serves as the listener for both adapters, the recommend helper, the pay presenter and the search
 * presenter, so every callback below runs on this fragment and reads the same fields.
 */
@PageInfoAnnotation(id = 426952416)
public class SongSearchFragment extends BaseStackFragment implements SearchSongAdapter.SongActionListener, SongListAdapter.OnSongClickListener, RecommendHelper.RecommendListener, PayPresenter.PayListener, SearchPresenter.SearchPresenterListener, SearchPresenter.SearchPresenterCallback {
    private static final String tag = SongSearchFragment.class.getSimpleName();
    private View rootView;
    private View loadingView;
    private View emptyView;
    private TextView emptyText;
    private ImageView emptyImage;
    private View searchBarView;
    private EditText searchInput;
    private TextView cancelButton;
    private ImageView searchIcon;
    private ImageView clearInputButton;
    private View contentLayout;
    private ListView recommendList;
    private RecyclerView resultRecycler;
    private View resultHeader;
    private TextView headerTitle;
    private SearchSongAdapter suggestionAdapter;
    private SongListAdapter resultAdapter;
    /**
     * Trimmed text of the search input, refreshed on every text change; onItemClick and
     * onSearchResult overwrite it with the term that was actually searched.
     */
    private String keyword;
    /**
     * True while the result list shows hot songs rather than search results. The presenter reads
     * it through isHotMode, and it decides which action the empty-view retry runs and which BI
     * event onPayConfirm sends.
     */
    private boolean hotMode = true;
    private SearchPresenter searchPresenter;
    private RecommendHelper recommendHelper;

    private TextWatcher inputWatcher;
    private View coinTip;
    /**
     * Read from the "form" argument with a default of 1 and passed on as "form" when the hunting
     * page is opened.
     */
    private int formType;
    /**
     * Above zero, it hides the coin tip in handleArguments; it is passed to SongRewardFragment
     * together with headlineProtect.
     */
    private int headlineCoin;
    private boolean headlineProtect;
    private PayPresenter payPresenter;
    /**
     * Song the user picked, set by onSongClick or from rank arguments; onPayConfirm and
     * onRegisterResult read its name and hash.
     */
    private SongEntity selectedSong;
    /**
     * True only when the fragment was opened with a complete song in its arguments; onSongClick
     * resets it to false.
     */
    private Boolean fromRank = false;
    /**
     * Built lazily on the first affordable pay confirmation and reused after that;
     * onRegisterResult dismisses it.
     */
    Dialog loadingDialog;

    /**
     * Header of the suggestion ListView that holds the recommended song tags; it stays hidden
     * until onRecommendWordsLoaded receives at least one entry.
     */
    private View recommendTagsView;
    private ViewGroup recommendTagContainer;

    /**
     * Stores only the headline coin and protect flag. Keys that are not set here, such as "form",
     * "songName" or "keyWord", fall back to the defaults in handleArguments.
     */
    public static SongSearchFragment newInstance(int headlineCoin, boolean headlineProtect) {
        Bundle args = new Bundle();
        args.putInt("headline_coin", headlineCoin);
        args.putBoolean("headline_protect", headlineProtect);
        SongSearchFragment fragment = new SongSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the root view so findView can look up children. The layout is inflated without a
        // parent, so no container layout params are applied.
        rootView = inflater.inflate(R.layout.fx_song_search_fragment, null, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Must run after initViews, because it uses searchInput, searchPresenter, loadingView and
        // coinTip, which initViews creates.
        handleArguments();
    }

    /**
     * Returns null before onCreateView has set rootView. The generic return type lets callers
     * assign the result without a cast.
     */
    public <T extends View> T findView(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    private void handleArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives formType 1, headlineCoin 0 and headlineProtect false.
            formType = args.getInt("form", 1);
            headlineCoin = args.getInt("headline_coin", 0);
            headlineProtect = args.getBoolean("headline_protect", false);
            String songName = args.getString("songName", "");
            String songHash = args.getString("songHash", "");
            String singerName = args.getString("singerName", "");
            String keyWord = args.getString("keyWord", "");
            // All three of name, hash and singer must be non-empty. The song is then built with
            // zero counters and the user goes straight to the reward screen, with no search.
            if (!TextUtils.isEmpty(songName) && !TextUtils.isEmpty(songHash) && !TextUtils.isEmpty(singerName)) {
                selectedSong = new SongEntity(songName, singerName, songHash, 0, 0, 0, "");
                fromRank = true;
                BiReporter.onEvent(getContext(),"fx3_song_square_rank_choose_song");
                showPayDialog(selectedSong);
            } else if (!TextUtils.isEmpty(keyWord)) {
                keyword = keyWord;
                searchInput.setText(keyWord);
                searchPresenter.searchPage(keyword, 1, 30);
                hotMode = false;
                loadingView.setVisibility(View.VISIBLE);
                searchPresenter.saveHistory(keyword);
            }
        }
        // Runs whether or not arguments exist. With no arguments headlineCoin stays 0, so the tip
        // is shown.
        coinTip.setVisibility(headlineCoin > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Binds the views, builds both adapters and the presenter, and sets the starting state: the
     * result content is visible, while the suggestion overlay, loading, empty view and cancel
     * button are hidden.
     */
    private void initViews() {
        loadingView = findView(R.id.fx_search_loading_view);
        emptyView = findView(R.id.fx_search_empty_layout);
        emptyText = emptyView.findViewById(R.id.fx_search_empty_text);
        emptyImage = emptyView.findViewById(R.id.iv_song_search_emptyview_icon);
        searchBarView = findView(R.id.fx_search_bar_view);
        coinTip = findView(R.id.fx_song_choose_indicator);
        searchInput = findView(R.id.fx_search_input);
        clearInputButton = findView(R.id.fx_search_input_clear_btn);
        searchIcon = findView(R.id.iv_song_search_bar_icon);
        cancelButton = findView(R.id.fx_search_cancel_button);
        contentLayout = findView(R.id.fx_song_search_content);
        recommendList = findView(R.id.fx_recommend_list_view);
        resultRecycler = findView(R.id.fx_song_search_result);
        resultHeader = findView(R.id.fx_result_list_header);
        headerTitle = findView(R.id.fx_search_result_title);
        cancelButton.setOnClickListener(clickListener);
        clearInputButton.setOnClickListener(clickListener);
        emptyView.setOnClickListener(clickListener);
        clearInputButton.setVisibility(View.INVISIBLE);
        searchBarView.setOnClickListener(clickListener);

        // The tag layout is inflated without a parent and then wrapped in a FrameLayout before it
        // is added as a list header. Passing false to addHeaderView makes the header row
        // unselectable.
        recommendTagsView = getActivity().getLayoutInflater().inflate(R.layout.fx_song_recommend_tag_list, null);
        TextView tvTitle = recommendTagsView.findViewById(R.id.tv_title);
        tvTitle.setVisibility(FeatureSwitch.isEnabled() ? View.VISIBLE : View.GONE);
        recommendTagContainer = recommendTagsView.findViewById(R.id.recommend_tag_container);

        suggestionAdapter = new SearchSongAdapter();
        FrameLayout tagContainer = new FrameLayout(getActivity());
        tagContainer.addView(recommendTagsView);
        recommendList.addHeaderView(tagContainer,null,false);
        recommendList.setAdapter(suggestionAdapter);
        suggestionAdapter.setListener(this);
        // Uses a single-column grid, so it behaves like a vertical list; the page name is passed
        // to the layout manager as is.
        final FixGridLayoutManager layoutManager = new FixGridLayoutManager(getContext(), 1, FixGridLayoutManager.VERTICAL, false);
        layoutManager.setPageName("SongSquareChooseActivity");
        resultRecycler.setLayoutManager(layoutManager);
        resultAdapter = new SongListAdapter(getContext(), true);
        resultAdapter.setClickListener(this);
        resultRecycler.setAdapter(resultAdapter);
        contentLayout.setVisibility(View.VISIBLE);
        recommendList.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.GONE);
        recommendTagsView.setVisibility(View.GONE);

        bindSearchInput();
        // The fragment is passed twice because it implements both the presenter's listener and its
        // callback interfaces.
        searchPresenter = new SearchPresenter(getHostActivity(), this, this);
        searchPresenter.setContentViewId(R.id.fx_song_search_list_layout);
        searchPresenter.setEmptyParentId(R.id.fx_song_search_list_layout);
        searchPresenter.getStateHelper().setEmptyIcon(R.drawable.fx_common_error_no_song_icon);
        searchPresenter.getStateHelper().setEmptyText("抱歉，没有搜索到相关歌曲");
        // Load-more is enabled here, but it is triggered only by the scroll listener below once
        // the last item is visible.
        searchPresenter.setLoadMoreEnabled(true);
        searchPresenter.setCoverView(findView(R.id.cover_rv));
        searchPresenter.start();
        searchPresenter.loadDefaultWords();
        UserSession.loadUserInfo(getContext(), null);
        resultRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int itemCount = layoutManager.getItemCount();
                // near the end of the list: load the next page, capped at 100 items
                if (layoutManager.findLastVisibleItemPosition() >= itemCount - 1 && itemCount > 0) {
                    if (searchPresenter.hasMore() && resultAdapter.getItemCount() < 100) {
                        searchPresenter.loadMore(true);
                    }
                }
            }
        });

        // Makes the empty layout's background fully transparent, whatever the layout file sets.
        findView(R.id.fx_search_empty_layout).setBackgroundColor(0x00000000);
    }

    private void bindSearchInput() {
        // Only the IME search action is handled; any other action returns false so the editor
        // keeps its default behaviour.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A second search within the throttle window returns false, so the key press
                    // is left unhandled.
                    if (!ClickThrottle.tryAcquireEvery1000ms()) {
                        return handled;
                    }
                    DisplayUtils.hideActivitySoftInput(getHostActivity());
                    searchInput.clearFocus();
                    // keyword is the trimmed text from the watcher, so input made only of spaces
                    // starts no search. Calling setText fires the watcher again, which requests
                    // suggestions for the same text.
                    if (!TextUtils.isEmpty(keyword)) {
                        searchInput.setText(keyword);
                        searchInput.setSelection(searchInput.length());
                        if (searchPresenter != null) {
                            hotMode = false;
                            BiReporter.onEvent(getContext(),"fx3_song_square_input_search");
                            searchPresenter.search(keyword);
                            loadingView.setVisibility(View.VISIBLE);
                            searchPresenter.saveHistory(keyword);
                        }
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Each change toggles the clear button, stores the trimmed text and asks the presenter for
        // suggestions. An empty string is sent as well, and the presenter answers it through
        // onSuggestionsLoaded.
        inputWatcher = new TextLengthWatcher(getContext(), searchInput) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearInputButton.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
                keyword = s.toString().trim();
                searchPresenter.requestSuggestions(keyword);
            }
        };
        searchInput.addTextChangedListener(inputWatcher);
        searchInput.setOnTouchListener(touchListener);
    }


    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (!visible && searchInput != null) {
            DisplayUtils.hideSoftInput(searchInput.getContext(), searchInput);
        }
        if (visible) {
            EventBus2.getDefault().post(new BrowserEvent(true));
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_sstart_song_expo");
        }
    }

    @Override
    public void onSongClick(SongEntity song) {
        selectedSong = song;
        fromRank = false;
        showPayDialog(song);
        if (song != null) {
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_sstart_song_hot_click", song.songName);
        }
    }

    @Override
    public void onAddClick() {
        searchPresenter.handleAdd();
    }

    @Override
    public boolean isHotMode() {
        return hotMode;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchPresenter != null) {
            searchPresenter.detach();
        }
        if (payPresenter != null) {
            payPresenter.release();
        }
        if (recommendHelper != null) {
            recommendHelper.destroy();
        }
        if (suggestionAdapter != null) {
            suggestionAdapter.setListener(null);
        }
        if (resultAdapter != null) {
            resultAdapter.setClickListener(null);
        }
    }

    /**
     * Handles four views: cancel closes the overlay, the empty view retries, the clear button
     * empties the input, and the search bar opens the overlay.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.fx_search_cancel_button) {
                DisplayUtils.hideSoftInput(searchInput.getContext(), searchInput);
                searchBarView.setVisibility(View.VISIBLE);
                searchInput.setVisibility(View.GONE);
                searchIcon.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                recommendList.setVisibility(View.INVISIBLE);
                // Emptying the input fires the text watcher, so keyword becomes empty and
                // suggestions are requested for "".
                searchInput.setText("");
                // A failed hot-list load is shown as the empty or error view instead of an empty
                // list.
                if (searchPresenter.isLoadFailed() && searchPresenter.isHotList()) {
                    contentLayout.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                // The presenter last held search results, so those are restored without play
                // counts and with the keyword highlighted.
                if (!searchPresenter.isHotList()) {
                    hotMode = false;
                    resultHeader.setVisibility(View.VISIBLE);
                    headerTitle.setText("搜索结果");
                    loadingView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    resultAdapter.setShowTimes(false);
                    resultAdapter.setKeyword(keyword);
                    resultAdapter.setSongs(searchPresenter.getSearchSongs());
                    return;
                }
                // Otherwise the hot list is restored with play counts shown, and the presenter is
                // told that it is visible again.
                hotMode = true;
                resultHeader.setVisibility(View.VISIBLE);
                headerTitle.setText("热门点歌");
                loadingView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                resultAdapter.setShowTimes(true);
                resultAdapter.setSongs(searchPresenter.getHotSongs());
                searchPresenter.onHotListShown();
            } else if (v.getId() == R.id.fx_search_empty_layout) {
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                if (hotMode) {
                    searchPresenter.loadHotSongs();
                } else {
                    searchPresenter.search(keyword);
                }
            } else if (v.getId() == R.id.fx_search_input_clear_btn) {
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }
                searchInput.setText(null);
                searchInput.requestFocus();
                searchInput.setFocusable(true);
                searchInput.findFocus();
            } else if (v.getId() == R.id.fx_search_bar_view) {
                EventBus2.getDefault().post(new BrowserEvent(true));
                cancelButton.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.VISIBLE);
                searchInput.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                searchBarView.setVisibility(View.GONE);
                recommendList.setVisibility(View.VISIBLE);
                searchPresenter.loadDefaultWords();
                // The keyboard is opened in a posted runnable, so it runs after the input has just
                // been made visible.
                searchInput.post(new Runnable() {
                    @Override
                    public void run() {
                        DisplayUtils.showSoftInput(getContext(), searchInput);
                    }
                });
            }
        }
    };

    /**
     * Opens the same overlay as a search bar click when the finger lifts, and also records a
     * search-click statistic.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                EventBus2.getDefault().post(new BrowserEvent(true));
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                DisplayUtils.showSoftInput(getContext(), searchInput);
                cancelButton.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.VISIBLE);
                searchInput.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                searchBarView.setVisibility(View.GONE);
                recommendList.setVisibility(View.VISIBLE);
                searchPresenter.loadDefaultWords();
                StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_sstart_song_search_click");
            }
            // Returning false lets the EditText handle the touch too, so it still gains focus and
            // places the cursor.
            return false;
        }
    };

    /**
     * Set by onRecommendWordsLoaded; onDefaultWordsLoaded uses it to decide whether to show the
     * tag header again.
     */
    boolean hasSuggestions = false;
    /**
     * Used for the tag views created in addSuggestionView. The tapped view's own text becomes the
     * search term.
     */
    private View.OnClickListener suggestionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String text = ((TextView) v).getText().toString();
            onItemClick(text);
            BiReporter.onEvent(getContext(),"fx3_song_square_search_recommend_click");
        }
    };

    @Override
    public void onItemClick(String item) {
        if (!ClickThrottle.tryAcquireEvery1000ms()) {
            return;
        }
        if (searchInput != null) {
            DisplayUtils.hideSoftInput(searchInput.getContext(), searchInput);
        }
        keyword = item;
        if (!TextUtils.isEmpty(keyword)) {
            searchInput.setText(item);
            searchInput.setSelection(searchInput.length());
            if (searchPresenter != null) {
                hotMode = false;
                searchPresenter.search(item);
                loadingView.setVisibility(View.VISIBLE);
                searchPresenter.saveHistory(item);
                StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_reward_square_sing_reward_search.getKey());
            }
        }
    }

    @Override
    public void onRecommendWordsLoaded(SongRecommendEntity entity) {
        // Counts entries in both lists, treating null as empty. For example, 2 in songs1 and null
        // songs2 gives a count of 2 and two tags.
        int count = (entity.getSongs1() == null ? 0 : entity.getSongs1().size()) + (entity.getSongs2() == null ? 0 : entity.getSongs2().size());
        if (count != 0) {
            hasSuggestions = true;
            recommendTagsView.setVisibility(View.VISIBLE);

            // Tags are added to the container in order, songs1 first and then songs2, one view per
            // string.
            for (int i = 0; i < (entity.getSongs1() == null ? 0 : entity.getSongs1().size()); i++) {
                addSuggestionView(recommendTagContainer, entity.getSongs1().get(i));
            }

            for (int i = 0; i < (entity.getSongs2() == null ? 0 : entity.getSongs2().size()); i++) {
                addSuggestionView(recommendTagContainer, entity.getSongs2().get(i));
            }
        } else {
            hasSuggestions = false;
            recommendTagsView.setVisibility(View.GONE);
        }
    }

    private void addSuggestionView(ViewGroup container, String text){
        TextView textView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.fx_song_search_suggestion, container, false);
        textView.setText(text);
        textView.setOnClickListener(suggestionClickListener);
        container.addView(textView);
    }

    @Override
    public void onDefaultWordsLoaded(ArrayList<String> suggestions) {
        if (hasSuggestions) {
            recommendTagsView.setVisibility(View.VISIBLE);
        }

        suggestionAdapter.setData(suggestions);
        suggestionAdapter.setHighlightEnabled(false);
        suggestionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuggestionsLoaded(ArrayList<String> resultList) {
        if (resultList.size() > 0) {
            recommendTagsView.setVisibility(View.GONE);
            suggestionAdapter.setKeyword(keyword);
            suggestionAdapter.setHighlightEnabled(true);
            suggestionAdapter.setData(resultList);
            suggestionAdapter.notifyDataSetChanged();
        } else {
            searchPresenter.loadDefaultWords();
        }
    }

    @Override
    public void onSearchResult(String keyword, ArrayList<SongEntity> songs) {
        hotMode = false;
        this.keyword = keyword;
        if (songs != null && songs.size() > 0) {
            resultHeader.setVisibility(View.VISIBLE);
            headerTitle.setText("搜索结果");
        } else {
            resultHeader.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.GONE);
        recommendList.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        resultAdapter.setShowTimes(false);
        resultAdapter.setKeyword(keyword);
        resultAdapter.setSongs(songs);
    }

    @Override
    public void onHotSongsLoaded(ArrayList<SongEntity> songs) {
        if (!hotMode) {
            return;
        }
        // While the suggestion overlay is visible, only the adapter is updated, so the overlay
        // stays on screen until the user cancels.
        if (!recommendList.isShown()) {
            hotMode = true;
            loadingView.setVisibility(View.GONE);
            recommendList.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        resultAdapter.setShowTimes(true);
        resultAdapter.setSongs(songs);
    }

    @Override
    public void onLoadFailed(int errorCode) {
        showErrorState(errorCode);
    }

    /**
     * Closes the keyboard and pushes SongRewardFragment onto the parent's stack. The parent
     * fragment must be a BaseStackFragment, or the cast fails.
     */
    private void showPayDialog(SongEntity song) {
        if (searchInput != null) {
            DisplayUtils.hideSoftInput(searchInput.getContext(), searchInput);
        }
        SongRewardFragment songRewardFragment = SongRewardFragment.newInstance(song, headlineCoin, headlineProtect);
        ((BaseStackFragment) getParentFragment()).startFragment(((BaseStackFragment) getParentFragment()), songRewardFragment, SongRewardFragment.class.getSimpleName());
        StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_reward_square_sing_reward_paytab_show.getKey());
    }

    @Override
    public void onPayConfirm(int headlinePrice, CouponEntity2 selectedCoupon) {
        long couponAmount = 0;
        if (selectedCoupon != null) {
            try {
                couponAmount = Long.parseLong(selectedCoupon.coin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        double balance = UserSession.getBalance();
        // Net cost is the price minus the coupon. For example, price 50 and coupon "20" give 30: a
        // balance of 30 or more registers the song, and a balance of 25 opens the recharge dialog
        // with a lack amount of 30.
        long needLessDiamonds = headlinePrice - couponAmount;
        if (balance >= needLessDiamonds) {
            payPresenter.hideDialog();
            if (loadingDialog != null) {
                loadingDialog.show();
            } else {
                loadingDialog = new DialogBuilder(getContext(), 886331838)
                        .setMessage("开始悬赏")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true).create();
                loadingDialog.show();
            }
            // The BI event depends on whether the song was picked from the hot list or from search
            // results, as recorded in hotMode.
            if(hotMode){
                BiReporter.onEvent(getContext(),"fx3_song_square_choose_song_hot",selectedSong.songName, selectedSong.hash);
            }else{
                BiReporter.onEvent(getContext(),"fx3_song_square_choose_song_search_result",selectedSong.songName, selectedSong.hash);
            }
            // Without a coupon, "0" is sent for both the coupon id and the category id.
            String couponId = "0";
            String couponCategoryId = "0";
            if (selectedCoupon != null) {
                couponId = selectedCoupon.couponNo;
                couponCategoryId = selectedCoupon.couponConfigId;
            }
            // The full headline price is sent as a string, not the net price, together with the
            // current user id and the song hash.
            searchPresenter.registerSong(couponId, couponCategoryId, selectedSong.songName, selectedSong.singerName, headlinePrice + "", UserSession.getUserId(), selectedSong.hash);
        } else {
            // The lack amount passed is the net price itself, not the difference between that
            // price and the balance.
            CoinDialogBuilder.with(getContext()).setAutoClose(true).setLackAmount(needLessDiamonds).show();
        }
        StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_reward_square_sing_reward_paytab_confirm_click.getKey());
    }

    @Override
    public void requestRecommendCount(int songTimes) {
        if (recommendHelper == null) {
            recommendHelper = new RecommendHelper(getHostActivity(), this);
        }
        recommendHelper.request(songTimes);
    }

    @Override
    public void onRecommendCountLoaded(int recommendMaxCount) {
        recommendHelper.dismissDialog();
        if (recommendMaxCount != -1) {
            payPresenter.setMaxCount(recommendMaxCount);
        }
    }

    @Override
    public void onRegisterResult(long registerResult, String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // -1 means failure: the server message is shown, or the default failure text when the
        // message is empty.
        if (registerResult == -1) {
            if (TextUtils.isEmpty(msg)) {
                FxToast.showToast(getHostActivity(), "点歌失败", 0);
            } else {
                FxToast.showToast(getHostActivity(), msg, 0);
            }
        } else {
            // On success, the rank event is sent only when the fragment was opened from rank
            // arguments. The general success event is always sent.
            if (fromRank) {
                BiReporter.onEvent(getContext(), "fx3_song_square_rank_choose_song_success", selectedSong.songName, selectedSong.hash);
            }
            BiReporter.onEvent(getContext(),"fx3_song_square_choose_song_success",selectedSong.songName, selectedSong.hash);
            Bundle data = new Bundle();
            // The returned id is passed to HuntingFragment2 as "extra_data_id", and formType is
            // stored as a long under "form".
            data.putLong("extra_data_id", registerResult);
            data.putString("extra_fragment", HuntingFragment2.class.getName());
            data.putString("extra_title", getString(R.string.fx_song_choose_hunting_title));
            data.putLong("form", formType);
            FanxingAppFacade.jumpFragmentActivity(getContext(), data);
            // The host activity is finished right after the jump, so going back does not return to
            // this screen.
            getActivity().finish();
        }
    }

    /**
     * Used for the no-network case: sets the empty icon and text on the shared empty view.
     */
    private void showEmptyState() {
        emptyImage.setImageResource(R.drawable.fx_search_empty_icon);
        emptyText.setText(R.string.fx_song_search_empty);
    }

    /**
     * Hides loading, suggestions and content and shows the empty view. Its text and icon depend on
     * whether the network is connected and on the error code.
     */
    private void showErrorState(int error) {
        loadingView.setVisibility(View.GONE);
        recommendList.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);

        if (!FanxingAppFacade.isNetworkConnected()) {
            showEmptyState();
        } else {
            // A code of -1 gets its own text; any other code gets the generic search error text.
            // Both use the error icon.
            if (error == -1) {
                emptyText.setText(R.string.fx_song_pay_error);
                emptyImage.setImageResource(R.drawable.fx_search_error_icon);
            } else {
                emptyText.setText(R.string.fx_search_error_empty);
                emptyImage.setImageResource(R.drawable.fx_search_error_icon);
            }
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPayOptionChanged(int headlinePrice, CouponEntity2 selectedCoupon, String text, int value) {
    }

}
