/*
 * Loads and shows one hour-rank list for a room: nationwide or by area depending on
 * HOUR_RANK_TYPE, with a separate nationwide source when is_kuMao is set. The list is fetched each
 * time the tab gains focus, with at most one request at a time, and the result replaces the users
 * list that RankAdapter renders through the nested RankHolder. RankHolder is package-visible and
 * is reused by the week-star and contribution tabs, so its layout and bind signature are shared
 * with them.
 */
package com.zaltatro.fanxing.allinone.watch.starlight.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.tab.TabFragment;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.ListResponseCallback;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.starlight.entity.HourRankListEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the hour rank (HourRankFragment): the stars of this hour, nationwide
 * (HOUR_RANK_TYPE 0) or in the room's area (1), as seen from the room; the kumao rooms have a
 * nationwide list of their own. The list is asked for each time the page gets the focus.
 */
public class HourRankListFragment extends TabFragment {

    /**
     * Paired in load with FxUrlKeys entries: COUNTRY_URL with hourlyRankCountryListInRoom,
     * AREA_URL with hourlyRankAreaListInRoom, and KUMAO_URL with kumaoHourCountryRankList.
     */
    private static final String COUNTRY_URL = "https://fx.service.example/hourlyrank/getHourlyrankCountryListInRoom";
    private static final String AREA_URL = "https://fx.service.example/hourlyrank/getHourlyrankAreaListInRoom";
    private static final String KUMAO_URL = "https://fx.service.example/platform_rank/kumao/hour_country_rank_list";

    private int roomId;
    private long kugouId;
    private int rankType;
    private boolean isKuMao;
    private final List<HourRankListEntity.UserEntity> users = new ArrayList<>();
    private RankAdapter adapter;
    private TextView emptyView;
    /**
     * True while a request is in flight. load returns early while it is set, so repeated focus
     * changes do not start overlapping requests; each of the three callbacks clears it.
     */
    private boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            roomId = args.getInt("roomId", 0);
            kugouId = args.getLong("kugouId", 0);
            // 0 selects the nationwide list, and any other value selects the area list.
            rankType = args.getInt("HOUR_RANK_TYPE", 0);
            isKuMao = args.getBoolean("is_kuMao", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fx_hour_rank_list_fragment, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.fx_hour_rank_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RankAdapter();
        list.setAdapter(adapter);
        emptyView = (TextView) view.findViewById(R.id.fx_hour_rank_empty);
        return view;
    }

    @Override
    public void onTabFocusChange(boolean focused) {
        super.onTabFocusChange(focused);
        // Focus that arrives before the view exists is ignored, because showResult needs the
        // adapter and the empty view; losing focus does not stop a running request.
        if (focused && getView() != null) {
            load();
        }
    }

    private void load() {
        if (loading) {
            return;
        }
        loading = true;
        FxConfigKey key;
        String url;
        // For example, rankType 0 with isKuMao true uses KUMAO_URL and kumaoHourCountryRankList,
        // while rankType 1 uses the area pair whatever isKuMao is.
        if (rankType == 0) {
            key = isKuMao ? FxUrlKeys.kumaoHourCountryRankList : FxUrlKeys.hourlyRankCountryListInRoom;
            url = isKuMao ? KUMAO_URL : COUNTRY_URL;
        } else {
            key = FxUrlKeys.hourlyRankAreaListInRoom;
            url = AREA_URL;
        }
        HttpClientFactory.newRequest().url(url).url(key)
                .param("roomId", roomId)
                .param("kugouId", kugouId)
                .method("GET")
                .execute(new ListResponseCallback<HourRankListEntity.UserEntity>() {
                    @Override
                    public void onDataLoaded(boolean hasNextPage, List<HourRankListEntity.UserEntity> list) {
                        // loading is reset before the isAdded check, so a later focus can load
                        // again even when this result is not shown.
                        loading = false;
                        users.clear();
                        if (list != null) {
                            users.addAll(list);
                        }
                        // getString needs an attached fragment, so the text is only looked up when
                        // isAdded is true; the users list is updated either way.
                        if (isAdded()) {
                            // On success the empty view carries the no-ranking text, and it is
                            // shown only if the list came back empty.
                            showResult(getString(R.string.fx_hour_rank_empty));
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        loading = false;
                        if (isAdded()) {
                            // After a failure, the rows from the last successful load stay in
                            // users, and the failure text shows only if that list is empty.
                            showResult(getString(R.string.load_failed));
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        loading = false;
                        if (isAdded()) {
                            showResult(getString(R.string.load_failed));
                        }
                    }
                });
    }

    /** Shows the list, or the given text when there is nothing to list. */
    private void showResult(String emptyText) {
        if (!isAdded() || adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        emptyView.setText(emptyText);
        // Visibility follows the list, not the outcome: after a failure, old rows stay on screen
        // and the empty view stays hidden.
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class RankAdapter extends RecyclerView.Adapter<RankHolder> {
        @Override
        public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RankHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(RankHolder holder, int position) {
            HourRankListEntity.UserEntity user = users.get(position);
            // cost is cast to long to fit bind's value parameter.
            holder.bind(position + 1, user.getNickName(), user.getUserLogo(), (long) user.cost);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    /** A row of a rank list (also the week star's and the contribution's): place, avatar, name and value. */
    static class RankHolder extends RecyclerView.ViewHolder {
        private final TextView rankText;
        private final ImageView avatar;
        private final TextView nameText;
        private final TextView costText;

        /**
         * Inflated with attachToRoot set to false because the RecyclerView attaches rows itself.
         */
        static RankHolder create(ViewGroup parent) {
            return new RankHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fx_hour_rank_list_item, parent, false));
        }

        RankHolder(View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.fx_hour_rank_item_rank);
            avatar = (ImageView) itemView.findViewById(R.id.fx_hour_rank_item_avatar);
            nameText = (TextView) itemView.findViewById(R.id.fx_hour_rank_item_name);
            costText = (TextView) itemView.findViewById(R.id.fx_hour_rank_item_cost);
        }

        /**
         * The caller computes rank as a 1-based place, and value is printed as a plain number. The
         * avatar shows default_avatar as a placeholder and is cropped to a circle.
         */
        void bind(int rank, String name, String logo, long value) {
            rankText.setText(String.valueOf(rank));
            nameText.setText(name);
            costText.setText(String.valueOf(value));
            ImageLoader.with(itemView.getContext()).load(logo)
                    .placeholder(R.drawable.default_avatar).circle().into(avatar);
        }
    }
}
