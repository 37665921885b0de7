package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.modul.msgcenter.callback.MsgCenterView;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareVideoEntity;

/**
 * The room entry of a video square room page: shown while the star is live, it enters the star's
 * room.
 */
public class RoomMessageDelegate extends MessageFactory {
    private final MsgCenterView page;

    public RoomMessageDelegate(MsgCenterView page) {
        super(page.getHostActivity());
        this.page = page;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        View entry = view.findViewById(R.id.fx_im_video_room_entry);
        if (entry == null) {
            return;
        }
        final ImSquareVideoEntity entity = page.getChatDelegate().getVideoEntity();
        entry.setVisibility(entity.liveStatus == 1 && entity.roomId > 0 ? View.VISIBLE : View.GONE);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomJumpHelper.enterRoom(getActivity(), (int) entity.roomId, entity.kugouId, 0, entity.nickName,
                        false, false);
            }
        });
    }
}
