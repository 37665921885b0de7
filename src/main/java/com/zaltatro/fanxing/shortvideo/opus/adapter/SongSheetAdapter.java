/*
 * Shows song sheets in a RecyclerView, optionally preceded by one title row that shows a total
 * count and an info icon. onCreateViewHolder picks the holder from getItemViewType, and
 * onBindViewHolder hands every row to bindItem, which shifts positions by one when the title is on
 * so that indexes into items stay aligned. The title count comes from setSongSheetCount, not from
 * the size of items. Row taps pass a login check and then reach the listener set with
 * setOnSongSheetClickListener.
 */
package com.zaltatro.fanxing.shortvideo.opus.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundLayout;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.core.modul.songsheet.pop.BubbleDialog;
import com.zaltatro.fanxing.core.modul.songsheet.pop.BubbleLayout;
import com.zaltatro.fanxing.modul.information.entity.SongSheetEntity;
import com.zaltatro.fanxing.modul.information.widget.SongSheetItemView;

public class SongSheetAdapter extends BaseRecyclerAdapter {

    /**
     * Shown only in the title row and read when that row is bound, so a later setSongSheetCount
     * call appears only after the row is bound again.
     */
    private int songSheetCount;

    /**
     * Fixed at construction; decides whether position 0 is a title row and whether getItemCount
     * adds one.
     */
    private boolean showTitle;

    /**
     * May be null, in which case a row tap does nothing after the login check.
     */
    private OnSongSheetClickListener listener;

    public SongSheetAdapter(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return buildViewHolder(viewGroup, viewType);
    }

    @Override
    public int getItemCount() {
        // Example: with three items and the title on, the adapter reports four rows, positions 0
        // to 3.
        if (showTitle) {
            return super.getItemCount() + 1;
        }
        return super.getItemCount();
    }

    public BaseViewHolder buildViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 builds the title row and any other value builds a song sheet row, matching
        // the 0 and 1 returned by getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fa_item_song_sheet_list_title, null);
            return new TitleViewHolder(view);
        }

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fx_item_tab_songsheet_layout, null);
        return new SongSheetViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return showTitle && position == 0 ? 0 : 1;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, int position) {
        // bindItem binds each row itself: the title row takes position 0.
    }

    /**
     * Runs the base class binding first, then either fills the title with songSheetCount or binds
     * the entity at the shifted index. Example: with the title on, adapter position 2 reads items
     * index 1, and a tap on that row reports 1, the items index rather than the adapter position.
     */
    public void bindItem(final BaseViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        if (showTitle && position == 0) {
            viewHolder.bindData(new Integer(songSheetCount));
            return;
        }

        // the title row takes position 0
        if (showTitle) position = position - 1;

        final SongSheetEntity entity = (SongSheetEntity) items.get(position);
        viewHolder.bindData(entity);
        final int clickPosition = position;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the login check fails, the tap is dropped without reaching the listener.
                if (!LoginHelper.canProceed()) {
                    return;
                }

                if (listener != null) {
                    listener.onSongSheetClick(entity, clickPosition);
                }
            }
        });
    }

    public void setSongSheetCount(int songSheetCount) {
        this.songSheetCount = songSheetCount;
    }

    /**
     * Row for one SongSheetEntity; drawing is handed to the row view, which the bind casts to
     * SongSheetItemView.
     */
    static class SongSheetViewHolder extends BaseViewHolder {

        RoundedImageView coverImage;

        RoundLayout topShader;

        RoundLayout bottomShader;

        public SongSheetViewHolder(View view) {
            super(view);

            coverImage = (RoundedImageView) view.findViewById(R.id.fx_my_songsheet_item_img);
            topShader = (RoundLayout) view.findViewById(R.id.fx_my_songsheet_shader_top);
            bottomShader = (RoundLayout) view.findViewById(R.id.fx_my_songsheet_shader_bottom);
        }

        @Override
        public void bindData(Object data) {
            bindEntity((SongSheetEntity) data);
        }

        public void bindEntity(SongSheetEntity entity) {
            ((SongSheetItemView)itemView).bindEntity(entity, 2);
        }
    }

    /**
     * Header row whose bound data is the Integer count passed by bindItem.
     */
    static class TitleViewHolder extends BaseViewHolder {

        ImageView infoIcon;

        TextView titleText;

        @Override
        public void bindData(Object data) {
            setTitleCount((Integer) data);
        }

        public TitleViewHolder(final View itemView) {
            super(itemView);
            infoIcon = (ImageView) itemView.findViewById(R.id.fx_music_tab_songsheet_info);
            titleText = (TextView) itemView.findViewById(R.id.fx_music_tab_songsheet_title);
            // Each tap that passes the login check inflates a new bubble layout and shows it in a
            // BubbleDialog anchored to the tapped icon.
            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginHelper.canProceed()) return;
                    BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(itemView.getContext())
                            .inflate(R.layout.fx_songsheet_pop_dialog, null);
                    TextView tips = (TextView) bubbleLayout.findViewById(R.id.fa_song_sheet_pop_tips);
                    tips.setText("编辑、删除歌单请在示例应用-我的-音乐页操作");
                    new BubbleDialog(itemView.getContext())
                            .setBubbleLayout(bubbleLayout)
                            .setClickedView(v)
                            .setOffset(-5)
                            .setPositions(new int[]{4})
                            .show();
                }
            });
        }

        /**
         * Puts the count between fixed text; count must not be null, since intValue is called on
         * it.
         */
        public void setTitleCount(Integer count) {
            titleText.setText("共" + count.intValue() + "个歌单");
        }
    }

    /**
     * Also affects rows already bound, because their click handlers read this field only when
     * tapped.
     */
    public void setOnSongSheetClickListener(OnSongSheetClickListener listener) {
        this.listener = listener;
    }

    public interface OnSongSheetClickListener {
        void onSongSheetClick(SongSheetEntity songSheetEntity, int position);
    }
}
