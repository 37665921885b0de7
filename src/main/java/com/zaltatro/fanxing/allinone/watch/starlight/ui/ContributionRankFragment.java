/*
 * Shows the first page of a user's contribution ranking, for the kugouId argument, as a numbered
 * list built from HourRankListFragment's row holder. Each time the tab becomes visible it requests
 * page 1 again through ContributionRankProtocol, replaces the users list with the result and
 * refreshes the adapter. A failure keeps the previous rows and shows the load-failed text.
 */
package com.zaltatro.fanxing.allinone.watch.starlight.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.RankVOListItemEntity;
import com.zaltatro.fanxing.allinone.watch.starlight.protocol.ContributionRankProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * The contribution tab of the room's rank dialog: the fans that gave most to the room's star
 * (ContributionRankProtocol's first page), asked for each time the tab comes into view.
 */
public class ContributionRankFragment extends BaseRankFragment {

    private long kugouId;
    private final List<RankVOListItemEntity> users = new ArrayList<>();
    private RecyclerView.Adapter<HourRankListFragment.RankHolder> adapter;
    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to 0 if the argument is missing, and the request is still sent with that
            // value.
            kugouId = getArguments().getLong("kugouId", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fx_hour_rank_list_fragment, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.fx_hour_rank_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads the shared users list directly, so the list should only change just
        // before showResult calls notifyDataSetChanged.
        adapter = new RecyclerView.Adapter<HourRankListFragment.RankHolder>() {
            @Override
            public HourRankListFragment.RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return HourRankListFragment.RankHolder.create(parent);
            }

            @Override
            public void onBindViewHolder(HourRankListFragment.RankHolder holder, int position) {
                RankVOListItemEntity user = users.get(position);
                // Positions start at 0, so the first row shows rank 1; score fills the value
                // column.
                holder.bind(position + 1, user.nickName, user.userLogo, user.score);
            }

            @Override
            public int getItemCount() {
                return users.size();
            }
        };
        list.setAdapter(adapter);
        emptyView = (TextView) view.findViewById(R.id.fx_hour_rank_empty);
        return view;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        if (isVisibleToUser && getView() != null) {
            onPageShown(getView());
            // The page is always 1, so the tab asks for PAGE_SIZE (50) fans and never requests
            // further pages.
            ContributionRankProtocol.request(getActivity(), 1, kugouId, new ContributionRankProtocol.Callback() {
                @Override
                public void onSuccess(int page, int pageSize, List<RankVOListItemEntity> list) {
                    users.clear();
                    if (list != null) {
                        users.addAll(list);
                    }
                    showResult(false);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    showResult(true);
                }
            });
        }
    }

    /** Shows the list, or that it failed to load. */
    private void showResult(boolean failed) {
        // A response can arrive after the fragment has detached; the users list has already been
        // updated, but nothing is drawn.
        if (!isAdded() || adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        emptyView.setText(R.string.load_failed);
        // Here the empty view only means failure: a successful empty list hides it and leaves the
        // list blank.
        emptyView.setVisibility(failed ? View.VISIBLE : View.GONE);
    }
}
