package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.modul.msgcenter.callback.MsgCenterView;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareVideoEntity;

/**
 * The top of a video square room page: the star's nickname, and whether the star is live now (else
 * when the star was last active).
 */
public class RoomTopDelegate extends MessageFactory {
    private final MsgCenterView page;

    public RoomTopDelegate(MsgCenterView page) {
        super(page.getHostActivity());
        this.page = page;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        ImSquareVideoEntity entity = page.getChatDelegate().getVideoEntity();
        TextView nameView = (TextView) view.findViewById(R.id.fx_im_video_top_name);
        TextView infoView = (TextView) view.findViewById(R.id.fx_im_video_top_info);
        if (nameView != null) {
            nameView.setText(entity.nickName);
        }
        if (infoView != null) {
            infoView.setText(entity.liveStatus == 1 ? "直播中" : PageTopDelegate.join(entity.cityName, entity.lastActive));
        }
    }
}
