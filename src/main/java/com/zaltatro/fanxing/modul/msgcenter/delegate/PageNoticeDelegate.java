package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.modul.msgcenter.callback.MessageListener;
import com.zaltatro.fanxing.modul.msgcenter.callback.MsgCenterView;

/**
 * The notice bar of a video square page: it shows while the page says a notice may show
 * (canShowNotice), and is checked again when the page's visibility changes or a message comes.
 */
public class PageNoticeDelegate extends MessageFactory implements MessageListener {
    private final MsgCenterView page;
    private View noticeView;

    public PageNoticeDelegate(MsgCenterView page) {
        super(page.getHostActivity());
        this.page = page;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        noticeView = view.findViewById(R.id.fx_im_video_notice);
        update();
    }

    @Override
    public void setVisible(boolean visible) {
        hidden = !visible;
        update();
    }

    @Override
    public void onMessage(Message message) {
        update();
    }

    private void update() {
        if (noticeView != null) {
            noticeView.setVisibility(!hidden && page.canShowNotice() ? View.VISIBLE : View.GONE);
        }
    }
}
