/*
 * Shows the video edit function options as equally sized square cells in a RecyclerView. The
 * constructor splits the screen width, less the panel padding on both sides, by the expected item
 * count. setList supplies the entities, and setSelectedType picks which one is drawn with its
 * selected icon and highlight color. Binding runs from onBindViewHolder through onBindHolder into
 * FunViewHolder.bind, which casts the item to VideoFunEntity; clicks go to the listener.
 */
package com.zaltatro.shortvideoapp.module.videoedit.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.shortvideo.common.base.BaseListAdapter;
import com.zaltatro.shortvideo.common.base.BaseRecyclerAdapter;
import com.zaltatro.shortvideo.common.utils.DensityUtils;
import com.zaltatro.shortvideoapp.module.videoedit.datasource.VideoEditDataSource;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoFunEntity;

import java.util.List;

/**
 * 视频编辑功能选项适配器
 */

public class FunGridAdapter extends BaseListAdapter {
    private Context context;
    private VideoEditDataSource editController;
    private List<VideoFunEntity> items;
    private int itemWidth;
    private int itemHeight;
    /**
     * -1 means nothing is drawn selected unless an entity uses that type. It is compared with each
     * entity's type on every bind.
     */
    private int selectedType = -1;
    private OnFunItemClickListener listener;
    /**
     * Screen width minus twice the panel padding, in pixels; this is the space the cells divide.
     */
    private int listWidth;

    class FunViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public ImageView iconView;
        public TextView nameView;

        @Override
        public void bind(Object o) {
            bindItem((VideoFunEntity) o);
        }

        public FunViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.sv_video_eidt_option_icon);
            nameView = (TextView) itemView.findViewById(R.id.sv_video_eidt_option_name);
        }

        /**
         * Sets the cell's size on every bind so recycled cells match the current itemWidth and
         * itemHeight. It then picks the icon and text color by comparing the entity's type with
         * selectedType.
         */
        public void bindItem(final VideoFunEntity entity) {
            itemView.getLayoutParams().width = itemWidth;
            itemView.getLayoutParams().height = itemHeight;
            nameView.setText(entity.name);
            if (entity.type == selectedType) {
                iconView.setImageResource(entity.iconSelectedRes);
                nameView.setTextColor(itemContext.getResources().getColor(R.color.sv_c_00D2BB));
            } else {
                iconView.setImageResource(entity.iconRes);
                nameView.setTextColor(itemContext.getResources().getColor(R.color.fa_white));
            }

            // A new listener is set on each bind, so a click always reports the entity this cell
            // currently shows. The listener field is read at click time, so setListener may be
            // called after binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(entity);
                    }
                }
            });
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

    public FunGridAdapter(Context context, int itemCount, VideoEditDataSource editController) {
        this.context = context;
        this.editController = editController;
        // Example: a 1080px screen with 30px panel padding gives 1080 - 60 = 1020px, and itemCount
        // 5 gives 204px cells. Integer division drops any remainder.
        listWidth = DensityUtils.getScreenWidth(this.context) - (int) context.getResources()
                .getDimension(R.dimen.dk_videoedit_translate_panel_padding) * 2;
        // With zero or negative itemCount the cells fall back to 60dp squares.
        if (itemCount > 0) {
            itemWidth = listWidth / itemCount;
            itemHeight = listWidth / itemCount;
        } else {
            itemWidth = DensityUtils.dip2px(this.context, 60.0f);
            itemHeight = DensityUtils.dip2px(this.context, 60.0f);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Replaces the grid's span lookup only when the layout manager is a GridLayoutManager;
            // other layout managers are left untouched.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Recomputes only itemWidth, from the real item count, while itemHeight keeps
                    // the constructor's value. Example: 1020px with 4 items gives 255px-wide
                    // cells.
                    int itemCount = getItemCount();
                    if (itemCount > 0) {
                        if (itemCount > 0) {
                            itemWidth = listWidth / itemCount;
                        } else {
                            itemWidth = DensityUtils.dip2px(context, 60.0f);
                        }
                    }
                    // Every position takes the whole span count, so each row holds one item.
                    return gridLayoutManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public void setList(List items) {
        // Only stores the reference and does not notify the adapter; getItemCount and onBindHolder
        // read this list.
        this.items = items;
    }

    public void setSelectedType(int type) {
        // Only stored; cells show the new selection on their next bind.
        this.selectedType = type;
    }

    public BaseRecyclerAdapter.BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sv_video_edit_fun_item, parent,
                false);
        return new FunViewHolder(view);
    }

    @Override
    public void onBindHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        // Assumes position is within the list given to setList; getItemCount reports 0 while that
        // list is null.
        final VideoFunEntity entity = items.get(position);
        holder.bind(entity);
    }

    public interface OnFunItemClickListener {
        void onItemClick(VideoFunEntity entity);
    }

    public void setListener(OnFunItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
