/*
 * Extends the recommended room card with an embedded video. The constructor hooks a VideoLayout
 * into the inherited wrapper together with the cover image and registers the holder for playback
 * callbacks. bind runs the base binding first, then gives the wrapper an id derived from the entry
 * and sets the divider and the entry's rangeType by tabId. The overridden label, cover-scale and
 * background hooks apply smaller fixed sizes and margins, mostly switching on whether tabId is
 * 1001. onShown and onHidden show and hide the divider as the video layout reports.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.resources.R;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PartyRoomExtEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayLabelEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;
import com.zaltatro.fanxing.modul.playlist.VideoLayout;

public class VideoRoomViewHolder extends PlayRecomRoomViewHolder implements VideoLayout.PlaybackCallback {
    private VideoLayout videoLayout;

    public VideoRoomViewHolder(View itemView) {
        super(itemView);
        if (labelTextView != null) {
            // Label text size is set in pixels converted from 11dp, with 1.5dp left and right
            // margins.
            labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(labelTextView.getContext(), 11));
            ViewLayoutHelper.setMargins(labelTextView, DisplayUtils.dip2px(labelTextView.getContext(), 1.5f), 0, DisplayUtils.dip2px(labelTextView.getContext(), 1.5f), 0);
        }
        if (wrapper != null) {
            wrapper.setOrientation(1);
            // videoLayout is only looked up when the wrapper exists, so without a wrapper it stays
            // null and no playback callback is registered.
            videoLayout = (VideoLayout) itemView.findViewById(R.id.video_layout);
            videoLayout.setCallback(this);
            wrapper.bindVideo(videoLayout, coverImage);
        }
    }

    @Override
    public void bind(PlayRecomRoomEntity entry, int index, int position) {
        super.bind(entry, index, position);
        if (wrapper != null) {
            // The id comes from PlayMPSquareHelper.getVideoHashCode and is 0 when there is no
            // entry.
            long videoPosition = entry != null ? PlayMPSquareHelper.getVideoHashCode(entry) : 0;
            wrapper.setItemId(videoPosition);
        }
        // Divider and rangeType depend on the tab. Tab 1001 hides the divider and sets rangeType
        // 0. Tab 1002 hides the divider only for dataType 2 and sets rangeType 1. Tab 1003 reads a
        // type from the extInfo JSON and sets rangeType 2. Tab 1004 sets rangeType 4 without
        // touching the divider, and other tabs keep what the base bind left.
        if (divider != null) {
            if (entry != null && entry.tabId == 1001) {
                divider.setVisibility(View.GONE);
                entry.rangeType = 0;
            } else if (entry != null && entry.tabId == 1002) {
                divider.setVisibility(entry.dataType == 2 ? View.GONE : View.VISIBLE);
                entry.rangeType = 1;
            } else if (entry != null && entry.tabId == 1003) {
                try {
                    // If parsing throws, neither the divider nor rangeType changes. A null parse
                    // result still sets rangeType to 2 but leaves the divider as it was.
                    PartyRoomExtEntity entity = JsonHelper.fromJson(entry.extInfo, PartyRoomExtEntity.class);
                    if (entity != null) {
                        divider.setVisibility(entity.type == 1 ? View.GONE : View.VISIBLE);
                    }
                    entry.rangeType = 2;
                } catch (Exception e) {
                    // unparsable extInfo: leave the divider as it is
                }
            } else if (entry != null && entry.tabId == 1004) {
                entry.rangeType = 4;
            }
            // The divider height is reset to 55dp whenever the divider exists, even for a null
            // entry.
            ViewLayoutHelper.setHeight(divider, DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 55));
        }
    }

    @Override
    protected void bindLabelTop(PlayRecomRoomEntity entry) {
        // The top tag is always hidden in this card.
        if (tagView != null) {
            tagView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindLabelList(PlayRecomRoomEntity entry, PlayLabelEntity entity, int maxCount, int itemLeft, int spacing) {
        // The avatar size is replaced by a fixed 15dp. The spacing argument is treated as a dp
        // value and converted here, so callers pass dp, not pixels.
        super.bindLabelList(entry, entity, maxCount, DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 15), DisplayUtils.dip2px(itemView.getContext(), spacing));
    }

    @Override
    protected void bindLabelBottom(PlayRecomRoomEntity entry) {
        // The base binding runs first, so the typeface, size and margins set below take precedence
        // over it.
        super.bindLabelBottom(entry);
        if (entry == null) {
            return;
        }
        if (titleView != null) {
            // Tab 1001 gets a bold 14dp title and label margins of 8dp left and 10dp bottom. Other
            // tabs get a normal 12dp title with 6dp left and 7dp bottom, and the right margin is
            // 2dp in both cases.
            titleView.setTypeface(entry.tabId == 1001 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, entry.tabId == 1001 ? DisplayUtils.dip2px(titleView.getContext(), 14) : DisplayUtils.dip2px(titleView.getContext(), 12));
        }
        if (labelLayout != null) {
            if (entry.tabId == 1001) {
                ViewLayoutHelper.setMargins(labelLayout, DisplayUtils.dip2px(labelLayout.getContext(), 8), 0, DisplayUtils.dip2px(labelLayout.getContext(), 2), DisplayUtils.dip2px(labelLayout.getContext(), 10));
            } else {
                ViewLayoutHelper.setMargins(labelLayout, DisplayUtils.dip2px(labelLayout.getContext(), 6f), 0, DisplayUtils.dip2px(labelLayout.getContext(), 2), DisplayUtils.dip2px(labelLayout.getContext(), 7));
            }
        }
    }

    @Override
    protected void bindLabelContainer(PlayRecomRoomEntity entry) {
        if (labelContainer != null) {
            // The height is 20dp for any entry. The margins, 8dp on each side for tab 1001 and 6dp
            // otherwise, are only applied when there is an entry.
            ViewLayoutHelper.setHeight(labelContainer, DisplayUtils.dip2px(FanxingAppFacade.getApplication(), 20f));
            if (entry != null) {
                if (entry.tabId == 1001) {
                    ViewLayoutHelper.setMargins(labelContainer, DisplayUtils.dip2px(labelContainer.getContext(), 8), 0, DisplayUtils.dip2px(labelContainer.getContext(), 8), DisplayUtils.dip2px(labelContainer.getContext(), 3));
                } else {
                    ViewLayoutHelper.setMargins(labelContainer, DisplayUtils.dip2px(labelContainer.getContext(), 6), 0, DisplayUtils.dip2px(labelContainer.getContext(), 6), DisplayUtils.dip2px(labelContainer.getContext(), 3));
                }
            }
        }
    }

    @Override
    protected void bindCoverScale(PlayRecomRoomEntity entry, RoomScale scale) {
        if (coverPic != null) {
            // Every tab uses an 11dp base height with the label's scale, plus a 4dp right margin.
            ViewLayoutHelper.setHeightByScale(coverPic, DisplayUtils.dip2px(coverPic.getContext(), 11), scale);
            ViewLayoutHelper.setMargins(coverPic, 0, 0, DisplayUtils.dip2px(coverPic.getContext(), 4f), 0);
        }
    }

    @Override
    protected void bindBackground(int index) {
        if (itemView == null) {
            return;
        }
        int leftRight = DisplayUtils.dip2px(itemView.getContext(), 10f);
        int topBottom = DisplayUtils.dip2px(itemView.getContext(), 10f);
        if (coverImage != null) {
            // Cover and footer are stretched to match the card. The card is then laid out by
            // layoutRoomView with 10dp horizontal and vertical values, the shared spanCount and a
            // fixed 208 by 271 RoomScale; no background view is passed.
            ViewLayoutHelper.setSize(coverImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (footer != null) {
            ViewLayoutHelper.setSize(footer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        PlayMPSquareHelper.layoutRoomView(itemView.getContext(), itemView, null, leftRight, topBottom, PlayMPSquareHelper.spanCount, new RoomScale(208, 271));
    }

    public static VideoRoomViewHolder createVideoRoom(ViewGroup parent) {
        // Uses the same item view as PlayRecomRoomViewHolder.
        return new VideoRoomViewHolder(PlayRecomRoomViewHolder.createItemView(parent));
    }

    @Override
    public void onShown() {
        // Called through VideoLayout.PlaybackCallback. The divider becomes visible when the video
        // reports shown and gone when it reports hidden, which replaces the state bind chose.
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHidden() {
        divider.setVisibility(View.GONE);
    }
}
