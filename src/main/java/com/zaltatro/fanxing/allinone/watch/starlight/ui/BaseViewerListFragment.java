/*
 * Base for audience tabs that show a room's viewers in a RecyclerView backed by ViewerListAdapter.
 * onCreate reads liveRoomType and constructs an IntimacyV4Presenter with this view. reloadData
 * does nothing until setPresenter has supplied a presenter. Each time the tab becomes visible,
 * reloadData asks that presenter for the viewer list of the matching star, and onViewerResult puts
 * a successful result into the adapter. Subclasses supply bindListView, which runs once in
 * onCreateView after the adapter is attached, and refreshListView, which runs after every reload
 * request.
 */
package com.zaltatro.fanxing.allinone.watch.starlight.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.intimacy.IntimacyV4Contract;
import com.zaltatro.fanxing.allinone.watch.intimacy.adapter.ViewerListAdapter;
import com.zaltatro.fanxing.allinone.watch.intimacy.entity.IntimacyViewerEntity;
import com.zaltatro.fanxing.allinone.watch.intimacy.presenter.IntimacyV4Presenter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

/**
 * The audience tab of the room's rank dialog: the room's viewers (IntimacyV4Presenter's viewer
 * list of the star: the room's star, or the star's own room for liveRoomType 1), asked for each
 * time the tab comes into view. A page binds its own parts to the list (bindListView, once the
 * list is made) and refreshes them with it (refreshListView).
 */
public abstract class BaseViewerListFragment extends BaseRankFragment implements IntimacyV4Contract.ViewerView {

    protected RecyclerView listView;
    protected ViewerListAdapter adapter;
    private IntimacyV4Contract.ViewerPresenter presenter;
    private int liveRoomType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to 0 when the argument is absent; only the value 1 makes reloadData take
            // the star id from MobileLiveStaticCache.
            liveRoomType = getArguments().getInt("liveRoomType", 0);
        }
        adapter = new ViewerListAdapter(false, false, null);
        // The new instance is not stored here; reloadData uses only the presenter that
        // setPresenter received.
        new IntimacyV4Presenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fa_viewer_list_fragment, container, false);
        listView = (RecyclerView) view.findViewById(R.id.fa_viewer_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        bindListView();
        return view;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        if (isVisibleToUser && getView() != null) {
            onPageShown(getView());
            // refreshListView is called right after the load is requested, not from
            // onViewerResult.
            reloadData();
            refreshListView();
        }
    }

    protected abstract void bindListView();

    protected abstract void refreshListView();

    protected void reloadData() {
        if (presenter != null) {
            presenter.loadViewerList(liveRoomType == 1 ? MobileLiveStaticCache.getStarKugouId() : LiveRoomConfig.getStarKugouId());
        }
    }

    @Override
    public void setPresenter(IntimacyV4Contract.ViewerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewerResult(int responseType, IntimacyViewerEntity entity, int errorCode, String errorMessage) {
        // Only responseType 1 with a non-null entity updates the list; any other response leaves
        // the old rows, and a result that arrives after the fragment has left is dropped.
        if (responseType == 1 && entity != null && isAdded()) {
            adapter.updateData(entity.list, null);
        }
    }
}
