package com.zaltatro.fanxing.modul.mobilelive.media;

import android.app.Activity;
import android.net.NetworkInfo;
import android.view.TextureView;
import android.view.View;

import com.zaltatro.fanxing.allinone.adapter.connectmic.ConnectMicCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.watch.connectmic.entity.ConnectMicConfigEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * The connect-mic side of a mobile live room's picture, made by the host's module provider: the
 * room's texture view shows while a connect-mic runs and hides when it stops.
 */
public class LiveMediaAdapter implements ConnectMicCallback {

    private final TextureView textureView;

    public LiveMediaAdapter(Activity activity, TextureView textureView, MediaContext mediaContext, BaseContextHolder holder) {
        this.textureView = textureView;
    }

    @Override
    public void onConnectStart() {
        if (textureView != null) {
            textureView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConnectStop() {
        if (textureView != null) {
            textureView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {
    }

    @Override
    public void attachView(View view) {
    }

    @Override
    public void onConfigLoaded(ConnectMicConfigEntity config) {
    }
}
