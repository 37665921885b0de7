/*
 * Shows a room's mounts as a row of at most three icons, with a count label, or an empty view when
 * there is no data. bindData stores the room id for the gesture handler, toggles the three views
 * and hands the list and its now value to the adapter. Each holder grays out an icon whose enable
 * check fails for that value. A gesture on the panel opens the guard jump for the last bound room.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardJumpHepler;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.MountListResponseEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.GestureLayout;

import java.util.List;

public class MountListPanel {
    /**
     * 骑乘个数
     */
    private TextView countText;
    /**
     * 骑乘列表
     */
    private RecyclerView mountRecycler;
    /**
     * 骑乘列表适配器
     */
    private MountAdapter adapter;
    /**
     * 空列表的view
     */
    private View emptyView;

    private GestureLayout gestureLayout;

    private long roomId;

    public MountListPanel(View mountPanel) {
        // Passing false for hasMonut means the gesture always takes the GuardJumpHepler branch for
        // panels built here.
        initViews(mountPanel, false, true);
    }

    private void initViews(final View mountPanel, final boolean hasMonut, final boolean guard) {
        gestureLayout = (GestureLayout) mountPanel.findViewById(R.id.boc);
        gestureLayout.setGestureListener(new GestureLayout.GestureListener() {
            @Override
            public void onGesture() {
                if (hasMonut) {
                    FxToast.show((Activity) mountPanel.getContext(), R.string.dl, 0);
                } else {
                    // roomId is read when the gesture fires, so it is the value from the latest
                    // bindData call, or 0 if none has run.
                    GuardJumpHepler.jump(roomId, guard, (Activity) mountPanel.getContext());
                }
            }
        });
        countText = (TextView) mountPanel.findViewById(R.id.boa);
        mountRecycler = (RecyclerView) mountPanel.findViewById(R.id.bod);
        // Scrolling is turned off, so together with the three-item cap in getItemCount the row
        // stays fixed.
        LinearLayoutManager horizontalThreePanel = new LinearLayoutManager(mountPanel.getContext(),
                LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mountRecycler.setLayoutManager(horizontalThreePanel);
        adapter = new MountAdapter();
        mountRecycler.setAdapter(adapter);
        emptyView = mountPanel.findViewById(R.id.bob);
    }

    public void showEmpty() {
        countText.setVisibility(View.GONE);
        mountRecycler.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void bindData(long roomId, MountListResponseEntity data) {
        this.roomId = roomId;
        // A null entity, a null list and an empty list all lead to the empty view.
        if (data != null && data.list != null && data.list.size() > 0) {
            mountRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            countText.setVisibility(View.VISIBLE);
            // The label comes from getAffectCount, not the list size, so a count of 5 reads "5个"
            // even though only three icons appear.
            countText.setText(data.getAffectCount() + "个");
            adapter.setMounts(data.list, data.now);
            // Returns the row to its first item after new data replaces the old.
            mountRecycler.scrollToPosition(0);
        } else {
            mountRecycler.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private class MountAdapter extends RecyclerView.Adapter {

        private List<MountListResponseEntity.MountEntity> mounts;
        private ColorMatrixColorFilter grayFilter;
        /**
         * Holds data.now as passed by bindData; it is the value bindEntity hands to each entity's
         * enable check.
         */
        private long roomId;

        public MountAdapter() {
            // Saturation 0 turns the matrix into a grayscale filter, built once and shared by
            // every holder.
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            grayFilter = new ColorMatrixColorFilter(colorMatrix);
        }

        public void setMounts(List<MountListResponseEntity.MountEntity> mounts, long roomId) {
            this.mounts = mounts;
            this.roomId = roomId;
            // Redraws every row, since the whole list may have changed.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View pager = LayoutInflater.from(parent.getContext()).inflate(R.layout.kp, null);
            return new MountViewHolder(pager);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Ignores positions past the end of the list as a guard on index access.
            if (mounts != null && position < mounts.size()) {
                ((MountViewHolder) holder).bindEntity(mounts.get(position));
            }
        }

        @Override
        public int getItemCount() {
            if (mounts != null) {
                // at most three mounts are shown
                return Math.min(mounts.size(), 3);
            }
            return 0;
        }

        private class MountViewHolder extends RecyclerView.ViewHolder {

            private ImageView iconView;

            public MountViewHolder(View view) {
                super(view);
                iconView = (ImageView) view.findViewById(R.id.ahg);
                iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            public void bindEntity(MountListResponseEntity.MountEntity entity) {
                // A null entry returns before any change, so the holder keeps its current filter
                // and image.
                if (entity == null) {
                    return;
                }
                // mounts that are not enabled are shown in gray
                if (entity.enable(roomId)) {
                    // Clearing the filter is needed because a recycled holder may still carry the
                    // gray filter from an earlier disabled mount.
                    iconView.setColorFilter(null);
                } else {
                    iconView.setColorFilter(grayFilter);
                }
                // The same drawable serves while loading and when the load fails.
                ImageLoader.with(itemView.getContext()).load(entity.roomImage).placeholder(R.drawable.dc)
                        .error(R.drawable.dc).into(iconView);
            }
        }
    }

}
