/*
 * Shows the order label of each clip in a RecyclerView. Every cell displays its 1-based position
 * formatted by NumberUtils.formatIndex, and the clip itself is not read.
 */
package com.zaltatro.shortvideoapp.module.videoedit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.shortvideo.common.base.BaseListAdapter;
import com.zaltatro.shortvideo.common.base.BaseRecyclerAdapter;
import com.zaltatro.shortvideo.utils.NumberUtils;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditPlayParam;

/**
 * 排序标签适配器
 */

public class SwapNumAdapter extends BaseListAdapter {

    class SwapNumViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public final TextView numberView;

        @Override
        public void bind(Object o) {
            bindNumber((VideoEditPlayParam) o);
        }

        public SwapNumViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tv_number);
        }

        /**
         * Reads only itemPosition, so position 0 shows formatIndex(1); the label follows the
         * cell's position, not the entity.
         */
        public void bindNumber(VideoEditPlayParam entity) {
            numberView.setText(NumberUtils.formatIndex(itemPosition + 1));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHolder((BaseRecyclerAdapter.BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        // itemPosition must be set before bind because bindNumber reads it. After clips are
        // reordered, the labels change only when the cells are bound again.
        super.onBindHolder(holder, position);
        holder.setItemPosition(position);
        holder.bind(dataList.get(position));
    }

    /**
     * Every view type gets the same number cell layout.
     */
    public BaseRecyclerAdapter.BaseViewHolder<VideoEditPlayParam> createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sv_video_edit_swap_num_item, parent,
                false);
        return new SwapNumViewHolder(view);
    }
}
