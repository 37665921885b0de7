/*
 * Shows a paged list of recommended songs that the user taps to add to their preset song list,
 * with a search box and a slide-up panel listing the songs already preset. Loading is driven by
 * the inner HotSongPager, which asks PresetSongPresenter for a page. The presenter answers through
 * the SongListView callbacks here, which switch between the list and the shared EmptyViewHelper
 * states and then report the outcome back to the pager. Search text goes to
 * MobileLiveSongSearchDelegate, and the preset panel is a PresetSongListView; both share the
 * presenter and attach to the content root. A layout listener on the root view treats a large
 * change in its bottom edge as the soft keyboard opening or closing, and reshapes the search bar
 * and bottom panel to match.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.EmptyViewHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.widget.FXInputEditText;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetCountEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.adapter.SongListAdapter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.MobileLiveSongEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.entity.SongListBaseEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers.SongFlyAnimator;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.presenter.PresetSongPresenter;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.presenter.SongItemClickListener;

import java.util.List;

/**
 * Acts as the click target for its own buttons, the song list's item listener and the presenter's
 * song-list view, so most of the page's behaviour meets in this one class.
 */
@PageInfoAnnotation(id = 115438977)
public class MobileLivePreSetHotSongListActivity extends BaseUIActivity implements View.OnClickListener, PresetSongPresenter.SongListView, SongItemClickListener {
    private View bottomPanel;
    private TextView songCountText;
    private EditText searchEditText;
    private RecyclerView songRecyclerView;
    private View overlayView;
    private View inputBar;
    private View searchContainer;

    /**
     * Slide-up panel of already preset songs, toggled by the preset entry and closed by the
     * overlay. It is set to null in onDestroy.
     */
    private PresetSongListView presetSongListView;

    /**
     * Owns the search results list and receives every search-box edit while searchEnabled is true.
     */
    private MobileLiveSongSearchDelegate searchResultView;

    private SongFlyAnimator cartAnimator;

    private PresetSongPresenter presenter;
    private EmptyViewHelper statusView;
    private LinearLayoutManager layoutManager;
    /**
     * Paging state for the hot song list; it turns scroll and retry requests into
     * presenter.loadSongList calls.
     */
    private HotSongPager songPager;
    private Dialog loadingDialog;

    /**
     * Cleared only while onSearchKeyword writes into the search box, so that programmatic text
     * does not start a search of its own.
     */
    private boolean searchEnabled = true;

