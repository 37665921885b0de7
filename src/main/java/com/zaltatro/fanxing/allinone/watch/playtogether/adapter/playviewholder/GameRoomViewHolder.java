/*
 * Binds one game room card in the play square. bindRoom lays out the cover and badge according to
 * the column parity. It loads the cover and game logo, sets the title, and fills the player strip
 * through bindPlayers. It then stores the room as the view's tag and registers the holder as the
 * click listener. Clicks reach an external listener through onItemClick. The views themselves come
 * from BaseRoomViewHolder.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGamePlayerItem;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameRoom;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramViewUtils;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ImageTagLoader;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;

public class GameRoomViewHolder extends BaseRoomViewHolder<MPSquareGameRoom> implements View.OnClickListener {


    public GameRoomViewHolder(View itemView) {
        super(itemView);

    }

    public void bindRoom(MPSquareGameRoom room, int adapterPosition, int posInRow) {
        if (itemView == null) {
            return;
        }
        if (room == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // The tag view is hidden for every game room.
        if (tagView != null){
            tagView.setVisibility(View.GONE);
        }
        if (coverImage != null) {
            // An even posInRow passes true and an odd one passes false. For example, posInRow 0
            // and 2 lay out one way and 1 and 3 the other, so the two columns can be arranged
            // differently.
            PlayMPSquareHelper.layoutItem(itemView.getContext(), itemView, coverImage, posInRow % 2 == 0);
            MiniProgramViewUtils.loadImage(coverImage, room.starCover);
        }
        if (badgeLayout != null){
            PlayMPSquareHelper.layoutItem(itemView.getContext(), itemView, badgeLayout, posInRow % 2 == 0);
        }

        if (coverPic != null) {
            // The logo view is hidden when tabLogo is empty, so a recycled card does not keep a
            // previous room's logo.
            if (!TextUtils.isEmpty(room.tabLogo)) {
                coverPic.setVisibility(View.VISIBLE);
                ImageTagLoader.loadImage(coverPic, room.tabLogo, R.color.fx_color_fffffe);
            }else {
                coverPic.setVisibility(View.GONE);
            }
        }
        if (titleView != null) {
            titleView.setText(TextUtils.isEmpty(room.gameName) ? "" : room.gameName);
        }

        bindPlayers(room);

        // The room is kept in the view's tag, and this holder is the view's click listener.
        itemView.setOnClickListener(this);
        itemView.setTag(room);

        if (holeLayout != null) {
            // Because isRoomJoinable returns false, holeLayout ends up GONE for every room.
            boolean isVisible = isRoomJoinable(room);
            holeLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void bindPlayers(MPSquareGameRoom room) {
        if (labelContainer == null) {
            return;
        }
        // With no status text and no players, the container becomes INVISIBLE rather than GONE, so
        // it keeps its space in the layout.
        if (TextUtils.isEmpty(room.statusText) && (room.playerList == null || room.playerList.isEmpty())) {
            labelContainer.setVisibility(View.INVISIBLE);
            return;
        } else {
            labelContainer.setVisibility(View.VISIBLE);
        }
        // When statusText is empty but players exist, the label is set to that empty text.
        if (labelTextView != null) {
            labelTextView.setText(room.statusText);
        }
        if (room.playerList != null && !room.playerList.isEmpty()) {
            playerList.setVisibility(View.VISIBLE);
            playerList.setAvatarSize(DisplayUtils.dip2px(itemView.getContext(), 16.0f));
            playerList.setAvatarSpacing(DisplayUtils.dip2px(itemView.getContext(), 4.0f));
            // Shows at most 3 avatars, 16 dp wide with 4 dp between them, converted to pixels.
            // Each player's userLogo is added with an empty first argument.
            playerList.setMaxCount(3);
            for (MPSquareGamePlayerItem player : room.playerList) {
                playerList.addItem("", player.userLogo);
            }
        } else {
            playerList.setVisibility(View.GONE);
        }
    }

    /**
     * 始终返回 false, 按钮保持隐藏
     */
    private boolean isRoomJoinable(MPSquareGameRoom room) {
        return false;
    }


    public static GameRoomViewHolder create(ViewGroup parent) {
        View view = createItemView(parent);
        return new GameRoomViewHolder(view);
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(View view, MPSquareGameRoom room, int posInRow) {
        if (listener != null) {
            listener.onItemClick(view, room, posInRow);
        }
    }

}
