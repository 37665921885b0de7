package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.modul.msgcenter.callback.MsgCenterView;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareVideoEntity;

/**
 * The top of a video square page: the uploader's nickname, city, distance and last activity.
 */
public class PageTopDelegate extends MessageFactory {
    private final MsgCenterView page;

    public PageTopDelegate(MsgCenterView page) {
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
            infoView.setText(join(entity.cityName, entity.distance, entity.lastActive));
        }
    }

    static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(" · ");
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
