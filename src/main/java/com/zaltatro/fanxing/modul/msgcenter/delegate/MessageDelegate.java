package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.modul.msgcenter.callback.MsgCenterView;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareVideoEntity;

/**
 * The chat entry of a video square page: opens the private chat with the video's uploader.
 */
public class MessageDelegate extends MessageFactory {
    private final MsgCenterView page;

    public MessageDelegate(MsgCenterView page) {
        super(page.getHostActivity());
        this.page = page;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        View entry = view.findViewById(R.id.fx_im_video_chat_entry);
        if (entry == null) {
            return;
        }
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImSquareVideoEntity entity = page.getChatDelegate().getVideoEntity();
                ChatLauncher.startChat(getActivity(), 0, entity.kugouId, entity.nickName, entity.userLogo,
                        (int) entity.roomId, 0, 0);
            }
        });
    }
}
