/*
 * Lists a column's extra rooms or videos as text rows in a RecyclerView and pages through them
 * with PositiveEnergyPresenter. Creating the view reads the column from the arguments and asks for
 * page 1. Scrolling to the last row asks for the next page, and each success adds that page's
 * items and moves the page on. The loading and hasNext flags keep to one request at a time and
 * stop requests after the last page. Tapping a row enters the room through the router or plays the
 * video list starting from the tapped video.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvPassParam;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvVideoEntity;
import com.zaltatro.fanxing.allinone.watch.positiveenergy.entity.TitleMoreEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryFailEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategorySuccessEntity;
import com.zaltatro.fanxing.modul.mainframe.presenter.PositiveEnergyPresenter;
import com.zaltatro.fanxing.modul.mainframe.presenter2.HomeListLoader;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表里某个频道（正能量栏目）的“更多”页：直播间栏目列出更多主播，线下内容栏目列出更多视频，
 * 滑到底部时加载下一页（PositiveEnergyPresenter 取页）；点主播进房，点视频从该视频开始播放。
 */
public class ColumnMoreFragment extends BaseFragment implements HomeListLoader.Callback {

    private static final int PAGE_SIZE = 20;

    private TitleMoreEntity column;
    private PositiveEnergyPresenter presenter;
    private final List<HomeRoom> rooms = new ArrayList<>();
    private final List<MvVideoEntity> videos = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();
    /**
     * The page asked for by the next request. It moves on only after a success, so a failed page
     * is asked for again.
     */
    private int nextPage = 1;
    private boolean hasNext = true;
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This fires on every scroll event while the last row is visible; loadNextPage's
                // guards drop the repeats. For example, with 20 rows a last visible position of 19
                // meets 19 and triggers a load.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // With no arguments or no parcelable, column stays null, so no presenter is made, nothing
        // loads and the list stays empty.
        column = args == null ? null : (TitleMoreEntity) args.getParcelable("key_params_colomn_object");
        if (column != null) {
            presenter = new PositiveEnergyPresenter(this, column.type, column.colomnId);
        }
        // Safe when presenter is null, because loadNextPage returns on a null column before it
        // reaches presenter.
        loadNextPage();
    }

    private boolean isRoomColumn() {
        // Any type other than TYPE_OFFLINE_CONTENT counts as a room column. Callers reach this
        // only once column is set: getItemCount checks it, and rows exist only after that.
        return column.type != TitleMoreEntity.TYPE_OFFLINE_CONTENT;
    }

    private void loadNextPage() {
        if (column == null || loading || !hasNext) {
            return;
        }
        loading = true;
        presenter.requestData(new BasePageDelegate.ListRequest(false, nextPage, PAGE_SIZE));
    }

    @Override
    public void onSuccess(List<HomeListUiEntity> list, LoadCategorySuccessEntity successEntity) {
        // Cleared before the isAdded check so that an answer arriving after detach still frees the
        // gate.
        loading = false;
        if (!isAdded()) {
            return;
        }
        // A false hasNextPage stops all later loads.
        hasNext = successEntity.isHasNextPage();
        nextPage++;
        // Items are sorted by data type and any other type is dropped. The adapter shows only the
        // list that matches the column type.
        for (HomeListUiEntity item : list) {
            if (item.getData() instanceof HomeRoom) {
                rooms.add((HomeRoom) item.getData());
            } else if (item.getData() instanceof MvVideoEntity) {
                videos.add((MvVideoEntity) item.getData());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(LoadCategoryFailEntity failEntity) {
        // Failure only frees the gate; the next scroll to the end retries the same page.
        loading = false;
    }

    @Override
    public void onNetworkError(String errorType) {
        loading = false;
    }

    private void onItemClick(int position) {
        Context context = getContext();
        // Null once the fragment is detached from its host.
        if (context == null) {
            return;
        }
        if (isRoomColumn()) {
            HomeRoom room = rooms.get(position);
            FALiveRoomRouter.obtain()
                    .setLiveRoomListEntity(LiveRoomEntityFactory.create(room.kugouId, room.roomId, room.getImgPath(), room.getNickName()))
                    .enter(context);
        } else {
            // The whole video list goes with the tapped position, so playback can continue from
            // that video through the rest.
            FanxingAppFacade.showMvPlayList(context, videos, position, 5, 0L, new MvPassParam());
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // 14dp in pixels; for example, a density of 2 gives 28px on each side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(isRoomColumn() ? rooms.get(position).getNickName() : videos.get(position).title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a row that moved since it was bound
                    // still opens the right item. NO_POSITION, which is returned while the row is
                    // being removed, is skipped.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        onItemClick(pos);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until the column is known.
            return column == null ? 0 : (isRoomColumn() ? rooms.size() : videos.size());
        }
    }
}
