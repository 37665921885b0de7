/*
 * Binds a room card with label text, nickname and cover into view fields inherited from
 * SimpleRoomViewHolder. bind calls the inherited hideViews first, then fills the labels and cover,
 * sets the debug room-id label and adjusts margins when the owning adapter is not a
 * HomeListAdapter. A null room is accepted: the labels are hidden and emptied, and the cover
 * drawable and its URL tag are cleared.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.modul.mainframe.adapter.HomeListAdapter;
import com.zaltatro.fanxing.modul.mainframe.adapter.MainFrameCardAdapter;
import com.zaltatro.fanxing.modul.mainframe.helper.homelist.RoomLayoutHelper;
import com.zaltatro.fanxing.res.ResourceIds;

/**
 * 房间标签
 */
public class RoomCardViewHolder extends SimpleRoomViewHolder {
    private Context context;
    private MainFrameCardAdapter adapter;

    public RoomCardViewHolder(MainFrameCardAdapter adapter, View view) {
        super(view);
        context = view.getContext();
        this.adapter = adapter;
    }

    public void bind(HomeRoom entity, int position) {
        if (itemView == null) {
            return;
        }
        itemView.setTag(position);
        hideViews();
        bindLabels(entity);
        bindImage(entity);
        if (entity != null) {
            RoomLayoutHelper.bindIdLabel(debugRoomIdTv, entity.getRoomId(), position);
        }
        bindStripe(entity, position);
    }

    private void bindLabels(HomeRoom entity) {
        if (entity != null) {
            labelNameTv.setVisibility(View.VISIBLE);
            labelNameTv.setText(entity.label);

            userNameTv.setVisibility(View.VISIBLE);
            userNameTv.setText(entity.getNickName());
        } else {
            labelNameTv.setVisibility(View.GONE);
            labelNameTv.setText("");

            userNameTv.setVisibility(View.GONE);
            userNameTv.setText("");
        }
    }

    private void bindImage(HomeRoom entity) {
        coverIv.setVisibility(View.VISIBLE);
        if (entity == null) {
            coverIv.setImageDrawable(null);
            coverIv.setTag(ResourceIds.IdRes.image_url_tag, null);
        } else {
            // layoutImageViews lays out the cover from the room's scale. The first two values it
            // returns go to getImageUrl with the image path, so the requested image follows the
            // laid-out size.
            int imgSize[] = RoomLayoutHelper.layoutImageViews(itemView, (View) null, coverIv, entity.getScale());
            String imagePath = ImageUrlHelper.getImageUrl(entity.getImgPath(), imgSize[0], imgSize[1]);
            RoomLayoutHelper.loadImage(coverIv, imagePath);
        }
    }

    private void bindStripe(HomeRoom entity, int position) {
        // Margins are set only when the adapter is not a HomeListAdapter. Column parity picks the
        // flag: columns 0 and 2 pass true, while 1 and 3 pass false.
        if (null != itemView && null != entity && !(adapter instanceof HomeListAdapter)) {
            RoomLayoutHelper.setMargins(itemView, true, adapter.getColumnIndex(position) % 2 == 0);
        }
    }

}
