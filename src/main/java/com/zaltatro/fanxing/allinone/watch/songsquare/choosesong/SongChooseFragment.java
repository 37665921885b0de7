/*
 * Lets a viewer pick a song and post a paid request for it. One RecyclerView shows either hot
 * songs or search results, and a ListView shows suggestions while the user types; a
 * SearchPresenter feeds both and calls back into this fragment. isHotMode decides what the shared
 * hotAdapter holds and which retry and statistics apply. Picking a song stores it in selectedSong
 * and opens the PayPresenter panel; submitReward then checks the coin balance and submits the
 * order, and onOrderResult opens the result page and finishes the activity. initViews must run
 * before readArguments, which uses the search box and presenter that initViews creates.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.choosesong;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.zaltatro.fanxing.allinone.adapter.hostapp.HostAppAdapter;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.FeatureSwitch;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.coupon.entity.CouponEntity2;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.adapter.SearchSongAdapter;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.adapter.SongListAdapter;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.entity.SongEntity;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.entity.SongRecommendEntity;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.presenter.SearchPresenter;
import com.zaltatro.fanxing.allinone.watch.songsquare.choosesong.textlimit.TextLengthWatcher;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.HuntingFragment2;

import java.util.ArrayList;

/**
 * Implements the callbacks of both adapters, both pay panels and the presenter, so all of them
 * report to this one fragment and change its shared view state.
 */
