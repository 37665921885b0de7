/*
 * Lays out the video edit function bar as a RecyclerView. Entities of type 15 become divider cells
 * and all others become icon-and-name buttons. onBindViewHolder sizes each cell either to fixed dp
 * widths with outer margins (fitWidth) or to an equal share of the screen width. It then sets the
 * label, icon, enabled state and alpha from the edit data source: type 10 toggles the DUANG state,
 * types 2, 9, 6 and 4 depend on the current clip or clip count, and type 14 is renamed by
 * orientation. Clicks on enabled buttons reach the listener with the bound entity.
 */
package com.zaltatro.shortvideoapp.module.videoedit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.global.LoginNavigator;
import com.zaltatro.shortvideo.common.utils.DensityUtils;
import com.zaltatro.shortvideoapp.module.videoedit.datasource.VideoEditDataSource;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoEditPlayParam;
import com.zaltatro.shortvideoapp.module.videoedit.entity.VideoFunEntity;

import java.util.List;

/**
 * 视频编辑功能列表适配器
 */

public class VideoFunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private VideoEditDataSource editController;
    private List<VideoFunEntity> funList;
    private int spacing = DensityUtils.dip2px(LoginNavigator.getContext(), 10.0f);
    private OnFunClickListener listener;
    /**
     * False by default; in that mode every cell takes an equal share of the screen width.
     */
    private boolean fitWidth = false;
    /**
     * View type codes returned by getItemViewType and read by onCreateViewHolder.
     */
    private int typeItem = 1;
    private int typeDivider = 2;

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public OptionViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.sv_video_eidt_option_icon);
            name = (TextView) view.findViewById(R.id.sv_video_eidt_option_name);
        }
    }

    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View view) {
            super(view);
        }
    }

    public VideoFunAdapter(Context context, VideoEditDataSource controller) {
        this.context = context;
        this.editController = controller;
    }

    public void setItems(List<VideoFunEntity> items) {
        this.funList = items;
    }

    public void setFitWidth(boolean enabled) {
        this.fitWidth = enabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any code other than typeItem yields a divider, which has no icon or name views.
        if (viewType == typeItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sv_video_edit_fun_item, parent, false);
            return new OptionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sv_video_edit_fun_divider, parent, false);
            return new DividerViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoFunEntity entity = funList.get(position);
        // Margins start at 0 on every bind because holders are recycled and the params are written
        // in full below.
        int itemWidth, leftMargin = 0, rightMargin = 0;
        if (fitWidth) {
            // UI style 2 uses 90dp buttons with wide outer margins. On a 1080px screen at density
            // 3 each button is 270px and sideMargin is (1080 - 540) / 2 = 270px, which centers
            // exactly two cells.
            if (editController.getUiStyle() == 2) {
                itemWidth = DensityUtils.dip2px(context, 90.0f);
                int sideMargin = (DensityUtils.getScreenWidth(context) - itemWidth * 2) / 2;
                if (position == 0) {
                    leftMargin = sideMargin;
                } else if (position == getItemCount() - 1) {
                    rightMargin = sideMargin;
                }
            } else {
                // 类型 15 为分隔线
                itemWidth = entity.type == 15 ? DensityUtils.dip2px(context, 10.0f) : DensityUtils.dip2px(context, 65.0f);
                // Only the first and last cells get the 10dp spacing. Position 0 is checked first,
                // so a single-item list gets only the left margin.
                if (position == 0) {
                    leftMargin = spacing;
                } else if (position == getItemCount() - 1) {
                    rightMargin = spacing;
                }
            }
        } else {
            // Dividers get the same share as buttons here. Example: 1080px with 4 items gives
            // 270px each, and the remainder is dropped.
            itemWidth = DensityUtils.getScreenWidth(context) / getItemCount();
        }
        // The cast relies on the params having been created by the RecyclerView parent passed at
        // inflation.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        // Only button cells are filled and made clickable; a divider keeps just its size and
        // margins.
        if (entity.type != 15) {
            OptionViewHolder vh = (OptionViewHolder) holder;
            boolean enabled = true;
            if (entity.type == 10) {
                // DUANG 按钮：可用时在开启与取消之间切换
                if (editController.isDuangAvailable()) {
                    if (editController.isDuangApplied()) {
                        vh.icon.setImageResource(entity.iconSelectedRes);
                        vh.name.setText("取消");
                        vh.name.setTextColor(context.getResources().getColor(R.color.sv_c_00D2BB));
                        // Every branch sets both enabled and alpha, since a recycled holder may
                        // have been disabled at its previous position.
                        holder.itemView.setEnabled(true);
                        holder.itemView.setAlpha(1.0f);
                    } else {
                        vh.icon.setImageResource(entity.iconRes);
                        vh.name.setText("DUANG");
                        vh.name.setTextColor(context.getResources().getColor(R.color.fa_white));
                        holder.itemView.setEnabled(true);
                        holder.itemView.setAlpha(1.0f);
                    }
                } else {
                    // When DUANG is unavailable, the button keeps its normal look but is disabled
                    // and drawn at 0.3 alpha.
                    vh.icon.setImageResource(entity.iconRes);
                    vh.name.setText("DUANG");
                    vh.name.setTextColor(context.getResources().getColor(R.color.fa_white));
                    holder.itemView.setEnabled(false);
                    holder.itemView.setAlpha(0.3f);
                }
            } else {
                vh.name.setText(entity.name);
                vh.name.setTextColor(context.getResources().getColor(R.color.fa_white));
                // Types 2 and 9 need a current clip that is not an image and whose source duration
                // is at least its edit duration.
                if (entity.type == 2 || entity.type == 9) {
                    enabled = isDurationEnough();
                } else if (entity.type == 6) {
                    // Type 6 needs more clips than the data source's threshold count; type 4 needs
                    // at least two clips.
                    enabled = hasEnoughClips();
                } else if (entity.type == 4) {
                    enabled = hasMultipleClips();
                } else if (entity.type == 14) {
                    // Type 14 only renames the entity and stays enabled.
                    updateEntityName(entity);
                }
                vh.icon.setImageResource(entity.iconRes);
                holder.itemView.setEnabled(enabled);
                holder.itemView.setAlpha(enabled ? 1.0f : 0.3f);
            }
            // Disabled views do not deliver clicks, so the listener hears only enabled buttons.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFunSelected(entity);
                    }
                }
            });
        }
    }

    private boolean isDurationEnough() {
        VideoEditPlayParam playParam = editController.getPlayParam();
        // False when there is no current clip. Example: a source of 8s with a duration of 10s
        // gives false.
        return playParam != null && !playParam.isImageType && playParam.sourceDuration >= playParam.duration;
    }

    private boolean hasEnoughClips() {
        return editController.getVideoCount() > editController.getThresholdCount();
    }

    private boolean hasMultipleClips() {
        return editController.getVideoCount() > 1;
    }

    public void updateEntityName(VideoFunEntity entity) {
        VideoEditPlayParam playParam = editController.getPlayParam();
        if (playParam != null) {
            // Writes into the entity object itself, so the new name stays for later binds and for
            // every holder of the list.
            entity.name = playParam.isHorizontal() ? "分屏" : "画面调节";
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, which is 0 while funList is null.
        VideoFunEntity item = funList.get(position);
        if (item.type == 15) {
            return typeDivider;
        } else {
            return typeItem;
        }
    }

    public interface OnFunClickListener {
        void onFunSelected(VideoFunEntity entity);
    }

    public void setListener(OnFunClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return funList == null ? 0 : funList.size();
    }
}
