/*
 * Binds one recommended room card in the classify layout: a cover image, a top tag, a row of label
 * text with avatars, and a bottom label with an optional picture and title. bind hides the card
 * for a null entry, lays out the cover and badge by position parity, then fills the three label
 * slots from the entry's labelMap. When there is no labelMap, it hides all the label views
 * instead. The card registers the holder as its click listener and stores the entry as the view's
 * tag. onItemClick forwards to the listener given through setOnRoomClickListener, and the views it
 * fills are inherited from BaseRoomViewHolder.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.resources.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayLabelEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ImageTagLoader;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;

public class ClassifyRoomViewHolder extends BaseRoomViewHolder<PlayRecomRoomEntity> {
    /**
     * Receives forwarded item clicks; while it is null, onItemClick does nothing.
     */
    private OnItemClickListener roomClickListener;

    public ClassifyRoomViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(PlayRecomRoomEntity entry, int index, int position) {
        if (itemView == null) {
            return;
        }
        if (entry == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        if (divider != null) {
            divider.setVisibility(View.VISIBLE);
            // The divider is shown at 80dp for every entry, then hidden again below when the entry
            // has no labelMap.
            ViewLayoutHelper.setHeight(divider, DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 80f));
        }
        updateBackground(position);
        loadCover(entry);
        boolean hasLabel = entry.labelMap != null;
        if (hasLabel) {
            updateTopLabel(entry);
            // The second label slot shows its avatars 18dp in size with 5dp gaps, and a max count
            // of three is passed to the avatar list.
            bindLabelList(entry, entry.labelMap.position_2, 3, DisplayUtils.dip2px(itemView.getContext(), 18f), DisplayUtils.dip2px(itemView.getContext(), 5f));
            updateBottomLabel(entry);
        } else {
            // Without a labelMap every label view is hidden. The label container is set to
            // INVISIBLE rather than GONE, so it still keeps its space in the card.
            if (tagView != null) {
                tagView.setVisibility(View.GONE);
            }
            if (labelContainer != null) {
                labelContainer.setVisibility(View.INVISIBLE);
            }
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
            if (labelLayout != null) {
                labelLayout.setVisibility(View.GONE);
            }
        }
        itemView.setOnClickListener(this);
        itemView.setTag(entry);
        // The entry object itself is changed here: rangeType becomes 4 each time it is bound in
        // this holder.
        entry.rangeType = 4;
        setFooterVisible(false);
    }

    protected void loadCover(PlayRecomRoomEntity entry) {
        if (entry == null) {
            return;
        }
        if (coverImage != null) {
            ImageTagLoader.loadImage(coverImage, entry.coverUrl, R.color.cover_placeholder);
        }
    }

    protected void updateBackground(int index) {
        if (coverImage != null) {
            // Even positions pass true and odd ones pass false, so positions 0 and 2 get one
            // layout form and positions 1 and 3 the other.
            PlayMPSquareHelper.layoutItem(itemView.getContext(), itemView, coverImage, index % 2 == 0);
        }
        if (badgeLayout != null) {
            PlayMPSquareHelper.layoutItem(itemView.getContext(), itemView, badgeLayout, index % 2 == 0);
        }
    }

    protected void updateTopLabel(PlayRecomRoomEntity entry) {
        if (entry == null || tagView == null) {
            return;
        }
        if (entry.labelMap == null) {
            tagView.setVisibility(View.GONE);
            return;
        }
        PlayLabelEntity label = entry.labelMap.position_1;
        // The top tag is shown only for a position_1 label with non-empty text.
        if (label == null || TextUtils.isEmpty(label.labelText)) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(label.labelText);
        }
    }

    protected void updateBottomLabel(PlayRecomRoomEntity entry) {
        if (entry == null || labelLayout == null) {
            return;
        }
        if (entry.labelMap == null) {
            labelLayout.setVisibility(View.GONE);
            return;
        }
        PlayLabelEntity label = entry.labelMap.position_3;
        boolean isEmpty = true;
        if (label != null){
            // The bottom label counts as empty only when it has neither text nor any picture URL;
            // either one alone is enough to show it.
            isEmpty = TextUtils.isEmpty(label.labelText) && (label.labelPicList == null || label.labelPicList.length <= 0);
        }
        if (label == null || isEmpty) {
            labelLayout.setVisibility(View.GONE);
        } else {
            labelLayout.setVisibility(View.VISIBLE);
            if (coverPic != null) {
                if (Logger.isDebug && label.picScale != null && entry != null) {
                    Logger.log("wlp", "---classifyRoom tabId=" + entry.tabId + ", picScale width=" + label.picScale.getWidth() + ",height=" + label.picScale.getHeight());
                }
                bindCoverScale(entry, label.picScale);
                // Only the first picture URL is used. The picture view stays hidden if that URL is
                // empty, even when later URLs are not.
                int coverPicVisible = View.GONE;
                if (label.labelPicList != null && label.labelPicList.length > 0) {
                    String labelPic = label.labelPicList[0];
                    if (!TextUtils.isEmpty(label.labelPicList[0])) {
                        ImageTagLoader.loadImage(coverPic, labelPic, R.color.label_pic_placeholder);
                        coverPicVisible = View.VISIBLE;
                    }
                }
                coverPic.setVisibility(coverPicVisible);
            }
            if (titleView != null) {
                titleView.setText(TextUtils.isEmpty(label.labelText) ? "" : label.labelText);
                // A view must be selected for a MARQUEE ellipsize to scroll. Tab 1002 gets the
                // scrolling single-line title, and every other tab is cut with an ellipsis at the
                // end.
                titleView.setSelected(true);
                titleView.setSingleLine();
                TextUtils.TruncateAt ellipsize = entry.tabId == 1002 ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END;
                titleView.setEllipsize(ellipsize);
            }
        }
    }

    protected void bindCoverScale(PlayRecomRoomEntity entry, RoomScale scale) {
        if (coverPic != null) {
            if (entry != null && entry.tabId == 1002) {
                // The base height passed with the label's scale to setHeightByScale is 15dp for
                // tab 1002 and 22dp otherwise.
                ViewLayoutHelper.setHeightByScale(coverPic, DisplayUtils.dip2px(coverPic.getContext(), 15), scale);
            }  else {
                ViewLayoutHelper.setHeightByScale(coverPic, DisplayUtils.dip2px(coverPic.getContext(), 22f), scale);
            }
        }
    }

    protected void bindLabelList(PlayRecomRoomEntity entry, PlayLabelEntity entity, int maxCount, int itemLeft, int spacing) {
        if (this.labelContainer == null) {
            return;
        }
        // The slot is hidden when it is missing or has neither text nor pictures. INVISIBLE rather
        // than GONE keeps the container's space.
        boolean isHide = entity == null || (TextUtils.isEmpty(entity.labelText) && (entity.labelPicList == null || entity.labelPicList.length <= 0));
        if (isHide) {
            this.labelContainer.setVisibility(View.INVISIBLE);
            return;
        }
        this.labelContainer.setVisibility(View.VISIBLE);
        updateLabelMargin(entry);
        if (labelTextView != null) {
            labelTextView.setText(TextUtils.isEmpty(entity.labelText) ? "" : entity.labelText);
        }
        if (playerList != null) {
            String[] players = entity.labelPicList;
            if (players != null && players.length > 0) {
                playerList.setVisibility(View.VISIBLE);
                // itemLeft is used as the avatar size and spacing as the gap between avatars.
                // Every URL in the list is added, with maxCount passed to setMaxCount.
                playerList.setAvatarSize(itemLeft);
                playerList.setAvatarSpacing(spacing);
                playerList.setMaxCount(maxCount);
                for (String imageUrl: players) {
                    playerList.addItem("", imageUrl);
                }
            } else {
                playerList.setVisibility(View.GONE);
            }
        }
    }

    protected void updateLabelMargin(PlayRecomRoomEntity entry) {
        if (labelContainer != null) {
            // Only the height is set, to a fixed 23dp, whatever the entry.
            ViewLayoutHelper.setHeight(labelContainer, DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 23f));
        }
    }

    protected void setFooterVisible(boolean aVisible) {
        // Shows or hides holeLayout; bind always passes false.
        if (holeLayout != null) {
            holeLayout.setVisibility(aVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(View itemView, PlayRecomRoomEntity entry, int position) {
        if (roomClickListener != null) {
            roomClickListener.onItemClick(itemView, entry, position);
        }
    }

    public void setOnRoomClickListener(OnItemClickListener listener) {
        this.roomClickListener = listener;
    }

    /**
     * Wraps the item view built by the inherited createItemView.
     */
    public static ClassifyRoomViewHolder create(ViewGroup parent) {
        return new ClassifyRoomViewHolder(createItemView(parent));
    }
}