@PageInfoAnnotation(id = 171179395)
public class SongChooseFragment extends BaseFragment implements SearchSongAdapter.SongActionListener,
        SongListAdapter.OnSongClickListener, RecommendHelper.RecommendListener,
        PayPresenter.PayListener,
        SearchPresenter.SearchPresenterListener, SearchPresenter.SearchPresenterCallback {
    private static final String TAG = SongChooseFragment.class.getSimpleName();

    /**
     * Created in initViews; every search, suggestion, hot-song and order request goes through it,
     * and its results come back through the listener methods below.
     */
    private SearchPresenter presenter;
    private View rootView;
    private View loadingView;
    private View emptyView;
    private TextView statusText;
    private ImageView statusIcon;
    private EditText searchEdit;
    private ImageView clearButton;
    private TextView cancelView;
    /**
     * Holds the result header and the song RecyclerView; it is shown or hidden opposite listView
     * and the status view.
     */
    private View contentLayout;
    /**
     * Suggestion list with the recommend header on top; it is visible only while the search box is
     * being edited.
     */
    private ListView listView;
    private RecyclerView recyclerView;
    private View resultLayout;
    private TextView titleText;
    private TextView moreText;
    private TextWatcher textWatcher;
    private View recommendHeader;
    private ViewGroup recommendContainer;
    private SearchSongAdapter recommendAdapter;
    /**
     * Backs recyclerView for both hot songs and search results: setShowTimes(true) is used for hot
     * songs, and setKeyword is used for search results.
     */
    private SongListAdapter hotAdapter;
    /**
     * Pay panel for the selected song; it is created on the first showPayTab and reused
     * afterwards.
     */
    private PayPresenter rewardPresenter;
    /**
     * True while the list shows hot songs, and set false by any search; it picks the status view's
     * retry action, the statistics events fired, and whether late hot-song results are applied.
     */
    private boolean isHotMode = true;
    /**
     * Trimmed current search text, updated on every edit and by each search result; the IME search
     * action and the retry use it.
     */
    private String keyword;
    /**
     * Song the pay panel was opened for; submitReward and onOrderResult read its fields, so it
     * must be set before the panel can confirm.
     */
    private SongEntity selectedSong;
    /**
     * Read from the arguments with a default of 1 and passed on to the result page.
     */
    private int form;
    /**
     * Read from the arguments and forwarded to the pay panel each time it is shown.
     */
    private int headlineCoin;
    private boolean headlineProtect;
    /**
     * Progress dialog for order submission; it is built on the first submit, reused afterwards and
     * dismissed in onOrderResult.
     */
    Dialog dialog;
    /**
     * Reward amount panel opened from the pay panel; it is created lazily in showRewardPanel.
     */
    private RecommendHelper payPresenter;
    // 是否从榜单带着歌曲进入点歌
    private Boolean isRankSong = false;
    /**
     * Records whether the last recommend load returned any tags, so onSuggestionsLoaded shows the
     * header again only when it has content.
     */
    boolean hasRecommendSongs = false;

    public static SongChooseFragment newInstance(Bundle args) {
        SongChooseFragment fragment = new SongChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in rootView because findView looks up every child through it.
        rootView = inflater.inflate(R.layout.fx_song_square_choose_song_activity, null, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews creates presenter and binds searchEdit and loadingView, which readArguments
        // uses, so these two calls must stay in this order.
        initViews();
        readArguments();

    }

    /**
     * Returns null until onCreateView has stored rootView.
     */
    public <T extends View> T findView(int id) {
        if (this.rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    /**
     * A rank entry needs all three of song name, hash and singer; the pay panel then opens at once
     * for that song, and isRankSong marks it for the extra success event. Otherwise a non-empty
     * keyWord starts a search immediately, as if it had been typed. With neither, the starting
     * state from initViews remains.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            form = bundle.getInt("form", 1);
            headlineCoin = bundle.getInt("headline_coin", 0);
            headlineProtect = bundle.getBoolean("headline_protect", false);
            String songName = bundle.getString("songName", "");
            String hash = bundle.getString("songHash", "");
            String singerName = bundle.getString("singerName", "");
            String keyWord = bundle.getString("keyWord", "");
            if (!TextUtils.isEmpty(songName)
                    && !TextUtils.isEmpty(hash) && !TextUtils.isEmpty(singerName)) {
                // Only name, singer and hash are known here; the remaining fields are zero or
                // empty.
                selectedSong = new SongEntity(songName, singerName, hash, 0, 0, 0, "");
                isRankSong = true;
                BiReporter.onEvent(getContext(),"fx3_song_square_rank_choose_song");
                showPayTab(selectedSong);
            } else if (!TextUtils.isEmpty(keyWord)) {
                keyword = keyWord;
                searchEdit.setText(keyWord);
                // Unlike the other search calls, this one passes 1 and 30 to the presenter
                // explicitly.
                presenter.searchSongs(keyword, 1, 30);
                isHotMode = false;
                loadingView.setVisibility(View.VISIBLE);
                presenter.saveSearchKeyword(keyword);
            }

        }
    }

    /**
     * Binds the views, attaches the suggestion and song adapters, and sets the starting
     * visibility: content shown, suggestions hidden, no loading or status view. It then wires the
     * search input, creates and starts the presenter, and requests recommend songs and a balance
     * refresh.
     */
    private void initViews() {
        loadingView = findView(R.id.loading_view);
        emptyView = findView(R.id.status_view);
        // Both live inside emptyView, so later status updates only change these two and toggle
        // emptyView.
        statusText = emptyView.findViewById(R.id.status_text);
        statusIcon = emptyView.findViewById(R.id.status_icon);
        searchEdit = findView(R.id.search_edit);
        clearButton = findView(R.id.search_clear);
        cancelView = findView(R.id.search_cancel);
        contentLayout = findView(R.id.content_layout);
        listView = findView(R.id.suggestion_list);
        recyclerView = findView(R.id.song_recycler);
        resultLayout = findView(R.id.result_header);
        titleText = findView(R.id.result_title);
        moreText = findView(R.id.result_more);
        cancelView.setOnClickListener(buttonClickListener);
        clearButton.setOnClickListener(buttonClickListener);
        emptyView.setOnClickListener(buttonClickListener);

        clearButton.setVisibility(View.INVISIBLE);

        recommendHeader = getActivity().getLayoutInflater().inflate(R.layout.fx_song_square_header, null);
        TextView statementView = recommendHeader.findViewById(R.id.header_statement);
        if (FeatureSwitch.isStatementEnabled()) {
            statementView.setVisibility(View.VISIBLE);
        } else {
            statementView.setVisibility(View.GONE);
        }
        recommendContainer = recommendHeader.findViewById(R.id.header_tag_container);
        recommendAdapter = new SearchSongAdapter();
        // The header is wrapped in a FrameLayout, so recommendHeader's own visibility can be
        // switched while the wrapper stays the ListView header. The false flag makes the header
        // row non-selectable.
        FrameLayout headerLayout = new FrameLayout(getActivity());
        headerLayout.addView(recommendHeader);
        listView.addHeaderView(headerLayout, null, false);
        listView.setAdapter(recommendAdapter);
        recommendAdapter.setListener(this);
        // A vertical grid with a single column, so it lays out as a plain list.
        final FixGridLayoutManager layoutManager = new FixGridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        layoutManager.setPageName("SongSquareChooseActivity");
        recyclerView.setLayoutManager(layoutManager);
        hotAdapter = new SongListAdapter(getContext());
        hotAdapter.setClickListener(this);
        recyclerView.setAdapter(hotAdapter);
        contentLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.INVISIBLE);
        cancelView.setVisibility(View.GONE);
        recommendHeader.setVisibility(View.GONE);
        initSearch();

        // The presenter takes this fragment as both listener and callback, and its empty and error
        // states share one status container.
        presenter = new SearchPresenter(getHostActivity(), this, this);
        presenter.setEmptyViewId(R.id.status_container);
        presenter.setErrorViewId(R.id.status_container);
        presenter.getStatusHelper().setEmptyIcon(R.drawable.song_search_empty);
        presenter.getStatusHelper().setEmptyText("抱歉，没有搜索到相关歌曲");
        presenter.setLoadMoreEnabled(true);
        presenter.attachView(findView(R.id.search_root));
        presenter.start();
        presenter.loadRecommendSongs();
        // Refreshes the cached balance that submitReward reads later; no callback is passed.
        UserSession.refreshBalance(getContext(), (HostAppAdapter.Callback) null);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page when scrolling changes state with the last item visible, the
                // presenter reports more data, and fewer than 100 songs are listed. For example,
                // with 100 songs loaded, paging stops even if hasMore is true. An empty list
                // (total 0) never triggers loading.
                int totalCount = layoutManager.getItemCount();
                if (layoutManager.findLastVisibleItemPosition() >= totalCount - 1 && totalCount > 0
                        && presenter.hasMore() && hotAdapter.getItemCount() < 100) {
                    presenter.loadMore(true);
                }
            }
        });

    }

    private void initSearch() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false when throttled lets the editor handle the action itself, so a
                // second press within one second starts no search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(!ClickThrottle.tryAcquireEvery1000ms()) {
                        return false;
                    }
                    DisplayUtils.hideSoftInput(getHostActivity());
                    searchEdit.clearFocus();
                    // keyword is the trimmed text from the watcher, so writing it back removes
                    // surrounding spaces; blank input is consumed without a search.
                    if (!TextUtils.isEmpty(keyword)) {
                        searchEdit.setText(keyword);
                        searchEdit.setSelection(searchEdit.length());
                        if (presenter != null) {
                            isHotMode = false;
                            BiReporter.onEvent(getContext(),"fx3_song_square_input_search");
                            presenter.searchSongs(keyword);
                            loadingView.setVisibility(View.VISIBLE);
                            presenter.saveSearchKeyword(keyword);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // Every edit updates the clear button, the trimmed keyword and the suggestion request.
        textWatcher = new TextLengthWatcher(getContext(), searchEdit) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
                keyword = s.toString().trim();
                presenter.searchSuggestions(keyword);
            }
        };
        searchEdit.addTextChangedListener(textWatcher);


        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch switches to the suggestion screen: it hides content, status and
                // loading, shows listView and reloads recommend tags. Returning false lets the
                // EditText still handle the touch for focus and cursor.
                DisplayUtils.showSoftInput(getContext(), searchEdit);
                cancelView.setVisibility(View.VISIBLE);

                contentLayout.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.VISIBLE);
                presenter.loadRecommendSongs();
                return false;
            }
        });
    }

    /**
     * Shared by the cancel, clear and status views, which are told apart by id.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel leaves the suggestion screen and restores what the presenter holds: the
            // status view if it has neither hot songs nor search results, hot songs if it has no
            // search results, and the last search results otherwise.
            if (v.getId() == R.id.search_cancel) {
                DisplayUtils.hideSoftInput(getHostActivity());
                cancelView.setVisibility(View.GONE);
                listView.setVisibility(View.INVISIBLE);
                searchEdit.setText("");
                if (presenter.isHotSongsEmpty() && presenter.isSearchResultEmpty()) {
                    contentLayout.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    if (presenter.isSearchResultEmpty()) {
                        isHotMode = true;
                        resultLayout.setVisibility(View.VISIBLE);
                        titleText.setText("热门点歌");
                        moreText.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        hotAdapter.setShowTimes(true);
                        hotAdapter.setSongs(presenter.getHotSongs());
                        presenter.onHotSongsShown();
                    } else {
                        isHotMode = false;
                        resultLayout.setVisibility(View.VISIBLE);
                        titleText.setText("搜索结果");
                        moreText.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        hotAdapter.setShowTimes(false);
                        hotAdapter.setKeyword(keyword);
                        hotAdapter.setSongs(presenter.getSearchSongs());
                    }
                }
            } else if (v.getId() == R.id.status_view) {
                // The status view acts as a retry button: it reloads hot songs or repeats the
                // search for keyword, depending on isHotMode.
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                if (isHotMode) {
                    presenter.loadHotSongs();
                } else {
                    presenter.searchSongs(keyword);
                }
            }else if(v.getId() == R.id.search_clear) {
                if(!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }
                // Clearing the text goes through the watcher, so keyword becomes empty and
                // suggestions are requested again.
                searchEdit.setText(null);
                searchEdit.requestFocus();
                searchEdit.setFocusable(true);
                searchEdit.findFocus();
            }

        }
    };

    private View.OnClickListener recommendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each recommend tag is a TextView, and its text is searched exactly like a tapped
            // suggestion.
            TextView textView = (TextView) v;
            onItemClick(textView.getText().toString());
            BiReporter.onEvent(getContext(),"fx3_song_square_search_recommend_click");
        }
    };

    @Override
    public void onSongClick(SongEntity song) {
        // A song picked from the list is never a rank song, so isRankSong is reset. isHotMode at
        // tap time picks the statistics event.
        selectedSong = song;
        isRankSong = false;
        showPayTab(song);
        if (isHotMode) {
            StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_reward_square_sing_reward_hot_choose.getKey());
        } else {
            StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_reward_square_sing_reward_search_choose.getKey());
        }
    }

    @Override
    public void onAddClick() {
        presenter.requestAddSong();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter and both panels, and drops the adapters' listener references to
        // this fragment.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        if (rewardPresenter != null) {
            rewardPresenter.release();
        }
        if (payPresenter != null) {
            payPresenter.release();
        }
        if (recommendAdapter != null) {
            recommendAdapter.setListener(null);
        }
        if (hotAdapter != null) {
            hotAdapter.setClickListener(null);
        }
    }

    @Override
    public void onItemClick(String songName) {
        // Serves suggestion rows and recommend tags and is throttled to one call per second. With
        // an empty or null name, only the keyboard is hidden and keyword is cleared; otherwise the
        // box is filled and the name is searched.
        if(!ClickThrottle.tryAcquireEvery1000ms()) {
            return;
        }
        DisplayUtils.hideSoftInput(getHostActivity());
        keyword = songName;
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(songName);
            searchEdit.setSelection(searchEdit.length());
            if (presenter != null) {
                isHotMode = false;
                presenter.searchSongs(songName);
                loadingView.setVisibility(View.VISIBLE);
                presenter.saveSearchKeyword(songName);
                StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_reward_square_sing_reward_search.getKey());
            }
        }
    }

    @Override
    public void onRecommendLoaded(SongRecommendEntity entity) {
        // Counts both lists and treats a null list as empty; for example, 3 and null give 3, so
        // the header is rebuilt with the three tags from songs1. A total of zero hides the header
        // and clears hasRecommendSongs.
        int count = (entity.getSongs1() == null ? 0 : entity.getSongs1().size()) + (entity.getSongs2() == null ? 0 : entity.getSongs2().size());
        if (count != 0) {
            hasRecommendSongs = true;
            // Recommend songs are reloaded on every touch of the search box, so old tags are
            // removed first to keep them from stacking.
            recommendContainer.removeAllViews();
            recommendHeader.setVisibility(View.VISIBLE);
            int size = entity.getSongs1() == null ? 0 : entity.getSongs1().size();
            for (int i = 0; i < size; i++) {
                addRecommendItem(recommendContainer, entity.getSongs1().get(i));
            }
            size = entity.getSongs2() == null ? 0 : entity.getSongs2().size();
            for (int i = 0; i < size; i++) {
                addRecommendItem(recommendContainer, entity.getSongs2().get(i));
            }
        } else {
            hasRecommendSongs = false;
            recommendHeader.setVisibility(View.GONE);
        }
    }

    private void addRecommendItem(ViewGroup container, String content) {
        // Inflated against the container for its layout params but attached explicitly on the next
        // lines.
        TextView recommendItem = (TextView) getActivity().getLayoutInflater().inflate(R.layout.fx_song_square_header_item, container, false);
        recommendItem.setText(content);
        recommendItem.setOnClickListener(recommendClickListener);
        container.addView(recommendItem);
    }

    @Override
    public void onSuggestionsLoaded(ArrayList<String> songs) {
        // Shows the plain suggestion list without highlighting; the header returns only if the
        // last recommend load had tags.
        if (hasRecommendSongs) {
            recommendHeader.setVisibility(View.VISIBLE);
        }
        recommendAdapter.setSongs(songs);
        recommendAdapter.setHighlightEnabled(false);
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuggestionsSearched(ArrayList<String> songs) {
        // songs must be non-null. Matches replace the header with a list that highlights keyword,
        // while no matches fall back to reloading recommend songs.
        if (songs.size() > 0) {
            recommendHeader.setVisibility(View.GONE);
            recommendAdapter.setKeyword(keyword);
            recommendAdapter.setHighlightEnabled(true);
            recommendAdapter.setSongs(songs);
            recommendAdapter.notifyDataSetChanged();
        } else {
            presenter.loadRecommendSongs();
        }
    }

    @Override
    public void onSearchResult(String keyword, ArrayList<SongEntity> songs) {
        // Any search result leaves hot mode and records the keyword the presenter searched for. An
        // empty or null list hides the result header but is still handed to the adapter.
        isHotMode = false;
        this.keyword = keyword;
        if (songs != null && songs.size() > 0) {
            resultLayout.setVisibility(View.VISIBLE);
            titleText.setText("搜索结果");
            moreText.setVisibility(View.GONE);
        } else {
            resultLayout.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        hotAdapter.setShowTimes(false);
        hotAdapter.setKeyword(keyword);
        hotAdapter.setSongs(songs);
    }

    @Override
    public void onHotSongsLoaded(ArrayList<SongEntity> songs) {
        // Ignored once a search has started, so late hot data cannot overwrite results. While the
        // suggestion list is on screen, only the adapter is updated and the suggestion screen
        // stays.
        if (!isHotMode) {
            return;
        }
        if (!listView.isShown()) {
            isHotMode = true;
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        hotAdapter.setShowTimes(true);
        hotAdapter.setSongs(songs);
    }

    @Override
    public void onLoadFailed(int error) {
        showErrorStatus(error);
    }

    private void showPayTab(final SongEntity song) {
        // The same panel instance is reused for every song; the headline values are applied after
        // show on each call.
        if (rewardPresenter == null) {
            rewardPresenter = new PayPresenter(getHostActivity(), this);
        }

        rewardPresenter.show(false, song);
        rewardPresenter.setHeadline(headlineCoin, headlineProtect);

        StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_reward_square_sing_reward_paytab_show.getKey());
    }

    @Override
    public boolean isHotMode() {
        return isHotMode;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void submitReward(final int payMethod, CouponEntity2 couponEntity) {
        long balance;
        try {
            // A null coupon, or an amount that does not parse as a long, counts as 0.
            balance = couponEntity == null ? 0 : Long.parseLong(couponEntity.amount);
        } catch (Exception e) {
            balance = 0;
            e.printStackTrace();
        }
        double userBalance = UserSession.getBalance();
        // Coins still owed after the coupon. For example, payMethod 100 with a coupon amount of
        // "30" gives 70: a balance of 80 dismisses the panel, shows the progress dialog and
        // submits the order, while a balance of 50 opens the recharge dialog with 70 as the
        // missing amount.
        long remain = payMethod - balance;
        if (userBalance >= remain) {
            rewardPresenter.dismiss();
            if (dialog != null) {
                dialog.show();
            } else {
                // The first dialog is built with setShowOnCreate(true), so it appears at once;
                // later submits reuse it through show().
                dialog = new DialogBuilder(getContext(), 886331838).setMessage("开始悬赏").setCancelable(true).setShowOnCreate(true).build();
            }
            if (isHotMode) {
                BiReporter.onEvent(getContext(),"fx3_song_square_choose_song_hot", selectedSong.songName, selectedSong.hash);
            } else {
                BiReporter.onEvent(getContext(),"fx3_song_square_choose_song_search_result", selectedSong.songName, selectedSong.hash);
            }
            // With no coupon, "0" is sent for both coupon ids, and payMethod is sent as text.
            presenter.submitOrder(
                    couponEntity == null ? "0" : couponEntity.couponId,
                    couponEntity == null ? "0" : couponEntity.couponRecordId,
                    selectedSong.songName, selectedSong.singerName,
                    payMethod + "", UserSession.getUserId(),
                    selectedSong.hash
            );
        } else {
            CoinDialogBuilder.with(getContext())
                    .setShowRecharge(true)
                    .setLackCoin(remain)
                    .show();
        }
        // Fires whether the order was submitted or the recharge dialog was shown.
        StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_reward_square_sing_reward_paytab_confirm_click.getKey());
    }

    @Override
    public void verifyBalance(int payMethod, CouponEntity2 couponEntity, String payUrl, int payType) {

    }

    @Override
    public void showRewardPanel(int amount) {
        if (payPresenter == null) {
            // The field names are swapped relative to their types: this panel is a
            // RecommendHelper, reused for later calls.
            payPresenter = new RecommendHelper(getHostActivity(), this);
        }
        payPresenter.show(amount);
    }

    @Override
    public void onPayResult(int payMethod) {
        // Assumes showRewardPanel has already created payPresenter. -1 leaves the pay panel amount
        // unchanged; any other value updates it.
        payPresenter.dismiss();
        if (payMethod != -1) {
            rewardPresenter.updateAmount(payMethod);
        }
    }

    @Override
    public void onOrderResult(long orderId, String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // -1 means failure: a toast shows msg, or a default text when msg is empty, and the user
        // stays on this page.
        if (orderId == -1L) {
            if (TextUtils.isEmpty(msg)) {
                FxToast.show(getHostActivity(), "点歌失败", 0);
            } else {
                FxToast.show(getHostActivity(), msg, 0);
            }
        } else {
            // Rank entries get an extra success event on top of the general one.
            if (isRankSong) {
                BiReporter.onEvent(getContext(),"fx3_song_square_rank_choose_song_success", selectedSong.songName, selectedSong.hash);
            }
            BiReporter.onEvent(getContext(),"fx3_song_square_choose_song_success", selectedSong.songName, selectedSong.hash);
            Bundle bundle = new Bundle();
            bundle.putLong("extra_data_id", orderId);
            bundle.putString("extra_fragment", HuntingFragment2.class.getName());
            bundle.putString("extra_title", getString(R.string.song_hunting_result_title));
            bundle.putLong("form", this.form);
            // Opens the result page for the new order with form, then finishes the host activity
            // so going back does not return here.
            FanxingAppFacade.jumpFragmentActivity(getContext(), bundle);
            getActivity().finish();
        }
    }

    private void showEmptyStatus() {
        // Sets the no-network icon and text on the status view.
        statusIcon.setImageResource(R.drawable.status_no_network);
        statusText.setText(R.string.status_no_network);
    }

    /**
     * Replaces every other view with the status view. Without a network it shows the no-network
     * state; otherwise error -1 shows the network error text and any other code the load-failed
     * text, both with the load-failed icon.
     */
    private void showErrorStatus(int error) {
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        if (!FanxingAppFacade.isNetworkConnected()) {
            showEmptyStatus();
        } else {
            if (error == -1) {
                statusText.setText(R.string.status_network_error);
                statusIcon.setImageResource(R.drawable.status_load_failed);
            } else {
                statusText.setText(R.string.status_load_failed);
                statusIcon.setImageResource(R.drawable.status_load_failed);
            }
            statusText.setVisibility(View.VISIBLE);
        }
    }
}
