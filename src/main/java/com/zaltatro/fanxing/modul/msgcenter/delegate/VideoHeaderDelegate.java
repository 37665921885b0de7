package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.modul.msgcenter.callback.MessageListener;

/**
 * The video part of a video square page: shows the player's states that the square's player
 * (SquareVideoHelper) sends the page: 10040 buffering, 10041 buffered, 10020 the first frame,
 * 10021 a failure.
 */
public class VideoHeaderDelegate extends MessageFactory implements MessageListener {
    private View loadingView;
    private TextView errorView;

    public VideoHeaderDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        loadingView = view.findViewById(R.id.fx_im_video_loading);
        errorView = (TextView) view.findViewById(R.id.fx_im_video_error);
    }

    @Override
    public void setVisible(boolean visible) {
        hidden = !visible;
    }

    @Override
    public void onMessage(Message message) {
        if (message == null) {
            return;
        }
        switch (message.what) {
            case 10040:
                show(loadingView, true);
                break;
            case 10041:
                show(loadingView, false);
                break;
            case 10020:
                show(loadingView, false);
                show(errorView, false);
                break;
            case 10021:
                show(loadingView, false);
                if (errorView != null) {
                    errorView.setText("视频加载失败");
                }
                show(errorView, true);
                break;
            default:
                break;
        }
    }

    private static void show(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
