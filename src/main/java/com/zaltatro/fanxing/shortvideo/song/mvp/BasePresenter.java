package com.zaltatro.fanxing.shortvideo.song.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * A part of a song page: it follows the page's life, binds its views to the page's root, and takes
 * the page's events. Each hook does nothing unless the part needs it.
 */
public abstract class BasePresenter {
    protected final PresenterHost host;

    public BasePresenter(PresenterHost host) {
        this.host = host;
    }

    public void onCreate() {
    }

    public void attachView(View root) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void handleEvent(int requestCode, Bundle arguments) {
    }

    public void onDestroy() {
    }
}
