package com.zaltatro.fanxing.allinone.watch.dynamic.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicPlayCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of a dynamic's player page that wait to be played: on a mobile network nothing
 * plays by itself, the page shows the list's notice over the player, and a tap on it plays the
 * first video (the page reloads it).
 */
public class PlayListDelegate extends MessageFactory implements View.OnClickListener {

    private final DynamicPlayCallback callback;
    private final List<String> videoUrls = new ArrayList<>();
    private View stopStateView;

    public PlayListDelegate(Activity activity, DynamicPlayCallback callback) {
        super(activity);
        this.callback = callback;
        stopStateView = activity.findViewById(R.id.fa_highlight_video_stop_state_view);
        if (stopStateView != null) {
            stopStateView.setOnClickListener(this);
        }
    }

    public void setVideoUrls(List<String> urls) {
        videoUrls.clear();
        if (urls != null) {
            videoUrls.addAll(urls);
        }
        if (stopStateView instanceof TextView) {
            ((TextView) stopStateView).setText(getActivity().getString(R.string.fa_highlight_play_on_mobile, videoUrls.size()));
        }
    }

    public List<String> getVideoUrls() {
        return videoUrls;
    }

    public void show() {
        if (stopStateView != null && !videoUrls.isEmpty()) {
            stopStateView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (stopStateView != null) {
            stopStateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        hide();
        callback.onReload();
    }
}