    private SongListAdapter songAdapter;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopTitleBarHidden(false);
        setContentView(R.layout.activity_preset_hot_song_list);
        // initViews must run first, because initPresenters calls statusView.showLoading and
        // attaches its delegates to views that initViews has already looked up.
        initViews();
        initPresenters();
        int screenHeight = DisplayUtils.getScreenHeight(getApplicationContext());
        // Despite the field name this holds the status bar height, and it is subtracted from both
        // ends of the add animation's vertical coordinates.
        titleBarHeight = DisplayUtils.getStatusBarHeight(getActivity());
        // For example, a 1920 px screen gives a threshold of 640 px, so the root must shrink or
        // grow by more than 640 px in one layout pass to count as a keyboard change.
        keyboardThreshold = screenHeight / 3;
    }

    @Override
    protected void onContentViewReady() {
        super.onContentViewReady();
        if (rootView != null) {
            // Registered only once the content view is ready, since rootView is looked up in
            // initViews; onDestroy removes the same listener.
            rootView.addOnLayoutChangeListener(keyboardListener);
        }
    }

    private void initViews() {
        setTitle("添加会唱歌曲");
        bottomPanel = findView(R.id.bottom_panel);
        songCountText = (TextView) findView(R.id.preset_song_count);
        inputBar = findView(R.id.input_bar);
        rootView = findView(R.id.root_layout);
        ImageView cartIcon = (ImageView) findView(R.id.cart_icon);
        cartAnimator = new SongFlyAnimator(cartIcon);
        FXInputEditText searchInput = (FXInputEditText) findView(R.id.search_input);
        // Clearing through setText still fires searchTextWatcher, so the search delegate also
        // receives the empty text.
        searchInput.getClearButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchEditText != null) {
                    searchEditText.setText("");
                }
            }
        });
        searchEditText = searchInput.getEditText();
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME search action or a hardware Enter key-down, and consumes
                // both so the keyboard does not act on them further.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // searchSongs itself rejects a blank keyword, so this check only stops a
                    // search before the presenter exists.
                    if (presenter != null) {
                        searchSongs();
                    }
                    return true;
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(searchTextWatcher);
        overlayView = findView(R.id.overlay);
        songRecyclerView = (RecyclerView) findView(R.id.song_list);
        layoutManager = new FixLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        songRecyclerView.setLayoutManager(layoutManager);
        songAdapter = new SongListAdapter();
        songAdapter.setListener(this);
        songRecyclerView.setAdapter(songAdapter);
        songRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs only when the scroll state changes, not on every scrolled pixel. With 20
                // items, reaching position 19 loads the next page, but only if the pager reports
                // one.
                int itemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // A list of a single item never triggers paging, which keeps an almost empty list
                // from requesting more.
                if (itemCount > 1
                        && songPager != null && songPager.hasNextPage() && lastVisibleItem >= (itemCount - 1)) {
                    songPager.loadNextPage(true);
                }
            }
        });
        // This one status view is also handed to the search delegate, so both the hot list and the
        // search share its loading, empty and error states.
        statusView = new EmptyViewHelper(getActivity().getApplicationContext());
        statusView.attach(getContentRootView());
        statusView.setEmptyText("暂无推荐歌曲~");
        statusView.setRetryListener(retryClickListener);
        searchContainer = this.findViewById(R.id.search_container);

        findView(R.id.preset_list_entry).setOnClickListener(this);
        findView(R.id.done_button).setOnClickListener(this);
        overlayView.setOnClickListener(this);
        findViewById(R.id.cancel_search).setOnClickListener(this);
    }

    private void initPresenters() {
        presenter = new PresetSongPresenter(this);
        presenter.setSongListView(this);
        statusView.showLoading();
        // The panel registers itself with the presenter as its PresetSongView when it is
        // constructed.
        presetSongListView = new PresetSongListView(this, presenter);
        presetSongListView.attachView(getContentRootView());
        searchResultView = new MobileLiveSongSearchDelegate(this, presenter, statusView);
        searchResultView.attachView(getContentRootView());

        // Twenty songs per page; refresh(true) starts the first request, which is why the loading
        // state is already shown above.
        songPager = new HotSongPager(this, 20);
        songPager.refresh(true);
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // The dialog is built on the first loading call and reused after that. show() is called
        // on every loading call.
        if (loading) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialogBuilder(this, 115438977).setCancelable(true).build();
            }
            loadingDialog.show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Toggles the preset panel. Opening shows the overlay and dims the title bar, and it
        // passes the current count text so the panel title matches the bottom bar.
        if (id == R.id.preset_list_entry) {
            if (presetSongListView != null && songCountText != null) {
                if (presetSongListView.isShowing()) {
                    presetSongListView.hide();
                    overlayView.setVisibility(View.GONE);
                    if (getTitleBarView() != null) {
                        getTitleBarView().setBackgroundColor(getActivity().getResources().getColor(R.color.title_bar_normal));
                    }
                } else {
                    presetSongListView.show(songCountText.getText().toString());
                    overlayView.setVisibility(View.VISIBLE);
                    if (getTitleBarView() != null) {
                        getTitleBarView().setBackgroundColor(getActivity().getResources().getColor(R.color.title_bar_dimmed));
                    }
                }
            }
        } else if (id == R.id.cancel_search) {
            // Restores the search box to full width, undoing the narrowing applied when the
            // keyboard opened.
            ViewGroup.LayoutParams layoutParams = searchContainer.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            searchContainer.setLayoutParams(layoutParams);
            searchEditText.setText("");
            if (searchResultView != null) {

                searchResultView.hideSearchList();
                // After leaving search, the hot list comes back if it has any songs; otherwise the
                // empty state is shown with retry wired to reload the first page.
                if (songAdapter.getItemCount() > 0) {
                    statusView.hide();
                    songRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    statusView.setRetryListener(retryClickListener);
                    statusView.showEmpty();
                }
            }
            DisplayUtils.hideSoftInput(this);
        } else if (id == R.id.done_button) {
            // Returns RESULT_OK to the caller without any extra data.
            this.setResult(RESULT_OK);
            finish();
        } else if (id == R.id.overlay) {
            if (presetSongListView != null) {
                presetSongListView.hide();
                overlayView.setVisibility(View.GONE);
                if (getTitleBarView() != null) {
                    getTitleBarView().setBackgroundColor(getActivity().getResources().getColor(R.color.title_bar_normal));
                }
            }
        }
    }


    /**
     * Minimum change in the root view's bottom, in pixels, that counts as the keyboard opening or
     * closing; set in onCreate to a third of the screen height.
     */
    private int keyboardThreshold = 0;
    private int titleBarHeight;

    /**
     * 播放飞入动画
     *
     * @param startView 动画起始View
     */
    public void showAddAnimation(View startView) {

        // songCountText is read without a null check, so this needs initViews to have run.
        if (cartAnimator != null && startView != null) {
            int[] loc = new int[2];
            int[] cartLoc = new int[2];
            startView.getLocationOnScreen(loc);
            songCountText.getLocationOnScreen(cartLoc);

            // Both points subtract 44 dp plus the status bar height from screen y. The end point
            // is 32.5 dp left of the count text's right edge and half its height above its top.
            // For a 100 px tall text at screen y 1800, with 44 dp = 132 px and a 72 px status bar,
            // the end y is 1800 - 132 - 72 - 50 = 1546.
            cartAnimator.flyOutAndHide(loc[0], loc[1] - DisplayUtils.dip2px(getActivity(), 44) - titleBarHeight, cartLoc[0] + songCountText.getWidth() - DisplayUtils.dip2px(getActivity(), 32.5f), cartLoc[1] - DisplayUtils.dip2px(getActivity(), 44) - titleBarHeight - songCountText.getHeight() / 2);
        }
    }

    @Override
    public void onItemClick(View v, SongListBaseEntity entity, int position) {
        // Returns at once when not logged in, so no song is added and no animation plays.
        if (!LoginHelper.checkLogin()) {
            return;
        }
        if (presenter != null) {
            // The animation plays only when the presenter reports that the song was actually
            // added.
            if (presenter.addPresetSong(entity, position)) {
                showAddAnimation(v);
            }
        }
    }

    @Override
    public void onItemLongClick(View v, SongListBaseEntity entity, int position) {

    }

    @Override
    public void onItemClick(View v, MobileLiveSongEntity entity, int position) {
        if (!LoginHelper.checkLogin()) {
            return;
        }
        if (presenter != null) {
            if (presenter.addMobileLiveSong(entity, position)) {
                showAddAnimation(v);
            }
        }
    }

    @Override
    public void onItemLongClick(View v, MobileLiveSongEntity entity, int position) {

    }

    @Override
    public void onSongListLoaded(List<SongListBaseEntity> songList) {
        if (songAdapter != null) {
            songAdapter.setSongs(songList);
        }
    }

    @Override
    public void onSongItemChanged(SongListBaseEntity songInfo, int position) {
        // Ignores positions past the end of the adapter, for example after the list has been
        // replaced with a shorter one.
        if (songAdapter != null && position < songAdapter.getItemCount()) {
            songAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onPresetCountChanged(int size) {
        if (songCountText != null) {
            songCountText.setText(getString(R.string.preset_song_count_format, size));
            // The event is posted only when the count text exists, with the new size and true as
            // its flag.
            EventBus2.getDefault().post(new PresetCountEvent(size, true));
        }
    }

    @Override
    public void onSearchKeyword(String keyword) {
        if (searchEditText != null) {
            // afterTextChanged runs synchronously inside setText, so lowering the flag around the
            // call keeps the watcher from forwarding this keyword to the search delegate.
            searchEnabled = false;
            searchEditText.setText(keyword);
            searchEnabled = true;
        }
    }


    @Override
    public void onLoadFail(boolean isRefresh, Integer errorCode, String msg) {
        if (statusView != null && songRecyclerView != null) {
            // On any load failure the list is hidden and the error state with retry is shown, even
            // when earlier pages are already loaded.
            songRecyclerView.setVisibility(View.GONE);
            statusView.setRetryListener(retryClickListener);
            statusView.showError();
            if (songPager != null) {
                songPager.onLoadFail(isRefresh, errorCode, msg);
            }
        }
    }

    @Override
    public void onLoadSuccess(int loadedCount, boolean hasMore, long cursor) {
        if (statusView != null && songRecyclerView != null) {
            // A successful hot list load also closes any open search results, so the freshly
            // loaded list is what the user sees.
            searchResultView.hideSearchList();
            songRecyclerView.setVisibility(View.VISIBLE);
            statusView.hide();
            if (songPager != null) {
                songPager.onLoadSuccess(loadedCount, hasMore, cursor);
            }
        }
    }

    @Override
    public void onLoadNetworkError() {
        if (statusView != null && songRecyclerView != null) {
            songRecyclerView.setVisibility(View.GONE);
            statusView.setRetryListener(retryClickListener);
            statusView.showNetworkError();
            if (songPager != null) {
                songPager.onNetworkError();
            }
        }
    }

    @Override
    public void onLoadEmpty(boolean hasMore, long cursor) {
        // An empty list counts as a success with 0 items and shows the empty state.
        if (statusView != null && songRecyclerView != null) {
            songRecyclerView.setVisibility(View.GONE);
            statusView.setRetryListener(retryClickListener);
            statusView.showEmpty();
            if (songPager != null) {
                songPager.onLoadSuccess(0, hasMore, cursor);
            }
        }
    }

    private void searchSongs() {
        // The keyword is trimmed first, so input made only of spaces counts as empty and shows a
        // toast instead of searching.
        String keyword = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            FxToast.show(getActivity(), R.string.search_keyword_empty, 0);
            return;
        }
        if (presenter != null) {
            presenter.searchSongs(keyword, false);
            // The statistics event is recorded only when a search request was actually sent.
            Statistics.onEvent(getActivity(), "fx3_star_live_preset_songlist_search");
        }
    }

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry always restarts from the first page through the pager, not from the page that
            // failed.
            if (statusView != null && presenter != null) {
                statusView.showLoading();
                songPager.refresh(true);
            }
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit is forwarded, including the empty text left by clearing, unless
            // onSearchKeyword is writing into the box.
            if (searchResultView != null && searchEnabled) {
                searchResultView.searchSongs(s.toString());
            }
        }
    };


    View.OnLayoutChangeListener keyboardListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
            // Both bottoms must be non-zero, which skips the first layout pass. A drop of more
            // than the threshold means the keyboard has pushed the layout up.
            if (oldB != 0 && b != 0 && (oldB - b) > keyboardThreshold) {
                //上推超过一定距离，键盘弹出
                ViewGroup.LayoutParams layoutParams = searchContainer.getLayoutParams();
                // The search box narrows to the screen width minus 68 dp, and the hot list is
                // swapped for the search delegate's default list.
                layoutParams.width = DisplayUtils.getScreenWidth(getApplicationContext()) - DisplayUtils.dip2px(getActivity(), 68);
                searchContainer.setLayoutParams(layoutParams);
                if (searchResultView != null && statusView != null) {
                    statusView.hide();
                    searchResultView.showDefaultList();
                    songRecyclerView.setVisibility(View.GONE);
                }
                RelativeLayout.LayoutParams inputParams = (RelativeLayout.LayoutParams) inputBar.getLayoutParams();
                // The input bar drops to the bottom edge while the bottom panel is made invisible,
                // which keeps its space in the layout.
                inputParams.bottomMargin = 0;
                inputBar.setLayoutParams(inputParams);
                bottomPanel.setVisibility(View.INVISIBLE);

            } else if (oldB != 0 && b != 0 && (b - oldB) > keyboardThreshold) {
                //键盘被收起,收起键盘让出底部布局空间
                RelativeLayout.LayoutParams inputParams = (RelativeLayout.LayoutParams) inputBar.getLayoutParams();
                // When the keyboard closes, the input bar goes back to 50 dp above the bottom and
                // the panel reappears. The box loses focus so it does not stay in editing mode.
                inputParams.bottomMargin = DisplayUtils.dip2px(getApplicationContext(), 50);
                inputBar.setLayoutParams(inputParams);
                bottomPanel.setVisibility(View.VISIBLE);
                searchEditText.clearFocus();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches both listeners and releases the delegates. presenter.clearAll runs last, after
        // the views that registered with it have been torn down.
        if (searchEditText != null) {
            searchEditText.removeTextChangedListener(searchTextWatcher);
        }
        if (rootView != null) {
            rootView.removeOnLayoutChangeListener(keyboardListener);
        }
        if (presetSongListView != null) {
            presetSongListView.onDestroyView();
            presetSongListView = null;
        }
        if (searchResultView != null) {
            searchResultView.onDestroyView();
        }
        if (presenter != null) {
            presenter.clearAll();
        }
    }

    /**
     * Connects PagingDelegate to the presenter: requestPage sends the page number and size, and
     * results return through the activity's onLoad callbacks, which pass them on to this pager.
     */
    private class HotSongPager extends PagingDelegate {

        /**
         * @param pageSize 每页加载数量
         */
        public HotSongPager(Activity activity, int pageSize) {
            super(activity, true, pageSize, 1);
        }

        @Override
        protected void showEmptyView() {
            super.showEmptyView();

        }

        @Override
        protected void requestPage(PagingRequest request) {
            if (presenter != null) {
                presenter.loadSongList(request.getPage(), request.getPageSize());
            }

        }

        /**
         * 列表没有数据时返回true
         */
        @Override
        protected boolean isDataEmpty() {
            // A missing adapter counts as empty, just like one with no items.
            return songAdapter == null || songAdapter.getItemCount() == 0;
        }

    }
}
