/*
 * Shows the week-star gift ranking for a room and its star as a numbered list, reusing
 * HourRankListFragment's row holder with the gift count in the value column. Each time the tab
 * becomes visible it sends a GET with roomId and kugouId. On success the users list is replaced;
 * on failure the previous rows stay and the load-failed text is shown. There is no in-flight flag,
 * so each visibility change sends a new request.
 */
package com.zaltatro.fanxing.allinone.watch.starlight.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.ListResponseCallback;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.WeekStarGiftRankListEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The week star tab of the room's rank dialog: the week star gift rank of the room's star
 * (FxUrlKeys.weekStarGiftRank), asked for each time the tab comes into view.
 */
public class WeekStarRankFragment extends BaseRankFragment {

    /**
     * Passed to the request together with FxUrlKeys.weekStarGiftRank.
     */
    private static final String URL = "https://fx.service.example/weekStar/giftRank";

    private int roomId;
    private long kugouId;
    private final List<WeekStarGiftRankListEntity.UserEntity> users = new ArrayList<>();
    private RecyclerView.Adapter<HourRankListFragment.RankHolder> adapter;
    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Both default to 0 when the argument is missing, and the request sends them as they
            // are.
            roomId = args.getInt("roomId", 0);
            kugouId = args.getLong("kugouId", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fx_hour_rank_list_fragment, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.fx_hour_rank_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds directly from users, so users should only change just before showResult calls
        // notifyDataSetChanged.
        adapter = new RecyclerView.Adapter<HourRankListFragment.RankHolder>() {
            @Override
            public HourRankListFragment.RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return HourRankListFragment.RankHolder.create(parent);
            }

            @Override
            public void onBindViewHolder(HourRankListFragment.RankHolder holder, int position) {
                WeekStarGiftRankListEntity.UserEntity user = users.get(position);
                // The rank is position + 1, and getGiftNum fills the value column as a plain
                // number.
                holder.bind(position + 1, user.getNickName(), user.getUserLogo(), user.getGiftNum());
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
        // BaseRankFragment calls this directly when no view exists yet, so a change that arrives
        // before the view is created is ignored here.
        if (isVisibleToUser && getView() != null) {
            onPageShown(getView());
            load();
        }
    }

    private void load() {
        HttpClientFactory.newRequest().url(URL).url(FxUrlKeys.weekStarGiftRank)
                .param("roomId", roomId)
                .param("kugouId", kugouId)
                .method("GET")
                .execute(new ListResponseCallback<WeekStarGiftRankListEntity.UserEntity>() {
                    @Override
                    public void onDataLoaded(boolean hasNextPage, List<WeekStarGiftRankListEntity.UserEntity> list) {
                        // users is updated before showResult checks isAdded, so it holds the
                        // latest result even when nothing is drawn.
                        users.clear();
                        if (list != null) {
                            users.addAll(list);
                        }
                        showResult(false);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        showResult(true);
                    }

                    @Override
                    public void onNetworkError() {
                        showResult(true);
                    }
                });
    }

    /** Shows the list, or that it failed to load. */
    private void showResult(boolean failed) {
        // Returns without drawing if the fragment has detached or no view has been created yet.
        if (!isAdded() || adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        emptyView.setText(R.string.load_failed);
        // Only failure decides visibility: a successful empty list leaves the list blank, and a
        // failure keeps the older rows under the message.
        emptyView.setVisibility(failed ? View.VISIBLE : View.GONE);
    }
}
