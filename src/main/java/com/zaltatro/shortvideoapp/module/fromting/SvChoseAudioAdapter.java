/*
 * Shows audio segments as a horizontal-style list of selectable cards whose width grows with
 * segment length. getItemViewType sorts each segment into one of three length buckets. That bucket
 * comes back as viewType in createHolder and sets the card width inside the holder. One selected
 * index is kept in the adapter and copied into each holder as it is bound. The holder reads that
 * flag to decide the seek bar fill, the thumb offset and the enabled look. setSelectedPosition
 * rebinds both the old and the new row so only one card ever looks selected.
 */
package com.zaltatro.shortvideoapp.module.fromting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.shortvideo.common.base.BaseListHolder;
import com.zaltatro.shortvideo.common.base.BaseRecyclerAdapter;
import com.zaltatro.shortvideo.common.utils.DensityUtils;
import com.zaltatro.shortvideoapp.module.videotemplate.audiochose.model.entity.AudioSegementEntity;

import java.util.Locale;

public class SvChoseAudioAdapter extends BaseRecyclerAdapter {
    /**
     * Row holder that fixes its width once, from the bucket it was created for, and then rebinds
     * text and selection state for whichever segment it is given.
     */
    static class AudioSegmentViewHolder extends BaseListHolder.ViewHolder {
        public SeekBar trackSeekBar;
        public TextView tagText;
        public TextView lengthText;
        public TextView opusText;
        /**
         * Horizontal space one card takes: layout width plus right margin. Stays 0 until
         * applyItemWidth runs in the constructor.
         */
        public int itemWidth = 0;
        public boolean selected;
        /**
         * One dp in pixels, applied as the seek bar thumb offset only while the row is unselected.
         */
        private int thumbOffset;

        public AudioSegmentViewHolder(final View itemView, int tagType) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseListHolder.OnItemClickListener clickListener = getOnItemClickListener();
                    if (clickListener != null) {
                        // A row being laid out or removed can report NO_POSITION, so the click
                        // falls back to the position bindHolder stored in the view tag. If no tag
                        // was ever set, -1 is passed to the listener.
                        int pos = getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            Object tag = itemView.getTag();
                            if (tag != null) {
                                pos = ((Integer) tag).intValue();
                            }
                        }
                        clickListener.onItemClick(v, pos);
                    }
                }
            });
            trackSeekBar = (SeekBar) itemView.findViewById(R.id.sv_audio_track_sb);
            // The bar is cleared and disabled because it only displays state; bindEntity later
            // sets its progress from the selection.
            trackSeekBar.setSecondaryProgress(0);
            trackSeekBar.setProgress(0);
            trackSeekBar.setEnabled(false);

            tagText = (TextView) itemView.findViewById(R.id.sv_audio_end_tv);
            lengthText = (TextView) itemView.findViewById(R.id.sv_audio_len_tv);
            opusText = (TextView) itemView.findViewById(R.id.sv_opus_tv);

            applyItemWidth(itemView, tagType);
        }

        /**
         * Widths for a 120dp base at density 2 (240px): bucket 0 gives 192px, bucket 1 gives
         * 240px, and any other bucket gives 390px; adding the 10px margin makes itemWidth 250 for
         * bucket 1. The cast needs margin params, which the inflate with a parent supplies.
         */
        private void applyItemWidth(View view, int tagType) {
            Context context = view.getContext();
            thumbOffset = DensityUtils.dip2px(context, 1.0F);
            int itemBaseWidth = DensityUtils.dip2px(context, 120.0F);
            int itemMargin = DensityUtils.dip2px(context, 5.0F);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (tagType == 0) {
                layoutParams.width = (int)(itemBaseWidth*0.8F);
            } else if (tagType == 1) {
                layoutParams.width = itemBaseWidth;
            } else {
                layoutParams.width = (int)(itemBaseWidth*1.625F);
            }
            itemWidth = layoutParams.width + itemMargin;
            layoutParams.rightMargin = itemMargin;
            view.setLayoutParams(layoutParams);
        }

        public void bindEntity(AudioSegementEntity entity) {
            if (entity != null) {
                // Climax wins over hot when both are set; with neither, the tag text is emptied so
                // the visibility check below hides it.
                if (entity.isClimax()) {
                    tagText.setText("高潮");
                } else if (entity.isHot()) {
                    tagText.setText("热门");
                } else {
                    tagText.setText("");
                }
                boolean showTagText = !TextUtils.isEmpty(tagText.getText());
                if (!showTagText) {
                    tagText.setVisibility(View.GONE);
                } else {
                    tagText.setVisibility(View.VISIBLE);
                }

                // Integer division truncates toward zero, so a segment from 3000 to 17500 ms shows
                // as "14s".
                int secs = (entity.getEnd() - entity.getStart()) / 1000;
                lengthText.setText(String.format(Locale.getDefault(), "%ds", secs));
                opusText.setText(String.format(Locale.getDefault(), "已有%d个作品", entity.getOpus()));

                // A selected row shows a full secondary track (100) with no thumb offset; an
                // unselected row shows an empty track offset by one dp.
                trackSeekBar.setSecondaryProgress(selected ? 100 : 0);
                trackSeekBar.setProgress(0);
                trackSeekBar.setThumbOffset(selected ? 0 : thumbOffset);

                // Enabled state follows selection so state-dependent drawables and text colours
                // can mark the chosen card.
                tagText.setEnabled(selected);
                trackSeekBar.setEnabled(selected);
                lengthText.setEnabled(selected);
            }
        }

        @Override
        public void bindData(Object audioSegementEntity) {
            bindEntity((AudioSegementEntity) audioSegementEntity);
        }
    }

    /**
     * Starts at 0, so the first segment is selected before any call to setSelectedPosition.
     */
    private int selectedPosition = 0;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AudioSegmentViewHolder) holder, position);
    }

    public AudioSegmentViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sv_chose_audio_from_ting_adapter_item_layout, parent, false);
        return new AudioSegmentViewHolder(itemView, viewType);
    }

    @Override
    public void bindHolder(BaseListHolder.ViewHolder holder, int position) {
        bindHolder((AudioSegmentViewHolder) holder, position);
    }

    /**
     * The flag and tag are set before the base bind so the holder's bind already sees the current
     * selection and the click fallback has a position.
     */
    public void bindHolder(AudioSegmentViewHolder holder, int position) {
        holder.selected = selectedPosition == position;
        holder.itemView.setTag(Integer.valueOf(position));
        super.bindHolder(holder, position);
    }

    /**
     * Calling with the current index does nothing. Otherwise the old row is notified first, then
     * the new one, so both rebind with updated flags.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            int unselectPos = selectedPosition;
            selectedPosition = position;

            notifyItemChanged(unselectPos);
            notifyItemChanged(selectedPosition);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // Buckets by end minus start in milliseconds: 9999 gives 0, 15000 and 20000 give 1, 20001
        // gives 2. A null item also gives 0.
        AudioSegementEntity entity = (AudioSegementEntity) getItem(position);
        int type = 0;
        if (entity != null) {
            int secs = Math.round((entity.getEnd() - entity.getStart()));
            if (secs < 10*1000) {
                type = 0;
            } else if (secs <= 20*1000) {
                type = 1;
            } else {
                type = 2;
            }
        }
        return type;
    }
}
