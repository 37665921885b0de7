/*
 * Shows the current live room's guest list in a four-column grid, headed by the room title.
 * loadGuests fetches the list for LiveRoomConfig's room id and passes the adapter a state code
 * with the data: 0 with the list on success, 1 on failure and 2 on a network error. A scroll
 * listener shows the top bar once the adapter's header has scrolled out, and a collapse reported
 * by the adapter reloads the list.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.guest.GuestListProtocol;
import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.entity.FitKlGiftGuestListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.modul.information.adapter.GuestListAdapter;
import com.zaltatro.fanxing.res.R;

import java.util.List;

@PageInfoAnnotation(id = 136667377)
public class ProgramInfoActivity extends BaseUIActivity implements GuestListAdapter.OnCollapseListener {
    private RecyclerView recyclerView;
    private GuestListAdapter guestAdapter;
    private View loadMoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fx_classic_channel_fragment_normal_loading);
        hideTopBar();

        initViews();
        loadGuests();

    }

    private void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        FixGridLayoutManager manager = new FixGridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        // The adapter decides how many of the four columns each position takes; before it exists,
        // every item spans the full row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (guestAdapter != null) {
                    return guestAdapter.getSpanSize(position);
                }
                return 4;
            }
        });
        manager.setDebugTag("ProgramInfoActivity");
        recyclerView.setLayoutManager(manager);
        guestAdapter = new GuestListAdapter(getActivity(), this);
        // The adapter starts with state 0 and no data, so the list has content to draw while the
        // first request runs.
        guestAdapter.setData(0, null);
        recyclerView.setAdapter(guestAdapter);

        // The top bar is padded for the status bar and starts hidden only once the first scroll
        // event sets its visibility.
        loadMoreView = findView(R.id.kg_top_view);
        DisplayUtils.fitStatusBar(loadMoreView, this);
        ((TextView) findView(R.id.card_title)).setText(LiveRoomConfig.getRoomTitle());

        findViewById(R.id.jg_debug_icon_place).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgramInfoActivity.this.finish();

            }
        });

        // Checked on every scroll: the top bar is shown while the header is out of view and hidden
        // again when it returns.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (guestAdapter != null) {
                    if (guestAdapter.isHeaderScrolledOut()) {
                        loadMoreView.setVisibility(View.VISIBLE);
                    } else {
                        loadMoreView.setVisibility(View.GONE);
                    }
                }
            }
        });

    }


    /**
     * Each call sends a new request; a new result replaces the adapter's data and state.
     */
    public void loadGuests() {
        new GuestListProtocol(this).fetchGuestList(LiveRoomConfig.getRoomId(), new ListCallback<FitKlGiftGuestListEntity.GuestListBean>() {
            @Override
            public void onNetworkError() {
                guestAdapter.setData(2, null);
                guestAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Integer integer, String s) {
                guestAdapter.setData(1, null);
                guestAdapter.notifyDataSetChanged();

            }

            @Override
            public void onSuccess(List<FitKlGiftGuestListEntity.GuestListBean> list) {
                guestAdapter.setData(0, list);
                guestAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called by the adapter when it collapses; the guest list is fetched again.
     */
    @Override
    public void onCollapse() {
        loadGuests();
    }
}
