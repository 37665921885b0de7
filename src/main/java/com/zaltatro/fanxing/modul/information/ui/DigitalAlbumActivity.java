/*
 * Shows a paged, two-column grid of one user's albums and opens a chosen album in a player panel,
 * which can in turn show a live-room panel. onCreate reads the room, user and kugou ids from the
 * launching intent, builds the inner AlbumPager, then wires the RecyclerView's adapter and scroll
 * listener before starting the first load. AlbumPager.requestPage fetches pages through
 * UserPageProtocol and writes each result into the albums list, which the adapter shares, then
 * tells the adapter and the pager base class. A login request arriving as an event starts the
 * login flow, and its result is matched by the shared request code.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.allinone.watch.dynamic.helper.OnRcvScrollListener;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.PagedListCallback;
import com.zaltatro.fanxing.allinone.sdk.main.album.AlbumData;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.LiveRoomPanel;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.modul.information.adapter.AlbumAdapter;
import com.zaltatro.fanxing.modul.information.entity.AlbumItemEntity;
import com.zaltatro.fanxing.modul.information.event.LoginRequestEvent;
import com.zaltatro.fanxing.modul.information.helper.AlbumItemClickListener;
import com.zaltatro.fanxing.modul.information.request.UserPageProtocol;
import com.zaltatro.fanxing.res.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

@PageInfoAnnotation(id = 571342938)
public class DigitalAlbumActivity extends BaseUIActivity {

    /**
     * Extra keys shared by createIntent and onCreate, so the writer and reader of each value stay
     * in step.
     */
    private static final String KEY_ROOM_ID = "KEY_ROOM_ID";
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_KUGOU_ID = "KEY_KUGOU_ID";
    /**
     * Passed to startLogin and compared in onActivityResult, so only the result of that login flow
     * is acted on.
     */
    private final int loginRequestCode = 0x41F;

    private AlbumAdapter adapter;
    private AlbumPager pager;

    private AlbumPlayHelper albumPanel;
    private LiveRoomPanel liveRoomPanel;
    /**
     * The same list instance is handed to the adapter and mutated in place by the page callback,
     * so it must never be reassigned.
     */
    private List<AlbumItemEntity> albums = new ArrayList<>();

    /**
     * -1 marks a missing extra; onCreate finishes the page if any of the three ids is still -1
     * after reading the intent.
     */
    private int roomId = -1;
    private long userId = -1;
    private long kugouId = -1;

    /**
     * Builds the launch intent; all three ids are needed, because onCreate closes the page when
     * any one is missing.
     */
    public static Intent createIntent(Context context, int roomId, long userId, long kugouId) {
        Intent i = new Intent(context, DigitalAlbumActivity.class);
        i.putExtra(KEY_ROOM_ID, roomId);
        i.putExtra(KEY_USER_ID, userId);
        i.putExtra(KEY_KUGOU_ID, kugouId);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleBar(true);
        setContentView(R.layout.fx_album_activity);

        roomId = getIntent().getIntExtra(KEY_ROOM_ID, -1);
        userId = getIntent().getLongExtra(KEY_USER_ID, -1);
        kugouId = getIntent().getLongExtra(KEY_KUGOU_ID, -1);
        // The return is needed after finish(), otherwise the pager and list would still be built
        // for a page that is closing.
        if(roomId == -1 || userId == -1 || kugouId == -1) {
            finish();
            return;
        }

        // Must run before the RecyclerView is set up, because the list view is taken from the
        // pager that initPager attaches.
        initPager();

        final RecyclerView rcv = (RecyclerView)pager.getListView();
        // Two columns, vertical, not reversed.
        FixGridLayoutManager manager = new FixGridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        manager.setDebugTag("DigitalAlbumActivity");
        rcv.setLayoutManager(manager);
        adapter = new AlbumAdapter(this, albums, new AlbumItemClickListener() {
            @Override
            public void onAlbumItemClick(View v, List<AlbumItemEntity> albums, int position) {
                AlbumItemEntity album = albums.get(position);
                if(album != null) {
                    openAlbum(album);
                }
            }
        });
        rcv.setAdapter(adapter);
        // On reaching the bottom, the next page is requested only while the pager reports more
        // pages; the true flag is passed through to the pager unchanged.
        rcv.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onScrollToBottom() {
                super.onScrollToBottom();
                if (pager.canLoadMore()) {
                    pager.loadMore(true);
                }
            }
        });

        // The first load is started only after the adapter and layout manager are set, so the
        // first page has a view to fill.
        pager.startLoad(true);

    }

    /**
     * Does nothing until initPager has created the panel. Standalone albums open on their own; the
     * others are opened with this page's room and user ids.
     */
    private void openAlbum(AlbumItemEntity album) {
        if(albumPanel == null || album == null)
            return;
        AlbumPlayHelper.AlbumPlayItem item = AlbumPlayHelper.AlbumPlayItem.from(album);
        if(item.standalone) {
            albumPanel.open(item);
        } else {
            albumPanel.open(item, roomId, userId);
        }
    }

    private void initPager() {
        pager = new AlbumPager(this);
        // The empty and the error states share one view, so a failed load and an empty list look
        // the same.
        pager.setEmptyViewId(R.id.fx_digital_album_empty_data);
        pager.setErrorViewId(R.id.fx_digital_album_empty_data);
        pager.attach(findView(R.id.fx_album_pager_layout), 571342938);

        albumPanel = new AlbumPlayHelper(this);
        liveRoomPanel = new LiveRoomPanel(this, false, false);
        // Before the live-room panel is shown, the open info takes this page's user and kugou ids
        // when they are positive, and keeps its own values otherwise.
        albumPanel.setListener(new AlbumPlayHelper.AlbumPlayListener() {
            @Override
            public void onOpenAlbum(AlbumData.OpenInfo info) {
                if (info != null && liveRoomPanel != null) {
                    if (userId > 0) {
                        info.userId = userId;
                    }
                    if (kugouId > 0) {
                        info.kugouId = kugouId;
                    }
                    liveRoomPanel.show(info);
                }
            }
        });
    }

    /**
     * Releases the pager and both panels; each is null-checked because onCreate can finish before
     * initPager has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(pager != null) {
            pager.destroy();
        }
        if(albumPanel != null) {
            albumPanel.release();
        }
        if(liveRoomPanel != null) {
            liveRoomPanel.release();
        }
    }

    /**
     * Starts login only when no user is signed in; a null event is ignored.
     */
    public void onEventMainThread(LoginRequestEvent event) {
        if(event == null)
            return;
        if(!isLoggedIn()) {
            LiveApiLocator.get().getLoginRouter().startLogin(this, loginRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the login flow returns, the page closes if the signed-in user turns out to be the
        // user this page shows.
        if(requestCode == loginRequestCode) {
            if(userId == UserSession.getUserId()) {
                finish();
            }
        }
    }

    /**
     * Pager for the album list with a page size of 10. It reports the host alive only while the
     * activity is not finishing and treats a missing adapter as an empty list.
     */
    private class AlbumPager extends BasePageDelegate {

        public AlbumPager(Activity activity) {
            super(activity, 10);
        }

        @Override
        public boolean isHostAlive() {
            return !DigitalAlbumActivity.this.isFinishing();
        }

        @Override
        protected boolean isListEmpty() {
            return adapter == null || adapter.getItemCount() == 0;
        }

        @Override
        protected void onLoadMoreFinished(boolean hasMore) {
            // Skips the toast on a finishing activity. When no page follows, a short toast tells
            // the user the last page was reached.
            if(DigitalAlbumActivity.this.isFinishing())
                return;

            if(!hasMore) {
                FxToast.showText(getHostActivity(), "最后一页了", 0);
            }
        }

        @Override
        protected void requestPage(final ListRequest request) {
            // Requests one page of albums for kugouId; the callback reads the "total" and "list"
            // fields of the response.
            new UserPageProtocol(getHostActivity()).fetchPage(kugouId, request.getPage(), request.getPageSize(),
                    new PagedListCallback<AlbumItemEntity>("total", "list") {

                        // A result is dropped when the activity is finishing or this request was
                        // cancelled, so an old response cannot overwrite a newer list.
                        private boolean isStale() {
                            return DigitalAlbumActivity.this.isFinishing() || request.isCancelled();
                        }

                        @Override
                        public void onSuccess(int total, List<AlbumItemEntity> list) {
                            if (isStale())
                                return;
                            if(list == null)
                                return;

                            // The size is taken before duplicates are removed, so onLoadSuccess
                            // gets the number of items the server returned for this page.
                            int size = list.size();
                            // A refresh replaces the whole list; a load-more appends after
                            // removing albums whose id is already shown.
                            if(request.isRefresh()) {
                                albums.clear();
                                albums.addAll(list);
                            } else {
                                // Ids are compared as strings. For example, with albums 1 and 2
                                // shown and a page of [2, 3], album 2 is removed and only 3 is
                                // appended, while size stays 2.
                                HashSet<String> albumIds = new HashSet<>();
                                for (AlbumItemEntity album : albums) {
                                    if(album != null) {
                                        albumIds.add(String.valueOf(album.getAlbumId()));
                                    }
                                }
                                // Null entries are skipped by the check but not removed, so they
                                // are still appended.
                                for (Iterator<AlbumItemEntity> iterator = list.iterator(); iterator.hasNext(); ) {
                                    AlbumItemEntity album = iterator.next();
                                    if(album == null) {
                                        continue;
                                    }
                                    if(albumIds.contains(String.valueOf(album.getAlbumId()))) {
                                        iterator.remove();
                                    }
                                }
                                albums.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                            AlbumPager.this.onLoadSuccess(size, false, System.currentTimeMillis());
                        }

                        @Override
                        public void onFail(Integer integer, String s) {
                            if (isStale())
                                return;
                            if (!TextUtils.isEmpty(s))
                                FxToast.showText(AlbumPager.this.getHostActivity(), s, 0);
                            AlbumPager.this.onLoadFail(false, integer, s);
                        }

                        @Override
                        public void onNetworkError() {
                            if (isStale())
                                return;
                            FxToast.showResource(AlbumPager.this.context, R.string.fx_network_error, 0);
                            AlbumPager.this.onLoadNetworkError();
                        }

                    });
        }
    }

}
