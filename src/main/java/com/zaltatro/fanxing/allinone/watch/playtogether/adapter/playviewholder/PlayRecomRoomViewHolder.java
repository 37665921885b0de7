/*
 * Binds a recommended-room entry onto the shared room card. bind lays out the cover and badge by
 * row parity, loads the cover, then fills three label slots from labelMap: position_1 as a top
 * tag, position_2 as a text line with an avatar strip, and position_3 as a bottom row with an
 * optional picture and a title. When labelMap is null these parts are hidden instead. Clicks reach
 * onItemClick through the base onClick, which forwards them to the listener given to setListener.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayLabelEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayLabelMapEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ImageTagLoader;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;

public class PlayRecomRoomViewHolder extends BaseRoomViewHolder<PlayRecomRoomEntity> {

    /**
     * Receives the clicks forwarded by onItemClick; set through setListener.
     */
    private BaseRoomViewHolder.OnItemClickListener listener2;

    public PlayRecomRoomViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * groupPostion picks the left or right layout by its parity.
     */
    public void bind(PlayRecomRoomEntity data, int firstPos, int groupPostion) {
        if (itemView == null) {
            return;
        }
        if (data == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        if (divider != null) {
            // Reset to visible on every bind, because the null-labelMap branch below hides it and
            // holders are recycled.
            divider.setVisibility(View.VISIBLE);
            ViewLayoutHelper.setHeight(divider, DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 80.0F));
        }
        bindBackground(groupPostion);
        bindCover(data);
        if (data.labelMap != null) {
            bindLabelTop(data);
            // At most 3 avatars, each 18dp, spaced 5dp apart.
            bindLabelList(data, data.labelMap.position_2, 3,
                    DisplayUtils.dip2px(itemView.getContext(), 18.0F), DisplayUtils.dip2px(itemView.getContext(), 5.0F)
            );
            bindLabelBottom(data);
        } else {
            if (tagView != null) {
                tagView.setVisibility(View.GONE);
            }
            if (labelContainer != null) {
                // INVISIBLE, unlike the GONE used for the other parts, keeps the container's space
                // in the layout.
                labelContainer.setVisibility(View.INVISIBLE);
            }
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }

            if (labelLayout != null) {
                labelLayout.setVisibility(View.GONE);
            }
        }
        // The holder is its own click listener; the base onClick reads back the tag set next.
        itemView.setOnClickListener(this);
        // The tag must be the entity, since the base onClick casts it back to PlayRecomRoomEntity.
        itemView.setTag(data);
        // rangeType is written onto the entity itself, so the value 3 stays with the data after
        // the holder is recycled.
        data.rangeType = 3;

        // The hole overlay is hidden on every card this holder binds.
        setHoleVisible(false);
    }

    protected void bindCover(PlayRecomRoomEntity data) {
        if (data == null) {
            return;
        }
        if (coverImage != null) {
            ImageTagLoader.loadImage(coverImage, data.coverUrl, R.color.cover_placeholder);
        }
    }

    protected void bindBackground(int position) {
        if (coverImage != null) {
            // Even positions pass true and odd ones false; for example, 4 gives true and 5 gives
            // false. The cover and badge get the same parity.
            PlayMPSquareHelper.layoutItem(itemView.getContext(), itemView, coverImage, position % 2 == 0);
        }
        if (badgeLayout != null) {
            PlayMPSquareHelper.layoutItem(itemView.getContext(), itemView, badgeLayout, position % 2 == 0);
        }
    }

    protected void bindLabelTop(PlayRecomRoomEntity data) {
        if (data == null || tagView == null) {
            return;
        }
        PlayLabelMapEntity labelMap = data.labelMap;
        if (labelMap == null) {
            tagView.setVisibility(View.GONE);
            return;
        }
        PlayLabelEntity entity = data.labelMap.position_1;
        // Empty label text hides the tag as well, not just a missing label.
        if (entity == null || TextUtils.isEmpty(entity.labelText)) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(entity.labelText);
        }
    }

    protected void bindLabelBottom(PlayRecomRoomEntity data) {
        if (data == null || labelLayout == null) {
            return;
        }
        PlayLabelMapEntity labelMap = data.labelMap;
        if (labelMap == null) {
            labelLayout.setVisibility(View.GONE);
            return;
        }
        PlayLabelEntity entity = data.labelMap.position_3;
        // The bottom row shows if the label has text or at least one picture.
        if (entity == null ||
                (TextUtils.isEmpty(entity.labelText) &&
                        (entity.labelPicList == null || entity.labelPicList.length <= 0))) {
            labelLayout.setVisibility(View.GONE);
        } else {
            labelLayout.setVisibility(View.VISIBLE);
            if (coverPic != null) {
                if (Logger.DEBUG) {
                    if (entity.picScale != null && data != null) {
                        Logger.d("dev_log", "---classifyRoom tabId=" + data.tabId + ", picScale width=" + entity.picScale.getWidth() + ",height=" + entity.picScale.getHeight());
                    }
                }
                // The scale is applied before the picture loads; picScale is passed as is, even
                // when null.
                bindCoverScale(data, entity.picScale);
                int visibility = View.GONE;
                if (entity.labelPicList != null && entity.labelPicList.length > 0) {
                    // Only the first picture is used; an empty first URL leaves the picture GONE,
                    // even if later entries are set.
                    String coverUrl = entity.labelPicList[0];
                    if (!TextUtils.isEmpty(entity.labelPicList[0])) {
                        ImageTagLoader.loadImage(coverPic, coverUrl, R.color.label_pic_placeholder);
                        visibility = View.VISIBLE;
                    }
                }
                coverPic.setVisibility(visibility);
            }
            if (titleView != null) {
                titleView.setText(TextUtils.isEmpty(entity.labelText) ? "" : entity.labelText);
                // 选中状态下跑马灯才会滚动
                titleView.setSelected(true);
                titleView.setSingleLine();
                // Tab 1002 scrolls long titles as a marquee; every other tab ends them with an
                // ellipsis.
                TextUtils.TruncateAt type = data.tabId == 1002 ? TextUtils.TruncateAt.MARQUEE
                        : TextUtils.TruncateAt.END;
                titleView.setEllipsize(type);
            }
        }
    }

    protected void bindCoverScale(PlayRecomRoomEntity data, RoomScale scale) {
        if (coverPic != null) {
            // The picture height is 15dp for tab 1002 and 22dp otherwise; at density 3 that is
            // 45px versus 66px.
            if (data != null && data.tabId == 1002) {
                ViewLayoutHelper.setHeightByScale(coverPic, DisplayUtils.dip2px(coverPic.getContext(), 15.0F), scale);
            } else {
                ViewLayoutHelper.setHeightByScale(coverPic, DisplayUtils.dip2px(coverPic.getContext(), 22.0F), scale);
            }
        }
    }


    /**
     * spacingColor is used as the maximum avatar count; bind passes 3.
     */
    protected void bindLabelList(PlayRecomRoomEntity data, PlayLabelEntity entity, int spacingColor, int playerSize, int space) {
        if (labelContainer == null) {
            return;
        }
        if (entity != null &&
                (!TextUtils.isEmpty(entity.labelText) ||
                        (entity.labelPicList != null && entity.labelPicList.length > 0))) {
            labelContainer.setVisibility(View.VISIBLE);
            bindLabelContainer(data);
            if (labelTextView != null) {
                labelTextView.setText(TextUtils.isEmpty(entity.labelText) ? "" : entity.labelText);
            }
            if (playerList != null) {
                String[] pics = entity.labelPicList;
                if (pics != null && pics.length > 0) {
                    // Size, spacing and max count are set before any avatar is added.
                    playerList.setVisibility(View.VISIBLE);
                    playerList.setAvatarSize(playerSize);
                    playerList.setAvatarSpacing(space);
                    playerList.setMaxCount(spacingColor);
                    for (String pic : pics) {
                        playerList.addItem("", pic);
                    }

                } else {
                    playerList.setVisibility(View.GONE);
                }
            }
        } else {
            // INVISIBLE keeps the container's space when there is neither text nor pictures.
            labelContainer.setVisibility(View.INVISIBLE);
        }
    }

    protected void bindLabelContainer(PlayRecomRoomEntity data) {
        if (labelContainer != null) {
            // Fixed 23dp height, converted with the application context's density.
            ViewLayoutHelper.setHeight(labelContainer, DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 23.0F));
        }
    }


    protected void setHoleVisible(boolean isVisible) {
        if (holeLayout != null) {
            // Hidden as GONE, so the overlay takes no space.
            holeLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onItemClick(View v, PlayRecomRoomEntity data, int pos) {
        if (listener2 != null) {
            listener2.onItemClick(v, data, pos);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click forwarding.
     */
    public void setListener(BaseRoomViewHolder.OnItemClickListener listener) {
        this.listener2 = listener;
    }

    public static PlayRecomRoomViewHolder create(ViewGroup parent) {
        // Wraps the shared room layout inflated by the base class.
        return new PlayRecomRoomViewHolder(createItemView(parent));
    }

}
